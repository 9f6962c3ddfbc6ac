/*
 * Implements UserInfoDesc as a front that forwards each call, by method name and reflection, to
 * one of two UserInfoDesc implementations: a web service one or a local one. Each public method
 * packs its arguments into an Object array and passes them with its own name to getReturnValue.
 * That method rejects null arguments, picks a delegate from the configured name lists or the
 * constructor's default, looks up the matching method and invokes it. The public methods cast the
 * result back to the interface type and turn any failure into a logged null. All routing state is
 * set when an instance is built and is not reassigned afterwards.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;
import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.exception.ExceptionTools;
import com.sx.support.rbac.exception.ParamException;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.PermissionPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class UserInfoImplementWebService implements UserInfoDesc {
	/**
	 * Default delegate, chosen in the constructor; it serves every method whose name is in neither
	 * configured list, and every method when either list is null.
	 */
	private UserInfoDesc myUserInfoDesc;
	/**
	 * 指定由webservice实现的方法名称
	 */
	String webserviceMethod = TypeConf.getWebservice_method_name();

	/**
	 * 指定由本地实现的方法名称
	 */
	String localMethod = TypeConf.getLocal_method_name();

	/**
	 * Both implementations are built eagerly so that routing by name can switch between them
	 * without building new instances on each call.
	 */
	private UserInfoDesc myWebservice = new UserInfoWebService();

	/**
	 * These are separate instances from myUserInfoDesc, even when the constructor picks the same
	 * class, so a call routed by default and a call routed by name reach different objects.
	 */
	private UserInfoDesc myLocal = new UserInfoLocal();

	/**
	 * The rbac_type literal is compared with equals, so a null type does not throw.
	 */
	public UserInfoImplementWebService() {
		/**
		 * 接口根据rbac_type自动实现
		 */
		if ("1".equals(TypeConf.getRbac_type())) {
			myUserInfoDesc = new UserInfoWebService();
		}

		// This if/else runs after the first check and assigns on both branches, so only "3" ends
		// with the local implementation. Any other value, "1" and null included, ends with the web
		// service one.
		if ("3".equals(TypeConf.getRbac_type())) {
			myUserInfoDesc = new UserInfoLocal();
		} else {
			myUserInfoDesc = new UserInfoWebService();
		}

	}

	/**
	 * 按方法名选择实现并通过反射调用，参数不允许为null
	 */
	private Object getReturnValue(String MethodName, Object[] Parameter)
			throws Exception {
		// The class array holds the arguments' runtime classes, and getMethod needs exact types.
		// Callers pass only String or String[], whose runtime classes equal the declared ones, so
		// {userid, resType, attribute} becomes {String, String, String}. An empty argument array
		// gives an empty class array, so the null check never runs.
		Class[] CParameter = new Class[Parameter.length];
		for (int i = 0; i < CParameter.length; i++) {
			// Positions are reported counting from one, so a null at index 1 (for example pwd in
			// setPwd) is reported as the 2nd parameter.
			if (Parameter[i] == null) {
				ExceptionTools
						.throwParamException(
								new StringBuffer("服务端方法参数异常：").append(
										MethodName).toString(),
								new StringBuffer("方法的第").append(i + 1).append(
										"个参数为null！").toString());
			}
			CParameter[i] = Parameter[i].getClass();
		}
		UserInfoDesc desc = myUserInfoDesc;
		if (webserviceMethod != null && localMethod != null) {
			// A configured name matches only as a whole word, so "checkUser1" does not select
			// "checkUser". The choice holds for this call alone; a method whose name is in neither
			// list goes to the implementation chosen in the constructor.
			Pattern name = Pattern.compile("\\b" + MethodName + "\\b");
			// MethodName goes into the regex unquoted; every name used here has only letters,
			// digits and underscores. Because the underscore is a word character,
			// getUserInfoWithDept does not match inside getUserInfoWithDept_Roles.
			if (name.matcher(webserviceMethod).find()) {
				desc = myWebservice;
			}
			// This check runs after the web service one, so a name found in both lists goes to
			// myLocal.
			if (name.matcher(localMethod).find()) {
				desc = myLocal;
			}
		}
		// The lookup uses the name plus the class array, and this is what separates overloads:
		// queryAllDeptRemote with {}, {String} or {String[], String} reaches three different
		// methods. The name lists cannot tell overloads apart, so all three follow the same entry.
		// A failed lookup throws NoSuchMethodException, which callers turn into null.
		Method method = desc.getClass().getMethod(MethodName,
				CParameter);
		// invoke wraps anything the delegate throws in InvocationTargetException. So errors from
		// the delegate reach each caller's generic Exception branch, while the ParamException
		// branches handle what the null-argument check above raises.
		return method.invoke(desc, Parameter);
	}

	/**
	 * queryUserAllObjectRemote函数<br>
	 * 
	 * @param userid。userid
	 * @param resType。关心的资源类型
	 * @return ObjectPO[]
	 */
	public ObjectPO[] queryUserAllObjectRemote(String userid, String resType,
			String attribute) {
		try {

			Object temp = getReturnValue(
					"queryUserAllObjectRemote",
					new Object[] { userid, resType, attribute });
			// A null result is passed on as null, and so is any failure below. Callers therefore
			// get null both for "no result" and for an error.
			if (temp == null)
				return null;
			// A result of another type fails this cast with ClassCastException. The Exception
			// branch catches it and returns null.
			return (ObjectPO[]) temp;

		} catch (ParamException e) {
			// The warning records the class name, the method name and the ParamException's info
			// text, which names the method and the null argument's position.
			Logx.warning("UserInfoImplementWebService", "queryUserAllObjectRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * queryUserAllObjectRemote函数<br>
	 * 
	 * @param userid。userid
	 * @return ObjectPO[]
	 */
	public ObjectPO[] queryUserAllObjectRemote(String userid) {
		try {

			// The single-element array gives the class array {String}, which selects the
			// one-argument overload on the delegate rather than the three-argument one.
			Object temp = getReturnValue(
					"queryUserAllObjectRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (ObjectPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryUserAllObjectRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryAllObjectWithUser函数<br>
	 * 
	 * @param userid。userid
	 * @param resType。关心的资源类型
	 * @return ObjectPO[]
	 */
	public ObjectPO[] queryAllObjectWithUser(String userid, String resType,
			String attribute) {
		try {

			Object temp = getReturnValue(
					"queryAllObjectWithUser",
					new Object[] { userid, resType, attribute });
			if (temp == null)
				return null;
			return (ObjectPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryAllObjectWithUser",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryUserOwningResTypeRemote函数<br>
	 * 
	 * @param userid。userid
	 * @return 用户拥有的资源类型 ObjectBTypePO[]
	 */
	public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) {
		try {

			Object temp = getReturnValue("queryUserOwningResTypeRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (ObjectBTypePO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"queryUserOwningResTypeRemote", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryAllUserRemote函数<br>
	 * 
	 * @return UserDetailPO[]
	 */
	public UserDetailPO[] queryAllUserRemote() {
		try {

			// With no arguments, the null check cannot fire, so only the generic Exception branch
			// is needed.
			Object temp = getReturnValue("queryAllUserRemote", new Object[] {});
			if (temp == null)
				return null;
			return (UserDetailPO[]) temp;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryAllSonDept函数<br>
	 * 
	 * @param deptId
	 *            根部门DID，不允许为null
	 * @param typeId
	 *            类型
	 * @return DeptPO[] <br>
	 */
	public DeptPO[] queryAllSonDept(String deptId, String typeId) {
		try {

			Object temp = getReturnValue("queryAllSonDept", new Object[] {
					deptId, typeId });
			if (temp == null)
				return null;
			return (DeptPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryAllSonDept",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryParentDept函数<br>
	 * 
	 * @param deptId
	 *            子部门did
	 * @param typeId
	 *            did的类型
	 * @return DeptPO[]
	 */
	public DeptPO[] queryParentDept(String deptId, String typeId) {
		try {

			Object temp = getReturnValue("queryParentDept", new Object[] {
					deptId, typeId });
			if (temp == null)
				return null;
			return (DeptPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryParentDept",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryAllDeptRemote函数<br>
	 * 
	 * @return DeptPO[] <br>
	 */
	public DeptPO[] queryAllDeptRemote() {
		try {
			// The start time is taken before the first log call, so the measured time includes
			// that logging as well as the delegated call.
			long time = System.currentTimeMillis();
			Logx.message("UserInfoImplementWebService", "queryAllDeptRemote",
					"服务端执行queryAllDeptRemote开始");
			Object temp = getReturnValue("queryAllDeptRemote", new Object[] {});
			// A null result returns before the end message is written, so a duration is logged
			// only for non-null results.
			if (temp == null)
				return null;
			// The duration is in milliseconds. For example, a start at 1000 and an end at 1250 log
			// 250.
			Logx.message("UserInfoImplementWebService", "queryAllDeptRemote",
					new StringBuffer().append("服务端执行queryAllDeptRemote结束，操作用时:")
							.append(System.currentTimeMillis() - time)
							.toString());
			return (DeptPO[]) temp;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * queryOneDeptRemote函数<br>
	 * 
	 * @param did
	 *            不能为null
	 * @return DeptPO[] <br>
	 */
	public DeptPO[] queryOneDeptRemote(String did) {
		try {

			Object temp = getReturnValue("queryOneDeptRemote",
					new Object[] { did });
			if (temp == null)
				return null;
			return (DeptPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryOneDeptRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * getUserNameRemote函数<br>
	 * 
	 * @param userid
	 * @return java.lang.String
	 */
	public String getUserNameRemote(String userid) {
		try {

			Object temp = getReturnValue("getUserNameRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (String) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "getUserNameRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * getUserNamesRemote函数<br>
	 * 
	 * @param userid
	 * @return java.lang.String[]
	 */
	public String[] getUserNamesRemote(String[] userid) {
		try {

			// The check in getReturnValue applies to the array itself; its elements are not
			// inspected. Its runtime class, String[], matches the declared parameter type.
			Object temp = getReturnValue("getUserNamesRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (String[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "getUserNamesRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * getDeptNameRemote函数<br>
	 * 
	 * @param deptid
	 * @return java.lang.String
	 */
	public String getDeptNameRemote(String deptid) {
		try {

			Object temp = getReturnValue("getDeptNameRemote",
					new Object[] { deptid });
			if (temp == null)
				return null;
			return (String) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "getDeptNameRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public String[] getDeptNamesRemote(String[] deptid) {
		try {

			// The single array argument gives the class array {String[]}, so the delegate's
			// getDeptNamesRemote(String[]) is found.
			Object temp = getReturnValue("getDeptNamesRemote",
					new Object[] { deptid });
			if (temp == null)
				return null;
			return (String[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "getDeptNamesRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 某用户拥有的所有角色
	 */
	public RolePO[] queryUserAllRoleRemote(String userid) {
		try {

			Object temp = getReturnValue("queryUserAllRoleRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (RolePO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryUserAllRoleRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 某用户拥有的所有权限
	 */
	public PermissionPO[] queryUserAllPermissionRemote(String userid) {
		try {

			Object temp = getReturnValue("queryUserAllPermissionRemote",
					new Object[] { userid });
			if (temp == null)
				return null;
			return (PermissionPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"queryUserAllPermissionRemote", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 权限认证模块
	 */
	public Boolean checkUser(String sessionId, String uId, String opId,
			String obId) {
		try {
			// Timing follows the same pattern as queryAllDeptRemote: the end message is written
			// only when the delegate returns a non-null Boolean.
			long time = System.currentTimeMillis();
			Logx.message("UserInfoImplementWebService", "checkUser",
					"服务端执行checkUser开始");
			Object temp = getReturnValue("checkUser", new Object[] { sessionId,
					uId, opId, obId });
			if (temp == null)
				return null;
			Logx.message("UserInfoImplementWebService", "checkUser",
					new StringBuffer().append("服务端执行checkUser结束，操作用时:")
							.append(System.currentTimeMillis() - time)
							.toString());
			// Callers get three outcomes: TRUE, FALSE, or null for a null argument, a null result
			// or a failure.
			return (Boolean) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "checkUser",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 权限认证模块
	 */
	public Boolean[] checkUser1(String sessionId, String uId, String[] opId,
			String[] obId) {
		try {
			long time = System.currentTimeMillis();
			Logx.message("UserInfoImplementWebService", "checkUser1",
					"服务端执行checkUser1开始");
			// opId and obId are passed as whole arrays; only the arrays themselves, not their
			// entries, are checked for null.
			Object temp = getReturnValue("checkUser1", new Object[] {
					sessionId, uId, opId, obId });
			if (temp == null)
				return null;
			Logx.message("UserInfoImplementWebService", "checkUser1",
					new StringBuffer().append("服务端执行checkUser1结束，操作用时:")
							.append(System.currentTimeMillis() - time)
							.toString());
			return (Boolean[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "checkUser1",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 登出session
	 */
	public void logoutSession(String sessionId) {
		try {

			// The value is discarded. A void method called through reflection returns null, so
			// there is nothing to cast.
			getReturnValue("logoutSession",
					new Object[] { sessionId });

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "logoutSession",
					 e.getInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public DeptPO[] queryAllDeptRemote(String did) {
		try {

			// The class array {String} selects this one-argument overload. It shares its name-list
			// routing with the other two queryAllDeptRemote overloads.
			Object temp = getReturnValue("queryAllDeptRemote",
					new Object[] { did });
			if (temp == null)
				return null;
			return (DeptPO[]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryAllDeptRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public DeptPO[][] queryAllDeptRemote(String[] did, String typeId) {
		try {

			// The class array {String[], String} selects the overload returning DeptPO[][], one
			// DeptPO array per entry of the call.
			Object temp = getReturnValue("queryAllDeptRemote", new Object[] {
					did, typeId });
			if (temp == null)
				return null;
			return (DeptPO[][]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService", "queryAllDeptRemote",
					 e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public DeptUserPO[][] queryAllDeptWithUserRemote(String[] did, String typeId) {
		try {

			Object temp = getReturnValue("queryAllDeptWithUserRemote",
					new Object[] { did, typeId });
			if (temp == null)
				return null;
			return (DeptUserPO[][]) temp;

		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"queryAllDeptWithUserRemote", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 设置修改密码
	 */
	public Boolean setPwd(String uid, String pwd) {
		try {
			// A null uid is reported as the 1st parameter and a null pwd as the 2nd; in both cases
			// the delegate is not called.
			Object temp = getReturnValue("setPwd",
					new Object[] { uid, pwd });
			if (temp == null)
				return null;
			return (Boolean) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"setPwd", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询某角色对应的所有部门
	 * 
	 * @param roleId
	 *            角色编号
	 * @return DeptPO[] 所属的部门
	 */
	public DeptPO[] getDeptWithRole(String roleId) {
		try {
			Object temp = getReturnValue("getDeptWithRole",
					new Object[] { roleId });
			if (temp == null)
				return null;
			return (DeptPO[]) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"getDeptWithRole", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据部门ID查询用户
	 * 
	 * @param deptid
	 *            部门ID
	 * @return UserDetailPO
	 */
	public UserDetailPO getUserWithDeptid(String deptid) {
		try {
			Object temp = getReturnValue("getUserWithDeptid",
					new Object[] { deptid });
			if (temp == null)
				return null;
			// This method returns a single UserDetailPO rather than an array, so the cast is to
			// the element type.
			return (UserDetailPO) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"getUserWithDeptid", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询某角色对应的所有用户
	 */
	public UserDetailPO[] getUserWithRole(String roleId) {
		try {
			Object temp = getReturnValue(
					"getUserWithRole", new Object[] { roleId });
			if (temp == null)
				return null;
			return (UserDetailPO[]) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"getUserWithRole", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询某部门下的用户信息
	 * 
	 * @param deptid
	 *            部门ID
	 * @return UserInfoPO[] 用户信息
	 */
	public UserInfoPO[] getUserInfoWithDept(String deptid, String typeid) {
		try {
			Object temp = getReturnValue("getUserInfoWithDept",
					new Object[] { deptid, typeid });
			if (temp == null)
				return null;
			return (UserInfoPO[]) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"getUserInfoWithDept", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 查询某部门下的制定角色的用户信息
	 * 
	 * @param deptid
	 *            部门ID
	 * @param roleId
	 *            角色ID
	 * @return UserDetailPO[] 用户信息
	 */
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid, String roleId) {
		try {
			// The name is matched against the lists as one word, underscore included, so this
			// method can be routed apart from getUserInfoWithDept.
			Object temp = getReturnValue("getUserInfoWithDept_Roles",
					new Object[] { deptid, roleId });
			if (temp == null)
				return null;
			return (UserDetailPO[]) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"getUserInfoWithDept_Roles", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 增加一个用户
	 * 
	 * @param name
	 *            姓名
	 * @param sex
	 *            性别
	 * @param did
	 *            所属部门
	 * @param nickname
	 *            昵称
	 * @return Boolean
	 */
	public Boolean add_user(String name, String sex, String did, String nickname)
	{
		try {
			// All four values must be non-null, for example an empty nickname instead of null. A
			// null nickname is reported as the 4th parameter, and null is returned without calling
			// the delegate.
			Object temp = getReturnValue("add_user",
					new Object[] { name, sex, did, nickname });
			if (temp == null)
				return null;
			return (Boolean) temp;
		} catch (ParamException e) {
			Logx.warning("UserInfoImplementWebService",
					"add_user", e.getInfo());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
