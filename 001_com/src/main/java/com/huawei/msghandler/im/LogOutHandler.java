/*
 * Sends the logout request and completes logout when the ack arrives. getRequestData builds a
 * Logout from the account and names the session id to remove. sendRequest passes the message to
 * the service proxy with the replayMode chosen at construction, which is false by default.
 * onResponse builds a status from "success" or from the ack's error code and text, then marks
 * login as not successful and sends the logout notification.
 */
package com.huawei.msghandler.im;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.Logout;
import com.huawei.ecs.mip.msg.LogoutAck;
import com.huawei.service.EspaceService;

public class LogOutHandler extends IpMessageHandler {
    
    private final static int cmdID = CmdCode.CC_LogoutIM.value();

    /** replay mode of ServiceProxy.sendRequest: no callback, no error dispatch */
    private final boolean replayMode;

    public LogOutHandler()
    {
        this(false);
    }

    public LogOutHandler(boolean replayMode)
    {
        this.replayMode = replayMode;
    }

    /** sends the logout; the ack comes back through the handler table to onResponse */
    public com.huawei.data.ExecuteResult sendRequest(ArgMsg arg)
    {
        return EspaceService.getService().getServiceProxy().sendRequest(arg, null, 30000, replayMode);
    }
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    public static ArgMsg getRequestData(String account, String sessionId)
    {
        Logout requestXML = new Logout();
        Logout.Query query = new Logout.Query();
        requestXML.setFrom(account);
        query.setRemove_sessionid(sessionId);
        requestXML.setQuery(query);
        return requestXML;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.login_out_success";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData response = new BaseResponseData(msg);
        LogoutAck ack = (LogoutAck)msg;
        // Set to 0 for success; in any other case it is replaced by the server's error code.
        int reg = 0;
        if ("success".equalsIgnoreCase(ack.getType()))
        {
            reg = 0;
            
        }
        else
        {
            // Non-success replies must carry a query with an error element, otherwise this chain
            // throws NullPointerException before logout completes.
            reg = ack.getQuery().getError().getCode();
            response.setDesc(ack.getQuery().getError().getText());
        }
        response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA,
            reg));
        // These two calls run whether the logout succeeded or failed, and the login flag is
        // cleared before the notification is sent.
        EspaceService.getService().setLoginSuccess(false);
        EspaceService.getService().sendLogoutNotify(true);
    }
    
}
