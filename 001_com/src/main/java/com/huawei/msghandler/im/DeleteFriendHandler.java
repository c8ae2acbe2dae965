/*
 * Removes a contact from the roster and reports the result. getRequestData puts the jid, team id
 * and contact id on the item of a DelFriend query sent from the given account. onResponse
 * broadcasts the deletfriend action with result 0 for a null reply. Otherwise it broadcasts result
 * 1 with a response whose status is mapped from 0 on "success" and from -1 for anything else. Only
 * after a successful delete, and after the broadcast, does it request a contact reload.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelFriend;
import com.huawei.ecs.mip.msg.DelFriendAck;
import com.huawei.service.EspaceService;

public class DeleteFriendHandler extends IpMessageHandler {
    
    public static final String TAG = "DeleteFriendHandler";
    
    private static int cmdID = CmdCode.CC_RemoveFriend.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    public static ArgMsg getRequestData(String account, String delAccount, String teamId,
        String contactID)
    {
        DelFriend requestXML = new DelFriend();
        DelFriend.Query q = new DelFriend.Query();
        DelFriend.Query.Item i = new DelFriend.Query.Item();
        i.setJid(delAccount);
        i.setTid(teamId);
        i.setId(contactID);
        q.setItem(i);
        requestXML.setFrom(account);
        requestXML.setQuery(q);
        return requestXML;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.deletfriend";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // Set only in the success branch and read after the broadcast, so the reload is requested
        // after the broadcast is posted.
        boolean bRet = false;
        // 1.根据返回结果广播消息到handler层
        Intent intent = new Intent("com.huawei.espace.service.deletfriend");
        if (msg == null)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            // Any non-null reply must be a DelFriendAck, or the cast throws.
            DelFriendAck ack = (DelFriendAck)msg;
            BaseResponseData response = new BaseResponseData(msg);
            String type = ack.getType();
            int responseCode;
            
            if (type != null && "success".equals(type))
            {
                bRet = true;
                responseCode = 0;
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    responseCode));
            }
            else
            {
                // The ack's error id is not read, so every failure maps to the status for -1 and
                // no description is set.
                responseCode = -1;
                response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
                    responseCode));
            }
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
        // 2. 根据返回结果重新采集联系人
        if (bRet)
        {
            // This call uses the two-argument loadContacts, unlike the add handlers, which also
            // pass sync fields.
            EspaceService.getService()
                .getServiceProxy()
                .loadContacts(1, false);
        }
    }
    
}
