/*
 * RbacException subtype that ExceptionTools.throwSqlSelectNullException throws when queried
 * content comes back empty.
 */
package com.sx.support.rbac.exception;

public class SqlSelectNullException extends RbacException
{
	public SqlSelectNullException()
	{
		super();
	}
	
	public SqlSelectNullException(String info)
	{
		super(info);
	}
	
	public SqlSelectNullException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
