/*
 * Builds a GetPoster message from a given user and poster id. parse wraps the reply in a
 * GetPosterResp, passing the GetPosterAck, or null for any other reply. It copies MaaRequester's
 * status before the response is broadcast under ACTION_GET_POSTER.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.data.GetPosterResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetPoster;
import com.huawei.ecs.mip.msg.GetPosterAck;

/**
 * Fetches a poster by its id; the poster is broadcast as it comes.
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
        // The user is passed in by the caller rather than read from CommonVariables.
        m.setUser(user);
        m.setPosterId(posterId);
        return m;
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        GetPosterResp resp = new GetPosterResp(msg, msg instanceof GetPosterAck ? (GetPosterAck) msg : null);
        resp.setStatus(super.parse(msg).getStatus());
        return resp;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_GET_POSTER;
    }
}
