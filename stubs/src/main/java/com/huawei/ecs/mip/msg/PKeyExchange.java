// Stand-in for the message library's message class PKeyExchange.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class PKeyExchange extends ArgMsg
{
    private String user;
    private byte[] key;
    public void setUser(String v) { user = v; }
    public void setKey(byte[] v) { key = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_PKeyExchange; }
}
