/*
 * RbacException subtype that ExceptionTools.throwSqlNoResultException throws when a server SQL
 * query yields no result.
 */
package com.sx.support.rbac.exception;

public class SqlNoResultException extends RbacException
{
	public SqlNoResultException()
	{
		super();
	}
	
	public SqlNoResultException(String info)
	{
		super(info);
	}
	
	public SqlNoResultException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
