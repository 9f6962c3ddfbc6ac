/*
 * Lists and manages login sessions on behalf of a security admin. getSessionList first checks
 * whether the admin is a super admin. Super admins see every open session; others see only
 * sessions of users tied to them. The list is fetched one page at a time through dao, and the row
 * and page totals are stored for the caller to read afterwards. getOpOb lists what an open session
 * has done, pauseSession and resetSession rewrite its status code, and getStatus and getDisabled
 * turn that code into a label and a button state. Each string argument is quote-escaped before it
 * is inlined into SQL.
 */
package com.sx.support.rbac.monitor;

import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.common.DbaCommon;
import com.sx.support.rbac.common.DealRequest;
import com.sx.support.rbac.po.SessionInfoPO;
import com.sx.utility.DateTools;

import java.util.LinkedList;
import java.util.List;

public class SessionControl 
{
	/**
	 * mydb runs plain queries and updates; dao runs the paged session query and needs a
	 * DealRequest, supplied in getSessionList or through setDealRequest.
	 */
	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC",
			"SessionControl", "1.1beta");
	private DbaCommon dao = new DbaCommon("ConnectFactory");
	/**
	 * Both totals describe the most recent getSessionList call, and each new call overwrites them.
	 */
	private int totalCount = 0;
	private int pageCount = 0;

	public List getSessionList(String said, DealRequest mydr) {
		List ret = new LinkedList();
		String sql = "";
        boolean bAdmin = false;
        
        //判断当前登录的SA是否为超级管理员
        sql = new StringBuffer("select SA_superflag from SecurityAdmin where SA_id = '").
                append(escapeSql(said)).append("'").toString();
        dbSQLResult rs = mydb.querySql(sql);
        // An unknown SA id gives zero rows, so bAdmin stays false; checking the row count first
        // also keeps the empty result from being indexed.
        if (rs.getRows() > 0 && rs.getData()[0][0].equals("1")) {
        	bAdmin = true;
        }
        
        dao.setDealRequest(mydr);
        dao.setPageSize("10");
        if (bAdmin) {
    		//如果是超级管理员 则 能够查询出本授权机构下的所有会话
    		//加上不是退出的   and s_endstatus<>'1'
        	sql = "select S_id,U_name,S_createtime,S_endtime," +
        			"S_endstatus";
        	// Ended ('0') and exited ('1') sessions are filtered out, so, for example, paused
        	// ('2') and normal ('3') ones are listed, newest first.
        	sql = new StringBuffer(sql).append(" from SessionInfo,UserInfo" +
			" where S_uid = U_id and  s_endtime is null " +
			"and s_endstatus<>'1' and s_endstatus<>'0' order by S_createtime desc").toString();
        } else {
    		//如果是普通SA 则 只能查询出自己名下的会话
        	//加上不是退出的   and s_endstatus<>'1'
        	sql = "select S_id,U_name,S_createtime,S_endtime," +
			"S_endstatus";
	// The inner join on U_id = SA_uid keeps only users who have a SecurityAdmin row; a row is then
	// listed if its user belongs to this admin or its SA_id is this admin.
	sql = new StringBuffer(sql).append(" from SessionInfo,UserInfo,SecurityAdmin"+ 
		            " where s_endtime is null" +
		            " and S_uid = U_id and U_id = SA_uid and (U_said = '").append(escapeSql(said)).
                     append("' or SA_id = '").append(escapeSql(said)).
                    append("') and s_endstatus<>'1'" +
                      " and s_endstatus<>'0' order by S_createtime desc").toString();
        }
        rs = dao.querySqlPage(sql);
        // The totals are read right after querySqlPage, since dao holds the figures of the query
        // it ran last.
        setTotalCount(dao.getRowsTotal());
        setPageCount(dao.getPageCount());
        for (int i = 0; i < rs.getRows(); i++) {
        	SessionInfoPO sip = new SessionInfoPO();
        	sip.setS_id(rs.getData()[i][0]);
        	// The second column is U_name, so the PO's uid field carries the user name.
        	sip.setS_uid(rs.getData()[i][1]);
        	sip.setS_createtime(rs.getData()[i][2]);
        	sip.setS_endtime(rs.getData()[i][3]);
        	sip.setS_endstatus(rs.getData()[i][4]);
            ret.add(sip);
        }
		return ret;
	}
	
	public List getOpOb(String sessionId)
	{
		List ret = new LinkedList();
		// SessionInfo is joined only to require that the session is still open; each row becomes a
		// three-string array of time, operation name and object name, newest first.
		String sql = new StringBuffer("select SC_optime,OP_name," +
		"OB_name from SessionContent,Operation,Object,SessionInfo where SC_opid = OP_id" +
		" and OB_id = SC_obid and SC_sid = '").append(escapeSql(sessionId)).append("'").
		append("and s_endtime is null and sc_sid=SessionInfo.s_Id order by SC_optime desc ").toString();
		dbSQLResult rs = mydb.querySql(sql);
		for(int i=0;i<rs.getRows();i++)
		{
			ret.add(new String[]{rs.getData()[i][0],rs.getData()[i][1],rs.getData()[i][2]});
		}
		return ret;
	}
	
	public boolean pauseSession(String SessionId, String cutType, String cause)
	{
		boolean ret = true;
		// cutType is stored as the new status code, using the codes that getStatus maps.
		String sql = new StringBuffer("update  SessionInfo set s_comment1='pauseSession' ,S_endstatus = '").
		append(escapeSql(cutType)).append("' where S_id = '").
		append(escapeSql(SessionId)).append("'").toString();
		Logx.info("SessionControl","pauseSession",new StringBuffer("修改sessioninfo状态").append(sql).toString());
		mydb.execSql(sql);
		
		//增加管理日志
		String nowTime = new DateTools().getDate();
		// The SAMonitor log row is built in four appends: the admin id literal, the session id,
		// the current time and the cause.
		sql = "insert into SAMonitor(SAS_said,SAS_sid,SAS_cuttime,SAS_cutcause) values('";
		sql = new StringBuffer(sql).append("000001','").toString();
		sql = new StringBuffer(sql).append(escapeSql(SessionId)).append("','").toString();
		sql = new StringBuffer(sql).append(nowTime).append("','").toString();
		sql = new StringBuffer(sql).append(escapeSql(cause)).append("')").toString();
		
		mydb.execSql(sql);
		
		return ret;
	}
	
	public boolean resetSession(String SessionId){
		// Status '3' is the code getStatus labels as normal, and getDisabled enables every button
		// for it.
		String sql=new StringBuffer("update SessionInfo set S_endstatus = '3' where S_id = '").
          append(escapeSql(SessionId)).append("'").toString();
		return  mydb.execSql(sql);
	}
  
  
	public String getStatus(String status)
	{
		String ret = "";
		// A null status throws NullPointerException; an unrecognised code yields an empty label.
		if(status.equals("0"))
			ret = "结束";
		if(status.equals("1"))
			ret = "退出";
		if(status.equals("2"))
			ret = "暂停";
		if(status.equals("3"))
			ret = "正常";
		return ret;
	}
	
	/*
	 * type为1表示重置按钮　2表示暂停　3表示恢复
	 */
	public String getDisabled(String status, int type){
		String ret = "";
		// For status "2", type 1 gives "disabled" while types 2 and 3 give ""; any type outside 1
		// to 3, or any unknown status, falls through with "".
		switch(type){
		case 1:
			if (status.equals("0"))
				ret = "disabled";
			if (status.equals("1"))
				ret = "disabled";
			if (status.equals("2"))
				ret = "disabled";
			if (status.equals("3"))
				ret = "";
			break;
		case 2:
			if (status.equals("0"))
				ret = "disabled";
			if (status.equals("1"))
				ret = "disabled";
			if (status.equals("2"))
				ret = "";
			if (status.equals("3"))
				ret = "";
			break;
		case 3:
			if (status.equals("0"))
				ret = "disabled";
			if (status.equals("1"))
				ret = "disabled";
			if (status.equals("2"))
				ret = "";
			if (status.equals("3"))
				ret = "";
			break;
		}
		
		return ret;
	}
	
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
    public void setDealRequest(DealRequest dealRequest)
    {
       // The request is handed straight to dao, and getSessionList later replaces it with its own
       // argument.
       dao.setDealRequest(dealRequest);
    }

	// 转义单引号，防止拼接SQL时被注入；null 原样返回
	private static String escapeSql(String value)
	{
		// Doubles each single quote, so a'b becomes a''b and stays inside the surrounding literal.
		return value == null ? null : value.replace("'", "''");
	}
}
