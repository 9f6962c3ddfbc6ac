/*
 * Builds a new DbCommon from the url, user and password entries of the database element in the
 * application config file.
 */
package com.sx.support.rbac.common;

import com.sx.conf.ReadXml;
import com.sx.conf.SysConfig;
import com.sx.db.DbCommon;

/**
 * 数据库访问对象工厂：连接参数取自应用配置文件的database元素
 */
public class DBFactory {
	/**
	 * module, className and version are not used, and every call reads the config again and
	 * creates a new DbCommon.
	 */
	public static DbCommon getDBCommonInstance(String module, String className, String version) {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		return new DbCommon(rx.read("database", "url"), rx.read("database", "user"),
				rx.read("database", "password"));
	}
}
