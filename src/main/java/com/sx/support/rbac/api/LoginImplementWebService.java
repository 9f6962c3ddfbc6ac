/*
 * Routes each Login call to either the web-service or the local implementation, then invokes the
 * chosen method by reflection. The constructor picks a default target from configuration, and
 * per-method name lists from TypeConf can override that choice. queryUserDetailRemote adds start
 * and elapsed-time logging around this dispatch.
 */
package com.sx.support.rbac.api;

import com.sx.log.Logx;
import com.sx.support.rbac.conf.TypeConf;
import com.sx.support.rbac.po.UserDetailPO;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class LoginImplementWebService extends ParentWebservicesClient implements Login{
	private Login myLogin;
	/**
	 * Lists of method names, each searched by whole word. If either list is null, the
	 * constructor's default target is always used.
	 */
	String webserviceMethod = TypeConf.getWebservice_method_name();
	String localMethod = TypeConf.getLocal_method_name();
	private Login myWebservice = new LocalWebService();
	private Login myLocal = new LoginLocal();
	
	public LoginImplementWebService() {
		super();
		// In effect this chooses LoginLocal only when the type is "3". Any other value, including
		// null, ends with LocalWebService, because the else branch below reassigns the field.
		if("1".equals(TypeConf.getRbac_type())){
			myLogin = new LocalWebService();
		}
		if("3".equals(TypeConf.getRbac_type())){
			myLogin = new LoginLocal();
		}else{
			myLogin = new LocalWebService();
		}
	}
	
	// Picks the web service or local implementation by the configured method lists, then invokes the method reflectively
	private Object getReturnValue(String MethodName, Object[] Parameter) throws Exception {
		// Argument classes come from the runtime values, so a null argument throws here. getMethod
		// needs an exact match: for example, two Strings resolve
		// queryUserDetailRemote(String,String).
		Class[] CParameter = new Class[Parameter.length];
		for (int i = 0; i < CParameter.length; i++) {
			CParameter[i] = Parameter[i].getClass();
		}		
		Login login = myLogin;
		if(webserviceMethod!=null && localMethod!=null){
			Pattern name = Pattern.compile("\\b" + MethodName + "\\b");
			if(name.matcher(webserviceMethod).find()){
				login = myWebservice;
			}
			// This check runs after the web-service list, so a name that appears in both lists
			// goes to the local implementation.
			if(name.matcher(localMethod).find()){
				login = myLocal;
			}		
		}
		Method method = login.getClass().getMethod(MethodName, CParameter);
		return  method.invoke(login, Parameter);
	}
	
	public UserDetailPO queryUserDetailRemote(String nickname, String password) throws Exception {
		long time = System.currentTimeMillis();
		Logx.message("UserInfoImplementWebService", "queryUserDetailRemote", "服务端执行queryUserDetailRemote开始");

		Object temp = getReturnValue("queryUserDetailRemote", new Object[]{nickname, password});
		// A null result returns early, so the closing timing message is not logged.
		if (temp == null) {
			return null;
		}
		Logx.message("UserInfoImplementWebService", "queryUserDetailRemote",
				new StringBuffer("服务端执行queryUserDetailRemote结束，操作用时:")
						.append(System.currentTimeMillis() - time).toString());
		return (UserDetailPO) temp;
	}

}
