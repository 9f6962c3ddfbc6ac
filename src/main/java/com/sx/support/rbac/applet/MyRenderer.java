package com.sx.support.rbac.applet;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 控制台树的节点图标，按SxTreeNode的类型选图标
 */
public class MyRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	private Icon[] icons = new Icon[11];

	public MyRenderer(String appContext) {
		Icon blank = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		for (int i = 0; i < icons.length; i++) {
			icons[i] = blank;
		}
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof SxTreeNode) {
			int type = ((SxTreeNode) value).getType();
			if (type > 0 && type < icons.length) {
				setIcon(icons[type]);
			}
		}
		return this;
	}
}
