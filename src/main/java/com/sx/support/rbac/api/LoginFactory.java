/*
 * Hands out a Login implementation and caches the one it builds.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;

public class LoginFactory {
	Login myLogin;
	public LoginFactory() {
		super();
	}
	
	public Login getInstance(String type) {
		// Type must not be null. Only "1" creates an instance, and only once. Any other value
		// returns the cached instance, which is null if "1" was never requested.
		if (type.equals("1") && myLogin == null) {
			myLogin = new LoginImplementWebService();
		}
		if (type.equals("2")) {
			Logx.warning(this.getClass().getName(), "getInstance", "RMI方法尚未实现,请使用参数:1");
		}
		if (type.equals("3")) {
			Logx.warning(this.getClass().getName(), "getInstance", "本地方法尚未实现,请使用参数:1");
		}		
		return myLogin;
	}
}
