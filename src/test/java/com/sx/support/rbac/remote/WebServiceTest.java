/*
 * Tests the client classes UserInfoWebService and LoginFactory over HTTP against the server that
 * TestServer starts before each test, with its fixed data of three users, two roles and units 0001
 * to 0003. It checks the caches and threads the server start leaves behind, login and logout,
 * permission checks within a session, conversations, and the user, unit, role, permission and
 * resource queries. Session states are read back from SessionInfo through TestServer, where 3 is
 * live, 2 paused and 1 ended.
 */
package com.sx.support.rbac.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.support.rbac.TestServer;
import com.sx.support.rbac.api.LoginFactory;
import com.sx.support.rbac.api.UserInfoWebService;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.servlet.SessionMonitor;
import com.sx.support.rbac.servlet.TreeServlet;

import org.junit.Before;
import org.junit.Test;

/** The client classes over HTTP against the started server. */
public class WebServiceTest {
	static UserInfoWebService ws;

	@Before
	public void start() throws Exception {
		TestServer.start();
		ws = new UserInfoWebService();
	}

	/**
	 * Logs in through the remote login kind "1" and gives the new session id, or null when the
	 * login is refused.
	 */
	static String login(String nickname, String password) throws Exception {
		UserDetailPO u = new LoginFactory().getInstance("1").queryUserDetailRemote(nickname, password);
		return u == null ? null : u.getSessionId();
	}

	static String status(String sid) throws Exception {
		return TestServer.value("select S_endstatus from SessionInfo where S_id = '" + sid + "'");
	}

	/**
	 * Unit ids in array order, separated by spaces; an empty array gives "".
	 */
	static String ids(DeptPO[] depts) {
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < depts.length; i++) {
			ret.append(depts[i].getD_id()).append(' ');
		}
		return ret.toString().trim();
	}

	@Test
	public void serverStartLoadsCachesAndTreesAndAnswers() throws Exception {
		// Server start fills the static caches: three users and two roles.
		assertEquals(3, TreeServlet.G_AllUsers.size());
		assertEquals(2, TreeServlet.G_AllRole.size());
		// A null root unit makes the expected "0001" fail, so this also requires the unit tree
		// root to have a unit; its first child must be 0001.
		assertEquals("0001", TreeServlet.G_DNT.getDpo() == null ? null
				: ((com.sx.support.rbac.applet.DeptNodeTree) TreeServlet.G_DNT.getSon().get(0)).getDpo().getD_id());
		// The first listed tree is "00", the tree id the unit queries below pass.
		assertEquals("00", ((String[]) TreeServlet.G_ListDeptTreeId.get(0))[0]);
		boolean monitor = false;
		// Looks through every live thread for a running SessionMonitor.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			monitor |= t instanceof SessionMonitor && t.isAlive();
		}
		assertTrue(monitor);
		assertEquals("总部", ws.getDeptNameRemote("0001"));
	}

	@Test
	public void loginGivesUserUnitAndNewSession() throws Exception {
		UserDetailPO u = new LoginFactory().getInstance("1").queryUserDetailRemote("testUser", "0");
		assertEquals("000001", u.getUserId());
		assertEquals("分部", u.getUserDName());
		assertEquals("3", status(u.getSessionId()));
		// A wrong password gives no user, so login gives null.
		assertNull(login("testUser", "wrong"));
	}

	@Test
	public void permissionCheckGrantsOnlyRolesOperationsInALiveSession() throws Exception {
		String sid = login("testUser", "0");
		// The role grants operation 0000000001 on resource 0000000121 but not 0000000002 on
		// 0000000122.
		assertEquals(Boolean.TRUE, ws.checkUser(sid, "000001", "0000000001", "0000000121"));
		assertEquals(Boolean.FALSE, ws.checkUser(sid, "000001", "0000000002", "0000000122"));
		// checkUser1 pairs the two arrays by index and answers in the same order.
		assertArrayEquals(new Boolean[] { Boolean.FALSE, Boolean.TRUE }, ws.checkUser1(sid, "000001",
				new String[] { "0000000002", "0000000001" }, new String[] { "0000000122", "0000000121" }));
		// The four checks above leave two SessionContent rows for the session.
		assertEquals("2", TestServer.value("select count(*) from SessionContent where SC_sid = '" + sid + "'"));
		// Once the session is paused, checkUser answers FALSE and checkUser1 answers null rather
		// than an array.
		TestServer.exec("update SessionInfo set S_endstatus = '2' where S_id = '" + sid + "'");
		assertEquals(Boolean.FALSE, ws.checkUser(sid, "000001", "0000000001", "0000000121"));
		assertNull(ws.checkUser1(sid, "000001", new String[] { "0000000001" }, new String[] { "0000000121" }));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		String sid = login("testUser", "0");
		ws.logoutSession(sid);
		// Logout writes status 1, after which the session grants nothing.
		assertEquals("1", status(sid));
		assertEquals(Boolean.FALSE, ws.checkUser(sid, "000001", "0000000001", "0000000121"));
	}

	@Test
	public void conversationsReachTheirServerOperations() throws Exception {
		String sid = ws.createConversation("000002");
		assertEquals("3", status(sid));
		// Saving a conversation for the same user gives back the session just created.
		assertEquals(sid, ws.conversationSaveRemote("000002", "0002", "0002").getS_id());
		assertTrue(ws.conversationTerminateRemote(sid));
		assertEquals("1", status(sid));
	}

	@Test
	public void userQueries() throws Exception {
		assertEquals(3, ws.queryAllUserRemote().length);
		// User records come back without their passwords.
		assertNull(ws.queryAllUserRemote()[0].getUserPwd());
		assertNull(ws.getUserWithDeptid("0002").getUserPwd());
		assertEquals("测试用户", ws.getUserNameRemote("000001"));
		// An unknown id gives null in its place, and names keep the input order.
		assertArrayEquals(new String[] { "超级管理员", null }, ws.getUserNamesRemote(new String[] { "000002", "999" }));
		assertEquals("000001", ws.getUserWithDeptid("0002").getUserId());
		assertEquals("000001", ws.getUserWithRole("0001")[0].getUserId());
		assertEquals("000002", ws.getUserInfoWithDept("0002", "00")[0].getU_id());
		assertEquals("000001", ws.getUserInfoWithDept_Roles("0002", "0001")[0].getUserId());
	}

	@Test
	public void unitQueries() throws Exception {
		assertEquals("0001 0002 0003", ids(ws.queryAllDeptRemote()));
		assertEquals("0001 0002 0003", ids(ws.queryOneDeptRemote("0001")));
		assertEquals("0002", ids(ws.queryAllDeptRemote("0002")));
		// Units under 0001 in tree 00, in the order 0002 0003, unlike queryAllSonDept below, which
		// gives 0003 0002.
		assertEquals("0002 0003", ids(ws.queryAllDeptRemote(new String[] { "0001" }, "00")[0]));
		assertEquals("0003 0002", ids(ws.queryAllSonDept("0001", "00")));
		assertEquals("0001", ids(ws.queryParentDept("0002", "00")));
		assertArrayEquals(new String[] { "分部", "总部" }, ws.getDeptNamesRemote(new String[] { "0002", "0001" }));
		assertEquals("0002", ids(ws.getDeptWithRole("0001")));
		DeptUserPO[] units = ws.queryAllDeptWithUserRemote(new String[] { "0001" }, "00")[0];
		assertEquals(3, units.length);
		assertEquals("000002", units[0].getMyUserInfoPO()[0].getU_id());
		// A null parent gives four entries where 0001 gives three.
		assertEquals(4, ws.queryAllDeptWithUserRemote(new String[] { null }, "00")[0].length);
	}

	@Test
	public void roleAndPermissionQueries() throws Exception {
		assertEquals("读者", ws.queryUserAllRoleRemote("000001")[0].getR_name());
		assertEquals("查看年报", ws.queryUserAllPermissionRemote("000001")[0].getP_name());
	}

	@Test
	public void resourceQueriesMarkTheUsersOwn() throws Exception {
		assertEquals("0000000121", ws.queryUserAllObjectRemote("000001")[0].getOB_id());
		assertEquals(1, ws.queryUserAllObjectRemote("000001", "01", "1").length);
		// Every resource comes back, with OB_comment1 "1" for the ones the user holds and "0" for
		// the rest.
		ObjectPO[] all = ws.queryAllObjectWithUser("000001", null, null);
		assertEquals("0000000121 1 0000000122 0", all[0].getOB_id() + " " + all[0].getOB_comment1() + " "
				+ all[1].getOB_id() + " " + all[1].getOB_comment1());
		assertEquals("文档", ws.queryUserOwningResTypeRemote("000001")[0].getOBT_name());
	}

	@Test
	public void setPwdStoresThePasswordOfAKnownUser() throws Exception {
		assertEquals(Boolean.TRUE, ws.setPwd("000003", "secret"));
		assertEquals("secret", TestServer.value("select U_pwd from UserInfo where U_id = '000003'"));
		// An unknown user id stores nothing and gives FALSE.
		assertEquals(Boolean.FALSE, ws.setPwd("999999", "secret"));
	}

	@Test
	public void addedUserCanLogIn() throws Exception {
		// Adds a user in unit 0003 with nickname newbie; the membership row, a security log row
		// ending with the name, and a login with password "0" are then checked.
		assertEquals(Boolean.TRUE, ws.add_user("新人", "1", "0003", "newbie"));
		assertEquals("0003", TestServer.value("select UD_did from UDbelong,UserInfo where UD_uid = U_id and U_nickname = 'newbie'"));
		assertEquals("1", TestServer.value("select count(*) from securitylog where SL_content like '%新人'"));
		assertTrue(login("newbie", "0") != null);
	}
}
