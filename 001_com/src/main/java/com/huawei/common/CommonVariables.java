/*
 * Holds the app's login and server settings as one shared object, kept in step with the private
 * preference file "$_eSpaceCfg". The constructor loads most values into fields through resetDate.
 * Most setters then write both the field and the matching preference key with a synchronous
 * commit. Other settings, such as the SVN, feature, log and encryption flags, have no field and
 * are read from the preferences on each call. clear resets the fields and erases the whole
 * preference file.
 */
package com.huawei.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.SDKConfigParam;
import com.huawei.module.SDKConfigParam.Ability;
import com.huawei.service.eSpaceService;
import com.huawei.utils.DataEncryption;
import com.huawei.utils.DeviceManager;

import java.util.Locale;

/**
 * 全局配置信息，保存在共享参数中
 */
public final class CommonVariables
{

	public static final String MOBILE_OS_TYPE_VALUE = "Android";

	public static final String PAD_OS_TYPE_VALUE = "AndroidHD";

	/**
	 * Fourteen zeros, used for both timestamps when nothing is stored yet and again after clear.
	 */
	public static final String DEFAULT_TIMESTAMP = "00000000000000";
    
	/**
	 * Fallback that getProtocolVersion returns when no protocolVersion key has been stored.
	 */
	public static final short PROTOCOL_VERSION = 2;

    private static CommonVariables ins;

    /**
     * Creates the instance lazily on first call; synchronized so that threads racing on the first
     * call share one instance from here.
     */
    public static synchronized CommonVariables getIns()
    {
        if (ins == null)
        {
            ins = new CommonVariables();
        }
        return ins;
    }

    /**
     * 共享参数对象
     */
    private SharedPreferences sharPrefr;

    /**
     * 登录用户账号
     */
    private String userAccount = "";

	/**
	 * Display name, stored under the key "name" and reloaded by resetDate.
	 */
	private String name = "";
    /**
     * 上次事务ID
     */
    private int intTransId = 0;
    /**
     * 登录用密码
     */
    private String password = "";
    /**
     * 是否更新标记
     */
    private int updateFlag = 0;
    /**
     * 终端版本
     */
    private String version = "";
    
    /** 登录用终端支持语种 */
    private String language = "";
    
    /** 登录用终端类型 */
    private String mobileType = "";
    
    /** 登录用终端类型 移动，包括iphone,android */
    private String mobileOsType = MOBILE_OS_TYPE_VALUE;
    
    /** 登录用同步账号域 */
    private String synFields = "";

    /**
     * 时间戳
     */
    private String timeStamp = DEFAULT_TIMESTAMP;

	/**
	 * 配置时间戳
	 */
	private String configTimestamp = DEFAULT_TIMESTAMP;
	
    /**
     * 终端ID
     */
    private String deviceId = "";

    /**
     * 服务器端口
     */
    private int port = 7801;

    /**
     * 服务器域名
     */
    private String address = "uc.server.example";
    
    /**
     * 初始密码
     */
    private String isSecreat = "isSecreat";

    /**
     * 音视频账号
     */
    private boolean isVoip = false;

    /**
     * 是否开通ctc
     */
    private boolean isCTC = false;
    /**
     * 是否开通预约数据会议权限
     */
    private boolean isAllowDataConference = false;
    
    /**是否开通呼叫转移*/
    private int isCallForward;
    
    /**
     * 是否支持一键电话会议
     */
    private boolean isCTD = false;

    /** 允许话机呼叫标记,0:不允许,1:允许 */
    private int allowPhoneCall = 0;

    /**
     * 铃声
     */
    private String ringTone = null;

    /**
     * 是否振动
     */
    private boolean vibrate = false;

    /**
     * -1 means no value has been stored; the same default is used when loading from
     * "NewMessageTitleID" and in clear.
     */
    private int newMessageTitleID = -1;

    /**
     * 消息页标识
     */
    private int notifyChatId = -1;
    
    /**
     * Stays null until resetDate loads it (empty string if never stored) or setServerType stores
     * an upper-cased value.
     */
    private String serverType ;
    
    public CommonVariables()
    {
        // If the service is not available yet, sharPrefr stays null and the fields keep their
        // initial values. In that case setSharPrefr must be called before any setter or
        // preference-only getter, since those dereference sharPrefr.
        if (eSpaceService.getService() != null)
        {
            // MODE_PRIVATE keeps the file readable only by this app's own user ID.
            resetDate(eSpaceService.getService().getSharedPreferences("$_eSpaceCfg", Context.MODE_PRIVATE));
        }
        Logger.beginDebug("eSpaceService").p("Create CommonVariables Object  hashCode = ").p(hashCode()).end();
    }

    
    
    public String getLanguage()
	{
		return language;
	}

	public int getAllowPhoneCall()
	{
		return allowPhoneCall;
	}

	public String getIsSecreat()
	{
		return isSecreat;
	}

	public boolean getIsVoip()
	{
		return isVoip;
	}

	public boolean getIsCTC()
	{
		return isCTC;
	}

	public boolean getIsCTD()
	{
		return isCTD;
	}

	public int getIsCallForward()
	{
		return isCallForward;
	}

	public int getPort()
	{
		return port;
	}

	public String getAddress()
	{
		return address;
	}

	public int getUpdateFlag()
	{
		return updateFlag;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	/**
	 * 获得加解密密钥
	 * 
	 * @return
	 */
	public String getEncryptGuarder()
	{
		// The key text is the account followed by the device serial, e.g. account "u1" and serial
		// "S9" give "u1S9". String.valueOf turns a null account into the text "null".
		return new StringBuilder(String.valueOf(userAccount)).append(DeviceManager.getSerialNum()).toString();
	}

	public String getTimestamp()
	{
		return timeStamp;
	}

	public String getConfigTimestamp()
	{
		return configTimestamp;
	}

	public String getRingtone()
	{
		return ringTone;
	}

	public int getNewMessageTitleID()
	{
		return newMessageTitleID;
	}

	public boolean getVibrate()
	{
		return vibrate;
	}

	public int getNotifyChatId()
	{
		return notifyChatId;
	}

	public String getVersion()
	{
		return version;
	}

	public String getPassword()
	{
		return password;
	}

	public String getUserAccount()
	{
		return userAccount;
	}

	public int getIntTransId()
	{
		// Reads the stored value first and uses the field only as a fallback, so a value committed
		// by setIntTransId wins over the in-memory one.
		return sharPrefr.getInt("intTransId", intTransId);
	}

	public boolean isAllowDataConference()
	{
		return isAllowDataConference;
	}
	
	public String getServerType(){
		return serverType;
	}
	
	public void setAllowPhoneCall(int allowPhoneCall)
	{
		this.allowPhoneCall = allowPhoneCall;
		// commit writes synchronously on the calling thread. Its boolean result is not checked, so
		// the field is updated even if the write fails.
		sharPrefr.edit().putInt("allowPhoneCall", allowPhoneCall).commit();
	}

	public void setIsSecreat(String isSecreat)
	{
		this.isSecreat = isSecreat;
		sharPrefr.edit().putString("isSecreat", isSecreat).commit();
	}
	
	public void setAllowDataConference(boolean allowDataConference)
	{
		isAllowDataConference = allowDataConference;
		sharPrefr.edit().putBoolean("allowDataConference", allowDataConference).commit();
	}

	public void setIsVoip(boolean isVoip)
	{
		this.isVoip = isVoip;
		sharPrefr.edit().putBoolean("isVoip", isVoip).commit();
	}

	public void setIsCTC(boolean isCTC)
	{
		this.isCTC = isCTC;
		sharPrefr.edit().putBoolean("isCTC", isCTC).commit();
	}

	public void setIsCallForward(int isShowCallForward)
	{
		this.isCallForward = isShowCallForward;
		sharPrefr.edit().putInt("isCallForward", isShowCallForward).commit();
	}

	public void setIsCTD(boolean isCTD)
	{
		this.isCTD = isCTD;
		sharPrefr.edit().putBoolean("isCTD", isCTD).commit();
	}

	public void setSharPrefr(SharedPreferences sharPrefr)
	{
		this.sharPrefr = sharPrefr;
	}

	public void setPort(int port)
	{
		this.port = port;
		// Key "serviceport" must match the one resetDate reads, or the port falls back to 7801 on
		// the next start.
		sharPrefr.edit().putInt("serviceport", port).commit();
	}

	public void setAddress(String address)
	{
		this.address = address;
		// Stored under "serviceurl", the key resetDate uses to restore address.
		sharPrefr.edit().putString("serviceurl", address).commit();
	}

	public void setUpdateFlag(int updateFlag)
	{
		this.updateFlag = updateFlag;
		sharPrefr.edit().putInt("updateFlag", updateFlag).commit();
	}

	public void setPassword(String password)
	{
		this.password = password;
		// The plain password stays in memory while only the encrypted form is persisted. resetDate
		// reverses it with unEncryptWithSerialNum, so both sides must use the same serial-based
		// scheme.
		String encryptPwd = DataEncryption.encryptWithSerialNum(password);
		sharPrefr.edit().putString("password", encryptPwd).commit();
	}

	public void setDeviceid(String deviceid)
	{
		this.deviceId = deviceid;
		// The key is spelled "devicId" here and in resetDate; both must stay identical.
		sharPrefr.edit().putString("devicId", deviceid).commit();
	}

	public void setTimestamp(String timeStamp)
	{
		// A null timestamp is ignored, leaving the previous value in memory and on disk.
		if (null == timeStamp)
		{
			return;
		}
		this.timeStamp = timeStamp;
		sharPrefr.edit().putString("timestamp", timeStamp).commit();
	}

	/**
	 * Same null rule as setTimestamp, but for the separate "configtimestamp" key.
	 */
	public void setConfigTimestamp(String timeStamp)
	{
		if (null == timeStamp)
		{
			return;
		}
		this.configTimestamp = timeStamp;
		sharPrefr.edit().putString("configtimestamp", timeStamp).commit();
	}

	public void setVersion(String version)
	{
		this.version = version;
		sharPrefr.edit().putString("version", version).commit();
	}

	public void setUserAccount(String userAccount)
	{
		this.userAccount = userAccount;
		// Stored as "loginuser". The account is also part of getEncryptGuarder's output, so
		// changing it changes that value.
		sharPrefr.edit().putString("loginuser", userAccount).commit();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
		sharPrefr.edit().putString("name", name).commit();
	}

	public void setIntTransId(int transId)
	{
		this.intTransId = transId;
		sharPrefr.edit().putInt("intTransId", transId).commit();
	}

	public void setRingtone(String strRingTone)
	{
		ringTone = strRingTone;
		sharPrefr.edit().putString("IM_ringTone", strRingTone).commit();
	}

	public void setVibrate(boolean isVibrate)
	{
		vibrate = isVibrate;
		sharPrefr.edit().putBoolean("IM_vibrate", isVibrate).commit();
	}

	public void setNewMessageTitleID(int newMessageTitleID)
	{
		this.newMessageTitleID = newMessageTitleID;
		sharPrefr.edit().putInt("NewMessageTitleID", newMessageTitleID).commit();
	}

	public void setNotifyChatID(int notifyChatID)
	{
		notifyChatId = notifyChatID;
		sharPrefr.edit().putInt("notifyChatID", notifyChatID).commit();
	}

	public void setLanguage(String lan)
	{
		language = lan;
		sharPrefr.edit().putString("language", lan).commit();
	}
	
	public void setServerType(String type){
		serverType = type;
		// Upper-casing uses the device locale, so the stored text can vary by locale. A null type
		// throws here before anything is stored.
		serverType = serverType.toUpperCase(Locale.getDefault());
		sharPrefr.edit().putString("serverType", serverType).commit();
	}

	public String getMobileType()
	{
		return mobileType;
	}

	public void setMobileType(String mobileType)
	{
		this.mobileType = mobileType;
		sharPrefr.edit().putString("mobiletype", mobileType).commit();
	}

	/**
	 * 终端类型 (移动，包括 "iPhone/Android/AndroidHD")
	 * @return
	 */
	public String getMobileOsType()
	{
		return mobileOsType;
	}

	public void setMobileOsType(String mobileOsType)
	{
		this.mobileOsType = mobileOsType;
		sharPrefr.edit().putString("mobileostype", mobileOsType).commit();
	}

	public String getSynFields()
	{
		return synFields;
	}
	/**
	 * 用于设置当前登录用户的同步域
	 * @param synFields
	 */
	public void setSynFields(String synFields)
	{
		this.synFields = synFields;
		sharPrefr.edit().putString("synfields", synFields).commit();
	}
	
	public boolean isWifiOnly()
	{
		// No field backs this flag; it is read fresh each time and is false until setWifiOnly
		// stores a value.
		return sharPrefr.getBoolean("isWifiOnly", false);
	}
	
	public void setWifiOnly(boolean wifiOnly)
	{
		sharPrefr.edit().putBoolean("isWifiOnly", wifiOnly).commit();
	}
	
	
	public void setProtocolVersion(short _version){
	    	// The short is widened to int for storage; getProtocolVersion narrows it back. Values
	    	// fit because they start as a short.
	    	sharPrefr.edit().putInt("protocolVersion", _version).commit();
	}
    public short getProtocolVersion(){
    	
    	int version = sharPrefr.getInt("protocolVersion", PROTOCOL_VERSION);
    	return (short)version;
	}
    //消息页通知设置
    public void setChatNotification(boolean bNotify){
    	sharPrefr.edit().putBoolean("MESSAGE_NOTIFY", bNotify).commit();
    }
    
    public boolean isChatNotification(){
    	return sharPrefr.getBoolean("MESSAGE_NOTIFY", false);
    }
    
    public void setBroadcastReceiverPermission(String receiverPermission){
    	sharPrefr.edit().putString("BroadcastReceiverPermission",receiverPermission).commit();
    }

    public void setEncryptType(int enctype){
    	sharPrefr.edit().putInt("ServerSupportEncryptType", enctype).commit();
    }
    
    public int getEncryptType(){

    	// 0 is returned when the server's encryption type has never been recorded.
    	return sharPrefr.getInt("ServerSupportEncryptType", 0);
    	
    }
    
    public void setUmAbility(int umAbility){
    	sharPrefr.edit().putInt("umAbility", umAbility).commit();
    }
    public int getUmAbility(){

    	return sharPrefr.getInt("umAbility", 0);
    	
    }
    
    public void setEncrypt2(int flag){
    	sharPrefr.edit().putInt("encrypt2Ability", flag).commit();
    }
    
    public int getEncrypt2(){
    	// Defaults to -1, unlike the other ability ints, so a caller can tell "never set" apart
    	// from a stored 0.
    	return sharPrefr.getInt("encrypt2Ability", -1);
    }
    
    public void setGroupTcpv3(int flag){
    	sharPrefr.edit().putInt("tcpv3GroupSupport", flag).commit();
    }
    
    public int getGroupTcpv3(){
    	// Defaults to 1 when nothing has been stored.
    	return sharPrefr.getInt("tcpv3GroupSupport", 1);
    }
    public String getBroadcastReceiverPermission(){
    	// Returns null, not an empty string, when no permission was recorded by initConfig or the
    	// setter.
    	return sharPrefr.getString("BroadcastReceiverPermission",null);
    }
	public boolean addUserDomain() {
		// Defaults to true until setAddUserDomain(false) is stored.
		return sharPrefr.getBoolean("addUserDomain", true);
	}
	
	public void setAddUserDomain(boolean add) {
		sharPrefr.edit().putBoolean("addUserDomain", add).commit();
	}

	/**
	 * 记录svn功能是否开启
	 * @param isEnable true，开启，false，关闭，默认关闭
	 */
	public void enableSVN(boolean isEnable) {
		sharPrefr.edit().putBoolean("enablesvn", isEnable).commit();
	}
	
	public boolean isEnableSVN() {
		return sharPrefr.getBoolean("enablesvn", false);
	}
	
	/** 设置SVN服务器地址*/
	public void setSVNServerAddr(String svnAddr) {
		sharPrefr.edit().putString("svnServerAddress", svnAddr).commit();
	}
	
	/** 获取SVN服务器地址 */
	public String getSVNServerAddr() {
		return sharPrefr.getString("svnServerAddress", "");
	}
	
	/** 设置SVN服务器端口*/
	public void setSvnServerPort(int svnPort) {
		sharPrefr.edit().putInt("svnServerPort", svnPort).commit();
	}
	
	/** 获取SVN服务器端口 */
	public int getSvnServerPort() {
		// 443 is returned until a port is stored.
		return sharPrefr.getInt("svnServerPort", 443);
	}
	/**
	 * 设置SVN帐号
	 */
	public void setSvnAccount(String account)
	{
		sharPrefr.edit().putString("svnAccount", account).commit();
	}
	/** 获取SVN帐号 */
	public String getSvnAccount()
	{
		return sharPrefr.getString("svnAccount", "");
	}
	
	/** 设置SVN密码 */
	public void setSvnPassword(String pwd)
	{
		// Only the encrypted form is persisted; getSvnPassword decrypts it on each read.
		sharPrefr.edit().putString("svnPassword", DataEncryption.encryptWithSerialNum(pwd)).commit();
	}
	
	/** 获取SVN密码 */
	public String getSvnPassword()
	{
		String svnPwd = sharPrefr.getString("svnPassword", "");
		// A never-set password is an empty string passed through unEncryptWithSerialNum.
		return DataEncryption.unEncryptWithSerialNum(svnPwd);
	}
	/** 记录sdk支持的能力 */
	public void setFeature(String name, boolean isSupport)
	{
		// The name is used directly as the preference key, so it shares one namespace with every
		// other key in the file. initConfig passes Ability.toString(), the same key
		// isFeatureSupport reads.
		sharPrefr.edit().putBoolean(name, isSupport).commit();
	}
	/** 校验sdk是否支持某个能力 */
	public boolean isFeatureSupport(Ability type)
	{
		// A null ability always reports unsupported.
		if (null != type)
		{
			boolean defaultValue = false;
			switch (type)
			{
				// These abilities count as unsupported unless a true value has been stored for
				// them.
				case TEMPGROUP:
				case VOIP_KICKOFF:
				case VOIP_VIDEO:
				case VOICEMAIL:
				case MESSAGE_NOTIFY:
				case ISMEETING:
					defaultValue = false;
					break;
				// These abilities count as supported unless a false value has been stored.
				case CODE_OPOUS:
				case FIXEDGROUP:
				case VOIP_2833:
					defaultValue = true;
					break;
				// Any other ability keeps the default of false.
				default:
					break;
			}
			// A stored value always overrides the default chosen above, e.g. VOIP_2833 with no
			// stored key gives true.
			return sharPrefr.getBoolean(type.toString(), defaultValue);
		}
		
		return false;
	}
	/** 安装后是否第一次登录 */
	public void setFirstLogin(boolean isFirst) {
		sharPrefr.edit().putBoolean("isFirstLogin", isFirst).commit();
	}
	/** 安装后，是否第一次登录 */
	public boolean isFirstLogin() {
		// Defaults to true, so a fresh install, or one after clear, reports a first login until
		// setFirstLogin(false) is stored.
		return sharPrefr.getBoolean("isFirstLogin", true);
	}
	
	public boolean isFixGroupAbility(){
		return sharPrefr.getBoolean("fixGroupAbility", false);
	}
    	
    public void setFixGroupAbility(boolean flag){
    	sharPrefr.edit().putBoolean("fixGroupAbility", flag).commit();
    }
	
	public void setFastLogSwitch(String path, boolean logSwitch) {
		// The switch and the path are committed in two separate writes, so a failure between them
		// can leave only the switch updated.
		sharPrefr.edit().putBoolean("isLogOpen", logSwitch).commit();
		sharPrefr.edit().putString("sipLogPath", path).commit();
	}
	
	public boolean getFastLogSwtich() {
		// Logging counts as on when the key has never been written.
		return sharPrefr.getBoolean("isLogOpen", true);
	}
	
	public String getFastLogRelativePath() {
		// Relative path defaults to "/" and is appended to the files directory by
		// getAbsoluteLogFilePath.
		return sharPrefr.getString("sipLogPath", "/");
	}
	
	/**
	 * 获取log 日志文件 绝对路径
	 * @return
	 */
	public String getAbsoluteLogFilePath() {
		if (null != eSpaceService.getService()){
		    // Joins the app files directory and the stored relative path as plain text, e.g.
		    // "/x/files" plus the default "/" gives "/x/files/".
		    return new StringBuilder(eSpaceService.getService().getFilesDir().getAbsolutePath())
                    .append(getFastLogRelativePath()).toString();
		}
	    // Without the service, the external storage root is returned and the stored relative path
	    // is not used.
	    return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public void initConfig(SDKConfigParam sdkConfig) {
		// A null config changes nothing.
		if (null != sdkConfig) {
			//广播权限
			setBroadcastReceiverPermission(sdkConfig.getBooadcastPermission());
			// MessageType 协议版本
			setProtocolVersion(sdkConfig.getMegTypeVersion());
		    // Stores the path as given; setHttpLogPath does no checks on it.
		    setHttpLogPath(sdkConfig.getHttpLogPath());
			//能力集集合
			for (Ability ability : sdkConfig.getAbilitySet()) {
				setFeature(ability.toString(), true);
			}
		}
	}
	
	/**
	 * Loads each persisted setting into its field and binds the preference object used by all
	 * later calls.
	 */
	private void resetDate(SharedPreferences shap)
    {
	    if (null == shap)
	    {
	        Logger.beginWarn("eSpaceService").p("sharPrefr is null  ").end();
	        // Logs and then throws, so construction fails rather than leaving a null store bound.
	        throw new NullPointerException();
	    }
	    sharPrefr = shap;

        // Some keys fall back to the field's current value and others to literal defaults. When
        // called from the constructor both give the field initializers.
        address = sharPrefr.getString("serviceurl", address);
        allowPhoneCall = sharPrefr.getInt("allowPhoneCall", allowPhoneCall);
        deviceId = sharPrefr.getString("devicId", "");
        userAccount = sharPrefr.getString("loginuser", "");
		name = sharPrefr.getString("name", "");
        String encryptPwd = sharPrefr.getString("password", "");
        // The stored password is encrypted; an empty stored string is passed through
        // unEncryptWithSerialNum as is.
        password = DataEncryption.unEncryptWithSerialNum(encryptPwd);
        timeStamp = sharPrefr.getString("timestamp", DEFAULT_TIMESTAMP);
        configTimestamp = sharPrefr.getString("configtimestamp", DEFAULT_TIMESTAMP);
        port = sharPrefr.getInt("serviceport", port);
        isCallForward = sharPrefr.getInt("isCallForward", isCallForward);
        isCTC = sharPrefr.getBoolean("isCTC", isCTC);
        isCTD = sharPrefr.getBoolean("isCTD", isCTD);
        // Falls back to the same literal the field starts with.
        isSecreat = sharPrefr.getString("isSecreat", "isSecreat");
        isVoip = sharPrefr.getBoolean("isVoip", isVoip);
        updateFlag = sharPrefr.getInt("updateFlag", updateFlag);
        version = sharPrefr.getString("version", "");
        notifyChatId = sharPrefr.getInt("notifyChatID", -1);
        newMessageTitleID = sharPrefr.getInt("NewMessageTitleID", -1);
        vibrate = sharPrefr.getBoolean("IM_vibrate", false);
        ringTone = sharPrefr.getString("IM_ringTone", null);
        language = sharPrefr.getString("language", "");
        serverType = sharPrefr.getString("serverType","");
		isAllowDataConference = sharPrefr.getBoolean("allowDataConference", isAllowDataConference);
		mobileType = sharPrefr.getString("mobiletype", "");
        mobileOsType = sharPrefr.getString("mobileostype", MOBILE_OS_TYPE_VALUE);
        synFields = sharPrefr.getString("synfields", "");
    }
	
	/**
	 * Resets the in-memory fields and then erases every key in the preference file, including the
	 * preference-only settings such as SVN data, features, wifi-only and first-login.
	 */
	public void clear()
	{
		userAccount = "";
		password = "";
		timeStamp = DEFAULT_TIMESTAMP;
		configTimestamp = DEFAULT_TIMESTAMP;
		port = 7801;
		address ="";
		intTransId = 0;
		allowPhoneCall = 0;
		isCallForward = 0;
		isCTC = false;
		isCTD = false;
		isSecreat = "isSecreat";
		isVoip = false;
		updateFlag = 0;
		version = "";
		ringTone = null;
		vibrate = false;
		newMessageTitleID = -1;
		notifyChatId = -1;
		deviceId = "";
		serverType = "";
		isAllowDataConference = false;
		mobileOsType = MOBILE_OS_TYPE_VALUE;
		mobileType = "";
		synFields = "";
		name = "";
		// sharPrefr can be null when the object was built without the service, so only the fields
		// are reset then.
		if (sharPrefr != null)
		{
		    sharPrefr.edit().clear().commit();
		}
	}

	@Override
	public String toString() {
		// Lists most fields for logging but leaves out password and configTimestamp.
		return "CommonVariables [sharPrefr=" + sharPrefr + ", userAccount="
				+ userAccount + ",name = " + name + ", intTransId=" + intTransId
				+ ", updateFlag=" + updateFlag + ", version=" + version
				+ ", language=" + language + ", mobileType=" + mobileType
				+ ", mobileOsType=" + mobileOsType + ", synFields=" + synFields
				+ ", timeStamp=" + timeStamp + ", deviceId=" + deviceId
				+ ", port=" + port + ", address=" + address + ", isSecreat="
				+ isSecreat + ", isVoip=" + isVoip + ", isCTC=" + isCTC
				+ ", isAllowDataConference=" + isAllowDataConference 
				+ ", isCallForward="
				+ isCallForward + ", isCTD=" + isCTD + ", allowPhoneCall="
				+ allowPhoneCall + ", ringTone=" + ringTone + ", vibrate="
				+ vibrate + ", newMessageTitleID=" + newMessageTitleID
				+ ", notifyChatId=" + notifyChatId + ", serverType="+ serverType + "]";
	}

	public String getHttpLogPath() {
		// Returns an empty string until initConfig or setHttpLogPath stores a path.
		return sharPrefr.getString("http_log_path",  "");
	}
	
	public void setHttpLogPath(String path){
		sharPrefr.edit().putString("http_log_path",path ).commit();
	}
	
}
