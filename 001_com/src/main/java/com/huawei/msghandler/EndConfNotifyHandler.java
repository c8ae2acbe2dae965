/*
 * Handles a SIP notification that a conference has ended and rebroadcasts it on the
 * conference_end_ntf action. onSipNotify pulls res, id and endtime from a body that may be CDATA
 * or entity-escaped XML. It then builds an EndConfNotify whose status is the SIP response code
 * mapped from res. It posts one intent with result always 1 and the payload under data.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.EndConfNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class EndConfNotifyHandler {
    public static final String TAG = "EndConfNotifyHandler";
    
    public static void onSipNotify(String sipBody) {
        
        // Defaults to 0, so with no body element the success branch runs with an empty ID and end
        // time.
        int result = 0;
        
        String confID = "";
        
        String endTime = "";
        
        String xmlBody = StringUtil.findStringElement(sipBody, "<body", "</body>");
        // 消息体可能是CDATA形式，也可能是转义后的XML
        if (xmlBody != null) {
            if (xmlBody.contains("<![CDATA[")) {
                result = StringUtil.findIntElement(xmlBody, "<res>", "</res>", -1);
                confID = StringUtil.findStringElement(xmlBody, "<id>", "</id>");
                endTime = StringUtil.findStringElement(xmlBody, "<endtime>", "</endtime>");
            }
            else {
                result = StringUtil.findIntElement(xmlBody, "&lt;res&gt;", "&lt;/res&gt;", -1);
                confID = StringUtil.findStringElement(xmlBody, "&lt;id&gt;", "&lt;/id&gt;");
                endTime = StringUtil.findStringElement(xmlBody, "&lt;endtime&gt;", "&lt;/endtime&gt;");
            }
        }

        EndConfNotify data = new EndConfNotify(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.conference_end_ntf");
        intent.putExtra("result", 1);
        
        // The conference ID and end time are copied only when res is 0; a missing res tag yields
        // -1, and then only the mapped status is sent.
        if (result == 0) {
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            data.setConfID(confID);
            data.setConfEndTime(endTime);
            
            intent.putExtra("data", data);
            // Unless debug logging is enabled for the eSpaceService tag, data.toString() is never
            // built.
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_END_CONF_NTF = success. result = "
                        + data.toString())
                        .end();
            }
        }
        else {
            data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP, result));
            
            intent.putExtra("data", data);
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("onSipNotify(): E_END_CONF_NTF = failed. errorCode = "
                        + data.getStatus())
                        .end();
            }
        }
        EspaceService.postBroadcast(intent);
    }
}
