/*
 * A PrintStream whose println also copies each line to an optional previous stream and appends it,
 * with CRLF, to one file. That file is opened once at class load and shared by all instances.
 */
package kr.co.gardezo.kairos.kjapi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class kairosPrintStream extends PrintStream
{
	static FileOutputStream fos=null;
	static File global_dump_file = null;
	PrintStream old = null;

	static {
		try {
			// If the file cannot be opened, the stack trace is printed, fos stays null, and
			// println skips the file copy.
			global_dump_file = new File("/kairos_dump.txt");
			System.out.println("DUMP : global_dump_file = " + global_dump_file.getAbsolutePath());
			fos = new FileOutputStream(global_dump_file);
		}
		catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	public kairosPrintStream(OutputStream outputStream, PrintStream old) {
		super(outputStream);
		this.old = old;
	}
	public kairosPrintStream(OutputStream out, boolean autoFlush)
	{
		super( out, autoFlush );
	}

	public kairosPrintStream(OutputStream out, boolean autoFlush, String encoding)
		throws UnsupportedEncodingException
	{
		super( out, autoFlush, encoding );
	}

	public void println(String line)
	{
		try {
			if (old != null) old.println(line);
			super.println(line);
			// Each line goes to the previous stream first, then to the wrapped stream, then to the
			// file. The file copy uses the platform default charset from getBytes().
			String s = line + "\r\n";
			if (fos != null) fos.write(s.getBytes());
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	protected synchronized void finalize() throws Throwable {
		// Flushes the shared file stream when an instance is finalized, because the stream is
		// never closed here.
		if (fos != null)
			fos.flush();
			super.finalize();
	}
}
