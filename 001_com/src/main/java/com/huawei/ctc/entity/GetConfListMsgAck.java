/*
 * Holds a conference-list query result: a total count and a list of CtcEntity items, both set
 * after construction and printed by toString.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetConfListMsgAck extends BaseResponseData {

	private static final long serialVersionUID = -1859408695008118812L;
	/**
	 * Total is set separately from the list, so nothing keeps it equal to confList.size().
	 */
	private int total;
	private ArrayList<CtcEntity> confList;

	public GetConfListMsgAck(BaseMsg req) {
		super(req);
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setConfList(ArrayList<CtcEntity> confList) {
		this.confList = confList;
	}

	public ArrayList<CtcEntity> getConfList() {
		return confList;
	}
	@Override
	public String toString() {
		return "GetConfListMsgAck [total=" + total + ", confList=" + confList
				+ "]";
	}
}
