/*
 * Holds a delete-member acknowledgement: the conference ID, the removed attendee's number and the
 * exit time as a String, all set after construction and printed together by toString.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class DelMemberMsgAck extends BaseResponseData {

	private static final long serialVersionUID = -2215664422023379730L;
	private String confID;
	private String attendeeNum;
	/**
	 * Stored exactly as given, with no parsing; null until setAttendeeExitTime runs.
	 */
	private String attendeeExitTime;

	public DelMemberMsgAck(BaseMsg req) {
		super(req);
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getAttendeeNum() {
		return attendeeNum;
	}

	public void setAttendeeNum(String attendeeNum) {
		this.attendeeNum = attendeeNum;
	}

	public String getAttendeeExitTime() {
		return attendeeExitTime;
	}

	public void setAttendeeExitTime(String attendeeExitTime) {
		this.attendeeExitTime = attendeeExitTime;
	}

	@Override
	public String toString() {
		return "DelMemberMsgAck [confID=" + confID + ", attendeeNum="
				+ attendeeNum + ", attendeeExitTime=" + attendeeExitTime + "]";
	}
	
}
