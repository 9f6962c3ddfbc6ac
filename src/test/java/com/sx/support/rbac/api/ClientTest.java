/*
 * Checks that the factories route each call by the rbac_type element of the configuration.
 * settings() writes a copy of the test configuration with the given type, method lists and server
 * URL, points sx.app.config at it and reloads TypeConf; restore() reinstates the original after
 * each test. With type "1", a call to a URL that does not answer returns null; with type "3" the
 * calls still succeed, and a method named in a list follows that list. It also checks the logged
 * refusal of a null argument and runs test1 against the configured server.
 */
package com.sx.support.rbac.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.support.rbac.TestServer;
import com.sx.support.rbac.conf.TypeConf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The factories route each call by the rbac_type settings; test1. */
public class ClientTest {
	/**
	 * The tests expect calls sent to this URL to get no answer, so those calls return null.
	 */
	static final String DEAD = "http://localhost:1/rbac";
	/**
	 * The configuration path that TestServer set, kept so restore() can reinstate it.
	 */
	String config;

	@Before
	public void start() throws Exception {
		TestServer.start();
		config = System.getProperty("sx.app.config");
	}

	@After
	public void restore() {
		System.setProperty("sx.app.config", config);
		// TypeConf is reloaded so later tests read the original settings again.
		new TypeConf().initSxConfig();
	}

	/** Reads an app config with these rbac_type settings and this server URL, as a caller does. */
	void settings(String type, String webserviceMethods, String localMethods, String url) throws Exception {
		// The regex replaces the whole rbac_type start tag with a self-closing tag, and a null
		// list leaves its attribute out. For example, ("3", null, "getDeptNameRemote") gives
		// <rbac_type type_value="3" local_method_name="getDeptNameRemote"/>; the server URL is
		// then swapped for url.
		String xml = new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8)
				.replaceAll("<rbac_type [^>]*>", "<rbac_type type_value=\"" + type + "\""
						+ (webserviceMethods == null ? "" : " webservice_method_name=\"" + webserviceMethods + "\"")
						+ (localMethods == null ? "" : " local_method_name=\"" + localMethods + "\"") + "/>")
				.replace(TestServer.url, url);
		File file = File.createTempFile("sxAppConfig", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		System.setProperty("sx.app.config", file.getPath());
		// The factories only see the new file once TypeConf is reloaded.
		new TypeConf().initSxConfig();
	}

	/** Login, a permission check, a user query and a unit query. */
	static String answers() throws Exception {
		String sid = new LoginFactory().getInstance("1").queryUserDetailRemote("testUser", "0").getSessionId();
		UserInfoDesc userInfo = new UserInfoFactory().getInstance("1");
		// The answer joins the check result, the user's name, the number of all units and the
		// number of rows for unit 0002, expected as "true 测试用户 3 1".
		return userInfo.checkUser(sid, "000001", "0000000001", "0000000121") + " "
				+ userInfo.getUserNameRemote("000001") + " " + userInfo.queryAllDeptRemote().length + " "
				+ userInfo.queryOneDeptRemote("0002").length;
	}

	@Test
	public void typeOneGoesOverSoap() throws Exception {
		settings("1", null, null, TestServer.url);
		assertEquals("true 测试用户 3 1", answers());
		// With type "1" and a server that does not answer, both the unit name query and the login
		// return null.
		settings("1", null, null, DEAD);
		assertNull(new UserInfoFactory().getInstance("1").getDeptNameRemote("0001"));
		assertNull(new LoginFactory().getInstance("1").queryUserDetailRemote("testUser", "0"));
	}

	@Test
	public void typeThreeRunsInProcess() throws Exception {
		// Type "3" answers fully even though the URL does not answer.
		settings("3", null, null, DEAD);
		assertEquals("true 测试用户 3 1", answers());
	}

	@Test
	public void aListedMethodGoesTheWayOfItsList() throws Exception {
		// With type "1", getDeptNameRemote is in the local list and returns "总部", while
		// getUserNameRemote still goes to the server that does not answer and returns null.
		settings("1", "", "getDeptNameRemote", DEAD);
		UserInfoDesc userInfo = new UserInfoFactory().getInstance("1");
		assertEquals("总部", userInfo.getDeptNameRemote("0001"));
		assertNull(userInfo.getUserNameRemote("000001"));
		// With type "3", a method named in the web service list is still sent out, so it returns
		// null.
		settings("3", "getDeptNameRemote", "", DEAD);
		assertNull(new UserInfoFactory().getInstance("1").getDeptNameRemote("0001"));
	}

	@Test
	public void aNullArgumentIsRefused() throws Exception {
		settings("3", null, null, DEAD);
		// System.err is swapped for a buffer and restored in finally, so the refusal message can
		// be read back.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true, "UTF-8"));
		try {
			assertNull(new UserInfoFactory().getInstance("1").getDeptNameRemote(null));
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString("UTF-8").contains("第1个参数为null"));
	}

	@Test
	public void test1LogsInAndChecksAgainstTheConfiguredServer() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// test1 prints to System.out; the output must contain the checkUser URL of the test server
		// and end with "false".
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			test1.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains(TestServer.url + "/services/RBACWebService?method=checkUser"));
		assertTrue(printed.toString("UTF-8").trim().endsWith("false"));
		// After test1 runs, exactly one session exists for user 000001.
		assertEquals("1", TestServer.value("select count(*) from SessionInfo where S_uid = '000001'"));
		settings("1", null, null, DEAD);
		// t1() is run against a server that does not answer, and the test only needs it to
		// complete.
		new test1().t1();
	}
}
