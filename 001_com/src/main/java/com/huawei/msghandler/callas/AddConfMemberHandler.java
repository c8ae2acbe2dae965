/*
 * Asks the server to add numbers to an existing conference and broadcasts its answer.
 * getRequestData builds an AddConferenceMember with the fixed action type "AddConfUser".
 * onResponse parses the reply inline, without a separate helper. It then posts an Intent on the
 * same action that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.AddConferenceMember;
import com.huawei.ecs.mip.msg.AddConferenceMemberAck;
import com.huawei.service.EspaceService;

import java.util.List;

/**
 * 添加会议成员接口处理
 *
 */
public class AddConfMemberHandler extends IpMessageHandler
{
    /**
     * Command code that cmdID returns to identify the add-member request type.
     */
    private static final int cmdId = CmdCode.CC_AddConferenceMember.value();

    public int cmdID()
    {
        return cmdId;
    }

    /**
     * 获取添加会议成员XML封装体
     * 
     * @param eSpaceNumber   用户的eSpace号
     * @param confID         需要添加成员的会议ID
     * @param list           需要添加的成员号码列表
     * @return  请求体XML
     */
    public static ArgMsg getRequestData(String eSpaceNumber, String confID, List<AddConferenceMember.Num> list)
    {
        AddConferenceMember requestXML = new AddConferenceMember();
        requestXML.setActionType("AddConfUser");
        requestXML.setUser(eSpaceNumber);
        requestXML.setConfID(confID);
        requestXML.setList(list);
        return requestXML;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.ctc.add_member";
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        BaseResponseData handleResult = null;
        Intent intent = new Intent("com.huawei.espace.module.ctc.add_member");
        
        if(msg != null)
        {
            // The cast assumes a non-null reply is an AddConferenceMemberAck.
            AddConferenceMemberAck response = (AddConferenceMemberAck)msg;
            handleResult = new BaseResponseData(msg);
            // Status is the MAA mapping of the ack's retval, and desc is copied as received.
            handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response.getRetval()));
            handleResult.setDesc(response.getDesc());
        }
        
        // handleResult is null only when msg was null, which gives result 0. A non-zero retval
        // still gives result 1, with the mapped status and description.
        if(handleResult != null)
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", handleResult);
        }else
        {
            intent.putExtra("result", 0);
        }
        
        EspaceService.postBroadcast(intent);
    }
}
