/*
 * Keeps one connection to the server through the static Proxy, which owns the socket. Constructors
 * open the Proxy and register message callbacks and TCP event processors. connect and reconnect
 * pick a plain or SVN socket and the target addresses, and shutdown disconnects. The nested
 * processors receive this channel as their param and forward TCP events to tcpConnected, tcpClosed
 * and tcpUnreachable, which update isConnected, connecting and mDone and notify the connection. A
 * closed connection is re-dialed unless shutdown has set mDone.
 */
package com.huawei.network;

import com.huawei.ecs.mip.common.TcpClosed;
import com.huawei.ecs.mip.common.TcpConnected;
import com.huawei.ecs.mip.common.TcpTimedout;
import com.huawei.ecs.mip.common.TcpUnreachable;
import com.huawei.ecs.mip.msg.CTDStateNotify;
import com.huawei.ecs.mip.msg.ChatMessage;
import com.huawei.ecs.mip.msg.ChatMessageNotify;
import com.huawei.ecs.mip.msg.ChatMsgInputNotify;
import com.huawei.ecs.mip.msg.ChatMsgReadNotify;
import com.huawei.ecs.mip.msg.ChatResultNotify;
import com.huawei.ecs.mip.msg.ConfStateNotify;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.ecs.mip.msg.CtcFieldNotify;
import com.huawei.ecs.mip.msg.CtcStateNotify;
import com.huawei.ecs.mip.msg.FriendAddResultNotify;
import com.huawei.ecs.mip.msg.FriendAddingNotify;
import com.huawei.ecs.mip.msg.FriendRelationChangedNotify;
import com.huawei.ecs.mip.msg.FriendRemovedNotify;
import com.huawei.ecs.mip.msg.FriendStateChangedNotify;
import com.huawei.ecs.mip.msg.GroupChatResultNotify;
import com.huawei.ecs.mip.msg.GroupJoiningNotify;
import com.huawei.ecs.mip.msg.GroupMsgNotify;
import com.huawei.ecs.mip.msg.GroupRemovedNotify;
import com.huawei.ecs.mip.msg.IPPhoneStateNotify;
import com.huawei.ecs.mip.msg.KickOffByGroupAdminNotify;
import com.huawei.ecs.mip.msg.KickOffNotify;
import com.huawei.ecs.mip.msg.NewsMessage;
import com.huawei.ecs.mip.msg.SendGroupMsg;
import com.huawei.ecs.mip.msg.SmsNotify;
import com.huawei.ecs.mip.msg.SpeakerNotify;
import com.huawei.ecs.mip.msg.TempGroupAdminMsgNotify;
import com.huawei.ecs.mip.msg.TempGroupMsgNotify;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mip.proxy.TcpSocket;
import com.huawei.ecs.mtk.log.AndroidLogger;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.ImpsConnection;
import com.huawei.utils.security.DataEncryption;
import com.huawei.device.DeviceManager;
import com.huawei.module.anyoffice.SVNUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class communicates with the server via the process proxy which
 * encapsulate the Tcp/SSL operates, in order to periodic reconnect, this class
 * have a virtual connection to represent real communicator which may be broken.
 * 
 */
public class TcpCirChannel {
	static {
		// Runs once when the class loads and installs an AndroidLogger only if no logger is set
		// yet, so the Logger calls in this class have a target.
		if (Logger.getLogger() == null) {
			Logger.setLogger(new AndroidLogger());
		}
	}

	/**
	 * Has one worker thread, so connectedNotify(true) calls run in order and off the thread that
	 * delivered TcpConnected.
	 */
	private final ExecutorService sExecutor = Executors
			.newSingleThreadExecutor();
	private boolean isConnected = false;
	private String mUser;
	private com.huawei.service.imps.ImpsConnection connect;
	/** set from connect(port, addrs, svn) until the connection is up, unreachable or shut down */
	private volatile boolean connecting;
	/**
	 * Only connect(port, addrs, svn) sets this. tcpConnected subtracts it on every connection,
	 * including those started by connect() or reconnect(), which leave it unchanged.
	 */
	private long connectStart;
	/** ms the last connect(port, addrs, svn) took to connect */
	public long tcpDuration;
	/**
	 * True only after shutdown. connect and reconnect clear it, and tcpClosed reads it to decide
	 * whether to re-dial.
	 */
	private volatile boolean mDone;
	private static final String TAG = "TcpCirChannel";
	private static final int CONNECT_TIME = 30000;
	/**
	 * Only connect() sets this, and reconnect() reuses it through connectECS. If no earlier
	 * connect() has run, the non-SVN reconnect finds it null and connectECS's catch reports the
	 * server unreachable.
	 */
	private String[] ipArrays;
    
	// 网络连接类型
	private NetAddressData netAddressData = new NetAddressData();

	public NetAddressData getNetAddressData() {
		return netAddressData;
	}

	/**
	 * Constructor,reg callbacks and process again, open proxy, set encrypt
	 * 
	 * @param connection
	 */
	public TcpCirChannel(ImpsConnection connection) {
		Logger.beginDebug(TAG).p("Construct TcpCirChannel begin").end();
		isConnected = false;
		this.connect = connection;
		// mUser only labels log lines.
		this.mUser = "TCP eSpaceSDK : " + connection.hashCode();

		Proxy.open();
		// The session id is set before the encryption type, so Proxy.sessionidString() already
		// returns the connection's id when setEncryptType receives it.
		Proxy.setSessionid(old().getTransId());
		DataEncryption.setEncryptType(old().getEncryptType(),
				Proxy.sessionidString(), null);
		registerCallbacks();
		registerProcessors();
		Logger.beginDebug(TAG).p("Construct TcpCirChannel end").end();
	}

	/** The channel of the login controller or the push client; connect(port, addrs, svn) starts it. */
	public TcpCirChannel(com.huawei.service.imps.ImpsConnection connection) {
		// This constructor leaves the session id and encryption alone; connect(port, addrs, svn)
		// later resets both to 0.
		this.connect = connection;
		this.mUser = "TCP eSpaceSDK : " + connection.hashCode();
		Proxy.open();
		registerCallbacks();
		registerProcessors();
	}

	/**
	 * Casts the connection to com.huawei.service.ImpsConnection. connect(), reconnect() and
	 * connectECS need a connection of that type to reach the port, addresses and transaction data.
	 */
	private ImpsConnection old() {
		return (ImpsConnection) connect;
	}

	/** Connects to the first of addrs that answers, through the SVN tunnel if svn; the session starts unencrypted. */
	public synchronized void connect(int port, String[] addrs, boolean svn) {
		isConnected = false;
		mDone = false;
		connecting = true;
		connectStart = System.currentTimeMillis();
		// Session id and encryption type are both reset to 0 before dialing, so a reused channel
		// does not carry the previous session's settings into the new one.
		Proxy.setSessionid(0);
		DataEncryption.setEncryptType(0, Proxy.sessionidString(), null);
		netAddressData.setNetType(svn ? NetAddressData.NET_TYPE_SVN : NetAddressData.NET_TYPE_WIFI);
		// A new socket object is installed on each call, before Proxy.connect uses it.
		Proxy.setSockImpl(svn ? new TcpSocketSvnClientEx() : new TcpSocket());
		Proxy.connect(addrs, port, null, null, this.connect.getTCPVersion(), CONNECT_TIME);
	}

	/** true when neither connected nor connecting (new, shut down, or the server unreachable) */
	public boolean isConnectDefault() {
		return !isConnected && !connecting;
	}

	/** Stops the thread that delivers connectedNotify; the channel is not used after this. */
	public void shutDownLooperThread() {
		sExecutor.shutdown();
	}

	/**
	 * Connects to the server via real communicator.
	 */
	public synchronized void connect() {
		isConnected = false;
		mDone = false;
		
		// With SVN enabled, the address comes from the SVN DNS lookup and the method returns
		// before ipArrays is set or connectECS runs.
		if(SVNUtil.getInstance().isSVNEnable())
		{
			this.netAddressData.setNetType(NetAddressData.NET_TYPE_SVN);
			Proxy.setSockImpl(new TcpSocketSvnClientEx());
			
			Proxy.connect(old().getAddressBySvnDNS(),
					old().getTcpPort(), null, null, this.connect.getTCPVersion(),
					CONNECT_TIME);
			return;
		}
		
		Proxy.setSockImpl(new TcpSocket());
		// ipArrays is kept so that later reconnect() calls can reuse it.
		ipArrays = old().getLocalTcpAddress();
		connectECS();
	}

	/**
	 * Unlike connect(), the non-SVN path keeps the current socket implementation and dials the
	 * ipArrays from the last connect().
	 */
	public synchronized void reconnect() {
		isConnected = false;
		mDone = false;
		
		if(SVNUtil.getInstance().isSVNEnable())
		{
			this.netAddressData.setNetType(NetAddressData.NET_TYPE_SVN);
			SVNUtil.getInstance().setNetworkAvailable(true);
			Proxy.reconnect(old().getAddressBySvnDNS(),
					old().getTcpPort(), null, null, this.connect.getTCPVersion(),
					CONNECT_TIME);
			return;
		}
		
		connectECS();
	}

	/**
	 * Dials ipArrays on the server's TCP port. Any failure is reported to the connection as
	 * unreachable instead of being thrown.
	 */
	private void connectECS() {
		// An IDESK type is kept; any other type becomes WIFI, including an SVN type left from an
		// earlier SVN connect.
		if(this.netAddressData.getNetType() != NetAddressData.NET_TYPE_IDESK)
		{
			this.netAddressData.setNetType(NetAddressData.NET_TYPE_WIFI);
		}
		
		try {
			// Several addresses, e.g. {a, b}, use the array overload and are logged as "[a,b,]".
			// Exactly one address uses the single-address overload. An empty array also takes the
			// array path and logs "[]".
			if (this.ipArrays.length != 1) {
				StringBuilder sb = new StringBuilder();
				sb.append("[");
				for (String ip : this.ipArrays) {
					sb.append(ip).append(",");
				}
				sb.append("]");
				Logger.beginInfo("eSpaceService")
						.p("Connect to server  address = ").p(sb.toString())
						.p("  port = ").p(old().getTcpPort()).end();
				Proxy.connect(this.ipArrays, old().getTcpPort(), null,
						null, this.connect.getTCPVersion(), CONNECT_TIME);
				return;
			}

			Logger.beginInfo("eSpaceService")
					.p("Connect to server  address = ").p(this.ipArrays[0])
					.p("  port = ").p(old().getTcpPort()).end();
			Proxy.connect(this.ipArrays[0], old().getTcpPort(), null,
					null, this.connect.getTCPVersion(), CONNECT_TIME);

		} catch (Exception e) {
			this.connect.connectUnreachable();
			Logger.beginError().p(e).end();
		}
	}

	public void shutdown() {
		Logger.beginDebug(TAG).p("shut down, user:").p(this.mUser).end();
		// Setting mDone makes a later tcpClosed leave connecting false and skip Proxy.reconnect.
		Proxy.disconnect();
		isConnected = false;
		connecting = false;
		mDone = true;
	}

	public boolean isShutdown() {
		return mDone;
	}

	public boolean isConnected() {
		return isConnected;
	}

	/**
	 * Registers TCP and notify MsgCallback
	 */
	private void registerCallbacks() {
		// cbTcp carries this channel as its param and receives the four TCP event types.
		MsgCallback cbTcp = new MsgCallback("TCP_CALLBACK", this);
		Proxy.registerCallback(TcpConnected.class, cbTcp);
		Proxy.registerCallback(TcpClosed.class, cbTcp);
		Proxy.registerCallback(TcpUnreachable.class, cbTcp);
		Proxy.registerCallback(TcpTimedout.class, cbTcp);

		/**
		 * new instances to process the registered msgs for dispatch them to
		 * their message handlers
		 */
		MsgCallback cbNotify = new MsgCallbackEx("NotifyCallback");
		// FriendStateChangedNotify goes to its own handler, constructed with null, instead of the
		// dispatcher route that cbNotify uses.
		Proxy.registerCallback(FriendStateChangedNotify.class, new com.huawei.msghandler.pushmsg.FriendStatusChangedHandler(null));
		Proxy.registerCallback(FriendRemovedNotify.class, cbNotify);
		Proxy.registerCallback(FriendAddingNotify.class, cbNotify);
		Proxy.registerCallback(FriendAddResultNotify.class, cbNotify);
		Proxy.registerCallback(GroupRemovedNotify.class, cbNotify);
		Proxy.registerCallback(GroupJoiningNotify.class, cbNotify);
		Proxy.registerCallback(ChatMessageNotify.class, cbNotify);
		Proxy.registerCallback(SmsNotify.class, cbNotify);
		Proxy.registerCallback(GroupMsgNotify.class, cbNotify);
		Proxy.registerCallback(com.huawei.ecs.mip.msg.GroupMemberChangedNotify.class, cbNotify);
		Proxy.registerCallback(CTDStateNotify.class, cbNotify);
		Proxy.registerCallback(CtcStateNotify.class, cbNotify);
		Proxy.registerCallback(FriendRelationChangedNotify.class, cbNotify);
		Proxy.registerCallback(KickOffByGroupAdminNotify.class, cbNotify);
		Proxy.registerCallback(ChatResultNotify.class, cbNotify);
		Proxy.registerCallback(GroupChatResultNotify.class, cbNotify);
		Proxy.registerCallback(KickOffNotify.class, cbNotify);
		Proxy.registerCallback(TempGroupMsgNotify.class, cbNotify);
		Proxy.registerCallback(TempGroupAdminMsgNotify.class, cbNotify);
		Proxy.registerCallback(CtcFieldNotify.class, cbNotify);
		Proxy.registerCallback(IPPhoneStateNotify.class, cbNotify);
		
		Proxy.registerCallback(ConfStateNotify.class, cbNotify);
		Proxy.registerCallback(ChatMsgReadNotify.class, cbNotify);
		Proxy.registerCallback(ChatMsgInputNotify.class, cbNotify);
		Proxy.registerCallback(ConfUserInfoNotify.class, cbNotify);
		Proxy.registerCallback(ConfigChangeNotify.class, cbNotify);
		
		Proxy.registerCallback(SpeakerNotify.class, cbNotify);
		Proxy.registerCallback(com.huawei.ecs.mip.msg.MultiTerminalNotify.class, cbNotify);
		Proxy.registerCallback(com.huawei.ecs.mip.msg.JsonMsg.class, cbNotify);
		
		// These three message classes go to their handler's onRequest rather than onResponse.
		MsgCallback cbReqMsg = new RequestMsgCallback("RequestMsgCallback");
		Proxy.registerCallback(ChatMessage.class, cbReqMsg);
		Proxy.registerCallback(SendGroupMsg.class, cbReqMsg);
		Proxy.registerCallback(NewsMessage.class, cbReqMsg);

	}

	/**
	 * Registers the nested subclasses by class, which gives the TCP event types an onProcess that
	 * forwards to this channel.
	 */
	private void registerProcessors() {
		Proxy.registerProcessor(TcpConnectedProcessor.class);
		Proxy.registerProcessor(TcpClosedProcessor.class);
		Proxy.registerProcessor(TcpUnreachableProcessor.class);
	}

	public static class TcpConnectedProcessor extends TcpConnected {
		private static final long serialVersionUID = 2507870537404083249L;

		public void onProcess(Object param) {
			TcpCirChannel tcp = (TcpCirChannel) param;
			// tcpConnected runs before maaIP records connectedServerIp_, a field inherited from
			// TcpConnected.
			tcp.tcpConnected(this);
			
			// remember the address of the server that was connected to
			tcp.netAddressData.setMaaIP(connectedServerIp_);
			DeviceManager.getIdeskIP();
		}
	}

	/**
	 * The flags change at once on the calling thread, while connectedNotify(true) is queued on
	 * sExecutor. For example, connectStart 1000 and a current time of 1250 give tcpDuration 250.
	 * After shutDownLooperThread, execute throws RejectedExecutionException.
	 */
	public void tcpConnected(TcpConnected msg) {
		isConnected = true;
		connecting = false;
		tcpDuration = System.currentTimeMillis() - connectStart;
		sExecutor.execute(new Runnable() {
			public void run() {
				Logger.beginDebug(TAG).p(TcpCirChannel.this.mUser)
						.p(" callback connectNotify").end();
				TcpCirChannel.this.connect.connectedNotify(true);
			}
		});
	}

	public static class TcpClosedProcessor extends TcpClosed {
		private static final long serialVersionUID = 4516811371635320293L;

		public void onProcess(Object param) {
			TcpCirChannel tcp = (TcpCirChannel) param;
			tcp.tcpClosed(this);
		}
	}

	/**
	 * connectedNotify(false) runs synchronously, before connecting changes. Unless the channel was
	 * shut down, connecting stays true and Proxy.reconnect(null, null) is called.
	 */
	public void tcpClosed(TcpClosed msg) {
		isConnected = false;
		this.connect.connectedNotify(false);
		connecting = !this.mDone;
		if (!this.mDone)
			Proxy.reconnect(null, null);
	}

	public static class TcpUnreachableProcessor extends TcpUnreachable {
		private static final long serialVersionUID = 4516811371635320293L;

		public void onProcess(Object param) {
			TcpCirChannel tcp = (TcpCirChannel) param;
			tcp.tcpUnreachable(this);
		}
	}

	/**
	 * Clears both flags, so isConnectDefault becomes true. Unlike tcpClosed, this does not
	 * re-dial.
	 */
	public void tcpUnreachable(TcpUnreachable msg) {
		isConnected = false;
		connecting = false;
		this.connect.connectUnreachable();
	}
}
