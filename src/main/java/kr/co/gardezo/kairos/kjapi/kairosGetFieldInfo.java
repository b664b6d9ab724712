/*
 * Describes a result's column layout: a record length, a catalog flag and one column descriptor
 * per column. The layout is either built locally from given names and types or read from the
 * server stream.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosGetFieldInfo {
	public int record_len;
	public int cata_flag;
	public int column_count;
	public kairosGetFieldInfoColumn[] kgfic;
	public kairosGetFieldInfo() throws Exception {
	}

	// 입력 Data size만큼 kgfic을 구성한다.
	public void load(int column_count,String[] column_name,int[] data_type, String strCliCharSet) throws Exception {
		// column_name and data_type must hold at least column_count entries, or the loop fails
		// with an index exception; record_len is fixed at 0 here.
		record_len = 0;
		cata_flag = kairosDefine.CATA_FLAG_BUILT_ITSELF;
		this.column_count = column_count;
		kgfic = new kairosGetFieldInfoColumn[column_count];
		for(int i=0;i<column_count;i++) {
			kgfic[i] = new kairosGetFieldInfoColumn(column_name[i],data_type[i], strCliCharSet);
		}
	}
	
	// Recv 내역을 구조체에 할당한다. 필드명의 대소문자 변환은 kairosGetFieldInfoColumn에서 한다.
	public void load(kairosInputHandler kih, String strSrvCharSet) throws Exception {
		// Wire order is record_len, cata_flag, column_count, then each column; a count of zero or
		// less leaves kgfic as it was before this call.
		record_len = kih.readInt();
		cata_flag = kih.readInt();
		column_count = kih.readInt();
		if(column_count > 0) {
			kgfic = new kairosGetFieldInfoColumn[column_count];
			for(int i=0;i<column_count;i++) {
				kgfic[i] = new kairosGetFieldInfoColumn(kih, strSrvCharSet);
			}
		}
	}
	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj,"record_len = "+record_len);
		kairosUtil.dump(caller_obj,"cata_flag = "+cata_flag);
		kairosUtil.dump(caller_obj,"column_count = "+column_count);
		for(int i=0;i<column_count;i++) {
			kairosUtil.dump(caller_obj,"kgfic["+i+"]");
			kgfic[i].dump(caller_obj);
		}
	}
}
