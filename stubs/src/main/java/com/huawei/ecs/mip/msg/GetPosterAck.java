// Stand-in for the message library's message class GetPosterAck: the server's answer to GetPoster: its return value and the poster (its id and picture address).
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;

public class GetPosterAck extends DefaultAckMsg
{
    private String posterId;
    private String url;
    public String getPosterId() { return posterId; }
    public String getUrl() { return url; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_GetPoster; }
}
