/*
 * Builds the version-check request from an account and a language, and maps its result onto the
 * callback's check-version methods.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersion;
import com.huawei.ecs.mip.msg.PCheckVersionAck;

/** Push client's version check; the ack carries its session id and the server's RSA key. */
public class PCheckVersionReq extends PushRequester {
    public PCheckVersionReq(IPushCallBack callBack) {
        super(callBack);
    }

    public static BaseMsg buildArg(String account, String language) {
        PCheckVersion req = new PCheckVersion();
        req.setUser(account);
        req.setLa(language);
        return req;
    }

    @Override
    protected void onOk(BaseMsg ack) {
        // The ack is cast without a check, so any successful answer reaching here must be a
        // PCheckVersionAck.
        callBack.onCheckVersionOK((PCheckVersionAck) ack);
    }

    @Override
    protected void onError(BaseMsg msg, int code) {
        callBack.onCheckVersionError(msg, code);
    }
}
