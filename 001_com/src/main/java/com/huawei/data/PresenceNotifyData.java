/*
 * Turns a friend or presence notification from the server into one flat record. The constructor
 * marks the response successful, then checks the message's class and copies only the fields that
 * kind of notify carries. Adding requests, removals, add results, relation changes and kick-offs
 * each fill a different subset, and any other message leaves every field at its default. Contact
 * details that no notify fills, such as the phone numbers, e-mail and pinyin, are only set and
 * read through accessors. Several accessor pairs share one field, and only the time stamp
 * accessors synchronize.
 */
package com.huawei.data;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;
import com.huawei.ecs.mip.msg.KickOffNotify;

public class PresenceNotifyData extends BaseResponseData
{
    /** 订阅 */
    public static final String   SUBSCRIB = "subscrib";

    /** 通过 */
    public static final String   AGREE = "subscribed";

    /** 拒绝 */
    public static final String   REFUSED = "unsubscribed";

    /** 被删除 */
    public static final String   BEREMOVED = "friendremove";

    /** 联系人状态 */
    public static final String   FRIEND_RELATION_STATE = "state";

    /** 被踢 */
    public static final String   BE_KICK_OFF = "kickout";

    /** 停用帐号 */
    public static final String   SUSPENDED = "suspended";

    /** 过期 */
    public static final String   OVER_TIME = "overdue";

    private static final long serialVersionUID = 1L;
    
    /**
     * Set for adding, removal, add-result and relation-change notifies, and left null for
     * kick-offs.
     */
    private String        from;
    
    
    private String        to;

    /**
     * Copied as given from the notify by every branch of the constructor.
     */
    private String        type;
    
    /**
     * Filled by adding and add-result notifies; other kinds leave it null.
     */
    private String        nickName;
    
    /**
     * Read and written by both getHeadid/setHeadid and getHeadId/setHeadId.
     */
    private String        headId;
    
    /**
     * The constructor never fills it; only setState writes it.
     */
    private String        state;
    
    /**
     * Filled only by an add-result notify.
     */
    private String        signature;
    
    /**
     * Stays 0 unless a FriendAddResultNotify supplies it or setUpdate is called.
     */
    private int           update;
    
    /**
     * Holds the reason from a KickOffNotify and is read through getReson.
     */
    private String        reson;
    
    /**
     * Filled by adding and add-result notifies only.
     */
    private String        nativeName;
    
    /**
     * Backs both getDeptDesc/setDeptDesc and getDepartmentDescpt/setDepartmentDescpt.
     */
    private String        departmentDescpt;
    
    private String        deptDescEnglish;
    
    private String        sex;
    
    /**
     * Filled from the relation-change notify's getEn value.
     */
    private String        ucAccount;
    
    /**
     * Filled only by relation-change notifies.
     */
    private String        name;
    
    /**
     * Filled from the relation-change notify's getM value; the other phone fields below are set
     * only through their setters.
     */
    private String        mobilePhone;
    
    private String        otherPhone;
    
    private String        officeExtPhone;
    
    private String        officeExtPhoneDomain;
    
    private String        eMail;
    /**
     * No notify fills it; setSimplePinyin is its only writer.
     */
    private String        simplePinyin;
    
    
    private String        officeInterPhone;
    
    private String        officeExtPhone2;
    
    private String        officeInterPhone2;
    
    private String        officeInterPhoneDomain;
    
    private String        officeExtPhone2Domain;
    
    private String        officeInterPhone2Domain;
    
    private String        softClientInterPhone;
    
    private String        softClientInterPhoneDomain;
    
    private String        softClientExtPhone;
    
    private String        softClientExtPhoneDomain;
    
    /**
     * 
     * @param msg BaseMsg
     */
    public PresenceNotifyData(BaseMsg msg)
    {
        super(msg);
        // Set to success for every message type, whichever branch below runs.
        status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
        
        // The instanceof checks are tried in order and at most one branch runs; a message of any
        // other class keeps only the success status.
        if(msg instanceof FriendAddingNotify)
        {
            FriendAddingNotify notify = (FriendAddingNotify)msg;
            
            from = notify.getFrom();
            to = notify.getTo();
            type = notify.getType();
            nickName = notify.getNickname();
            nativeName = notify.getNativeName();
            // An adding notify also carries department text in two languages and sex; the setters
            // store these in departmentDescpt, deptDescEnglish and sex.
            setDeptDesc(notify.getDeptDesc());
            setDeptDescEnglish(notify.getDeptDescEnglish());
            setSex(notify.getSex());
            
        }else if(msg instanceof FriendRemovedNotify)
        {
            // A removal carries only its type and the two parties.
            FriendRemovedNotify notify = (FriendRemovedNotify)msg;
            
            type = notify.getType();
            from = notify.getFrom();
            to = notify.getTo();
        }else if(msg instanceof FriendAddResultNotify)
        {
            // An add result fills signature, nickname, native name and the update number, but no
            // department or sex.
            FriendAddResultNotify notify = (FriendAddResultNotify)msg;
            type = notify.getType();
            from = notify.getFrom();
            to = notify.getTo();
            signature = notify.getSignature();
            nickName = notify.getNickname();
            update = notify.getUpdate();
            nativeName = notify.getNativeName();
        }else if(msg instanceof FriendRelationChangedNotify)
        {
            FriendRelationChangedNotify notify = (FriendRelationChangedNotify)msg;
            type = notify.getType();
            from = notify.getFrom();
            to = notify.getTo();
            // Overwrites the empty-string default, which Java assigns before this body runs even
            // though the field is declared further down.
            timeStamp = notify.getTimestamp();
            // Account, name and mobile number come from the notify's getEn, getName and getM.
            ucAccount = notify.getEn();
            name = notify.getName();
            mobilePhone = notify.getM();
        }else if(msg instanceof KickOffNotify)
        {
            // A kick-off has no parties, so from and to stay null; only the type and the reason
            // are copied.
            KickOffNotify notify = (KickOffNotify)msg;
            type = notify.getType();
            reson = notify.getReason();
        }
    }

    /**
     * @return the from
     */
    public String getFrom()
    {
        return from;
    }

    /**
     * @param from the from to set
     */
    public void setFrom(String from)
    {
        this.from = from;
    }

    /**
     * @return the to
     */
    public String getTo()
    {
        return to;
    }

    /**
     * @param to the to to set
     */
    public void setTo(String to)
    {
        this.to = to;
    }

    /**
     * @return the type
     */
    public String getType()
    {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * @return the nickName
     */
    public String getNickName()
    {
        return nickName;
    }

    /**
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * @return the headid
     */
    public String getHeadid()
    {
        return headId;
    }

    /**
     * @param headid the headid to set
     */
    public void setHeadid(String headid)
    {
        this.headId = headid;
    }

    /**
     * @return the signature
     */
    public String getSignature()
    {
        return signature;
    }

    /**
     * @param signature the signature to set
     */
    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    /**
     * @return the update
     */
    public int getUpdate()
    {
        return update;
    }

    /**
     * @param update the update to set
     */
    public void setUpdate(int update)
    {
        this.update = update;
    }

    /**
     * @return the reson
     */
    public String getReson()
    {
        return reson;
    }

    /**
     * @param reson the reson to set
     */
    public void setReson(String reson)
    {
        this.reson = reson;
    }

    /**
     * @return the state
     */
    public String getState()
    {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state)
    {
        this.state = state;
    }

    /**
     * @return the nativeName
     */
    public String getNativeName()
    {
        return nativeName;
    }

    /**
     * @param nativeName the nativeName to set
     */
    public void setNativeName(String nativeName)
    {
        this.nativeName = nativeName;
    }
    
    /**
     * Empty rather than null, unless a relation-change notify or setTimeStamp supplies another
     * value, which may itself be null.
     */
    private String timeStamp = "";
    
    /**
     * These two accessors lock on the instance and no other accessor here does, so the lock orders
     * only time stamp reads and writes.
     */
    public synchronized String getTimeStamp()
    {
        return timeStamp;
    }

    public synchronized void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
    /**
     * Prints only the presence fields, leaving out department, sex, account and phone details;
     * nativeName follows the label ",nativeName+".
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("presenceNotifyData [from=");
        builder.append(from);
        builder.append(", to=");
        builder.append(to);
        builder.append(", type=");
        builder.append(type);
        builder.append(", nickName=");
        builder.append(nickName);
        builder.append(",nativeName+");
        builder.append(nativeName);
        builder.append(", headid=");
        builder.append(headId);
        builder.append(", state=");
        builder.append(state);
        builder.append(", signature=");
        builder.append(signature);
        builder.append(", update=");
        builder.append(update);
        builder.append(", reson=");
        builder.append(reson);
        builder.append(", timeStamp=");
        builder.append(timeStamp);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Reads the same field as getDepartmentDescpt.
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
     * Returns the same value as getHeadid.
     */
    public String getHeadId()
    {
        return headId;
    }
    public String getDepartmentDescpt()
    {
        return departmentDescpt;
    }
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
    public String geteMail()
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
    /**
     * Writes the same field as setHeadid.
     */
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
    public void seteMail(String eMail)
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
}
