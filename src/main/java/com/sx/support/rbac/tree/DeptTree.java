/*
 * Builds a DeptNodeTree for one unit relation. getCustomTree runs three queries: relation rows
 * grouped by parent unit id, role ids grouped by user, and user rows grouped by unit. addSons then
 * walks the groups recursively from the root id "0", giving each unit node its users (with their
 * role lists) and then its child units. Child units are ordered by D_order when order is non-null
 * and by D_id otherwise, and users by U_order.
 */
package com.sx.support.rbac.tree;

import com.sx.db.DbCommon;
import com.sx.support.rbac.applet.DeptNodeTree;
import com.sx.support.rbac.applet.UserRole;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.UserInfoPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按单位关系(Drelation)构造单位树
 */
public class DeptTree {
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "DeptTree", "1.1beta");

	public DeptNodeTree getCustomTree(String saId, String drlid, String order) {
		DeptNodeTree root = new DeptNodeTree();
		// The root carries a DeptPO with id "0", the DD_superdid that top-level units have, so
		// addSons can start from it.
		root.newDPO();
		root.getDpo().setD_id("0");

		String sql = "select DD_did,DD_superdid,D_name,D_desc,D_address,D_phone,D_deftime,"
				+ "D_lrid,D_rpname,D_email,D_cpname,D_said,D_order,D_dlid from Drelation,Dept "
				+ "where DD_did = D_id and DRL_id = ?";
		// Any non-null order value selects D_order; it is not inserted into the SQL.
		sql += order != null ? " order by D_order" : " order by D_id";
		Map sons = new HashMap();
		Set pairs = new HashSet();
		String[][] data = query(sql, new String[] { drlid });
		for (int i = 0; i < data.length; i++) {
			// The key is parent plus tab plus child, so duplicate rows for the same pair are kept
			// once, while a unit under two parents is still listed under each.
			if (pairs.add(data[i][1] + "\t" + data[i][0])) {
				group(sons, data[i][1], data[i]);
			}
		}

		Map roles = new HashMap();
		// All role assignments are read once, instead of once per user.
		data = query("select UR_uid,UR_rid from URAssign", new String[0]);
		for (int i = 0; i < data.length; i++) {
			group(roles, data[i][0], data[i][1]);
		}

		Map users = new HashMap();
		// A user who belongs to several units is grouped under each of them, so the user appears
		// in every one of those unit nodes.
		data = query("select distinct UD_did,U_id,U_name,U_sex,U_duty,U_email,U_phone,U_nickname,U_order "
				+ "from UDbelong,UserInfo where UD_uid = U_id order by U_order", new String[0]);
		for (int i = 0; i < data.length; i++) {
			group(users, data[i][0], data[i]);
		}

		// Recursion starts from "0", the parent id of the top-level units.
		addSons(root, "0", drlid, sons, users, roles);
		return root;
	}

	private void addSons(DeptNodeTree node, String did, String drlid, Map sons,
			Map users, Map roles) {
		// A unit that has no entry in sons is a leaf.
		List list = (List) sons.get(did);
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			String[] row = (String[]) list.get(i);
			DeptNodeTree son = new DeptNodeTree();
			// Each DeptPO records the relation id of the tree it was built for.
			son.setDpo(toDept(row, drlid));
			List userRows = (List) users.get(row[0]);
			for (int j = 0; userRows != null && j < userRows.size(); j++) {
				son.getUsers().add(toUserRole((String[]) userRows.get(j), roles));
			}
			// A unit's users are added before its child units, so they come first in the node.
			addSons(son, row[0], drlid, sons, users, roles);
			node.getSon().add(son);
		}
	}

	private DeptPO toDept(String[] row, String drlid) {
		DeptPO dp = new DeptPO();
		dp.setD_id(row[0]);
		dp.setDD_Superdid(row[1]);
		dp.setD_name(row[2]);
		dp.setD_desc(row[3]);
		dp.setD_address(row[4]);
		dp.setD_phone(row[5]);
		dp.setD_deftime(row[6]);
		dp.setD_lrid(row[7]);
		dp.setD_rpname(row[8]);
		dp.setD_email(row[9]);
		dp.setD_cpname(row[10]);
		dp.setD_said(row[11]);
		dp.setD_order(row[12]);
		dp.setD_dlid(row[13]);
		dp.setD_drlid(drlid);
		return dp;
	}

	private UserRole toUserRole(String[] row, Map roles) {
		UserInfoPO upo = new UserInfoPO();
		upo.setU_id(row[1]);
		upo.setU_name(row[2]);
		upo.setU_sex(row[3]);
		upo.setU_duty(row[4]);
		upo.setU_email(row[5]);
		upo.setU_phone(row[6]);
		upo.setU_nickname(row[7]);
		upo.setU_order(row[8]);
		List rids = (List) roles.get(row[1]);
		UserRole ur = new UserRole();
		ur.setUser(upo);
		// Each user gets a new list copied from the grouped role ids, so removing a role from one
		// cached UserRole leaves the others unchanged.
		ur.setRoles(rids == null ? new ArrayList() : new ArrayList(rids));
		return ur;
	}

	/**
	 * Appends value to the list under key, creating that list on first use.
	 */
	private static void group(Map map, String key, Object value) {
		List list = (List) map.get(key);
		if (list == null) {
			list = new ArrayList();
			map.put(key, list);
		}
		list.add(value);
	}

	private String[][] query(String sql, String[] params) {
		return mydb.querySql(sql, params).getData();
	}
}
