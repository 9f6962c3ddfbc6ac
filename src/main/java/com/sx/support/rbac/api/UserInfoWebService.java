/*
 * Client-side proxy that answers user, department, role, permission and session queries by
 * forwarding each one to a remote function. Each method packs a remote function name, its
 * arguments, service names and expected result classes, either into a WebPo or straight into a
 * getClient overload. It then casts the returned Object to its own return type. Failures are
 * caught inside each method: most print the stack trace and return null, while the Boolean and
 * boolean methods return false. No fields are kept, so calls share no state and need no order.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.PermissionPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.SessionInfoPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

/**
 * Implements UserInfoDesc with no fields; each method builds a fresh request, so one instance can
 * serve any number of independent calls.
 */
public class UserInfoWebService extends ParentWebservicesClient implements UserInfoDesc
{
	
	/**
	 * This overload and the one below send the same function name, queryUserAllObjectRemote, and
	 * differ only in the parameter array: three elements (userid, resType, attribute) here, one
	 * element there.
	 */
	public ObjectPO[] queryUserAllObjectRemote(String userid, String resType, String attribute)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryUserAllObjectRemote");
			wp.setParamArray(new Object[]{userid, resType, attribute});
			wp.setServiceName(new String[]{"myObject"});
			wp.setReturnType(new Class[]{ObjectPO.class});
			// A null reply is passed back as null rather than an empty array, so callers must
			// null-check. If the reply has another runtime type, the cast throws
			// ClassCastException, and the catch below also turns that into null.
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (ObjectPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public ObjectPO[] queryUserAllObjectRemote(String userid)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryUserAllObjectRemote");
			wp.setParamArray(new Object[]{userid});
			wp.setServiceName(new String[]{"myObject"});
			wp.setReturnType(new Class[]{ObjectPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (ObjectPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public ObjectPO[] queryAllObjectWithUser(String userid, String resType, String attribute)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryAllObjectWithUser");
			wp.setParamArray(new Object[]{userid, resType, attribute});
			wp.setServiceName(new String[]{"myObject"});
			wp.setReturnType(new Class[]{ObjectPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (ObjectPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryUserOwningResTypeRemote");
			wp.setParamArray(new Object[]{userid});
			// The service name sits at the same position as ObjectBTypePO.class in the return-type
			// array; the other calls pair their names and classes the same way.
			wp.setServiceName(new String[]{"myObjectBTypePO"});
			wp.setReturnType(new Class[]{ObjectBTypePO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (ObjectBTypePO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public UserDetailPO[] queryAllUserRemote()
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryAllUserRemote");
			// An empty parameter array is sent because this remote function takes no arguments,
			// unlike the one-argument queryAllDeptRemote overload further down.
			wp.setParamArray(new Object[]{});
			wp.setServiceName(new String[]{"myUserDetail"});
			wp.setReturnType(new Class[]{UserDetailPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (UserDetailPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public DeptPO[] queryAllSonDept(String deptId, String typeId)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryAllSonDept");
			wp.setParamArray(new Object[]{deptId, typeId});
			wp.setServiceName(new String[]{"myDept"});
			wp.setReturnType(new Class[]{DeptPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public DeptPO[] queryParentDept(String deptId, String typeId)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryParentDept");
			wp.setParamArray(new Object[]{deptId, typeId});
			wp.setServiceName(new String[]{"myDept"});
			wp.setReturnType(new Class[]{DeptPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public DeptPO[] queryAllDeptRemote()
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryAllDeptRemote");
			wp.setParamArray(new Object[]{});
			wp.setServiceName(new String[]{"myDept"});
			wp.setReturnType(new Class[]{DeptPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public DeptPO[] queryOneDeptRemote(String did)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryOneDeptRemote");
			wp.setParamArray(new Object[]{did});
			wp.setServiceName(new String[]{"myDept"});
			wp.setReturnType(new Class[]{DeptPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public String getUserNameRemote(String userid)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("getUserNameRemote");
			wp.setParamArray(new Object[]{userid});
			// Empty service-name and return-type arrays are sent here because the expected result
			// is a plain String, not one of the PO classes.
			wp.setServiceName(new String[]{});
			wp.setReturnType(new Class[]{});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (String) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}	
	/**
	 * 获取一批用户的名称
	 */
	public String[] getUserNamesRemote(String[] userid)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("getUserNamesRemote");
			// The whole String array becomes one element of the Object array. The remote function
			// therefore receives a single array argument, not one argument per user id.
			wp.setParamArray(new Object[]{userid});
			wp.setServiceName(new String[]{});
			wp.setReturnType(new Class[]{});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (String[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}	
	public String getDeptNameRemote(String deptid)
	{
		try
		{
			// Uses the four-argument getClient overload instead of a WebPo. Its argument order is
			// return classes, function name, service names, then parameters, which differs from
			// the order of the WebPo setters.
			Object otemp = getClient(new Class[]{}, "getDeptNameRemote", new String[]{}, new Object[]{deptid});
			if (otemp == null)
				return null;
			return (String) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}	
	/**
	 * 获取一批部门的名称
	 */
	public String[] getDeptNamesRemote(String[] deptid)
	{
		try
		{
			Object otemp = getClient(new Class[]{}, "getDeptNamesRemote", new String[]{}, new Object[]{deptid});
			if (otemp == null)
				return null;
			return (String[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}	
	public RolePO[] queryUserAllRoleRemote(String userid)
	{
		try
		{
			Object otemp = getClient(new Class[]{RolePO.class}, "queryUserAllRoleRemote", new String[]{"myRole"}, new Object[]{userid});
			if (otemp == null)
				return null;
			return (RolePO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public PermissionPO[] queryUserAllPermissionRemote(String userid)
	{
		try
		{
			Object otemp = getClient(new Class[]{PermissionPO.class}, "queryUserAllPermissionRemote", new String[]{"myPermission"}, new Object[]{userid});
			if (otemp == null)
				return null;
			return (PermissionPO[])otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public String createConversation(String uId)
	{
		try
		{
			// The Java method is named createConversation, but the remote function it calls is
			// createConversationRemote.
			Object otemp = getClient(new Class[]{}, "createConversationRemote", new String[]{}, new Object[]{uId});
			if (otemp == null)
				return null;
			return (String)otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public Boolean checkUser(String sessionId, String uId, String opId, String obId)
	{
		try
		{
			// Both a null reply and an exception yield Boolean.FALSE. A failed call therefore
			// looks the same to callers as a denied check.
			Object otemp = getClient(new Class[]{}, "checkUser", new String[]{}, new Object[]{sessionId, uId,opId,obId});
			if (otemp == null)
				return Boolean.FALSE;
			return (Boolean)otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}
	public Boolean[] checkUser1(String sessionId, String uId, String[] opId, String[] obId)
	{
		// The arguments are checked before any remote call. A null argument, or mismatched lengths
		// such as three opIds with two obIds, returns null without contacting the service. Unlike
		// checkUser, failure here is null rather than FALSE.
		if (sessionId == null || uId == null || opId == null || obId == null)
			return null;
		int opIdCount = opId.length;
		int obIdCount = obId.length;
		if (opIdCount != obIdCount)
			return null;
		try
		{
			Object otemp = getClient(new Class[]{}, "checkUser1", new String[]{}, new Object[]{sessionId, uId, opId, obId});
			if (otemp == null)
				return null;
			return (Boolean[])otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public void logoutSession(String sessionId) 
	{
		try
		{
			// The reply is discarded. A failure is only logged through Logx.warning with the
			// exception message and no stack trace, so logout never throws to the caller.
			getClient(new Class[]{}, "logoutSession", new String[]{}, new Object[]{sessionId});
		}
		catch (Exception e)
		{
			Logx.warning("UserInfoWebService","logoutSession", e.getMessage());
		}
	}
	public SessionInfoPO conversationSaveRemote(String userid, String roleid, String permissionid)
	{
		try
		{
			Object otemp = getClient(new Class[]{SessionInfoPO.class}, "conversationSaveRemote", new String[]{"mySessionInfoPO"}, new Object[]{userid, roleid, permissionid});
			if (otemp == null)
				return null;
			return (SessionInfoPO) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public boolean conversationTerminateRemote(String sid)
	{
		try
		{
			// The reply is unwrapped to a primitive boolean; a null reply or an exception gives
			// false.
			Object otemp = getClient(new Class[]{}, "conversationTerminateRemote", new String[]{}, new Object[]{sid});
			if (otemp == null)
				return false;
			return ((Boolean) otemp).booleanValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * One of three queryAllDeptRemote overloads: no arguments, one department id here, and an id
	 * array with a type id below.
	 */
	public DeptPO[] queryAllDeptRemote(String did)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("queryAllDeptRemote");
			wp.setParamArray(new Object[]{did});
			wp.setServiceName(new String[]{"myDept"});
			wp.setReturnType(new Class[]{DeptPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 查找一批部门下的部门数据
	 */
	public DeptPO[][] queryAllDeptRemote(String[] did, String typeId) 
	{
		try
		{
			// Uses the overload that takes a single Class and a single service-name String. The
			// reply is cast to a two-dimensional DeptPO array, so a reply shaped as a flat array
			// would fail the cast and return null.
			Object otemp = getClient(DeptPO.class, "queryAllDeptRemote", "myDept", new Object[]{did, typeId});
			if (otemp == null)
				return null;
			return (DeptPO[][]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public DeptUserPO[][] queryAllDeptWithUserRemote(String[] did, String typeId) 
	{
		try
		{
			// Passes two result classes and two service names in matching positions. The reply is
			// cast only to the outer DeptUserPO[][] type.
			Object otemp = getClient(new Class[]{DeptUserPO.class, UserInfoPO.class}, "queryAllDeptWithUserRemote", new String[]{"myDeptUserPO", "myUserInfoPO"}, new Object[]{did, typeId});
			if (otemp == null)
				return null;
			return (DeptUserPO[][]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 修改密码
	 * @param uid 要修改的用户id
	 * @param pwd 新的密码
	 */
	public Boolean setPwd(String uid, String pwd)
	{
		try
		{
			// Sends uid then pwd under the myDept service, with Boolean as the result class. A
			// String[] is accepted where an Object[] is expected because Java arrays are
			// covariant. A null reply or any exception gives Boolean.FALSE.
			Object otemp = getClient(Boolean.class, "setPwd", "myDept", new String[]{uid,pwd});
			if (otemp == null)
				return Boolean.FALSE;
			return (Boolean) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}
	public DeptPO[] getDeptWithRole(String roleId)
	{
		try
		{
			// Uses the same single-class overload as queryAllDeptRemote above, here with a
			// one-element String array holding the role id.
			Object otemp = getClient(DeptPO.class, "getDeptWithRole", "myDept", new String[]{roleId});	
			if (otemp == null)
				return null;
			return (DeptPO[]) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public UserDetailPO getUserWithDeptid(String deptid)
	{
		try
		{
			// Unlike the other user queries, this one casts the reply to a single UserDetailPO,
			// not an array.
			Object otemp = getClient(UserDetailPO.class, "getUserWithDeptid", "myUserDetail", new String[]{deptid});	
			if (otemp == null)
				return null;
			return (UserDetailPO) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public UserDetailPO[] getUserWithRole(String roleId)
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("getUserWithRole");
			wp.setParamArray(new Object[]{roleId});
			wp.setServiceName(new String[]{"myUserDetail"});
			wp.setReturnType(new Class[]{UserDetailPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (UserDetailPO[]) otemp;
		}
		catch (Exception e)
		{
			// This method logs the message through Logx with the class name and also prints the
			// stack trace; most other methods only print the trace.
			Logx.warning(getClass().getName(), "getUserWithRole", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	public UserInfoPO[] getUserInfoWithDept(String deptid, String typeid)
	{
		try
		{
			// The department id and type id go in that order, with UserInfoPO paired with the
			// myUserInfoPO service name.
			Object otemp = getClient(new Class[]{UserInfoPO.class}, "getUserInfoWithDept", new String[]{"myUserInfoPO"},new Object[]{deptid, typeid});
			if (otemp == null)
				return null;
			return (UserInfoPO[]) otemp;
		}
		catch (Exception e)
		{
			Logx.warning(getClass().getName(), "getUserInfoWithDept", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Although the method declares throws Exception, every Exception is caught below and becomes
	 * null, so callers see null rather than a thrown exception.
	 */
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid, String roleId) throws Exception
	{
		try
		{
			WebPo wp = new WebPo();
			wp.setFunName("getUserInfoWithDept_Roles");
			wp.setParamArray(new Object[]{deptid, roleId});
			wp.setServiceName(new String[]{"myUserDetail"});
			wp.setReturnType(new Class[]{UserDetailPO.class});
			Object otemp = getClient(wp);
			if (otemp == null)
				return null;
			return (UserDetailPO[]) otemp;
		}
		catch (Exception e)
		{
			Logx.warning(getClass().getName(), "getUserInfoWithDept_Roles", e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 新增用户
	 */
	public Boolean add_user(String name, String sex, String did, String nickname)
	{
		try
		{
			// Sends name, sex, did and nickname in that order under the myDept service. A null
			// reply or any exception gives Boolean.FALSE, so callers cannot tell a rejected add
			// from a failed call.
			Object otemp = getClient(Boolean.class, "add_user", "myDept", new String[]{name,sex, did, nickname});
			if (otemp == null)
				return Boolean.FALSE;
			return (Boolean) otemp;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

}
