/*
 * Wraps the TUP call manager in a process-wide singleton that receives the library's call,
 * registration and media callbacks and forwards most of them to the current TupNotify. It also
 * exposes outgoing operations: SIP register and unregister, placing calls, video windows, audio
 * routing, recording and file playback. Construction loads the native libraries and starts library
 * logging. tupConfig builds the SIP, media and audio/video configurations from
 * VOIPConfigParamsData and the user's MyOtherInfo and pushes each one to the manager, and tupInit
 * runs the one-time call initialisation on the TUP async process. The audio/video config object is
 * kept and changed across calls, so setCodecParams can push it again with new codec values.
 */
package com.huawei.voip;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.DigtmapData;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.LocSystem;
import com.huawei.service.EspaceService;
import com.huawei.utils.Shared;
import com.huawei.utils.StringUtil;
import com.huawei.voip.data.VOIPConfigParamsData;
import com.huawei.voip.data.VideoCapsN;
import com.huawei.utils.VideoCapsUtil;

import common.HdacceleType;
import common.TupBool;
import common.TupCallBackBaseNotify;
import common.VideoProfileType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import object.DecodeSuccessInfo;
import object.H264QualityLevelSet;
import object.H264QualityLevelTable;
import object.HdacceleRate;
import object.TupAudioQuality;
import object.TupAudioStatistic;
import object.TupCallCfgAudioVideo;
import object.TupCallCfgMedia;
import object.TupCallCfgSIP;
import object.TupDevice;
import object.TupDmResult;
import object.TupMsgWaitInfo;
import object.TupRegisterResult;
import object.TupVideoQuality;
import object.TupVideoStatistic;

import tupsdk.TupCall;
import tupsdk.TupCallManager;

/**
 * Acts as the callback sink the manager is built with, so every library event first arrives here
 * on whatever thread the library uses.
 */
public final class TupHelper extends TupCallBackBaseNotify{

	/**
	 * 语音端口号起始
	 */
	private final static int audioMin = 10500;
	/**
	 * 语音端口号截止
	 */
	private final static int audioMax = 10519;
	/**
	 * 视频端口号起始
	 */
	private final static int videoMin = 10580;
	/**
	 * 视频端口号截止
	 */
	private final static int videoMax = 10599;

	/**
	 * Created once in the constructor with this object as its callback target. Every outgoing
	 * operation and every register-state query in this class goes through it.
	 */
	TupCallManager tupManager;
	/**
	 * getInstance replaces this on every call after the first, so callbacks go to whichever notify
	 * was passed most recently.
	 */
	private TupNotify notify;

	/**
	 * Lets callInit and registerReceiver run once only. It is read and set only inside the
	 * background task queued by tupInit.
	 */
	private boolean initFlag = false;

	/**
	 * Holds one audio/video configuration for the life of the singleton. configMedia fills it and
	 * configCodecParams overwrites only its video rate, size and acceleration fields, so values
	 * set earlier stay in place each time the whole object is pushed again.
	 */
	private TupCallCfgAudioVideo tpCllCfgAdVd = null;

	/**
	 * Replaces both maxBw and maxDataRate in configMedia when the device reports hardware
	 * encoding.
	 */
	private final static int MAX_DATARATE_HARDCODEC = 512;

	private final static int MAX_DATARATE_SOFTCODEC = 256;
	
	/**
	 * Starts at the soft ceiling of 256. Only configMedia raises it to 512, so a setCodecParams
	 * call made before tupConfig pushes 256.
	 */
	private int maxBw = MAX_DATARATE_SOFTCODEC;

	/**
	 * Never changed here; it is always passed as the lower bound of the video data rate.
	 */
	private int minDataRate = 1;

	private int maxDataRate = MAX_DATARATE_SOFTCODEC;

	/**
	 * The manager must exist before loadSo, because loadSo calls loadLibForUC, setAndroidObjects,
	 * logStart and hmeLogInfo on it. The constructor is private, so only getInstance creates an
	 * instance.
	 */
	private TupHelper(TupNotify notify) {
		super();
		this.notify = notify;
		Logger.beginInfo("TupC30").p("new hashcode = ").p(this).end();
		this.tupManager = new TupCallManager(this,
				LocContext.getContext());

		loadSo();

		tpCllCfgAdVd = new TupCallCfgAudioVideo();
	}

	/**
	 * Synchronized lazy singleton. The first call constructs the instance, which loads the native
	 * libraries. Every later call only swaps in the given notify and returns the same instance.
	 */
	public static synchronized TupHelper getInstance(TupNotify notify) {
		if (instance == null) {
			instance = new TupHelper(notify);
		} else {
			instance.notify = notify;
		}
		return instance;
	}

	/**
	 * Starts with the callee number as the replacement. If handle creation returns -1, or the
	 * match result is null or not 0, the caller gets the unchanged number and the default length.
	 * For example, with a handle of -1 the result holds calleeNumber as typed.
	 */
	public DigtmapData digitmapMatch(int phoneType, String digitmap,
			String calleeNumber) {
		DigtmapData dgData = new DigtmapData();
		dgData.setReplacenum(calleeNumber);
		int handle = tupManager.digitmapCreateHandle(phoneType, digitmap);
		if (-1 != handle) {
			TupDmResult tupDmResult = tupManager.digitmapMatch(handle, calleeNumber);
			if (null != tupDmResult && 0 == tupDmResult.getResult()) {
				dgData.setLength(tupDmResult.getLength());
				dgData.setReplacenum(tupDmResult.getPszNum());
			}
			// Destroyed on every path where a handle was created, whether or not the match
			// succeeded.
			tupManager.digitmapDestroyHandle(handle);
		}

		return dgData;
	}

	/**
	 * Returned live by getVoipConfig and filled elsewhere. configSip, configMedia and SIPRegister
	 * read it when they run, not when it is set.
	 */
	private VOIPConfigParamsData voipConfig = new VOIPConfigParamsData();

	private SIPRegister register = new SIPRegister();

	public VOIPConfigParamsData getVoipConfig() {
		return voipConfig;
	}

	/**
	 * Returns before callRegister runs, because the work is queued on the TUP process. The outcome
	 * arrives later through onRegisterResult.
	 */
	public void registerVoip() {
		register.registerVoip();
	}

	/**
	 * Clears the waiting flag at once. The background task sets it back to true only when the
	 * register state is non-zero, so unregistering from state 0 leaves it false.
	 */
	public void unRegistVoip() {
		notify.setWaitingUnRegistAck(false);
		register.unRegisterVoip();
	}

	/**
	 * Only register state 3 maps to REGISTED. Every other value, including 4, which
	 * onRegisterResult handles, reports UNREGISTE.
	 */
	public CallManager.State getStatus() {
		int status = tupManager.getRegState();
		if (status == 3) {
			return CallManager.State.REGISTED;
		}

		return CallManager.State.UNREGISTE;
	}

	private static TupHelper instance;

	/**
	 * A non-static inner class, so its queued tasks use the enclosing tupManager, notify and
	 * getVoipConfig.
	 */
	public class SIPRegister {

		/**
		 * Marks the SIP register flag on MyOtherInfo synchronously, before queueing. The number,
		 * name and password are read inside the task, so they reflect the config when the task
		 * runs.
		 */
		void registerVoip() {
			ContactLogic.getIns().getMyOtherInfo().setSipRegister(true);
			AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {
				@Override
				public boolean doInBackground() {
					boolean isTls = ContactLogic.getIns().getMyOtherInfo().isSipTLS(); 
					Logger.info("TupC30", "Register VOIP enter TLS#"+isTls);
					VOIPConfigParamsData configDataTmp = getVoipConfig();
					String number = configDataTmp.getVoipNumber();
					String name = configDataTmp.getUserNameVoip();
					String password = configDataTmp.getVoipPassword();

					tupManager.callRegister(number, name, password);
					Logger.info("TupC30", "Register VOIP end");
					return false;
				}
			});
		}

		/**
		 * Deregisters only when the register state is non-zero. The waiting flag is raised before
		 * setRegState(2) and callDeregister, so it is already set when onRegisterResult later sees
		 * state 4 and clears it.
		 */
		void unRegisterVoip() {
			AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {
				@Override
				public boolean doInBackground() {
					Logger.info("TupC30", "UnRegister VOIP enter");
					if (tupManager.getRegState() != 0) {
						notify.setWaitingUnRegistAck(true);
						// 设置注销态
						tupManager.setRegState(2);
						// 注册状态后，执行反注册
						tupManager.callDeregister();
					}
					Logger.info("TupC30", "UnRegister VOIP end");
					return false;
				}
			});

		}
	}

	/**
	 * Loads the security libraries first, then the manager's own libraries, then the HTTP transfer
	 * libraries, then binds the Android objects and starts logging, and loads TupConf last.
	 */
	private void loadSo() {
		LocSystem.loadLibrary("securec");
		LocSystem.loadLibrary("ipsi_osal");
		LocSystem.loadLibrary("ipsi_crypto");
		LocSystem.loadLibrary("ipsi_pse");
		LocSystem.loadLibrary("ipsi_ssl");

		tupManager.loadLibForUC();

		LocSystem.loadLibrary("tup_httptrans");
		LocSystem.loadLibrary("tup_httpofflinefile");
		LocSystem.loadLibrary("tup_cloudrecord");

		tupManager.setAndroidObjects();

		/**
		 * 语音log配置
		 * */
		String dir = Constant.ESPACE_EXT_STORAGE_PATH;
		String ePath = dir + "/eSpaceAppLog/";
		// Level 3 when the fast-log switch is on, otherwise 0. The same level is passed as both
		// level arguments of hmeLogInfo.
		int level = CommonVariables.getIns().getFastLogSwtich() ? 3 : 0;
		Logger.debug("eSpaceService", "log level = " + level);
		tupManager.logStart(level, 5 * 1000, 1, ePath);

		tupManager.hmeLogInfo(level, 10, level, 50);
		
		LocSystem.loadLibrary("TupConf");
	}

	/**
	 * Incoming calls reach notify only while the register state is 3. In any other state the call
	 * is ended here at once, and notify never learns of it.
	 */
	@Override
	public void onCallComing(TupCall tc) {
		Logger.info("TupC30", "call#"+tc);
		if (tupManager.getRegState() == 3) {
			notify.onCallComing(tc);
		} else {
			int callId = tc.getCallId();
			Logger.info("TupC30", "end call id#"+callId);
			tc.endCall();
		}
	}

	/**
	 * Uses the manager's current register state, not the result object. State 3 reports success,
	 * state 4 completes a logout, and any other state does nothing.
	 */
	@Override
	public void onRegisterResult(TupRegisterResult registerResult) {
		int st = tupManager.getRegState();
		Logger.info("TupC30", "state#"+st);
		if (3 == st) {
			// .通话注册成功
			notify.onRegisterSuccess();
		}
		if (4 == st) // 设置注销态,
		{
			// 通话注销注册成功
			notify.setWaitingUnRegistAck(false);
			// the SIP side of a logout is done: the logout success follows if the MAA ack is in too
			if (EspaceService.getService() != null) {
				// Skipped when the service is not running, so the logout notify is not sent in
				// that case.
				EspaceService.getService().sendLogoutNotify(false);
			}
		}
	}

	/**
	 * Logs focus, orientation and the server conference ID before forwarding.
	 */
	@Override
	public void onSessionModified(TupCall call) {
		int isFocus = call.getIsFocus();
		int orientType = call.getOrientType();
		String confIDString = call.getServerConfID();
		Logger.info("TupC30","orientType:" + orientType);
		Logger.info("TupC30", "isFocus#"+isFocus+";confID#"+confIDString);
		notify.onSessionModified(call);
	}

	/**
	 * From here to onAudioEndFile, each callback logs an id or event and forwards it unchanged to
	 * notify. onCallBldTransferRecvSucRsp is the exception, because it filters.
	 */
	@Override
	public void onCallStartResult(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallStartResult(tc);
	}

	@Override
	public void onCallGoing(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallGoing(tc);
	}

	@Override
	public void onCallRingBack(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).p(" sdp = ").p(tc.getHaveSDP())
				.end();
		notify.onCallRingBack(tc);
	}

	@Override
	public void onCallConnected(TupCall tc) {
		Logger.info("TupC30", "callId#"+tc.getCallId());
		notify.onCallConnected(tc);
	}

	@Override
	public void onCallEnded(TupCall tc) {
		Logger.info("TupC30", "callId#"+tc.getCallId());
		notify.onCallEnded(tc);
	}

	@Override
	public void onCallDestroy(TupCall tc) {
		Logger.info("TupC30", "callId#"+tc.getCallId());
		notify.onCallDestroy(tc);
	}

	@Override
	public void onCallAddVideo(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallAddVideo(tc);
	}

	@Override
	public void onCallDelVideo(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallDelVideo(tc);
	}

	@Override
	public void onCallViedoResult(TupCall tc) {
		Logger.beginInfo("TupC30").p("video = " + tc.getIsviedo())
				.p(" result = " + tc.getModifyVideoResult()).end();
		notify.onCallViedoResult(tc);
	}

	@Override
	public void onCallRefreshView(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getEvent()).end();
		notify.onCallRefreshView(tc);
	}

	@Override
	public void onDecodeSuccess(DecodeSuccessInfo info) {
		Logger.beginInfo("TupC30").p("[TupHelper.onDecodeSuccess]").p(info.getMediaType()).end();
		notify.onDecodeSuccess(info);
	}

	@Override
	public void onCallHoldSuccess(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallHoldSuccess(tc);
	}

	@Override
	public void onCallHoldFailed(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallHoldFailed(tc);
	}

	@Override
	public void onCallUnHoldSuccess(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallUnHoldSuccess(tc);
	}

	@Override
	public void onCallUnHoldFailed(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallUnHoldFailed(tc);
	}

	@Override
	public void onCallBldTransferSuccess(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		notify.onCallBldTransferSuccess(tc);
	}

	/**
	 * Dropped silently when the user lacks the SNR ability. No other path reports this response.
	 */
	@Override
	public void onCallBldTransferRecvSucRsp(TupCall tc) {
		Logger.beginInfo("TupC30").p(tc.getCallId()).end();
		// 仅在具备SNR能力时上报
		if (ContactLogic.getIns().getAbility().isSNRAbility()) {
			notify.onCallBldTransferRecvSucRsp(tc);
		}
	}

	@Override
	public void onCallBldTransferFailed(TupCall tc) {
		Logger.info("TupC30", tc.getCallId());
		notify.onCallBldTransferFailed(tc);
	}

	@Override
	public void onMobileRouteChange(TupCall tc) {
		Logger.beginInfo("TupC30").p("onMobileRouteChange").end();
		notify.onMobileRouteChange(tc);
	}

	@Override
	public void onAudioEndFile(int handle) {
		Logger.beginInfo("TupC30").p("onAudioEndFile = ").p(handle).end();
		notify.onAudioEndFile(handle);
	}

	/**
	 * Chooses the video or audio entry point of the manager and returns its TupCall as given.
	 */
	public TupCall makeCall(String destnum, boolean isVideo) {
		if (isVideo) {
			Logger.beginInfo("TupC30").p("make_VideoCall to ").p(destnum).end();
			return tupManager.makeVideoCall(destnum);
		} else {
			Logger.beginInfo("TupC30").p("make_Call to ").p(destnum).end();
			return tupManager.makeCall(destnum);
		}
	}

	
	/**
	 * The manager's return code is only logged, not returned, so callers cannot see a failure.
	 * createVideoWindow, updateVideoWindow and setVideoCaptureFile behave the same way.
	 */
	public void setVideoIndex(int cameraindex) {
		int reg = tupManager.mediaSetVideoIndex(cameraindex);
		Logger.beginInfo("TupC30")
				.p("media_SetVideoIndex  index ").p(cameraindex)
				.p("  reg ").p(reg).end();
	}

	
	public void createVideoWindow(int cameraIndex, int type) {
		int reg = tupManager.createVideoWindow(cameraIndex, type);
		Logger.beginInfo("TupC30")
				.p("createVideo_Window type =  ").p(cameraIndex)
				.p(" index = ").p(type).p(" reg = ").p(reg).end();
	}

	/**
	 * 调用此接口更新当前视频的显示窗口信息。
	 */
	public void updateVideoWindow(int cameraIndex, int type, String callId) {
		// The call id arrives as a string and is converted with StringUtil.stringToInt before
		// being used as the session index.
		int callIdInt = StringUtil.stringToInt(callId);
		int reg = tupManager.updateVideoWindow(cameraIndex, type, callIdInt);
		
		Logger.beginInfo("TupC30")
				.p("updateVideo_Window type =  ").p(cameraIndex)
				.p(" index = ").p(type).p(" reg = ").p(reg).end();
	}

	
	public void setVideoCaptureFile(String callId) {
		int sessionId = StringUtil.stringToInt(callId);
		int reg = tupManager.setVideoCaptureFile(sessionId, "black");
		Logger.beginInfo("TupC30").p("setVideoCaptureFile")
				.p(" reg = ").p(reg).end();
	}

	@Shared
	public void setAudioRoute(int route) {
		Logger.beginInfo("TupC30").p("set_MobileAudioRoute = ").p(route)
				.end();
		tupManager.setMobileAudioRoute(route);
	}

	/**
	 * Logs only the audio net level; the whole quality object is forwarded.
	 */
	public void onNetQualityChange(TupAudioQuality statuc) {
		Logger.beginDebug("TupC30").p("onNetQualityChange ")
				.p(statuc.getAudioNetLevel()).end();
		notify.onNetQualityChange(statuc);
	}

	public void onStatisticNetinfo(TupAudioStatistic statistic) {
		Logger.beginDebug("TupC30").p("onStatisticNetinfo ")
				.p(statistic.getCallId()).end();
		notify.onStatisticNetinfo(statistic);
	}

	// 视频状态设置
	public void onVideoOperation(TupCall call) {
	}

	// 视频网络状态
	public void onVideoStatisticNetinfo(TupVideoStatistic statuc) {
	}

	public void onVideoQuality(TupVideoQuality tup_videoQuality) {		
	}

	public void onStatisticMos(int callid, int mos) {
		Logger.beginDebug("TupC30").p("onStatisticMos ").end();
		notify.onStatisticMos(callid, mos);
	}

	/**
	 * Queries devices of type 2. A null list is logged as size 0 and returned as null.
	 */
	public List<TupDevice> getDeviceVideoInfo() {
		List<TupDevice> devArray = tupManager
				.tupGetDevices(2);
		int size = 0;
		if (null != devArray) {
			size = devArray.size();
		}
		Logger.beginInfo("TupC30").p("tup_GetDevices = ").p(size).end();
		return devArray;
	}

	public int setOrientParams(VideoCapsN mVideoCaps){
		VideoCapsN.OrientParams op = mVideoCaps.getOrientParams();
		// A session id that cannot be parsed falls back to index 0.
		int sessionIndex = StringUtil.stringToInt(mVideoCaps.getSessionId(),0);
		Logger.debug("eSpaceService", "callId = " + sessionIndex + "/" + op.toString());
		return tupManager.setMboileVideoOrient(sessionIndex, op.cameraIndex, op.orient, op.orientPortrait, op.orientLandscape, op.orientSeascape);
	}



	public void onVideoFramesizeChange(TupCall call) {
	}

	/**
	 * Refills the video codec fields for the MCU or point-to-point case, then pushes the whole
	 * shared config. If the login gave no VideoCodec, configCodecParams returns early and the
	 * previous values are pushed again.
	 */
	public void setCodecParams(boolean isMcu){
		configCodecParams(isMcu);
		tupManager.setCfgAudioAndVideo(tpCllCfgAdVd);
	}

	/**
	 * Reads the soft values first and replaces them with the hard values when the device reports
	 * hardware encoding. Every result is then passed through VideoCapsUtil. For example, isMcu
	 * false with hardware encoding takes getP2pHard for all three values and checks them with
	 * isHwEncode true.
	 */
	private void configCodecParams(boolean isMcu) {
		MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
		LoginAck.VideoCodec videoCode = myOtherInfo.getVideoCode();
		if (videoCode == null){
			return;
		}
		LoginAck.VideoCodec.FrameSize mFrameSize = videoCode.getFrameSize();
		LoginAck.VideoCodec.FrameRate mFrameRate = videoCode.getFrameRate();
		LoginAck.VideoCodec.DataRate mDataRate = videoCode.getDataRate();

		int frameSize = isMcu ? mFrameSize.getMcuSoft() : mFrameSize.getP2pSoft();
		int frameRate = isMcu ? mFrameRate.getMcuSoft() : mFrameRate.getP2pSoft();
		int dataRate = isMcu ? mDataRate.getMcuSoft() : mDataRate.getP2pSoft();

		boolean isHwEncode = supportHardEncode();
		if (isHwEncode){
			frameSize = isMcu ? mFrameSize.getMcuHard() : mFrameSize.getP2pHard();
			frameRate = isMcu ? mFrameRate.getMcuHard() : mFrameRate.getP2pHard();
			dataRate = isMcu ? mDataRate.getMcuHard() : mDataRate.getP2pHard();
		}

		frameSize = VideoCapsUtil.checkFrameSize(frameSize, isHwEncode);
		frameRate = VideoCapsUtil.checkFrameRate(frameRate);
		dataRate = VideoCapsUtil.checkDataRate(dataRate, isHwEncode);

		// The rate bounds come from fields that configMedia raises to 512 only for hardware
		// encoding.
		tpCllCfgAdVd.setVideoDatarate(dataRate, minDataRate, maxDataRate, maxBw);
		// The chosen frame size is both the default and the upper bound, with 1 as the lower
		// bound.
		tpCllCfgAdVd.setVideoFramesize(frameSize, 1, frameSize);
		tpCllCfgAdVd.setVideoFramerate(frameRate, 1);
		tpCllCfgAdVd.setVideoArs(1, 0, 0, 0, frameRate, frameSize);

		// Encode and decode acceleration are both set to Other here, whatever checkDeviceAbility
		// reported.
		HdacceleRate accelerate = new HdacceleRate();
		accelerate.setEncode(HdacceleType.Other);
		accelerate.setDecode(HdacceleType.Other);
		tpCllCfgAdVd.setVideoHdaccelerate(accelerate);
	}

	/**
	 * -1 gives 2 in UC-two mode and 1 otherwise. Any other value maps 1 to 0 and 2 to 2, and
	 * everything else, for example 5, to 1.
	 */
	private void configInfoI(short infoI) {

		if (infoI == -1) {
			if (CommonVariables.getIns().isUCTwo()) {
				tpCllCfgAdVd.setForceIdrInfo(2);
			} else {
				tpCllCfgAdVd.setForceIdrInfo(1);
			}
		}else{
			switch (infoI) {
			case 1:
				tpCllCfgAdVd.setForceIdrInfo(0);
				break;
			case 2:
				tpCllCfgAdVd.setForceIdrInfo(2);
				break;
			default:
				tpCllCfgAdVd.setForceIdrInfo(1);
				break;
			}
		}
	}
	
	@Override
	public void onSessionCodec(TupCall call) {
		
		String code = call.getAudioDecodecName();
		Logger.debug("TupC30", "onSessionCodec#"+code);
		notify.onSessionCodec(call);
	}

	@Shared
	public int getAudioRoute() {
		int route = tupManager.getMobileAudioRoute();
		Logger.beginInfo("TupC30").p("get_MobileAudioRoute = ").p(route)
				.end();
		return route;

	}

	/**
	 * The first and third arguments are fixed at 0, and stopRecord passes the same 0.
	 */
	public void startRecord(String path) {

		Logger.beginInfo("TupC30").p("media_startrecord ").p(path).end();
		tupManager.mediaStartRecord(0, path, 0);
	}

	public void stopRecord() {
		Logger.beginInfo("TupC30").p("media_stoprecord ").end();
		tupManager.mediaStopRecord(0);
	}

	public int getMircoVol() {
		int value = tupManager.mediaGetMicLevel();
		Logger.beginInfo("TupC30").p("getMircoVol = ").p(value).end();

		return value;
	}

	/**
	 * A null or empty path returns -1 without touching the manager. The extension test ignores
	 * case: "a.PCM" sets info 0, "b.amr" sets 2, and "c.wav" sets 1. A name only needs to end with
	 * those letters, so "xpcm" also sets 0.
	 */
	public int startPlay(String filePath, int loop) {
		if (TextUtils.isEmpty(filePath)) {
			return -1;
		}
		if (filePath.toLowerCase(Locale.ENGLISH).endsWith("pcm")) {
			tupManager.setAudioPlayfileAdditioninfo(0);
		} else if (filePath.toLowerCase(Locale.ENGLISH).endsWith("amr")) {
			tupManager.setAudioPlayfileAdditioninfo(2);
		} else {
			tupManager.setAudioPlayfileAdditioninfo(1);
		}

		// This handle is what stopPlay takes and what onAudioEndFile reports.
		int hand = tupManager.mediaStartplay(loop, filePath);
		Logger.beginInfo("TupC30").p("media_Startplay = ").p(hand).end();
		return hand;
	}

	public int stopPlay(int handle) {
		int reg = tupManager.mediaStopplay(handle);
		Logger.beginInfo("TupC30").p("media_stoprecord = ").p(reg)
				.p("  handler = ").p(handle)
				.end();
		return reg;
	}

	/**
	 * tup 配置
	 * 
	 */
	public void tupConfig() {
		configSip();
		configCall();
		configMedia();
	}
	
	/**
	 * The registrar uses the domain and the proxy uses the server IP, but both take the same
	 * server port. Both backups share one backup IP and port. The subscribe timeout and the
	 * session time both come from the session expiry.
	 */
	private void configSip(){
		/**
		 * 初始化SIP代理配置
		 */
		TupCallCfgSIP tupCallCfgSIP = new TupCallCfgSIP();
		tupCallCfgSIP.setServerRegPrimary(getVoipConfig()
				.getDomain(), StringUtil
				.stringToInt(getVoipConfig().getServerPort()));
		tupCallCfgSIP.setServerProxyPrimary(getVoipConfig()
				.getServerIp(), StringUtil
				.stringToInt(getVoipConfig().getServerPort()));
		tupCallCfgSIP.setSipPort(5060);

		tupCallCfgSIP.setSipRegistTimeout(getVoipConfig()
				.getRegExpires());

		tupCallCfgSIP.setSipSubscribeTimeout(getVoipConfig()
				.getSessionExpires());
		tupCallCfgSIP.setSipSessionTime(getVoipConfig()
				.getSessionExpires());
		tupCallCfgSIP.setSipSessionTimerEnable(TupBool.TUP_TRUE);

		tupCallCfgSIP.setServerProxyBackup(
				getVoipConfig().getBackUpServerIp(),
				StringUtil.stringToInt(getVoipConfig()
						.getBackUpServerPort()));
		tupCallCfgSIP.setServerRegBackup(
				getVoipConfig().getBackUpServerIp(),
				StringUtil.stringToInt(getVoipConfig()
						.getBackUpServerPort()));

		tupCallCfgSIP.setDscpEnable(TupBool.TUP_TRUE);

		tupCallCfgSIP.setDscpSip(getVoipConfig().getSipDSCP());
		tupCallCfgSIP.setSipReregisterTimeout(10);
		// TLS gives mode 1, otherwise 0. A few lines below, SVN overrides either one with 4, so
		// TLS plus SVN ends as 4.
		int transMode = ContactLogic.getIns().getMyOtherInfo()
				.isSipTLS() ? 1 : 0;
		tupCallCfgSIP.setSipTransMode(transMode);
		// The root certificate path is set whether or not the file exists; its existence is only
		// logged.
		String certPath = LocContext.getContext().getFilesDir()
				.getAbsolutePath()
				+ "/"
				+ "cacert.pem";

		File cemFile = new File(certPath);
		Logger.beginInfo("TupC30").p("cert exit?").p(cemFile.exists()).end();

		boolean isSVNenable = CommonVariables.getIns().isEnableSVN();
		tupCallCfgSIP
				.setSipTransMode(isSVNenable ? 4 : tupCallCfgSIP
						.getSipTransMode());

		/**
		 * 设置本地IP地址
		 */
		tupCallCfgSIP.setNetAddress(getVoipConfig()
				.getLocalIpAddress());
		Logger.info("eSpaceService",
				"getLocalIp = " + getVoipConfig().getLocalIpAddress());
		tupCallCfgSIP.setEnvUseagent(getVoipConfig().getUserAgent());
		tupCallCfgSIP.setSipTlsRootcertpath(certPath);

		int rejectType = getRejectType();
		tupCallCfgSIP.setSipRejectType(rejectType);
		// UC-two mode sets solution 1 and also enables RegSub. Otherwise only solution 0 is set
		// and RegSub is left untouched.
		if(CommonVariables.getIns().isUCTwo()){
			tupCallCfgSIP.setEnvSolution(1);
			tupCallCfgSIP.setRegSub(TupBool.TUP_TRUE);
		} else{
			tupCallCfgSIP.setEnvSolution(0);
		}

		tupCallCfgSIP
				.setMobileVvmRight((ContactLogic.getIns().getAbility()
						.isVoiceMailAbility() ? TupBool.TUP_TRUE : TupBool.TUP_FALSE));
		tupCallCfgSIP.setAllowRefer(TupBool.TUP_FALSE);
		tupCallCfgSIP.setTlsVersion(7);
		// 开启MAA
		tupCallCfgSIP.setUseMAA(TupBool.TUP_TRUE);
		tupCallCfgSIP.setEnvProductType(2);
		tupCallCfgSIP.setPaiPriority(1);
		tupCallCfgSIP.setNtf180(TupBool.TUP_TRUE);

		Logger.beginInfo("TupC30").p("SBC:").p(getVoipConfig().getServerIp()).end();
		tupManager.setCfgSIP(tupCallCfgSIP);		
		
	}
	
	/**
	 * Builds the media config. The MOS threshold is multiplied by 1000 and truncated, so 3.5
	 * becomes 3500.
	 */
	private void configCall(){
		TupCallCfgMedia sysConfig = new TupCallCfgMedia();
		sysConfig.setMediaMosThreshold((int) (ContactLogic.getIns()
				.getMyOtherInfo().getMosthreshold() * 1000));
		sysConfig.setMediaMosTime(ContactLogic.getIns().getMyOtherInfo().getVqminterval());
		sysConfig.setMosNotifyType(0);
		int srtpMode = ContactLogic.getIns().getMyOtherInfo()
				.getSrtpMode();
		sysConfig.setMediaSrtpMode(srtpMode);
		String rtpPriority = ContactLogic.getIns().getMyOtherInfo()
				.getPriorityRtp();

		// Only the exact string "2" gives priority 2; null or any other value gives 1.
		int rtpPrio = "2".equals(rtpPriority) ? 2 : 1;
		sysConfig.setMediaRtpPriority(rtpPrio);
		String recordCodec = ContactLogic.getIns().getMyOtherInfo()
				.getUmVoiceCodecs();
		int recordRate = 8000;
		// Any codec other than G729 or AMR-WB, including null, becomes G729. AMR-WB then raises
		// the record rate from 8000 to 16000.
		if (!("G729".equals(recordCodec) || "AMR-WB".equals(recordCodec))) {
			recordCodec = "G729";
		}
		if ("AMR-WB".equals(recordCodec)) {
			recordRate = 16000;
		}
		sysConfig.setMediaUsepackmode(TupBool.TUP_TRUE);
		sysConfig.setMediaRecordfileInfo(0, 0, recordRate, 0,
				recordCodec);
		sysConfig.setMediaMosSendInfoSwitch((ContactLogic.getIns()
				.getAbility().isQosAbility() ? TupBool.TUP_TRUE : TupBool.TUP_FALSE));
		sysConfig.setMediaIframeMethod(TupBool.TUP_TRUE);
		sysConfig.setMediaFluidControl(TupBool.TUP_TRUE);
				
		tupManager.setCfgMedia(sysConfig);
	}

	/**
	 * Sets the audio ports 10500 to 10519 and the video ports 10580 to 10599, 20 each. The iLBC
	 * mode is 20 only when configured as 20, otherwise 30.
	 */
	private void configMedia(){
		tpCllCfgAdVd.setAudioPortRange(audioMin, audioMax);
		tpCllCfgAdVd.setVideoPortRange(videoMin, videoMax);
		tpCllCfgAdVd.setAudioCodec((getVoipConfig().getAudioCode()));
		MyOtherInfo myOtherInfo = ContactLogic.getIns().getMyOtherInfo();
		tpCllCfgAdVd
				.setAudioIlbcmode(myOtherInfo.getiLBCMode() == 20 ? 20
						: 30);
		tpCllCfgAdVd.setAudioAnr(myOtherInfo.getANR());
		
		/**
		 * 手机设备AEC全部支持
		 */
		tpCllCfgAdVd.setAudioAec(1);
		tpCllCfgAdVd
				.setAudioAgc((ContactLogic.getIns().getAbility()
						.isAgcEnable() ? 1 : 0));
		tpCllCfgAdVd.setDscpAudio(getVoipConfig().getAudioDSCP());
		tpCllCfgAdVd.setDscpVideo(getVoipConfig().getVideoDSCP());
		tpCllCfgAdVd
				.setAudioNetatelevel(getVoipConfig().getNetate() == 1 ? TupBool.TUP_TRUE
						: TupBool.TUP_FALSE);
		/**
		 * AudioClockrate配置
		 * */
		tpCllCfgAdVd.setAudioClockrate(getVoipConfig()
				.getOpusSamplingFreq());

		configInfoI(myOtherInfo.getInfoI());

		tpCllCfgAdVd.setVideoCaptureRotation(0);
		tpCllCfgAdVd.setVideoCoderQuality(15);
		tpCllCfgAdVd.setVideoKeyframeinterval(10);
		tpCllCfgAdVd.setAudioDtmfMode(myOtherInfo.getToneType2833());
		TupBool enable = myOtherInfo.getFecEnable() == 1 ? TupBool.TUP_TRUE
				: TupBool.TUP_FALSE;
		tpCllCfgAdVd.setVideoErrorcorrecting(enable);

		// Must come before configCodecParams, so the data-rate call below already sees the 512
		// ceilings.
		if (supportHardEncode()) {
			maxBw = MAX_DATARATE_HARDCODEC;
			maxDataRate = MAX_DATARATE_HARDCODEC;
		}

		// Always fills the point-to-point values here; setCodecParams(true) switches to the MCU
		// values later.
		configCodecParams(false);
		configH264QualityLevel();

		Logger.debug("TupC30", "audioCode#" + tpCllCfgAdVd.getAudioCodec());
		tupManager.setCfgAudioAndVideo(tpCllCfgAdVd);
		// Pushes a default orientation for session 0 after the config is set.
		tupManager
				.setMboileVideoOrient(0, 0, (short) 1, 0, 0, 0);
	}

	/**
	 * Queued, with the flag checked and set on the background thread, so calls after the first
	 * queue tasks that do nothing once the first task has run.
	 */
	public void tupInit() {
		AsynProcess.getTupProcess().execute(new SimpleESpaceProcess() {

			@Override
			public boolean doInBackground() {
				if (!initFlag) {
					Logger.beginInfo("TupC30")
							.p("call_Init enter").end();
					tupManager.callInit();
					tupManager.registerReceiver();
					initFlag = true;

					Logger.beginInfo("TupC30").p("call_Init  end")
							.end();
				}
				return false;
			}
		});
	}

	public int callStopRefreshRegister() {
		int result;
		Logger.beginInfo("TupC30").p("call stop refresh register.").end();
		// Returns the manager's result unchanged; callStartRefreshRegister does the same.
		result = tupManager.callStopRefreshRegister();
		return result;
	}

	public int callStartRefreshRegister() {
		int result;
		Logger.beginInfo("TupC30").p("call start refresh register.")
				.end();
		result = tupManager.callStartRefreshRegister();
		return result;
	}

	public void onSipaccountWmi(List<TupMsgWaitInfo> tupWaitMsgInfos) {
		Logger.beginDebug("TupC30").p("onSipaccountWmi  ").end();
		notify.onSipaccountWmi(tupWaitMsgInfos);
	}
	
	public void onImsForwardResult(List<String> tempHistoryNums)
	{
		Logger.beginDebug("TupC30").p("onImsForwardResult  ").end();
		notify.onImsForwardResult(tempHistoryNums);
	}

	public void onCallUpateRemoteinfo(TupCall call) {
	}

	public void onSetIptServiceSuc(int value) {
	}

	public void onSetIptServiceFal(int errorcode) {
	}

	public void onVoicemailSubSuc() {
		Logger.beginDebug("TupC30").p("onVoicemailSubSuc  ").end();
	}

	public void onVoicemailSubFal() {
		Logger.beginDebug("TupC30").p("onVoicemailSubFal  ").end();
	}

	public void tupUninit() {
	}

	/**
	 * The hardware ability is queried from the manager once and cached after that.
	 */
	public boolean supportHardEncode() {
		return checkDeviceAbility().supportHardEncode;
	}

	private void configH264QualityLevel() {
		tpCllCfgAdVd.setH264QualityLevelTable(newQualityLevelTable());
	}

	/**
	 * Builds two H264 baseline sets: payload 105 with packet mode 1, and payload 106 with packet
	 * mode 0. Priorities follow list order, so 105 gets 1 and 106 gets 2, and the set count is 2.
	 */
	private H264QualityLevelTable newQualityLevelTable() {
		H264QualityLevelTable qualityLevelTable = new H264QualityLevelTable();
		List<H264QualityLevelSet> qualityLevelSetList = new ArrayList<H264QualityLevelSet>();
		H264QualityLevelSet qualityLevelSet = new H264QualityLevelSet();
		qualityLevelSet.setPt(105);
		qualityLevelSet.setCodecName("H264");
		qualityLevelSet.setProfileIdc(VideoProfileType.BP);
		qualityLevelSet.setPacketMode(1);
		qualityLevelSet.setLevelAsymmetry(TupBool.TUP_TRUE);
		qualityLevelSetList.add(qualityLevelSet);
		qualityLevelSet = new H264QualityLevelSet();
		qualityLevelSet.setPt(106);
		qualityLevelSet.setCodecName("H264");
		qualityLevelSet.setProfileIdc(VideoProfileType.BP);
		qualityLevelSet.setPacketMode(0);
		qualityLevelSet.setLevelAsymmetry(TupBool.TUP_TRUE);
		qualityLevelSetList.add(qualityLevelSet);
		qualityLevelTable.setParamSetNumber(qualityLevelSetList.size());
		for (int i=0; i<qualityLevelSetList.size(); ++i){
			qualityLevelSetList.get(i).setPriority(i+1);
		}
		qualityLevelTable.setH264QualityLevelParamSet(qualityLevelSetList);
		return qualityLevelTable;
	}

	/**
	 * An immutable snapshot of the hardware acceleration. Each flag is true only when the reported
	 * value equals Hard.
	 */
	final static class DeviceAbility {

		final boolean supportHardEncode;

		final boolean supportHardDecode;

		DeviceAbility(HdacceleRate level) {
			supportHardEncode = HdacceleType.Hard == level.getEncode();
			supportHardDecode = HdacceleType.Hard == level.getDecode();
			Logger.info("Hw_Video", "encode#"+supportHardEncode);
			Logger.info("Hw_Video", "decode#"+supportHardDecode);
		}
	}

	private DeviceAbility deviceAbility;

	/**
	 * Queries getHdaccelerate only on the first call and returns the cached snapshot after that.
	 */
	private DeviceAbility checkDeviceAbility() {

		if (deviceAbility != null) {
			return deviceAbility;
		}
		HdacceleRate level = tupManager.getHdaccelerate();
		deviceAbility = new DeviceAbility(level);
		return deviceAbility;
	}

    /***
     * 获取拒绝模式
     *
     * @return 6:默认；1:拒绝返回486；2:拒绝返回603；3:拒绝返回404；4：480
     */
    private static int getRejectType() {
        // The default 6 stays for null and for any unlisted code. Matching is exact, so "500" or "
        // 486" with a leading space both give 6.
        int type = 6;
        String responsecode = ContactLogic.getIns().getMyOtherInfo()
                .getRejectResponse();
        if (responsecode == null) {
            return type;
        }
        if (responsecode.equals("486")) {
            type = 1;
        } else if (responsecode.equals("603")) {
            type = 2;
        } else if (responsecode.equals("404")) {
            type = 3;
        } else if (responsecode.equals("480")) {
            type = 4;
        }
        return type;
    }
}
