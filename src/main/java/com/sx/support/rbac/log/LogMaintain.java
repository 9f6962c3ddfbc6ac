package com.sx.support.rbac.log;

import com.sx.db.DbCommon;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.pk.CommonPKMaker;
import com.sx.support.rbac.po.SecurityLogPO;
import com.sx.utility.DateTools;

/**
 * 安全日志维护
 */
public class LogMaintain {
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "LogMaintain", "1.1beta");

	/** Writes a securitylog row: a new sl_id, said, op, ip, content and the time now. */
	public boolean recordLogContent(SecurityLogPO slpo) {
		try {
			String slId = new CommonPKMaker().getPrimeryKey("securitylog", "sl_id", 20);
			// The insert names no columns, so the six values must follow the table's column order.
			return mydb.execSql("insert into securitylog values(?,?,?,?,?,?)", new String[] { slId,
					slpo.getSlSaid(), slpo.getSlOp(), slpo.getSlIp(), slpo.getSlContent(), new DateTools().getDate() });
		} catch (Exception e) {
			// Any failure, key reading included, ends as false; the method never throws.
			e.printStackTrace();
			return false;
		}
	}
}
