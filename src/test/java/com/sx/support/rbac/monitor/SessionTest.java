/*
 * Tests, against the database that TestServer starts before each test, how SessionControl lists
 * and pages live sessions, how pausing and resetting a session change its stored status, and how a
 * SessionMonitor thread ends sessions. Sessions come from SALogin.saveSession or are inserted
 * straight into SessionInfo, and each result is read back with SQL through TestServer. The monitor
 * test shares static state with the server: it adds sessions to TreeServlet.G_UserConversation and
 * changes TreeServlet.intervalTime, which it puts back at the end.
 */
package com.sx.support.rbac.monitor;

import static org.junit.Assert.assertEquals;

import com.sx.support.rbac.SALogin;
import com.sx.support.rbac.TestServer;
import com.sx.support.rbac.common.DealRequest;
import com.sx.support.rbac.servlet.SessionMonitor;
import com.sx.support.rbac.servlet.TreeServlet;
import com.sx.support.rbac.session.UserSession;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/** The session admin's page and status changes, and session expiry. */
public class SessionTest {
	@Before
	public void start() throws Exception {
		TestServer.start();
	}

	/**
	 * Wraps a dynamic proxy in a DealRequest: getParameter("page") answers the given value (null
	 * stands for no page), and every other call answers null, so any request method with a
	 * primitive result would throw when unboxing.
	 */
	static DealRequest page(final String page) {
		return new DealRequest((HttpServletRequest) Proxy.newProxyInstance(SessionTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getParameter".equals(method.getName()) && "page".equals(args[0]) ? page : null));
	}

	/**
	 * Joins the end status and S_comment1 with a space, with a null comment read as empty, so a
	 * live session with no comment reads "3 ".
	 */
	static String status(String sid) throws Exception {
		return TestServer.value("select S_endstatus||' '||coalesce(S_comment1,'') from SessionInfo where S_id = '" + sid + "'");
	}

	@Test
	public void superAdminPagesAllLiveSessionsOthersTheirOwn() throws Exception {
		for (int i = 0; i < 11; i++) {
			// Eleven live sessions (status 3) of user 000001; the last digit of the creation time
			// is i % 10, so s0 and s10 share a time.
			TestServer.exec("insert into SessionInfo(S_id,S_uid,S_createtime,S_endstatus) values('s" + i + "','000001','2026010100000" + (i % 10) + "','3')");
		}
		String own = new SALogin().saveSession("000003").getS_id();
		// An ended session (status 1) of 000003, which neither listing below counts.
		TestServer.exec("insert into SessionInfo(S_id,S_uid,S_createtime,S_endstatus) values('ended','000003','20260101000000','1')");
		SessionControl control = new SessionControl();
		// User 000002 sees all twelve live sessions, eleven plus 000003's; page 2 holding 2 rows
		// with 2 pages in all means ten rows a page (12 = 10 + 2).
		assertEquals(2, control.getSessionList("000002", page("2")).size());
		assertEquals("12 2", control.getTotalCount() + " " + control.getPageCount());
		// User 000003 sees only its own live session, and a missing page parameter gives the first
		// page.
		assertEquals(own, ((com.sx.support.rbac.po.SessionInfoPO) control.getSessionList("000003", page(null)).get(0)).getS_id());
		assertEquals("1 1", control.getTotalCount() + " " + control.getPageCount());
	}

	@Test
	public void pauseAndResetChangeTheStatus() throws Exception {
		SALogin login = new SALogin();
		String sid = login.saveSession("000001").getS_id();
		// The granted check records the operation and object against the session, which getOpOb
		// then lists by name in elements 1 and 2.
		login.checkUser(sid, "000001", "0000000001", "0000000121");
		SessionControl control = new SessionControl();
		assertEquals("查看 年报", ((String[]) control.getOpOb(sid).get(0))[1] + " " + ((String[]) control.getOpOb(sid).get(0))[2]);
		// Pausing writes status 2 and the comment pauseSession to SessionInfo, and the cause to
		// SAMonitor.
		control.pauseSession(sid, "2", "检查");
		assertEquals("2 pauseSession", status(sid));
		assertEquals("检查", TestServer.value("select SAS_cutcause from SAMonitor where SAS_sid = '" + sid + "'"));
		assertEquals("暂停 disabled", control.getStatus("2") + " " + control.getDisabled("2", 1));
		control.resetSession(sid);
		assertEquals("正常 ", control.getStatus("3") + " " + control.getDisabled("3", 1));
		// Resetting puts the status back to 3 but leaves the comment from the pause.
		assertEquals("3 pauseSession", status(sid));
	}

	@Test
	public void monitorEndsSessionsMissingFromMemoryOrPastTheirTime() throws Exception {
		SALogin login = new SALogin();
		String missing = login.saveSession("000001").getS_id();
		String old = login.saveSession("000002").getS_id();
		String live = login.saveSession("000003").getS_id();
		TestServer.exec("update UserInfo set U_souttime = '60' where U_id = '000002'");
		TestServer.exec("update SessionInfo set S_createtime = '20260101000000' where S_id = '" + old + "'");
		for (String sid : new String[] { old, live }) {
			UserSession us = new UserSession();
			us.setSessionId(sid);
			TreeServlet.G_UserConversation.add(us);
		}
		// A short interval makes the monitor thread loop every 100 ms instead of the 60000 the
		// test restores afterwards.
		TreeServlet.intervalTime = "100";
		SessionMonitor monitor = new SessionMonitor();
		monitor.start();
		// Polls for at most 50 × 100 ms = 5 s, stopping once the old session leaves status 3.
		for (int i = 0; i < 50 && status(old).startsWith("3"); i++) {
			Thread.sleep(100);
		}
		TreeServlet.intervalTime = null;
		// Waits at most 5 s; intervalTime is static, so it is set back to 60000 for the tests that
		// follow.
		monitor.join(5000);
		TreeServlet.intervalTime = "60000";
		assertEquals("1 session1", status(missing));
		assertEquals("1 60", status(old));
		assertEquals("3 ", status(live));
		// getTime parses a yyyyMMddHHmmss string, and formatting its result keeps the date part,
		// 20260131.
		assertEquals("20260131", new SimpleDateFormat("yyyyMMdd").format(monitor.getTime("20260131120000").getTime()));
	}
}
