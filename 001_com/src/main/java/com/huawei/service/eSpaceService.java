/*
 * Runs the Android service that keeps the client connected to its server: it opens the TCP
 * channel, logs in, sends heartbeats, reacts to network changes and server errors, and tears
 * everything down on stop. In normal mode, onStartCommand leads to autoStart and then
 * connectToServer, whose channel work runs in connectMaa. The channel reports back through
 * connectedNotify, which picks between login, checkVersion or a broadcast, and onLoginRespon
 * finishes the login through processLogin and configLoginSuccess. The flags loginMode, runMode,
 * first and tcpChannel are shared by all these paths, with login state kept in CommonVariables. In
 * meeting mode (Ability.ISMEETING) the TCP path is skipped, and only HTTP setup and network
 * broadcasts apply.
 */
package com.huawei.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.huawei.AudioDeviceAndroid;
import com.huawei.common.CommonVariables;
import com.huawei.common.MessageDispatcher;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.common.ResponseCodeHandler.ResponseCode;
import com.huawei.conference.ConferenceBase;
import com.huawei.conference.ConferenceFactory;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.StatusManager;
import com.huawei.dao.DbEncryption;
import com.huawei.dao.DbVindicate;
import com.huawei.data.BaseResponseData;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.SenderType;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.http.HttpManager;
import com.huawei.http.MeetingCallbackProcessor;
import com.huawei.ideskrom.DNSCacheCleaner;
import com.huawei.ideskrom.ITRomUtil;
import com.huawei.ideskrom.ITStatusAckReveiver;
import com.huawei.message.ChatManager;
import com.huawei.module.SDKConfigParam;
import com.huawei.module.SDKConfigParam.Ability;
import com.huawei.msghandler.HandlerAll;
import com.huawei.network.NetAddressData;
import com.huawei.network.TcpCirChannel;
import com.huawei.utils.ArraysUtil;
import com.huawei.utils.DeviceManager;
import com.huawei.utils.SVNUtil;
import com.huawei.utils.ServiceFeature;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;

import dorranex.Fastmedia;

/**
 * eSpace Service Application Service entrance.
 * 
 */
public class eSpaceService extends Service implements HeartBeatConfig,
        ImpsConnection, HeartbeatService.Callback {

    /** TAG used to print out logs */
    public static final String TAG = "eSpaceService";
    
    /**
     * Tag kept next to TAG; no shown code here logs with it.
     */
    public static final String NETTAG = "eSpaceNetChange";

    /** When been kicked out */
    public static final int BE_KECKOUT = -6;
    
    /** Normal mode */
    private static final int NORMAL_MODE = 0;

    /** Restart mode */
    private static final int RESTART_MODE = 1;
    
    /** Login default mode */
    private static final int LOGIN_DEFAULT_MODE = 1;
    
    /** this is used for relogin */
    private static final int LOGIN_FORWARD_MODE = 2;
    
    /** Login intact mode */
    private static final int LOGIN_INTACT_MODE = 3;

    /** Login mode */
    private int loginMode = LOGIN_DEFAULT_MODE;
    
    /** Heartbeat period */
    private static final int HEART_TIME = 60000;

    /** Network state changed event */
    private static final int EVENT_NETWORK_STATE_CHANGED = 200;
    
    /** Idesk ack event */
    public static final int EVENT_IDESK_ACK = 300;

    /** Internal handler */
    private Handler mServiceHandler;

    /** ServiceBinder */
    private ServiceBinder mBinder = new ServiceBinder();

    /** Network change listener */
    private NetworkConnectivityListener mNetworkConnectivityListener;

    /** Tcp channel */
    private TcpCirChannel tcpChannel;

    /** Broadcast receiver permission */
    private String broadcastReceiverPermission = null;
    
    /** Temporary login response */
    private LoginResp tempLoginResponse;

    /**
     * Static flag telling sendHeartbeat to mark its next request as the first one. startHeartBeat
     * sets it, and it is cleared after one send or when the heartbeat stops.
     */
    private static boolean first = false;

    /**
     * Read once per instance, it decides whether connecting waits for a status acknowledgement
     * broadcast before opening the channel.
     */
    private final boolean isITRom = ITRomUtil.isITRom();

    /**
     * Volatile because it is read inside synchronized connectedNotify and written from other paths
     * without the lock. RESTART_MODE makes a successful connect log in automatically.
     */
    private volatile int runMode = NORMAL_MODE;

    /** EspaceService instance */
    private static eSpaceService instance = null;

    /**
     * Created lazily by registerBlueTooth and set back to null on unregister, so each register
     * after an unregister builds a fresh receiver.
     */
    private AudioDeviceAndroid blueToothBroadcast;

    /** Service proxy */
    private ServiceProxy serviceProxy = new ServiceProxy();

    /** Call manager */
    public CallManager callManager;

    /** Chat session manager */
    private ChatManager chatSessionManager;

    /** Group manager */
    private ConstGroupManager groupManager;

    /** IsLoginSuccess */
    private boolean isLoginSuccess = false;

    /** IsActiveLogout */
    private boolean isActiveLogout = false;

    /** Kick out */
    private boolean isBeKickedOut = false;
    
    /** Random string */
    private String aesKeyRandomPart = null;

    /**
     * Broadcast action for the acknowledgement; registerITRom listens for it and routes it to
     * ServiceHandler as EVENT_IDESK_ACK.
     */
    public static final String IDESK_ACK = "android.idesk.ack.CONNECT_STATUS";

    /**
     * Registered only when isITRom is true, and unregistered under the same condition.
     */
    private BroadcastReceiver ideskReceiver;
    
    /** Service data */
    private ServiceData data = new ServiceData();
    private ServiceController controller = new ServiceController(data);
    
	/**
	 * Held in cleanWhenServerStop while the database is closed, shared state is cleared and the
	 * static instance is set to null, so code that locks on it never sees only part of that
	 * teardown.
	 */
	public static final Object SYN_LOCK = new Object();
	
    /**
     * Every runMode change made through this setter is logged. connectedNotify writes the field
     * directly and is not logged.
     */
    private void setRunMode(int runMode) {
        Logger.beginDebug(TAG).p("runMode change to ").p(runMode).end();
        this.runMode = runMode;
    }

    /**
     * Get eSpace service.
     * 
     * @return eSpaceService
     */
    public static eSpaceService getService() {
        // Returns null before onCreate has run and after cleanWhenServerStop has cleared the
        // instance.
        return getInstance();
    }

    /**
     * Get net address.
     * 
     * @return NetAddressData
     */
    public NetAddressData getNetAddressData() {
        // Requires tcpChannel, which is created only in connectToServer and set to null by
        // cleanWhenServerStop.
        return tcpChannel.getNetAddressData();
    }

    /**
     * Check if logined
     * 
     * @return true if logined
     */
    public synchronized boolean isLogined() {
        // Login state is stored inverted as CommonVariables' first-login flag, so clearing
        // CommonVariables decides what this returns.
        return !CommonVariables.getIns().isFirstLogin();
    }

    /**
     * Set login state.
     * 
     * @param isLogined - boolean
     */
    public synchronized void setLogined(boolean isLogined) {
        // Writes the inverse into the shared first-login flag, so isLogined reads back the same
        // value.
        CommonVariables.getIns().setFirstLogin(!isLogined);
    }

    /**
     * Get login success state.
     * 
     * @return isLoginSuccess
     */
    public synchronized boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    /**
     * Set login success state.
     * 
     * @param isLoginSuccess - Login success state
     */
    public synchronized void setLoginSuccess(boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    /**
     * If is logout active.
     * 
     * @return active logout state
     */
    public synchronized boolean isActiveLogout() {
        return isActiveLogout;
    }

    /**
     * Set active logout.
     * 
     * @param isActiveLogout - IsActiveLogout
     */
    public synchronized void setActiveLogout(boolean isActiveLogout) {
        this.isActiveLogout = isActiveLogout;
    }

    /**
     * Get AES key random string part.
     * 
     * @return AES key random string part
     */
    public synchronized String getAesKeyRandomPart() {
        // Generated lazily once and never reassigned afterwards, so every later call on this
        // instance returns the same 15-character string.
        if (aesKeyRandomPart == null) {
            aesKeyRandomPart = StringUtil.getRandomString(15);
        }
        return aesKeyRandomPart;
    }

    private void ideskConnectNotify(String status) {
        // Driven by EVENT_IDESK_ACK. Only the exact string "connect" counts as success; any other
        // value, including "null", is treated as a failed login.
        Logger.beginDebug(TAG).p("Idesk Ack  status = ").p(status).end();
        // connect success
        if ("connect".equals(status)) {
            // On success, the net type is set on the address data and the DNS cache is cleaned
            // before the channel connects.
            tcpChannel.getNetAddressData().setNetType(3);
            DNSCacheCleaner.tryCleanDNSCache();
            connectMaa();
        } else {
            sendLoginFailed();
        }
    }

    /**
     * Meeting-mode network handler. It only broadcasts connectivity to the UI and never touches
     * the TCP channel.
     */
    private void handlerMeetingNetWorkMessage(Message msg) {
        NetworkInfo networkInfo = (NetworkInfo) msg.obj;
        if (networkInfo == null) {
            return;
        }
        State state = networkInfo.getState();
        // CONNECTED reports true and DISCONNECTED or SUSPENDED report false; other states, such as
        // CONNECTING, send nothing.
        switch (state) {
            case CONNECTED:
                postNetWorkStatusNotify(true);
                break;

            case DISCONNECTED:
            case SUSPENDED:
                postNetWorkStatusNotify(false);
                break;

            default:
                break;
        }
    }

    /**
     * Both the meeting and non-meeting paths tell the UI about connectivity through this reconnect
     * broadcast, with connectStatus as the extra.
     */
    private void postNetWorkStatusNotify(final boolean connect) {
        Intent it = new Intent("com.huawei.espace.module.action.reconnect");
        it.putExtra("connectStatus", connect);
        sendBroadcast(it);
    }

    private void networkStateChanged(Message msg) {
        // Network events are ignored until a login has completed, or after
        // stopNetworkConnectListener has set the listener to null.
        if (mNetworkConnectivityListener == null || !isLogined()) {
            Logger.beginDebug(TAG).p("networkStateChanged: return").end();
            return;
        }
        NetworkInfo networkInfo = (NetworkInfo) msg.obj;
        if (networkInfo == null) {
            return;
        }
        State state = networkInfo.getState();

        if (tcpChannel != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Logger.beginDebug(TAG)
                    .p("networkStateChanged:")
                    .p(state)
                    .p(",isShutDown:")
                    .p(tcpChannel.isShutdown())
                    .end();
        }

        switch (state) {
            case CONNECTED:
				// A wifi-only setting blocks reconnecting over any non-wifi network, so for
				// example a mobile-data CONNECTED event leaves the channel down.
				if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI
						&& CommonVariables.getIns().isWifiOnly()) {
					Logger.beginDebug(TAG)
							.p("Connect type is WiFi Only, Can not connect to server!")
							.end();
					break;
				}
                reConnect();
                break;
            case DISCONNECTED:
            case SUSPENDED:
                Logger.beginDebug(TAG).p("DISCONNECTED").end();
                // Only a live channel is torn down, so repeated disconnect events tear it down and
                // notify only once. connectedNotify(false) then clears requests, heartbeat and
                // status.
                if (!tcpChannel.isShutdown()) {
                    SVNUtil.getInstance().setNetworkAvailable(false);
                    tcpChannel.shutdown();
                    connectedNotify(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reconnects only when the channel is shut down, so a channel already connecting is left
     * alone. Errors are logged rather than thrown, because callers include the handler thread.
     */
    private void reConnect() {
        try {
            if (tcpChannel != null) {
                if (tcpChannel.isShutdown()) {
                    tcpChannel.reconnect();
                    Logger.beginDebug(TAG).p("Connect Socket").end();
                } else {
                    Logger.beginDebug(TAG).p("Socket is connecting").end();
                }
            }
        } catch (Exception e) {
            Logger.beginError(TAG).p(e).end();
        }
    }

    /**
     * Constructor
     */
    public eSpaceService() {
        Logger.beginDebug(TAG).p("Create eSpaceService Object  hashCode = ")
                .p(hashCode()).end();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.beginDebug(TAG).p("onCreate, SDK Version:1.8.0_2005").end();
        // The static instance is published here, so getService and postBroadcast work from
        // onCreate until cleanWhenServerStop.
        setInstance(this);
        // A Handler built with no arguments attaches to the thread running onCreate, so network
        // and acknowledgement events are handled on that thread.
        mServiceHandler = new ServiceHandler();
        mNetworkConnectivityListener = new NetworkConnectivityListener();
        // Network changes arrive as EVENT_NETWORK_STATE_CHANGED messages on mServiceHandler.
        mNetworkConnectivityListener.registerHandler(mServiceHandler,
                EVENT_NETWORK_STATE_CHANGED);
        mNetworkConnectivityListener.startListening(this);
        AndroidSystemService.getInstance().initialize(this);
        registerITRom();
    }

    private void registerITRom() {
        if (isITRom) {
            ideskReceiver = new ITStatusAckReveiver(mServiceHandler,
                    EVENT_IDESK_ACK);
            registerReceiver(ideskReceiver, new IntentFilter(IDESK_ACK));
        }
    }

    private void unRegisterITRom() {
        if (isITRom) {
            unregisterReceiver(ideskReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.beginDebug(TAG).p("service OnBind ").end();
        // Clients get the binder, whose getService returns the ServiceProxy rather than this
        // service.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.beginDebug(TAG).p("unBind Service").p(intent.getAction()).end();
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.beginDebug(TAG).p("reBind Service").p(intent.getAction()).end();
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Only logs. The real teardown happens in stopService, which must be called before the
        // service stops.
        super.onDestroy();
        Logger.beginDebug(TAG).p("eSpaceService onDestroy ...... ").end();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart delivers a null intent and is treated like autologin=true. An explicit
        // autologin=false clears shared state and waits in NORMAL_MODE for initConfig and a manual
        // connect.
        if (intent != null) {
            isBeKickedOut = false;
            boolean bAutoLogin = intent.getBooleanExtra("autologin", true);
            if (bAutoLogin) {
                Logger.beginInfo(TAG).p(
                        "onStartCommand service restart by user, AutoLoginMode ")
                        .end();
                autoStart();
            } else {
                CommonVariables.getIns().clear();
                Logger.beginInfo(TAG).p(
                        "onStartCommand service start  by user, NormalMode")
                        .end();
                setRunMode(NORMAL_MODE);
            }
        } else {
            Logger.beginInfo(TAG).p(
                    "onStartCommand service restart by System, AutoLoginMode")
                    .end();
            autoStart();
        }
        // The super result tells Android to restart the service after it is killed, which is what
        // produces the null-intent branch above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * featureInit must run before connecting, because it creates callManager, which later login
     * steps use. Meeting mode stops after feature setup.
     */
    private void autoStart() {
        featureInit();
        broadcastReceiverPermission = CommonVariables.getIns()
                .getBroadcastReceiverPermission();
        if (!ServiceFeature.isSupport(Ability.ISMEETING)) {
            if (CommonVariables.getIns().isEnableSVN()) {
                SVNUtil.getInstance().initializeSVN();
            }
            setRunMode(RESTART_MODE);
            // An encrypt2 value of 2 switches to LOGIN_INTACT_MODE, so the first successful
            // connect calls checkVersion instead of login.
            if (CommonVariables.getIns().getEncrypt2() == 2) {
                loginMode = LOGIN_INTACT_MODE;
            }
            connectToServer();
        }
    }

    /**
     * Reuses one channel and shuts it down first if it is live, so each call starts a clean
     * connection attempt.
     */
    public void connectToServer() {
        if (tcpChannel == null) {
            tcpChannel = new TcpCirChannel(this);
        }
        if (!tcpChannel.isShutdown()) {
            tcpChannel.shutdown();
        }
        // On ITRom devices the channel does not connect here. A status query is broadcast, and
        // connectMaa runs only when ideskConnectNotify later receives "connect".
        if (isITRom) {
            if (DeviceManager.getIdeskIP() == null) {
                Logger.beginError(TAG).p(
                        "Connect error , itRom  but idesk didn`t get vitual "
                                + "ip address");
                sendLoginFailed();
            } else {
                tcpChannel.getNetAddressData().setLocalIP(
                        DeviceManager.getIdeskIP());
                Intent intent = new Intent("android.idesk.query.CONNECT_STATUS");
                intent.addFlags(32); // add to start
                // check its receivers no
                // matter it is stopped or
                // not
                intent.putExtra("FROM_TYPE", "eSpace");
                sendBroadcast(intent);
            }
        } else {
            tcpChannel.getNetAddressData()
                    .setLocalIP(DeviceManager.getIpAddress());
            connectMaa();
        }
    }

    /**
     * Setting first before starting makes the first heartbeat go out with its first field set to
     * 1.
     */
    private void startHeartBeat() {
        Logger.beginDebug(TAG).p("reStartHeartBeat").end();
        first = true;
        AndroidSystemService.getInstance().getHeartbeatService()
                .startHeartbeat(this, 5000);
    }

    /**
     * first is cleared whether stopping succeeds or throws, so the next startHeartBeat always
     * begins from a first heartbeat.
     */
    private synchronized void stopHeartBeatThread() {
        Logger.beginDebug(TAG).p(" Stop HeartBeatThread...").end();
        try {
            AndroidSystemService.getInstance().getHeartbeatService()
                    .stopHeartbeat(this);
            first = false;
        } catch (Exception e) {
            first = false;
            Logger.beginError(TAG).p(e).end();
        }
    }

    /**
     * Send HeartBeat request
     * 
     * @param first
     *            - First time
     */
    public void sendHeartBeatRequest(boolean first) {
        // Builds a heartbeat from the current account with an empty query; the boolean becomes 1
        // or 0 in a short field.
        Heartbeat arg = new Heartbeat();
        arg.setFrom(CommonVariables.getIns().getUserAccount());
        arg.setQuery(new Heartbeat.Query());
        arg.setFirst((short) (first ? 1 : 0));
        serviceProxy.sendRequest(arg);
    }

    /**
     * Cancel all requests
     */
    public void cancelAllRequest() {
        Proxy.cancelAll();
        Logger.beginDebug(TAG).p("cancelAllRequest enter").end();
    }

    /**
     * stop all reqeust & remove all listener.
     */
    public void stopService() {
        // Meeting mode only releases HTTP handles and the network listener. Otherwise connection
        // state is cleared before the full cleanup, and stopSelf comes last in both cases.
        Logger.beginInfo(TAG).p("stopService begin").end();
        if (ServiceFeature.isSupport(Ability.ISMEETING)) {
            HttpManager.getInstance().httpReleaseAllHandle();
            stopNetworkConnectListener();
        } else {
            setActiveLogout(false);
            clearAllWhenConnectFailed();
            cleanWhenServerStop();
        }
        stopSelf();
    }

    /**
     * The order matters: the network listener stops before tcpChannel is set to null, so no
     * network event can reach a null channel. The SYN_LOCK block runs last, after every other
     * subsystem has been released.
     */
    private void cleanWhenServerStop() {
        if (ServiceFeature.isSupport(Ability.ISMEETING)) {
            return;
        }
        setLogined(false);
        stopNetworkConnectListener();
        // Call Manager
        if (callManager != null) {
            callManager.unRegisterNofitication(null);
        }

        // Group Manager
        if (groupManager != null) {
            groupManager.clear();
        }

        // common
        setRunMode(NORMAL_MODE);
        MessageDispatcher.unRegisterHandler();
        Proxy.close();
        SVNUtil.getInstance().setSVNAbility(false);
        SVNUtil.getInstance().unInitializeSVN();
        AndroidSystemService.getInstance().clear();
        ConferenceFactory.clear();
        if (tcpChannel != null) {
            tcpChannel = null;
        }
        unRegisgerBlueTooth();
        unRegisterITRom();

        synchronized (SYN_LOCK) {
            // Dao manager
            DbVindicate.getIns().closeDb();
            ContactLogic.getIns().clear();
            CommonVariables.getIns().clear();
            setInstance(null);
        }
    }

    /**
     * The listener is set to null only when both unregister calls succeed; networkStateChanged
     * treats null as "ignore events".
     */
    private void stopNetworkConnectListener() {
        if (mNetworkConnectivityListener != null) {
            Logger.beginDebug(TAG).p("unregisterHandler").end();
            try {
                mNetworkConnectivityListener.unregisterHandler(mServiceHandler);
                mNetworkConnectivityListener.stopListening();
                mNetworkConnectivityListener = null;
            } catch (Exception e) {
                Logger.beginError(TAG).p(e).end();
            }
        }
    }

    /**
     * Clear all when connect failed.
     */
    public void clearAllWhenConnectFailed() {
        // Clearing tempLoginResponse drops any login waiting on continueLogin. The channel object
        // is kept, and shut down only if connected, so reConnect can use it again.
        tempLoginResponse = null;
        Logger.beginDebug(TAG).p("clearAllWhenConnectFailed begin ").end();
        setLoginSuccess(false);
        StatusManager.getInstance().clearAll();
        if (callManager != null) {
            callManager.unRegister();
        }
        cancelAllRequest();
        stopHeartBeatThread();
        AndroidSystemService.getInstance().shutdown();
        if (tcpChannel != null && (tcpChannel.isConnected())) {
            tcpChannel.shutdown();
        }
        Logger.beginDebug(TAG).p("clearAllWhenConnectFailed end  ").end();
    }

    /**
     * Login the server.
     */
    public void login() {
        Logger.beginDebug(TAG).p("login enter").end();
        // When there is no live channel, the UI gets a failed connect broadcast instead of a
        // request being sent.
        if (tcpChannel == null || tcpChannel.isShutdown()) {
            sendLoginFailed();
            Logger.beginWarn(TAG).p(
                    " login discard   tcpChannel is null or is shutdown")
                    .end();
            return;
        }
        serviceProxy.login(CommonVariables.getIns().getUserAccount(),
                CommonVariables.getIns().getPassword(), CommonVariables
                        .getIns().getTimestamp(), CommonVariables.getIns()
                        .getDeviceId(), CommonVariables.getIns()
                        .getConfigTimestamp());
    }

    private void sendLoginFailed() {
        Intent intent = new Intent("com.huawei.espace.service.connecttoserver");
        intent.putExtra("data", false);
        sendBroadcast(intent);
    }

    // ====================== Heartbeat ===================================

    /**
     * Send a heartbeat.
     * 
     * @return delay until the next heartbeat, 0 when the channel is shut down
     */
    @Override
    public long sendHeartbeat() {
        // Called by HeartbeatService. Returning 0 when the channel is down, and HEART_TIME
        // otherwise, gives the delay before the next heartbeat.
        if (tcpChannel.isShutdown()) {
            return 0;
        }
        sendHeartBeatRequest(first);
        // Only the first send after startHeartBeat carries the first flag; every later send
        // carries 0.
        if (first) {
            first = false;
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Logger.beginDebug(TAG).p("sendHeartBeat").end();
        }
        return HEART_TIME;
    }

    // ======================= ImpsConnection Message ================================

    @Override
    public String[] getLocalTcpAddress() {
        // The configured address string is split into individual addresses and returned in random
        // order.
        String address = CommonVariables.getIns().getAddress();
        String[] addresses = StringUtil.parserIPAddress(address);
        return ArraysUtil.randomSort(addresses);
    }

    /**
     * Resolve the server address by SVN DNS.
     */
    @Override
    public String[] getAddressBySvnDNS() {
        // Resolves the same configured address through SVN instead of the local parse.
        return SVNUtil.getInstance().parseAddressBySVN(
                CommonVariables.getIns().getAddress());
    }

    /**
     * Get TCP port.
     */
    @Override
    public int getTcpPort() {
        return CommonVariables.getIns().getPort();
    }

    /**
     * Get TCP protocol version.
     */
    @Override
    public int getTCPVersion() {
        return CommonVariables.getIns().getProtocolVersion();
    }

    /**
     * Get encrypt type.
     */
    @Override
    public int getEncryptType() {
        return CommonVariables.getIns().getEncryptType();
    }

    /**
     * Get transaction id.
     */
    @Override
    public int getTransId() {
        return CommonVariables.getIns().getIntTransId();
    }

    /**
     * 
     * ImpsConnection.ReceiveMsg()
     * 
     * @see com.huawei.service.ImpsConnection#ReceiveMsg(BinMsg)
     */
    @Override
    public void ReceiveMsg(BinMsg msg) {
        // Only checks the sender and logs anything that did not come from ST_MAA; no processing
        // happens here.
        if (msg.getSender() != SenderType.ST_MAA) {
            Logger.beginError(TAG)
                    .p("ReceiveMsg: Unexpected sender:")
                    .p(msg.getSender())
                    .end();
        }
        msg = null;
    }

    /**
     * 
     * ImpsConnection.connectedNotify()
     * 
     * @see com.huawei.service.ImpsConnection#connectedNotify(boolean)
     */
    @Override
    public synchronized void connectedNotify(boolean status) {
        // Synchronized so that channel callbacks and error handling do not run this decision at
        // the same time.
        Logger.beginDebug(TAG).p("connectedNotify: runMode:").p(runMode)
                .p(", ConnectStatus: ").p(status).end();
        // A lost connection notifies the UI and clears requests, heartbeat, status and any parked
        // login.
        if (!status) {
            postNetWorkStatusNotify(false);
            clearAllWhenConnectFailed();
            return;
        }

        // Connected with loginMode first, then runMode. After forwardService (FORWARD), the
        // version is checked and runMode drops to NORMAL. After a session timeout (INTACT), only
        // the version is checked. A restart or a prior login logs in directly. Otherwise the UI is
        // told it may now log in. For example, autoStart sets RESTART_MODE with default loginMode,
        // so it reaches login().
        if (loginMode == LOGIN_FORWARD_MODE) {
            serviceProxy.checkVersion();
            runMode = NORMAL_MODE;
        } else if (loginMode == LOGIN_INTACT_MODE) {
            serviceProxy.checkVersion();
        } else if (runMode == RESTART_MODE || isLogined()) {
            login();
        } else {
            Intent it = new Intent(
                    "com.huawei.espace.service.connecttoserver");
            it.putExtra("data", true);
            sendBroadcast(it);
        }
    }

    /**
     * 
     * ImpsConnection.connectUnreachable()
     * 
     * @see com.huawei.service.ImpsConnection#connectUnreachable()
     */
    @Override
    public void connectUnreachable() {
        // Tells the UI the login failed and stops heartbeats, statuses and pending requests. The
        // channel itself is left for a later reconnect.
        Logger.beginError(TAG).p(
                "Connect is unreachable , should reconnect").end();

        sendLoginFailed();
        stopHeartBeatThread();
        StatusManager.getInstance().clearAll();
        cancelAllRequest();
    }

    // ======================================================================

    private native void setAndroidObjects(String className);

    /**
     * Load UniSwitch frame
     */
    public void loadUniSwitchFrame() {
        Logger.beginDebug(TAG).p("loadUniSwitchFrame()").end();

        // The native layer gets the audio device class name; when VOIP_VIDEO is supported, video
        // objects are set too.
        setAndroidObjects("com/huawei/AudioDeviceAndroid");
        if (ServiceFeature.isSupport(Ability.VOIP_VIDEO)) {
            Fastmedia.getInstance().SetAndroidObjectsForVideo();
            Logger.beginDebug(TAG).p("SET  VIDEO OBJECT").end();
        }

        // The library path is a sibling of the files directory. For example, /x/files gives
        // /x/files/../lib/.
        String filesDir = getFilesDir().getAbsolutePath();
        String libPath = filesDir + "/../lib/";
        // Requires callManager, which featureInit creates in non-meeting mode.
        callManager.getUs().loadUniSwitchFrame(libPath);
    }

    /**
     * Register bluetooth
     */
    public void registerBlueTooth() {
        // Listens for SCO audio state, wired headset plug and two Bluetooth headset state actions.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED);
        intentfilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentfilter.addAction("android.bluetooth.headset.action.STATE_CHANGED");
        intentfilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        // The receiver is created only once, but it is registered again on every call.
        if (blueToothBroadcast == null)
            blueToothBroadcast = new AudioDeviceAndroid();

        registerReceiver(blueToothBroadcast.broadcastReceiver, intentfilter);
    }

    /**
     * Unregister bluetooth
     */
    public void unRegisgerBlueTooth() {
        // The field is set to null even when unregistering throws, so the next registerBlueTooth
        // starts over.
        try {
            if (blueToothBroadcast != null) {
                unregisterReceiver(blueToothBroadcast.broadcastReceiver);
                blueToothBroadcast = null;
            }
        } catch (Exception e) {
            blueToothBroadcast = null;
            Logger.beginError().p(e).end();
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Every broadcast from the service carries broadcastReceiverPermission, set by autoStart
        // or initConfig. A null intent is ignored, and view_headphoto is sent without logging.
        if (intent != null) {
            if (!intent.getAction().equals(
                    "com.huawei.espace.service.view_headphoto")) {
                Logger.beginDebug(TAG).p("SendBroadcast:")
                        .p(intent.getAction()).end();
            }
            super.sendBroadcast(intent, broadcastReceiverPermission);
        }
    }

    public void sendBroadcast(Intent intent, boolean log) {
        if (intent != null) {
            if (log) {
                Logger.beginDebug(TAG).p("SendBroadcast:")
                        .p(intent.getAction()).end();
            }
            super.sendBroadcast(intent, broadcastReceiverPermission);
        }
    }

    /**
     * Static entry for other classes; it logs by default.
     */
    public static void postBroadcast(Intent intent) {
        postBroadcast(intent, true);
    }

    public static void postBroadcast(Intent intent, boolean log) {
        eSpaceService service = getInstance();
        // With no live instance, for example after cleanWhenServerStop, the broadcast is dropped
        // and only logged.
        if (service != null) {
            service.sendBroadcast(intent, log);
        } else {
            Logger.beginDebug(TAG).p("SendBroadcast '").p(intent.getAction())
                    .p("'  failed . service is null ").end();
        }
    }

    /**
     * Re-login.
     */
    public void forwardService() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Logger.beginDebug(TAG)
                    .p("forward Service + address:")
                    .p(CommonVariables.getIns().getAddress())
                    .end();
        }
        // FORWARD mode makes the next successful connect call checkVersion and return runMode to
        // NORMAL. This method dereferences tcpChannel, so it needs connectToServer to have run.
        loginMode = LOGIN_FORWARD_MODE;
        if (!tcpChannel.isShutdown()) {
            tcpChannel.shutdown();
        }
        connectMaa();
    }

    /**
     * INTACT mode plus a full disconnect and reconnect: the reconnect ends in checkVersion rather
     * than a fresh login.
     */
    private void onSessionTimeOut() {
        loginMode = LOGIN_INTACT_MODE;
        connectedNotify(false);
        connectMaa();
    }

    private void connectMaa() {
        // The connect runs on a new thread so that callers such as the handler do not block.
        // tcpChannel is checked again there because cleanup may have set it to null.
        new Thread() {
            @Override
            public void run() {
                if (tcpChannel != null)
                    tcpChannel.connect();
            }
        }.start();
    }

    /**
     * Send logout notify.
     * 
     * @param response
     *            - BaseResponseData
     */
    public void sendLogoutNotify(BaseResponseData response) {
        // Logout completes only when no SIP unregister acknowledgement is pending, the
        // login-success flag is already false and the logout was user-started. Otherwise the call
        // just logs and waits for a later call.
        boolean isWaitingSIPAck = callManager.isWaitingUnRegisterAck();

        if (!isWaitingSIPAck && !isLoginSuccess && isActiveLogout()) {
            Intent intent = new Intent("com.huawei.espace.module.login_out_success");
            intent.putExtra("result", 1);
            if (response == null) {
            	// Must construct by default
            	response = new BaseResponseData(null);
            	response.setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
            }
            intent.putExtra("data", response);
            sendBroadcast(intent);
            // Clearing the active-logout flag stops later calls from sending the success broadcast
            // again.
            this.setActiveLogout(false);
            Logger.beginInfo(TAG).p("  >>>>>>>>>>>>>>>>Logout Success>>>>>>>>>>>>>>>>>>").end();
        } else {
            Logger.beginInfo(TAG)
                    .p(" >>Logout wait >> SIP wait  = ")
                    .p(isWaitingSIPAck).p("  MAA wait = ").p(isLoginSuccess)
                    .p(" is active logout").p(isActiveLogout).end();
        }
    }

    /**
     * commonError message handler.
     * 
     * @param result
     *            - int
     */
    public void onMessagCommonError(int result) {
        Logger.beginInfo(TAG)
                .p("eSpace has got  a commonError  code = ")
                .p(result)
                .end();
        // -2 retries login, -9 goes to onSessionTimeOut, -412 sends a first heartbeat, -1
        // disconnects and reconnects, and -11 handles the SVN gateway kick.
        switch (result) {
            case -2:
                login();
                break;

            case -9:
                onSessionTimeOut();
                break;

            case -412:
                sendHeartBeatRequest(true);
                break;

            case -1:
                connectedNotify(false);
                reConnect();
                break;

            case -11:
                onKickedBySVNGateway();
                break;

            // Any other code, including BE_KECKOUT (-6), clears connection state and sends a
            // sticky back-to-login broadcast with BE_KICKED_OUT.
            default:
                clearAllWhenConnectFailed();
                isBeKickedOut = true;
                Intent intent = new Intent(
                        "com.huawei.espace.module.back_to_login_view");
                intent.putExtra("error", ResponseCode.BE_KICKED_OUT);
                // Sticky, so a login view registered later still receives the kick-out.
                sendStickyBroadcast(intent);
                break;
        }
    }

    /**
     * Clears connection state and sends a sticky broadcast for the SVN gateway kick.
     */
    private void onKickedBySVNGateway() {
        clearAllWhenConnectFailed();
        Intent intent = new Intent("com.huawei.espace.module.kicked_by_svn_gateway");
        sendStickyBroadcast(intent);
    }

    /**
     * Login response handler.
     * 
     * @param response
     *            - LoginResp
     */
    public void onLoginRespon(LoginResp response) {
        Intent intent = new Intent();
        // Local flag that decides whether configLoginSuccess runs at the end; it is separate from
        // the isLogined() method.
        boolean isLogined = false;
        if (response != null) {
            // A WINK_DISCONNECT status takes a short path. It restarts the heartbeat and
            // re-registers VoIP without opening the database or sending the login
            // broadcast, then finishes through configLoginSuccess.
            if (response.getStatus() == ResponseCode.WINK_DISCONNECT) {
                Logger.beginInfo(TAG).p(">>>>>>>>>>>>Login Success  4  >>>>>>>>>>").end();
                startHeartBeat();
                isLogined = true;
                callManager.getVoipConfig().resetLocalIP(this);
                callManager.register(true);
                // conference
                String serverType = CommonVariables.getIns().getServerType();
                ConferenceBase conferenceBase = ConferenceFactory
                        .getConferenceBase(serverType);
                if (conferenceBase != null) {
                    conferenceBase.initParams(callManager);
                }
            } else {
                if (response.getStatus() == ResponseCode.REQUEST_SUCCESS) {
                    Logger.beginInfo(TAG).p(">>>>>>>>>>>>Login Success  0  >>>>>>>>>>").end();
                    // When a login has already been completed and another client is reported, the
                    // result is treated as a kick-out: -6 falls into onMessagCommonError's default
                    // branch and returns to the login view.
                    if (isLogined() && response.getOtherLoginType()!= LoginResp.OtherLoginType.NULL) {
                        onMessagCommonError(BE_KECKOUT);
                        return;
                    }
                    // Another client is already signed in, so the response is parked in
                    // tempLoginResponse and isLogined stays false. configLoginSuccess is deferred
                    // until continueLogin runs, but the login broadcast below still goes
                    // out so the UI can ask the user.
                    if ( response.getOtherLoginType()!= LoginResp.OtherLoginType.NULL){
                    	tempLoginResponse = response;
                    	Logger.beginDebug(TAG).p("Account had logined by other client, waite to continue").end();
                    }else{
                        isLogined = true;
                    	processLogin(response);                	
                    }
                } else if (isLogined()) {
                    Logger.beginInfo(TAG)
                            .p("reLogin failed  !!!, errorcode = ")
                            .p(response.getStatus())
                            .end();
                    onMessagCommonError(ResponseCode.SESSION_TIMEOUT.value());
                    return;
                }
                intent.setAction("com.huawei.espace.service.login");
                intent.putExtra("result", 1);
                intent.putExtra("data", response);
                sendBroadcast(intent);
                Logger.beginDebug(TAG).p("SendBoradcast  login").end();
            }
        } else {
            // A null response sends result 0 on a first login; on a relogin it is only logged.
            if (!isLogined()) {
                intent.setAction("com.huawei.espace.service.login");
                intent.putExtra("result", 0);
                sendBroadcast(intent);
            } else {
                Logger.beginWarn(TAG).p(
                        "Warning  loginResp is null  relogin failed").end();
            }
        }
        if (isLogined) {
            configLoginSuccess();
        }
    }
    
    /**
     * Continue login.
     */
    public void continueLogin() {
    	// tempLoginResponse stays set after use, until clearAllWhenConnectFailed clears it.
    	if (null != tempLoginResponse) {
    		processLogin(tempLoginResponse);
    		configLoginSuccess();
    	} else {
    		Logger.beginError(TAG).p("continue login failed , temlLoginResponse is null").end();
    	}
    }
    
    /**
     * Mark the login as successful.
     */
    public void configLoginSuccess(){
        // loginMode returns to default, so later connects again go through login or the broadcast
        // in connectedNotify.
        setLoginSuccess(true);
        loginMode = LOGIN_DEFAULT_MODE;
        // On the first successful login, registerBlueTooth is posted to the service handler. A
        // relogin instead tells the UI the network is back.
        if (!isLogined()) {
            setLogined(true);
            mServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    registerBlueTooth();
                }
            });
        } else {
            postNetWorkStatusNotify(true);
        }
    }
    
    /**
     * Login.
     * @param response login response
     */
    public void processLogin(LoginResp response) {
    	// The server's sync mode is stored first; it may be overridden below.
    	CommonVariables.getIns().setUpdateFlag(response.getSyncMode());
        if (response.isVoiceMailAbility()) {
            ServiceFeature.addFeature(Ability.VOICEMAIL);
        }
        Logger.beginDebug(TAG).p("open database").end();
        // The per-account database must be open before the upgrade and encryption-guarder checks.
        DbVindicate.getIns().openDatabase(this, CommonVariables.getIns().getUserAccount());
        String guarder = CommonVariables.getIns().getEncryptGuarder();
        // encrypt the key.
        guarder = DbEncryption.encrypt(guarder);
        // After an upgrade or a guarder mismatch, the tables are recreated and sync mode is forced
        // to 2, so the timestamp reset below also applies.
        if (DbVindicate.getIns().isUpgrade() || !DbVindicate.getIns().checkEncryptGuarder(guarder)) {
            DbVindicate.getIns().reCreateTable();
            response.setSyncMode((short) 2);
            CommonVariables.getIns().setUpdateFlag(response.getSyncMode());
        }

        if (response.getSyncMode() == 2) {
            CommonVariables.getIns().setTimestamp("00000000000000");
        }
        CommonVariables.getIns().setFixGroupAbility(response.isConstGroupAbility());

        // VoIP is reconfigured from the response and registered; conference setup then takes the
        // updated callManager.
        callManager.getVoipConfig().resetData(response, this);
        callManager.register(true);

        String serverType = CommonVariables.getIns().getServerType();
        ConferenceBase conferenceBase = ConferenceFactory.getConferenceBase(serverType);
        if (conferenceBase != null) {
            conferenceBase.initParams(callManager);
        }
        setDSCP(response);
        // The heartbeat starts last, after the database, VoIP and DSCP are configured.
        startHeartBeat();
    }

    private void setDSCP(LoginResp response) {
        // Applies the DSCP value from the login response to the Proxy connection.
        Proxy.setDSCP(response.getMaaDSCP());
    }

    /**
     * Get service proxy.
     * 
     * @return ServiceProxy
     */
    public ServiceProxy getServiceProxy() {
        return serviceProxy;
    }

    /**
     * Get chat session manager.
     * 
     * @return ChatManager
     */
    public ChatManager getChatSessionManager() {
        return chatSessionManager;
    }

    /**
     * Get group manager.
     * 
     * @return ConstGroupManager
     */
    public ConstGroupManager getGroupManager() {
        return groupManager;
    }

    public HttpManager getHttpManager() {
        return HttpManager.getInstance();
    }

    private void featureInit() {
        // Meeting mode loads native libraries and initialises the HTTP SDK with its callback
        // processor. The messaging path registers handlers, keeps an existing callManager and
        // recreates the chat and group managers on every call.
        if (ServiceFeature.isSupport(Ability.ISMEETING)) {
            System.loadLibrary("svncrypto");
            System.loadLibrary("svnssl");
            System.loadLibrary("svnapi");
            System.loadLibrary("HME-Audio");
            System.loadLibrary("HME-Video");
            HttpManager.getInstance().initHttpSdk(CommonVariables.getIns().getHttpLogPath());
            HttpManager.getInstance().registerCallbackProcessor(new MeetingCallbackProcessor());
            setAndroidObjects("com/huawei/AudioDeviceAndroid");
        } else {
            HandlerAll.registerMessages();
            if (callManager == null) {
                callManager = new CallManager();
            }
            chatSessionManager = new ChatManager();
            groupManager = new ConstGroupManager();
        }
    }

    private static eSpaceService getInstance() {
        return instance;
    }

    /**
     * Public so that cleanWhenServerStop and onCreate can clear and set the shared instance that
     * getService returns.
     */
    public static void setInstance(eSpaceService instance) {
        eSpaceService.instance = instance;
    }

    /**
     * Get mac address.
     * 
     * @return macAddr
     */
    public String getMacAddr() {
        return DeviceManager.getMacAddress(this);
    }

    /**
     * Get imei.
     * 
     * @return imei
     */
    public String getIMEI() {
        return DeviceManager.getIMEI(this);
    }

    /**
     * Init SDK config.
     * 
     * @param param
     *            - SDKConfigParam
     */
    public void initConfig(SDKConfigParam param) {
        // Sets the broadcast permission and shared config before anything connects. Features are
        // initialised only in NORMAL_MODE, because autoStart already does this before entering
        // RESTART_MODE.
        broadcastReceiverPermission = param.getBooadcastPermission();
        CommonVariables.getIns().initConfig(param);
        if (runMode == NORMAL_MODE){
        	featureInit();
        } 
    }

    /**
     * ServiceBinder
     *
     */
    public class ServiceBinder extends Binder {
        /**
         * Get service.
         * @return result in ServiceProxy type
         */
        public ServiceProxy getService() {
            // Returns the outer service's ServiceProxy, so bound clients reach the proxy rather
            // than the service.
            return serviceProxy;
        }
    }

    /**
     * Runs on the thread that created it in onCreate and dispatches network events and
     * acknowledgement events.
     */
    private final class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_NETWORK_STATE_CHANGED:
                    // Meeting mode only broadcasts connectivity; the messaging mode drives the TCP
                    // channel.
                    if (ServiceFeature.isSupport(Ability.ISMEETING)) {
                        handlerMeetingNetWorkMessage(msg);
                    } else {
                        networkStateChanged(msg);
                    }
                    break;
                case EVENT_IDESK_ACK:
                    // String.valueOf turns a null obj into "null", which ideskConnectNotify treats
                    // as a failure.
                    String status = String.valueOf(msg.obj);
                    ideskConnectNotify(status);
                    break;

                default:
                    break;
            }
        }
    }
}
