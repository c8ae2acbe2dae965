/*
 * Response data for a news-list query. The base class takes the message, and the list of news
 * entries is set later.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryNewsListAck;
import java.util.List;

/**
 * A page of news headlines.
 */
public class GetNewsListResp extends BaseResponseData
{
    private static final long serialVersionUID = 6185733696871873855L;

    private List<QueryNewsListAck.News> list;

    public GetNewsListResp(BaseMsg msg)
    {
        super(msg);
    }

    public List<QueryNewsListAck.News> getList()
    {
        return list;
    }

    public void setList(List<QueryNewsListAck.News> list)
    {
        // Stores the caller's list reference itself; no copy is made.
        this.list = list;
    }
}
