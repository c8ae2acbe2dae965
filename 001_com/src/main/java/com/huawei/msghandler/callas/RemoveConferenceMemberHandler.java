/*
 * Builds the same "DelConfUser" removal request under the same command code as
 * RemoveConfMemberHandler, but does nothing with replies. getAction returns null and onResponse is
 * empty, so no broadcast ever follows for this handler. The request's user field is filled from
 * eSpaceNumber.
 */
package com.huawei.msghandler.callas;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.DelConferenceMember;

public class RemoveConferenceMemberHandler extends IpMessageHandler {
	
	private static final int cmdID = CmdCode.CC_RemoveConferenceMember.value();
	
	@Override
	public int cmdID() {
		return cmdID;
	}

	@Override
	public String getAction() {
		return null;
	}

	@Override
	public void onResponse(BaseMsg msg) {
		// The response is not processed.
	}

	public static ArgMsg getRequestData(String eSpaceNumber, String confID,String number) {
		DelConferenceMember requestXML = new DelConferenceMember();
		requestXML.setActionType("DelConfUser");
		requestXML.setConfID(confID);
		requestXML.setNum(number);
		requestXML.setUser(eSpaceNumber);
		return requestXML;
	}
}
