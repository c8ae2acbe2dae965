// Stand-in for the message library's message class CreateConferenceAck.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class CreateConferenceAck extends DefaultAckMsg
{
    private String desc;
    private String confID;
    private int confCallingSwitch;
    public String getDesc() { return desc; }
    public String getConfID() { return confID; }
    public int getConfCallingSwitch() { return confCallingSwitch; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_CreateConferenceCTC; }
}
