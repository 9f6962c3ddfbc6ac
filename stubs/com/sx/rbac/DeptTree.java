/* Stand-in for the maker's class com.sx.rbac.DeptTree, which cannot be had: api.test1.mm() only creates one. */
package com.sx.rbac;

public class DeptTree {
}
