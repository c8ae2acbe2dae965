/*
 * Holds the settings for one video notification and turns them into an XML message of type
 * OpenVideoNotifyMsg, which is also written to the debug log. The fields are set through the
 * constructor or the setters. toXML reads them at the moment it is called, so a setter called
 * afterwards does not change a string that was already returned.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg;

public class VideoNotifyMsg {
	
	private String userid;
	/**
	 * toXML calls value() on this field, so it must be non-null before serializing. toString
	 * appends it directly and prints null as the text "null".
	 */
	private ConfMsg.VIDEO_NOTIFY_OPER notifycmd;
	private String deviceid;
	private int xResolution;
	private int yResolution;
	private int nFrameRate;
	private int nBitRate;
	private int nRawtype;
	
	/**
	 * Builds the XML by plain concatenation and inserts every value as it is, with no escaping, so
	 * userid and deviceid appear verbatim between their tags. The version element is always 1. A
	 * null userid or deviceid comes out as the text "null".
	 */
	public String toXML() {
		StringBuffer xmlMsg = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		xmlMsg.append("<MSG type = \"OpenVideoNotifyMsg\">")
				.append("<version>")
				.append(1)
				.append("</version>")
				.append("<userid>")
				.append(userid)
				.append("</userid>")
				.append("<notifycmd>")
				.append(notifycmd.value())
				.append("</notifycmd>")
				.append("<deviceid>")
				.append(deviceid)
				.append("</deviceid>")
			
				.append("<xResolution>")
				.append(xResolution)
				.append("</xResolution>")
				
				.append("<yResolution>")
				.append(yResolution)
				.append("</yResolution>")
				
				.append("<nFrameRate>")
				.append(nFrameRate)
				.append("</nFrameRate>")
				
				.append("<nBitRate>")
				.append(nBitRate)
				.append("</nBitRate>")
				.append("<nRawtype>")
				.append(nRawtype)
				.append("</nRawtype></MSG>");
		
		// The full message, including userid and deviceid, goes to the debug log before it is
		// returned.
		Logger.beginDebug("eSpaceService")
				.p(xmlMsg)
				.end();

		return xmlMsg.toString();
	}
	
	/**
	 * Fills all eight fields without checks, so the int fields may hold any value, including zero
	 * or negative numbers.
	 */
	public VideoNotifyMsg(String userid, ConfMsg.VIDEO_NOTIFY_OPER notifycmd,
			String deviceid, int xResolution, int yResolution, int nFrameRate,
			int nBitRate, int nRawtype) {
		super();
		this.userid = userid;
		this.notifycmd = notifycmd;
		this.deviceid = deviceid;
		this.xResolution = xResolution;
		this.yResolution = yResolution;
		this.nFrameRate = nFrameRate;
		this.nBitRate = nBitRate;
		this.nRawtype = nRawtype;
	}

	/**
	 * Lists the same fields as toXML, but prints notifycmd through its enum toString rather than
	 * value(), so the two outputs can show the command differently.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VideoNotifyMsg [userid=");
		builder.append(userid);
		builder.append(", notifycmd=");
		builder.append(notifycmd);
		builder.append(", deviceid=");
		builder.append(deviceid);
		builder.append(", xResolution=");
		builder.append(xResolution);
		builder.append(", yResolution=");
		builder.append(yResolution);
		builder.append(", nFrameRate=");
		builder.append(nFrameRate);
		builder.append(", nBitRate=");
		builder.append(nBitRate);
		builder.append(", nRawtype=");
		builder.append(nRawtype);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Pairs with setUserId: both read or write the userid field.
	 */
	public String getUseId() {
		return userid;
	}

	public void setUserId(String userid) {
		this.userid = userid;
	}

	public ConfMsg.VIDEO_NOTIFY_OPER getNotifycmd() {
		return notifycmd;
	}

	public void setNotifycmd(ConfMsg.VIDEO_NOTIFY_OPER notifycmd) {
		this.notifycmd = notifycmd;
	}

	public String getDeviceId() {
		return deviceid;
	}

	public void setDeviceId(String deviceid) {
		this.deviceid = deviceid;
	}

	public int getxResolution() {
		return xResolution;
	}

	public void setxResolution(int xResolution) {
		this.xResolution = xResolution;
	}

	public int getyResolution() {
		return yResolution;
	}

	public void setyResolution(int yResolution) {
		this.yResolution = yResolution;
	}

	public int getnFrameRate() {
		return nFrameRate;
	}

	public void setnFrameRate(int nFrameRate) {
		this.nFrameRate = nFrameRate;
	}

	public int getnBitRate() {
		return nBitRate;
	}

	public void setnBitRate(int nBitRate) {
		this.nBitRate = nBitRate;
	}

	public int getnRawtype() {
		return nRawtype;
	}

	public void setnRawtype(int nRawtype) {
		this.nRawtype = nRawtype;
	}
	
	
}
