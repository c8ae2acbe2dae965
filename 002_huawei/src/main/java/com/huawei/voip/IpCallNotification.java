/*
 * Callback interface through which call events reach an implementer: registration success,
 * incoming, connected and ended calls, hold and unhold outcomes, video add and remove, blind
 * transfer, audio routing, network quality and voice mail. Most methods receive the CallSession
 * concerned. The rest carry an account, a status code, a VoiceQuality, voice mail data or a plain
 * int. Only reportNofitication returns a value.
 */
package com.huawei.voip;

import com.huawei.voip.data.EventData;
import com.huawei.voip.data.VoiceMailNotifyData;
import com.huawei.voip.data.VoiceQuality;

/**
 * 呼叫相关事件通知外部类.
 *
 */
public interface IpCallNotification
{
  public int reportNofitication(String user_account, int account_status, EventData data);
  
  public void onRegisterSuccess();
  
  public void onCallComing(CallSession cx);
  
  public void onCallConnect(CallSession cx);
  
  public void onCallEnd(CallSession cx);
  
  public void onCallDestroy(CallSession cx);
    
  public void onCallHoldSuccess(CallSession cx);
    
  public void onCallHoldFailed(CallSession cx);
  
  public void onCallUnHoldSuccess(CallSession cx);
  
  public void onCallUnHoldFailed(CallSession cx);

  public void onCallAddVideo(CallSession cx);
  
  public void onCallRemoveVideo(CallSession cx);
  
  public void onCallVideoAddResult(CallSession cx);
  
  public void onCallVideoRemoveResult(CallSession cx);
  
  public void onRefreshView();
  
  public void onCallBldTransferSuccess(CallSession cx);
  
  public void onCallBldTransferRecvSucRsp(CallSession cx);
  
  public void onCallBldTransferFailed(CallSession cx);
  
  public void onAudioPlayEnd(int speaker);
  
  public void onRouteChange();
  
  public void onNetLevelChange(VoiceQuality vq);
  
  // 振铃通知
  public void onRingBack(CallSession cx);
  
  //呼入多方 call到多方
  public void onCallToConf(CallSession cx);
  
  // 语音信箱和呼叫数目
  public void onVoiceMailNotify(VoiceMailNotifyData vmd);
  
  // 呼叫前转
  public void onFrowardNotify(String strAccount);
  
  /**
   * Unlike the other call callbacks, this one passes an int state along with the session.
   */
  public void onRequestHangup(CallSession cx, int state);
  
  // 摄像头朝向
  public void onOrientChange(int orientation);

  // 呼出结果应答
  public void onCallStartResult(CallSession cx);
}
