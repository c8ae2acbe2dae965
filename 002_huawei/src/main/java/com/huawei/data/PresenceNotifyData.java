/*
 * Turns one presence-related notification message into a flat response object. The constructor
 * checks the concrete message type and copies only the fields that type carries, leaving the rest
 * null or zero. Friend-adding, friend-removal, add-result, relation-change and kick-off
 * notifications are handled; any other message, or null, fills nothing. The contact, department
 * and phone fields beyond those are filled only through setters.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;
import com.huawei.ecs.mip.msg.KickOffNotify;

/**
 * 订阅通知请求响应数据
 */
public class PresenceNotifyData extends BaseResponseData
{
    /** 被订阅 */
    public static final String SUBSCRIB = "subscrib";
    
    /** 被订阅回应，对方同意订阅 */
    public static final String AGREE = "subscribed";
    
    /** 被订阅回应，对方回绝订阅 */
    public static final String REFUSED = "unsubscribed";
    
    /** 被删除好友 */
    public static final String BEREMOVED = "friendremove";
    
    /** 联系人关系变化上报 */
    public static final String FRIEND_RELATION_STATE = "state";
    
    /** 被踢下线 */
    public static final String BE_KICK_OFF = "kickout";
    
    public static final String SUSPENDED = "suspended";
    
    public static final String OVER_TIME = "overdue";
    
    private static final long serialVersionUID = 1L;
    
    private String from;
    
    private String to;
    
    /**
     * Starts as an empty string rather than null; only a relation-change notification or
     * setTimestamp replace it, with whatever value they supply, including null.
     */
    private String timeStamp = "";
    
    private String type;
    
    private String nickName;
    
    private String headId;
    
    private String state;
    
    private String signature;
    
    private String messageId;
    
    /**
     * Stays 0 unless set from an add-result notification or through setUpdate.
     */
    private int update;
    
    /** 原因 */
    private String reson;
    
    private String nativeName;
    
    private String departmentDescpt;
    
    private String deptDescEnglish;
    
    private String sex;
    
    private String ucAccount;
    
    private String name;
    
    private String mobilePhone;
    
    private String otherPhone;
    
    private String officeExtPhone;
    
    private String officeExtPhoneDomain;
    
    private String eMail;
    
    private String simplePinyin;
    
    private String officeInterPhone;
    
    private String officeExtPhone2;
    
    private String officeInterPhone2;
    
    private String officeInterPhoneDomain;
    
    private String officeExtPhone2Domain;
    
    private String officeInterPhone2Domain;
    
    private String softClientInterPhone;
    
    private String softClientInterPhoneDomain;
    
    private String softClientExtPhone;
    
    private String softClientExtPhoneDomain;
    
    public PresenceNotifyData(BaseMsg msg)
    {
        super(msg);
        // Status is set to REQUEST_SUCCESS before the type check, so every instance reports
        // success whatever message it came from.
        this.status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
        // The branches are exclusive: only the first matching instanceof copies fields, so a
        // message matching several types is read as the earliest one.
        if (msg instanceof FriendAddingNotify)
        {
            FriendAddingNotify addMsg = (FriendAddingNotify)msg;
            this.from = addMsg.getFrom();
            this.to = addMsg.getTo();
            this.type = addMsg.getType();
            this.nickName = addMsg.getNickname();
            this.nativeName = addMsg.getNativeName();
            this.messageId = addMsg.getId();
            // These setters write the same fields as the other accessors; getDepartmentDescpt
            // returns what setDeptDesc stores here.
            setDeptDesc(addMsg.getDeptDesc());
            setDeptDescEnglish(addMsg.getDeptDescEnglish());
            setSex(addMsg.getSex());
        }
        else if (msg instanceof FriendRemovedNotify)
        {
            // A removal notice fills only type, from and to.
            FriendRemovedNotify removeMsg = (FriendRemovedNotify)msg;
            this.type = removeMsg.getType();
            this.from = removeMsg.getFrom();
            this.to = removeMsg.getTo();
        }
        else if (msg instanceof FriendAddResultNotify)
        {
            FriendAddResultNotify addresultMsg = (FriendAddResultNotify)msg;
            this.type = addresultMsg.getType();
            this.from = addresultMsg.getFrom();
            this.to = addresultMsg.getTo();
            this.signature = addresultMsg.getSignature();
            this.nickName = addresultMsg.getNickname();
            // update is taken only from the add-result notification.
            this.update = addresultMsg.getUpdate();
            this.nativeName = addresultMsg.getNativeName();
        }
        else if (msg instanceof FriendRelationChangedNotify)
        {
            FriendRelationChangedNotify friendRealtionMsg = (FriendRelationChangedNotify)msg;
            this.type = friendRealtionMsg.getType();
            this.from = friendRealtionMsg.getFrom();
            this.to = friendRealtionMsg.getTo();
            // Only this branch overwrites the empty-string timeStamp; getEn and getM fill
            // ucAccount and mobilePhone.
            this.timeStamp = friendRealtionMsg.getTimestamp();
            this.ucAccount = friendRealtionMsg.getEn();
            this.name = friendRealtionMsg.getName();
            this.mobilePhone = friendRealtionMsg.getM();
            
        }
        else if (msg instanceof KickOffNotify)
        {
            // A kick-off notice sets only type and reson; from and to stay null.
            KickOffNotify notifyMsg = (KickOffNotify)msg;
            this.type = notifyMsg.getType();
            this.reson = notifyMsg.getReason();
        }
    }
    
    /**
     * Null for kick-off and unmatched messages, since only the other four branches set it.
     */
    public String getFrom()
    {
        return from;
    }
    
    public void setFrom(String from)
    {
        this.from = from;
    }
    
    public String getTo()
    {
        return to;
    }
    
    public void setTo(String to)
    {
        this.to = to;
    }
    
    /**
     * Set by each of the five handled notification types; null for any other message until setType
     * is called.
     */
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    /**
     * Filled from friend-adding and add-result notifications only.
     */
    public String getNickname()
    {
        return nickName;
    }
    
    public void setNickname(String nickname)
    {
        this.nickName = nickname;
    }
    
    /**
     * Only the add-result notification supplies a signature.
     */
    public String getSignature()
    {
        return signature;
    }
    
    public void setSignature(String signature)
    {
        this.signature = signature;
    }
    
    public int getUpdate()
    {
        return update;
    }
    
    public void setUpdate(int update)
    {
        this.update = update;
    }
    
    /**
     * Filled from the kick-off notification's reason.
     */
    public String getReson()
    {
        return reson;
    }
    
    public void setReson(String reson)
    {
        this.reson = reson;
    }
    
    /**
     * Never set by the constructor; setState is its only source.
     */
    public String getState()
    {
        return state;
    }
    
    public void setState(String state)
    {
        this.state = state;
    }
    
    public String getNativeName()
    {
        return nativeName;
    }
    
    public void setNativeName(String nativeName)
    {
        this.nativeName = nativeName;
    }
    
    /**
     * getTimestamp and setTimestamp lock on this instance, and no other accessor does, so the lock
     * orders access to timeStamp alone.
     */
    public synchronized String getTimestamp()
    {
        return timeStamp;
    }
    
    public synchronized void setTimestamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
    @Override
    public String toString()
    {
        // Lists only the notification fields; department, sex, account and phone fields are left
        // out.
        return "presenceNotifyData [from=" + from + ", to=" + to + ", type=" + type + ", nickName="
            + nickName + ",nativeName+" + nativeName + ", headid=" + headId + ", state=" + state
            + ", signature=" + signature + ", update=" + update + ", reson=" + reson
            + ", timeStamp=" + timeStamp + "]";
    }
    
    /**
     * getDeptDesc and getDepartmentDescpt read the same field, and setDeptDesc and
     * setDepartmentDescpt both write it, so either pair sees the other's value.
     */
    public String getDeptDesc()
    {
        return departmentDescpt;
    }
    
    public void setDeptDesc(String deptDesc)
    {
        this.departmentDescpt = deptDesc;
    }
    
    public String getDeptDescEnglish()
    {
        return deptDescEnglish;
    }
    
    public void setDeptDescEnglish(String deptDescEnglish)
    {
        this.deptDescEnglish = deptDescEnglish;
    }
    
    public String getSex()
    {
        return sex;
    }
    
    public void setSex(String sex)
    {
        this.sex = sex;
    }
    
    /**
     * Never set by the constructor; setHeadId is its only source.
     */
    public String getHeadId()
    {
        return headId;
    }
    
    public String getDepartmentDescpt()
    {
        return departmentDescpt;
    }
    
    /**
     * Set by the constructor only for a relation-change notification; every other path needs
     * setUcAccount.
     */
    public String getUcAccount()
    {
        return ucAccount;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getMobilePhone()
    {
        return mobilePhone;
    }
    
    /**
     * Like the office, soft-client and email fields, never filled by the constructor; it stays
     * null until its setter is called.
     */
    public String getOtherPhone()
    {
        return otherPhone;
    }
    
    public String getOfficeExtPhone()
    {
        return officeExtPhone;
    }
    
    public String getOfficeExtPhoneDomain()
    {
        return officeExtPhoneDomain;
    }
    
    public String getEmail()
    {
        return eMail;
    }
    
    public String getSimplePinyin()
    {
        return simplePinyin;
    }
    
    public String getOfficeInterPhone()
    {
        return officeInterPhone;
    }
    
    public String getOfficeExtPhone2()
    {
        return officeExtPhone2;
    }
    
    public String getOfficeInterPhone2()
    {
        return officeInterPhone2;
    }
    
    public String getOfficeInterPhoneDomain()
    {
        return officeInterPhoneDomain;
    }
    
    public String getOfficeExtPhone2Domain()
    {
        return officeExtPhone2Domain;
    }
    
    public String getOfficeInterPhone2Domain()
    {
        return officeInterPhone2Domain;
    }
    
    public String getSoftClientInterPhone()
    {
        return softClientInterPhone;
    }
    
    public String getSoftClientInterPhoneDomain()
    {
        return softClientInterPhoneDomain;
    }
    
    public String getSoftClientExtPhone()
    {
        return softClientExtPhone;
    }
    
    public String getSoftClientExtPhoneDomain()
    {
        return softClientExtPhoneDomain;
    }
    
    public void setHeadId(String headId)
    {
        this.headId = headId;
    }
    
    public void setDepartmentDescpt(String departmentDescpt)
    {
        this.departmentDescpt = departmentDescpt;
    }
    
    public void setUcAccount(String ucAccount)
    {
        this.ucAccount = ucAccount;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setMobilePhone(String mobilePhone)
    {
        this.mobilePhone = mobilePhone;
    }
    
    public void setOtherPhone(String otherPhone)
    {
        this.otherPhone = otherPhone;
    }
    
    public void setOfficeExtPhone(String officeExtPhone)
    {
        this.officeExtPhone = officeExtPhone;
    }
    
    public void setOfficeExtPhoneDomain(String officeExtPhoneDomain)
    {
        this.officeExtPhoneDomain = officeExtPhoneDomain;
    }
    
    public void setEmail(String eMail)
    {
        this.eMail = eMail;
    }
    
    public void setSimplePinyin(String simplePinyin)
    {
        this.simplePinyin = simplePinyin;
    }
    
    public void setOfficeInterPhone(String officeInterPhone)
    {
        this.officeInterPhone = officeInterPhone;
    }
    
    public void setOfficeExtPhone2(String officeExtPhone2)
    {
        this.officeExtPhone2 = officeExtPhone2;
    }
    
    public void setOfficeInterPhone2(String officeInterPhone2)
    {
        this.officeInterPhone2 = officeInterPhone2;
    }
    
    public void setOfficeInterPhoneDomain(String officeInterPhoneDomain)
    {
        this.officeInterPhoneDomain = officeInterPhoneDomain;
    }
    
    public void setOfficeExtPhone2Domain(String officeExtPhone2Domain)
    {
        this.officeExtPhone2Domain = officeExtPhone2Domain;
    }
    
    public void setOfficeInterPhone2Domain(String officeInterPhone2Domain)
    {
        this.officeInterPhone2Domain = officeInterPhone2Domain;
    }
    
    public void setSoftClientInterPhone(String softClientInterPhone)
    {
        this.softClientInterPhone = softClientInterPhone;
    }
    
    public void setSoftClientInterPhoneDomain(String softClientInterPhoneDomain)
    {
        this.softClientInterPhoneDomain = softClientInterPhoneDomain;
    }
    
    public void setSoftClientExtPhone(String softClientExtPhone)
    {
        this.softClientExtPhone = softClientExtPhone;
    }
    
    public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain)
    {
        this.softClientExtPhoneDomain = softClientExtPhoneDomain;
    }
    
    public String getMessageId()
    {
        // Filled from the id of a friend-adding notification only.
        return messageId;
    }
    
    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }
    
}
