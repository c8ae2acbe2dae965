package com.huawei.msghandler.maabusiness;

import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetPoster;

/**
 * Fetches a poster by its id; the ack is broadcast as it comes.
 */
public class GetPosterHandler extends MaaRequester
{
    public GetPosterHandler()
    {
        super("GetPosterHandler");
    }

    public static BaseMsg getRequestData(String user, String posterId)
    {
        GetPoster m = new GetPoster();
        m.setUser(user);
        m.setPosterId(posterId);
        return m;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_GET_POSTER;
    }
}
