/*
 * Fetches a user's details by login name and password through the RBAC web service, using the SOAP
 * client inherited from its parent class and returning null on any failure.
 */
package com.sx.support.rbac.api;

import com.sx.support.rbac.po.UserDetailPO;

public class LocalWebService extends ParentWebservicesClient implements Login{
    public LocalWebService() {
		super();
	}
	public UserDetailPO queryUserDetailRemote(String nickname, String password) {
		try {
			WebPo wp = new WebPo();
			wp.setFunName("queryUserDetailRemote");
			wp.setParamArray(new Object[] { nickname, password });
			// Paired by index with the return type below; the parent registers UserDetailPO under
			// this XML name to decode the reply.
			wp.setServiceName(new String[] { "myUserDetail" });
			wp.setReturnType(new Class[] { UserDetailPO.class });
			Object otemp = this.getClient(wp);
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
