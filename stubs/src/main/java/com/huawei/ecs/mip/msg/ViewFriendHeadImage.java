// Stand-in for the message library's message class ViewFriendHeadImage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class ViewFriendHeadImage extends ArgMsg
{
    private String from;
    private Query query;
    public void setFrom(String v) { from = v; }
    public void setQuery(Query v) { query = v; }

    public static class Query
    {
        private List<Item> items;
        public void setItems(List<Item> v) { items = v; }

        public static class Item
        {
            private String jid;
            private int width;
            private int height;
            private String headid;
            public void setJid(String v) { jid = v; }
            public void setWidth(int v) { width = v; }
            public void setHeight(int v) { height = v; }
            public void setHeadid(String v) { headid = v; }
        }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_ViewFriendHeadImage; }
}
