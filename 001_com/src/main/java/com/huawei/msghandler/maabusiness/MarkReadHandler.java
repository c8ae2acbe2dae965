/*
 * Sends a request marking messages as read and reports the MarkReadAck reply. onResponse runs
 * parseMsg, which builds a plain BaseResponseData with the MAA-mapped status and description.
 * sendBroadcast then posts it with "result" 1, or with "result" 0 and no data when the message is
 * null.
 */
package com.huawei.msghandler.maabusiness;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.MarkRead;
import com.huawei.ecs.mip.msg.MarkReadAck;
import com.huawei.service.EspaceService;

/**
 * 标记已读的处理类
 * 
 * 
 */
public class MarkReadHandler extends IpMessageHandler {
    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_MarkRead.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawie.espace.service.markmsgread";
    }

    @Override
    public void onResponse(BaseMsg baseMsg) {
        BaseResponseData result = parseMsg(baseMsg);
        sendBroadcast(result);
    }

    /**
     * 解析消息，获得需要的值
     * 
     * @param msg
     * @return
     */
    private BaseResponseData parseMsg(BaseMsg msg) {
        // A null message means no reply, and that becomes a broadcast with "result" 0.
        if (msg == null) {
            return null;
        }
        // A plain BaseResponseData is enough here, because only the return value and description
        // are read from the ack.
        BaseResponseData ret = new BaseResponseData(msg);
        // The cast assumes only CC_MarkRead replies reach this handler; another type throws
        // ClassCastException.
        MarkReadAck resp = (MarkReadAck) msg;
        ret.setStatus(ResponseCodeHandler.getResponseCode(
                ResponseCodeHandler.ServerType.MAA, resp.getRetval()));
        ret.setDesc(resp.getDesc());
        return ret;
    }

    /**
     * 发送消息到页面
     * 
     * @param result
     */
    protected void sendBroadcast(final BaseResponseData result) {
        Intent intent = new Intent(getAction());
        if (result == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            // Listeners should read "data" only when "result" is 1.
            intent.putExtra("data", result);
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * 标记已读请求
     * 
     * @param markType
     * @param from
     * @param to
     * @param id
     * @return
     */
    public static ArgMsg getRequestData(int markType, String from, String to,
            String id) {
        // markType, from, to and id are copied unchanged; no validation or defaulting is done
        // here.
        MarkRead mRead = new MarkRead();
        mRead.setMarkType(markType);
        mRead.setFrom(from);
        mRead.setTo(to);
        mRead.setId(id);
        return mRead;
    }

    /** MarkRead has no field for the message source (msgSrc); the id alone names the message. */
    public static ArgMsg getRequestData(int markType, String from, String to, String id, int msgSrc) {
        // The msgSrc argument is dropped, and the request built is the same one the four-argument
        // overload builds.
        return getRequestData(markType, from, to, id);
    }

}
