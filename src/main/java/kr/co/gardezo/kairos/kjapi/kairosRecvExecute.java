/*
 * Decodes the reply to an execute request. load records the status, reads MSCNT, sql_type and
 * result_count, then branches on sql_type: SELECT reads cursor data and any fetched rows, while
 * PROCEDURE reads sp_type, field info and rows for sp_type 0, and, when MSCNT is 0, a return
 * value. Field info lives in the kairosRecvPrepare passed in, which is why krp is kept. dump
 * mirrors the same branches and relies on load having run first, since it dereferences krp.kgfi
 * and, when rows were fetched, kgfd.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvExecute 
{
	public int		return_value;
	public int		MSCNT;
	public int		sql_type;
	public int		result_count;

	public int		sp_type;

	public int		cursor_id;
	public int		fetch_count;
	public int		variable_data_size;

	public kairosGetFetchData kgfd;

	public kairosGetReturnValue kgrv;

	public kairosRecvPrepare krp;
	
	/**
	 * Returns true only when a result-set branch got no rows (fetch_count of 0 or less); other
	 * statement kinds return false, and unknown sql_type or sp_type values throw.
	 */
	public boolean load(kairosInputHandler kih, kairosRecvPrepare krp, int rv, String strCliCharSet, String strSrvCharSet) throws Exception 
	{
		this.krp = krp;

		return_value    = rv;
		MSCNT    = kih.readInt();
		sql_type = kih.readInt();
		result_count = kih.readInt();

		switch (sql_type) {
		case kairosDefine.SQL_TYPE_SELECT:
		{
			cursor_id = kih.readInt();
			fetch_count = kih.readInt();
			variable_data_size = kih.readInt();
			// kgfd is created on first need and reused by later loads on the same object.
			if (fetch_count > 0) {
				if (kgfd == null) {
					kgfd = new kairosGetFetchData();
				}
			}
			else {
				return true;
			}
			// Row decoding uses krp.kgfi, so krp must already hold the field info from its
			// prepare.
			kgfd.load(kih, krp.kgfi, fetch_count, variable_data_size, strCliCharSet, strSrvCharSet);
			return false;
		}
		// Beyond the three header ints, nothing further is read for these statement kinds.
		case kairosDefine.SQL_TYPE_INSERT: 
		{
			return false;
		}
		case kairosDefine.SQL_TYPE_UPDATE:
		case kairosDefine.SQL_TYPE_DELETE:
		case kairosDefine.SQL_TYPE_CREATE:
		case kairosDefine.SQL_TYPE_ALTER:
		case kairosDefine.SQL_TYPE_DROP:
		case kairosDefine.SQL_TYPE_GRANT:
		case kairosDefine.SQL_TYPE_REVOKE:
		{
			return false;
		}
				
		case kairosDefine.SQL_TYPE_PROCEDURE:
		{
			sp_type = kih.readInt();
			boolean fetch_flag = false;
			switch (sp_type) {
			case 0: 
				{
					// Procedure field info is loaded into krp.kgfi, replacing whatever that
					// kairosRecvPrepare held before.
					if (krp.kgfi == null) {
						krp.kgfi = new kairosGetFieldInfo();
					}
					krp.kgfi.load(kih, strSrvCharSet);

					cursor_id = kih.readInt();
					fetch_count = kih.readInt();
					variable_data_size = kih.readInt();

					if (fetch_count > 0) {
						if (kgfd == null) {
							kgfd = new kairosGetFetchData();
						}
						kgfd.load(kih, krp.kgfi, fetch_count, variable_data_size, strCliCharSet, strSrvCharSet);
					}
					else {
						fetch_flag = true;
					}
				}
				break;
			case -1: 
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				break;
			default:
				{
					// By this point MSCNT, sql_type, result_count and sp_type have already been
					// read from the stream.
					throw new Exception ( "not support sp_type : " + sp_type );
				}
			}

			// For example, with MSCNT 0 and sp_type 3, no rows are read; result_count becomes -2,
			// a return value is read, and false is returned.
			if (MSCNT == 0) {
				if (kgrv == null) {
					kgrv = new kairosGetReturnValue();
				}

				result_count = -2;
				kgrv.load(kih, strCliCharSet, strSrvCharSet);
			}
			return fetch_flag;
		}
		
		case kairosDefine.SQL_TYPE_FUNCTION:
		{
			return false;
		}
				
		default: 
		{
			throw new Exception ( "not support sql_type : " + sql_type );
		}
		}
	}

	/**
	 * Writes the header fields, then follows the same sql_type and sp_type branches as load; kgfd
	 * is dumped only when fetch_count is positive, matching when load filled it.
	 */
	public void dump(Object caller_obj) throws Exception 
	{
		kairosUtil.dump(caller_obj, "return_value = " + return_value );
		kairosUtil.dump(caller_obj, "MSCNT = " + MSCNT );
		kairosUtil.dump(caller_obj, "sql_type = " + sql_type );
		kairosUtil.dump(caller_obj, "result_count = " + result_count );

		switch (sql_type) {
		case kairosDefine.SQL_TYPE_SELECT:
			{
				krp.kgfi.dump(caller_obj);

				kairosUtil.dump(caller_obj, "cursor_id = " + cursor_id );
				kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count );
				kairosUtil.dump(caller_obj, "variable_data_size = " + variable_data_size );
				if (fetch_count > 0) {
					kgfd.dump(caller_obj);
				}
			}
			return;
			
		case kairosDefine.SQL_TYPE_INSERT:
			{
			}
			return;
		case kairosDefine.SQL_TYPE_UPDATE: 
		case kairosDefine.SQL_TYPE_DELETE: 
		case kairosDefine.SQL_TYPE_CREATE: 
		case kairosDefine.SQL_TYPE_ALTER: 
		case kairosDefine.SQL_TYPE_DROP: 
		case kairosDefine.SQL_TYPE_GRANT: 
		case kairosDefine.SQL_TYPE_REVOKE: 
			{
			}
			return;
		case kairosDefine.SQL_TYPE_PROCEDURE:
			{
				kairosUtil.dump(caller_obj, "sp_type = " + sp_type);
				switch (sp_type) {
				case 0: 
					{
						krp.kgfi.dump(caller_obj);

						kairosUtil.dump(caller_obj, "cursor_id = " + cursor_id );
						kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count );
						kairosUtil.dump(caller_obj, "variable_data_size = " + variable_data_size );
						if (fetch_count > 0) {
							kgfd.dump(caller_obj);
						}
					}
					break;
				case -1: 
				case 1: 
				case 2: 
				case 3: 
				case 4: 
				case 5: 
				case 6: 
				case 7: 
				case 8: 
					{
					}
					break;
				default:
					{
						throw new Exception ( "not support sp_type : " + sp_type );
					}
				}

				// kgrv exists only if load saw MSCNT 0, so the same condition guards the dump.
				if (MSCNT == 0) {
					kgrv.dump(caller_obj);
				}
			}
			return;
			
		case kairosDefine.SQL_TYPE_FUNCTION:
			{
			}
			return;
		default:
			{
				throw new Exception ( "not support sql_type : " + sql_type );
			}
		}
	}
}
