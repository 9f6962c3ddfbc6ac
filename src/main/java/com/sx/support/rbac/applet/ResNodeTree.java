/*
 * A serializable node with an id, a name, an untyped list of child nodes and two string lists of
 * ids and names.
 */
package com.sx.support.rbac.applet;

import java.io.Serializable;
import java.util.List;

/**
 * 资源树节点：资源、下级资源及资源上的权限id与名称
 */
public class ResNodeTree implements Serializable {
	private static final long serialVersionUID = 1L;

	private String resId;
	private String resName;
	/**
	 * Unlike DeptNodeTree, son starts null, so callers must set it before using getSon.
	 */
	private List son;
	/**
	 * pId and pName are separate lists, and nothing in this class keeps them the same length or in
	 * step.
	 */
	private List<String> pId;
	private List<String> pName;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public List getSon() {
		return son;
	}

	public void setSon(List son) {
		this.son = son;
	}

	public List<String> getpId() {
		return pId;
	}

	public void setpId(List<String> pId) {
		this.pId = pId;
	}

	public List<String> getpName() {
		return pName;
	}

	public void setpName(List<String> pName) {
		this.pName = pName;
	}
}
