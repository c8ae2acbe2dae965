/*
 * Carries a hoster-joined notification for a conference: conference ID, an int count, and the
 * hoster number, right and join time as Strings, in the same shape as AttendeeJoinConfNotify. The
 * constructor hands the source message to BaseResponseData, and toString lists all five fields.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class HosterJoinConfNotify extends BaseResponseData {

	private static final long serialVersionUID = -4686071148890856859L;

	private String confID;

	private int size;

	private String hosterNum;

	private String hosterRight;

	/**
	 * Join time is kept as the raw String set by the caller, with no parsing.
	 */
	private String hosterJoinTime;

	public HosterJoinConfNotify(BaseMsg req) {
		super(req);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getHosterNum() {
		return hosterNum;
	}

	public void setHosterNum(String hosterNum) {
		this.hosterNum = hosterNum;
	}

	public String getHosterRight() {
		return hosterRight;
	}

	public void setHosterRight(String hosterRight) {
		this.hosterRight = hosterRight;
	}

	public String getHosterJoinTime() {
		return hosterJoinTime;
	}

	public void setHosterJoinTime(String hosterJoinTime) {
		this.hosterJoinTime = hosterJoinTime;
	}

	@Override
	public String toString() {
		return "HosterJoinConfNotify [confID=" + confID + ", size=" + size
				+ ", hosterNum=" + hosterNum + ", hosterRight=" + hosterRight
				+ ", hosterJoinTime=" + hosterJoinTime + "]";
	}
}
