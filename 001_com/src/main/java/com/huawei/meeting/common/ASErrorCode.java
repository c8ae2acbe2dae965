/*
 * Defines the integer result codes used across the conference service modules, sorted into numeric
 * blocks by module. 0 means success. Ptcpt codes run from 20001 up to the 23000 end marker, Focus
 * codes span 24001-25802, and CRU codes sit above the 26000 base. CMU codes span 29036-29705 and
 * common codes 33001-33011, with database, license, thread pool, XML and timer codes above 40000.
 * The type has no methods, so callers read a field by its qualified name or inherit the names by
 * implementing the interface. Each field is a compile-time int constant that Java copies into
 * every class reading it, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
package com.huawei.meeting.common;

/**
 * 错误码
 *
 */
public interface ASErrorCode
{
    /**
     * 通用成功返回码
     */
    public static final int COMMON_SUCCESS_CODE = 0;
    
    //###########以下为Ptcpt处理错误##################################################
    
    /**
     * SipAgeng启动相关错误码（20001-20100）
     */
    public static final int PTCPT_INIT_SIP_STACK_FAIL = 20001;
    
    /**
     * SipAgent消息广播相关错误码（20701-20800）
     */
    public static final int PTCPT_CAST_SIP_REQUEST_FAIL = 20701;
    
    /**
     * Codes in the SIP broadcast block rise by one from PTCPT_CAST_SIP_REQUEST_FAIL at 20701. In
     * each request/response pair of this block the request takes the lower value, as 20701 and
     * 20702 here, and likewise at 20713/20714, 20719/20720, 20723/20724 and 20735/20736.
     */
    public static final int PTCPT_CAST_SIP_RESPONSE_FAIL = 20702;
    
    public static final int PTCPT_SIP_DIALOG_ID_2_USER_FAIL = 20703;
    
    public static final int PTCPT_SIPSDK_ERROR_RECEIVED = 20704;
    
    public static final int PTCPT_SIPSDK_UNKONWN_MSG_RECEIVED = 20705;
    
    public static final int PTCPT_SIP_MSG_HANDLER_NULL = 20706;
    
    public static final int PTCPT_BIND_SIP_MSG_DISPATCHER_SESSION_ERROR = 20707;
    
    public static final int PTCPT_NARROW_SIP_MSG_HANDLER_ERROR = 20708;
    
    public static final int PTCPT_CREATE_SIP_RESPONSE_ERROR = 20709;
    
    public static final int PTCPT_SET_SIP_RECORD_ROUTE_HEADER_ERROR = 20710;
    
    public static final int PTCPT_UNKNOWN_SIP_INVITE_REACH_ERROR = 20711;
    
    public static final int PTCPT_CREATE_SIP_REQUEST_ERROR = 20712;
    
    /**
     * The SDK-level send codes at 20719-20720 and 20723-20724 use the same words as this pair,
     * with SIPSDK placed differently in the name. A caller must therefore pick the constant by its
     * full name, not by the words it contains.
     */
    public static final int PTCPT_SEND_SIP_REQUEST_ERROR = 20713;
    
    public static final int PTCPT_SEND_SIP_RESPONSE_ERROR = 20714;
    
    public static final int PTCPT_SIP_FACTORY_CREATE_ADDRESS_ERROR = 20715;
    
    public static final int PTCPT_SIP_200_OK_RESPONSE_BODY_NULL = 20716;

    public static final int PTCPT_CREATE_ACK_BY_SIP_RESPONSE_NULL = 20717;

    public static final int PTCPT_PRINT_SIP_ERROR_DETAIL = 20718;

    public static final int PTCPT_SIPSDK_SEND_SIP_REQUEST_ERROR = 20719;

    public static final int PTCPT_SIPSDK_SEND_SIP_RESPONSE_ERROR = 20720;

    public static final int PTCPT_BAD_SIP_REQUEST_RECEIVED = 20721;

    public static final int PTCPT_RECEIVE_ERROR_MESSAGE_FROM_SIPSDK = 20722;

    public static final int PTCPT_SEND_SIP_REQUEST_ERROR_IN_SIPSDK = 20723;

    public static final int PTCPT_SEND_SIP_RESPONSE_ERROR_IN_SIPSDK = 20724;
    
    public static final int PTCPT_SIPSDK_GENERATE_ERROR_RESPONSE = 20725;

    public static final int PTCPT_SIPRESPONSE_NOT_MATCH_WITH_SIPREQUEST = 20726;

    public static final int PTCPT_SIP_DIALOG_IS_CLOSING = 20727;
    
    public static final int PTCPT_SEND_IN_DLG_REQUEST_WHEN_SIP_DLG_IS_NULL = 20728;
    
    public static final int PTCPT_UE_NOT_SUPPORT_VEDIO_MEDIA = 20729;
    
    public static final int PTCPT_RECEIVE_UNKNOWN_SIP_REQUEST = 20730;
    
    public static final int PTCPT_CLOSE_SIP_DIALOG_ERROR = 20731;

    public static final int PTCPT_SIPHANDLER_OF_SIPAGENT_IS_NULL = 20732;

    public static final int PTCPT_SDKMESSAGE_2_SIPMESSAGE_ERROR = 20733;

    public static final int PTCPT_SDKMESSAGE_2_SIPERRORMESSAGE_ERROR = 20734;

    public static final int PTCPT_SIPMESSAGE_2_SIPREQUEST_ERROR = 20735;

    /**
     * 20736 is the highest value this block reaches, so 20737-20800 of the 20701-20800 span in the
     * block comment hold no constant.
     */
    public static final int PTCPT_SIPMESSAGE_2_SIPRESPONSE_ERROR = 20736;
    
    
    public static final int PTCPT_SIPMESSAGE_OF_SIPERRORMESSAGE_NULL = 20732;

    public static final int PTCPT_SDP_IS_EMPTY = 20733;

    public static final int PTCPT_REINVITE_AUDIO_2_VIDEO_NOT_SUPPORTED = 20734;

    public static final int PTCPT_REINVITE_NOT_HANDLED = 20735;
    
    public static final int PTCPT_INVALID_REQUEST_URI = 20736;

    /**
     * Ptcpt内部构建相关错误码（21001-21300）
     */
    public static final int PTCPT_USER_NEW_NULL = 21001;
    
    /**
     * The codes whose names end in USER_NEW_NULL run from 21001 through 21010 without a gap, one
     * value per name.
     */
    public static final int PTCPT_IVR_USER_NEW_NULL = 21002;
    
    public static final int PTCPT_PHONE_USER_NEW_NULL = 21003;
    
    public static final int PTCPT_PC_USER_NEW_NULL = 21004;
    
    public static final int PTCPT_MGW_LINK_USER_NEW_NULL = 21005;
    
    public static final int PTCPT_MCU_LINK_USER_NEW_NULL = 21006;
    
    public static final int PTCPT_UC_USER_NEW_NULL = 21007;
    
    public static final int PTCPT_SRC_BIND_CONF_USER_NEW_NULL = 21008;
    
    public static final int PTCPT_IVR_PHONE_USER_NEW_NULL = 21009;

    public static final int PTCPT_IVR_UC_USER_NEW_NULL = 21010;

    /**
     * Numbering skips from 21010 to 21021 here, so no constant in the interface holds 21011-21020.
     * The later NEW_NULL codes at 21022, 21023, 21025 and 21026 continue from this value.
     */
    public static final int PTCPT_TIMER_NULL = 21021;

    public static final int PTCPT_SIP_AGENT_NEW_NULL = 21022;
    
    public static final int PTCPT_SIP_MSG_DISPATCHER_SESSION_NEW_NULL = 21023;
    
    public static final int PTCPT_FOCUS_PROXY_PHONE_USER_NULL = 21024;
    
    public static final int PTCPT_CONFERENCE_NEW_NULL = 21025;
    
    public static final int PTCPT_TIMER_SESSION_NEW_NULL = 21026;

    /**
     * 21201 opens a run that climbs by one without a break to 21274, crossing the Cru and Focus
     * section markers below. Those markers group by topic only, so a new Ptcpt code must avoid
     * every value from 21201 to 21274, whichever section it is declared in.
     */
    public static final int PTCPT_USER_OPERATION_REPEAT = 21201;
    
    public static final int PTCPT_SIP_MSG_DISPATCHER_SESSION_CREATE_FAIL = 21202;
    
    public static final int PTCPT_TIMER_SESSION_CREATE_FAIL = 21203;
    
    public static final int PTCPT_CREATE_DEFAULT_LOGGER_ERROR = 21204;
    
    public static final int PTCPT_CREATE_OTHER_LOGGER_ERROR = 21205;
    
    public static final int PTCPT_LOGGER_ID_INVALID = 21206;
    
    public static final int PTCPT_USER_TIMER_ID_LESS_EQUAL_ZERO = 21207;
    
    public static final int PTCPT_CREATE_TIMER_ERROR = 21208;
    
    public static final int PTCPT_FIND_USER_BY_ID_ERROR = 21209;
    
    public static final int PTCPT_UNKNOWN_USER_TYPE = 21210;
    
    public static final int PTCPT_FIND_SIP_REQUEST_BY_METHOD_ERROR = 21211;
    
    public static final int PTCPT_FIND_TIMER_ID_BY_METHOD_ERROR = 21212;
    
    public static final int PTCPT_SET_STATISTIC_TIMER_ERROR = 21213;
    
    //#################以上为Ptcpt处理错误#####################################
    
    
    
    //###########以下为Ptcpt与Cru之间处理错误##################################

    public static final int PTCPT_CRUMSGHANDLEPROXY_ADDRESS_INVALID = 21214;
    
    /**
     * PTCPT_CRUMSGHANDLEPROXY_ADDRESS_INVALID above takes 21214, one past
     * PTCPT_SET_STATISTIC_TIMER_ERROR at 21213, and this section ends at 21225. No value was
     * reserved between the two sections.
     */
    public static final int PTCPT_BIND_CRU_ERROR = 21215;
    
    public static final int PTCPT_OPERATION_2_CRU_REPEAT = 21216;
    
    public static final int PTCPT_SET_CRU_OPERATION_TIMER_ERROR = 21217;
    
    /**
     * The four PTCPT_CALL_CRU_2 timeout codes take 21218 through 21221 in a row. The play-voice
     * timeout with the same prefix lies at 21229 in the Focus section, so grouping by name prefix
     * does not match grouping by section.
     */
    public static final int PTCPT_CALL_CRU_2_ACQUIRE_SDP_TIMEOUT = 21218;
    
    public static final int PTCPT_CALL_CRU_2_REFRESH_SDP_TIMEOUT = 21219;
    
    public static final int PTCPT_CALL_CRU_2_MUTE_USER_TIMEOUT = 21220;
    
    public static final int PTCPT_CALL_CRU_2_UNMUTE_USER_TIMEOUT = 21221;
    
    public static final int PTCPT_UNKONWN_CALL_2_CRU_OPERATION_ID = 21222;

    public static final int PTCPT_CANNOT_REPEAT_CREATE_NEW_DIALOG = 21223;

    public static final int PTCPT_CANNOT_FIND_SESSION_ID_BY_USER_OPERATION = 21224;

    public static final int PTCPT_CACHED_USER_SESSION_ID_NOT_EQUAL_PARAM = 21225;
    
    //################以上为Ptcpt与Cru之间处理错误#############################

    //##############以下为Ptcpt与Focus之间处理错误##########################
    
    public static final int PTCPT_BIND_FOCUS_ERROR = 21226;
    
    /**
     * The Focus section continues at 21226, straight after the Cru section's last value 21225.
     */
    public static final int PTCPT_FOCUSMSGHANDLEPROXY_ADDRESS_INVALID = 21227;
    
    public static final int PTCPT_CONVERT_SIPUSER_2_PHONEUSER_EEROR = 21228;
    
    public static final int PTCPT_CALL_CRU_2_PLAY_VOICE_TIMEOUT = 21229;
    
    public static final int PTCPT_CALL_USER_UNEQUAL_REFRESHED_MRS_SDP = 21230;
    
    public static final int PTCPT_REPEAT_TO_CLOSE_THE_SAME_SIP_DIALOG = 21231;
    
    public static final int PTCPT_FOCUS_PROXY_ATTRIBUTE_USER_NULL = 21232;
    
    public static final int PTCPT_MGW_LINK_INIVTE_EXTRACT_CONF_ID_ERROR = 21233;
    
    public static final int PTCPT_CALL_FOCUS_SUBSCRIBE_CONF_STATUS_TIMEOUT = 21234;
    
    public static final int PTCPT_CALL_FOCUS_SUBSCRIBE_CONF_STATUS_ERROR = 21235;
    
    
    /**
     * The list membership codes take 21236 through 21239. They sit between the subscribe timeout
     * and error codes at 21234-21235 and the removal check at 21240.
     */
    public static final int PTCPT_RECYCLE_CONFERENCE_LIST_CONTAIN_CONFERENCE = 21236;
    
    public static final int PTCPT_CONFERENCE_USER_LIST_CONTAIN_USER = 21237;
    
    public static final int PTCPT_RECYCLE_USER_LIST_CONTAIN_USER = 21238;
    
    public static final int PTCPT_CONFERENCE_USER_LIST_EMPTY_TO_REMOVE_USER = 21239;
    
    public static final int PTCPT_CANNOT_REMOVE_CONFERENCE_UNCONTAINED_USER = 21240;
    
    public static final int PTCPT_FIND_CONFERENCE_BY_CONF_ID_ERROR = 21241;
    
    public static final int PTCPT_FOCUS_FROXY_TIMER_ID_NULL = 21242;
    
    public static final int PTCPT_INVALID_NOTIFY_CHANGED_TYPE_RECEIVED = 21243;

    public static final int PTCPT_CRU_PROXY_USER_IS_NULL = 21244;
    
    public static final int PTCPT_CRU_PROXY_NOT_FOUND_IN_MAP = 21245;
    
    public static final int PTCPT_FOCUS_PROXY_USER_OR_CONFERENCE_IS_NULL = 21246;
    
    public static final int PTCPT_FOCUS_PROXY_NOT_FOUND_IN_MAP = 21247;
    
    public static final int PTCPT_PC_USER_INIVTE_EXTRACT_CONF_ID_ERROR = 21248;
    
    public static final int PTCPT_CALL_FOCUS_CAN_USER_JOIN_CONF_TIMEOUT = 21249;
    
    public static final int PTCPT_CONVERT_TO_IFOCUSCONFOPERCALLBACK_ERROR = 21250;
    
    /**
     * The Focus call timeouts for invite, kick, mute, unmute, mute conference and unmute
     * conference fill 21251-21256 in that order. The can-join timeout sits at 21249. The switch,
     * query, notify, record, bind and unbind timeouts lie at 21268 and 21270-21274, with 21269
     * taken by PTCPT_UNKNOWN_URI_TYPE.
     */
    public static final int PTCPT_CALL_FOCUS_INVITE_USERS_TIMEOUT = 21251;
    
    public static final int PTCPT_CALL_FOCUS_KICK_USERS_TIMEOUT = 21252;
    
    public static final int PTCPT_CALL_FOCUS_MUTE_USERS_TIMEOUT = 21253;
    
    public static final int PTCPT_CALL_FOCUS_UNMUTE_USERS_TIMEOUT = 21254;
    
    public static final int PTCPT_CALL_FOCUS_MUTE_CONFERENCE_TIMEOUT = 21255;
    
    public static final int PTCPT_CALL_FOCUS_UNMUTE_CONFERENCE_TIMEOUT = 21256;

    public static final int PTCPT_RECEIVE_PLAY_VOICE_ERROR_FROM_CRU = 21257;
    
    public static final int PTCPT_LINK_MCU_TIMEOUT = 21258;
    
    public static final int PTCPT_RECEIVE_ERROR_USRE_NOTIFY = 21259;
    
    public static final int PTCPT_FOCUS_PROXY_ATTRIBUTE_CONF_NULL = 21260;

    public static final int PTCPT_ERASE_ITEM_FROM_CONTAINER_ERROR = 21261;
    
    public static final int PTCPT_FOCUS_PROXY_USER_IS_NULL = 21262;
    
    public static final int PTCPT_FOCUS_PROXY_CONFERNCE_IS_NULL = 21263;
    
    public static final int PTCPT_CONFERNCE_ARG_IS_NULL = 21264;
    
    public static final int PTCPT_ONINVITEUSERSRESULT_USER_ID_LIST_SIZE_ERROR = 21265;
    
    public static final int PTCPT_FIND_MGW_INVITE_USERLIST_BY_REQUESTID_ERROR = 21266;
    
    public static final int PTCPT_CONFERENCE_FUNCBITS_EMPTY = 21267;
    
    public static final int PTCPT_CALL_FOCUS_SWITCH_AUDIO_TO_MULTIMEDIA_TIMEOUT = 21268;
    
    public static final int PTCPT_UNKNOWN_URI_TYPE = 21269;
    
    public static final int PTCPT_CALL_FOCUS_QUERY_MS_SERVER_INFO_TIMEOUT = 21270;
    
    public static final int PTCPT_CALL_FOCUS_NOTIFY_CONF_WELCOME_VOICE_TIMEOUT = 21271;
    
    public static final int PTCPT_CALL_FOCUS_CAN_RECORD_CONF_WELCOME_VOICE_TIMEOUT = 21272;
    
    public static final int PTCPT_CALL_FOCUS_BIND_CONF_TIMEOUT = 21273;
    
    /**
     * 21274 closes the Ptcpt-Focus section. IVR codes begin at the round value 21300, so no
     * constant holds 21275-21299.
     */
    public static final int PTCPT_CALL_FOCUS_UNBIND_CONF_TIMEOUT = 21274;
    
    //##############以上为Ptcpt与Focus之间处理错误##########################
    
    
    //#############以下为IVR业务处理错误####################################
    
    public static final int PTCPT_IVR_INPUT_ERROR_REACH_MAX_TIME = 21300;
    
    /**
     * IVR business codes use 21300-21302 consecutively, well below the XML parser codes that begin
     * at 21400.
     */
    public static final int PTCPT_IVR_RECORD_USER_NAME_ERROR = 21301;
    
    public static final int PTCPT_IVR_RECORD_CONF_WELCOME_VOICE_ERROR = 21302;
    
    //############以上为IVR业务处理错误###################################
    
    //############以下为与MGWS的XML协议解析错误#################################
    
    public static final int PTCPT_INIT_XML_PARSER_ERROR = 21400;
    
    /**
     * XML protocol codes run from 21400 to 21407 without gaps. The decode and encode steps each
     * have an error value followed by an exception value: 21401 then 21402, and 21403 then 21404.
     */
    public static final int PTCPT_DECODE_XML_MESSAGE_ERROR = 21401;
    
    public static final int PTCPT_DECODE_XML_MESSAGE_OCCUR_EXCEPTION = 21402;
    
    public static final int PTCPT_ENCODE_XML_MESSAGE_ERROR = 21403;

    public static final int PTCPT_ENCODE_XML_MESSAGE_OCCUR_EXCEPTION = 21404;
    
    public static final int PTCPT_UNKNOWN_MGW_MESSAGE_RECEIVED = 21405;
    
    public static final int PTCPT_IMCOMPLETE_MGW_MESSAGE_RECEIVED = 21406;
    
    /**
     * 21407 is the last XML protocol code. The TLV decoding codes begin at the next hundred,
     * 21500.
     */
    public static final int PTCPT_ROOT_TAG_NAME_ERROR = 21407;
    
    //############以上为与MGWS的XML协议解析错误#################################
    
    
    //############以下为与IDO的TLV协议解析错误################################
    
    public static final int PTCPT_DECODE_IDO_MESSAGE_ERROR = 21500;
    
    public static final int PTCPT_UNKNOWN_IDO_MESSAGE_RECEIVED = 21501;
    
    /**
     * 21502 is the highest code in the IDO TLV block. The only later Ptcpt values are 22900 and
     * 22901, followed by PTCPT_ERROR_CODE_END at 23000.
     */
    public static final int PTCPT_CANNOT_FIND_USER_BY_M_T = 21502;
    
    //############以上为与IDO的TLV协议解析错误################################
    
    
    //############以下为健康度相关#################################################
    
    public static final int PTCPT_SET_STATISTIC_INFO_CODE = 22900;
    
    //############以上为健康度相关#################################################

    public static final int PTCPT_RESUBSCRIBE_CONF_STATE_OK = 22901;

    //##############PTCPT错误码终点（23000-24000）
    public static final int PTCPT_ERROR_CODE_END = 23000;
    
    /**
     * 以下错误码为Focus错误码（24001-25000）
     */
    /* Focus启动相关错误码（24001-24500） */
    public static final int FOCUS_CANNOT_ALLOCATE_MEMORY = 24001;

    public static final int FOCUS_CANNOT_GENERATE_CONFID = 24002;
    
    public static final int FOCUS_CANNOT_GENERATE_PASSCODE = 24002;

    /**
     * From this constant the Focus startup codes climb by one to FOCUS_CANNOT_PARSE_SQL_XML_FILE
     * at 24011.
     */
    public static final int FOCUS_CANNOT_BIND_CRU_SERVICE = 24003;

    public static final int FOCUS_CANNOT_BIND_PTCPT_SERVICE = 24004;

    public static final int FOCUS_CANNOT_BIND_CMU_SERVICE = 24005;

    public static final int FOCUS_CANNOT_INSERT_DATA_TO_ECONF_INFO = 24006;

    public static final int FOCUS_CANNOT_INSERT_DATA_TO_USER_INFO = 24007;

    public static final int FOCUS_CANNOT_INSERT_DATA_TO_USER_NOTIFY = 24008;

    public static final int FOCUS_CONFERENCE_NOT_EXIST = 24009;

    public static final int FOCUS_CANNOT_UPDATE_DATA_IN_ECONF_INFO = 24010;

    public static final int FOCUS_CANNOT_PARSE_SQL_XML_FILE = 24011;

    /**
     * This code takes 24013, one above the 24011 before it, and no constant in the interface holds
     * 24012.
     */
    public static final int FOCUS_CANNOT_GET_SQL_FROM_XML = 24013;

    public static final int FOCUS_TIMER_SESSION_NEW_NULL = 24014;

    public static final int FOCUS_TIMER_SESSION_CREATE_FAIL = 24015;
    
    public static final int FOCUS_CANNOT_GET_CMU_SERVICE = 24016;

    public static final int FOCUS_CANNOT_GET_CRU_SERVICE = 24017;

    public static final int FOCUS_CANNOT_GET_PTCPT_SERVICE = 24018;
    
    /**
     * The downcast codes start at 24021, after the get-service codes end at 24018, so 24019 and
     * 24020 stay unassigned. Both triples list CMU, CRU and Ptcpt in the same order, so 24016
     * pairs with 24021, 24017 with 24022 and 24018 with 24023.
     */
    public static final int FOCUS_CANNOT_DOWNCAST_CMU_SERVICE = 24021;
    
    public static final int FOCUS_CANNOT_DOWNCAST_CRU_SERVICE = 24022;
    
    public static final int FOCUS_CANNOT_DOWNCAST_PTCPT_SERVICE = 24023;
    
    public static final int FOCUS_CREATESTARTCONFERENCESESSION_FAIL = 24024;

    public static final int FOCUS_CANNOT_INSERT_DATA_IN_USER_STATUS_INFO = 24025;

    public static final int FOCUS_NOT_INVITE_USER_SESSION = 24026;

    public static final int FOCUS_USER_NOT_EXIST = 24027;

    public static final int FOCUS_CANNOT_UPDATE_DATA_IN_USER_STATUS_INFO = 24028;

    public static final int FOCUS_PASSCODE_ERROR = 24029;

    public static final int FOCUS_NO_SUCH_SESSION = 24030;

    public static final int FOCUS_CANNOT_QUERY_DATA_IN_ECONF_INFO = 24031;

    public static final int FOCUS_CANNOT_MODIFY_CONFERENCE = 24032;

    public static final int FOCUS_CANNOT_UPDATE_DATA_TO_ECONF_INFO = 24033;

    public static final int FOCUS_CANNOT_DELETE_DATA_TO_ECONF_INFO = 24034;

    public static final int FOCUS_CANNOT_DELETE_DATA_TO_USER_INFO = 24035;

    public static final int FOCUS_CANNOT_DELETE_DATA_TO_USER_NOTIFY = 24036;

    public static final int FOCUS_CANNOT_UPDATE_LOCK_STATE_IN_ECONF_INFO = 24037;

    public static final int FOCUS_NOT_KICK_USER_SESSION = 24038;

    public static final int FOCUS_CAN_NOT_SUPPORT_THIS_USER_TYPE = 24039;

    public static final int FOCUS_THREAD_ARGUMENT_IS_NULL = 24040;

    public static final int FOCUS_THREAD_OPERATION_TYPE_UNKNOWN = 24041;

    public static final int FOCUS_CONFERENCE_ALREADY_EXISTS = 24042;

    public static final int FOCUS_CONFERENCE_CLUSTER_ID_ERROR = 24043;

    public static final int FOCUS_CREATE_CYCLE_CONFERENCE_ERROR = 24044;

    /**
     * Insert, query and delete on the cycle info table take 24045, 24046 and 24047 in that order.
     */
    public static final int FOCUS_CANNOT_INSERT_DATA_TO_ECONF_CYCYLEINFO = 24045;

    public static final int FOCUS_CANNOT_QUERY_DATA_IN_ECONF_CYCYLEINFO = 24046;

    public static final int FOCUS_CANNOT_DEL_DATA_IN_ECONF_CYCYLEINFO = 24047;

    /**
     * Numbering jumps from 24047 to 24068 here, so no constant holds 24048-24067. From this value
     * the block rises by one without a gap up to FOCUS_CONF_PWD_IS_EXISTED at 24090.
     */
    public static final int FOCUS_CONFERENCE_INCORRECT_STATE = 24068;

    public static final int FOCUS_CANNOT_QUERY_CONFERENCE_LIST = 24069;

    public static final int FOCUS_NOT_MUTE_USER_SESSION = 24070;

    public static final int FOCUS_NOT_UNMUTE_USER_SESSION = 24071;

    public static final int FOCUS_CANNOT_UPDATE_MRSINFO_IN_ECONF_INFO = 24072;

    public static final int FOCUS_CANNOT_QUERY_MRSINFO_FROM_UAP_CONFIG = 24073;

    public static final int FOCUS_CANNOT_QUERY_MRSINFO_FROM_ECONF_INFO = 24074;

    public static final int FOCUS_NOT_MCU_CONFERENCE_SESSION = 24075;

    public static final int FOCUS_CANNOT_INSERT_MCUINFO_TO_MCU_INFO = 24076;

    public static final int FOCUS_CANNOT_DELETE_MCUINFO_FROM_MCU_INFO = 24077;

    public static final int FOCUS_CANNOT_QUERY_DATA_IN_MCU_INFO = 24078;

    public static final int FOCUS_INVTIE_MCU_LINK_FAILED = 24079;

    public static final int FOCUS_CONF_PERSISTER_IS_NULL = 24080;

    public static final int FOCUS_THREAD_ARGUMENT_IS_INCORRECT = 24081;

    public static final int FOCUS_INVALID_CONFERENCE_POLICY_POINTER = 24082;

    public static final int FOCUS_NOT_SWITCH_AUDIO_TO_MULTIMEDIA_SESSION = 24083;

    public static final int FOCUS_RECOVER_STARTED_CONFERENCE_SESSION_FAIL = 24084;

    public static final int FOCUS_CREATE_CREATECONFERENCESESSION_FAIL = 24085;

    public static final int FOCUS_CANNOT_BIND_PTCPT_EXCEPTION_SERVICE = 24086;

    public static final int FOCUS_THREAD_ARGUMENT_IS_INVALID = 24087;

    public static final int FOCUS_CONF_STARTING_OR_WILL_START = 24088;

    public static final int FOCUS_NO_CONFERENCE_TO_DELETE = 24089;

    public static final int FOCUS_CONF_PWD_IS_EXISTED = 24090;
    
    /* 以上为Focus启动相关错误码 */

    /* Focus与Ptcpt交互相关错误码（24201-24300） */
    public static final int FOCUS_CREATECONFERENCE_TIMEOUT = 24201;
    
    /**
     * The Focus-Ptcpt interaction codes climb by one from FOCUS_CREATECONFERENCE_TIMEOUT at 24201
     * to 24216. Most of them are timeouts, with FOCUS_TIMER_NULL at 24207 and
     * FOCUS_CREATE_TIMER_FAILED at 24215 placed inside the run.
     */
    public static final int FOCUS_FINISHCONFERENCE_TIMEOUT = 24202;

    public static final int FOCUS_INVITEUSER_TIMEOUT = 24203;
    
    public static final int FOCUS_KICKUSER_TIMEOUT = 24204;

    public static final int FOCUS_USERJOINCONFERENCE_TIMEOUT = 24205;

    public static final int FOCUS_USERLEAVECONFERENCE_TIMEOUT = 24206;

    public static final int FOCUS_TIMER_NULL = 24207;

    public static final int FOCUS_LOCKCONFERENCE_TIMEOUT = 24208;

    public static final int FOCUS_UNLOCKCONFERENCE_TIMEOUT = 24209;

    public static final int FOCUS_MUTECONFERENCE_TIMEOUT = 24210;

    public static final int FOCUS_UNMUTECONFERENCE_TIMEOUT =24211;
    
    public static final int FOCUS_MUTEUSER_TIMEOUT =24212;
    
    public static final int FOCUS_UNMUTEUSER_TIMEOUT = 24213;
    
    public static final int FOCUS_STARTMAXSPEAKER_TIMEOUT = 24214;
    
    public static final int FOCUS_CREATE_TIMER_FAILED = 24215;
    
    public static final int FOCUS_AUDIO_TO_MULTIMEDIA_TIMEOUT = 24216;
    
    /* 以上为Focus与Ptcpt交互相关错误码（24201-24300） */

    /* Focus启动RESTART相关错误码（24220-24240） */
    public static final int FOCUS_ENIP_RESTART = 24220;
    
    /**
     * The restart codes use 24220-24229. This lies inside the 24201-24300 span named for
     * Focus-Ptcpt codes but above that section's last value 24216, so the two sets share no value
     * and 24217-24219 stay free.
     */
    public static final int FOCUS_ONLY_CMU_RESTART = 24221;
    
    public static final int FOCUS_ONLY_FOCUS_RESTART = 24222;
    
    public static final int FOCUS_ONLY_CRU_RESTART = 24223;
    
    public static final int FOCUS_ONLY_PTCPT_RESTART = 24224;
    
    public static final int FOCUS_CRU_AND_PTCPT_RESTART = 24225;
    
    public static final int FOCUS_FOCUS_AND_CRU_RESTART = 24226;
    
    public static final int FOCUS_FOCUS_AND_PTCPT_RESTART = 24227;
    
    public static final int FOCUS_FOCUS_AND_CRU_AND_PTCPT_RESTART = 24228;
    
    /**
     * 24229 ends the restart run, so 24230-24240 of the range in the closing comment hold no
     * constant.
     */
    public static final int FOCUS_MRS_ERROR = 24229;
    /* 以上为Focus启动RESTART相关错误码（24220-24240） */

    /* Focus启动相关错误码（24501-24550） */
    public static final int FOCUS_DB_FIELD_NOT_EXISTS = 24501;

    /* 以下为Focus业务相关错误码（24301-24500） */
    public static final int FOCUS_CONFERENCE_IS_NOT_ON = 24301;

    /**
     * FOCUS_DB_FIELD_NOT_EXISTS above is declared out of numeric order at 24501. The business
     * codes start at 24301 and rise by one to FOCUS_TIME_IS_TOO_EARLY at 24317.
     */
    public static final int FOCUS_CONFERENCE_IS_NOT_AUDIO_CONF = 24302;

    public static final int FOCUS_CONFERENCE_REACH_MAX_NUMBER_USERS = 24303;

    public static final int FOCUS_CONFERENCE_IS_LOCKED = 24304;

    public static final int FOCUS_CANNOT_SUBSCRIBE_INCREMENT_WITH_NONREAL = 24305;

    public static final int FOCUS_EXCEED_MAX_CONFERENCE_DURATION = 24306;

    public static final int FOCUS_AUTO_INVITE_USER_IS_NOT_SET = 24307;

    public static final int FOCUS_NO_USER_TO_AUTO_INVITE = 24308;

    public static final int FOCUS_CONFERENCE_IS_ALREADY_LOCKED = 24309;

    public static final int FOCUS_CONFERENCE_IS_ALREADY_UNLOCKED = 24310;

    public static final int FOCUS_CONFERENCE_IS_ALREADY_MUTED = 24311;

    public static final int FOCUS_CONFERENCE_IS_ALREADY_UNMUTED = 24312;

    public static final int FOCUS_NO_USER_TO_KICK = 24313;

    public static final int FOCUS_NO_USER_TO_MUTE = 24314;

    public static final int FOCUS_NO_USER_TO_UNMUTE = 24315;

    public static final int FOCUS_NO_ONLINE_USER = 24316;

    public static final int FOCUS_TIME_IS_TOO_EARLY = 24317;

    /**
     * 24318 is skipped, so this code takes 24319, and no constant in the interface holds 24318.
     */
    public static final int FOCUS_OPERATION_NO_PRIVILEGE = 24319;

    /**
     * Numbering jumps from 24319 to 24340 at this constant, leaving 24320-24339 unassigned. It
     * then rises by one without a gap to FOCUS_CONFERENCE_NOTSTART_OR_END at 24354.
     */
    public static final int FOCUS_REACH_MAX_CONFERENCE_TIME = 24340;
    
    public static final int FOCUS_CONFERENCE_IS_NOT_SERVERMIXAUDIO = 24341;
    
    public static final int FOCUS_SERVER_IS_NOT_UAP = 24342;
    
    public static final int FOCUS_CONFERENCE_HAS_SET_MAXSPEAKER = 24343;
    
    public static final int FOCUS_CONFERENCE_HAS_NOT_SET_MAXSPEAKER = 24344;
    
    public static final int FOCUS_CANNOT_QUERY_CONF_MEMBERLIST = 24345;

    public static final int FOCUS_CANNOT_FIND_CONF_IN_MEMORY_BY_PASSCODE = 24346;

    public static final int FOCUS_CONF_BIND_RELATION_EXIST = 24347;

    public static final int FOCUS_CONF_CANNOT_BIND_SELF = 24348;

    public static final int FOCUS_CANNOT_QUERY_ENTERPRISE_LICENSE = 24349;

    public static final int FOCUS_CONF_VOICE_NOTIFY_IS_ALREADY_ENABLED = 24350;
    
    public static final int FOCUS_CONF_VOICE_NOTIFY_IS_ALREADY_DISABLED = 24351;

    public static final int FOCUS_CANNOT_UPDATE_ENTERPRISE_LICENSE = 24352;
    
    public static final int FOCUS_MODIFY_CONF_BEGINDATE_CONFLICT = 24353;

    public static final int FOCUS_CONFERENCE_NOTSTART_OR_END = 24354;
    
    //以下为Focus资源相关的错误码
    public static final int FOCUS_NO_MRS_FOR_THIS_AREA = 24401;
    
    /**
     * The resource codes rise by one from 24401 to FOCUS_CONFERENCE_HAS_CANCEL at 24413. The
     * audio, video and data license limits sit together at 24402-24404.
     */
    public static final int FOCUS_REACH_AUDIO_LICENSE = 24402;
    
    public static final int FOCUS_REACH_VIDEO_LICENSE = 24403;
    
    public static final int FOCUS_REACH_DATA_LICENSE = 24404;

    public static final int FOCUS_NO_LICENSE_FOR_THIS_ENTERPRISE = 24405;

    public static final int FOCUS_CANNOT_FIND_ENTERPRISE_IN_LICENSEMAP = 24406;

    public static final int FOCUS_NO_MATCHED_CONFERENCE = 24407;

    public static final int FOCUS_MORETHANONE_MATCHED_CONFERENCE = 24408;

    public static final int FOCUS_USER_NO_RIGHT_TO_JOIN_THIS_CONF = 24409;
    
    public static final int FOCUS_CONF_CANNOT_UNBIND_SELF = 24410;

    public static final int FOCUS_CONF_BIND_RELATION_NOT_EXIST = 24411;

    public static final int FOCUS_UNKNOWN_RECREATE_OPERATOR = 24412;

    public static final int FOCUS_CONFERENCE_HAS_CANCEL = 24413;

    //以下为主邻居启动Focus相关错误码
    public static final int FOCUS_WILL_START_CONFERENCE = 25801;

    /**
     * This code and FOCUS_WILL_START_CONFERENCE take 25801 and 25802. Every other Focus value
     * stops at 24501 or below.
     */
    public static final int FOCUS_RECORD_CONF_WELCOME_VOICE = 25802;
    

    /* 以上为Focus错误码 */
    
    /* CRU错误码（26001-27000） */
    public static final int CRU_ERROR_CODE_BASE = 26000;
    
    /**
     * CRU codes are offsets from CRU_ERROR_CODE_BASE; this one is 26000 + 1. The find, detect,
     * bind and narrow codes come in Focus/Ptcpt pairs through 26008, with Focus on the odd value
     * and Ptcpt on the even one. The order "final static" has the same meaning as "static final",
     * and an interface field is public, static and final even without these words.
     */
    public final static int CRU_FIND_SERVICE_FOCUS_FAILURE = 26001;
    
    public final static int CRU_FIND_SERVICE_PTCPT_FAILURE = 26002;
    
    public final static int CRU_DETECT_SERVICE_FOCUS_FAILURE = 26003;
    
    public final static int CRU_DETECT_SERVICE_PTCPT_FAILURE = 26004;
    
    public final static int CRU_BIND_SERVICE_FOCUS_FAILURE = 26005;
    
    public final static int CRU_BIND_SERVICE_PTCPT_FAILURE = 26006;
    
    public final static int CRU_NARROW_SERVICE_FOCUS_FAILURE = 26007;
    
    public final static int CRU_NARROW_SERVICE_PTCPT_FAILURE = 26008;
    
    /**
     * 26009-26012 continue the bind-then-narrow pattern for the two interfacer targets, with bind
     * on the odd value and narrow on the even one.
     */
    public final static int CRU_BIND_SERVICE_CRUInterfacer_FAILURE = 26009;
    
    public final static int CRU_NARROW_SERVICE_CRUInterfacer_FAILURE = 26010;

    public final static int CRU_BIND_SESSION_MSRCInterfacer_FAILURE = 26011;
    
    public final static int CRU_NARROW_SESSION_MSRCInterfacer_FAILURE = 26012;

    /**
     * 26013-26018 close a run with no gap from 26001. The next CRU group starts at the next
     * hundred, 26101.
     */
    public final static int CRU_SERVICE_IS_NULL = 26013;

    public final static int CRU_GET_MSRC_INTERFACER_FAILURE = 26014;
    
    public final static int CRU_CONFERENCE_MGR_IS_NULL = 26015;
    
    public final static int CRU_FOCUS_CALLBACK_IS_NULL = 26016;
    
    public final static int CRU_PTCPT_CALLBACK_IS_NULL = 26017;
    
    public final static int CRU_FOCUS_ACTIVECALL_IS_NULL = 26018;
    
    /**
     * Creation failures take 26101-26118 without a gap, that is CRU_ERROR_CODE_BASE plus 101 up to
     * plus 118.
     */
    public final static int CRU_NEW_DESKTOP_CONFERENCE_FAILURE = 26101;

    public final static int CRU_NEW_MCU_CONFERENCE_FAILURE = 26102;
    
    public final static int CRU_NEW_IVR_CONFERENCE_FAILURE = 26103;
    
    public final static int CRU_NEW_MSRC_SESSION_FAILURE = 26104;
    
    public final static int CRU_CREATE_MSRC_SESSION_FAILURE = 26105;

    public final static int CRU_NEW_USER_FAILURE = 26106;

    public final static int CRU_NEW_TIMER_SESSION_FAILURE = 26107;

    public final static int CRU_CREATE_TIMER_SESSION_FAILURE = 26108;

    /**
     * The MRS agent codes run in this order: conference audio, video and data at 26109-26111, then
     * user audio and video at 26112-26113. The IVR user agents follow the same audio-then-video
     * order at 26114-26115.
     */
    public final static int CRU_NEW_MRS_CONFERENCE_AUDIO_AGENT_FAILURE = 26109;

    public final static int CRU_NEW_MRS_CONFERENCE_VEDIO_AGENT_FAILURE = 26110;

    public final static int CRU_NEW_MRS_CONFERENCE_DATA_AGENT_FAILURE = 26111;

    public final static int CRU_NEW_MRS_USER_AUDIO_AGENT_FAILURE = 26112;

    public final static int CRU_NEW_MRS_USER_VEDIO_AGENT_FAILURE = 26113;

    public final static int CRU_NEW_IVR_USER_AUDIO_AGENT_FAILURE = 26114;

    public final static int CRU_NEW_IVR_USER_VEDIO_AGENT_FAILURE = 26115;

    public final static int CRU_CAST_POINT_TO_SIPAGNET_FAILURE = 26116;

    public final static int CRU_NEW_CONFERENCE_AGENT_FAILURE = 26117;

    public final static int CRU_CAST_POINT_TO_MRSAGENT_FAILURE = 26118;

    /**
     * Each CRU_SIP code equals CRU_ERROR_CODE_BASE plus the three-digit number in its name, e.g.
     * 26000 + 403 = 26403. The number can therefore be read back as the value minus 26000.
     */
    public final static int CRU_SIP_403 = 26403;    
    public final static int CRU_SIP_404 = 26404;
    public final static int CRU_SIP_480 = 26480;
    public final static int CRU_SIP_488 = 26488;
    public final static int CRU_SIP_500 = 26500;
    public final static int CRU_SIP_503 = 26503;
    /**
     * 26504 is the highest of the seven SIP-number codes. A new code built by the same rule must
     * land on a value no other constant holds; for example 26101-26118 are already taken by the
     * creation failures.
     */
    public final static int CRU_SIP_504 = 26504;


    /**
     * Each MSRC conference operation takes three consecutive values, in the order exception,
     * timeout, failure. For the operation at position k, counting create as 0, the exception code
     * is 26701 + 3k; create gives 26701-26703.
     */
    public final static int CRU_MSRC_CREATE_CONFERENCE_EXCEPTION = 26701;
    public final static int CRU_MSRC_CREATE_CONFERENCE_TIMEOUT = 26702;
    public final static int CRU_MSRC_CREATE_CONFERENCE_FAILURE = 26703;
    
    public final static int CRU_MSRC_FINISH_CONFERENCE_EXCEPTION = 26704;
    public final static int CRU_MSRC_FINISH_CONFERENCE_TIMEOUT = 26705;
    public final static int CRU_MSRC_FINISH_CONFERENCE_FAILURE = 26706;
    
    /**
     * Lock is position k = 2, so its exception code is 26701 + 3*2 = 26707, its timeout 26708 and
     * its failure 26709.
     */
    public final static int CRU_MSRC_LOCK_CONFERENCE_EXCEPTION =  26707;
    public final static int CRU_MSRC_LOCK_CONFERENCE_TIMEOUT = 26708;
    public final static int CRU_MSRC_LOCK_CONFERENCE_FAILURE = 26709;
    
    public final static int CRU_MSRC_UNLOCK_CONFERENCE_EXCEPTION =  26710;
    public final static int CRU_MSRC_UNLOCK_CONFERENCE_TIMEOUT = 26711;
    public final static int CRU_MSRC_UNLOCK_CONFERENCE_FAILURE = 26712;

    public final static int CRU_MSRC_MUTE_CONFERENCE_EXCEPTION =  26713;
    public final static int CRU_MSRC_MUTE_CONFERENCE_TIMEOUT = 26714;
    public final static int CRU_MSRC_MUTE_CONFERENCE_FAILURE = 26715;

    /**
     * Unmute is position k = 5, giving 26716, 26717 and 26718, so the next operation in this
     * pattern would start at 26719.
     */
    public final static int CRU_MSRC_UNMUTE_CONFERENCE_EXCEPTION =  26716;
    public final static int CRU_MSRC_UNMUTE_CONFERENCE_TIMEOUT = 26717;
    public final static int CRU_MSRC_UNMUTE_CONFERENCE_FAILURE = 26718;

    /**
     * The SIP and SDP handling errors occupy 26801-26820. They start with the error-response codes
     * for INVITE, re-INVITE and BYE at 26801-26803.
     */
    public final static int CRU_SIP_INVITE_RSP_ERROR_MSG = 26801;
    public final static int CRU_SIP_REINVITE_RSP_ERROR_MSG = 26802;
    public final static int CRU_SIP_BYE_RSP_ERROR_MSG = 26803;

    public final static int CRU_SIP_ERROR_MSG = 26804;

    public final static int CRU_CREATE_SDP_FAILURE = 26805;
    public final static int CRU_CREATE_USER_AUDIO_AGENT_FAILURE = 26806;
    public final static int CRU_CREATE_USER_VIDEO_AGENT_FAILURE = 26807;

    /**
     * The SDP acquisition and parsing codes take 26808-26812. SDP creation sits just before at
     * 26805, next to the two agent creation codes 26806 and 26807.
     */
    public final static int CRU_ACQUIRE_AUDIO_SDP_FAILURE = 26808;
    public final static int CRU_USER_REFRESH_SDP_EMPTY = 26809;
    public final static int CRU_SDP_PARSE_NULL = 26810;
    public final static int CRU_SDP_SET_ATTR_FAILURE = 26811;
    public final static int CRU_IVR_INVITE_SDP_EMPTY = 26812;

    /**
     * The sending failures for INVITE, BYE and re-INVITE take 26815, 26816 and 26817. In the
     * response codes at 26801-26803, re-INVITE comes before BYE instead.
     */
    public final static int CRU_INIT_SIP_STACK_FAIL = 26813;
    public final static int CRU_CREATE_INVITE_REQUEST_FAILURE = 26814;
    public final static int CRU_SEND_INVITE_MSG_FAIL = 26815;
    public final static int CRU_SEND_BYE_MSG_FAIL = 26816;
    public final static int CRU_SEND_REINVITE_MSG_FAIL = 26817;

    public final static int CRU_RECEIVE_EMPTY_SIP_MSG = 26818;
	/**
	 * With 26804 for a general SIP error and 26818 for an empty message, this code and the next
	 * close the 268xx run with no gap from 26801 to 26820.
	 */
	public final static int CRU_SIP_DIALOG_IS_NULL = 26819;
	
	public final static int CRU_USER_SDP_IS_NOT_EMPTY = 26820;

    /**
     * The object and state checks climb by one from 26901 to 26927. CRU_CONFERENCE_MGR_IS_NULL at
     * 26015 and CRU_CONFERENCEMGR_IS_NULL at 26906 are separate constants with different values,
     * so the one a caller reports decides which number appears.
     */
    public final static int CRU_CONFERENCE_IS_NOT_EXIST = 26901;
    public final static int CRU_CONFERENCE_HAS_EXIST = 26902;
    public final static int CRU_USER_IS_NOT_EXIST = 26903;
    public final static int CRU_USER_HAS_EXIST = 26904;
    public final static int CRU_MRS_CONFERENCE_AGENT_IS_NULL = 26905;
    public final static int CRU_CONFERENCEMGR_IS_NULL = 26906;
    public final static int CRU_CONFERENCE_MEDIA_TYPE_ERROR = 26907;
    public final static int CRU_CONFERENCE_AUDIO_MIX_TYPE_ERROR = 26908;
    public final static int CRU_CONFERENCE_DATE_AGNET_IS_NOT_EXIST = 26909;
    public final static int CRU_CONFERENCE_AUDIO_AGNET_IS_NOT_EXIST = 26910;
    public final static int CRU_CONFERENCE_VIDEO_AGENT_IS_NOT_EXIST = 26911;
    public final static int CRU_USER_AUDIO_AGENT_IS_NOT_EXIST = 26912;
    public final static int CRU_USER_VIDEO_AGENT_IS_NOT_EXIST = 26913;
    public final static int CRU_CONFERENCE_POINTER_IS_NULL = 26914;
    public final static int CRU_USER_POINT_IS_NULL = 26915;
    public final static int CRU_MRS_AGEINT_POINT_IS_NULL = 26916;
    public final static int CRU_CONFERENCE_ID_ILLEGAL = 26917;
    public final static int CRU_FINISH_NOT_START_CONFERENCE = 26918;
    public final static int CRU_CONFERENCE_MUTE_STATUS_ERROR = 26919;
    public final static int CRU_USER_IS_MUTINT = 26920;
    public final static int CRU_USER_IS_UNMUTING = 26921;
    /**
     * The play-voice codes sit at 26922 and 26924-26926, split by CRU_LIST_IS_NULL at 26923.
     */
    public final static int CRU_SELECT_PLAYVOICE_ERROR = 26922;
    public final static int CRU_LIST_IS_NULL = 26923;
    public final static int CRU_PLAYVOICE_PR_ERROR = 26924;
    public final static int CRU_PLAYVOICE_PC_ERROR = 26925;
    public final static int CRU_PLAYVOICE_PA_ERROE = 26926;
    /**
     * 26927 is the last CRU code, leaving 26928-27000 of the range in the comment above with no
     * constant.
     */
    public final static int CRU_CONFERENCE_AGENT_IS_NOT_EXIST = 26927;

    /* 以上为CRU错误码（26001-27000） */
    
    /* CMU错误码（29001-29900） */
    public static final int CMU_INTERNAL_TIMEOUT = 29036;
    /**
     * CMU codes are sparse: 29036-29039, then 29102 and 29104, then values from 29502 to 29705
     * with many gaps. The next free number cannot be found just by adding one to a neighbour.
     */
    public static final int CMU_BIND_FOCUS_EXCEPTION = 29037;
    public static final int CMU_DETECT_FOCUS_EXCEPTOIN = 29038;
    public static final int CMU_BIND_ISSUE_INTF_FAIL = 29039;
    public static final int CMU_INTERNAL_ERROR = 29102;
    public static final int CMU_ACTIVATE_CMUEVENT_FAILED = 29104;
    public static final int CMU_CREATOR_CANNOT_MULTIPLE = 29502;
    public static final int CMU_CHAIRMAN_MEMBER_PWD_INVALID = 29503;
    public static final int CMU_CONFID_OR_SECURECONFID_INVALID = 29504;
    public static final int CMU_CYCLE_TYPE_INVALID = 29505;
    public static final int CMU_AREA_ID_INVALID = 29506;
    public static final int CMU_CONF_BEGIN_TIME_INVALID = 29507;
    public static final int CMU_CONF_END_TIME_INVALID = 29508;
    public static final int CMU_CONF_DESCRIPTION_INVALID = 29512;
    public static final int CMU_CONF_SUBJECT_INVALID = 29515;
    public static final int CMU_CONF_TYPE_INVALID = 29521;
    public static final int CMU_ENTERPRISE_ID_INVALID = 29522;
    public static final int CMU_FUNCBITS_INVALID = 29523;
    public static final int CMU_MEDIABITS_INVALID = 29524;
    public static final int CMU_USER_ACCOUNT_INVALID = 29525;
    public static final int CMU_USER_NAME_INVALID = 29526;
    public static final int CMU_USER_ROLE_INVALID = 29529;
    public static final int CMU_MIN_RESERVED_AMOUNT_INVALID = 29533;
    public static final int CMU_CONFID_INVALID = 29535;
    public static final int CMU_TIMERSESSION_INITIAL_FAILED = 29543;
    /**
     * This combined begin/end code at 29546 is separate from the begin and end time codes 29507
     * and 29508. It is also separate from the date codes, where the end date takes 29599, below
     * the begin date at 29600.
     */
    public static final int CMU_CONF_BEGINEND_TIME_INVALID = 29546;
    public static final int CMU_CONF_DURATION_INVALID = 29547;
    public static final int CMU_UETYPE_NOT_EXISTS = 29555;    
    public static final int CMU_SET_TIMER_FAILED = 29587;
    public static final int CMU_QUERY_TIME_CANNOT_EMPTY = 29593;
    public static final int CMU_IN_PARAMETER_INVALID = 29595;
    public static final int CMU_MAX_MEMBER_AMOUNT_INVALID = 29598;
    public static final int CMU_CONF_END_DATE_INVALID = 29599;
    public static final int CMU_CONF_BEGIN_DATE_INVALID = 29600;
    public static final int CMU_MAX_SPOKENMAN_AMOUNT_INVALID = 29601;
    public static final int CMU_RECORD_EXIST_IN_DB = 29602;
    public static final int CMU_NO_RECORDS_IN_DB = 29603;
    public static final int CMU_NO_CONF_CREATE = 29704;  
    /**
     * 29705 is the highest CMU code, below the 29900 bound named in the block comment.
     */
    public static final int CMU_CYCLERULE_INVALID = 29705; 
    /* 以上为CMU错误码（29001-29900） */
    
    /* 所有模块公共错误码（33001-34000） */

    public static final int ASCOMM_CONFIGSERVICE_IS_NULL = 33001;

    /**
     * The common codes run 33001-33005 and then 33010-33011, so no constant holds 33006-33009.
     */
    public static final int ASCOMM_CONVERT_CODE_ERROR = 33002;

    public static final int ASCOMM_CREATE_TIMER_ERROR = 33003;

    /**
     * COMMON_UNKNOWN_CODE is 33004 and sits far from COMMON_SUCCESS_CODE at 0, so a success test
     * compares with COMMON_SUCCESS_CODE, not with any value in this block.
     */
    public static final int COMMON_UNKNOWN_CODE = 33004;

    public static final int AS_CONFIG_NO_FOUND = 33005;

    public static final int ASCOMM_DB_CONNECTION_IS_NOT_AVAILABLE = 33010;

    public static final int ASCOMM_READ_CONFIGITEM_FAILED = 33011;

    /* 以上为所有模块公共错误码 */

    /* ORACLE错误码错误码（40001-41000） */
    public static final int ORACLE_NOT_CONNECTED = 40001;
    /**
     * The connection codes use 40001-40003. The SDU codes below start at 40100, and no constant
     * holds 40101.
     */
    public static final int ORACLE_CANNOT_CREATE_CONNECTION = 40002;
    public static final int ORACLE_REACH_MAX_CONNECTION = 40003;

    public static final int SDU_SERVICE_CAN_NOT_BIND = 40100;
    public static final int SDU_CAN_NOT_FIND_PROXY = 40102;
    public static final int SDU_SQL_EXECUTE_FAIL = 40103;
    public static final int SDU_SQL_EXECUTE_TIMEOUT = 40104;
    public static final int DB_ACCESS_ERROR = 40105;
    
    /**
     * This marker equals 41000, the top of the block's stated range and one below
     * LICENSE_CAN_NOT_CREATE_SESSION at 41001.
     */
    public static final int ORACLE_APP_LAST_ERROR_CODE = 41000;
    /* 以上为ORACLE错误码（40001-41000） */
    

    /*LICENSE 错误码 ( 41001 - 42000)*/
    public static final int LICENSE_CAN_NOT_CREATE_SESSION = 41001;
    
    /**
     * The license codes rise by one from 41001 to LICENSE_NOT_ENOUGH_RESOURCE at 41008.
     */
    public static final int LICENSE_NO_SUCH_LICENSE = 41002; 
    
    public static final int LICENSE_CAN_NOT_BIND_SERVICE = 41003;
    
    public static final int LICENSE_CAN_NOT_BIND_SESSION = 41004;
    
    public static final int LICENSE_RESOURCE_NOT_AVAILABLE = 41005;
    
    public static final int LICENSE_SYSTEM_EXCEPTION = 41006;
    
    public static final int LICENSE_CAN_NOT_BIND_FOCUS = 41007;
    
    public static final int LICENSE_NOT_ENOUGH_RESOURCE = 41008;
    
    /**
     * This marker takes 42000, the top of the license range, just as ORACLE_APP_LAST_ERROR_CODE
     * takes 41000 for the database block.
     */
    public static final int LICENSE_LAST_ERROR_CODE = 42000;
    /*LICENSE 错误码 ( 41001 - 42000)*/    

    /* 线程池错误码（43001-43400） */
    public static final int THREAD_POOL_IS_NULL = 43001;
    /**
     * The thread pool codes rise by one from 43001 to 43008 across the three groups separated by
     * blank lines.
     */
    public static final int THREAD_WORKER_IS_NULL = 43002;
    public static final int THREAD_NO_MEMORY = 43003;
    public static final int THREAD_PROCESS_IS_NULL = 43004;
    public static final int THREAD_TOO_MANY_WAITING_TASK = 43005;
    public static final int THREAD_INDEX_IS_INCORRECT = 43006;

    public static final int WORKER_THREAD_IS_NULL = 43007;

    /**
     * 43008 is the highest thread pool code, so 43009-43400 of the stated range hold no constant.
     */
    public static final int PTHREAD_COND_WAIT_ERROR = 43008;

    /* 以上为线程池错误码（43001-43400） */

    /* XML相关错误码（45001-45100） */
    public static final int XML_XERCES_C_INIT_ERROR = 45001;
    /**
     * The XML codes here rise by one from 45001 to 45007. They are a separate set from the Ptcpt
     * XML protocol codes at 21400-21407 and share no value with them.
     */
    public static final int XML_OUT_OF_MEMORY_EXCEPTION = 45002;
    public static final int XML_PARSING_FILE_EXCEPTION = 45003;
    public static final int XML_XERCES_C_INIT_LIB_ERROR = 45004;
    public static final int XML_COMMON_ERROR = 45005;
    public static final int XML_FATAL_ERROR = 45006;
    /**
     * 45007 is the last XML code. The timer service code after this block starts a new thousand at
     * 46001.
     */
    public static final int XML_DOMDOC_IS_NULL = 45007;
    
    /* 以上为XML相关错误码（45001-45100） */
    
    //Timer Service
    public static final int TIMER_ADDRESS_IS_INVALID = 46001;
}
