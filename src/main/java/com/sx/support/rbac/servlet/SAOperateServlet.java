/*
 * Answers a GET by picking one of four fixed queries from the item parameter, running it with said
 * as the only bound value, and writing the first column of every row as a serialized ArrayList. An
 * unknown or missing item gives an empty list.
 */
package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.support.rbac.common.DBFactory;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 一个安全管理员(said)所管理的单位、用户、角色或管理员的id列表(item=sadept|sauser|sarole|sasa)
 */
public class SAOperateServlet extends HttpServlet {
	private static final long serialVersionUID = 0l;

	/**
	 * One DbCommon is built when the servlet is created and is then shared by every request it
	 * serves.
	 */
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "SAOperateServlet", "1.1beta");

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		String item = req.getParameter("item");
		String sql = null;
		// Each branch fixes both the table and the filter column, so the item value never reaches
		// the SQL text.
		if ("sadept".equals(item)) {
			sql = "select D_id from Dept where D_said = ? order by D_id";
		} else if ("sauser".equals(item)) {
			sql = "select U_id from UserInfo where U_said = ? order by U_id";
		} else if ("sarole".equals(item)) {
			sql = "select R_id from Role where R_said = ? order by R_id";
		} else if ("sasa".equals(item)) {
			sql = "select SA_id from SecurityAdmin where SA_opsaid = ? order by SA_id";
		}
		List ret = new ArrayList();
		if (sql != null) {
			// said is bound as a parameter; a missing said is passed as null.
			String[][] data = mydb.querySql(sql, new String[] { req.getParameter("said") }).getData();
			for (int i = 0; i < data.length; i++) {
				// Only the first column of each row is kept.
				ret.add(data[i][0]);
			}
		}
		// A Java-serialized ArrayList of Strings, so the client must read it with
		// ObjectInputStream.
		ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream());
		out.writeObject(ret);
		out.flush();
	}
}
