/*
 * RbacException subtype that ExceptionTools.throwSqlReturnCodeException throws for an abnormal SQL
 * return code.
 */
package com.sx.support.rbac.exception;

public class SqlReturnCodeException extends RbacException
{
	public SqlReturnCodeException()
	{
		super();
	}
	
	public SqlReturnCodeException(String info)
	{
		super(info);
	}
	
	public SqlReturnCodeException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
