/*
 * Decodes a list of process thread records and tallies them by status. load reads a count, then
 * that many kairosGetThrInfo records into a new array. dump prints every record, then the totals.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosRecvProcThrInfo {
	public int return_value;
	public int procThrCount;
	public kairosGetThrInfo[] kgti;

	/**
	 * These counters start at zero and load only increments them, so they accumulate across
	 * repeated loads on one object.
	 */
	public int waitingNum;
	public int runningNum;
	public int executeNum;
	public int noMatch;

	public kairosRecvProcThrInfo() {
	}

	public void load(kairosInputHandler kih, int rv) throws Exception {
		return_value = rv;

		procThrCount = kih.readInt();

		kgti = new kairosGetThrInfo[procThrCount];
		
		for (int i = 0; i < procThrCount; i++) {
			kgti[i] = new kairosGetThrInfo();
			kgti[i].load(kih);

			switch (kgti[i].procThrStatus) {
			case kairosDefine.PROC_THR_CONN_WAITING:
				waitingNum++;
				break;
			case kairosDefine.PROC_THR_GET_COMMAND:
				runningNum++;
				break;
			// An executing thread counts toward both executeNum and runningNum. For example, 2
			// entries in GET_COMMAND and 3 in EXE_COMMAND give runningNum 5 and executeNum 3.
			case kairosDefine.PROC_THR_EXE_COMMAND:
				executeNum ++;
				runningNum++;
				break;
			default:
				noMatch++;
			break;
			}
		}
	}

	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj, "return_value = " + return_value);
		kairosUtil.dump(caller_obj, "procThrCount = " + procThrCount);
		
		for (int i = 0; i < procThrCount; i++) {
			kgti[i].dump(caller_obj);
		}

		kairosUtil.dump(caller_obj, "waitingNum = " + waitingNum);
		kairosUtil.dump(caller_obj, "runningNum = " + runningNum);
		kairosUtil.dump(caller_obj, "executeNum = " + executeNum);
		
		kairosUtil.dump(caller_obj, "noMatch = " + noMatch);
	}
}
