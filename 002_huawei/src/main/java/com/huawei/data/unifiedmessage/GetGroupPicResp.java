/*
 * Response bean whose base is built from a BaseMsg by BaseResponseData; the group id and head
 * picture string are set on it afterwards. heads is kept as one string, and nothing here splits
 * it.
 */
package com.huawei.data.unifiedmessage;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A group's head picture ids, as the server returns them.
 */
public class GetGroupPicResp extends BaseResponseData
{
    private static final long serialVersionUID = 7162501209490733388L;

    private String groupId;
    private String heads;

    public GetGroupPicResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getHeads()
    {
        return heads;
    }

    public void setHeads(String heads)
    {
        this.heads = heads;
    }
}
