// Stand-in for the message library's message class QueryCorpContactsAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryCorpContactsAck extends DefaultAckMsg
{
    private String desc;
    private int total;
    private List<EntAddrRecord> entAddrRecord;
    public String getDesc() { return desc; }
    public int getTotal() { return total; }
    public List<EntAddrRecord> getEntAddrRecord() { return entAddrRecord; }

    public static class EntAddrRecord
    {
        private String id;
        private String domain;
        private String name;
        private String ESpaceNumber;
        private String sex;
        private String phone;
        private String nativeName;
        private String mobile;
        private String fax;
        private String email;
        private String shortphone;
        private String officephone;
        private String bindno;
        private String deptname;
        private String signature;
        private String address;
        private String originMobile;
        private String originOffice;
        private String headid;
        private String voip;
        private String voip2;
        private String position;
        private String postalcode;
        private String homepage;
        private String deptDesc;
        private String staffNo;
        private String notesMail;
        private String faxList;
        private String otherInfo;
        private String contact;
        private String assistantList;
        private String displayName;
        private String foreignName;
        private String voipList;
        private String softClientExtPhone;
        private String softClientExtPhoneDomain;
        private String room;
        private String interPhoneList;
        private String deptDescEnglish;
        private String timezone;
        private String simplifiedPinyin;
        private String mobileList;
        private String phoneList;
        private String timezoneValue;
        private String homePhone;
        private String sp2;
        private String sp2Domain;
        public String getId() { return id; }
        public String getDomain() { return domain; }
        public String getName() { return name; }
        public String getESpaceNumber() { return ESpaceNumber; }
        public String getSex() { return sex; }
        public String getPhone() { return phone; }
        public String getNativeName() { return nativeName; }
        public String getMobile() { return mobile; }
        public String getFax() { return fax; }
        public String getEmail() { return email; }
        public String getShortphone() { return shortphone; }
        public String getOfficephone() { return officephone; }
        public String getBindno() { return bindno; }
        public String getDeptname() { return deptname; }
        public String getSignature() { return signature; }
        public String getAddress() { return address; }
        public String getOriginMobile() { return originMobile; }
        public String getOriginOffice() { return originOffice; }
        public String getHeadid() { return headid; }
        public String getVoip() { return voip; }
        public String getVoip2() { return voip2; }
        public String getPosition() { return position; }
        public String getPostalcode() { return postalcode; }
        public String getHomepage() { return homepage; }
        public String getDeptDesc() { return deptDesc; }
        public String getStaffNo() { return staffNo; }
        public String getNotesMail() { return notesMail; }
        public String getFaxList() { return faxList; }
        public String getOtherInfo() { return otherInfo; }
        public String getContact() { return contact; }
        public String getAssistantList() { return assistantList; }
        public String getDisplayName() { return displayName; }
        public String getForeignName() { return foreignName; }
        public String getVoipList() { return voipList; }
        public String getSoftClientExtPhone() { return softClientExtPhone; }
        public String getSoftClientExtPhoneDomain() { return softClientExtPhoneDomain; }
        public String getRoom() { return room; }
        public String getInterPhoneList() { return interPhoneList; }
        public String getDeptDescEnglish() { return deptDescEnglish; }
        public String getTimezone() { return timezone; }
        public String getSimplifiedPinyin() { return simplifiedPinyin; }
        public String getMobileList() { return mobileList; }
        public String getPhoneList() { return phoneList; }
        public String getTimezoneValue() { return timezoneValue; }
        public String getHomePhone() { return homePhone; }
        public String getSp2() { return sp2; }
        public String getSp2Domain() { return sp2Domain; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCorpContacts; }
}
