/*
 * Plain request holder for booking a conference: account, emcee, subject, integer start and end
 * times, media and conference type, a send-mail flag and the member list. Unlike the other types
 * here it does not extend BaseResponseData and takes no constructor argument. Getters return
 * fields unchanged except getSendMail, which turns the boolean into 1 or 0.
 */
package com.huawei.ctc.entity;

import com.huawei.ecs.mip.msg.CreateConference;

import java.util.ArrayList;

public class BookingConferenceReq {
	/**
	 * Starts as "Conf" and changes only through setActionType.
	 */
	private String ActionType="Conf";
	private String myEspaceAccount;
	private String emcee;
	private String subject;
	private int startTime;
	private int endTime;
	private int mediaType;
	private int confType;
	private boolean sendMail;
	/**
	 * The list is held by reference, so changes the caller makes to it after setMembers show up
	 * here; it stays null until set and is left out of toString.
	 */
	private ArrayList<CreateConference.Num> members;
	public ArrayList<CreateConference.Num> getMembers() {
		return members;
	}

	public void setMembers(ArrayList<CreateConference.Num> members) {
		this.members = members;
	}

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
	}

	public String getMyEspaceAccount() {
		return myEspaceAccount;
	}

	public void setMyEspaceAccount(String myEspaceAccount) {
		this.myEspaceAccount = myEspaceAccount;
	}


	public String getEmcee() {
		return emcee;
	}

	public void setEmcee(String emcee) {
		this.emcee = emcee;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getConfType() {
		return confType;
	}

	public void setConfType(int confType) {
		this.confType = confType;
	}

	/**
	 * Returns 1 when sendMail is true and 0 otherwise, e.g. setSendMail(true) followed by
	 * getSendMail() gives 1.
	 */
	public int getSendMail() {
		return sendMail?1:0;
	}

	public void setSendMail(boolean sendMail) {
		this.sendMail = sendMail;
	}

	@Override
	public String toString() {
		return "BookingConferenceReq [ActionType=" + ActionType
				+ ", myEspaceAccount=" + myEspaceAccount + ", emcee=" + emcee
				+ ", subject=" + subject + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", mediaType=" + mediaType
				+ ", confType=" + confType + ", sendMail=" + sendMail + "]";
	}
	
	
	
}
