/*
 * Holds the acknowledgement for creating a conference: an int conference type, the conference ID
 * and a new-process flag, set after the constructor passes the source message to BaseResponseData.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class CreateConferenceMsgAck extends BaseResponseData {

	private static final long serialVersionUID = 5924302557344071187L;
	public CreateConferenceMsgAck(BaseMsg req) {
		super(req);
	}
	/**
	 * 会议类型
	 * */
	private int confType;
	
	private String confId;
	
	/**
	 * Defaults to false until setNewProcess is called; toString reports it alongside the ID and
	 * type.
	 */
	private boolean isNewProcess;

	public int getConfType() {
		return confType;
	}

	public void setConfType(int confType) {
		this.confType = confType;
	}

	public void setConfId(String confId) {
		this.confId=confId;
	}
	public String getConfId(){
		return confId;
	}
	public boolean isNewProcess() {
		return isNewProcess;
	}

	public void setNewProcess(boolean isNewProcess) {
		this.isNewProcess = isNewProcess;
	}
	@Override
	public String toString() {
		return "CreateConferenceMsgAck [confId=" + confId + ", confType="
				+ confType + ", isNewProcess=" + isNewProcess + "]";
	}
}
