/*
 * Response data for a head-photo upload. The base class reads the message, and type and headid are
 * filled in later through their setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Result of uploading the user's head photo: the image type and the id the server gave it.
 */
public class UploadHeadPhotoResp extends BaseResponseData
{
    private static final long serialVersionUID = 8144578568370996179L;

    private String type;
    /**
     * headid stays null until setHeadid is called.
     */
    private String headid;

    public UploadHeadPhotoResp(BaseMsg msg)
    {
        super(msg);
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getHeadid()
    {
        return headid;
    }

    public void setHeadid(String headid)
    {
        this.headid = headid;
    }
}
