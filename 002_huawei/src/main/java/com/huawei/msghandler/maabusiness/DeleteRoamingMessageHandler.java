/*
 * Builds a DeleteRoamingMessage for the logged-in user with the source, the conversation (del),
 * the view type and the message ids. The ack's status is broadcast under
 * ACTION_DELETE_ROAMING_MESSAGE, which DeleteRoamingChatRecordHandler shares.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DeleteRoamingMessage;

import java.util.List;

/**
 * Deletes roaming messages on the server: the given ids of one conversation (del), of the given
 * source and view type.
 */
public class DeleteRoamingMessageHandler extends MaaRequester
{
    public DeleteRoamingMessageHandler()
    {
        super("DeleteRoamingMessageHandler");
    }

    public static BaseMsg buildRequest(int source, String del, short viewType, List<String> ids)
    {
        DeleteRoamingMessage m = new DeleteRoamingMessage();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setSource(source);
        m.setDel(del);
        m.setViewType(viewType);
        // The ids are passed as given; an empty or null list is not checked here.
        m.setIds(ids);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_DELETE_ROAMING_MESSAGE;
    }
}
