/*
 * Controls audio and data conferences through key=value message bodies. Request methods write
 * CRLF-separated lines keyed by DataConfSIPInfo constants, pass them with SIP from and to
 * addresses to createParam, and hand the result to sendInfo. notifyDataConfInfo parses incoming
 * bodies with DataConfSIPInfo and turns them into confCallback events. IDs, server address, key
 * and portal URL taken from notifications are stored in inherited fields that later add, remove,
 * mute and end requests read back. Each body-building request rewrites the shared sipFrom, sipTo,
 * infoBody and param fields.
 */
package com.huawei.conference;

import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.utils.StringUtil;

public class HWUCConferenceProcess extends ConferenceBase {
    /**
     * Sent as confid-type with the data create, invite, kickoff and end requests and with audio
     * invites; the other audio requests leave it out.
     */
    private static final String CONF_ID_TYPE = "1";

	public HWUCConferenceProcess()
    {
    	super();

    }


    /**
     * Requests a new audio conference with confNumber as attendee-eid and a fixed call-id of 1
     * rather than a stored ID. audioConfID is only filled later, by an audio notification. Returns
     * what sendInfo returns, which is null when usTest is null.
     */
    @Override
    public String startAudioConference(String confNumber)
    {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.CREATE_CONF_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
  			 		          .append("=")
  			 		          .append(confNumber)
  			 		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
		          .append("=")
		          .append("1")
		          .append("\r\n");
    	infoBody = sbInfoBody.toString();
    	param = createParam(sipFrom, sipTo, infoBody);
    	
        return sendInfo(param);
    }
    
    /**
     * Uses the same body as the audio create, with service-type data and an extra confid-type
     * line. A later data CREATE_CONF_SUCCEED notification fills dataConfID, serverIP, token,
     * confIDType and portalURL.
     */
    @Override
    public String startDataConference(String confNumber)
    {
    	sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.CREATE_CONF_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
  			 		          .append("=")
  			 		          .append(confNumber)
  			 		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
		          .append("=")
		          .append("1")
		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE)
  		          .append("=")
  		          .append(CONF_ID_TYPE)
  		          .append("\r\n");
    	infoBody = sbInfoBody.toString();
    	param = createParam(sipFrom, sipTo, infoBody);
    	
        return sendInfo(param);

    }
    
    /**
     * Adds confNumber to the current data conference, so dataConfID must already be set by a
     * create or invitation notification. While it is still null, StringBuilder.append writes the
     * text null into the call-id line.
     */
    @Override
    public String inviteDataConfAttendees(String confNumber)
    {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.ADD_CONF_MEM_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
  			 		          .append("=")
  			 		          .append(confNumber)
  			 		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
		          .append("=")
		          .append(dataConfID)
		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE)
		          .append("=")
		          .append(CONF_ID_TYPE)
		          .append("\r\n");
    	// portalURL comes from the last data CREATE_CONF_SUCCEED notification, which may itself
    	// have carried no portal-url line.
    	if(portalURL != null){
    		sbInfoBody.append(DataConfSIPInfo.TAG_PORTAL_URL)
		              .append("=")
		              .append(portalURL)
		              .append("\r\n");
    	}
    	
    	infoBody = sbInfoBody.toString();
    	param = createParam(sipFrom, sipTo, infoBody);
		
        return sendInfo(param);
    }
    
    
    /**
     * This is the audio counterpart and uses audioConfID, which every audio notification
     * overwrites. It still sends confid-type and the portal URL taken from the data side.
     */
    @Override
    public String inviteAudioConfAttendees(String confNumber)
    {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.ADD_CONF_MEM_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
			              .append("=")
			              .append(confNumber)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
			          .append("=")
			          .append(audioConfID)
			          .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE)
        	          .append("=")
        	          .append(CONF_ID_TYPE)
        	          .append("\r\n");
        if(portalURL != null){
        	sbInfoBody.append(DataConfSIPInfo.TAG_PORTAL_URL)
                      .append("=")
                      .append(portalURL)
                      .append("\r\n");
        }
        
	    infoBody = sbInfoBody.toString();
	    param = createParam(sipFrom, sipTo, infoBody);
        
        return sendInfo(param);
    }
	
    
	/**
	 * Dispatches first on service-type and then on cmd-type, and skips each callback when
	 * confCallback is null. The parameter shadows the inherited param field, so getCallInNumber
	 * below receives the raw incoming text and not the last outgoing request.
	 */
	@Override
	public void notifyDataConfInfo(String param)
	{
		DataConfSIPInfo sipInfo = new DataConfSIPInfo(param);
		Logger.beginDebug("eSpaceService").p("[CONFERENCE_MSG]").p("[SDK]").p(sipInfo.toString()).end();
		
		// This is overwritten on every notification, and it becomes null when the body has no
		// attendee-eid line.
		userID = sipInfo.getAttendeeID();
			
		if (DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO.equalsIgnoreCase(sipInfo.getServiceType()))
		{
			// Taken from every audio notification whatever its cmd-type, so member join and leave
			// messages also replace audioConfID. A body without call-id sets it to the parser
			// default "0".
			audioConfID = sipInfo.getConfID();
			
			if (DataConfSIPInfo.CmdType.CREATE_CONF_SUCCEED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//语音会议创建成功
				if (null != confCallback)
				{
					confCallback.onCreateAudioSucceed(audioConfID);
				}
			}
			
			if (DataConfSIPInfo.CmdType.CREATE_CONF_FAILED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//语音会议创建失败
				if (null != confCallback)
				{
					confCallback.onCreateAudioConfFailed();
				}
			}
			else if (DataConfSIPInfo.CmdType.CREATE_CONF_NO_PRIORITY.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//创建语音会议权限不足
				if (null != confCallback)
				{
					confCallback.onCreateAudioConfNoPriority();
				}
			}
			else if (DataConfSIPInfo.CmdType.ATTENDEE_JOINED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//会议成员加入语音会议
				if (null != confCallback)
				{
					confCallback.onMemberJoinAudioConfSucced(userID);
				}
			}
			else if (DataConfSIPInfo.CmdType.ATTENDEE_JOIN_FAILED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//会议成员加语音会议失败
				if (null != confCallback)
				{
					confCallback.onMemberJoinAudioConfFailed(userID);
				}
			}	
			else if (DataConfSIPInfo.CmdType.ATTENDEE_LEAVE.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//通知上层有成员离开语音会议
				if (null != confCallback)
				{
					confCallback.onMemberLeaveAudioConf(userID);
				}
			}		
		}
		else if (DataConfSIPInfo.CODE_SERVICE_TYPE_DATA.equalsIgnoreCase(sipInfo.getServiceType()))
		{
			// Only data creation success records the server details. The key is stored in token
			// here, while an invitation below stores it in confKey.
			if (DataConfSIPInfo.CmdType.CREATE_CONF_SUCCEED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//创建数据会议成功
				dataConfID = sipInfo.getConfID();
				serverIP = sipInfo.getServerIP();
				token = sipInfo.getConfKey();
				confIDType = sipInfo.getConfIDType();
				portalURL = sipInfo.getPortalURL();
				
				if (null != confCallback)
				{
					confCallback.onCreateDataConferenceSucced(dataConfID,
											                  serverIP,
											                  token,
											                  portalURL);
										
				}
			}
			else if (DataConfSIPInfo.CmdType.CREATE_CONF_FAILED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//创建数据会议失败
				if (null != confCallback)
				{
					confCallback.onCreateDataConfFailed();
				}
			}
			else if (DataConfSIPInfo.CmdType.CREATE_CONF_NO_PRIORITY.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//创建数据会议权限不足
				if (null != confCallback)
				{
					confCallback.onCreateDataConfNoPriority();
				}
			}
			else if (DataConfSIPInfo.CmdType.INVITE_ATTENDEE_HWUC.equals(sipInfo.getCmdType())) {
				if(null != confCallback && null != sipInfo.getPortalURL()){					
					// A stored dataConfID that is not empty means a data conference is in
					// progress, so the invitation is dropped without any callback.
					if (!StringUtil.isStringEmpty(dataConfID)) {
						Logger.beginInfo("eSpaceService").p("[CONFERENCE_MSG]")
								.p("[SDK]").p(" Being In Data Conference!")
								.end();
						return;
					}
					
					dataConfID = sipInfo.getConfID();
					serverIP = sipInfo.getServerIP();
					confKey = sipInfo.getConfKey();
					siteID = getSiteID();
					protalURL = sipInfo.getPortalURL();
					callInNumber = confCallback.getCallInNumber(param);
					// Arguments follow the JoinDataConfData constructor order: the inherited name
					// becomes username, bindNumber becomes userID, and siteID is the fixed value
					// from getSiteID.
					JoinDataConfData joinData = new JoinDataConfData(dataConfID,
							name, bindNumber, serverIP, confKey, siteID,
							callInNumber, protalURL);
					// The join data is set before onDataConfInviteIncoming fires, so a callback
					// reacting to the event can read it.
					confCallback.setJoinDataConfData(joinData);
					confCallback.onDataConfInviteIncoming();
				}else{
					Logger.beginInfo("eSpaceService").p("[CONFERENCE_MSG]")
					.p("[SDK]").p(" ProtalRUL or callBack  is null ,  do not support old Server ")
					.end();
				}
			}
			else if (DataConfSIPInfo.CmdType.ATTENDEE_JOIN_FAILED.equalsIgnoreCase(sipInfo.getCmdType()))
			{
				//会议成员加数据会议失败
				if (null != confCallback)
				{
					confCallback.onMemberJoinDataConfFailed(userID);
				}
			}	
		}
		
		// This check runs after the service-type branches and for any service type. For example,
		// call-id=x-1234 is parsed to 1234, which matches a stored dataConfID of 123456 but not
		// 561234.
		if (DataConfSIPInfo.CmdType.CONF_END.equals(sipInfo.getCmdType()))
		{
			Logger.beginDebug("eSpaceService").p("ConfID:").p(sipInfo.getConfID()).p(",dataConfID:").p(dataConfID).end();
			if (null != confCallback) {
				if (!StringUtil.isStringEmpty(dataConfID) && !StringUtil.isStringEmpty(sipInfo.getConfID())) {
					//当dataConfID以confID开头时，才会触发会议挂断
					if (dataConfID.startsWith(sipInfo.getConfID())) {
						confCallback.onConferenceStop(true);
					}
				}
            }
		}
		
	}

	
	/**
	 * Sends END_CONF_REQ for audioConfID without confid-type. The send result goes into the
	 * inherited strRet instead of being returned.
	 */
	@Override
	public void terminateAudioConference()
    {
        sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.END_CONF_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
		          .append("=")
		          .append(audioConfID)
		          .append("\r\n");
    	infoBody = sbInfoBody.toString();
    	param = createParam(sipFrom, sipTo, infoBody);
		
		strRet = sendInfo(param);
    }
	
	/**
	 * Drops the first character, left-pads with zeros to eight characters and prefixes an
	 * asterisk: +1234 becomes 1234, then 00001234, then *00001234. Longer values are not trimmed,
	 * and an input that StringUtil.isStringEmpty reports empty gives *00000000.
	 */
	@Override
	public String changeUserAccount(String userAcc)
    {
        String userAccount = null;
        
        if (!StringUtil.isStringEmpty(userAcc) && (userAcc.length() > 0))
        { 
        	userAccount = userAcc.substring(1);
        }
        else
        { 
        	userAccount = ""; 
        }

        if (userAccount.length() < 8)
        {
            int len = 8 - userAccount.length();
            char[] headChar = new char[len];
            
            for (int i = 0; i < len; i++)
            {
                headChar[i] = '0';
            }
            
            String headStr = new String(headChar);
            userAccount = headStr + userAccount;
        }

        userAccount = "*" + userAccount;
        return userAccount;
    }
	
	@Override
	public String getSiteID()
    {
        return "cnwc";
    }
	
	/**
	 * Both this and getConfKey return their argument unchanged.
	 */
	@Override
	public String getConfID(String conf)
    {
        return conf;
    }

    @Override
    public String getConfKey(String key)
    {
        return key;
    }

	/**
	 * Removal, mute and unmute of audio attendees share one layout: service-type audio, the
	 * command code, attendee-eid, and audioConfID as call-id, with no confid-type.
	 */
	@Override
	public String kickoffAudioConfAttendee(String confNumber) {
		sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.DEL_CONF_MEM_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
			              .append("=")
			              .append(confNumber)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
			              .append("=")
			              .append(audioConfID)
			              .append("\r\n");
        
	    infoBody = sbInfoBody.toString();
	    param = createParam(sipFrom, sipTo, infoBody);
		
        return sendInfo(param);
	}


	/**
	 * Differs from kickoffAudioConfAttendee only in the cmd-type, SET_ATTENDEE_MUTE.
	 */
	@Override
	public String setAudioConfAttendeeMute(String confNumber) {
		sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.SET_ATTENDEE_MUTE)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
			              .append("=")
			              .append(confNumber)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
			              .append("=")
			              .append(audioConfID)
			              .append("\r\n");
        
	    infoBody = sbInfoBody.toString();
	    param = createParam(sipFrom, sipTo, infoBody);
		
        return sendInfo(param);

	}


	/**
	 * Uses the same layout with CANCEL_ATTENDEE_MUTE.
	 */
	@Override
	public String cancelAudioConfAttendeeMute(String confNumber) {
		sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_AUDIO)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.CANCEL_ATTENDEE_MUTE)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
			              .append("=")
			              .append(confNumber)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
			              .append("=")
			              .append(audioConfID)
			              .append("\r\n");
        
	    infoBody = sbInfoBody.toString();
	    param = createParam(sipFrom, sipTo, infoBody);
		
        return sendInfo(param);
	}


	@Override
	public String getBindNumber() {
		return bindNumber;
	}
	
	@Override
	public int getServerType()
    {
        return 1;
    }
	
	/**
	 * Does not go through sendInfo. It wraps the inherited recallid in a call element, passes it
	 * straight to usTest.executeCommand with its own identifier and code, stores the result in
	 * strRet and returns it, and logs nothing.
	 */
	@Override
	public String leaveAudioConf()
    {
        param = "<call><id>" + recallid + "</id>" + "</call>";
        
        strRet = usTest.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}",
                                       4,
                                       param);

        return strRet;
    }
	
	/**
	 * Joins name and bindNumber with *P*, so userA and 8001 give userA*P*8001. String
	 * concatenation writes a null part as null.
	 */
	@Override
	public String convertUserName()
    {
        return name + "*P*" + bindNumber;
    }


	/**
	 * Ends the audio conference first, then the data conference, each only when its ID field is
	 * non-null. An empty ID still passes this check, and the data request's return value is not
	 * used.
	 */
	@Override
	public void terminateMultimediaConference() {
		if (null != audioConfID) {
			terminateAudioConference();
		}
		
		if (null != dataConfID) {
			terminateDataConference();
		}
	}


	/**
	 * Unlike the audio version, this adds confid-type and returns the send result. It does not
	 * clear dataConfID, and while that field stays set, notifyDataConfInfo keeps ignoring
	 * invitations.
	 */
	@Override
	public String terminateDataConference() {
		sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.END_CONF_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
		          .append("=")
		          .append(dataConfID)
		          .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE)
		          .append("=")
		          .append(CONF_ID_TYPE)
		          .append("\r\n");
    	infoBody = sbInfoBody.toString();
    	param = createParam(sipFrom, sipTo, infoBody);
		
		return sendInfo(param);
	}
	
	/**
	 * Takes a separate request path: ConfControlHandler.getRequestData builds an ArgMsg, and
	 * serviceProxy.sendRequest returns the ExecuteResult. The name and dataConfID parameters
	 * shadow the inherited fields, so the passed values are used and not the stored ones.
	 */
	@Override
	public ExecuteResult conferenceControl(String from,String name,String to,int flag,int cmdType,
			String phoneNum,String pinNum,String dataConfID){
		
		ArgMsg arg = ConfControlHandler.getRequestData(from, name, to, flag, cmdType, phoneNum, pinNum, dataConfID);
		return serviceProxy.sendRequest(arg);
	}
	
	/**
	 * This is the common send step for the body-building requests. It logs the full parameter text
	 * at debug level, then executes it through usTest with a fixed identifier and code. It returns
	 * null without logging or sending when usTest is null.
	 */
	private String sendInfo(String param) {
        String result = null;
        
        if (null != usTest) {
        	Logger.beginDebug("eSpaceService").p("[CONFERENCE_MSG]")
						             .p("[SDK]")
						             .p(" \r\n")
						             .p(param)
						             .end();
            
            result = usTest.executeCommand("{EC053AAE-EFE6-41e0-AA94-1BE960C3D3E5}", 151,
                                            param);
        }
        
        return result;
    }

	/**
	 * Data-side removal uses service-type data, DEL_CONF_MEM_REQ, attendee-eid and dataConfID,
	 * plus the confid-type line that the audio removal omits.
	 */
	@Override
	public String kickoffDataConfAttendee(String confNumber) {
		sipFrom = createSipStr(account, domainName);
        sipTo = createSipStr(confCode, domainName);
        StringBuilder sbInfoBody = new StringBuilder();
    	sbInfoBody.append(DataConfSIPInfo.TAG_SERVICE_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CODE_SERVICE_TYPE_DATA)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_CMD_TYPE)
    	  			 		  .append("=")
    	  			 		  .append(DataConfSIPInfo.CmdType.DEL_CONF_MEM_REQ)
    	  			 		  .append("\r\n");
    	sbInfoBody.append(DataConfSIPInfo.TAG_ATTENDEE_ID)
			              .append("=")
			              .append(confNumber)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONF_ID)
			              .append("=")
			              .append(dataConfID)
			              .append("\r\n");
	    sbInfoBody.append(DataConfSIPInfo.TAG_CONFID_TYPE)
	                      .append("=")
	                      .append(CONF_ID_TYPE)
	                      .append("\r\n");
	    infoBody = sbInfoBody.toString();
	    param = createParam(sipFrom, sipTo, infoBody);
		
        return sendInfo(param);
	}

}
