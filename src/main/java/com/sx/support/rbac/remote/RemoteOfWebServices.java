/*
 * Implements the remote Login interface for the RBAC module. It checks users by nickname and
 * password, builds user detail records, and lists the objects, resource types, roles and
 * permissions a user gets through role assignments. It also walks department trees held in
 * TreeServlet's static maps and opens, records and closes sessions through SALogin. Most methods
 * build SQL text, pass caller values through escapeSql, run the query on the shared mydb, and copy
 * dbSQLResult's string grid into PO objects by column index. Because of that copying, the select
 * column order and the indexes read back must stay in step. The recursive helpers addAllDept,
 * addAllUnderDept and parseDept walk DeptNodeTree son lists depth first, and several public tree
 * queries share them.
 */
package com.sx.support.rbac.remote;

import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.SALogin;
import com.sx.support.rbac.api.Login;
import com.sx.support.rbac.applet.DeptNodeTree;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.common.MD5;
import com.sx.support.rbac.exception.ExceptionTools;
import com.sx.support.rbac.pk.CommonPKMaker;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.PermissionPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.SessionInfoPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.support.rbac.remote.operate.GetUserInfo;
import com.sx.support.rbac.servlet.TreeServlet;
import com.sx.support.rbac.session.UserSession;
import com.sx.utility.DateTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 远程使用权限方法的实现类
 */
public class RemoteOfWebServices implements Login
{
	/**
	 * Shared database handle for every query and update in this class, created once per instance
	 * from DBFactory with the module name, class name and version strings.
	 */
	private DbCommon mydb= DBFactory.getDBCommonInstance("rbacdbmod", "RemoteOfWebServices", "1.1");
	/**
	 * 判断用户的存在及密码的正确性
	 * @param nickname 用户注册名
	 * @param password 用户密码
	 * @return 用户合法性
	 * @throws Exception
	 */
	public String isValidUser(String nickname,String password) throws Exception
	{
		// Only the nickname is trimmed here; unlike isValidUserWithMd5 it is not lowercased, so
		// the match on u_nickname keeps the caller's case.
		if(nickname != null)
			nickname=nickname.trim();
		// The plain password is trimmed, hashed with MD5 and lowercased, so it is compared with
		// u_pwd as lowercase hex text. For example, "  abc " is hashed as "abc".
		if(password != null)
			password=new MD5().getMD5ofStr(password.trim()).toLowerCase();
		String sql=" select U_id from UserInfo ";
		sql+=" where u_nickname='"+escapeSql(nickname)+"' and u_pwd='"+escapeSql(password)+"'";
		// A database error and a missing user both return null rather than raising, so callers
		// must treat null as "not valid".
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getReturnCode() != 0)
		{
			return null;
		}
		if(rs.getRows()==0)
		{
			return null;
		}
		// Returns the U_id of the first matching row; duplicate nickname and password pairs would
		// silently pick whichever row the database returns first.
		return rs.getData()[0][0];
	}
	/**
	 * 判断用户的存在及密码的正确性,所传的password为经过MD5加密的密码
	 * @param nickname 用户注册名
	 * @param password 经过MD5加密的用户密码
	 * @return 用户合法性
	 * @throws Exception 
	 */
	public String isValidUserWithMd5(String nickname,String password)throws Exception
	{
		// The nickname is lowercased as well as trimmed, so this variant matches only nicknames
		// stored in lowercase.
		if(nickname != null)
			nickname=nickname.trim().toLowerCase();
		// The password is already an MD5 digest, so it is only trimmed and lowercased here, never
		// hashed again.
		if(password != null)
			password=password.trim().toLowerCase();
		String sql=" select U_id,u_pwd from UserInfo ";
		sql+=" where u_nickname='"+escapeSql(nickname)+"' and u_pwd='"+escapeSql(password)+"'";
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getReturnCode() != 0)
		{
			return null;
		}
		if(rs.getRows()==0)
		{
			return null;
		}
		// The SQL already filtered on u_pwd; this second, case-insensitive comparison in Java
		// repeats the check on the returned row before the id is handed back.
		if(password.toLowerCase().equals(rs.getData()[0][1].toLowerCase()))
			return rs.getData()[0][0];
		else return null;
	}
	/**
	 * 获得用户所在部门，主管人员,及用户信息
	 * @param deptid 用户默认属于部门
	 * @return 用户的详细信息
	 * @throws Exception 
	 */
	public UserDetailPO getUserWithDeptid(String deptid) throws Exception
	{
		// Delegates to GetUserInfo.checkWithDept for the department's detail record.
		return new GetUserInfo().checkWithDept(deptid);
	}

	/**
	 * 当用户从网络登录时，得到一个将用户的信息发给用户
	 * @param nickname 用户注册名
	 * @param password 用户密码
	 * @return 用户详细信息
	 * @throws Exception 
	 */
	public UserDetailPO queryUserDetailRemote(String nickname,String password) throws Exception
	{
		//查询此用户是否合法
		String userId=isValidUserWithMd5(nickname,password);
		// The user is validated first with the MD5 variant; a null id is reported through
		// ExceptionTools before the detail query is built.
		if(userId==null)
			ExceptionTools.throwOtherException("queryUserDetailRemote", "所得到的用户id为空！");
		// Joins the user with its default department only (UD_isdefault='1'), so one row per user
		// is expected. Columns 0 to 34 map one to one onto the setters below.
		String sql=" select distinct U_id,U_name,U_sex,D_id,U_deftime,U_pwd,";
		sql+=" U_key,U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,";
		sql+=" U_nickname,U_phone,U_address,U_zip,U_said,U_order,U_comment1,";
		sql+=" D_name,D_desc,D_address,D_phone,D_deftime,D_lrid,D_rpname,";
		sql+=" D_email,D_cpname,D_said,D_order,D_dlid,D_comment1 from UserInfo,Dept,UDbelong ";
		sql+=" where U_id=UD_uid and UD_did=D_id and UD_isdefault='1' and U_id='"+escapeSql(userId)+"'";
		dbSQLResult myrs=mydb.querySql(sql);
		// A null result, a nonzero return code and an empty result are each reported through a
		// different ExceptionTools method, in that order.
		if(myrs==null)
		{
			ExceptionTools.throwSqlOperateException("queryUserDetailRemote", sql);
		}
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryUserDetailRemote", sql);
		}
		if(myrs.getRows()==0)
		{
			ExceptionTools.throwSqlNoResultException("queryUserDetailRemote", sql);
		}
		// Only row 0 is copied; any further rows from the join are ignored.
		UserDetailPO myUserDetailPO=new UserDetailPO();
		myUserDetailPO.setUserId(myrs.getData()[0][0]);
		myUserDetailPO.setUserName(myrs.getData()[0][1]);
		myUserDetailPO.setUserSex(myrs.getData()[0][2]);
		myUserDetailPO.setUserDId(myrs.getData()[0][3]);
		myUserDetailPO.setUserDeftime(myrs.getData()[0][4]);
		myUserDetailPO.setUserPwd(myrs.getData()[0][5]);
		myUserDetailPO.setUserKey(myrs.getData()[0][6]);
		myUserDetailPO.setUserCaid(myrs.getData()[0][7]);
		myUserDetailPO.setUserCardid(myrs.getData()[0][8]);
		myUserDetailPO.setUserDuty(myrs.getData()[0][9]);
		myUserDetailPO.setUserHost(myrs.getData()[0][10]);
		myUserDetailPO.setUserIp(myrs.getData()[0][11]);
		myUserDetailPO.setUserEmail(myrs.getData()[0][12]);
		myUserDetailPO.setUserMp(myrs.getData()[0][13]);
		myUserDetailPO.setUserMmask(myrs.getData()[0][14]);
		myUserDetailPO.setUserNickname(myrs.getData()[0][15]);
		myUserDetailPO.setUserPhone(myrs.getData()[0][16]);
		myUserDetailPO.setUserAddress(myrs.getData()[0][17]);
		myUserDetailPO.setUserZip(myrs.getData()[0][18]);
		myUserDetailPO.setUserSaid(myrs.getData()[0][19]);
		myUserDetailPO.setUserOrder(myrs.getData()[0][20]);
		myUserDetailPO.setUserComment(myrs.getData()[0][21]);
		myUserDetailPO.setUserDName(myrs.getData()[0][22]);
		myUserDetailPO.setUserDDesc(myrs.getData()[0][23]);
		myUserDetailPO.setUserDAddress(myrs.getData()[0][24]);
		myUserDetailPO.setUserDPhone(myrs.getData()[0][25]);
		myUserDetailPO.setUserDDeftime(myrs.getData()[0][26]);
		myUserDetailPO.setUserDLrid(myrs.getData()[0][27]);
		myUserDetailPO.setUserDRpname(myrs.getData()[0][28]);
		myUserDetailPO.setUserDEemail(myrs.getData()[0][29]);
		myUserDetailPO.setUserDCpname(myrs.getData()[0][30]);
		myUserDetailPO.setUserDSaid(myrs.getData()[0][31]);
		myUserDetailPO.setUserDOrder(myrs.getData()[0][32]);
		myUserDetailPO.setUserDLid(myrs.getData()[0][33]);
		myUserDetailPO.setUserDComment(myrs.getData()[0][34]);
		//获取session
		SessionInfoPO sip=new SALogin().saveSession(myrs.getData()[0][0]);
		if(sip!=null)
		{
			myUserDetailPO.setSessionId(sip.getS_id());	
		}
		else
		{
			// When saving the session fails, the method logs a warning and uses a fixed literal
			// id, so the caller still gets a populated detail object.
			Logx.warning("RemoteOfWebServices", "getUserWithDeptid", "会话保存失败");
			myUserDetailPO.setSessionId("00000000000000");
		}
		// Records the login in TreeServlet.G_UserConversation, a static collection shared by all
		// callers, stamped with the current date from DateTools.
		UserSession us=new UserSession();
		us.setUserId(myUserDetailPO.getUserId());
		us.setStartTime(new DateTools().getDate());
		us.setSessionId(myUserDetailPO.getSessionId());
		TreeServlet.G_UserConversation.add(us);
		return myUserDetailPO;
		
	}
	/**
	 * 根据用户Id获取用户所有对象
	 * @param userid 用户id
	 * @param resType  对象类型
	 * @param attribute   对象级别
	 * @return 对象列表 
	 * @throws Exception
	 */
	public ObjectPO[] queryUserAllObjectRemote(String userid,String resType,String attribute) throws Exception
	{
		// Follows user, then role (URAssign), then permission (RPAssign), then
		// permission/operation/object triple (P_OP_OB), then object and object type. distinct
		// removes repeats when several roles grant the same object.
		String sql=" select distinct POO_OBid,OB_name,OB_deftime,OB_desc,OB_btid,OB_attri,OB_obid,OB_comment1 ";
		sql+=" from UserInfo,URAssign,RPAssign,P_OP_OB,Object,Operation,ObjectBType ";
		sql+=" where U_id='"+escapeSql(userid)+"' and U_id=UR_uid ";
		sql+=" and UR_rid=RP_rid and RP_pid=POO_pid and POO_opid=OP_id ";
		sql+=" and POO_obid=OB_id and OB_btid=OBT_id";
		// Each filter is appended only when its argument is non-null, so passing null widens the
		// result to every type or attribute.
		if(resType!=null)
		{
			sql+=" and OBT_id = '"+escapeSql(resType)+"'";
		}
		if(attribute!=null)
		{
			sql+=" and OB_attri = '"+escapeSql(attribute)+"'";
		}
		sql+=" order by POO_OBid asc ";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryUserAllObjectRemote", sql);
		}

		// An empty result is reported as a no-result error rather than returned as an empty array.
		int count=myrs.getRows();
		if(count == 0)
			ExceptionTools.throwSqlNoResultException("queryUserAllObjectRemote", sql);
		ObjectPO[] myObjectPO= new ObjectPO[count];
		for(int i=0;i<count;i++)
		{
			myObjectPO[i]=new ObjectPO();
			myObjectPO[i].setOB_id(myrs.getData()[i][0]);
			myObjectPO[i].setOB_name(myrs.getData()[i][1]);
			myObjectPO[i].setOB_deftime(myrs.getData()[i][2]);
			myObjectPO[i].setOB_desc(myrs.getData()[i][3]);
			myObjectPO[i].setOB_btid(myrs.getData()[i][4]);
			myObjectPO[i].setOB_attri(myrs.getData()[i][5]);
			myObjectPO[i].setOB_obid(myrs.getData()[i][6]);
			myObjectPO[i].setOB_comment1(myrs.getData()[i][7]);
		}
		return myObjectPO;
	}
	/**
	 *根据用户ID获取用户所有对象
	 * @param userid 用户Id
	 * @return 对象列表
	 * @throws Exception
	 */
	public ObjectPO[] queryUserAllObjectRemote(String userid) throws Exception
	{
		// Convenience overload: no type filter and attribute fixed at "1".
		return queryUserAllObjectRemote(userid,null,"1");
	}
	/**
	 * 获取所有对象和用户所拥有的对象
	 * @param userid 用户id
	 * @param resType 对象类型
	 * @param attribute 对象属性
	 * @return 对象数组
	 * @throws Exception
	 */
	public ObjectPO[] queryAllObjectWithUser(String userid,String resType,String attribute) throws Exception {
		//得到所有对象
		String sql=" select distinct POO_OBid,OB_name,OB_deftime,OB_desc,OB_btid,OB_attri,OB_obid ";
		// This first query has no U_id condition, so it lists every object reachable through any
		// user's roles, with the same optional type and attribute filters.
		sql+=" from UserInfo,URAssign,RPAssign,P_OP_OB,Object,Operation,ObjectBType ";
		sql+=" where U_id=UR_uid ";
		sql+=" and UR_rid=RP_rid and RP_pid=POO_pid and POO_opid=OP_id ";
		sql+=" and POO_obid=OB_id and OB_btid=OBT_id";
		if(resType!=null)
		{
			sql+=" and OBT_id = '"+escapeSql(resType)+"'";
		}
		if(attribute!=null)
		{
			sql+=" and OB_attri = '"+escapeSql(attribute)+"'";
		}
		sql+=" order by POO_OBid asc ";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryAllObjectWithUser", sql);
		}
		if(myrs.getRows()<1)
		{
			ExceptionTools.throwSqlNoResultException("queryAllObjectWithUser", sql);
		}
		int count=myrs.getRows();
		ObjectPO[] myObjectPO= new ObjectPO[count];
		for(int i=0;i<count;i++)
		{
			myObjectPO[i]=new ObjectPO();
			myObjectPO[i].setOB_id(myrs.getData()[i][0]);
			myObjectPO[i].setOB_name(myrs.getData()[i][1]);
			myObjectPO[i].setOB_deftime(myrs.getData()[i][2]);
			myObjectPO[i].setOB_desc(myrs.getData()[i][3]);
			myObjectPO[i].setOB_btid(myrs.getData()[i][4]);
			myObjectPO[i].setOB_attri(myrs.getData()[i][5]);
			myObjectPO[i].setOB_obid(myrs.getData()[i][6]);
			// OB_comment1 is reused as an ownership flag; every object starts as "0" and is set to
			// "1" below if the user owns it.
			myObjectPO[i].setOB_comment1("0");
		}
		//得到拥有的对象
		sql=" select distinct POO_OBid,OB_name,OB_deftime,OB_desc,OB_btid,OB_attri,OB_obid,OB_comment1 ";
		// The second query repeats the same joins and filters and adds the U_id condition, giving
		// only the objects this user reaches.
		sql+=" from UserInfo,URAssign,RPAssign,P_OP_OB,Object,Operation,ObjectBType ";
		sql+=" where U_id=UR_uid ";
		sql+=" and UR_rid=RP_rid and RP_pid=POO_pid and POO_opid=OP_id ";
		sql+=" and POO_obid=OB_id and OB_btid=OBT_id";
		if(resType!=null)
		{
			sql+=" and OBT_id = '"+escapeSql(resType)+"'";
		}
		if(attribute!=null)
		{
			sql+=" and OB_attri = '"+escapeSql(attribute)+"'";
		}
		sql+=" and U_id='"+escapeSql(userid)+"'";
		sql+=" order by POO_OBid asc ";
		myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryAllObjectWithUser", sql);
		}
		//说明用户没有拥有的权限
		if(myrs.getRows()<1)
		{
			// When the user owns nothing, the full list is returned with every flag still "0".
			return myObjectPO;
		}
		//如果有拥有权限需要循环所有对象看用户是否拥有
		for(int i=0;i<count;i++)
		{
			// Compares each object id with every owned id and stops at the first hit. For example,
			// all objects {A,B,C} and owned {B} give flags "0","1","0".
			for(int j=0;j<myrs.getRows();j++)
			{
				if(myObjectPO[i].getOB_id().equals(myrs.getData()[j][0]))
				{
					myObjectPO[i].setOB_comment1("1");
					break;
				}
			}
		}
		return myObjectPO;
	}
	/**
	 * 根据用户id得到用户所拥有的资源类型
	 * @param userid 用户id
	 * @return 资源类型列表
	 * @throws Exception
	 */
	public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) throws Exception
	{
		
		// Resource types come through the user's departments (any UDbelong row, not only the
		// default one) and DeptObjectBType; only the id and name are copied.
		String sql=" select distinct OBT_id,OBT_name,OBT_deftime,OBT_comment1 ";
		sql+=" from UserInfo,ObjectBType,DeptObjectBType,UDbelong,Dept ";
		sql+=" where U_id='"+escapeSql(userid)+"' and U_id=UD_uid and UD_did=D_id ";
		sql+=" and D_id=DOBT_did and DOBT_obbtid=OBT_id";
		sql+=" order by OBT_id asc ";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryUserOwningResTypeRemote", sql);
		}
		int count=myrs.getRows();
		if(count == 0)
			ExceptionTools.throwSqlNoResultException("queryUserOwningResTypeRemote", sql);
		ObjectBTypePO[] myObjectBTypePO= new ObjectBTypePO[count];
		for(int i=0;i<count;i++)
		{
			myObjectBTypePO[i]=new ObjectBTypePO();
			myObjectBTypePO[i].setOBT_id(myrs.getData()[i][0]);
			myObjectBTypePO[i].setOBT_name(myrs.getData()[i][1]);
		}
		return myObjectBTypePO;
	}
	/**
	 * 得到所有用户
	 * @return 用户详细信息数组
	 * @throws Exception
	 */
	public UserDetailPO[] queryAllUserRemote() throws Exception
	{
		// Uses the top-level department list from queryAllDeptRemote() and builds one query per
		// department. Each query selects the users whose default department it is, ordered by
		// U_order.
		DeptPO[] myDeptPO=queryAllDeptRemote();
		String[] sql=new String[myDeptPO.length];
		for(int i=0;i<myDeptPO.length;i++)
		{
			sql[i]=" select distinct U_id,U_name,U_sex,U_deftime,U_pwd,U_key,";
			sql[i]+="U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,U_nickname,";
			sql[i]+="U_phone,U_address,U_zip,U_said,U_order,U_comment1,";
			sql[i]+="D_id,D_name,D_desc,D_address,D_phone,D_deftime,D_lrid,D_rpname,";
			sql[i]+=" D_email,D_cpname,D_said,D_order,D_dlid,D_comment1 ";
			sql[i]+=" from UserInfo,Dept,UDbelong ";
			sql[i]+=" where D_id='"+escapeSql(myDeptPO[i].getD_id())+"' and U_id=UD_uid ";
			sql[i]+=" and UD_did=D_id and UD_isdefault='1' order by U_order";
		}
		// The array overload of querySql runs the batch and returns results in the same order as
		// sql, so myrs[i] belongs to myDeptPO[i].
		dbSQLResult[] myrs=mydb.querySql(sql);
		// The first pass sums row counts so the result array is sized exactly; the second pass
		// fills it with a running index n. For example, departments with 2 and 3 users give an
		// array of 5, filled at indexes 0 to 4.
		int userCount=0;
		for(int i=0;i<myrs.length;i++)
		{
			if(myrs[i].getReturnCode()!=0)
			{
				ExceptionTools.throwSqlReturnCodeException("queryAllUserRemote", sql[i]);
			}
			userCount+=myrs[i].getRows();
		}
		UserDetailPO[] myUserDetailPO=new UserDetailPO[userCount];
		int n=0;
		for(int i=0;i<myrs.length;i++)
		{
			for(int j=0;j<myrs[i].getRows();j++)
			{
				myUserDetailPO[n]=new UserDetailPO();
				myUserDetailPO[n].setUserId(myrs[i].getData()[j][0]);
				myUserDetailPO[n].setUserName(myrs[i].getData()[j][1]);
				myUserDetailPO[n].setUserSex(myrs[i].getData()[j][2]);
				myUserDetailPO[n].setUserDeftime(myrs[i].getData()[j][3]);
				// Column order here differs from queryUserDetailRemote: index 4 holds U_pwd and is
				// skipped, and D_id sits at index 21.
				myUserDetailPO[n].setUserKey(myrs[i].getData()[j][5]);
				myUserDetailPO[n].setUserCaid(myrs[i].getData()[j][6]);
				myUserDetailPO[n].setUserCardid(myrs[i].getData()[j][7]);
				myUserDetailPO[n].setUserDuty(myrs[i].getData()[j][8]);
				myUserDetailPO[n].setUserHost(myrs[i].getData()[j][9]);
				myUserDetailPO[n].setUserIp(myrs[i].getData()[j][10]);
				myUserDetailPO[n].setUserEmail(myrs[i].getData()[j][11]);
				myUserDetailPO[n].setUserMp(myrs[i].getData()[j][12]);
				myUserDetailPO[n].setUserMmask(myrs[i].getData()[j][13]);
				myUserDetailPO[n].setUserNickname(myrs[i].getData()[j][14]);
				myUserDetailPO[n].setUserPhone(myrs[i].getData()[j][15]);
				myUserDetailPO[n].setUserAddress(myrs[i].getData()[j][16]);
				myUserDetailPO[n].setUserZip(myrs[i].getData()[j][17]);
				myUserDetailPO[n].setUserSaid(myrs[i].getData()[j][18]);
				myUserDetailPO[n].setUserOrder(myrs[i].getData()[j][19]);
				myUserDetailPO[n].setUserComment(myrs[i].getData()[j][20]);
				myUserDetailPO[n].setUserDId(myrs[i].getData()[j][21]);
				myUserDetailPO[n].setUserDName(myrs[i].getData()[j][22]);
				myUserDetailPO[n].setUserDDesc(myrs[i].getData()[j][23]);
				myUserDetailPO[n].setUserDAddress(myrs[i].getData()[j][24]);
				myUserDetailPO[n].setUserDPhone(myrs[i].getData()[j][25]);
				myUserDetailPO[n].setUserDDeftime(myrs[i].getData()[j][26]);
				myUserDetailPO[n].setUserDLrid(myrs[i].getData()[j][27]);
				myUserDetailPO[n].setUserDRpname(myrs[i].getData()[j][28]);
				myUserDetailPO[n].setUserDEemail(myrs[i].getData()[j][29]);
				myUserDetailPO[n].setUserDCpname(myrs[i].getData()[j][30]);
				myUserDetailPO[n].setUserDSaid(myrs[i].getData()[j][31]);
				myUserDetailPO[n].setUserDOrder(myrs[i].getData()[j][32]);
				myUserDetailPO[n].setUserDLid(myrs[i].getData()[j][33]);
				myUserDetailPO[n].setUserDComment(myrs[i].getData()[j][34]);
				n++;
			}
		}
		return myUserDetailPO;
	}
	/**
	 * 获取所有子部门的方法
	 * @param deptid 部门id
	 * @param typeid 关系Id
	 * @return 部门列表
	 * @throws Exception
	 */
	public DeptPO[] queryAllSonDept(String deptid,String typeid) throws Exception
	{
		// Finds the children of deptid under relation type typeid: a drelation row links the child
		// (DD_did, joined to D_id) to the parent DD_superdid. Unlike most queries here, no
		// children yields an empty array, not an error.
		String sql=" select distinct dept.D_id,dept.D_name,dept.D_desc,dept.D_address,  dept.D_phone,dept.D_deftime,dept.D_lrid,dept.D_rpname,dept.D_email,  dept.D_cpname,dept.D_said,dept.D_order,dept.D_dlid,DD_superdid,DRL_id ";
		sql+=" from dept,drelation where DD_did = D_id ";
		sql+=" and drelation.drl_id='"+escapeSql(typeid)+"'";
		sql+=" and drelation.dd_superdid='"+escapeSql(deptid)+"'";
		sql+=" order by D_order ";
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getReturnCode() != 0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryAllSonDept", sql);
		}
		DeptPO[] Dept_temp=new DeptPO[rs.getRows()];
		for(int i=0;i<rs.getRows();i++)
		{
			Dept_temp[i]=new DeptPO();
			
			Dept_temp[i].setD_id(rs.getData()[i][0]);
			Dept_temp[i].setD_name(rs.getData()[i][1]);
			Dept_temp[i].setD_desc(rs.getData()[i][2]);
			Dept_temp[i].setD_address(rs.getData()[i][3]);
			Dept_temp[i].setD_phone(rs.getData()[i][4]);
			Dept_temp[i].setD_deftime(rs.getData()[i][5]);
			Dept_temp[i].setD_lrid(rs.getData()[i][6]);
			Dept_temp[i].setD_rpname(rs.getData()[i][7]);
			Dept_temp[i].setD_email(rs.getData()[i][8]);
			Dept_temp[i].setD_cpname(rs.getData()[i][9]);
			Dept_temp[i].setD_said(rs.getData()[i][10]);
			Dept_temp[i].setD_order(rs.getData()[i][11]);
			Dept_temp[i].setD_dlid(rs.getData()[i][12]);
			Dept_temp[i].setDD_Superdid(rs.getData()[i][13]);
			Dept_temp[i].setD_drlid(rs.getData()[i][14]);
		}
		return Dept_temp;		
	}
	/**
	 * 得到所有父部门方法
	 * @param deptid 部门id
	 * @param typeid 关系Id
	 * @return 部门列表
	 * @throws Exception
	 */
	public DeptPO[] queryParentDept(String deptid,String typeid) throws Exception
	{
		String sql=" select distinct dept.D_id,dept.D_name,dept.D_desc,dept.D_address,  dept.D_phone,dept.D_deftime,dept.D_lrid,dept.D_rpname,dept.D_email,  dept.D_cpname,dept.D_said,dept.D_order,dept.D_dlid,DD_superdid,DRL_id ";
		// Mirror of queryAllSonDept: it joins on DD_superdid and filters on the child id, so the
		// departments returned are the parents of deptid.
		sql+=" from dept,drelation where DD_superdid = D_id ";
		sql+=" and drelation.drl_id='"+escapeSql(typeid)+"'";
		sql+=" and drelation.dd_did='"+escapeSql(deptid)+"'";
		sql+=" order by D_order ";
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getReturnCode() != 0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryParentDept", sql);
		}
		DeptPO[] Dept_temp=new DeptPO[rs.getRows()];
		for(int i=0;i<rs.getRows();i++)
		{
			Dept_temp[i]=new DeptPO();
			
			Dept_temp[i].setD_id(rs.getData()[i][0]);
			Dept_temp[i].setD_name(rs.getData()[i][1]);
			Dept_temp[i].setD_desc(rs.getData()[i][2]);
			Dept_temp[i].setD_address(rs.getData()[i][3]);
			Dept_temp[i].setD_phone(rs.getData()[i][4]);
			Dept_temp[i].setD_deftime(rs.getData()[i][5]);
			Dept_temp[i].setD_lrid(rs.getData()[i][6]);
			Dept_temp[i].setD_rpname(rs.getData()[i][7]);
			Dept_temp[i].setD_email(rs.getData()[i][8]);
			Dept_temp[i].setD_cpname(rs.getData()[i][9]);
			Dept_temp[i].setD_said(rs.getData()[i][10]);
			Dept_temp[i].setD_order(rs.getData()[i][11]);
			Dept_temp[i].setD_dlid(rs.getData()[i][12]);
			Dept_temp[i].setDD_Superdid(rs.getData()[i][13]);
			Dept_temp[i].setD_drlid(rs.getData()[i][14]);
		}
		return Dept_temp;		
	}	
	/**
	 * 获得几个部门及其子部门，利用了树的资源
	 * @param depts  部门id数组
	 * @param typeId 类型id
	 * @return 部门列表
	 * @throws Exception 
	 */
	
	public DeptPO[][] queryAllDeptRemote(String[] depts,String typeId) throws Exception
	{
		// G_DT maps a tree type id to its root DeptNodeTree; an unknown type is reported as a tree
		// node error.
		DeptNodeTree dnt=(DeptNodeTree)TreeServlet.G_DT.get(typeId);
		if(dnt == null)
		{
			ExceptionTools.throwTreeNodeException("queryAllDeptRemote");
		}
		// One result row per requested id. A null id collects every node under the root; otherwise
		// addAllDept collects the descendants of that department, without the department itself.
		DeptPO[][] ret = new DeptPO[depts.length][];
		for(int i=0;i<depts.length;i++)
		{
			if(depts[i]==null)	//如果节点的ID为空,获取所有节点
			{
				List poList=new LinkedList();
				addAllUnderDept(dnt.getSon(),poList);
				ret[i] = new DeptPO[poList.size()];
				for(int j=0;j<poList.size();j++)
				{
					ret[i][j]=(DeptPO)poList.get(j);
				}
			}
			else
			{
				List poList=new LinkedList();
				addAllDept(dnt.getSon(),depts[i],poList);
				ret[i] = new DeptPO[poList.size()];
				for(int j=0;j<poList.size();j++)
				{
					ret[i][j]=(DeptPO)poList.get(j);
				}
			}
		}
		return ret;
	}
	/**
	 * 获得几个部门及其子部门内的用户，利用了树的资源
	 * @param depts  部门id数组
	 * @param typeId 类型id
	 * @return 部门用户列表
	 * @throws Exception 
	 */
	public DeptUserPO[][] queryAllDeptWithUserRemote(String[] depts,String typeId) throws Exception {
		DeptPO[][] myDeptPO=null;
		// Uses the three-argument overload, so the department lists come from the G_ODT tree
		// rather than G_DT.
		myDeptPO=queryAllDeptRemote(depts,typeId,0);	
		try {
    		// Loads every user to department membership, not only default ones, ordered by D_id.
    		// The grouping loop below relies on rows for one department being contiguous.
    		String sql = " select U_id,U_name,D_id from UserInfo,UDbelong,Dept where UD_uid =U_id";
    		sql+="  and UD_did=D_id  order by D_id,U_name ";
    		dbSQLResult rs = mydb.querySql(sql);
    		if (rs.getReturnCode() != 0) {
				ExceptionTools.throwSqlReturnCodeException("queryAllDeptWithUserRemote", sql);
    		}
    		UserInfoPO myUserInfoPO = null;
    		Map userInfoMap=new HashMap();
    		List userInfoList=new ArrayList();
    		String d_id=null;
    		for (int i = 0; i < rs.getRows(); i++) {
    			// Rows are grouped by D_id. When the id changes, the finished list is stored in
    			// the map and cleared. For example, rows (u1,A),(u2,A),(u3,B) store A to [u1,u2]
    			// when u3 arrives, then B to [u3] after the loop. toArray copies, so clearing the
    			// list leaves stored arrays intact.
    			if(d_id!=null && !d_id.equals(rs.getData()[i][2]))
    			{
    				//部门变化时保存上一个部门的用户
    				if(userInfoList!=null && userInfoList.size()>0)
    				{
    					userInfoMap.put(d_id, userInfoList.toArray(new UserInfoPO[userInfoList.size()]));
    					userInfoList.clear();
    				}
	    			myUserInfoPO = new UserInfoPO();
	    			myUserInfoPO.setU_id(rs.getData()[i][0]);
	    			myUserInfoPO.setU_name(rs.getData()[i][1]);
	    			d_id=rs.getData()[i][2];
	    			userInfoList.add(myUserInfoPO);
    			}
    			else
    			{
    				myUserInfoPO = new UserInfoPO();
    				myUserInfoPO.setU_id(rs.getData()[i][0]);
    				myUserInfoPO.setU_name(rs.getData()[i][1]);
    				d_id=rs.getData()[i][2];
    				userInfoList.add(myUserInfoPO);
    			}
    		}
    		// Flushes the last department's group, which the loop itself never stores.
    		if(userInfoList!=null && userInfoList.size()>0)
			{
				userInfoMap.put(d_id, userInfoList.toArray(new UserInfoPO[userInfoList.size()]));
				userInfoList.clear();
			}
    		//将部门及其部门用户做成DeptUserPO
    		DeptUserPO[][] myDeptUserPO = new DeptUserPO[myDeptPO.length][];
    		for (int i = 0; i < myDeptPO.length; i++) {
    			// Each output row has one more slot than its descendant list. Slot 0 describes the
    			// requested department itself, with parent "0" and its own users, and slots 1 and
    			// on follow the descendants in tree order.
    			myDeptUserPO[i] = new DeptUserPO[myDeptPO[i].length + 1];
    			myDeptUserPO[i][0] = new DeptUserPO();
    			myDeptUserPO[i][0].setD_id(depts[i]);
    			// A null request id gets no name; a non-null id must exist in Dept, since
    			// getDeptNameRemote reports a missing or blank name through ExceptionTools.
    			myDeptUserPO[i][0].setD_name(depts[i]==null ? null : getDeptNameRemote(depts[i]));
    			myDeptUserPO[i][0].setDD_Superdid("0");
    			// Departments without members get a null user array, because the map holds only
    			// ids that appeared in the membership query.
    			myDeptUserPO[i][0].setMyUserInfoPO((UserInfoPO[])userInfoMap.get(depts[i]));
    			for (int j = 0; j < myDeptPO[i].length; j++) {
    				myDeptUserPO[i][j + 1] = new DeptUserPO();
    				myDeptUserPO[i][j + 1].setD_id(myDeptPO[i][j].getD_id());
    				myDeptUserPO[i][j + 1].setD_name(myDeptPO[i][j].getD_name());
    				myDeptUserPO[i][j + 1].setDD_Superdid(myDeptPO[i][j].getDD_Superdid());
    				myDeptUserPO[i][j+1].setMyUserInfoPO((UserInfoPO[])userInfoMap.get(myDeptPO[i][j].getD_id()));
    			}
    		}
    		return myDeptUserPO;
    	} catch (Exception e) {
    		ExceptionTools.throwOtherException("queryAllDeptWithUserRemote", "方法内异常！");
    	}
    	return null;
    }
	/**
	 * 递归取得某节点及其子节点
	 * @param deptList 部门节点列表
	 * @param deptId 需要添加子节点的节点的ID
	 * @param poList 部门对象列表
	 * @throws Exception 
	 */
	private void addAllDept(List deptList,String deptId,List poList) throws Exception
	{
		// Depth-first search for deptId. On a match it adds that node's descendants, not the node
		// itself, and returns from the current level only. Outer levels keep scanning their
		// remaining siblings.
		if(deptList!=null)
		{
			DeptNodeTree dnttemp;
			for(int i=0;i<deptList.size();i++)
			{
				dnttemp=(DeptNodeTree)deptList.get(i);
				if(dnttemp!=null && dnttemp.getDpo().getD_id().equals(deptId))
				{
					addAllUnderDept(dnttemp.getSon(),poList);
					return;
				}
				else
				{
					if(dnttemp.getSon()!=null)
						addAllDept(dnttemp.getSon(),deptId,poList);
				}				
			}
		}
	}
	/**
	 * 得到指定部门的子部门列表，如果depts[i]为空，返回本字段所有树的节点信息
	 * @param depts  部门id数组
	 * @param typeId 类型id
	 * @param temp 仅用于区分重载，本方法使用G_ODT树
	 * @return 部门列表
	 * @throws Exception
	 */
	public DeptPO[][] queryAllDeptRemote(String[] depts,String typeId,int temp) throws Exception
	{
		// Same logic as the two-argument overload, but it reads the G_ODT map; the temp value only
		// distinguishes the signature.
		DeptNodeTree dnt=(DeptNodeTree)TreeServlet.G_ODT.get(typeId);
		if(dnt == null)
		{
			ExceptionTools.throwTreeNodeException("queryAllDeptRemote");
		}
		DeptPO[][] ret = new DeptPO[depts.length][];
		for(int i=0;i<depts.length;i++)
		{
			if(depts[i]==null)
			{
				List poList=new LinkedList();
				addAllUnderDept(dnt.getSon(),poList);
				ret[i] = new DeptPO[poList.size()];
				for(int j=0;j<poList.size();j++)
				{
					ret[i][j]=(DeptPO)poList.get(j);
				}
			}
			else
			{
				List poList=new LinkedList();
				addAllDept(dnt.getSon(),depts[i],poList);
				ret[i] = new DeptPO[poList.size()];
				for(int j=0;j<poList.size();j++)
				{
					ret[i][j]=(DeptPO)poList.get(j);
				}
			}
		}
		return ret;

	}
	
	/**
	 * 查询所有的部门
	 */
	public DeptPO[] queryAllDeptRemote() throws Exception
	{
		List deptPOList=new LinkedList();
		// Top-level departments are those with a drelation parent of '0'. For each, in D_order
		// order, parseDept appends that department and its whole subtree from the G_DNT tree.
		String sql=" select distinct D_id,DD_did,D_order from Dept,Drelation where  DD_did=D_id";
		sql+=" and DD_superdid='0' order by D_order";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("queryAllDeptRemote", sql);
		}
		for(int i=0;i<myrs.getRows();i++)
		{
			parseDept(myrs.getData()[i][0],null,deptPOList);
		}
		return (DeptPO[])deptPOList.toArray(new DeptPO[0]);
	}
	/**
	 * 获得树上指定部门及其所有子部门
	 */
	public DeptPO[] queryAllDeptRemote(String did) throws Exception
	{
		List deptPOList=new LinkedList();
		// parseDept with a null list starts at the root of G_DNT, so the result is the given
		// department followed by all its descendants.
		parseDept(did,null,deptPOList);
		return (DeptPO[])deptPOList.toArray(new DeptPO[0]);
	}
	/**
	 * 获得单个部门的树：该部门及其所有子部门
	 */
	public DeptPO[] queryOneDeptRemote(String did) throws Exception
	{
		// Same result as queryAllDeptRemote(String).
		return queryAllDeptRemote(did);
	}
	/**
	 * 获得树上某个部门
	 * @param did 部门ID
	 * @param deptList 部门节点列表
	 * @param poList 部门对象列表
	 * @throws Exception
	 */
	private void parseDept(String did,List deptList,List poList) throws Exception
	{
		// A null list means "start at G_DNT's root". Unlike addAllDept it does not stop at a
		// match: every node with this id is added along with its subtree, and a matched node's own
		// subtree is not searched again for the id.
		if(deptList!=null)
		{
			//循环树上所有子节点，检查部门
			for(int i=0;i<deptList.size();i++)
			{
				DeptNodeTree dnt=(DeptNodeTree)deptList.get(i);
				if(dnt.getDpo().getD_id().equals(did))
				{
					poList.add(dnt.getDpo());
					if(dnt.getSon()!=null)
						addAllUnderDept(dnt.getSon(),poList);
				}
				else
				{
					if(dnt.getSon()!=null)
						parseDept(did,dnt.getSon(),poList);
				}
					
			}
		}
		else
			parseDept(did,TreeServlet.G_DNT.getSon(),poList);
	}
	/**
	 * 递归取得某节点所有子节点
	 * @param deptList 部门节点列表
	 * @param poList 部门对象列表
	 * @throws Exception
	 */
	private void addAllUnderDept(List deptList,List poList) throws Exception
	{
		// Pre-order walk: each node is added before its subtree, so parents precede children. For
		// example, root sons [A(B,C), D] give A, B, C, D. Null entries are skipped.
		if(deptList!=null)
		{
			DeptNodeTree dnt;
			for(int i=0;i<deptList.size();i++)
			{
				dnt=(DeptNodeTree)deptList.get(i);
				if(dnt != null)
				{
					poList.add(dnt.getDpo());
					if(dnt.getSon()!=null)
						addAllUnderDept(dnt.getSon(),poList);
				}
				
			}
		}
	}
	/**
	 * 根据用户id获得用户名
	 * @param userid 用户id
	 * @return 用户name
	 * @throws Exception 
	 */
	public String getUserNameRemote(String userid) throws Exception
	{
		
		// Single-name lookup; no row and null data are each reported through ExceptionTools.
		String sql=new StringBuffer(" select distinct U_name from UserInfo where U_id='")
			.append(escapeSql(userid)).append("'").toString();
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("getUserNameRemote", sql);
		}
		if(myrs.getRows()==0)
		{	
			ExceptionTools.throwSqlNoResultException("getUserNameRemote", sql);
		}
		if(myrs.getData()==null)
		{
			ExceptionTools.throwSqlSelectNullException("getUserNameRemote", sql);
		}
		return myrs.getData()[0][0];
	}
	/**
	 * 根据用户id数组获得用户名数组，如果不存在，则name为null
	 * @param userid 用户id数组
	 * @return 用户name数据
	 * @throws Exception 
	 */
	public String[] getUserNamesRemote(String[] userid) throws Exception {
		// Builds one IN list from the ids, reading userid[0] directly, so the array needs at least
		// one element. An error is raised only when none of the ids match.
		int userCount=userid.length;
		String sql=" select distinct U_id,U_name from UserInfo ";
		sql+=" where U_id in ('"+escapeSql(userid[0])+"'";
		for(int i=1;i<userid.length;i++)
		{
			sql+=",'"+escapeSql(userid[i])+"'";
		}
		sql+=")";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("getUserNamesRemote", sql);
		}
		if(myrs.getRows()==0)
		{	
			ExceptionTools.throwSqlNoResultException("getUserNamesRemote", sql);
		}
		if(myrs.getData()==null)
		{
			ExceptionTools.throwSqlSelectNullException("getUserNamesRemote", sql);
		}
		// Names are keyed by id and then read back in input order, so the output lines up with the
		// input and unknown ids get null. For example, ["u1","u9"] with only u1 found gives
		// [name1, null].
		HashMap hm=new HashMap();
		for(int i=0;i<myrs.getRows();i++)
		{
			hm.put(myrs.getData()[i][0],myrs.getData()[i][1]);
		}
		String[] userNames=new String[userCount];
		for(int i=0;i<userCount;i++)
		{
			userNames[i]=(String)hm.get(userid[i]);
		}
		hm.clear();
		return userNames;
	}
	
	/**
	 * 根据部门id获得部门名
	 * @param deptid 部门id
	 * @return 部门name
	 * @throws Exception 
	 */
	public String getDeptNameRemote(String deptid) throws Exception
	{
		String sql=new StringBuffer(" select distinct D_name from Dept where D_id='")
			.append(escapeSql(deptid)).append("'").toString();
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("getDeptNameRemote", sql);
		}
		if(myrs.getRows()==0)
		{
			ExceptionTools.throwSqlNoResultException("getDeptNameRemote", sql);
		}
		// An empty or null department name counts as an error, not a valid result.
		if(myrs.getData()[0][0]==null ||"".equals(myrs.getData()[0][0]))
		{
			ExceptionTools.throwSqlSelectNullException("getDeptNameRemote", sql);
		}
		return myrs.getData()[0][0];
	}
	/**
	 * 根据部门id数组获得部门名数组，如果不存在，则name为null
	 * @param deptid 部门id数组
	 * @return 部门namem数组
	 * @throws Exception 
	 */
	public String[] getDeptNamesRemote(String[] deptid) throws Exception {
		String sql=" select distinct D_id,D_name from Dept ";
		// Same IN-list and map approach as getUserNamesRemote, applied to departments.
		sql+=" where D_id in ('"+escapeSql(deptid[0])+"'";
		int deptCount=deptid.length;
		for(int i=1;i<deptid.length;i++)
		{
			sql+=",'"+escapeSql(deptid[i])+"'";
		}
		sql+=")";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("getDeptNamesRemote", sql);
		}
		if(myrs.getRows()==0)
		{	
			ExceptionTools.throwSqlNoResultException("getDeptNamesRemote", sql);
		}
		if(myrs.getData()==null)
		{
			ExceptionTools.throwSqlSelectNullException("getDeptNamesRemote", sql);
		}
		HashMap hm=new HashMap();
		for(int i=0;i<myrs.getRows();i++)
		{
			hm.put(myrs.getData()[i][0],myrs.getData()[i][1]);
		}
		String[] deptNames=new String[deptCount];
		for(int i=0;i<deptCount;i++)
		{
			deptNames[i]=(String)hm.get(deptid[i]);
		}
		hm.clear();
		return deptNames;
	}
	/**
	 * 获得用户相关的所有角色
	 * @param userid 用户id
	 * @return 角色列表
	 * @throws Exception 
	 */
	public RolePO[] queryUserAllRoleRemote(String userid) throws Exception
	{
		if(userid!=null)
			userid=userid.trim();
		// Roles come only from direct URAssign rows for the trimmed user id; no roles is reported
		// as no result.
		String sql=" select distinct R_id,R_name from UserInfo,Role,URAssign";
		sql+=" where UR_uid=U_id and UR_rid=R_id and U_id='"+escapeSql(userid)+"'";
		dbSQLResult rs=mydb.querySql(sql);
		if(rs==null)
			ExceptionTools.throwSqlOperateException("queryUserAllRoleRemote", sql);
		if(rs.getReturnCode() != 0)
			ExceptionTools.throwSqlReturnCodeException("queryUserAllRoleRemote", sql);
		int count=rs.getRows();
		if(count==0)
			ExceptionTools.throwSqlNoResultException("queryUserAllRoleRemote", sql);
		RolePO[] myRolePO=new RolePO[count];
		for(int i=0;i<count;i++)
		{
			myRolePO[i]=new RolePO();
			myRolePO[i].setR_id(rs.getData()[i][0]);
			myRolePO[i].setR_name(rs.getData()[i][1]);
		}
		return myRolePO;
	}
	/**
	 * 获得用户相关的所有权限
	 * @param userid 用户id
	 * @return 权限列表
	 * @throws Exception 
	 */
	public PermissionPO[] queryUserAllPermissionRemote(String userid) throws Exception
	{
		if(userid!=null)
			userid=userid.trim();
		// Joins through Object and Operation as well, so a permission appears only when its
		// triples match existing object and operation rows.
		String sql=" select distinct poo_pid,poo_pname ";
		sql+=" from UserInfo,Role,URAssign,p_op_ob,Object,Operation,RPAssign";
		sql+=" where UR_uid=U_id and UR_rid=R_id and UR_rid=RP_rid ";
		sql+=" and RP_pid=POO_pid and OB_id=POO_obid and OP_id=POO_opid";
		sql+=" and U_id='"+escapeSql(userid)+"'";
		dbSQLResult rs=mydb.querySql(sql);
		if(rs==null)
			ExceptionTools.throwSqlOperateException("queryUserAllPermissionRemote", sql);
		if(rs.getReturnCode() != 0)
			ExceptionTools.throwSqlReturnCodeException("queryUserAllPermissionRemote", sql);
		int count=rs.getRows();
		if(count==0)
			ExceptionTools.throwSqlNoResultException("queryUserAllPermissionRemote", sql);
		PermissionPO[] myPermissionPO=new PermissionPO[count];
		for(int i=0;i<count;i++)
		{
			myPermissionPO[i]=new PermissionPO();
			myPermissionPO[i].setP_id(rs.getData()[i][0]);
			myPermissionPO[i].setP_name(rs.getData()[i][1]);
		}
		return myPermissionPO;
	}
	/**
	 * 判断用户是否有操作某对象的权限
	 * @param sessionId 回话Id
	 * @param uId 用户Id
	 * @param opId 操作Id
	 * @param obId 对象Id
	 * @return 返回是否允许
	 * @throws Exception
	 */
	public Boolean checkUser(String sessionId,String uId,String opId,String obId) throws Exception
	{
		SALogin login=new SALogin();
		// Checking is left to SALogin.checkRemoteUser.
		return login.checkRemoteUser(sessionId, uId, opId, obId);
	}
	
	
	private static String escapeSql(String value)
	{
		// Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. O'Brien
		// becomes O''Brien. A null stays null and turns into the text null when concatenated.
		return value == null ? null : value.replace("'", "''");
	}

	protected String fmtString(String value,int len)
	{
		// Left-pads with zeros to len characters; values already len or longer come back
		// unchanged. For example, ("42", 10) gives "0000000042". value must be non-null.
		String ret="";
		for(int i=0;i<len-value.length();i++)
			ret+="0";
		ret+=value;
		return ret;
	}

	/**
	 * 判断用户是否有操作某对象的权限，一批操作，允许的操作记入会话内容
	 * @param sessionId 会话Id
	 * @param uId 用户Id
	 * @param opId 操作Id
	 * @param obId 对象Id
	 * @return 返回允许标志
	 * @throws Exception
	 */
	public Boolean[] checkUser1(String sessionId,String uId,String[] opId,String[] obId) throws Exception
	{
		// opId and obId are read at the same index, so obId must be at least as long as opId. A
		// null opId yields an empty result.
		int opIdCount=0;
		if(opId!=null)
			opIdCount=opId.length;
		Boolean flag[]=new Boolean[opIdCount];
		// The session must exist with an S_endstatus other than '0', '1' or '2'; otherwise the
		// call is reported as no result before any permission is checked.
		String sql=new StringBuffer("select S_endstatus from SessionInfo where S_id = '")
			.append(escapeSql(sessionId)).append("' and S_endstatus <> '0' and S_endstatus <> '1' and S_endstatus <> '2'").toString();
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getRows()<=0)
		{
			ExceptionTools.throwSqlNoResultException("checkUser1", sql);
		}
		// Loads every (operation, object) pair the user reaches through roles and permissions;
		// column 3 is the operation and column 4 the object.
		String sqlSelect=new StringBuffer("select UR_uid,UR_rid,RP_pid,POO_opid,POO_obid ")
			.append(" from URAssign,RPAssign,P_OP_OB where UR_rid = RP_rid and RP_pid = POO_pid and UR_uid = '")
			.append(escapeSql(uId)).append("'").toString();
		dbSQLResult rstemp=mydb.querySql(sqlSelect);
		if(rstemp.getRows()<=0)
		{
			ExceptionTools.throwSqlNoResultException("checkUser1", sqlSelect);
		}
		StringBuffer sqltemp=new StringBuffer();
		int x=0;
		String pk=null;
		try{
			// Gets a base key for SessionContent rows scoped by this session id. Each allowed
			// operation takes base plus x, zero-padded to 10 digits; with a base of 5, the first
			// two matches get "0000000005" and "0000000006".
			String pktemp=new CommonPKMaker().getPrimeryKey("SessionContent",
					new String[]{"SC_sid"}, 
					new String[]{sessionId}, 
					"SC_cid", 
					10);
			for(int i=0;i<opIdCount;i++)
			{
				for(int j=0;j<rstemp.getRows();j++)
				{
					// A request is TRUE on the first matching pair and queues an insert that logs
					// it into SessionContent. It becomes FALSE only after the last granted row is
					// checked without a match.
					if(opId[i].equals(rstemp.getData()[j][3]) && obId[i].equals(rstemp.getData()[j][4]))
					{
						flag[i]=Boolean.TRUE;
						pk=fmtString(String.valueOf(Integer.parseInt(pktemp)+x), 10);
						x++;
						String nowtime=new DateTools().getDate();
						sqltemp.append(new StringBuffer("insert into SessionContent(SC_sid,SC_cid,SC_uid,SC_opid,SC_obid,SC_optime)")
								.append("values('").append(escapeSql(sessionId)).append("','").append(pk)
								.append("','").append(escapeSql(uId))
								.append("','").append(escapeSql(opId[i]))
								.append("','").append(escapeSql(obId[i]))
								.append("','").append(nowtime).append("')").toString());
						// Statements are joined with ';' so the finally block can split them back
						// into an array for one batched execSql.
						sqltemp.append(";");
						break;
					}
					else
					{
						if(j==rstemp.getRows()-1)
							flag[i]=Boolean.FALSE;
					}
						
				}
			}	
        }
        catch(Exception e)
        {
        	ExceptionTools.throwOtherException("checkUser1", "方法内异常！");
        }
        finally
        {
        	// Runs even after an exception, so inserts queued before the failure are still
        	// executed. The trailing ';' is cut off first so split does not yield an empty
        	// statement.
        	if(sqltemp.indexOf(";")>=0)
			{
	        	sqltemp.delete(sqltemp.lastIndexOf(";"),sqltemp.length());
				String[] sqlstr=sqltemp.toString().split(";");
				mydb.execSql(sqlstr);
			}
        }
		return flag;
	}
	
	
	/**
	 * 退出系统，根据会话ID
	 * @param sid 回话Id
	 * @throws Exception 
	 */
	public void logoutSession(String sid) throws Exception
	{
		// Only the empty string is rejected here; the id is logged and then passed to
		// SALogin.logOut.
		if("".equals(sid))
			ExceptionTools.throwParamException("logoutSession", "SessionId值为空！");
		Logx.info("RemoteOfWebServices", "logoutSession", "远程调用logout方法"+" sid="+sid);
		SALogin login=new SALogin();
		login.logOut(sid);
	}
	
	/**
	 * 为用户建立会话
	 * @param uId 用户Id
	 * @return 会话Id
	 */
	public String createConversationRemote(String uId)
	{
		// Opens a session through SALogin and returns only its id.
		return new SALogin().saveSession(uId).getS_id();
	}
	/**
	 * 保存用户的会话
	 * @return 用户的会话
	 */
	public SessionInfoPO conversationSaveRemote(String userid, String roleid, String permissionid)
	{
		// The session is created from the user id alone.
		return new SALogin().saveSession(userid);
	}
	/**
	 * 结束会话
	 * @param sid 会话Id
	 */
	public Boolean conversationTerminateRemote(String sid)
	{
		// Returns TRUE whenever logOut returns normally.
		new SALogin().logOut(sid);
		return Boolean.TRUE;
	}
	/**
	 * 提供接口进行密码修改
	 * @param uid 用户Id
	 * @param pwd 加密后的用户密码
	 * @return 修改是否成功
	 * @throws Exception
	 */
	public Boolean setPwd(String uid,String pwd)throws Exception
	{
		// A database error or unknown user returns false before any update. The new value is
		// stored exactly as given, so the caller supplies the hashed form.
		String sql=new StringBuffer("select U_id from UserInfo where U_id = '").append(escapeSql(uid)).append("'").toString();
		dbSQLResult rs=mydb.querySql(sql);
		if(rs.getReturnCode()!=0)
			return false;
		if(rs.getRows()<1)
			return false;
		sql=new StringBuffer("update UserInfo set U_pwd = '").append(escapeSql(pwd)).append("' where U_id = '").append(escapeSql(uid)).append("'").toString();
		// The result reflects execSql's success flag for the single update.
		return mydb.execSql(sql);
	}
	/**
	 * 根据角色Id获得所有部门
	 * @param roleId 角色ID
	 * @return 部门列表
	 * @throws Exception 
	 */
	public DeptPO[] getDeptWithRole(String roleId) throws Exception
	{
		// Departments linked to the role through DeptRole, ordered by D_order; only id and name
		// are filled in.
		String sql=" select distinct D_id,D_name,D_order from Dept,DeptRole,Role ";
		sql+=" where R_id= DR_rid and DR_did=D_id and R_id='"+escapeSql(roleId)+"' order by D_order";
		dbSQLResult myrs=mydb.querySql(sql);
		if(myrs.getReturnCode()!=0)
		{
			ExceptionTools.throwSqlReturnCodeException("getDeptWithRole", sql);
		}
		int count=myrs.getRows();
		if(count == 0)
			ExceptionTools.throwSqlNoResultException("getDeptWithRole", sql);
		DeptPO[] myDeptPO= new DeptPO[count];
		for(int i=0;i<count;i++)
		{
			myDeptPO[i]=new DeptPO();
			myDeptPO[i].setD_id(myrs.getData()[i][0]);
			myDeptPO[i].setD_name(myrs.getData()[i][1]);
		}
		return myDeptPO;
	}
	
	/**
	 * 根据角色获得所有人员，与部门无关
	 * @param roleId 角色id
	 * @return 用户详细信息列表
	 * @throws Exception 
	 */
	public UserDetailPO[] getUserWithRole(String roleId) throws Exception
	{
		// Delegates to GetUserInfo.checkWithRole.
		return new GetUserInfo().checkWithRole(roleId);
	}
	/**
	 * 获得部门及子部门人员
	 * @param deptid 部门ID
	 * @param typeid 树ID
	 * @return 用户信息列表
	 * @throws Exception 
	 */
	public UserInfoPO[] getUserInfoWithDept(String deptid,String typeid) throws Exception
	{
		// Delegates to GetUserInfo's department and tree-type lookup.
		return new GetUserInfo().checkWithDept(deptid,typeid);
	}

	/**
	 * 根据角色id和部门id获得用户信息
	 * @param deptid 部门id
	 * @param roleid 角色id
	 * @return 用户详细信息
	 * @throws Exception 
	 */
	public UserDetailPO[] getUserInfoWithDept_Roles(String deptid, String roleid) throws Exception
	{
		// Delegates to GetUserInfo for users matching both department and role.
		return new GetUserInfo().checkWithDept_Roles(deptid, roleid);
	}
	/**
	 * 添加用户的时候用的方法SQL
	 * @param name 用户name
	 * @param sex  用户性别
	 * @param did  部门Id
	 * @param nickname 用户注册名称
	 * @return 添加是否成功
	 * @throws Exception 
	 */
	public Boolean add_user(String name,String sex,String did,String nickname) throws Exception
	{
		 // Generates a 6-character user key and a 20-character security log key, then sends three
		 // inserts as one execSql batch. They are the user row (fixed U_pwd "0" and U_said
		 // "000001"), the default department membership, and a log entry.
		 DateTools date=new DateTools();                                              //创建并得到当前系统时间,
		 CommonPKMaker myCommonPKMaker=new CommonPKMaker();										//主键生成
		 String deftime=date.getDate();
		 String u_id=myCommonPKMaker.getPrimeryKey("userinfo", "U_id", 6);
		 String sl_id=myCommonPKMaker.getPrimeryKey("securitylog", "sl_id", 20);
		 String[] sqlstr=new String[3];
		 sqlstr[0]=new StringBuffer("insert into userinfo(U_name,U_sex,U_did,U_pwd,U_nickname,U_said,U_id,U_deftime) ").
			append(" values('").append(escapeSql(name)).append("','").
			append(escapeSql(sex)).append("','").
			append(escapeSql(did)).append("','").
			append("0").append("','").
			append(escapeSql(nickname)).append("','").
			append("000001").append("','").
			append(u_id).append("','").
			append(deftime).append("')").toString();
		 sqlstr[1]=new StringBuffer("insert into UDbelong(UD_uid,UD_did,UD_isdefault,US_deftime) ").
			append(" values('").append(u_id).append("','").
			append(escapeSql(did)).append("', '").
			append("1").append("','").
			append(deftime).append("')").toString();
		 sqlstr[2]=new StringBuffer("insert into securitylog values('").
			append(sl_id).append("','").
			append("000001").append("','").
			append("用户添加").append("','").
			append("人力资源管理人员ip地址").append("','").
			append("用户信息保存成功！名称").append(escapeSql(name)).append("','").
			append(deftime).append("')").toString();
		 // Returns the success flag execSql reports for the whole three-statement batch.
		 return mydb.execSql(sqlstr);
	}
}
