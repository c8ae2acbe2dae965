// Stand-in for the message library's message class GetPoster.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class GetPoster extends ArgMsg
{
    private String user;
    private String posterId;
    public void setUser(String v) { user = v; }
    public void setPosterId(String v) { posterId = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetPoster; }
}
