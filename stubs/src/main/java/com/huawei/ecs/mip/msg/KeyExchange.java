// Stand-in for the message library's message class KeyExchange.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class KeyExchange extends ArgMsg
{
    private String user;
    private byte[] key;
    public void setUser(String v) { user = v; }
    public void setKey(byte[] v) { key = v; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_KeyExchange; }
}
