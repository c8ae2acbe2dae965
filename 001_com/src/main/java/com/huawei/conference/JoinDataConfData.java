/*
 * Holds the values needed to join a data conference in one mutable object. notifyDataConfInfo
 * fills it from an incoming invitation and hands it to the conference callback. The eight-argument
 * constructor sets all nine fields, while the no-argument constructor leaves them null for the
 * setters to fill.
 */
package com.huawei.conference;

public class JoinDataConfData {
	private String dataConfID; // dataConfID 会议ID
	private String username; // username 姓名
	private String userID; // userID 自己号码
	private String serverIP; // serverIP 服务器地址
	private String confKey; // confKey 会议Key
	private String siteID; // siteID siteid
	private String callInNumber; // callInNumber CallInNumber
	private String passcode; //passcode 会议密码
	private String protalURL; //P站点地址
	
	/**
	 * All parameters are strings, so the compiler cannot catch swapped arguments. The only caller
	 * here passes the conference ID, name, bind number, server address, key, site ID, call-in
	 * number and portal URL in that order.
	 */
	public JoinDataConfData(String dataConfID, String username, String userID,
			String serverIP, String confKey, String siteID, String callInNumber,String protalURL) {
		this.dataConfID = dataConfID;
		this.username = username;
		this.userID = userID;
		this.serverIP = serverIP;
		this.confKey = confKey;
		this.siteID = siteID;
		this.callInNumber = callInNumber;
		this.passcode = dataConfID;   // 数据会议号作为会议密码
		this.protalURL = protalURL;   //P站点地址
	}
	
	public JoinDataConfData(){}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("dataConfID:").append(dataConfID)
		  .append(",username:").append(username)
		  .append(",userID:").append(userID)
		  .append(",serverIP:").append(serverIP)
		  .append(",confKey:").append(confKey)
		  .append(",siteID:").append(siteID)
		  .append(",callInNumber:").append(callInNumber)
		  .append(",passcode:").append(passcode)
		  .append(",protalURL:").append(protalURL);
		  
		return sb.toString();
	}

	public String getProtalURL() {
		return protalURL;
	}
	public void setProtalURL(String protalURL) {
		this.protalURL = protalURL;
	}

	public String getPasscode() {
		return passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public String getDataConfID() {
		return dataConfID;
	}

	public void setDataConfID(String dataConfID) {
		this.dataConfID = dataConfID;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public String getConfKey() {
		return confKey;
	}

	public void setConfKey(String confKey) {
		this.confKey = confKey;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getCallInNumber() {
		return callInNumber;
	}

	public void setCallInNumber(String callInNumber) {
		this.callInNumber = callInNumber;
	}

}
