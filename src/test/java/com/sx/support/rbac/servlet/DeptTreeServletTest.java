/*
 * Tests DeptTreeServlet over HTTP against the server that TestServer starts: each request's
 * answers are Java-serialized objects read back in order. One test creates a custom unit tree,
 * relates units under it, refreshes it, then deletes and renames it, checking the DeptRelation,
 * Drelation and securitylog tables and the static caches TreeServlet.G_DT and G_ListDeptTreeId.
 * The steps depend on their order, since each works on tree 01 as the step before left it.
 */
package com.sx.support.rbac.servlet;

import static org.junit.Assert.assertEquals;

import com.sx.support.rbac.TestServer;
import com.sx.support.rbac.applet.DeptNodeTree;

import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;

/** The custom unit trees over HTTP. */
public class DeptTreeServletTest {
	@Before
	public void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Reads exactly answers objects from the response; with 0 the request is still sent but
	 * nothing is read.
	 */
	static Object[] get(String query, int answers) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new URL(TestServer.url + "/DeptTreeServlet?" + query).openStream())) {
			Object[] ret = new Object[answers];
			for (int i = 0; i < answers; i++) {
				ret[i] = in.readObject();
			}
			return ret;
		}
	}

	@Test
	public void createRelateRefreshAndDelete() throws Exception {
		// An add request answers the new tree id and true; the log content is msg, then a label,
		// then the name.
		Object[] created = get("drlName=" + URLEncoder.encode("项目树", "UTF-8") + "&said=000001&op=add&msg=new", 2);
		String drlid = (String) created[0];
		assertEquals("01 true", drlid + " " + created[1]);
		assertEquals("项目树", TestServer.value("select DRL_name from DeptRelation where DRL_id = '01'"));
		assertEquals("new名称：项目树", TestServer.value("select SL_content from securitylog where SL_said = '000001'"));
		// The new tree is cached at once, with a root unit whose id is "0".
		assertEquals("0", ((DeptNodeTree) TreeServlet.G_DT.get("01")).getDpo().getD_id());

		// Relates 0001 under the root 0, then 0002 under 0001.
		assertEquals("true", get("drlid=01&deptid=0001&superid=0", 1)[0]);
		assertEquals("true", get("drlid=01&deptid=0002&superid=0001", 1)[0]);
		get("drlid=01&type=refresh&drlname=renamed", 0);
		DeptNodeTree tree = (DeptNodeTree) TreeServlet.G_DT.get("01");
		// Root, then 0001, then 0002.
		assertEquals("0002", ((DeptNodeTree) ((DeptNodeTree) tree.getSon().get(0)).getSon().get(0)).getDpo().getD_id());
		String[] listed = (String[]) TreeServlet.G_ListDeptTreeId.get(TreeServlet.G_ListDeptTreeId.size() - 1);
		assertEquals("01 renamed", listed[0] + " " + listed[1]);

		// Afterwards tree 01 is named gone and keeps one Drelation row, for unit 0003.
		assertEquals("true", get("drlid=01&type=delete&drlname=gone&said=000001&deptid=0003&superid=0", 1)[0]);
		assertEquals("gone", TestServer.value("select DRL_name from DeptRelation where DRL_id = '01'"));
		assertEquals("0003 1", TestServer.value("select max(DD_did)||' '||count(*) from Drelation where DRL_id = '01'"));
		// A name holding an apostrophe is stored as given, and the next tree gets id 02.
		created = get("drlName=" + URLEncoder.encode("Bob's tree", "UTF-8"), 2);
		assertEquals("02 true", created[0] + " " + created[1]);
		assertEquals("Bob's tree", TestServer.value("select DRL_name from DeptRelation where DRL_id = '02'"));
	}
}
