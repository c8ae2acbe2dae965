/*
 * Builds the login request from an account, a value and a device id, maps its result onto the
 * callback's login methods, and routes PushNotify messages to that same callback.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PLogin;
import com.huawei.ecs.mip.msg.PLoginAck;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;

/**
 * Push client's login. Pushes (PushNotify) from then on go to the callback.
 */
public class PLoginReq extends PushRequester {
    public PLoginReq(final IPushCallBack callBack) {
        super(callBack);
        // Registering in the constructor puts the route in place before sendRequest can be called,
        // and nothing here removes it, whatever the login's outcome.
        Proxy.registerCallback(PushNotify.class, new MsgCallback("PushNotify") {
            @Override
            public void onMsg(BaseMsg msg) {
                callBack.onPushNotify((PushNotify) msg);
            }
        });
    }

    public static BaseMsg buildArg(String account, String value, String deviceId) {
        PLogin req = new PLogin();
        req.setUser(account);
        req.setPwd(value);
        req.setDeviceid(deviceId);
        return req;
    }

    @Override
    protected void onOk(BaseMsg ack) {
        callBack.onLoginOk((PLoginAck) ack);
    }

    @Override
    protected void onError(BaseMsg msg, int code) {
        callBack.onLoginError(msg, code);
    }
}
