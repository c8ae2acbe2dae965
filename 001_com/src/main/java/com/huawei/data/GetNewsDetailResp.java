/*
 * Response data holding one news item's content, which is set after construction through
 * setNewsContent. The base class is built from the message alone.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The content of one news item.
 */
public class GetNewsDetailResp extends BaseResponseData
{
    private static final long serialVersionUID = 6563694918682327544L;

    private String newsContent;

    public GetNewsDetailResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getNewsContent()
    {
        return newsContent;
    }

    public void setNewsContent(String newsContent)
    {
        this.newsContent = newsContent;
    }
}
