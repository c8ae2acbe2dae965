/*
 * Models one directory contact: names, many phone-number slots, department details, and friend and
 * circle flags. It is filled from message objects (login ack, full-sync user, relation-changed and
 * group-member notifies) or from database cursors, and two copies are merged field by field with
 * updateContact. Most text values sit in EncryptObj holders read through getValue, and the name
 * getters pass through handle to strip a trailing account tag. Presence and ability queries look
 * up StatusManager's data for eAccount at call time, so eAccount must be set before any status
 * question. Equality and hashing use contactId first and fall back to eAccount.
 */
package com.huawei.contacts;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.EncryptObj;
import com.huawei.data.StatusData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.utils.HanYuPinYin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 联系人
 *
 */
public class PersonalContact implements Serializable {
    private static final long serialVersionUID = 16852593018099348L;

    public static final int CIRCLE_NO_RELATION = 0;// 关系状态为未关联
    public static final int CIRCLE_FRIEND_RELATION = 1;// 已是联系人
    public static final int CIRCLE_INVITING_RELATION = 2;// 邀请关注，向对方发送了邀请
    public static final int CIRCLE_INVITED_RELATION = 3;// 被人邀请关注，收到好友请求
    public static final int CIRCLE_DELETE_RELATION = 4;// 已取消关注

    /**
     * Starts as an empty string rather than null, so isContactIdEmpty and hashCode treat a fresh
     * contact as having no id. When an id is present, equals and hashCode use it in preference to
     * eAccount.
     */
    private String contactId = "";

    /**
     * 头像
     */
    final EncryptObj headObj = new EncryptObj();

    /**
     * 是否是好友 1: 是，其他：不是
     */
    private Integer friend = null;

    /**
     * Set only from the LAST_UPDATE_TIME column in getPersonalContact or through its setter.
     * updateContact never copies it, so a merged contact keeps its own value.
     */
    private long lastUpdateTime = 0;

    /**
     * 操作类型
     */
    private String optType = null;

    /**
     * 分组id
     */
    private String teamId = null;

    /**
     * 是否记录有属性
     */
    private boolean isAllInfo = false;

    // 公司域名
    final EncryptObj domain = new EncryptObj();

    /**
     * 姓名
     */
    final EncryptObj nameObj = new EncryptObj();

    // ESpace号码
    private String eAccount;

    /**
     * 性别
     */
    private String sex = null;

    /**
     * otherPhone: 办公电话 otherPhone2: 旧办公电话
     */
    final EncryptObj otherPhone = new EncryptObj();

    /**
     * Receives the phone field of incoming messages and the CLM_PHONE column. getPhone and
     * setPhone are aliases that read and write this same holder.
     */
    final EncryptObj otherPhone2 = new EncryptObj();

    /**
     * Only the first mobile slot. getReasonableNumbers, haveShowNumber and isPhoneNumberEmpty each
     * check it together with mobile2.
     */
    final EncryptObj mobile = new EncryptObj();

    final EncryptObj mobile2 = new EncryptObj();

    /**
     * 原始的多个手机号码，用';'分开
     */
    private String originMobile;

    /**
     * 原始的办公电话
     */
    final EncryptObj originOffice = new EncryptObj();

    /**
     * 绑定号码
     */
    private String binderNumber;

    /**
     * 用户个性昵称
     */
    private String nickName;

    final EncryptObj signature = new EncryptObj();

    /**
     * name拼音
     */
    private String namePinyin;

    /**
     * 当地语言姓名
     */
    final EncryptObj nativeName = new EncryptObj();

    final EncryptObj otherInfo = new EncryptObj();

    final EncryptObj contact = new EncryptObj();

    /**
     * Kept as a plain String, while nameObj, nativeName and foreignName use EncryptObj holders and
     * go through handle on read.
     */
    private String displayName;

    /**
     * getNameByLocale uses this for languages other than ZH and TR. getForeignName strips a
     * trailing account tag from it through handle.
     */
    final EncryptObj foreignName = new EncryptObj();

    /**
     * Aliased as fullnumber by getFullnumber and setFullnumber. isPhoneNumberEmpty, haveShowNumber
     * and getReasonableNumbers all count it as a phone number.
     */
    private String softClientExtPhone;

    final EncryptObj softClientExtPhoneDomain = new EncryptObj();

    final EncryptObj timeZoneDisplayName = new EncryptObj();

    /**
     * Third choice for getIndex, after nickname and namePinyin. The full-sync constructor computes
     * it with HanYuPinYin.getPinyinHead when the message carries none.
     */
    private String simplifiedPinyin;

    final EncryptObj timezoneValue = new EncryptObj();

    final EncryptObj homePhone = new EncryptObj();

    /**
     * Zero means binderNumber may be shown (isShowBindNum); any other value hides it. A hidden
     * number also makes isSoftAbility answer true and stops haveShowNumber from counting
     * binderNumber.
     */
    private int showBindNum = 0;

    /** 是否允许发送圈组消息，true=允许，false=不允许 */
    private boolean sendCircleMsgEnable = true;

    /** 是否允许接收圈组消息，true=允许，false=不允许 */
    private boolean receiveCircleMsgEnable = true;

    /**
     * Leaves every field at its default. getMsgAndAccount and getPersonalContact fill such a
     * contact afterwards through setters or direct field writes.
     */
    public PersonalContact() {
    }

    /**
     * Sets only eAccount. That is enough for status lookups, and for equals whenever contactId is
     * empty.
     */
    public PersonalContact(String espacenumber) {
        setEspaceNumber(espacenumber);
    }

    /** A friend's details as pushed in a relation-changed notify (no contact id). */
    public PersonalContact(FriendRelationChangedNotify user) {
        // Copies each message field into its matching slot. No pinyin is computed and friend stays
        // null, so isFriend returns false until something sets it.
        setEspaceNumber(user.getEn());
        setName(user.getName());
        setMobile(user.getM());
        setMobile2(user.getM2());
        setOtherPhone(user.getOp());
        setOtherPhone2(user.getPhone());
        setBinderNumber(user.getBd());
        setDomain(user.getDomain());
        setHomePhone(user.getHomePhone());
        setVoipNumber(user.getVoip());
        setVoipNumber2(user.getVoip2());
        setVoipDomain(user.getVoipDomain());
        setVoip2Domain(user.getVoip2Domain());
        setSp1(user.getSp());
        setSp2(user.getSp2());
        setSpDomain(user.getSpDomain());
        setSp2Domain(user.getSp2Domain());
        setSoftClientExtPhone(user.getSoftClientExtPhone());
        setSoftClientExtPhoneDomain(user.getSoftClientExtPhoneDomain());
        setEmail(user.getE());
        setSignature(user.getSi());
        setHead(user.getHeadid());
        setDeptDesc(user.getDeptDesc());
    }

    public PersonalContact(FullSyncAck.User item, boolean isAllInfo) {
        // eAccount is set before the pinyin step further down. That order lets getName and
        // getNativeName strip the account tag from the name used as the pinyin source.
        setTeamId(item.getGroupid());
        setContactId(item.getId());
        setName(item.getName());
        setEspaceNumber(item.getAccount());
        setSex(item.getSex());
        setOtherPhone2(item.getPhone());
        setMobile2(item.getM2());
        setDomain(item.getDomain());
        setSoftClientExtPhone(item.getSoftClientExtPhone());
        setSoftClientExtPhoneDomain(item.getSoftClientExtPhoneDomain());
        setNativeName(item.getNativeName());
        setMobile(item.getMobile());
        setHead(item.getHeadid());

        setBinderNumber(item.getBindnumber());
        setNickname(item.getNickname());
        setSignature(item.getSignature());

        // The voip slots are assigned directly rather than through setters. This gives the same
        // result, because those setters are plain assignments.
        voipNumber = item.getVoip();
        voipNumber2 = item.getVoip2();
        voipNumber3 = item.getVoip3();
        voipNumber4 = item.getVoip4();
        voipNumber5 = item.getVoip5();
        voipNumber6 = item.getVoip6();

        voipDomain = item.getVoipDomain();
        voip2Domain = item.getVoip2Domain();

        // getShortnumber feeds sp1. setSpDomain writes sp1Domain, the field that getSpDomain and
        // getSp1Domain both read.
        setSp1(item.getShortnumber());
        setSp2(item.getSp2());
        setSp3(item.getSp3());
        setSp4(item.getSp4());
        setSp5(item.getSp5());
        setSp6(item.getSp6());

        setSpDomain(item.getSpDomain());
        setSp2Domain(item.getSp2Domain());
        setSp3Domain(item.getSp3Domain());
        setSp4Domain(item.getSp4Domain());
        setSp5Domain(item.getSp5Domain());
        setSp6Domain(item.getSp6Domain());

        setStaffNo(item.getStaffNo());
        setDeptDesc(item.getDeptDesc());
        setPosition(item.getPosition());
        setDepartmentName(item.getDeptname());
        setDeptDescEnglish(item.getDeptDescEnglish());

        setFax(item.getFax());
        setRoom(item.getRoom());
        setEmail(item.getEmail());
        setAddress(item.getAddress());
        setHomepage(item.getHomepage());
        setNotesMail(item.getNotesMail());
        setPostalcode(item.getPostalcode());

        // A true isFriend becomes 1 and a false one becomes 0, never null, so isStranger and
        // isFriend get a definite answer for synced contacts.
        setFriend(item.isFriend() ? 1 : 0);
        // Uses the native name when its raw holder is non-empty, otherwise the main name; both are
        // read through handle. Example: an empty native name, name 'Alex Wu x42' and account 'x42'
        // give 'Alex Wu' as the pinyin source.
        String tempName = nativeName.isEmpty() ? getName() : getNativeName();
        String nameForPinyin = item.getPinyinName();
        // Pinyin supplied in the message wins. Only an empty or null value triggers local
        // conversion with HanYuPinYin, and the same rule applies to the simplified form below.
        if (TextUtils.isEmpty(nameForPinyin)) {
            nameForPinyin = HanYuPinYin.getPinyin(tempName);
        }
        setNamePinyin(nameForPinyin);

        String simplePinyin = item.getSimplifiedPinyin();
        if (TextUtils.isEmpty(simplePinyin)) {
            simplePinyin = HanYuPinYin.getPinyinHead(tempName);
        }
        setSimplifiedPinyin(simplePinyin);

        // isAllInfo comes from the caller's argument, not from the message.
        this.isAllInfo = isAllInfo;
        setOriginMobile(item.getOriginMobile());
        setOriginOffice(item.getOriginOffice());

        setOtherPhone(item.getOfficephone());
        setOtherInfo(item.getOtherInfo());
        setContact(item.getContact());
        setDisplayName(item.getDisplayName());
        setForeignName(item.getForeignName());
        setTimeZoneDisplayName(item.getTimezone());
        setTimezoneValue(item.getTimezoneValue());
        setHomePhone(item.getHomePhone());
        // The hide flag is stored as showBindNum, where 0 keeps the bound number visible.
        setShowBindNum(item.getBdHideFlag());

        /** 是否允许发送圈组消息，0=允许，1=不允许 */
        setSendCircleMsgEnable(item.getSendCircleMsg() == 0);
        // The receive flag follows the same 0-means-allowed rule as the send flag, so any non-zero
        // value disables receiving.
        setReceiveCircleMsgEnable(item.getRecvCircleMsg() == 0);
    }

    public PersonalContact(LoginAck ack) {
        // A null ack leaves the contact with its default field values instead of throwing.
        if (null == ack) {
            return;
        }
        // Fields are written directly instead of through setters; for these plain Strings and
        // one-argument setValue calls, the result is the same as the setter path used by the other
        // constructors.
        nameObj.setValue(ack.getName());
        headObj.setValue(ack.getHeadid());
        signature.setValue(ack.getSignature());
        binderNumber = ack.getBindNo();
        nativeName.setValue(ack.getNativeName());

        eAccount = ack.getESpaceNumber();
        domain.setValue(ack.getServerdomain());
        mobile.setValue(ack.getMobile());
        mobile2.setValue(ack.getM2());

        softClientExtPhone = ack.getSoftClientExtPhone();
        softClientExtPhoneDomain.setValue(ack.getSoftClientExtPhoneDomain());

        homePhone.setValue(ack.getHomePhone());
        otherPhone.setValue(ack.getOfficePhone());
        otherPhone2.setValue(ack.getPhone());

        foreignName.setValue(ack.getForeignName());
        displayName = ack.getDisplayName();

        sp1 = ack.getShortPhone();
        sp1Domain = ack.getSpDomain();
        sp2 = ack.getSp2();
        sp2Domain = ack.getSp2Domain();
        sp3 = ack.getSp3();
        sp3Domain = ack.getSp3Domain();
        sp4 = ack.getSp4();
        sp4Domain = ack.getSp4Domain();
        sp5 = ack.getSp5();
        sp5Domain = ack.getSp5Domain();
        sp6 = ack.getSp6();
        sp6Domain = ack.getSp6Domain();
        voipNumber = ack.getVoip();
        voipNumber2 = ack.getVoip2();
        voipNumber3 = ack.getVoip3();
        voipNumber4 = ack.getVoip4();
        voipNumber5 = ack.getVoip5();
        voipNumber6 = ack.getVoip6();
        voipDomain = ack.getVoipDomain();
        voip2Domain = ack.getVoip2Domain();

        deptDesc = ack.getDeptDesc();
        position = ack.getPosition();
        departmentName = ack.getDeptName();
        deptDescEnglish = ack.getDeptDescEnglish();

        fax.setValue(ack.getFax());
        room.setValue(ack.getRoom());
        email.setValue(ack.getEmail());
        address.setValue(ack.getAddress());
        homePage.setValue(ack.getHomepage());
        postalcode.setValue(ack.getPostalcode());

        sex = ack.getSex();

        // contactId comes from the ack, so this contact compares equal to a database copy that has
        // the same id.
        contactId = ack.getId();

        // friend is not set here and stays null.
        showBindNum = ack.getBindnoHideFlag();
    }

    public PersonalContact(String espacenumbet, String name) {
        // The order of these two calls does not matter, because handle reads eAccount only when a
        // name getter runs.
        setEspaceNumber(espacenumbet);
        setName(name);
    }

    public String getOtherPhone() {
        return otherPhone.getValue();
    }

    public void setOtherPhone(String otherPhone) {
        this.otherPhone.setValue(otherPhone);
    }

    public String getOtherPhone2() {
        return otherPhone2.getValue();
    }

    public void setOtherPhone2(String otherPhone2) {
        this.otherPhone2.setValue(otherPhone2);
    }

    /**
     * 短号
     */
    String sp1;

    /**
     * Shared with getSpDomain and setSpDomain, which read and write this same field.
     */
    String sp1Domain;

    String sp2;

    String sp2Domain;

    String sp3;

    String sp3Domain;

    String sp4;

    String sp4Domain;

    String sp5;

    String sp5Domain;

    String sp6;

    String sp6Domain;

    /**
     * sn;
     */
    String staffNo;

    /**
     * 部门描述
     */
    String deptDesc;

    /**
     * 职务
     */
    String position;

    /**
     * 部门名称
     */
    String departmentName;

    /**
     * 部门英文
     */
    String deptDescEnglish;

    /**
     * 传真
     */
    final EncryptObj fax = new EncryptObj();

    /**
     * 房间号码
     */
    final EncryptObj room = new EncryptObj();

    /**
     * 邮件地址
     */
    final EncryptObj email = new EncryptObj();

    /**
     * 地址
     */
    final EncryptObj address = new EncryptObj();

    final EncryptObj homePage = new EncryptObj();

    final EncryptObj notesMail = new EncryptObj();

    final EncryptObj postalcode = new EncryptObj();

    /**
     * voip
     */
    String voipNumber;

    /**
     * vocip2
     */
    String voipNumber2;

    /**
     * Domain for voipNumber; voip2Domain pairs with voipNumber2. The voip slots 3 to 6 have no
     * domain fields.
     */
    String voipDomain;

    String voip2Domain;

    public String getSp1() {
        return sp1;
    }

    public void setSp1(String sp1) {
        this.sp1 = sp1;
    }

    public String getSp1Domain() {
        return sp1Domain;
    }

    public void setSp1Domain(String sp1Domain) {
        this.sp1Domain = sp1Domain;
    }

    public String getSp3() {
        return sp3;
    }

    public void setSp3(String sp3) {
        this.sp3 = sp3;
    }

    public String getSp3Domain() {
        return sp3Domain;
    }

    public void setSp3Domain(String sp3Domain) {
        this.sp3Domain = sp3Domain;
    }

    public String getSp4() {
        return sp4;
    }

    public void setSp4(String sp4) {
        this.sp4 = sp4;
    }

    public String getSp4Domain() {
        return sp4Domain;
    }

    public void setSp4Domain(String sp4Domain) {
        this.sp4Domain = sp4Domain;
    }

    public String getSp5() {
        return sp5;
    }

    public void setSp5(String sp5) {
        this.sp5 = sp5;
    }

    public String getSp5Domain() {
        return sp5Domain;
    }

    public void setSp5Domain(String sp5Domain) {
        this.sp5Domain = sp5Domain;
    }

    public String getSp6() {
        return sp6;
    }

    public void setSp6(String sp6) {
        this.sp6 = sp6;
    }

    public String getSp6Domain() {
        return sp6Domain;
    }

    public void setSp6Domain(String sp6Domain) {
        this.sp6Domain = sp6Domain;
    }

    /**
     * voip3
     */
    String voipNumber3;

    /**
     * voip4
     */
    String voipNumber4;

    /**
     * voip5
     */
    String voipNumber5;

    /**
     * voip6
     */
    String voipNumber6;

    public String getVoipNumber3() {
        return voipNumber3;
    }

    public void setVoipNumber3(String voipNumber3) {
        this.voipNumber3 = voipNumber3;
    }

    public String getVoipNumber4() {
        return voipNumber4;
    }

    public void setVoipNumber4(String voipNumber4) {
        this.voipNumber4 = voipNumber4;
    }

    public String getVoipNumber5() {
        return voipNumber5;
    }

    public void setVoipNumber5(String voipNumber5) {
        this.voipNumber5 = voipNumber5;
    }

    public String getVoipNumber6() {
        return voipNumber6;
    }

    public void setVoipNumber6(String voipNumber6) {
        this.voipNumber6 = voipNumber6;
    }

    /**
     * 本地化名称
     *
     * @return
     */
    public String getNativeName() {
        // Returns the stored native name with any trailing account tag removed by handle, or an
        // empty string when nothing is stored. getNativeNameWithAccount returns the raw value,
        // which may be null.
        return handle(nativeName.getValue(), eAccount);
    }

    public String getNativeNameWithAccount() {
        return nativeName.getValue();
    }

    public void setNativeName(String nativeName) {
        this.nativeName.setValue(nativeName);
    }

    /**
     * 公司域名
     *
     * @return
     */
    public String getDomain() {
        return domain.getValue();
    }

    public void setDomain(String domain) {
        this.domain.setValue(domain);
    }

    /**
     * 原始的办公电话
     *
     * @return
     */
    public String getOriginOffice() {
        return originOffice.getValue();
    }

    /**
     * 原始的办公电话
     *
     * @param originOffice
     */
    public void setOriginOffice(String originOffice) {
        this.originOffice.setValue(originOffice);
    }

    /**
     * 是否记录有属性
     *
     * @return
     */
    public boolean isAllInfo() {
        return isAllInfo;
    }

    /**
     * 是否记录有属性
     *
     * @param isAllInfo
     */
    public void setAllInfo(boolean isAllInfo) {
        this.isAllInfo = isAllInfo;
    }

    /**
     * 原始手机号码
     *
     * @return
     */
    public String getOriginMobile() {
        return originMobile;
    }

    /**
     * 原始手机号码
     *
     * @param phomeNum
     */
    public void setOriginMobile(String phomeNum) {
        originMobile = phomeNum;
    }

    /**
     * True both for null and for the empty string that a fresh contact starts with.
     */
    public boolean isContactIdEmpty() {
        return TextUtils.isEmpty(this.contactId);
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        // Changing the id changes hashCode, so a contact should not get a new id while it sits in
        // a hash-based set or map.
        this.contactId = contactId;
    }

    /**
     * 界面显示名称
     *
     * @return
     */
    public String getName() {
        // Never returns null, because handle turns an empty or null stored name into an empty
        // string.
        return handle(nameObj.getValue(), eAccount);
    }

    public String getNameWithAccount() {
        return nameObj.getValue();
    }

    /**
     * Removes a trailing word from name when that word matches the account. Example: name 'Alex Wu
     * x42' with eAccount 'x42' has its last space at 7, tail 'x42' and number '42'. The tail ends
     * with '42', so the result is 'Alex Wu'.
     */
    static String handle(String name, String eAccount) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // With no space, or a space only at index 0, there is no separate tail to strip, so the
        // name comes back unchanged.
        int len = name.lastIndexOf(" ");
        if (0 >= len) {
            return name;
        }
        if (TextUtils.isEmpty(eAccount)) {
            return name;
        }
        // Both sides are lower-cased with the default locale, so the match ignores case.
        String lEAccount = eAccount.toLowerCase(Locale.getDefault());
        String tail = name.substring(len).trim().toLowerCase(Locale.getDefault());
        String number = lEAccount;
        // When the account is longer than one character, its first character is dropped and only
        // the rest has to match; tail 'y42' would therefore also match account 'x42'. A
        // one-character account is compared whole.
        if (1 < lEAccount.length()) {
            number = lEAccount.substring(1);
        }
        // A prefix match counts as well as a suffix match, so tail '42b' is stripped too, while
        // tail 'b7' is kept.
        if (!tail.endsWith(number) && !tail.startsWith(number)) {
            return name;
        }
        // substring stops before index len, so the space at len is dropped. Any earlier spaces
        // stay; for example 'Alex  x42' becomes 'Alex ' with a trailing space.
        return name.substring(0, len);
    }

    /**
     * 界面显示名称
     *
     * @param name
     */
    public void setName(String name) {
        nameObj.setValue(name);
    }

    public boolean isEspaceNumberEmpty() {
        return TextUtils.isEmpty(this.eAccount);
    }

    /**
     * Null or empty input always gives false, even when eAccount is also empty. The comparison is
     * case-sensitive, unlike the instance isSelf.
     */
    public boolean sameEspaceNumber(String espaceNumber) {
        return TextUtils.isEmpty(espaceNumber) ? false : espaceNumber.equals(eAccount);
    }

    public String getEspaceNumber() {
        return eAccount;
    }

    public void setEspaceNumber(String espaceNumber) {
        eAccount = espaceNumber;
    }

    /**
     * 交换录里添加普通联系人
     *
     * @return
     */
    public boolean isNormalContact() {
        // Any contact that has an account counts; a contact carrying only phone numbers does not.
        return !isEspaceNumberEmpty();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile.getValue();
    }

    public void setMobile(String mobile) {
        this.mobile.setValue(mobile);
    }

    public String getFax() {
        return fax.getValue();
    }

    public void setFax(String fax) {
        this.fax.setValue(fax);
    }

    public String getEmail() {
        return email.getValue();
    }

    public void setEmail(String email) {
        this.email.setValue(email);
    }

    public String getHead() {
        return headObj.getValue();
    }

    public void setHead(String head) {
        headObj.setValue(head);
    }

    /**
     * Returns false when no bound number is stored. Otherwise it makes an exact, case-sensitive
     * equals against number, which may be null.
     */
    public boolean sameBinderNumber(String number) {
        return null == binderNumber ? false : binderNumber.equals(number);
    }

    public String getBinderNumber() {
        return binderNumber;
    }

    public void setBinderNumber(String binderNumber) {
        this.binderNumber = binderNumber;
    }

    public Integer getFriend() {
        return this.friend;
    }

    /**
     * 1 marks a friend. null and every other value are read as not a friend by isFriend,
     * isStranger, processStatus and getShowStatus.
     */
    public void setFriend(Integer friend) {
        this.friend = friend;
    }

    /**
     * 上次从服务器获取数据时间
     *
     * @return
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * 上次从服务器获取数据时间
     *
     * @param lastUpdateTime
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getNickname() {
        return nickName;
    }

    public void setNickname(String nickname) {
        this.nickName = nickname;
    }

    public String getSignature() {
        return signature.getValue();
    }

    public void setSignature(String signature) {
        this.signature.setValue(signature);
    }

    public String getAddress() {
        return address.getValue();
    }

    public void setAddress(String address) {
        this.address.setValue(address);
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * 按照人名汉字转化的拼音
     *
     * @return
     */
    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String pinyin) {
        this.namePinyin = pinyin;
    }

    public String getOptType() {
        return this.optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getTeamId() {
        return this.teamId;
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
        return this.homePage.getValue();
    }

    public void setHomepage(String homepage) {
        this.homePage.setValue(homepage);
    }

    public String getPosition() {
        return this.position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPostalcode() {
        return this.postalcode.getValue();
    }

    public void setPostalcode(String postalCode) {
        this.postalcode.setValue(postalCode);
    }

    /**
     * Raises a status of 10 to 4 when the local client has subscribe-status ability or this
     * contact's friend value is 1; every other value passes through. Example: no status data and
     * friend 1 turn 10 into 4.
     */
    private int processStatus(int status) {
        if (10 == status) {
            if (CommonVariables.getIns().isSubcribeStatusAbility() || (null != this.friend && 1 == this.friend)) {
                status = 4;
            }
        }
        return status;

    }

    /**
     * @param needSub 是否需要订阅状态
     * @return
     */
    public int getStatus(boolean needSub) {
        // Non-search form of getShowStatus. isOnline calls it with needSub false.
        return getShowStatus(false, needSub);
    }

    public int getShowStatus(boolean seach, boolean needSubcribe) {
        // Starts from 10, the value used when no status can be found for the contact.
        int res = 10;
        // The per-account status data is tried first. A miss may send a subscription before the
        // code falls back to the mixed status data.
        StatusData data = StatusManager.getInstance().getStatusByAccount(eAccount);
        if (data == null) {
            // When getRealPowerModer is 1, a subscription is sent only if the caller asked for
            // one. Otherwise one is sent for non-search calls on contacts whose friend value is
            // not 1.
            if (SelfDataHandler.getIns().getSelfData().getRealPowerModer() == 1) {
                if (needSubcribe) {
                    StatusManager.getInstance().subcribeStatus(eAccount);
                }
            } else if (!seach
                    && (null == this.friend || 1 != this.friend)) {
                StatusManager.getInstance().subcribeStatus(eAccount);
            }
            // Even after subscribing, this call answers from whatever mixed status data is already
            // held, which may still be null.
            data = getStatusData();
        }

        // The user's own contact takes its status from SelfDataHandler, and data may be null at
        // this point.
        if (isSelf()) {
            return SelfDataHandler.getIns().getSelfData().getStatus(data);
        }

        // 在状态管理中，若未发现MixedStatus，则认为是离线状态
        if (null == data) {
            return processStatus(res);
        }
        // Side effect: a contact with no bound number adopts the soft number reported in the
        // status data. That changes every later binderNumber check, including the soft-versus-IP
        // branch just below.
        if (TextUtils.isEmpty(binderNumber) && !TextUtils.isEmpty(data.getSoftNumber())) {
            setBinderNumber(data.getSoftNumber());
        }

        // The 2 check runs before the 1 check, so a contact matching both returns 2. Each check
        // looks at the soft client status and at every sp number.
        if (isUninterruptable(data)) {
            return 2;
        } else if (isBusy(data)) {
            return 1;
        }
        // With a bound number and soft ability, the soft client status is used. Otherwise
        // getIpStatus picks 0, then 4, then 10 from the sp numbers.
        if (!TextUtils.isEmpty(binderNumber) && isSoftAbility()) {
            res = getSoftClientStatus();
        } else {
            res = getIpStatus(data);
        }

        // Any result of 10 or more is replaced by the data's own show value, which still passes
        // through processStatus afterwards.
        if (res >= 10) {
            res = data.getShow();
        }

        return processStatus(res);
    }

    public int getSoftClientStatus() {
        // Reads the mixed status data afresh, so it returns 10 whenever no data is held for the
        // account.
        StatusData data = getStatusData();
        int res = 10;
        if (data != null) {
            res = data.getSoftClientStatus();
        }
        return res;
    }

    public String getStatusDetail() {
        return StatusManager.getInstance().getStatusDetail(eAccount);
    }

    private StatusData getStatusData() {
        return StatusManager.getInstance().getMixedStatusData(eAccount);
    }

    public int getClientType() {
        // The user's own contact is reported as type 1.
        if (isSelf()) {
            return 1;
        } else {
            int ct = StatusManager.getInstance().getClientType(eAccount);
            if (!TextUtils.isEmpty(binderNumber)) {
                boolean isSoft = isSoftAbility();
                // The cached type replaces the live one when "live type is 4" matches soft
                // ability: type 4 with soft ability, or another type without it. Type 4 without
                // soft ability, or another type with it, returns the live value.
                if ((ct == 4) == isSoft) {
                    return StatusManager.getInstance().getClientTypeCache(eAccount);
                }
            }
            return ct;
        }
    }

    /**
     * Decides an ability from the soft client first, then from the sp numbers known to the status
     * data, and falls back to the soft client when neither applied. Example: no binder and sp1
     * '123' present in the data make the IP ability of '123' the answer.
     */
    private boolean isAbility(StatusData.StatusNumberAbility ability) {
        // Without an account there can be no status, so the ability is denied.
        if (TextUtils.isEmpty(eAccount)) {
            return false;
        }

        StatusData data = getStatusData();
        // Missing status data grants the ability rather than denying it; isSoftAbility and
        // isVoipAbility also answer true in that case.
        if (null == data) {
            return true;
        }
        boolean res = false;
        boolean isIn = false;

        if (!TextUtils.isEmpty(binderNumber)) {
            res = data.isSoftAbility(ability);
            isIn = true;
        }

        List<String> numbers = getStatusNumber();
        // The sp numbers are consulted only when the soft check did not already succeed. One
        // matching number with the ability is enough.
        if (!res && numbers != null && !numbers.isEmpty()) {
            for (String onumber : numbers) {
                if (data.containsIpNumber(onumber)) {
                    res = res || data.isIpAbility(onumber, ability);
                    isIn = true;
                }
            }
        }

        // isIn stays false when there is no binder and no sp number is known to the data; the soft
        // ability then decides.
        if (!isIn) {
            res = data.isSoftAbility(ability);
        }
        return res;
    }

    /**
     * 交换录里联系人状态能力
     *
     * @return
     */
    public boolean isPresenceAbility() {
        return isAbility(StatusData.StatusNumberAbility.Presence);
    }

    /**
     * 联系人是否有状态能力
     *
     * @return
     */
    public boolean hasStatus() {
        return !TextUtils.isEmpty(eAccount) && isPresenceAbility();
    }

    /**
     * 交换录里联系人IM能力
     *
     * @return
     */
    public boolean isIMAbility() {
        return isAbility(StatusData.StatusNumberAbility.IM);
    }

    /**
     * 通讯录里联系人状态的PresenceAbility
     */
    public boolean isSoftAbility() {
        // Answers true when there is no status data, no bound number, or the bound number is
        // hidden (showBindNum non-zero). Only otherwise does it ask the data for soft presence
        // ability.
        StatusData data = getStatusData();
        if (data == null || TextUtils.isEmpty(binderNumber) || !isShowBindNum()) {
            return true;
        } else {
            return data.isSoftAbility(StatusData.StatusNumberAbility.Presence);
        }
    }

    /**
     * 通讯录里联系人IP状态的PresenceAbility
     *
     * @return
     */
    public boolean isVoipAbility(String number) {
        // No status data counts as able, the same fallback isAbility uses.
        StatusData data = getStatusData();
        if (data != null) {
            return data.isIpAbility(number, StatusData.StatusNumberAbility.Presence);
        } else {
            return true;
        }
    }

    /**
     * 通讯录里联系人某一方电话的状态
     *
     * @return
     */
    public int getVoipNumberStatus(String number) {
        // Returns 10 when no status data is held, the same value getShowStatus starts from.
        StatusData data = getStatusData();
        if (data != null) {
            return data.getIpStatus(number);
        } else {
            return 10;
        }
    }

    /**
     * 获取IMCS状态，无状态数据时返回10
     *
     * @return
     */
    public int getExchange() {
        StatusData data = getStatusData();
        if (data != null) {
            return data.getExchange();
        } else {
            return 10;
        }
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
        return notesMail.getValue();
    }

    public void setNotesMail(String notesMail) {
        this.notesMail.setValue(notesMail);
    }

    public String getOtherInfo() {
        return otherInfo.getValue();
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo.setValue(otherInfo);
    }

    public String getContact() {
        return contact.getValue();
    }

    public void setContact(String contact) {
        this.contact.setValue(contact);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getForeignName() {
        return handle(foreignName.getValue(), eAccount);
    }

    public String getForeignNameWithAccount() {
        return foreignName.getValue();
    }

    public void setForeignName(String foreignName) {
        this.foreignName.setValue(foreignName);
    }

    public String getRoom() {
        return room.getValue();
    }

    public void setRoom(String room) {
        this.room.setValue(room);
    }

    public String getDeptDescEnglish() {
        return deptDescEnglish;
    }

    public void setDeptDescEnglish(String deptDescEnglish) {
        this.deptDescEnglish = deptDescEnglish;
    }

    public String getTimeZoneDisplayName() {
        return timeZoneDisplayName.getValue();
    }

    public void setTimeZoneDisplayName(String timeZoneDisplayName) {
        this.timeZoneDisplayName.setValue(timeZoneDisplayName);
    }

    public String getSimplifiedPinyin() {
        return simplifiedPinyin;
    }

    public void setSimplifiedPinyin(String simplifiedPinyin) {
        this.simplifiedPinyin = simplifiedPinyin;
    }

    public String getTimezoneValue() {
        return timezoneValue.getValue();
    }

    public void setTimezoneValue(String timeZoneValue) {
        this.timezoneValue.setValue(timeZoneValue);
    }

    public String getHomePhone() {
        return homePhone.getValue();
    }

    public void setHomePhone(String homePhone) {
        this.homePhone.setValue(homePhone);
    }

    /**
     * Returns the non-empty parts of a ';'-separated number, or of defaultNumbers when number is
     * empty. Example: 'a;;b' gives [a, b]. Null comes back only when the chosen array is null or
     * has no elements, as with ';', which split turns into an empty array.
     */
    private List<String> getNumbers(String number, String... defaultNumbers) {
        String[] results;
        if (TextUtils.isEmpty(number)) {
            results = defaultNumbers;
        } else {
            results = number.split(";");
        }
        if (null != results && 0 < results.length) {
            List<String> infos = new ArrayList<String>();
            for (String info : results) {
                if (!TextUtils.isEmpty(info)) {
                    infos.add(info);
                }
            }
            return infos;
        }
        return null;
    }

    /**
     * Always passes six defaults, so the result is a list that may be empty but is never null.
     * Only sp1 to sp6 are used here, not the voip slots.
     */
    private List<String> getStatusNumber() {
        return getNumbers(null,
                getSp1(),
                getSp2(),
                getSp3(),
                getSp4(),
                getSp5(),
                getSp6()
        );
    }

    private boolean isUninterruptable(StatusData data) {
        return checkSoftStatus(data, 2) || checkIPStatus(data, 2);
    }

    private boolean isBusy(StatusData data) {
        return checkSoftStatus(data, 1) || checkIPStatus(data, 1);
    }

    /**
     * The soft client counts only when a bound number exists and soft ability holds, the same
     * condition getShowStatus uses to choose the soft status.
     */
    private boolean checkSoftStatus(StatusData data, int statusNameOrdinal) {
        if (!TextUtils.isEmpty(binderNumber) && isSoftAbility()) {
            if (statusNameOrdinal == data.getSoftClientStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any sp number reports the wanted value. An empty sp list gives false.
     */
    private boolean checkIPStatus(StatusData data, int statusNameOrdinal) {
        List<String> sps = getStatusNumber();
        if (null != sps) {
            for (String number : sps) {
                int res = data.getIpStatus(number);
                if (statusNameOrdinal == res) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 0 takes priority over 4; for example, sp1 at 4 and sp2 at 0 give 0. No match gives 10, which
     * getShowStatus then replaces with the show value.
     */
    private int getIpStatus(StatusData data) {
        if (checkIPStatus(data, 0)) {
            return 0;
        } else if (checkIPStatus(data, 4)) {
            return 4;
        } else {
            return 10;
        }
    }

    public void setShowBindNum(int show) {
        this.showBindNum = show;
    }

    public int getShowBindNum() {
        return this.showBindNum;
    }

    public boolean isShowBindNum() {
        return this.showBindNum == 0;
    }

    @Override
    public boolean equals(Object object) {
        if (null == object) {
            return false;
        }
        if (!(object instanceof PersonalContact)) {
            return false;
        }
        PersonalContact pc = (PersonalContact) object;
        // 根据ContactId进行判断
        if (!TextUtils.isEmpty(pc.getContactId())) {
            // When the other contact has a contactId, only the ids decide. A mismatch is false
            // even if the accounts are equal.
            if (pc.getContactId().equals(this.contactId)) {
                return true;
            } else {
                return false;
            }
        }
        // 根据ESPACE号码进行判断
        if (!TextUtils.isEmpty(pc.getEspaceNumber())) {
            // Reached only when the other contact's id is empty; the accounts then decide,
            // compared case-sensitively.
            if (pc.getEspaceNumber().equals(this.eAccount)) {
                return true;
            } else {
                return false;
            }
        }
        // A contact with neither id nor account is not equal to any contact.
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the same order as equals: the id hash when an id exists, else the account hash,
        // else 0.
        if (!TextUtils.isEmpty(contactId)) {
            return contactId.hashCode();
        }
        return TextUtils.isEmpty(eAccount) ? 0 : eAccount.hashCode();
    }

    public String getMobile2() {
        return mobile2.getValue();
    }

    public void setMobile2(String mobile2) {
        this.mobile2.setValue(mobile2);
    }

    /**
     * Reads the same field as getSp1Domain.
     */
    public String getSpDomain() {
        return sp1Domain;
    }

    public void setSpDomain(String spDomain) {
        this.sp1Domain = spDomain;
    }

    public String getSp2Domain() {
        return sp2Domain;
    }

    public void setSp2Domain(String sp2Domain) {
        this.sp2Domain = sp2Domain;
    }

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

    public int getCircleRelation() {
        // Looked up by account on every call; nothing is cached in the contact.
        return WorkCircleFunc.getIns().getCircleRelationByAccount(getEspaceNumber());
    }

    public boolean isSendCircleMsgEnable() {
        return sendCircleMsgEnable;
    }

    public void setSendCircleMsgEnable(boolean sendCircleMsgEnable) {
        this.sendCircleMsgEnable = sendCircleMsgEnable;
    }

    public boolean isReceiveCircleMsgEnable() {
        return receiveCircleMsgEnable;
    }

    public void setReceiveCircleMsgEnable(boolean receiveCircleMsgEnable) {
        this.receiveCircleMsgEnable = receiveCircleMsgEnable;
    }

    /**
     * Soft电话
     *
     * @return
     */
    public String getSoftClientExtPhone() {
        return softClientExtPhone;
    }

    /**
     * Soft电话
     *
     * @param softClientExtPhone
     */
    public void setSoftClientExtPhone(String softClientExtPhone) {
        this.softClientExtPhone = softClientExtPhone;
    }

    /**
     * Soft电话,域
     *
     * @return
     */
    public String getSoftClientExtPhoneDomain() {
        return softClientExtPhoneDomain.getValue();
    }

    /**
     * Soft电话,域
     *
     * @param softClientExtPhoneDomain
     */
    public void setSoftClientExtPhoneDomain(String softClientExtPhoneDomain) {
        this.softClientExtPhoneDomain.setValue(softClientExtPhoneDomain);
    }

    public boolean isHaveSoftCamera() {
        StatusData data = getStatusData();
        // Returns false when no status data is held for the account.
        return data != null ? data.isSoftCameraExist() : false;
    }

    public boolean isHaveIpComera(String number) {
        StatusData data = getStatusData();
        return data != null ? data.isIpCameraExist(number) : false;
    }

    @Override
    public String toString() {
        // Prints only ids, flags and the account; no names or numbers appear.
        return "PersonalContact{" +
                "contactId='" + contactId + '\'' +
                ", isFriend=" + friend +
                ", optType='" + optType + '\'' +
                ", teamId='" + teamId + '\'' +
                ", isAllInfo=" + isAllInfo +
                ", eAccount='" + eAccount + '\'' +
                '}';
    }

    public boolean isPhoneNumberEmpty() {
        // True only when every listed number is empty. otherPhone, otherPhone2 and the origin
        // numbers are not part of this test; isPhoneNumberEmptyForMobile adds the origin ones.
        if (TextUtils.isEmpty(this.binderNumber)
                && homePhone.isEmpty()
                && mobile.isEmpty()
                && mobile2.isEmpty()
                && TextUtils.isEmpty(this.softClientExtPhone)
                && TextUtils.isEmpty(getSp1())
                && TextUtils.isEmpty(getSp2())
                && TextUtils.isEmpty(getSp3())
                && TextUtils.isEmpty(getSp4())
                && TextUtils.isEmpty(getSp5())
                && TextUtils.isEmpty(getSp6())
                && TextUtils.isEmpty(getVoipNumber())
                && TextUtils.isEmpty(getVoipNumber2())
                && TextUtils.isEmpty(getVoipNumber3())
                && TextUtils.isEmpty(getVoipNumber4())
                && TextUtils.isEmpty(getVoipNumber5())
                && TextUtils.isEmpty(getVoipNumber6())) {
            return true;
        }
        return false;
    }

    public boolean isPhoneNumberEmptyForMobile() {
        return isPhoneNumberEmpty() && TextUtils.isEmpty(this.originMobile) && this.originOffice.isEmpty();
    }

    final String getNameByLocale(boolean containETCode) {
        // For language ZH or TR the native name is preferred, otherwise the foreign name, and
        // either falls back to the main name when empty. containETCode true keeps the raw stored
        // values; false strips a trailing account tag through handle.
        String language = DeviceManager.getLocalLanguage();
        if (("ZH".equals(language) || "TR".equals(language))) {
            if (containETCode) {
                String nName = getNativeNameWithAccount();
                return TextUtils.isEmpty(nName) ? getNameWithAccount() : nName;
            } else {
                String nName = getNativeName();
                return TextUtils.isEmpty(nName) ? getName() : nName;
            }

        } else {
            if (containETCode) {
                String fName = getForeignNameWithAccount();
                return TextUtils.isEmpty(fName) ? getNameWithAccount() : fName;
            } else {
                String fName = getForeignName();
                return TextUtils.isEmpty(fName) ? getName() : fName;
            }
        }
    }

    /**
     * 界面显示的名称
     *
     * @return
     * @param: containETCode 是否包含et号码
     */
    public String getContactName(boolean containETCode) {
        String nName = getNickname();
        // A non-empty nickname wins over every name the server sent.
        if (!TextUtils.isEmpty(nName)) {
            return getNickname();
        }
        return getServerName(containETCode);
    }

    public String getServerName(boolean containETCode) {
        // Fallback order is the locale name, then the account, then the bound number, then an
        // empty string, so the result is never null.
        String name = getNameByLocale(containETCode);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        if (!TextUtils.isEmpty(getEspaceNumber())) {
            return getEspaceNumber();
        }

        if (!TextUtils.isEmpty(getBinderNumber())) {
            return getBinderNumber();
        }
        return "";
    }

    /**
     * 显示名称的索引 优先级：nickname--->namePinyin --->simplifiedPinyin--->name
     *
     * @return
     */
    public String getIndex() {
        // The nickname is converted to pinyin on every call, while namePinyin and simplifiedPinyin
        // are returned as stored.
        if (!TextUtils.isEmpty(nickName)) {
            return HanYuPinYin.getPinyin(nickName);
        } else if (!TextUtils.isEmpty(namePinyin)) {
            return namePinyin;
        } else if (!TextUtils.isEmpty(simplifiedPinyin)) {
            return simplifiedPinyin;
        } else {
            // Uses the raw stored name, not the handle-stripped one. When name, account and binder
            // are all empty, the result is that empty or null name.
            String name = nameObj.getValue();
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else if (!TextUtils.isEmpty(eAccount)) {
                return eAccount;
            } else if (!TextUtils.isEmpty(binderNumber)) {
                return binderNumber;
            } else {
                return name;
            }
        }
    }

    public boolean isOnline() {
        // Any status of 3 or below counts as online, so 0, 1 and 2 from getShowStatus qualify
        // while 4 and 10 do not.
        return this.getStatus(false) <= 3;
    }

    public boolean isSelf() {
        // Case-insensitive compare with the logged-in account; a null eAccount gives false.
        // getUserAccount must not return null here, because its result is dereferenced.
        String account = CommonVariables.getIns().getUserAccount();
        if (account.equalsIgnoreCase(this.eAccount)) {
            return true;
        }

        return false;
    }

    public static boolean isSelf(String phoneNum) {
        // Prefers the account of ContactLogic's own contact and falls back to the logged-in
        // account. Both compares are case-sensitive, unlike the instance isSelf, and a null
        // phoneNum gives false.
        String account = ContactLogic.getIns().getMyContact().getEspaceNumber();
        if (!TextUtils.isEmpty(account)) {
            return account.equals(phoneNum);
        } else {
            account = CommonVariables.getIns().getUserAccount();
            if (!TextUtils.isEmpty(account)) {
                return account.equals(phoneNum);
            } else {
                return false;
            }
        }
    }

    /**
     * 是否是陌生人
     *
     * @return
     */
    public boolean isStranger() {
        // A contact with friend value 1 still counts as a stranger when it is the user. Contacts
        // without an account are never strangers.
        return !TextUtils.isEmpty(eAccount) && (null == this.getFriend() || 1 != this.getFriend() || isSelf());
    }

    public boolean isFriend() {
        return !TextUtils.isEmpty(eAccount) && null != this.getFriend() && 1 == this.getFriend();
    }

    public static String getContactId(Cursor query) {
        // Reads column 0, the same position as CLM_ID in getPersonalContact.
        return query.getString(0);
    }

    public static void parseContact(PersonalContact personalContact, GroupMemberChangedNotify.Item item, String jid) {
        // Overwrites the listed fields of the given contact from a group-member item. The account
        // comes from jid, not from the item, and fields not listed keep their previous values.
        personalContact.setEspaceNumber(jid);
        personalContact.setName(item.getName());
        // An empty name is replaced by jid. Because eAccount is already jid at this point, getName
        // here strips a tag that matches jid.
        if (TextUtils.isEmpty(personalContact.getName())) {
            personalContact.setName(jid);
        }
        personalContact.setBinderNumber(item.getBd());
        personalContact.setDomain(item.getDomain());
        personalContact.setNativeName(item.getNativeName());
        personalContact.setOtherPhone2(item.getPhone());
        personalContact.setVoipNumber(item.getVoip());
        personalContact.setVoipNumber2(item.getVoip2());
        personalContact.setMobile(item.getMobile());
        personalContact.setSp1(item.getShortnumber());
        personalContact.setSp2(item.getSp2());
        personalContact.setSp1Domain(item.getDomain());

        personalContact.setOtherPhone2(item.getPhone());
        personalContact.setOtherPhone(item.getOfficephone());

        personalContact.setOriginMobile(item.getOriginMobile());
        personalContact.setOriginOffice(item.getOriginOffice());

        // Pinyin comes from the item's native name, or from its name when that is empty. It is set
        // only when that source is non-empty, so an existing namePinyin survives otherwise.
        String nameForPinyin = TextUtils.isEmpty(item.getNativeName()) ? item.getName() : item.getNativeName();
        if (!TextUtils.isEmpty(nameForPinyin)) {
            nameForPinyin = HanYuPinYin.getPinyin(nameForPinyin);
            personalContact.setNamePinyin(nameForPinyin);
        }
        personalContact.setShowBindNum(item.getBdHideFlag());

        personalContact.setSp3(item.getSp3());
        personalContact.setSp4(item.getSp4());
        personalContact.setSp5(item.getSp5());
        personalContact.setSp6(item.getSp6());

        personalContact.setSp3Domain(item.getSp3Domain());
        personalContact.setSp4Domain(item.getSp4Domain());
        personalContact.setSp5Domain(item.getSp5Domain());
        personalContact.setSp6Domain(item.getSp6Domain());

        personalContact.setVoipNumber3(item.getVoip3());
        personalContact.setVoipNumber4(item.getVoip4());
        personalContact.setVoipNumber5(item.getVoip5());
        personalContact.setVoipNumber6(item.getVoip6());
    }

    /**
     * 按照联系人数据库返回的字段顺序序号
     */
    private static final byte CLM_ID = 0;

    private static final byte CLM_NAME = 1;

    private static final byte CLM_E_ACCOUNT = 2;

    private static final byte CLM_SEX = 3;

    private static final byte CLM_PHONE = 4;

    private static final byte CLM_MOBILE = 5;

    private static final byte CLM_FAX = 6;

    private static final byte CLM_EMAIL = 7;

    private static final byte CLM_HEAD = 8;

    private static final byte CLM_SHORT = 9;

    private static final byte CLM_OFFICE = 10;

    private static final byte CLM_BIND = 11;

    private static final byte CLM_IS_FRIEND = 12;

    private static final byte CLM_NICK_NAME = 13;

    private static final byte CLM_SIGNATURE = 14;

    private static final byte CLM_ADDRESS = 15;

    private static final byte CLM_DEPTNAME = 16;

    private static final byte CLM_PINYIN = 17;

    private static final byte CLM_ORIGIN_MOBILE = 18;

    private static final byte CLM_ORIGIN_OFFICE = 19;

    private static final byte CLM_NATIVE_NAME = 20;

    private static final byte CLM_DOMAIN = 21;

    private static final byte CLM_IS_ALLINFO = 22;

    private static final byte CLM_VOIP = 23;

    private static final byte CLM_POSITION = 24;

    private static final byte CLM_POSTALCODE = 25;

    private static final byte CLM_HOMEPAGE = 26;

    private static final byte CLM_VOIP2 = 27;

    private static final byte CLM_DEPTDESC = 28;

    private static final byte CLM_STAFFNO = 29;

    private static final byte CLM_NOTESMAIL = 30;

    /**
     * Indexes 31 and 34 are not read by getPersonalContact. These positions must follow the column
     * order of the contact query, so a change to that query has to be mirrored here.
     */
    private static final byte CLM_OTHERINFO = 32;

    private static final byte CLM_CONTACT = 33;

    private static final byte CLM_DISPLAYNAME = 35;

    private static final byte CLM_FOREIGNNAME = 36;

    private static final byte CLM_ROOM = 40;

    private static final byte CLM_DEPTDESCENGLISH = 42;

    private static final byte CLM_TIMEZONEDISPLAYNAME = 43;

    private static final byte CLM_SIMPLIFIEDPINYIN = 44;

    private static final byte CLM_TIMEZONEVALUE = 47;

    private static final byte CLM_HOMEPHONE = 48;

    private static final byte CLM_MOBILE2 = 49;

    private static final byte CLM_SP2 = 50;

    private static final byte CLM_SPDOMAIN = 51;

    private static final byte CLM_SP2DOMAIN = 52;

    private static final byte CLM_VOIPDOMAIN = 53;

    private static final byte CLM_VOIP2DOMAIN = 54;

    private static final byte CLM_SOFTCLIENTEXTPHONE = 55;

    private static final byte CLM_SOFTCLIENTEXTPHONEDOMAIN = 56;

    private static final byte CLM_SP3 = 57;

    private static final byte CLM_SP3DOMAIN = 58;

    private static final byte CLM_SP4 = 59;

    private static final byte CLM_SP4DOMAIN = 60;

    private static final byte CLM_SP5 = 61;

    private static final byte CLM_SP5DOMAIN = 62;

    private static final byte CLM_SP6 = 63;

    private static final byte CLM_SP6DOMAIN = 64;

    private static final byte CLM_VOIP3 = 65;

    private static final byte CLM_VOIP4 = 66;

    private static final byte CLM_VOIP5 = 67;

    private static final byte CLM_VOIP6 = 68;

    private static final byte CLM_BINDNOHIDEFLAG = 69;

    /**
     * WATCHED, WATCH and LAST_UPDATE_TIME follow the same column numbering as the CLM_ constants.
     */
    private static final byte WATCHED = 71;

    private static final byte WATCH = 72;

    private static final byte LAST_UPDATE_TIME = 73;

    /**
     * 对比联系人属性
     *
     * @param oldContact
     * @param contact
     * @param isComplete 为true时，会进行完整更新
     */
    public static void updateContact(PersonalContact oldContact, PersonalContact contact,
                                     boolean isComplete, boolean updateFriendfromEnterprise) {
        // With updateFriendfromEnterprise true, the id, account, friend flag and nickname of
        // oldContact are left alone and only the remaining fields are refreshed.
        if (!updateFriendfromEnterprise) {
            // In a partial merge (isComplete false), a field is copied only when the new value is
            // non-null, so an empty string still overwrites. isComplete copies every field, nulls
            // included.
            if (isComplete || null != contact.getContactId()) {
                oldContact.setContactId(contact.getContactId());
            }
            if (isComplete || null != contact.getEspaceNumber()) {
                oldContact.setEspaceNumber(contact.getEspaceNumber());
            }
            if (isComplete || null != contact.getFriend()) {
                oldContact.setFriend(contact.getFriend());
            }
            if (isComplete || null != contact.getNickname()) {
                oldContact.setNickname(contact.getNickname());
            }
        }

        if (isComplete || null != contact.getHead()) {
            oldContact.setHead(contact.getHead());
        }
        // Names are read through the WithAccount getters, so the raw stored value is copied rather
        // than the handle-stripped one.
        final String name = contact.getNameWithAccount();
        if (isComplete || null != name) {
            oldContact.setName(name);
        }
        final String nName = contact.getNativeNameWithAccount();
        if (isComplete || null != nName) {
            oldContact.setNativeName(nName);
        }
        final String fName = contact.getForeignNameWithAccount();
        if (isComplete || null != fName) {
            oldContact.setForeignName(fName);
        }
        if (isComplete || null != contact.getSex()) {
            oldContact.setSex(contact.getSex());
        }
        if (isComplete || null != contact.getOtherPhone2()) {
            oldContact.setOtherPhone2(contact.getOtherPhone2());
        }
        if (isComplete || null != contact.getMobile()) {
            oldContact.setMobile(contact.getMobile());
        }
        if (isComplete || null != contact.getFax()) {
            oldContact.setFax(contact.getFax());
        }
        if (isComplete || null != contact.getEmail()) {
            oldContact.setEmail(contact.getEmail());
        }
        if (isComplete || null != contact.getSp1()) {
            oldContact.setSp1(contact.getSp1());
        }
        if (isComplete || null != contact.getOtherPhone()) {
            oldContact.setOtherPhone(contact.getOtherPhone());
        }
        if (isComplete || null != contact.getBinderNumber()) {
            oldContact.setBinderNumber(contact.getBinderNumber());
        }
        if (isComplete || null != contact.getSignature()) {
            oldContact.setSignature(contact.getSignature());
        }
        if (isComplete || null != contact.getAddress()) {
            oldContact.setAddress(contact.getAddress());
        }
        if (isComplete || null != contact.getDepartmentName()) {
            oldContact.setDepartmentName(contact.getDepartmentName());
        }
        if (isComplete || null != contact.getNamePinyin()) {
            oldContact.setNamePinyin(contact.getNamePinyin());
        }

        if (isComplete || null != contact.getOriginMobile()) {
            oldContact.setOriginMobile(contact.getOriginMobile());
        }
        if (isComplete || null != contact.getOriginOffice()) {
            oldContact.setOriginOffice(contact.getOriginOffice());
        }
        if (isComplete || null != contact.getDomain()) {
            oldContact.setDomain(contact.getDomain());
        }
        // isAllInfo is copied unconditionally, whatever isComplete says.
        oldContact.setAllInfo(contact.isAllInfo());

        if (isComplete || null != contact.getVoipNumber()) {
            oldContact.setVoipNumber(contact.getVoipNumber());
        }
        if (isComplete || null != contact.getVoipNumber2()) {
            oldContact.setVoipNumber2(contact.getVoipNumber2());
        }
        if (isComplete || null != contact.getPosition()) {
            oldContact.setPosition(contact.getPosition());
        }
        if (isComplete || null != contact.getPostalcode()) {
            oldContact.setPostalcode(contact.getPostalcode());
        }
        if (isComplete || null != contact.getHomepage()) {
            oldContact.setHomepage(contact.getHomepage());
        }
        if (isComplete || null != contact.getDeptDesc()) {
            oldContact.setDeptDesc(contact.getDeptDesc());
        }
        if (isComplete || null != contact.getStaffNo()) {
            oldContact.setStaffNo(contact.getStaffNo());
        }
        if (isComplete || null != contact.getNotesMail()) {
            oldContact.setNotesMail(contact.getNotesMail());
        }

        if (isComplete || null != contact.getOtherInfo()) {
            oldContact.setOtherInfo(contact.getOtherInfo());
        }
        if (isComplete || null != contact.getContact()) {
            oldContact.setContact(contact.getContact());
        }
        if (isComplete || null != contact.getDisplayName()) {
            oldContact.setDisplayName(contact.getDisplayName());
        }
        if (isComplete || null != contact.getRoom()) {
            oldContact.setRoom(contact.getRoom());
        }
        if (isComplete || null != contact.getDeptDescEnglish()) {
            oldContact.setDeptDescEnglish(contact.getDeptDescEnglish());
        }
        if (isComplete || null != contact.getTimeZoneDisplayName()) {
            oldContact.setTimeZoneDisplayName(contact.getTimeZoneDisplayName());
        }
        if (isComplete || null != contact.getSimplifiedPinyin()) {
            oldContact.setSimplifiedPinyin(contact.getSimplifiedPinyin());
        }
        if (isComplete || null != contact.getTimezoneValue()) {
            oldContact.setTimezoneValue(contact.getTimezoneValue());
        }
        if (isComplete || null != contact.getHomePhone()) {
            oldContact.setHomePhone(contact.getHomePhone());
        }
        if (isComplete || null != contact.getMobile2()) {
            oldContact.setMobile2(contact.getMobile2());
        }
        if (isComplete || null != contact.getSp2()) {
            oldContact.setSp2(contact.getSp2());
        }
        if (isComplete || null != contact.getSpDomain()) {
            oldContact.setSpDomain(contact.getSpDomain());
        }
        if (isComplete || null != contact.getSp2Domain()) {
            oldContact.setSp2Domain(contact.getSp2Domain());
        }
        if (isComplete || null != contact.getVoipDomain()) {
            oldContact.setVoipDomain(contact.getVoipDomain());
        }
        if (isComplete || null != contact.getVoip2Domain()) {
            oldContact.setVoip2Domain(contact.getVoip2Domain());
        }
        if (isComplete || null != contact.getSoftClientExtPhone()) {
            oldContact.setSoftClientExtPhone(contact.getSoftClientExtPhone());
        }
        if (isComplete || null != contact.getSoftClientExtPhoneDomain()) {
            oldContact.setSoftClientExtPhoneDomain(contact.getSoftClientExtPhoneDomain());
        }
        if (isComplete || null != contact.getSp3()) {
            oldContact.setSp3(contact.getSp3());
        }
        if (isComplete || null != contact.getSp4()) {
            oldContact.setSp4(contact.getSp4());
        }
        if (isComplete || null != contact.getSp5()) {
            oldContact.setSp5(contact.getSp5());
        }
        if (isComplete || null != contact.getSp6()) {
            oldContact.setSp6(contact.getSp6());
        }
        if (isComplete || null != contact.getSp3Domain()) {
            oldContact.setSp3Domain(contact.getSp3Domain());
        }
        if (isComplete || null != contact.getSp4Domain()) {
            oldContact.setSp4Domain(contact.getSp4Domain());
        }
        if (isComplete || null != contact.getSp5Domain()) {
            oldContact.setSp5Domain(contact.getSp5Domain());
        }
        if (isComplete || null != contact.getSp6Domain()) {
            oldContact.setSp6Domain(contact.getSp6Domain());
        }
        if (isComplete || null != contact.getVoipNumber3()) {
            oldContact.setVoipNumber3(contact.getVoipNumber3());
        }
        if (isComplete || null != contact.getVoipNumber4()) {
            oldContact.setVoipNumber4(contact.getVoipNumber4());
        }
        if (isComplete || null != contact.getVoipNumber5()) {
            oldContact.setVoipNumber5(contact.getVoipNumber5());
        }
        if (isComplete || null != contact.getVoipNumber6()) {
            oldContact.setVoipNumber6(contact.getVoipNumber6());
        }

        // showBindNum and both circle flags are always taken from contact. teamId, optType and
        // lastUpdateTime are never copied.
        oldContact.setShowBindNum(contact.getShowBindNum());

        oldContact.setSendCircleMsgEnable(contact.isSendCircleMsgEnable());
        oldContact.setReceiveCircleMsgEnable(contact.isReceiveCircleMsgEnable());
    }

    public static PersonalContact getMsgAndAccount(String msg, String account) {
        // Builds a bare contact whose name is msg; getName strips a trailing tag from msg if it
        // matches account.
        PersonalContact pc = new PersonalContact();
        pc.setEspaceNumber(account);
        pc.setName(msg);
        return pc;
    }

    public static void parse(PersonalContact member, final Cursor query) {
        // Reads a group-member row by fixed positions 0 to 36, a layout separate from the CLM_
        // constants. Plain String fields go through DbEncryptionHelper.unEncrypt, while EncryptObj
        // fields receive the raw column value with the flag true.
        member.nameObj.setValue(query.getString(0), true);
        member.setNamePinyin(HanYuPinYin.getPinyin(member.getName()));
        member.eAccount = DbEncryptionHelper.unEncrypt(query.getString(1));
        member.binderNumber = DbEncryptionHelper.unEncrypt(query.getString(2));
        member.domain.setValue(query.getString(3), true);
        member.nativeName.setValue(query.getString(6), true);
        member.otherPhone2.setValue(query.getString(7), true);
        member.setVoipNumber(DbEncryptionHelper.unEncrypt(query.getString(8)));
        member.setVoipNumber2(DbEncryptionHelper.unEncrypt(query.getString(9)));
        member.mobile.setValue(query.getString(10), true);
        member.setSp1(DbEncryptionHelper.unEncrypt(query.getString(11)));
        member.otherPhone.setValue(query.getString(12), true);
        member.originMobile = DbEncryptionHelper.unEncrypt(query.getString(13));
        member.originOffice.setValue(query.getString(14), true);
        member.mobile2.setValue(query.getString(15), true);
        member.setSp2(DbEncryptionHelper.unEncrypt(query.getString(16)));
        member.setSpDomain(DbEncryptionHelper.unEncrypt(query.getString(17)));
        member.setSp2Domain(DbEncryptionHelper.unEncrypt(query.getString(18)));
        member.setVoipDomain(DbEncryptionHelper.unEncrypt(query.getString(19)));
        member.setVoip2Domain(DbEncryptionHelper.unEncrypt(query.getString(20)));
        member.softClientExtPhone = DbEncryptionHelper.unEncrypt(query.getString(21));
        member.softClientExtPhoneDomain.setValue(query.getString(22), true);
        member.setSp3(DbEncryptionHelper.unEncrypt(query.getString(23)));
        member.setSp3Domain(DbEncryptionHelper.unEncrypt(query.getString(24)));
        member.setSp4(DbEncryptionHelper.unEncrypt(query.getString(25)));
        member.setSp4Domain(DbEncryptionHelper.unEncrypt(query.getString(26)));
        member.setSp5(DbEncryptionHelper.unEncrypt(query.getString(27)));
        member.setSp5Domain(DbEncryptionHelper.unEncrypt(query.getString(28)));
        member.setSp6(DbEncryptionHelper.unEncrypt(query.getString(29)));
        member.setSp6Domain(DbEncryptionHelper.unEncrypt(query.getString(30)));
        member.setVoipNumber3(DbEncryptionHelper.unEncrypt(query.getString(31)));
        member.setVoipNumber4(DbEncryptionHelper.unEncrypt(query.getString(32)));
        member.setVoipNumber5(DbEncryptionHelper.unEncrypt(query.getString(33)));
        member.setVoipNumber6(DbEncryptionHelper.unEncrypt(query.getString(34)));
        // Column 35 is read as an int. Column 36 goes to setHead raw, through the one-argument
        // setValue.
        member.setShowBindNum(query.getInt(35));
        member.setHead(query.getString(36));// 群成员头像
    }

    @NonNull
    public static PersonalContact getPersonalContact(Cursor query) {
        // Builds a contact from one row of the contact query using the CLM_ indexes. The cursor
        // must already be positioned on a row.
        PersonalContact contact = new PersonalContact();
        contact.setContactId(query.getString(CLM_ID));
        contact.headObj.setValue(query.getString(CLM_HEAD), true);
        contact.nameObj.setValue(query.getString(CLM_NAME), true);
        contact.nickName = DbEncryptionHelper.unEncrypt(query.getString(CLM_NICK_NAME));
        contact.signature.setValue(query.getString(CLM_SIGNATURE), true);
        contact.namePinyin = DbEncryptionHelper.unEncrypt(query.getString(CLM_PINYIN));
        contact.binderNumber = DbEncryptionHelper.unEncrypt(query.getString(CLM_BIND));
        contact.nativeName.setValue(query.getString(CLM_NATIVE_NAME), true);
        contact.eAccount = DbEncryptionHelper.unEncrypt(query.getString(CLM_E_ACCOUNT));
        contact.setSex(query.getString(CLM_SEX));

        // The column value is stored as is, so friend is never null for contacts read from the
        // database.
        contact.setFriend(query.getInt(CLM_IS_FRIEND));
        // The value is inverted: a column value of 0 means isAllInfo true, and any other value
        // means false.
        contact.setAllInfo(query.getInt(CLM_IS_ALLINFO) == 0 ? true : false);
        contact.setShowBindNum(query.getInt(CLM_BINDNOHIDEFLAG));

        // 0 in WATCHED enables sending and 0 in WATCH enables receiving, the same 0-means-allowed
        // rule the full-sync constructor applies.
        contact.setSendCircleMsgEnable(0 == query.getInt(WATCHED));
        contact.setReceiveCircleMsgEnable(0 == query.getInt(WATCH));
        contact.setLastUpdateTime(query.getLong(LAST_UPDATE_TIME));

        contact.originMobile = DbEncryptionHelper.unEncrypt(query.getString(CLM_ORIGIN_MOBILE));
        // These phone holders get a value already passed through unEncrypt together with false,
        // while most other EncryptObj fields take the raw column with true.
        contact.originOffice.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_ORIGIN_OFFICE)), false);

        contact.mobile.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_MOBILE)), false);
        contact.mobile2.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_MOBILE2)), false);
        contact.homePhone.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_HOMEPHONE)), false);
        contact.otherInfo.setValue(query.getString(CLM_OTHERINFO), true);
        contact.otherPhone.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_OFFICE)), false);
        contact.otherPhone2.setValue(DbEncryptionHelper.unEncrypt(query.getString(CLM_PHONE)), false);
        contact.domain.setValue(query.getString(CLM_DOMAIN), true);
        String content = query.getString(CLM_SOFTCLIENTEXTPHONE);
        contact.softClientExtPhone = DbEncryptionHelper.unEncrypt(content);
        content = query.getString(CLM_SOFTCLIENTEXTPHONEDOMAIN);
        contact.softClientExtPhoneDomain.setValue(content, true);
        contact.contact.setValue(query.getString(CLM_CONTACT), true);
        contact.displayName = DbEncryptionHelper.unEncrypt(query.getString(CLM_DISPLAYNAME));
        contact.foreignName.setValue(query.getString(CLM_FOREIGNNAME), true);
        contact.simplifiedPinyin = DbEncryptionHelper.unEncrypt(query.getString(CLM_SIMPLIFIEDPINYIN));

        contact.timezoneValue.setValue(query.getString(CLM_TIMEZONEVALUE), true);
        contact.timeZoneDisplayName.setValue(query.getString(CLM_TIMEZONEDISPLAYNAME), true);
        contact.setStaffNo(DbEncryptionHelper.unEncrypt(query.getString(CLM_STAFFNO)));
        contact.setDeptDesc(DbEncryptionHelper.unEncrypt(query.getString(CLM_DEPTDESC)));
        contact.setPosition(DbEncryptionHelper.unEncrypt(query.getString(CLM_POSITION)));
        contact.setDepartmentName(DbEncryptionHelper.unEncrypt(query.getString(CLM_DEPTNAME)));
        contact.setDeptDescEnglish(DbEncryptionHelper.unEncrypt(query.getString(CLM_DEPTDESCENGLISH)));

        contact.fax.setValue(query.getString(CLM_FAX), true);
        contact.room.setValue(query.getString(CLM_ROOM), true);
        contact.email.setValue(query.getString(CLM_EMAIL), true);
        contact.address.setValue(query.getString(CLM_ADDRESS), true);
        contact.homePage.setValue(query.getString(CLM_HOMEPAGE), true);
        contact.notesMail.setValue(query.getString(CLM_NOTESMAIL), true);
        contact.postalcode.setValue(query.getString(CLM_POSTALCODE), true);

        /** 短号码 */
        contact.setSp1(DbEncryptionHelper.unEncrypt(query.getString(CLM_SHORT)));
        contact.setSpDomain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SPDOMAIN)));
        contact.setSp2(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP2)));
        contact.setSp2Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP2DOMAIN)));

        contact.setSp3(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP3)));
        contact.setSp3Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP3DOMAIN)));
        contact.setSp4(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP4)));
        contact.setSp4Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP4DOMAIN)));
        contact.setSp5(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP5)));
        contact.setSp5Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP5DOMAIN)));
        contact.setSp6(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP6)));
        contact.setSp6Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_SP6DOMAIN)));

        /** VOIP号码 */
        contact.setVoipNumber(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP)));
        contact.setVoipNumber2(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP2)));
        contact.setVoipNumber3(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP3)));
        contact.setVoipNumber4(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP4)));
        contact.setVoipNumber5(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP5)));
        contact.setVoipNumber6(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP6)));

        contact.setVoipDomain(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIPDOMAIN)));
        contact.setVoip2Domain(DbEncryptionHelper.unEncrypt(query.getString(CLM_VOIP2DOMAIN)));
        return contact;
    }

    /**
     * Chat界面：是否有IM能力 Config界面：是否有IM能力
     *
     * @return
     */
    public boolean isHaveIMAbility(boolean isChatView) {
        // A contact with no account, or the user's own contact, never has IM ability.
        if (TextUtils.isEmpty(eAccount) || isSelf()) {
            return false;
        }

        // Requires both the local client's IM ability and the contact's ability from isAbility.
        final boolean selfHaveImAbility = ContactLogic.getIns().getAbility().isIMAbility();
        final boolean isHaveAbility = selfHaveImAbility && isIMAbility();
        // 1设置不是二代聊天 则直接返回IM能力
        if (isChatView || !CommonVariables.getIns().isUCTwo()) {
            return isHaveAbility;
        }
        // 2设置是二代聊天 要受SUE和2代逻辑限制
        else {
            // In the other mode a bound number is also required.
            return (!TextUtils.isEmpty(binderNumber) && isHaveAbility) ? true : false;
        }
    }

    /**
     * 显示部门
     *
     * @return
     */
    public String getDepartment() {
        String dep;
        // Example: on a non-Chinese device with deptDescEnglish empty and departmentName 'R&D',
        // the result is 'R&D'. The result may be null when all three are empty.
        if (!DeviceManager.isChinese()) { // 非中文
            dep = getDeptDescEnglish();
        } else {
            // 1获取中文部门
            dep = getDeptDesc();
        }
        // 2中文部门没有则取部门
        if (TextUtils.isEmpty(dep)) {
            dep = getDepartmentName();
        }
        return dep;
    }

    // 是否有显示号码
    public boolean haveShowNumber() {
        // The user's own contact reports no visible number.
        if (isSelf()) {
            return false;
        }
        // binderNumber counts only when showBindNum does not hide it. Every other slot counts
        // whenever it is non-empty.
        boolean have = !TextUtils.isEmpty(binderNumber) && isShowBindNum();
        have = have || !TextUtils.isEmpty(originMobile)
                || !originOffice.isEmpty()
                || !otherPhone2.isEmpty()
                || !otherPhone.isEmpty()
                || !mobile.isEmpty()
                || !mobile2.isEmpty()
                || !TextUtils.isEmpty(softClientExtPhone)
                || !TextUtils.isEmpty(getSp1())
                || !TextUtils.isEmpty(getSp2())
                || !TextUtils.isEmpty(getSp3())
                || !TextUtils.isEmpty(getSp4())
                || !TextUtils.isEmpty(getSp5())
                || !TextUtils.isEmpty(getSp6())
                || !TextUtils.isEmpty(getVoipNumber())
                || !TextUtils.isEmpty(getVoipNumber2())
                || !TextUtils.isEmpty(getVoipNumber3())
                || !TextUtils.isEmpty(getVoipNumber4())
                || !TextUtils.isEmpty(getVoipNumber5())
                || !TextUtils.isEmpty(getVoipNumber6());
        return have;
    }

    // 是否绑定二代号码
    public boolean hasBindNumber() {
        return !TextUtils.isEmpty(binderNumber);
    }

    public Set<String> getReasonableNumbers() {
        // LinkedHashSet keeps the insertion order below and drops repeats, so a number stored in
        // two slots appears once, in its first position. Example: mobile and sp1 both '100' give
        // '100' only in mobile's place.
        Set<String> numbers = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(this.getBinderNumber())) {
            numbers.add(this.getBinderNumber());
        }
        if (!TextUtils.isEmpty(this.getSoftClientExtPhone())) {
            numbers.add(this.getSoftClientExtPhone());
        }
        if (!TextUtils.isEmpty(this.getMobile())) {
            numbers.add(this.getMobile());
        }
        if (!TextUtils.isEmpty(this.getMobile2())) {
            numbers.add(this.getMobile2());
        }
        if (!TextUtils.isEmpty(this.getSp1())) {
            numbers.add(this.getSp1());
        }
        if (!TextUtils.isEmpty((this.getSp2()))) {
            numbers.add(this.getSp2());
        }
        if (!TextUtils.isEmpty((this.getSp3()))) {
            numbers.add(this.getSp3());
        }
        if (!TextUtils.isEmpty((this.getSp4()))) {
            numbers.add(this.getSp4());
        }
        if (!TextUtils.isEmpty((this.getSp5()))) {
            numbers.add(this.getSp5());
        }
        if (!TextUtils.isEmpty((this.getSp6()))) {
            numbers.add(this.getSp6());
        }
        if (!TextUtils.isEmpty(this.getVoipNumber())) {
            numbers.add(this.getVoipNumber());
        }
        if (!TextUtils.isEmpty(getVoipNumber2())) {
            numbers.add(getVoipNumber2());
        }
        if (!TextUtils.isEmpty(getVoipNumber3())) {
            numbers.add(getVoipNumber3());
        }
        if (!TextUtils.isEmpty(getVoipNumber4())) {
            numbers.add(getVoipNumber4());
        }
        if (!TextUtils.isEmpty(getVoipNumber5())) {
            numbers.add(getVoipNumber5());
        }
        if (!TextUtils.isEmpty(getVoipNumber6())) {
            numbers.add(getVoipNumber6());
        }
        if (!TextUtils.isEmpty(this.getHomePhone())) {
            numbers.add(this.getHomePhone());
        }

        if (!TextUtils.isEmpty(this.getOtherPhone())) {
            numbers.add(this.getOtherPhone());
        }
        if (!TextUtils.isEmpty(this.getOtherPhone2())) {
            numbers.add(this.getOtherPhone2());
        }
        if (!TextUtils.isEmpty(this.getOriginMobile())) {
            numbers.add(this.getOriginMobile());
        }
        if (!TextUtils.isEmpty(this.getOriginOffice())) {
            numbers.add(this.getOriginOffice());
        }
        return numbers;
    }

    /**
     * Older field names of the corporate directory: phone is otherPhone2, officephone otherPhone,
     * shortphone sp1, fullnumber the soft client extension; the *List fields are ';'-separated
     * numbers as the search ack gives them.
     */
    private String faxList, assistantList, voipList, interPhoneList, mobileList, phoneList;

    /**
     * These aliases write through to the same storage as the main accessors, so setPhone is
     * immediately visible through getOtherPhone2 and the reverse.
     */
    public String getPhone() { return getOtherPhone2(); }
    public void setPhone(String v) { setOtherPhone2(v); }
    public String getOfficephone() { return getOtherPhone(); }
    public void setOfficephone(String v) { setOtherPhone(v); }
    public String getShortphone() { return getSp1(); }
    public void setShortphone(String v) { setSp1(v); }
    public String getFullnumber() { return getSoftClientExtPhone(); }
    public void setFullnumber(String v) { setSoftClientExtPhone(v); }
    public String getFullnumberDomain() { return getSoftClientExtPhoneDomain(); }
    public void setFullnumberDomain(String v) { setSoftClientExtPhoneDomain(v); }
    public Integer getIsFriend() { return getFriend(); }
    public void setIsFriend(Integer v) { setFriend(v); }
    public String getFaxList() { return faxList; }
    public void setFaxList(String v) { faxList = v; }
    public String getAssistantList() { return assistantList; }
    public void setAssistantList(String v) { assistantList = v; }
    public String getVoipList() { return voipList; }
    public void setVoipList(String v) { voipList = v; }
    public String getInterPhoneList() { return interPhoneList; }
    public void setInterPhoneList(String v) { interPhoneList = v; }
    public String getMobileList() { return mobileList; }
    public void setMobileList(String v) { mobileList = v; }
    public String getPhoneList() { return phoneList; }
    public void setPhoneList(String v) { phoneList = v; }
    /**
     * Each list getter prefers its ';'-separated list field and falls back to single-number fields
     * only when the list is empty. The result is null when nothing non-empty remains.
     */
    public List<String> getFaxs() { return numbers(faxList, getFax()); }
    /**
     * Fallback order is voipNumber, voipNumber2, otherPhone2, mobile, otherPhone.
     */
    public List<String> getVoips() { return numbers(voipList, getVoipNumber(), getVoipNumber2(), getPhone(), getMobile(), getOfficephone()); }
    public List<String> getInterPhones() { return numbers(interPhoneList, getShortphone()); }
    public List<String> getMobiles() { return numbers(mobileList, getOriginMobile()); }
    public List<String> getPhones() { return numbers(phoneList, getOriginOffice()); }

    /** The non-empty entries of list, or of others when list is empty; null when none. */
    private static List<String> numbers(String list, String... others) {
        List<String> result = new ArrayList<String>();
        // Example: list ';55;' splits into ['', '55'] and yields [55], and list null with others
        // (null, '7') yields [7]. Unlike getNumbers, an all-empty result becomes null.
        for (String n : TextUtils.isEmpty(list) ? others : list.split(";")) {
            if (!TextUtils.isEmpty(n)) {
                result.add(n);
            }
        }
        return result.isEmpty() ? null : result;
    }
}
