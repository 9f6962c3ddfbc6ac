/*
 * A serializable bean of five strings for a session record, each null until set.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class SessionInfoPO implements Serializable{
	private String S_id;
	private String S_uid;
	/**
	 * Both times are Strings, so no format or ordering between them is checked.
	 */
	private String S_createtime;
	private String S_endtime;
	/**
	 * A String with no allowed values enforced here.
	 */
	private String S_endstatus;

	public String getS_id() {
		return S_id;
	}

	public void setS_id(String s_id) {
		S_id = s_id;
	}

	public String getS_uid() {
		return S_uid;
	}

	public void setS_uid(String s_uid) {
		S_uid = s_uid;
	}

	public String getS_createtime() {
		return S_createtime;
	}

	public void setS_createtime(String s_createtime) {
		S_createtime = s_createtime;
	}

	public String getS_endtime() {
		return S_endtime;
	}

	public void setS_endtime(String s_endtime) {
		S_endtime = s_endtime;
	}

	public String getS_endstatus() {
		return S_endstatus;
	}

	public void setS_endstatus(String s_endstatus) {
		S_endstatus = s_endstatus;
	}

}
