/*
 * Hands out a UserInfoDesc. Type "1" lazily creates and caches one UserInfoImplementWebService,
 * while "2" and "3" only log a warning. The cached instance is returned, possibly null, and type
 * must not be null.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;

public class UserInfoFactory {
	UserInfoDesc myUserInfoDesc;
	Login myLogin;

	public UserInfoDesc getInstance(String type) {
		if (type.equals("1") && myUserInfoDesc == null) {
			myUserInfoDesc = new UserInfoImplementWebService();
		}
		if (type.equals("2")) {
			Logx.warning(this.getClass().getName(), "getInstance",
					"RMI方法尚未实现,请使用参数:1");
		}
		if (type.equals("3")) {
			Logx.warning(this.getClass().getName(), "getInstance",
					"本地方法尚未实现,请使用参数:1");
		}
		return myUserInfoDesc;
	}
}
