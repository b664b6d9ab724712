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
		procThrId = kih.readInt();

		procThrType = kih.readInt();

		procThrStatus = kih.readInt();

		procThrStep = kih.readInt();

		switch( procThrType )
		{
			case 0:{ procThrTypeString = "IPC"; break; }
			case 1:{ procThrTypeString = "RPC"; break; }
			default:{ procThrTypeString = "NO MATHCH"; break; }
		}

		switch( procThrStatus )
		{
			case 1:{ procThrStatusString = " waiting [ connection ]"; break; }
			case 2:{ procThrStatusString = "- running [ wait query ]"; break; }
			case 3:{ procThrStatusString = "+ running [ exec query ]"; break; }
			default:{ procThrStatusString = " no match"; break; }
		}

		switch( procThrStep )
		{
		case 1:{ procThrStepString = "init db"; break; }
		case 2:{ procThrStepString = "exe query"; break; }
		case 3:{ procThrStepString = "list db"; break; }
		case 4:{ procThrStepString = "list table"; break; }
		case 5:{ procThrStepString = "list field"; break; }
		case 6:{ procThrStepString = "list index"; break; }
		case 7:{ procThrStepString = "create db"; break; }
		case 8:{ procThrStepString = "drop db"; break; }
		case 9:{ procThrStepString = "shutdown server"; break; }
		case 10:{ procThrStepString = "quit client"; break; }
		case 11:{ procThrStepString = "fetch rows"; break; }
		case 12:{ procThrStepString = "close cursor"; break; }
		case 13:{ procThrStepString = "end trans"; break; }
		case 14:{ procThrStepString = "prepare query"; break; }
		case 15:{ procThrStepString = "exe prepared"; break; }
		case 16:{ procThrStepString = "close stmt"; break; }
		case 17:{ procThrStepString = "set commit mode"; break; }
		case 18:{ procThrStepString = "login user"; break; }
		case 19:{ procThrStepString = "info dbspace"; break; }
		case 20:{ procThrStepString = "fetch all rows"; break; }
		case 21:{ procThrStepString = "fetch rows"; break; }
		case 22:{ procThrStepString = "info proc threads"; break; }
		case 1000:{ procThrStepString = "---"; break; }
		default:{ procThrStepString = "no match"; break; }
	}

	}
	/**
	 * 스레드정보를 출력.
	 * @param caller_obj 호출하는 객체.
	 * @exception Exception 예외처리.
	 */
	public void dump(Object caller_obj) throws Exception {
		kairosUtil.dump(caller_obj, "procThrId = " + procThrId);
		kairosUtil.dump(caller_obj, "procThrType = " + procThrType);
		kairosUtil.dump(caller_obj, "procThrStatus = " + procThrStatus);
		kairosUtil.dump(caller_obj, "procThrStep = " + procThrStep);

		kairosUtil.dump(caller_obj, "procThrTypeString = " + procThrTypeString);
		kairosUtil.dump(caller_obj, "procThrStatusString = " + procThrStatusString);
		kairosUtil.dump(caller_obj, "procThrStepString = " + procThrStepString);

	}

}
