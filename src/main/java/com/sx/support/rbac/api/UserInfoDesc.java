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
	 * <b>功能描述：</b><br>查询nickname用户的所有拥有的对象，包括角色，用户直接拥有的访问资源和附加资源<br><br>
	 * 
	 * <b>输入：</b>nickname<br>
	 * nickname:用户登陆名
	 * 
	 * <b>返回：</b>包含了所有对象的数组，无任何重复
	 */
	ObjectPO[] queryUserAllObjectRemote(String nickname, String password, String systemId)
			throws Exception;

	ObjectPO[] queryUserAllObjectRemote(String nickname) throws Exception;

	/**
	 * Takes the same arguments as queryUserAllObjectRemote.
	 */
	ObjectPO[] queryAllObjectWithUser(String nickname, String password, String systemId)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户直接拥有的访问类型资源<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * 
	 * <b>返回：</b>用户直接拥有的可见资源类型,如果没有可见类型，返回null<br>
	 */
	ObjectBTypePO[] queryUserOwningResTypeRemote(String nickname) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询rbac系统中所有用户<br><br>
	 * 
	 * <b>返回：</b>一般的用户结构<br>
	 */
	UserDetailPO[] queryAllUserRemote() throws Exception;

	/**
	 * <b>功能描述：</b><br>查询参数deptid的子机构，包含本deptid<br><br>
	 * 
	 * <b>输入：</b>deptid:机构id<br>
	 * 
	 * <b>返回：</b>deptid的子机构<br>
	 */
	DeptPO[] queryAllSonDept(String deptid, String systemId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询deptid的所有上级机构<br><br>
	 * 
	 * <b>输入：</b>deptid:机构id<br>
	 * 
	 * <b>返回：</b>deptid的所有上级机构<br>
	 */
	DeptPO[] queryParentDept(String deptid, String systemId) throws Exception;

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
	 * deptid:机构id
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[] queryOneDeptRemote(String deptid) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过用户登陆名来查询用户姓名<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * 
	 * <b>返回：</b>用户姓名<br>
	 */
	String getUserNameRemote(String nickname) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过用户登陆名数组来查询多个用户姓名<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * 
	 * <b>返回：</b>用户姓名<br>
	 */
	String[] getUserNamesRemote(String[] nickname) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过机构id来查询单个机构名<br><br>
	 * 
	 * <b>输入：</b>deptId:机构ID<br>
	 * 
	 * <b>返回：</b>返回机构名称<br>
	 */
	String getDeptNameRemote(String deptId) throws Exception;

	/**
	 * <b>功能描述：</b><br>通过机构id数组来查询多个机构名<br><br>
	 * 
	 * <b>输入：</b>deptId:机构ID<br>
	 * 
	 * <b>返回：</b>返回机构名称<br>
	 */
	String[] getDeptNamesRemote(String[] deptId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户拥有的所有角色<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * 
	 * <b>返回：</b>包含了用户所有角色，无重复，无角色时将返回null<br>
	 */
	RolePO[] queryUserAllRoleRemote(String nickname) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询用户拥有的所有权限<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * 
	 * <b>返回：</b>包含了用户所有权限，无重复，无权限时将返回null<br>
	 */
	PermissionPO[] queryUserAllPermissionRemote(String nickname) throws Exception;

	/**
	 * <b>功能描述：</b><br>用户帐号检查<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * password:用户登陆密码<br>sessionid:会话id<br>ipAddress:IP地址
	 * 
	 * <b>返回：</b>True:有同步，false:无同步
	 */
	Boolean checkUser(String nickname, String password, String sessionid, String ipAddress)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>用户帐号检查<br><br>
	 * 
	 * <b>输入：</b>nickname:用户登陆名<br>
	 * password:用户登陆密码<br>sessionIds:会话id数组<br>ipAddress:IP地址
	 * 
	 * <b>返回：</b>True:该用户在该sessionId登陆,false:该用户在该session没有登陆
	 */
	Boolean[] checkUser1(String nickname, String password, String[] sessionIds, String[] ipAddress)
			throws Exception;

	/**
	 * <b>功能描述：</b><br>关闭一次登陆时的session<br><br>
	 * 
	 * <b>输入：</b>sessiongId:一次登陆的sessionId<br>
	 */
	void logoutSession(String sessiongId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询所有部门<br><br>
	 * 
	 * <b>输入：</b>systemId:系统id<br>
	 * 
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[] queryAllDeptRemote(String systemId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询指定部门<br><br>
	 * 
	 * <b>输入：</b>deptIds:机构IDs<br>
	 * 
	 * <b>返回：</b>指定的机构<br>
	 */
	DeptPO[][] queryAllDeptRemote(String[] deptIds, String systemId) throws Exception;

	/**
	 * <b>功能描述：</b><br>查询指定部门及部门用户<br><br>
	 * 
	 * <b>输入：</b>deptIds:机构IDs<br>
	 * 
	 * <b>返回：</b>指定的机构用户<br>
	 */
	DeptUserPO[][] queryAllDeptWithUserRemote(String[] deptIds, String systemId) throws Exception;

	/**
	 * <b>功能描述：</b>用户修改自己的密码<br>
	 * 
	 * @param nickname
	 *            用户登录名
	 * @param newPwd
	 *            新密码
	 * @throws Exception
	 */
	public Boolean setPwd(String nickname, String newPwd) throws Exception;

	/**
	 * <b>功能描述：</b>根据roleid获取所授权的部门集合<br>
	 * 
	 * @param role_id
	 *            角色id
	 * @throws Exception
	 */
	public DeptPO[] getDeptWithRole(String role_id) throws Exception;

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
	 * @param roleid
	 *            角色id
	 * @throws Exception
	 */
	public UserDetailPO[] getUserWithRole(String roleid) throws Exception;

	/**
	 * <b>功能描述：</b>根据deptid加载部门下用户信息<br>
	 * 
	 * @param deptid
	 *            部门id
	 * @throws Exception
	 */
	public UserInfoPO[] getUserInfoWithDept(String deptid, String systemId) throws Exception;

	/**
	 * <b>功能描述：</b>根据deptid加载部门下用户信息，并带回授权角色<br>
	 * 
	 * @param deptid
	 *            部门id
	 * @throws Exception
	 */
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid, String systemId) throws Exception;

	/**
	 * <b>功能描述：</b>管理员注册用户<br>
	 * 
	 * @param nickname
	 *            用户名
	 * @param newPwd
	 *            用户密码
	 * @param deptId
	 *            部门id
	 * @throws Exception
	 */
	public Boolean add_user(String nickname, String newPwd, String deptId, String systemId)
			throws Exception;

}
