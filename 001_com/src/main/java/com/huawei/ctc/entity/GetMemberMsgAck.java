/*
 * Holds a member-list query result for one conference: a member count, the list of CtcMemberEntity
 * users, and the conference ID, status and two more values kept as Strings. The constructor passes
 * the source message to BaseResponseData; everything else arrives through setters, and toString
 * prints the list through its own toString.
 */
package com.huawei.ctc.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetMemberMsgAck extends BaseResponseData {

	private static final long serialVersionUID = -1784489971392043573L;
	/**
	 * Count is set apart from users, so it need not match users.size(); both start unset, as 0 and
	 * null.
	 */
	private int num;
	private ArrayList<CtcMemberEntity> users;

	private String confID;
	private String confStatus;
	private String confSum;
	private String confNum;
	
	public GetMemberMsgAck(BaseMsg req) {
		super(req);
	}
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public ArrayList<CtcMemberEntity> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<CtcMemberEntity> users) {
		this.users = users;
	}

	public String getConfID() {
		return confID;
	}

	public void setConfID(String confID) {
		this.confID = confID;
	}

	public String getConfStatus() {
		return confStatus;
	}

	public void setConfStatus(String confStatus) {
		this.confStatus = confStatus;
	}

	public String getConfSum() {
		return confSum;
	}

	public void setConfSum(String confSum) {
		this.confSum = confSum;
	}

	public String getConfNum() {
		return confNum;
	}

	public void setConfNum(String confNum) {
		this.confNum = confNum;
	}

	@Override
	public String toString() {
		return "GetMemberMsgAck [num=" + num + ", users=" + users + ", confID="
				+ confID + ", confStatus=" + confStatus + ", confSum="
				+ confSum + ", confNum=" + confNum + "]";
	}

	
	
}
