/*
 * Pairs one UserInfoPO with an untyped roles list. Both start null and are stored as given.
 */
package com.sx.support.rbac.applet;

import com.sx.support.rbac.po.UserInfoPO;

import java.io.Serializable;
import java.util.List;

/**
 * 用户及其角色id列表
 */
public class UserRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserInfoPO user;
	/**
	 * Raw List, so nothing here checks what type its elements are.
	 */
	private List roles;

	public UserInfoPO getUser() {
		return user;
	}

	public void setUser(UserInfoPO user) {
		this.user = user;
	}

	public List getRoles() {
		return roles;
	}

	public void setRoles(List roles) {
		this.roles = roles;
	}
}
