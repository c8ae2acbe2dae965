package com.huawei.msghandler.callas;

import com.huawei.common.CommonVariables;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CallReport;
import com.huawei.msghandler.maabusiness.MaaRequester;

/**
 * Reports the quality figures of a finished call. Nothing is broadcast.
 */
public class CallReportRequester extends MaaRequester
{
    public CallReportRequester()
    {
        super("CallReportRequester");
    }

    public static BaseMsg buildRequest(CallReportData data)
    {
        CallReport m = new CallReport();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setReport(data.toReportString());
        return m;
    }

    @Override
    public String getAction()
    {
        return null;
    }
}
