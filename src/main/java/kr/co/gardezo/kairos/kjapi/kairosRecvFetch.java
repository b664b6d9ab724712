/*
 * Decodes a fetch reply. load reads the row count and the data size, skips one int, and passes the
 * rows to kgfd only when the count is positive. The caller's kairosGetFieldInfo describes the
 * columns.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvFetch {
	public int return_value;
	public int fetch_count;
	public int variable_data_size;
	public kairosGetFetchData kgfd = new kairosGetFetchData();

	public kairosRecvFetch() {
	}

	public void load(kairosInputHandler kih, kairosGetFieldInfo kgfi, int rv, String strCliCharSet, String strSrvCharSet) throws Exception {
		return_value = rv;
		fetch_count = kih.readInt();
		variable_data_size = kih.readInt();
		// This int lies between the size and the row data, so removing the skip would misalign
		// every later read.
		kih.readDumyInt(1);

		if (fetch_count > 0) {
			kgfd.load(kih, kgfi, fetch_count, variable_data_size, strCliCharSet, strSrvCharSet);
		}

	}

	public void dump (Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		kairosUtil.dump(caller_obj, "fetch_count = " + fetch_count);
		kairosUtil.dump(caller_obj, "variable_data_size = " + variable_data_size);

		if (fetch_count > 0) {
			kgfd.dump(caller_obj);
		}
	}
}
