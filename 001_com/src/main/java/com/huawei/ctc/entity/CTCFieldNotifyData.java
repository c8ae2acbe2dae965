/*
 * Reports a conference state change: a state code meant to be compared against the constants
 * below, the conference ID and a server type. Construction marks the response as REQUEST_SUCCESS,
 * and the server type starts as MAA until setServerType replaces it.
 */
package com.huawei.ctc.entity;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * 该类描述了会议状态通知
 * 
 */
public class CTCFieldNotifyData extends BaseResponseData {

	private static final long serialVersionUID = 5448664014478842418L;
	public CTCFieldNotifyData(BaseMsg req) {
		super(req);
		// Status is set to success right after super, so any value the base constructor put there
		// is replaced.
		status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
	}

	private ResponseCodeHandler.ServerType serverType = ResponseCodeHandler.ServerType.MAA;
	
	//会议的状态 
	private int state;
	
	//会议ID
	private String confId;
	
	//调度会议失败
	public final static int CREATE_CONF_FAIL = -1;
	
	//调度会议成功
	public final static int CREATE_CONF_SUCCESS = 1;
	
	//会议已结束
	public final static int CONF_END = 3;
	
	//会议更新成功
	public final static int UPDATE_CONF_SUCCESS = 4;

	public int getState() {
		return state;
	}

	/**
	 * Stores any int; nothing here checks it against CREATE_CONF_FAIL (-1), CREATE_CONF_SUCCESS
	 * (1), CONF_END (3) or UPDATE_CONF_SUCCESS (4).
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public ResponseCodeHandler.ServerType getServerType() {
		return serverType;
	}

	public void setServerType(ResponseCodeHandler.ServerType serverType) {
		this.serverType = serverType;
	}

	@Override
	public String toString() {
		return "CTCFieldNotifyData [state=" + state + ", confId=" + confId
				+ ", serverType=" + serverType + "]";
	}
	
	
}
