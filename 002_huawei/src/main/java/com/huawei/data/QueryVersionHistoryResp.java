/*
 * Pairs the base response with the version list taken from the ack. The list is stored as given,
 * not copied, so changes to it show through getVersions.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryVersionHistoryAck;

import java.util.List;

/**
 * Result of a version history query: the versions the server lists.
 */
public class QueryVersionHistoryResp extends BaseResponseData
{
    private static final long serialVersionUID = -2291530937315804413L;

    /**
     * Transient, so it comes back null after Java deserialization.
     */
    private final transient List<QueryVersionHistoryAck.Version> versions;

    public QueryVersionHistoryResp(BaseMsg msg, List<QueryVersionHistoryAck.Version> versions)
    {
        super(msg);
        this.versions = versions;
    }

    public List<QueryVersionHistoryAck.Version> getVersions()
    {
        return versions;
    }
}
