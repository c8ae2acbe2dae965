/*
 * Fetches the members of one conference and broadcasts them. getRequestData builds a
 * GetConfMemberInfo with the fixed action type "GetConfUserInfo" for a user and a conference ID.
 * onResponse calls parserMessage, which converts each UserInfo in the ack into a CtcMemberEntity
 * inside a GetMemberMsgAck. onResponse then posts an Intent with result and data on the action
 * that getAction returns.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ctc.entity.GetMemberMsgAck;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.GetConfMemberInfo;
import com.huawei.ecs.mip.msg.GetConfMemberInfoAck;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 得到会议成员列表信息接口
 *
 */
public class GetMemberInfoHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_GetMemberInfo.value();

    public int cmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.ctc.get_member";
    }

    /**
     * 获取查询会议成员信息封装体
     * 
     * @param eSpaceNumber   用户的eSpace号
     * @param confID         需要查询成员的会议ID
     * 
     * @return 请求封装体
     */
    public static ArgMsg getRequestData(String eSpaceNumber, String confID)
    {
        GetConfMemberInfo requestXML = new GetConfMemberInfo();
        requestXML.setActionType("GetConfUserInfo");
        requestXML.setUser(eSpaceNumber);
        requestXML.setConfID(confID);
        return requestXML;
    }

    @Override
    public void onResponse(BaseMsg msg)
    {
        Intent intent = new Intent("com.huawei.espace.module.ctc.get_member");
        GetMemberMsgAck handleResult = parserMessage(msg);
        // A non-null result means a reply arrived, so receivers get result 1 and must check the
        // status for the server's outcome.
        if (null != handleResult)
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", handleResult);
        }
        else
        {
            intent.putExtra("result", 0);
        }

        EspaceService.postBroadcast(intent);
    }
    
    private GetMemberMsgAck parserMessage(BaseMsg msg)
    {
        // A null msg is the only case that returns null, and onResponse turns that into result 0.
        if(msg == null)
        {
            return null;
        }
        GetConfMemberInfoAck response = (GetConfMemberInfoAck) msg;
        GetMemberMsgAck handleResult = new GetMemberMsgAck(msg);
        // Status is the MAA mapping of retval, set before the member list so it is present even
        // when the list is missing.
        handleResult.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, response.getRetval()));
        
        handleResult.setDesc(response.getDesc());
        // num is copied from the ack without being compared to the size of the user collection.
        handleResult.setNum(response.getNum());
        Collection<GetConfMemberInfoAck.UserInfo> list = response.getUsers();
        // When the ack has no user collection, setUsers is never called. An empty collection gives
        // an empty member list.
        if(null != list){
            ArrayList<CtcMemberEntity> memberList = new ArrayList<CtcMemberEntity>();
            
            for (GetConfMemberInfoAck.UserInfo userInfo : list)
            {
                // Member entities are created empty and filled from the matching UserInfo. The cee
                // value becomes the member's number, and entries keep the ack's iteration order.
                CtcMemberEntity memberEntity = new CtcMemberEntity();
                memberEntity.setNumber(userInfo.getCee());
                memberEntity.setMemberStatus(userInfo.getState());
                memberEntity.setJoinTime(userInfo.getTime());
                memberEntity.setEspaceNumber(userInfo.getEspaceAccount());
                memberEntity.setDispalyName(userInfo.getDisplayName());
                memberEntity.setDomain(userInfo.getDomain());
                memberList.add(memberEntity);
            }
            handleResult.setUsers(memberList);
        }
        return handleResult;
    }
}
