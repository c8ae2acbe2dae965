/*
 * Runs audio and data conferences by building text bodies of key=value lines, joined by CRLF, and
 * passing them with from and to addresses from createSipStr to usTest.executeCommand. Audio
 * conferences are started by placing a call through sendCallOrVideo instead. notifyDataConfInfo
 * parses incoming notifications with DataConfSIPInfo, stores audioConfID, dataConfID and token in
 * inherited fields, and reports each outcome to confCallback. Invite, mute, kick and terminate
 * requests read those stored IDs into call-id, so a matching notification has to be handled first.
 * Each request overwrites the shared sipFrom, sipTo, infoBody, param and strRet fields, which keep
 * the values of the last request.
 */
package com.huawei.conference;

import android.util.Log;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

public class UCOneConferenceProcess extends ConferenceBase {
    
    private static final String TAG = "UCOneConferenceProcess";

    @Override
    public String startAudioConference(String strAttendeeID) {
        // The attendee ID is ignored; the conference is opened by calling this fixed number
        // through sendCallOrVideo.
        String createConfCode = "#***";
        strRet = sendCallOrVideo(createConfCode);
        return strRet;
    }

    @Override
    public String startDataConference(String strAttendeeID) {
        String outgoingAccCode = "#***";
        // The request carries call-id 1 and cmd-type 241; the real conference ID and key are
        // stored only when notifyDataConfInfo handles a service-type 3 notification.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(outgoingAccCode, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("241").append("\r\n");
        sbInfoBody.append("call-id=").append("1").append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    @Override
    public String inviteDataConfAttendees(String attendeeID) {

        // Reads the dataConfID and token stored by notifyDataConfInfo, plus serverIP. If no
        // notification has set them yet, StringBuilder appends a null String as the text null.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(attendeeID, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("200").append("\r\n");
        sbInfoBody.append("call-id=").append(dataConfID).append("\r\n");
        sbInfoBody.append("cwms-ip=").append(serverIP).append("\r\n");
        sbInfoBody.append("token=").append(token).append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    @Override
    public String inviteAudioConfAttendees(String attendeeID) {
        // From and to are both the own account; the invited attendee is named only in
        // attendee-eid, with a '#' suffix as in the mute requests.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("200").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);
        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    @Override
    public void notifyDataConfInfo(String param) {

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("notifyDataConfInfo()  param=" + param).end();
        }

        DataConfSIPInfo info = new DataConfSIPInfo(param);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p(" notifyDataConfInfo(). info: " + info.toString()).end();
        }

        // Stored before branching so that every audio branch and the data 222 branch report the
        // same attendee.
        userID = info.getAttendeeID();

        // service-type "1" carries audio conference notifications, "3" data conference notifications
        if ("1".equalsIgnoreCase(info.getServiceType())) {
            // Stored for every audio notification whatever its cmd-type, so later invite, mute,
            // kick and terminate requests put it into call-id.
            audioConfID = info.getConfID();

            if ("221".equalsIgnoreCase(info.getCmdType())) {

                if (!StringUtil.isStringEmpty(userID)) {

                    // When the joining user is the own account (case-insensitive), creation
                    // success is reported before the join. Any other account yields only a join
                    // report.
                    if (userID.equalsIgnoreCase(account)) {
                        if (confCallback != null) {
                            confCallback.onCreateAudioSucceed(audioConfID);
                            confCallback.onMemberJoinAudioConfSucced(userID);
                        }
                    } else {
                        if (confCallback != null) {
                            confCallback.onMemberJoinAudioConfSucced(userID);
                        }
                    }

                    // Cleared after any join report with a non-empty user;
                    // terminateAudioConference sets it back to true.
                    audioConfFlag = false;
                }
            } else if ("222".equalsIgnoreCase(info.getCmdType())) {

                if (!StringUtil.isStringEmpty(userID)) {

                    // A failure for the own account is reported as a failed creation, and a
                    // failure for anyone else as a failed join. An empty userID reports nothing.
                    if (userID.equalsIgnoreCase(account)) {
                    	Logger.beginDebug("eSpaceService").p("notifyDataConfInfo(): ACTION_CREATE_AUDIO_CONF_FAILED").end();
                        if (confCallback != null) {
                        	confCallback.onCreateAudioConfFailed();
                        }
                    } else {
                        if (confCallback != null) {
                        	confCallback.onMemberJoinAudioConfFailed(userID);
                        }
                    }
                }
            } else if ("223".equalsIgnoreCase(info.getCmdType())) {

                // Unlike 221 and 222, a leave is reported even when userID is empty.
                if (confCallback != null) {
                	confCallback.onMemberLeaveAudioConf(userID);
                }
            }
        } else if ("3".equalsIgnoreCase(info.getServiceType())) {
            // Stored before the cmd-type check, so the 216 success callback and later invites see
            // the new ID and key.
            dataConfID = info.getConfID();
            token = info.getConfKey();

            if ("216".equalsIgnoreCase(info.getCmdType())) {

                if (confCallback != null) {
                	confCallback.onCreateDataConferenceSucced(dataConfID, serverIP, token, null);
                }
            } else if ("214".equalsIgnoreCase(info.getCmdType())) {

                if (confCallback != null) {
                	confCallback.onCreateDataConfFailed();
                }
            } else if ("215".equalsIgnoreCase(info.getCmdType())) {

                if (confCallback != null) {
                	confCallback.onCreateDataConfNoPriority();
                }
            } else if ("200".equals(info.getCmdType())) {

                if(Log.isLoggable(TAG, Log.DEBUG)) {
                	Logger.beginDebug("eSpaceService").p("notifyDataConfInfo(): ConfCallee: Callee received data invitation.").end();
                }

                // The invitation is dropped, in this order, if there is no callback, an invitation
                // is already pending, VoIP status is 1, or status is not 0.
                if (confCallback == null) {
                    return;
                }

                if (confCallback.getDataInviteIncoming()) {
                    return;
                }

                int status = confCallback.getVoipStatus();

                // ignore the invitation while a VoIP call is active
                if (1 == status) {
                    return;
                }

                status = confCallback.getStatus();

                // only accept the invitation while idle
                if (0 != status) {
                    return;
                }

                // Rebuilt through formatConfParam, so a confID of 1234 becomes 900001234. This
                // padded form replaces the raw ID stored above and is what later requests use.
                dataConfID = info.getConfID();
                dataConfID = this.getConfID(dataConfID);
                name = this.convertUserName();
                confKey = info.getConfKey();
                confKey = this.getConfKey(confKey);
                siteID = this.getSiteID();
                callInNumber = confCallback.getCallInNumber(param);

                if (Log.isLoggable(TAG, Log.DEBUG)) {
                	Logger.beginDebug("eSpaceService").p("dataConfID: " + dataConfID + ", name: " + name + ", bindNumber: "
                    + bindNumber + ", serverIP: " + serverIP + ", confKey: " + confKey + ", siteID: "
                    + siteID + ", callInNumber: " + callInNumber).end();
                }

                // bindNumber and serverIP come from inherited fields; name is returned unchanged
                // by convertUserName, and siteID is the fixed value from getSiteID.
                JoinDataConfData data = new JoinDataConfData(dataConfID, name, bindNumber, serverIP, confKey, siteID,
                		callInNumber, null);
                
                // Stored before onDataConfInviteIncoming fires so the callback can read the join
                // data.
                confCallback.setJoinDataConfData(data);
                confCallback.onDataConfInviteIncoming();
            } else if ("222".equalsIgnoreCase(info.getCmdType())) {

                if (confCallback != null) {
                	confCallback.onMemberJoinDataConfFailed(userID);
                }
            }
        } else if ("242".equals(info.getCmdType())) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
            	Logger.beginDebug("eSpaceService").p("notifyDataConfInfo(): CONF_END.").end();
            }
            if (confCallback != null && confCallback.isCallee()) {
                confCallback.onConferenceStop(true);
            }
        }
    }

    @Override
    public void terminateAudioConference() {
        // Sends cmd-type 240 for audioConfID, naming the own account as attendee, to the same
        // fixed number used to start the call.
        String confStr = "#***";
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confStr, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("240").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(account).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("terminateAudioConference().\r\n param : \r\n" + param).end();
        }

        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);

        Logger.beginDebug("eSpaceService").p("terminateAudioConference(): strRet: " + strRet).end();
        // Set to true whatever strRet holds; notifyDataConfInfo clears it again on the next join.
        audioConfFlag = true;
    }

    private String sendCallOrVideo(String callNumber) {
        // With a country code set, one leading 0 is dropped before the code is inserted:
        // countryCode 86 and callNumber 0123 give outgoingacccode followed by 86123. The fixed
        // number used by startAudioConference starts with '#', so it passes through unchanged.
        if (countryCode.length() > 0) {
            if ('0' == callNumber.charAt(0)) {
                callNumber = callNumber.substring(1);
            }
        }

        String accessNumber = new StringBuilder(String.valueOf(outgoingacccode)).append(countryCode).append(callNumber).toString();

        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(accessNumber, domainName);

        // Builds the call description as tagged text; ppi and useragent come from inherited
        // fields.
        StringBuilder sbParam = new StringBuilder();
        sbParam.append("<call>\r\n");
        sbParam.append("<from>").append(sipFrom).append("</from>\r\n");
        sbParam.append("<to>").append(sipTo).append("</to>\r\n");
        sbParam.append("<type>").append("normal").append("</type>\r\n");
        sbParam.append("<audiosendmode>").append("sendrecv").append("</audiosendmode>\r\n");
        sbParam.append("<session count=1>\r\n");
        sbParam.append("<content>").append("audio").append("</content>\r\n");
        sbParam.append("</session>\r\n");
        sbParam.append("<ppi>").append(ppi).append("</ppi>\r\n");
        sbParam.append("<useragent>").append(useragent).append("</useragent>");
        sbParam.append("</call>");
        param = sbParam.toString();

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("startAudioConference().\r\n param: \r\n" + param).end();
        }

        // Uses a different command target from the conference requests, the same one
        // leaveAudioConf uses.
        strRet = usTest.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 2, param);

        return strRet;
    }

    @Override
    public String changeUserAccount(String userAccount) {
        // Returns the account unchanged.
        return userAccount;
    }

    @Override
    public String getSiteID() {
    	return "6jf1";
    }

    /**
     * Left-pads to 8 characters with '0', then prefixes 9, so 1234 becomes 900001234. Input of 8
     * or more characters is only prefixed, so 123456789 becomes 9123456789.
     */
    private String formatConfParam(String param) {
        if (param.length() < 8) {
            int num = 8 - param.length();
            char[] headChar = new char[num];

            for (int i = 0; i < num; i++) {
                headChar[i] = '0';
            }

            String headStr = new String(headChar);

            param = new StringBuilder(headStr).append(param).toString();
        }

        param = new StringBuilder("9").append(param).toString();

        return param;
    }

    @Override
    public String getConfID(String confID) {
        // Conference IDs and keys share the same padding and prefix rule.
        String dataConfID = formatConfParam(confID);

        return dataConfID;
    }

    @Override
    public String getConfKey(String confKey) {
        String dataConfKey = formatConfParam(confKey);

        return dataConfKey;
    }

    @Override
    public String kickoffAudioConfAttendee(String attendeeID) {
        // Sends cmd-type 201. Unlike invite and mute, attendee-eid has no '#' suffix and no
        // caller-number line is sent.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("201").append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p(" kickoffAudioConfAttendee().\r\n param: \r\n" + param).end();
        }

        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    @Override
    public String setAudioConfAttendeeMute(String attendeeID) {
        // Differs from cancelAudioConfAttendeeMute only in cmd-type: 232 here, 231 there.
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("232").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p(" setAudioConfAttendeeMute(). param: " + param).end();
        }

        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);

        return strRet;
    }

    @Override
    public String cancelAudioConfAttendeeMute(String attendeeID) {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(account, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("1").append("\r\n");
        sbInfoBody.append("cmd-type=").append("231").append("\r\n");
        sbInfoBody.append("caller-number=").append(account).append("\r\n");
        sbInfoBody.append("call-id=").append(audioConfID).append("\r\n");
        sbInfoBody.append("attendee-eid=").append(attendeeID).append("#").append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p(" cancelAudioConfAttendeeMute(). param: " + param).end();
        }

        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);
        return strRet;
    }

    @Override
    public String getBindNumber() {
        return bindNumber;
    }

    @Override
    public int getServerType() {
        return 2;
    }

    @Override
    public String leaveAudioConf() {
        // Names the call by recallid rather than by conference ID, and uses the same command
        // target as sendCallOrVideo.
        param = new StringBuilder("<call><id>").append(recallid).append("</id>").append("</call>").toString();

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p(" leaveAudioConf().\r\n param: \r\n" + param).end();
        }

        strRet = usTest.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
        return strRet;
    }

    @Override
    public String convertUserName() {
        return name;
    }

    @Override
    public void terminateMultimediaConference() {

        // Each part is terminated only if its ID has been stored, so audio and data are torn down
        // independently.
        if (null != audioConfID) {
            terminateAudioConference();
        }

        if (null != dataConfID) {
            terminateDataConference();
        }
    }

    @Override
    public String terminateDataConference() {
        // Sends cmd-type 240 under service-type 3 with the current dataConfID, which may be the
        // padded form set by an incoming invitation.
        String outgoingAccCode = "#***";
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(outgoingAccCode, domainName);

        StringBuilder sbInfoBody = new StringBuilder();
        sbInfoBody.append("service-type=").append("3").append("\r\n");
        sbInfoBody.append("cmd-type=").append("240").append("\r\n");
        sbInfoBody.append("call-id=").append(dataConfID).append("\r\n");
        infoBody = sbInfoBody.toString();

        param = this.createParam(sipFrom, sipTo, infoBody);

        if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
            Logger.beginDebug("eSpaceService").p("terminateDataConference():  param: " + param).end();
        }

        strRet = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151, param);

        Logger.beginDebug("eSpaceService").p("terminateDataConference(): strRet: " + strRet).end();
        return strRet;
    }

	@Override
	public ExecuteResult conferenceControl(String from, String name, String to, int flag, int cmdType,
			String phoneNum, String pinNum, String dataConfID) {
		return null;
	}

	@Override
	public String kickoffDataConfAttendee(String attendeeID) {
		return null;
	}
}
