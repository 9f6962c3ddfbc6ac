package com.sx.support.rbac.common;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面请求的包装，给出所请求的页号(参数page，从1开始)
 */
public class DealRequest {
	/**
	 * Reads the page number from the request's page parameter, which is counted from 1.
	 */
	private HttpServletRequest request;

	public DealRequest(HttpServletRequest request) {
		this.request = request;
	}

	public int getPage() {
		String page = request.getParameter("page");
		try {
			// A missing value, a value below 1 or a non-numeric value all give page 1; for
			// example, " 3 " gives 3 and "-2" gives 1.
			return page == null ? 1 : Math.max(1, Integer.parseInt(page.trim()));
		} catch (NumberFormatException e) {
			return 1;
		}
	}
}
