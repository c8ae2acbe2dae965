/*
 * Matches phone numbers against the server's directory. getRequestData wraps a user and a list of
 * numbers in a zipped QueryMobile request, and onResponse broadcasts the parsed QueryMobileAck on
 * the matchmobile action. parserMessage maps the ack's return value to a status through
 * ResponseCodeHandler for the MAA server type and copies the record list only on success.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.MatchMobileResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.QueryMobile;
import com.huawei.ecs.mip.msg.QueryMobileAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.List;

public class MatchMobileHandler extends IpMessageHandler
{
    private static int cmdID = CmdCode.CC_QueryMobile.value();
    @Override
    public int cmdID()
    {
        return cmdID;
    }

    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.matchmobile";
    }
    /**
     * maa手机通讯录匹配接口
     */
    public static ArgMsg getRequestData(String user, List<String> numList){
        // A null or empty number list yields a null request instead of an empty query.
        if(null == numList || numList.size() <= 0){
            return null;
        }
        QueryMobile query = new QueryMobile();
        query.setUser(user);
        query.setList(numList);
        query.setZipped(true);
        return query;
    }
    @Override
    public void onResponse(BaseMsg msg){
        // ackMsg is null only when msg is null. Any received ack, successful or not, is sent with
        // result 1, so the outcome has to be read from the status inside data.
        BaseResponseData ackMsg = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (null == ackMsg)
        {
            intent.putExtra("result", 0);
        }
        else
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", ackMsg);
        }
        EspaceService.postBroadcast(intent);
    }
    
    private static BaseResponseData parserMessage(BaseMsg msg){
        MatchMobileResp queryAck = null;
        if (null != msg){
            queryAck = new MatchMobileResp(msg);
            QueryMobileAck resp = (QueryMobileAck) msg;
            queryAck.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, resp.getRetval()));
            // Records are copied only for retval 0; for any other value the list stays unset,
            // while status and desc are filled in either case.
            if(resp.getRetval() == 0){
                List<QueryMobileAck.Record> list = resp.getList();
                queryAck.setList(list);
            }
            queryAck.setDesc(resp.getDesc());
        }
        return queryAck;
    }
    
    public static void main(String[] args)
    {
        QueryMobile req = new QueryMobile();
        req.setUser("user01");
        List<String> numList = new ArrayList<String>();
        numList.add("13800000001");
        numList.add("13800000002");
        req.setList(numList);
        System.out.println(CmdCode.CC_QueryMobile.value());
        System.out.println(req.toXml());
        
        // Prints id variants for comparison. With a command value of 5: 5 << 8 | 2 = 1282, 5 << 8
        // = 1280, masking with 0xffff00 keeps 1280, and masking then OR 2 gives 1282. The mask
        // only changes a result once the shifted value has bits above bit 23.
        int CmdID = CmdCode.CC_QueryMobile.value() << 8 | 2;
        System.out.println(CmdID);
        CmdID = CmdCode.CC_QueryMobile.value() << 8;
        System.out.println(CmdID);
        CmdID = CmdCode.CC_QueryMobile.value() << 8 & 0xffff00;
        System.out.println(CmdID);
        CmdID = CmdCode.CC_QueryMobile.value() << 8 & 0xffff00 | 2;
        System.out.println(CmdID);
        System.out.println(cmdID);
    }
    
}
