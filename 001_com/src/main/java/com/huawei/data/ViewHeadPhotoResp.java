/*
 * Response data for a head-photo query. The type, target and photo list are all set after
 * construction through setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.List;

/**
 * Head photos of contacts, as the server returns them.
 */
public class ViewHeadPhotoResp extends BaseResponseData
{
    private static final long serialVersionUID = 7526634291075751643L;

    private String type;
    private String to;
    /**
     * Untyped list, so callers must cast its elements back to whatever type was passed to the
     * setter.
     */
    private List<?> headPictures;

    public ViewHeadPhotoResp(BaseMsg msg)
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

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public List<?> getHeadPictures()
    {
        return headPictures;
    }

    public void setHeadPictures(List<?> headPictures)
    {
        this.headPictures = headPictures;
    }
}
