/*
 * Runs read-only queries over users, departments, roles and their link tables through one shared
 * DbCommon handle. Each method builds its SQL by concatenating caller IDs, after doubling their
 * single quotes, into quoted literals. It then checks the result's return code and then its row
 * count, passing each failure to ExceptionTools with a label and the SQL text. Finally it copies
 * result columns into PO objects by position. Because mapping is by index, the select list and the
 * getData()[row][col] indices must change together.
 */
package com.sx.support.rbac.remote.operate;

import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.exception.ExceptionTools;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

public class GetUserInfo {
	/**
	 * Created once per GetUserInfo instance from the factory with these three arguments, and used
	 * by all four query methods.
	 */
	private DbCommon mydb=DBFactory.getDBCommonInstance("rbacdbmod","RemoteOfWebServices","1.1");

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubling quotes keeps the value inside its SQL literal: O'Neil becomes O''Neil. A null
		// input stays null, and string concatenation then writes the four letters null between the
		// quotes, so the query looks for that text.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Finds users whose default membership (ud_isdefault='1') is the superior or the subordinate
	 * unit of any drelation row with dd_did equal to deptid and drl_id equal to typeid. Distinct
	 * removes duplicates that arise when a user matches more than one relation row.
	 */
	public UserInfoPO[] checkWithDept(String deptid,String typeid) throws Exception {
		 
		     String sql = " select distinct U_id,U_name,U_sex,ud_did,U_deftime,U_pwd,";
		     sql = sql + " U_key,U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,";
		     sql = sql + " U_nickname,U_phone,U_address,U_zip,U_said,U_order,U_comment1 ";
		     sql = sql + " from UserInfo,drelation,udbelong ";
		     sql = sql + " where u_id=ud_uid and ud_isdefault='1' ";
		     sql = sql + " and (ud_did=drelation.dd_superdid or ud_did=drelation.dd_underlingdid) ";
		     sql = sql + " and drelation.dd_did='"+ escapeSql(deptid) + "'";
		     sql = sql + " and drelation.drl_id='"+ escapeSql(typeid) + "'";
		        
		        dbSQLResult myrs = mydb.querySql(sql);
		        // A non-zero return code is treated as a failed query and handed off before any
		        // row is read.
		        if (myrs.getReturnCode() != 0) {
		            ExceptionTools.throwSqlReturnCodeException("getUserInfoWithDept", sql);
		        }
		        // No matching users is reported through throwSqlNoResultException rather than as
		        // an empty array. The <= 0 test also covers a negative row count.
		        if (myrs.getRows() <= 0) {
		            ExceptionTools.throwSqlNoResultException("getUserInfoWithDept", sql);
		        }

		        // The array is sized from the row count, one UserInfoPO per row. Columns 0 to 21
		        // follow the 22-column select list in order, so column 3 (ud_did) goes into U_did
		        // and column 5 into U_pwd.
		        UserInfoPO[] userinfoArray = new UserInfoPO[myrs.getRows()];
		        for (int i = 0; i < myrs.getRows(); ++i) {
		        	userinfoArray[i] = new UserInfoPO();
		        	userinfoArray[i].setU_id(myrs.getData()[i][0]);
		        	userinfoArray[i].setU_name(myrs.getData()[i][1]);
		        	userinfoArray[i].setU_sex(myrs.getData()[i][2]);
		        	userinfoArray[i].setU_did(myrs.getData()[i][3]);
		        	userinfoArray[i].setU_deftime(myrs.getData()[i][4]);
		        	userinfoArray[i].setU_pwd(myrs.getData()[i][5]);
		        	userinfoArray[i].setU_key(myrs.getData()[i][6]);
		        	userinfoArray[i].setU_caid(myrs.getData()[i][7]);
		        	userinfoArray[i].setU_cardid(myrs.getData()[i][8]);
		        	userinfoArray[i].setU_duty(myrs.getData()[i][9]);
		        	userinfoArray[i].setU_host(myrs.getData()[i][10]);
		        	userinfoArray[i].setU_ip(myrs.getData()[i][11]);
		        	userinfoArray[i].setU_email(myrs.getData()[i][12]);
		        	userinfoArray[i].setU_mp(myrs.getData()[i][13]);
		        	userinfoArray[i].setU_mmask(myrs.getData()[i][14]);
		        	userinfoArray[i].setU_nickname(myrs.getData()[i][15]);
		        	userinfoArray[i].setU_phone(myrs.getData()[i][16]);
		        	userinfoArray[i].setU_address(myrs.getData()[i][17]);
		        	userinfoArray[i].setU_zip(myrs.getData()[i][18]);
		        	userinfoArray[i].setU_said(myrs.getData()[i][19]);
		        	userinfoArray[i].setU_order(myrs.getData()[i][20]);
		        	userinfoArray[i].setU_comment1(myrs.getData()[i][21]);
		        }

		        return userinfoArray;
		    }
	/**
	 * 根据角色ID查询用户的信息
	 * 
	 * @param roleId 角色ID
	 * @return	返回用户信息的数组
	 * @throws Exception 异常信息
	 */
	public UserDetailPO[] checkWithRole(String roleId) throws Exception {
		        
		        // Joins users to a role through URAssign. Distinct keeps one row per user even
		        // when the user is assigned the role more than once.
		        String sql = " select distinct U_id,U_name,U_order from UserInfo,Role,URAssign ";
		        sql = sql + " where R_id= UR_rid and UR_uid=U_id and R_id='" + escapeSql(roleId) + "'";
		        
		        dbSQLResult myrs = mydb.querySql(sql);
		        if (myrs.getReturnCode() != 0) {
		            ExceptionTools.throwSqlReturnCodeException("getUserWithRole", sql);
		        }

		        int count = myrs.getRows();
		        // Only a count of exactly zero is routed to the no-result exception here.
		        if(count == 0 ){
		        	 ExceptionTools.throwSqlNoResultException("getUserWithRole", sql);
		        }
		        
		        UserDetailPO[] myUserDetailPO = new UserDetailPO[count];
		        for (int i = 0; i < count; ++i) {
		        	myUserDetailPO[i] = new UserDetailPO();
		        	// Only columns 0 and 1, the id and the name, are copied into each detail
		        	// object.
		        	myUserDetailPO[i].setUserId(myrs.getData()[i][0]);
		        	myUserDetailPO[i].setUserName(myrs.getData()[i][1]);
		        }

		        return myUserDetailPO;
	}
	/**
	 * 根据部门ID查询用户的信息
	 * 
	 * @param deptid 部门ID
	 * @return	返回用户信息
	 * @throws Exception 异常信息
	 */
	public UserDetailPO checkWithDept(String deptid) throws Exception {
		        
		        // Selects 35 columns: indices 0 to 21 are user columns and 22 to 34 are department
		        // columns, joined through the user's default membership in deptid.
		        String sql = " select distinct U_id,U_name,U_sex,D_id,U_deftime,U_pwd,";
		        sql = sql + " U_key,U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,";
		        sql = sql + " U_nickname,U_phone,U_address,U_zip,U_said,U_order,U_comment1,";
		        sql = sql + " D_name,D_desc,D_address,D_phone,D_deftime,D_lrid,D_rpname,";
		        sql = sql + " D_email,D_cpname,D_said,D_order,D_dlid,D_comment1 from UserInfo,Dept,UDbelong ";
		        sql = sql + " where U_id=UD_uid and UD_did=D_id and UD_isdefault='1' and D_id='" + escapeSql(deptid) + "'";
		        
		        dbSQLResult myrs = mydb.querySql(sql);
		        if (myrs.getReturnCode() != 0) {
		        	// The failure is logged with the full SQL text before being handed to
		        	// ExceptionTools.
		        	Logx.warning("RemoteOfWebServices", "getUserWithDeptid", "数据库查询失败"+sql);
		            ExceptionTools.throwSqlReturnCodeException("getUserWithDeptid", sql);
		        }
		        if( myrs.getRows() <= 0){
		        	  ExceptionTools.throwSqlNoResultException("getUserWithDeptid", sql);
		        }
		        // Only row 0 is mapped. When several users share the department, which one is
		        // returned depends on the row order the database produces.
		        UserDetailPO myUserDetailPO = new UserDetailPO();
			       
		        myUserDetailPO.setUserId(myrs.getData()[0][0]);
		        myUserDetailPO.setUserName(myrs.getData()[0][1]);
		        myUserDetailPO.setUserSex(myrs.getData()[0][2]);
		        myUserDetailPO.setUserDId(myrs.getData()[0][3]);
		        myUserDetailPO.setUserDeftime(myrs.getData()[0][4]);
		        // The mapping jumps from index 4 to index 6, so column 5 (U_pwd) is fetched but
		        // not copied into the result.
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
		        // From here on, indices 22 to 34 map the department columns D_name through
		        // D_comment1 in select-list order.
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

		        return myUserDetailPO;
	}

	/**
	 * 查询 部门ID 和角色ID 的所有用户信息及部门信息
	 * 
	 * @param deptid 部门ID
	 * @param roleid 角色ID
	 * @return 返回UserDetailPO的数组
	 * @throws Exception 异常信息
	 */
	public UserDetailPO[] checkWithDept_Roles(String deptid, String roleid) throws Exception {
		        
		        // Combines the department join and the role join. A user appears only if their
		        // default department is deptid and they are assigned roleid. The result has the
		        // same 35-column layout as checkWithDept(String).
		        String sql = " select distinct U_id,U_name,U_sex,D_id,U_deftime,U_pwd,";
		        sql = sql + " U_key,U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,";
		        sql = sql + " U_nickname,U_phone,U_address,U_zip,U_said,U_order,U_comment1,";
		        sql = sql + " D_name,D_desc,D_address,D_phone,D_deftime,D_lrid,D_rpname,";
		        sql = sql + " D_email,D_cpname,D_said,D_order,D_dlid,D_comment1 ";
		        sql = sql + " FROM UserInfo,Dept,UDbelong,role,URAssign ";
		        sql = sql + " where U_id=UD_uid and UD_did=D_id and UD_isdefault='1' and D_id='" + escapeSql(deptid) + "'";
		        sql = sql + " and  R_id= UR_rid and UR_uid=U_id and R_id='" + escapeSql(roleid) + "'";
		        
		        dbSQLResult myrs = mydb.querySql(sql);
		        if (myrs.getReturnCode() != 0) {
		        	// The warning is logged under the same label as checkWithDept(String), while
		        	// the exception uses its own label.
		        	Logx.warning("RemoteOfWebServices", "getUserWithDeptid", "数据库查询失败"+sql);
		            ExceptionTools.throwSqlReturnCodeException("getUserInfoWithDept_Roles", sql);
		        }
		        
		        if (myrs.getRows() <= 0) {
		            ExceptionTools.throwSqlNoResultException("getUserInfoWithDept_Roles", sql);
		        }
		        UserDetailPO[] myUserDetailPO = new UserDetailPO[myrs.getRows()];
		        // Applies the single-department column mapping to every row, including skipping
		        // index 5, so each element is one user paired with the department row.
		        for(int i=0; i<myrs.getRows(); ++i){
		        	
			       myUserDetailPO[i]=new UserDetailPO();
			       myUserDetailPO[i].setUserId(myrs.getData()[i][0]);
			       myUserDetailPO[i].setUserName(myrs.getData()[i][1]);
			       myUserDetailPO[i].setUserSex(myrs.getData()[i][2]);
			       myUserDetailPO[i].setUserDId(myrs.getData()[i][3]);
			       myUserDetailPO[i].setUserDeftime(myrs.getData()[i][4]);
			       myUserDetailPO[i].setUserKey(myrs.getData()[i][6]);
			       myUserDetailPO[i].setUserCaid(myrs.getData()[i][7]);
			       myUserDetailPO[i].setUserCardid(myrs.getData()[i][8]);
			       myUserDetailPO[i].setUserDuty(myrs.getData()[i][9]);
			       myUserDetailPO[i].setUserHost(myrs.getData()[i][10]);
			       myUserDetailPO[i].setUserIp(myrs.getData()[i][11]);
			       myUserDetailPO[i].setUserEmail(myrs.getData()[i][12]);
			       myUserDetailPO[i].setUserMp(myrs.getData()[i][13]);
			       myUserDetailPO[i].setUserMmask(myrs.getData()[i][14]);
			       myUserDetailPO[i].setUserNickname(myrs.getData()[i][15]);
			       myUserDetailPO[i].setUserPhone(myrs.getData()[i][16]);
			       myUserDetailPO[i].setUserAddress(myrs.getData()[i][17]);
			       myUserDetailPO[i].setUserZip(myrs.getData()[i][18]);
			       myUserDetailPO[i].setUserSaid(myrs.getData()[i][19]);
			       myUserDetailPO[i].setUserOrder(myrs.getData()[i][20]);
			       myUserDetailPO[i].setUserComment(myrs.getData()[i][21]);
			       myUserDetailPO[i].setUserDName(myrs.getData()[i][22]);
			       myUserDetailPO[i].setUserDDesc(myrs.getData()[i][23]);
			       myUserDetailPO[i].setUserDAddress(myrs.getData()[i][24]);
			       myUserDetailPO[i].setUserDPhone(myrs.getData()[i][25]);
			       myUserDetailPO[i].setUserDDeftime(myrs.getData()[i][26]);
			       myUserDetailPO[i].setUserDLrid(myrs.getData()[i][27]);
			       myUserDetailPO[i].setUserDRpname(myrs.getData()[i][28]);
			       myUserDetailPO[i].setUserDEemail(myrs.getData()[i][29]);
			       myUserDetailPO[i].setUserDCpname(myrs.getData()[i][30]);
			       myUserDetailPO[i].setUserDSaid(myrs.getData()[i][31]);
			       myUserDetailPO[i].setUserDOrder(myrs.getData()[i][32]);
			       myUserDetailPO[i].setUserDLid(myrs.getData()[i][33]);
			       myUserDetailPO[i].setUserDComment(myrs.getData()[i][34]);
		        }

		        return myUserDetailPO;
	  }
}
