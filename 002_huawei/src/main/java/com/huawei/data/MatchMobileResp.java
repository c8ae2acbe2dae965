/*
 * Response object holding the records of a mobile-number query reply, created from the request
 * message.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryMobileAck;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 匹配手机号
 */
public class MatchMobileResp extends BaseResponseData
{
    
    private static final long serialVersionUID = -2659381083821323233L;
    
    private ArrayList<QueryMobileAck.Record> list;
    
    public MatchMobileResp(BaseMsg reqMsg)
    {
        super(reqMsg);
    }
    
    public ArrayList<QueryMobileAck.Record> getList()
    {
        return list;
    }
    
    /**
     * Copies lis into a new ArrayList, so later changes to the caller's collection don't show
     * here, and null gives an empty list; before any call getList returns null.
     */
    public void setList(Collection<QueryMobileAck.Record> lis)
    {
        if (null != lis)
        {
            list = new ArrayList<QueryMobileAck.Record>(lis);
        }
        else
        {
            list = new ArrayList<QueryMobileAck.Record>();
        }
    }
}
