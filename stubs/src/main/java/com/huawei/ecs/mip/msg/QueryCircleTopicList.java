// Stand-in for the message library's message class QueryCircleTopicList.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class QueryCircleTopicList extends ArgMsg
{
    private String user;
    /** whose topics; empty for the whole circle */
    private String owner;
    /** topics older than this one; empty for the newest */
    private String lastTopicId;
    private int count;
    public void setUser(String v) { user = v; }
    public void setOwner(String v) { owner = v; }
    public void setLastTopicId(String v) { lastTopicId = v; }
    public void setCount(int v) { count = v; }
    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_QueryCircleTopicList; }
}
