/*
 * Builds the in-memory RBAC cache by reading the user, department, role, operation and object
 * tables and putting one entry per row into the static maps on TreeServlet. loadData is the single
 * public entry and calls one loader per table. The user and role loaders join in link tables
 * (URAssign, and P_OP_OB with RPAssign). Each link table is read once per DataLoader instance into
 * a field, and every row is then matched in memory rather than queried per user or role.
 */
package com.sx.support.rbac;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.api.RoleRelation;
import com.sx.support.rbac.applet.UserRole;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.OperationPO;
import com.sx.support.rbac.po.POpObPO;
import com.sx.support.rbac.po.RolePO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.support.rbac.servlet.TreeServlet;

import java.util.LinkedList;
import java.util.List;

public class DataLoader {
	/**
	 * All queries in this class go through this one DbCommon, obtained from DBFactory with fixed
	 * arguments.
	 */
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC",
			"SystemResMaintain", "1.1beta");

	// 获取所有用户与角色的关系
	private String[][] myAllRole = null;

	/**
	 * Returns rows of {R_id, UR_uid} for every user-role assignment. It returns null when the
	 * query fails and an empty array when it succeeds with no data, so callers can tell an error
	 * from an empty table.
	 */
	private String[][] getAllRole() {
		String sql = " select R_id,UR_uid from Role,URAssign where UR_rid = R_id ";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getReturnCode() != 0) {
			return null;
		}
		if (rs.getData() == null) {
			return new String[0][0];
		}
		return rs.getData();
	}

	// 获取所有角色与权限的关系
	private String[][] myRPAssign = null;

	/**
	 * Returns rows of {POO_pid, POO_opid, POO_obid, POO_deftime, POO_pname, RP_rid}, one for each
	 * permission granted to a role. It returns null on a query error and an empty array when there
	 * is no data.
	 */
	private String[][] getAllRPAssign() {
		String sql = "select POO_pid,POO_opid,POO_obid,POO_deftime,POO_pname,RP_rid ";
		sql = sql + "from P_OP_OB,RPAssign where POO_pid = RP_pid ";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getReturnCode() != 0) {
			return null;
		}
		if (rs.getData() == null) {
			return new String[0][0];
		}
		return rs.getData();
	}

	/**
	 * Each loader puts into its own TreeServlet map and none reads another's output, so the calls
	 * do not depend on their order. A loader that hits a query error returns early, and the
	 * loaders after it still run.
	 */
	public void loadData() {
		loadAllUser(); // 载入所有用户
		loadAllDept(); // 载入所有部门
		loadRoleRelation(); // 载入角色关系.
		loadAllOperation(); // 载入所有操作
		loadAllObject(); // 载入所有的对象
	}

	// 载入所有用户
	private void loadAllUser() {
		String sql = " select distinct U_id,U_name,U_sex,U_deftime,U_pwd,U_key,";
		sql = sql
				+ "U_caid,U_cardid,U_duty,U_host,U_ip,U_email,U_mp,U_mmask,U_nickname,";
		sql = sql
				+ "U_phone,U_address,U_zip,U_said,U_order,U_comment1 from UserInfo order by U_order";
		// Column indexes below follow the select list, so a change to that list must shift every
		// index to match.
		dbSQLResult myrs = this.mydb.querySql(sql);
		if (myrs.getReturnCode() != 0) {
			return;
		}
		int count = myrs.getRows();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			UserInfoPO upo = new UserInfoPO();
			upo.setU_id(myrs.getData()[i][0]);
			upo.setU_name(myrs.getData()[i][1]);
			upo.setU_sex(myrs.getData()[i][2]);
			upo.setU_deftime(myrs.getData()[i][3]);
			upo.setU_pwd(myrs.getData()[i][4]);
			upo.setU_key(myrs.getData()[i][5]);
			upo.setU_caid(myrs.getData()[i][6]);
			upo.setU_cardid(myrs.getData()[i][7]);
			upo.setU_duty(myrs.getData()[i][8]);
			upo.setU_host(myrs.getData()[i][9]);
			upo.setU_ip(myrs.getData()[i][10]);
			upo.setU_email(myrs.getData()[i][11]);
			upo.setU_mp(myrs.getData()[i][12]);
			upo.setU_mmask(myrs.getData()[i][13]);
			upo.setU_nickname(myrs.getData()[i][14]);
			upo.setU_phone(myrs.getData()[i][15]);
			upo.setU_address(myrs.getData()[i][16]);
			upo.setU_zip(myrs.getData()[i][17]);
			upo.setU_said(myrs.getData()[i][18]);
			upo.setU_order(myrs.getData()[i][19]);
			upo.setU_comment1(myrs.getData()[i][20]);

			// 装入当前用户的角色信息
			List roleList = new LinkedList();
			// 从缓冲区中取出当前用户的角色
			if (this.myAllRole == null) {
				// The role table is read on the first user only. While it stays null after a query
				// error, it is read again for each following user, and every such user gets an
				// empty role list.
				this.myAllRole = getAllRole();
			}
			for (int j = 0; this.myAllRole != null && j < this.myAllRole.length; j++) {
				// Column 1 is UR_uid and column 0 is R_id. For example, a cached row {"R1","U7"}
				// adds "R1" to the role list of the user whose U_id is "U7".
				if (this.myAllRole[j][1].equals(myrs.getData()[i][0])) {
					roleList.add(this.myAllRole[j][0]);
				}
			}

			// 最后生成用户的结构存入全局变量中
			UserRole ur = new UserRole();
			ur.setUser(upo);
			ur.setRoles(roleList);
			// The map is keyed by U_id, so a later row with the same id replaces the earlier
			// entry.
			TreeServlet.G_AllUsers.put(upo.getU_id(), ur);
		}
	}

	// 载入所有部门
	private void loadAllDept() {
		String sql = " select distinct D_id,D_name,D_desc,D_address,D_phone,D_deftime,";
		sql = sql
				+ "D_lrid,D_rpname,D_email,D_cpname,D_said,D_order,D_dlid from Dept ";
		dbSQLResult myrs = this.mydb.querySql(sql);
		if (myrs.getReturnCode() != 0) {
			return;
		}
		int count = myrs.getRows();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			DeptPO dp = new DeptPO();
			dp.setD_id(myrs.getData()[i][0]);
			dp.setD_name(myrs.getData()[i][1]);
			dp.setD_desc(myrs.getData()[i][2]);
			dp.setD_address(myrs.getData()[i][3]);
			dp.setD_phone(myrs.getData()[i][4]);
			dp.setD_deftime(myrs.getData()[i][5]);
			dp.setD_lrid(myrs.getData()[i][6]);
			dp.setD_rpname(myrs.getData()[i][7]);
			dp.setD_email(myrs.getData()[i][8]);
			dp.setD_cpname(myrs.getData()[i][9]);
			dp.setD_said(myrs.getData()[i][10]);
			dp.setD_order(myrs.getData()[i][11]);
			dp.setD_dlid(myrs.getData()[i][12]);
			// The map is keyed by D_id (column 0), and a repeated id keeps the last row.
			TreeServlet.G_AllDepts.put(myrs.getData()[i][0], dp);
		}
	}

	// 载入角色关系
	private void loadRoleRelation() {
		String sql = "select R_id,R_name,R_desc,R_deftime,R_defaultflag,R_number,R_order,R_said from Role";
		dbSQLResult rs = this.mydb.querySql(sql);
		// Unlike the user and department loaders, this loop does not check the return code. It
		// relies on getRows to bound the loop.
		for (int i = 0; i < rs.getRows(); i++) {
			RolePO rp = new RolePO();
			rp.setR_id(rs.getData()[i][0]);
			rp.setR_name(rs.getData()[i][1]);
			rp.setR_desc(rs.getData()[i][2]);
			rp.setR_deftime(rs.getData()[i][3]);
			rp.setR_defaultflag(rs.getData()[i][4]);
			rp.setR_number(rs.getData()[i][5]);
			rp.setR_order(rs.getData()[i][6]);
			rp.setR_said(rs.getData()[i][7]);

			// Each role gets a fresh list holding only the permissions whose RP_rid matches its
			// R_id.
			List permissionList = new LinkedList();
			if (this.myRPAssign == null) {
				this.myRPAssign = getAllRPAssign();
			}
			for (int j = 0; this.myRPAssign != null && j < this.myRPAssign.length; j++) {
				// Column 5 is RP_rid. For example, a cached row ending in "R2" becomes a POpObPO
				// in role R2's list, built from columns 0 to 4.
				if (this.myRPAssign[j][5].equals(rs.getData()[i][0])) {
					POpObPO poo = new POpObPO();
					poo.setPOO_pid(this.myRPAssign[j][0]);
					poo.setPOO_opid(this.myRPAssign[j][1]);
					poo.setPOO_obid(this.myRPAssign[j][2]);
					poo.setPOO_deftime(this.myRPAssign[j][3]);
					poo.setPOO_pname(this.myRPAssign[j][4]);
					permissionList.add(poo);
				}
			}

			RoleRelation rr = new RoleRelation();
			rr.setRole(rp);
			rr.setPooList(permissionList);
			// The map is keyed by R_id, and a later row with the same id replaces the earlier
			// relation.
			TreeServlet.G_AllRole.put(rr.getRole().getR_id(), rr);
		}
	}

	// 载入所有操作
	private void loadAllOperation() {
		String sql = "select OP_id,OP_name,OP_desc,OP_type,OP_deftime from Operation";
		dbSQLResult rs = this.mydb.querySql(sql);
		for (int i = 0; i < rs.getRows(); i++) {
			OperationPO opo = new OperationPO();
			opo.setOP_id(rs.getData()[i][0]);
			opo.setOP_name(rs.getData()[i][1]);
			opo.setOP_desc(rs.getData()[i][2]);
			opo.setOP_type(rs.getData()[i][3]);
			opo.setOP_deftime(rs.getData()[i][4]);
			// The map is keyed by OP_id, with the last row winning for a repeated id.
			TreeServlet.G_AllOperation.put(opo.getOP_id(), opo);
		}
	}

	// 载入所有的对象
	private void loadAllObject() {
		String sql = "select OB_id,OB_name,OB_deftime,OB_desc,OB_btid,OB_attri,OB_lid,OB_obid,OB_order from Object";
		dbSQLResult rs = this.mydb.querySql(sql);
		for (int i = 0; i < rs.getRows(); i++) {
			ObjectPO opo = new ObjectPO();
			opo.setOB_id(rs.getData()[i][0]);
			opo.setOB_name(rs.getData()[i][1]);
			opo.setOB_deftime(rs.getData()[i][2]);
			opo.setOB_desc(rs.getData()[i][3]);
			opo.setOB_btid(rs.getData()[i][4]);
			opo.setOB_attri(rs.getData()[i][5]);
			opo.setOB_lid(rs.getData()[i][6]);
			opo.setOB_obid(rs.getData()[i][7]);
			// The map is keyed by OB_id, with the last row winning for a repeated id.
			TreeServlet.G_AllObject.put(opo.getOB_id(), opo);
		}
	}
}
