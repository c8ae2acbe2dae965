/*
 * Carries one attendee-joined notification for a conference: the conference ID, a count, and the
 * attendee's number, right and join time, all held as given by setters with no checks or
 * conversion. The constructor passes the source message to BaseResponseData, and toString lists
 * every field for logging.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

public class AttendeeJoinConfNotify extends BaseResponseData {

	private static final long serialVersionUID = -8645805015083121616L;

	private String confID;

	/**
	 * Integer count stored as set; it starts at 0 until setSize is called, while the String fields
	 * start as null.
	 */
	private int size;
	
	private String attendeeNum;
	
	private String attendeeRight;
	
	private String attendeeJoinTime;

	public AttendeeJoinConfNotify(BaseMsg req) {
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

	public String getAttendeeJoinTime() {
		return attendeeJoinTime;
	}

	public void setAttendeeJoinTime(String attendeeJoinTime) {
		this.attendeeJoinTime = attendeeJoinTime;
	}

	@Override
	public String toString() {
		return "AttendeeJoinConfNotify [confID=" + confID + ", size=" + size
				+ ", attendeeNum=" + attendeeNum + ", attendeeRight="
				+ attendeeRight + ", attendeeJoinTime=" + attendeeJoinTime
				+ "]";
	}
}
