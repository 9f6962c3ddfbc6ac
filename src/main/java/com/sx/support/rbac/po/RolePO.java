/*
 * A serializable bean of eight string fields for one role record. Each starts null, and its setter
 * stores the value unchanged.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class RolePO implements Serializable{
	private String R_id;
	private String R_name;
	private String R_desc;
	private String R_deftime;
	/**
	 * A String flag; no allowed values are enforced here.
	 */
	private String R_defaultflag;
	private String R_number;
	/**
	 * R_number and R_order are Strings, so any numeric ordering needs parsing by the caller.
	 */
	private String R_order;
	/**
	 * Like every field here, this is stored without checks.
	 */
	private String R_said;

	public String getR_id() {
		return R_id;
	}

	public void setR_id(String r_id) {
		R_id = r_id;
	}

	public String getR_name() {
		return R_name;
	}

	public void setR_name(String r_name) {
		R_name = r_name;
	}

	public String getR_desc() {
		return R_desc;
	}

	public void setR_desc(String r_desc) {
		R_desc = r_desc;
	}

	public String getR_deftime() {
		return R_deftime;
	}

	public void setR_deftime(String r_deftime) {
		R_deftime = r_deftime;
	}

	public String getR_defaultflag() {
		return R_defaultflag;
	}

	public void setR_defaultflag(String r_defaultflag) {
		R_defaultflag = r_defaultflag;
	}

	public String getR_number() {
		return R_number;
	}

	public void setR_number(String r_number) {
		R_number = r_number;
	}

	public String getR_order() {
		return R_order;
	}

	public void setR_order(String r_order) {
		R_order = r_order;
	}

	public String getR_said() {
		return R_said;
	}

	public void setR_said(String r_said) {
		R_said = r_said;
	}

}
