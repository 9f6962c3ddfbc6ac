/* Stand-in for the maker's logging class com.sx.log.Logx, which cannot be had: writes each entry to the standard streams. */
package com.sx.log;

public class Logx {
	public static void message(String className, String methodName, String text) {
		System.out.println("[MESSAGE] " + className + "." + methodName + ": " + text);
	}

	public static void info(String className, String methodName, String text) {
		System.out.println("[INFO] " + className + "." + methodName + ": " + text);
	}

	public static void warning(String className, String methodName, String text) {
		System.err.println("[WARNING] " + className + "." + methodName + ": " + text);
	}
}
