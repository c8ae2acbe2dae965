/*
 * Holds the four data-conference control fields of a temporary group message on top of
 * TempGroupAdminMsgNotify. TempGroupUtil's control-message parser fills them as it reads each tag.
 */
package com.huawei.message;

import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;

public class TempGroupDataConfCtrlMsgNotify extends TempGroupAdminMsgNotify
{
 
	private static final long serialVersionUID = 4893064414454718680L;



	/**
	 * Package-private, with plain getters and setters. commandType is set to -1 when the
	 * CommandType text fails to parse as a number.
	 */
	int commandType;
	String phoneNum;
	String pinNum;
	String dataConfID;
	public int getCommandType() {
		return commandType;
	}
	public void setCommandType(int commandType) {
		this.commandType = commandType;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getPinNum() {
		return pinNum;
	}
	public void setPinNum(String pinNum) {
		this.pinNum = pinNum;
	}
	public String getDataConfID() {
		return dataConfID;
	}
	public void setDataConfID(String dataConfID) {
		this.dataConfID = dataConfID;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
