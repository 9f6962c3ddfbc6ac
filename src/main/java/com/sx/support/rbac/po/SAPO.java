/*
 * A serializable bean of eight string fields: the SA_ values, a linked U_id and U_name, and a
 * sessionId. All start null, and the setters store values unchanged.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class SAPO implements Serializable{
	private String SA_ID;
	private String SA_PASSWORD;
	private String SA_UID;
	/**
	 * SA_UID and U_id have separate setters, and nothing keeps them equal.
	 */
	private String U_id;
	private String SA_OPSAID;
	private String SA_SUPERFLAG;
	private String U_name;
	/**
	 * Named in camel case, unlike the column-style fields above; set separately from them.
	 */
	private String sessionId;

	public String getSA_ID() {
		return SA_ID;
	}

	public void setSA_ID(String sa_id) {
		SA_ID = sa_id;
	}

	public String getSA_PASSWORD() {
		return SA_PASSWORD;
	}

	public void setSA_PASSWORD(String sa_password) {
		SA_PASSWORD = sa_password;
	}

	public String getSA_UID() {
		return SA_UID;
	}

	public void setSA_UID(String sa_uid) {
		SA_UID = sa_uid;
	}

	public String getU_id() {
		return U_id;
	}

	public void setU_id(String u_id) {
		U_id = u_id;
	}

	public String getSA_OPSAID() {
		return SA_OPSAID;
	}

	public void setSA_OPSAID(String sa_opsaid) {
		SA_OPSAID = sa_opsaid;
	}

	public String getSA_SUPERFLAG() {
		return SA_SUPERFLAG;
	}

	public void setSA_SUPERFLAG(String sa_superflag) {
		SA_SUPERFLAG = sa_superflag;
	}

	public String getU_name() {
		return U_name;
	}

	public void setU_name(String u_name) {
		U_name = u_name;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
