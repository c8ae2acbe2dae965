/*
 * Holds one conference's schedule, access codes, host identity and member list, and derives from
 * them who hosts, which member is the current user, and whether joining or control is allowed.
 * Host number and host account are filled lazily from the member flagged as host.
 * getConfMemberList may insert and persist a built host member when host data exists but no member
 * matches it, so methods that read members through that getter can grow the list as a side effect.
 * Static helpers find a conference in a list by id or access code and advance each conference's
 * elapsed-seconds counter. Begin and end times are copied on set and on get, ordering follows
 * begin time, and equality is object identity.
 */
package com.huawei.data.entity;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Natural order compares begin times, while equals and hashCode stay identity-based, so two
 * distinct entities with equal times compare as 0 but are not equal.
 */
public class ConferenceEntity implements Comparable<ConferenceEntity>,Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * 会议调度类型，已预约
     */
    public static final int STATUS_CREATED = 0;
    
    /**
     * 会议调度类型，待入会
     */
    public static final int STATUS_TO_ATTEND = 1;
    
    /**
     * 会议调度类型，进行中
     */
    public static final int STATUS_IN_PROGRESS = 2;

    /**
     * 会议调度类型，已结束
     */
    public static final int STATUS_END = 3;
    
    /**
     * 消息解析返回，即时会议
     */
    public static final int TYPE_INSTANT = 0x01;

    /**
     * 消息解析返回，预约会议
     */
    public static final int TYPE_BOOKING = 0x02;

    /**
     * 媒体类型-语音会议
     */
    public static final int AUDIO_CONFERENCE_TYPE = 1;
    
    /**
     * 媒体类型-多媒体会议
     */
    public static final int MULTI_CONFERENCE_TYPE = 2;
    
    /**
     * 共享状态 - 会议共享关闭
     */
    public static final int SHARE_SCREEN_OFF = 0 ;
    
    /**
     * 共享状态 - 会议共享已开启
     */
    public static final int SHARE_SCREEN_ON = 1;

    /**
     * 会议类型：本地
     */
    public static final int CONF_TYPE_BASE = 0;
    
    /**
     * 会议类型：总机
     */
    public static final int CONF_TYPE_MYMEETING = 1;

    /**
     * 会议类型：媒体桥
     */
    public static final int CONF_TYPE_MEDIAX = 2;

    /**
     * 会议类型：MCU/TVWALL
     */
    public static final int CONF_TYPE_MCU = 3;

    /**
     * 会议已被过滤
     */
    public static final short IS_FILTERED_TRUE = 1;

    private String confId;
    // 会议id，需要填写confId

    private String subject;
    // 会议标题，需要填写 subject.

    private Timestamp beginTime;
    // 会议开始时间，需要填写beginTime.

    private Timestamp endTime;
    // 会议结束时间，预约会议需要

    private TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");
    // 获取会议时区值,时区默认+00:00，需要填写
    
    private String convener;
    // 会议召集人
    
    private String host;
    // 会议主持人号码，预约会议必填
    
    private String hostAccount;
    // 会议主持人账号，预约会议必填
    
    private String room;
    // 会议总机服务端使用的字段，会议已有会议室

    private int confType;
    // 会议类型，取以下值：CONF_TYPE_BASE,CONF_TYPE_MYMEETING,CONF_TYPE_MEDIAX,CONF_TYPE_MCU
     
    private int type = TYPE_INSTANT;
    // 会议类型，即时会议或预约会议

    private int mediaType = AUDIO_CONFERENCE_TYPE;
    // 会议类型，语音会议或多媒体会议

    private int state = STATUS_END;
    // 数据库存储中使用的状态，新建的会议为默认为已结束

    private boolean rtpOrSipEncrypt;
    // rtp或sip是否加密，true rtp和sip加密，false rtp不加密

    private String accessCode;
    // 会议的接入码

    private String outerAccessCode;
    // 外发码
    
    private String passCode;
    // 服务端加密的密码，存入数据库使用
    
    private String hostCode;
    
    /**
     * Joined with the access code by getJoinConfInviteInfo and required to be non-empty by
     * isJoinMcuEnable.
     */
    private String memberCode;

    private int timeCount = 0;
    // 会议已经开始的时长（秒）
    
    private boolean fullInfo = false;
    // 是否为完整会议信息
    
    private short isFiltered;
    // 会议是否被过滤标识，详细会议信息服务端返回
    
    private List<ConferenceMemberEntity> confMemberList = new CopyOnWriteArrayList<ConferenceMemberEntity>();
    // 会议成员列表
    private VideoDeviceInfo lastViewDeviceInfo;
    // 最后查看的设备信息
    
    /**
     * 从会议列表查找指定的会议
     * @param confList 坐席会议列表
     * @param confId 会议ID
     * @return 对应会议ID的会议实体
     */
    public static ConferenceEntity getConfFromList(List<ConferenceEntity> confList,String confId)
    {
        // A null list or null id returns null instead of searching; otherwise the first conference
        // whose id matches wins.
        if (null == confList || null == confId)
        {
            return null;
        }
        for (ConferenceEntity conf : confList)
        {
            if (confId.equals(conf.getConfId()))
            {
                return conf;
            }
        }
        return null;
    }
    
    /**
     * 计算时长
     * @param confList 会议列表
     */
    public static void countTime(List<ConferenceEntity> confList)
    {
        // The list must not be null. Each call adds one second per conference; a counter still at
        // 0 is first seeded from the begin time. Example: begin 90 s ago and timeCount 0 gives 90,
        // then 91 is stored; the next call stores 92.
        int count = 0;
        for (int i = 0; i < confList.size(); i++)
        {
            ConferenceEntity conf = confList.get(i);
            count = conf.getTimeCount();
            if (0 == count)
            {
                count = ConferenceEntity.countTime(conf.getBeginTime());
            }
            count++;
            conf.setTimeCount(count);
        }
    }
    
    
    /**
     * Returns whole seconds since the begin time, truncated toward zero, or 0 when the time is
     * null or not yet reached.
     */
    private static int countTime(Timestamp bTime)
    {
        if (null == bTime)
        {
            return 0;
        }
        long nTime = System.currentTimeMillis();
        long disTime = nTime - bTime.getTime();
        if (disTime <= 0)
        {
            return 0;
        }
        
        return (int) (disTime / 1000);
    }
    
    /**
     * 是否该接入码下的会议，接入码可能为单独的接入码，也可能为接入码*密码的形式
     * @param code 接入码
     * @param conf 会议实体
     * @return true 是该接入码下的会议
     */
    public static boolean isConfByAccessCode(String code,ConferenceEntity conf)
    {
        // Matches either the bare access code or the form access*pass. Example: access "8000" and
        // pass "1234" accept both "8000" and "8000*1234". The code argument must not be null.
        String tempAccessCode = conf.getAccessCode() + '*' + conf.getPassCode();
        return code.equals(conf.getAccessCode()) || code.equals(tempAccessCode);
    }
    
    /**
     * 获取会议的ID
     * @return String 获取会议的ID
     */
    public String getConfId()
    {
        return this.confId;
    }

    /**
     * 判断两个会议ID是否相同
     * @param other 比较的另一个会议id
     * @return same true，当两个会议id相同时
     */
    public boolean isConfIdEqual(String other)
    {
        // The argument must not be null; a null stored id simply gives false.
        return other.equals(this.getConfId());
    }
    
    /**
     * 设置会议ID
     * @param confId ID的会议ID
     */
    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    /**
     * 获取会议主题
     * @return String 获取会议主题
     */
    public String getSubject()
    {
        return this.subject;
    }

    /**
     * 设置会议主题
     * @param subject 会议主题
     */
    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * 获取会议开始时间
     * @return 返回会议开始时间，如果未设置，则返回null
     */
    public Timestamp getBeginTime()
    {
        // Returns a clone so a caller changing the result cannot move this conference's begin
        // time.
        return this.beginTime == null ? null : (Timestamp) this.beginTime.clone();
    }

    /**
     * 设置会议开始时间
     * @param beginTime 不能为null，否则不会设置
     */
    public void setBeginTime(Timestamp beginTime)
    {
        // Null is ignored, so once a begin time is set this setter cannot clear it; a non-null
        // value is copied into a new Timestamp.
        if (beginTime == null)
        {
            return;
        }
        this.beginTime = new Timestamp(beginTime.getTime());
    }

    /**
     * 返回最后一次的会议结束时间
     * @return 返回会议结束时间，如果未设置则为默认为null
     */
    public Timestamp getEndTime()
    {
        // Cloned for the same reason as the begin time.
        return this.endTime == null ? null : (Timestamp) this.endTime.clone();
    }

    /**
     * 设置会议结束时间
     * @param endTime 不能为Null,否则不会设置
     */
    public void setEndTime(Timestamp endTime)
    {
        // Null is ignored like in setBeginTime, and the value is copied.
        if (endTime == null)
        {
            return;
        }
        this.endTime = new Timestamp(endTime.getTime());
    }

    /**
     * 获取会议时区
     * @return TimeZone 返回会议时区对象,默认为GMT+00:00
     */
    public TimeZone getTimeZone()
    {
        return this.timeZone;
    }

    /**
     * 设置会议时区
     * @param timeZone 会议时区
     */
    public void setTimeZone(TimeZone timeZone)
    {
        this.timeZone = timeZone;
    }
    
    /**
     * 获取会议召集人
     * @return String 召集人
     */
    public String getConvener()
    {
        return this.convener;
    }
    
    /**
     * 设置会议召集人
     * @param convener 系统返回的召集人
     */
    public void setConvener(String convener)
    {
        this.convener = convener;
    }
    
    /**
     * 获取主持人成员实体
     * @return 主持人成员实体
     */
    public ConferenceMemberEntity getHostMemEntity()
    {
        // Returns the first non-null member flagged as host, reading the field directly so no host
        // member is inserted.
        for (ConferenceMemberEntity entity : this.confMemberList)
        {
            if (null != entity && entity.isHost())
            {
                return entity;
            }
        }
        return null;
    }
    
    /**
     * 获取主持人账号
     * @return 主持人账号
     */
    public String getHostAccount()
    {
        // Normalizes null to "", then when still blank takes and caches the host member's account,
        // so later calls skip the scan. If no host member exists the result stays "".
        if (null == this.hostAccount)
        {
            this.hostAccount = "";
        }
        if (this.hostAccount.equals(""))
        {
            ConferenceMemberEntity host = getHostMemEntity();
            if (null != host)
            {
                this.hostAccount = host.getConfMemEspaceNumber();
                return host.getConfMemEspaceNumber();
            }
        }
        return this.hostAccount;
    }
        
    /**
     * 设置主持人账号
     * @param hostAccount 主持人账号
     */
    public void setHostAccount(String hostAccount)
    {
        this.hostAccount = hostAccount;
    }

    /**
     * 获取会议机主持人
     * @return 会议机主持人
     */
    public String getHost()
    {
        // Same lazy fill as getHostAccount but from the host member's number; the field is changed
        // in place, even from a getter.
        if (null == host)
        {
            host = "";
        }
        if (this.host.equals(""))
        {
            ConferenceMemberEntity hostEntity = getHostMemEntity();
            if (null != hostEntity)
            {
                this.host = hostEntity.getNumber();
            }
        }
        
        return host;
    }
    
    /**
     * 设置会议主持人
     * @param host 主持人
     */
    public void setHost(String host)
    {
        // The stored number is passed through StringUtil.filterSpecialChar first, so it may differ
        // from the argument.
        this.host = StringUtil.filterSpecialChar(host);
    }
    
    /**
     * 是否没有主持人
     * @return true无主持人
     */
    public boolean isNoneHost()
    {
        // Reads the fields directly, not the lazy getters, so a host known only from the member
        // list still reports none here.
        return TextUtils.isEmpty(this.hostAccount) && TextUtils.isEmpty(this.host);
    }
    
    /**
     * 获取会议室信息
     * @return String 返回会议室信息
     */
    public String getRoom()
    {
        return this.room;
    }
    
    /**
     * 设置会议室信息
     * @param room 会议室信息
     */
    public void setRoom(String room)
    {
        this.room = room;
    }
    
    /**
     * 是否为TVWALL Mcu
     * @return true是TVWALL 会议
     */
    public boolean isMcu()
    {
        return confType == ConferenceEntity.CONF_TYPE_MCU;
    }
    
    /**
     * 获取会议类型：本地，总机，媒体桥，MCU
     * @return confType 一个可能的值：CONF_TYPE_BASE，CONF_TYPE_MCU...
     */
    public int getConfType()
    {
        return this.confType;
    }

    /**
     * 设置会议类型
     * @param type 一个可能的值：CONF_TYPE_BASE，CONF_TYPE_MCU...
     */
    public void setConfType(int type)
    {
        // Negative values are ignored and the previous type kept.
        if (type < 0)
        {
            return;
        }
        this.confType = type;
    }
    
    /**
     * 获取会议类型--即时会议，预约会议
     * @return type 1.即时会议，2.预约会议
     */
    public int getType()
    {
        return this.type;
    }

    /**
     * 设置会议类型，即时会议或预约会议
     * @param type 即时会议:TYPE_INSTANT;预约会议:TYPE_BOOKING
     */
    public void setType(int type)
    {
        // Values other than 1 and 2 are ignored, leaving the type unchanged.
        if (type != TYPE_INSTANT && type != TYPE_BOOKING)
        {
            return;
        }
        this.type = type;
    }
    
    /**
     * 获取媒体类型为语音或多媒体
     * @return int 会议类型
     */
    public int getMediaType()
    {
        return mediaType;
    }
    
    /**
     * 设置会议类型，语音或多媒体
     * @param mediaType 语音会议:AUDIO_CONFERENCE_TYPE 或 多媒体会议:MULTI_CONFERENCE_TYPE
     * @see #AUDIO_CONFERENCE_TYPE
     * @see #MULTI_CONFERENCE_TYPE
     */
    public void setMediaType(int mediaType)
    {
        // Without the data-conference ability any requested value is replaced by
        // AUDIO_CONFERENCE_TYPE.
        boolean isDataConf = ContactLogic.getIns().getAbility().isJoinInDataConferenceAbility();
        if (isDataConf)
        {
            this.mediaType = mediaType;
        }
        else
        {
            this.mediaType = AUDIO_CONFERENCE_TYPE;
        }
    }

    /**
     * 获取当前会议中的人数
     * @return 当前会议中的人数
     */
    public int getInConfNumber()
    {
        // Goes through getConfMemberList, so counting may first insert a built host member, which
        // then counts as present.
        List<ConferenceMemberEntity> members = getConfMemberList();
        int inConfNumber = 0;
        for (ConferenceMemberEntity entity : members)
        {
            if (!entity.isLeave())
            {
                ++inConfNumber;
            }
        }
        return inConfNumber;
    }
    
    /**
     * 获取会议成员列表<br>
     * 列表非空且会议有主持人信息时，如果列表中查不到主持人，则创建主持人成员放在首位并存入数据库
     * @return List<ConferenceMemberEntity>返回会议成员列表
     */
    public List<ConferenceMemberEntity> getConfMemberList()
    {
        // Runs only when the list has members and a host number or account is set, yet
        // queryHostInList finds no match. The built member gets a People only when hostAccount is
        // non-empty, is placed at index 0 and is also written through ConferenceMemberDao.
        if (!confMemberList.isEmpty() && !isNoneHost())
        {
            if (queryHostInList() == null)
            {
                People p = null;
                if (!TextUtils.isEmpty(this.hostAccount))
                {
                    p = new People(this.hostAccount, null, null);
                }
                
                ConferenceMemberEntity mem = new ConferenceMemberEntity(p, null, getHost(), this.confId, getHostAccount());
                // 主持人角色
                mem.setRole(1);
                // 在会中状态
                mem.setStatus(2);
                confMemberList.add(0, mem);
                
                ConferenceMemberDao.addConfMember(mem);
            }
            return confMemberList;
        }
        
        return confMemberList;
    }
    
    /**
     * 设置当前会议成员列表
     * @param confMemberList 当前会议成员列表
     */
    public void setConfMemberList(List<ConferenceMemberEntity> confMemberList)
    {
        // Null is replaced by an empty ArrayList so later isEmpty and iteration calls need no null
        // check; a non-null list is kept as passed, not copied.
        if (confMemberList == null)
        {
            confMemberList = new ArrayList<ConferenceMemberEntity>();
        }
        
        this.confMemberList = confMemberList;
    }
    
    /**
     * 获取会议状态<br>
     * @return int 返回服务器更新后的状态
     */
    public int getState()
    {
        return this.state;
    }
    
    /**
     * 是否会议状态为进行中
     * @return true 会议状态为进行中
     */
    public boolean isStateInProcess()
    {
        return STATUS_IN_PROGRESS == this.state;
    }
    
    /**
     * 是否会议状态为待入会
     * @return true 状态为待入会
     */
    public boolean isStateToAttend()
    {
        return STATUS_TO_ATTEND == this.state;
    }
    
    /**
     * 设置会议状态
     * @param status 会议状态,取值为STATUS_CREATED，STATUS_TO_ATTEND，STATUS_IN_PROGRESS
     * @see #STATUS_CREATED
     * @see #STATUS_TO_ATTEND
     * @see #STATUS_IN_PROGRESS
     */
    public void setState(int status)
    {
        this.state = status;
    }
    
    /**
     * 获取RTP是否加密<br>
     * @return true RTP加密<br> false RTP不加密
     */
    public boolean isRtpOrSipEncrypt()
    {
        return this.rtpOrSipEncrypt;
    }

    /**
     * 设置RTP是否加密
     * @param rtpSipEncrypt true rtp加密  false rtp不加密
     */
    public void setRtpOrSipEncrypt(boolean rtpSipEncrypt)
    {
        this.rtpOrSipEncrypt = rtpSipEncrypt;
    }
    
    /**
     * 获取会议已经开始的时长<br>
     * @return 开始时长
     */
    public int getTimeCount()
    {
        return this.timeCount;
    }
    
    /**
     * 设置会议开始时长<br>
     * @param timeCount 开始时长
     */
    public void setTimeCount(int timeCount)
    {
        this.timeCount = timeCount;
    }

    /**
     * 获取会议接入码<br>
     * @return 会议接入码
     */
    public String getAccessCode()
    {
        return this.accessCode;
    }

    /**
     * 设置会议接入码<br>
     * @param  confAccessCode 会议接入码
     */
    public void setAccessCode(String confAccessCode)
    {
        this.accessCode = confAccessCode;
    }
    
    /**
     * 获取外发接入码
     * @return 外发接入码
     */
    public String getOuterAccessCode()
    {
        return this.outerAccessCode;
    }
    
    /**
     * 设置外发接入码
     * @param outerAccessCode 外发接入码
     */
    public void setOuterAccessCode(String outerAccessCode)
    {
        this.outerAccessCode = outerAccessCode;
    }
    
    /**
     * 获取密码<br>
     * @return 返会议密码
     */
    public String getPassCode()
    {
        return this.passCode;
    }
    
    /**
     * 设置会议密码
     * @param confPassword 会议密码
     */
    public void setPassCode(String confPassword)
    {
        this.passCode = confPassword;
    }
    
    /**
     * 获取用于发邀请的接入码
     * @return String 用于发邀请的接入码
     */
    public String getJoinConfInviteInfo()
    {
        String access = null;
        // Prefers the internal access code and falls back to the outer one. Example: access "" and
        // outer "9000" with member code "55" gives "9000*55"; no usable access code or no member
        // code gives null.
        if (!TextUtils.isEmpty(this.accessCode))
        {
            access = this.accessCode;
        }
        else
        {
            access = this.outerAccessCode;
        }
        
        if (TextUtils.isEmpty(access) || TextUtils.isEmpty(this.memberCode))
        {
            return null;
        }
        
        return access + "*" + this.memberCode;
    }

    @Override
    public int compareTo(ConferenceEntity another)
    {
        // A null begin time sorts before any set time, and two null times compare equal.
        if (null == this.beginTime)
        {
            return null == another.beginTime ? 0 : -1;
        }
        if (null == another.beginTime)
        {
            return 1;
        }
        return this.beginTime.compareTo(another.beginTime);
    }
    
    /**
     * 是否为完整会议
     * @return true是完整会议
     */
    public boolean isFullInfo()
    {
        return this.fullInfo;
    }
    
    /**
     * 设置是否完整
     * @param full 是否完整
     */
    public void setFullInfo(boolean full)
    {
        this.fullInfo = full;
    }
    


    /**
     * 获取过滤字段
     * @return short
     */
    public short getIsFiltered()
    {
        return isFiltered;
    }

    /**
     * 设置过滤字段
     * @param isFiltered 过滤标识
     */
    public void setIsFiltered(short isFiltered)
    {
        this.isFiltered = isFiltered;
    }

    
    /**
     * 根据数据会议userId获取会议成员
     * @param userId 数据会议userId
     * @return 会议成员
     */
    public ConferenceMemberEntity queryConferenceMember(long userId)
    {
        // 0 is treated as no data-conference user and returns null without scanning.
        if (0 == userId)
        {
            return null;
        }
        List<ConferenceMemberEntity> memList = getConfMemberList();
        for(ConferenceMemberEntity member:memList)
        {
            if((member != null) && (member.isSameDataUserId(userId)))
            {
                return member;
            }
        }
        return null;
    }
    
    
    /**
     * 根据主持人账号信息返回主持人
     * @return 主持人成员实体
     */
    public ConferenceMemberEntity queryHostInList()
    {
        // Tries the account match first and falls back to the number match only when that finds
        // nothing.
        if (this.confMemberList.isEmpty())
        {
            return null;
        }
        
        ConferenceMemberEntity result = queryHostByAccount();
        
        if (null == result)
        {
            result = queryHostByNumber();
        }
        
        return result;
    }

    /**
     * 根据号码取得主持人
     * @return host
     */
    private ConferenceMemberEntity queryHostByNumber()
    {
        //取得主持人账号
        String hostaccount = getHostAccount();
        //取得主持人号码
        String hostNumber = getHost();
        // With no host number nothing can match, so no scan is made.
        if (TextUtils.isEmpty(hostNumber))
        {
            return null;
        }
        
        int pos = -1;
        // Among members with the host number, one whose account also matches returns at once;
        // otherwise the last number-only match is kept. Example: members 0 and 2 share the number
        // and neither account matches, so member 2 is returned.
        for (int i = 0; i < this.confMemberList.size(); i++)
        {
            String account = this.confMemberList.get(i).getConfMemEspaceNumber();
            //主持人
            if (this.confMemberList.get(i).isSameNumber(hostNumber))
            {
                pos = i;
                //账号一致
                if (account.equals(hostaccount))
                {
                    return this.confMemberList.get(i);
                }
            }
        }
        if (-1 != pos)
        {
            return this.confMemberList.get(pos);
        }
        return null;
    }

    /**
     * 根据账号取得主持人
     * @return host
     */
    private ConferenceMemberEntity queryHostByAccount()
    {
        //取得主持人账号
        String hostaccount = getHostAccount();
        //取得主持人号码
        String hostNumber = getHost();
        // Mirror of queryHostByNumber: account match first, with a number match as tie-breaker,
        // and otherwise the last account-only match.
        if (TextUtils.isEmpty(hostaccount))
        {
            return null;
        }
       
        int pos = -1;
        for (int i = 0; i < this.confMemberList.size(); i++)
        {
            String account = this.confMemberList.get(i).getConfMemEspaceNumber();
            if(hostaccount.equals(account))
            {
                pos = i;
                if (this.confMemberList.get(i).isSameNumber(hostNumber))
                {
                    return this.confMemberList.get(i);
                }
            }
        }
        
        if (-1 != pos)
        {
            return this.confMemberList.get(pos);
        }
        
        return null;
    }
    /**
     * 根据最后查看成员信息，取得对应的成员
     * @return 最后查看成员实体
     */
    public ConferenceMemberEntity getLastViewMember()
    {
        if (null == lastViewDeviceInfo)
        {
            return null;
        }
        
        // Resolves the stored device's user id through queryConferenceMember, so a user id of 0
        // gives null.
        return queryConferenceMember(lastViewDeviceInfo.getUserId());
    }
    
    /**
     * 获取最后查看的设备信息
     * @return lastViewDeviceInfo 最后查看的设备信息
     */
    public VideoDeviceInfo getLastViewDeviceInfo()
    {
        return lastViewDeviceInfo;
    }

    /**
     * 设置最后查看的设备信息
     * @param lastViewDeviceInfo 最后查看的设备信息
     */
    public void setLastViewDeviceInfo(VideoDeviceInfo lastViewDeviceInfo)
    {
        this.lastViewDeviceInfo = lastViewDeviceInfo;
    }

    /**
     * 获取主持人密码
     * @return String 返回主持人密码
     */
    public String getHostCode()
    {
        return hostCode;
    }

    /**
     * 设置主持人密码
     * @param hostCode 主持人密码
     */
    public void setHostPassword(String hostCode)
    {
        this.hostCode = hostCode;
    }

    /**
     * 获取与会人加入密码
     * @return 与会人加入密码
     */
    public String getMemberCode()
    {
        return memberCode;
    }

    /**
     * 设置与会人加入密码
     * @param memberCode 与会人加入密码
     */
    public void setMemberPassword(String memberCode)
    {
        this.memberCode = memberCode;
    }
    
    /**
     * 获取自己是否在召集列表
     * @return true 是召集状态
     */
    public boolean isSelfInInvite()
    {
        // Looks for the current user in status 5, the inviting state, using the getter that may
        // insert a host member.
        List<ConferenceMemberEntity> list = getConfMemberList();
        
        for (ConferenceMemberEntity mem : list)
        {
            // 5为召集中状态
            if (mem.isSelf() && mem.isSameStatus(5))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 获取自己是否在会议中
     * @return true -在会议中
     */
    public boolean isSelfInConf()
    {
        List<ConferenceMemberEntity> list = getConfMemberList();
        
        for (ConferenceMemberEntity mem : list)
        {
            if (mem.isSelf() && mem.isInConference())
            {
                return true;
            }
        }
        
        return false;
    }
    

    /**
     * 判断是否可以加入单媒体会议
     * @return true可以加入会议
     */
    public boolean isJoinConfEnable()
    {
        boolean isMediaX = ContactLogic.getIns().getAbility().isMediaX();
        // All four must hold: no RTP or SIP encryption, state not ended, MediaX ability present
        // and not an MCU conference.
        return !isRtpOrSipEncrypt() && STATUS_END != getState() && isMediaX && !isMcu();
    }
    
    /**
     * 判断是否可以加入MCU会议
     * @return true可以加入会议
     */
    public boolean isJoinMcuEnable()
    {
        // Either access code is enough, but a member code and the MCU type are both required.
        boolean isAccessCodeEnable = !TextUtils.isEmpty(this.outerAccessCode) || !TextUtils.isEmpty(this.accessCode);
        boolean isMemberCodeEnable = !TextUtils.isEmpty(this.memberCode);
        
        return  isAccessCodeEnable && isMemberCodeEnable && isMcu();
    }
    
    /**
     * 会议是否可以进行控制
     * @return true可以进行控制
     */
    public boolean isConfControlEnable()
    {
        return isSelfHost() && !isMcu();
    }
    
    /**
     * 多媒体会议是否可以进行操作
     * @return true可以进行操作
     */
    public boolean isDataConfControlEnable()
    {
        return isSelfHost() && !isMcu();
    }
    
    /**
     * 判断是否自己是主持人
     * @return true自己是主持人
     */
    public boolean isSelfHost()
    {
        // Uses the lazy host account, so a blank account may first be filled from the host member
        // before the self check.
        return PersonalContact.isSelf(getHostAccount());
    }
    
    /**
     * 根据号码获取会议成员，注意，唯一性只用号码表示
     * @param number 成员号码
     * @return 通过号码获取成员实体
     */
    public ConferenceMemberEntity getMemberByNumber(String number)
    {
        // Matches on number only, so when two members share a number the first in list order is
        // returned.
        if (null == number)
        {
            return null;
        }
        
        List<ConferenceMemberEntity> mList = getConfMemberList();
        
        for (ConferenceMemberEntity entity : mList)
        {
            if (null != entity &&
                number.equals(entity.getNumber()))
            {
                return entity;
            }
        }

        return null;
    }
    
    /**
     * 根据账号信息获取当前用户
     * @return 当前用户
     */
    public ConferenceMemberEntity getSelfInConf()
    {
        List<ConferenceMemberEntity> mList = getConfMemberList();
        if (mList.isEmpty())
        {
            return null;
        }
        
        PersonalContact self = ContactLogic.getIns().getMyContact();
        if (null == self)
        {
            return null;
        }
        
        // Members are ranked into four tiers: account and number both match and in conference, one
        // of them matches and in conference, both match but absent, one matches but absent. The
        // first index of the best non-empty tier wins. Example: index 1 matches both but is absent
        // and index 3 matches one and is present, so index 3 is returned.
        List<Integer> bothSameInConfList = new ArrayList<Integer>();//账号号码都相同，在会中
        List<Integer> oneSameInConfList = new ArrayList<Integer>();//账号或号码相同，在会中
        List<Integer> bothSameOffConfList = new ArrayList<Integer>();//账号号码都相同，不在会中
        List<Integer> oneSameOffConfList = new ArrayList<Integer>();//账号或号码相同，不在会中
        
        for (int i = 0; i< mList.size(); i++)
        {
            ConferenceMemberEntity temp = mList.get(i);
            if (temp.isAccountAndNumberSame(self))
            {
                if (temp.isInConference())
                {
                    bothSameInConfList.add(i);
                }
                else
                {
                    bothSameOffConfList.add(i);
                }
            }
            else if (temp.isAccountOrNumberSame(self))
            {
                if (temp.isInConference())
                {
                    oneSameInConfList.add(i);
                }
                else
                {
                    oneSameOffConfList.add(i);
                }
                
            }
        }
        
        int pos = -1;
        
        if (!bothSameInConfList.isEmpty())
        {
            pos = bothSameInConfList.get(0);
        }
        else if (!oneSameInConfList.isEmpty())
        {
            pos = oneSameInConfList.get(0);
        }
        else if (!bothSameOffConfList.isEmpty())
        {
            pos = bothSameOffConfList.get(0);
        }
        else if (!oneSameOffConfList.isEmpty())
        {
            pos = oneSameOffConfList.get(0);
        }
        
        if (-1 == pos)
        {
            return null;
        }
        
        return mList.get(pos);
    }
    
    /**
     * 给会议中的成员列表进行排序，主持人放在首位
     */
    public void sortMemberList()
    {
        // Fetching the list first may insert a built host at index 0; the host found is then moved
        // to the front and given role 1.
        List<ConferenceMemberEntity> mList = getConfMemberList();
        ConferenceMemberEntity host = queryHostInList();
        if (null != host)
        {
            mList.remove(host);
            // 主持人角色
            host.setRole(1);
            mList.add(0, host);
        }
    }
    
    /**
     * 检查结束时间和开始时间，结束时间缺失或早于开始时间时设为开始后两小时
     */
    public void checkEndTime()
    {
        Timestamp bTime = getBeginTime();
        Timestamp eTime = getEndTime();
        
        if (null == bTime)
        {
            return;
        }
        
        // A missing end time, or one before the begin time, becomes begin plus 2 * 60 * 60 * 1000
        // = 7,200,000 ms, two hours; a valid end time is written back unchanged.
        if (null == eTime ||
            eTime.getTime() < bTime.getTime())
        {
            eTime = new Timestamp(bTime.getTime() + 2 * 60 * 60 * 1000);
        }
        
        setEndTime(eTime);
    }
    
    @Override
    public boolean equals(Object o)
    {
        // Identity equality: two entities with the same conference id are still different objects
        // here.
        return super.equals(o);
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    /**
     * 清除会议中多媒体相关操作
     */
    public void clearMemberDataConfStatus()
    {
        // Resets each member's data-conference flag, data user id, presence and video device info,
        // skipping null entries.
        List<ConferenceMemberEntity> mems = getConfMemberList();
        
        for (ConferenceMemberEntity mem : mems)
        {
            if (null != mem)
            {
                mem.setInDataConference(false);
                mem.setDataUserId(0L);
                mem.setPresent(false);
                
                if (null != mem.getVideoDeviceInfo())
                {
                    mem.getVideoDeviceInfo().clear();
                }
            }
        }
    }

    @Override
    public String toString()
    {
        return "ConferenceEntity [confId=" + confId + ", subject=" + subject + ", beginTime=" + beginTime + ", endTime="
                + endTime + ", timeZone=" + timeZone + ", convener=" + convener + ", host=" + host + ", room=" + room
                + ", type=" + type + ", mediaType=" + mediaType + ", state=" + state + ']';
    }
    
    /**
     * 拷贝会议
     * @return 拷贝的会议实体
     */
    public ConferenceEntity copyConference()
    {
        // Only subject, convener, host, host account, media type and members are carried over; id,
        // times, codes and state keep their defaults. setMediaType re-checks the data-conference
        // ability, so the copy may become audio-only.
        ConferenceEntity entity = new ConferenceEntity();
        entity.setSubject(getSubject());
        entity.setConvener(getConvener());
        entity.setHost(getHost());
        entity.setHostAccount(getHostAccount());
        entity.setMediaType(getMediaType());
        List<ConferenceMemberEntity> cmes = new ArrayList<ConferenceMemberEntity>();
        // Iterates the field directly, so copying never inserts a host member, and each member is
        // copied through copyConferenceMember into a new ArrayList.
        for (ConferenceMemberEntity cme : this.confMemberList)
        {
            cmes.add(cme.copyConferenceMember());
        }
        entity.setConfMemberList(cmes);
        return entity;
    }
}
