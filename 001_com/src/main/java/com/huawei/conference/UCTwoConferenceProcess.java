/*
 * Forwards incoming conference notifications unchanged to the SIPUtil singleton, and leaves an
 * audio call by sending its recallid. Every other override here returns null or 0, or does
 * nothing, and sends no request.
 */
package com.huawei.conference;

import com.huawei.ctc.logic.SIPUtil;
import com.huawei.data.ExecuteResult;

public class UCTwoConferenceProcess extends ConferenceBase {

    @Override
    public String startAudioConference(String strAttendeeID) {
        return null;
    }

    @Override
    public String startDataConference(String strAttendeeID) {
        return null;
    }

    @Override
    public String inviteDataConfAttendees(String attendeeID) {
        return null;
    }

    @Override
    public String inviteAudioConfAttendees(String attendeeID) {
        return null;
    }

    @Override
    public void notifyDataConfInfo(String param) {
        // The whole notification text is passed on without parsing and without storing any
        // conference ID here.
        SIPUtil.getInstance().notifySIPInfo(param);
    }

    @Override
    public void terminateAudioConference() {

    }

    @Override
    public String kickoffAudioConfAttendee(String attendeeID) {
        return null;
    }
    
    @Override
    public String setAudioConfAttendeeMute(String attendeeID) {
        return null;
    }
    
    @Override
    public String cancelAudioConfAttendeeMute(String attendeeID) {
        return null;
    }

    @Override
    public String changeUserAccount(String userAccount) {
        return null;
    }

    @Override
    public String getSiteID() {
        return null;
    }

    @Override
    public String getConfID(String confID) {
        return null;
    }

    @Override
    public String getConfKey(String confKey) {
        return null;
    }
    
    @Override
    public int getServerType() {
        return 0;
    }
    
    @Override
    public String leaveAudioConf() {
        // Wraps recallid as the call id and writes the reply to strRet, with the same command
        // target and number that the UCOne variant uses.
        String param = new StringBuilder("<call><id>")
        .append(recallid).append("</id>")
        .append("</call>").toString();

        strRet = usTest.executeCommand("{C45D3E81-2382-4C22-9BC6-4BDDBEF110CB}", 4, param);
        
        return strRet;
    }
    
    @Override
    public String convertUserName() {
        return null;
    }
    
    @Override
    public String terminateDataConference() {
        return null;
    }
    
    @Override
	public void terminateMultimediaConference() {
    	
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
