/*
 * Stand-in for the window of the browser page that hosted the console applet (no browser runs
 * applets now): prints each script the applet asks the page to run, answers a confirm(...) with
 * true and anything else with null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Runs no script, unlike a browser.
	 */
	public Object eval(String script) {
		System.out.println("[page] " + script);
		if (script.startsWith("javascript:confirm(")) {
			return Boolean.TRUE;
		}
		return null;
	}
}
