/*
 * Holds the reply to a conference-list query: a total count and a list of conference strings, both
 * filled by setters after construction from a BaseMsg.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class QueryConfListMsgAck extends BaseResponseData {
	private static final long serialVersionUID = -9058139944693564369L;
	/**
	 * Set separately from confList; nothing here keeps it equal to the list's size.
	 */
	private int total;
	private ArrayList<String> confList;

	public QueryConfListMsgAck(BaseMsg msg) {
		super(msg);
	}

	/**
	 * Returns the stored list itself, so changes made by a caller change this object.
	 */
	public ArrayList<String> getConfList() {
		return this.confList;
	}

	public void setConfList(ArrayList<String> confList) {
		this.confList = confList;
	}

	public int getTotal() {
		return this.total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String toString() {
		return "QueryConfListMsgAck [total=" + this.total + ", confList="
				+ this.confList + "]";
	}
}
