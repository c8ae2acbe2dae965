// Stand-in for the TUP VoIP engine (tupsdk): the notify object handed to TupCallManager's
// constructor. The engine calls these on its event thread; each one does nothing unless overridden.
package common;

import java.util.List;

import object.DecodeSuccessInfo;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import tupsdk.TupCall;

public class TupCallBackBaseNotify
{
    /** after callRegister/callDeregister; the new state is TupCallManager.getRegState() */
    public void onRegisterResult(TupRegisterResult result) {}
    /** a call to this engine's number; accept or end it with the TupCall's methods */
    public void onCallComing(TupCall call) {}
    /** makeCall was taken on: the call id is valid from here */
    public void onCallStartResult(TupCall call) {}
    public void onCallGoing(TupCall call) {}
    /** the callee is ringing */
    public void onCallRingBack(TupCall call) {}
    public void onCallConnected(TupCall call) {}
    public void onCallEnded(TupCall call) {}
    /** the call's handle is released, after onCallEnded */
    public void onCallDestroy(TupCall call) {}
    public void onSessionModified(TupCall call) {}
    public void onSessionCodec(TupCall call) {}
    public void onCallAddVideo(TupCall call) {}
    public void onCallDelVideo(TupCall call) {}
    public void onCallViedoResult(TupCall call) {}
    public void onCallRefreshView(TupCall call) {}
    public void onDecodeSuccess(DecodeSuccessInfo info) {}
    public void onCallHoldSuccess(TupCall call) {}
    public void onCallHoldFailed(TupCall call) {}
    public void onCallUnHoldSuccess(TupCall call) {}
    public void onCallUnHoldFailed(TupCall call) {}
    public void onCallBldTransferSuccess(TupCall call) {}
    public void onCallBldTransferRecvSucRsp(TupCall call) {}
    public void onCallBldTransferFailed(TupCall call) {}
    /** the audio route changed during a call */
    public void onMobileRouteChange(TupCall call) {}
    /** a file started by mediaStartplay has played to its end */
    public void onAudioEndFile(int handle) {}
    public void onNetQualityChange(TupAudioQuality quality) {}
    public void onStatisticNetinfo(TupAudioStatistic statistic) {}
    public void onStatisticMos(int callId, int mos) {}
    public void onSipaccountWmi(List<TupMsgWaitInfo> infos) {}
    public void onImsForwardResult(List<String> historyNumbers) {}
}
