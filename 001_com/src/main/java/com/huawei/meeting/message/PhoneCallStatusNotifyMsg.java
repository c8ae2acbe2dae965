/*
 * Holds one conference participant's phone-call state as reported in a notification: identity,
 * number, type and role, call status, mute flag, pin, video capability and state, plus binding,
 * device and join values. Objects are built through the single all-field constructor and can then
 * be edited through the setters; nothing here checks or derives any value. toString prints every
 * field but replaces the URI, user name and pin with asterisks.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.ConfMsg;

public class PhoneCallStatusNotifyMsg
{
    private String userid;
    private String recordId;        //联系人记录ID
    private String uri;         //用户URI号码
    /**
     * These defaults never survive construction, because the only constructor assigns both fields
     * from its arguments, null included.
     */
    private ConfMsg.PhoneCallUserType  userType = ConfMsg.PhoneCallUserType.MCPUT_PHONE;     //用户类型
    private ConfMsg.PhoneCallUserRole  userRole = ConfMsg.PhoneCallUserRole.MCPUT_VISIT;//用户角色
    private ConfMsg.PhoneCallStatus status;        //用户呼叫状态
    /**
     * Read through isMute rather than a get-style method.
     */
    private boolean isMute;         //用户是否静音
    private String pinNum;      //用户的portSn
    /**
     * Both video flags use get-style boolean accessors, getVideo_dev_capable and
     * getVideo_open_status.
     */
    private boolean video_dev_capable;//是否具备视频设备
    private boolean video_open_status;//视频是否打开 true表示打开，false表示关闭
    /**
     * Stored, exposed and printed as received; this class gives these three values no further
     * meaning.
     */
    private String binding_nid;
    private String m_nDeviceID;
    private int joinFlag;

    /**
     * Declared last, but passed to the constructor right after status and before isMute.
     */
    private String username;    //用户名
    public String getUserid()
    {
        return userid;
    }
    public void setUserid(String userid)
    {
        this.userid = userid;
    }
    public String getRecordId()
    {
        return recordId;
    }
    public void setRecordId(String recordId)
    {
        this.recordId = recordId;
    }
    public String getUri()
    {
        return uri;
    }
    public void setUri(String uri)
    {
        this.uri = uri;
    }
    public ConfMsg.PhoneCallUserType getUserType()
    {
        return userType;
    }
    public void setUserType(ConfMsg.PhoneCallUserType userType)
    {
        this.userType = userType;
    }
    public ConfMsg.PhoneCallStatus getStatus()
    {
        return status;
    }
    public void setStatus(ConfMsg.PhoneCallStatus status)
    {
        this.status = status;
    }
    public String getUsername()
    {
        return username;
    }
    public void setUsername(String username)
    {
        this.username = username;
    }
    public boolean isMute()
    {
        return isMute;
    }
    public void setMute(boolean isMute)
    {
        this.isMute = isMute;
    }
    public String getPinNum()
    {
        return pinNum;
    }
    public void setPinNum(String pinNum)
    {
        this.pinNum = pinNum;
    }
    public boolean getVideo_dev_capable()
    {
        return video_dev_capable;
    }
    public void setVideo_dev_capable(boolean video_dev_capable)
    {
        this.video_dev_capable = video_dev_capable;
    }
    public boolean getVideo_open_status()
    {
        return video_open_status;
    }
    public void setVideo_open_status(boolean video_open_status)
    {
        this.video_open_status = video_open_status;
    }
    public String getBinding_nid()
    {
        return binding_nid;
    }
    public void setBinding_nid(String binding_nid)
    {
        this.binding_nid = binding_nid;
    }
    /**
     * Argument order differs from field order, since username sits between status and isMute.
     * Check positions carefully when calling or reordering, because the several String arguments
     * can be swapped without a compile error.
     */
    public PhoneCallStatusNotifyMsg (String userid,
            String recordId,
            String uri,
            ConfMsg.PhoneCallUserType userType,
            ConfMsg.PhoneCallUserRole userRole,
            ConfMsg.PhoneCallStatus status,
            String username,
            boolean isMute,
            String pinNum,
            boolean video_dev_capable,
            boolean video_open_status,
            String binding_nid,
            String m_nDeviceID,
            int joinFlag)
    {
        super();
        this.userid = userid;
        this.recordId = recordId;
        this.uri = uri;
        this.userType = userType;
        this.userRole = userRole;
        this.status = status;
        this.username = username;
        this.isMute = isMute;
        this.pinNum = pinNum;
        this.video_dev_capable = video_dev_capable;
        this.video_open_status = video_open_status;
        this.binding_nid = binding_nid;
        this.m_nDeviceID = m_nDeviceID;
        this.joinFlag = joinFlag;
    }
    
    public ConfMsg.PhoneCallUserRole getUserRole()
    {
        return userRole;
    }
    public void setUserRole(ConfMsg.PhoneCallUserRole userRole)
    {
        this.userRole = userRole;
    }
    public String getM_nDeviceID()
    {
        return m_nDeviceID;
    }
    public void setM_nDeviceID(String m_nDeviceID)
    {
        this.m_nDeviceID = m_nDeviceID;
    }
    public int getJoinFlag()
    {
        return joinFlag;
    }
    public void setJoinFlag(int joinFlag)
    {
        this.joinFlag = joinFlag;
    }
    
    /**
     * URI, user name and pin are masked, while userid and recordId are printed in full.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PhoneCallStatusNotifyMsg [userid=");
        builder.append(userid);
        builder.append(", recordId=");
        builder.append(recordId);
        builder.append(", uri=");
        builder.append("*****");
        builder.append(", userType=");
        builder.append(userType);
        builder.append(", userRole=");
        builder.append(userRole);
        builder.append(", status=");
        builder.append(status);
        builder.append(", username=");
        builder.append("*****");
        builder.append(", isMute=");
        builder.append(isMute);
        builder.append(", pinNum=");
        builder.append("*****");
        builder.append(", video_dev_capable=");
        builder.append(video_dev_capable);
        builder.append(", video_open_status=");
        builder.append(video_open_status);
        builder.append(", binding_nid=");
        builder.append(binding_nid);
        builder.append(", m_nDeviceID=");
        builder.append(m_nDeviceID);
        builder.append(", joinFlag=");
        builder.append(joinFlag);
        builder.append("]");
        return builder.toString();
    }
    
    
    
}
