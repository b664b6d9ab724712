/*
 * Holds database space figures read from a kairosInputHandler: load stores the status passed in
 * and reads six ints, and dump writes each one with its field name.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvDBSpace {

	public int return_value;
	
	public int total_space;
	public int used_space;
	public int free_space;
	
	public int tmp_total_space;
	public int tmp_used_space;
	public int tmp_free_space;
	
	/**
	 * The reads must stay in this order, total, used and free for the main space and then for the
	 * temporary space, because the ints are taken from the stream one after another.
	 */
	public void load(kairosInputHandler kih, int return_value) throws Exception 
	{
		this.return_value    = return_value;
		
		total_space = kih.readInt();
		used_space = kih.readInt();
		free_space = kih.readInt();
		
		tmp_total_space = kih.readInt();
		tmp_used_space = kih.readInt();
		tmp_free_space = kih.readInt();
	}

	public void dump(Object caller_obj) throws Exception 
	{
		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		
		kairosUtil.dump(caller_obj, "total_space = " + total_space);
		kairosUtil.dump(caller_obj, "used_space = " + used_space);
		kairosUtil.dump(caller_obj, "free_space = " + free_space);
		
		kairosUtil.dump(caller_obj, "tmp_total_space = " + tmp_total_space);
		kairosUtil.dump(caller_obj, "tmp_used_space = " + tmp_used_space);
		kairosUtil.dump(caller_obj, "tmp_free_space = " + tmp_free_space);
	}

}
