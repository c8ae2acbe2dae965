/*
 * Holds one conference member's state (number, status, role, names, contact index and video
 * devices) and ties it to the contact caches and the conference member store. The constructor
 * filters the number and sets a People index, either by cloning a supplied one or by looking the
 * number up in ContactCache and then PhoneContactCache. getDisplayName, getPerson, getLocalContact
 * and the self checks all read that index, so its type and key decide which contact a member
 * resolves to. setStatus and setRole drop unknown values and keep the current one. The video
 * device list is changed through the synchronized modifyVideoDeviceInfo and read by the front and
 * opened device lookups.
 */
package com.huawei.data.entity;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.dao.impl.ConferenceMemberDao;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg;
import com.huawei.meeting.message.VideoDeviceInfo;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议成员的实体类
 */
public class ConferenceMemberEntity implements Serializable
{
    private static final long serialVersionUID = 8487203803353381904L;
    
    public static final int STATUS_SUCCESS = 1;
    
    public static final int STATUS_LEAVE_CONF = 2;
    
    public static final int STATUS_MUTE = 3;
    
    public static final int STATUS_INVITE = 5;
    
    public static final int STATUS_SPEAK_APPLY = 6;
    
    public static final int ROLE_PRESIDER = 1;
    
    public static final int ROLE_MEMBER = 2;
    
    public static final short TALKMODE_OPEN = 1;
    
    public static final short TALKMODE_CLOSE = 0;
    
    /** 成员有效状态的值 */
    private static final int[] STATUS_VALUE = {STATUS_SUCCESS, STATUS_LEAVE_CONF, STATUS_MUTE, STATUS_INVITE, STATUS_SPEAK_APPLY};

    /** 会议id */
    private String confId;

    /** 会议成员号码 */
    private String number;

    /** 成员状态 */
    private int status = STATUS_LEAVE_CONF; // 初始为离开会议状态

    /** 会议成员邮箱 */
    private String email;

    /** 会议成员名称 */
    private String displayName;
    
    /** 会议成员名称的拼音 */
    private String displayNamePinyin;

    /** 会议成员账号 */
    private String account;
    
    /** 是否出席 */
    private boolean present;
    
    /** 人员的角色 */
    private int role = ROLE_MEMBER;
    
    /** 人员的用户名 */
    private String userName;
    
    /**
     * Compared by isSameDataUserId; it stays 0 until setDataUserId is called.
     */
    private long dataUserId;
    
    private boolean inDataConference;
    
    /**  指向通讯录内联系人的索引，方便获取显示名或头像图 */
    private People contactIndex;
    
    /**
     * getVideoDeviceInfo returns this same list, so callers see later changes made by
     * modifyVideoDeviceInfo.
     */
    private List<VideoDeviceInfo> videoDeviceInfos = new ArrayList<VideoDeviceInfo>();
    
    private boolean speaking;
    
    private String domain;
    
    /**
     * The flag alone is not enough: isSelectSiteEnable also requires the member to be in the
     * conference.
     */
    private boolean selectSiteEnable;
    
    /**
     * 是否只有设备
     * */
    private boolean onlyDevice;
    
    public ConferenceMemberEntity(People contactIndex, String displayName, String number, String confID, String account)
    {
        // The lookup in the three-argument constructor runs before confId and account are
        // assigned, so neither affects which contact index is chosen.
        this(contactIndex, displayName, number);
        this.confId = confID;
        this.account = account;
    }
    
    public ConferenceMemberEntity(People contactIndex, String displayName, String number)
    {
        super();
        this.displayName = displayName;
        // The field holds the filtered number, but the cache lookups further down use the raw
        // parameter.
        setNumber(number);
        Logger.beginDebug("eSpaceService")
            .p("number:" + this.number + " displayName:" + this.displayName)
            .end();
        
        // A supplied index is kept only when its key is non-empty; an empty-key index, or null, is
        // ignored and the index is rebuilt by looking up the number in the contact caches.
        if ((contactIndex != null) && !contactIndex.isKeyEmpty())
        {
            try
            {
                // The member keeps its own copy rather than the caller's instance; if cloning
                // fails, contactIndex stays null and no cache lookup is tried.
                this.contactIndex = (People) contactIndex.clone();
            }
            catch(CloneNotSupportedException e)
            {
                Logger.beginDebug("eSpaceService").p("clone people error").end();
            }
        }
        else
        {
            // An espace number is preferred over a contact id. A personal contact with neither
            // leaves the index null, and the phone contact cache is then not consulted.
            PersonalContact contact = ContactCache.getIns().getContactByNumber(number);
            if (null != contact)
            {                
                if (!contact.isEspaceNumberEmpty())
                {
                    this.contactIndex = PeopleMaker.makePeopleFromEspaceNumber(contact);
                }
                else if (!contact.isContactIdEmpty())
                {
                    this.contactIndex = PeopleMaker.makePeopleFromSelfNumber(contact);
                }
            }
            else
            {
                PhoneContact phoneContact = PhoneContactCache.getIns().getPhoneContactByNumber(number);
                if (null != phoneContact)
                {
                    this.contactIndex = PeopleMaker.makePeopleFromPhoneNumber(phoneContact);
                }
            }
        }
    }
    
    public String getConfId()
    {
        return confId;
    }

    public void setConfId(String confId)
    {
        this.confId = confId;
    }

    /**
     * 判断会议成员号码是否与指定号码相同
     * 
     * @param number
     * @return
     */
    public boolean isSameNumber(String number)
    {
        // A null stored number never matches. The argument is compared as given, without the
        // filtering that setNumber applies.
        return this.number != null && this.number.equals(number);
    }
    
    /**
     * @return Returns the number.
     */
    public String getNumber()
    {
        return number;
    }
    
    /**
     * 
     * 判断会议成员号码是否为空
     * 
     * @return
     */
    public boolean isNumberEmpty()
    {
        return TextUtils.isEmpty(number);
    }

    /**
     * @param number The number to set.
     */
    public void setNumber(String number)
    {
        // Every stored number passes through this filter, including the one set in the
        // constructor.
        this.number = StringUtil.filterSpecialChar(number);
    }
    
    /**
     * 
     * 判断会议成员当前是否为指定状态
     * 
     * @param status
     * @return
     */
    public boolean isSameStatus(int status)
    {
        return status == this.status;
    }

    /**
     * @return Returns the status.
     */
    public int getStatus()
    {
        return status;
    }
    
    public boolean isStatusLeaveConfSuccess()
    {
        return status == STATUS_LEAVE_CONF;
    }
    
    public boolean isStatusSpeakApply()
    {
    	return (STATUS_SPEAK_APPLY == status);
    }
    
    /**
     * @param status The status to set.
     */
    public void setStatus(int status)
    {
        // -1 and -3 are mapped to STATUS_LEAVE_CONF before validation. Any other value not in
        // STATUS_VALUE returns early and keeps the current status.
        if(status == -1 || status == -3)
        {
            status = STATUS_LEAVE_CONF;
        }
        if(!checkStatus(status))
        {
            return;
        }
        this.status = status;
    }
    
    /**
     * 判断会议成员状态是否为有效状态
     * @param status
     * @return
     */
    private boolean checkStatus(int status)
    {
        boolean result = false;
        // A linear scan of the five allowed values; it stops at the first match.
        for (int item:STATUS_VALUE)
        {         
            if(item == status)
            {
                result = true;
                break;
            } 
        }
        return result;
    }

    /**
     * @return Returns the email.
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @param email The email to set.
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * @return Returns the displayName.
     */
    public String getDisplayName()
    {
        // The name is chosen in this order: the personal contact from getPerson (which may
        // register a stranger), then the phone contact, the stored name, the espace number, and
        // finally the number. For example, with no contact, an empty stored name and no espace
        // number, a member numbered 1234 returns "1234".
        String displayInfo = null;
        PersonalContact contact = getPerson();
        PhoneContact localContact = getLocalContact();
        
        if(null != contact)
        {
            displayInfo = ContactTools.getDisplayName(contact, displayName, null);
        }
        else if(localContact != null)
        {
            displayInfo = localContact.getName();
        }
        else if(!TextUtils.isEmpty(displayName))
        {
            displayInfo = displayName;
        }
        else if(!TextUtils.isEmpty(getConfMemEspaceNumber()))
        {
            displayInfo = getConfMemEspaceNumber();
        }
        else
        {
            displayInfo = getNumber();
        }
        // A getter call can write to the database: when the resolved name differs from the stored
        // one, the DAO is updated and the field is overwritten. In the 1234 example, the next call
        // then takes the stored-name branch.
        if(null != displayInfo && !displayInfo.equals(this.displayName))
        {
            // 如果显示名称没有更新为有效名称 需更新，保存到数据库
            // 如果数据库中显示名称和查询出来的显示名称一样 就不走修改数据库的方法
            ConferenceMemberDao.modifyConfMem(this, 1, displayInfo);
            this.displayName = displayInfo;
        }
        return displayInfo;
    }
    
    /**
     * 获取原始的displayName，未处理
     * @return
     */
    public String getOriginDisplayName()
    {
        return displayName;
    }

    public boolean originDisplayNameNotEmpty()
    {
        return !TextUtils.isEmpty(displayName);
    }
    
    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * @return Returns the account.
     */
    public String getConfMemEspaceNumber()
    {
        // Never returns null. It returns an empty string when there is no index or the index has
        // no espace number.
        String account = null;
        if(getContactIndex() != null)
        {
            account = getContactIndex().getEspaceNumber();
        }
        
        if (null == account)
        {
            account = "";
        }
        
        return account;
    }

    /**
     * @param account The account to set.
     */
    public void setConfMemEspaceNumber(String account)
    {
        // Replaces the whole index with a type 1 index keyed by the account, discarding any cloned
        // or phone-contact index. getPerson and isPhoneContact then see type 1.
        setContactIndex(account, 1);
    }

    /**
     * @return Returns the present.
     */
    public boolean isPresent()
    {
        return present;
    }
    
    /**
     * @param present The present to set.
     */
    public void setPresent(boolean present)
    {
        this.present = present;
    }
    
    /**
     * @return Returns the role.
     */
    public int getRole()
    {
        return role;
    }
    
    /**
     * 是否为主持人
     * @return ：主持人返回True，否则返回False
     */
    public boolean isRolePresider()
    {
        return role == ROLE_PRESIDER;
    }
    
    /**
     * @param role The role to set.
     */
    public void setRole(int role)
    {
        if (role == ROLE_MEMBER || role == ROLE_PRESIDER)
        {
            this.role = role;
        }
    }
    
    public boolean isHost()
    {
        return role == ROLE_PRESIDER;
    }

    /**
     * @return Returns the account.
     */
    public String getAccount()
    {
        return account;
    }

    /**
     * @param account The account to set.
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public long getDataUserId()
    {
        return dataUserId;
    }    

    public boolean isSameDataUserId(long dataUserId)
    {
        return this.dataUserId == dataUserId;
    }

    public void setDataUserId(long dataUserId)
    {
        this.dataUserId = dataUserId;
    }

    public boolean isInDataConference()
    {
        return inDataConference;
    }

    public void setInDataConference(boolean inDataConference)
    {
        this.inDataConference = inDataConference;
    }

    public int getContactId()
    {

        String phoneNumber = null;
        if(getContactIndex() != null)
        {
            phoneNumber = getContactIndex().getPhoneNumber();
        }
        
        if(phoneNumber == null)
        {
            // -1 is returned both when there is no index and when the index has no phone number.
            return -1;
        }
        else
        {
            // The index's phone number must parse as an int; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            return Integer.valueOf(phoneNumber);
        }
    }

    /**
     * @return Returns the inConference.
     */
    public boolean isInConference()
    {
        // Only the invite and leave statuses count as absent. Success, mute and speak-apply all
        // count as in the conference.
        if (getStatus() == STATUS_INVITE || getStatus() == STATUS_LEAVE_CONF)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * get contact by contactIndex
     * @return
     */
    public PersonalContact getPerson(){
        if(getContactIndex() == null) return null;
        
        // If the cache has no match and the index is of type 1, a stranger contact is built from
        // the espace number and the stored name and added to the cache before it is returned.
        PersonalContact contact = ContactCache.getIns().getContactByPeople(getContactIndex());
        if(contact == null && getContactIndex().sameType(1)){
            contact = new PersonalContact(getConfMemEspaceNumber(), displayName);
            ContactCache.getIns().addStranger(contact);
        }
        return contact;
    }
    
    public PhoneContact getLocalContact()
    {
        if (null == contactIndex)
        {
            return null;
        }
        
        PhoneContact contact = null;
        // Only type 3 indexes resolve here; their key is converted to an integer for the phone
        // contact cache.
        if (contactIndex.sameType(3))
        {
            contact = PhoneContactCache.getIns().getContact(contactIndex.keyTransToInteger());
        }
        return contact;
    }
    
    /**
     * get contactIndex
     * @return
     */
    public People getContactIndex()
    {
        return contactIndex;
    }
    
    /**
     * 判断是否为手机联系人
     * @return
     */
    public boolean isPhoneContact()
    {
        return (null != contactIndex && contactIndex.sameType(3));
    }
    
    public void setContactIndex(String key, int type) {
        // A fresh People replaces any existing index, so the clone kept by the constructor is
        // dropped.
        contactIndex = new People(key, type);
    }
    
    
    /**
     * 
     * 获取displayNamePinyin
     *
     * @return
     */
    public String getDisplayNamePinyin()
    {
        return displayNamePinyin;
    }

    
    /**
     * 设置displayNamePinyin
     * @param displayNamePinyin 设置 displayNamePinyin
     */
    public void setDisplayNamePinyin(String displayNamePinyin)
    {
        this.displayNamePinyin = displayNamePinyin;
    }

    public List<VideoDeviceInfo> getVideoDeviceInfo()
    {
        return videoDeviceInfos;
    }

    public boolean isSpeaking()
    {
        return speaking;
    }

    
    public void setSpeaking(boolean speaking)
    {
        this.speaking = speaking;
    }

    
    public String getDomain()
    {
        return domain;
    }

    
    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    
    public boolean isSelectSiteEnable()
    {
        return selectSiteEnable && this.isInConference();
    }

    
    public void setSelectSiteEnable(boolean selectSiteEnable)
    {
        this.selectSiteEnable = selectSiteEnable;
    }
    
    public boolean isOnlyDevice()
    {
        return onlyDevice;
    }

    public void setOnlyDevice(boolean onlyDevice)
    {
        this.onlyDevice = onlyDevice;
    }

    /**
     * 获取已打开的视频设备
     * @return 已打开的视频设备，没有则返回null
     */
    public VideoDeviceInfo getOpenedVideoDevice()
    {
        // Returns the first device in list order whose status is Open; null entries are skipped.
        for(VideoDeviceInfo info:videoDeviceInfos)
        {
            if(info != null && info.sameStatus(ConfMsg.VideoDeviceStatus.Open))
                return info;
        }
        return null;
    }

    /**
     * Get the front video device info
     * @return  VideoDeviceInfo, null if there is no available device
     */
    public VideoDeviceInfo getFrontVideo()
    {
        // Returns null for a null or empty list. Otherwise it returns the first device whose name
        // contains "front", or the first device when none does.
        if(videoDeviceInfos == null || videoDeviceInfos.isEmpty())
        {
            return null;
        }
        
        int deviceCount =  videoDeviceInfos.size();        
        VideoDeviceInfo dft = videoDeviceInfos.get(0);

        for(int index = 0; index < deviceCount; index++ )
        {
            VideoDeviceInfo currentDevice = videoDeviceInfos.get(index);
            if(currentDevice.deviceNameContains("front"))
            {
                dft = currentDevice;
                break;
            }
            
           
        }
        return dft;
        
    }
    public synchronized void modifyVideoDeviceInfo(int type, VideoDeviceInfo info)
    {
        if(info == null)
        {
            return;
        }
        // The position is found with VideoDeviceInfo equality, so a new instance equal to a stored
        // one updates that entry.
        int index = videoDeviceInfos.indexOf(info);
        //type  0: 删除 1：新增  2：修改
        Logger.debug("eSpaceService", type + ";" + index);
        // Type 0 removes a matching entry, 1 replaces a match or appends, and 2 copies status into
        // the stored entry only when it exists. Any other type is ignored.
        switch(type)
        {
            case 0:
                if(index != -1)
                {
                    videoDeviceInfos.remove(index);
                }
                break;
            case 1:
                if(index != -1)
                {
                    videoDeviceInfos.set(index, info);
                }
                else
                {
                    videoDeviceInfos.add(info);
                }
                break;
            case 2:
                if(index != -1)
                {
                    VideoDeviceInfo localInfo = videoDeviceInfos.get(index);
                    localInfo.setStatus(info);
                }
                break;
            default:
        }
    }

    public boolean isSelf()
    {
        // A match on either the espace number or the bound number is enough to count as the
        // current user.
        return isSelfByAccount() || isSelfByNumber();
    }
    
    /**
     * 通过account和number 判断是否为同一人
     * 
     * @param selfContact 自己联系人
     * @return
     */
    public boolean isAccountAndNumberSame(PersonalContact selfContact)
    {
        // Both the espace number and the bound number must match; selfContact must not be null.
        return selfContact.sameEspaceNumber(getConfMemEspaceNumber()) && selfContact.sameBinderNumber(getNumber());
    }
    
    public boolean isSelfByAccount() {
        return CommonVariables.getIns().sameUserAccount(getConfMemEspaceNumber());
    }
    
    public boolean isSelfByNumber() {
        return ContactLogic.getIns().getMyContact().sameBinderNumber(getNumber());
    }
    
    /**
     * account或者number相同都认为是同一人
     * @param person
     * @return
     */
    public boolean isAccountOrNumberSame(PersonalContact person)
    {
        // A match on either field is enough here, unlike isAccountAndNumberSame.
        return person.sameEspaceNumber(getConfMemEspaceNumber()) || person.sameBinderNumber(getNumber());
    }
    
    /**
     * 拷贝会议成员
     * @return
     */
    public ConferenceMemberEntity copyConferenceMember()
    {
        // The constructor receives the existing index and keeps a clone of it when its key is
        // non-empty. confId, present, dataUserId, userName and the video devices are not copied.
        ConferenceMemberEntity conferenceMemberEntity = new ConferenceMemberEntity(
            getContactIndex(), displayName, number);
        conferenceMemberEntity.setAccount(account);
        conferenceMemberEntity.setEmail(email);
        conferenceMemberEntity.setRole(role);
        // The copy starts in the leave status whatever this member's status is.
        conferenceMemberEntity.setStatus(STATUS_LEAVE_CONF);
        return conferenceMemberEntity;
    }

    @Override
    public String toString()
    {
        // Only confId, number, status, email, displayName, present and role are printed.
        return new StringBuilder("ConferenceMemberEntity [confId=")
            .append(confId)
            .append(", number=")
            .append(number)
            .append(", status=")
            .append(status)
            .append(", email=")
            .append(email)
            .append(", displayName=")
            .append(displayName)
            .append(", present=")
            .append(present)
            .append(", role=")
            .append(role)
            .append(']')
            .toString();
    }

	/**
	 * @return Returns the status mute.
	 */
	public boolean isMute() {
		return (STATUS_MUTE == status);
	}

	/**
	 * @return Returns the status Leave Conf.
	 */
	public boolean isLeave() {
		return (STATUS_LEAVE_CONF == status);
	}

	/**
	 * @return Returns the status Success.
	 */
	public boolean isSuccess() {
		return (STATUS_SUCCESS == status);
	}

}
