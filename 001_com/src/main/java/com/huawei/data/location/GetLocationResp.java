/*
 * Wraps a received message as a BaseResponseData and carries a collection of
 * GetLocationAck.Location entries. The collection is null until setLocations is called, and it is
 * stored as given rather than copied.
 */
package com.huawei.data.location;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.GetLocationAck;

import java.util.Collection;

public class GetLocationResp extends BaseResponseData
{
    private static final long serialVersionUID = 256578416459003161L;

    public GetLocationResp(BaseMsg response)
    {
        super(response);
    }
    
    private Collection<GetLocationAck.Location> locations;

    public Collection<GetLocationAck.Location> getLocations()
    {
        return locations;
    }

    public void setLocations(Collection<GetLocationAck.Location> locations)
    {
        this.locations = locations;
    }

    
    
}
