/*
 * Handles the SIP response to ejecting a conference attendee and broadcasts it on the del_member
 * action. onSipNotify reads res and id from a body that may be CDATA or escaped XML, then the num
 * and exittime attribute values. It fills one DelMemberMsgAck and posts one intent. The intent's
 * result extra is always 1, so success or failure is carried only by the status mapped from res.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.DelMemberMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

/**
 * 踢人， 广播通知
 * 
 * 
 */
public class DelMemberHandler {
    
    public static void onSipNotify(String sipBody) {
        
        // Starts at 0, so a notification with no body element takes the success branch with an
        // empty conference ID.
        int result = 0;
        
        String confID = "";
        
        String xmlBody = StringUtil.findStringElement(sipBody, "<body", "</body>");
        // 消息体可能是CDATA形式，也可能是转义后的XML
        if (xmlBody != null) {
            if (xmlBody.contains("<![CDATA[")) {
                result = StringUtil.findIntElement(xmlBody, "<res>", "</res>", -1);
                confID = StringUtil.findStringElement(xmlBody, "<id>", "</id>");
            }
            else {
                result = StringUtil.findIntElement(xmlBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(xmlBody, "&lt;id&gt;", "&lt;/id&gt;");
            }
        }
        
        // The end marker must match exactly, so a value is found only when num's closing quote is
        // followed by two spaces and exittime.
        String attendeeNum = StringUtil.findStringElement(xmlBody, "num=\"", "\"  exittime");
        // The end marker is "/>" inside CDATA and the escaped "/&gt;" otherwise.
        String attendeeExitTime = StringUtil.findStringElement(xmlBody, "exittime=\"",
                (xmlBody != null && xmlBody.contains("<![CDATA[")) ? "\"/>" : "\"/&gt;");
        
        DelMemberMsgAck data = new DelMemberMsgAck(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.del_member");
        intent.putExtra("result", 1);
        
        // A missing res tag gives -1 from findIntElement and lands in the failure branch; the ID,
        // number and exit time are copied into the payload only when res is 0.
        if (result == 0) {
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            data.setConfID(confID);
            data.setAttendeeNum(attendeeNum);
            data.setAttendeeExitTime(attendeeExitTime);
            
            intent.putExtra("data", data);
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_EJECT_ATTENDEE_RSP = success. result = "
                        + data.toString())
                        .end();
            }
        }
        else {
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            
            intent.putExtra("data", data);
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_REQ_EJECT_ATTENDEE_RSP = failed. errorCode = "
                        + data.getStatus())
                        .end();
            }
        }
        EspaceService.postBroadcast(intent);
    }
}
