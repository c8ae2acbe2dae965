/*
 * Sends one SetCircleRelation record for the logged-in user and hands every outcome to
 * WorkCircleFunc.handleCircleRelationChangedRespone. A network error passes its status code, while
 * a reply passes 1 with data whose status is derived from the MAA error id. When notifyState is
 * set and the error id is 0, notifyWorkCircleState is called after that.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetCircleRelation;
import com.huawei.ecs.mip.msg.SetCircleRelationAck;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

import java.util.Collections;

/**
 * Sets the circle relation to one account (invite, relieve, accept, reject). The result goes to
 * WorkCircleFunc, which broadcasts it; with notifyState the invite state listeners are told too.
 */
public class CircleRelationHandler extends EcsRequester
{
    /**
     * Built once in the constructor, so each sendRequest sends the same single-record list.
     */
    private final SetCircleRelation arg = new SetCircleRelation();

    private final boolean notifyState;

    public CircleRelationHandler(SetCircleRelation.Record record, boolean notifyState)
    {
        this.notifyState = notifyState;
        arg.setUser(CommonVariables.getIns().getUserAccount());
        arg.setList(Collections.singletonList(record));
    }

    @Override
    public String getAction()
    {
        return WorkCircleFunc.ON_CIRCLE_RELATION_CHANGED;
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int status)
    {
        // The network status goes in the first argument, where a reply passes 1, so WorkCircleFunc
        // tells the two apart by it.
        WorkCircleFunc.getIns().handleCircleRelationChangedRespone(status, new BaseResponseData(msg));
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        // The status is derived from errid for any reply; only the description needs a
        // SetCircleRelationAck.
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        if (msg instanceof SetCircleRelationAck)
        {
            data.setDesc(((SetCircleRelationAck) msg).errinfo());
        }
        WorkCircleFunc.getIns().handleCircleRelationChangedRespone(1, data);
        // Runs after handleCircleRelationChangedRespone and only when errid is 0.
        if (notifyState && msg.errid() == 0)
        {
            WorkCircleFunc.getIns().notifyWorkCircleState();
        }
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(arg);
    }
}
