package com.huawei.msghandler.maabusiness;

import com.huawei.common.constant.CustomBroadcastConst;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.QueryVersionHistory;

/**
 * Asks the server for the version change history; the ack is broadcast as it comes.
 */
public class QueryVersionHistoryRequester extends MaaRequester
{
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
    public String getAction()
    {
        return CustomBroadcastConst.ACTION_QUERY_VERSION_HISTORY;
    }
}
