/*
 * Holds one in-memory session as four strings: the user id, the session id, the start time and the
 * last visit time. Each field is set and read only through its setter and getter, and no value is
 * checked.
 */
package com.sx.support.rbac.session;

/**
 * 内存中的用户会话
 */
public class UserSession {
	private String userId;
	private String sessionId;
	private String startTime;
	private String lastVisitTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLastVisitTime() {
		return lastVisitTime;
	}

	public void setLastVisitTime(String lastVisitTime) {
		this.lastVisitTime = lastVisitTime;
	}
}
