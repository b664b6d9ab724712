/*
 * A SQLException that wraps another exception and the object that raised it. Message, cause,
 * string form and stack trace all come from the wrapped exception rather than from this one. When
 * kairosDefine.dump_type is nonzero, construction dumps the message and each stack frame through
 * kairosUtil.dump. SQLState and error code are derived from the wrapped exception's type and
 * message.
 */
package kr.co.gardezo.kairos.jdbc;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.sql.SQLException;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairosSQLException extends SQLException
{
	Exception exp = null;
	Object o = null;
	
	public kairosSQLException(Object o, Exception exp)
	{
		super();
		
		this.o = o;
		this.exp = exp;

		// When dump_type is 0 nothing is logged, and the exception is only thrown.
		if(kairosDefine.dump_type != 0)
			DUMP_EXCEPTION();
	}
	
	public kairosSQLException(Object o, String msg)
	{
		super();

		this.o = o;
		// Wrapping msg in a plain Exception lets getErrorCode parse it. A message starting
		// "ERROR(" yields its code, and any other message yields INTERNAL_ERROR_NORMAL.
		this.exp = new Exception(msg);

		if(kairosDefine.dump_type != 0)
			DUMP_EXCEPTION();
	}
	
	public void DUMP_EXCEPTION()
	{
		// The frames come from the wrapped exception. getMessage here is the overridden one, so it
		// also reports the wrapped message.
		StackTraceElement[] ste = exp.getStackTrace();

		kairosUtil.dump(this, getClassString(o) + " " + getMessage());

		for (int a = 0; a < ste.length; a++) {
			kairosUtil.dump(this, getClassString(o) + " at " + ste[a].toString());
		}
	}
	
	/**
	 * Builds a short tag from the simple class name plus the part of toString() after its last
	 * '@'. For example, class a.b.Foo with toString "a.b.Foo@1f2e" gives "Foo@1f2e"; without an
	 * '@' the tag is just the class name.
	 */
	public String getClassString(Object obj)
	{
		if(obj == null)
			return "null";

		String obj_string;
		int index;
		String class_string;
		String instance_string;

		obj_string = obj.getClass().getName();
		index = obj_string.lastIndexOf(".");

		if (index == -1)
			class_string = obj_string;
		else
			class_string = obj_string.substring(index + 1);

		obj_string = obj.toString();
		index = obj_string.lastIndexOf("@");
		if (index == -1)
			instance_string = "";
		else
			instance_string = "@" + obj_string.substring(index + 1);

		return class_string + instance_string;
	}

	public Exception getException()
	{
		return exp;
	}
	
	public String getSQLState()
	{
		if(exp == null)
			return "NO DEFINE EXCEPTION";
		
		// ConnectException is tested first because it is itself an IOException; in the other order
		// every connect failure would get the communication-failure state.
		if (exp instanceof ConnectException)
		{
			return kairosDefine.X_OPEN_NOT_CONNECT_SERVER;
		}
		else if (exp instanceof java.io.IOException)
		{
			return kairosDefine.X_OPEN_COMM_FAILE;
		}
		
		return kairosDefine.X_OPEN_NORMAL;
	}

	public int getErrorCode()
	{
		if(exp == null)
			return 0;
			
		String error_num;
		String msg;
		
		msg = exp.getMessage();
		
		if (msg == null) {
			return 0;
		}
		else {
			if (msg.startsWith("ERROR(")) {
				// Takes the five characters after "ERROR(", so "ERROR(01234) ..." gives 1234. The
				// message must have digits at those positions, or substring or parseInt throws.
				error_num = msg.substring(6, 11);
				return Integer.parseInt(error_num);
			} else if (exp instanceof ConnectException) {
				return kairosDefine.CONN_CREATE_SOCK_FAIL;
			} else if (exp instanceof IOException) {
				return kairosDefine.CONN_IO_ERROR;
			} else if (exp instanceof SQLException) {
				return ((SQLException) exp).getErrorCode();
			}
			return kairosDefine.INTERNAL_ERROR_NORMAL;
		}
	}
	
	public void printStackTrace()
	{
		exp.printStackTrace();
	}

	public String getMessage()
	{
		return exp.getMessage();
	}

	public String getLocalizedMessage()
	{
		return exp.getLocalizedMessage();
	}

	public Throwable getCause()
	{
		return exp.getCause();
	}

	public String toString()
	{
		return exp.toString();
	}

	public void printStackTrace(PrintStream s)
	{
		exp.printStackTrace(s);
	}

	public void printStackTrace(PrintWriter s)
	{
		exp.printStackTrace(s);
	}

	public StackTraceElement[] getStackTrace()
	{
		return exp.getStackTrace();
	}
}
