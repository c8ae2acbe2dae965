/*
 * Handles acks and errors of the simple heartbeat. It resolves a code from the ack, passes session
 * errors to the running service, and counts consecutive timeouts in count. Nothing is reported
 * when no service is running.
 */
package com.huawei.msghandler.im;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler.ACK_STATUS;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

/**
 * Ack of the simple heartbeat (Hb, used when the server turns on the new heartbeat). A session
 * error in the ack (-6 kicked off, -9 session timeout, -412 reset) goes to the service; three
 * timeouts in a row are reported as a session timeout. No broadcast.
 */
public class HbHandler extends IpMessageHandler {

    /**
     * Number of timeout errors (status -1) since the last successful ack or the last report.
     */
    private int count = 0;

    @Override
    public int cmdID() {
        return CmdCode.CC_Hb.value();
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // A transport error id takes precedence; only when it is 0 is the ack's own retval used.
        int code = msg.errid();
        if (code == 0 && msg instanceof DefaultAckMsg) {
            code = ((DefaultAckMsg) msg).getRetval();
        }
        EspaceService service = EspaceService.getService();
        // A successful ack resets the timeout count. Other nonzero codes that are not session
        // errors are ignored and leave the count as it is.
        if (code == 0) {
            count = 0;
            Logger.beginDebug("eSpaceService").p("Hb success").end();
        } else if ((code == ACK_STATUS.BE_KICKED_OUT || code == ACK_STATUS.SESSION_TIMEOUT
                || code == ACK_STATUS.PS_RESET_ERROR) && service != null) {
            Logger.beginWarn("eSpaceService").p("Hb error = ").p(code).end();
            service.onMessagCommonError(code);
        }
    }

    @Override
    public void onError(BaseMsg msg, int status) {
        super.onError(msg, status);
        // Only status -1 is counted. Other error statuses neither add to the count nor reset it.
        if (-1 == status) {
            count++;
        }
        EspaceService service = EspaceService.getService();
        // After three -1 errors with no success in between, -2 is reported and the count goes back
        // to 0, so the next report needs three more timeouts.
        if (count >= 3 && service != null) {
            Logger.beginInfo("eSpaceService").p("Hb timeout, count = ").p(count).end();
            count = 0;
            service.onMessagCommonError(-2);
        }
    }
}
