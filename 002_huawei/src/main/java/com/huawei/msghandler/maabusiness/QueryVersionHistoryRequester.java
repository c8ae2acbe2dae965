/*
 * Sends a QueryVersionHistory message built by the caller. parse wraps the versions of a
 * QueryVersionHistoryAck, or null for any other reply, in a QueryVersionHistoryResp with
 * MaaRequester's status. The response is broadcast under ACTION_QUERY_VERSION_HISTORY.
 */
package com.huawei.msghandler.maabusiness;

import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryVersionHistoryResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.msg.QueryVersionHistoryAck;

/**
 * Asks the server for the version change history; the versions are broadcast as they come.
 */
public class QueryVersionHistoryRequester extends MaaRequester
{
    /**
     * Sent exactly as the caller built it; no user is set here, unlike the other requesters.
     */
    private final QueryVersionHistory query;

    public QueryVersionHistoryRequester(QueryVersionHistory query)
    {
        super("QueryVersionHistoryRequester");
        this.query = query;
    }

    public ExecuteResult sendRequest()
    {
        return sendRequest(query);
    }

    @Override
    protected BaseResponseData parse(BaseMsg msg)
    {
        QueryVersionHistoryResp resp = new QueryVersionHistoryResp(msg,
                msg instanceof QueryVersionHistoryAck ? ((QueryVersionHistoryAck) msg).getVersions() : null);
        resp.setStatus(super.parse(msg).getStatus());
        return resp;
    }

    @Override
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_QUERY_VERSION_HISTORY;
    }
}
