/* Stand-in for the maker's interface com.sx.conf.SxConfig, which cannot be had: a class that reads its settings. */
package com.sx.conf;

public interface SxConfig {
	boolean initSxConfig();
}
