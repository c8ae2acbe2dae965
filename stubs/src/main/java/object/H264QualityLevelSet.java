// Stand-in for the TUP VoIP engine (tupsdk): one H.264 payload offer (pt, profile, packet mode).
package object;

import common.TupBool;
import common.VideoProfileType;

public class H264QualityLevelSet
{
    private int pt, packetMode, priority;
    private String codecName;
    private VideoProfileType profileIdc;
    private TupBool levelAsymmetry;

    public void setPt(int pt) { this.pt = pt; }
    public void setCodecName(String codecName) { this.codecName = codecName; }
    public void setProfileIdc(VideoProfileType profileIdc) { this.profileIdc = profileIdc; }
    public void setPacketMode(int packetMode) { this.packetMode = packetMode; }
    public void setLevelAsymmetry(TupBool levelAsymmetry) { this.levelAsymmetry = levelAsymmetry; }
    public void setPriority(int priority) { this.priority = priority; }
}
