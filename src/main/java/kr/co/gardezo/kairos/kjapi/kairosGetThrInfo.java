/*
 * Holds one server thread's status record decoded from a received packet. load reads four
 * consecutive ints from a kairosInputHandler and turns three of them into display labels, and dump
 * writes all seven fields through kairosUtil.dump. load must be called while the handler's index
 * points at the start of the record, because it moves that index forward by sixteen bytes.
 */
package kr.co.gardezo.kairos.kjapi;

/**
 * kairos에 기동중인 스레드 정보를 담고있는 클래스.
 *
 */
public class kairosGetThrInfo {
/**
 * 스레드 ID.
 */
	public	int		procThrId;
/**
 * 스레드 TYPE.
 */
	public	int		procThrType;
/**
 * 스레드 상태.
 */
	public	int		procThrStatus;
/**
 * 스레드 작업단계.
 */
	public	int		procThrStep;
/**
 * 스레드 TYPE 이름.
 */
	public	String	procThrTypeString;
/**
 * 스레드 상태 이름.
 */
	public	String	procThrStatusString;
/**
 * 스레드 작업단계 이름.
 */
	public	String	procThrStepString;
	/**
	 * 입력 핸들러로부터 스레드 정보를 읽는다.
	 * @param kih 수신 데이터를 담은 입력 핸들러.
	 * @exception Exception 예외처리.
	 */
	public void load(kairosInputHandler kih) throws Exception {
		// The four ints come in fixed wire order: id, type, status, step. Each readInt moves the
		// handler's index by four bytes, so reordering these reads would put every value in the
		// wrong field.
		procThrId = kih.readInt();

		procThrType = kih.readInt();

		procThrStatus = kih.readInt();

		procThrStep = kih.readInt();

		// A type code other than the IPC or RPC mode constants gets the label "NO MATHCH", so the
		// numeric procThrType is kept next to the label.
		switch( procThrType )
		{
			case kairosDefine.CLIENT_SERVER_MODE_IPC:{ procThrTypeString = "IPC"; break; }
			case kairosDefine.CLIENT_SERVER_MODE_RPC:{ procThrTypeString = "RPC"; break; }
			default:{ procThrTypeString = "NO MATHCH"; break; }
		}

		// Status labels start with a marker character (space, minus or plus) that separates
		// waiting, waiting-for-query and executing threads. Unknown codes get " no match".
		switch( procThrStatus )
		{
			case kairosDefine.PROC_THR_CONN_WAITING:{ procThrStatusString = " waiting [ connection ]"; break; }
			case kairosDefine.PROC_THR_GET_COMMAND:{ procThrStatusString = "- running [ wait query ]"; break; }
			case kairosDefine.PROC_THR_EXE_COMMAND:{ procThrStatusString = "+ running [ exec query ]"; break; }
			default:{ procThrStatusString = " no match"; break; }
		}

		// The step code maps to a short label, and any code not listed gets "no match".
		switch( procThrStep )
		{
		case kairosDefine.COM_INIT_DB:{ procThrStepString = "init db"; break; }
		case kairosDefine.COM_QUERY_SQL:{ procThrStepString = "exe query"; break; }
		case kairosDefine.COM_LIST_DB:{ procThrStepString = "list db"; break; }
		case kairosDefine.COM_LIST_TABLE:{ procThrStepString = "list table"; break; }
		case kairosDefine.COM_LIST_FIELD:{ procThrStepString = "list field"; break; }
		case kairosDefine.COM_LIST_INDEX:{ procThrStepString = "list index"; break; }
		case kairosDefine.COM_CREATE_DB:{ procThrStepString = "create db"; break; }
		case kairosDefine.COM_DROP_DB:{ procThrStepString = "drop db"; break; }
		case kairosDefine.COM_SERVER_SHUTDOWN:{ procThrStepString = "shutdown server"; break; }
		case kairosDefine.COM_CLIENT_QUIT:{ procThrStepString = "quit client"; break; }
		case kairosDefine.COM_FETCH_ROWS:{ procThrStepString = "fetch rows"; break; }
		case kairosDefine.COM_CLOSE_CURSOR:{ procThrStepString = "close cursor"; break; }
		case kairosDefine.COM_TRANS:{ procThrStepString = "end trans"; break; }
		case kairosDefine.COM_QUERY_PREPARE:{ procThrStepString = "prepare query"; break; }
		case kairosDefine.COM_EXECUTE_PREPARED:{ procThrStepString = "exe prepared"; break; }
		case kairosDefine.COM_CLOSE_STMT:{ procThrStepString = "close stmt"; break; }
		case kairosDefine.COM_SET_COMMIT_MODE:{ procThrStepString = "set commit mode"; break; }
		case kairosDefine.COM_LOGIN:{ procThrStepString = "login user"; break; }
		case kairosDefine.COM_DB_SPACE:{ procThrStepString = "info dbspace"; break; }
		case kairosDefine.COM_FETCH_ALL:{ procThrStepString = "fetch all rows"; break; }
		// COM_FETCH_NEW gets the same "fetch rows" label as COM_FETCH_ROWS, so only procThrStep
		// tells the two apart.
		case kairosDefine.COM_FETCH_NEW:{ procThrStepString = "fetch rows"; break; }
		case kairosDefine.COM_PROC_THR_INFO:{ procThrStepString = "info proc threads"; break; }
		case kairosDefine.COM_NO_OP:{ procThrStepString = "---"; break; }
		default:{ procThrStepString = "no match"; break; }
	}

	}
	/**
	 * 스레드정보를 출력.
	 * @param caller_obj 호출하는 객체.
	 * @exception Exception 예외처리.
	 */
	public void dump(Object caller_obj) throws Exception {
		// Raw codes are dumped before their labels, so an unmatched label can be checked against
		// the number that produced it.
		kairosUtil.dump(caller_obj, "procThrId = " + procThrId);
		kairosUtil.dump(caller_obj, "procThrType = " + procThrType);
		kairosUtil.dump(caller_obj, "procThrStatus = " + procThrStatus);
		kairosUtil.dump(caller_obj, "procThrStep = " + procThrStep);

		kairosUtil.dump(caller_obj, "procThrTypeString = " + procThrTypeString);
		kairosUtil.dump(caller_obj, "procThrStatusString = " + procThrStatusString);
		kairosUtil.dump(caller_obj, "procThrStepString = " + procThrStepString);

	}

}
