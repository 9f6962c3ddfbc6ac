/*
 * RbacException subtype that ExceptionTools.throwParamException throws for server method parameter
 * errors.
 */
package com.sx.support.rbac.exception;

public class ParamException extends RbacException
{
	public ParamException()
	{
		super();
	}
	
	public ParamException(String info)
	{
		super(info);
	}
	
	public ParamException(String info,Throwable cause)
	{
		super(info,cause);
	}
}
