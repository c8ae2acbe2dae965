/*
 * Subscribes to or reports a conference's type and distributes the reply. getRequestData builds a
 * ReportType request with the account, the conference id, a subscribe flag, a location and a
 * deploy id. onResponse parses the ReportTypeAck through parserMessage into a ReportTypeResp,
 * posts it on getAction(), then passes the parsed conference data to ConfURLData.handlerConfURL.
 * For one media type it also posts a status-update broadcast. onSipNotify posts the same action
 * without a server reply.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;
import android.util.Log;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.CTCFieldNotifyData;
import com.huawei.ctc.entity.ConfURLData;
import com.huawei.ctc.entity.ReportTypeResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ReportType;
import com.huawei.ecs.mip.msg.ReportTypeAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

public class ReportTypeHandler extends IpMessageHandler {
    private static int cmdID = CmdCode.CC_ReportType.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.reporttype";
    }

    /**
     * location and maaDeployId are copied unchanged, and subscribe is sent as given, so the same
     * builder serves both subscribing and unsubscribing.
     */
    public static ArgMsg getRequestData(String account, String confId, boolean subscribe, short location,
            String maaDeployId) {
        ReportType requestXML = new ReportType();
        requestXML.setUser(account);
        requestXML.setActionType("ReportType");
        requestXML.setSubscribe(subscribe);
        requestXML.setConfid(confId);
        requestXML.setLocation(location);
        requestXML.setMaaDeployID(maaDeployId);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // String concatenation logs "msg:null" when no reply arrived, so this line never
        // dereferences msg.
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        ReportTypeResp response = parserMessage(msg);
        Intent intent = new Intent(getAction());
        if (response == null) {
            intent.putExtra("result", 0);
        } else {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
        }
        EspaceService.postBroadcast(intent);
        // handlerConfURL runs only after the main broadcast has been posted, and only when a reply
        // was parsed.
        if (response != null) {
            ConfURLData.handlerConfURL(response.getConfData());
        }

        // Only media type 2 triggers this second intent on a separate action. The intent carries a
        // CTCFieldNotifyData holding the conference id from the parsed conference data, a success
        // status regardless of the server's return value, and state 4. It relies on getConfData()
        // being non-null.
        if (response != null && response.getMediaType()==2) {
        	Intent intent1 = new Intent("com.huawei.espace.module.ctc.upate_conf_status");
            CTCFieldNotifyData response1 = new CTCFieldNotifyData(msg);
            response1.setConfId(response.getConfData().getConfId());
        	response1.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
        	response1.setState(4);
            intent1.putExtra("data", response1);
            intent1.putExtra("result", 1);
            EspaceService.postBroadcast(intent1);
        }
        
        
    }

    /**
     * Posts the reporttype action with result 1 and an empty BaseResponseData built from a null
     * message, so receivers get no status or description from the server. param does not influence
     * the intent.
     */
    public static void onSipNotify(String param) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.reporttype");
        BaseResponseData response = new BaseResponseData(null);
        intent.putExtra("result", 1);
        intent.putExtra("data", response);
        // The debug line is built only when the platform reports DEBUG logging as enabled for this
        // tag.
        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("onSipNotify(): CTC_REPORT_TERMINAL.").end();
        }
        EspaceService.postBroadcast(intent);
    }

    /**
     * Returns null only for a null message, otherwise the raw dataConfInfo is stored as well as
     * the parsed ConfURLData form. The XML dump is produced only under DEBUG logging.
     */
    private static ReportTypeResp parserMessage(BaseMsg msg) {
        if (msg != null) {
            ReportTypeResp response = new ReportTypeResp(msg);
            ReportTypeAck repAck = (ReportTypeAck) msg;
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p(repAck.toXml()).end();
            }

            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, repAck.getRetval()));
            response.setDesc(repAck.getDesc());
            response.setMediaType(repAck.getMediaType());
            response.setDataConfinfo(repAck.getDataConfInfo());
            response.setConfData(ConfURLData.paserDataConfInfo(repAck.getDataConfInfo()));
            return response;
        }

        return null;
    }
}
