/*
 * Runs VOIP registration and unregistration on background AsyncTasks, one at a time under
 * voipLock. registerVOIP starts a task only when status is UNREGISTE and no register task is
 * pending. That task runs register(), which initializes the SIP stack once, configures it
 * (switching between main and backup server when back-register is supported), then sends the
 * register request. unRegisterVOIP starts a task that sends the unregister request, waits 3.5 s
 * for the ack, then tears everything down with unInit. Each started task also gets a 10-second
 * timer that cancels it if its field is still set.
 */
package com.huawei.voip;

import android.os.AsyncTask;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.eSpaceService;
import com.huawei.utils.PlatformInfo;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SIPRegister {

	/**
	 * One task class serves both operations: the first Integer parameter selects register or
	 * unregister, and the same value is returned.
	 */
	private class VOIPTask extends AsyncTask<Integer, Integer, Integer> {
		public VOIPTask() {
			Logger.beginDebug("eSpaceService").p("Create VOIP Task  hashCode = ").p(this.hashCode()).end();
		}

		@Override
		protected void onCancelled() {
			// A task cancelled before it ran never reaches doInBackground, so its field is
			// cleared here.
			if (registerTask == this) {
				registerTask = null;
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			if (params[0] == TYPE_REGISTER) {

				// register and unregister tasks are held in separate fields and can both be
				// pending, so this lock keeps their work from overlapping.
				synchronized (voipLock) {
					try {
						register();
					} finally {
						// Runs whether or not register() throws, so the field is always cleared
						// and registerVOIP can start a new attempt.
						Logger.beginDebug("eSpaceService").p("clear VOIP registerTask  hashCode = ").p(registerTask.hashCode()).end();
						registerTask = null;
					}
				}
			} else if (params[0] == TYPE_UNREGISTER) {

				synchronized (voipLock) {
					try {
						// When registered, sends the unregister request and sleeps so the ack can
						// arrive before teardown; otherwise no ack will come, so the waiting flag
						// set by unRegisterVOIP is cleared.
						if (status != CallManager.State.UNREGISTE) {
							unRegister();
							Thread.sleep(TIME_UNREGISTER_WAITE);
						} else {
							callManager.setWaitingUnRegisterAck(false);
						}
					} catch (InterruptedException e) {
						Logger.beginDebug("eSpaceService").p("VOIP unregister waite to unInit has been   Interrupted").end();
					}
					unInit();
					Logger.beginDebug("eSpaceService").p("clear VOIP unRegisterTask  hashCode = ").p(unRegisterTask.hashCode()).end();
					unRegisterTask = null;
				}
			}
			return params[0];
		}

	}

	private static final int TYPE_REGISTER = 1;

	private static final int TYPE_UNREGISTER = 2;

	private Object voipLock = new Object();

	/**
	 * Set by init only after the stack is initialized, cleared by unInit.
	 */
	private boolean isSIPInit = false;

	/**
	 * Set at the end of a successful config, cleared by unInit.
	 */
	private boolean isConfigReady = false;

	public static final String SIPCONFIG_FILE_DIR = "config";

	/**
	 * Milliseconds after which startTimer cancels the matching task.
	 */
	private static final int TIMER_DELAY = 10000;

	private static final int TIME_UNREGISTER_WAITE = 3500;

	/**
	 * Counts register requests sent since the last unRegisterVOIP; its parity picks the server,
	 * e.g. 0 gives main, 1 backup, 2 main again.
	 */
	private int registerCount = 0;

	private VOIPTask registerTask = null;

	private VOIPTask unRegisterTask = null;

	private Timer timer;

	private CallManager callManager;

	/**
	 * Only changed through setStatus; it gates both registerVOIP and the unregister task.
	 */
	private CallManager.State status = CallManager.State.UNREGISTE;

	static {
		// Runs once when the class is loaded; a library that cannot be loaded throws
		// UnsatisfiedLinkError and the class fails to initialize.
		Logger.beginDebug("eSpaceService").p("static loadSystemLibray...").end();
		// 在这里真正的初始化底层库
		System.loadLibrary("LogOne");

		System.loadLibrary("FastKDCore");

		System.loadLibrary("HME-Video");

		System.loadLibrary("fastmediahme");

		// The CPU check only logs; the same libraries load in both cases.
		if (PlatformInfo.getCPUInfo() == PlatformInfo.CPUInstruction.CPU_V7) {
			Logger.beginInfo("eSpaceService").p("【 V7  CPU】").end();
		} else {
			Logger.beginWarn("eSpaceService").p("【 V6 CPU】,  Fast should load V6 so , fatal !").end();
		}
		System.loadLibrary("us");
		System.loadLibrary("sipstack");
		System.loadLibrary("FastFx");
		System.loadLibrary("sdp");
		System.loadLibrary("SdpNegotiation");
		System.loadLibrary("comFunc");

	}

	public SIPRegister(CallManager callManager) {
		this.callManager = callManager;
	}

	public CallManager.State getStatus() {
		return status;
	}

	public void setStatus(CallManager.State status) {
		this.status = status;
	}

	void registerVOIP() {
		if (status != CallManager.State.UNREGISTE) {
			Logger.beginWarn("eSpaceService").p("VOIP  register reurn , status = ").p(status).p("  registerTask == null ?").p((registerTask == null)).end();
			return;
		}

		if (registerTask == null) {
			registerTask = new VOIPTask();
			registerTask.execute(TYPE_REGISTER);
			startTimer(TYPE_REGISTER);
			return;
		}

		Logger.beginWarn("eSpaceService").p("VOIP  register reurn , status = ").p(status).p("  registerTask == null ?").p((registerTask == null)).end();

	}

	/**
	 * Resetting the count makes the next registration start with the main server.
	 */
	void unRegisterVOIP() {
		registerCount = 0;
		// Returns only when nothing is registered, configured or initialized, so a half-finished
		// setup is still torn down.
		if (status == CallManager.State.UNREGISTE && isConfigReady==false && isSIPInit==false) { //未注册状态
			Logger.beginWarn("eSpaceService").p("VOIP  unRegister reurn , status = ").p(status).p("  unRegisterTask == null ?").p((unRegisterTask == null)).end();
			return;
		}

		Logger.beginDebug("eSpaceService").p("unRegisterVOIP Start").end();

		if (unRegisterTask == null) {
			// 等待事件返回时，置为true
			callManager.setWaitingUnRegisterAck(true);

			unRegisterTask = new VOIPTask();
			unRegisterTask.execute(TYPE_UNREGISTER);
			startTimer(TYPE_UNREGISTER);
			return;
		}

		Logger.beginWarn("eSpaceService").p("VOIP  unRegister reurn , status = ").p(status).p("  unRegisterTask == null ?").p((unRegisterTask == null)).end();
	}

	public void onRegisterAck() {
		Logger.beginDebug("eSpaceService").p("VOIP register ACK , do nothing ").end();
	}

	public void onUnRegisterAck() {
		Logger.beginDebug("eSpaceService").p("VOIP unregister ACK , do nothing ").end();
	}

	/**
	 * 1. 注册动作
	 */
	private void register() {
		// If init cannot get the service, isSIPInit stays false and no request is sent below.
		if (!isSIPInit) {
			init();
		}

		// With back-register support, config runs on every attempt, reloading settings for the
		// chosen server; without it, config runs once per init.
		if (callManager.getVoipConfig().isSupportBackRegister()) {
			// 序号是偶数即为主服务器配置
			if (registerCount % 2 == 0) {
				Logger.beginDebug("eSpaceService").p(" Fast  config  main server ").end();
				config();
			} else //序号为奇数即为备服务器配置
			{
				Logger.beginDebug("eSpaceService").p(" Fast  config  backUp  server ").end();
				config(true);
			}
		} else {
			if (!isConfigReady && isSIPInit) {
				config();
			}
		}

		// Both flags must be set; the count increases only after a request is actually sent.
		if (isSIPInit && isConfigReady) {
			callManager.sendRregisterRequest();
			registerCount++;
		}

	}

	/**
	 * Clearing both flags makes the next register() run init and config again.
	 */
	private void unInit() {
		Logger.beginDebug("eSpaceService").p("VOIP unInit Frame").end();

		callManager.unInitialize();

		callManager.getUs().unLoadUniSwitchFrame();

		isConfigReady = false;
		isSIPInit = false;
	}

	/**
	 * 2. 去注册动作
	 */
	private void unRegister() {
		// A non-zero result means no ack is awaited, so the waiting flag is cleared here instead
		// of by the ack.
		int result = callManager.sendUnRegisterRequest(false);
		if(result !=0 ){
			callManager.setWaitingUnRegisterAck(false);
		}
	}

	private void init() {
		Logger.beginDebug("eSpaceService").p("VOIP  initialize ").end();
		eSpaceService mainService = eSpaceService.getService();
		if (mainService != null) {
			/**
			 * 3. 自身初始化
			 */
			mainService.loadUniSwitchFrame();
			// 初始化 SIP_Stack
			callManager.sipStackInit();

			isSIPInit = true;
		}
	}

	private void config() {
		config(false);
	}

	/**
	 * Steps run in a fixed order: initialize, optional log and system init, server settings, call,
	 * media, then codec check; isConfigReady is set only if the service exists.
	 */
	private void config(boolean isBackUpServer) {
		Logger.beginDebug("eSpaceService").p("VOIP  config ").end();

		eSpaceService mainService = eSpaceService.getService();
		if (mainService != null) {
			/**
			 * 4. 自身配置初始化
			 */

			callManager.initialize();

			// 设置底层库log,true才去配置
			if (callManager.setLogSwitch()) {
				// May receive "" when the config directory could not be created.
				callManager.systemInit(SIPRegister.getSipConfigFilePath(mainService.getFilesDir().getAbsolutePath()));
			}

			// 参数配置
			callManager.loadSettings(isBackUpServer);
			// 配置呼叫
			callManager.configCall();
			// config media
			callManager.configMedia();
			// 判断是否兼容硬编解码
			callManager.checkHardCodec();
			isConfigReady = true;
			Logger.beginInfo("eSpaceService").p("VOIP  config  end").end();
		}
	}

	/**
	 * Creates a new one-shot Timer per call; when it fires it cancels the matching task if one is
	 * still set, then cancels the timer.
	 */
	private void startTimer(final int type) {

		@SuppressWarnings("serial")
		TimerTask timerTask = new TimerTask() {
			public void run() {
				Logger.beginDebug("eSpaceService").p("SIPRegister Timer start . cancel Task").end();
				if (type == TYPE_REGISTER && registerTask != null) {
					synchronized (registerTask) {
						if (registerTask != null) {
							Logger.beginDebug("eSpaceService").p("cancel VOIP Task  hashCode = ").p(registerTask.hashCode()).end();
							registerTask.cancel(true);
						}
					}
				} else if (type == TYPE_UNREGISTER && unRegisterTask != null) {
					synchronized (unRegisterTask) {
						if (unRegisterTask != null) {
							Logger.beginDebug("eSpaceService").p("cancel VOIP Task  hashCode = ").p(unRegisterTask.hashCode()).end();
							unRegisterTask.cancel(true);
						}
					}

				} else {
					Logger.beginDebug("eSpaceService").p("VOIP register timer end  do nothing").end();
				}
				timer.cancel();
			}
		};
		timer = new Timer("SIPRegister Timer ");
		timer.schedule(timerTask, TIMER_DELAY);
	}

	/**
	 * Builds the "config" directory beside rootPath, e.g. "/a/files" gives "/a/files/../config/".
	 * mkdir creates only the last directory, and "" is returned if it neither exists nor can be
	 * made.
	 */
	private static String getSipConfigFilePath(String rootPath) {
		String dirPath = rootPath + File.separator + ".." + File.separator + SIPCONFIG_FILE_DIR;
		File filePath = new File(dirPath);
		if (!filePath.isDirectory() && !filePath.mkdir()) {
			Logger.begin().p(filePath).p(" is created failed").end();
			return "";
		}
		return filePath + File.separator;
	}
}
