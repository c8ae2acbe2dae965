// Stand-in for the TUP VoIP engine (tupsdk): the H.264 offers of the video config.
package object;

import java.util.List;

public class H264QualityLevelTable
{
    private int paramSetNumber;
    private List<H264QualityLevelSet> paramSets;

    public void setParamSetNumber(int paramSetNumber) { this.paramSetNumber = paramSetNumber; }
    public void setH264QualityLevelParamSet(List<H264QualityLevelSet> paramSets) { this.paramSets = paramSets; }
}
