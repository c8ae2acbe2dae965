/*
 * Handles finished HTTP replies for meeting requests and turns each one into a broadcast.
 * onCallback looks up the request recorded for the handle and reads an error code from the param
 * string. It then either broadcasts a generic error or passes the body to a handler chosen by
 * request type. Each handler fills a result object from the XML body, using tag searches for small
 * replies and a pull parser for conference details, conference lists and member lists, then posts
 * it through EspaceService under its own action. Helper parsers map numeric strings to enum
 * constants and fall back to a default constant when the value is unknown.
 */
package com.huawei.http;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.common.HttpType.HttpRequestType;
import com.huawei.meeting.MeetingCommonParam.AudioMixType;
import com.huawei.meeting.common.MeetingType.ConfMode;
import com.huawei.meeting.common.MeetingType.Conf_Type;
import com.huawei.meeting.common.MeetingType.LockStatus;
import com.huawei.meeting.common.MeetingType.MailInviteResponse;
import com.huawei.meeting.common.MeetingType.MeetingConfStatus;
import com.huawei.meeting.common.MeetingType.MeetingResponseCode;
import com.huawei.meeting.common.MeetingType.MeetingUserRole;
import com.huawei.meeting.common.MeetingType.MicrophoneStatus;
import com.huawei.meeting.common.MeetingType.QueryConfMemberResponseCode;
import com.huawei.meeting.data.ConfBasicInfo;
import com.huawei.meeting.data.ConfDetailInfo;
import com.huawei.meeting.data.ConfMember;
import com.huawei.meeting.data.ConfMemberInfo;
import com.huawei.meeting.data.HttpErrorResponseData;
import com.huawei.meeting.data.PhoneConfInfo;
import com.huawei.meeting.data.QueryConfListResponseData;
import com.huawei.meeting.data.RedirectResponseData;
import com.huawei.meeting.data.SendMailResponseData;
import com.huawei.http.data.HttpRequestParam;
import com.huawei.service.EspaceService;
import com.huawei.utils.StringUtil;
import com.huawei.utils.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no fields of its own apart from the log tag; everything a reply needs comes from the
 * handle's HttpRequestParam and the two strings passed to onCallback.
 */
public class MeetingCallbackProcessor implements HttpCallbackProcessor {
    /**
     * Log tag used for every debug and error line written by this class.
     */
    private static final String SERVICE_TAG = "eSpaceService";

    @Override
    public void onCallback(int handle, String param, byte[] body) {
        // The body is decoded with the platform default charset, and the pull parsers later turn
        // it back into bytes the same way before telling the parser it is UTF-8.
        String content = new String(body);
        // The lookup result may be null for an unknown handle; in that case no broadcast is sent,
        // but the handle is still released below.
        HttpRequestParam httpRequestParam = HttpManager.getInstance().getRequestParam(handle);
        Logger.beginDebug(SERVICE_TAG)
                .p("handle:" + handle +",httpParam:" + httpRequestParam + ",param:" + param).end();
        boolean httpRequestError = false;
        // Any nonzero code in the param string counts as a failed send, and a missing errcode
        // element falls back to 0 and counts as success; for example "<errcode>7</errcode>" gives
        // 7 and takes the error path.
        int iErrCode = StringUtil.findIntElement(param, "<errcode>", "</errcode>", 0);
        if (iErrCode != 0) {
            Logger.beginDebug(SERVICE_TAG).p("HttpManager:httpSend fail!!!").end();
            httpRequestError = true;
        }

        // Without a recorded request there is no id or request type to put in a broadcast, so
        // nothing is dispatched.
        if (httpRequestParam != null) {
            if (httpRequestError) {
                onHttpResponseError(httpRequestParam, param, iErrCode);
            } else {
                onHttpResponseSuccess(httpRequestParam, param, content);
            }
        }
        // Runs after dispatch on both the error path and the success path, so the handle is freed
        // whether or not a handler ran.
        HttpManager.getInstance().releaseHandle(handle);
    }

    /**
     * The payload carries the request id and the generic REQUESTERROR code with an empty
     * description, so receivers match it to their own request by id.
     */
    public void onHttpResponseError(HttpRequestParam httpParam, String param, int iErrorCode) {
        Intent intent = new Intent();
        HttpErrorResponseData data = new HttpErrorResponseData();
        data.setId(httpParam.getId());
        data.setResponseCode(MeetingResponseCode.REQUESTERROR);
        data.setDesc("");
        Logger.beginDebug(SERVICE_TAG)
                .p("HttpManager:onHttpResponseError:" +  data).end();
        // All error replies share one action, so the "type" extra tells receivers which kind of
        // request failed; result -2 sets these apart from the 1 used by every success broadcast
        // here.
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.http_res_error");
        intent.putExtra("result", -2);
        intent.putExtra("data", data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Routes by the request type saved when the request was sent; a type that matches none of the
     * five branches produces no broadcast at all.
     */
    public void onHttpResponseSuccess(HttpRequestParam httpParam, String param, String content) {
        if (HttpRequestType.QUERYCONFLIST == httpParam.getRequestType()) {
            onQueryConfListResponse(httpParam, content);
        } else if (HttpRequestType.QUERYCONFINFO == httpParam.getRequestType()) {
            onQueryConfInfoResponse(httpParam, param, content);
        } else if (HttpRequestType.SENDMAIL_INVITE_ATTENDEE == httpParam.getRequestType()) {
            onSendMailInviteAttendeeResponse(httpParam, content);
        } else if(HttpRequestType.QUERYCONFMEMBER == httpParam.getRequestType()){
            onQueryConfMemberResponse(httpParam,content);
        }else if(HttpRequestType.REDIRECT == httpParam.getRequestType()){
            onRedirectResponse(httpParam, content);
        }
    }

    /**
     * Parses the redirect body into a RedirectResponseData tagged with the request id and
     * broadcasts it on the redirect-result action.
     */
    private void onRedirectResponse(HttpRequestParam httpParam, String content) {
        Intent intent = new Intent();
        RedirectResponseData data = new RedirectResponseData();
        data.setId(httpParam.getId());
        parseMsg(content,data);
        Logger.beginDebug(SERVICE_TAG).p("HttpManager:onRedirectResponse:" + data).end();
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.redirect_res");
        intent.putExtra("result", 1);
        intent.putExtra("data",data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * The https flag is set only when the element text equals "true" ignoring case, so "TRUE"
     * counts but "1" or a missing element leaves the flag as the new object had it.
     */
    private void parseMsg(String content, RedirectResponseData data){
        String isHttpsStr = StringUtil.findStringElement(content, "<https>", "</https>");
        if ("true".equalsIgnoreCase(isHttpsStr)) {
            data.setHttps(true);
        }
        // The port falls back to 0 when the httpsPort element is missing.
        int port = StringUtil.findIntElement(content, "<httpsPort>", "</httpsPort>", 0);
        data.setPort(port);
    }

    /**
     * The status code is read from the param string, not the body; 302 means the server
     * redirected, so the body is not parsed and only the redirect request is broadcast.
     */
    private static void onQueryConfInfoResponse(HttpRequestParam httpParam, String param, String content) {
        int iStatusCode = StringUtil.findIntElement(param, "<statuscode>", "</statuscode>", 0);

        if (iStatusCode == 302) {
            sendRedirectIntent(httpParam, param);
        } else {
            Intent intent = new Intent();
            ConfDetailInfo data = new ConfDetailInfo();
            data.setId(httpParam.getId());
            parseMsg(content, data);
            Logger.beginDebug(SERVICE_TAG).p("HttpManager:onQueryConfInfoResponse:" + data).end();
            intent.putExtra("type", httpParam.getRequestType());
            intent.setAction("com.huawei.espace.service.queryconfinfo");
            intent.putExtra("result", 1);
            intent.putExtra("data",data);
            EspaceService.postBroadcast(intent);
        }
    }

    /**
     * The broadcast carries the original HttpRequestParam as "data", with no "type" or "result"
     * extra, instead of a parsed reply.
     */
    private static void sendRedirectIntent(HttpRequestParam httpParam, String param){
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.redirect_req");
        intent.putExtra("data", httpParam);
        EspaceService.postBroadcast(intent);
    }

    /**
     * The parsed list goes out on the login action, with a clientType extra taken from the
     * broadcast receiver permission held by CommonVariables.
     */
    private static void onQueryConfListResponse(HttpRequestParam httpParam, String content){
        Intent intent = new Intent();
        QueryConfListResponseData data = new QueryConfListResponseData();
        data.setId(httpParam.getId());
        parseMsg(content,data);
        Logger.beginDebug(SERVICE_TAG).p("HttpManager:onQueryConfListResponse:" + data).end();
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.login");
        intent.putExtra("result", 1);
        intent.putExtra("clientType", CommonVariables.getIns().getBroadcastReceiverPermission());
        intent.putExtra("data",data);
        EspaceService.postBroadcast(intent);
    }

    /**
     * Members are appended into the list owned by the fresh ConfMemberInfo, so the broadcast
     * object already holds every parsed member.
     */
    private void onQueryConfMemberResponse(HttpRequestParam httpParam, String content){
        Intent intent = new Intent();
        ConfMemberInfo data = new ConfMemberInfo();
        data.setId(httpParam.getId());
        parseMsg(content, data);
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.queryconf_member");
        intent.putExtra("result", 1);
        intent.putExtra("data",data);
        EspaceService.postBroadcast(intent);
    }

    private void onSendMailInviteAttendeeResponse(HttpRequestParam httpParam, String content) {
        Intent intent = new Intent();
        SendMailResponseData data = new SendMailResponseData();
        data.setId(httpParam.getId());
        // Using FAILED's value as the default makes a missing ret element count as failure; any
        // value other than SUCCEED's also maps to FAILED.
        int rtn = StringUtil.findIntElement(content, "<ret>", "</ret>",
                MailInviteResponse.FAILED.value());
        if (MailInviteResponse.SUCCEED.value() == rtn) {
            data.setResult(MailInviteResponse.SUCCEED);
        } else {
            data.setResult(MailInviteResponse.FAILED);
        }
        Logger.beginDebug(SERVICE_TAG).p("HttpManager:onSendMailInviteAttendeeResponse:" + data).end();
        intent.putExtra("type", httpParam.getRequestType());
        intent.setAction("com.huawei.espace.service.sendmailinviteattendee");
        intent.putExtra("result", 1);
        intent.putExtra("data",data);
        EspaceService.postBroadcast(intent);
    }

    /**
     *
     * <br/>
     * 参数解析<br/>
     *
     * @param xml 参数字符串
     * @param data 返回值
     */
    private static void parseMsg(String xml, ConfDetailInfo data) {
        // Walks the detail XML once; each recognised start tag reads its text and stores it on
        // data. An exception, for example parseInt on an empty video_maxnum, ends the walk and is
        // logged, and fields set before it stay set. If no parser is available, data keeps only
        // its id.
        InputStream is = null;
        XmlPullParser xpp = null;
        try {
            is = new ByteArrayInputStream(xml.getBytes());
            xpp = Xml.getXmlPullParserInstance();
            if (xpp == null) {
                return;
            }
            // The text is turned back into bytes so the parser can read it from a stream, with
            // UTF-8 declared as the encoding.
            xpp.setInput(is, "UTF-8");
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = "";
                if (event == XmlPullParser.START_TAG) {
                    tag = xpp.getName();
                    // Start tags with an empty name are skipped before the tag chain, so nothing
                    // below sees them.
                    if (StringUtil.isStringEmpty(tag)) {
                        event = xpp.next();
                        continue;
                    }
                    // conf_id reads the event right after the start tag with getText rather than
                    // nextText, so the parser stays on that event and the loop's next() moves on
                    // from there.
                    if ("conf_id".equals(tag)) {
                        xpp.next();
                        data.setConf_id(xpp.getText());
                    } else if ("errCode".equals(tag)) {
                        // An empty errCode becomes "0" so parseInt does not throw on it; a
                        // non-numeric value still throws and ends the walk.
                        String errorCode = xpp.nextText();
                        if (StringUtil.isStringEmpty(errorCode)) {
                            errorCode = "0";
                        }
                        data.setErrorCode(Integer.parseInt(errorCode));
                    } else if ("user_id".equals(tag)) {
                        data.setUser_id(xpp.nextText());
                    } else if ("lang_id".equals(tag)) {
                        data.setLang_id(xpp.nextText());
                    } else if ("conf_start_time".equals(tag)) {
                        data.setConf_start_time(xpp.nextText());
                    } else if ("conf_end_time".equals(tag)) {
                        data.setConf_end_time(xpp.nextText());
                    } else if ("mtg_mode".equals(tag)) {
                        // Only the exact text "1" selects Host; anything else, including an empty
                        // string, leaves Free.
                        String modeStr = xpp.nextText();
                        ConfMode mode = ConfMode.Free;
                        if ("1".equals(modeStr)) {
                            mode = ConfMode.Host;

                        }
                        data.setMtg_mode(mode);
                    } else if ("conf_name".equals(tag)) {
                        // conf_name arrives as comma-separated character codes and is rebuilt by
                        // parseASCiiMsg.
                        data.setConf_name(parseASCiiMsg(xpp.nextText()));
                    } else if ("user_show".equals(tag)) {
                        data.setUser_show(xpp.nextText());
                    } else if ("lock_status".equals(tag)) {
                        // Only "0" means unlocked; any other text, including empty, gives
                        // Lock_Yes, so the initial value is always overwritten.
                        String lockStr = xpp.nextText();
                        LockStatus lock_status = LockStatus.Lock_No;
                        if ("0".equals(lockStr)) {
                            lock_status = LockStatus.Lock_No;
                        } else {
                            lock_status = LockStatus.Lock_Yes;
                        }
                        data.setLock_status(lock_status);
                    } else if ("user_role".equals(tag)) {
                        String userRole = xpp.nextText();
                        // Unknown or non-numeric roles become PARTICIPANT inside parseUserRole, so
                        // this branch never throws.
                        MeetingUserRole role = parseUserRole(userRole);
                        data.setUser_role(role);
                    } else if ("conf_pass".equals(tag)) {
                        data.setConf_pass(xpp.nextText());
                    } else if ("server_ip".equals(tag)) {
                        // server_ip uses the same comma-separated character code form as
                        // conf_name.
                        data.setServer_ip(parseASCiiMsg(xpp.nextText()));
                    } else if ("site_id".equals(tag)) {
                        data.setSite_id(xpp.nextText());
                    } else if ("access_code".equals(tag)) {
                        data.setAccess_code(xpp.nextText());
                    } else if ("conf_desp".equals(tag)) {
                        data.setConf_desp(xpp.nextText());
                    } else if ("conf_key".equals(tag)) {
                        data.setConf_key(xpp.nextText());
                    } else if ("host_key".equals(tag)) {
                        data.setHost_key(xpp.nextText());
                    } else if ("conf_tag".equals(tag)) {
                        data.setConf_tag(xpp.nextText());
                    } else if ("layout_model".equals(tag)) {
                        data.setLayout_model(xpp.nextText());
                    } else if ("video_maxnum".equals(tag)) {
                        // Numeric fields go through Integer.parseInt, so an empty or non-numeric
                        // value throws and stops the rest of the document from being read.
                        data.setVideo_maxnum(Integer.parseInt(xpp.nextText()));
                    } else if ("audio_maxnum".equals(tag)) {
                        data.setAudio_maxnum(Integer.parseInt(xpp.nextText()));
                    } else if ("video_width".equals(tag)) {
                        // Both video_width and video_max_width write the same field, so whichever
                        // appears later in the document wins.
                        data.setVideo_max_width(xpp.nextText());
                    } else if ("video_max_width".equals(tag)) {
                        data.setVideo_max_width(xpp.nextText());
                    } else if ("mcu_mode".equals(tag)) {
                        data.setMcu_mode(xpp.nextText());
                    } else if ("ipad_video_enable".equals(tag)) {
                        boolean ipad_video_enable = false;
                        // Flags like this are true only for the exact text "1"; "true" or an empty
                        // value gives false.
                        if ("1".equals(xpp.nextText())) {
                            ipad_video_enable = true;
                        }
                        data.setIpad_video_enable(ipad_video_enable);
                    } else if ("conf_status".equals(tag)) {
                        String status = xpp.nextText();
                        data.setConf_status(parseConfStatus(status));
                    } else if ("max_time".equals(tag)) {
                        data.setMax_time(xpp.nextText());
                    } else if ("crypt_key".equals(tag)) {
                        data.setCrypt_key(xpp.nextText());
                    } else if ("mix_method".equals(tag)) {
                        AudioMixType audioType = null;
                        String mix_method = xpp.nextText();
                        // 1 selects Client mode and 2 Server mode; any other number leaves the mix
                        // method null, and non-numeric text throws.
                        if (Integer.parseInt(mix_method) == 1) {
                            audioType = AudioMixType.Client;
                        } else if (Integer.parseInt(mix_method) == 2) {
                            audioType = AudioMixType.Server;
                        }
                        data.setMix_method(audioType);
                    } else if ("frame_len".equals(tag)) {
                        data.setFrame_len(Integer.parseInt(xpp.nextText()));
                    } else if ("sample_rate".equals(tag)) {
                        data.setSample_rate(Integer.parseInt(xpp.nextText()));
                    } else if ("codec_name".equals(tag)) {
                        data.setCodec_name(xpp.nextText());
                    } else if ("default_privilege".equals(tag)) {
                        data.setDefault_privilege(xpp.nextText());
                    } else if ("web_config".equals(tag)) {
                        data.setWeb_config(xpp.nextText());
                    } else if ("roll_call".equals(tag)) {
                        data.setRoll_call(xpp.nextText());
                    } else if ("h323_enable".equals(tag)) {
                        data.setH323_enable(xpp.nextText());
                    } else if ("invite_type".equals(tag)) {
                        data.setInvite_type(xpp.nextText());
                    } else if ("support_info".equals(tag)) {
                        data.setSupport_info(xpp.nextText());
                    } else if ("other_param".equals(tag)) {
                        data.setOther_param(xpp.nextText());
                    } else if ("time_now".equals(tag)) {
                        data.setTime_now(xpp.nextText());
                    } else if ("max_user_count".equals(tag)) {
                        data.setMax_user_count(xpp.nextText());
                    } else if ("microphoneStatus".equals(tag)) {
                        MicrophoneStatus status = null;
                        String micStr = xpp.nextText();
                        // Only "1" opens the microphone; any other value, including empty, gives
                        // Close.
                        if ("1".equals(micStr)) {
                            status = MicrophoneStatus.Open;
                        } else {
                            status = MicrophoneStatus.Close;
                        }
                        data.setMicrophoneStatus(status);
                    } else if ("enterpriseId".equals(tag)) {
                        data.setEnterpriseId(xpp.nextText());
                    } else if ("host_open_video".equals(tag)) {
                        boolean hostOpen = false;
                        if ("1".equals(xpp.nextText())) {
                            hostOpen = true;
                        }
                        data.setHostOpenVideo(hostOpen);
                    } else if ("large_venue".equals(tag)) {
                        // large_venue and hostingMode follow the same rule: true only for the
                        // exact text "1".
                        data.setLarge_venue("1".equals(xpp.nextText()));
                    } else if ("hostingMode".equals(tag)){
                        data.setHostingMode("1".equals(xpp.nextText()));
                    } else if("phone_conf".equals(tag)) {
                        // The nested loop starts on the phone_conf start tag itself, which matches
                        // none of its names. It then reads children until it steps onto an end tag
                        // it did not consume through nextText; after recognised children, that is
                        // the closing phone_conf tag.
                        PhoneConfInfo phoneConfInfo = new PhoneConfInfo();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                tag = xpp.getName();
                                if (StringUtil.isStringEmpty(tag)) {
                                    event = xpp.next();
                                    continue;
                                }
                                if ("conf_type".equals(tag)) {
                                    phoneConfInfo.setConf_type(xpp.nextText());
                                } else if ("max_phone_count".equals(tag)) {
                                    phoneConfInfo.setMax_phone_count(xpp.nextText());
                                } else if ("pin".equals(tag)) {
                                    phoneConfInfo.setPin(xpp.nextText());
                                } else if ("phone_conf_id".equals(tag)) {
                                    phoneConfInfo.setPhone_conf_id(xpp.nextText());
                                } else if ("nums".equals(tag)) {
                                    // Collects every num text in document order, keeping
                                    // duplicates, and stops at the first end tag it steps onto,
                                    // which after num children is the closing nums tag.
                                    List<String> nums = new ArrayList<String>();
                                    while (event != XmlPullParser.END_DOCUMENT) {
                                        if (event == XmlPullParser.START_TAG) {
                                            tag = xpp.getName();
                                            if (StringUtil.isStringEmpty(tag)) {
                                                event = xpp.next();
                                                continue;
                                            }

                                            if("num".equals(tag)) {
                                                nums.add(xpp.nextText());
                                            }
                                        } else if (event == XmlPullParser.END_TAG) {
                                            break;
                                        }

                                        event = xpp.next();
                                    }
                                    // After the inner loop breaks, control falls through to the
                                    // next() below, which moves past the closing nums tag so the
                                    // phone_conf loop can go on with its remaining children.
                                    phoneConfInfo.setNums(nums);
                                }
                            } else if (event == XmlPullParser.END_TAG) {
                                break;
                            }
                            event = xpp.next();
                        }
                        // A PhoneConfInfo is stored even when phone_conf has no recognised
                        // children, so consumers get an empty object rather than none.
                        data.setPhoneConfInfo(phoneConfInfo);
                    }
                }
                // nextText leaves the parser on the element's end tag, so this step moves to the
                // next sibling or to text between elements.
                event = xpp.next();
            }
        } catch (Exception e) {
            Logger.beginError(SERVICE_TAG).p(e).end();
        } finally {
            // Runs on the early return and on exceptions as well, so the stream and parser are
            // always handed to Xml.close.
            Xml.close(is, xpp);
        }
    }

    /**
     * 把逗号分隔的字符编码还原为字符串
     */
    private static String parseASCiiMsg(String msg){
        // Each comma-separated decimal number becomes one character; for example "72,105" gives
        // 'H' and 'i', so "Hi". The cast keeps only the low 16 bits of each number. An item that
        // is not a plain integer, such as " 105" with a space, throws NumberFormatException to the
        // caller, which ends that parse.
        if (StringUtil.isStringEmpty(msg)){
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String[] msgArr = msg.split(",");
        int i = 0;
        for (; i < msgArr.length; i++){
            sb.append((char)Integer.parseInt(msgArr[i]));
        }
        return sb.toString();
    }

    /**
     * <br>功能简述: 参数解析xml响应消息</br>
     * <br>功能详细描述: xml 响应</br>
     */
    private static void parseMsg(String xml, QueryConfListResponseData data) {
        // Conferences are gathered in a local list and handed to data only after the whole
        // document is read; on an exception, or when no parser is available, setConfs is never
        // called.
        InputStream is = null;
        XmlPullParser xpp = null;
        List<ConfBasicInfo> confs = new ArrayList<ConfBasicInfo>();
        try {
            is = new ByteArrayInputStream(xml.getBytes());
            xpp = Xml.getXmlPullParserInstance();
            if (xpp == null) {
                return;
            }
            xpp.setInput(is, "UTF-8");
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = "";
                if (event == XmlPullParser.START_TAG) {
                    tag = xpp.getName();
                    if (StringUtil.isStringEmpty(tag)) {
                        event = xpp.next();
                        continue;
                    }

                    // The error text maps to a status: 0 SUCCEED, -1 PARAM_ERROR, 1
                    // PASSWORD_OVERDAY, 2 ACCOUT_PASSWORD_ERROR, 3 ACCOUT_LOCK, 4 UNKNOWN_ERROR, 5
                    // AS_ERROR. Any other text, or none, gives FAILED.
                    if ("error".equals(tag)) {
                        xpp.next();
                        String errorCodeStr = xpp.getText();
                        if ("0".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.SUCCEED);
                        } else if ("-1".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.PARAM_ERROR);
                        } else if ("1".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.PASSWORD_OVERDAY);
                        } else if ("2".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.ACCOUT_PASSWORD_ERROR);
                        } else if ("3".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.ACCOUT_LOCK);
                        } else if ("4".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.UNKNOWN_ERROR);
                        } else if ("5".equals(errorCodeStr)) {
                            data.setStatus(MeetingResponseCode.AS_ERROR);
                        } else {
                            data.setStatus(MeetingResponseCode.FAILED);
                        }
                    } else if ("user_id".equals(tag)) {
                        data.setUser_id(xpp.nextText());
                    } else if ("username".equals(tag)) {
                        data.setUserName(xpp.nextText());
                    } else if ("site_id".equals(tag)) {
                        data.setSite_id(xpp.nextText());
                    } else if ("help_url".equals(tag)) {
                        data.setHelp_url(xpp.nextText());
                    } else if ("site_url".equals(tag)) {
                        data.setSite_url(xpp.nextText());
                    } else if ("server_url".equals(tag)) {
                        data.setServer_url(xpp.nextText());
                    } else if ("conf_tag".equals(tag)) {
                        data.setConf_tag(xpp.nextText());
                    } else if ("unique_id".equals(tag)) {
                        data.setUnique_id(xpp.nextText());
                    } else if ("mtg_info".equals(tag)) {
                        // This inner loop ends only after reading user_role or at the end of the
                        // document, with no end-tag check. user_role must therefore be the last
                        // field of each mtg_info. If it is missing, the loop reads the rest of the
                        // document into this one conf, and later mtg_info fields overwrite it.
                        ConfBasicInfo conf = new ConfBasicInfo();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                tag = xpp.getName();
                                if (StringUtil.isStringEmpty(tag)) {
                                    event = xpp.next();
                                    continue;
                                }

                                if ("mtg_type".equals(tag)) {
                                    // mtg_type must be numeric; parseMtg_type throws on anything
                                    // else, which ends the whole parse through the outer catch.
                                    conf.setMtg_type(parseMtg_type(xpp.nextText()));
                                } else if ("mtg_id".equals(tag)) {
                                    conf.setMtg_id(xpp.nextText());
                                } else if ("mtg_key".equals(tag)) {
                                    conf.setMtg_key(xpp.nextText());
                                } else if ("mtg_title".equals(tag)) {
                                    conf.setMtg_title(xpp.nextText());
                                } else if ("chairmanpasswd".equals(tag)) {
                                    conf.setChairmanpasswd(xpp.nextText());
                                } else if ("participantpasswd".equals(tag)) {
                                    conf.setParticipantpasswd(xpp.nextText());
                                } else if ("access_number".equals(tag)) {
                                    conf.setAccess_number(xpp.nextText());
                                } else if ("chairmansecureconfid".equals(tag)) {
                                    conf.setChairmansecureconfid(xpp.nextText());
                                } else if ("participantsecureconfid".equals(tag)) {
                                    conf.setParticipantsecureconfid(xpp.nextText());
                                } else if ("begintime".equals(tag)) {
                                    conf.setBegintime(xpp.nextText());
                                } else if ("endtime".equals(tag)) {
                                    conf.setEndtime(xpp.nextText());
                                } else if ("chairmanName".equals(tag)) {
                                    conf.setChairmanName(xpp.nextText());
                                } else if ("confstatus".equals(tag)) {
                                    String status = xpp.nextText();
                                    conf.setConfstatus(parseConfStatus(status));
                                } else if ("user_role".equals(tag)) {
                                    String userRole = xpp.nextText();
                                    MeetingUserRole role = parseUserRole(userRole);
                                    conf.setUser_role(role);
                                    break;
                                }
                            }
                            event = xpp.next();
                        }
                        // The conf is added however the inner loop ended, so each mtg_info start
                        // tag the outer loop reaches adds exactly one entry.
                        confs.add(conf);
                        Logger.beginDebug(SERVICE_TAG).p("parseMSG:Conf：" + conf).end();
                    }
                }
                event = xpp.next();
            }
            data.setConfs(confs);
        } catch (Exception e) {
            Logger.beginError(SERVICE_TAG).p(e).end();
        } finally {
            Xml.close(is, xpp);
        }
    }

    /**
     * Numbers that match none of Book, Schedule or Permanent become Instant. Non-numeric text
     * throws NumberFormatException, which is not caught here and passes to the calling parser.
     */
    private static Conf_Type parseMtg_type(String mtg_type) {
        Conf_Type type = Conf_Type.Instant;
        int iType = Integer.parseInt(mtg_type);
        if (iType == Conf_Type.Book.value()) {
            type = Conf_Type.Book;
        } else if (iType == Conf_Type.Schedule.value()) {
            type = Conf_Type.Schedule;
        } else if (iType == Conf_Type.Permanent.value()) {
            type = Conf_Type.Permanent;
        }
        return type;
    }

    /**
     * Text that is not a number is logged and leaves roleInt at 8. Any value that matches none of
     * the four roles keeps the PARTICIPANT default, so "abc" always ends as PARTICIPANT.
     */
    private static MeetingUserRole parseUserRole(String userRole) {
        MeetingUserRole role = MeetingUserRole.PARTICIPANT;
        int roleInt = 8;
        try {
            roleInt = Integer.parseInt(userRole);
        } catch (NumberFormatException e) {
            Logger.beginError(SERVICE_TAG).p(e
                    .getMessage()).end();
        }
        if (MeetingUserRole.HOSTER.value() == roleInt) {
            role = MeetingUserRole.HOSTER;
        } else if (MeetingUserRole.PRESENT.value() == roleInt) {
            role = MeetingUserRole.PRESENT;
        } else if (MeetingUserRole.HOSTER_PRESENT.value() == roleInt) {
            role = MeetingUserRole.HOSTER_PRESENT;
        } else if (MeetingUserRole.PARTICIPANT.value() == roleInt) {
            role = MeetingUserRole.PARTICIPANT;
        }
        return role;
    }

    /**
     * Text that is not a number is logged and leaves statusInt at 0; a value that matches no
     * constant keeps the BOOK_SUCCESS default, so an empty string ends as BOOK_SUCCESS either way.
     */
    private static MeetingConfStatus parseConfStatus(String confStatus) {
        MeetingConfStatus status = MeetingConfStatus.BOOK_SUCCESS;
        int statusInt = 0;
        try {
            statusInt = Integer.parseInt(confStatus);
        } catch (NumberFormatException e) {
            Logger.beginError(SERVICE_TAG).p(e
                    .getMessage()).end();
        }
        if (MeetingConfStatus.BOOK_SUCCESS.value() == statusInt) {
            status = MeetingConfStatus.BOOK_SUCCESS;
        } else if (MeetingConfStatus.BOOK_CREATING.value() == statusInt) {
            status = MeetingConfStatus.BOOK_CREATING;
        } else if (MeetingConfStatus.BOOK_CONFING.value() == statusInt) {
            status = MeetingConfStatus.BOOK_CONFING;
        } else if (MeetingConfStatus.BOOKCONFOVER.value() == statusInt) {
            status = MeetingConfStatus.BOOKCONFOVER;
        } else if (MeetingConfStatus.SCHEDULE_SUCCESS.value() == statusInt) {
            status = MeetingConfStatus.SCHEDULE_SUCCESS;
        } else if (MeetingConfStatus.SCHEDULE_CREATING.value() == statusInt) {
            status = MeetingConfStatus.SCHEDULE_CREATING;
        } else if (MeetingConfStatus.SCHEDULE_CONFING.value() == statusInt) {
            status = MeetingConfStatus.SCHEDULE_CONFING;
        } else if (MeetingConfStatus.SCHEDULE_CONFOVER.value() == statusInt) {
            status = MeetingConfStatus.SCHEDULE_CONFOVER;
        } else if (MeetingConfStatus.BOOK_CONFFAILED.value() == statusInt) {
            status = MeetingConfStatus.BOOK_CONFFAILED;
        } else if (MeetingConfStatus.SCHEDULE_CONFFAILED.value() == statusInt) {
            status = MeetingConfStatus.SCHEDULE_CONFFAILED;
        } else if (MeetingConfStatus.CONFING_LOCK.value() == statusInt) {
            status = MeetingConfStatus.CONFING_LOCK;
        } else if (MeetingConfStatus.CONFING_AUDIOEXCEPTION.value() == statusInt) {
            status = MeetingConfStatus.CONFING_AUDIOEXCEPTION;
        } else if (MeetingConfStatus.CONFING_VIDEOEXCEPTION.value() == statusInt) {
            status = MeetingConfStatus.CONFING_VIDEOEXCEPTION;
        }
        return status;
    }

    /**
     *
     * <br/>
     * 参数解析<br/>
     *
     * @param content 参数字符串
     * @param data 返回值
     */
    private void parseMsg(String content, ConfMemberInfo data) {
        // Appends one ConfMember per User element to the list returned by data.getMembers(), so
        // that list must exist on the new ConfMemberInfo before parsing. An exception ends the
        // walk, and members added before it stay in the list.
        InputStream is = null;
        XmlPullParser xpp = null;
        try {
            is = new ByteArrayInputStream(content.getBytes());
            xpp = Xml.getXmlPullParserInstance();
            if (xpp == null) {
                return;
            }
            ConfMember member = null;
            List<ConfMember> members = data.getMembers();
            xpp.setInput(is, "UTF-8");
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = "";
                if (event == XmlPullParser.START_TAG) {
                    tag = xpp.getName();
                    if (StringUtil.isStringEmpty(tag)) {
                        event = xpp.next();
                        continue;
                    }

                    // Only "0" and "-1" set a response code; any other errMsg text leaves the code
                    // as the new object had it.
                    if ("errMsg".equals(tag)) {
                        xpp.next();
                        String errMsg = xpp.getText();
                        if ("0".equals(errMsg)) {
                            data.setResponseCode(QueryConfMemberResponseCode.Success);
                        } else if ("-1".equals(errMsg)) {
                            data.setResponseCode(QueryConfMemberResponseCode.Fail);
                        }
                    }
                    // This chain runs even after errMsg was handled, but the tag is still "errMsg"
                    // then, so none of its branches match.
                    if ("confid".equals(tag)) {
                        data.setConfId(xpp.nextText());
                    } else if ("User".equals(tag)) {
                        // As with mtg_info, this loop ends only on role or at the end of the
                        // document, so role must be each User's last field. Fields after it fall
                        // to the outer loop, which ignores them.
                        member = new ConfMember();
                        while (event != XmlPullParser.END_DOCUMENT) {
                            if (event == XmlPullParser.START_TAG) {
                                tag = xpp.getName();
                                if (StringUtil.isStringEmpty(tag)) {
                                    event = xpp.next();
                                    continue;
                                }

                                if ("enterpriseId".equals(tag)) {
                                    member.setEnterpriseId(xpp.nextText());
                                } else if ("account".equals(tag)) {
                                    member.setAccount(xpp.nextText());
                                } else if ("name".equals(tag)) {
                                    member.setName(xpp.nextText());
                                } else if ("phone".equals(tag)) {
                                    member.setPhone(xpp.nextText());
                                } else if ("email".equals(tag)) {
                                    member.setEmail(xpp.nextText());
                                } else if ("role".equals(tag)) {
                                    String userRole = xpp.nextText();
                                    MeetingUserRole role = parseUserRole(userRole);
                                    member.setRole(role);
                                    break;
                                }
                            }
                            event = xpp.next();
                        }
                        // The member is added however the inner loop ended, so every User start
                        // tag reached yields exactly one entry.
                        members.add(member);
                    }
                }
                // Moves on after each top-level event; start tags other than the handled ones are
                // stepped over without effect.
                event = xpp.next();
            }
        } catch (Exception e) {
            Logger.beginError(SERVICE_TAG).p(e).end();
        } finally {
            Xml.close(is, xpp);
        }
    }
}
