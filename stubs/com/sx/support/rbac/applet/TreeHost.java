/*
 * Stand-in for the browser page that hosted the console applet (no browser runs applets now): gives
 * the applet its code base and appContext parameter, prints the pages it is asked to show, and makes
 * the calls the page made after loading it. The page's window is netscape.javascript.JSObject.
 *
 * Run: java ... com.sx.support.rbac.applet.TreeHost http://localhost:8080/rbac 000001 true
 */
package com.sx.support.rbac.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JFrame;

public class TreeHost implements AppletStub, AppletContext {
	private final URL codeBase;
	private final String appContext;

	/** base: the server's URL with its context path, e.g. http://localhost:8080/rbac */
	public TreeHost(String base) throws Exception {
		codeBase = new URL(base + "/");
		appContext = new URL(base).getPath();
	}

	/** args: server URL, SA id, true/false (is admin) */
	public static void main(String[] args) throws Exception {
		Tree tree = load(args[0], args[1], args[2]);
		JFrame frame = new JFrame("控制台");
		frame.getContentPane().add(tree);
		frame.setSize(360, 720);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	/** Loads the console as the page did and returns it. */
	public static Tree load(String base, String said, String isAdmin) throws Exception {
		Tree tree = new Tree();
		tree.setStub(new TreeHost(base));
		tree.init();
		tree.start();
		tree.setUserId(said, isAdmin);
		tree.getDept();
		tree.getSa();
		tree.getOperation();
		tree.getPermission();
		tree.getRole();
		tree.getRes();
		tree.getCustomDT();
		return tree;
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * A browser gives the page's own URL here; this gives the code base.
	 */
	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	/**
	 * Only appContext is answered; a page gives each of its param tags.
	 */
	public String getParameter(String name) {
		return "appContext".equals(name) ? appContext : null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public void showDocument(URL url) {
		System.out.println("[page] showDocument " + url);
	}

	public void showDocument(URL url, String target) {
		System.out.println("[page] showDocument " + url + " " + target);
	}

	public void showStatus(String status) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
