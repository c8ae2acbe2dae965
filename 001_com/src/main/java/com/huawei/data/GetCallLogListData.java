/*
 * Response data for one page of the call log. The base class is built from the message, then the
 * record count and the raw log text are set through setters.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * A page of the call log: the number of records and the log as the server sends it.
 */
public class GetCallLogListData extends BaseResponseData
{
    private static final long serialVersionUID = 2969116804248954591L;

    private int recordAmount;
    /**
     * Kept as a single string, exactly as received; this class does not split it into records.
     */
    private String callLogList;

    public GetCallLogListData(BaseMsg msg)
    {
        super(msg);
    }

    public int getRecordAmount()
    {
        return recordAmount;
    }

    public void setRecordAmount(int recordAmount)
    {
        this.recordAmount = recordAmount;
    }

    public String getCallLogList()
    {
        return callLogList;
    }

    public void setCallLogList(String callLogList)
    {
        this.callLogList = callLogList;
    }
}
