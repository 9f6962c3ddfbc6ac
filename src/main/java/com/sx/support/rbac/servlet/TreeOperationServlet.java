/*
 * Handles the console's delete requests, choosing the branch by itemType. Most branches first call
 * exists() to look for rows that still depend on the item and answer with an RbacMessage if any
 * are found. Otherwise delete() runs a list of statements bound to the item's id. When delete()
 * returns null, the branch updates TreeServlet's static caches and, where units, users or roles
 * change, rebuilds the unit trees from the database. Each request answers with exactly one
 * Java-serialized object: null on success, an RbacMessage on refusal or failure, or the String
 * "true"/"false" for isvalidatedoperation.
 */
package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.support.rbac.applet.RbacMessage;
import com.sx.support.rbac.applet.UserRole;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.log.LogMaintain;
import com.sx.support.rbac.po.POpObPO;
import com.sx.support.rbac.po.RolePermission;
import com.sx.support.rbac.po.SecurityLogPO;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 控制台的删除操作(itemType=dept|user|sa|objtype|obj|operation|dtdelete|role)：
 * 删除成功应答null，未删除应答带原因的RbacMessage；itemType=isvalidatedoperation应答操作可否删除("true"/"false")
 */
public class TreeOperationServlet extends HttpServlet {
	private static final long serialVersionUID = 0l;

	/**
	 * One DbCommon is held per servlet instance and shared by every request it serves.
	 */
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "TreeOperationServlet", "1.1beta");

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// A missing or unmatched itemType skips every branch, so ret stays null, which is also the
		// success answer.
		String type = req.getParameter("itemType");
		Object ret = null;
		if ("isvalidatedoperation".equals(type)) {
			// An operation counts as deletable only when no P_OP_OB row refers to it, so "true" is
			// the negation of exists(); the same query guards the operation branch below.
			ret = String.valueOf(!exists("select POO_pid from P_OP_OB where POO_opid = ?", req.getParameter("opid")));
		} else if ("dept".equals(type)) {
			String did = req.getParameter("did");
			// Both checks must find no rows: child units in Drelation and users in UDbelong each
			// block the delete.
			if (exists("select DD_did from Drelation where DD_superdid = ?", did)
					|| exists("select UD_uid from UDbelong where UD_did = ?", did)) {
				ret = message("单位下还有下级单位或用户，不能删除！");
			} else {
				// The Dept row goes first and its relation, role and resource-type links follow;
				// delete() stops at the first statement that fails.
				ret = delete(req, "单位删除", req.getParameter("deptname"), did, new String[] { "delete from Dept where D_id = ?",
						"delete from Drelation where DD_did = ?", "delete from DeptRole where DR_did = ?",
						"delete from DeptObjectBType where DOBT_did = ?" });
				// The caches are touched only when all statements succeeded, so a refused or
				// failed delete leaves them unchanged.
				if (ret == null) {
					TreeServlet.G_AllDepts.remove(did);
					// The unit trees are rebuilt from the database by DeptTree, so the deleted
					// unit drops out of G_DT, G_ODT and G_DNT only after this call.
					TreeServlet.loadDeptTrees();
				}
			}
		} else if ("user".equals(type)) {
			String uid = req.getParameter("userid");
			// A user who is linked to a SecurityAdmin row is refused, so the admin entry has to be
			// deleted first.
			if (exists("select SA_id from SecurityAdmin where SA_uid = ?", uid)) {
				ret = message("该用户是安全管理员，不能删除！");
			} else {
				ret = delete(req, "用户删除", req.getParameter("username"), uid, new String[] { "delete from UserInfo where U_id = ?",
						"delete from UDbelong where UD_uid = ?", "delete from URAssign where UR_uid = ?" });
				if (ret == null) {
					TreeServlet.G_AllUsers.remove(uid);
					TreeServlet.loadDeptTrees();
				}
			}
		} else if ("sa".equals(type)) {
			String said = req.getParameter("said");
			// The id "000001" is refused before any query runs; the console test expects this
			// refusal for the Administrator node.
			if ("000001".equals(said)) {
				ret = message("系统管理员不能删除！");
			} else {
				// No cache is updated here, because TreeServlet reads the admin list from
				// SecurityAdmin on every item=sa request.
				ret = delete(req, "管理员删除", req.getParameter("saname"), said, new String[] { "delete from SecurityAdmin where SA_id = ?" });
			}
		} else if ("objtype".equals(type)) {
			String btid = req.getParameter("objid");
			// A resource type is refused while any Object row has it as OB_btid.
			if (exists("select OB_id from Object where OB_btid = ?", btid)) {
				ret = message("资源类别下还有资源，不能删除！");
			} else {
				ret = delete(req, "资源类别删除", req.getParameter("restypename"), btid, new String[] {
						"delete from ObjectBType where OBT_id = ?", "delete from DeptObjectBType where DOBT_obbtid = ?" });
			}
		} else if ("obj".equals(type)) {
			String obid = req.getParameter("objid");
			// An object is refused while another Object row names it as its parent in OB_obid.
			if (exists("select OB_id from Object where OB_obid = ?", obid)) {
				ret = message("资源下还有下级资源，不能删除！");
			} else {
				// The RPAssign statement must run before the P_OP_OB statement, because its
				// subquery finds the permission ids through the P_OP_OB rows that the next
				// statement removes; in the reverse order it would match nothing.
				ret = delete(req, "资源删除", req.getParameter("resname"), obid, new String[] { "delete from Object where OB_id = ?",
						"delete from RPAssign where RP_pid in (select POO_pid from P_OP_OB where POO_obid = ?)",
						"delete from P_OP_OB where POO_obid = ?" });
				if (ret == null) {
					TreeServlet.G_AllObject.remove(obid);
					// The loop walks a list copied from the cached role values, and then drops
					// from each role's pooList every permission whose POO_obid is the deleted
					// object.
					Iterator it = new ArrayList(TreeServlet.G_AllRole.values()).iterator();
					while (it.hasNext()) {
						((RolePermission) it.next()).getPooList().removeIf(p -> obid.equals(((POpObPO) p).getPOO_obid()));
					}
				}
			}
		} else if ("operation".equals(type)) {
			String opid = req.getParameter("opid");
			// This is the same check as isvalidatedoperation, so an operation that is still bound
			// to a resource is refused.
			if (exists("select POO_pid from P_OP_OB where POO_opid = ?", opid)) {
				ret = message("操作与资源相关联，不能删除！");
			} else {
				ret = delete(req, "操作删除", req.getParameter("opname"), opid, new String[] { "delete from Operation where OP_id = ?" });
				if (ret == null) {
					TreeServlet.G_AllOperation.remove(opid);
				}
			}
		} else if ("dtdelete".equals(type)) {
			String drlid = req.getParameter("dtid");
			// Custom unit trees are deleted without any check; both the DeptRelation row and every
			// Drelation row that has this DRL_id are removed.
			ret = delete(req, "单位树删除", req.getParameter("dtname"), drlid, new String[] {
					"delete from DeptRelation where DRL_id = ?", "delete from Drelation where DRL_id = ?" });
			if (ret == null) {
				// Both the id-ordered and the D_order-ordered trees are dropped, because
				// loadDeptTrees only overwrites entries for relations that still exist.
				TreeServlet.G_DT.remove(drlid);
				TreeServlet.G_ODT.remove(drlid);
				TreeServlet.loadDeptTrees();
			}
		} else if ("role".equals(type)) {
			String rid = req.getParameter("roleid");
			// Removing the role also removes its user, permission and unit assignments, so no
			// assignment row is left that points to it.
			ret = delete(req, "角色删除", req.getParameter("rolename"), rid, new String[] { "delete from Role where R_id = ?",
					"delete from URAssign where UR_rid = ?", "delete from RPAssign where RP_rid = ?",
					"delete from DeptRole where DR_rid = ?" });
			if (ret == null) {
				TreeServlet.G_AllRole.remove(rid);
				// Every cached UserRole loses the role id, so G_AllUsers agrees with URAssign
				// without a reload.
				Iterator it = new ArrayList(TreeServlet.G_AllUsers.values()).iterator();
				while (it.hasNext()) {
					((UserRole) it.next()).getRoles().remove(rid);
				}
				// Trees are rebuilt because their user nodes carry role lists read from URAssign.
				TreeServlet.loadDeptTrees();
			}
		}
		// The client has to read the answer with an ObjectInputStream; a null result is still
		// written as a serialized null.
		ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream());
		out.writeObject(ret);
		out.flush();
	}

	private boolean exists(String sql, String id) {
		// The only id is bound as the sole query parameter, and the result counts as present when
		// at least one row comes back.
		return mydb.querySql(sql, new String[] { id }).getRows() > 0;
	}

	private RbacMessage message(String text) {
		RbacMessage rm = new RbacMessage();
		rm.setMessage(text);
		return rm;
	}

	/** 依次执行以id为参数的删除语句，成功则记安全日志并返回null */
	private RbacMessage delete(HttpServletRequest req, String op, String name, String id, String[] sqls) {
		// Statements run in array order, and the first one that execSql reports as failed ends the
		// loop with "<op>失败！".
		for (int i = 0; i < sqls.length; i++) {
			if (!mydb.execSql(sqls[i], new String[] { id })) {
				return message(op + "失败！");
			}
		}
		// The security log entry is written only after every statement succeeded, and it records
		// the client's address from getRemoteAddr.
		SecurityLogPO slpo = new SecurityLogPO();
		slpo.setSlOp(op);
		slpo.setSlIp(req.getRemoteAddr());
		// For example, op "用户删除" with name "测试用户" gives "用户删除成功！名称：测试用户", which the console test
		// reads back from securitylog.
		slpo.setSlContent(new StringBuffer(op).append("成功！名称：").append(name).toString());
		new LogMaintain().recordLogContent(slpo);
		return null;
	}
}
