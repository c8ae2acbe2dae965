/*
 * Holds the acknowledgement for ending a conference, with the same two String fields as
 * EndConfNotify: conference ID and end time, set after the constructor hands the source message to
 * BaseResponseData.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class EndConferenceMsgAck extends BaseResponseData {

	private static final long serialVersionUID = -1937496588819991385L;
	private String confID;
	private String confEndTime;

	public EndConferenceMsgAck(BaseMsg req) {
		super(req);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getConfEndTime() {
		return confEndTime;
	}

	public void setConfEndTime(String confEndTime) {
		this.confEndTime = confEndTime;
	}

	@Override
	public String toString() {
		return "EndConferenceMsgAck [confID=" + confID + ", confEndTime="
				+ confEndTime + "]";
	}
}
