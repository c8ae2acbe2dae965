// Stand-in for the message library's message class PubCircleTopic.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import java.util.List;

public class PubCircleTopic extends ArgMsg
{
    private String newcontent;
    private List<String> umList;
    private String from;
    private String content;
    private String topicGUID;
    private int contentType;
    public void setNewcontent(String v) { newcontent = v; }
    public void setUmList(List<String> v) { umList = v; }
    public void setFrom(String v) { from = v; }
    public void setContent(String v) { content = v; }
    public void setTopicGUID(String v) { topicGUID = v; }
    public void setContentType(int v) { contentType = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PubCircleTopic; }
}
