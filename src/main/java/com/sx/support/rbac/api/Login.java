/*
 * Declares the single call that looks up user details from a nickname and password.
 */
package com.sx.support.rbac.api;

import com.sx.support.rbac.po.UserDetailPO;

/**
 * 用户登录接口
 */
public interface Login {
	UserDetailPO queryUserDetailRemote(String nickname, String password) throws Exception;
}
