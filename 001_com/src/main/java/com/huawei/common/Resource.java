/*
 * Holds the shared constants for the client: names and keys for settings stores and intent extras,
 * numeric codes for encryption types, update modes, request results and contact sync, video
 * frame-size codes with their matching pixel tables, and keys for contact fields. Every member is
 * static and nothing here changes at run time. The only mutable items are the three int arrays,
 * and no code in this class writes to them. Callers read values straight off the class or its
 * nested holder classes, so nothing needs to be set up or called in any order first.
 */
package com.huawei.common;

public class Resource {
	/**
	 * Read once when the class loads, from the JVM's line.separator property, so it gives the
	 * separator of the platform the code runs on rather than a fixed "\n".
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final String EXTRA_CHECK_AUTO_LOGIN = "autologin";
	public static final String EXTRA_BROADCAST_RECEIVER_PERMISSION = "BroadcastReceiverPermission";

	public static final String SDK_CONFIG_PARAM = "eSpaceSDKConfig";
	/**
	 * These three byte codes take the values 0, 1 and 2, from the widest case to none.
	 */
	public static final byte ENT_AUTH_ALL = 0x00;
    public static final byte ENT_AUTH_PART = 0x01;
    public static final byte ENT_AUTH_NONE = 0x02;
    /**
     * The encryption codes take the values 0 for session, 1 for AES and 2 for RSA, with -1 kept
     * apart for the case where RSA is not supported.
     */
    public static final int AES_ENCRYPT_TYPE = 1;
    public static final int SESSION_ENCRYPT_TYPE = 0;
    public static final int RSA_ENCRYPT_TYPE = 2;
    public static final int UNSUPPORT_RSA_ENCRYPT = -1;
    
    /**
     * A flag pair: 1 means the group ability is supported and 0 means it is not.
     */
    public static final int SUPPORT_GROUP_TCPV3 = 1;
    public static final int UNSUPPORT_GROUP_TCPV3 = 0;	

	/**
	 * The CFG_ keys below are the field names for one settings store, named by CFG_NAME. Several
	 * of them share a string with the S_CFG_ set, for example "serviceurl", so a key is only
	 * unique within its own store.
	 */
	public static final String CFG_NAME = "eSpaceCfg";
	public static final String CFG_SERVER = "serviceurl";
	public static final String CFG_CALLRINGID = "callringid";
	public static final String CFG_NOTIFYRINGID = "notifyringid";
	public static final String CFG_PORT = "serviceport";
	public static final String CFG_USER = "loginuser";
	public static final String CFG_PWD = "loginpsw";
	public static final String CFG_AUTO = "autologin";
	public static final String CFG_LAN = "language";
	public static final String CFG_KEY = "MobileOfficeeSpace";
	public static final String CFG_TSP = "timestamp";
	public static final String CFG_VERSION = "version";
	public static final String CFG_PHONE_NUMBER = "phoneNumber";
	public static final String SAVE_VOIP_ACCOUNT = "VoIP";
	public static final String SAVE_SET_COMMON = "SetCommon";
    public static final String HTTP_LOG_PATH = "http_log_path";
	
	/**
	 * S_CFG_NAME names a second store, and the S_ keys that follow are read and written in it.
	 * CFG_AUTO and EXTRA_CHECK_AUTO_LOGIN also hold the same text "autologin".
	 */
	public static final String S_CFG_NAME = "$_eSpaceCfg";
	public static final String S_CFG_SERVER = "serviceurl";
	public static final String S_CFG_PORT = "serviceport";
	public static final String S_CFG_USER = "loginuser";
	public static final String S_CFG_USERNAME = "name";
	public static final String S_CFG_ENCRYPTVALUE = "encryptvalue";
	public static final String S_CFG_PWD = "password";
	public static final String S_CFG_LAN = "language";
	public static final String S_CFG_MOBILE_TYPE = "mobiletype";
	public static final String S_CFG_MOBILE_OS_TYPE = "mobileostype";
    public static final String SYNCHRO_CONTACTS_FIELDS = "synfields";
    
	public static final String S_CFG_TSP = "timestamp";
	public static final String S_CFG_CONF_TSP = "configtimestamp";
	public static final String S_CFG_VERSION = "version";
	public static final String S_CFG_DEVICID = "devicId";
	public static final String S_CFG_UPF = "updateFlag";
	public static final String S_CFG_INTTRANS = "intTransId";

	public static final String S_CFG_IM_RING_TONE = "IM_ringTone";
	public static final String S_CFG_IM_VIBRATE = "IM_vibrate";
	public static final String S_CFG_NEW_MESSAGE_TITLE_ID = "NewMessageTitleID";
	public static final String S_CFG_NOTIFY_CHAT_ID = "notifyChatID";
	public static final String S_IS_SECREAT = "isSecreat";
	public static final String S_IS_VOIP = "isVoip";
	public static final String S_IS_CTC = "isCTC";
	public static final String S_IS_CALLFORWARD = "isCallForward";
	public static final String S_ALLOW_PHONECALL = "allowPhoneCall";
	public static final String S_ALLOW_DATA_CONFERENCE = "allowDataConference";
	public static final String S_IS_CTD = "isCTD";
	public static final String S_SERVER_TYPE = "serverType";
    public static final String S_SUPPORT_ENCRYPT_TYPE = "ServerSupportEncryptType";
    public static final String S_UM_ABILITY = "umAbility";
    public static final String S_ENCTYPT2_TYPE = "encrypt2Ability";
    public static final String S_GROUP_TCPV3 = "tcpv3GroupSupport";

	public static final String S_CFG_SIP_LOG_PATH = "sipLogPath";
	public static final String S_CFG_SIP_LOG_SWITCH = "isLogOpen";

	public static final String S_IS_WIFIONLY = "isWifiOnly";
	
	public static final String EXTRA_PROTOCOL_VERSION = "protocolVersion";

    public static final String S_CFG_SVNENABLE = "enablesvn";
    public static final String S_CFG_SVN_SERVERADDRESS = "svnServerAddress";
    public static final String S_CFG_SVN_SERVERPORT = "svnServerPort";
    public static final String S_CFG_SVN_ACCOUNT = "svnAccount";
    public static final String S_CFG_SVN_PASSWORD = "svnPassword";
    public static final String IS_FIRST_LOGIN = "isFirstLogin";
	public static final String FIX_GROUP_ABILITY = "fixGroupAbility";
	public static final String ADD_USER_DOMAIN = "addUserDomain";

	public static final String EXTRA_CHAT_NOTIFICATION = "MESSAGE_NOTIFY";

	/**
	 * These are int codes that tell two events apart: 0 for a finished contact sync and 1 for a
	 * change in a friend's state.
	 */
	public static final int CONTACT_SYNCED = 0;
	public static final int FRIEND_STATE_CHANGED = 1;
	public static final String SERVICE_RESPONSE_RESULT = "result";
	public static final String UPDATE_CONTACT_ACCOUNT = "update_eSpaceNumber";
	public static final String SERVICE_RESPONSE_DATA = "data";
	public static final String SERVICE_CLIENT_TYPE = "clientType";
	public static final String SERVICE_RESPONSE_TYPE = "type";
	public static final String NOTIFY_MESSAGE_TYPE = "notifymessagetype";
	public static final String SERVICE_ERROR_DATA = "error";

	/**
	 * IM mappings
	 */
	public static final String IM_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
    /**
     * The version string is a fixed literal built into the class. It is not read from any config
     * file.
     */
    public static final class DefaultConfigValue {
        public static final String SDK_VERSION = "1.8.0_2005";
    } 

	public static final class Constant {
        /**
         * A long constant of 1000, so multiplying an int by it gives a long result and avoids int
         * overflow.
         */
        public static final long UTC_TIME_MULTIPLE = 1000L;
        public static final short TRANSFER_TYPE_CALL_UC2 = 1;
        public static final short TRANSFER_TYPE_PRESENCE_UC1X = 0;	    
	}

	public static class CharCharacter{
		public static final String EMPTY = "";
		public static final String SPACE = " ";
		public static final String ZERO = "0";
	}
	
	/**
	 * These are named ints for small literal values. ONE_K is 1024 rather than 1000.
	 */
	public static class Num{
		public static final int ZERO =0;
		public static final int ONE =1;
		public static final int TWO =2;
		public static final int THREE =3;
		public static final int FOUR =4;
		public static final int FIVE =5;
		public static final int SIX =6;
		public static final int SEVEN = 7;
		public static final int EIGHT = 8;
		public static final int NINE = 9;
		public static final int TEN = 10;
		public static final int ELEVEN = 11;
		public static final int TWELVE = 12;
		public static final int THIRTEEN = 13;
		public static final int FOURTEEN = 14;
		public static final int FIFTEEN = 15;
		public static final int SIXTEEN = 16;
		public static final int SEVENTEEN = 17;
		public static final int EIGHTEEN = 18;
		public static final int NINETEEN = 19;
		public static final int TWENTY = 20;
		public static final int THIRTY = 30;
		public static final int ONE_K = 1024; 
	}
	
	public static class CallTransformRes{
		/**
		 * NO_LIMIT is defined through Num.FOUR, so its value is 4.
		 */
		public static final int MAX_LENGTH = 13;
		public static final int NO_LIMIT = Num.FOUR;
	}
	
	public static class IMAddUserRes{
		/**
		 * ERROR is computed as 0 - 1, which gives -1 and keeps it apart from the positive reply
		 * codes 1 to 3.
		 */
		public static final int ERROR = Num.ZERO - Num.ONE;
		public static final int ACCEPT = Num.ONE;
		public static final int REFUSE = Num.TWO;
		public static final int WAIT_FOR_VALIDATE= Num.THREE;
	}
    /**
     * Holds eleven frame-size codes, and _4CIF appears three times, at positions 0, 7 and 10. The
     * array is public, static and not final, so any code can change it or swap it out.
     */
    public static int[] frameSizeOrder = {VideoFrameSize._4CIF, VideoFrameSize.SQCIF, VideoFrameSize.CIF,
        VideoFrameSize._16CIF, VideoFrameSize.QVGA, VideoFrameSize._720P,
        VideoFrameSize.QCIF, VideoFrameSize._4CIF, VideoFrameSize.QQVGA,
        VideoFrameSize.VGA, VideoFrameSize._4CIF};
	/**
	 * The codes run from 1 to 9, and each code n lines up with index n - 1 of the resolution
	 * arrays below. For example, CIF is 3, which reads index 2 and gives 352 x 288, while _720P is
	 * 9, which reads index 8 and gives 1280 x 720.
	 */
	public static class VideoFrameSize{
	    public static final int SQCIF = 1;	
	    public static final int QCIF =  2;	
	    public static final int CIF = 3;    
	    public static final int _4CIF = 4;	
	    public static final int _16CIF =  5;	
	    public static final int QQVGA = 6;	
	    public static final int QVGA = 7;    
	    public static final int VGA = 8; 
	    public static final int _720P = 9; 
	}
    /**
     * The width and height tables must keep the same length and order as the VideoFrameSize codes.
     * If one entry is moved, every lookup that comes after it will pair the wrong size with its
     * code.
     */
    private static int[] videoXResolution = new int[] {128, 176, 352, 704, 1408, 160, 320, 640, 1280};
    private static int[] videoYResolution = new int[] {96, 144, 288, 576, 1152, 120, 240, 480, 720};

    /**
     * Returns the array itself rather than a copy, so a caller that writes into it changes the
     * table for every other caller.
     */
    public static int[] getVideoXResolution() {
        return videoXResolution;
    }

    public static int[] getVideoYResolution() {
        return videoYResolution;
    }
    /**
     * The same status is held in two forms, the digit string "2" and the text "xa".
     */
    public static final String IM_STATUS_XA = "2";
    public static final String IM_STATUS_XA_CHAR = "xa";
	
	public static final String IM_TWO_INDICATOR_AWAY = "0";
	public static final String IM_TWO_INDICATOR_ON = "1";
	public static final String IM_NOW_CHAT = "0";
	public static final String IM_MY_FRIEND = "1";
	public static final String IM_STRANGER = "2";
	/**
	 * The port is kept as a String, next to the host, rather than as an int.
	 */
	public static class RequestURL{
		public static final String LOGIN_SERVER = "uc.example";
		public static final String LOGIN_PORT = "7801";
	}
	
	public static final int PHONE_RECORD_NUM = Num.TEN;
	public static final int PHONEBOOK_RECORD_NUM = 50;
	public static final int LOGIN_ACCOUNT_MAX_NUM = Num.TEN;
	public static final int EMOTION_COUNT = 80;
	public static final int SIGNATURE_NUM = 50;
	public static final String IS_ZIP = "0";
	public static final String XML_TEXT_TYPE = "1"; 
	public static final int MAX_LEN = Num.FIVE;
	/**
	 * These are standard charset names that String.getBytes and Charset.forName accept.
	 */
	public static final String ENC = "UTF-8";
	public static final String ISO = "ISO-8859-1";
	public static final String ASCII ="US-ASCII";
	public static final String GET_CONF_LIST = "GetConfList";
	public static final String GET_USER_INFO = "GetConfUserInfo";
	
	/**
	 * The stored strings are what get matched, not the constant names, so a value such as
	 * "p_mobil" or "p_fex" has to stay exactly as written.
	 */
	public static final String ACCOUNT = "p_account";
	public static final String NAME = "p_name";
	public static final String ID = "p_id";
	public static final String MOBILE = "p_mobil";
	public static final String HOMETEL = "p_homeTel";
	public static final String FAX = "p_fex";
	public static final String MAIL = "p_mail";
	public static final String SHORT_NO = "p_shortNo";
	public static final String OFFICE_NO = "p_officeNo";
	public static final String BIND_NO = "p_bindNo";
	public static final String ESPACEACCOUNT = "p_espaceAccount";

	/**
	 * These keys for friend fields all use the "f_" prefix, which keeps them apart from the "p_"
	 * keys above.
	 */
	public static final String FACCNAME="f_accname";
	public static final String FWRITE = "f_write";
	public static final String FNKNAME = "f_nkname";
	public static final String FNAME = "f_name";
	public static final String FMOBILE = "f_mobile";
	public static final String FTEL = "f_tel";
	public static final String UCNUM = "f_uc";
	public static final String FFAX = "f_fax";
	public static final String FMAIL = "f_mail";

	/**
	 * There are three update modes, and the code decides by their values 0, 1 and 2.
	 */
	public static final short NOUPDATE = 0; 					//0不处理
	public static final short COERCEUPDATE = 1;					//1强制
	public static final short NEEDUPDATE = 2;					//2不强制

	/**
	 * The page size and page number are kept as decimal strings, "50" and "4", and are not ints.
	 */
	public static final String PAGECOUNT = "50";
	public static final String PAGENUM = "4";
	/**
	 * KEYLENGTH is 16, which matches the 16-byte key size of AES-128.
	 */
	public static final int KEYLENGTH = 16;
	public static final String DB_PREFIX = "e";
	
	public static final int REQUEST_LGOIN_FOUR = Num.FOUR;
	/**
	 * MAA_SUEECSS is 0, the same value as REQUEST_FAIL, so a bare 0 cannot tell the two apart.
	 */
	public static final int MAA_SUEECSS = Num.ZERO;
	
	/**
	 * These result codes are all different: 1 for OK, 0 for fail, -1 for timeout and -2 for error.
	 */
	public static final int REQUEST_OK = Num.ONE;
	public static final int REQUEST_FAIL = Num.ZERO;
	public static final int REQUEST_TIMEOUT = -1;
	public static final int REQUEST_ERROR = -2;
	
	/**
	 * The codes are declared out of order by value: no sync is 0, partial is 1 and full is 2.
	 */
	public static final int SYN_CONTACT_NO = Num.ZERO;
	public static final int SYN_CONTACT_FULL = Num.TWO;
	public static final int SYN_CONTACT_PART = Num.ONE;
	
	/**
	 * The operation codes are the strings "0", "1" and "2", for add, delete and modify.
	 */
	public static final String OPT_ADD ="0";
	public static final String OPT_DEL ="1";
	public static final String OPT_MDY ="2";
	
}
