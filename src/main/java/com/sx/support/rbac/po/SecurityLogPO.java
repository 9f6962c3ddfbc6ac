package com.sx.support.rbac.po;

import java.io.Serializable;

/**
 * A serializable bean of four strings. LogMaintain.recordLogContent reads all four and adds its
 * own id and time when writing a row.
 */
public class SecurityLogPO implements Serializable{
	private String slSaid;
	private String slContent;
	private String slIp;
	/**
	 * Setters store values unchanged; nothing is checked.
	 */
	private String slOp;

	public String getSlSaid() {
		return slSaid;
	}

	public void setSlSaid(String slSaid) {
		this.slSaid = slSaid;
	}

	public String getSlContent() {
		return slContent;
	}

	public void setSlContent(String slContent) {
		this.slContent = slContent;
	}

	public String getSlIp() {
		return slIp;
	}

	public void setSlIp(String slIp) {
		this.slIp = slIp;
	}

	public String getSlOp() {
		return slOp;
	}

	public void setSlOp(String slOp) {
		this.slOp = slOp;
	}

}
