/*
 * A serializable record of one department row, with every column, including the time, order and ID
 * fields, held as a String. Each field has a plain getter and setter with no validation or
 * conversion, so null, empty or badly formatted values are stored and returned exactly as set.
 * Other code fills these objects from query results and reads them back field by field.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

/**
 * Field names keep their database column spelling. The setters take parameters without the prefix
 * and assign them directly, so no setter parameter shadows its field.
 */
public class DeptPO implements Serializable{
	private String  D_id;
	private String   D_name;
	private String   D_desc;
	private String  D_address;	
	private String  D_phone;	
	/**
	 * Held as text rather than a date type, so its format is whatever the caller stored and
	 * nothing here parses or checks it.
	 */
	private String  D_deftime ;
	private  String D_lrid ;//单位层次ID
	private  String D_rpname;//负责人姓名
	private  String D_email ;//单位电邮
	private  String D_cpname ;//联系人姓名
	private  String D_said ;//审计账号
	/**
	 * Kept as a String, so any ordering on it is textual unless the reader converts it: "10" sorts
	 * before "9" as text.
	 */
	private  String D_order ;//单位排序
	private  String D_dlid ;//单位所属类型
	private  String D_comment1 ;//备注
	private  String D_comment2 ;//备注2
	private  String D_comment3 ;//备注3
	/**
	 * This field and the next describe the parent unit. Neither is checked here against D_id, so a
	 * record can name itself or a missing unit as its parent.
	 */
	private String D_drlid;//所属上级单位权限层次ID
	private String DD_Superdid;//所属上级单位ID
	public String getD_drlid() {
		return D_drlid;
	}

	public void setD_drlid(String drlid) {
		D_drlid = drlid;
	}

	public String getD_address() {
		return D_address;
	}

	public String getD_comment1() {
		return D_comment1;
	}

	public String getD_comment2() {
		return D_comment2;
	}

	public String getD_comment3() {
		return D_comment3;
	}

	public String getD_cpname() {
		return D_cpname;
	}

	public String getD_deftime() {
		return D_deftime;
	}

	public String getD_desc() {
		return D_desc;
	}

	public String getD_email() {
		return D_email;
	}

	public String getD_id() {
		return D_id;
	}

	public String getD_lrid() {
		return D_lrid;
	}

	public String getD_name() {
		return D_name;
	}

	public String getD_order() {
		return D_order;
	}

	public String getD_phone() {
		return D_phone;
	}

	public String getD_rpname() {
		return D_rpname;
	}

	public void setD_address(String address) {
		D_address = address;
	}

	public void setD_comment1(String comment1) {
		D_comment1 = comment1;
	}

	public void setD_comment2(String comment2) {
		D_comment2 = comment2;
	}

	public void setD_comment3(String comment3) {
		D_comment3 = comment3;
	}

	public void setD_cpname(String cpname) {
		D_cpname = cpname;
	}

	public void setD_deftime(String deftime) {
		D_deftime = deftime;
	}

	public void setD_desc(String d_desc) {
		D_desc = d_desc;
	}

	public void setD_email(String d_email) {
		D_email = d_email;
	}

	public void setD_id(String d_id) {
		D_id = d_id;
	}

	public void setD_lrid(String lrid) {
		D_lrid = lrid;
	}

	public void setD_name(String d_name) {
		D_name = d_name;
	}

	public void setD_order(String d_order) {
		D_order = d_order;
	}

	public void setD_phone(String phone) {
		D_phone = phone;
	}

	public void setD_rpname(String rpname) {
		D_rpname = rpname;
	}

	public String getD_said() {
		return D_said;
	}

	public void setD_said(String said) {
		D_said = said;
	}

	public String getD_dlid() {
		return D_dlid;
	}

	public void setD_dlid(String dlid) {
		D_dlid = dlid;
	}

	/**
	 * The getter and setter use the field's double-prefixed name as it stands, so bean-style
	 * property lookups must use that exact spelling.
	 */
	public String getDD_Superdid() {
		return DD_Superdid;
	}

	public void setDD_Superdid(String dd_Superdid) {
		DD_Superdid = dd_Superdid;
	}

}
