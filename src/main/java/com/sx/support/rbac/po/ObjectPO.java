/*
 * A serializable bean of nine string fields, OB_id through OB_comment1, each null until set and
 * stored unchanged by its setter. Nothing here checks a value or relates one field to another.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class ObjectPO implements Serializable{
	private String OB_id;
	private String OB_name;
	/**
	 * A plain String, so no date format is checked.
	 */
	private String OB_deftime;
	private String OB_desc;
	/**
	 * OB_btid and OB_obid are plain strings; nothing here checks them against any other record.
	 */
	private String OB_btid;
	private String OB_attri;
	private String OB_lid;
	private String OB_obid;
	/**
	 * Setters accept null and empty strings alike.
	 */
	private String OB_comment1;

	public String getOB_id() {
		return OB_id;
	}

	public void setOB_id(String ob_id) {
		OB_id = ob_id;
	}

	public String getOB_name() {
		return OB_name;
	}

	public void setOB_name(String ob_name) {
		OB_name = ob_name;
	}

	public String getOB_deftime() {
		return OB_deftime;
	}

	public void setOB_deftime(String ob_deftime) {
		OB_deftime = ob_deftime;
	}

	public String getOB_desc() {
		return OB_desc;
	}

	public void setOB_desc(String ob_desc) {
		OB_desc = ob_desc;
	}

	public String getOB_btid() {
		return OB_btid;
	}

	public void setOB_btid(String ob_btid) {
		OB_btid = ob_btid;
	}

	public String getOB_attri() {
		return OB_attri;
	}

	public void setOB_attri(String ob_attri) {
		OB_attri = ob_attri;
	}

	public String getOB_lid() {
		return OB_lid;
	}

	public void setOB_lid(String ob_lid) {
		OB_lid = ob_lid;
	}

	public String getOB_obid() {
		return OB_obid;
	}

	public void setOB_obid(String ob_obid) {
		OB_obid = ob_obid;
	}

	public String getOB_comment1() {
		return OB_comment1;
	}

	public void setOB_comment1(String ob_comment1) {
		OB_comment1 = ob_comment1;
	}

}
