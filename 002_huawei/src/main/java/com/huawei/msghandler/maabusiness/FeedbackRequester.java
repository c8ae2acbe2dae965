/*
 * Builds a Feedback message from the given account and text and broadcasts the ack's status under
 * ACTION_FEEDBACK.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.Feedback;

/**
 * Sends the user's feedback text to the server.
 */
public class FeedbackRequester extends MaaRequester
{
    public FeedbackRequester()
    {
        super("FeedbackRequester");
    }

    public static BaseMsg buildRequest(String account, String message)
    {
        Feedback m = new Feedback();
        // Unlike the other requests, the user is the account the caller passes, not the one in
        // CommonVariables.
        m.setUser(account);
        m.setContent(message);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_FEEDBACK;
    }
}
