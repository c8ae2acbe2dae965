/*
 * Carries a conference user's id, new display name, bound number and optional extra fields, split
 * over two outputs. toXml produces a ChangeNameMsg header that holds only the user id.
 * getDataBytes produces the UserInfo body with the name, bound number and extra fields.
 * setExtraInfo must be called before getDataBytes for extra fields to appear, and toString masks
 * the name and bound number.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

import java.util.HashMap;

public class UpdateConfUserInfoMsg
{
    private String userID;
    
    private String newUserName;
    
    private String bindNum;
    
    private HashMap<String, String> extraInfo;
    
    public UpdateConfUserInfoMsg(String userID, String newUserName, String bindNum)
    {
        this.userID = userID;
        this.newUserName = newUserName;
        this.bindNum = bindNum;
    }
    
    public String toXml()
    {
        StringBuilder bufXML = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"ChangeNameMsg\">")
                .append("<version>" + 1.0 + "</version>")
                .append("<UserID>" + this.userID + "</UserID>")
                .append("</MSG>");
        
        return bufXML.toString();
    }
    
    public String getNewUserName()
    {
        return newUserName;
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("UpdateConfUserInfoMsg [userID=");
        builder.append(userID);
        builder.append(", newUserName=");
        builder.append("*****");
        builder.append(", bindNum=");
        builder.append("*****");
        builder.append(", extraInfo=");
        builder.append(extraInfo);
        builder.append("]");
        return builder.toString();
    }
    
    public byte[] getDataBytes()
    {
        StringBuilder xml = new StringBuilder("<UserInfo>");
        xml.append("<UserName><![CDATA[").append(newUserName).append("]]>");
        xml.append("</UserName>");
        
        xml.append("<BindNum>").append(this.bindNum).append("</BindNum>");
        
        if (null != this.extraInfo && this.extraInfo.size() > 0)
        {
            // Each map key becomes an element name and its value is wrapped in CDATA, so {"Dept":
            // "R&D"} gives <Dept><![CDATA[R&D]]></Dept>; HashMap iteration fixes no order for
            // these elements.
            for (String key : this.extraInfo.keySet())
            {
                xml.append("<").append(key).append("><![CDATA[").append(this.extraInfo.get(key)).append("]]></").append(key)
                        .append(">");
            }
        }
        
        xml.append("</UserInfo>");
        
        Logger.beginDebug("eSpaceService").p("updateUserExtraInfo:" + this.toString()).end();
        // getBytes without an argument encodes with the platform default charset.
        return xml.toString().getBytes();
    }
    
    public HashMap<String, String> getExtraInfo()
    {
        return extraInfo;
    }
    
    public void setExtraInfo(HashMap<String, String> extraInfo)
    {
        this.extraInfo = extraInfo;
    }
    
}
