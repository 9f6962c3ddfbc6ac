/*
 * Drives the console Tree, loaded through TreeHost, against the test server, with a custom
 * relation '01' added before each test. node() finds a path of names, each searched breadth-first
 * below the previous match. text() writes a subtree as name[child, …]. page() captures what the
 * host prints to System.out, which is how page calls appear. click() selects a node, builds its
 * popup menu and clicks an item. The tests cover tree contents for each kind of admin, deletes
 * with their database, log and tree effects and their refusal messages, navigation URLs, and the
 * callbacks that add, update and reload nodes.
 */
package com.sx.support.rbac.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.support.rbac.TestServer;
import com.sx.support.rbac.servlet.TreeServlet;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/** The console in its host stand-in against the server on the test data, with one custom tree. */
public class ConsoleTest {
	@Before
	public void start() throws Exception {
		TestServer.start();
		// loadDeptTrees runs after the insert because the trees are built from the database, not
		// from the inserted rows.
		TestServer.exec("insert into DeptRelation values ('01', '项目树', '0'); insert into Drelation values ('01', '0003', '0', '0')");
		TreeServlet.loadDeptTrees();
	}

	/** The console as its host loads it, without a window (nothing paints while a test changes the tree). */
	static Tree open(String said, String isAdmin) throws Exception {
		return TreeHost.load(TestServer.url, said, isAdmin);
	}

	/** The node at the path of names, each found below the one before. */
	static DefaultMutableTreeNode node(Tree t, String path) {
		// Starts from the model root; each name is searched below the node found for the previous
		// name.
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) t.tree.getModel().getRoot();
		for (String name : path.split("/")) {
			Enumeration e = n.breadthFirstEnumeration();
			// Skips the first element of the enumeration, which is the node itself, so only its
			// descendants are matched.
			e.nextElement();
			// The shallowest match wins, so "组织机构/测试用户" finds the user at any depth below 组织机构.
			for (n = null; n == null && e.hasMoreElements();) {
				DefaultMutableTreeNode c = (DefaultMutableTreeNode) e.nextElement();
				n = name.equals(c.toString()) ? c : null;
			}
			// Any name that is not found makes the whole lookup return null.
			if (n == null) {
				return null;
			}
		}
		return n;
	}

	static String text(TreeNode n) {
		StringBuffer sb = new StringBuffer(n.toString());
		for (int i = 0; i < n.getChildCount(); i++) {
			// For example, node A with children B and C, where C has child D, gives "A[B, C[D]]".
			sb.append(i == 0 ? "[" : ", ").append(text(n.getChildAt(i)));
		}
		return n.getChildCount() == 0 ? sb.toString() : sb.append("]").toString();
	}

	/** What the page was asked while r ran. */
	static String page(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Output is captured as UTF-8 so the Chinese names survive, and the old stream is restored
		// in finally.
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			r.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	static String select(Tree t, String path) {
		return page(() -> t.tree.setSelectionPath(new TreePath(node(t, path).getPath())));
	}

	/** Selects the node, opens its context menu and clicks the item there (confirms are answered yes). */
	static String click(Tree t, String path, JMenuItem item) {
		return page(() -> {
			DefaultMutableTreeNode n = node(t, path);
			t.tree.setSelectionPath(new TreePath(n.getPath()));
			t.setPopupMenu(n);
			// The item must be in the menu that setPopupMenu built, so clicking an item the node
			// does not offer fails the test.
			assertTrue(Arrays.asList(t.popupMenu.getComponents()).contains(item));
			item.doClick(0);
		});
	}

	/** The rows of all the tables with their conditions, e.g. "Role where R_id = '0001'". */
	static String rows(String... tableWhere) throws Exception {
		// All counts are summed into one number, so "0" means every table and condition matched
		// nothing, and "4" below means one row each.
		StringBuffer sql = new StringBuffer("select 0");
		for (String tw : tableWhere) {
			sql.append(" + (select count(*) from ").append(tw).append(")");
		}
		return TestServer.value(sql.toString());
	}

	@Test
	public void tree() throws Exception {
		Tree t = open("000001", "true");
		// The admin "000001" sees every unit, including 办公室, and the 修改密码 node.
		assertEquals("组织机构[总部[超级管理员, 分部[测试用户], 办公室[管理员]]]", text(node(t, "组织机构")));
		assertEquals("管理员[Administrator, 超级管理员, 管理员]", text(node(t, "安全管理/管理员")));
		assertEquals("系统资源[资源类别[文档[年报, 预算]], 操作[查看, 修改], 权限[文档[年报[查看年报], 预算[修改预算]]], 角色[读者, 编辑]]",
				text(node(t, "系统资源")));
		assertEquals("自定义单位树[项目树]", text(node(t, "自定义单位树")));
		assertNotNull(node(t, "修改密码"));

		Tree plain = open("000003", "false");
		// The admin "000003" with isAdmin "false" sees a tree without 办公室 and gets no 修改密码 node.
		assertEquals("组织机构[总部[超级管理员, 分部[测试用户]]]", text(node(plain, "组织机构")));
		assertNull(node(plain, "修改密码"));

		Tree offline = new Tree();
		offline.setStub(new TreeHost("http://localhost:1/rbac"));
		offline.init();
		offline.start();
		// The console starts against a host that does not answer; after the stub is swapped,
		// getDept leaves 组织机构 with no children.
		offline.setUserId("000003", "false");
		offline.setStub(new TreeHost(TestServer.url));
		offline.getDept();
		assertEquals("组织机构", text(node(offline, "组织机构")));
	}

	@Test
	public void deletes() throws Exception {
		Tree t = open("000001", "true");
		click(t, "组织机构/测试用户", t.menuUserDelete);
		assertNull(node(t, "组织机构/测试用户"));
		// Deleting the user removes the UserInfo, UDbelong and URAssign rows, and the log holds
		// the success text.
		assertEquals("0", rows("UserInfo where U_id = '000001'", "UDbelong where UD_uid = '000001'", "URAssign where UR_uid = '000001'"));
		assertEquals("用户删除成功！名称：测试用户", TestServer.value("select SL_content from securitylog"));
		click(t, "组织机构/分部", t.menuDeleteDept);
		assertNull(node(t, "组织机构/分部"));
		assertEquals("0", rows("Dept where D_id = '0002'", "Drelation where DD_did = '0002'", "DeptRole where DR_did = '0002'",
				"DeptObjectBType where DOBT_did = '0002'"));

		// Each refusal reaches the page as alertMsg with the servlet's message, except the
		// operation refusal, which arrives through confirm.
		assertTrue(click(t, "组织机构/总部", t.menuDeleteDept).contains("alertMsg('单位下还有下级单位或用户，不能删除！')"));
		assertTrue(click(t, "安全管理/管理员/Administrator", t.menuSADelete).contains("alertMsg('系统管理员不能删除！')"));
		assertTrue(click(t, "资源类别/文档", t.menuDeleteObjType).contains("alertMsg('资源类别下还有资源，不能删除！')"));
		assertTrue(click(t, "操作/查看", t.menuDeleteOpration).contains("confirm('操作与资源相关联，不能删除！')"));
		// After the refusals the nodes are still in the tree and the rows are still in the
		// database.
		assertEquals("总部 Administrator 文档 查看", node(t, "组织机构/总部") + " " + node(t, "安全管理/Administrator") + " "
				+ node(t, "资源类别/文档") + " " + node(t, "操作/查看"));
		assertEquals("4", rows("Dept where D_id = '0001'", "SecurityAdmin where SA_id = '000001'", "ObjectBType", "Operation where OP_id = '0000000001'"));

		click(t, "资源类别/年报", t.menuDeleteObj);
		// Deleting 年报 also removes its P_OP_OB rows, the RPAssign row of permission 0001 and its
		// node under 权限.
		assertEquals("0", rows("Object where OB_id = '0000000121'", "P_OP_OB where POO_obid = '0000000121'", "RPAssign where RP_pid = '0001'"));
		assertNull(node(t, "权限/年报"));
		click(t, "操作/查看", t.menuDeleteOpration);
		click(t, "安全管理/超级管理员", t.menuSADelete);
		click(t, "角色/编辑", t.menuDeleteRole);
		click(t, "自定义单位树/项目树", t.menuDTD);
		assertEquals("0", rows("Operation where OP_id = '0000000001'", "SecurityAdmin where SA_id = '000002'", "Role where R_id = '0002'",
				"URAssign where UR_rid = '0002'", "RPAssign where RP_rid = '0002'", "DeptRelation where DRL_id = '01'", "Drelation where DRL_id = '01'"));
		// The remaining nodes after the deletes, followed by a check that the role cache no longer
		// has role 0002.
		assertEquals("操作[修改] 管理员[Administrator, 管理员] 角色[读者] 自定义单位树", text(node(t, "操作")) + " "
				+ text(node(t, "安全管理/管理员")) + " " + text(node(t, "角色")) + " " + text(node(t, "自定义单位树")));
		assertNull(TreeServlet.G_AllRole.get("0002"));

		// A name containing & and # reaches the log unchanged.
		TestServer.exec("insert into UserInfo (U_id, U_name) values ('000004', 'R&D #1'); insert into UDbelong values ('000004', '0003', '1', '0')");
		TreeServlet.loadDeptTrees();
		t.reLoadDept();
		click(t, "组织机构/R&D #1", t.menuUserDelete);
		assertEquals("用户删除成功！名称：R&D #1", TestServer.value("select SL_content from securitylog where SL_content like '%R&D%'"));
	}

	@Test
	public void navigation() throws Exception {
		Tree t = open("000001", "true");
		// Selecting a unit calls openUrl with its id and enable=true as the last page call.
		assertTrue(select(t, "总部").endsWith("[page] javascript:openUrl('dept_maintain/dept_modify.jsp?did=0001&enable=true')\n"));
		assertTrue(select(t, "测试用户").contains("openUrl('user_maintain/user_maintain.jsp?userid=000001&enable=true')"));
		assertTrue(select(t, "项目树").contains("openUrl('deptTree.jsp?drlid=01&drlname=项目树')"));
		assertTrue(select(t, "会话监控").contains("openUrl('monitor/session_control.jsp')"));
		// The add-user menu item opens the page with the unit id in the frame "aright".
		assertTrue(click(t, "总部", t.menuAddUser).contains("showDocument " + TestServer.url + "/user_maintain/user_add.jsp?deptid=0001 aright"));

		// Selecting the root makes no openUrl call.
		assertFalse(page(() -> t.tree.setSelectionPath(new TreePath(t.tree.getModel().getRoot()))).contains("openUrl"));

		Tree plain = open("000003", "false");
		// For the plain admin, 总部 opens nothing while 分部 opens its page, and the user 超级管理员 offers
		// only the permission menu item.
		assertFalse(select(plain, "总部").contains("openUrl"));
		assertTrue(select(plain, "分部").contains("openUrl('dept_maintain/dept_modify.jsp?did=0002&enable=true')"));
		assertFalse(select(plain, "组织机构/超级管理员").contains("openUrl"));
		plain.setPopupMenu(node(plain, "组织机构/超级管理员"));
		assertEquals(Arrays.asList(plain.menuUserPermission), Arrays.asList(plain.popupMenu.getComponents()));
	}

	@Test
	public void pageCalls() throws Exception {
		Tree t = open("000001", "true");
		TestServer.exec("insert into UserInfo (U_id, U_name) values ('000004', '新用户'); insert into UDbelong values ('000004', '0003', '1', '0'), ('000004', '0002', '0', '0')");
		// The user 000004 gets a node under each unit that UDbelong lists, here 分部 and 办公室.
		t.addNodeEx("新用户", "000004", "8");
		assertEquals("组织机构[总部[超级管理员, 分部[测试用户, 新用户], 办公室[管理员, 新用户]]]", text(node(t, "组织机构")));
		select(t, "角色");
		// The role is added under the node selected before the call, 角色.
		t.addNodeEx("审核", "0003", "5");
		select(t, "办公室/新用户");
		t.updateNodeEx("新名", "000004", "8");
		// The unit ids are joined by "@"; afterwards the renamed user appears under 总部 and 分部 and
		// no longer under 办公室.
		t.updateUserDept("000004", "0001@0002");
		assertEquals("组织机构[总部[超级管理员, 分部[测试用户, 新名], 办公室[管理员], 新名]]", text(node(t, "组织机构")));
		assertEquals("角色[读者, 编辑, 审核]", text(node(t, "角色")));

		TestServer.exec("insert into Dept (D_id, D_name, D_order) values ('0004', '车间', '4'); insert into Drelation values ('00', '0004', '0003', '0'), ('02', '0001', '0', '0');"
				+ "insert into DeptRelation values ('02', '第二树', '0'); insert into SecurityAdmin (SA_id, SA_uid) values ('000004', '000004');"
				+ "insert into P_OP_OB values ('0003', '0000000002', '0000000121', '0', '修改年报')");
		// The rows are inserted directly, so the server's trees are rebuilt and then each console
		// part is reloaded.
		TreeServlet.loadDeptTrees();
		t.reLoadDept();
		t.reLoadSA();
		t.reloadCustomDT();
		t.reLoadPermission();
		assertEquals("组织机构[总部[超级管理员, 办公室[管理员, 新用户, 车间], 分部[测试用户, 新用户]]]", text(node(t, "组织机构")));
		assertEquals("管理员[Administrator, 超级管理员, 管理员, 新用户] 自定义单位树[项目树, 第二树] 权限[文档[年报[查看年报, 修改年报], 预算[修改预算]]]",
				text(node(t, "安全管理/管理员")) + " " + text(node(t, "自定义单位树")) + " " + text(node(t, "权限")));

		DeptNodeTree unit = new DeptNodeTree();
		unit.newDPO();
		unit.getDpo().setD_id("0005");
		unit.getDpo().setD_name("仓库");
		DeptNodeTree dnt = new DeptNodeTree();
		dnt.getSon().add(unit);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(dnt);
		out.flush();
		// ISO-8859-1 maps every byte to one char, so the serialized tree reaches addAllDeptNode
		// byte for byte; the new unit 仓库 becomes the last child of 组织机构.
		t.addAllDeptNode(bytes.toString(StandardCharsets.ISO_8859_1));
		assertEquals("仓库", node(t, "组织机构").getLastChild().toString());
	}
}
