/*
 * Runs as a background thread that ends sessions in SessionInfo: after each sleep of
 * TreeServlet.intervalTime milliseconds it reads the open sessions with their user's timeout. It
 * ends those absent from TreeServlet.G_UserConversation and those past their timeout. It stops
 * when intervalTime is null at the start of a cycle or when the sleep is interrupted.
 */
package com.sx.support.rbac.servlet;

import com.sx.db.DbCommon;
import com.sx.log.Logx;
import com.sx.support.dba.DBERRCODE;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.common.DBFactory;
import com.sx.support.rbac.session.UserSession;
import com.sx.utility.DateTools;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SessionMonitor extends Thread implements DBERRCODE {

	private DbCommon mydb = DBFactory.getDBCommonInstance("RBAC",this.getClass().getName(),"1.1beta");
	
	public SessionMonitor() {
		super();
	}
	
	public void run(){
		DateTools dt = new DateTools();
		//默认登录过期时间，如果在UserInfo表中没有定义自己的会话有效期，就用这个
		String outTime = TreeServlet.sessionOuttime;
		while(true){//不间断地运行线程，检查session是否过期
			try {
				// intervalTime is reread on each cycle, so setting it to null stops the loop at
				// the next check.
				String time = TreeServlet.intervalTime;
				if(time==null){
					break;
				}
				Thread.sleep(Integer.parseInt(TreeServlet.intervalTime));
				// Both updates below set S_endstatus to '1', which keeps a closed session out of
				// the next query.
				String sql = "select S_createtime,U_souttime,S_id from "
						+ "SessionInfo,UserInfo where S_uid = U_id and "
						+ "S_endstatus <> '1' and S_endstatus<>'0'";						
				dbSQLResult rs = mydb.querySql(sql);
				for(int i=0;i<rs.getRows();i++){
					String nowTime = dt.getDate();
					String nowOutTime = outTime;
					String lastVisitTime = "";
					// A blank U_souttime falls back to the default, counted in seconds by
					// checkOutTime.
					if(rs.getData()[i][1]!=null && !rs.getData()[i][1].trim().equals(""))
						nowOutTime = rs.getData()[i][1];
					boolean bExist = false;
					for(int j=0;j<TreeServlet.G_UserConversation.size();j++){
						UserSession us = (UserSession)TreeServlet.G_UserConversation.get(j);
						if(us.getSessionId().equals(rs.getData()[i][2])){
							// The start point for the timeout is S_createtime, the first column.
							lastVisitTime = rs.getData()[i][0];
							bExist = true;
							break;
						}
					}
					if(!bExist){
						//正常结束session
						sql=new StringBuffer("update SessionInfo set s_comment1='session1', S_endtime = '").
								append(nowTime).append("',S_endstatus = '1' where S_id = '").append(rs.getData()[i][2]).append("'").toString();						
						mydb.execSql(sql);						
					}else if (checkOutTime(lastVisitTime,nowOutTime,nowTime)){
						//超时结束session
						Logx.info("sessionMonitor", "run", new StringBuffer("@@@lasttime:").append(lastVisitTime)
								.append("outtime").append(nowOutTime).append("nowtime").append(nowTime).toString());
						// A timed-out session stores its timeout value in s_comment1, while a
						// vanished one stores 'session1'.
						sql=new StringBuffer("update SessionInfo set s_comment1='").append(nowOutTime).append("',S_endtime = '").
								append(nowTime).append("',S_endstatus = '1' where S_id = '").append(rs.getData()[i][2]).append("'").toString();
						mydb.execSql(sql);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}	
		}
	}
	
	 /**
	   * 判断是否超时(上次访问时间+超时时间<=当前时间)
	   */
	private boolean checkOutTime(String createtime,String outtime,String nowtime){
		// For outtime "1800", 30 minutes are added; a difference of exactly 0 still counts as
		// expired.
		GregorianCalendar calendar = getTime(createtime);
		calendar.add(Calendar.SECOND,Integer.parseInt(outtime));
	  	GregorianCalendar nowCalendar = getTime(nowtime); 
	  	Date date1 = calendar.getTime();
	    Date date2 = nowCalendar.getTime();
	    long time1 = date1.getTime();
	    long time2 = date2.getTime();  
	    long timeDrq = time2 - time1;
	    if(timeDrq>=0L)
	        return true;
	  	else
	  		return false; 
	}
	/**
	 * 把yyyyMMddHHmmss格式的时间串转为日历
	 */
	public GregorianCalendar getTime(String time){
	  	int year=0,month=0,day=0;
	 	int hour=0,minute=0,second=0;    
	 	if(time!=null){
	 		year = Integer.parseInt(time.substring(0,4));
	 		month = Integer.parseInt(time.substring(4,6));
	 		day = Integer.parseInt(time.substring(6,8));    
	 		hour = Integer.parseInt(time.substring(8,10));
	 		minute = Integer.parseInt(time.substring(10,12));
	 		second = Integer.parseInt(time.substring(12));
	 	}
	 	// GregorianCalendar months are zero-based, hence month-1; a null string leaves every field
	 	// at zero.
	 	return new GregorianCalendar(year,month-1,day,hour,minute,second);
	}
	public static void main(String[] args) {
				
	}

}
