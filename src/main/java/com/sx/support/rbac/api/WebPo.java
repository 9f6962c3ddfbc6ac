/*
 * Describes one remote call as four plain mutable fields: the function name, its argument array,
 * and arrays of service names and return classes. The setters store the given arrays by reference,
 * not as copies, and nothing checks that the arrays line up.
 */
package com.sx.support.rbac.api;

/**
 * 一次webservice调用的描述：方法名、参数、返回类型及其映射名
 */
public class WebPo {
	private String funName;
	private Object[] paramArray;
	private String[] serviceName;
	private Class[] returnType;

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public Object[] getParamArray() {
		return paramArray;
	}

	public void setParamArray(Object[] paramArray) {
		this.paramArray = paramArray;
	}

	public String[] getServiceName() {
		return serviceName;
	}

	public void setServiceName(String[] serviceName) {
		this.serviceName = serviceName;
	}

	public Class[] getReturnType() {
		return returnType;
	}

	public void setReturnType(Class[] returnType) {
		this.returnType = returnType;
	}
}
