package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.DataLoader;
import com.sx.support.rbac.applet.DeptNodeTree;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.tree.DeptTree;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 启动时读取配置、载入缓存、生成单位树并启动会话监控；为控制台提供树数据
 */
public class TreeServlet extends HttpServlet {
	private static final long serialVersionUID = 0l;

	/** 内存中的会话(UserSession) */
	public static List G_UserConversation = new Vector();
	/** 主单位关系'00'的树 */
	public static DeptNodeTree G_DNT = new DeptNodeTree();
	/** 单位关系ID -> 单位树 */
	public static Map G_DT = new Hashtable();
	/** 单位关系ID -> 按D_order排序的单位树 */
	public static Map G_ODT = new Hashtable();
	/** 每个单位关系的{DRL_id, DRL_name} */
	public static List G_ListDeptTreeId = new Vector();
	/** 用户ID -> UserRole */
	public static Map G_AllUsers = new Hashtable();
	/** 单位ID -> DeptPO */
	public static Map G_AllDepts = new Hashtable();
	/** 角色ID -> RoleRelation */
	public static Map G_AllRole = new Hashtable();
	/** 操作ID -> OperationPO */
	public static Map G_AllOperation = new Hashtable();
	/** 对象ID -> ObjectPO */
	public static Map G_AllObject = new Hashtable();
	/** 默认会话有效期(秒) */
	public static String sessionOuttime = "1800";
	/** 会话监控间隔(毫秒) */
	public static String intervalTime = "60000";

	public void init() throws ServletException {
		if (getInitParameter("intervalTime") != null) {
			intervalTime = getInitParameter("intervalTime");
		}
		if (getInitParameter("sessionOuttime") != null) {
			sessionOuttime = getInitParameter("sessionOuttime");
		}
		new TypeConf().initSxConfig();
		new DataLoader().loadData();
		loadDeptTrees();
		SessionMonitor monitor = new SessionMonitor();
		monitor.setDaemon(true);
		monitor.start();
	}

	/** 为每个单位关系生成单位树 */
	public static void loadDeptTrees() {
		DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "TreeServlet", "1.1beta");
		dbSQLResult rs = mydb.querySql("select DRL_id,DRL_name from DeptRelation order by DRL_id");
		G_ListDeptTreeId.clear();
		for (int i = 0; i < rs.getRows(); i++) {
			String drlid = rs.getData()[i][0];
			G_ListDeptTreeId.add(new String[] { drlid, rs.getData()[i][1] });
			G_DT.put(drlid, new DeptTree().getCustomTree(null, drlid, null));
			G_ODT.put(drlid, new DeptTree().getCustomTree(null, drlid, "order"));
		}
		if (G_DT.get("00") != null) {
			G_DNT = (DeptNodeTree) G_DT.get("00");
		}
	}
}
