/*
 * Reads the SIP notification that answers a change of speaking right in a conference and
 * broadcasts the outcome on the modify_talkmode action. onSipNotify pulls out the body, extracts
 * the result code, conference id, attendee number and granted right by plain substring search, and
 * wraps them in a ModifySpkRightMsgAck.
 */
package com.huawei.msghandler;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.ModifySpkRightMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class ModifySpkRightHandler{
    /**
     *  修改发言权
     */
    public static void onSipNotify(String data){
        // The body may carry the inner reply inside CDATA with literal tags, or escaped as &lt;
        // and &gt;. Each form needs its own search strings.
        String id = "";
        // res starts at 0, so if no body is found it stays 0 and the success branch runs with id
        // still empty. When a body exists but has no res element, the -1 passed as fallback is
        // used instead.
        int res = 0;
        String xml = StringUtil.findStringElement(data, "<body", "</body>");
        if (xml != null){
            if (xml.contains("<![CDATA[")){
                res = StringUtil.findIntElement(xml, "<res>", "</res>", -1);
                id = StringUtil.findStringElement(xml, "<id>", "</id>");
            }
            else{
                res = StringUtil.findIntElement(xml, "&lt;res&gt;", "&lt;/res&gt;", -1);
                id = StringUtil.findStringElement(xml, "&lt;id&gt;", "&lt;/id&gt;");
            }
        }
        String attendeeNum = StringUtil.findStringElement(xml, "num=\"", "\" right");
        // The end marker follows the same CDATA test as above: a literal quote and /> inside
        // CDATA, and its escaped form otherwise.
        String spkRight = StringUtil.findStringElement(xml, "right=\"", (xml != null && xml.contains("<![CDATA[")) ? "\"/>" : "\"/&gt;");
        ModifySpkRightMsgAck modifyRes = new ModifySpkRightMsgAck(null);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.module.ctc.modify_talkmode");
        // result is always 1; success or failure travels in the status of the
        // ModifySpkRightMsgAck. Only the success branch fills in the id, the right and the
        // attendee number.
        intent.putExtra("result", 1);
        if(res == 0){
            modifyRes.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP,res));
            modifyRes.setConfID(id);
            modifyRes.setSpkRight(spkRight);
            modifyRes.setAttendeeNum(attendeeNum);
            intent.putExtra("data", modifyRes);
            if (Log.isLoggable("eSpaceService", android.util.Log.DEBUG)){
                Logger.beginDebug("eSpaceService").p((new StringBuilder()).append("onSipNotify(): E_REQ_MODIFY_SPK_RIGHT_RSP = success. result = ").append(modifyRes.toString()).toString()).end();
            }
        }else{
            modifyRes.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.SIP,res));
            intent.putExtra("data", modifyRes);
            Logger.beginDebug("eSpaceService").p((new StringBuilder()).append("onSipNotify(): E_REQ_MODIFY_SPK_RIGHT_RSP = failed. errorCode = ").append(modifyRes.getStatus()).toString()).end();
        }
        EspaceService.postBroadcast(intent);
    }
}
