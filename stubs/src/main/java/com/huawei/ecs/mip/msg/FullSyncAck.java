// Stand-in for the message library's message class FullSyncAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class FullSyncAck extends DefaultAckMsg
{
    private boolean simplifyMode;
    private List<Group> groups;
    private List<User> users;
    private String timestamp;
    private List<Team> grplist;
    public boolean isSimplifyMode() { return simplifyMode; }
    public List<Group> getGroups() { return groups; }
    public List<User> getUsers() { return users; }
    public String getTimestamp() { return timestamp; }
    public List<Team> getGrplist() { return grplist; }

    public static class Group
    {
        private String id;
        private int idx;
        private String name;
        public String getId() { return id; }
        public int getIdx() { return idx; }
        public String getName() { return name; }
    }

    public static class Team
    {
        private String id;
        private String name;
        private int recvmsg;
        private String announce;
        private String intro;
        private String owner;
        private int joinFlag;
        private long timestamp;
        public String getId() { return id; }
        public String getName() { return name; }
        public int getRecvmsg() { return recvmsg; }
        public String getAnnounce() { return announce; }
        public String getIntro() { return intro; }
        public String getOwner() { return owner; }
        public int getJoinFlag() { return joinFlag; }
        public long getTimestamp() { return timestamp; }
    }

    public static class User
    {
        private String groupid;
        private String id;
        private String name;
        private String account;
        private String sex;
        private String phone;
        private String m2;
        private String domain;
        private String softClientExtPhone;
        private String softClientExtPhoneDomain;
        private String nativeName;
        private String mobile;
        private String headid;
        private String bindnumber;
        private String nickname;
        private String signature;
        private String voip;
        private String voip2;
        private String voip3;
        private String voip4;
        private String voip5;
        private String voip6;
        private String voipDomain;
        private String voip2Domain;
        private String shortnumber;
        private String sp2;
        private String sp3;
        private String sp4;
        private String sp5;
        private String sp6;
        private String spDomain;
        private String sp2Domain;
        private String sp3Domain;
        private String sp4Domain;
        private String sp5Domain;
        private String sp6Domain;
        private String staffNo;
        private String deptDesc;
        private String position;
        private String deptname;
        private String deptDescEnglish;
        private String fax;
        private String room;
        private String email;
        private String address;
        private String homepage;
        private String notesMail;
        private String postalcode;
        private boolean friend;
        private String pinyinName;
        private String simplifiedPinyin;
        private String originMobile;
        private String originOffice;
        private String officephone;
        private String otherInfo;
        private String contact;
        private String displayName;
        private String foreignName;
        private String timezone;
        private String timezoneValue;
        private String homePhone;
        private int bdHideFlag;
        private int sendCircleMsg;
        private int recvCircleMsg;
        private String faxList;
        private String assistantList;
        private String voipList;
        private String interPhoneList;
        private String mobileList;
        private String phoneList;
        public String getGroupid() { return groupid; }
        public String getId() { return id; }
        public String getName() { return name; }
        public String getAccount() { return account; }
        public String getSex() { return sex; }
        public String getPhone() { return phone; }
        public String getM2() { return m2; }
        public String getDomain() { return domain; }
        public String getSoftClientExtPhone() { return softClientExtPhone; }
        public String getSoftClientExtPhoneDomain() { return softClientExtPhoneDomain; }
        public String getNativeName() { return nativeName; }
        public String getMobile() { return mobile; }
        public String getHeadid() { return headid; }
        public String getBindnumber() { return bindnumber; }
        public String getNickname() { return nickname; }
        public String getSignature() { return signature; }
        public String getVoip() { return voip; }
        public String getVoip2() { return voip2; }
        public String getVoip3() { return voip3; }
        public String getVoip4() { return voip4; }
        public String getVoip5() { return voip5; }
        public String getVoip6() { return voip6; }
        public String getVoipDomain() { return voipDomain; }
        public String getVoip2Domain() { return voip2Domain; }
        public String getShortnumber() { return shortnumber; }
        public String getSp2() { return sp2; }
        public String getSp3() { return sp3; }
        public String getSp4() { return sp4; }
        public String getSp5() { return sp5; }
        public String getSp6() { return sp6; }
        public String getSpDomain() { return spDomain; }
        public String getSp2Domain() { return sp2Domain; }
        public String getSp3Domain() { return sp3Domain; }
        public String getSp4Domain() { return sp4Domain; }
        public String getSp5Domain() { return sp5Domain; }
        public String getSp6Domain() { return sp6Domain; }
        public String getStaffNo() { return staffNo; }
        public String getDeptDesc() { return deptDesc; }
        public String getPosition() { return position; }
        public String getDeptname() { return deptname; }
        public String getDeptDescEnglish() { return deptDescEnglish; }
        public String getFax() { return fax; }
        public String getRoom() { return room; }
        public String getEmail() { return email; }
        public String getAddress() { return address; }
        public String getHomepage() { return homepage; }
        public String getNotesMail() { return notesMail; }
        public String getPostalcode() { return postalcode; }
        public boolean isFriend() { return friend; }
        public String getPinyinName() { return pinyinName; }
        public String getSimplifiedPinyin() { return simplifiedPinyin; }
        public String getOriginMobile() { return originMobile; }
        public String getOriginOffice() { return originOffice; }
        public String getOfficephone() { return officephone; }
        public String getOtherInfo() { return otherInfo; }
        public String getContact() { return contact; }
        public String getDisplayName() { return displayName; }
        public String getForeignName() { return foreignName; }
        public String getTimezone() { return timezone; }
        public String getTimezoneValue() { return timezoneValue; }
        public String getHomePhone() { return homePhone; }
        public int getBdHideFlag() { return bdHideFlag; }
        public int getSendCircleMsg() { return sendCircleMsg; }
        public int getRecvCircleMsg() { return recvCircleMsg; }
        public String getFaxList() { return faxList; }
        public String getAssistantList() { return assistantList; }
        public String getVoipList() { return voipList; }
        public String getInterPhoneList() { return interPhoneList; }
        public String getMobileList() { return mobileList; }
        public String getPhoneList() { return phoneList; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FullSync; }
}
