// Stand-in for the message library's message class FriendAddResultNotify.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class FriendAddResultNotify extends BaseMsg
{
    private String type;
    private String from;
    private String to;
    private String signature;
    private String nickname;
    private int update;
    private String nativeName;
    public String getType() { return type; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public String getSignature() { return signature; }
    public String getNickname() { return nickname; }
    public int getUpdate() { return update; }
    public String getNativeName() { return nativeName; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_FriendAddResult; }
}
