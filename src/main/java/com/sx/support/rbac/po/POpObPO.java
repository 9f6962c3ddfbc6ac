/*
 * A serializable bean of five strings: three ids, a time and a name. Setters store values without
 * checks.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class POpObPO implements Serializable{
	private String POO_pid;
	private String POO_opid;
	/**
	 * The three id fields are independent; nothing here checks that they match anything.
	 */
	private String POO_obid;
	private String POO_deftime;
	/**
	 * The name is stored separately from POO_pid and is not derived from it.
	 */
	private String POO_pname;

	public String getPOO_pid() {
		return POO_pid;
	}

	public void setPOO_pid(String poo_pid) {
		POO_pid = poo_pid;
	}

	public String getPOO_opid() {
		return POO_opid;
	}

	public void setPOO_opid(String poo_opid) {
		POO_opid = poo_opid;
	}

	public String getPOO_obid() {
		return POO_obid;
	}

	public void setPOO_obid(String poo_obid) {
		POO_obid = poo_obid;
	}

	public String getPOO_deftime() {
		return POO_deftime;
	}

	public void setPOO_deftime(String poo_deftime) {
		POO_deftime = poo_deftime;
	}

	public String getPOO_pname() {
		return POO_pname;
	}

	public void setPOO_pname(String poo_pname) {
		POO_pname = poo_pname;
	}

}
