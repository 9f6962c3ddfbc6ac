/*
 * RbacException subtype that ExceptionTools.throwSqlOperateException throws when a server SQL
 * operation fails.
 */
package com.sx.support.rbac.exception;

public class SqlOperateException extends RbacException
{
	public SqlOperateException()
	{
		super();
	}
	
	public SqlOperateException(String info)
	{
		super(info);
	}
	
	public SqlOperateException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
