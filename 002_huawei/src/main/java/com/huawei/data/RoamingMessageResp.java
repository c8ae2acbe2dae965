/*
 * Pairs the base response with a list of chat message notifies, stored as the same list object the
 * caller passed.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessageNotify;

import java.util.List;

/**
 * Result of a roaming query: the messages kept on the server, or the latest message of each chat.
 */
public class RoamingMessageResp extends BaseResponseData
{
    private static final long serialVersionUID = 4410352871650931624L;

    /**
     * Transient: serializing the response drops the messages, leaving null on the copy.
     */
    private final transient List<ChatMessageNotify> list;

    public RoamingMessageResp(BaseMsg msg, List<ChatMessageNotify> list)
    {
        super(msg);
        this.list = list;
    }

    public List<ChatMessageNotify> getList()
    {
        return list;
    }
}
