/*
 * Sends one request through Proxy and turns its outcome into local broadcasts. Replies reach
 * ackCallback, which runs onAck and then wakes any blocked sender. A TcpTimedout, a refused send
 * or a request made while requests are not allowed goes to onNetWorkError instead. A subclass
 * supplies getAction, the broadcast action, and onResponse, which receives every ack whose result
 * code is not a network failure code. When a caller sets the wait flag before sending, a
 * successful send blocks in 2000 ms waits on ackCallback's monitor until notifyWait clears the
 * flag, the wait budget runs out or the service is missing or not logged in.
 */
package com.huawei.msghandler.ecs;

import android.content.Intent;

import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocService;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.DefaultAckMsg;
import com.huawei.ecs.mip.common.ErrorMsg;
import com.huawei.ecs.mip.common.QueryErrorMsg;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.msg.CallReportAck;
import com.huawei.ecs.mip.msg.ReqCircleStateAck;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TimedoutCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public abstract class EcsRequester {
    
    /**
     * Length in milliseconds of one wait slice; waitAck also adds this amount to its elapsed count
     * after each slice.
     */
    private static int WAIT_UNIT_TIME = 2000;
    
    public static final int DEFAULT_WAITTIME = 30000;
    
    /**
     * Bounds both the timeout given to TimedoutCallback and the total time waitAck may count; with
     * the default 30000 and 2000 ms slices, at most 15 slices run.
     */
    public int waitTime = DEFAULT_WAITTIME;
    
    public abstract void onResponse(BaseMsg msg);

    public abstract String getAction();

    protected final MsgCallback ackCallback;
    
    private TimedoutCallback timeOutCallBack;
    
    /**
     * Set by callers through setWaitAck before a send and guarded by this object's lock, while the
     * waiting itself uses ackCallback's monitor.
     */
    protected boolean mWaitAck = false;

    public EcsRequester() {
        this("EcsRequester");
    }

    public EcsRequester(String name) {
        // Each reply goes through onAck before notifyWait, so a blocked sender resumes only after
        // the response has been handled.
        ackCallback = new MsgCallback(name) {
            @Override
            public void onMsg(BaseMsg _msg) {
                super.onMsg(_msg);
                onAck(_msg);
                notifyWait();
            }
        };
    }
    
    /**
     * Clears the flag before notifyAll, so waitAck's check after each slice sees that the wait is
     * over; with no waiter set it does nothing.
     */
    private void notifyWait() {
        synchronized (ackCallback) {
            if (isWaitAck()) {
                setWaitAck(false);
                ackCallback.notifyAll();
            }
        }
    }
    
    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }


    /**
     * The code is the retval of a DefaultAckMsg or the errid of an ErrorMsg or QueryErrorMsg; any
     * other class keeps 0 and goes straight to onResponse.
     */
    public void onAck(BaseMsg _msg) {
        int result = 0;

        if (_msg instanceof DefaultAckMsg) {
            DefaultAckMsg msg = (DefaultAckMsg) _msg;

            result = msg.getRetval();
        } else if (_msg instanceof ErrorMsg) {
            ErrorMsg errorMsg = (ErrorMsg) _msg;

            result = errorMsg.errid();
        } else if (_msg instanceof QueryErrorMsg) {
            QueryErrorMsg qMsg = (QueryErrorMsg) _msg;

            result = qMsg.errid();
        }
        // network, timeout and inner errors are reported as a network failure
        if (result == -6
                || result == -9
                || result == -2) {
            // All three codes are broadcast with status -2, the same status notifyNetError uses;
            // -1 is kept for the send timeout.
            onNetWorkError(_msg, -2);
            if (!(_msg instanceof CallReportAck) && !(_msg instanceof ReqCircleStateAck)) {
                EspaceService.getService().onMessagCommonError(result);
            } else { // these acks skip the common error handling
                Logger.beginInfo("eSpaceService").p("get a error ack code == ").p(result).end();
            }
        }
        else {
            onResponse(_msg);
        }
    }


    public void onNetWorkError(BaseMsg msg, int status) {
        // With a null action nothing is broadcast, but the failure is still logged.
        String action = getAction();

        if (action != null) {
            BaseResponseData response = new BaseResponseData(msg);
            Intent intent = new Intent();

            intent.setAction(action);
            intent.putExtra("data", response);
            intent.putExtra("result", status);
            Dispatcher.postLocBroadcast(intent);
        }

        Logger.beginInfo("eSpaceService").p("Request Faild:").p(",action=" + action).p(
                ",status=" + status).end();
    }

    public ExecuteResult sendRequest(final BaseMsg arg) {
        // When requests are not allowed, nothing is sent and the failure is reported through
        // notifyNetError.
        if (!LocService.isRequestAble()) {
            return notifyNetError(arg);
        }
        return sendRequestAlways(arg);
    }

    public ExecuteResult sendRequestAlways(final BaseMsg arg) {
        // A new timeout callback is made for each send and stored in the field, replacing the
        // previous one.
        timeOutCallBack = new TimedoutCallback(ackCallback.name(), null, getWaitTime(), arg){            
            @Override
            public void onMsg(BaseMsg _msg) {
                super.onMsg(_msg);
                if (_msg instanceof TcpTimedout) {
                    // release the lock if timeout
                    onNetWorkError(this.arg(), -1);
                    notifyWait();
                }
            }};
        boolean bRet = Proxy.sendMsg(arg, ackCallback, timeOutCallBack);

        // Blocks only when the flag was set before the send; waitAck clears it on exit whatever
        // the outcome.
        if (isWaitAck()) {
            waitAck(bRet);
        }

        // A refused send yields a failed result and a -2 broadcast, even after a wait.
        if (!bRet) {
            return notifyNetError(arg);
        }

        // The caller gets ackCallback so it can match later replies to this request.
        ExecuteResult result = new ExecuteResult(true);
        result.setCb(ackCallback);

        return result;
    }

    public ExecuteResult notifyNetError(final BaseMsg arg) {
        ExecuteResult result = new ExecuteResult(false);
        MsgCallback callback = new MsgCallback("NetError");
        // The placeholder callback carries the request's id so the caller can still match the
        // failure to its request.
        callback.id(arg.id());
        result.setCb(callback);
        
        // The -2 broadcast and the wake-up are handed to AsynProcess rather than run inline, and
        // the failed result is returned right away.
        AsynProcess.getSdkprocess().execute(new SimpleESpaceProcess(){
            
            @Override
            public boolean doInBackground() {
                onNetWorkError(arg, -2);
                notifyWait();
                return false;
            }
        });
        
        return result;
    }

    public synchronized boolean isWaitAck() {
        return mWaitAck;
    }

    public synchronized void setWaitAck(boolean mWaitAck) {
        this.mWaitAck = mWaitAck;
    }
    
    private void waitAck(boolean result) {
        // Elapsed time is counted in slices, not measured; with waitTime 5000 the passes start at
        // 0, 2000 and 4000, so at most three slices of up to 2000 ms run.
        int second = 0;
        while (isSupportWait(second)) {
            second = second + WAIT_UNIT_TIME;
            doWait(result);
            if (!isWaitAck()) {
                break;
            }
        }
        setWaitAck(false);
    }
    
    private void doWait(boolean result) {
        try {
            synchronized (ackCallback) {
                // The loop runs at most once, acting as an if: when the send failed, no wait
                // happens and the call returns at once.
                while(result) {
                    ackCallback.wait(WAIT_UNIT_TIME);
                    break;
                }

            }
        } catch (InterruptedException e) {
            Logger.error("eSpaceService", e.toString());
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
        }
    }
    
    
    /**
     * Waiting stops as soon as the service is missing or not logged in, whatever time remains.
     */
    private boolean isSupportWait(int second) {
        return EspaceService.getService() != null
                && EspaceService.getService().isLoginSuccess() && second < waitTime;
    }
}
