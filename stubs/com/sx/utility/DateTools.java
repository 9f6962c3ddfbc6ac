/* Stand-in for the maker's class com.sx.utility.DateTools, which cannot be had: the time now as text. */
package com.sx.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {
	/** The time now as yyyyMMddHHmmss. */
	public String getDate() {
		return getDate("yyyyMMddHHmmss");
	}

	public String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
