/*
 * Serves GET requests that create department relation trees and edit links inside one, keeping the
 * DeptRelation and Drelation tables in step with the tree list and tree cache held in static
 * fields of TreeServlet. With no drlid a tree is created. With drlid, type=refresh rebuilds the
 * cached tree, type=delete renames the tree and clears its links, and any request that does not
 * return earlier goes on to add or update one link. Replies are serialized Strings on one
 * ObjectOutputStream.
 */
package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.support.dba.DBERRCODE;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.applet.DeptNodeTree;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.log.LogMaintain;
import com.sx.support.rbac.pk.CommonPKMaker;
import com.sx.support.rbac.po.SecurityLogPO;
import com.sx.support.rbac.tree.DeptTree;
import com.sx.utility.DateTools;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeptTreeServlet extends HttpServlet implements DBERRCODE {
	private static final long serialVersionUID = 0l;

	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC","DeptTreeServlet","1.1beta");

	public DeptTreeServlet() {
		
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		long beginTime = System.currentTimeMillis();
		// Must run before the first getParameter call, or it no longer affects how parameters are
		// decoded.
		req.setCharacterEncoding("GBK");
		String drlid = req.getParameter("drlid");
		String sql = "";
		String[] params = new String[0];
		OutputStream out = res.getOutputStream();
		// Constructing the stream sends its header at once, so even branches that write no object
		// send that header.
		ObjectOutputStream objStream = new ObjectOutputStream(out);
		if (drlid == null) { //新建树
			String drl_name = req.getParameter("drlName");
			DateTools dt = new DateTools();
			String nowTime = dt.getDate("yyyyMMddHHmmss");
			try {
				drlid = new CommonPKMaker().getPrimeryKey("DeptRelation",
						"DRL_id", 2);
				sql = "insert into DeptRelation(DRL_id,DRL_name,DRL_deftime) values(?,?,?)";
				if (!mydb.execSql(sql, new String[] { drlid, drl_name, nowTime })) {
					objStream.writeObject("false");
					return;
				}
				// The tree enters memory only after its insert succeeded: id and name go into the
				// list, and a root node with department id "0" goes into the cache under the new
				// id.
				String dr[] = { drlid, drl_name };
				TreeServlet.G_ListDeptTreeId.add(dr);
				DeptNodeTree dtroot = new DeptNodeTree();
				dtroot.newDPO();
				dtroot.getDpo().setD_id("0");
				TreeServlet.G_DT.put(drlid, dtroot);
				// On success the client reads two objects, the new id and then "true"; a failure
				// before this sends only "false".
				objStream.writeObject(drlid);
			} catch (Exception e) {
				e.printStackTrace();
				objStream.writeObject("false");
				return;
			}
			objStream.writeObject("true");
			String msg = req.getParameter("msg");
			String ip = req.getParameter("ip");
			String op = req.getParameter("op");
			String said = req.getParameter("said");
			SecurityLogPO mySecurityLogPO = new SecurityLogPO();
			mySecurityLogPO.setSlSaid(said);
			// String.valueOf turns a missing msg into the text "null" in the audit entry.
			mySecurityLogPO.setSlContent(new StringBuffer(String.valueOf(msg)).append("名称：")
					.append(drl_name).toString());
			mySecurityLogPO.setSlIp(ip);
			mySecurityLogPO.setSlOp(op);
			LogMaintain myLogMaintain = new LogMaintain();
			myLogMaintain.recordLogContent(mySecurityLogPO);
			return;
		} else {
			String type = req.getParameter("type");
			if (type != null && type.equals("refresh")) {
				String drlname = req.getParameter("drlname");
				// Renames each matching list entry, then replaces the cached tree with one rebuilt
				// by DeptTree; this branch writes no result object.
				for (int i = 0; i < TreeServlet.G_ListDeptTreeId.size(); i++) {
					if (((String[]) TreeServlet.G_ListDeptTreeId.get(i))[0].equals(drlid))
						TreeServlet.G_ListDeptTreeId.set(i, new String[] { drlid, drlname });
				}
				TreeServlet.G_DT.remove(drlid);
				DeptTree dt = new DeptTree();
				TreeServlet.G_DT.put(drlid, dt.getCustomTree(null, drlid, null));
				return;
			} else if (type != null && type.equals("delete")) {
				String drlname = req.getParameter("drlname");
				// This branch does not return, so after logging it falls through into the link
				// handling below.
				sql = "update DeptRelation set DRL_name = ? where DRL_id = ?";
				mydb.execSql(sql, new String[] { drlname, drlid });
				sql = "delete from Drelation where DRL_id = ?";
				mydb.execSql(sql, new String[] { drlid });
				String msg = req.getParameter("msg");
				String ip = req.getParameter("ip");
				String op = req.getParameter("op");
				String said = req.getParameter("said");
				SecurityLogPO mySecurityLogPO = new SecurityLogPO();
				mySecurityLogPO.setSlSaid(said);
				mySecurityLogPO.setSlContent(new StringBuffer(String.valueOf(msg)).append("名称：")					
						.append(drlname).toString());
				mySecurityLogPO.setSlIp(ip);
				mySecurityLogPO.setSlOp(op);
				LogMaintain myLogMaintain = new LogMaintain();
				myLogMaintain.recordLogContent(mySecurityLogPO);
			}
			String did = req.getParameter("deptid");
			String pid = req.getParameter("superid");
			String sid = req.getParameter("sonid");
			// Without sonid the department is attached under superid with underling '0', the row
			// that marks it as having no child.
			if (sid == null) {
				sql = "insert into Drelation(DRL_id,DD_did,DD_superdid,DD_underlingdid) values (?,?,?,'0')";
				params = new String[] { drlid, did, pid };
			} else {
				sql = "select DD_underlingdid from Drelation where DD_did = ? and DD_underlingdid = '0' and DRL_id = ?";
				dbSQLResult rs = mydb.querySql(sql, new String[] { did, drlid });
				// A non-zero return code sends "false" before anything is written.
				if (rs.getReturnCode() != 0) {
					objStream.writeObject("false");
					return;
				}
				boolean bUpdate = true;
				if (rs.getRows() <= 0) {
					//没有下级为'0'的记录,需新增一条关系记录
					bUpdate = false;
				}
				// For did "0" sql is emptied, nothing is executed, and "true" is still sent.
				// Otherwise the '0' row is overwritten with sid, or, if there is none, a new row
				// is inserted whose superior is copied from tree '00', defaulting to "0".
				if (!did.equals("0")) {
					if (bUpdate) {
						sql = "update Drelation set DD_underlingdid = ? where DD_did = ? and DD_underlingdid = '0' and DRL_id = ?";
						params = new String[] { sid, did, drlid };
					} else { //该部门已有下级部门,插入新的下级关系
						sql = "select DD_superdid from Drelation where DD_did = ? and DRL_id = '00'";
						rs = mydb.querySql(sql, new String[] { did });
						String superId = "0";
						if (rs.getRows() > 0)
							superId = rs.getData()[0][0];
						sql = "insert into Drelation(DRL_id,DD_did,DD_superdid,DD_underlingdid) values (?,?,?,?)";
						params = new String[] { drlid, did, superId, sid };
					}

				} else
					sql = "";
			}
			if (!sql.equals("")) {
				if (!mydb.execSql(sql, params)) {
					objStream.writeObject("false");
					return;
				}
			}
		}
		objStream.writeObject("true");
	}
}
