/*
 * Holds one conference's summary, one entry in the list carried by QueryConfListResponseData: its
 * type, identifiers, title, both passwords, access number, both secure ids, begin and end times as
 * strings, chairman name, status and the caller's role. The getters and setters store and return
 * the fields with no checks or conversion. Three enum fields start with defaults and every other
 * field starts null. toString prints a single line with the password and secure-id values masked.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;
import com.huawei.utils.StringUtil;

import java.io.Serializable;

/**
 * Description: the basic information of the
 * meeting
 */
public class ConfBasicInfo implements Serializable {
    /**
     *mtg_type:会议类型
     Instant(即时会议),0
     Book(预约会议),1
     Schedule(定期会议),2
     Permanent(永久会议)3
     */
    private MeetingType.Conf_Type  mtg_type = MeetingType.Conf_Type.Instant;

    /**
     * 会议ID
     */
    private String mtg_id;

    /**
     *    会议唯一标识
     */
    private String mtg_key;

    /**
     * 会议名
     */
    private String mtg_title;

    /**
     * 主持人密码（归属SDK）
     */
    private String chairmanpasswd;

    /**
     * 普通与会人密码
     */
    private String participantpasswd;

    /**
     * 会议入网号码
     */
    private String access_number;

    /**
     * 主持人网络通讯密钥
     */
    private String chairmansecureconfid;

    /**
     * 普通与会人网络通讯密钥
     */
    private String participantsecureconfid;

    /**
     * 会议开始日期时间
     */
    private String begintime;

    /**
     * 会议结束日期时间
     */
    private String endtime;

    /**
     * 主持人称呼
     */
    private String chairmanName;

    /**
     * 会议状态
     */
    private MeetingType.MeetingConfStatus confstatus = MeetingType.MeetingConfStatus.BOOK_CONFFAILED;

    /**
     * 用户角色 1 为主持人 8 为普通与会人
     */
    private MeetingType.MeetingUserRole user_role = MeetingType.MeetingUserRole.PARTICIPANT;

    /**
     * Java serialization checks this id when it reads a stream. Changing it makes instances
     * written earlier unreadable. Leaving it unchanged while adding a field keeps old streams
     * readable, and the new field then gets its default.
     */
    private static final long serialVersionUID = 618743492248963360L;

    /**
     * Returns Instant until setMtg_type is called, because the field starts with that constant. A
     * null passed to the setter is stored and returned as is.
     */
    public MeetingType.Conf_Type  getMtg_type() {
        return mtg_type;
    }

    public void setMtg_type(MeetingType.Conf_Type  mtg_type) {
        this.mtg_type = mtg_type;
    }

    public String getMtg_id() {
        return mtg_id;
    }

    public void setMtg_id(String mtg_id) {
        this.mtg_id = mtg_id;
    }

    public String getMtg_key() {
        return mtg_key;
    }

    public void setMtg_key(String mtg_key) {
        this.mtg_key = mtg_key;
    }

    public String getMtg_title() {
        return mtg_title;
    }

    public void setMtg_title(String mtg_title) {
        this.mtg_title = mtg_title;
    }

    /**
     * Returns the real password. Only toString hides it.
     */
    public String getChairmanpasswd() {
        return chairmanpasswd;
    }

    public void setChairmanpasswd(String chairmanpasswd) {
        this.chairmanpasswd = chairmanpasswd;
    }

    public String getParticipantpasswd() {
        return participantpasswd;
    }

    public void setParticipantpasswd(String participantpasswd) {
        this.participantpasswd = participantpasswd;
    }

    public String getAccess_number() {
        return access_number;
    }
    
    public void setAccess_number(String access_number) {
        this.access_number = access_number;
    }
    
    public String getChairmansecureconfid() {
        return chairmansecureconfid;
    }
    
    public void setChairmansecureconfid(String chairmansecureconfid) {
        this.chairmansecureconfid = chairmansecureconfid;
    }
    
    public String getParticipantsecureconfid() {
        return participantsecureconfid;
    }
    
    public void setParticipantsecureconfid(String participantsecureconfid) {
        this.participantsecureconfid = participantsecureconfid;
    }
    
    public String getBegintime() {
        return begintime;
    }
    
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }
    
    public String getEndtime() {
        return endtime;
    }
    
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    /**
     * Starts as BOOK_CONFFAILED (code 8), so an instance whose status was never set reads as a
     * failed booking, not as success.
     */
    public MeetingType.MeetingConfStatus getConfstatus() {
        return confstatus;
    }

    public void setConfstatus(MeetingType.MeetingConfStatus confstatus) {
        this.confstatus = confstatus;
    }

    /**
     * Returns PARTICIPANT (code 8) until setUser_role is called.
     */
    public MeetingType.MeetingUserRole getUser_role() {
        return user_role;
    }

    public void setUser_role(MeetingType.MeetingUserRole user_role) {
        this.user_role = user_role;
    }

    /**
     * Builds a single-line summary in field order. Example: type Book and id "123" give
     * "ConfBasicInfo [mtg_type=Book, mtg_id=123, …]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConfBasicInfo [mtg_type=");
        // An enum appends its constant name, such as Instant, not its int code. A null field
        // appends "null".
        builder.append(mtg_type);
        builder.append(", mtg_id=");
        builder.append(mtg_id);
        builder.append(", mtg_key=");
        builder.append(mtg_key);
        builder.append(", mtg_title=");
        builder.append(mtg_title);
        builder.append(", chairmanpasswd=");
        // Fixed asterisks stand in for each password and secure id, null or not, so the output
        // never shows a value and never shows whether one was set.
        builder.append("*****");
        builder.append(", participantpasswd=");
        builder.append("******");
        builder.append(", access_number=");
        builder.append(access_number);
        builder.append(", chairmansecureconfid=");
        builder.append("*****");
        builder.append(", participantsecureconfid=");
        builder.append("*****");
        builder.append(", begintime=");
        builder.append(begintime);
        builder.append(", endtime=");
        builder.append(endtime);
        builder.append(", chairmanName=");
        builder.append("*****");
        builder.append(StringUtil.filterLog(chairmanName));
        builder.append(", confstatus=");
        // Prints the status name, for example BOOK_CONFFAILED on an instance whose status was
        // never set.
        builder.append(confstatus);
        builder.append(", user_role=");
        builder.append(user_role);
        builder.append("]");
        return builder.toString();
    }
}
