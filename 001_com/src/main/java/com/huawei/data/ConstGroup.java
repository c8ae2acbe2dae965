/*
 * Holds one group's details: id, name, message-receive flag, announcement, description, owner and
 * join flag, plus type, capacity, member count, heads, file limit and timestamp, and app data.
 * Some properties have two accessor spellings (getGroupid and getGroupId, setHeads and setHead)
 * that touch the same field. Announcement and description can also be set with a fromDb flag,
 * which decrypts a stored value through DbEncryptionHelper first.
 */
package com.huawei.data;

import android.text.TextUtils;

import com.huawei.dao.DbEncryptionHelper;

public class ConstGroup {
	/**
	 * NO_RECEIVE and RECEIVE are public and not final, so any code can reassign them. They are
	 * ints, while recvmsg holds a String.
	 */
	static public int NO_RECEIVE = 0;
	static public int RECEIVE = 1;

	private String groupid;				// 群标识
	private String name;				// 群名称
	private String recvmsg;			// 群是否接收消息 0-不接收 1-接收
	private String announce;			// 群公告
	private String intro;				// 群简介（描述）
	private String owner;			// 群拥有者
	private String joinFlag;			// 申请加群标记 0-无需验证 1-需要验证
	
	

	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRecvmsg() {
		return recvmsg;
	}
	public void setRecvmsg(String recvmsg) {
		this.recvmsg = recvmsg;
	}
	public String getAnnounce() {
		return announce;
	}
	public void setAnnounce(String announce) {
		this.announce = announce;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getJoinFlag() {
		return joinFlag;
	}
	public void setJoinFlag(String joinFlag) {
		this.joinFlag = joinFlag;
	}

	// Fixed/discussion group details kept by the 002 group manager and its DAO.
	private int groupType;
	private int discussionFixed;
	private int capacity;
	private int totalMemberNum;
	private String heads;
	private long fileMaxSize;
	private long timestamp; // group-zone file timestamp
	private String appID;
	private String appName;

	/**
	 * Same field as getGroupid and setGroupid; either spelling reads and writes groupid.
	 */
	public String getGroupId() { return groupid; }
	public void setGroupId(String groupId) { this.groupid = groupId; }
	/**
	 * Returns the raw recvmsg string, the same value getRecvmsg gives.
	 */
	public String getRecvmsgWithoutCheck() { return recvmsg; }
	/** fromDb: the value is as stored, encrypted. */
	public void setAnnounce(String announce, boolean fromDb) { this.announce = fromDb ? DbEncryptionHelper.unEncrypt(announce) : announce; }
	/**
	 * Same rule as setAnnounce: with fromDb false the text is kept unchanged, and with true the
	 * stored value is decrypted first.
	 */
	public void setIntro(String intro, boolean fromDb) { this.intro = fromDb ? DbEncryptionHelper.unEncrypt(intro) : intro; }
	public int getGroupType() { return groupType; }
	public void setGroupType(int groupType) { this.groupType = groupType; }
	public int getDiscussionFixed() { return discussionFixed; }
	public void setDiscussionFixed(int discussionFixed) { this.discussionFixed = discussionFixed; }
	public int getCapacity() { return capacity; }
	public void setCapacity(int capacity) { this.capacity = capacity; }
	public int getTotalMemberNum() { return totalMemberNum; }
	public void setTotalMemberNum(int totalMemberNum) { this.totalMemberNum = totalMemberNum; }
	public String getHeads() { return heads; }
	public void setHeads(String heads) { this.heads = heads; }
	/**
	 * Writes the same heads field as setHeads.
	 */
	public void setHead(String heads) { this.heads = heads; }
	public long getFileMaxSize() { return fileMaxSize; }
	public void setFileMaxSize(long fileMaxSize) { this.fileMaxSize = fileMaxSize; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public String getAppID() { return appID; }
	public void setAppID(String appID) { this.appID = appID; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }

	/** The name shown in the UI: the group name, or its id when it has none. */
	public String getUIName() { return TextUtils.isEmpty(name) ? groupid : name; }

	/** True when this group's zone files are newer than in old, the copy saved before. */
	public boolean compareGroupFileTimeStamp(ConstGroup old) {
		// A missing old copy counts as timestamp 0. For example, timestamp 5 gives true against
		// null, false against an old timestamp of 5, and true against 3.
		return timestamp > (old == null ? 0 : old.timestamp);
	}
	@Override
	public String toString() {
		// Shows only the first seven fields; the type, size, member, head, file and app data are
		// left out.
		return "ConstGroup [groupid=" + groupid + ", name=" + name + ", recvmsg=" + recvmsg + ", announce="
				+ announce + ", intro=" + intro + ", owner=" + owner + ", joinFlag=" + joinFlag + "]";
	}

	
	
}
