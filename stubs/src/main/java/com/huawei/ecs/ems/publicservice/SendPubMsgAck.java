// Stand-in for the maker's public-account protocol library (ecs.ems.publicservice): the ack of a message sent to a
// public account, with the content as stored by the server. No command code: it is matched by sno.
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class SendPubMsgAck extends DefaultAckMsg
{
    public String publicAccount_;
    public MsgContent content_;

    @Override
    public CmdCode getCmdCode()
    {
        return null;
    }
}
