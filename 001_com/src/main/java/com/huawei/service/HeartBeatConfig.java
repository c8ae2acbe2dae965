package com.huawei.service;

/**
 * 心跳数据信息
 */
public interface HeartBeatConfig {
	/**
	 * 重连广播 action.
	 */
	public static final String ACTION_RECONNECT = "com.huawei.espace.module.action.reconnect";
	
	/**
	 * 企业状态查询结果
	 */
	public static final String HB_TYPE_ENTERPRISE_STATUS = "enterpriseQueryResult";

	
	/**
	 * 临时群聊消息心跳
	 */
	public static final String HB_TYPE_TEMPGROUPCHAT = "tempgroupchat";
	
	/**
	 * 临时群管理消息
	 */
	public static final String HB_TYPE_MRGTEMPGROUP = "managetempgroup";
	/**
	 * 系统消息心跳
	 */
	public static final String HB_TYPE_SYSTEM = "system";
	
	/**
	 * 群聊消息心跳
	 */
	public static final String HB_TYPE_GROUPCHAT = "groupchat";
	
	/**
	 * 单聊消息心跳
	 */
	public static final String HB_TYPE_CHAT = "chat";
	
	/**
	 * 单聊文件传输
	 */
	public static final String HB_TYPE_FILE_TRANSFER = "CHAT_FILE_TRANSFER_URL";
	
	/**
	 * 单聊消息未送达
	 */
	public static final String HB_TYPE_CHATUNDELIVER = "chatundeliver";
	/**
	 * 单聊消息超出限制
	 */
	public static final String HB_TYPE_CHATOVERSIZE = "chatoversize";
	/**
	 * 群聊消息未送达
	 */
	public static final String HB_TYPE_GROUPCHATUNDELIVER = "groupchatundeliver";
	/**
	 * 群聊消息超出限制
	 */
	public static final String HB_TYPE_GROUPCHATOVERSIZE = "groupchatoversize";
	
	/**
	 * 发送消息失败
	 */
	public static final String HB_TYPE_SENDFAILED = "sendfailed";
	
	/**
	 * 删除好友
	 */
	public static final String HB_TYPE_REMOVE_FRIEND = "friendremove";
	
	/**
	 * 邀请加群
	 */
	public static final String HB_TYPE_INVIYETO_QUN = "inviteto";
	/**
	 * 踢出群
	 */
	public static final String HB_TYPE_GROUP_KICK = "kick";
	
	
	/**
	 * 短信消息
	 */
	public static final String MES_SMS = "smschat";
	
	
	/**
	 * 好友状态
	 */
	public static final String FRIEND_STATE = "state";
	
	/**
	 * 被踢下线
	 */
	public static final String KICK_OUT = "kickout";
	
	/**
	 * 用户被暂停
	 */
	public static final String SUSPENDED = "suspended";
	
	/**
	 * 账号过期
	 */
	public static final String OVERDUE = "overdue";
}
