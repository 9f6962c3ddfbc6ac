/*
 * Base of the RBAC exceptions, a checked RemoteException with an extra info text. Only the
 * single-string constructor fills info; the others leave it null until setInfo is called.
 */
package com.sx.support.rbac.exception;

import java.rmi.RemoteException;

public class RbacException extends RemoteException
{
	private String info;
	
	public RbacException()
	{
		super();
	}
	
	public RbacException(String info)
	{
		super(info);
		this.info = info;
	}
	
	public RbacException(String info,Throwable cause)
	{
		super(info,cause);
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}
}
