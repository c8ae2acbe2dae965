// Stand-in for the message library's message class VoipReachableQuery.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class VoipReachableQuery extends ArgMsg
{
    private String user;
    private String callNum;
    private String accessCode;
    public void setUser(String v) { user = v; }
    public void setCallNum(String v) { callNum = v; }
    public void setAccessCode(String v) { accessCode = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_VoipReachableQuery; }
}
