/*
 * Reacts to a kick-off push by reporting BE_KICKED_OUT through the service's common error path
 * when the notification type is kickout, overdue or suspended.
 */
package com.huawei.msghandler.pushmsg;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.PresenceNotifyData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.service.EspaceService;

public class KickOffNotifyHandler extends IpMessageHandler {
    
    private static final int comId = CmdCode.CC_KickOffNotify.value();
    
    @Override
    public int cmdID() {
        return comId;
    }
    
    @Override
    public String getAction() {
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        KickOffNotify kickOffNotify = (KickOffNotify) msg;
        // Matching ignores case, so "KickOut" qualifies; any other type, including null, is
        // ignored and nothing is reported.
        PresenceNotifyData presenceNotifyData = new PresenceNotifyData(kickOffNotify);
        // 踢出
        if ("kickout".equalsIgnoreCase(presenceNotifyData.getType())
                // 过期
                || "overdue".equalsIgnoreCase(presenceNotifyData.getType())
                // 注销
                || "suspended".equalsIgnoreCase(presenceNotifyData.getType())) {
            EspaceService.getService().onMessagCommonError(ResponseCodeHandler.ResponseCode.BE_KICKED_OUT.value());
        }
    }

}
