/*
 * Describes an open-video notification for one user's device, with the operation and the capture
 * parameters, and serializes it as an OpenVideoNotifyMsg XML message. The constructor sets every
 * field, and the setters can change any of them afterward. toXML and toString read the current
 * values when they are called, so setters must run before serialization to take effect.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.ConfMsg;

public class VideoNotifyMsg
{
    private String userid;
    
    private ConfMsg.VIDEO_NOTIFY_OPER notifycmd;
    
    private String deviceid;
    
    private int xResolution;
    
    private int yResolution;
    
    private int nFrameRate;
    
    private int nBitRate;
    
    private int nRawtype;
    
    public String toXML()
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<MSG type = \"OpenVideoNotifyMsg\">").append("<version>1</version>")
                .append("<userid>" + userid + "</userid>")
                .append("<notifycmd>" + notifycmd.value() + "</notifycmd>")
                .append("<deviceid>" + deviceid + "</deviceid>")
                .append("<xResolution>" + xResolution + "</xResolution>")
                .append("<yResolution>" + yResolution + "</yResolution>")
                .append("<nFrameRate>" + nFrameRate + "</nFrameRate>")
                .append("<nBitRate>" + nBitRate + "</nBitRate>")
                .append("<nRawtype>" + nRawtype + "</nRawtype>"
                        + "</MSG>");
        // Logs the complete XML, including user and device ids, at debug level.
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }
    
    /**
     * Stores the arguments without checks; notifycmd must be non-null before toXML is called.
     */
    public VideoNotifyMsg(String userid, ConfMsg.VIDEO_NOTIFY_OPER notifycmd, String deviceid, int xResolution,
            int yResolution, int nFrameRate, int nBitRate, int nRawtype)
    {
        this.userid = userid;
        this.notifycmd = notifycmd;
        this.deviceid = deviceid;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.nFrameRate = nFrameRate;
        this.nBitRate = nBitRate;
        this.nRawtype = nRawtype;
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("VideoNotifyMsg [userid=");
        builder.append(userid);
        builder.append(", notifycmd=");
        // Appends the enum itself, so the log shows its toString form, which may differ from the
        // value() written into the XML.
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
    
    public String getUserid()
    {
        return userid;
    }
    
    /**
     * Setters replace single fields with no validation; a later toXML call picks up the new value.
     */
    public void setUserid(String userid)
    {
        this.userid = userid;
    }
    
    public ConfMsg.VIDEO_NOTIFY_OPER getNotifycmd()
    {
        return notifycmd;
    }
    
    /**
     * Setting null here is accepted, but the next toXML call then fails on value().
     */
    public void setNotifycmd(ConfMsg.VIDEO_NOTIFY_OPER notifycmd)
    {
        this.notifycmd = notifycmd;
    }
    
    public String getDeviceid()
    {
        return deviceid;
    }
    
    public void setDeviceid(String deviceid)
    {
        this.deviceid = deviceid;
    }
    
    /**
     * Width and height are separate fields with independent setters, so keeping them a matching
     * pair is left to the caller.
     */
    public int getxResolution()
    {
        return xResolution;
    }
    
    public void setxResolution(int xResolution)
    {
        this.xResolution = xResolution;
    }
    
    public int getyResolution()
    {
        return yResolution;
    }
    
    public void setyResolution(int yResolution)
    {
        this.yResolution = yResolution;
    }
    
    public int getnFrameRate()
    {
        return nFrameRate;
    }
    
    public void setnFrameRate(int nFrameRate)
    {
        this.nFrameRate = nFrameRate;
    }
    
    public int getnBitRate()
    {
        return nBitRate;
    }
    
    public void setnBitRate(int nBitRate)
    {
        this.nBitRate = nBitRate;
    }
    
    public int getnRawtype()
    {
        return nRawtype;
    }
    
    public void setnRawtype(int nRawtype)
    {
        this.nRawtype = nRawtype;
    }
    
}
