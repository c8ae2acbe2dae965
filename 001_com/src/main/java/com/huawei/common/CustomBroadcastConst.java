/*
 * Collects the Intent action strings broadcast to the user interface, so the sender and every
 * receiver refer to one shared constant per event. Each member is a compile-time String constant,
 * which Java copies into every class that reads it. A changed value therefore takes effect in
 * those classes only after they are recompiled. Android matches an action by exact, case-sensitive
 * string equality, so receivers should register these constants instead of retyping the text. No
 * two constants may share a value, or each one's receivers would also get the other's broadcasts.
 */
package com.huawei.common;

/**
 *
 * 与界面交互的广播action
 * 用户自定义的广播ID前缀以"com.huawei.espace.module."开头
 *
 */
public interface CustomBroadcastConst {
	/**
	 * Module-prefixed actions for session changes and contact or group-member view refreshes. A
	 * receiver registers each one separately, since an IntentFilter matches whole action strings,
	 * not prefixes.
	 */
	public static final String BACK_TO_LOGIN_VIEW="com.huawei.espace.module.back_to_login_view";
	public static final String KICKED_BY_SVN_GATEWAY="com.huawei.espace.module.kicked_by_svn_gateway";
	public static final String ACTION_LOGINOUT_SUCCESS="com.huawei.espace.module.login_out_success";
	public static final String ACTION_CHECKVERSION_RESPONSE="com.huawei.espace.service.checkversion";
	public static final String UPDATE_CONTACT_VIEW="com.huawei.espace.module.update_contact_view";
	public static final String UPDATE_ENTERPRISE_STATUS = "com.huawei.espace.module.update_enterprise_status";
	public static final String ACTION_GROUPNOTIFY_MEMBERSTATUS="com.huawei.espace.module.update_groupmember_status";
	
	
    /**
     * 服务发出的响应类Intent的Action定义
     */
    public static final String ACTION_LOGIN_RESPONSE="com.huawei.espace.service.login";
    /**
     * Reported apart from the login response, so a screen waiting on login and one waiting on the
     * connection can register independently.
     */
    public static final String ACTION_CONNECT_TO_SERVER="com.huawei.espace.service.connecttoserver";
    
    /**
     * Friend-list, friend-change, search, messaging and presence replies. When a handler's
     * getAction returns one of these, IpMessageHandler.onError also posts it on failure, with the
     * error code in the "result" extra.
     */
    public static final String ACTION_FRIEND_LIST="com.huawei.espace.service.friendlist";
    public static final String ACTION_ADD_FRIEND_RESPONSE="com.huawei.espace.service.addfriend";
    public static final String ACTION_DELET_FRIEND_RESPONSE="com.huawei.espace.service.deletfriend";
    public static final String ACTION_SEARCE_CONTACT_RESPONSE="com.huawei.espace.service.search";
    public static final String ACTION_SEND_MESSAGE_RESPONSE="com.huawei.espace.service.sendmessage";
    public static final String ACTION_RECEIVE_MESSAGE="com.huawei.espace.service.recvmessage";
    public static final String ACTION_SET_STATUS_RESPONSE="com.huawei.espace.service.setstatus";
    public static final String ACTION_SET_SIGNATURE_RESPONSE="com.huawei.espace.service.setsignature";

    /**
     * Query and set replies come in pairs, one action per direction, so a screen can tell a read
     * result from a write acknowledgement without inspecting extras.
     */
    public static final String ACTION_QUERY_TRANSPHONE_RESPONSE="com.huawei.espace.service.querytransphone";
    public static final String ACTION_SET_TRANSPHONE_RESPONSE="com.huawei.espace.service.settransphone";
    public static final String ACTION_QUERY_CALLFORWARD_RESPONSE="com.huawei.espace.service.querycallforwardpolicy";
    public static final String ACTION_SET_CALLFORWARD_RESPONSE="com.huawei.espace.service.setcallforwardpolicy";
    
    public static final String ACTION_GET_SENSITIVE_RESPONSE="com.huawei.espace.service.getsensitive";
    public static final String ACTION_CTD_CALL_RESPONSE="com.huawei.espace.service.ctdcall";
    
    /**
     * Its text has no service segment, so a receiver must use this constant exactly as written
     * rather than building it from the service prefix.
     */
    public static final String ACTION_SVN_AUTHENTICATION_RESPONSE="com.huawei.espace.SvnAuthenticationError";

    public static final String ACTION_GET_GROUP_MEMBER_RESPONSE="com.huawei.espace.service.getgroupmember";
    
    /**
     * Replies to accepting or rejecting a friend request. They differ from the action-prefixed
     * friend broadcasts further down, so a screen needing both kinds must register for both.
     */
    public static final String ACTION_ACCEPT_FRIEND_RESP="com.huawei.espace.service.acceptFriendResp";
    public static final String ACTION_REJECT_FRIEND_RESP="com.huawei.espace.service.regjectFriendResp";     

	/**
	 * Location, country and mobile-match replies. Get and set use separate actions, so a receiver
	 * of one never sees the other's results.
	 */
	public static final String ACTION_GET_LOCATION = "com.huawei.espace.service.getlocation";
	public static final String ACTION_SET_LOCATION = "com.huawei.espace.service.setlocation";
	public static final String ACTION_SET_COUNTRY = "com.huawei.espace.service.setcountry";
	public static final String ACTION_GET_COUNTRY = "com.huawei.espace.service.getcountry";
	public static final String ACTION_MATCH_MOBILE = "com.huawei.espace.service.matchmobile";
	
    /**
     * News list and news detail are separate actions, so a detail screen is not woken by list
     * refreshes.
     */
    public static final String ACTION_GET_NEWSLIST="com.huawei.espace.service.getnewslist";
    public static final String ACTION_GET_NEWSDETAIL="com.huawei.espace.service.getnewsdetail";
    
    /**
     * Call-log and voice-mail actions. Their mixed-case spellings are part of the exact match and
     * must be kept when registering.
     */
    public static final String ACTION_GET_CALLLOG="com.huawei.espace.service.getCallLog";
    public static final String ACTION_DELET_CALLLOG="com.huawei.espace.service.DelCallLog";
    
    public static final String ACTION_GET_VOICE_MAIL_LIST="com.huawei.espace.service.getVoiceMialList";
    public static final String ACTION_FORWARD_VOICE_MAIL="com.huawei.espace.service.forwardVoiceMail";
    public static final String ACTION_DELET_VOICE_MAIL="com.huawei.espace.service.deletVoiceMail";
    
    /**
     * 密钥交互
     */
    public static final String ACTION_KEY_EXCHANGE = "com.huawei.espace.service.exchangeKey";
    
    /**
     * 配置变更指示，包括语言/国家码变更，具体是哪一个，从其它参数获取。
     */
    public static final String ACTION_CONFIG_CHANGE_NOTIFY = "com.huawie.espace.service.configChangeNotify";
    
    /**
     * 扬声器状态变更指示
     */
    public static final String ACTION_CONFIG_SPEAKER_NOTIFY = "com.huawie.espace.service.speakerNotify"; 
    
    /**
     * Message-log, read-mark, address-book configuration and bulletin push actions. They share the
     * namespace of the configuration and speaker notifications above.
     */
    public static final String ACTION_DEL_MESSAGE_LOG = "com.huawie.espace.service.delmsglog";
    public static final String ACTION_GET_MESSAGE_LOG = "com.huawie.espace.service.getmsglog";
    public static final String ACTION_MARK_READ = "com.huawie.espace.service.markmsgread";
    public static final String ACTION_GETADDRESSBOOK_CONFIG = "com.huawie.espace.service.getaddressbookconfig";
    public static final String ACTION_BULLETIN_PUSH_NOTIFY = "com.huawie.espace.service.bulletinPushNotify";
    
    public static final String ACTION_MARK_GROUP = "com.huawie.espace.service.markgroup";
    
    /**
     * CTC conference replies. Each request kind has its own action, so a conference screen can
     * register for just the results it drives.
     */
    public static final String CTC_CREATE_CONFERENCE_RESPONSE = "com.huawei.espace.module.ctc.create_conference";
    public static final String CTC_STOP_CONFERENCE_RESPONSE = "com.huawei.espace.module.ctc.stop_conference";
    public static final String CTC_ADD_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.add_member";
    public static final String CTC_DEL_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.del_member";
    public static final String CTC_MODIFY_TALKMODE_RESPONSE = "com.huawei.espace.module.ctc.modify_talkmode";
    public static final String CTC_GET_CONFLIST_RESPONSE = "com.huawei.espace.module.ctc.get_conflist";
    public static final String CTC_SELECT_SITE = "com.huawei.espace.ctc.selectSite";
    
    /**
     * Actions named as pushes, grouped apart from the request replies above. A receiver that
     * follows live conference or member state registers for these in addition to the replies.
     */
    public static final String CTC_UPDATE_CONF_STATUS_PUSH = "com.huawei.espace.module.ctc.upate_conf_status";
    public static final String CTC_CONF_NOTIFY_PUSH = "com.huawei.espace.conf_notify";
    public static final String CTC_UPDATE_MEMBERSTATUS_PUSH = "com.huawei.espace.module.ctc.upate_memberstatus";
    public static final String CTC_GET_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.get_member";
    public static final String CTC_GET_CONF_INFO_RESPONSE = "com.huawei.espace.module.ctc.get_conf_info";
    
    /**
     * CTD status plus conference join, attendee join and leave, and end notifications, and the
     * conference-list query. Each needs its own registration.
     */
    public static final String CTD_STATUS_PUSH = "com.huawei.espace.module.ctd.status";
    public static final String CTC_JOIN_CONF = "com.huawei.espace.module.ctc.conference_join";
    public static final String CTC_HOSTER_JOIN_CONF_NTF = "com.huawei.espace.module.ctc.conference_hoster_join_ntf";
    public static final String CTC_ATTENDEE_JOIN_CONF_NTF = "com.huawei.espace.module.ctc.conference_attendee_join_ntf";
    public static final String CTC_ATTENDEE_LEAVE_CONF_NTF = "com.huawei.espace.module.ctc.conference_attendee_leave_ntf";
    public static final String CTC_END_CONF_NTF = "com.huawei.espace.module.ctc.conference_end_ntf";
    public static final String CTC_QUERY_CONF_LIST = "com.huawei.espace.module.ctc.query_conf_list";
    
    /**
     * Viewing and setting the head photo are separate actions, so a viewer is not triggered by its
     * own upload result.
     */
    public static final String ACTION_VIEW_HEADPHOTO="com.huawei.espace.service.view_headphoto";
    public static final String ACTION_SET_HEADPHOTO="com.huawei.espace.service.set_headphoto";
    
    /**
     * Temporary group chat send and manage replies. The matching notify actions below carry the
     * service-side counterparts under different strings.
     */
    public static final String ACTION_SEND_TEMPGROUPCHAT = "com.huawei.espace.service.send_tempgroupchat";
    public static final String ACTION_SEND_MANAGETEMPGROUP = "com.huawei.espace.service.send_managetempgroup";
    
    public static final String CTC_REPORT_TERMINAL = "com.huawei.espace.service.reporttype";
    public static final String CTC_UPGRADE_CONF = "com.huawei.espace.service.upgrade";
    
    public static final String ACTION_NOTIFY_MANAGETEMPGROUP = "com.huawei.espace.service.notify_managetempgroup";
    public static final String ACTION_NOTIFY_CREATETEMPGROUP = "com.huawei.espace.service.notify_createtempgroup";
    
    /**
     * CTC random number, peer-to-peer conference control and pushed conference and data-conference
     * info actions.
     */
    public static final String CTC_REQUEST_RANDOMNUM = "com.huawei.espace.service.randomnum";
    public static final String ACTION_P2P_CONF_CONTROL_RESPONSE = "com.huawei.espace.service.p2p_conf_control";
    public static final String CTC_PUSH_CONFINFO = "com.huawei.espace.service.confinfo";
    public static final String CTC_PUSH_DATACONF_INFO = "com.huawei.espace.service.conf_url";
    
    
    //好友相关广播
    public static final String ACTION_HB_TYPE_FRIEND_INVITE = "com.huawei.espace.action.friendinvite";
    /**
     * Friend invitation outcomes exist as separate ok and fail actions as well as a combined
     * result action. A receiver picks whichever granularity it needs and must register for each
     * one it wants.
     */
    public static final String ACTION_HB_TYPE_REMOVE_FRIEND="com.huawei.espace.action.removefriend";
    public static final String ACTION_HB_TYPE_ADD_FRIEND_OK="com.huawei.espace.action.addfriendok";
    public static final String ACTION_HB_TYPE_ADD_FRIEND_FAIL="com.huawei.espace.action.addfriendfail";
    public static final String ACTION_ADD_FRIEND_RESULT = "com.huawei.espace.action.addfriendresult";
    public static final String ACTION_FRIEND_STATE="com.huawei.espace.action.friendstate";
    
    public static final String ACTION_CALL_TO_CONF_SUCCESS = "com.huawei.espace.action.call_to_conf_success";
    
	/**
	 * Transfer outcome comes as a success and failure pair of actions rather than one action with
	 * a status extra.
	 */
	public static final String ACTION_NTF_TRANSFER_SUCCESS= "com.huawei.espace.action.ntf_transfer_success";
	public static final String ACTION_NTF_TRANSFER_FAILURE= "com.huawei.espace.action.ntf_transfer_failure";
    
    //群组相关处理
	public static final String ACTION_GROUPSEND_CHAT = "com.huawei.espace.action.groupchat";
	/**
	 * Group query, join acceptance and rejection, delete, update, join request, member change and
	 * sync completion actions. They share the action prefix with the friend broadcasts above.
	 */
	public static final String ACTION_GROUPSEND_QUERYMEMBER = "com.huawei.espace.action.querymember";
	public static final String ACTION_GROUPSEND_ACCEPTJOININGROUP = "com.huawei.espace.action.acceptjoiningroup";
	public static final String ACTION_GROUPSEND_REJECTJOININ = "com.huawei.espace.action.rejectjoiningroup";
	public static final String ACTION_GROUPNOTIFY_GROUPDELTE = "com.huawei.espace.action.groupdelete";
	public static final String ACTION_GROUPNOTIFY_GROUPUPDATE = "com.huawei.espace.action.groupupdate";
	public static final String ACTION_GROUPNOTIFY_REQUESTJOINGROUP = "com.huawei.espace.action.requestjoingroup";
	public static final String ACTION_GROUPNOTIFY_MEMBERCHANGE = "com.huawei.espace.action.memberadd";
	public static final String ACTION_GROUPNOTIFY_SYNCCOMPLETE="com.huawei.espace.action.group_synccomplete";
	
	//查询会议
    public static final String ACTION_QUERYCONFLIST_RESPONSE = "com.huawei.espace.service.queryconflist";
    /**
     * Conference info and member query replies, alongside the list query reply; each is registered
     * separately.
     */
    public static final String ACTION_QUERYCONFINFO_RESPONSE = "com.huawei.espace.service.queryconfinfo";
    public static final String ACTION_QUERYCONFMEMBER_RESPONSE = "com.huawei.espace.service.queryconf_member";
    //发送邀请邮件
    public static final String ACTION_SENDMAININVITEATTENDEE_RESPONSE  ="com.huawei.espace.service.sendmailinviteattendee";
    /**
     * Redirect request and its response are separate actions, so registering for one does not
     * deliver the other.
     */
    public static final String ACTION_REDIRECT_REQ="com.huawei.espace.service.redirect_req";
    public static final String ACTION_REDIRECT_RES="com.huawei.espace.service.redirect_res";
    
   
    /**
     * HTTP-level failures and general HTTP replies have their own actions, apart from the
     * per-command responses above.
     */
    public static final String ACTION_HTTPERROR_RESPONSE="com.huawei.espace.service.http_res_error";

    public static final String ACTION_HTTP_COMMON_RESPONSE = "com.huawei.espace.service.http_common_response";
    
}
