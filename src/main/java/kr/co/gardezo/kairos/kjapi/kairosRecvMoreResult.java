/*
 * Decodes a reply to a request for a further result, using the MSCNT the caller passes in instead
 * of reading one. load reads one leading int (dumy). A negative value, or a non-negative value
 * with MSCNT zero or less, means the reply holds return values read through kairosGetReturnValue.
 * A non-negative value with a positive MSCNT means a statement header follows, plus column info
 * and rows for a SELECT. is_have_result and result_count record which case applied, and dump
 * repeats the same three-way branch.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvMoreResult 
{
	public int return_value;
	private int dumy;
	public int sql_type;
	public int result_count;
	public kairosGetFieldInfo kgfi;
	public int cursor_id;
	public int fetch_count;
	public int variable_data_size;
	public kairosGetFetchData kgfd;
	public kairosGetReturnValue kgrv;
	public boolean is_have_result = false;
	public int MSCNT;
	
	
	public kairosRecvMoreResult() 
	{
	}
	
	/**
	 * Returns true only for a SELECT whose fetch_count is zero or less; both return-value paths
	 * return false. sql_type is reset to SQL_TYPE_UNKNOW first, so a return-value reply does not
	 * keep the type from an earlier load.
	 */
	public boolean load(kairosInputHandler kih, int rv, int MSCNT, String strCliCharSet, String strSrvCharSet) throws Exception 
	{
		boolean fetch_flag;
		
		this.return_value = rv;
		
		this.dumy = kih.readInt();
		
		this.sql_type = kairosDefine.SQL_TYPE_UNKNOW;
		
		this.MSCNT = MSCNT;
		
		//return value가 존재하는 경우에는 result는 존재하지 않는다.
		if(this.dumy < 0)
		{
			if(this.kgrv == null)
			{
				this.kgrv = new kairosGetReturnValue();
			}
			this.kgrv.load(kih, strCliCharSet, strSrvCharSet);
			
			// is_have_result reports whether any return value arrived: number_of_return_value 2
			// gives true, and 0 gives false. In both cases result_count is fixed at -2.
			if(this.kgrv.number_of_return_value == 0)
			{
				this.is_have_result = false;
			}
			else
			{
				this.is_have_result = true;
			}
			this.result_count = -2;
			
			fetch_flag = false;
		}
		else if(this.MSCNT > 0)
		{
			// is_have_result is set before the type is checked, so a type that throws below still
			// leaves it true.
			this.is_have_result = true;
			
			// No MSCNT or sp_type is read on this path, and procedure or function types throw.
			this.sql_type = kih.readInt();
			this.result_count = kih.readInt();
			
			switch(this.sql_type)
			{
			case kairosDefine.SQL_TYPE_SELECT:
				if (this.kgfi == null)
				{
					this.kgfi = new kairosGetFieldInfo();			
				}
				
				this.kgfi.load(kih, strSrvCharSet);
				this.cursor_id = kih.readInt();
				this.fetch_count = kih.readInt();
				this.variable_data_size= kih.readInt();
	
				// With fetch_count 0 no row block follows, so kgfd is left as it was and the
				// method returns true.
				if (this.fetch_count > 0)
				{
					if(this.kgfd == null)
					{		
						this.kgfd = new kairosGetFetchData();
					}
	
					this.kgfd.load(kih, this.kgfi, this.fetch_count, this.variable_data_size, strCliCharSet, strSrvCharSet);
	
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
			default:
				throw new Exception("not support sql_type = " + this.sql_type);
			}
		}
		else
		{
			//result가 없고 return value만 있는 경우
			if(this.kgrv == null)
			{
				this.kgrv = new kairosGetReturnValue();
			}
			this.kgrv.load(kih, strCliCharSet, strSrvCharSet);
			
			if(this.kgrv.number_of_return_value < 1)
			{
				this.is_have_result = false;
			}
			else
			{
				this.is_have_result = true;
			}
			this.result_count = -2;
			
			fetch_flag = false;
		}
		
		return fetch_flag;
	}
	
	/**
	 * Prints in the same branch order as load, keyed on the dumy and MSCNT values that the last
	 * load stored.
	 */
	public void dump (Object caller_obj) throws Exception {

		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		kairosUtil.dump(caller_obj, "dumy = " + dumy);
		kairosUtil.dump(caller_obj, "is_have_result = " + is_have_result);

		if (dumy < 0) {
			kgrv.dump(caller_obj);
		}
		else
		{
			if(this.MSCNT > 0)
			{
				kairosUtil.dump(caller_obj, "sql_type = " + sql_type);
				kairosUtil.dump(caller_obj, "result_count = " + result_count);
	
				switch (sql_type) {
				case kairosDefine.SQL_TYPE_SELECT:
					if (kgfi == null) {
						kgfi = new kairosGetFieldInfo();
					}
					kgfi.dump(caller_obj);
					kairosUtil.dump(caller_obj, "cursor_id = " + cursor_id);
					kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count);
					kairosUtil.dump(caller_obj, "variable_data_size = " + variable_data_size);
	
					if (fetch_count > 0) {
						if (kgfd == null) {
							kgfd = new kairosGetFetchData();
						}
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
					break;
	
				default:
					throw new Exception("not support sql_type = " + sql_type);
				}
			}
			else
			{
				if (kgrv == null) {
					kgrv = new kairosGetReturnValue();
				}
				kgrv.dump(caller_obj);	
			}
		}
	}
}
