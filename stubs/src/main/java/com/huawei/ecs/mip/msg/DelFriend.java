// Stand-in for the message library's message class DelFriend.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class DelFriend extends ArgMsg
{
    private String from;
    private Query query;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private Item item;
        public void setItem(Item v) { item = v; }

        public static class Item
        {
            private String jid;
            private String tid;
            private String id;
            public void setJid(String v) { jid = v; }
            public void setTid(String v) { tid = v; }
            public void setId(String v) { id = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_RemoveFriend; }
}
