package kr.co.gardezo.kairos.kjapi;

import java.io.DataOutputStream;
import java.net.Socket;

/**
 * 이클래스는 kairos 관련 정의들을 나열한다.
 */
public class kairosDefine 
{
    // DB client가 접속을 요청할때 필요한 명령어들
    public static final int PROTOCOL_CONNECT = 18;				/* 접속 요청 시 connect 패킷 이랑 */
    /**
     * Most PROTOCOL_ codes share their value with the COM_ code for the same request, such as 10
     * with COM_CLIENT_QUIT and 18 with COM_LOGIN, so change a pair together.
     */
    public static final int PROTOCOL_DISCONNECT = 10;			/* 접속 해제 시 Quit 패킷 이랑 */
    public static final int PROTOCOL_CLOSE_CURSOR = 12;		/* fetch 된 내역의 rowcursor close시 */
    public static final int PROTOCOL_CLOSE_STMT = 16;			/* preparestatement의 closeStatement시 */
    public static final int PROTOCOL_END_TRANS = 13;			/* END TRANSACTION 시 */
    public static final int PROTOCOL_SET_COMMIT_MODE = 17;		/* setAutoCommit 이나 begintransaction 시 */
    public static final int PROTOCOL_EXECUTE_DIRECT = 2;		/* executeQuery 나 executeUpdate 시*/
    public static final int PROTOCOL_PREPARE = 14;				/* prepareStatement 시 */
    public static final int PROTOCOL_EXECUTE = 15;				/* PreparedStatement의 executeQuery 나 executeUpdate시 */
    /**
     * Codes 40, 41, 42, 47, 50 and 52 have no COM_ code of the same value in this class.
     */
    public static final int PROTOCOL_EXECUTE_BATCH = 52;        /* PreparedStatement의 executeBatch시 */
    public static final int PROTOCOL_FETCH = 21;				/* fetch ResultSet의 first,last,close,next */
    public static final int PROTOCOL_DB_SPACE = 19;				/* 서버의 DB의 공간정보에 대한 프로토콜 */
    public static final int PROTOCOL_PROC_THR_INFO = 22;		/* 서버의 Thread 정보에 대한 프로토콜 */
    public static final int PROTOCOL_MORE_RESULT = 41;			/* 서버에서 Result set의 내용을 다음으로 넘길때 */
    public static final int PROTOCOL_CLOSE_MULTI_STMT = 42;		/* CallableStatement에서 사용하며 closeStatement시 */
    public static final int PROTOCOL_SET_PREFETCH_COUNT = 27;	/* fetch시 pre fetch를 설정한다. */
    public static final int PROTOCOL_SET_CLIENT_BO = 40;		/* 사용하지 않는다. */
    public static final int PROTOCOL_QUERY_SQL_MORE = 50;		/* 서버에서 결과초가 많을경우 비동기적으로 내용을 설정한다. */
    public static final int PROTOCOL_SET_CLIENT_CODEPAGE = 47;  /* 사용하지 않는다. */

    /**
     * XA codes run 101 to 110 in alphabetical order of name, above every COM_ code here and below
     * COM_NO_OP.
     */
    public static final int PROTOCOL_XA_CLOSE = 101;
    public static final int PROTOCOL_XA_COMMIT = 102;
    public static final int PROTOCOL_XA_COMPLETE = 103;
    public static final int PROTOCOL_XA_END = 104;
    public static final int PROTOCOL_XA_FORGET = 105;
    public static final int PROTOCOL_XA_OPEN = 106;
    public static final int PROTOCOL_XA_PREPARE = 107;
    public static final int PROTOCOL_XA_RECOVER = 108;
    public static final int PROTOCOL_XA_ROLLBACK = 109;
    public static final int PROTOCOL_XA_START = 110;

    // DB server에게 요청하는 명령어들
    public static final int COM_INIT_DB = 1;            /* 사용하지 않는다. */
    public static final int COM_QUERY_SQL = 2;			/* executeDirect에 해당하는 명령어 */
    public static final int COM_LIST_DB = 3;			/* 서버의 DB정보 요청에 해당하는 명령어 */
    public static final int COM_LIST_TABLE = 4;         /* 사용하지 않는다. */
    public static final int COM_LIST_FIELD = 5;         /* 사용하지 않는다. */
    public static final int COM_LIST_INDEX = 6;         /* 사용하지 않는다. */
    public static final int COM_CREATE_DB = 7;          /* 사용하지 않는다. */
    public static final int COM_DROP_DB = 8;            /* 사용하지 않는다. */
    public static final int COM_SERVER_SHUTDOWN = 9;	/* 서버 Shutdown */
    public static final int COM_CLIENT_QUIT = 10;		/* DB접속을 Close할때. Disconnect에 해당 */
    public static final int COM_FETCH_ROWS = 11;		/* 해당하는 number of row만큼 fetch한다. */
    public static final int COM_CLOSE_CURSOR = 12;		/* code프로토콜 참고 1문장의 closeStatement */
    public static final int COM_TRANS = 13;				/* END TRANSACTION 시 */
    public static final int COM_QUERY_PREPARE = 14;		/* prepareStatement시 */
    public static final int COM_EXECUTE_PREPARED = 15;	/* PreparedStatement의 executeQuery 나 executeUpdate시 */
	public static final int COM_CLOSE_STMT = 16;		/* closeStatement시 */
	public static final int COM_SET_COMMIT_MODE = 17;	/* setAutoCommit 이나 begintransaction 시 */
	public static final int COM_LOGIN = 18;				/* 서버에 접속시 최초 패킷 해당 */
	public static final int COM_DB_SPACE = 19;			/* 서버의 DB의 공간정보에 대한 프로토콜 */
	public static final int COM_FETCH_ALL = 20;         /* 사용하지 않는다. */
	public static final int COM_FETCH_NEW = 21;			/* fetch ResultSet의 first,last,close,next */
	public static final int COM_PROC_THR_INFO = 22;		/* 서버의 Thread 정보에 대한 프로토콜 */
	public static final int COM_DATA_LOAD = 23;         /* 사용하지 않는다. */
	public static final int COM_DB_VALIDATE = 24;       /* 사용하지 않는다. */
	public static final int COM_CHKPT = 25;             /* 사용하지 않는다. */
	public static final int COM_MTP_TEST = 26;          /* 사용하지 않는다. */
	public static final int COM_SET_PREFETCH_COUNT = 27;/* fetch시 pre fetch를 설정한다. */
	public static final int COM_DB_COMPACT = 28;        /* 사용하지 않는다. */
	public static final int COM_SYNC_RESTART = 29;      /* 사용하지 않는다. */
	public static final int COM_SET_SESSION_SYNC_MODE = 30;/* 사용하지 않는다. */
	public static final int COM_SET_AAREPL_MODE = 31;   /* 사용하지 않는다. */
    /**
     * No code 32 is defined between 31 and 33.
     */
    public static final int COM_AAREPL_MSYNC = 33;      /* 사용하지 않는다. */
    public static final int COM_EXT_FETCH = 34;         /* 사용하지 않는다. */
	/**
	 * 1000 lies far outside the 1 to 34 command range, so it cannot match a real command.
	 */
	public static final int COM_NO_OP = 1000;			/* 명시적으로 명령어를 구분할수 없다. */

	// Flag param에서 사용되는 명령어들
	public static final int FLAG_END_TRANS_FLAG_COMMIT = 0;	/* 트랜젝션시 Commit 명령어를 내릴경우 */
	/**
	 * Ending a transaction uses 0 for commit and 1 for rollback.
	 */
	public static final int FLAG_END_TRANS_FLAG_ROLLBACK = 1;/* 트랜젝션시 Rollback 명령어를 내릴경우 */
	
	/**
	 * Commit-mode flags start at 1, so 0 matches neither mode.
	 */
	public static final int FLAG_SET_COMMIT_MODE_FLAG_AUTO = 1; /* 자동 Commit flag 설정 */
	public static final int FLAG_SET_COMMIT_MODE_FLAG_MANUAL = 2;/* 수동 Commit flag 설정 */
	
	// PROC_THR_INFO 의 응답 패킷에 사용되는 명령어들
	public static final int PROC_THR_CONN_WAITING = 1;	/* 접속 서버 List */
	public static final int PROC_THR_GET_COMMAND = 2;	/* 처리 서버 List */
	public static final int PROC_THR_EXE_COMMAND = 3;	/* 명령어 실행 서버 List */
	
	// 응답: code, parms,  접속정보 설정시 used  
	public static final int CLIENT_SERVER_MODE_IPC = 0;	/* 같은 IP 상의 서버와 ipc로 접속을 할경우, (response) */
	/**
	 * These mode values are 0 and 1, while CONN_SOCKET and CONN_IPC below are 1 and 3, so do not
	 * mix the two sets.
	 */
	public static final int CLIENT_SERVER_MODE_RPC = 1;	/* tcp_ip로 약속된 Host & port로 접속요청을 할경우. (request)*/
	
	// SQL execute시 해당 SQL의 Type
	public static final int SQL_TYPE_SELECT = 0;	/* select문 */
	public static final int SQL_TYPE_INSERT = 1;	/* insert문 */
	public static final int SQL_TYPE_UPDATE = 2;	/* update문 */
	public static final int SQL_TYPE_DELETE = 3;	/* delete문 */
	public static final int SQL_TYPE_CREATE = 4;	/* create문 */
	public static final int SQL_TYPE_ALTER = 5;		/* alter문 */
	public static final int SQL_TYPE_DROP = 6;		/* drop문 */
	public static final int SQL_TYPE_GRANT = 7;		/* grant문 */
	public static final int SQL_TYPE_REVOKE = 8;	/* revoke문 */
	public static final int SQL_TYPE_PROCEDURE = 9;	/* procedure문 */
	/**
	 * No SQL type 10 is defined, so function is 11. Unknown is the only negative type.
	 */
	public static final int SQL_TYPE_FUNCTION = 11;	/* function문 */
	public static final int SQL_TYPE_UNKNOW = -1;	/* Unknown type */
		
	/* Column info 관련 */
	// 서버에서 결과내역 작성시 Data type정보
	public static final int COLUMN_NULL_TYPE = 0;
	/**
	 * Scalar codes group by tens: character and byte types 11 to 18, numeric 21 to 27, date and
	 * time 31 to 33, then money and bigint at 80 to 82.
	 */
	public static final int COLUMN_TYPE_CH = 11;
	public static final int COLUMN_TYPE_BYTE = 12;
	public static final int COLUMN_TYPE_CHAR = 13;
	public static final int COLUMN_TYPE_VARCHAR = 14;
	public static final int COLUMN_TYPE_VARBYTE = 15;
	public static final int COLUMN_TYPE_LONGVARCHAR = 16;
	public static final int COLUMN_TYPE_LONGVARBYTE = 17;
	public static final int COLUMN_TYPE_VSTRING = 18;       /* vstring is Variable String type = varchar */
	public static final int COLUMN_TYPE_SMALLINT = 21;
	public static final int COLUMN_TYPE_INTEGER = 22;
	public static final int COLUMN_TYPE_FLOAT = 24;
	public static final int COLUMN_TYPE_DOUBLE = 25;
	public static final int COLUMN_TYPE_TINYINT = 26;
	public static final int COLUMN_TYPE_NUMBER = 27;
	public static final int COLUMN_TYPE_DATE = 31;
	public static final int COLUMN_TYPE_TIME = 32;
	public static final int COLUMN_TYPE_TIMESTAMP = 33;
	public static final int COLUMN_TYPE_MONEY = 80;
	public static final int COLUMN_TYPE_SMALLMONEY = 81;
	public static final int COLUMN_TYPE_BIGINT = 82;
	/**
	 * Geometry codes 1 to 8 sit below every scalar code, and 0 is the null type, so no two column
	 * codes here share a value.
	 */
	public static final int COLUMN_TYPE_POINT = 1;
	public static final int COLUMN_TYPE_LINESTRING = 2;
	public static final int COLUMN_TYPE_POLYGON = 3;
	public static final int COLUMN_TYPE_MULTIPOINT = 4;
	public static final int COLUMN_TYPE_MULTILINESTRING = 5;
	public static final int COLUMN_TYPE_MULTIPOLYGON = 6;
	public static final int COLUMN_TYPE_GEOMCOLLECTION = 7;
	public static final int COLUMN_TYPE_RECTANGLE = 8;
	public static final int COLUMN_TYPE_GEOMETRY = 99;
	public static final int COLUMN_TYPE_MGEOMETRY = 110;
	public static final int COLUMN_TYPE_MPOINT = 111;
	public static final int COLUMN_TYPE_MLINESTRING = 112;
	public static final int COLUMN_TYPE_MPOLYGON = 113;
	public static final int COLUMN_TYPE_MMULTIPOINT = 114;
	public static final int COLUMN_TYPE_MMULTILINESTRING = 115;
	public static final int COLUMN_TYPE_MMULTIPOLYGON = 116;
	public static final int COLUMN_TYPE_MGEOMCOLLECTION = 117;
	public static final int COLUMN_TYPE_MULTIMPOINT = 118;
	public static final int COLUMN_TYPE_MULTIMLINESTRING = 119;
	public static final int COLUMN_TYPE_MULTIMPOLYGON = 120;
	public static final int COLUMN_TYPE_MULTIMGEOMETRY = 121;
	/**
	 * 122 is one past MULTIMGEOMETRY at 121, which closes the run that starts at 110.
	 */
	public static final int COLUMN_TYPE_MOTYPE_END = 122;
	public static final int COLUMN_TYPE_MOTPOINT = 131;
	public static final int COLUMN_TYPE_MOTLINESTRING = 132;
	public static final int COLUMN_TYPE_MOTPOLYGON = 133;
	/**
	 * These are listed after 131 to 133 but numerically fall between the date codes and money.
	 */
	public static final int COLUMN_TYPE_MBOOL = 41;
	public static final int COLUMN_TYPE_MINTEGER = 42;
	public static final int COLUMN_TYPE_MDOUBLE = 43;
	public static final int COLUMN_TYPE_MSTRING = 44;
	public static final int COLUMN_TYPE_INSTANT = 51;
	public static final int COLUMN_TYPE_PERIOD = 52;
	public static final int COLUMN_TYPE_TEMPORALCOLLECTION = 53;
	
	// Statement - Prepare 등록할때
	public static final int PARAM_NOT_BIND = 0;
	/**
	 * 0 means the parameter is unbound. Mode 3 is not defined, so output is 4 and return is 5.
	 */
	public static final int PARAM_TYPE_INPUT = 1;
	public static final int PARAM_TYPE_INPUTOUTPUT = 2;
	public static final int PARAM_TYPE_OUTPUT = 4;
	public static final int PARAM_TYPE_RETURN = 5;
    
    public static final int STATEMENT_OPTION_REUSE_STMT = 2;

	public static final int CATA_FLAG_GENERAL = 0;
	public static final int CATA_FLAG_SYSTEM = 1;
	/**
	 * kairosGetFieldInfo.load sets this flag when column info is built on the client instead of
	 * read from the server.
	 */
	public static final int CATA_FLAG_BUILT_ITSELF = 3;
	
	public static final int NOT_NULL_FLAG = 0;
	public static final int NULLABLE_FLAG = 1;
	public static final int NOT_VARIABLE_FLAG = 0;
	public static final int VARIABLE_FLAG = 1;
    	
	// server가 사용하는 data buffer크기 Recv
    public static final int MAX_BUFFER_SIZE = 32768;  
	public static final int MAX_PARAM_BUFFER_SIZE = 20;/* Bond param Date buffer array size */
	// recv에 담을 수 있는 Data의 최대크기
	public static final int MAX_MSG_SIZE = 16384; /* 최대 패킷 buffer Size. 2^14 */

	/**
	 * Value 2 is not defined between socket and IPC.
	 */
	public static final int CONN_SOCKET  = 1;
	public static final int CONN_IPC  = 3;
	
	public static final int BYTE_ORDER_LITTLE = 0; /* intel systems use LittleEndian. */ 
	public static final int BYTE_ORDER_BIG = 1;
	
	/**
	 * Dump levels run 0 to 3. dump_type starts at 0, which is DUMP_NO.
	 */
	public static final int DUMP_NO = 0;
	public static final int DUMP_1 = 1;
	public static final int DUMP_2 = 2;
	public static final int DUMP_3 = 3;
	
	public static final int RUN_TYPE_NO = 0;
	public static final int RUN_TYPE_GUI = 1;
	public static final int RUN_TYPE_CONSOLE = 2;

	public static int CONN_CREATE_SOCK_FAIL = 1001;
	public static int CONN_IO_ERROR = 1003;
	public static int INTERNAL_ERROR_NORMAL = -1;
	
	/**
	 * These are SQLSTATE strings. Class 08 is a connection exception, and HY000 is the general
	 * error.
	 */
	public static String X_OPEN_NOT_CONNECT_SERVER = "08001";

	public static String X_OPEN_COMM_FAILE = "08S01";
	
	public static String X_OPEN_NORMAL = "HY000";
	
	/**
	 * Event codes for connection error and connection closed.
	 */
	public static final int CONNECTION_ERROR_EVENT = 1;
	public static final int CONNECTION_CLOSED_EVENT = 2;
	
	/**
	 * These values are reported as product version 5.0 under the name Kairos.
	 */
	public static final int DatabaseMajorVersion = 5;
	public static final int DatabaseMinorVersion = 0;
	public static final String DatabaseProductName = "Kairos";
		
	public static final int SERVER_INTERFACE_MAJOR_VERSION = 50;		/* server interface major version*/
	public static final int SERVER_INTERFACE_MINOR_VERSION = 20101105;	/* server interface minor version*/

	/**
	 * The dump settings are static, so one setting covers every connection loaded by this class
	 * loader.
	 */
	public static int dump_type = 0;
	public static String dump_file = null;
	public static Socket dump_socket = null;
	public static DataOutputStream dump_stream = null;
	public static boolean is_dump_start = false;
}
