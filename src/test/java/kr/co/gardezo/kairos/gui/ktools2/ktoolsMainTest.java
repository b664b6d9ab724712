/*
 * Runs main's command-line entry in-process, with System.out and System.in swapped, and checks the
 * printed text. One kairos_stub_server is shared by the whole class. The tests cover the version
 * and help output, the order in which options are read, and console mode, where input lines run as
 * SQL and the -sql file keeps a numbered history from one run to the next.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.kairos_stub_server;

/**
 * ktools' main: -version, -help, option parsing, and console mode against the server stand-in.
 */
public class ktoolsMainTest
{
	static kairos_stub_server server;

	@BeforeClass
	public static void start() throws Exception
	{
		server = kairos_stub_server.start(0);
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	/** Runs ktools' main with the given standard input and returns what it printed. */
	static String run(String in, String... args)
	{
		PrintStream old = System.out;
		InputStream old_in = System.in;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Autoflush makes each println reach bo before it is read; the old streams are restored in
		// finally even if main throws.
		System.setOut(new PrintStream(bo, true));
		System.setIn(new ByteArrayInputStream(in.getBytes()));
		try
		{
			main.main(args);
		}
		finally
		{
			System.setOut(old);
			System.setIn(old_in);
		}
		// Carriage returns are dropped so expected strings can use \n alone.
		return bo.toString().replace("\r", "");
	}

	static String console(String in, File sql, String password)
	{
		return run(in, "-con", "-s", "127.0.0.1", "-P", "" + server.port, "-u", "root", "-p", password, "-sql", sql.getPath());
	}

	static int count(String s, String part)
	{
		// A limit of -1 keeps trailing empty pieces: "a,b," split on "," gives 3 pieces, so the
		// count is 2.
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void version_and_help()
	{
		assertEquals("Kairos 50.20101105\n", run("", "-version"));
		// -version is printed even when -help comes first.
		assertEquals("Kairos 50.20101105\n", run("", "-help", "-version"));
		String help = run("", "-con", "-help");
		assertTrue(help, help.startsWith("java -jar kairosjdbc.jar [option1] [option2] ..\noption is\n"));
		assertTrue(help, help.contains("-version          : jdbc driver version\n"));
	}

	@Test
	public void options_parsed_in_order()
	{
		// a value option takes the next word, whatever it is
		assertEquals("Kairos 50.20101105\n", run("", "-con", "-u", "-help", "-p", "-x", "-version"));
		assertEquals("unknown option = -x\n", run("", "-con", "-x", "-version"));
		assertEquals("unknown option = -V\n", run("", "-V"));
		// A value option at the end of the arguments reports its missing value.
		assertEquals("need sql_file\n", run("", "-con", "-sql"));
		assertEquals("need PortNumber\n", run("", "-version", "-P"));
	}

	@Test
	public void console_session_and_history() throws Exception
	{
		File sql = File.createTempFile("ktools", ".sql");
		sql.deleteOnExit();
		Files.write(sql.toPath(), "create table emp (id integer, name varchar(20))\n".getBytes());

		// "1" reruns history entry 1, the create read from the file, and "hi" lists the history.
		// The insert after exit must not run, which the next run confirms with a count of 1.
		String out = console("1\ninsert into emp values (1, 'kim')\nselect * from nosuch\nselect id, name from emp\n4 3\nhi\n"
				+ "exit\ninsert into emp values (2, 'lee')\n", sql, "root");
		assertTrue(out, out.contains("con = "));
		assertTrue(out, out.contains("SQL>sql = create table emp (id integer, name varchar(20))\n"));
		assertTrue(out, out.contains("st.getUpdateCount() = 1\n"));
		assertTrue(out, out.contains("\"NOSUCH\" not found"));
		// "4 3" runs entry 4 three times without printing its rows
		assertEquals(out, 2, count(out, "sql = select id, name from emp\n"));
		assertEquals(out, 1, count(out, "ROW[1] : [1]  [kim]\n"));
		assertTrue(out, out.contains("[3] : [select * from nosuch]\n[4] : [select id, name from emp]\nSQL>"));
		assertFalse(out, out.contains("[5]"));
		// Only statements are appended to the file; "1", "4 3", "hi" and the repeats are not
		// stored.
		assertEquals(Arrays.asList("create table emp (id integer, name varchar(20))", "insert into emp values (1, 'kim')",
				"select * from nosuch", "select id, name from emp"), Files.readAllLines(sql.toPath()));

		// the history comes back in the next run; end of input ends it, and nothing ran after exit
		out = console("select count(*) from emp\nhi\n", sql, "root");
		assertTrue(out, out.contains("ROW[1] : [1]\n"));
		assertTrue(out, out.contains("[5] : [select count(*) from emp]\nSQL>"));
		// End of input ends the session right after the last prompt.
		assertTrue(out, out.endsWith("SQL>"));
		assertEquals(5, Files.readAllLines(sql.toPath()).size());
	}

	@Test
	public void console_logs_in_with_u_and_p() throws Exception
	{
		File sql = File.createTempFile("ktools", ".sql");
		sql.deleteOnExit();
		// A wrong password produces no connection line.
		String out = console("", sql, "wrong");
		assertFalse(out, out.contains("con = "));
	}
}
