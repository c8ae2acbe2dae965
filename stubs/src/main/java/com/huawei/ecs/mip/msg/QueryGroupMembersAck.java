// Stand-in for the message library's message class QueryGroupMembersAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryGroupMembersAck extends DefaultAckMsg
{
    private String from;
    private String type;
    private Query query;
    public String getFrom() { return from; }
    public String getType() { return type; }
    public Query getQuery() { return query; }

    public static class Query
    {
        private List<Item> items;
        public List<Item> getItems() { return items; }

        public static class Item
        {
            private String jid;
            private String name;
            private String bd;
            private String domain;
            private int type;
            private String nativeName;
            private String phone;
            private String voip;
            private String voip2;
            private String mobile;
            private String shortnumber;
            private String officephone;
            private String originMobile;
            private String originOffice;
            private String sp2;
            private String sp2Domain;
            private String softClientExtPhone;
            private String softClientExtPhoneDomain;
            private String homePhone;
            private String m2;
            public String getJid() { return jid; }
            public String getName() { return name; }
            public String getBd() { return bd; }
            public String getDomain() { return domain; }
            public int getType() { return type; }
            public String getNativeName() { return nativeName; }
            public String getPhone() { return phone; }
            public String getVoip() { return voip; }
            public String getVoip2() { return voip2; }
            public String getMobile() { return mobile; }
            public String getShortnumber() { return shortnumber; }
            public String getOfficephone() { return officephone; }
            public String getOriginMobile() { return originMobile; }
            public String getOriginOffice() { return originOffice; }
            public String getSp2() { return sp2; }
            public String getSp2Domain() { return sp2Domain; }
            public String getSoftClientExtPhone() { return softClientExtPhone; }
            public String getSoftClientExtPhoneDomain() { return softClientExtPhoneDomain; }
            public String getHomePhone() { return homePhone; }
            public String getM2() { return m2; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryGroupMembers; }
}
