/*
 * Decodes the server's reply to a directly executed statement from a kairosInputHandler into
 * public fields, and prints them back through kairosUtil.dump. load reads three ints (MSCNT,
 * statement type, result count), then branches on the statement type. SELECT replies, and
 * procedure replies with sp_type 0, also carry column descriptions, a cursor id, a row count and a
 * data size, followed by rows through kairosGetFetchData when that count is positive. Procedure
 * replies add return values when MSCNT is 0. dump walks the same branches and relies on the
 * objects a prior load created.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvExecuteDirect {
	public int return_value;
	public int MSCNT;
	public int sql_type;
	public int result_count;
	public int sp_type;
	public kairosGetFieldInfo kgfi;
	public int cursor_id;
	public int fetch_count;
	public int variable_data_size;
	public kairosGetFetchData kgfd;
	public kairosGetReturnValue kgrv;

	public kairosRecvExecuteDirect() {
	}

	/**
	 * The reads follow the order of the stream, so none of them can be moved. rv is stored as
	 * given and is not read from the stream. The result is true only when a result set was
	 * described with fetch_count zero or less; every other accepted type returns false.
	 */
	public boolean load(kairosInputHandler kih, int rv, String strCliCharSet, String strSrvCharSet) throws Exception {
		boolean fetch_flag;

		return_value = rv;

		MSCNT = kih.readInt();

		sql_type = kih.readInt();

		result_count = kih.readInt();

		switch (sql_type) {
			case kairosDefine.SQL_TYPE_SELECT:

				// kgfi and kgfd are created on first use and then kept, so a later load on the
				// same object calls load on the existing instances.
				if (kgfi == null)
				{
					kgfi = new kairosGetFieldInfo();			
				}

				kgfi.load(kih, strSrvCharSet);
				cursor_id=kih.readInt();
				fetch_count=kih.readInt();
				variable_data_size=kih.readInt();

				// With fetch_count 0 no row block follows in the stream, so kgfd is not loaded and
				// keeps whatever an earlier load put there.
				if (fetch_count > 0)
				{
					if(kgfd == null)
					{					
						kgfd = new kairosGetFetchData();
					}

					kgfd.load(kih, kgfi, fetch_count , variable_data_size, strCliCharSet, strSrvCharSet);
					fetch_flag = false;
				}
				else
				{
					fetch_flag = true;
				}
				
				break;

			case kairosDefine.SQL_TYPE_INSERT:
			case kairosDefine.SQL_TYPE_UPDATE:
			case kairosDefine.SQL_TYPE_DELETE:
			case kairosDefine.SQL_TYPE_CREATE:
			case kairosDefine.SQL_TYPE_ALTER:
			case kairosDefine.SQL_TYPE_DROP:
			case kairosDefine.SQL_TYPE_GRANT:
			case kairosDefine.SQL_TYPE_REVOKE:
				fetch_flag = false;
				break;

			case kairosDefine.SQL_TYPE_PROCEDURE:
				// Procedure replies carry one more int. sp_type 0 is read like a SELECT, 1 to 8
				// and -1 read nothing more, and any other value throws before the return-value
				// check below.
				sp_type = kih.readInt();

				switch(sp_type)
				{
				case 0:
					if (kgfi == null)
					{
						kgfi = new kairosGetFieldInfo();							
					}

					kgfi.load(kih, strSrvCharSet);
					cursor_id=kih.readInt();
					fetch_count=kih.readInt();
					variable_data_size=kih.readInt();

					if (fetch_count > 0)
					{
						if(kgfd == null)
						{						
							kgfd = new kairosGetFetchData();
						}

						kgfd.load(kih, kgfi, fetch_count , variable_data_size, strCliCharSet, strSrvCharSet);
						fetch_flag = false;
					}
					else
					{
						fetch_flag = true;
					}
					break;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case -1: //error
					fetch_flag = false;
					break;
				default:
					throw new Exception("not support sp_type : " + sp_type);
				}
				
				// With MSCNT 0 the return values follow, and the result_count read above is
				// overwritten. For example, a procedure reply with MSCNT 0 and result_count 5
				// leaves result_count at -2.
				if (MSCNT == 0)
				{
					if(kgrv == null)
					{
						kgrv = new kairosGetReturnValue();
					}

					result_count = -2;
					
					kgrv.load(kih, strCliCharSet, strSrvCharSet);
				}
				break;

			case kairosDefine.SQL_TYPE_FUNCTION:
				fetch_flag = false;

				break;

			// An unlisted type throws after the three header ints have already been stored.
			default:
				throw new Exception("not support sql_type : " + sql_type);
		}

		return fetch_flag;
	}

	/**
	 * Needs a prior load that took the same branch, because kgfi, kgfd and kgrv are dereferenced
	 * without null checks.
	 */
	public void dump (Object caller_obj) throws Exception {

		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		kairosUtil.dump(caller_obj, "MSCNT = " + MSCNT);
		kairosUtil.dump(caller_obj, "sql_type = " + sql_type);
		kairosUtil.dump(caller_obj, "result_count = " + result_count);

		switch (sql_type) {
		case kairosDefine.SQL_TYPE_SELECT:
			kgfi.dump(caller_obj);
			kairosUtil.dump(caller_obj, "cursor_id = " + cursor_id);
			kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count);
			kairosUtil.dump(caller_obj, "variable_data_size = " + variable_data_size);

			if (fetch_count > 0) {
				kgfd.dump(caller_obj);
			}
			break;

		case kairosDefine.SQL_TYPE_INSERT:
		case kairosDefine.SQL_TYPE_UPDATE:
		case kairosDefine.SQL_TYPE_DELETE:
		case kairosDefine.SQL_TYPE_CREATE:
		case kairosDefine.SQL_TYPE_ALTER:
		case kairosDefine.SQL_TYPE_DROP:
		case kairosDefine.SQL_TYPE_GRANT:
		case kairosDefine.SQL_TYPE_REVOKE:
		// Function replies carry nothing past the header in load, so nothing more is printed here.
		case kairosDefine.SQL_TYPE_FUNCTION:
			break;

		case kairosDefine.SQL_TYPE_PROCEDURE:
			kairosUtil.dump(caller_obj, "sp_type = " + sp_type);
			switch(sp_type)
			{
			case 0:
				kgfi.dump(caller_obj);
				kairosUtil.dump(caller_obj, "cursor_id = " + cursor_id);
				kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count);
				kairosUtil.dump(caller_obj, "variable_data_size = "
						+ variable_data_size);

				if (fetch_count > 0) {
					kgfd.dump(caller_obj);
				}
				// falls through: the return values follow as load reads them
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case -1: //error
				if (MSCNT == 0) {
					kgrv.dump(caller_obj);
				}
				break;
			default:
				throw new Exception("not support sp_type : " + sp_type);
			}

			break;

		default:
			throw new Exception("not support sql_type : " + sql_type);
		}
	}
}
