/*
 * Logs in security administrators and tracks their sessions both in the SessionInfo table and in
 * the shared TreeServlet.G_UserConversation list. A successful login goes through saveSession,
 * which reuses or inserts a session row, and then through setSession2Memory, which mirrors that
 * row in memory. Access checks require the user to hold a role that grants the operation on the
 * object and an open session. Each passed check is logged in SessionContent and refreshes the
 * in-memory last visit time. logOut closes the session row, and changePasswordWithMd5 rewrites
 * every stored password as a lowercase MD5 hex string.
 */
package com.sx.support.rbac;

import com.sx.common.GenerateId;
import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.DBERRCODE;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.common.MD5;
import com.sx.support.rbac.pk.CommonPKMaker;
import com.sx.support.rbac.po.SAPO;
import com.sx.support.rbac.po.SessionInfoPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.support.rbac.servlet.TreeServlet;
import com.sx.support.rbac.session.UserSession;
import com.sx.utility.DateTools;

public class SALogin implements DBERRCODE {
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC",
			"SystemResMaintain", "1.1beta");

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Returns null when nickName is null, when no matching account is found, or when no session
	 * can be obtained. Otherwise it returns a SAPO that carries the session id. Both arguments are
	 * trimmed before use.
	 */
	public SAPO queryUserDetailSA(String nickName, String pwd) {
		if (nickName != null) {
			nickName = nickName.trim();
		}
		if (pwd != null) {
			pwd = pwd.trim();
		}
		if (nickName == null) {
			return null;
		}
		// The name "administrator" is matched in any letter case and checked against the single
		// SecurityAdmin row with SA_id '000001', not against UserInfo. A null pwd never matches,
		// because the stored password's equals returns false for null.
		if (nickName.toLowerCase().equals("administrator")) {
			String sql = "select SA_id,SA_password,SA_uid,SA_opsaid,SA_superflag from SecurityAdmin where SA_id = '000001'";
			dbSQLResult rs = this.mydb.querySql(sql);
			if (rs.getRows() <= 0) {
				return null;
			}
			String password = rs.getData()[0][1];
			if (password.equals(pwd)) {
				SAPO ret = new SAPO();
				ret.setSA_ID(rs.getData()[0][0]);
				ret.setSA_PASSWORD(rs.getData()[0][1]);
				ret.setSA_UID(rs.getData()[0][2]);
				ret.setU_id(rs.getData()[0][2]);
				ret.setSA_OPSAID(rs.getData()[0][3]);
				ret.setSA_SUPERFLAG(rs.getData()[0][4]);
				ret.setU_name("Administrator");
				SessionInfoPO sip = saveSession("000000");
				if (sip == null) {
					return null;
				}
				setSession2Memory(sip);
				ret.setSessionId(sip.getS_id());
				return ret;
			}
			return null;
		}
		// A row with SA_superflag '1' is tried first. Only when none matches does the second query
		// below drop the flag condition, so either kind of admin can log in. Only the first row of
		// each result is used.
		String sql = " select SA_id,SA_password,SA_uid,SA_opsaid,SA_superflag,U_name,U_id from UserInfo,SecurityAdmin ";
		sql = sql
				+ " where U_id = SA_uid and SA_superflag = '1' and u_nickname='"
				+ escapeSql(nickName) + "' and u_pwd='" + escapeSql(pwd) + "'";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getRows() != 0) {
			SAPO ret = new SAPO();
			ret.setSA_ID(rs.getData()[0][0]);
			ret.setSA_PASSWORD(rs.getData()[0][1]);
			ret.setSA_UID(rs.getData()[0][2]);
			ret.setU_id(rs.getData()[0][2]);
			ret.setSA_OPSAID(rs.getData()[0][3]);
			ret.setSA_SUPERFLAG(rs.getData()[0][4]);
			ret.setU_name(rs.getData()[0][5]);
			// Column 6 is U_id, and the session is opened under that user id.
			SessionInfoPO sip = saveSession(rs.getData()[0][6]);
			if (sip == null) {
				return null;
			}
			setSession2Memory(sip);
			ret.setSessionId(sip.getS_id());
			return ret;
		}
		sql = " select SA_id,SA_password,SA_uid,SA_opsaid,SA_superflag,U_name,U_id from UserInfo,SecurityAdmin ";
		sql = sql
				+ " where U_id = SA_uid and u_nickname='" + escapeSql(nickName)
				+ "' and u_pwd='" + escapeSql(pwd) + "'";
		rs = this.mydb.querySql(sql);
		if (rs.getRows() == 0) {
			return null;
		}
		SAPO ret = new SAPO();
		ret.setSA_ID(rs.getData()[0][0]);
		ret.setSA_PASSWORD(rs.getData()[0][1]);
		ret.setSA_UID(rs.getData()[0][2]);
		ret.setU_id(rs.getData()[0][2]);
		ret.setSA_OPSAID(rs.getData()[0][3]);
		ret.setSA_SUPERFLAG(rs.getData()[0][4]);
		ret.setU_name(rs.getData()[0][5]);
		SessionInfoPO sip = saveSession(rs.getData()[0][6]);
		if (sip == null) {
			return null;
		}
		setSession2Memory(sip);
		ret.setSessionId(sip.getS_id());
		return ret;
	}

	/**
	 * Reuses the first session row for this user whose status is neither '0' nor '1', the latter
	 * being what logOut writes. Only when none exists does it insert a new row with a generated
	 * id, the current date and status '3'. If the insert throws, the exception is printed and the
	 * partly filled object is still returned.
	 */
	public SessionInfoPO saveSession(String uId) {
		SessionInfoPO sip = new SessionInfoPO();
		String sql = "select S_id,S_uid,S_createtime,S_endstatus from SessionInfo where S_uid = '"
				+ uId + "' and S_endstatus<>'0' and S_endstatus<>'1'";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getRows() > 0) {
			sip.setS_id(rs.getData()[0][0]);
			sip.setS_uid(rs.getData()[0][1]);
			sip.setS_createtime(rs.getData()[0][2]);
			sip.setS_endstatus(rs.getData()[0][3]);
			return sip;
		}
		try {
			DateTools date = new DateTools();
			String deftime = date.getDate();
			String pk = GenerateId.getGenerateId();
			sql = "insert into SessionInfo(S_id,S_uid,S_createtime,S_endstatus)values('";
			sql = sql + pk + "','";
			sql = sql + uId + "','";
			sql = sql + deftime + "','";
			sql = sql + "3')";
			this.mydb.execSql(sql);
			sip.setS_id(pk);
			sip.setS_uid(uId);
			sip.setS_createtime(deftime);
			sip.setS_endstatus("3");
			setVisit(pk);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sip;
	}

	/**
	 * Searches the shared list for the session id. A match only gets its last visit time
	 * refreshed, and any other session is added once as a new UserSession whose start and last
	 * visit are the creation time. A null list or a null sip leaves memory untouched.
	 */
	private void setSession2Memory(SessionInfoPO sip) {
		boolean bExist = false;
		if ((TreeServlet.G_UserConversation != null) && (sip != null)) {
			for (int i = 0; i < TreeServlet.G_UserConversation.size(); i++) {
				UserSession session = (UserSession) TreeServlet.G_UserConversation
						.get(i);
				if (session.getSessionId().equals(sip.getS_id())) {
					session.setLastVisitTime(new DateTools().getDate());
					bExist = true;
					break;
				}
			}
		}
		if ((TreeServlet.G_UserConversation != null) && (sip != null)
				&& (!bExist)) {
			UserSession us = new UserSession();
			us.setUserId(sip.getS_uid());
			us.setStartTime(sip.getS_createtime());
			us.setSessionId(sip.getS_id());
			us.setLastVisitTime(sip.getS_createtime());
			TreeServlet.G_UserConversation.add(us);
		}
	}

	/**
	 * Refreshes the last visit time of the first in-memory session with this id. If no session has
	 * the id, it does nothing.
	 */
	public void setVisit(String sid) {
		for (int i = 0; i < TreeServlet.G_UserConversation.size(); i++) {
			UserSession session = (UserSession) TreeServlet.G_UserConversation
					.get(i);
			if (session.getSessionId().equals(sid)) {
				session.setLastVisitTime(new DateTools().getDate());
				break;
			}
		}
	}

	/**
	 * Marks the session row with status '1', the current end time and the comment 'logout'. After
	 * this, both saveSession and checkUser skip that session.
	 */
	public void logOut(String sid) {
		String sql = "update SessionInfo set s_comment1='logout',S_endstatus = '1',S_endtime = '"
				+ new DateTools().getDate() + "' where S_id = '" + escapeSql(sid) + "'";
		Logx.info("SALogin", "logOut", "logout 登出" + sql);
		this.mydb.execSql(sql);
	}

	/**
	 * The join succeeds only if one of the user's roles (URAssign) is granted a permission
	 * (RPAssign) whose P_OP_OB row pairs this operation with this object. Only then is the session
	 * checked and the access logged.
	 */
	public boolean checkRemoteUser(String sid, String uid, String opid,
			String obid) {
		String sql = "select UR_uid,UR_rid,RP_pid from URAssign,RPAssign,P_OP_OB where ";
		sql = sql
				+ "UR_rid = RP_rid and RP_pid = POO_pid and UR_uid = '" + escapeSql(uid)
				+ "' and ";
		sql = sql + "POO_opid = '" + escapeSql(opid)
				+ "' and POO_obid = '" + escapeSql(obid) + "'";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getRows() <= 0) {
			return false;
		}
		return checkUser(sid, uid, opid, obid);
	}

	/**
	 * A session counts as open only if its status is not '0', '1' or '2', and an unknown sid
	 * returns false. Once the status passes, the method returns true even if writing the
	 * SessionContent log row fails.
	 */
	public boolean checkUser(String sid, String uid, String opid, String obid) {
		String sql = "";
		sql = "select S_endstatus from SessionInfo where S_id = '" + escapeSql(sid)
				+ "' and S_endstatus <> '0' and S_endstatus <> '1' and S_endstatus <> '2'";
		dbSQLResult rs = this.mydb.querySql(sql);
		if (rs.getRows() <= 0) {
			return false;
		}
		try {
			// The content id comes from CommonPKMaker, scoped to rows with this SC_sid in
			// SessionContent, so numbering is separate for each session.
			String pk = new CommonPKMaker().getPrimeryKey(
					"SessionContent", new String[] { "SC_sid" },
					new String[] { sid }, "SC_cid", 10);
			String nowtime = new DateTools().getDate();
			sql = "insert into SessionContent(SC_sid,SC_cid,SC_uid,SC_opid,SC_obid,SC_optime)values('";
			sql = sql + escapeSql(sid) + "','";
			sql = sql + pk + "','";
			sql = sql + escapeSql(uid) + "','";
			sql = sql + escapeSql(opid) + "','";
			sql = sql + escapeSql(obid) + "','";
			sql = sql + nowtime + "')";
			this.mydb.execSql(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setVisit(sid);
		return true;
	}
	
	/**
	 * Returns false when no user has a password. It also returns false as soon as any password is
	 * exactly 32 characters long, the length of an MD5 hex string, and in that case no update is
	 * run, not even for the users before it.
	 */
	public boolean changePasswordWithMd5()
	{
		UserInfoPO[] myUserInfoPO = new UserInfoPO[0];
	    String sql = " select U_id,U_pwd from UserInfo where U_pwd is not null";
	    dbSQLResult rs = this.mydb.querySql(sql);
	    if (rs.getRows() <= 0) {
	      return false;
	    }
	    try
	    {
	      myUserInfoPO = new UserInfoPO[rs.getRows()];
	      for (int i = 0; i < rs.getRows(); i++)
	      {
	        myUserInfoPO[i] = new UserInfoPO();
	        myUserInfoPO[i].setU_id(rs.getData()[i][0]);
	        myUserInfoPO[i].setU_pwd(rs.getData()[i][1]);
	      }
	      MD5 md5 = new MD5();
	      String[] sqlstr = new String[myUserInfoPO.length];
	      for (int j = 0; j < myUserInfoPO.length; j++)
	      {
	         if (myUserInfoPO[j].getU_pwd().length() == 32) {
	        	 return false;
	           }else{
	        	   String newPassword = md5.getMD5ofStr(myUserInfoPO[j].getU_pwd()).toLowerCase();
	        	   sqlstr[j] = ("update UserInfo set U_pwd = '" + newPassword + "' where U_id='" + myUserInfoPO[j].getU_id() + "'");
	           }
	       }
	      // All updates are sent together as one array. An exception here is printed, and the
	      // method still returns true.
	      this.mydb.execSql(sqlstr);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    return true;
		
	}
}
