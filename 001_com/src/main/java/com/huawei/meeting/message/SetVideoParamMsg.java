/*
 * Carries video capture parameters for one user's device and serializes them as a VideoSetParam
 * XML message. Either constructor sets every field. The second derives width and height from a
 * frame-size code and passes the frame rate through VideoCapsUtil.checkFrameRate. The getters
 * expose the stored values, and the device id can also be read as a number.
 */
package com.huawei.meeting.message;

import com.huawei.common.Resource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.VideoCapsUtil;

public class SetVideoParamMsg
{
    private String userid;
    
    private String deviceid;
    
    private int xResolution;
    
    private int yResolution;
    
    private int nFrameRate;
    
    private int nBitRate;
    
    private int nRawtype;
    
    public String toXML()
    {
        StringBuffer xml = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<MSG type = \"VideoSetParam\"><version>1</version>")
                .append("<userid>" + userid + "</userid>")
                .append("<deviceid>" + deviceid + "</deviceid>")
                .append("<xResolution>" + xResolution + "</xResolution>")
                .append("<yResolution>" + yResolution + "</yResolution>")
                .append("<nFrameRate>" + nFrameRate + "</nFrameRate>")
                .append("<nBitRate>" + nBitRate + "</nBitRate>")
                .append("<nRawtype>" + nRawtype + "</nRawtype>"
                        + "</MSG>");
        // Logs the full XML, so every value, including the user and device ids, appears in the
        // debug log.
        Logger.beginDebug("eSpaceService").p(xml).end();
        return xml.toString();
    }
    
    public SetVideoParamMsg(String userid, String deviceid, int xResolution, int yResolution, int nFrameRate,
            int nBitRate, int nRawtype)
    {
        this.userid = userid;
        this.deviceid = deviceid;
        this.xResolution = xResolution;
        this.yResolution = yResolution;
        this.nFrameRate = nFrameRate;
        this.nBitRate = nBitRate;
        this.nRawtype = nRawtype;
    }
    
    /**
     * Both resolution arrays are indexed with the checked frame size minus one, so a checked value
     * of 1 selects element 0 of each array. Width and height therefore come from the same
     * position.
     */
    public SetVideoParamMsg(String userid, String deviceid, int frameSize, int nFrameRate, int nBitRate, int nRawtype)
    {
        this.userid = userid;
        this.deviceid = deviceid;
        this.xResolution = Resource.getVideoXResolution()[VideoCapsUtil.checkFrameSize(frameSize) - 1];
        this.yResolution = Resource.getVideoYResolution()[VideoCapsUtil.checkFrameSize(frameSize) - 1];
        this.nFrameRate = VideoCapsUtil.checkFrameRate(nFrameRate);
        this.nBitRate = nBitRate;
        this.nRawtype = nRawtype;
    }
    

    /** The device id as a number, 0 if it is not one. */
    public long getDeviceId()
    {
        try
        {
            // Long.parseLong throws NumberFormatException for null as well as for text such as
            // "cam1", so both give 0, while "42" gives 42.
            return Long.parseLong(deviceid);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public int getxResolution() { return xResolution; }

    public int getyResolution() { return yResolution; }

    public int getFrameRate() { return nFrameRate; }
}
