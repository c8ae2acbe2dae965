/*
 * Builds the login request and turns the server's login acknowledgement into a LoginResp for the
 * service. getRequestData encrypts the user name and password with the current session id as the
 * key, base64-encodes them, and adds device, address and time-zone fields, with the offset text
 * coming from getTimeZone. onResponse maps the ack's return value to a response code and decodes
 * the ability string through setVersionAbiltity and charToBoolean. It then hands the result to
 * EspaceService.onLoginRespon. Replies of any other type, and transport errors, are handled by
 * onError.
 */
package com.huawei.msghandler.im;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.service.EspaceService;

import java.util.TimeZone;

public class LoginHandler extends IpMessageHandler {

    /**
     * Command code for login, read once when the class loads and returned by cmdID().
     */
    private static int cmdID = CmdCode.CC_Login.value();

    @Override
    public int cmdID() {
        return cmdID;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.login";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // Only a LoginAck is decoded; any other reply type is reported through onError with reason
        // -2.
        if (msg instanceof LoginAck) {
            LoginAck ack = (LoginAck) msg;
            LoginResp response = new LoginResp(msg, ack);
            // /status表示响应码
            int code = ack.getRetval();
            // The raw retval is translated with the MAA table, so the status stored on the
            // response is the mapped code, not the server's own number.
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, code));
            response.setDesc(ack.getDesc());
            // Ability flags are decoded before the response is handed to the service, so the
            // service receives them already set.
            setVersionAbiltity(response, ack.getFuncid());
            EspaceService.getService().onLoginRespon(response);
        } else {
            onError(msg, -2);
        }
    }

    @Override
    public void onError(BaseMsg msg, int reason) {
        // When the reason is -1 and a session is already logged in, the service is told common
        // error -9 instead of the default handling. The null check means that when no service
        // exists, the base class handles the error.
        if (-1 == reason && EspaceService.getService() != null && EspaceService.getService().isLogined()) {
            EspaceService.getService().onMessagCommonError(-9);
        } else {
            super.onError(msg, reason);
        }
    }

    public static ArgMsg getRequestData(String user, String pwd, String timestamp, String devicId, int ct,
        String configTimestamp, String ipAddr, String maaIpAddr, int ipAddrType) {
        Login requestXML;
        // 用户名和密码以会话ID为密钥加密后再做base64
        byte[] keybytes = Proxy.sessionidString().getBytes();
        final byte[] encuser = Functions.encryptPrivate(user.getBytes(), keybytes);
        final String str_user = Functions.base64(encuser);
        final byte[] encpwd = Functions.encryptPrivate(pwd.getBytes(), keybytes);
        final String str_pwd = Functions.base64(encpwd);
        requestXML = new Login();
        requestXML.setUser(str_user);
        requestXML.setPwd(str_pwd);
        requestXML.setTimestamp(timestamp);
        requestXML.setDeviceid(devicId);
        requestXML.setCt(ct);
        requestXML.setConfigTimestamp(configTimestamp);
        requestXML.setIpAddress(ipAddr);
        requestXML.setMaaIpAddress(maaIpAddr);
        String timeZone = getTimeZone();
        requestXML.setTimezone(getTimeZone());
        requestXML.setIpAddressType(ipAddrType);
        // Joins the default zone ID with the offset text; for example, a zone "Europe/Berlin" with
        // a raw offset of one hour gives "Europe/Berlin;GMT+01:00".
        requestXML.setDstTimeZone(TimeZone.getDefault().getID() + ";GMT" + timeZone);
        return requestXML;
    }

    private static String getTimeZone() {
        // getRawOffset excludes daylight saving. Integer division keeps only whole hours,
        // truncated toward zero; for example, -18000000 ms gives -5.
        long timezoneL = TimeZone.getDefault().getRawOffset() / (3600 * 1000);
        String moveFlag = null;
        // A zero offset counts as positive, so UTC yields "+00:00".
        if (timezoneL >= 0) {
            moveFlag = "+";
        } else {
            moveFlag = "-";
        }
        long timezoneL1 = Math.abs(timezoneL);
        String minute = null;
        // Hours below 10 are padded to two digits and the minutes are always written as 00, so -5
        // gives "-05:00" and 11 gives "+11:00".
        if (timezoneL1 < 10)
            minute = "0" + timezoneL1 + ":00";// 小时补齐为2位
        else
            minute = timezoneL1 + ":00";
        return (moveFlag + minute);
    }

    /**
     * Decodes a per-position ability string into LoginResp flags, and does nothing if the response
     * or the string is null. The character at position i drives the flag in case i. Positions with
     * no case (5, 8, 10 to 13, and above 44) are skipped, and a short string leaves the later
     * flags untouched.
     */
    public static void setVersionAbiltity(LoginResp response, String abiltity) {
        if (response == null || abiltity == null) {
            return;
        }
        // 每一位字符对应一项能力，"1"表示开启
        char[] ablity = abiltity.toCharArray();
        int length = ablity.length;
        for (int i = 0; i < length; i++) {
            char charAt = ablity[i];
            boolean value = charToBoolean(charAt);
            switch (i) {
            case 0:
                response.setShortMessageAbility(value);
                break;
            case 1:
            	// The CTC, CTD, VoIP and both data-conference flags are OR-ed with local settings
            	// from CommonVariables, so a locally enabled feature stays on even when the server
            	// sends "0". For example, "01" gives short message false and CTC true, whatever
            	// the local CTC setting is.
            	response.setCtcFlag(CommonVariables.getIns().getIsCTC() | value);
                break;
            case 2:
            	response.setCtdFlag(CommonVariables.getIns().getIsCTD() | value);
                break;
            case 3:
                response.setIMAbility(value);
                break;
            case 4:
                response.setVoipFlag(CommonVariables.getIns().getIsVoip() | value);
                break;
            case 6:
                // Phone and pad data conference both use the same local isAllowDataConference
                // setting, each combined with the character at its own position.
                response.setPhoneDataConferenceAbility( CommonVariables.getIns().isAllowDataConference() | value );
                break;
            case 7:
                response.setPadDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() | value );
                break;
            case 9:
                response.setVideoConferenceAbility( value );
                break;
            case 14:
                response.setMediaX(value);
                break;
            case 15:
                response.setNews(value);
                break;
            case 16:
                response.setConfigCountryCode( value );
                break;
            case 17:
                response.setMatchMobile(value);
                break;
            case 18:
                response.setAllowBookConference(value);
                break;
            case 19:
                response.setReferAbility(value);
                break;
            case 20:
                response.setPresenceForwardAbility(value);
                break;
            case 21:
                response.setVideoCallAbility(value);
                break;
            case 22:
                response.setConfForwad(value);
                break;
            case 23:
                response.setDepartmentNoticeAbility(value);
                break;
            case 24:
            	response.setConstGroupAbility(value);
                break;
            case 25:
                response.setCallHoldAbility(value);
                break;
            case 26:
                response.setCallLimit(value);
                break;
            case 27:
                response.setCallWait(value);
                break;
            case 28:
                response.setCallForwardingUnconditional(value);
                break;
            case 29:
                response.setCallForwardingOnBusy(value);
                break;
            case 30:
                response.setCallForwardingNoReplay(value);
                break;
            case 31:
                response.setCallForwardingOffline(value);
                break;
            case 32:
                response.setVoiceMailAbility(value);
                break;
            case 33:
                response.setPresenceAbility(value);
                break;
            case 34:
                response.setCTDWarning(value);
                break;
            case 35:
                response.setCTCWarning(value);
                break;
            case 36:
                response.setLBSAbility(value);
                break;
            case 37:
                response.setSNRAbility(value);
                break;
            case 38:
                response.setVoip3GAbility(value);
                break;
            case 39:
                response.setServerCallLogAbility(value);
                break;
            case 40:
            	response.setCreateNewGroupAbility(value);
                break;
            case 41:
                response.setdNDAbility(value);
                break;
            case 42:
                response.setUMAbility(value);
                break;
            case 43:
            	response.setMsgLogAbility(value);
                break;
            case 44:
                response.setDynLabelAbility(value);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Only the character '1' gives true; '0', a space or any other character gives false.
     */
    public static boolean charToBoolean(char c){
        boolean b = false;
        if("1".equals(String.valueOf(c))){
            b = true;
        }
        return b;
    }
}
