/*
 * Carries a conference-ended notification with the conference ID and the end time as a String,
 * both null until set; the constructor passes the source message to BaseResponseData.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class EndConfNotify extends BaseResponseData {

	private static final long serialVersionUID = 5785641977149911891L;
	private String confID;
	private String confEndTime;

	public EndConfNotify(BaseMsg req) {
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
		return "EndConfNotify [confID=" + confID + ", confEndTime="
				+ confEndTime + "]";
	}
}
