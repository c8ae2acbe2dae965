/*
 * Builds a heartbeat request from an account and turns its outcome into onHeatBeatOk or
 * onHeartBeatError.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.ecs.mip.msg.HeartbeatAck;

/** Push client's heartbeat: a plain Heartbeat from the account; its ack type is "success". */
public class PHeartBeatReq extends PushRequester {
    public PHeartBeatReq(IPushCallBack callBack) {
        super(callBack);
    }

    public static BaseMsg buidlArg(String account) {
        Heartbeat req = new Heartbeat();
        req.setFrom(account);
        req.setQuery(new Heartbeat.Query());
        return req;
    }

    @Override
    protected void onOk(BaseMsg ack) {
        // A HeartbeatAck whose type is anything but success (ignoring case, and including null)
        // counts as a failure; any other ack class counts as success.
        if (ack instanceof HeartbeatAck && !"success".equalsIgnoreCase(((HeartbeatAck) ack).getType())) {
            callBack.onHeartBeatError(ack.errid());
        } else {
            callBack.onHeatBeatOk();
        }
    }

    @Override
    protected void onError(BaseMsg msg, int code) {
        // The code is -1, -2 or the failed ack's own code, as PushRequester passes it.
        callBack.onHeartBeatError(code);
    }
}
