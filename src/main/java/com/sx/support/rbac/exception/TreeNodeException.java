/*
 * RbacException subtype that ExceptionTools.throwTreeNodeException throws when getting a tree node
 * fails.
 */
package com.sx.support.rbac.exception;

public class TreeNodeException extends RbacException
{
	public TreeNodeException()
	{
		super();
	}
	
	public TreeNodeException(String info)
	{
		super(info);
	}
	
	public TreeNodeException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
