package com.sx.support.rbac.api;

import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.PermissionPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

/**
 * Contract of the user and department queries; several methods document null rather than an empty
 * array when nothing is found.
 */
public interface UserInfoDesc {

	/************************************************************************/
	/*                             基本信息                                 */
	/************************************************************************/
	/**
	 * <b>功能描述：</b><br>查询userid用户的所有拥有的对象，包括角色，用户直接拥有的访问资源和附加资源<br><br>
	 * 
	 * <b>输入：</b>userid, resType, attribute<br>
	 * userid:用户id<br>resType:对象类型<br>attribute:对象属性
	 * 
	 * <b>返回：</b>包含了所有对象的数组，无任何重复
	 */
	ObjectPO[] queryUserAllObjectRemote(String userid, String resType, String attribute)
			throws Exception;

	ObjectPO[] queryUserAllObjectRemote(String userid) throws Exception;

	/**
	 * Takes the same arguments as queryUserAllObjectRemote.
	 */
	ObjectPO[] queryAllObjectWithUser(String userid, String resType, String attribute)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户直接拥有的访问类型资源<br><br>
	 * 
	 * <b>输入：</b>userid:用户id<br>
	 * 
	 * <b>返回：</b>用户直接拥有的可见资源类型,如果没有可见类型，返回null<br>
	 */
	ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询rbac系统中所有用户<br><br>
	 * 
	 * <b>返回：</b>一般的用户结构<br>
	 */
	UserDetailPO[] queryAllUserRemote() throws Exception;

	/**
	 * <b>功能描述：</b><br>查询参数deptId的子机构，包含本deptId<br><br>
	 * 
	 * <b>输入：</b>deptId:机构id<br>
	 * 
	 * <b>返回：</b>deptId的子机构<br>
	 */
	DeptPO[] queryAllSonDept(String deptId, String typeId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询deptId的所有上级机构<br><br>
	 * 
	 * <b>输入：</b>deptId:机构id<br>
	 * 
	 * <b>返回：</b>deptId的所有上级机构<br>
	 */
	DeptPO[] queryParentDept(String deptId, String typeId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询rbac系统中所有的机构树<br><br>
	 * 
	 * <b>返回：</b>rbac系统中所有的机构<br>
	 */
	DeptPO[] queryAllDeptRemote() throws Exception;

	/**
	 * <b>功能描述：</b><br>查询rbac系统中单个的机构树<br><br>
	 * 
	 * <b>输入：</b><br>
	 * did:机构id
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[] queryOneDeptRemote(String did) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过用户id来查询用户姓名<br><br>
	 * 
	 * <b>输入：</b>userid:用户id<br>
	 * 
	 * <b>返回：</b>用户姓名<br>
	 */
	String getUserNameRemote(String userid) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过用户id数组来查询多个用户姓名<br><br>
	 * 
	 * <b>输入：</b>userid:用户id<br>
	 * 
	 * <b>返回：</b>用户姓名<br>
	 */
	String[] getUserNamesRemote(String[] userid) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过机构id来查询单个机构名<br><br>
	 * 
	 * <b>输入：</b>deptid:机构ID<br>
	 * 
	 * <b>返回：</b>返回机构名称<br>
	 */
	String getDeptNameRemote(String deptid) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过机构id数组来查询多个机构名<br><br>
	 * 
	 * <b>输入：</b>deptid:机构ID<br>
	 * 
	 * <b>返回：</b>返回机构名称<br>
	 */
	String[] getDeptNamesRemote(String[] deptid) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户拥有的所有角色<br><br>
	 * 
	 * <b>输入：</b>userid:用户id<br>
	 * 
	 * <b>返回：</b>包含了用户所有角色，无重复，无角色时将返回null<br>
	 */
	RolePO[] queryUserAllRoleRemote(String userid) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户拥有的所有权限<br><br>
	 * 
	 * <b>输入：</b>userid:用户id<br>
	 * 
	 * <b>返回：</b>包含了用户所有权限，无重复，无权限时将返回null<br>
	 */
	PermissionPO[] queryUserAllPermissionRemote(String userid) throws Exception;

	/**
	 * <b>功能描述：</b><br>用户帐号检查<br><br>
	 * 
	 * <b>输入：</b>sessionId:会话id<br>
	 * uId:用户id<br>opId:操作id<br>obId:对象id
	 * 
	 * <b>返回：</b>True:有同步，false:无同步
	 */
	Boolean checkUser(String sessionId, String uId, String opId, String obId)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>用户帐号检查<br><br>
	 * 
	 * <b>输入：</b>sessionId:会话id<br>
	 * uId:用户id<br>opId:操作id数组<br>obId:对象id数组
	 * 
	 * <b>返回：</b>True:该用户在该sessionId登陆,false:该用户在该session没有登陆
	 */
	Boolean[] checkUser1(String sessionId, String uId, String[] opId, String[] obId)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>关闭一次登陆时的session<br><br>
	 * 
	 * <b>输入：</b>sessionId:一次登陆的sessionId<br>
	 */
	void logoutSession(String sessionId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询所有部门<br><br>
	 * 
	 * <b>输入：</b>did:机构id<br>
	 * 
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[] queryAllDeptRemote(String did) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询指定部门<br><br>
	 * 
	 * <b>输入：</b>did:机构IDs<br>
	 * 
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[][] queryAllDeptRemote(String[] did, String typeId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询指定部门及部门用户<br><br>
	 * 
	 * <b>输入：</b>did:机构IDs<br>
	 * 
	 * <b>返回：</b>指定的机构用户<br>
	 */
	DeptUserPO[][] queryAllDeptWithUserRemote(String[] did, String typeId) throws Exception;

	/**
	 * <b>功能描述：</b>用户修改自己的密码<br>
	 * 
	 * @param uid
	 *            用户id
	 * @param pwd
	 *            新密码
	 * @throws Exception
	 */
	public Boolean setPwd(String uid, String pwd) throws Exception;

	/**
	 * <b>功能描述：</b>根据roleid获取所授权的部门集合<br>
	 * 
	 * @param roleId
	 *            角色id
	 * @throws Exception
	 */
	public DeptPO[] getDeptWithRole(String roleId) throws Exception;

	/**
	 * <b>功能描述：</b>根据deptid获取所拥有用户<br>
	 * 
	 * @param deptid
	 *            部门id
	 * @return UserDetailPO
	 * @throws Exception
	 */
	public UserDetailPO getUserWithDeptid(String deptid) throws Exception;

	/**
	 * <b>功能描述：</b>根据roleid获取所拥有用户<br>
	 * 
	 * @param roleId
	 *            角色id
	 * @throws Exception
	 */
	public UserDetailPO[] getUserWithRole(String roleId) throws Exception;

	/**
	 * <b>功能描述：</b>根据deptid加载部门下用户信息<br>
	 * 
	 * @param deptid
	 *            部门id
	 * @throws Exception
	 */
	public UserInfoPO[] getUserInfoWithDept(String deptid, String typeid) throws Exception;

	/**
	 * <b>功能描述：</b>根据deptid加载部门下用户信息，并带回授权角色<br>
	 * 
	 * @param deptid
	 *            部门id
	 * @throws Exception
	 */
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid, String roleId) throws Exception;

	/**
	 * <b>功能描述：</b>管理员注册用户<br>
	 * 
	 * @param name
	 *            用户名
	 * @param sex
	 *            用户性别
	 * @param did
	 *            部门id
	 * @param nickname
	 *            用户登录名
	 * @throws Exception
	 */
	public Boolean add_user(String name, String sex, String did, String nickname)
			throws Exception;

}
