/*
 * Tests CommonPKMaker against the database that TestServer starts: a new key is the greatest key
 * in the column plus one, left-padded with zeros to the asked length, optionally within rows
 * matching given column values.
 */
package com.sx.support.rbac.pk;

import static org.junit.Assert.assertEquals;

import com.sx.support.rbac.TestServer;

import org.junit.Before;
import org.junit.Test;

/** The key maker: the greatest key there plus one, zero-padded, past an int, within the rows asked. */
public class CommonPKMakerTest {
	@Before
	public void start() throws Exception {
		TestServer.start();
	}

	@Test
	public void nextKeyIsTheGreatestPlusOnePadded() throws Exception {
		CommonPKMaker maker = new CommonPKMaker();
		// An empty table gives 1, padded to 20 digits.
		assertEquals("00000000000000000001", maker.getPrimeryKey("securitylog", "sl_id", 20));
		TestServer.exec("insert into securitylog(SL_id) values ('00000000009999999999'), ('00000000000000000007')");
		// The greatest is 9999999999, and adding one gives 10000000000, above the int maximum of
		// 2147483647, so the key arithmetic is not int-bound.
		assertEquals("00000000010000000000", maker.getPrimeryKey("securitylog", "sl_id", 20));
		TestServer.exec("insert into SessionContent(SC_sid,SC_cid) values ('a','0000000041'), ('b','0000000007')");
		// Only rows with SC_sid = 'b' count, so 41 of row a is ignored and 7 + 1 gives 0000000008.
		assertEquals("0000000008", maker.getPrimeryKey("SessionContent", new String[] { "SC_sid" }, new String[] { "b" }, "SC_cid", 10));
	}
}
