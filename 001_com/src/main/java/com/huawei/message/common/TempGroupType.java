/*
 * Holds the integer codes and string values for temporary-group and audio-member operations, plus
 * two message-kind strings.
 */
package com.huawei.message.common;

public class TempGroupType {
	public static final int TEMPGROUP_DATACONFCTRL=0;
	public static final int TEMPGROUP_CREATE=1;
	public static final int TEMPGROUP_ADD=2;
	public static final int TEMPGROUP_KICK=3;
	public static final int TEMPGROUP_LEAVE=4;
	public static final int TEMPGROUP_DESTROY=5;
	public static final int TEMPGROUP_CHANGE=6;
	public static final int TEMPGROUP_QUERY=7;
	/**
	 * Audio member codes start at 10, so they never overlap the temporary group codes 0 to 7;
	 * GROUP_CHANGE at 18 is outside both ranges.
	 */
	public static final int AUDIO_MEMBER_INIT=10;
	public static final int AUDIO_MEMBER_ADD=11;
	public static final int AUDIO_MEMBER_REDUCE=12;
	public static final int AUDIO_MEMBER_ACCEPT=13;
	public static final int AUDIO_MEMBER_RELEASE=14;
	public static final int AUDIO_MEMBER_QUERY=15;
	public static final int AUDIO_MEMBER_FORBID=16;
	public static final int  GROUP_CHANGE=18;
	
	/**
	 * Only some operations have a string value; TEMPGROUP_DATACONFCTRL and GROUP_CHANGE have none.
	 * The strings are not unique across the two sets: "Add" and "Query" appear for both temporary
	 * group and audio member operations, so a string alone does not tell which set it came from.
	 */
	public static final String TEMPGROUP_CREATE_VALUE="Create";
	public static final String TEMPGROUP_ADD_VALUE="Add";
	public static final String TEMPGROUP_KICK_VALUE="Kick";
	public static final String TEMPGROUP_LEAVE_VALUE="Leave";
	public static final String TEMPGROUP_DESTROY_VALUE="Destroy";
	public static final String TEMPGROUP_CHANGE_VALUE="Change";
	public static final String TEMPGROUP_QUERY_VALUE="Query";
	public static final String AUDIO_MEMBER_INIT_VALUE="Init";
	public static final String AUDIO_MEMBER_ADD_VALUE="Add";
	public static final String AUDIO_MEMBER_REDUCE_VALUE="Reduce";
	public static final String AUDIO_MEMBER_ACCEPT_VALUE="Accept";
	public static final String AUDIO_MEMBER_RELEASE_VALUE="Release";
	public static final String AUDIO_MEMBER_QUERY_VALUE="Query";
	public static final String AUDIO_MEMBER_FORBID_VALUE="Forbid";
	
	public static final String MANAGE_MSG="managetempgroup";
    public static final String CHAT_MSG="tempgroupchat";
	

}
