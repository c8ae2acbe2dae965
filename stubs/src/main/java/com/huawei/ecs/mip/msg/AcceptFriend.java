// Stand-in for the message library's message class AcceptFriend.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class AcceptFriend extends ArgMsg
{
    private String from;
    private Query query;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private String xmlns;
        private Item item;
        public void setXmlns(String v) { xmlns = v; }
        public void setItem(Item v) { item = v; }

        public static class Item
        {
            private String jid;
            private String group;
            private String nickname;
            private String agree;
            public void setJid(String v) { jid = v; }
            public void setGroup(String v) { group = v; }
            public void setNickname(String v) { nickname = v; }
            public void setAgree(String v) { agree = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AcceptFriend; }
}
