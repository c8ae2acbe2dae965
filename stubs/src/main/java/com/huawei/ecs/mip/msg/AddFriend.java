// Stand-in for the message library's message class AddFriend.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class AddFriend extends ArgMsg
{
    private String from;
    private Query query;
    private boolean notify;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }
    public void setNotify(boolean v) { notify = v; }

    public static class Query
    {
        private String xmlns;
        private Item item;
        public void setXmlns(String v) { xmlns = v; }
        public void setItem(Item v) { item = v; }

        public static class Item
        {
            private String jid;
            private String nickname;
            private String subscription;
            private String group;
            private int idx;
            public void setJid(String v) { jid = v; }
            public void setNickname(String v) { nickname = v; }
            public void setSubscription(String v) { subscription = v; }
            public void setGroup(String v) { group = v; }
            public void setIdx(int v) { idx = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AddFriend; }
}
