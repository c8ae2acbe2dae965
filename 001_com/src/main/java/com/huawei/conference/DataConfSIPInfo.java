/*
 * Parses the key=value body of a conference message and defines the keys and command codes that
 * both incoming and outgoing bodies use. The constructor cuts the text out of the body element,
 * unwraps CDATA when present, then reads one key per CRLF-separated line. HWUCConferenceProcess
 * builds its requests from these constants and reads notifications through this parser. Fields
 * whose line is missing keep their initial values: "0" for six of them and null for the other
 * three.
 */
package com.huawei.conference;

import com.huawei.utils.StringUtil;

public class DataConfSIPInfo {
	public static final String TAG = "DataConfSIPInfo";
	
	/**
	 * These are the key texts of body lines, and some differ from their constant names: the
	 * conference ID is read from call-id, the key from token and the end time from timeStamp.
	 */
	public static final String TAG_SERVICE_TYPE = "service-type";
	public static final String CODE_SERVICE_TYPE_AUDIO = "1";
	public static final String CODE_SERVICE_TYPE_DATA = "3";
	public static final String TAG_CMD_TYPE = "cmd-type";
	public static final String TAG_CONF_ID = "call-id";
	public static final String TAG_SERVER_IP = "cwms-ip";
	public static final String TAG_CONF_KEY = "token";
	public static final String TAG_END_TIME = "timeStamp";
	public static final String TAG_ATTENDEE_ID = "attendee-eid";
	public static final String TAG_CDATA_START = "<![CDATA[";
	public static final String TAG_CDATA_END = "]]>";
	public static final String TAG_CONFID_TYPE = "confid-type";
	public static final String TAG_PORTAL_URL = "portal-url";
	
	/**
	 * The codes are kept as strings and compared as text. The *_REQ codes and the two mute codes
	 * are sent by HWUCConferenceProcess; the others are matched in its notifyDataConfInfo.
	 */
	public static final class CmdType {
		public static final String ADD_CONF_MEM_REQ = "200";
		public static final String DEL_CONF_MEM_REQ = "201";
		public static final String CREATE_CONF_FAILED = "214";
		public static final String CREATE_CONF_NO_PRIORITY = "215";
		public static final String CREATE_CONF_SUCCEED = "216";
		public static final String ATTENDEE_JOINED = "221";
		public static final String ATTENDEE_JOIN_FAILED = "222";
		public static final String ATTENDEE_LEAVE = "223";
		public static final String CANCEL_ATTENDEE_MUTE = "231";
		public static final String SET_ATTENDEE_MUTE = "232";
		public static final String END_CONF_REQ = "240";
		public static final String CREATE_CONF_REQ = "241";
		public static final String CONF_END = "242";
		public static final String INVITE_ATTENDEE_HWUC = "261";
	}
	
	/**
	 * "0" is not a CmdType code or a service-type value, so a body without cmd-type or
	 * service-type matches none of the branches in notifyDataConfInfo.
	 */
	private String mCmdType = "0";
	private String mServiceType = "0";
	private String mConfID = "0";
	private String mServerIP = "0";
	private String mConfKey = "0";
	private String mEndTime = "0";
	/**
	 * These three stay null when their line is missing; notifyDataConfInfo tests the portal URL
	 * for null before it accepts an invitation.
	 */
	private String mAttendeeID = null;
	private String confIDType = null;
	private String portalURL = null;
	

	/**
	 * If either extraction returns null, parsing is skipped and every field keeps its default
	 * instead of the constructor throwing.
	 */
	public DataConfSIPInfo(String sipInfoBody) {
		String sipXml = StringUtil.findStringElement(sipInfoBody, "<body", "</body>");
		
		if (null != sipXml) {
			if (sipXml.contains(TAG_CDATA_START)) {
				sipXml = StringUtil.findStringElement(sipXml, TAG_CDATA_START, TAG_CDATA_END);
			} else {
				// Without CDATA, everything through the first '>' is removed. With no '>' at all,
				// indexOf gives -1, so substring(0) keeps the whole text.
				sipXml = sipXml.substring(sipXml.indexOf(">") + 1);
			}
		}
		
		if (null != sipXml) {
			// Lines are split only on CRLF. A body that uses bare LF becomes one line, whose first
			// key takes all the rest as its value.
			String[] tags = sipXml.split("\r\n");
			for (String tag : tags) {
				String[] items = tag.split("=", 2);
				
				// Lines with no '=' or with an empty value ("key=") are dropped. The value is
				// everything after the first '='. If a key repeats, the last value wins.
				if (2 == items.length && !items[1].isEmpty()) {
					// Keys are matched case-sensitively and without trimming, so " call-id" or
					// "Call-Id" is ignored like any unknown key.
					if (items[0].equals(TAG_SERVICE_TYPE)) {
						mServiceType = items[1];			//保存 服务类型(语音 CODE_SERVICE_TYPE_AUDIO或数据 CODE_SERVICE_TYPE_DATA)
					} else if (items[0].equals(TAG_CMD_TYPE)) {
						mCmdType = items[1];				//保存 命令类型(与类CmdType中的code值对应)
					} else if (items[0].equals(TAG_CONF_ID)) {
						// Only the part after the first '-' is kept: abc-1234 gives 1234 and
						// 12-34-56 gives 34-56. A value ending in '-' becomes empty here, even
						// though empty values are otherwise dropped.
						int indexOfConfID = items[1].indexOf("-");
						
						//含“-”时取其后部分作为会议ID
						if (-1 != indexOfConfID) {
							mConfID = items[1].substring(indexOfConfID + 1);//保存 会议ID
						} else {
							mConfID = items[1];
						}
					} else if (items[0].equals(TAG_SERVER_IP)) {
						mServerIP = items[1];			//服务器ip
					} else if (items[0].equals(TAG_CONF_KEY)) {
						mConfKey = items[1];			//服务器token[key]
					} else if (items[0].equals(TAG_END_TIME)) {
						mEndTime = items[1];
					} else if (items[0].equals(TAG_ATTENDEE_ID)) {
						mAttendeeID = items[1];						
					} else if(items[0].equals(TAG_CONFID_TYPE)){
						confIDType = items[1];
					} else if(items[0].equals(TAG_PORTAL_URL)) {
						portalURL = items[1];
					}
				}
			}
		}
	}
	
	public String getCmdType() {
		return mCmdType;
	}

	public void setCmdType(String cmdType) {
		this.mCmdType = cmdType;
	}

	public String getServiceType() {
		return mServiceType;
	}

	public void setServiceType(String serviceType) {
		this.mServiceType = serviceType;
	}

	public String getConfID() {
		return mConfID;
	}

	public void setConfID(String confID) {
		this.mConfID = confID;
	}

	public String getServerIP() {
		return mServerIP;
	}

	public void setServerIP(String serverIP) {
		this.mServerIP = serverIP;
	}

	public String getConfKey() {
		return mConfKey;
	}

	public void setConfKey(String confKey) {
		this.mConfKey = confKey;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public void setEndTime(String endTime) {
		this.mEndTime = endTime;
	}

	public String getAttendeeID() {
		return mAttendeeID;
	}

	public void setAttendeeID(String attendeeID) {
		this.mAttendeeID = attendeeID;
	}	

	public String getConfIDType() {
		return confIDType;
	}

	public void setConfIDType(String confIDType) {
		this.confIDType = confIDType;
	}

	public String getPortalURL() {
		return portalURL;
	}

	public void setPortalURL(String portalURL) {
		this.portalURL = portalURL;
	}

	@Override
	public String toString() {
		//会议token不输出，避免写入日志
		return "DataConfSIPInfo [mCmdType=" + mCmdType + ", mServiceType="
				+ mServiceType + ", mConfID=" + mConfID + ", mServerIP="
				+ mServerIP + ", mConfKey=" + "***" + ", mEndTime="
				+ mEndTime + ", mAttendeeID=" + mAttendeeID + ", confIDType="
				+ confIDType + ", portalURL=" + portalURL + "]";
	}

	
}
