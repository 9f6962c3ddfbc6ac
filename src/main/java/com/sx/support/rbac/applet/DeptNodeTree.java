/*
 * A serializable tree node holding one DeptPO, an untyped list of child nodes and an untyped list
 * of users.
 */
package com.sx.support.rbac.applet;

import com.sx.support.rbac.po.DeptPO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单位树节点：单位、下级单位及单位内的用户
 */
public class DeptNodeTree implements Serializable {
	private static final long serialVersionUID = 1L;

	private DeptPO dpo;
	/**
	 * Both lists start empty, so getSon and getUsers return a usable list until a setter replaces
	 * it.
	 */
	private List son = new ArrayList();
	private List users = new ArrayList();

	/**
	 * Replaces any current dpo with a fresh DeptPO and drops the old one.
	 */
	public void newDPO() {
		dpo = new DeptPO();
	}

	public DeptPO getDpo() {
		return dpo;
	}

	public void setDpo(DeptPO dpo) {
		this.dpo = dpo;
	}

	public List getSon() {
		return son;
	}

	public void setSon(List son) {
		this.son = son;
	}

	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}
}
