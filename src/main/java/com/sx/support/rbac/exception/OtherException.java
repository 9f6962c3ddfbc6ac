/*
 * RbacException subtype that ExceptionTools.throwOtherException throws for server errors of no
 * other kind.
 */
package com.sx.support.rbac.exception;

public class OtherException extends RbacException
{
	public OtherException()
	{
		super();
	}
	
	public OtherException(String info)
	{
		super(info);
	}
	
	public OtherException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
