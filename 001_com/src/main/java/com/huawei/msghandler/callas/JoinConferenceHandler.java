/*
 * Builds the request that enters a conference and turns the server's acknowledgement into a
 * broadcast. getRequestData fills a JoinMediaX message with action type "EnterConf" and the
 * caller's details. When the reply arrives, onResponse casts it to JoinMediaXAck and maps its
 * return value to a status through ResponseCodeHandler for the MAA server type. It then posts an
 * intent on getAction() carrying result 1 and the data, or result 0 when no message came back.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.JoinMediaX;
import com.huawei.ecs.mip.msg.JoinMediaXAck;
import com.huawei.service.EspaceService;

public class JoinConferenceHandler extends IpMessageHandler {

	private static final int cmdId = CmdCode.CC_JoinMediaX.value();
	
	@Override
	public int cmdID() {
		return cmdId;
	}

	/**
	 * Each argument is copied unchanged into the request, and type stays a short. The returned
	 * ArgMsg is the JoinMediaX object itself.
	 */
	public static ArgMsg getRequestData(String eSpaceNumber,String confID,String callNumber,String displayName,short type,String to){
		
		JoinMediaX requestXML = new JoinMediaX();
		requestXML.setActionType("EnterConf");
		requestXML.setUser(eSpaceNumber);
		requestXML.setCallNumber(callNumber);
		requestXML.setConfid(confID);
		requestXML.setType(type);
		requestXML.setDisplayName(displayName);
		requestXML.setTo(to);
		return requestXML;
	}
	@Override
	public String getAction() {
		return "com.huawei.espace.module.ctc.conference_join";
	}

	@Override
	public void onResponse(BaseMsg msg) {
		BaseResponseData response = null;
		Intent intent = new Intent(getAction());
		if(msg != null){
			// Any non-null message of another type makes this cast throw ClassCastException.
			JoinMediaXAck ack = (JoinMediaXAck)msg;
			response = new BaseResponseData(msg);
			response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
			response.setDesc(ack.getDesc());
		}
		
		if(response != null){
			intent.putExtra("result",1);
			intent.putExtra("data", response);
		}else{
			intent.putExtra("result",0);
		}
		EspaceService.postBroadcast(intent);
	}
}
