/*
 * Loads three RBAC settings from the application XML config into static fields: the type value and
 * the web-service and local method names. initSxConfig reads each of them from the rbac_type
 * element and replaces all three on every call. Until it has run, the static getters return null.
 */
package com.sx.support.rbac.conf;

import com.sx.conf.ReadXml;
import com.sx.conf.SxConfig;
import com.sx.conf.SysConfig;

public class TypeConf implements SxConfig
{
	private static String rbac_type; // 是不是使用 WEBSERVICE方式用

	private static String webservice_method_name; //如果是WEBSERVICE方式 的 方法名

	private static String local_method_name; //如果是本地方式 的 方法名
	public TypeConf()
	{
	}
	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		rbac_type  = rx.read("rbac_type","type_value");
		webservice_method_name = rx.read("rbac_type","webservice_method_name");
		local_method_name = rx.read("rbac_type","local_method_name");
		return true;
	}

	public static String getRbac_type() {
		return rbac_type;
	}

	public static String getLocal_method_name() {
		return local_method_name;
	}
	public static String getWebservice_method_name() {
		return webservice_method_name;
	}
}
