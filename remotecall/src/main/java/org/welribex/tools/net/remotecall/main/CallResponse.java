/*
 * Carries the outcome of one remote call from server to client, tagged as one of four kinds: a
 * non-null return value, a null return, an exception thrown by the invoked method and wrapped in
 * InvocationTargetException, or a RemoteCallException for a failure of the call itself. Each
 * static prepare method fills only the field for its kind and leaves the others null. The client
 * tests the is methods in turn to decide whether to return or rethrow.
 */
package org.welribex.tools.net.remotecall.main;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

import org.welribex.tools.net.remotecall.exceptions.RemoteCallException;

/**
 * Represents the result of a remote call.
 */
public class CallResponse implements Serializable {

	/**
	 * Client and server need the same value, or deserializing a response fails.
	 */
	private static final long serialVersionUID = 5019002098980313663L;

	/**
	 * NULL is kept apart from OBJECT, so a null result is reported as its own case rather than as
	 * an object with no value.
	 */
	private enum ResponseType {
		OBJECT, NULL, EXCEPTION, REMOTE_CALL_EXCEPTION
	}

	private ResponseType type;
	private Object value;
	private InvocationTargetException invocationTargetException;
	private RemoteCallException remoteCallException;

	public CallResponse(ResponseType type, Object value, InvocationTargetException invocationTargetException,
			RemoteCallException remoteCallException) {
		this.type = type;
		this.value = value;
		this.invocationTargetException = invocationTargetException;
		this.remoteCallException = remoteCallException;
	}

	public static CallResponse prepareObject(Object obj) {
		return new CallResponse(ResponseType.OBJECT, obj, null, null);
	}

	public static CallResponse prepareNull() {
		return new CallResponse(ResponseType.NULL, null, null, null);
	}

	public static CallResponse prepareException(InvocationTargetException e) {
		return new CallResponse(ResponseType.EXCEPTION, null, e, null);
	}

	public static CallResponse prepareRemoteCallException(RemoteCallException e) {
		return new CallResponse(ResponseType.REMOTE_CALL_EXCEPTION, null, null, e);
	}

	@Override
	public String toString() {
		// For both exception kinds, value is null, so the stack trace of the held exception is
		// printed in its place.
		if (isException()) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			invocationTargetException.printStackTrace(pw);
			return "type=" + type + "\nvalue=" + sw.toString();
		} else if (isRemoteCallException()) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			remoteCallException.printStackTrace(pw);
			return "type=" + type + "\nvalue=" + sw.toString();
		} else {
			return "type=" + type + "\nvalue=" + value;
		}
	}

	public boolean isObject() {
		return type == ResponseType.OBJECT;
	}

	public boolean isNull() {
		return type == ResponseType.NULL;
	}

	public boolean isException() {
		return type == ResponseType.EXCEPTION;
	}

	public boolean isRemoteCallException() {
		return type == ResponseType.REMOTE_CALL_EXCEPTION;
	}

	public Object getValue() {
		return value;
	}

	public InvocationTargetException getInvocationTargetException() {
		return invocationTargetException;
	}

	public RemoteCallException getRemoteCallException() {
		return remoteCallException;
	}

}
