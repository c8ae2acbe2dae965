// Stand-in for the message library's message class GroupMemberChangedNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GroupMemberChangedNotify extends BaseMsg
{
    private int noticeType;
    private String from;
    private int groupType;
    private String type;
    private String id;
    private Item item;
    public int getNoticeType() { return noticeType; }
    public String getFrom() { return from; }
    public int getGroupType() { return groupType; }
    public String getType() { return type; }
    public String getId() { return id; }
    public Item getItem() { return item; }

    public static class Item
    {
        private String name;
        private String bd;
        private String domain;
        private String nativeName;
        private String phone;
        private String voip;
        private String voip2;
        private String mobile;
        private String shortnumber;
        private String sp2;
        private String officephone;
        private String originMobile;
        private String originOffice;
        private int bdHideFlag;
        private String sp3;
        private String sp4;
        private String sp5;
        private String sp6;
        private String sp3Domain;
        private String sp4Domain;
        private String sp5Domain;
        private String sp6Domain;
        private String voip3;
        private String voip4;
        private String voip5;
        private String voip6;
        private String jid;
        public String getName() { return name; }
        public String getBd() { return bd; }
        public String getDomain() { return domain; }
        public String getNativeName() { return nativeName; }
        public String getPhone() { return phone; }
        public String getVoip() { return voip; }
        public String getVoip2() { return voip2; }
        public String getMobile() { return mobile; }
        public String getShortnumber() { return shortnumber; }
        public String getSp2() { return sp2; }
        public String getOfficephone() { return officephone; }
        public String getOriginMobile() { return originMobile; }
        public String getOriginOffice() { return originOffice; }
        public int getBdHideFlag() { return bdHideFlag; }
        public String getSp3() { return sp3; }
        public String getSp4() { return sp4; }
        public String getSp5() { return sp5; }
        public String getSp6() { return sp6; }
        public String getSp3Domain() { return sp3Domain; }
        public String getSp4Domain() { return sp4Domain; }
        public String getSp5Domain() { return sp5Domain; }
        public String getSp6Domain() { return sp6Domain; }
        public String getVoip3() { return voip3; }
        public String getVoip4() { return voip4; }
        public String getVoip5() { return voip5; }
        public String getVoip6() { return voip6; }
        public String getJid() { return jid; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GroupMemberChangedNotify; }
}
