/*
 * A serializable bean of two strings, P_id and P_name, each null until set.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class PermissionPO implements Serializable{
	private String P_id;
	private String P_name;

	public String getP_id() {
		return P_id;
	}

	public void setP_id(String p_id) {
		P_id = p_id;
	}

	public String getP_name() {
		return P_name;
	}

	public void setP_name(String p_name) {
		P_name = p_name;
	}

}
