/*
 * Handles a temporary group admin push whose body is XML, choosing a message subtype from the
 * numeric flag and broadcasting the result. onResponse drops null and passes the message to
 * handleNotifyMsg. That method fills a CustomTempGroupAdminMsgNotify or a
 * TempGroupDataConfCtrlMsgNotify from the body, copies the header fields back on and calls
 * sendBroadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.CustomTempGroupAdminMsgNotify;
import com.huawei.message.TempGroupDataConfCtrlMsgNotify;
import com.huawei.message.common.TempGroupUtil;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;

public class TempGroupAdminNotifyHandler extends IpMessageHandler {

    private static int cmdID = CmdCode.CC_TempGroupAdminNotify.value();
    
    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.notify_managetempgroup";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        if (msg == null) {
            return;
        } else {
            TempGroupAdminMsgNotify adminMsgNotify = (TempGroupAdminMsgNotify) msg;
            handleNotifyMsg(adminMsgNotify);
        }
    }
    
    /***
     * 解析xml表示消息内容，并发广播
     * @param adminMsgNotify
     */
    private void handleNotifyMsg(TempGroupAdminMsgNotify adminMsgNotify) {
        String from = adminMsgNotify.getFrom();
        String to = adminMsgNotify.getTo();
        String type = adminMsgNotify.getType();
        String jid = adminMsgNotify.getBody_jid();
        String flag = adminMsgNotify.getBody_flag();
        String body = adminMsgNotify.getBody();
        
        TempGroupAdminMsgNotify msg = null;
        int iFlag = -1;
        try {
            // A null or non-numeric flag throws here; the error is logged and nothing is
            // broadcast.
            iFlag = Integer.parseInt(flag);
        } catch (Exception e) {
            Logger.beginError("eSpaceService").p(e).end();
            return;
        }
        // Flags 1, 2 and 6 use the general admin XML parser; if it yields no compere account, the
        // body jid stands in.
        if (1 == iFlag
                || 2 == iFlag
                || 6 == iFlag) {
            msg = new CustomTempGroupAdminMsgNotify();
            TempGroupUtil.parseNotifyAdminMsgXml(body, (CustomTempGroupAdminMsgNotify) msg);
            String compereAccount = ((CustomTempGroupAdminMsgNotify) msg).getCompereAccount();
            if (StringUtil.isStringEmpty(compereAccount)) {
                ((CustomTempGroupAdminMsgNotify) msg).setCompereAccount(jid);
            }
        } else if (4 == iFlag
                || 7 == iFlag
                || 5 == iFlag
                || 11 == iFlag
                || 12 == iFlag
                || 13 == iFlag
                || 14 == iFlag
                || 15 == iFlag
                || 16 == iFlag) {
            // For flags 4, 5, 7 and 11 to 16 the body is kept as raw text, without XML parsing.
            msg = new CustomTempGroupAdminMsgNotify();
            msg.setBody(body);
        } else if (0 == iFlag) {
            // Flag 0 carries data conference control XML and uses its own subtype and parser; flag
            // 10 below uses the audio parser.
            msg = new TempGroupDataConfCtrlMsgNotify();
            TempGroupUtil.parseNotifyAdminCtrlDataConfMsgXml(body, (TempGroupDataConfCtrlMsgNotify) msg);
        } else if (10 == iFlag) {
            msg = new CustomTempGroupAdminMsgNotify();
            TempGroupUtil.parseNotifyAdminAudioMsgXml(body, (CustomTempGroupAdminMsgNotify) msg);
        }
        
        // Any other flag, such as 3, 8, 9 or 17, leaves msg null, so it is logged at debug level
        // only and dropped.
        if (msg == null) {
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService")
                        .p("Tempgroup:handleNotifyMsg(): msg is null.--->" + adminMsgNotify).end();
            }
            return;
        }
        
        // Header fields are set after parsing, so they override any value a parser put in the same
        // fields, and the flag keeps its original string form.
        msg.setFrom(from);
        msg.setTo(to);
        msg.setType(type);
        msg.setBody_jid(jid);
        msg.setBody_flag(flag);
        sendBroadcast(msg);
    }
    
    /***
     * 发广播
     */
    protected void sendBroadcast(TempGroupAdminMsgNotify msg) {
        // Protected so a subclass can change delivery; the action string matches getAction.
        Intent intent = new Intent("com.huawei.espace.service.notify_managetempgroup");
        intent.putExtra("data", msg);
        EspaceService.postBroadcast(intent);
    }
    
}
