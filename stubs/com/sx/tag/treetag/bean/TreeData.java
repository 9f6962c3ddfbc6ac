/* Stand-in for the maker's class com.sx.tag.treetag.bean.TreeData, which cannot be had: api.test1.mm() only creates one. */
package com.sx.tag.treetag.bean;

public class TreeData {
}
