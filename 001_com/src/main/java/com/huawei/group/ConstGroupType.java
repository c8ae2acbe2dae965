/*
 * Holds the string member-change types, numeric join types, friend flags, partial-sync opt codes
 * and group message receive flags. The partial-sync codes are the values processPartialSyncGroups
 * compares a team's opt against.
 */
package com.huawei.group;

public class ConstGroupType {
	
	public static final String ADD = "add";
	public static final String INVITE = "invite";
	public static final String APPLY = "apply";
	public static final String KICK = "kick";
	public static final String REJECT = "reject";

	public static final int JOIN_ADD = 0;
	public static final int JOIN_INVITE = 1;
	public static final int JOIN_APPLY = 2;
	
	public static final int FRIEND_YES = 1;
	public static final int FRIEND_NO = 0;
	//部分同步，新增
	public static final int PARTICIALSYNC_ADD = 0;
	//部分同步，删除
	public static final int PARTICIALSYNC_DELETE = 1;
	//部分同步，修改
	public static final int PARTICIALSYNC_MODIFY = 2;
	//群消息
	public static final int GROUPMSG_NOTRECV = 0;
	public static final int GROUPMSG_RECV = 1;

	/**
	 * Matching is case-insensitive. Kick, reject, null or any unmatched text falls back to
	 * JOIN_ADD; e.g. "Invite" gives 1 and "kick" gives 0.
	 */
	public static int converGroupMemberChangeType(String type){
		if(ADD.equalsIgnoreCase(type)){
			return ConstGroupType.JOIN_ADD;
		}else if(INVITE.equalsIgnoreCase(type)){
			return ConstGroupType.JOIN_INVITE;
		}else if(APPLY.equalsIgnoreCase(type)){
			return ConstGroupType.JOIN_APPLY;
		}else{
			return ConstGroupType.JOIN_ADD;
		}
	}
}
