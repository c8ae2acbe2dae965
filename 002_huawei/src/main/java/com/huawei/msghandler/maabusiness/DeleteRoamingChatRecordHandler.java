/*
 * Builds a DeleteRoamingChatRecord message for the logged-in user naming the other account and its
 * two flags, then broadcasts the ack's status under ACTION_DELETE_ROAMING_MESSAGE.
 * DeleteRoamingMessageHandler uses the same action, so a listener cannot tell the two apart by
 * action alone.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.DeleteRoamingChatRecord;

/**
 * Deletes the server-kept conversation with an account (an enterprise or customer-service one as
 * the flags say).
 */
public class DeleteRoamingChatRecordHandler extends MaaRequester
{
    public DeleteRoamingChatRecordHandler()
    {
        super("DeleteRoamingChatRecordHandler");
    }

    public static BaseMsg buildRequest(String account, int isEnterprise, int customerService)
    {
        DeleteRoamingChatRecord m = new DeleteRoamingChatRecord();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setAccount(account);
        m.setIsEnterprise(isEnterprise);
        // Both flags are copied as given; nothing here checks their values.
        m.setCustomerService(customerService);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_DELETE_ROAMING_MESSAGE;
    }
}
