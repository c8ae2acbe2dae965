/*
 * Notification message for temp-group administration that extends the base notify type. It adds a
 * group name, the compere's name and account, a department flag held as a string, a participant
 * count and the participant list. Callers fill each field through its setter and read it back
 * through its getter, and toString appends them all to the parent's text for debug logging.
 */
package com.huawei.message;

import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.message.common.Participant;

import java.util.List;

public class CustomTempGroupAdminMsgNotify extends TempGroupAdminMsgNotify{
	/**
	 * A fixed serialization id keeps the serialized form of instances compatible across builds of
	 * this class.
	 */
	private static final long serialVersionUID = -33257147862188692L;
	
	private String groupName;
	private String compereName;
	private String compereAccount;
	private String IsDept;
	/**
	 * Starts at 0 and is set independently of participants; nothing here keeps it equal to
	 * participants.size().
	 */
	private int totalCount = 0;
	private List<Participant> participants;
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getCompereName() {
		return compereName;
	}
	public void setCompereName(String compereName) {
		this.compereName = compereName;
	}
	public String getCompereAccount() {
		return compereAccount;
	}
	public void setCompereAccount(String compereAccount) {
		this.compereAccount = compereAccount;
	}
	public String getIsDept() {
		return IsDept;
	}
	/**
	 * Writes the capitalised IsDept field; the getter and setter hide that name from callers.
	 */
	public void setIsDept(String isDept) {
		IsDept = isDept;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public List<Participant> getParticipants() {
		return participants;
	}
	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}
	
	/**
	 * Includes the parent's toString output first, then every added field, with participants
	 * printed through the List's own toString.
	 */
	public String toString() {
		return "CustomTempGroupAdminMsgNotify "
			+ "[toString()= " + super.toString()
			+ ", groupName=" + groupName
			+ ", compereName=" + compereName
			+ ", compereAccount=" + compereAccount
			+ ", IsDept=" + IsDept
			+ ", totalCount=" + totalCount
			+ ", participants=" + participants
			+ "]";
	}
}
