/*
 * Carries a media-type report reply: a data-conference info string, a short media type and a
 * ConfURLData object. It is built on the BaseMsg given to the BaseResponseData parent and filled
 * through setters.
 */
package com.huawei.conference.entity;

import com.huawei.ctc.entity.ConfURLData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class ReportTypeResp extends BaseResponseData
{
    

    private static final long serialVersionUID = -1414949070644351807L;
    
    /**
     * Named values for mediaType; setMediaType stores any short without comparing it to these, so
     * other values pass through unchanged.
     */
    public final static short AUDIOMEDIATYPE = 1;
    
    public final static short VIDEOMEDIATYPE = 2;
    
    private String dataConfinfo;
    
    private short mediaType;
    
    /**
     * Held as given; the getter returns the same reference that was set.
     */
    private ConfURLData confData;
    
    public ReportTypeResp(BaseMsg key)
    {
        super(key);
    }

    /**
     * @return the dataConfinfo
     */
    public String getDataConfinfo()
    {
        return dataConfinfo;
    }

    /**
     * @param dataConfinfo the dataConfinfo to set
     */
    public void setDataConfinfo(String dataConfinfo)
    {
        this.dataConfinfo = dataConfinfo;
    }

    /**
     * @return the mediaType
     */
    public short getMediaType()
    {
        return mediaType;
    }

    /**
     * @param mediaType the mediaType to set
     */
    public void setMediaType(short mediaType)
    {
        this.mediaType = mediaType;
    }

    /**
     * @return the confData
     */
    public ConfURLData getConfData()
    {
        return confData;
    }

    /**
     * @param confData the confData to set
     */
    public void setConfData(ConfURLData confData)
    {
        this.confData = confData;
    }

    @Override
    public String toString()
    {
        // Only dataConfinfo and mediaType are printed; confData is left out of the string.
        return "ReportTypeResp [dataConfinfo=" + dataConfinfo + ", mediaType=" + mediaType + "]";
    }
    
    
}
