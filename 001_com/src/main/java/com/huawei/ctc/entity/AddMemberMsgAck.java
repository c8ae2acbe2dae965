/*
 * Holds the conference ID carried by an add-member acknowledgement; the constructor hands the
 * originating message to BaseResponseData, and toString prints only the conference ID.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class AddMemberMsgAck extends BaseResponseData {

	private static final long serialVersionUID = 3161906773613910036L;
	private String confID;

	public AddMemberMsgAck(BaseMsg req) {
		super(req);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	@Override
	public String toString() {
		return "AddMemberMsgAck [confID=" + confID + "]";
	}
}
