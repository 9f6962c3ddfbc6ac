/*
 * Tests SALogin against TestServer on data reset before each test. The first test logs in as each
 * kind of security admin, checks the ids, names, super flags and the recorded session status, and
 * checks that a wrong password or unknown name returns null. The second checks that a remote check
 * needs both a grant and a session that has not been logged out. The third checks that the MD5
 * password migration succeeds once and that web service login still works afterwards.
 */
package com.sx.support.rbac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.support.rbac.po.SAPO;
import com.sx.support.rbac.remote.RemoteOfWebServices;

import org.junit.Before;
import org.junit.Test;

/** The security admins' login, their sessions and checks, the MD5 migration. */
public class SALoginTest {
	/**
	 * start() either starts the server or reloads the data and caches, so each test starts from
	 * data.sql.
	 */
	@Before
	public void start() throws Exception {
		TestServer.start();
	}

	static String status(String sid) throws Exception {
		// Reads the session's S_endstatus straight from the database.
		return TestServer.value("select S_endstatus from SessionInfo where S_id = '" + sid + "'");
	}

	@Test
	public void eachKindOfAdminLogsInWithASession() throws Exception {
		SALogin login = new SALogin();
		SAPO admin = login.queryUserDetailSA("Administrator", "admin");
		// Each expectation joins several fields into one string, so a single comparison checks
		// them together; both the Administrator's and the super admin's sessions read "3".
		assertEquals("000001 Administrator 3", admin.getSA_ID() + " " + admin.getU_name() + " " + status(admin.getSessionId()));
		SAPO superAdmin = login.queryUserDetailSA("super", "super");
		assertEquals("000002 1 3", superAdmin.getSA_ID() + " " + superAdmin.getSA_SUPERFLAG() + " " + status(superAdmin.getSessionId()));
		SAPO plain = login.queryUserDetailSA("plain", "plain");
		assertEquals("000003 0 管理员", plain.getSA_ID() + " " + plain.getSA_SUPERFLAG() + " " + plain.getU_name());
		// A wrong password for the lowercase "administrator" returns null, like a wrong password
		// or an unknown name.
		assertNull(login.queryUserDetailSA("administrator", "wrong"));
		assertNull(login.queryUserDetailSA("plain", "wrong"));
		assertNull(login.queryUserDetailSA("nobody", "plain"));
	}

	@Test
	public void remoteCheckNeedsTheGrantAndALiveSession() throws Exception {
		SALogin login = new SALogin();
		String sid = login.saveSession("000001").getS_id();
		assertTrue(login.checkRemoteUser(sid, "000001", "0000000001", "0000000121"));
		// The same session and admin fail for an operation/object pair that is not granted.
		assertFalse(login.checkRemoteUser(sid, "000001", "0000000002", "0000000122"));
		login.logOut(sid);
		// After logOut the session's end status reads "1", and the check that passed before now
		// fails.
		assertEquals("1", status(sid));
		assertFalse(login.checkRemoteUser(sid, "000001", "0000000001", "0000000121"));
	}

	@Test
	public void md5MigrationTurnsPlainPasswordsIntoLowercaseMd5() throws Exception {
		assertTrue(new SALogin().changePasswordWithMd5());
		assertEquals("cfcd208495d565ef66e7dff9f98764da", TestServer.value("select U_pwd from UserInfo where U_id = '000001'"));
		// A second run returns false, and the login at the next line still returns "000003" for
		// the plain admin.
		assertFalse(new SALogin().changePasswordWithMd5());
		assertEquals("000003", new RemoteOfWebServices().isValidUser("plain", "plain"));
	}
}
