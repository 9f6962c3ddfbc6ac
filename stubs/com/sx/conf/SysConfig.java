/* Stand-in for the maker's class com.sx.conf.SysConfig, which cannot be had: where the app config file is. */
package com.sx.conf;

public class SysConfig {
	/** The system property sx.app.config, else the sxAppConfig.xml shipped with the main code. */
	public static String getSX_APP_CONFIG_PATH() {
		String path = System.getProperty("sx.app.config");
		if (path != null) {
			return path;
		}
		return SysConfig.class.getResource("/sxAppConfig.xml").toString();
	}
}
