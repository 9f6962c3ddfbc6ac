/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the digest as hex.
 */
package com.sx.support.rbac.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {
	/** The MD5 digest of the UTF-8 text as 32 upper-case hex digits. */
	public String getMD5ofStr(String text) {
		try {
			// A null text throws NullPointerException here.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuffer ret = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking turns a signed byte into 0 to 255, so -1 becomes FF; each of the 16
				// bytes adds two digits, making 32 in all.
				ret.append(String.format("%02X", digest[i] & 0xff));
			}
			return ret.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java SE platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
