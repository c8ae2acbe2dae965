/*
 * Carries an attendee-left notification: conference ID, attendee number and right, and exit time
 * as a String, filled by setters after the constructor passes the source message to
 * BaseResponseData.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class AttendeeLeaveConfNotify extends BaseResponseData {

	private static final long serialVersionUID = 5117636362935170111L;
	private String confID;
	private String attendeeNum;
	private String attendeeRight;
	/**
	 * Exit time is kept as the raw String it was set with; nothing here parses or checks its
	 * format, and an unset value prints as null in toString.
	 */
	private String attendeeExitTime;

	public AttendeeLeaveConfNotify(BaseMsg req) {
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

	public String getAttendeeRight() {
		return attendeeRight;
	}

	public void setAttendeeRight(String attendeeRight) {
		this.attendeeRight = attendeeRight;
	}

	public String getAttendeeExitTime() {
		return attendeeExitTime;
	}

	public void setAttendeeExitTime(String attendeeExitTime) {
		this.attendeeExitTime = attendeeExitTime;
	}

	@Override
	public String toString() {
		return "AttendeeLeaveConfNotify [confID=" + confID + ", attendeeNum="
				+ attendeeNum + ", attendeeRight=" + attendeeRight
				+ ", attendeeExitTime=" + attendeeExitTime + "]";
	}
}
