/*
 * Serves user-detail lookups in process by delegating to a separate RemoteOfWebServices instance
 * held in a field, not to inherited methods. Any exception is printed and becomes a null result.
 */
package com.sx.support.rbac.api;

import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.remote.RemoteOfWebServices;

public class LoginLocal extends RemoteOfWebServices implements Login{
	
	RemoteOfWebServices wp = new RemoteOfWebServices();
	public LoginLocal() {
		super();
	}
	public UserDetailPO queryUserDetailRemote(String nickname, String password) {
		try {
			Object otemp = wp.queryUserDetailRemote(nickname, password);
			if (otemp == null) {
				return null;
			}
			return (UserDetailPO) otemp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
