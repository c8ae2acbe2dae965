/*
 * Sends the request that removes one member from a conference and broadcasts the server's verdict.
 * getRequestData builds a DelConferenceMember with action type "DelConfUser". onResponse turns the
 * DelConferenceMemberAck into a BaseResponseData, using the MAA status mapping, and posts it on
 * getAction() with result 1, or with result 0 when no reply came.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelConferenceMember;
import com.huawei.ecs.mip.msg.DelConferenceMemberAck;
import com.huawei.service.EspaceService;

public class RemoveConfMemberHandler extends IpMessageHandler {

    private static final int cmdId = CmdCode.CC_RemoveConferenceMember.value();
	
	@Override
	public int cmdID() {
		return cmdId;
	}	

	/**
	 * The request's user field takes the user argument. confID and num name the conference and the
	 * member number to remove.
	 */
	public static ArgMsg getRequestData(String eSpaceNumber,String user,String confID,String num){
		DelConferenceMember requestXML = new DelConferenceMember();
		requestXML.setActionType("DelConfUser");
		requestXML.setUser(user);
		requestXML.setConfID(confID);
		requestXML.setNum(num);
		return requestXML;
	}
	@Override
	public String getAction() {
		return "com.huawei.espace.module.ctc.del_member";
	}	

	@Override
	public void onResponse(BaseMsg msg) {
		BaseResponseData response = null;
		Intent intent = new Intent(getAction());
		
		if(msg != null){
			DelConferenceMemberAck ack = (DelConferenceMemberAck)msg;
			response = new BaseResponseData(msg);
			response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
			response.setDesc(ack.getDesc());
		}
		
		// Result 1 only says that a reply was parsed. Whether the removal succeeded is carried by
		// the status in "data".
		if(response != null){
			intent.putExtra("result",1);
			intent.putExtra("data", response);
		}else{
			intent.putExtra("result",0);
		}
		EspaceService.postBroadcast(intent);
	}
}
