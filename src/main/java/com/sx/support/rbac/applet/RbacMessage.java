/*
 * A serializable holder for one message string, read and written through its getter and setter.
 */
package com.sx.support.rbac.applet;

import java.io.Serializable;

/**
 * 树操作返回给控制台的消息
 */
public class RbacMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
