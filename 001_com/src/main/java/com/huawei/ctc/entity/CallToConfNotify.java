/*
 * Holds a call-to-conference notification: the conference ID and a conference type kept as a
 * String, set after the constructor passes the source message to BaseResponseData and printed
 * together by toString.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class CallToConfNotify extends BaseResponseData {

	private static final long serialVersionUID = -3084175572677612108L;
	private String confID;
	private String confType;
	public CallToConfNotify(BaseMsg req){
		super(req);
	}
	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getConfType() {
		return confType;
	}

	public void setConfType(String confType) {
		this.confType = confType;
	}

	@Override
	public String toString() {
		return "CallToConfNotify [confID=" + confID + ", confType=" + confType
				+ "]";
	}
}
