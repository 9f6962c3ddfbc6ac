/*
 * Makes the next key for a table: it reads the largest numeric value of the key column, optionally
 * among rows matching equality filters, adds one, and pads the result with zeros on the left to a
 * given length.
 */
package com.sx.support.rbac.pk;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.common.DBFactory;

import java.math.BigInteger;

/**
 * 主键生成：表中最大的键加一，前补零至指定长度
 */
public class CommonPKMaker {
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC", "CommonPKMaker", "1.1beta");

	/**
	 * Searches the whole table, with no filter.
	 */
	public String getPrimeryKey(String table, String keyColumn, int length) throws Exception {
		return getPrimeryKey(table, new String[0], new String[0], keyColumn, length);
	}

	/** whereColumns and whereValues pair by index and narrow the rows searched. */
	public String getPrimeryKey(String table, String[] whereColumns, String[] whereValues,
			String keyColumn, int length) throws Exception {
		// Casting to numeric makes the maximum numeric rather than textual, so "10" beats "9".
		StringBuffer sql = new StringBuffer("select max(cast(").append(keyColumn)
				.append(" as numeric)) from ").append(table);
		for (int i = 0; i < whereColumns.length; i++) {
			// The first column gets "where" and later ones get "and"; each adds a placeholder that
			// is filled from whereValues in order.
			sql.append(i == 0 ? " where " : " and ").append(whereColumns[i]).append(" = ?");
		}
		dbSQLResult rs = mydb.querySql(sql.toString(), whereValues);
		if (rs.getReturnCode() != 0) {
			throw new Exception("cannot read the keys of " + table);
		}
		// An empty table or an empty match gives a null maximum, which starts the keys at "1".
		String max = rs.getData()[0][0];
		// BigInteger handles keys longer than a long can hold.
		String next = max == null ? "1" : new BigInteger(max).add(BigInteger.ONE).toString();
		StringBuffer ret = new StringBuffer();
		// For a maximum of 120 and a length of 10, this gives "0000000121"; a next value longer
		// than length is returned unpadded.
		for (int i = next.length(); i < length; i++) {
			ret.append('0');
		}
		return ret.append(next).toString();
	}
}
