/*
 * Handles the SIP notification that answers a request to invite an attendee into a conference. It
 * pulls the result code and conference ID out of the body and maps the code through the SIP
 * response table. It then broadcasts an AddMemberMsgAck on the add_member action, with the outcome
 * carried in the ack's status.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.AddMemberMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 呼叫与会成员异步响应处理
 */
public class AddMemberHandler
{
    
    /**
     * 异步通知处理
     * 
     * @param param 异步消息体
     */
    public static void onSipNotify(String param)
    {
        String strBody = StringUtil.findStringElement(param, "<body", "</body>");
        // Starts at 0, so when strBody is null the success branch runs and the ack carries an
        // empty conference ID.
        int status = 0;
        String strConfId = "";
        if (strBody != null)
        {
            // Inside CDATA the inner tags are raw. Otherwise they arrive XML-escaped as &lt; and
            // &gt; and must be searched for in that form.
            if (strBody.contains("<![CDATA["))
            {
                // Any result other than 0, including the -1 passed as the last argument, takes the
                // failure branch below.
                status = StringUtil.findIntElement(strBody, "<res>", "</res>", -1);
                strConfId = StringUtil.findStringElement(strBody, "<id>", "</id>");
            }
            else
            {
                status = StringUtil.findIntElement(strBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                strConfId = StringUtil.findStringElement(strBody, "&lt;id&gt;", "&lt;/id&gt;");
            }
        }
        
        AddMemberMsgAck result = new AddMemberMsgAck(null);
        final Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.add_member");
        // The result extra is 1 on both branches; receivers must read the ack's status to tell
        // success from failure.
        intent.putExtra("result", 1);
        
        if (0 == status)
        {
            result.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, status));
            result.setConfID(strConfId);
            intent.putExtra("data", result);
            if (Log.isLoggable("eSpaceService",Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_INVITE_ATTENDEE_RSP = success. result = "
                                + result.toString())
                        .end();
            }
        }
        else
        {
            // On failure only the mapped status is set; the conference ID stays unset in the ack.
            result.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, status));
            intent.putExtra("data", result);
            if (Log.isLoggable("eSpaceService",Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_INVITE_ATTENDEE_RSP = failed. errorCode = "
                                + result.getStatus())
                        .end();
            }
        }
        
        EspaceService.postBroadcast(intent);
    }
    
}
