/*
 * Wraps a list of Message objects as the response to one request message, always marked
 * REQUEST_SUCCESS.
 */
package com.huawei.data;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.List;

/**
 * 消息集合数据
 */
public class Messages extends BaseResponseData
{
    
    private static final long serialVersionUID = 785623019192245853L;
    
    private List<Message> msgList;
    
    public Messages(BaseMsg msg, List<Message> list)
    {
        super(msg);
        // Keeps the caller's list reference, not a copy; getMsgList returns that same list, or
        // null if null was passed.
        this.msgList = list;
        setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
    }
    
    public List<Message> getMsgList()
    {
        return msgList;
    }
    
}
