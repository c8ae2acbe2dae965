/*
 * Handles bulletin news pushed by the server. onRequest accepts only NewsMessage. It first
 * acknowledges the push with a NewsMessageAck, then broadcasts a BulletinPushData holding the
 * title and message id.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.BulletinPushData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.NewsMessage;
import com.huawei.ecs.mip.msg.NewsMessageAck;
import com.huawei.service.EspaceService;

public class BulletinPushHandler extends IpMessageHandler
{
    private static int cmdID = CmdCode.CC_News.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawie.espace.service.bulletinPushNotify";
    }
    
    /**
     * Bulletins arrive as requests, so nothing is done for responses.
     */
    @Override
    public void onResponse(BaseMsg msg)
    {
    }
    
    /**
     * Acknowledges a pushed bulletin and broadcasts its title and id.
     *
     * @param msg the pushed message
     */
    @Override
    public void onRequest(BaseMsg msg)
    {
        // Any other message type, null included, is ignored: no ack is sent and nothing is
        // broadcast.
        if ((msg) instanceof NewsMessage)
        {
            // The ack is sent before the broadcast, so the server is answered even if a receiver
            // fails.
            sendBulletinPushAck(msg);
            Intent intent = new Intent(getAction());
            intent.putExtra("result", 1);
            intent.putExtra("data",
                    generatePushData((NewsMessage)(msg)));
            EspaceService.postBroadcast(intent);
        }
    }
    
    private BulletinPushData generatePushData(NewsMessage msg)
    {
        // Built with null instead of the message; only the title and id are filled.
        BulletinPushData data = new BulletinPushData(null);
        data.setTitle(msg.getTitle());
        data.setMessageId(msg.getId());
        return data;
    }
    
    private void sendBulletinPushAck(BaseMsg msg)
    {
        NewsMessageAck ack = new NewsMessageAck();
        // Echoing the push's sequence number ties this ack to that push.
        ack.setSno(msg.getSno());
        ack.setType("success");
        EspaceService.getService().getServiceProxy().sendRequest(ack, null, 0, true);
    }
}
