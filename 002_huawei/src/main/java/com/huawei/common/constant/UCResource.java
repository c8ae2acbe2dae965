/*
 * Gathers the client's shared constants in one holder that cannot be instantiated: server-type
 * labels, numeric and string literals, SDK defaults, video frame-size codes with their pixel
 * tables, request result codes, encryption and capability flags, and the keys and file names used
 * for configuration and intent extras. Nested classes and the server interface group related
 * values, while most keys sit directly on the outer class. The two resolution arrays are the only
 * mutable state. Every other member is a static final primitive or string, so the compiler copies
 * its value into each class that reads it, and changing one means recompiling those readers.
 */
package com.huawei.common.constant;

public final class UCResource
{

	/**
	 * 服务器归属
	 */
	public interface Server
	{
		/**
		 * Fields of an interface are implicitly public static final, so these labels need no
		 * modifiers and cannot be reassigned.
		 */
		String HWUC = "HUAWEIUC";
		/**
		 * The version labels keep the dot and upper-case letters, so any comparison of a stored
		 * server type against them must match that exact text.
		 */
		String UCONE = "UC1.0";
		String UCTWO = "UC2.0";
	}

	/**
	 *  SDK配置信息
	 */
	public static final String SDK_CONFIG = "sdkConfig";
	public static final String HDLOG = "eSpaceHD";

	/**
	 * 数值类型
	 */
	public static class Num
	{
		/**
		 * Named integers cover 0 through 20, then 30 and 1024; no value between 21 and 29 has a
		 * name here.
		 */
		public static final int ZERO = 0;
		public static final int ONE = 1;
		public static final int TWO = 2;
		public static final int THREE = 3;
		public static final int FOUR = 4;
		public static final int FIVE = 5;
		public static final int SIX = 6;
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
		/**
		 * 1024, the binary kilo, not 1000; code that sizes buffers or converts byte counts with it
		 * works in powers of two.
		 */
		public static final int ONE_K = 1024;
	}

	/**
	 * 参数
	 */
	public static final class DefaultConfigValue
	{
		/**
		 * SDK标识
		 * **/
		public static final String SDK_VERSION = "2.1.0.001";
		/**
		 * Held as a compile-time constant, so code guarded by this flag is compiled with its value
		 * fixed; flipping it takes effect only after the classes that read it are rebuilt, and the
		 * same holds for umTest.
		 */
		public static final boolean onlyForMAA = false;
		public static final boolean umTest = false;
	}

	/**
	 * UTC_TIME_MULTIPLE is a long, so multiplying an int seconds value by it is done in 64-bit
	 * arithmetic and does not overflow the way an int product would past about 2,147,483 seconds;
	 * the two transfer types are shorts with values 1 and 0.
	 */
	public static final class Constant
	{

		/**
		 * utc 时间转换为对应的时间戳时,utc=this.x*1000+utc%1000
		 * **/
		public static final long UTC_TIME_MULTIPLE = 1000L;

		// 呼叫类转接下发
		public static final short TRANSFER_TYPE_CALL_UC2 = 1;

		// 转接通知消息类型：UC1.x
		public static final short TRANSFER_TYPE_PRESENCE_UC1X = 0;
	}

	/**
	 * Frame-size codes run from 1 to 9 with no gaps, and code n selects index n-1 in the width and
	 * height arrays: SQCIF 1 gives 128x96, and _720P 9 gives index 8, 1280x720.
	 */
	public static class VideoFrameSize
	{
		public static final int SQCIF = 1;
		public static final int QCIF = 2;
		public static final int CIF = 3;
		/**
		 * Java names cannot start with a digit, hence the leading underscore on _4CIF, _16CIF and
		 * _720P.
		 */
		public static final int _4CIF = 4;
		public static final int _16CIF = 5;
		/**
		 * From QCIF up to _16CIF each code doubles both sides of the previous one (176x144,
		 * 352x288, 704x576, 1408x1152); QQVGA 6 switches to the 160x120, 320x240, 640x480 series.
		 */
		public static final int QQVGA = 6;
		public static final int QVGA = 7;
		public static final int VGA = 8;
		/**
		 * Any new code must be added to both arrays at index code-1, or a lookup for it reads past
		 * the end and throws ArrayIndexOutOfBoundsException.
		 */
		public static final int _720P = 9;
	}

	public static class CallTransformRes
	{
		/**
		 * Resolves to 4 through Num.FOUR, which is itself a compile-time constant, so the 4 is
		 * inlined wherever NO_LIMIT is read.
		 */
		public static final int NO_LIMIT = Num.FOUR;
	}

	public static class CharCharacter
	{
		/**
		 * Zero as text, for building or comparing strings rather than numbers.
		 */
		public static final String ZERO = "0";		
		public static final String EMPTY = "";
	}

	// 按VideoFrameSize顺序排列的视频宽度
	private static int[] videoXResolution = { 128, 176, 352, 704, 1408, 160, 320, 640, 1280 };

	// 按VideoFrameSize顺序排列的视频高度
	private static int[] videoYResolution = { 96, 144, 288, 576, 1152, 120, 240, 480, 720 };

	/**
	 * Returns the stored array itself, not a copy, so every caller shares one table and a write
	 * through the result changes the widths all later callers see; index it with code minus 1,
	 * e.g. VGA 8 gives index 7, width 640.
	 */
	public static int[] getVideoXResolution() {
		return videoXResolution;
	}

	/**
	 * Shares its array in the same way as the width getter, and heights line up with widths by
	 * index: QVGA 7 gives index 6, height 240, pairing with width 320.
	 */
	public static int[] getVideoYResolution() {
		return videoYResolution;
	}


	/**
	 * A charset name for the string-based encoding APIs; every Java platform must support UTF-8,
	 * so passing this name does not raise UnsupportedEncodingException.
	 */
	public static final String ENC = "UTF-8";

	/**
	 * 优化补丁包用户信息是否存在
	 **/
	public static final String ID = "p_id";

	/**
	 * 客户端检测更新返回强制更新标识
	 */
	public static final short COERCEUPDATE = 1;

	/**
	 * 客户端检测更新返回非强制更新标识
	 */
	public static final short NEEDUPDATE = 2;

	/**
	 * 请求成功
	 */
	public static final int REQUEST_OK = 1;

	/**
	 * 请求失败
	 */
	public static final int REQUEST_FAIL = 0;

	/**
	 * 请求超时
	 */
	public static final int REQUEST_TIMEOUT = -1;

	/**
	 * 请求错误
	 */
	public static final int REQUEST_ERROR = -2;

	/**
	 * 广播权限
	 */
	public static final String BROADCAST_PERMISSION = "com.huawei.permission";

	/**
	 * The private constructor blocks instantiation, and the class is also final, so it serves only
	 * as a namespace for static members.
	 */
	private UCResource()
	{}

	/**
	 * SVN默认端口
	 */
	public static final int DEF_SVN_PORT = 443;

	/**
	 * 加密通道类型字段
	 */
	/**
	 * 不支持RSA加密
	 */
	public static final int UNSUPPORT_RSA_ENCRYPT = -1;
	/**
	 * 会话协商加密方式
	 */
	public static final int SESSION_ENCRYPT_TYPE = 0;
	/**
	 * AES加密
	 */
	public static final int AES_ENCRYPT_TYPE = 1;
	/**
	 * RSA加密
	 */
	public static final int RSA_ENCRYPT_TYPE = 2;
	/**
	 * 群组TCPV3不支持
	 */
	public static final int UNSUPPORT_GROUP_TCPV3 = 0;
	/**
	 * 群组TCPV3支持
	 */
	public static final int SUPPORT_GROUP_TCPV3 = 1;
	/*
	 * PBKDF2加密方式对应的配置key
	 */
	public static final String S_CFG_PBKDF2_EKEY = "5";

	/**
	 * 服务器支持加密类型
	 */
	public static final String S_SUPPORT_ENCRYPT_TYPE = "ServerSupportEncryptType";
	/**
	 * umAbility支持
	 */
	public static final String S_UM_ABILITY = "umAbility";
	/**
	 * groupAbility支持
	 */
	public static final String S_GROUP_ABILITY = "groupAbility";
	/**
	 * 2.0服务器端是否支持在通用配置中下发服务器端的支持的加密类型
	 */
	public static final String S_ENCTYPT2_TYPE = "encrypt2Ability";
	/**
	 * 群组TCPV3支持
	 */
	public static final String S_GROUP_TCPV3 = "tcpv3GroupSupport";

	/**
	 * 配置文件 key
	 **/
	public static final String CFG_KEY = "MobileOfficeeSpace";
	// HTTP日志路径
	public static final String HTTP_LOG_PATH = "http_log_path";

	/**
	 * 配置文件名
	 */
	public static final String S_CFG_NAME = "$_eSpaceCfg";

	/**
	 * 是否支持addUserDomain
	 */
	public static final String ADD_USER_DOMAIN = "addUserDomain";

	/** 性能模式：标准 **/
	public static final int POWER_MODE_STANDARD = 0;

	/** 性能模式：增强 **/
	public static final int POWER_MODE_NORMAL = 1;

	/** 性能模式：超级 **/
	public static final int POWER_MODE_EXTRA = 2;

	// 首次登录消息是否已保存
	public static final int FIRSTLOGIN_MSG_UNSAVED = 0;

	/**
	 * Pairs with FIRSTLOGIN_MSG_UNSAVED (0) as a two-state flag; 1 marks the first-login message
	 * as stored.
	 */
	public static final int FIRSTLOGIN_MSG_SAVED = 1;

	/** 是否第一次使用邮箱功能 **/
	public static final String IS_FIRST_USE_EMAIL = "isFirstUseEmail";

    //是否开启了邮箱
	public static final String IS_OPEN_USE_EMAIL = "isOpenUseEmail";

	/**
	 * 通用配置文件名
	 */
	public static final String S_CFG_COMMON = "$_eSpaceCommonCfg";

	/**
	 * 协议版本
	 */
	public static final String EXTRA_PROTOCOL_VERSION = "protocolVersion";

	/**
	 * 配置文件 - 服务器地址
	 */
	public static final String S_CFG_SERVER = "serviceurl";

	/**
	 * 服务器类型: UC1.x or UC2.0
	 */
	public static final String S_SERVER_TYPE = "serverType";

	/**
	 * 客户端与服务器之间的tcp端口
	 */
	public static final String S_CFG_PORT = "serviceport";

	/**
	 * 配置文件 - 用户
	 */
	public static final String S_CFG_USER = "loginuser";

	/**
	 * 用户名称
	 */
	public static final String S_CFG_USERNAME = "name";

	/**
	 * 配置文件 - 密码
	 */
	public static final String S_CFG_PWD = "password";

	/**
	 * 密码加密类型
	 */
	public static final String S_CFG_PWD_ENCRYPT_TYPE = "password_new_encrypt_type";

	/**
	 * A different key from S_CFG_PWD_ENCRYPT_TYPE above, so a value written under one is never
	 * returned when reading the other.
	 */
	public static final String S_CFG_PWD_ENCRYPT_TYPE_DECRYPED = "password_encrypt_type";

    /**
     * svn密码加密类型
     */
    public static final String S_CFG_SVN_PWD_ENCRYPT_TYPE = "password_svn_encrypt_type";

    /**
     * 存储加密密钥
     */
    public static final String S_CFG_APPID_EKEY = "appid_key";

    /**
     * 登录的用户是否是第一次登录的配置
     */
    public static final String IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * 通知帐号过期时，选择不再提示
     */
    public static final String NOT_SHOW_CHANGE_PWD_AGAIN = "notShowChangePwdAgain";

	/**
	 * 配置文件 - 语言
	 */
	public static final String S_CFG_LAN = "language";

	/**
	 * 配置文件 - 手机类型
	 */
	public static final String S_CFG_MOBILE_TYPE = "mobiletype";

	/**
	 * 配置文件 - 手机操作系统类型
	 */
	public static final String S_CFG_MOBILE_OS_TYPE = "mobileostype";

	/**
	 * 配置文件 - 同步联系人字段
	 */
	public static final String SYNCHRO_CONTACTS_FIELDS = "synfields";

	/**
	 * 性能模式标记
	 */
	public static final String POWERMODE_FLAG = "powerMode_flag";

	/**
	 * 配置文件 - 通用配置 客户端当前时间戳
	 */
	public static final String S_CFG_TSP = "timestamp";

	/**
	 * 配置文件 - 通用配置 服务器传的配置时间戳
	 */
	public static final String S_CFG_CONF_TSP = "configtimestamp";

	/**
	 * 客户端版本号
	 */
	public static final String S_CFG_VERSION = "version";

	/**
	 * 客户端 版本更新标识
	 */
	public static final String S_CFG_UPF = "updateFlag";

	public static final String S_CFG_INTTRANS = "intTransId";
	/**
	 * 产品化配置 , 客户端VOIP开关开启后。服务器上配置是否开启VOIP
	 */
	public static final String S_IS_VOIP = "isVoip";
	/**
	 * VOIP开关 , 用户配置的VOIP开关
	 */
	public static final String VOIP_SWITCH_FLAG = "voip_switch_flag";

	/**
	 * 产品化配置，是否开启华为通信
	 */
	public static final String S_IS_CTC = "isCTC";
	/**
	 * 产品化配置，是否开启普通电话呼叫，TRUE：开启，FALSE：关闭
	 */
	public static final String S_ALLOW_PHONECALL = "allowPhoneCall";

	/**
	 * 产品化配置，是否开启数据会议
	 */
	public static final String S_ALLOW_DATA_CONFERENCE = "allowDataConference";

	/**
	 * 产品化配置，是否开启华为电话会议
	 */
	public static final String S_IS_CTD = "isCTD";
	
	/**
	 * 产品化配置，SIP日志路径
	 */
	public static final String S_CFG_SIP_LOG_PATH = "sipLogPath";
	
	/**
	 * 产品化配置，是否记录SIP协议日志到文件里
	 */
	public static final String S_CFG_SIP_LOG_SWITCH = "isLogOpen";

    /**
	 * SVN使能
	 */
	public static final String S_CFG_SVNENABLE = "enablesvn";

	/**
	 * SVN地址
	 */
	public static final String S_CFG_SVN_SERVERADDRESS = "svnServerAddress";

	/**
	 * SVN端口
	 */
	public static final String S_CFG_SVN_SERVERPORT = "svnServerPort";

	/**
	 * SVN账号
	 */
	public static final String S_CFG_SVN_ACCOUNT = "svnAccount";

	/**
	 * SVN密码
	 */
	public static final String S_CFG_SVN_PWD = "svnPassword";


	/**
	 * svnErrorcode key
	 */
	public static final String SVN_CONNECT_ERROR_DETAIL = "svn_error_code";

	/**
	 * 数据流量是否能用来做语音业务的开关
	 */
	public static final String S_IS_WIFIONLY = "isWifiOnly";

	// 自动登录
	public static final String EXTRA_CHECK_AUTO_LOGIN = "autologin";

	// 自动升级 检测版本是否支持兼容模式传递参数
	public static final String EXTRA_CHECK_VERSION = "EXTRA_CHECK_VERSION";

	// 通知
	public static final String EXTRA_CHAT_NOTIFICATION = "MESSAGE_NOTIFY";

	/**
	 * The name under which a permission is passed as an extra, as opposed to RECEIVER_PERMISSION,
	 * which is the permission text itself.
	 */
	public static final String EXTRA_BROADCAST_RECEIVER_PERMISSION = "BroadcastReceiverPermission";

	/**
	 * The same text as BROADCAST_PERMISSION, so both constants name one permission; editing one
	 * without the other would make them differ.
	 */
	public static final String RECEIVER_PERMISSION = "com.huawei.permission";

	/**
	 * 客户端类型
	 */
	public static final String SERVICE_CLIENT_TYPE = "clientType";

	/**
	 * 是否需要的异步消息返回
	 */
	public static final String SERVICE_RESPONSE_TYPE = "type";

	/**
	 * 消息的result字段
	 */
	public static final String SERVICE_RESPONSE_RESULT = "result";

	/**
	 * 消息的data字段
	 */
	public static final String SERVICE_RESPONSE_DATA = "data";

	/**
	 * 登录返回
	 */
	public static final String LOGIN_ACK = "loginAck";

	/**
	 * 检测版本返回
	 */
	public static final String CHECKVERSION_ACK = "checkVersionAck";

	/**
	 * 联系人全量同步
	 */
	public static final int CONTACT_SYNCED = 0;

	/**
	 * 联系人状态改变
	 */
	public static final int FRIEND_STATE_CHANGED = 1;
	/**
	 * 联系人信息改变
	 */
	public static final int CONTACT_INFO_CHANGE = 2;

	/**
	 * 更新联系人eSpaceNumber
	 */
	public static final String UPDATE_CONTACT_ACCOUNT = "update_eSpaceNumber";

	/**
	 * 更新联系人eSpaceNumber状态
	 */
	public static final String UPDATE_STATUS_ACCOUNT = "update_status_eSpaceNumber";

	/**
	 * 加密配置文件名
	 */
	public static final String S_CFG_NAME_ENCRYPT = "$_eSpaceCfg_encrypt";

	//存储易搜开关状态
	public static final String SENSITIVECONTENT = "sensitivecontent";
	
	// 手机号匹配成功
	public static final String MATCH_MOBILE_SUCCESS = "match_mobile_success";


	/**
	 * 敏感词配置
	 */
	public static final String S_CFG_SENSITIVE = "sensitive";

	/**
	 * 华为推送返回的token
	 */
	public static final String HW_PUSH_DEVICE_TOKEN = "hwpushdevicetoken";
	
	/**
	 * Configuration file names share the $_eSpaceCfg prefix of S_CFG_NAME, and each suffix
	 * (_encrypt, _dimens, _big) keeps a separate store.
	 */
	public static final String S_CFG_NAME_DIMENS = "$_eSpaceCfg_dimens";
	
	public static final String SOFT_BOARD_HEIGHT = "softBoardHeight";
	
	public static final String ENTRANCE_NOTIFY = "entranceNotify";

	public static final String S_CFG_NAME_BIG = "$_eSpaceCfg_big";


}
