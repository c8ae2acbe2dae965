/*
 * Sends a site-selection request for a conference and broadcasts the server's answer.
 * getRequestData fills a SelectSite message with the sender, the conference id and the site URI,
 * and sets no action type. onResponse accepts only a SelectSiteAck. It maps the return value
 * through ResponseCodeHandler for the MAA server type and sends the intent with result 1.
 */
package com.huawei.msghandler.callas;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.SelectSite;
import com.huawei.ecs.mip.msg.SelectSiteAck;
import com.huawei.service.EspaceService;

public class SelectSiteHandler extends IpMessageHandler {

	@Override
	public int cmdID() {
		return CmdCode.CC_SelectSite.value();
	}

	@Override
	public String getAction() {
		return "com.huawei.espace.ctc.selectSite";
	}

	@Override
	public void onResponse(BaseMsg msg) {
		// A null message or a message of another type ends here without any broadcast. Listeners
		// therefore never receive a result 0 from this handler.
		if(msg == null || !(msg instanceof SelectSiteAck))
			return;
		Intent it = new Intent(getAction());
		BaseResponseData response = new BaseResponseData(msg);
		SelectSiteAck ack = (SelectSiteAck)msg;
		response.setDesc(ack.getDesc());
		response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
		it.putExtra("result", 1);
		it.putExtra("data", response);
		// The intent is sent through the running service's own sendBroadcast rather than
		// EspaceService.postBroadcast.
		EspaceService.getService().sendBroadcast(it);
	}

	public static ArgMsg getRequestData(String eSpaceNumber,String confId,String uri) {
		SelectSite arg = new SelectSite();
		arg.setFrom(eSpaceNumber);
		arg.setConfid(confId);
		arg.setSite(uri);
		return arg;
	}

}
