/*
 * Carries one remote call as a serializable value: the registered service name, the method name,
 * the parameter types used to pick the overload, and the argument values. The client builds it,
 * and the server deserializes it and reads it through the getters.
 */
package org.welribex.tools.net.remotecall.main;

import java.io.Serializable;

/**
 * Represents a remote call.
 */
public class CallRequest implements Serializable {

    private static final long serialVersionUID = 7366183161625456231L;

    private String serviceName;
    private String methodName;
    /**
     * Matched position by position with parameters, and both go to the reflective method lookup
     * and invocation on the server.
     */
    private Class<?>[] parameterTypes;
    private Object[] parameters;

    public CallRequest(String serviceName, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
    	this.serviceName = serviceName;
    	this.methodName = methodName;
    	this.parameterTypes = parameterTypes;
    	this.parameters = parameters;
    }

	@Override
	public String toString() {
    	StringBuilder sb = new StringBuilder();
    	
    	sb.append("serviceName=" + serviceName + "\n");
    	sb.append("methodName=" + methodName + "\n");

    	sb.append("parameterTypes={");
    	// Each entry gets a trailing comma, the last one too, so String and int give {class
    	// java.lang.String,int,}.
    	for (Class<?> c : parameterTypes) {
    		sb.append(c+",");
    	}
    	sb.append("}\n");
    	
    	sb.append("parameters={");
    	for (Object o: parameters) {
    		sb.append(o+",");
    	}
    	sb.append("}\n");
    	
    	return sb.toString();
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getMethodName() {
		return methodName;
	}

	public Class<?>[] getParameterTypes() {
		return parameterTypes;
	}

	public Object[] getParameters() {
		return parameters;
	}
	
}
