// Stand-in for the TUP VoIP engine (tupsdk): media settings given to setCfgMedia.
package object;

import common.TupBool;

public class TupCallCfgMedia
{
    private int mosThreshold, mosTime, mosNotifyType, srtpMode, rtpPriority;
    private TupBool usepackmode, mosSendInfoSwitch, iframeMethod, fluidControl;
    /** mode, channels, sample rate, bit depth, codec of recorded files */
    private int[] recordfileInfo;
    private String recordCodec;

    public void setMediaMosThreshold(int v) { mosThreshold = v; }
    public void setMediaMosTime(int v) { mosTime = v; }
    public void setMosNotifyType(int v) { mosNotifyType = v; }
    public void setMediaSrtpMode(int v) { srtpMode = v; }
    public void setMediaRtpPriority(int v) { rtpPriority = v; }
    public void setMediaUsepackmode(TupBool v) { usepackmode = v; }
    public void setMediaMosSendInfoSwitch(TupBool v) { mosSendInfoSwitch = v; }
    public void setMediaIframeMethod(TupBool v) { iframeMethod = v; }
    public void setMediaFluidControl(TupBool v) { fluidControl = v; }

    public void setMediaRecordfileInfo(int mode, int channels, int sampleRate, int bits, String codec)
    {
        recordfileInfo = new int[] {mode, channels, sampleRate, bits};
        recordCodec = codec;
    }
}
