/*
 * String constants in a single interface, with no methods or state, give the program one shared
 * spelling for each action name. The values are namespaced, dot-separated strings, mostly rooted
 * at com.huawei.espace and grouped by a middle segment such as service, module, action or
 * module.ctc. Code that sends a message and code that listens for it must both refer to the same
 * constant, since a match is an exact, case-sensitive string comparison. Every constant here has a
 * distinct value, so no two names can be confused at the receiving end.
 */
package com.huawei.common.constant;

/**
 * Fields in an interface are implicitly public, static and final, and a String constant
 * initialised with a literal is a compile-time constant that the Java compiler copies into each
 * referencing class, so changing a value here only takes effect in classes that are recompiled. A
 * class may also implement this interface to use the names unqualified.
 */
public interface CustomBroadcastConst
{
    /**
     * Values in this first block are split between the service and module segments, so a listener
     * that filters on one segment would not see the other.
     */
    public static final String ACTION_OTHER_APP = "com.huawei.espace.service.otherApp";
    public static final String BACK_TO_LOGIN_VIEW = "com.huawei.espace.module.back_to_login_view";
    public static final String KICKED_BY_SVN_GATEWAY = "com.huawei.espace.module.kicked_by_svn_gateway";
    /**
     * Kept apart from BACK_TO_LOGIN_VIEW, with a different value, so a listener can tell a
     * completed logout from a plain request to show the login screen.
     */
    public static final String ACTION_LOGINOUT_SUCCESS = "com.huawei.espace.module.login_out_success";
    public static final String ACTION_CHECKVERSION_RESPONSE = "com.huawei.espace.service.checkversion";

    public static final String ACTION_GET_POSTER = "com.huawei.espace.service.getposter";
    public static final String UPDATE_CONTACT_VIEW = "com.huawei.espace.module.update_contact_view";
    public static final String UPDATE_ENTERPRISE_STATUS = "com.huawei.espace.module.update_enterprise_status";
    public static final String MULTI_TERMINAL_LOGIN = "com.huawei.espace.module.multi_teminal_login";
    
    /**
     * The login error and login response use different paths (service.loginACKError versus
     * loginresp), so a listener needs a separate match for each one.
     */
    public static final String ACTION_LOGIN_ERRORACK = "com.huawei.espace.service.loginACKError";
    public static final String ACTION_LOGIN_RESPONSE = "com.huawei.espace.loginresp";
    public static final String ACTION_TIMESTAMP_CHANGE = "com.huawei.espace.timestampchanged";
    public static final String ACTION_CONNECT_TO_SERVER = "com.huawei.espace.service.connecttoserver";
    public static final String ACTION_FRIEND_LIST = "com.huawei.espace.service.friendlist";
    
    /**
     * From here down, most names end in RESPONSE and each value is a service-path word for one
     * request kind, so one constant pairs with each request type.
     */
    public static final String ACTION_ADD_FRIEND_RESPONSE = "com.huawei.espace.service.addfriend";
    public static final String ACTION_DELET_FRIEND_RESPONSE = "com.huawei.espace.service.deletfriend";
    public static final String ACTION_SEARCE_CONTACT_RESPONSE = "com.huawei.espace.service.search";
    public static final String ACTION_EXACT_SEARCH_CONTACT_RESPONSE = "com.huawei.espace.service.exactSearch";
    public static final String ACTION_SEND_MESSAGE_RESPONSE = "com.huawei.espace.service.sendmessage";
    public static final String ACTION_RECEIVE_MESSAGE = "com.huawei.espace.service.recvmessage";
    public static final String ACTION_SET_STATUS_RESPONSE = "com.huawei.espace.service.setstatus";
    public static final String ACTION_SET_SIGNATURE_RESPONSE = "com.huawei.espace.service.setsignature";
    public static final String ACTION_QUERY_TRANSPHONE_RESPONSE = "com.huawei.espace.service.querytransphone";
    public static final String ACTION_SET_TRANSPHONE_RESPONSE = "com.huawei.espace.service.settransphone";
    public static final String ACTION_QUERY_CALLFORWARD_RESPONSE = "com.huawei.espace.service.querycallforwardpolicy";
    public static final String ACTION_SET_CALLFORWARD_RESPONSE = "com.huawei.espace.service.setcallforwardpolicy";
    public static final String ACTION_GET_SENSITIVE_RESPONSE = "com.huawei.espace.service.getsensitive";
    public static final String ACTION_CTD_CALL_RESPONSE = "com.huawei.espace.service.ctdcall";
    /**
     * Its value sits directly under com.huawei.espace with no service segment, unlike its
     * neighbours.
     */
    public static final String ACTION_SVN_AUTHENTICATION_RESPONSE = "com.huawei.espace.SvnAuthenticationError";
    public static final String ACTION_GET_GROUP_MEMBER_RESPONSE = "com.huawei.espace.service.getgroupmember";
    
    //好友验证接受回执
    public static final String ACTION_ACCEPT_FRIEND_RESP ="com.huawei.espace.service.acceptFriendResp";
    /**
     * Accept and reject receipts have separate values, so one filter can register for both and
     * still branch on which one arrived.
     */
    public static final String ACTION_REJECT_FRIEND_RESP ="com.huawei.espace.service.regjectFriendResp";
    
    public static final String ACTION_GET_LOCATION = "com.huawei.espace.service.getlocation";
    public static final String ACTION_SET_LOCATION = "com.huawei.espace.service.setlocation";
    public static final String ACTION_SET_COUNTRY = "com.huawei.espace.service.setcountry";
    public static final String ACTION_GET_COUNTRY = "com.huawei.espace.service.getcountry";
    /**
     * MATCH_MOBILE and MATCH_MOBILE_FAIL share a stem but are different strings, so a filter must
     * list both to receive the success and failure cases.
     */
    public static final String ACTION_MATCH_MOBILE = "com.huawei.espace.service.matchmobile";
    public static final String ACTION_MATCH_MOBILE_FAIL = "com.huawei.espace.service.matchmobile_fail";
    
    public static final String ACTION_GET_NEWSLIST = "com.huawei.espace.service.getnewslist";
    public static final String ACTION_GET_NEWSDETAIL = "com.huawei.espace.service.getnewsdetail";

    public static final String ACTION_GET_CALLLOG = "com.huawei.espace.service.getCallLog";
    public static final String ACTION_DELET_CALLLOG = "com.huawei.espace.service.DelCallLog";
    public static final String ACTION_GET_VOICE_MAIL_LIST = "com.huawei.espace.service.getVoiceMialList";
    public static final String ACTION_FORWARD_VOICE_MAIL = "com.huawei.espace.service.forwardVoiceMail";
    public static final String ACTION_DELET_VOICE_MAIL = "com.huawei.espace.service.deletVoiceMail";
    
    
    //im pushes
    public static final String ACTION_CONFIG_CHANGE_NOTIFY = "com.huawie.espace.service.configChangeNotify";
    public static final String ACTION_CONFIG_SPEAKER_NOTIFY = "com.huawie.espace.service.speakerNotify";
    public static final String ACTION_DEL_MESSAGE_LOG = "com.huawie.espace.service.delmsglog";
    public static final String ACTION_GET_MESSAGE_LOG = "com.huawie.espace.service.getmsglog";
    public static final String ACTION_MARK_READ = "com.huawie.espace.service.markmsgread";
    public static final String ACTION_GETADDRESSBOOK_CONFIG = "com.huawie.espace.service.getaddressbookconfig";
    public static final String ACTION_BULLETIN_PUSH_NOTIFY = "com.huawie.espace.service.bulletinPushNotify";
    
    /**
     * The two values here differ in prefix: SUBCRIBE_STATUS uses the spelling of the block above,
     * while VOIP_REACHABLE_QUERY uses com.huawei.espace.
     */
    public static final String ACTION_SUBCRIBE_STATUS = "com.huawie.espace.service.subcribe_status";
    public static final String ACTION_VOIP_REACHABLE_QUERY = "com.huawei.espace.service.voip_reachable_query";
     
    
    //group
    public static final String ACTION_CREATE_GROUP = "com.huawei.espace.service.create_group";
    public static final String ACTION_MODIFY_GROUP = "com.huawei.espace.service.modify_group";
    public static final String ACTION_TRANSFORM_GROUP = "com.huawei.espace.service.transform_group";
    public static final String ACTION_INVITETO_JOIN_GROUP = "com.huawei.espace.service.inviteto_join_group";
    public static final String ACTION_LEAVE_GROUP = "com.huawei.espace.service.leave_group";
    public static final String ACTION_GET_GROUP_PIC = "com.huawei.espace.service.getGroupPic";
    /**
     * GET_GROUP_PIC and GET_GROUP_PIC_SUCCESS are different values, so a request and the arrival
     * of its result can be told apart.
     */
    public static final String ACTION_GET_GROUP_PIC_SUCCESS = "com.huawei.espace.service.getGroupPicSuccess";
    public static final String ACTION_GROUP_CHANGE = "com.huawei.espace.service.groupchange";
    public static final String ACTION_RECEIVE_GROUP_MSG = "com.huawei.espace.service.receiveMsg";
    public static final String ACTION_FIX_GROUP = "com.huawei.espace.service.fixGroup";

    public static final String ACTION_FEEDBACK= "com.huawei.espace.service.feedback";
    public static final String ACTION_CALL_REPORT= "com.huawei.espace.service.callreport";
    
    public static final String ACTION_CONFIG_PUSH = "com.huawei.espace.service.configPush";
    /**
     * Its value ends in tlscert rather than a service path, so a service-level filter would not
     * include it.
     */
    public static final String ACTION_TLS_CERT_DOWNLOADFAILED = "com.huawei.espace.tlscert.falied";

    /**
     * The roaming-message and recent-session query and delete values each stand alone, one string
     * per operation.
     */
    public static final String ACTION_QUERY_VERSION_HISTORY = "com.huawei.espace.service.queryversionhistory";

    public static final String ACTION_QUERY_ROAMING_MESSAGE = "com.huawei.espace.service.queryroamingmessage";

    public static final String ACTION_DELETE_ROAMING_MESSAGE = "com.huawei.espace.service.deleteroamingmessage";

    public static final String ACTION_QUERY_RECENT_SESSIONS = "com.huawei.espace.service.queryrecentsessions";

    public static final String ACTION_DELETE_RECENT_SESSION = "com.huawei.espace.service.deleterecentsession";

    //工作圈
    public static final String ACTION_QUERY_TOPIC_DETAIL = "com.huawei.espace.service.querytopicdetail";
    
    /**
     * Work-circle topic, comment, invitation and notification values all sit under the service
     * segment.
     */
    public static final String ACTION_QUERY_TOPIC_COMMENT_LIST = "com.huawei.espace.service.querytopiccommentlist";		
    
    public static final String ACTION_CIRCLE_INVITATION_NOTIFY = "com.huawei.espace.service.circleinvitationnotify";
    
    public static final String ACTION_NEWTOPIC_NOTIFY = "com.huawei.espace.service.newtopicnotify";
    
    public static final String ACTION_NEWCOMMENT_NOTIFY = "com.huawei.espace.service.newcommentnotify";
    
    public static final String ACTION_QUERY_BIDIRECTION_FRIENDS = "com.huawei.espace.service.bidirectionfriends";
    
    public static final String ACTION_SYSN_CIRCLE_INVITE_LIST = "com.huawei.espace.service.sysncircleinvitelist";
    
    public static final String ACTION_HIDE_CIRCLE_INVITE = "com.huawei.espace.service.hidecircleinvite";
    
    public static final String ACTION_QUERY_CIRCLE_NUMBER = "com.huawei.espace.service.querycirclepeoplenumber";
    
    //多终端管理
    public static final String ACTION_MULTI_TERMINAL_KICKOUT= "com.huawei.espace.service.multiterminalkickout";
    
    

    
    /**
     * Conference values mostly use the module.ctc segment, but not all CTC names do:
     * CTC_SELECT_SITE, CTC_CONF_NOTIFY_PUSH, CTC_REPORT_TERMINAL, CTC_UPGRADE_CONF and the
     * CTC_PUSH ones use other paths, so match on each constant and not on the segment.
     */
    public static final String	CTC_CREATE_CONFERENCE_RESPONSE = "com.huawei.espace.module.ctc.create_conference";
    public static final String	CTC_STOP_CONFERENCE_RESPONSE = "com.huawei.espace.module.ctc.stop_conference";
    public static final String	CTC_ADD_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.add_member";
    public static final String	CTC_DEL_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.del_member";
    public static final String	CTC_MODIFY_TALKMODE_RESPONSE = "com.huawei.espace.module.ctc.modify_talkmode";
    public static final String	CTC_GET_CONFLIST_RESPONSE = "com.huawei.espace.module.ctc.get_conflist";

    /**
     * Its value is under com.huawei.espace.ctc, without the module segment used by its neighbours.
     */
    public static final String 	CTC_SELECT_SITE = "com.huawei.espace.ctc.selectSite";
    
    public static final String	CTC_UPDATE_CONF_STATUS_PUSH = "com.huawei.espace.module.ctc.upate_conf_status";
    public static final String	CTC_CONF_NOTIFY_PUSH = "com.huawei.espace.conf_notify";
    public static final String	CTC_UPDATE_MEMBERSTATUS_PUSH = "com.huawei.espace.module.ctc.upate_memberstatus";
    public static final String	CTC_GET_MEMBER_RESPONSE = "com.huawei.espace.module.ctc.get_member";
    public static final String	CTC_GET_CONF_INFO_RESPONSE = "com.huawei.espace.module.ctc.get_conf_info";
    /**
     * Named CTD rather than CTC, its value sits under module.ctd.
     */
    public static final String 	CTD_STATUS_PUSH = "com.huawei.espace.module.ctd.status";	

    public static final String 	CTC_JOIN_CONF = "com.huawei.espace.module.ctc.conference_join";
    
    /**
     * The conference list has two constants with different values, CTC_GET_CONFLIST_RESPONSE and
     * this query one, so a listener for one does not receive the other.
     */
    public static final String CTC_QUERY_CONF_LIST= "com.huawei.espace.module.ctc.query_conf_list";
    
    public static final String ACTION_VIEW_HEADPHOTO = "com.huawei.espace.service.view_headphoto";
    public static final String ACTION_SET_HEADPHOTO = "com.huawei.espace.service.set_headphoto";
    
    /**
     * Sending a temporary group chat, sending a management request and being notified of
     * management (below) are three separate values.
     */
    public static final String ACTION_SEND_TEMPGROUPCHAT = "com.huawei.espace.service.send_tempgroupchat";
    public static final String ACTION_SEND_MANAGETEMPGROUP = "com.huawei.espace.service.send_managetempgroup";


    public static final String CTC_REPORT_TERMINAL= "com.huawei.espace.service.reporttype";
    public static final String CTC_UPGRADE_CONF	= "com.huawei.espace.service.upgrade";
    public static final String ACTION_NOTIFY_MANAGETEMPGROUP = "com.huawei.espace.service.notify_managetempgroup";
    
    /**
     * The confinfo and conf_url values below are service-path pushes, kept separate from the
     * module.ctc responses.
     */
    public static final String ACTION_P2P_CONF_CONTROL_RESPONSE = "com.huawei.espace.service.p2p_conf_control";
    public static final String CTC_PUSH_CONFINFO = "com.huawei.espace.service.confinfo";
    public static final String CTC_PUSH_DATACONF_INFO = "com.huawei.espace.service.conf_url";

    /**
     * These friend values use the action segment rather than service, and they are distinct from
     * ACTION_ADD_FRIEND_RESPONSE and ACTION_DELET_FRIEND_RESPONSE above.
     */
    public static final String ACTION_HB_TYPE_FRIEND_INVITE = "com.huawei.espace.action.friendinvite";
    public static final String ACTION_HB_TYPE_REMOVE_FRIEND = "com.huawei.espace.action.removefriend";
    public static final String ACTION_HB_TYPE_ADD_FRIEND_OK="com.huawei.espace.action.addfriendok";
    public static final String ACTION_HB_TYPE_ADD_FRIEND_FAIL="com.huawei.espace.action.addfriendfail"; 
    public static final String ACTION_FRIEND_STATE="com.huawei.espace.action.friendstate";    
    
    /**
     * Transfer success and transfer failure are separate values, so each outcome needs its own
     * match.
     */
    public static final String ACTION_CALL_TO_CONF_SUCCESS = "com.huawei.espace.action.call_to_conf_success";
    public static final String ACTION_NTF_TRANSFER_SUCCESS = "com.huawei.espace.action.ntf_transfer_success";
    public static final String ACTION_NTF_TRANSFER_FAILURE = "com.huawei.espace.action.ntf_transfer_failure";

    /**
     * Unread notifications and mark-read notifications have separate values, distinct from
     * ACTION_MARK_READ above.
     */
    public static final String ACTION_UNREAD_MESSAGE_NOTIFY = "com.huawei.espace.service.unreadmessagenotify";
    public static final String ACTION_MARK_MESSAGE_READ_NOTIFY = "com.huawei.espace.service.markmessagereadnotify";
    
    /**
     * Group send and group notify values share the action segment and differ only in their last
     * word.
     */
    public static final String ACTION_GROUPSEND_CHAT = "com.huawei.espace.action.groupchat";
    public static final String ACTION_GROUPSEND_QUERYMEMBER = "com.huawei.espace.action.querymember";
    public static final String ACTION_GROUPSEND_ACCEPTJOININGROUP = "com.huawei.espace.action.acceptjoiningroup";
    public static final String ACTION_GROUPSEND_REJECTJOININ = "com.huawei.espace.action.rejectjoiningroup";
    public static final String ACTION_GROUPNOTIFY_GROUPREMOVE = "com.huawei.espace.action.groupremove";
    public static final String ACTION_GROUPNOTIFY_GROUPDELTE = "com.huawei.espace.action.groupdelete";
    public static final String ACTION_GROUPNOTIFY_GROUPUPDATE = "com.huawei.espace.action.groupupdate";
    public static final String ACTION_GROUPNOTIFY_REQUESTJOINGROUP = "com.huawei.espace.action.requestjoingroup";
    public static final String ACTION_GROUPNOTIFY_MEMBERCHANGE = "com.huawei.espace.action.memberadd";
    /**
     * The conference info, member query and mail invite values return under the service segment.
     */
    public static final String ACTION_QUERYCONFINFO_RESPONSE = "com.huawei.espace.service.queryconfinfo";
    public static final String ACTION_QUERYCONFMEMBER_RESPONSE = "com.huawei.espace.service.queryconf_member";
    public static final String ACTION_SENDMAININVITEATTENDEE_RESPONSE = "com.huawei.espace.service.sendmailinviteattendee";
    
    /**
     * A redirect request and its result have separate values under the same service path.
     */
    public static final String ACTION_REDIRECT_REQ = "com.huawei.espace.service.redirect_req";
    public static final String ACTION_REDIRECT_RES = "com.huawei.espace.service.redirect_res";
    
    public static final String ACTION_HTTPERROR_RESPONSE = "com.huawei.espace.service.http_res_error";
    
    //说说工作圈
    public static final String ACTION_SEARCH_TOPIC = "com.huawei.espace.action_search_topic";
    public static final String ACTION_CIRCLE_AUTH ="com.huawei.espace.action_circle_auth";
    public static final String ACTION_CIRCLE_RELATION = "com.huawei.espace.action_circle_relation";
    public static final String ACTION_SEND_TOPIC = "com.huawei.espace.action_send_topic";
    public static final String ACTION_SEND_TOPIC_COMMENT = "com.huawei.espace.action_send_topic_comment";
    public static final String ACTION_DEL_TOPIC = "com.huawei.espace.action_del_topic";
    /**
     * Its value is a bare word with no dotted prefix, unlike every other constant in this
     * interface.
     */
    public static final String ACTION_QUERY_TOPIC_IDS = "action_query_topic_ids";
    public static final String ACTION_DEL_COMMENT = "com.huawei.action_del_comment";
    public static final String ACTION_SYNC_PUBLIC_NO_INFO = "com.huawei.espace.action_sync_public_no_info";
    /**
     * The public number values from here on are rooted at com.huawei without the espace segment.
     */
    public static final String ACTION_GET_PUBLIC_NO_LIST = "com.huawei.action_get_public_no_list";
    public static final String ACTION_SUB_PUBLIC_NO = "com.huawei.action_sub_public_no";
    /**
     * Its prefix is upper case, so a case-sensitive match written in lower case would not equal
     * it.
     */
    public static final String ACTION_QUERY_PUBLIC_MSG_HISTORY = "COM.HUAWEI.action_query_public_msg_history";
    public static final String ACTION_SET_MESSAGE_POLICY = "com.huawei.action_set_message_policy";
    public static final String ACTION_SEND_PUB_MESSAGE = "com.huawei.action_send_pubmessage";
    public static final String ACTION_RECEIVE_PUB_MESSAGE = "com.huawei.action_receive_pubmessage";
    /**
     * Sending, send, receive, read, notify and remove each have their own value, so a listener
     * picks exactly the stages it needs.
     */
    public static final String ACTION_SENDING_PUB_MESSAGE = "com.huawei.action_sending_pubmessage";
    public static final String ACTION_PUBLIC_MSG_READ = "com.huawei.action_public_msg_read";
    public static final String ACTION_PUBLIC_MSG_NOTIFY = "com.huawei.action_public_msg_notify";
    public static final String ACTION_PUBLIC_MSG_REMOVE = "com.huawei.action_public_msg_remove";
    
    /**
     * The light-app list, local-app list and used values share the com.huawei.action_ root.
     */
    public static final String ACTION_GET_LIGHT_APP_LIST= "com.huawei.action_get_light_app_list";
    public static final String ACTION_GET_LOCAL_APP_LIST = "com.huawei.action_get_local_app_list";
    public static final String ACTION_GET_LIGHT_APP_USED = "com.huawei.action_light_app_used";
    
    /**
     * A single value carries both adding and removing, so the receiver has to tell the two apart
     * from data outside this string.
     */
    public static final String ACTION_ADD_REMOVE_EMAIL_VIP = "com.huawei.action_remove_add_email_vip";
    
    public static final String ACTION_REPORT_STATISTICSINFO = "com.huawei.action_report_statisticsinfo";
    
    /**
     * The value of each email-function constant is its own string; go by the value, not the name,
     * when matching.
     */
    public static final String ACTION_EMAIL_FUNCTION_ON_OFF = "com.huawei.action_email_function_off";
    
    public static final String ACTION_EMAIL_FUNCTION_FAILED = "com.huawei.action_email_function_on";
    
    public static final String ACTION_EMAIL_FUNCTION_VIPUSER = "com.huawei.action_email_function_vipuer";
}
