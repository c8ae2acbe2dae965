/*
 * Wraps a LoginAck login answer and exposes its fields to the rest of the client, next to a set of
 * capability flags and video settings held on this object. Most getters read straight through to
 * the ack on every call, so they show any later change to it, such as one made through
 * setSyncMode. The flags and frame values start at their field defaults and change only through
 * their setters. The one-argument constructor passes the finished object and the ack's funcid to
 * LoginHandler. Contact, ability and other-info views are built lazily from the ack and cached.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LoginAck;

import java.io.Serializable;

/**
 * Each instance holds exactly one LoginAck for its whole life, because nothing here replaces the
 * reference. All ack-backed getters therefore read the same message, and the locally held flags
 * and video values sit beside it without being derived from it.
 */
public class LoginResp extends BaseResponseData implements Serializable
{
    /**
     * Fixed explicitly, so serialized instances stay readable across builds only while this value
     * is unchanged and the fields remain compatible.
     */
    private static final long serialVersionUID = -7119854432060318988L;

    /**
     * Java runs super(baseMsg) first, then every field initializer in this class, and only then
     * stores the ack. The ack must not be null, because almost every getter below dereferences it
     * without a check and would throw NullPointerException.
     */
    public LoginResp(BaseMsg baseMsg, LoginAck loginAck)
    {
        super(baseMsg);
        this.loginAck = loginAck;
    }
    

    /**
     * The capability flags from here down are plain local state, and nothing in this class derives
     * them from the ack. They start at the defaults written here, which is false unless an
     * initializer says otherwise. They change only when their setter is called.
     */
    private boolean isShortMessageAbility = false;
    private boolean ctcFlag;
    private boolean ctdFlag;
    
    /*
     *  2G\3G\GPS\WiFi VoIP呼叫能力
     */
    private boolean voipFlag;
    
    private boolean isMediaX;
    
    private boolean isNews;
    
    /*
     * 是否配置过国家号码
     */
    private boolean isConfigCountryCode;
    
    private boolean isMatchMobile;

    private boolean phoneDataConferenceAbility;
    private boolean padDataConferenceAbility;
    private boolean videoConferenceAbility;
    
    private boolean isAllowBookConference;
    
    private boolean referAbility;
    
    private boolean isVideoCallAbility;
    
    /**
     * 是否具备im消息发送的资格，true具备，false不具备
     */
    private boolean isIMAbility = true;
    
    /*
     * 当前用户是否开通转移终端功能
     */
    private boolean isPresenceForwardAbility = false;

    private boolean isConfForwad;
    
    /**
     * 是否具备部门通知能力, true有，false没有
     */
    private boolean isDepartmentNoticeAbility;
    
    private boolean isConstGroupAbility;
    
    /*
     * 是否支持保持
     */
    private boolean isCallHoldAbility;
    
    /*
     * 是否限制呼长
     */
    private boolean isCallLimit;
    
    /*
     * 是否呼叫等待
     */
    private boolean isCallWait;
    
    // 无条件呼叫转移
    private boolean isCallForwardingUnconditional = false;
    
    // 遇忙呼叫转移
    private boolean isCallForwardingOnBusy = false;
    
    // 无应答呼叫转移
    private boolean isCallForwardingNoReplay = false;
    
    // 脱机呼叫转移
    private boolean isCallForwardingOffline = false;
    
    /*
     * 是否支持语音信箱 
     */
    private boolean isVoiceMailAbility = false;
    
    /**
     * Starts true like isIMAbility; every other flag in this class starts false.
     */
    private boolean isPresenceAbility = true;
    
    private boolean isCTDWarning = false;
    private boolean isCTCWarning = false;
    
    /**
     * 是否具备LBS能力，true：有，false：无
     */
    private boolean isLBSAbility = false;
    
    /*
     * 单号码呼叫能力
     */
    private boolean isSNRAbility = false;

    
    /*
     * VoIP呼叫能力
     */
    private boolean voip3GAbility = false;
    
    /**
     * 是否具备使用服务器保存呼叫日志的能力
     */
    private boolean serverCallLogAbility = false;

    /**
     * 创建分组群组能力
     */
    private boolean createNewGroupAbility = false;
    
    /**
     * DND能力
     */
    private boolean dNDAbility = false;
    
    /**
     *  UM能力
     */
    private boolean UMAbility = false;
    
    /**
     * 消息记录能力
     */
    private boolean msgLogAbility = false;
    
    /**
     * 动态标签能力 AnnexK
     */
    private boolean dynLabelAbility = false;
    
    /**
     * Frame rate, frame size and data rate start at 15, 4 and 512 and are never taken from the
     * ack. Only the setters below change them, and toString does not show them.
     */
    private int frameRate = 15;
    
    private int frameSize = 4;
    
    private int dataRate = 512; 
   
    
    
    /**
     * 0：OPUS取样率为16k,WB 160编码,1：OPUS取样率为32k,SWB 160编码,2：OPUS取样率为16k,WB 320编码3：OPUS取样率为32k,SWB 320编码
     * @return
     */
    public int getOpusSamplingFreq(){
        // Like every ack-backed getter in this class, this reads the ack again on each call and
        // returns its value unchanged, with no caching, range check or null handling. The getters
        // that add logic are getMaxMessageSize, getMaxPictureSIze, the four backup getters,
        // isConfUpdate, getOtherLoginType and the three cached getters getMyAccount, getAbility
        // and getOtherInfo.
        return loginAck.getOpusSamplingFreq();
    }
    
    public int getNetate(){
        return loginAck.getNetate();
    }
    
    public int getFrameRate() {
        return frameRate;
    }
    
    /**
     * There is no range check here or in setFrameSize and setDataRate, so 0, negative or very
     * large values are stored and returned as given.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
    
    public int getFrameSize() {
        return frameSize;
    }
    
    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }
    
    public int getDataRate() {
        return dataRate;
    }
    
    public void setDataRate(int dataRate) {
        this.dataRate = dataRate;
    }
    
    
    /**
     * Fallback result of getMaxMessageSize, used whenever the ack's message size lies outside 150
     * to 1500.
     */
    public static final int MAX_MESSAGECOUNT_DEFAULT = 500;
    /**
     * Assigned only in the two-argument constructor. It is not transient, so serializing this
     * object writes the ack along with it.
     */
    private LoginAck loginAck;

    /**
     * Reads the ack's headid field; several getters here rename their ack field in the same way.
     */
    public String getHead()
    {
        return loginAck.getHeadid();
    }

    public String getAddress()
    {
        return loginAck.getAddress();
    }

    public String getBindnumber()
    {
        return loginAck.getBindNo();
    }

    public String getServerip()
    {
        return loginAck.getServerip();
    }
    
    public String getSignature()
    {
        return loginAck.getSignature();
    }

    public String getServerPort()
    {
        return loginAck.getServerport();
    }

    public String getCountrycode()
    {
        return loginAck.getCountrycode();
    }

    public String getUseragent()
    {
        return loginAck.getUseragent();
    }

    public String getOutgoingacccode()
    {
        return loginAck.getOutgoingacccode();
    }

    public String getServerdomain()
    {
        return loginAck.getServerdomain();
    }

    public String getVoipunm()
    {
        return loginAck.getVoipunm();
    }

    public String getVoippin()
    {
        return loginAck.getVoippin();
    }

    public String getName()
    {
        return loginAck.getName();
    }

    public String getMobile()
    {
        return loginAck.getMobile();
    }

    public String getCallno()
    {
        return loginAck.getCallno();
    }

    public String getSex()
    {
        return loginAck.getSex();
    }

    public String getMailaddress()
    {
        return loginAck.getMailaddress();
    }

    public String getImuserver()
    {
        return loginAck.getImuserver();
    }

    public String getImuport()
    {
        return loginAck.getImuport();
    }

    /**
     * Unlike getMaxMessageSize, this getter applies no range check or default to the conference
     * limit.
     */
    public int getMaxconfnum()
    {
        return loginAck.getMaxconfnum();
    }

    public short getEntvlevel()
    {
        return loginAck.getEntvlevel();
    }

    /**
     * Sync mode is stored in the ack's update field, and there is no separate local copy.
     */
    public short getSyncMode()
    {
        return loginAck.getUpdate();
    }
    
    /**
     * The only setter here that writes into the ack instead of a local field. The change is seen
     * by getSyncMode and by any other code holding the same LoginAck object.
     */
    public void setSyncMode(short syncMode)
    {
        loginAck.setUpdate(syncMode);
    }

    public String getUcnum()
    {
        return loginAck.getUcnum();
    }

    public String getUcpin()
    {
        return loginAck.getUcpin();
    }

    public String getImnum()
    {
        return loginAck.getImnum();
    }

    public String getImpin()
    {
        return loginAck.getImpin();
    }

    public String getConfaddr()
    {
        return loginAck.getConfaddr();
    }

    public String getShortPhone()
    {
        return loginAck.getShortPhone();
    }

    public String getOfficePhone()
    {
        return loginAck.getOfficePhone();
    }

    public String getPhone()
    {
        return loginAck.getPhone();
    }

    /**
     * Returns the department name; getDeptDesc and getDeptDescEnglish read separate ack fields.
     */
    public String getDeptment()
    {
        return loginAck.getDeptName();
    }

    public String getConfCode()
    {
        return loginAck.getConfCode();
    }

    public String getNativeName()
    {
        return loginAck.getNativeName();
    }

    public short getLocation()
    {
        return loginAck.getLocation();
    }

    public String getMaaDeployID()
    {
        return loginAck.getMaaDeployID();
    }
    
    /**
     * Reads the ack's audioCodec field.
     */
    public String getAudioCode()
    {
        return loginAck.getAudioCodec();
    }
    
    /**
     * The limit type comes from the ack, while the isCallLimit flag is a separate local value set
     * only through setCallLimit.
     */
    public int getCallLimitType()
    {
        return loginAck.getCallLimitType();
    }
    
    public String getMailBoxNum()
    {
        return loginAck.getMailBoxNum();
    }
    
    public String getHomePage()
    {
        return loginAck.getHomepage();
    }
    
    public String getPosition()
    {
        return loginAck.getPosition();
    }
    
    public String getPostalcode()
    {
        return loginAck.getPostalcode();
    }
    
    public String getFax()
    {
        return loginAck.getFax();
    }
        
    /**
     * Accepts the ack's message size only when it is between 150 and 1500 inclusive, and returns a
     * third of it using integer division. So 150 gives 50, 301 gives 100 and 1500 gives 500. Any
     * other value, including 0, 149 or 1501, gives MAX_MESSAGECOUNT_DEFAULT, which is 500. The
     * result therefore always lies between 50 and 500.
     */
    public int getMaxMessageSize(){
        if(loginAck.getMsgSize() >= 150 && loginAck.getMsgSize() <= 1500){
            return loginAck.getMsgSize() / 3; 
        }else{
            return MAX_MESSAGECOUNT_DEFAULT;
        }
    }
   
    /**
     * Fallback for getMaxPictureSIze below, not for getMaxMessageSize.
     */
    public static final int MAX_MESSAGE_SIZE_DEFAULT = 20;
    /**
     * Only 0 counts as unset and is replaced by 20; any other value, negative ones included, is
     * returned exactly as the ack sent it.
     */
    public int getMaxPictureSIze(){
        if(loginAck.getPicSize() != 0){
            return loginAck.getPicSize();
        }else{
            return MAX_MESSAGE_SIZE_DEFAULT;
        }
    }

    /**
     * Reads the ack's voip field. getVoipNumber2 reads the separate voip2 field, and each has its
     * own domain getter further down.
     */
    public String getVoipNumber()
    {
        return loginAck.getVoip();
    }

    public String getVoiceMailAccessCode()
    {
        return loginAck.getVoiceMailAccessCode();
    }

    public String getLastLocation()
    {
        return loginAck.getLastLocation();
    }

    public int getANR()
    {
        return loginAck.getANR();
    }

    public int getAudioDSCP()
    {
        return loginAck.getAudioDSCP();
    }

    public int getVideoDSCP()
    {
        return loginAck.getVideoDSCP();
    }

    public int getDataDSCP()
    {
        return loginAck.getDataDSCP();
    }

    public int getSipDSCP()
    {
        return loginAck.getSipDSCP();
    }

    public int getMaaDSCP()
    {
        return loginAck.getMaaDSCP();
    }
    
    /**
     * Read from the ack; the local isCallForwardingUnconditional flag is separate and is not
     * derived from it.
     */
    public int getControlCFU()
    {
        return loginAck.getControlCFU();
    }
    
    public int getHoldDuration()
    {
        return loginAck.getHoldDuration();
    }
    
    public int getFec()
    {
        return loginAck.getFec();
    }

    public String getSNRNumber()
    {
        return loginAck.getSNRNumber();
    }

    /**
     * Returns the ack's password field unchanged.
     */
    public String getVoiceMailBoxPassword()
    {
        return loginAck.getPassword();
    }

    public String getSNRAccessCode()
    {
        return loginAck.getSNRAccessCode();
    }

    public String getPasswordCallAccessCode()
    {
        return loginAck.getPasswordCallAccessCode();
    }

    /**
     * The backup block in the ack is optional. When getBackup returns null, this getter and the
     * other three backup getters return null instead of throwing, so callers must treat null as
     * meaning there is no backup server.
     */
    public String getBackUpServerIP()
    {
        if (loginAck.getBackup() != null)
        {
            return loginAck.getBackup().getServerip();
        }
        return null;
    }

    /**
     * Same null rule as getBackUpServerIP; the port comes back as the ack's String and is not
     * parsed.
     */
    public String getBackUpServerPort()
    {
        if (loginAck.getBackup() != null)
        {
            return loginAck.getBackup().getServerport();
        }
        return null;
    }
    
    public String getEnterpriseID()
    {
        return loginAck.getEnterpriseID();
    }
    
    public String getVoipNumber2()
    {
        return loginAck.getVoip2();
    }
    
    public int getUserID()
    {
        return loginAck.getUserID();
    }
    
    public String getUmServerHttp()
    {
        return loginAck.getUmServerHttp();
    }
    
    public String getUmServerHttps()
    {
        return loginAck.getUmServerHttps();
    }
    
    /**
     * Reads the backup block's UM HTTP address, again returning null when there is no backup
     * block.
     */
    public String getBackupUmServerHttp()
    {
        if (loginAck.getBackup() != null)
        {
            return loginAck.getBackup().getUmServerHttp();
        }
        return null;
    }
    
    /**
     * HTTPS counterpart of getBackupUmServerHttp, with the same null rule.
     */
    public String getBackupUmServerHttps()
    {
        if (loginAck.getBackup() != null)
        {
            return loginAck.getBackup().getUmServerHttps();
        }
        return null;
    }
    
    public String getDigitMap()
    {
        return loginAck.getDigitMap();
    }
    
    public String getHelp(){
        return loginAck.getHelp();
    }
    
    /**
     * Only the exact value 1 means true; 0, 2 or any other number reads as false.
     */
    public boolean isConfUpdate(){
        return loginAck.getConfUpdate() == 1 ? true : false; 
    }
    
    public String getStaffNo()
    {
        return loginAck.getStaffNo();
    }
    
    public String getNotesMail()
    {
        return loginAck.getNotesMail();
    }
    
    public String getFaxList()
    {
        return loginAck.getFaxList();
    }
    
    /**
     * Filled lazily by getMyAccount and null until its first call. Like ability and otherInfo
     * below, it is touched only inside synchronized getters, which use this object's monitor.
     */
    private com.huawei.contacts.PersonalContact myAccount;

    private com.huawei.contacts.MyAbility ability;

    private com.huawei.contacts.MyOtherInfo otherInfo;

    /**
     * this(loginAck, loginAck) compiles because LoginAck is itself a BaseMsg, so the ack also
     * serves as the base message. The LoginHandler call runs after the chained constructor has
     * finished, so every field initializer has already run. Anything it sets on this object is
     * therefore not reset to the defaults.
     */
    public LoginResp(LoginAck loginAck)
    {
        this(loginAck, loginAck);
        com.huawei.msghandler.im.LoginHandler.setVersionAbiltity(this, loginAck.getFuncid());
    }

    /** the logged-in user as a contact, read from the ack once */
    public synchronized com.huawei.contacts.PersonalContact getMyAccount()
    {
        // Synchronized on this object, so two threads calling for the first time at once still
        // create only one PersonalContact. Every later call returns that same instance and does
        // not read the ack here again.
        if (myAccount == null)
        {
            myAccount = new com.huawei.contacts.PersonalContact(loginAck);
        }
        return myAccount;
    }

    /** the abilities the ack's funcid grants, read once */
    public synchronized com.huawei.contacts.MyAbility getAbility()
    {
        if (ability == null)
        {
            // Built from the funcid string alone and then cached. Later calls return the same
            // MyAbility without looking at the ack's funcid again.
            ability = new com.huawei.contacts.MyAbility(loginAck.getFuncid());
        }
        return ability;
    }

    /** the rest of the ack's account settings, read once */
    public synchronized com.huawei.contacts.MyOtherInfo getOtherInfo()
    {
        if (otherInfo == null)
        {
            // Same lazy, synchronized pattern as getMyAccount. The instance is built from the
            // whole ack with false as the second argument and is reused on every later call.
            otherInfo = new com.huawei.contacts.MyOtherInfo(loginAck, false);
        }
        return otherInfo;
    }
    
    public String getContact()
    {
        return loginAck.getContact();
    }
    
    public String getAssistantList()
    {
        return loginAck.getAssistantList();
    }
    
    public String getDisplayName()
    {
        return loginAck.getDisplayName();
    }
    
    public String getForeignName()
    {
        return loginAck.getForeignName();
    }
    
    public String getVoipList()
    {
        return loginAck.getVoipList();
    }
    
    public String getRoom()
    {
        return loginAck.getRoom();
    }
    
    public String getInterPhoneList()
    {
        return loginAck.getInterPhoneList();
    }
    
    public String getDeptDescEnglish()
    {
        return loginAck.getDeptDescEnglish();
    }
    
    public String getMobileList()
    {
        return loginAck.getMobileList();
    }
    
    public String getPhoneList()
    {
        return loginAck.getPhoneList();
    }
    
    public String getESpaceNumber()
    {
        return loginAck.getESpaceNumber();
    }
    
    public LoginAck.VideoCodec getVideoCodec()
    {
        return loginAck.getVideoCodec();
    }
    
    /**
     * Returns the raw funcid string; getAbility and the one-argument constructor consume this same
     * value.
     */
    public String getFuncid()
    {
        return loginAck.getFuncid();
    }
    
    public String getHomePhone()
    {
        return loginAck.getHomePhone();
    }
    
    /**
     * Reads the ack's getM2 value unchanged.
     */
    public String getMobile2()
    {
        return loginAck.getM2();
    }
    
    public String getVoipDomain()
    {
        return loginAck.getVoipDomain();
    }
    
    public String getVoip2Domain()
    {
        return loginAck.getVoip2Domain();
    }
    
    public String getSp2Domain()
    {
        return loginAck.getSp2Domain();
    }
    
    public String getSpDomain()
    {
    	return loginAck.getSpDomain();
    }

    /**
     * 得到短号码2号
     * @return
     */
    public String getShortPhone2()
    {
        // Returns the same ack value as getSp2 near the end of the class.
        return loginAck.getSp2();
    }   
    
    public String getSoftClientExtPhone()
    {
    	return loginAck.getSoftClientExtPhone();
    }
    
    public String getSoftClientExtPhoneDomain()
    {
    	return loginAck.getSoftClientExtPhoneDomain();
    }
    
    /**
	 * @return the isNews
	 */
	public boolean isNews() {
		return isNews;
	}

	/**
	 * @param isNews the isNews to set
	 */
	public void setNews(boolean isNews) {
		this.isNews = isNews;
	}
	
	/**
	 * @return the isConfigCountryCode
	 */
	public boolean isConfigCountryCode() {
		return isConfigCountryCode;
	}

	/**
	 * @param isConfigCountryCode the isConfigCountryCode to set
	 */
	public void setConfigCountryCode(boolean isConfigCountryCode) {
		this.isConfigCountryCode = isConfigCountryCode;
	}
	
	/**
	 * @return the isMatchMobile
	 */
	public boolean isMatchMobile() {
		return isMatchMobile;
	}

	/**
	 * @param isMatchMobile the isMatchMobile to set
	 */
	public void setMatchMobile(boolean isMatchMobile) {
		this.isMatchMobile = isMatchMobile;
	}

    /**
     * @return the ctcFlag
     */
    public boolean isCtcFlag()
    {
        return ctcFlag;
    }

    /**
     * @return the ctdFlag
     */
    public boolean isCtdFlag()
    {
        return ctdFlag;
    }

    /**
     * @return the voipFlag
     */
    public boolean isVoipFlag()
    {
        return voipFlag;
    }
    
    /**
     * @param isMediaX
     */
    public void setMediaX(boolean isMediaX) {
		this.isMediaX = isMediaX;
	}
    
    /**
     * 获得是否具有AnycastServer能力
     * @return
     */
    public boolean isMediaX() {
		return isMediaX;
	}

    /**
     * @param ctcFlag
     *            the ctcFlag to set
     */
    public void setCtcFlag(boolean ctcFlag)
    {
        this.ctcFlag = ctcFlag;
    }

    /**
     * @param ctdFlag
     *            the ctdFlag to set
     */
    public void setCtdFlag(boolean ctdFlag)
    {
        this.ctdFlag = ctdFlag;
    }

    /**
     * @param voipFlag
     *            the voipFlag to set
     */
    public void setVoipFlag(boolean voipFlag)
    {
        this.voipFlag = voipFlag;
    }

    /**
     * 是否允许进行预约会议
     */
    public boolean isAllowBookConference()
    {
        return isAllowBookConference;
    }
    
    /**
     * 手机端电话会议能力
     * @return the phoneDataConferenceAbility
     */
    public boolean isPhoneDataConferenceAbility()
    {
        return phoneDataConferenceAbility;
    }

    /**
     * 手机端电话会议能力
     * @param phoneDataConferenceAbility
     *            the phoneDataConferenceAbility to set
     */
    public void setPhoneDataConferenceAbility(boolean phoneDataConferenceAbility)
    {
        this.phoneDataConferenceAbility = phoneDataConferenceAbility;
    }

    /**
     * pad端数据会议能力
     * @return the padDataConferenceAbility
     */
    public boolean isPadDataConferenceAbility()
    {
        return padDataConferenceAbility;
    }

    /**
     * pad端数据会议能力
     * @param padDataConferenceAbility
     *            the padDataConferenceAbility to set
     */
    public void setPadDataConferenceAbility(boolean padDataConferenceAbility)
    {
        this.padDataConferenceAbility = padDataConferenceAbility;
    }

    /**
     * 获取视频会议能力
     * 
     * @return the videoConferenceAbility
     */
    public boolean isVideoConferenceAbility()
    {
        return videoConferenceAbility;
    }

    /**
     * 设置视频会议能力
     * @param videoConferenceAbility
     *            the videoConferenceAbility to set
     */
    public void setVideoConferenceAbility(boolean videoConferenceAbility)
    {
        this.videoConferenceAbility = videoConferenceAbility;
    }

    /**
     * 设置是否允许进行预约会议
     */
    public void setAllowBookConference(boolean isAllowBookConference)
    {
        this.isAllowBookConference = isAllowBookConference;
    }

    /**
     * @return the referAbility
     */
    public boolean isReferAbility()
    {
        return referAbility;
    }

    /**
     * @param referAbility
     *            the referAbility to set
     */
    public void setReferAbility(boolean referAbility)
    {
        this.referAbility = referAbility;
    }

    /**
     * 获得是否具有视频呼叫能力
     * @return
     */
    public boolean isVideoCallAbility()
    {
        return isVideoCallAbility;
    }

    /**
     *设置是否具有视频呼叫能力
     * @param isVideoCallAbility
     */
    public void setVideoCallAbility(boolean isVideoCallAbility)
    {
        this.isVideoCallAbility = isVideoCallAbility;
    }

    public boolean isConfForwad()
    {
        return isConfForwad;
    }

    public void setConfForwad(boolean isConfForwad)
    {
        this.isConfForwad = isConfForwad;
    }

    /**
     * 部门通知,true有，反之没有
     * @return the departmentNoticeAbility
     */
    public boolean isDepartmentNoticeAbility()
    {
        return isDepartmentNoticeAbility;
    }

    /**
     * 部门通知
     * @param isDepartmentNoticeAbility
     */
    public void setDepartmentNoticeAbility(boolean isDepartmentNoticeAbility)
    {
        this.isDepartmentNoticeAbility = isDepartmentNoticeAbility;
    }

    /**
     * @return the constGroupAbility
     */
    public boolean isConstGroupAbility()
    {
        return isConstGroupAbility;
    }
    
    public void setConstGroupAbility(boolean isConstGroupAbility) {
		this.isConstGroupAbility = isConstGroupAbility;
	}

	/**
     * @return the isCTDWarning
     */
    public boolean isCTDWarning()
    {
        return isCTDWarning;
    }

    /**
     * @param isCTDWarning was set by state of switch.
     * when CTD and switch is opend, the CTDWaring is true
     */
    public void setCTDWarning(boolean isCTDWarning)
    {
        this.isCTDWarning = isCTDWarning;
    }

    /**
     * @return the isCTCWarning
     */
    public boolean isCTCWarning()
    {
        return isCTCWarning;
    }

    /**
     * @param isCTCWarning was set by state of switch.
     * when CTC and switch is opend, the CTCWaring is true
     */
    public void setCTCWarning(boolean isCTCWarning)
    {
        this.isCTCWarning = isCTCWarning;
    }

    /**
     * 是否支持保持
     * @return true支持 false不支持
     */
    public boolean isCallHoldAbility()
    {
        return isCallHoldAbility;
    }

    public void setCallHoldAbility(boolean isCallHoldAbility)
    {
        this.isCallHoldAbility = isCallHoldAbility;
    }
    
    public boolean isCallLimit()
    {
        return isCallLimit;
    }

    public void setCallLimit(boolean isCallLimit)
    {
        this.isCallLimit = isCallLimit;
    }

    /**
     * 是否呼叫等待
     * @return the isCallWait
     */
    public boolean isCallWait()
    {
        return isCallWait;
    }

    /**
     * 是否呼叫等待
     * @param isCallWait the isCallWait to set
     */
    public void setCallWait(boolean isCallWait)
    {
        this.isCallWait = isCallWait;
    }

    /**
     * 无条件呼叫转移
     * @return the isCallForwardingUnconditional
     */
    public boolean isCallForwardingUnconditional()
    {
        return isCallForwardingUnconditional;
    }

    /**
     * 无条件呼叫转移
     * @param isCallForwardingUnconditional the isCallForwardingUnconditional to set
     */
    public void setCallForwardingUnconditional(boolean isCallForwardingUnconditional)
    {
        this.isCallForwardingUnconditional = isCallForwardingUnconditional;
    }

    /**
     * 遇忙呼叫转移
     * @return the isCallForwardingOnBusy
     */
    public boolean isCallForwardingOnBusy()
    {
        return isCallForwardingOnBusy;
    }

    /**
     * 遇忙呼叫转移
     * @param isCallForwardingOnBusy the isCallForwardingOnBusy to set
     */
    public void setCallForwardingOnBusy(boolean isCallForwardingOnBusy)
    {
        this.isCallForwardingOnBusy = isCallForwardingOnBusy;
    }

    /**
     * 无应答呼叫转移
     * @return the isCallForwardingNoReplay
     */
    public boolean isCallForwardingNoReplay()
    {
        return isCallForwardingNoReplay;
    }

    /**
     * 无应答呼叫转移
     * @param isCallForwardingNoReplay the isCallForwardingNoReplay to set
     */
    public void setCallForwardingNoReplay(boolean isCallForwardingNoReplay)
    {
        this.isCallForwardingNoReplay = isCallForwardingNoReplay;
    }

    /**
     * 脱机呼叫转移
     * @return the isCallForwardingOffline
     */
    public boolean isCallForwardingOffline()
    {
        return isCallForwardingOffline;
    }

    /**
     * 脱机呼叫转移
     * @param isCallForwardingOffline the isCallForwardingOffline to set
     */
    public void setCallForwardingOffline(boolean isCallForwardingOffline)
    {
        this.isCallForwardingOffline = isCallForwardingOffline;
    }

    /**
     * 语音信箱能力
     * @return the isVoiceMailAbility
     */
    public boolean isVoiceMailAbility()
    {
        return isVoiceMailAbility;
    }

    /**
     * 语音信箱能力
     * @param isVoiceMailAbility the isVoiceMailAbility to set
     */
    public void setVoiceMailAbility(boolean isVoiceMailAbility)
    {
        this.isVoiceMailAbility = isVoiceMailAbility;
    }

    /**
     * 状态订阅能力
     * @return the isPresenceAbility
     */
    public boolean isPresenceAbility()
    {
        return isPresenceAbility;
    }

    /**
     * 状态订阅能力
     * @param isPresenceAbility the isPresenceAbility to set
     */
    public void setPresenceAbility(boolean isPresenceAbility)
    {
        this.isPresenceAbility = isPresenceAbility;
    }

    /**
     * @return 是否具备IM发送资格
     */
    public boolean isIMAbility() {
		return isIMAbility;
	}
    /**
     * @param isIMAbility 资格
     * 设置是否具备IM发送资格
     */
    public void setIMAbility(boolean isIMAbility) {
		this.isIMAbility = isIMAbility;
	}

    /**
     * 当前用户是否开通转移终端功能
     * @return the isPresenceForwardAbility
     */
    public boolean isPresenceForwardAbility()
    {
        return isPresenceForwardAbility;
    }

    /**
     * 当前用户是否开通转移终端功能
     * @param isPresenceForwardAbility the isPresenceForwardAbility to set
     */
    public void setPresenceForwardAbility(boolean isPresenceForwardAbility)
    {
        this.isPresenceForwardAbility = isPresenceForwardAbility;
    }
    
    /**
     * 查询部门信息
     * @return
     */
    public String getDeptDesc()
    {
        return loginAck.getDeptDesc();
    }
    
    /**
     * 是否具备LBS能力
     * @return
     */
    public boolean isLBSAbility()
    {
        return isLBSAbility;
    }

    /**
     * 设置LBS能力
     * @param isLBSAbility(true:有,false:没有)
     */
    public void setLBSAbility(boolean isLBSAbility)
    {
        this.isLBSAbility = isLBSAbility;
    }

    /**
     * @return the isSNRAbility
     */
    public boolean isSNRAbility() {
        return isSNRAbility;
    }

    /**
     * @param isSNRAbility the isSNRAbility to set
     */
    public void setSNRAbility(boolean isSNRAbility) {
        this.isSNRAbility = isSNRAbility;
    }

    /**
     * @return 是否WVoIP能力
     */
    public boolean isVoip3GAbility() {
        return voip3GAbility;
    }

    /**
     * @param voip3gAbility 设置是否WVoIP能力
     */
    public void setVoip3GAbility(boolean voip3gAbility) {
        // The parameter differs from the field only in letter case, so the plain assignment writes
        // the field without needing this.
        voip3GAbility = voip3gAbility;
    }

    /**
     * @return the isShortMessageAbility
     */
    public boolean isShortMessageAbility() {
        return isShortMessageAbility;
    }

    /**
     * @param isShortMessageAbility the isShortMessageAbility to set
     */
    public void setShortMessageAbility(boolean isShortMessageAbility) {
        this.isShortMessageAbility = isShortMessageAbility;
    }

    /**
     * 是否支持使用服务器保存呼叫日志的能力
     * @return
     */
    public boolean isServerCallLogAbility() {
        return serverCallLogAbility;
    }

    /**
     * 是否支持使用服务器保存呼叫日志的能力
     * @param serverCallLogAbility
     */
    public void setServerCallLogAbility(boolean serverCallLogAbility) {
        this.serverCallLogAbility = serverCallLogAbility;
    }

    /**
     * 是否具有创建个人组能力
     * @return
     */
    public boolean isCreateNewGroupAbility() {
        return createNewGroupAbility;
    }

    /**
     * 创建个人组能力
     * @param createNewGroupAbility
     */
    public void setCreateNewGroupAbility(boolean createNewGroupAbility) {
        this.createNewGroupAbility = createNewGroupAbility;
    }

    /**
     * DND能力
     * @return
     */
    public boolean isDNDAbility() {
        return dNDAbility;
    }

    /**
     * 设置DND能力
     * @param dNDAbility
     */
    public void setdNDAbility(boolean dNDAbility) {
        this.dNDAbility = dNDAbility;
    }

    /**
     * 获取同账号登陆设备类型
     * @return
     */
    public OtherLoginType getOtherLoginType() {
        // Reads the ack's numeric type on each call and maps it through changeLoginType. The
        // result is never a null reference.
        int type = loginAck.getOtherLoginType();
        return changeLoginType(type);
    }
    
    private OtherLoginType changeLoginType(int type){
        // Values 0 to 4 map in order to PC, MOBILE, WEB, PAD and IPPHONE. Any other number, for
        // example -1 or 5, falls to the default branch and leaves NULL, which is the enum constant
        // and not a null reference.
        OtherLoginType temp = OtherLoginType.NULL;
        switch (type) {
        case 0:
            temp = OtherLoginType.PC;
            break;
        case 1:
            temp = OtherLoginType.MOBILE;
            break;
        case 2:
            temp = OtherLoginType.WEB;
            break;
        case 3:
            temp = OtherLoginType.PAD;
            break;
        case 4:
            temp = OtherLoginType.IPPHONE;
            break;
        default:
            break;
        }
        return temp;
    }
    
    /**
     * The constant order matters only for ordinal(), because the mapping from the ack's number is
     * the explicit switch above. So the ack's 0 becomes PC even though PC has ordinal 1.
     */
    public static enum OtherLoginType{
        NULL,   //无类型
        PC,     //PC端
        MOBILE, //手机端
        WEB,    //web
        PAD,    //pad
        IPPHONE//IPPhone
    }

    /**
     * 获取是否具有UM能力
     * @return
     */
    public boolean isUMAbility() {
        return UMAbility;
    }

    /**
     * @param uMAbility the uMAbility to set
     */
    public void setUMAbility(boolean uMAbility) {
        // The field is written directly; the parameter name differs from it in case, so there is
        // no shadowing.
        UMAbility = uMAbility;
    }

    /**
     * 是否具有消息记录能力
     * @return
     */
    public boolean isMsgLogAbility() {
        return msgLogAbility;
    }

    /**
     * @param msgLogAbility
     */
    public void setMsgLogAbility(boolean msgLogAbility) {
        this.msgLogAbility = msgLogAbility;
    }

    /**
     * 是否具有动态标签能力AnnexK
     * @return
     *      
     */
    public boolean isDynLabelAbility() {
        return dynLabelAbility;
    }

    /**
     * 设置动态标签能力AnnexK
     * @param dynLabelAbility
     */
    public void setDynLabelAbility(boolean dynLabelAbility) {
        this.dynLabelAbility = dynLabelAbility;
    }

    /**
     * Registration and session expiry values come straight from the ack as ints, and nothing here
     * supplies a default when they are 0.
     */
    public int getRegExpires()
    {
        return loginAck.getRegExpires();
    }

    public int getSessionExpires()
    {
        return loginAck.getSessionExpires();
    }

    public int getMaxContact()
    {
        return loginAck.getMaxContact();
    }

    /**
     * Reads the ack's rejectResponse field as a String.
     */
    public String getRejectRespCode()
    {
        return loginAck.getRejectResponse();
    }
    
    public String getSp2() {
        // Same value as getShortPhone2.
        return loginAck.getSp2();
    }

	@Override
	public String toString() {
		// Builds the text from local fields only and never touches the ack, so it still works when
		// loginAck is null. It covers the flags up to dNDAbility, while UMAbility, msgLogAbility,
		// dynLabelAbility, the three video values and all ack data do not appear.
		return "LoginResp [isShortMessageAbility=" + isShortMessageAbility
				+ ", ctcFlag=" + ctcFlag + ", ctdFlag=" + ctdFlag
				+ ", voipFlag=" + voipFlag + ", isMediaX=" + isMediaX
				+ ", isNews=" + isNews + ", isConfigCountryCode="
				+ isConfigCountryCode + ", isMatchMobile=" + isMatchMobile
				+ ", phoneDataConferenceAbility=" + phoneDataConferenceAbility
				+ ", padDataConferenceAbility=" + padDataConferenceAbility
				+ ", videoConferenceAbility=" + videoConferenceAbility
				+ ", isAllowBookConference=" + isAllowBookConference
				+ ", referAbility=" + referAbility + ", isVideoCallAbility="
				+ isVideoCallAbility + ", isIMAbility=" + isIMAbility
				+ ", isPresenceForwardAbility=" + isPresenceForwardAbility
				+ ", isConfForwad=" + isConfForwad
				+ ", isDepartmentNoticeAbility=" + isDepartmentNoticeAbility
				+ ", isConstGroupAbility=" + isConstGroupAbility
				+ ", isCallHoldAbility=" + isCallHoldAbility
				+ ", isCallLimit=" + isCallLimit + ", isCallWait="
				+ isCallWait + ", isCallForwardingUnconditional="
				+ isCallForwardingUnconditional + ", isCallForwardingOnBusy="
				+ isCallForwardingOnBusy + ", isCallForwardingNoReplay="
				+ isCallForwardingNoReplay + ", isCallForwardingOffline="
				+ isCallForwardingOffline + ", isVoiceMailAbility="
				+ isVoiceMailAbility + ", isPresenceAbility="
				+ isPresenceAbility + ", isCTDWarning=" + isCTDWarning
				+ ", isCTCWarning=" + isCTCWarning + ", isLBSAbility="
				+ isLBSAbility + ", isSNRAbility=" + isSNRAbility
				+ ", voip3GAbility=" + voip3GAbility
				+ ", serverCallLogAbility=" + serverCallLogAbility
				+ ", createNewGroupAbility=" + createNewGroupAbility
				+ ", dNDAbility=" + dNDAbility + "]";
	}
    
    
    
    
}
