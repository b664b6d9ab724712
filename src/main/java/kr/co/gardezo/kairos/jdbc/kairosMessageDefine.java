/*
 * Holds the fixed message texts the driver uses: W constants are warning texts and E constants are
 * error texts. They are plain static strings, so any class can read them without an instance. In
 * kairosPreparedStatement, E001, E004, E007, E011 and E014 are passed to kairosSQLException, and
 * W005 is wrapped in an SQLWarning.
 */
package kr.co.gardezo.kairos.jdbc;

public class kairosMessageDefine
{
	public static final String W001 = "commit is executed by Connection.close()";
	public static final String W002 = "autoCommit is enable";
	public static final String W003 = "new autoCommit is same old autoCommit so nothing to do";
	public static final String W004 = "The Kairos MMDB of this version is not support change db action so nothing to do";
	/**
	 * kairosPreparedStatement.executeUpdate adds this warning to the statement's warning chain
	 * when it closes a result set that is still open before it runs.
	 */
	public static final String W005 = "ResultSet is closed by close()";
	public static final String W008 = "No any action for this method";
	public static final String W009 = "";
	public static final String W010 = "";
	public static final String W011 = "";
	public static final String W012 = "";
	public static final String W013 = "";
	public static final String W014 = "";
	public static final String W015 = "";
	public static final String W016 = "";
	public static final String W017 = "";
	public static final String W018 = "";
	public static final String W019 = "";
	public static final String W020 = "";
	public static final String W021 = "";
	public static final String W022 = "";
	public static final String W023 = "";
	public static final String W024 = "";
	public static final String W025 = "";
	public static final String W026 = "";
	public static final String W027 = "";
	public static final String W028 = "";
	public static final String W029 = "";
	public static final String W030 = "";
	public static final String W031 = "";
	public static final String W032 = "";
	public static final String W033 = "";
	public static final String W034 = "";
	public static final String W035 = "";
	public static final String W036 = "";
	public static final String W037 = "";
	public static final String W038 = "";
	public static final String W039 = "";
	public static final String W040 = "";

	/**
	 * Thrown by every unsupported setter in kairosPreparedStatement.
	 */
	public static final String E001 = "not support method";
	public static final String E002 = "can not find column";
	/**
	 * executeQuery throws this after the statement has already run on the server, when the
	 * statement yields no rows.
	 */
	public static final String E004 = "not select statement";
	public static final String E005 = "not update statement";
	public static final String E006 = "not procedure statement";
	/**
	 * execute and executeBatch throw this for a prepared procedure before anything is sent to the
	 * server.
	 */
	public static final String E007 = "not allow procedure statement";
	public static final String E008 = "not allow multi statement";
	public static final String E009 = "not allow this option";
	public static final String E010 = "not allow update statement";
	/**
	 * executeUpdate throws this after execution for a select, or for a procedure whose reply has
	 * sp_type 0.
	 */
	public static final String E011 = "not allow select statement";
	public static final String E012 = "not return resultset";
	public static final String E013 = "do not have resultset";
	/**
	 * Both getMoreResults overloads in kairosPreparedStatement throw this unconditionally.
	 */
	public static final String E014 = "not support in prepared";
	public static final String E015 = "";
	public static final String E016 = "";
	public static final String E017 = "";
	public static final String E018 = "";
	public static final String E019 = "";
	public static final String E020 = "";
	public static final String E021 = "";
	public static final String E022 = "";
	public static final String E023 = "";
	public static final String E024 = "";
	public static final String E025 = "";
	public static final String E026 = "";
	public static final String E027 = "";
	public static final String E028 = "";
	public static final String E029 = "";
	public static final String E030 = "";
	public static final String E031 = "";
	public static final String E032 = "";
	public static final String E033 = "";
	public static final String E034 = "";
	public static final String E035 = "";
	public static final String E036 = "";
	public static final String E037 = "";
	public static final String E038 = "";
	public static final String E039 = "";
	public static final String E040 = "";

}
