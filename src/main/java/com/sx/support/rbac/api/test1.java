/*
 * Calls the RBAC web service through Apache Axis. queryUserDetailRemote sends a nickname and
 * password and maps the reply to a UserDetailPO. t1 fetches that record, then calls checkUser with
 * a session id, user id, operation id and object id and prints the Boolean answer, and main just
 * runs t1. Every endpoint is built from the url field, which is read from RbacConfig when the
 * instance is constructed, so that configuration must be loaded before then.
 */
package com.sx.support.rbac.api;

import com.sx.conf.RbacConfig;
import com.sx.rbac.DeptTree;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.tag.treetag.bean.TreeData;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class test1 {
    public void tt(Object dd)
    {
        System.out.println(dd.getClass());
    }
    private String url = RbacConfig.getRBACURL();

    public void mm()
    {
      TreeData treeData = new TreeData();
      DeptTree deptTree = new DeptTree();
    }
	public UserDetailPO queryUserDetailRemote(String nickname, String password){
		try{
			// The method name also goes in the query string.
			String endpoint = new StringBuffer(url).append("/services/RBACWebService").append("?method=").append("queryUserDetailRemote").toString();
			Service service = new Service();
			Call call = (Call)service.createCall();
			// One QName serves the bean mapping, both parameter types and the return type, so all
			// of these must agree with what the service declares.
			QName qn = new QName("RBACWebService","myUserDetail");
			call.registerTypeMapping(UserDetailPO.class,qn,new BeanSerializerFactory(UserDetailPO.class,qn),new BeanDeserializerFactory(UserDetailPO.class,qn));
			call.setTargetEndpointAddress(new java.net.URL(endpoint));
			call.setOperationName(new QName("UserDetailPO","queryUserDetailRemote"));
			call.addParameter("nickname",qn,ParameterMode.IN);
			call.addParameter("password",qn,ParameterMode.IN);
			call.setReturnType(qn,UserDetailPO.class);
			// Arguments are matched in the order the parameters were added: nickname first, then
			// password.
			return (UserDetailPO)call.invoke(new Object[]{nickname,password});
		}catch(Exception e){
			// Any failure, from a malformed URL to a SOAP fault or a failed cast, is printed and
			// turned into null, so callers must check for null.
			e.printStackTrace();
			return null;
		}	
	}
	public void t1()
	{
		UserDetailPO upo = queryUserDetailRemote("testUser","0");
		String sessionid = null;
		System.out.println(sessionid);
		String uid = null;
		String opid = null;
		String obid = null;
		Boolean ret = null;
     // The value is overwritten on the next line anyway.
     if (upo != null)
         sessionid =  upo.getSessionId();
     sessionid = "7d7b340f6e3200";
		uid = "000001";
		opid = "0000000001";
		obid = "0000000121";
		try{
			String endpoint = new StringBuffer(url).append("/services/RBACWebService").append("?method=").append("checkUser").toString();
			System.out.println(endpoint);
			Service service = new Service();
			Call call = (Call)service.createCall();
			call.setTargetEndpointAddress(new java.net.URL(endpoint));
			call.setOperationName(new QName("RBACWebService","checkUser"));
			ret = (Boolean)call.invoke(new Object[]{sessionid,uid,opid,obid});
			// A null reply makes booleanValue throw, and the catch below prints that exception.
			System.out.println(ret.booleanValue());
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	public static void main(String args[])
	{
		test1 tr = new test1();
		tr.t1();
	}
}
