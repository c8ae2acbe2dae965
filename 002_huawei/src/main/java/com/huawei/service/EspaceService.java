/*
 * Hosts the SDK session as an Android service. onCreate registers message handlers, a network
 * listener and an in-process broadcast bridge, then builds the call manager and either the HTTP
 * meeting path or a chat manager. onStartCommand marks the SDK started and, in auto-login mode,
 * rebuilds the saved login settings and hands them to a LoginC controller through beginLogin.
 * LoginC calls back onLoginSuccess, which registers SIP, starts the heartbeat, binds the push
 * service and sends the sync requests. Heartbeat and error callbacks pass codes into
 * onMessagCommonError, which maps them to LoginError values on LoginC, and stopService tears all
 * of this down and clears the static instance that getService and getCallManager return.
 */
package com.huawei.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.AudioDeviceAndroid;
import com.huawei.browser.VPNWork;
import com.huawei.common.ActivityStatusPool;
import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceFactory;
import com.huawei.config.PackageConfiguration;
import com.huawei.module.SDKConfigParam;
import com.huawei.utils.ServiceFeature;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StatusManager;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.dao.DbVindicate;
import com.huawei.data.LoginResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.ThreadManager;
import com.huawei.http.AnyContactsHandler;
import com.huawei.http.HttpCloudHandler;
import com.huawei.http.HttpManager;
import com.huawei.http.MeetingCallbackProcessor;
import com.huawei.lang.NetAble;
import com.huawei.message.ChatManager;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.json.QueryEmailAppListReq;
import com.huawei.msghandler.json.QueryLightAppListReq;
import com.huawei.msghandler.json.SyncPubNoListReq;
import com.huawei.msghandler.maabusiness.GetAppInfoRequester;
import com.huawei.msghandler.maabusiness.GetSensitiveHandler;
import com.huawei.network.NetAddressData;
import com.huawei.push.Const;
import com.huawei.push.PushService;
import com.huawei.push.ipc.Ipush;
import com.huawei.service.login.LoginC;
import com.huawei.service.login.LoginError;
import com.huawei.service.login.LoginM;
import com.huawei.service.login.LoginMHelper;
import com.huawei.ecs.mtk.log.AndroidLogger;
import com.huawei.voip.CallManager;
import com.huawei.voip.CallSession;
import com.huawei.voip.TLS;

import java.io.Serializable;

public class EspaceService extends Service implements HeartBeatConfig, HeartbeatService.Callback, NetAble, LoginC.Callback {

	/**
	 * Delay in milliseconds (5000) handed to HeartbeatService for the first beat after login;
	 * later beats use the HEART_TIME that sendHeartbeat returns.
	 */
	public static final int LOGIN_FIRST_HEARTBEAT_TIME = 5 * 1000;
	/**
	 * Set back to true by beginLogin and cleared by sendLogoutNotify(true); while it is false,
	 * sendHeartBeatRequest sends nothing, so heartbeats stop once the logout ack has arrived.
	 */
	private boolean waitLogoutAck = true;

	/**
	 * Interval in milliseconds (60000) that sendHeartbeat returns to HeartbeatService after each
	 * beat it sends.
	 */
	protected static final int HEART_TIME = 60 * 1000;

	/**
	 * Message code that NetworkConnectivityListener posts to mServiceHandler; ServiceHandler
	 * ignores every other code.
	 */
	private static final int EVENT_NETWORK_STATE_CHANGED = 200;
	private ServiceBinder mBinder = new ServiceBinder();

	/**
	 * Returned from onBind; a bound client reaches the shared ServiceProxy through getService, not
	 * this service object.
	 */
	public class ServiceBinder extends Binder {
		public ServiceProxy getService() {
			return serviceProxy;
		}
	}

	private ServiceProxy serviceProxy = new ServiceProxy();

	/**
	 * Set by the first onStartCommand; later starts that carry an intent only reset LoginC and
	 * return, so login setup runs once per service instance.
	 */
	private boolean sdkStart = false;

	@Override
	public synchronized String getAesKeyRandomPart() {
		return null;
	}

	public void onHeartbeatTimeRefresh() {
		HeartbeatService.getIns().refreshHeartbeatTime();
	}

	public long getLoginTime() {
		return loginTime;
	}

	/**
	 * True once CommonVariables no longer reports a first login, whether or not a session is up
	 * now; isLoginSuccess asks LoginC about the current session instead.
	 */
	public synchronized boolean isLogined() {
		return !CommonVariables.getIns().isFirstLogin();
	}

	public synchronized boolean isLoginSuccess() {
		return this.isRequestAble();
	}

	/**
	 * Dereferences loginC without a check, so call it only between beginLogin and
	 * setConnectDisable, while a login controller exists.
	 */
	public NetAddressData getNetAddressData() {
		return loginC.getNetAddressData();
	}

	/**
	 * Set by startHeartBeat and consumed by the next sendHeartbeat, so only the first beat after a
	 * login carries a power-mode command.
	 */
	private boolean first = false;

	/**
	 * Runs on the looper of the thread that builds it in onCreate; network changes that arrive
	 * before beginLogin are dropped because loginC is still null.
	 */
	private final class ServiceHandler extends Handler {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == EVENT_NETWORK_STATE_CHANGED && loginC != null) {
				Logger.beginDebug("eSpaceService").p("EVENT_NETWORK_STATE_CHANGED ... ").end();
				loginC.networkStateChanged(msg);
			}
		}
	}

	public Handler mServiceHandler;

	@Override
	public void onCreate() {
		// Runs before super.onCreate and before any listener is registered, so handlers exist
		// before the first message can come in.
		MessageDispatcher.registerAllMessages();
		super.onCreate();
		Logger.beginInfo("eSpaceService").p("SDK Version:2.1.0.001").end();
		// Publishes this service through getService and initializes LocService, which the receiver
		// registration below relies on through LocContext.
		setInstance(this);

		controller = new ServiceController();
		// Starts the network listener that posts EVENT_NETWORK_STATE_CHANGED to mServiceHandler.
		registerReveiver();
		controller.initialize();
		registerLocalBroadcast();

		callManager = new CallManager();
		// Meeting-only mode (001 featureInit): meeting requests go over HttpSdk, answered through MeetingCallbackProcessor.
		if (ServiceFeature.isSupport(SDKConfigParam.Ability.ISMEETING)) {
			HttpManager.getInstance().initHttpSdk(CommonVariables.getIns().getAbsoluteLogFilePath());
			HttpManager.getInstance().registerCallbackProcessor(new MeetingCallbackProcessor());
		} else {
			chatSessionManager = new ChatManager();
		}

		// When an earlier login exists and AnyOffice SSO is off, the VPN connect steps run at once
		// instead of waiting for a new login.
		if (!CommonVariables.getIns().isFirstLogin()) {
			if (!SelfDataHandler.getIns().getSelfData().isUseAnyofficeSso()) {
				VPNWork.getInstance().doWhenVpnConnect(null);
			}
		}

	}

	private NetworkConnectivityListener mNetworkConnectivityListener;

	private BroadcastReceiver localReceiver;

	/** Hands the SDK's broadcasts to LocalBroadcast's in-process receivers (MessageSender, AnyContactsHandler...). */
	private void registerLocalBroadcast() {
		// Turns each received Intent into ReceiveData: the action, the int extra "result" (0 when
		// absent) and "data" only when it is a BaseResponseData, otherwise null.
		LocalBroadcast.getIns().registerBroadcastProc(new LocalBroadcast.LocalBroadcastProc() {
			@Override
			public boolean onProc(Intent intent, LocalBroadcast.ReceiveData out) {
				out.action = intent.getAction();
				out.result = intent.getIntExtra("result", 0);
				Serializable data = intent.getSerializableExtra("data");
				out.data = data instanceof BaseResponseData ? (BaseResponseData) data : null;
				return true;
			}
		});
		// The filter holds every action LocalBroadcast lists; RECEIVER_NOT_EXPORTED limits the
		// receiver to broadcasts sent from this app.
		IntentFilter filter = new IntentFilter();
		for (String action : LocalBroadcast.getIns().getAllBroadcast()) {
			filter.addAction(action);
		}
		localReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LocalBroadcast.getIns().onBroadcastReceive(intent);
			}
		};
		LocContext.getContext().registerReceiver(localReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	private void registerReveiver() {
		mServiceHandler = new ServiceHandler();
		mNetworkConnectivityListener = new NetworkConnectivityListener();
		// Network events go to mServiceHandler, which passes them to loginC.networkStateChanged.
		mNetworkConnectivityListener.registerHandler(mServiceHandler, EVENT_NETWORK_STATE_CHANGED);
		mNetworkConnectivityListener.startListening(this);

	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.beginDebug("eSpaceService").p("service OnBind ").end();
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.beginDebug("eSpaceService").p("unBind Service").p(intent.getAction()).end();
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.beginDebug("eSpaceService").p("reBind Service").p(intent.getAction()).end();
		super.onRebind(intent);
	}

	@Override
	public void onDestroy() {
		// unbindService throws IllegalArgumentException when mRemoteConnection was never bound,
		// for example when no login succeeded and beginPushProcess never ran; the catch logs it
		// and destruction goes on.
		controller = null;
		if (localReceiver != null) {
			LocContext.getContext().unregisterReceiver(localReceiver);
		}
		try {
			unbindService(mRemoteConnection);
		} catch (Exception e) {
			Logger.error("eSpaceService", e);
		}

		super.onDestroy();
		Logger.beginDebug("eSpaceService").p("eSpaceService onDestroy ...... ").end();
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {
		// For a system restart (null intent) auto-login follows whether an earlier login exists;
		// for a user start the "autologin" extra decides, defaulting to true. Example: a first
		// start with autologin=false only sets sdkStart, and a later beginLogin must start the
		// session.
		boolean autoLogin = !CommonVariables.getIns().isFirstLogin();
		Logger.beginInfo("eSpaceService").p("onStartCommand ...").end();
		if (intent == null) {
			Logger.beginInfo("eSpaceService").p("onStartCommand service restart by System").end();
		} else {
			final String version = intent.getStringExtra("EXTRA_CHECK_VERSION");

			if (!TextUtils.isEmpty(version)) {
				CommonVariables.getIns().setVersion(version);
			}

			if (sdkStart) {
				Logger.beginInfo("eSpaceService").p("Service had started already").end();
				if (loginC != null) {
					// A repeated start passes a null LoginM to reset instead of decoding the
					// settings again.
					loginC.reset(null);
				}
				return START_STICKY;
			}

			autoLogin = intent.getBooleanExtra("autologin", true);
			Logger.beginInfo("eSpaceService").p("onStartCommand service start by User, AutoLoginMode  = ")
					.p(autoLogin).end();
			Serializable config = intent.getSerializableExtra("sdkConfig");
			if (config != null) {
				saveSDKConfig(config);
			}
		}
		// Also set on a system restart, so any later start with an intent takes the
		// already-started branch.
		sdkStart = true;
		if (autoLogin) {
			reLogin();
		}

		return START_STICKY;
	}

	private void subOnReloginSuc() {
		// After a login while the app is in the background, ServiceController.subscribe is called
		// with false.
		boolean isForeground = ActivityStatusPool.isAppForeground(EspaceService.this);
		if (!isForeground) {
			ServiceController.subscribe(false);
		}
	}

	private void startHeartBeat() {
		Logger.beginDebug("eSpaceService").p("reStartHeartBeat").end();
		// Set before the heartbeat is scheduled so the first sendHeartbeat sees it.
		first = true;
		HeartbeatService.getIns().startHeartbeat(this, LOGIN_FIRST_HEARTBEAT_TIME);
	}

	private synchronized void stopHeartBeatThread() {
		Logger.beginDebug("eSpaceService").p(" Stop HeartBeatThread...").end();
		try {
			HeartbeatService.getIns().stopHeartbeat();
			// first is cleared on both paths so the next login's first beat again carries the
			// power-mode command.
			first = false;
		} catch (Exception e) {
			first = false;
			Logger.beginError("eSpaceService").p(e).end();
		}
	}

	public void sendHeartBeatRequest(boolean first) {
		// cmd stays 0 for every beat but the first; for the first, power mode 1 or 2 gives 2 and
		// any other mode gives 1. Example: power mode 2 gives cmd 2, mode 0 gives cmd 1.
		if (waitLogoutAck) {
			short cmd = 0;
			if (first) {
				int curMode = SelfDataHandler.getIns().getSelfData().getPowerMode();
				if (curMode == 2 || curMode == 1) {
					cmd = 2;
				} else {
					cmd = 1;
				}
			}
			serviceProxy.sendHeartbeat(cmd, first);
		}
	}

	/**
	 * Order: uninitialize the controller, cancel LoginC, resume the push process, release
	 * resources and clear the instance, then stopSelf; because the instance is cleared first, a
	 * second static stopService call returns early.
	 */
	private void stopServiceLoc(boolean clearAll) {
		Logger.beginInfo("eSpaceService").p("stopService begin").end();
		controller.unInitialize();
		setConnectDisable();
		notifyPushProcess();
		cleanWhenServerStop(clearAll);
		stopSelf();
		Logger.beginInfo("eSpaceService").p("stopService end").end();
	}

	private void cleanWhenServerStop(boolean clearAll) {
		// Clears the status store before the network listener goes, so no network event runs
		// against stale statuses.
		StatusManager.getInstance().clearAll();
		stopNetworkConnectListener();

		if(callManager != null){
			callManager.unRegisterNofitication(null);
			callManager.getTupHelper().tupUninit();
		}

		MessageDispatcher.unRegisterHandler();
		ConferenceFactory.clear();
		HttpCloudHandler.ins().clear();

		unRegisterBlueTooth();

		// The database close and the instance reset happen under the public SYN_LOCK, so code that
		// synchronizes on it sees both together.
		synchronized (SYN_LOCK) {
			if (clearAll) {
				DbVindicate.getIns().closeDb();
			}
			setInstance(null);
		}
	}

	private void stopNetworkConnectListener() {
		if (null != mNetworkConnectivityListener) {
			Logger.beginDebug("eSpaceService").p("unregisterHandler").end();
			// 释放回调
			try {
				mNetworkConnectivityListener.unregisterHandler(mServiceHandler);
				mNetworkConnectivityListener.stopListening();
				mNetworkConnectivityListener = null;
			} catch (Exception e) {
				Logger.beginError("eSpaceService").p(e).end();
			}
		}
	}

	@Override
	public long sendHeartbeat() {
		if (!isRequestAble()) {
			return 0;
		}
		sendHeartBeatRequest(first);
		Logger.beginDebug("eSpaceService").p("sendHeartBeat isFirst = ").p(first).end();
		if (first) {
			first = false;
		}
		return HEART_TIME;
	}

	@Override
	public void onHeartbeatTimeOverdue() {
		// A heartbeat timeout goes through the same mapping as server errors: -2 becomes
		// SESSION_TIMEOUT.
		onMessagCommonError(-2);
	}

	private AudioDeviceAndroid blueToothBroadcast;

	public void registerBlueTooth() {
		// Watches SCO audio, wired headset plug and Bluetooth headset state; only senders holding
		// "com.huawei.permission" can reach the receiver.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.media.SCO_AUDIO_STATE_CHANGED");
		intentfilter.addAction("android.intent.action.HEADSET_PLUG");
		intentfilter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
		intentfilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");

		// A repeated call reuses the existing AudioDeviceAndroid and registers its receiver again.
		if (blueToothBroadcast == null) {
			blueToothBroadcast = new AudioDeviceAndroid();
		}
		registerReceiver(blueToothBroadcast.broadcastReceiver, intentfilter, "com.huawei.permission", null);
	}

	public void unRegisterBlueTooth() {
		try {
			if (blueToothBroadcast != null) {
				unregisterReceiver(blueToothBroadcast.broadcastReceiver);
				blueToothBroadcast = null;
			}

		} catch (Exception e) {
			// The field is cleared even when unregistering fails, so a later registerBlueTooth
			// builds a new receiver object.
			blueToothBroadcast = null;
			Logger.beginError().p(e).end();
		}
	}

	public void sendLogoutNotify(boolean maaLogoutAck) {
		// The logout success broadcast needs both acks. As the logs show, true stands for the MAA
		// ack and clears waitLogoutAck, while a false call returns as long as that ack is pending.
		// Example: the MAA ack comes while SIP unregister is still pending, so it returns; a later
		// false call finds waitLogoutAck false and broadcasts.
		boolean isWaitingSIPAck = callManager.isWaitingUnRegisterAck();
		if (maaLogoutAck) {
			waitLogoutAck = false;
			if (isWaitingSIPAck) {
				Logger.beginInfo("eSpaceService").p("Login_By_Step ").p(" >>Logout wait SIP ack ").end();
				return;
			}
		} else {
			if (waitLogoutAck) {
				Logger.beginInfo("eSpaceService").p("Login_By_Step ")
						.p(" >>Logout wait MAA ack ").end();
				return;
			}
		}

		// Same shape the local broadcast proc reads: "result" 1 and a BaseResponseData whose
		// status is REQUEST_SUCCESS.
		Intent intent = new Intent("com.huawei.espace.module.login_out_success");
		intent.putExtra("result", 1);
		BaseResponseData berdata = new BaseResponseData(null);
		berdata.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
		intent.putExtra("data", berdata);
		Dispatcher.sendLocBroadcast(intent);
		Logger.beginInfo("eSpaceService").p("Login_By_Step ")
				.p("Logout OK").end();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	static {
		// Installs an AndroidLogger when none is set, before any static method of this class logs.
		if (Logger.getLogger() == null) {
			Logger.setLogger(new AndroidLogger());
		}
	}

	public void onMessagCommonError(int commonError) {
		onMessagCommonError(commonError, "");
	}

	/**
	 * Maps error codes to LoginError on LoginC. -412 resends a first heartbeat instead of
	 * reporting an error, and any unlisted code, such as 0, becomes BE_KICKOFF with data passed
	 * along.
	 */
	public void onMessagCommonError(int commonError, String data) {
		Logger.beginInfo("eSpaceService").p("eSpace has got  a commonError  code = ").p(commonError).end();
		switch (commonError) {
		// 心跳超时
		case -2:
			notifyError(LoginError.SESSION_TIMEOUT);
			break;

		// 心跳异常
		case -1:
			notifyError(LoginError.HEARTBEATERROR);
			break;
		// 通知或者回执session过期
		case -9:
			notifyError(LoginError.SESSION_OVERDUE);
			break;
		case -412:
			sendHeartBeatRequest(true);
			break;

		case -12:
			notifyError(LoginError.SVN_CONNECT_ERROR);
			break;
		case -11:
			notifyError(LoginError.SVN_KICKOFF);

			break;

		case 705:
			notifyError(LoginError.SVN_SUPPORT_ERROR);
			break;

		default:
			notifyError(LoginError.BE_KICKOFF, data);
			break;
		}
	}

	private void notifyError(LoginError err, String data) {
		// Errors are dropped silently when no login controller exists.
		if (loginC != null) {
			loginC.setError(err, data);
		}
	}

	private void notifyError(LoginError err) {
		notifyError(err, "");
	}

	public void onSVNConnect() {
		if (loginC != null) {
			loginC.onSvnConnectSuccess();
		}
	}

	public void callStopRefreshRegister() {
		callManager.callStopRefreshRegister();
	}

	public void callStartRefreshRegister() {
		callManager.callStartRefreshRegister();
	}

	public void sipRegister(final boolean supportSipRegister) {
		// With SIP over TLS, registration waits for the certificate. The first failure while
		// logged in still registers and, when a TLS address is set, posts the failure broadcast;
		// the counter i makes later failures do nothing.
		if (ContactLogic.getIns().getMyOtherInfo().isSipTLS()) {
			new TLS().init(new TLS.TLSResult() {
				private int i = 0;

				@Override
				public void onCertReady() {
					// The certificate can arrive after the session ended, so registration happens
					// only if LoginC still reports success.
					if (isLoginSuccess()) {
						callManager.register(supportSipRegister);
					} else {
						Logger.info("eSpaceService", "get TLS cert success , but did not logied, do nothing");
					}
				}

				@Override
				public void onCertFailed() {
					if (isLoginSuccess()) {
						Logger.info("eSpaceService", "get TLS cert failed !!!");
						if (i == 0) {
							callManager.register(supportSipRegister);
							i++;
							String tlsAddress = ContactLogic.getIns().getMyOtherInfo().getTLSAddress();
							if(!TextUtils.isEmpty(tlsAddress)) {
								postCertFailed();
							}
						}
					}
				}
			}).getTLScert();
		} else {
			callManager.register(supportSipRegister);
		}
	}



	public void postCertFailed() {
		// Marks the TLS download as failed in SelfData before posting the failure broadcast.
		SelfDataHandler.getIns().getSelfData().setDownTlsSuc(false);
		Intent it = new Intent("com.huawei.espace.tlscert.falied");
		Dispatcher.postLocBroadcast(it);
	}

	public void handleSensitive(int noticeSensitive) {
		// 1 requests the sensitive-word content for the current account; any other value clears
		// the stored content.
		if (1 == noticeSensitive) {
			new GetSensitiveHandler().sendRequest(GetSensitiveHandler.getRequestData(CommonVariables.getIns()
					.getUserAccount()));
		} else {
			CommonVariables.getIns().setSensitiveContent("");
		}
	}

	public ServiceProxy getServiceProxy() {
		return serviceProxy;
	}

	/**
	 * Set in onCreate and cleared in cleanWhenServerStop; read by getService, getCallManager and
	 * stopService.
	 */
	private static EspaceService instance = null;
	/**
	 * Milliseconds since the epoch of the last onLoginSuccess; 0 until then.
	 */
	long loginTime = 0;
	private ServiceController controller;
	private LoginC loginC;
	public CallManager callManager;
	private ChatManager chatSessionManager;
	private Ipush pushService;

	/**
	 * Held in cleanWhenServerStop around closing the database and clearing instance.
	 */
	public static final Object SYN_LOCK = new Object();

	private static void setInstance(EspaceService espaceService) {
		Logger.debug("eSpaceService", "set espace service null.");
		instance = espaceService;
		// LocService.init also receives null when the service is being cleared.
		LocService.init(instance);
	}

	public void initConfig(SDKConfigParam config) {
		this.saveSDKConfig(config);
	}

	public void saveSDKConfig(Serializable config) {
		// Values that are not SDKConfigParam, including null, are ignored.
		if (config instanceof SDKConfigParam) {
			SDKConfigParam sdkc = (SDKConfigParam) config;
			CommonVariables.getIns().saveConfig(sdkc.getMegTypeVersion(), sdkc.isVoipSupport());
		}
	}

	public void notifyTimeStampChanged(String timeStamp) {
		if (loginC != null) {
			loginC.notifyTimeStampChanged(timeStamp);
		}
	}

	private boolean isSupportSipRegister() {

		// False only when the account is online on a PC and VoIP register is set; every other
		// combination allows SIP registration.
		return !(ContactLogic.getIns().getMyOtherInfo().isPConline() && ContactLogic.getIns().getMyOtherInfo()
				.getVoIPRegister());
	}

	@Override
	public void onLoginSuccess(LoginResp loginResp) {
		// The VoIP config is reset from this login's response before sipRegister, so registration
		// uses the new data.
		callManager.getVoipConfig().resetData(loginResp);
		final boolean supportSipRegister = isSupportSipRegister();
		sipRegister(supportSipRegister);
		ConferenceBase conferenceBase = ConferenceFactory.getConferenceBase(CommonVariables.getIns().getServerType());
		if (conferenceBase != null) {
			conferenceBase.initParams(callManager);
		}

		loginTime = System.currentTimeMillis();

		// Posted to mServiceHandler so the receiver registration runs on that handler's thread.
		mServiceHandler.post(new Runnable() {

			@Override
			public void run() {
				registerBlueTooth();
			}
		});

		serviceProxy.loadContacts(CommonVariables.getIns().getUpdateFlag(), false);
		subOnReloginSuc();

		handleSensitive(CommonVariables.getIns().getSensitive());

		// Starts the heartbeat only after contacts and sensitive content have been requested; its
		// first beat follows after LOGIN_FIRST_HEARTBEAT_TIME.
		startHeartBeat();

		StatusManager.getInstance().initSubcribe();
		if (ContactLogic.getIns().getAbility().isCircleEnable()) {
			WorkCircleFunc.getIns().syncCircleInviteList(false);/** 登录ok同步一下邀请列表 */
			WorkCircleFunc.getIns().resendTopicComment();
		}
		// Starts and binds PushService; push configuration happens later, when onServiceConnected
		// fires.
		beginPushProcess();
		if (ContactLogic.getIns().getAbility().isPublicAccountEnable()) {
			PublicAccountCache.getIns().reloadFromDataBase();
			SelfData selfData = SelfDataHandler.getIns().getSelfData();
			new SyncPubNoListReq(selfData.getSyncTimeLast()).sendJsonMsg();
		}
		if (PackageConfiguration.isOpenLightappInterface()) {
			LightAppCache.getIns().reloadLappFromDB();
			new QueryLightAppListReq("ALL").sendJsonMsg();
		}
		if (ContactLogic.getIns().getAbility().isSupportGolfMail()) {
			if (PackageConfiguration.isOpenEmailExchange()) {
				new QueryEmailAppListReq("ALL").sendJsonMsg();
			}
		}
		AnyContactsHandler.ins().getCFGAndUploadInfo();
		new GetAppInfoRequester().sendRequest();
	}

	@Override
	public void onNetDisconnect() {
		// LoginC is kept, so the next network change can drive it; the heartbeat stops and first
		// resets for the next login.
		StatusManager.getInstance().clearAll();
		if(callManager != null){
			callManager.unRegister();
		}
		stopHeartBeatThread();
	}

	public void beginLogin(final LoginM loginM) {
		// TUP is initialized and, when saved login data exists, configured before the login
		// starts.
		initTupConfig();
		// An existing controller is reused through reset instead of being replaced.
		if (loginC == null) {
			Logger.beginInfo("eSpaceService").p("[Login] -> loginC is null...").end();
			loginC = new LoginC(loginM, this);
		} else {
			Logger.beginInfo("eSpaceService").p("[Login] -> loginC is not null...").end();
			loginC.reset(loginM);
		}
		loginC.begin();
		// Set after begin, so heartbeats resume for this session even if an earlier logout ack
		// cleared the flag.
		waitLogoutAck = true;
		Logger.beginInfo("eSpaceService").p("Login_By_Step->")
				.p(" new LoginC  =")
				.p(loginC.hashCode()).end();
	}

	private void initTupConfig() {
		callManager.getTupHelper().tupInit();
		LoginResp loginResp = ContactLogic.getIns().getLoginAccountData();
		if (loginResp != null) {
			callManager.getVoipConfig().resetData(loginResp);
			callManager.config();
		}
	}

	private void beginPushProcess() {
		// The service is started as well as bound so it keeps running after the binding ends.
		Logger.beginInfo("eSpaceService").p(" Begin Push Process").end();
		Intent it = new Intent(Const.getPushServerActionName());
		ComponentName componentName = new ComponentName(this, PushService.class);
		it.setComponent(componentName);
		startService(it);
		bindService(it, mRemoteConnection, Context.BIND_AUTO_CREATE);
	}

	public void continueLogin() {
		// Dereferences loginC without a check, so it is valid only while a login is in progress.
		loginC.continueWhenOtherLogin();
	}

	public boolean reLogin() {
		// With AnyOffice SSO the saved settings are always used; otherwise only when isLoginEnable
		// holds. Returns whether a login was started.
		SelfData selfdata = SelfDataHandler.getIns().getSelfData();
		boolean useAnyOfficeSso = selfdata.isUseAnyofficeSso();
		LoginM loginM = LoginMHelper.decode();
		if (useAnyOfficeSso) {
			Logger.beginInfo("eSpaceService").p("useAnyOfficeSso Relogin, beginLogin...").end();
			this.beginLogin(loginM);
			return true;
		} else {
			if (loginM.isLoginEnable()) {
				Logger.beginInfo("eSpaceService").p("Relogin, beginLogin...").end();
				this.beginLogin(loginM);
				return true;
			} else {
				Logger.beginInfo("eSpaceService").p("Relogin failed").end();
				return false;
			}
		}
	}

	/**
	 * Accepts the binder only when it comes from PushService in this package; a disconnect clears
	 * pushService so later calls skip it.
	 */
	private ServiceConnection mRemoteConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			if (className != null && LocContext.getPackageName().equals(className.getPackageName())
					&& "com.huawei.push.PushService".equals(className.getClassName())) {
				pushService = Ipush.Stub.asInterface(service);
				startPushService();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			pushService = null;
		}
	};

	private void startPushService() {
		// The push config is built from the current LoginC, so nothing is started if the login was
		// cancelled before the push service connected.
		if (loginC != null) {
			try {
				pushService.startPush(loginC.buildPushConfig());
			} catch (RemoteException e) {
				Logger.beginError().p(e).end();
			}
		}
	}

	private void notifyPushProcess() {
		// Resumes the push process and drops the reference; after a RemoteException the reference
		// stays.
		if (pushService != null) {
			try {
				pushService.resume();
				pushService = null;
			} catch (RemoteException e) {
				Logger.error("eSpaceService", e);
			}
		}
	}

	public void setConnectDisable() {
		if (loginC != null) {
			loginC.cancel();
			loginC = null;
		}
	}

	@Override
	public void stopPush() {
		// Push is marked disabled in the ability settings before the push service is ended.
		ContactLogic.getIns().getAbility().setPushEnable(false);
		endPushService();
	}

	private void endPushService() {
		// Runs later on ThreadManager's single thread; pushService is checked there, so a
		// disconnect in between makes it do nothing.
		ThreadManager.getInstance().addToSingleThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (pushService != null) {
						pushService.end();
						pushService = null;
						Logger.beginInfo("eSpaceService").p("endPushService").end();
					}
				} catch (RemoteException e) {
					Logger.error("eSpaceService", e);
				}
			}
		});
	}

	@Override
	public boolean isRequestAble() {
		// True only while a login controller exists and reports a successful login; sendHeartbeat
		// and isLoginSuccess rely on it.
		return loginC != null && loginC.isLoginSuccessed();
	}

	public static EspaceService getService() {
		return instance;
	}

	public static CallManager getCallManager() {
		// Returns null when no service instance is set, before onCreate or after
		// cleanWhenServerStop.
		if (instance == null) {
			return null;
		}
		return instance.callManager;
	}

	// 激活或去激活DND, 通过直接拨号方式
	public static void activeDnd(boolean needActive) {
		// With no activation code configured, no call is placed. Otherwise the code is dialed as
		// an ordinary call and the session is marked as going to a third-party server.
		Logger.debug("eSpaceService", needActive ? "active dnd" : "deactive dnd");
		String code;
		MyOtherInfo info = ContactLogic.getIns().getMyOtherInfo();
		code = needActive ? info.getDndActivateCode() : info.getDndDeactivateCode();
		if (TextUtils.isEmpty(code)) {
			Logger.debug("eSpaceService", "ActivateCode is null or empty");
			return;
		}

		CallManager cm = getCallManager();
		if (cm == null) {
			return;
		}

		CallSession session = cm.makeCall(code, null, false);
		if (session == null) {
			Logger.warn("eSpaceService", "session is null");
			return;
		}
		session.setIs3rdPartyServer(true);
	}

	public static void stopService(boolean clearAll) {
		// Does nothing when no instance exists, which also covers a second call after a stop.
		if (instance == null) {
			return;
		}
		instance.stopServiceLoc(clearAll);
	}

	public static void stopSVN() {
        // The VPN always logs out; SVN is uninitialized only when it is enabled.
        VPNWork.getInstance().logOutNow();

	    if (CommonVariables.getIns().isEnableSVN()) {
            SVNUtil.getInstance().unInitializeSVN();
        }
	}

	public static void clearW3SsoInfo() {
		SvnWapper.getInstance().clearW3InfoWhenLogout();// 注销掉w3认证信息
	}

	// Members the 001 handlers call, mapped onto the 002 login (LoginC) and broadcast paths.
	public static void postBroadcast(Intent intent) {
		Dispatcher.postLocBroadcast(intent);
	}

	/** log false: no log line (frequent status broadcasts) */
	public static void postBroadcast(Intent intent, boolean log) {
		Dispatcher.postLocBroadcast(intent, log);
	}

	public ChatManager getChatSessionManager() {
		return chatSessionManager;
	}

	public ConstGroupManager getGroupManager() {
		// Returns the shared ConstGroupManager, not a member of this service.
		return ConstGroupManager.ins();
	}

	/** Logs in again with the saved login settings. */
	public void login() {
		reLogin();
	}

	/** Reconnects to the forward address that the version check stored in CommonVariables. */
	public void forwardService() {
		// Unlike reLogin it does not check isLoginEnable or SSO; it always begins a login with the
		// stored forward address.
		LoginM loginM = LoginMHelper.decode();
		loginM.getConnectInfo().setServerAddress(CommonVariables.getIns().getAddress());
		beginLogin(loginM);
	}

	/** The login state lives in LoginC: clearing it drops the login controller. */
	public void setLoginSuccess(boolean loginSuccess) {
		// Passing true does nothing; only a false value cancels and drops LoginC.
		if (!loginSuccess) {
			setConnectDisable();
		}
	}

	/** A login ack that came through the handler table: tell the UI, then run the login-success steps. */
	public void onLoginRespon(LoginResp response) {
		Intent intent = new Intent("com.huawei.espace.service.login");
		// "result" is 1 for any non-null response, even a failed one; onLoginSuccess runs only
		// when the status is REQUEST_SUCCESS.
		intent.putExtra("result", response == null ? 0 : 1);
		intent.putExtra("data", response);
		postBroadcast(intent);
		if (response != null && response.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) {
			onLoginSuccess(response);
		}
	}

}
