package com.huawei.conference.entity;

import android.text.TextUtils;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.utils.StringUtil;

import java.util.List;

/**
 * Response record for one conference, built from a BaseMsg through BaseResponseData. Most fields
 * are plain holders. Only the host number is changed on the way in.
 */
public class CtcEntity extends BaseResponseData
{

	private static final long serialVersionUID = 981986786027684319L;

	public static final int NOW_CONFERENCE = 1;

	public static final int STATUS_END = 3;

	public static final int BASE_CONFERENCE_TYPE = 0;

	public static final int ECONF_CONFERENCE_TYPE = 3;

	public static final int OPERATION_ADD = 0;

	public static final int OPERATION_MODIFY = 1;

	public static final int OPERATION_CANCEL = 3;

	private String confId;

	private String subject;

	private String beginTime;

	private String endTime;

	private String emcee;

	private String creator;

	/**
	 * Starts at STATUS_END (3) until the response sets another status.
	 */
	private int ctcStatus = STATUS_END;

	/**
	 * Starts at NOW_CONFERENCE (1).
	 */
	private int type = NOW_CONFERENCE;

	/**
	 * -1 matches neither BASE_CONFERENCE_TYPE (0) nor ECONF_CONFERENCE_TYPE (3), so it marks a
	 * type that has not been set.
	 */
	private int confType = -1;

	private int mediaType;

	private String hostNumber;

	private int maxSIze;

	private int num;

	private List<CtcMemberEntity> particates;

	private String lastTime;

	/**
	 * Default zone when none is set. setTimezone stores any string, null included, without
	 * checking.
	 */
	private String timezone = "GMT+00:00";

	private boolean mute;

	private boolean lock;

	private boolean record;

	private boolean bgMusic;

	private String room;

	private String passcode;

	private String accesscode;

	private String outerAccesscode;

	private boolean isRtpOrSipEncrypt;

	private String chairmanPwd;

	private String memberPwd;

	/**
	 * -1 matches none of OPERATION_ADD (0), OPERATION_MODIFY (1) or OPERATION_CANCEL (3), so it
	 * marks that no operation has been set.
	 */
	private int operate = -1;

	private short isFiltered;
	
	private String parentConfId;

	public CtcEntity(BaseMsg key)
    {
        // The message goes straight to BaseResponseData. Every field keeps its default until a
        // setter runs.
        super(key);
    }
	
	/**
	 * @return the num
	 */
	public int getNum()
	{
		return num;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(int num)
	{
		this.num = num;
	}

	/**
	 * @return the mute
	 */
	public boolean isMute()
	{
		return mute;
	}

	/**
	 * @param mute
	 *            the mute to set
	 */
	public void setMute(boolean mute)
	{
		this.mute = mute;
	}

	/**
	 * @return the lock
	 */
	public boolean isLock()
	{
		return lock;
	}

	/**
	 * @return the value of operate.
	 */
	public int getOperate()
	{
		return operate;
	}

	/**
	 * @param operate
	 *            The value of operate to set.
	 */
	public void setOperate(int operate)
	{
		this.operate = operate;
	}

	/**
	 * @param lock
	 *            the lock to set
	 */
	public void setLock(boolean lock)
	{
		this.lock = lock;
	}

	/**
	 * @return the record
	 */
	public boolean isRecord()
	{
		return record;
	}

	/**
	 * @param record
	 *            the record to set
	 */
	public void setRecord(boolean record)
	{
		this.record = record;
	}

	/**
	 * @return the timezone
	 */
	public String getTimezone()
	{
		return timezone;
	}

	/**
	 * @param timezone
	 *            the timezone to set
	 */
	public void setTimezone(String timezone)
	{
		this.timezone = timezone;
	}

	/**
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * @return the confType
	 */
	public int getConfType()
	{
		return confType;
	}

	/**
	 * @param confType
	 *            the confType to set
	 */
	public void setConfType(int confType)
	{
		this.confType = confType;
	}

	/**
	 * @return the mediaType
	 */
	public int getMediaType()
	{
		return mediaType;
	}
	/**
	 * 
	 * @return boolean 判断mediatype不等于0
	 * 
	 */
	public boolean mediaTypeNotZero()
	{
		// True for any nonzero value, including negative ones.
		return (0 != mediaType);
	}
	/**
	 * @param mediaType
	 *            the mediaType to set
	 */
	public void setMediaType(int mediaType)
	{
		this.mediaType = mediaType;
	}

	/**
	 * @return the confId
	 */
	public String getConfId()
	{
		return confId;
	}
	
	
	/**
	 * 
	 * @return boolean 会议ID ID是否为空
	 * 
	 */
   public boolean isConfIdEmpty()
	{
		// True for both null and the empty string.
		return TextUtils.isEmpty(confId);
	}
	/**
	 * @param confId
	 *            the confId to set
	 */
	public void setConfId(String confId)
	{
		this.confId = confId;
	}

	

	/**
	 * @return the emcee
	 */
	public String getEmcee()
	{
		return emcee;
	}
	
	/**
	 * 
	 * @return boolean emcee 是否为空
	 * 
	 */
   public boolean isEmceeNotEmpty()
	{
		return !TextUtils.isEmpty(emcee);
	}
	
	
	

	/**
	 * @return the maxSIze
	 */
	public int getMaxSIze()
	{
		return maxSIze;
	}

	/**
	 * @param maxSIze
	 *            the maxSIze to set
	 */
	public void setMaxSIze(int maxSIze)
	{
		this.maxSIze = maxSIze;
	}

	/**
	 * @param emcee
	 *            the emcee to set
	 */
	public void setEmcee(String emcee)
	{
		this.emcee = emcee;
	}

	/**
	 * @return the subject
	 */
	public String getSubject()
	{
		return subject;
	}
	
	
	/**
	 * 
	 * @return boolean 主题 是否为空
	 * 
	 */
   public boolean isSubjectNotEmpty()
	{
		return !TextUtils.isEmpty(subject);
	}
	/**
	 * @param subject
	 *            the subject to set
	 */
	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	/**
	 * @return the particates
	 */
	public List<CtcMemberEntity> getParticates()
	{
		return particates;
	}

	/**
	 * 
	 * @return boolean 与会者 是否为空
	 * 
	 */
   public boolean particatesNotNull()
	{
		// Checks only for null, so an empty list still returns true.
		return (null != particates);
	}
	/**
	 * @param particates
	 *            the particates to set
	 */
	public void setParticates(List<CtcMemberEntity> particates)
	{
		this.particates = particates;
	}

	/**
	 * @return the beginTime
	 */
	public String getBeginTime()
	{
		return beginTime;
	}

	/**
	 * 
	 * @return boolean 开始时间 是否为空
	 * 
	 */
   public boolean isBeginTimeNotEmpty()
	{
		return !TextUtils.isEmpty(beginTime);
	}
	/**
	 * @param beginTime
	 *            the beginTime to set
	 */
	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	/**
	 * 格式化 开始时间
	 */
   public void formatBeginTime() 
	{
		// Appends three zeros to the text instead of parsing it, so "1700" becomes "1700000". The
		// field must already hold digits, and each further call appends three more.
		setBeginTime(beginTime + "000");
	}
	/**
	 * @param beginTime
	 *            the beginTime to set
	 */
	public void setBeginTime(long beginTime)
	{
		// Stores the decimal form, so 1700 becomes "1700". formatBeginTime can then scale it by
		// 1000.
		this.beginTime = String.valueOf(beginTime);
	}

	/**
	 * @return the ctcStatus
	 */
	public int getCtcStatus()
	{
		return ctcStatus;
	}

	/**
	 * @param ctcStatus
	 *            the ctcStatus to set
	 */
	public void setCtcStatus(int ctcStatus)
	{
		this.ctcStatus = ctcStatus;
	}

	/**
	 * @return the lastTime
	 */
	public String getLastTime()
	{
		return lastTime;
	}
	
	/**
	 * @return the creator
	 */
	public String getCreator()
	{
		return creator;
	}

	/**
	 * @param creator
	 *            the creator to set
	 */
	public void setCreator(String creator)
	{
		this.creator = creator;
	}
	
	
	/**
	 * @param lastTime
	 *            the lastTime to set
	 */
	public void setLastTime(String lastTime)
	{
		this.lastTime = lastTime;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime()
	{
		return endTime;
	}

	/**
	 * 
	 * @return boolean 结束时间 是否为空
	 * 
	 */
   public boolean isEndTimeNotEmpty()
	{
		return !TextUtils.isEmpty(endTime);
	}
	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * 格式化 endtime
	 */
   public void formateEndTime() 
	{
		// Follows the same rule as formatBeginTime: "1700" becomes "1700000", and each repeated
		// call appends again.
		setEndTime(endTime + "000");
	}
	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(long endTime)
	{
		// Stores the decimal form of the number. formateEndTime can then append the three zeros.
		this.endTime = String.valueOf(endTime);
	}


	/**
	 * @return the bgMusic
	 */
	public boolean isBgMusic()
	{
		return bgMusic;
	}

	/**
	 * @param bgMusic
	 *            the bgMusic to set
	 */
	public void setBgMusic(boolean bgMusic)
	{
		this.bgMusic = bgMusic;
	}

	/**
	 * @return the room
	 */
	public String getRoom()
	{
		return room;
	}

	/**
	 * @param room
	 *            the room to set
	 */
	public void setRoom(String room)
	{
		this.room = room;
	}

	/**
	 * @return the hostNumber
	 */
	public String getHostNumber()
	{
		return hostNumber;
	}

	/**
	 * @return boolean 主持人 是否为空
	 */
	public boolean hostNumberNotEmpty()
	{
		return !TextUtils.isEmpty(hostNumber);
	}
	
	/**
	 * @param hostNumber
	 *            the hostNumber to set
	 */
	public void setHostNumber(String hostNumber)
	{
		// Only the result of StringUtil.filterSpecialChar is kept. The getter returns that
		// filtered form, not the argument as it was passed.
		this.hostNumber = StringUtil.filterSpecialChar(hostNumber);
	}

	/**
	 * @return the passcode
	 */
	public String getPassCode()
	{
		return passcode;
	}

	  /**
	 * @return boolean 密码 是否为空
	 */
	public boolean isPassCodeNotEmpty()
	{
		return !TextUtils.isEmpty(passcode);
	}

	/**
	 * @param passcode
	 *            the passcode to set
	 */
	public void setPassCode(String passcode)
	{
		this.passcode = passcode;
	}

	/**
	 * @return the accesscode
	 */
	public String getAccessCode()
	{
		return accesscode;
	}

	/**
	 * @param accesscode
	 *            the accesscode to set
	 */
	public void setAccessCode(String accesscode)
	{
		this.accesscode = accesscode;
	}

	/**
	 * @return the outerAccesscode
	 */
	public String getOuterAccessCode()
	{
		return outerAccesscode;
	}

	/**
	 * @param outerAccesscode
	 *            the outerAccesscode to set
	 */
	public void setOuterAccessCode(String outerAccesscode)
	{
		this.outerAccesscode = outerAccesscode;
	}

	/**
	 * @return the isRtpOrSipEncrypt
	 */
	public boolean isRtpOrSipEncrypt()
	{
		return isRtpOrSipEncrypt;
	}

	/**
	 * @param isRtpOrSipEncrypt
	 *            the isRtpOrSipEncrypt to set
	 */
	public void setRtpOrSipEncrypt(boolean isRtpOrSipEncrypt)
	{
		this.isRtpOrSipEncrypt = isRtpOrSipEncrypt;
	}

	/**
	 * @return the chairmanPwd
	 */
	public String getChairmanPwd()
	{
		return chairmanPwd;
	}

	/**
	 * @param chairmanPwd
	 *            the chairmanPwd to set
	 */
	public void setChairmanPwd(String chairmanPwd)
	{
		this.chairmanPwd = chairmanPwd;
	}

	/**
	 * @return the memberPwd
	 */
	public String getMemberPwd()
	{
		return memberPwd;
	}

	/**
	 * @param memberPwd
	 *            the memberPwd to set
	 */
	public void setMemberPwd(String memberPwd)
	{
		this.memberPwd = memberPwd;
	}

	/**
	 * Encryption is on when either the SRTP or the TLS policy is 1.
	 */
	public static boolean getEncrypt(short srtpPolicy, short tlsPolicy) {
		   // Any other value, such as 0 or 2, counts as off. This does not read or change the
		   // isRtpOrSipEncrypt field.
		   return (1 == srtpPolicy || 
				   1 == tlsPolicy);
	}
    /**
     * 获得是否过滤标记
     */
	public short getIsFiltered() {
		return isFiltered;
	}
	
	/**
     * 过滤标记
     */
	public void setIsFiltered(short isFiltered) {
		this.isFiltered = isFiltered;
	}
	
	public String getParentConfId() {
		return parentConfId;
	}

	public void setParentConfId(String parentConfId) {
		this.parentConfId = parentConfId;
	}
	

	@Override
    public String toString()
    {
        // Leaves out outerAccesscode, isFiltered and parentConfId. Null fields print as "null",
        // and particates prints through the list's own toString.
        return "CtcEntity [confId=" + confId + ", subject=" + subject + ", beginTime=" + beginTime + ", endTime=" + endTime + ", emcee="
                + emcee + ", creator=" + creator + ", ctcStatus=" + ctcStatus + ", type=" + type + ", confType=" + confType + ", mediaType="
                + mediaType + ", hostNumber=" + hostNumber + ", maxSIze=" + maxSIze + ", num=" + num + ", particates=" + particates
                + ", lastTime=" + lastTime + ", timezone=" + timezone + ", mute=" + mute + ", lock=" + lock + ", record=" + record + ", bgMusic="
                + bgMusic + ", room=" + room + ", passcode=" + "******" + ", accesscode=" + accesscode + ", isRtpOrSipEncrypt=" + isRtpOrSipEncrypt
                + ", chairmanPwd=" + "******" + ", memberPwd=" + "******" + ", operate=" + operate +"]";
    }

}
