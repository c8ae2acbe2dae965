/*
 * Collects the video settings of one call session through setters and exposes them as protected
 * fields. Subclasses such as VideoCapsN read those fields to pass them on. Every int defaults to 0
 * until it is set.
 */
package com.huawei.voip.data;

/**
 * Video settings of one call: camera, remote playback, rate, size, QoS and how the picture turns
 * with the device (orientation codes of the engine, 0 = no rotation).
 */
public class VideoCaps
{
    /**
     * Ties these settings to one call; null until set.
     */
    protected String sessionId;

    /**
     * Only sessionId has a getter; the other values are read by subclasses directly, not through
     * this class.
     */
    protected int cameraIndex;

    protected int playbackRemote;

    protected int datarate;

    protected int framesize;

    protected int framerate;

    protected int qos;

    /**
     * The camera index and these four orientation values are the ones VideoCapsN.getOrientParams
     * copies out as a group.
     */
    protected int orient;

    protected int orientPortrait;

    protected int orientLandscape;

    protected int orientSeascape;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setCameraIndex(int cameraIndex)
    {
        this.cameraIndex = cameraIndex;
    }

    public void setPlaybackRemote(int playbackRemote)
    {
        this.playbackRemote = playbackRemote;
    }

    public void setDatarate(int datarate)
    {
        this.datarate = datarate;
    }

    public void setFramesize(int framesize)
    {
        this.framesize = framesize;
    }

    public void setFramerate(int framerate)
    {
        this.framerate = framerate;
    }

    public void setQos(int qos)
    {
        this.qos = qos;
    }

    public void setOrient(int orient)
    {
        this.orient = orient;
    }

    public void setOrientPortrait(int orientPortrait)
    {
        this.orientPortrait = orientPortrait;
    }

    public void setOrientLandscape(int orientLandscape)
    {
        this.orientLandscape = orientLandscape;
    }

    public void setOrientSeascape(int orientSeascape)
    {
        this.orientSeascape = orientSeascape;
    }
}
