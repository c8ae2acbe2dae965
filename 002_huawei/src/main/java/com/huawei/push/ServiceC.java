/*
 * Runs the client side of a push connection: start opens a TCP channel to the configured server,
 * the channel's connect callback sends a version check, its success sends a key exchange, that
 * success sends a login, and a successful login starts a periodic heartbeat. Each step is a
 * request handler that reports back through the callback methods on this instance, so each request
 * is sent only from the previous step's success callback. The shared state is the login flag, the
 * last heartbeat time, the timer manager and the config saved by start, which every later callback
 * reads, so start must run first. Disconnects, unreachable networks and heartbeat errors clear the
 * login flag, and heartbeat calls then do nothing until a new login succeeds.
 */
package com.huawei.push;

import android.content.Context;
import android.util.Log;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.PCheckVersionAck;
import com.huawei.ecs.mip.msg.PKeyExchangeAck;
import com.huawei.ecs.mip.msg.PLoginAck;
import com.huawei.ecs.mip.msg.PushNotify;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.timer.TimerCallback;
import com.huawei.ecs.mtk.timer.TimerManager;
import com.huawei.encrypt.RSAEncrypt;
import com.huawei.network.TcpCirChannel;
import com.huawei.os.LocSystem;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.push.maahandler.IPushArgResult;
import com.huawei.push.maahandler.IPushCallBack;
import com.huawei.push.maahandler.PCheckVersionReq;
import com.huawei.push.maahandler.PHeartBeatReq;
import com.huawei.push.maahandler.PKeyExchangeReq;
import com.huawei.push.maahandler.PLoginReq;
import com.huawei.push.util.Tool;
import com.huawei.utils.StringUtil;

import java.nio.charset.Charset;

/**
 * 登录服务器管理类，登录后，客户端会定时向服务器发送心跳
 * 这个类负责与服务器交互
 */
public class ServiceC implements IPushArgResult, IPushCallBack
{
    // 客户端连接服务器 TCP 通道
    private TcpCirChannel ecsConnect;

    /**
     * Receives error codes from failed logins and from push messages that arrive while the checked
     * service is running.
     */
    private ErrorNotify notify;

    private Context con;

    /**
     * Set by start and read by every later callback; null until start has run.
     */
    private IPushConfig config;

    /**
     * Created anew on each successful login after the previous one is closed, so each instance
     * holds at most one heartbeat timer.
     */
    private TimerManager timerManager;

    public static final String MAIN_HEARTBEAT = "ECS Timer";

    /**
     * Milliseconds of the last heartbeat sent; it is 0 until the first one, so a throttled call
     * made before any heartbeat passes the interval check.
     */
    private long lastHeartBeatTime = 0;

    /**
     * True only from a login ack with return value 0 until the next disconnect, unreachable report
     * or heartbeat error; it gates callSendHeartBeat.
     */
    private boolean loginSuccess;

    public boolean isLoginSuccess()
    {
        return loginSuccess;
    }

    private void setLoginSuccess(boolean loginSuccess)
    {
        this.loginSuccess = loginSuccess;
    }

    public ServiceC(Context con, ErrorNotify notify)
    {
        this.con = con;
        this.notify = notify;
    }
    /**
     * 启动连接
     */
    public void start(IPushConfig config)
    {
        this.config = config;
        // The channel is reused across start calls, and an open one is shut down first, so a
        // restart always reconnects with the new config.
        if(ecsConnect == null)
        {
            ecsConnect = new TcpCirChannel(this);
        }
        if(!ecsConnect.isShutdown())
        {
            // 如果未关闭，则先关闭，再打开
            ecsConnect.shutdown();
        }
        // connect takes an array of hosts, and only the one configured address is passed.
        String[] hostIP = new String[1];// 服务器 IP
        hostIP[0] = config.getServerAddress();
        ecsConnect.connect(config.getServerPort(), hostIP, false);
    }

    /**
     * 版本信息校验请求事件处理函数
     * @param ret 回包信息
     */
    public void onCheckVersionOK(PCheckVersionAck ret)
    {
        // 版本检验成功
        try
        {

            // Adopts the server-issued session id. The AES key is that id's string followed by
            // keyPart, so a session string of n characters gives a key of n + 15 characters.
            Proxy.setSessionid(ret.getSessionid());
            StringBuilder keyBuilder = new StringBuilder(Proxy.sessionidString());
            keyBuilder.append(keyPart);
            String aesKey = keyBuilder.toString();

            // If any call in this block throws, the catch below logs it and no key exchange
            // request is sent.
            LocSystem.loadLibrary("securec");
            LocSystem.loadLibrary("ipsi_osal");
            LocSystem.loadLibrary("ipsi_crypto");
            LocSystem.loadLibrary("ipsi_pse");
            LocSystem.loadLibrary("ipsi_ssl");
            LocSystem.loadLibrary("tup_os_adapter");
            LocSystem.loadLibrary("tup_commonlib");
            LocSystem.loadLibrary("tup_dns");
            LocSystem.loadLibrary("tup_logone");
            LocSystem.loadLibrary("tup_publiclib");
            LocSystem.loadLibrary("tup_msg");
            LocSystem.loadLibrary("tup_xml");
            LocSystem.loadLibrary("HME-Audio");
            LocSystem.loadLibrary("HME-Video");
            LocSystem.loadLibrary("tupmediahme");
            LocSystem.loadLibrary("tupmediaservice");
            LocSystem.loadLibrary("tupsipc");
            LocSystem.loadLibrary("tup_https_clt");
            LocSystem.loadLibrary("tupcallservice");
            Context context = LocContext.getContext();
            // The AES key is encrypted with the key from the version ack, and the result is sent
            // with the account; the reply arrives in onKeyExchangeOk or onKeyExchangeError.
            byte[] result = RSAEncrypt.genEncryptedAESKey(context, ret.getKey(), aesKey);
            BaseMsg keyReq = PKeyExchangeReq.buildArg(config.getAccount(), result);

            PKeyExchangeReq handler = new PKeyExchangeReq(this);
            handler.sendRequest(keyReq);

        }
        catch (Exception e)
        {
            Logger.beginError().p(e).end();
        }

    }

    /**
     * 版本检验请求出错错误事件处理函数
     * @param req 上报的校验请求数据
     * @param nErrorCode 错误码
     */
    public void onCheckVersionError(BaseMsg req, int nErrorCode)
    {

        // Only error code -5 is acted on, and the flow continues through onCheckVersionOK only
        // when the checked service is not running. Every other code ends the handshake with no
        // further action.
        if(nErrorCode == -5)
        {
            Logger.beginDebug("PushService").p("PCheckVersion ack get -5").end();
            if(!Tool.isServiceRunning(con, config.getCheckServiceName()))
            {
                PCheckVersionAck ack = (PCheckVersionAck)req;
                onCheckVersionOK(ack);
            }
        }
    }
    /**
     * 密钥交换请求成功事件处理函数
     * @param ret 回包信息
     */
    public void onKeyExchangeOk(PKeyExchangeAck ret)
    {

        try
        {
            // Rebuilds the same key as onCheckVersionOK; it matches only while the session id is
            // unchanged, because keyPart is fixed for each instance.
            StringBuilder keyBuilder = new StringBuilder(Proxy.sessionidString());
            keyBuilder.append(keyPart);
            String aesKey = keyBuilder.toString();

            // Switches the proxy to crypt type 1 using the AES key and the session string before
            // the login goes out; connectedNotify resets this to type 0 on each new connection.
            Proxy.setCryptType(1, aesKey.getBytes(Charset.defaultCharset()), Proxy.sessionidString().getBytes(Charset.defaultCharset()));
            // The login carries the account, the config value and the device number, and the reply
            // goes to onLoginOk or onLoginError.
            BaseMsg loginReq = PLoginReq.buildArg(config.getAccount(), config.getValue(), DeviceManager.getDeviceNo());;

            PLoginReq handler = new PLoginReq(this);
            handler.sendRequest(loginReq);


        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e);
        }
    }

    /**
     * 密钥交换请求发生错误事件的处理函数
     * @param req 上报的密钥交换请求
     * @param nErrorCode 错误码
     */
    public void onKeyExchangeError(BaseMsg req, int nErrorCode)
    {

    }
    /**
     * 客户端定时发送心跳成功的处理函数
     */
    public void onHeatBeatOk()
    {
        Logger.beginInfo("PushService").p(" HeartBeat success ").end();

    }

    /**
     * 客户端定时发送心跳失败的处理函数
     * @param nErrorCode 本地错误码
     */
    public void onHeartBeatError(int nErrorCode)
    {
        Logger.beginInfo("PushService").p("HeartBeat error  error = ").p(nErrorCode).end();
        // 心跳出错则标识登录失败，并关闭连接
        setLoginSuccess(false);

        // The timer is not closed here; any heartbeat calls it makes are dropped by
        // callSendHeartBeat while the flag is false.
        if(!ecsConnect.isShutdown())
        {
            ecsConnect.shutdown();
        }
    }

    /**
     * Passes MAIN_HEARTBEAT as the source, so timer-driven heartbeats are never throttled.
     */
    private TimerCallback heartCallBack = new TimerCallback()
    {
        @Override
        public void onTimer(Object _param)
        {

            callSendHeartBeat(MAIN_HEARTBEAT);
        }
    };

    public static final String USER_EVENT = "userEvent";

    /**
     * 调用心跳
     * @param from 心跳触发来源
     */
    public synchronized void callSendHeartBeat(String from)
    {
        Logger.beginDebug("PushService").p("send HeartBeat from " + from).end();
        // Other sources are throttled: with a 600000 ms interval and the last heartbeat sent
        // 400000 ms ago, the call is discarded, and at 600000 ms or more it is sent.
        if(loginSuccess)
        {
            if(MAIN_HEARTBEAT.equals(from) || USER_EVENT.equals(from))
            {
                // 如果是主心跳也或者自定义事件，则强制调用重新发送心跳
                sendHeartBeat();
            }
            else
            {
                // 计算心跳时间间隔，如果达到心跳间隔则发送，如果不足则丢弃
                long interval = System.currentTimeMillis() - lastHeartBeatTime;
                if(interval >= config.getHearBeat())
                {
                    sendHeartBeat();
                }
                else
                {
                    Logger.beginDebug("PushService").p("discard :").p(interval).end();
                }
            }
        }
        else
        {
            Logger.info("PushService", "send HeartBeat discard , did not login");
        }
    }

    /**
     * 发送心跳
     */
    private synchronized void sendHeartBeat()
    {
        PHeartBeatReq req = new PHeartBeatReq(this);
        req.sendRequest(PHeartBeatReq.buidlArg(config.getAccount()));

        // The time is stamped after the request is handed off, so the throttle measures from send
        // attempts, not from replies.
        lastHeartBeatTime = System.currentTimeMillis();
    }

    /**
     * 登录成功处理函数，服务器正常返回登录成功时，会调用此函数，此函数会发送一个心跳包，并启动与服务器保持的心跳定时器
     * @param ret 登录回包
     */
    public void onLoginOk(PLoginAck ret)
    {
        // Any other return value leaves the flag false, starts no timer and reports nothing to
        // notify.
        if(ret.getRetval() == 0)
        {
            setLoginSuccess(true);
            Logger.info("PushService", "Login success");

            // 立马发送一个心跳包
            sendHeartBeat();

            // Closing the earlier timer keeps repeated logins from stacking heartbeat timers.
            if(timerManager != null)
            {
                timerManager.close();
            }

            timerManager = new TimerManager("Push Time Manager" , 1000);

            timerManager.open();

            // 默认10分钟发一次心跳，服务器返回了心跳间隔则使用服务器的值
            int heartBeat =  10 * 60 * 1000;
            // The server value is in seconds, so 300 gives 300000 ms; a negative value keeps the
            // 600000 ms default.
            if(ret.getHeartbeat() >= 0)
            {
                heartBeat = ret.getHeartbeat() * 1000 ;
            }
            Logger.info("PushService", "HeartBeat interval is " + heartBeat);
            // Stored in config so that callSendHeartBeat throttles against the same interval the
            // timer uses.
            config.setHearBeat(heartBeat);
            timerManager.schedule(heartCallBack, null, heartBeat, -1);
        }

    }
    /**
     * 登陆失败时事件处理函数
     * @param req 上报登陆请求
     * @param nErrorCode 登陆错误码
     */
    public void onLoginError(BaseMsg req, int nErrorCode)
    {
        Logger.beginInfo("PushService").p("Login failed").end();
        // Forwards the login error code unchanged.
        notify.onError(nErrorCode);
    }

    /**
     * 客户端 TCP 协议版本号
     */
    @Override
    public int getTCPVersion()
    {
        return 3;
    }
    /**
     * TCP通道与服务器连接状态改变的通知事件
     * @param bConnected 是否已连接到服务器
     */
    @Override
    public void connectedNotify(boolean bConnected)
    {

        Log.i("PushService", "connect :" + bConnected);
        if(bConnected)
        {
            try
            {
                // 打印 MAA 地址
                Logger.beginInfo("PushService").p(ecsConnect.getNetAddressData().getMaaIP()).end();
            }
            catch (Exception e)
            {
                Logger.error("eSpaceService", e);
            }

            try
            {
                // Each new connection starts from session id 0 and crypt type 0, keyed by that
                // id's string, which replaces any key from an earlier session before the version
                // check goes out.
                int sessionID = 0;
                Proxy.setSessionid(sessionID);
                Charset encoding = Charset.defaultCharset();
                byte[] mKey = Proxy.sessionidString().getBytes(encoding);
                Proxy.setCryptType(0, mKey, mKey);
            }
            catch (Exception e)
            {
                Logger.beginError("PushService").p(e).end();
            }

            PCheckVersionReq handler = new PCheckVersionReq(this);
            // Sent even if the block above failed; the reply goes to onCheckVersionOK or
            // onCheckVersionError.
            handler.sendRequest(PCheckVersionReq.buildArg(config.getAccount(), DeviceManager.getCurLanaguageForServer()));
        }
        else
        {
            // 置为已断开状态
            setLoginSuccess(false);
        }
    }

    @Override
    public void connectUnreachable()
    {
        // 网络不可达，处理标志位
        setLoginSuccess(false);
    }

    /**
     * 主动推送事件处理函数，消息推送数据都在这里进行处理
     * @param msg 服务器主动推送数据
     */
    public void onPushNotify(PushNotify msg)
    {
        boolean isOffline = false;  // 不是离线消息
        // Only the exact string "true" marks a message offline; null or any other value counts as
        // online.
        isOffline = "true".equals(msg.getUIIsOffline());
        if(isOffline)
        {
            // 是离线消息，则调用通知的消息
            msgNotify(msg);
        }
        else
        {

            // 如果eSpace未运行，则弹泡泡，如果已运行，则报-5错误
            if(!Tool.isServiceRunning(con, config.getCheckServiceName()))
            {
                msgNotify(msg);
            }
            else
            {
                // 处理错误码
                Logger.info("PushService", "Get -5 error " + msg);
                // While the checked service is running, no notification is shown, and code -5 goes
                // to notify instead.
                notify.onError(-5);
            }
        }
    }

    /**
     * 消息通知栏提示
     * @param msg 通知消息
     */
    private void msgNotify(PushNotify msg)
    {
        String notifyMsg = msg.getFrom();
        int count = msg.getCount();
        // When getAt returns exactly "1", that text takes precedence over the count. Otherwise a
        // count above 1 replaces the sender with the formatted hint, and a count of 0 or 1 shows
        // the sender as it is.
        if("1".equals(msg.getAt()))
        {
            // atyou提醒
            notifyMsg = LocContext.getString(R.string.at_msg_notify);
        }
        else
        {
            if(count > 1)
            {
                // 未读消息提示
                notifyMsg = con.getString(R.string.message_hint, count);
            }
        }

        // 弹出通知栏消息
        Tool.showMessageNotify(count, notifyMsg);
    }

    /**
     * Implemented by whoever creates ServiceC; it receives raw error codes.
     */
    public interface ErrorNotify
    {
        void onError(int error);
    }


    /**
     * 断开连接
     */
    public void disconnect()
    {
        // Both fields are null-checked, so this can run before start or before any login, and
        // clearing the flag first makes later heartbeat calls get dropped.
        setLoginSuccess(false);
        if(ecsConnect != null)
        {
            ecsConnect.shutdown();
        }
        if(timerManager != null)
        {
            timerManager.close();
        }
    }



    /**
     * A random 15-character suffix fixed at construction. Both key-building methods append it, so
     * the same instance must handle both the version ack and the key exchange ack.
     */
    private String keyPart = StringUtil.getRandomString(15);


}
