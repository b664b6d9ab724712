/*
 * Holds one returned parameter's ordinal, mode and type code, read from the stream as three ints
 * in that order; the ordinal is the lookup key and the type selects the decoding.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosGetReturnValueColumn {
	public int param_ordinal;
	public int param_mode;
	public int param_type;
	
	public kairosGetReturnValueColumn(kairosInputHandler kih) throws Exception {
		param_ordinal = kih.readInt();
		param_mode = kih.readInt();
		param_type = kih.readInt();
	}
	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj,"param_ordinal = "+param_ordinal);
		kairosUtil.dump(caller_obj,"param_mode = "+param_mode);
		kairosUtil.dump(caller_obj,"param_type = "+param_type);
	}
}
