/*
 * Renders console tree cells with Swing's default renderer, but gives each SxTreeNode a blank
 * icon; other node values keep the default icon.
 */
package com.sx.support.rbac.applet;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 控制台树的节点图标；各类节点的图片缺失，以空白图标代替
 */
public class MyRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	/**
	 * A new TYPE_INT_ARGB image has every pixel at zero, so this 16 by 16 icon is fully
	 * transparent.
	 */
	private Icon blank = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

	/**
	 * The appContext argument is ignored.
	 */
	public MyRenderer(String appContext) {
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The super call sets the text, colours and default icon first, so setIcon afterwards
		// overrides only the icon.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof SxTreeNode) {
			setIcon(blank);
		}
		return this;
	}
}
