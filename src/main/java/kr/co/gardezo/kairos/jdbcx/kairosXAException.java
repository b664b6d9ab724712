/*
 * Adapts any exception into an XAException. Its error code is chosen once in the constructor, and
 * its message, cause, string form and stack trace all come from the wrapped exception, so callers
 * see the original failure. When the global dump type is not DUMP_NO, the message and stack are
 * dumped as soon as the exception is built.
 */
package kr.co.gardezo.kairos.jdbcx;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.transaction.xa.XAException;

import kr.co.gardezo.kairos.kjapi.kairosDefine;
import kr.co.gardezo.kairos.kjapi.kairosUtil;

public class kairosXAException extends XAException
{
	Exception exp = null;
	
	/**
	 * For example, an SQLException with error code -4 gives errorCode -4, an SQLException with
	 * code 0 or 17 gives XAER_RMERR, and a SocketException (an IOException) gives XAER_RMFAIL.
	 */
	public kairosXAException(Exception exp)
	{
		// The XA code the server answered (a negative error code of the reply) is kept. Otherwise
		// an I/O failure means the resource manager is unavailable, and any other is its error.
		super(exp instanceof SQLException && ((SQLException)exp).getErrorCode() < 0 ? ((SQLException)exp).getErrorCode()
				: exp instanceof IOException ? XAER_RMFAIL : XAER_RMERR);
		this.exp = exp;
		// This reads the static kairosDefine.dump_type, not a data source setting, so the choice
		// is global.
		if(kairosDefine.dump_type != kairosDefine.DUMP_NO)
		{
			DUMP_EXCEPTION();
		}
	}
	
	public void DUMP_EXCEPTION()
	{
		// The frames dumped come from the wrapped exception, not from where this one was built.
		StackTraceElement ste[] = exp.getStackTrace();
		kairosUtil.dump(this,getMessage());
		for(int a = 0; a < ste.length;a++)
		{
			kairosUtil.dump(this,"at "+ste[a].toString());
		}
	}
	
	public Exception getException()
	{
		return exp;
	}

	public void printStackTrace()
	{
		exp.printStackTrace();
	}
	
	@Override
	public String getMessage() {
		return exp.getMessage();
	}

	@Override
	public String getLocalizedMessage() {
		return exp.getLocalizedMessage();
	}

	@Override
	public Throwable getCause() {
		// This returns the wrapped exception's own cause; getException returns the wrapped
		// exception itself.
		return exp.getCause();
	}

	@Override
	public String toString() {
		return exp.toString();
	}

	@Override
	public void printStackTrace(PrintStream printStream) {
		exp.printStackTrace(printStream);
	}

	@Override
	public void printStackTrace(PrintWriter printWriter) {
		exp.printStackTrace(printWriter);
	}

	@Override
	public StackTraceElement[] getStackTrace() {
		return exp.getStackTrace();
	}
}
