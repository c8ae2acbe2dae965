/*
 * The base of the push requests: sendRequest registers a reply callback and a timeout callback
 * with Proxy and folds every outcome into one code, calling onOk for 0 and onError for anything
 * else.
 */
package com.huawei.push.maahandler;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;

/**
 * Sends one request of the push client and passes its ack (retval 0), its error (the ack and its
 * code), a timeout (-1) or a failed send (-2) to the subclass.
 */
abstract class PushRequester {
    private static final int WAIT_TIME = 30000;

    protected final IPushCallBack callBack;

    PushRequester(IPushCallBack callBack) {
        this.callBack = callBack;
    }

    protected abstract void onOk(BaseMsg ack);

    protected abstract void onError(BaseMsg msg, int code);

    public void sendRequest(final BaseMsg arg) {
        MsgCallback cb = new MsgCallback(getClass().getSimpleName()) {
            @Override
            public void onMsg(BaseMsg msg) {
                int code = msg.errid();
                // A zero errid still fails when the ack is a DefaultAckMsg with a non-zero retval;
                // errid 0 with retval 3 gives onError with 3.
                if (code == 0 && msg instanceof DefaultAckMsg) {
                    code = ((DefaultAckMsg) msg).getRetval();
                }
                if (code == 0) {
                    onOk(msg);
                } else {
                    onError(msg, code);
                }
            }
        };
        TimedoutCallback tcb = new TimedoutCallback(cb.name(), null, WAIT_TIME, arg) {
            @Override
            public void onMsg(BaseMsg msg) {
                if (msg instanceof TcpTimedout) {
                    // The original request, not the timeout message, goes to onError once the
                    // 30000 ms WAIT_TIME has passed.
                    onError(arg, -1);
                }
            }
        };
        if (!Proxy.sendMsg(arg, cb, tcb)) {
            // Runs on the calling thread, before sendRequest returns.
            onError(arg, -2);
        }
    }
}
