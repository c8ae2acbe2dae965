/*
 * Builds a CallReport request from the current user account and the report string. All outcomes
 * are passed on to VoipParamReport.
 */
package com.huawei.msghandler.callas;

import com.huawei.common.CommonVariables;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CallReport;
import com.huawei.msghandler.maabusiness.MaaRequester;
import com.huawei.voip.VoipParamReport;

/**
 * Reports the quality figures of a finished call. Nothing is broadcast; the ack, time-out or network
 * failure (result 1, -1, -2) goes to VoipParamReport.handleReportResult.
 */
public class CallReportRequester extends MaaRequester
{
    public CallReportRequester()
    {
        super("CallReportRequester");
    }

    public static BaseMsg buildRequest(CallReportData data)
    {
        // The report is tagged with the account held in CommonVariables at the time the request is
        // built.
        CallReport m = new CallReport();
        m.setUser(CommonVariables.getIns().getUserAccount());
        m.setReport(data.toReportString());
        return m;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        // Every ack is passed on as result 1 together with its parsed response data.
        VoipParamReport.handleReportResult(1, parse(msg));
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int status)
    {
        // The base class's error handling runs first; the network status is then passed on as the
        // result code.
        super.onNetWorkError(msg, status);
        VoipParamReport.handleReportResult(status, new BaseResponseData(msg));
    }

    @Override
    public String getAction()
    {
        return null;
    }
}
