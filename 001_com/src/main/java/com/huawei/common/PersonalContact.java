/*
 * Holds one contact's profile and works out that contact's presence and abilities from the
 * StatusManager singleton, looked up by eSpaceNumber on every call rather than stored. The profile
 * is filled either from a FriendRelationChangedNotify, which covers a subset of fields, or from a
 * FullSyncAck.User, which also derives the pinyin name keys. getShowStatus picks the soft-client
 * path or the IP-phone path from binderNumber and soft-client ability, and the IP-phone path
 * matches this contact's VoIP numbers against the StatusData phone numbers. processStatus then
 * turns an unknown status into AWAY for formal friends. Several fields hold ";"-separated lists
 * that are split on demand, and equality is keyed on contactId, falling back to eSpaceNumber.
 */
package com.huawei.common;

import com.huawei.contacts.StatusManager;
import com.huawei.data.Assistant;
import com.huawei.data.PhoneInfo;
import com.huawei.data.StatusData;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every non-transient field here, including the ";"-separated list strings, is
 * part of the serialized form.
 */
public class PersonalContact implements Serializable{
    /**
     * Exchange presence codes read by convertExchangeState, which maps 1 to 4 onto the status ints
     * below; EXCHANGE_DEF (-1) hits the switch default and becomes DEF.
     */
    public static final byte EXCHANGE_AVALIABLE = 1;

    public static final byte EXCHANGE_BUSY = 2;

    public static final byte EXCHANGE_OUT = 3;

    public static final byte EXCHANGE_AWAY = 4;

    public static final byte EXCHANGE_DEF = -1;

    /**
     * Status ints paired with the "show" strings that convertState reads; "away" needs no branch
     * because AWAY is already convertState's default result.
     */
    public static final int ON_LINE = 0;

    public static final String ON_STR = "chat";

    public static final int BUSY = 1;

    public static final String BUSY_STR = "dnd";

    public static final int UNINTERRUPTABLE = 2;

    public static final String UNINTERRUPTABLE_STR = "uninterruptable";

    public static final int XA = 3;

    public static final String XA_STR = "xa";

    public static final int AWAY = 4;

    public static final String AWAY_STR = "away";

    /**
     * DEF marks "no status known"; getIpPhoneStatus, getSoftClientStatus, getVoipNumberStatus and
     * getExchange return it when nothing matches, and processStatus may turn it into AWAY.
     */
    public static final int DEF = 10;

    public static final int NO_STATE = 20;

    public static final int UNKOWN = -1;

    public static final int PCESPACE = 0;

    public static final int MOBILEESPACE = 1;

    public static final int WEBESPACE = 2;

    public static final int PADESPACE = 3;

    public static final int IPPHONEESPACE = 4;

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to the class, since Java would otherwise derive the id from the class shape.
     */
    private static final long serialVersionUID = 16852593018099348L;

    /**
     * First choice of key for equals and hashCode; the FriendRelationChangedNotify constructor
     * never sets it, so such contacts compare by eSpaceNumber.
     */
    private String contactId = null;
    
    private String head = null;
    
    // 1为正式联系人，0为audience联系人
    private Integer isFriend = null;
    
    // 成员操作类型
    private String optType = null;
    
    // 群 和部门id
    private String teamId = null;

    /**
     * Set only from the FullSyncAck constructor flag or setAllInfo; nothing in this class reads it
     * apart from toString.
     */
    private boolean isAllInfo = false;

    private String domain = null;
    
    private String name = null;
    
    /**
     * Key passed to every StatusManager lookup, so a null or wrong value makes every status and
     * ability query in this class report the no-data defaults.
     */
    private String eSpaceNumber = null;
    
    private String sex = null;
    
    private String phone = null;
    
    private String mobile = null;

    private String mobile2 = null;

    private String fax = null;
    
    private String email = null;
    
    private String shortPhone = null;

    private String sp2 = null;
    
    private String spDomain = null;

    private String sp2Domain = null;

    private String officePhone = null;
    
    private String originMobile = null;
    
    private String originOffice = null;

    /**
     * When non-empty, the contact is treated as having a soft client: getShowStatus,
     * isSoftAbility, getClientType, isPresenceAbility and isIMAbility all branch on it.
     */
    private String binderNumber = null;
    
    private String nickName = null;
    
    private String signature = null;
    
    private String address = null;
    
    private String departmentName = null;

    private String deptDesc = null;
    
    /**
     * Starts as "" rather than null, so contacts built from a notification or the no-arg
     * constructor return an empty string from getNamePinyin.
     */
    private String namePinyin = "";

    private String nativeName = null;

    private String voipNumber = null;
    
    private String voipNumber2 = null;

    private String voipDomain = null;

    private String voip2Domain = null;
    
    private String homePage = null;
    
    private String position = null;
    
    private String postalcode = null;
    
    private String staffNo;
    
    private String notesMail;
    
    /**
     * faxlist, interPhoneList, assistantList, voipList, mobileList and phoneList hold
     * ";"-separated entries that getFaxs, getInterPhones, getAssistants, getVoips, getMobiles and
     * getPhones split on each call.
     */
    private String faxlist;
        
    private String otherInfo;
    
    private String contact;
        
    private String assistantList;

    private String displayName;

    private String foreignName;
    
    /**
     * When non-empty, it replaces the five single VoIP, phone, mobile and office fields as the
     * source for getVoips.
     */
    private String voipList;
    
    @Deprecated
    private String fullNumber;
    

    @Deprecated
    private String fullNumberDomain;

    private String softClientExtPhone;

    private String softClientExtPhoneDomain;
    
    private String room;
    
    private String interPhoneList;
    
    private String deptDescEnglish;
    
    private String timeZoneDisplayName;
    
    private String simplifiedPinyin;
    
    private String mobileList;
    
    private String phoneList;

    private String timeZoneValue;

    private String homePhone;

    public PersonalContact() {

    }

    /**
     * Copies only the fields the notification carries; contactId, isFriend, namePinyin and the
     * list fields keep their defaults, so status never promotes DEF to AWAY for such a contact.
     */
    public PersonalContact(FriendRelationChangedNotify user) {
        setEspaceNumber(user.getEn());
        setName(user.getName());
        setMobile(user.getM());
        setMobile2(user.getM2());
        setOfficephone(user.getOp());
        setBinderNumber(user.getBd());
        setDomain(user.getDomain());
        setHomePhone(user.getHomePhone());

        setVoipNumber(user.getVoip());
        setVoipNumber2(user.getVoip2());
        setVoipDomain(user.getVoipDomain());
        setVoip2Domain(user.getVoip2Domain());

        setShortphone(user.getSp());
        setSp2(user.getSp2());
        setSpDomain(user.getSpDomain());
        setSp2Domain(user.getSp2Domain());

        setSoftClientExtPhone(user.getSoftClientExtPhone());
        setSoftClientExtPhoneDomain(user.getSoftClientExtPhoneDomain());

        setEmail(user.getE());
        setSignature(user.getSi());
        setHead(user.getHeadid());
        setDeptDesc(user.getDeptDesc());

        setPhone(user.getPhone());
    }

    /**
     * Fills the full profile from a sync record; isAllInfo is stored only so callers can tell
     * whether the record carried complete details.
     */
    public PersonalContact(FullSyncAck.User user, boolean isAllInfo) {
        setContactId(user.getId());
        setName(user.getName());
        setEspaceNumber(user.getAccount());
        setSex(user.getSex());
        setPhone(user.getPhone());
        setMobile2(user.getM2());

        setDomain(user.getDomain());
        setVoipDomain(user.getVoipDomain());
        setVoip2Domain(user.getVoip2Domain());
        setSp2(user.getSp2());
        setSpDomain(user.getSpDomain());
        setSp2Domain(user.getSp2Domain());
        setSoftClientExtPhone(user.getSoftClientExtPhone());
        setSoftClientExtPhoneDomain(user.getSoftClientExtPhoneDomain());

        setNativeName(user.getNativeName());
        setMobile(user.getMobile());
        setFax(user.getFax());
        setEmail(user.getEmail());
        setHead(user.getHeadid());
        setShortphone(user.getShortnumber());
        setBinderNumber(user.getBindnumber());
        setNickname(user.getNickname());
        setSignature(user.getSignature());
        setAddress(user.getAddress());
        setDepartmentName(user.getDeptname());
        setTeamId(user.getGroupid());
        // Stored as 1 or 0 so processStatus can compare with the value 1.
        setIsFriend(user.isFriend() ? 1 : 0);

        // Native name wins when non-empty, otherwise the display name is used; for example,
        // nativeName "" and name "Li Lei" gives pinyin built from "Li Lei".
        String nameForPinyin = StringUtil.isStringEmpty(getNativeName()) ? getName() : getNativeName();
        setNamePinyin(HanYuPinYin.toHanYuPinyin(nameForPinyin));
        setOriginMobile(user.getOriginMobile());
        setOriginOffice(user.getOriginOffice());
        setOfficephone(user.getOfficephone());

        this.isAllInfo = isAllInfo;

        // These assignments bypass the setters, which are plain assignments, so the result is the
        // same.
        voipNumber = user.getVoip();
        voipNumber2 = user.getVoip2();
        homePage = user.getHomepage();
        position = user.getPosition();
        postalcode = user.getPostalcode();

        setDeptDesc(user.getDeptDesc());
        
        setStaffNo(user.getStaffNo());
        
        setNotesMail(user.getNotesMail());
        
        setFaxList(user.getFaxList());
        
        setOtherInfo(user.getOtherInfo());
        
        setContact(user.getContact());

        setAssistantList(user.getAssistantList());

        setDisplayName(user.getDisplayName());

        setForeignName(user.getForeignName());

        setVoipList(user.getVoipList());

        setFullnumber("");

        setFullnumberDomain("");
        
        setRoom(user.getRoom());
        
        setInterPhoneList(user.getInterPhoneList());
        
        setDeptDescEnglish(user.getDeptDescEnglish());
        
        setTimeZoneDisplayName(user.getTimezone());
        
        // A simplified pinyin sent by the server is kept as is; only when it is empty is it
        // rebuilt from the head characters of the same name used for namePinyin.
        String simplePinyin = user.getSimplifiedPinyin();
        
        // The null check skips derivation when both names are null, so simplifiedPinyin then keeps
        // the empty value from the server.
        if (StringUtil.isStringEmpty(simplePinyin) && nameForPinyin != null) {
            simplePinyin = StringUtil.getPinYinHeadChar(nameForPinyin);
        }

        setSimplifiedPinyin(simplePinyin);
        
        setMobileList(user.getMobileList());
        
        setPhoneList(user.getPhoneList());

        setTimezoneValue(user.getTimezoneValue());
        
        setHomePhone(user.getHomePhone());
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOriginOffice() {
        return originOffice;
    }

    public void setOriginOffice(String originOffice) {
        this.originOffice = originOffice;
    }

    public boolean isAllInfo() {
        return isAllInfo;
    }

    public void setAllInfo(boolean isAllInfo) {
        this.isAllInfo = isAllInfo;
    }

    public String getOriginMobile() {
        return originMobile;
    }

    public void setOriginMobile(String phomeNum) {
        this.originMobile = phomeNum;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEspaceNumber() {
        return eSpaceNumber;
    }

    public void setEspaceNumber(String eSpaceAccount) {
        this.eSpaceNumber = eSpaceAccount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getShortphone() {
        return shortPhone;
    }

    public void setShortphone(String shortPhone) {
        this.shortPhone = shortPhone;
    }

    public String getOfficephone() {
        return officePhone;
    }

    public void setOfficephone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getBinderNumber() {
        return binderNumber;
    }

    public void setBinderNumber(String binderNumber) {
        this.binderNumber = binderNumber;
    }

    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }


    public String getVoipNumber() {
        return voipNumber;
    }

    public void setVoipNumber(String voipNumber) {
        this.voipNumber = voipNumber;
    }

    public String getVoipNumber2() {
        return voipNumber2;
    }

    public void setVoipNumber2(String voipNumber2) {
        this.voipNumber2 = voipNumber2;
    }

    public String getHomepage() {
        return homePage;
    }

    public void setHomepage(String homePage) {
        this.homePage = homePage;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    /**
     * Only DEF is rewritten, and only when isFriend is exactly 1: DEF (10) with isFriend 1 gives
     * AWAY (4), while isFriend 0 or null leaves 10, and any other status passes through unchanged.
     */
    private int processStatus(int status) {
        if (DEF == status) {

            if (null != isFriend && 1 == isFriend) {
            	status = AWAY;
            }
        }
        return status;
    }
    
    /**
     * getStatus, getShowStatus and getStatusTwo all return the same value.
     */
    public int getStatus() {
        return getShowStatus();
    }
    
    /**
     * The soft-client or account-level status from StatusManager, after the friend adjustment.
     */
    private int getShow() {
        int res = StatusManager.getInstance().getStatus(this.eSpaceNumber);
        return processStatus(res);
    }
    
    /**
     * Walks getVoips in order and stops at the first number that matches IP phone 1 or 2 and whose
     * presence ability is set, returning that phone's status. A number equal to phone 1 without
     * the ability is not tested against phone 2, because of the else-if. For example, voips [A, B]
     * with phone 2 = B, ability on and status BUSY gives 1. With no usable match it falls back to
     * getShow.
     */
    private int getIpPhoneStatus() {
        StatusData data = getStatusData();
        int res = DEF;
        boolean isIn = false;
        List<String> voips = getVoips();
        if (data != null && voips != null) {
            for (String oNumber : voips) {
                if (isNumberMatch(oNumber, data.getIpPhoneNumber1())) {
                    if (data.isIpPhone1PresenceAbility()) {
                        isIn = true;
                        res = data.getIpPhone1Status();
                        break;
                    }
                    
                } else if (isNumberMatch(oNumber, data.getIpPhoneNumber2())) {
                    if (data.isIpPhone2PresenceAbility()) {
                        isIn = true;
                        res = data.getIpPhone2Status();
                        break;
                    }
                }
            }
        }
        
        // getShow already applied processStatus; applying it again below changes nothing, because
        // its output is only DEF when the input was not promoted.
        if (!isIn) {
            res = getShow();
        }
        
        return processStatus(res);
    }
    
    /**
     * The soft-client status is used only when a binder number exists and the soft client reports
     * presence ability; otherwise the IP-phone path is used, and that path itself falls back to
     * the soft status when no phone matches.
     */
    public int getShowStatus() {
        if (StringUtil.isStringEmpty(binderNumber) || !isSoftAbility()) {
            return getIpPhoneStatus();
        } else {
            return getShow();
        }
    }
    
    /**
     * Raw value with no friend adjustment, so callers see DEF (10) rather than AWAY when
     * StatusManager has no data.
     */
    public int getSoftClientStatus() {
        StatusData data = getStatusData();
        int res = DEF;
        if (data != null) {
            res = data.getSoftClientStatus();
        }
        
        return res;
    }

    
    public String getStatusDetail() {
        return StatusManager.getInstance().getStatusDetail(this.eSpaceNumber);
    }

    private StatusData getStatusData() {
        return StatusManager.getInstance().getStatusData(this.eSpaceNumber);
    }
    
    /**
     * With a binder number and soft-client presence ability, a reported value equal to AWAY (4) is
     * replaced by StatusManager's cached client type; every other value is returned as reported.
     */
    public int getClientType() {
        int ct = StatusManager.getInstance().getClientType(this.eSpaceNumber);
        
        if (!StringUtil.isStringEmpty(binderNumber) && isSoftAbility() && ct == AWAY) {
            //取本地缓存的该状态
            return StatusManager.getInstance().getClientTypeCache(this.eSpaceNumber);
        } else {
            return ct;
        }
    }




    public int getStatusTwo() {
        return getStatusTwo(getStatus());
    }

    private int getStatusTwo(int status) {
        return status;
    }

    /**
     * Exact, case-sensitive matches of "chat", "dnd", "xa" and "uninterruptable" map to 0, 1, 3
     * and 2; an empty string or any other text, for example "offline", gives AWAY (4).
     */
    public static int convertState(String statusShow) {
        int status = AWAY;

        if (!StringUtil.isStringEmpty(statusShow)) {
            if (ON_STR.equals(statusShow)) {
                status = ON_LINE;
            } else if (BUSY_STR.equals(statusShow)) {
                status = BUSY;
            } else if (XA_STR.equals(statusShow)) {
                status = XA;
            } else if (UNINTERRUPTABLE_STR.equals(statusShow)) {
                status = UNINTERRUPTABLE;
            }
        }

        return status;
    }


    /**
     * For example, 2 gives BUSY (1) and 3 gives XA (3), while 0 or -1 gives DEF (10).
     */
    public static int convertExchangeState(int exchangeStatus) {
        int status = DEF;

        switch (exchangeStatus) {
            case EXCHANGE_AVALIABLE:
                status = ON_LINE;
                break;

            case EXCHANGE_BUSY:
                status = BUSY;
                break;

            case EXCHANGE_OUT:
                status = XA;
                break;

            case EXCHANGE_AWAY:
                status = AWAY;
                break;

            default:
                break;
        }

        return status;
    }

    /**
     * Returns its argument unchanged, so callers get StatusManager's client type codes directly.
     */
    public static int convertClientType(int clientType) {
        return clientType;
    }
    
    /**
     * Builds the answer by OR: soft-client ability counts when a binder number exists, and every
     * VoIP number matching phone 1 or 2 adds that phone's ability. Unlike getIpPhoneStatus, both
     * phones are tested for each number and the loop never breaks. For example, binder set with
     * soft ability false, and one number matching phone 2 with ability true, gives true. With no
     * status data it returns true.
     */
    public boolean isPresenceAbility() {
        StatusData status = getStatusData();
        boolean isPre = false;
        boolean isIn = false;
        if (status != null) {
            if (!StringUtil.isStringEmpty(binderNumber)) {
                isPre = status.isSoftClientPresenceAbility();
                isIn = true;
            }
            List<String> numbers = getVoips();
            if (numbers != null && !numbers.isEmpty()) {
                for (String onumber : numbers) {
                    if (isNumberMatch(onumber, status.getIpPhoneNumber1())) {
                        isPre = status.isIpPhone1PresenceAbility() || isPre;
                        isIn = true;
                    }

                    if (isNumberMatch(onumber, status.getIpPhoneNumber2())) {
                        isPre = isPre || status.isIpPhone2PresenceAbility();
                        isIn = true;
                    }
                }
            }
            
            // Nothing matched and no binder number, so the soft-client ability decides alone.
            if (!isIn) {
                isPre = status.isSoftClientPresenceAbility();
                isIn = true;
            }
        }
        
        return isIn ? isPre : true;
    }
    
    /**
     * Same combination rule as isPresenceAbility, using the IM ability flags; it also returns true
     * when StatusManager has no data for this contact.
     */
    public boolean isIMAbility() {
        StatusData status = getStatusData();
        boolean isHaveIm = false;
        boolean isIn = false;
        
        if (status != null) {
            if (!StringUtil.isStringEmpty(binderNumber)) {
                isHaveIm = status.isSoftClientIMAbility();
                isIn = true;
            }
            List<String> numbers = getVoips();
            if (numbers != null && !numbers.isEmpty()) {
                for (String onumber : numbers) {
                    if (isNumberMatch(onumber, status.getIpPhoneNumber1())) {
                        isHaveIm = status.isIpPhone1IMAbility() || isHaveIm;
                        isIn = true;
                    }

                    if (isNumberMatch(onumber, status.getIpPhoneNumber2())) {
                        isHaveIm = isHaveIm || status.isIpPhone2IMAbility();
                        isIn = true;
                    }
                }
            }
                
            if (!isIn) {
                isHaveIm = status.isSoftClientIMAbility();
                isIn = true;
            }
        }
        
        return isIn ? isHaveIm : true;
    }
    
    /**
     * Returns false only when status data exists, a binder number is set and the soft client lacks
     * presence ability; every other case gives true.
     */
    public boolean isSoftAbility() {
        StatusData status = getStatusData();
        if (status != null) {
            if (!StringUtil.isStringEmpty(binderNumber)) {
                return status.isSoftClientPresenceAbility();
            }
        }
        
        return true;
    }


    /**
     * Exact string equality with no trimming or prefix handling; an empty first argument never
     * matches, so blank VoIP entries cannot pair with blank phone numbers in StatusData.
     */
    private boolean isNumberMatch(String oldNumber, String number) {
        if (!StringUtil.isStringEmpty(oldNumber) && oldNumber.equals(number)) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Phone 1 is checked before phone 2, and a number matching neither, or missing status data,
     * gives true.
     */
    public boolean isVoipAbility(String number) {
        StatusData status = getStatusData();
        if (status != null) {
            if (isNumberMatch(number, status.getIpPhoneNumber1())) {
                return status.isIpPhone1PresenceAbility();
            } else if (isNumberMatch(number, status.getIpPhoneNumber2())) {
                return status.isIpPhone2PresenceAbility();
            }
        }
        return true;
    }
    /**
     * Raw per-number status with no friend adjustment; unmatched numbers and missing data both
     * give DEF.
     */
    public int getVoipNumberStatus(String number) {
        StatusData data = getStatusData();
        int res = DEF;
        if (data != null) {
            if (isNumberMatch(number, data.getIpPhoneNumber1())) {
                res = data.getIpPhone1Status();
            } else if (isNumberMatch(number, data.getIpPhoneNumber2())) {
                res = data.getIpPhone2Status();
            }
        }
        return res;
    }
    /**
     * DEF (10) when StatusManager has no data for this contact.
     */
    public int getExchange() {
        StatusData status = getStatusData();
        if (status != null) {
            return status.getExchange();
        }
        return DEF;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }
    
    public String getStaffNo() {
        return staffNo;
    }

    
  
    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    
   
    public String getNotesMail() {
        return notesMail;
    }

    
  
    public void setNotesMail(String notesMail) {
        this.notesMail = notesMail;
    }


    public String getFaxList() {
        return faxlist;
    }
    
    public void setFaxList(String faxlist) {
        this.faxlist = faxlist;
    }


   
    public String getOtherInfo() {
        return otherInfo;
    }

    
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    
  
    public String getContact() {
        return contact;
    }

    
   
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * @return the assistantList
     */
    public String getAssistantList() {
        return assistantList;
    }

    /**
     * @param assistantList the assistantList to set
     */
    public void setAssistantList(String assistantList) {
        this.assistantList = assistantList;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the foreignName
     */
    public String getForeignName() {
        return foreignName;
    }

    /**
     * @param foreignName the foreignName to set
     */
    public void setForeignName(String foreignName) {
        this.foreignName = foreignName;
    }

    /**
     * @return the voipList
     */
    public String getVoipList() {
        return voipList;
    }

    /**
     * @param voipList the voipList to set
     */
    public void setVoipList(String voipList) {
        this.voipList = voipList;
    }

    @Deprecated
    public String getFullnumber() {
        return fullNumber;
    }

    public void setFullnumber(String fullNumber) {
        this.fullNumber = "";
    }

    
    @Deprecated
    public String getFullnumberDomain() {
        return fullNumberDomain;
    }

    
    public void setFullnumberDomain(String fullNumberDomain) {
        this.fullNumberDomain = "";
    }
    
    public String getRoom() {
        return this.room;
    }
    
    public void setRoom(String room) {
        this.room = room;
    }
    
    public String getInterPhoneList() {
        return this.interPhoneList;
    }
    
    public void setInterPhoneList(String interPhoneList) {
        this.interPhoneList = interPhoneList;
    }
    
    public String getDeptDescEnglish() {
        return deptDescEnglish;
    }

    public void setDeptDescEnglish(String deptDescEnglish) {
        this.deptDescEnglish = deptDescEnglish;
    }

    public String getTimeZoneDisplayName() {
        return timeZoneDisplayName;
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        this.timeZoneDisplayName = timeZoneDisplayName;
    }
    
    public String getSimplifiedPinyin() {
        return simplifiedPinyin;
    }

    public void setSimplifiedPinyin(String simplifiedPinyin) {
        this.simplifiedPinyin = simplifiedPinyin;
    }
    
    public String getMobileList() {
        return mobileList;
    }

    public void setMobileList(String mobileList) {
        this.mobileList = mobileList;
    }
    
    public String getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(String phoneList) {
        this.phoneList = phoneList;
    }

    public String getTimezoneValue() {
        return timeZoneValue;
    }
    
    public void setTimezoneValue(String timeZoneValue) {
        this.timeZoneValue = timeZoneValue;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }
    
    /**
     * If source is non-empty it is split on ";" and the fallbacks are ignored; otherwise the
     * fallback values are used as given. Empty entries are dropped, and null rather than an empty
     * list is returned when nothing remains. For example, "100;;200" gives [100, 200], and source
     * "" with fallbacks ("", "300") gives [300].
     */
    private List<String> getNumbers(String source, String... other) {
        List<String> info = null;
        String[] strs = null;
        if (StringUtil.isStringEmpty(source)) {
            strs = other;
        } else {
            strs = source.split(";");
        }
        if (strs != null && strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                if (StringUtil.isNotEmpty(strs[i])) {
                    if (info == null) {
                        info = new ArrayList<String>();
                    }
                    info.add(strs[i]);
                }
            }
            return info;
        }
        return info;
    }
    
    /**
     * Same selection and filtering as getNumbers, but each surviving entry is wrapped in a
     * PhoneInfo; it also returns null when no entry is non-empty.
     */
    private List<PhoneInfo> getPhoneInfos(String source, String... other) {
        List<PhoneInfo> info = null;
        String[] phoneStrs = null;
        if (StringUtil.isStringEmpty(source)) {
            phoneStrs = other;
        } else {
            phoneStrs = source.split(";");
        }
        
        if (phoneStrs != null && phoneStrs.length > 0) {
            for (int i = 0; i < phoneStrs.length; i++) {
                if (StringUtil.isNotEmpty(phoneStrs[i])) {
                    if (info == null) {
                        info = new ArrayList<PhoneInfo>();
                    }
                    info.add(new PhoneInfo(phoneStrs[i]));
                }
            }
            
            return info;
        }
        
        return info;
    }
    
    /**
     * Uses faxlist when non-empty, otherwise the single fax field.
     */
    public List<PhoneInfo> getFaxs() {
        return getPhoneInfos(faxlist, fax);
    }
    
    /**
     * Returns null only when assistantList is empty; a non-empty string with no usable entries
     * gives an empty list instead. For example, ";;" splits into a zero-length array and gives [].
     */
    public List<Assistant> getAssistants() {
        if (StringUtil.isStringEmpty(assistantList)) {
            return null;
        }
        String[] strs =  assistantList.split(";");
        List<Assistant> assistants = new ArrayList<Assistant>();
        for (int i = 0; i < strs.length; i ++) {
            if (StringUtil.isNotEmpty(strs[i])) {
                assistants.add(new Assistant(strs[i]));
            }
        }
        return assistants;
    }
    
    /**
     * Without a voipList, the fallbacks come in the order voipNumber, voipNumber2, phone, mobile,
     * officePhone; getIpPhoneStatus keeps the first usable match, so this order decides which
     * phone's status wins.
     */
    public List<String> getVoips() {
        return getNumbers(voipList, voipNumber, voipNumber2, phone, mobile, officePhone);
    }
    
    /**
     * Uses interPhoneList when non-empty, otherwise the single short number.
     */
    public List<String> getInterPhones() {
        return getNumbers(interPhoneList, shortPhone);
    }
    
    /**
     * Uses the ";"-list when non-empty, otherwise the original mobile and office values rather
     * than the mobile and officePhone fields.
     */
    public List<PhoneInfo> getMobiles() {
        return getPhoneInfos(mobileList, originMobile);
    }
    
    public List<PhoneInfo> getPhones() {
        return getPhoneInfos(phoneList, originOffice);
    }
    

    
    /**
     * Whether the soft-client number should be shown, taken from StatusData; true when there is no
     * data.
     */
    public boolean isShowBindNum() {
        StatusData data = getStatusData();
        if (data != null) {
            return data.isShowSoftClient();
        }
        return true;
    }
    
    /**
     * Same phone 1 then phone 2 matching as isVoipAbility, using the display flags; unmatched
     * numbers are shown.
     */
    public boolean isShowVoip(String number) {
        StatusData status = getStatusData();
        if (status != null) {
            if (isNumberMatch(number, status.getIpPhoneNumber1())) {
                return status.isShowIpPhone1();
            } else if (isNumberMatch(number, status.getIpPhoneNumber2())) {
                return status.isShowIpPhone2();
            }
        }
        return true;
    }

    /**
     * The key is chosen from the argument: its contactId if non-empty, otherwise its eSpaceNumber,
     * compared with this object's matching field. When the argument has neither, the result is
     * false.
     */
    @Override
    public boolean equals(Object o){
        if (null == o) {
            return false;
        }
        
        if (!(o instanceof PersonalContact)) {
            return false;
        }
        
        PersonalContact pc = (PersonalContact)o;  
        //先比较contactid
        if (!StringUtil.isStringEmpty(pc.getContactId())) {
            return pc.getContactId().equals(contactId);
        } else if (!StringUtil.isStringEmpty(pc.getEspaceNumber())) {
            return pc.getEspaceNumber().equals(eSpaceNumber);
        }
        
        return false;
    }
    
    /**
     * Uses contactId when non-empty, otherwise eSpaceNumber, as equals does, with multiplier 31.
     * With both null the result is 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // An empty contactId falls back to eSpaceNumber, matching the key equals uses when
        // contactId is blank.
        String key = StringUtil.isStringEmpty(contactId) ? eSpaceNumber : contactId;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        return result;
    }

    /**
     * Dumps every stored field, including phone numbers and addresses; derived presence is not
     * included, because that needs StatusManager lookups.
     */
    @Override
    public String toString() {
        return "PersonalContact [contactId=" + contactId + ", head=" + head + ", isFriend=" + isFriend + ", optType="
                + optType + ", teamId=" + teamId + ", isAllInfo=" + isAllInfo + ", domain=" + domain + ", name="
                + name + ", eSpaceNumber=" + eSpaceNumber + ", sex=" + sex + ", phone=" + phone + ", mobile=" + mobile
                + ", mobile2=" + mobile2 + ", fax=" + fax + ", email=" + email + ", shortPhone=" + shortPhone
                + ", sp2=" + sp2 + ", spDomain=" + spDomain + ", sp2Domain=" + sp2Domain + ", officePhone="
                + officePhone + ", originMobile=" + originMobile + ", originOffice=" + originOffice
                + ", binderNumber=" + binderNumber + ", nickName=" + nickName + ", signature=" + signature
                + ", address=" + address + ", departmentName=" + departmentName + ", deptDesc=" + deptDesc
                + ", namePinyin=" + namePinyin + ", nativeName=" + nativeName + ", voipNumber=" + voipNumber
                + ", voipNumber2=" + voipNumber2 + ", voipDomain=" + voipDomain + ", voip2Domain=" + voip2Domain
                + ", homePage=" + homePage + ", position=" + position + ", postalcode=" + postalcode + ", staffNo="
                + staffNo + ", notesMail=" + notesMail + ", faxlist=" + faxlist + ", otherInfo=" + otherInfo
                + ", contact=" + contact + ", assistantList=" + assistantList + ", displayName=" + displayName
                + ", foreignName=" + foreignName + ", voipList=" + voipList + ", fullNumber=" + fullNumber
                + ", fullNumberDomain=" + fullNumberDomain + ", softClientExtPhone=" + softClientExtPhone
                + ", softClientExtPhoneDomain=" + softClientExtPhoneDomain + ", room=" + room + ", interPhoneList="
                + interPhoneList + ", deptDescEnglish=" + deptDescEnglish + ", timeZoneDisplayName="
                + timeZoneDisplayName + ", simplifiedPinyin=" + simplifiedPinyin + ", mobileList=" + mobileList
                + ", phoneList=" + phoneList + ", timeZoneValue=" + timeZoneValue + ", homePhone=" + homePhone + "]";
    }

    /**
     * Filled by both constructors but not part of any fallback list in getVoips or getPhoneInfos.
     */
    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getSpDomain() {
        return spDomain;
    }

    public void setSpDomain(String spDomain) {
        this.spDomain = spDomain;
    }

    public String getSp2Domain() {
        return sp2Domain;
    }

    public void setSp2Domain(String sp2Domain) {
        this.sp2Domain = sp2Domain;
    }

    /**
     * The domain fields are stored and shown in toString only; number matching in this class
     * compares the bare numbers.
     */
    public String getVoipDomain() {
        return voipDomain;
    }

    public String getVoip2Domain() {
        return voip2Domain;
    }


    public void setVoipDomain(String voipDomain) {
        this.voipDomain = voipDomain;
    }

    public void setVoip2Domain(String voip2Domain) {
        this.voip2Domain = voip2Domain;
    }



    public String getSp2() {
        return sp2;
    }

    public void setSp2(String sp2) {
        this.sp2 = sp2;
    }


    /**
     * Copied by both constructors; it takes no part in the status or number-list logic above.
     */
    public String getSoftClientExtPhone() {
        return softClientExtPhone;
    }

    public void setSoftClientExtPhone(String softClientExtPhone) {
        this.softClientExtPhone = softClientExtPhone;
    }

    public String getSoftClientExtPhoneDomain() {
        return softClientExtPhoneDomain;
    }

    public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain) {
        this.softClientExtPhoneDomain = softClientExtPhoneDomain;
    }

}
