/*
 * A serializable bean of two strings, OBT_id and OBT_name, each null until set.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class ObjectBTypePO implements Serializable{
	private String OBT_id;
	private String OBT_name;

	public String getOBT_id() {
		return OBT_id;
	}

	public void setOBT_id(String obt_id) {
		OBT_id = obt_id;
	}

	public String getOBT_name() {
		return OBT_name;
	}

	public void setOBT_name(String obt_name) {
		OBT_name = obt_name;
	}

}
