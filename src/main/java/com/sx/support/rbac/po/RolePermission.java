/*
 * Pairs one RolePO with an untyped list; RoleRelation extends this class without adding members.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;
import java.util.List;

/**
 * 角色及其权限(POpObPO)列表
 */
public class RolePermission implements Serializable {
	private RolePO role;
	/**
	 * Raw List; nothing here checks that its elements are POpObPO.
	 */
	private List pooList;

	public RolePO getRole() {
		return role;
	}

	public void setRole(RolePO role) {
		this.role = role;
	}

	public List getPooList() {
		return pooList;
	}

	public void setPooList(List pooList) {
		this.pooList = pooList;
	}
}
