package com.huawei.data;

public class ConstGroup {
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
	@Override
	public String toString() {
		return "ConstGroup [groupid=" + groupid + ", name=" + name + ", recvmsg=" + recvmsg + ", announce="
				+ announce + ", intro=" + intro + ", owner=" + owner + ", joinFlag=" + joinFlag + "]";
	}

	
	
}
