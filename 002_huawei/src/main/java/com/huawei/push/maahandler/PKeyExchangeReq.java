/*
 * Builds the key-exchange request from an account and key bytes, and maps its result onto the
 * callback's key-exchange methods.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PKeyExchange;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;

/** Push client's key exchange: the AES key encrypted with the server's RSA key. */
public class PKeyExchangeReq extends PushRequester {
    public PKeyExchangeReq(IPushCallBack callBack) {
        super(callBack);
    }

    public static BaseMsg buildArg(String account, byte[] key) {
        PKeyExchange req = new PKeyExchange();
        req.setUser(account);
        // No encryption happens here; the caller passes bytes that are ready to send.
        req.setKey(key);
        return req;
    }

    @Override
    protected void onOk(BaseMsg ack) {
        callBack.onKeyExchangeOk((PKeyExchangeAck) ack);
    }

    @Override
    protected void onError(BaseMsg msg, int code) {
        callBack.onKeyExchangeError(msg, code);
    }
}
