/*
 * A serializable bean of 22 string fields, U_id through U_comment1, for one user record. Each
 * starts null, and its setter stores the value unchanged. UserRole holds one of these, and
 * DeptUserPO holds an array of them.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class UserInfoPO implements Serializable{
	private String U_id;
	private String U_name;
	private String U_sex;
	/**
	 * U_did is a plain string; nothing here checks it against any other record.
	 */
	private String U_did;
	private String U_deftime;
	/**
	 * Stored as given; this class neither hashes nor compares it.
	 */
	private String U_pwd;
	private String U_key;
	private String U_caid;
	private String U_cardid;
	private String U_duty;
	private String U_host;
	private String U_ip;
	private String U_email;
	private String U_mp;
	private String U_mmask;
	private String U_nickname;
	private String U_phone;
	private String U_address;
	private String U_zip;
	/**
	 * Named like the U_said column that SAOperateServlet filters on for item=sauser.
	 */
	private String U_said;
	private String U_order;
	/**
	 * Ends in 1, unlike UserDetailPO's matching userComment; getter and setter names follow the
	 * field.
	 */
	private String U_comment1;

	public String getU_id() {
		return U_id;
	}

	public void setU_id(String u_id) {
		U_id = u_id;
	}

	public String getU_name() {
		return U_name;
	}

	public void setU_name(String u_name) {
		U_name = u_name;
	}

	public String getU_sex() {
		return U_sex;
	}

	public void setU_sex(String u_sex) {
		U_sex = u_sex;
	}

	public String getU_did() {
		return U_did;
	}

	public void setU_did(String u_did) {
		U_did = u_did;
	}

	public String getU_deftime() {
		return U_deftime;
	}

	public void setU_deftime(String u_deftime) {
		U_deftime = u_deftime;
	}

	public String getU_pwd() {
		return U_pwd;
	}

	public void setU_pwd(String u_pwd) {
		U_pwd = u_pwd;
	}

	public String getU_key() {
		return U_key;
	}

	public void setU_key(String u_key) {
		U_key = u_key;
	}

	public String getU_caid() {
		return U_caid;
	}

	public void setU_caid(String u_caid) {
		U_caid = u_caid;
	}

	public String getU_cardid() {
		return U_cardid;
	}

	public void setU_cardid(String u_cardid) {
		U_cardid = u_cardid;
	}

	public String getU_duty() {
		return U_duty;
	}

	public void setU_duty(String u_duty) {
		U_duty = u_duty;
	}

	public String getU_host() {
		return U_host;
	}

	public void setU_host(String u_host) {
		U_host = u_host;
	}

	public String getU_ip() {
		return U_ip;
	}

	public void setU_ip(String u_ip) {
		U_ip = u_ip;
	}

	public String getU_email() {
		return U_email;
	}

	public void setU_email(String u_email) {
		U_email = u_email;
	}

	public String getU_mp() {
		return U_mp;
	}

	public void setU_mp(String u_mp) {
		U_mp = u_mp;
	}

	public String getU_mmask() {
		return U_mmask;
	}

	public void setU_mmask(String u_mmask) {
		U_mmask = u_mmask;
	}

	public String getU_nickname() {
		return U_nickname;
	}

	public void setU_nickname(String u_nickname) {
		U_nickname = u_nickname;
	}

	public String getU_phone() {
		return U_phone;
	}

	public void setU_phone(String u_phone) {
		U_phone = u_phone;
	}

	public String getU_address() {
		return U_address;
	}

	public void setU_address(String u_address) {
		U_address = u_address;
	}

	public String getU_zip() {
		return U_zip;
	}

	public void setU_zip(String u_zip) {
		U_zip = u_zip;
	}

	public String getU_said() {
		return U_said;
	}

	public void setU_said(String u_said) {
		U_said = u_said;
	}

	public String getU_order() {
		return U_order;
	}

	public void setU_order(String u_order) {
		U_order = u_order;
	}

	public String getU_comment1() {
		return U_comment1;
	}

	public void setU_comment1(String u_comment1) {
		U_comment1 = u_comment1;
	}

}
