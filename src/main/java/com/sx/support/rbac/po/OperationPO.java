/*
 * A serializable bean of five strings describing an operation record, each null until set and
 * stored by its setter without checks.
 */
package com.sx.support.rbac.po;

import java.io.Serializable;

public class OperationPO implements Serializable{
	private String OP_id;
	private String OP_name;
	private String OP_desc;
	private String OP_type;
	/**
	 * A String rather than a date type, so any format is accepted.
	 */
	private String OP_deftime;

	public String getOP_id() {
		return OP_id;
	}

	public void setOP_id(String op_id) {
		OP_id = op_id;
	}

	public String getOP_name() {
		return OP_name;
	}

	public void setOP_name(String op_name) {
		OP_name = op_name;
	}

	public String getOP_desc() {
		return OP_desc;
	}

	public void setOP_desc(String op_desc) {
		OP_desc = op_desc;
	}

	public String getOP_type() {
		return OP_type;
	}

	public void setOP_type(String op_type) {
		OP_type = op_type;
	}

	public String getOP_deftime() {
		return OP_deftime;
	}

	public void setOP_deftime(String op_deftime) {
		OP_deftime = op_deftime;
	}

}
