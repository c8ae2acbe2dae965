/*
 * The callbacks the push requesters report into: one success method and one error method per
 * request, plus onPushNotify for server pushes.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersionAck;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;
import com.huawei.ecs.mip.msg.PLoginAck;
import com.huawei.ecs.mip.msg.PushNotify;

/**
 * Results of the push client's requests and its pushes. An error carries the ack or request and a
 * code (the ack's retval, -1 timeout, -2 not sent).
 */
public interface IPushCallBack {
    void onCheckVersionOK(PCheckVersionAck ret);

    void onCheckVersionError(BaseMsg req, int nErrorCode);

    void onKeyExchangeOk(PKeyExchangeAck ret);

    void onKeyExchangeError(BaseMsg req, int nErrorCode);

    void onLoginOk(PLoginAck ret);

    void onLoginError(BaseMsg req, int nErrorCode);

    void onHeatBeatOk();

    /**
     * Gets only the code, unlike the other error methods, which also receive the message.
     */
    void onHeartBeatError(int nErrorCode);

    void onPushNotify(PushNotify msg);
}
