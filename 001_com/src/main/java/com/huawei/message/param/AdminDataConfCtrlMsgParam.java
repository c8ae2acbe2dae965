/*
 * Holds the values an admin data-conference control message carries on top of what AdminMsgParam
 * holds. Each setter stores its argument as given and each getter returns it unchanged, with no
 * check for null, empty or range.
 */
package com.huawei.message.param;

public class AdminDataConfCtrlMsgParam extends AdminMsgParam
{
    
    /**
     * 命令类型
     */
    private int commandType;
    
    /**
     * 用户号码
     */
    private String phoneNum;
    
    /**
     * 会议PIN码
     */
    private String pinNum;
    
    /**
     * 数据会议ID
     */
    private String dataConfID;
    
    /**
     * commandType reads 0 until setCommandType is called, and the three String fields read null
     * until set.
     */
    public int getCommandType()
    {
        return commandType;
    }
    
    public void setCommandType(int commandType)
    {
        this.commandType = commandType;
    }
    
    public String getPhoneNum()
    {
        return phoneNum;
    }
    
    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }
    
    public String getPinNum()
    {
        return pinNum;
    }
    
    public void setPinNum(String pinNum)
    {
        this.pinNum = pinNum;
    }
    
    public String getDataConfID()
    {
        return dataConfID;
    }
    
    public void setDataConfID(String dataConfID)
    {
        this.dataConfID = dataConfID;
    }
    
}
