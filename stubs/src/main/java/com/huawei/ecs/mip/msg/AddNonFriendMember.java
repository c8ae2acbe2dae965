// Stand-in for the message library's message class AddNonFriendMember.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class AddNonFriendMember extends ArgMsg
{
    private Query query;
    private String from;
    public void setQuery(Query v) { query = v; }
    public void setFrom(String v) { from = v; }

    public static class Query
    {
        private List<Item> list;
        public void setList(List<Item> v) { list = v; }

        public static class Item
        {
            private String jid;
            public void setJid(String v) { jid = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_AddNonFriendMember; }
}
