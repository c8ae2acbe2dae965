/*
 * Declares the listener callbacks for data conference events. They cover received data and sharing
 * state, connection loss and termination, other members joining and leaving, the local user's own
 * join result, presenter and host changes carried as message objects, and audio state updates.
 */
package com.huawei.conference;

import com.huawei.conference.messages.HosterMsg;
import com.huawei.conference.messages.PresenterMsg;
import com.huawei.conference.messages.UserJoinMsg;
import com.huawei.conference.messages.UserLeaveMsg;
import com.huawei.data.CtcMemberEntity;

public interface IpConferenceDataNotification {
	//数据会议相关回调
	public void onDataRecv(byte[] data);
	
	public void onStartSharing();
	
	public void onStopSharing();
	
	public void onNetBroken();
	
	public void onConfTerminate();
	
	//会议成员变更（加入与离开）通知
	public void onMemberJoinDataConfSucced(UserJoinMsg userJoinMsg);
	
	public void onMemberLeaveDataConf(UserLeaveMsg userLeaveMsg);	
	
	public void onSelfJoinDataConfSucceed();
	
	/**
	 * The failure is reported as a plain int, and this interface defines no values for it.
	 */
	public void onSelfJoinDataConfFailed(int failId);
	
	//服务器权利变更（主持人、数据主讲人）通知
	public void onPresenterChange(PresenterMsg presenterMsg);	
	
	public void onHosterChange(HosterMsg hosterMsg);
	
	public void onUserEjected();
	
	//开始接收语音电平事件
	public void onReadyRecvAudioState();
	
	//会议成员状态变更通知
	public void onAudioConfUserStatusChange(CtcMemberEntity ctcMember);
	
	//从Portal获取参数成功通知
	public void onGetParamFromPortalSucceed();
	
}
