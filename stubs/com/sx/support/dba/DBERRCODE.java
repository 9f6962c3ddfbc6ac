/* Stand-in for the maker's platform interface com.sx.support.dba.DBERRCODE, which cannot be had: the project uses none of its members. */
package com.sx.support.dba;

public interface DBERRCODE {
}
