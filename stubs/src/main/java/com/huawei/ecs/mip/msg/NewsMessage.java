// Stand-in for the message library's message class NewsMessage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class NewsMessage extends ArgMsg
{
    private String title;
    private String id;
    public String getTitle() { return title; }
    public String getId() { return id; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_News; }
}
