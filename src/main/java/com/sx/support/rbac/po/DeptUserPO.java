/*
 * A serializable bean with three string fields and a UserInfoPO array. All start null, and the
 * getters and setters only read and write them.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class DeptUserPO implements Serializable{
	private String D_id;
	private String D_name;
	private String DD_Superdid;
	/**
	 * Stored by reference; the setter keeps the caller's array itself.
	 */
	private UserInfoPO[] myUserInfoPO;

	public String getD_id() {
		return D_id;
	}

	public void setD_id(String d_id) {
		D_id = d_id;
	}

	public String getD_name() {
		return D_name;
	}

	public void setD_name(String d_name) {
		D_name = d_name;
	}

	public String getDD_Superdid() {
		return DD_Superdid;
	}

	public void setDD_Superdid(String dd_superdid) {
		DD_Superdid = dd_superdid;
	}

	public UserInfoPO[] getMyUserInfoPO() {
		return myUserInfoPO;
	}

	public void setMyUserInfoPO(UserInfoPO[] myUserInfoPO) {
		this.myUserInfoPO = myUserInfoPO;
	}

}
