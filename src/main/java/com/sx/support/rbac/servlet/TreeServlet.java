/*
 * Holds the static caches and unit trees that the console and TreeOperationServlet share, and
 * serves the console's data requests. At startup init() applies two optional init parameters,
 * loads the configuration and the cached data, builds the trees and starts a daemon
 * SessionMonitor. loadDeptTrees() can be called again at any time to rebuild the trees from the
 * database after rows change. doGet() answers by the item parameter with exactly one
 * Java-serialized object. Some answers come from the caches (operations, roles, trees), and others
 * come straight from the database (admins, resource types, resources, a user's units).
 */
package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.DataLoader;
import com.sx.support.rbac.applet.DeptNodeTree;
import com.sx.support.rbac.applet.ResNodeTree;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.po.OperationPO;
import com.sx.support.rbac.po.RolePermission;
import com.sx.support.rbac.tree.DeptTree;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
		// An init parameter replaces the default only when it is present, and the value is kept as
		// a string.
		if (getInitParameter("intervalTime") != null) {
			intervalTime = getInitParameter("intervalTime");
		}
		if (getInitParameter("sessionOuttime") != null) {
			sessionOuttime = getInitParameter("sessionOuttime");
		}
		// The configuration and the cached data are loaded before the trees are built, and the
		// session monitor starts last, once everything else is in place.
		new TypeConf().initSxConfig();
		new DataLoader().loadData();
		loadDeptTrees();
		SessionMonitor monitor = new SessionMonitor();
		// As a daemon thread, the monitor does not keep the JVM alive at shutdown.
		monitor.setDaemon(true);
		monitor.start();
	}

	/** 为每个单位关系生成单位树 */
	public static void loadDeptTrees() {
		// A static method cannot use an instance field, so each call gets its own DbCommon.
		DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "TreeServlet", "1.1beta");
		dbSQLResult rs = mydb.querySql("select DRL_id,DRL_name from DeptRelation order by DRL_id");
		// Only the id list is cleared; G_DT and G_ODT are overwritten key by key, so an entry for
		// a relation that is no longer in the table stays until a caller removes it, as the
		// dtdelete branch does.
		G_ListDeptTreeId.clear();
		for (int i = 0; i < rs.getRows(); i++) {
			String drlid = rs.getData()[i][0];
			G_ListDeptTreeId.add(new String[] { drlid, rs.getData()[i][1] });
			// Each relation gets two trees: a null order sorts units by D_id, and any non-null
			// order such as "order" sorts them by D_order.
			G_DT.put(drlid, new DeptTree().getCustomTree(null, drlid, null));
			G_ODT.put(drlid, new DeptTree().getCustomTree(null, drlid, "order"));
		}
		// When there is no relation '00', G_DNT keeps the tree it held before.
		if (G_DT.get("00") != null) {
			G_DNT = (DeptNodeTree) G_DT.get("00");
		}
	}

	/** 控制台的数据请求(item=...)，以Java序列化对象应答 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// Each request gets its own DbCommon.
		DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "TreeServlet", "1.1beta");
		String item = req.getParameter("item");
		Object ret = null;
		if ("dept".equals(item) || "deptorder".equals(item)) {
			// 控制台要的根节点不带单位，其下级为各顶级单位
			DeptNodeTree dnt = new DeptNodeTree();
			// For item=dept the D_id-ordered main tree is used, and for item=deptorder the
			// D_order-ordered tree stored under '00' is used.
			dnt.setSon(("dept".equals(item) ? G_DNT : (DeptNodeTree) G_ODT.get("00")).getSon());
			ret = dnt;
		} else if ("sa".equals(item)) {
			List list = new ArrayList();
			// The left join keeps admins that have no UserInfo row, and "000001" is always shown
			// as "Administrator" whatever U_name holds.
			String[][] data = mydb.querySql("select SA_id,U_name from SecurityAdmin left join UserInfo on U_id = SA_uid order by SA_id").getData();
			for (int i = 0; i < data.length; i++) {
				list.add(new String[] { data[i][0], "000001".equals(data[i][0]) ? "Administrator" : data[i][1] });
			}
			ret = list;
		} else if ("operation".equals(item)) {
			// The cached operations are sorted by OP_id, and each element is then replaced in
			// place by {OP_id, OP_name}.
			List list = new ArrayList(G_AllOperation.values());
			list.sort(Comparator.comparing(o -> ((OperationPO) o).getOP_id()));
			for (int i = 0; i < list.size(); i++) {
				OperationPO opo = (OperationPO) list.get(i);
				list.set(i, new String[] { opo.getOP_id(), opo.getOP_name() });
			}
			ret = list;
		} else if ("restype".equals(item)) {
			// Each element is one row {OBT_id, OBT_name}, in OBT_id order.
			ret = new ArrayList(Arrays.asList(mydb.querySql("select OBT_id,OBT_name from ObjectBType order by OBT_id").getData()));
		} else if ("res".equals(item)) {
			ret = resTree(mydb, req.getParameter("restypeid"), false);
		} else if ("permission".equals(item)) {
			// Builds one resource tree with permissions for each resource type, keyed by OBT_id.
			Hashtable ht = new Hashtable();
			String[][] data = mydb.querySql("select OBT_id from ObjectBType").getData();
			for (int i = 0; i < data.length; i++) {
				ht.put(data[i][0], resTree(mydb, data[i][0], true));
			}
			ret = ht;
		} else if ("role".equals(item)) {
			List list = new ArrayList(G_AllRole.values());
			// Roles are sorted by the R_id of their Role.
			list.sort(Comparator.comparing(r -> ((RolePermission) r).getRole().getR_id()));
			ret = list;
		} else if ("userDept".equals(item)) {
			List list = new ArrayList();
			// Answers the ids of the units that the userId parameter belongs to in UDbelong.
			String[][] data = mydb.querySql("select UD_did from UDbelong where UD_uid = ?", new String[] { req.getParameter("userId") }).getData();
			for (int i = 0; i < data.length; i++) {
				list.add(data[i][0]);
			}
			ret = list;
		} else if ("CustomDT".equals(item)) {
			// 主单位关系'00'不是自定义单位树
			List list = new ArrayList(G_ListDeptTreeId);
			list.removeIf(dr -> "00".equals(((String[]) dr)[0]));
			ret = list;
		}
		ObjectOutputStream out = new ObjectOutputStream(res.getOutputStream());
		out.writeObject(ret);
		out.flush();
	}

	/** 一个资源类别的资源树：根节点无资源，其下级为顶级资源(OB_obid为'0'或空)；withPermission时各资源带其权限的id与名称 */
	private ResNodeTree resTree(DbCommon mydb, String btid, boolean withPermission) {
		// Builds the tree in two passes: the first creates a node for every row keyed by OB_id,
		// and the second attaches each node to its parent, so a child sorted before its parent
		// still finds it. For example, rows (A,…,'0') and (B,…,A) give root→A→B. A row whose
		// parent is not among this type's rows is left out.
		String[][] data = mydb.querySql("select OB_id,OB_name,OB_obid from Object where OB_btid = ? order by OB_order,OB_id",
				new String[] { btid }).getData();
		ResNodeTree root = new ResNodeTree();
		root.setSon(new ArrayList());
		Map nodes = new HashMap();
		for (int i = 0; i < data.length; i++) {
			ResNodeTree rnt = new ResNodeTree();
			rnt.setResId(data[i][0]);
			rnt.setResName(data[i][1]);
			rnt.setSon(new ArrayList());
			if (withPermission) {
				rnt.setpId(new ArrayList());
				rnt.setpName(new ArrayList());
			}
			nodes.put(data[i][0], rnt);
		}
		for (int i = 0; i < data.length; i++) {
			ResNodeTree parent = data[i][2] == null || data[i][2].equals("0") ? root : (ResNodeTree) nodes.get(data[i][2]);
			if (parent != null) {
				parent.getSon().add(nodes.get(data[i][0]));
			}
		}
		if (withPermission) {
			// Both queries filter on the same OB_btid, so each POO_obid found here has a node from
			// the first pass; pids and names are appended in POO_pid order.
			data = mydb.querySql("select POO_obid,POO_pid,POO_pname from P_OP_OB,Object where POO_obid = OB_id and OB_btid = ? order by POO_pid",
					new String[] { btid }).getData();
			for (int i = 0; i < data.length; i++) {
				ResNodeTree rnt = (ResNodeTree) nodes.get(data[i][0]);
				rnt.getpId().add(data[i][1]);
				rnt.getpName().add(data[i][2]);
			}
		}
		return root;
	}
}
