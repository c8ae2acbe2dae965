package com.huawei.msghandler.maabusiness;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetRoamingChatRecord;

/**
 * Fetches up to size conversations kept on the server that changed since sendTime.
 */
public class GetRoamingChatRecordHandler extends MaaRequester
{
    public GetRoamingChatRecordHandler()
    {
        super("GetRoamingChatRecordHandler");
    }

    public static BaseMsg buildRequest(long sendTime, int size)
    {
        GetRoamingChatRecord m = new GetRoamingChatRecord();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setSendTime(sendTime);
        m.setSize(size);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_QUERY_ROAMING_MESSAGE;
    }
}
