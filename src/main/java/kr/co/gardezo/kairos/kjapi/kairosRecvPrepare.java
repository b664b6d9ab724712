/*
 * Decodes the reply to a prepare request. load reads the statement type, parameter count and
 * statement id, then reads column descriptions only for a SELECT. Any type outside the listed ones
 * throws. dump prints the four header fields and applies the same type check, but does not print
 * the column descriptions.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvPrepare {
	public int return_value;
	public int sql_type;
	public int param_count;
	public int statement_id;
	public kairosGetFieldInfo kgfi;

	public kairosRecvPrepare() {
	}

	/**
	 * The three ints come first in the stream, and the column block follows them only for SELECT.
	 * kgfi is created on first use and reused by later loads.
	 */
	public void load(kairosInputHandler kih, int rv, String strSrvCharSet) throws Exception {
		return_value = rv;

		sql_type = kih.readInt();
		param_count = kih.readInt();
		statement_id = kih.readInt();

		switch (sql_type) {
		case kairosDefine.SQL_TYPE_SELECT:
			if (kgfi == null) {
				kgfi = new kairosGetFieldInfo();
			}
			kgfi.load(kih, strSrvCharSet);
			break;

		case kairosDefine.SQL_TYPE_INSERT:
		case kairosDefine.SQL_TYPE_UPDATE:
		case kairosDefine.SQL_TYPE_DELETE:
		case kairosDefine.SQL_TYPE_CREATE:
		case kairosDefine.SQL_TYPE_ALTER:
		case kairosDefine.SQL_TYPE_DROP:
		case kairosDefine.SQL_TYPE_GRANT:
		case kairosDefine.SQL_TYPE_REVOKE:
		case kairosDefine.SQL_TYPE_PROCEDURE:
		case kairosDefine.SQL_TYPE_FUNCTION:
			break;

		default:
			throw new Exception("not support sql_type = " + sql_type);
		}
	}

	public void dump (Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		kairosUtil.dump(caller_obj, "sql_type = " + sql_type);
		kairosUtil.dump(caller_obj, "param_count = " + param_count);
		kairosUtil.dump(caller_obj, "statement_id = " + statement_id);

		switch (sql_type) {
		case kairosDefine.SQL_TYPE_SELECT:
			break;

		case kairosDefine.SQL_TYPE_INSERT:
		case kairosDefine.SQL_TYPE_UPDATE:
		case kairosDefine.SQL_TYPE_DELETE:
		case kairosDefine.SQL_TYPE_CREATE:
		case kairosDefine.SQL_TYPE_ALTER:
		case kairosDefine.SQL_TYPE_DROP:
		case kairosDefine.SQL_TYPE_GRANT:
		case kairosDefine.SQL_TYPE_REVOKE:
		case kairosDefine.SQL_TYPE_PROCEDURE:
		case kairosDefine.SQL_TYPE_FUNCTION:
			break;

		default:
			throw new Exception("not support sql_type = " + sql_type);
		}
	}
}
