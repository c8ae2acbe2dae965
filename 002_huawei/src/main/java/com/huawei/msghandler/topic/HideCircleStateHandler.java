/*
 * Asks the server to hide, for the current user, the circle invite state of one account, and
 * reports the outcome through WorkCircleFunc's auth-changed handling. A network error passes its
 * own status straight on, while a server answer always passes 1 together with the mapped status.
 * Local invite records change only when errid is 0, and only then are the state listeners
 * notified.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.dao.impl.CircleInviteDao;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.circle.CircleInvite;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ReqCircleState;
import com.huawei.module.topic.TopicRelationService;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * Hides the circle invite of one account on the server; on success it is hidden locally too and
 * the invite state listeners are told.
 */
public class HideCircleStateHandler extends EcsRequester
{
    private final ReqCircleState arg = new ReqCircleState();

    private final String account;

    public HideCircleStateHandler(String account)
    {
        this.account = account;
        arg.setUser(CommonVariables.getIns().getUserAccount());
        arg.setTargetId(account);
        // 1 marks the request as a hide; this handler never sends any other value.
        arg.setHide(1);
    }

    @Override
    public String getAction()
    {
        return WorkCircleFunc.ON_CIRCLE_AUTH_CHANGED;
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int status)
    {
        WorkCircleFunc.getIns().handleCircleAuthChangedRespone(status, new BaseResponseData(msg));
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData data = new BaseResponseData(msg);
        data.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        if (msg.errid() == 0)
        {
            // Every stored invite from that account is hidden, not just the first; with none
            // stored, the loop does nothing and listeners are still notified.
            for (CircleInvite invite : TopicRelationService.stored())
            {
                if (account.equals(invite.getFromId()))
                {
                    CircleInviteDao.hideRecord(invite.getId(), true);
                }
            }
            WorkCircleFunc.getIns().notifyWorkCircleState();
        }
        WorkCircleFunc.getIns().handleCircleAuthChangedRespone(1, data);
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(arg);
    }
}
