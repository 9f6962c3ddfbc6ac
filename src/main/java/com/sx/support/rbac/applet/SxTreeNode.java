/*
 * A Swing tree node that carries an id, a name and an int type besides its user object.
 */
package com.sx.support.rbac.applet;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 控制台树上带id和类型的节点
 */
public class SxTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int type;

	/**
	 * super(name) makes the name the node's user object, and the tree shows that object as the
	 * label.
	 */
	public SxTreeNode(String name) {
		super(name);
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes only this field, so the label the tree shows stays the constructor's name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
