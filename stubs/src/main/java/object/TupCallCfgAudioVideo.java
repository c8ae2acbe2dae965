// Stand-in for the TUP VoIP engine (tupsdk): audio and video settings given to setCfgAudioAndVideo.
// The engine offers the audio codecs of this list in calls.
package object;

import common.TupBool;

public class TupCallCfgAudioVideo
{
    /** payload types in order of preference, e.g. "0,8,18" */
    private String audioCodec;
    private int audioIlbcmode, audioAnr, audioAec, audioAgc, dscpAudio, dscpVideo, audioClockrate, audioDtmfMode;
    private int forceIdrInfo, videoCaptureRotation, videoCoderQuality, videoKeyframeinterval;
    private int[] audioPortRange, videoPortRange, videoDatarate, videoFramesize, videoFramerate, videoArs;
    private TupBool audioNetatelevel, videoErrorcorrecting;
    private HdacceleRate videoHdaccelerate;
    private H264QualityLevelTable h264QualityLevelTable;

    public String getAudioCodec() { return audioCodec; }
    public void setAudioCodec(String audioCodec) { this.audioCodec = audioCodec; }
    public void setAudioIlbcmode(int v) { audioIlbcmode = v; }
    public void setAudioAnr(int v) { audioAnr = v; }
    public void setAudioAec(int v) { audioAec = v; }
    public void setAudioAgc(int v) { audioAgc = v; }
    public void setDscpAudio(int v) { dscpAudio = v; }
    public void setDscpVideo(int v) { dscpVideo = v; }
    public void setAudioNetatelevel(TupBool v) { audioNetatelevel = v; }
    public void setAudioClockrate(int v) { audioClockrate = v; }
    public void setAudioDtmfMode(int v) { audioDtmfMode = v; }
    public void setAudioPortRange(int min, int max) { audioPortRange = new int[] {min, max}; }
    public void setVideoPortRange(int min, int max) { videoPortRange = new int[] {min, max}; }
    public void setForceIdrInfo(int v) { forceIdrInfo = v; }
    public void setVideoCaptureRotation(int v) { videoCaptureRotation = v; }
    public void setVideoCoderQuality(int v) { videoCoderQuality = v; }
    public void setVideoKeyframeinterval(int v) { videoKeyframeinterval = v; }
    public void setVideoErrorcorrecting(TupBool v) { videoErrorcorrecting = v; }
    public void setVideoHdaccelerate(HdacceleRate v) { videoHdaccelerate = v; }
    public void setH264QualityLevelTable(H264QualityLevelTable v) { h264QualityLevelTable = v; }

    public void setVideoDatarate(int rate, int min, int max, int bandwidth)
    {
        videoDatarate = new int[] {rate, min, max, bandwidth};
    }

    public void setVideoFramesize(int size, int min, int decode)
    {
        videoFramesize = new int[] {size, min, decode};
    }

    public void setVideoFramerate(int rate, int min)
    {
        videoFramerate = new int[] {rate, min};
    }

    public void setVideoArs(int enable, int bandwidth, int frameSize, int frameRate, int maxFrameRate, int maxFrameSize)
    {
        videoArs = new int[] {enable, bandwidth, frameSize, frameRate, maxFrameRate, maxFrameSize};
    }
}
