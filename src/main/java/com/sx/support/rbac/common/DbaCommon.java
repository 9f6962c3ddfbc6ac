/*
 * Runs a query through a DbCommon, records the total row and page counts, and then returns only
 * the page chosen by the DealRequest.
 */
package com.sx.support.rbac.common;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbSQLResult;

/**
 * 分页查询：取出DealRequest所请求的那一页
 */
public class DbaCommon {
	private DbCommon mydb;
	private DealRequest dealRequest;
	/**
	 * Defaults to 10 rows a page; setPageSize replaces it.
	 */
	private int pageSize = 10;
	private int rowsTotal = 0;
	private int pageCount = 0;

	public DbaCommon(String factoryName) {
		mydb = DBFactory.getDBCommonInstance("RBAC", factoryName, "1.1beta");
	}

	public void setDealRequest(DealRequest dealRequest) {
		this.dealRequest = dealRequest;
	}

	/**
	 * A non-numeric value throws NumberFormatException, and 0 makes querySqlPage divide by zero.
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = Integer.parseInt(pageSize);
	}

	/** The rows of the asked page; the totals cover all the rows. */
	public dbSQLResult querySqlPage(String sql) {
		dbSQLResult rs = mydb.querySql(sql);
		rowsTotal = rs.getRows();
		// Rounds up: with 23 rows and a page size of 10, (23 + 9) / 10 gives 3 pages.
		pageCount = (rowsTotal + pageSize - 1) / pageSize;
		// On a failed query the raw result is returned without paging.
		if (rs.getReturnCode() != 0) {
			return rs;
		}
		// With no request set, the first page is used.
		int page = dealRequest == null ? 1 : dealRequest.getPage();
		// Clamping keeps past-the-end pages empty: with 23 rows, page 3 gives rows 20 to 22, and
		// page 5 gives from = to = 23, which is no rows.
		int from = Math.min((page - 1) * pageSize, rowsTotal);
		int to = Math.min(from + pageSize, rowsTotal);
		String[][] data = new String[to - from][];
		System.arraycopy(rs.getData(), from, data, 0, data.length);
		return new dbSQLResult(0, data);
	}

	public int getRowsTotal() {
		return rowsTotal;
	}

	public int getPageCount() {
		return pageCount;
	}
}
