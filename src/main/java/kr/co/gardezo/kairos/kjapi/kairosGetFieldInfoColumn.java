/*
 * Holds one column's metadata: table and column names with their byte lengths, type code, offset,
 * length, nullability, ordinal, variable-length flag and scale. One constructor fills it from a
 * given name and type and sets every other number to 0. The other reads all of it from the server
 * stream in a fixed order.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosGetFieldInfoColumn  {
	public int table_str_len;
	public String table_name;
	public int column_str_len;
	public String column_name;
	public int data_type;
	public int offset;
	public int length;
	public int schema_len;
	public int null_able;
	public int column_ordinal;
	public int is_variable_len;
    public int scale;
    public String strCliCharSet = null;
    public kairosGetFieldInfoColumn() throws Exception {
	}

	public kairosGetFieldInfoColumn(String column_name,int data_type, String strCliCharSet) throws Exception {
		this.strCliCharSet = strCliCharSet;
		table_str_len = 0;
		table_name = "";
		// Stores the encoded byte length, not the character count: a three-character name at three
		// bytes per character in UTF-8 gives 9.
		column_str_len = kairosUtil.convertStringToBytes(column_name,strCliCharSet).length;
		this.column_name = column_name;
		this.data_type = data_type;
		this.offset = 0;
		this.length = 0;
		this.schema_len = 0;
		this.null_able = 0;
		this.column_ordinal = 0;
		this.is_variable_len = 0;
		this.scale = 0;
	}

	public kairosGetFieldInfoColumn(kairosInputHandler kih, String strSrvCharSet) throws Exception {

		table_str_len = kih.readInt();
		// Exactly table_str_len bytes are read and then trimmed, so table_str_len keeps the wire
		// length even when trailing spaces are dropped; the same holds for the column name below.
		table_name = kih.readString(table_str_len,strSrvCharSet).trim();
		if(kih.getDbmetaU()) table_name = table_name.toUpperCase();

		column_str_len = kih.readInt();
		column_name = kih.readString(column_str_len,strSrvCharSet).trim();
		if(kih.getDbmetaU()) column_name = column_name.toUpperCase();

		// These eight ints follow on the wire in this order; reordering the reads misaligns every
		// later field and every following column.
		data_type = kih.readInt();
		offset = kih.readInt();
		length = kih.readInt();
		schema_len = kih.readInt();
		null_able = kih.readInt();
		column_ordinal = kih.readInt();
		is_variable_len = kih.readInt();
		scale = kih.readInt();
	}
	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj,"table_str_len = "+table_str_len);
		kairosUtil.dump(caller_obj,"table_name = "+table_name);
		kairosUtil.dump(caller_obj,"column_str_len = "+column_str_len);
		kairosUtil.dump(caller_obj,"column_name = "+column_name);
		kairosUtil.dump(caller_obj,"data_type = "+data_type);
		kairosUtil.dump(caller_obj,"offset = "+offset);
		kairosUtil.dump(caller_obj,"length = "+length);
		kairosUtil.dump(caller_obj,"schema_len = "+schema_len);
		kairosUtil.dump(caller_obj,"null_able = "+null_able);
		kairosUtil.dump(caller_obj,"column_ordinal = "+column_ordinal);
		kairosUtil.dump(caller_obj,"is_variable_len = "+is_variable_len);
		kairosUtil.dump(caller_obj,"scale = "+scale);
	}
}
