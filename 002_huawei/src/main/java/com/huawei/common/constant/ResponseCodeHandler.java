/*
 * The file turns raw integer result codes into ResponseCode enum values and keeps int constants
 * with the same numbers. Each code is converted to a string key "M" plus its number and looked up
 * in a static map filled once during class initialisation. The special value -9999 counts as
 * success, and any code not in the map becomes COMMON_ERROR, so the lookup never returns null.
 */
package com.huawei.common.constant;

import java.util.HashMap;
import java.util.Map;

public class ResponseCodeHandler
{
    
    /**
     * No method in this class reads this enum; the two-argument lookup ignores it.
     */
    public static enum ServerType
    {
        MAA, SIP, CONFERENCE
    }

    /**
     * Each constant holds the number passed to it. The 70x codes and JOINCONF_LOCKED are not map
     * values, so getResponseCode never returns them.
     */
    public enum ResponseCode
    {
        ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR(706),
        SVNSUPPORTERROR(705),
        DEVICEROOTED(704),
        OTHERLOGIN(703),
        FORCEUPDATE(702),
        REQUEET_TIMEOUT(701),
        REQUEST_SUCCESS(0),
        COMMON_ERROR(-1),
        SESSION_OVERDUE(-2),
        DISABLED_ACCOUNT(-3),
        TERMINAL_REQUEST_ERROR(-4),
        SERVER_INTERFACE_ERROR(-5),
        BE_KICKED_OUT(-6),
        BAD_PAGENUMBER(-7),
        NO_MSG_SERVER(-8),
        SESSION_TIMEOUT(-9),
        NO_MOBILE_PERMISSIONS(-10),
        INCORRECT_DEVICEID(-11),
        NO_QUERY_RESULT(-12),
        JOINCONF_FAILED(-20),
        JOINCONF_LOCKED(-21),
        CONF_NOT_EXIST(-30),
        INVITE_ATTENDEE_FAILED(-31),
        ATTENDEE_NOT_IN_CONF(-35),
        NO_NEED_TO_MODIFY(-43),
        SERVER_FORWARD(-50),
        WINK_DISCONNECT(4),
        SERVICE_SET_CONFLICT(-106),
        PS_RESET_ERROR(-412);

        private final int _value;

        private ResponseCode(int value)
        {
            this._value = value;
        }

        public int value()
        {
            return _value;
        }

    };

    /**
     * Keys are strings such as "M-30". The map is filled in the static block below and only read
     * after that.
     */
    static Map<String, ResponseCode> respCodeMap = new HashMap<String, ResponseCode>();

    /**
     * This value is treated as success, for example getResponseCode(-9999) returns
     * REQUEST_SUCCESS.
     */
    public static final int MAA_DEFAULT_RETURN = -9999;

    /**
     * Runs once when the class is loaded, before any lookup can read the map.
     */
    static
    {
        respCodeMap.put(genMaaKey(0), ResponseCode.REQUEST_SUCCESS);
        respCodeMap.put(genMaaKey(-1), ResponseCode.COMMON_ERROR);
        respCodeMap.put(genMaaKey(-2), ResponseCode.SESSION_OVERDUE);
        respCodeMap.put(genMaaKey(-3), ResponseCode.DISABLED_ACCOUNT);
        respCodeMap.put(genMaaKey(-4), ResponseCode.TERMINAL_REQUEST_ERROR);
        respCodeMap.put(genMaaKey(-5), ResponseCode.SERVER_INTERFACE_ERROR);
        respCodeMap.put(genMaaKey(-6), ResponseCode.BE_KICKED_OUT);
        respCodeMap.put(genMaaKey(-7), ResponseCode.BAD_PAGENUMBER);
        respCodeMap.put(genMaaKey(-8), ResponseCode.NO_MSG_SERVER);
        respCodeMap.put(genMaaKey(-9), ResponseCode.SESSION_TIMEOUT);
        respCodeMap.put(genMaaKey(-10), ResponseCode.NO_MOBILE_PERMISSIONS);
        respCodeMap.put(genMaaKey(-11), ResponseCode.INCORRECT_DEVICEID);
        respCodeMap.put(genMaaKey(-12), ResponseCode.NO_QUERY_RESULT);
        
        respCodeMap.put(genMaaKey(-20), ResponseCode.JOINCONF_FAILED);
        respCodeMap.put(genMaaKey(-30), ResponseCode.CONF_NOT_EXIST);
        respCodeMap.put(genMaaKey(-31), ResponseCode.INVITE_ATTENDEE_FAILED);
        respCodeMap.put(genMaaKey(-35), ResponseCode.ATTENDEE_NOT_IN_CONF);
        respCodeMap.put(genMaaKey(-43), ResponseCode.NO_NEED_TO_MODIFY);
        respCodeMap.put(genMaaKey(-50), ResponseCode.SERVER_FORWARD);
        
        respCodeMap.put(genMaaKey(4), ResponseCode.WINK_DISCONNECT);
        
        respCodeMap.put(genMaaKey(-106), ResponseCode.SERVICE_SET_CONFLICT);
        respCodeMap.put(genMaaKey(-412), ResponseCode.PS_RESET_ERROR);
    }
    
    /**
     * The server type is discarded, so the result is the same as calling the one-argument form
     * with codeKey.
     */
    public static ResponseCode getResponseCode(ServerType serverType, int codeKey)
    {
        return getResponseCode(codeKey);
    }

    /**
     * For example, -30 becomes key "M-30" and maps to CONF_NOT_EXIST, while 702 becomes "M702",
     * which is absent, so the result is COMMON_ERROR.
     */
    public static ResponseCode getResponseCode(int codeKey)
    {
        ResponseCode respCode;
        
        if (codeKey == MAA_DEFAULT_RETURN)
        {
            respCode = ResponseCode.REQUEST_SUCCESS;
        }
        else
        {
            // The key must be built the same way as in the static block, or every lookup would
            // miss and fall back to COMMON_ERROR.
            respCode = respCodeMap.get(genMaaKey(codeKey));
            if (respCode == null)
            {
                respCode = ResponseCode.COMMON_ERROR;
            }
        }
        
        return respCode;
    }

    /**
     * For example, code -412 gives "M-412" and code 4 gives "M4".
     */
    private static String genMaaKey(int code)
    {
        return "M" + String.valueOf(code);
    }
    
    /**
     * Gives the same numbers as ResponseCode for callers that compare plain ints; it has no
     * entries for JOINCONF_LOCKED or the 70x codes.
     */
    public static class ACK_STATUS
    {
        public static final int REQUEST_SUCCESS = 0;                  
        public static final int WINK_DISCONNECT  = 4;
        public static final int COMMON_ERROR  = -1;
        public static final int SESSION_OVERDUE    = -2;
        public static final int DISABLED_ACCOUNT    = -3;
        public static final int TERMINAL_REQUEST_ERROR    = -4;
        public static final int SERVER_INTERFACE_ERROR    = -5;
        public static final int BE_KICKED_OUT  = -6;
        public static final int BAD_PAGENUMBER    = -7;
        public static final int NO_MSG_SERVER  = -8;
        public static final int SESSION_TIMEOUT = -9;
        public static final int NO_MOBILE_PERMISSIONS = -10;
        public static final int INCORRECT_DEVICEID = -11;
        public static final int NO_QUERY_RESULT = -12;
        
        public static final int JOINCONF_FAILED = -20;
        
        public static final int CONF_NOT_EXIST = -30;
        public static final int INVITE_ATTENDEE_FAILED = -31;
        public static final int ATTENDEE_NOT_IN_CONF = -35;
        public static final int NO_NEED_TO_MODIFY = -43;
        
        public static final int SERVER_FORWARD = -50;
        
        public static final int SERVICE_SET_CONFLICT = -106;
        public static final int PS_RESET_ERROR = -412;
        
        
    }
}
