/* Stand-in for the maker's class com.sx.conf.RbacConfig, which cannot be had: the server's base URL from the app config. */
package com.sx.conf;

public class RbacConfig {
	public static String getRBACURL() {
		return new ReadXml(SysConfig.getSX_APP_CONFIG_PATH()).read("rbac", "url");
	}
}
