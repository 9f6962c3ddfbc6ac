/* Stand-in for the maker's class com.sx.common.GenerateId, which cannot be had: new unique 14-character ids. */
package com.sx.common;

public class GenerateId {
	private static long last;

	/** The time in milliseconds and a counter, as 14 hexadecimal digits. */
	public static synchronized String getGenerateId() {
		long id = Math.max(System.currentTimeMillis() << 12, last + 1);
		last = id;
		return String.format("%014x", id & 0xFFFFFFFFFFFFFFL);
	}
}
