/*
 * Exposes the RBAC user, department, role, permission and object queries through a local facade
 * that forwards each call to the RemoteOfWebServices instance held in wp. Every method passes its
 * arguments straight through, keeps the reply as an Object and casts it to the declared return
 * type. A null reply stays null, except in checkUser and setPwd, which turn it into Boolean.FALSE.
 * Any exception thrown by the call or the cast is caught and printed, and the method returns the
 * same fallback, so callers get no exceptions and must test for null instead.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.PermissionPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.support.rbac.remote.RemoteOfWebServices;

/**
 * Although the class inherits from RemoteOfWebServices, its methods delegate to the wp field
 * rather than to the inherited implementation.
 */
public class UserInfoLocal extends RemoteOfWebServices implements UserInfoDesc{
	/**
	 * Created once per UserInfoLocal and never reassigned; it is the only state the methods share.
	 */
	RemoteOfWebServices wp=new RemoteOfWebServices();
	/**
	 * Forwards userid, resType and attribute unchanged; nothing is checked here, so null arguments
	 * reach the remote call as they are.
	 */
	@Override
	public ObjectPO[] queryUserAllObjectRemote(String userid,String resType,String attribute){
		try {
			Object otemp=wp.queryUserAllObjectRemote(userid, resType, attribute);
			if(otemp==null)
				return null;
			else
				return (ObjectPO[]) otemp;
		} catch (Exception e) {
			// The cast on the else branch sits inside the try, so a reply of an unexpected type
			// throws ClassCastException, is printed here and becomes null just like a failed call.
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Same delegation with only the user id, so the reply is not narrowed by resource type or
	 * attribute at this level.
	 */
	@Override
	public ObjectPO[] queryUserAllObjectRemote(String userid) {
		try {
			Object otemp=wp.queryUserAllObjectRemote(userid);
			if(otemp==null)
				return null;
			else
				return (ObjectPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public ObjectPO[] queryAllObjectWithUser(String userid,String resType,String attribute) {
		try {
			Object otemp=wp.queryAllObjectWithUser(userid,resType,attribute);
			if(otemp==null)
				return null;
			else
				return (ObjectPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The reply is cast to ObjectBTypePO[], not ObjectPO[]; a reply of the other array type would
	 * fail the cast and return null.
	 */
	@Override
	public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) {
		try {
			Object otemp=wp.queryUserOwningResTypeRemote(userid);
			if(otemp==null)
				return null;
			else
				return (ObjectBTypePO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Takes no arguments and returns the whole reply array, with the same null and failure
	 * handling.
	 */
	@Override
	public UserDetailPO[] queryAllUserRemote() {
		try {
			Object otemp=wp.queryAllUserRemote();
			if(otemp==null)
				return null;
			else
				return (UserDetailPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public DeptPO[] queryAllSonDept(String deptId,String typeId) {
		try {
			Object otemp=wp.queryAllSonDept(deptId,typeId);
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 根据部门ID获取多个上级部门
	 * @param deptId 部门的id
	 * @param typeId 部门的类别
	 * @return 		DeptPO[] 上级部门列表(可直属容器)
	 */
	@Override
	public DeptPO[] queryParentDept(String deptId,String typeId) {
		try {
			Object otemp=wp.queryParentDept(deptId,typeId);
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Three overloads of queryAllDeptRemote exist: no arguments, one dept id, and an array of ids
	 * with a type id; only the last returns a two-dimensional array.
	 */
	@Override
	public DeptPO[] queryAllDeptRemote() {
		try {
			Object otemp=wp.queryAllDeptRemote();
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public DeptPO[] queryOneDeptRemote(String did) {
		try {
			Object otemp=wp.queryOneDeptRemote(did);
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The single-id name lookups cast to one String, while the plural forms pass an array through
	 * and cast to String[].
	 */
	@Override
	public String getUserNameRemote(String userid) {
		try {
			Object otemp=wp.getUserNameRemote(userid);
			if(otemp==null)
				return null;
			else
				return (String) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public String[] getUserNamesRemote(String[] userid){
		try {
			Object otemp=wp.getUserNamesRemote(userid);
			if(otemp==null)
				return null;
			else
				return (String[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public String getDeptNameRemote(String deptid) {
		try {
			Object otemp=wp.getDeptNameRemote(deptid);
			if(otemp==null)
				return null;
			else
				return (String) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public String[] getDeptNamesRemote(String[] deptid) {
		try {
			Object otemp=wp.getDeptNamesRemote(deptid);
			if(otemp==null)
				return null;
			else
				return (String[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public RolePO[] queryUserAllRoleRemote(String userid) {
		try {
			Object otemp=wp.queryUserAllRoleRemote(userid);
			if(otemp==null)
				return null;
			else
				return (RolePO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public PermissionPO[] queryUserAllPermissionRemote(String userid) {
		try {
			Object otemp=wp.queryUserAllPermissionRemote(userid);
			if(otemp==null)
				return null;
			else
				return (PermissionPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * A null reply or any exception yields Boolean.FALSE, so a failed check returns the same value
	 * as a denied one.
	 */
	@Override
	public Boolean checkUser(String sessionId,String uId, String opId, String obId) {
		try {
			Object otemp=wp.checkUser(sessionId,uId,opId,obId);
			if(otemp==null)
				return Boolean.FALSE;
			else
				return (Boolean) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}
	@Override
	public Boolean[] checkUser1(String sessionId,String uId, String[] opId, String[] obId) {
		// Validation comes before the remote call: if any of the four arguments is null, the
		// method returns null without contacting the remote side.
		if(sessionId==null||uId==null||opId==null||obId==null)
			return null;
		int opIdCount=opId.length;
		int obIdCount=obId.length;
		// The two arrays must have equal length; for example, three operation ids with two object
		// ids return null and no call is made. Unlike checkUser, every failure path here returns
		// null, not FALSE.
		if(opIdCount!=obIdCount)
			return null;
		try {
			Object otemp=wp.checkUser1(sessionId,uId, opId, obId);
			if(otemp==null)
				return null;
			else
				return (Boolean[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
		
	}
	/**
	 * Exceptions from the logout call are discarded without printing, so a failed logout leaves no
	 * trace on the console.
	 */
	@Override
	public void logoutSession(String sessionId) {
		try {
			wp.logoutSession(sessionId);
		} catch (Exception e) {
		}

	}
	@Override
	public DeptPO[] queryAllDeptRemote(String did) {
		try {
			Object otemp=wp.queryAllDeptRemote(did);
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public DeptPO[][] queryAllDeptRemote(String[] did,String typeId) {
		try {
			Object otemp=wp.queryAllDeptRemote(did,typeId);
			if(otemp==null)
				return null;
			else
				return (DeptPO[][]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public DeptUserPO[][] queryAllDeptWithUserRemote(String[] did, String typeId) {
		try {
			Object otemp=wp.queryAllDeptWithUserRemote(did,typeId);
			if(otemp==null)
				return null;
			else
				return (DeptUserPO[][]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Follows checkUser: a null reply or a failure gives FALSE, so callers can unbox the result
	 * without a null check.
	 */
	@Override
	public Boolean setPwd(String uid,String pwd) {
		try {
			Object otemp=wp.setPwd(uid, pwd);
			if(otemp==null)
				return Boolean.FALSE;
			else
				return (Boolean) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}
	@Override
	public DeptPO[] getDeptWithRole(String roleId) {
		try {
			Object otemp=wp.getDeptWithRole(roleId);
			if(otemp==null)
				return null;
			else
				return (DeptPO[]) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Casts the reply to a single UserDetailPO rather than an array.
	 */
	@Override
	public UserDetailPO getUserWithDeptid(String deptid) {
		try {
			Object otemp=wp.getUserWithDeptid(deptid);
			if(otemp==null)
				return null;
			else
				return (UserDetailPO) otemp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public UserDetailPO[] getUserWithRole(String roleId) {
		try {
			Object otemp=wp.getUserWithRole(roleId);
			if(otemp==null)
				return null;
			else
				return (UserDetailPO[]) otemp;
		} catch (Exception e) {
			// Before printing the stack trace, the failure is also logged as a warning through
			// Logx with the class name, a method label and the exception message; the three
			// methods below do the same.
			Logx.warning(getClass().getName(), "getUserWithRole",e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public UserInfoPO[] getUserInfoWithDept(String deptid, String typeid) {
		try {
			Object otemp=wp.getUserInfoWithDept(deptid,typeid);
			if(otemp==null)
				return null;
			else
				return (UserInfoPO[]) otemp;
		} catch (Exception e) {
			Logx.warning(getClass().getName(), "getUserWithRole",e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid,String roleId) {
		try {
			Object otemp=wp.getUserInfoWithDept_Roles(deptid,roleId);
			if(otemp==null)
				return null;
			else
				return (UserDetailPO[]) otemp;
		} catch (Exception e) {
			Logx.warning(getClass().getName(), "getUserInfoWithDept_Roles",e.getMessage());
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null rather than FALSE on a null reply or a failure, so callers must handle three
	 * outcomes: TRUE, FALSE and null.
	 */
	@Override
	public Boolean add_user(String name, String sex, String did, String nickname) {
		try {
			Object otemp=wp.add_user(name, sex, did, nickname);
			if(otemp==null)
				return null;
			else
				return (Boolean) otemp;
		} catch (Exception e) {
			Logx.warning(getClass().getName(), "getUserInfoWithDept_Roles",e.getMessage());
			e.printStackTrace();
			return null;
		}
	} 
}
