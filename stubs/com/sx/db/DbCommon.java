/* Stand-in for the maker's platform class com.sx.db.DbCommon, which cannot be had: plain JDBC on the database that the app config names. */
package com.sx.db;

import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbCommon {
	private final String url;
	private final String user;
	private final String password;

	/** Opens no connection: each statement opens its own when it runs. */
	public DbCommon(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	private Connection connect() throws SQLException {
		return DriverManager.getConnection(url, user, password);
	}

	private static PreparedStatement prepare(Connection con, String sql, String[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps;
	}

	public dbSQLResult querySql(String sql) {
		return querySql(sql, new String[0]);
	}

	/** The values of the ? marks go in params. */
	public dbSQLResult querySql(String sql, String[] params) {
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, params)) {
			try (ResultSet rs = ps.executeQuery()) {
				int columns = rs.getMetaData().getColumnCount();
				List rows = new ArrayList();
				while (rs.next()) {
					String[] row = new String[columns];
					for (int i = 0; i < columns; i++) {
						row[i] = rs.getString(i + 1);
					}
					rows.add(row);
				}
				return new dbSQLResult(0, (String[][]) rows.toArray(new String[rows.size()][]));
			}
		} catch (SQLException e) {
			Logx.warning("DbCommon", "querySql", e.getMessage() + " SQL: " + sql);
			return new dbSQLResult(e.getErrorCode() == 0 ? -1 : e.getErrorCode(), new String[0][]);
		}
	}

	public dbSQLResult[] querySql(String[] sql) {
		dbSQLResult[] ret = new dbSQLResult[sql.length];
		for (int i = 0; i < sql.length; i++) {
			ret[i] = querySql(sql[i]);
		}
		return ret;
	}

	public boolean execSql(String sql) {
		return execSql(sql, new String[0]);
	}

	public boolean execSql(String sql, String[] params) {
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, params)) {
			ps.executeUpdate();
			return true;
		} catch (SQLException e) {
			Logx.warning("DbCommon", "execSql", e.getMessage() + " SQL: " + sql);
			return false;
		}
	}

	/** Runs all the statements in one transaction. */
	public boolean execSql(String[] sql) {
		try (Connection con = connect()) {
			con.setAutoCommit(false);
			try {
				for (int i = 0; i < sql.length; i++) {
					try (PreparedStatement ps = con.prepareStatement(sql[i])) {
						ps.executeUpdate();
					}
				}
				con.commit();
				return true;
			} catch (SQLException e) {
				con.rollback();
				throw e;
			}
		} catch (SQLException e) {
			Logx.warning("DbCommon", "execSql", e.getMessage());
			return false;
		}
	}
}
