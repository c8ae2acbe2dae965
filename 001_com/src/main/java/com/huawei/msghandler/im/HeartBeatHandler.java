/*
 * Watches heartbeat replies and timeouts to detect a lost session. getAction returns null, so no
 * broadcast is sent. onResponse resets the timeout count on success; on failure it logs the error
 * id and passes kick-out, session-timeout and PS-reset codes to the service's onMessagCommonError.
 * onError counts timeouts (status -1) and, on the third, reports to the service and resets the
 * count. The count is per-instance state shared by onResponse and onError.
 */
package com.huawei.msghandler.im;

import android.text.format.DateFormat;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler.ACK_STATUS;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.HeartbeatAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.Date;

public class HeartBeatHandler extends IpMessageHandler {
    
    public static final String SUCCESS = "success";
    
    private static int cmdID = CmdCode.CC_Heartbeat.value();
    
    /**
     * Counts timeouts since the last successful heartbeat or the last report; other errors neither
     * raise nor clear it.
     */
    private int count = 0;
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public String getAction()
    {
        return null;// 这个消息不提供给handler层，所有注册的广播应该放回null，不给handler层发广播
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // The type is compared ignoring case, so "SUCCESS" also resets the count.
        HeartbeatAck response = (HeartbeatAck)msg;
        String result = response.getType();
        
        if (SUCCESS.equalsIgnoreCase(result))
        {
            count = 0;
            Logger.beginDebug("eSpaceService")
                .p("HeartBeat success   time : "
                    + DateFormat.format("kk:mm:ss ", new Date()))
                .end();
        }
        else
        {
            int errorCode = response.errid();
            Logger.beginWarn("eSpaceService")
                .p("HeartBeat error   errorCode = " + errorCode + "  time : "
                    + DateFormat.format("kk:mm:ss ", new Date()))
                .end();
            // Other error codes are only logged.
            if (errorCode == ACK_STATUS.BE_KICKED_OUT || errorCode == ACK_STATUS.SESSION_TIMEOUT
                || errorCode == ACK_STATUS.PS_RESET_ERROR)
            {
                EspaceService.getService().onMessagCommonError(errorCode);
            }
        }
    }
    
    @Override
    public void onError(BaseMsg msg, int status)
    {
        super.onError(msg, status);
        // -1: request timed out
        if (-1 == status)
        {
            count++;
        }
        // For example, three timeouts with no success in between give counts 1 and 2, which are
        // logged, then 3, which reports status -1 and resets the count. If the service is null,
        // the count stays at 3 or more, so the next error of any status tries the report again.
        if (count >= 3)
        {
            if (EspaceService.getService() != null)
            {
                Logger.beginInfo("eSpaceService").p("HeartBeat  timeout !!!  count == 3").end();
                EspaceService.getService().onMessagCommonError(status);
                count = 0;
            }
        }
        else
        {
            Logger.beginDebug("eSpaceService").p("HeartBeat timeout count = ").p(count).end();
        }
    }
    
    /**
     * Returns null, so this handler builds no heartbeat request itself.
     */
    public static ArgMsg getRequestData(String account, String delAccount, String teamId,
        String contactID)
    {
        return null;
    }
    
}
