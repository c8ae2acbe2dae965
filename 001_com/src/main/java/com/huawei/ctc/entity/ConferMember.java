/*
 * Plain holder for one conference member: number as a String and status, speaking right and join
 * time as ints, with setters storing values unchecked and ints starting at 0. It extends nothing
 * but Object and takes no constructor argument.
 */
package com.huawei.ctc.entity;

public class ConferMember {
	/** 会议参会者号码 **/
	private String memberNum;
	/** 参会者状态 **/
	private int memberStatus;
	/** 发言权 **/
	private int spkRight;
	/** 参会者的加入时间 **/
	private int joinTime;

	public String getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

	public int getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}

	public int getSpkRight() {
		return spkRight;
	}

	public void setSpkRight(int spkRight) {
		this.spkRight = spkRight;
	}

	public int getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(int joinTime) {
		this.joinTime = joinTime;
	}
}
