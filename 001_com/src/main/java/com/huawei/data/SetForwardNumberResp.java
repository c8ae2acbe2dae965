/*
 * Holds the results of a SetCallforwardPolicyAck, taken from it when the constructor receives one.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetCallforwardPolicyAck;

import java.util.Collection;

public class SetForwardNumberResp extends BaseResponseData
{
    private static final long serialVersionUID = -4806247937559364865L;

    private Collection<SetCallforwardPolicyAck.Result> results = null;

    /**
     * @param msg BaseMsg
     */
    public SetForwardNumberResp(BaseMsg msg)
    {
        super(msg);
        
        // Only a SetCallforwardPolicyAck supplies results; for any other message they stay null,
        // so getResults can return null.
        if ((Object) msg instanceof SetCallforwardPolicyAck)
        {
            SetCallforwardPolicyAck ack = (SetCallforwardPolicyAck) (Object) msg;
         
            // Stores the collection reference that the ack's getResults returns.
            results = ack.getResults();
        }
    }

/**
 * 获取results
 * @return the results 
 */
public Collection<SetCallforwardPolicyAck.Result> getResults()
{
    return results;
}

/**
 * 设置results
 * @param results the results to set
 */
public void setResults(Collection<SetCallforwardPolicyAck.Result> results)
{
    this.results = results;
}
}
