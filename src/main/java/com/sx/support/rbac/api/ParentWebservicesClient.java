/*
 * Base Apache Axis SOAP client for the RBAC web service. Subclasses describe a call in a WebPo
 * (operation name, arguments, return types and their XML type names) or use the overloads that
 * pack these pieces into one. getClient(WebPo) builds the endpoint from the configured base URL
 * and registers bean mappings for the return types and the service's exception types. It then
 * invokes the operation and turns every failure into a logged warning and a null result.
 */
package com.sx.support.rbac.api;

import com.sx.conf.RbacConfig;
import com.sx.log.Logx;
import com.sx.support.rbac.exception.OtherException;
import com.sx.support.rbac.exception.ParamException;
import com.sx.support.rbac.exception.SqlNoResultException;
import com.sx.support.rbac.exception.SqlOperateException;
import com.sx.support.rbac.exception.SqlReturnCodeException;
import com.sx.support.rbac.exception.SqlSelectNullException;
import com.sx.support.rbac.exception.TreeNodeException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class ParentWebservicesClient {
	long time = System.currentTimeMillis();
	/**
	 * Read once per instance at construction. A null value becomes the text "null" in the
	 * endpoint; that URL then fails to parse, and the call returns null.
	 */
	private String url = RbacConfig.getRBACURL();

	protected Object getClient(WebPo wp) {
		try {
			// The operation is appended as a query parameter. For example, base B with funName
			// queryUserDetailRemote gives B/services/RBACWebService?method=queryUserDetailRemote.
			String endpoint = new StringBuffer(String.valueOf(url)).append("/services/RBACWebService?method=").append(wp.getFunName()).toString();
			String message = new StringBuffer("the url of webservices is:").append(endpoint).toString();
			Logx.message("ParentWebservicesClient", "getClient(WebPo wp)", message);
			Service service = new Service();
			// A new Service and Call are built on every invocation, so nothing is reused between
			// calls.
			Call call = (Call) service.createCall();
			new AxisFault(new String());
			QName qn = null;
			// Return types and service names are paired by index, and each type is mapped to the
			// XML name RBACWebService:serviceName[i]. A shorter serviceName array causes an index
			// error, which the generic catch turns into null.
			for (int i = 0; i < wp.getReturnType().length; i++) {
				qn = new QName("RBACWebService", wp.getServiceName()[i]);
				call.registerTypeMapping(wp.getReturnType()[i], qn, new BeanSerializerFactory(wp.getReturnType()[i], qn),
						new BeanDeserializerFactory(wp.getReturnType()[i], qn));
			}
			//SqlOperateException
			QName qnds = new QName("RBACWebService", "mySqlOperateException");
			// Each exception class the service may report is mapped as a bean under its own XML
			// name, so a reply carrying it can be decoded on this side.
			call.registerTypeMapping(SqlOperateException.class, qnds, new BeanSerializerFactory(SqlOperateException.class, qnds),
					new BeanDeserializerFactory(SqlOperateException.class, qnds));
			//SqlNoResultException
			qnds = new QName("RBACWebService", "mySqlNoResultException");
			call.registerTypeMapping(SqlNoResultException.class, qnds, new BeanSerializerFactory(SqlNoResultException.class, qnds),
					new BeanDeserializerFactory(SqlNoResultException.class, qnds));			
			//SqlSelectNullException
			qnds = new QName("RBACWebService", "mySqlSelectNullException");
			call.registerTypeMapping(SqlSelectNullException.class, qnds, new BeanSerializerFactory(SqlSelectNullException.class, qnds),
	                new BeanDeserializerFactory(SqlSelectNullException.class, qnds));			
			//SqlReturnCodeException
			qnds = new QName("RBACWebService", "mySqlReturnCodeException");
			call.registerTypeMapping(SqlReturnCodeException.class, qnds, new BeanSerializerFactory(SqlReturnCodeException.class, qnds),
					new BeanDeserializerFactory(SqlReturnCodeException.class, qnds));
			//ParamException
			qnds = new QName("RBACWebService", "myParamException");
			call.registerTypeMapping(ParamException.class, qnds, new BeanSerializerFactory(ParamException.class, qnds),
					new BeanDeserializerFactory(ParamException.class, qnds));
			//TreeNodeException
			qnds = new QName("RBACWebService", "myTreeNodeException");
			call.registerTypeMapping(TreeNodeException.class, qnds, new BeanSerializerFactory(TreeNodeException.class, qnds),
					new BeanDeserializerFactory(TreeNodeException.class, qnds));						
			//OtherException
			qnds = new QName("RBACWebService", "myOtherException");
			call.registerTypeMapping(OtherException.class, qnds, new BeanSerializerFactory(OtherException.class, qnds),
					new BeanDeserializerFactory(OtherException.class, qnds));
			// The operation uses the same RBACWebService namespace as the type mappings above.
			call.setOperationName(new QName("RBACWebService", wp.getFunName()));
			call.setTargetEndpointAddress(new URL(endpoint));
			// Arguments are sent in array order, which must match the server operation's parameter
			// order.
			Object temp = call.invoke(wp.getParamArray());
			// A null reply is only logged and still returned, so callers cannot tell it apart from
			// a failure.
			if(temp==null){
				Logx.warning("WebPo", "getclient", 
						new StringBuffer("客户端获得的值为空. 方法为:").append(wp.getFunName()).toString());
			}
			return temp;
		} catch (SqlOperateException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("SqlOperateException:").append(e.getMessage()).toString());
			return null;
		} catch (SqlNoResultException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("SqlNoResultException:").append(e.getMessage()).toString());
			return null;
		} catch (SqlSelectNullException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("SqlSelectNullException:").append(e.getMessage()).toString());
			return null;
		} catch (SqlReturnCodeException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("SqlReturnCodeException:").append(e.getMessage()).toString());
			return null;
		} catch (ParamException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("ParamException:").append(e.getMessage()).toString());
			return null;
		} catch (TreeNodeException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("TreeNodeException:").append(e.getMessage()).toString());
			return null;
		} catch (OtherException e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("OtherException:").append(e.getMessage()).toString());
			return null;
		} catch (RemoteException e) {
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("RemoteException:").append(e.getMessage()).toString());
			return null;
		} catch (MalformedURLException e) {
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("MalformedURLException:").append(e.getMessage()).toString());
			return null;
		} catch (ServiceException e) {
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("ServiceException:").append(e.getMessage()).toString());
			return null;
		} catch (Exception e){
			Logx.warning("ParentWebservicesClient", "getClient", new StringBuffer("Exception:").append(e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * Shorthand for a call with a single return type, which is wrapped in one-element arrays.
	 */
	protected Object getClient(Class returnType, String funName, String serviceName, Object[] paramArray) {
		return getClient(new Class[] { returnType }, funName, new String[] { serviceName }, paramArray);
	}

	/**
	 * Packs the pieces into a WebPo. returnType and serviceName must line up by index, as
	 * getClient(WebPo) expects.
	 */
	protected Object getClient(Class[] returnType, String funName, String[] serviceName, Object[] paramArray) {
		WebPo wp = new WebPo();
		wp.setFunName(funName);
		wp.setParamArray(paramArray);
		wp.setReturnType(returnType);
		wp.setServiceName(serviceName);
		return getClient(wp);
	}
}
