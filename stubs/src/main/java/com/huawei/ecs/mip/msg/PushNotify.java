// Stand-in for the message library's message class PushNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PushNotify extends BaseMsg
{
    private String UIIsOffline;
    private String from;
    private int count;
    private String at;
    public String getUIIsOffline() { return UIIsOffline; }
    public String getFrom() { return from; }
    public int getCount() { return count; }
    public String getAt() { return at; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PushNotify; }
}
