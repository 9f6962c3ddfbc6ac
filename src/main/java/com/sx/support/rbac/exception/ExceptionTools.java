/*
 * Static helpers that each build a message and throw one RbacException subtype, so none of them
 * returns normally. The message is a fixed prefix naming the failure kind, then the method name.
 * The four SQL helpers then add the SQL text, the parameter and other helpers add free info, and
 * the tree-node helper adds nothing more.
 */
package com.sx.support.rbac.exception;

public class ExceptionTools {
	/**
	 * The void signature means the compiler does not treat the call as an exit, so callers still
	 * need a return or throw after it.
	 */
	public static void throwSqlOperateException(String methodName, String sql) throws SqlOperateException {
		throw new SqlOperateException(new StringBuffer("服务端SQL语句操作失败！方法名：").append(methodName).append("；SQL语句：").append(sql).toString());
	}

	public static void throwSqlNoResultException(String methodName, String sql) throws SqlNoResultException {
		throw new SqlNoResultException(new StringBuffer("服务端SQL语句查询无结果！方法名：").append(methodName).append("；SQL语句：").append(sql).toString());
	}

	public static void throwSqlSelectNullException(String methodName, String sql) throws SqlSelectNullException {
		throw new SqlSelectNullException(new StringBuffer("服务端SQL语句查询内容为空！方法名：").append(methodName).append("；SQL语句：").append(sql).toString());
	}

	public static void throwSqlReturnCodeException(String methodName, String sql) throws SqlReturnCodeException {
		throw new SqlReturnCodeException(new StringBuffer("服务端SQL语句查询返回码异常！方法名：").append(methodName).append("；SQL语句：").append(sql).toString());
	}

	public static void throwParamException(String methodName, String info) throws ParamException {
		throw new ParamException(new StringBuffer("服务端方法参数异常！方法名：").append(methodName).append("；").append(info).toString());
	}
	
	public static void throwTreeNodeException(String methodName) throws TreeNodeException {
		throw new TreeNodeException(new StringBuffer("服务端得到树节点异常！方法名：").append(methodName).toString());
	}
	
	public static void throwOtherException(String methodName, String info) throws OtherException {
		throw new OtherException(new StringBuffer("服务端其他异常！方法名：").append(methodName).append(";").append(info).toString());
	}
}
