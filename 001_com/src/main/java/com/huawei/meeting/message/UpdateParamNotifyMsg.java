/*
 * Base for parameter-update notifications, holding only their message type, which stays null until
 * setMsgType is called or a subclass assigns it.
 */
package com.huawei.meeting.message;

import com.huawei.meeting.MeetingCommonParam;

public class UpdateParamNotifyMsg
{
    protected MeetingCommonParam.UpdateParamMsgType msgType;
    
    
    public MeetingCommonParam.UpdateParamMsgType getMsgType()
    {
        return msgType;
    }
    
    public void setMsgType(MeetingCommonParam.UpdateParamMsgType msgType)
    {
        this.msgType = msgType;
    }
    
}
