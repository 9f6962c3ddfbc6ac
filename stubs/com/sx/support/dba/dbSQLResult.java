/* Stand-in for the maker's platform class com.sx.support.dba.dbSQLResult, which cannot be had: the result of one SQL query. */
package com.sx.support.dba;

public class dbSQLResult {
	private int returnCode;
	private int rows;
	private String[][] data;

	public dbSQLResult(int returnCode, String[][] data) {
		this.returnCode = returnCode;
		this.data = data;
		this.rows = data.length;
	}

	/** 0 when the query ran, otherwise non-zero. */
	public int getReturnCode() {
		return returnCode;
	}

	public int getRows() {
		return rows;
	}

	/** Each value as text, SQL NULL as null. */
	public String[][] getData() {
		return data;
	}
}
