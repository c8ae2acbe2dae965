// Stand-in for the message library's message class QueryNewsListAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import java.util.List;

public class QueryNewsListAck extends DefaultAckMsg
{
    private List<News> list;
    private String desc;
    public List<News> getList() { return list; }
    public String getDesc() { return desc; }

    public static class News
    {
        private String id;
        private String title;
        private long time;
        public String getId() { return id; }
        public String getTitle() { return title; }
        public long getTime() { return time; }
    }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryNewsList; }
}
