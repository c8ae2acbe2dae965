/*
 * Manages the connection to a secure gateway through one shared instance. initSvnIpList fills
 * availableSvnIps from the configured address, resolving host names and shuffling the results.
 * initializeSVN then probes the candidates with a TCP connect, initializes the SDK once, registers
 * for network-change callbacks and logs in. The tunnel stage kept by SvnWapper is the shared
 * state: a successful login sets 1, a success callback sets 2, errors reset it to 0, and
 * isSVNTunalOk treats 1 or 2 as up. initSvnIpList must run before initializeSVN, because only it
 * adds candidates; with an empty list the login returns SVN_RESULT_CONNECT_ERROR.
 */
package com.huawei.module.anyoffice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.network.NetChangeCallback;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.SvnAuthenticationResp;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.svn.sdk.server.SvnApiService;
import com.huawei.utils.ArraysUtil;
import com.huawei.utils.io.FileUtil;
import com.huawei.utils.net.InetUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class SVNUtil implements NetChangeCallback
{
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * create only one instance.
     */
    private static SVNUtil INSTANCE;

    /**
     * parseAddressBySVN filters out this address when it appears among the resolved results.
     */
    private static final String IP_ZERO = "0.0.0.0";

    /**
     * SVN操作成功
     */
    public static final int SVN_RESULT_SUCCEED = 0;

    /**
     * svn连接失败
     */
    public static final int SVN_RESULT_CONNECT_ERROR = 1;

    /**
     * 用户名或者密码错误
     */
    public static final int SVN_RESULT_ACCOUNT_OR_PWD_ERROR = -5;

    /**
     * 密码错误次数太多，导致用户账号锁定
     */
    public static final int SVN_RESULT_LOCKED_ERROR = -16;


    public static final String TAG = "SVNUtil";

    /**
     * 可用的SvnIp列表
     */
    private List<String> availableSvnIps;

    /**
     * SVNUtil单例模式
     * 
     * @return
     */
    public static synchronized SVNUtil getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SVNUtil();
        }
        return INSTANCE;
    }

    /**
     * 构造函数
     */
    private SVNUtil()
    {
        Logger.beginDebug("eSpaceService")
                .p("Create SVNUtil Object ")
                .p(this)
                .p("  isSVNEnable = ")
                .p(CommonVariables.getIns().isEnableSVN())
                .end();
        availableSvnIps = new ArrayList<String>();
    }

    /**
     * 初始化svnIp列表，根据DNS进行刷新。
     */
    public void initSvnIpList()
    {
        // Clearing first makes the list reflect only the address configured now, not entries from
        // an earlier run or addresses removed by failed probes.
        availableSvnIps.clear();
        String address = CommonVariables.getIns().getSVNServerAddr();
        // An empty address or an IPv4 literal is added unchanged as the only candidate, with no
        // DNS lookup.
        if (TextUtils.isEmpty(address) || InetUtil.isIPV4Address(address))
        {
            availableSvnIps.add(address);
            return;
        }

        try
        {
            // For a host name, every resolved address becomes a candidate, in random order, so
            // attempts spread across servers. If resolution fails, the warning is logged and the
            // list stays empty, so the next login returns SVN_RESULT_CONNECT_ERROR.
            InetAddress[] svnServers = InetAddress.getAllByName(address);
            ArraysUtil.randomSort(svnServers);
            for (InetAddress inetAddress : svnServers)
            {
                String ip = inetAddress.getHostAddress();
                availableSvnIps.add(ip);
            }
            Logger.beginDebug("eSpaceService")
                    .p("availableSvnIps : " + availableSvnIps)
                    .end();
        }
        catch (UnknownHostException e)
        {
            Logger.beginWarn("eSpaceService").p(e).end();
        }
    }

    /**
     * 初始化and登录Anyoffice
     */
    public int initializeSVN()
    {
        // The public entry always passes false, so a gateway is always probed before the login.
        return initializeSVN(false);
    }

    /**
     * 初始化安全网关并登录
     * 
     * @param isReconnect
     * @return
     */
    private int initializeSVN(boolean isReconnect)
    {
        Logger.beginInfo("eSpaceService")
                .p("initialize And login SVN  isReconnect == ")
                .p(isReconnect)
                .end();

        // The working directory is the parent of the app's files directory. It is created if
        // missing, and a failure to create it is only logged; the login goes on.
        String strPath = LocContext.getFilesDir().getParent();
        int svnPort = CommonVariables.getIns().getSvnServerPort();
        String gateway = null;
        // When isReconnect is true, no probe runs and gateway stays null, so the check below
        // returns SVN_RESULT_CONNECT_ERROR at once.
        if (!isReconnect)
        {
            gateway = findAvailableHost();
        }
        Logger.beginInfo("eSpaceService")
                .p("SVN gateway = ")
                .p(gateway)
                .end();
        if (gateway == null)
        {
            return SVNUtil.SVN_RESULT_CONNECT_ERROR;
        }
        String username = CommonVariables.getIns().getSvnAccount();
        String password = CommonVariables.getIns().getSvnPassword();

        File f = new File(strPath);
        if (!f.exists())
        {
            if (!f.mkdir())
            {
                // 创建filepath失败时仅打印log
                Logger.beginInfo("eSpaceService")
                        .p("SVN file path create fail")
                        .end();
            }
        }

        // 初始化sdk
        if (!SelfDataHandler.getIns().getSelfData().isSvnInit())
        {
            // The SDK counts as usable unless initESdk returns -1. Whatever the result, it is
            // stored as svnSupport and svnLoad is set to true, and clearClipboard and
            // restoreClipboard both read these flags. On failure the service receives error 705
            // and the login is abandoned.
            boolean ret = SvnWapper.getInstance().initESdk() != -1;
            Logger.beginInfo("eSpaceService")
                    .p(" SDKContext.getInstance().init")
                    .end();
            SelfDataHandler.getIns().getSelfData().setSvnSupport(ret);
            SelfDataHandler.getIns().getSelfData().setSvnLoad(true);
            if (!ret)
            {
                Logger.beginInfo("eSpaceService")
                        .p("You android System version too low")
                        .end();
                EspaceService.getService().onMessagCommonError(705);
                return SVNUtil.SVN_RESULT_CONNECT_ERROR;
            }

        }

        // The callback is registered before the login call, so that onNetChanged receives the
        // status updates that follow it.
        NetStatusManager.getInstance().setNetChangeCallback(this);

        // 安全网关登陆
        int ret = SvnWapper.getInstance().loginESdkSVNorVPN(gateway,
                (short) svnPort, username, password);
        // A result of 0 sets stage 1. Any other value is returned to the caller unchanged, for
        // example -5 for a wrong account or password, or -16 for a locked account, as the
        // constants above define.
        if (SVNUtil.SVN_RESULT_SUCCEED == ret)
        {
            Logger.info("SVN", "login svn  retrun 0 !");
            setSVNTunalState(1);
            return SVNUtil.SVN_RESULT_SUCCEED;
        }
        Logger.beginWarn("eSpaceService")
                .p("SVN  login failed ,  ERROR =   ")
                .p(ret)
                .end();
        return ret;
    }


    /**
     * 注销SVN
     */
    public void unInitializeSVN()
    {
        SvnWapper.getInstance().unInitializeSVN();
    }

    public boolean isSVNTunalOk()
    {
        // Stage 1 (set after a successful login call) or stage 2 (set by the success callback)
        // means the tunnel is up; 0 or any other value means it is down.
        return (SvnWapper.getInstance().getLoginedESdkStage() == 1 || SvnWapper
                .getInstance().getLoginedESdkStage() == 2);
    }

    /**
     * 设置隧道状态值
     * 
     * @param iStateValue
     */
    private void setSVNTunalState(int iStateValue)
    {
        SvnWapper.getInstance().setiLoginESdkStage(iStateValue);
    }

    /**
     * 网络状态改变时调用，隧道未初始化时仅打印log
     * 
     * @param isAvailable 网络状态
     */
    public void setNetworkAvailable(boolean isAvailable)
    {
        // Only the not-initialized case does anything here, and it only writes a log line; when
        // the tunnel is up the method returns without acting.
        if (!isSVNTunalOk())
        {
            Logger.beginInfo("eSpaceService")
                    .p("set SVN available discard , svn didn`t initialized")
                    .end();
            return;
        }
    }

    /** Whether the login settings turn the SVN gateway on. */
    public boolean isSVNEnable()
    {
        return CommonVariables.getIns().isEnableSVN();
    }

    /**
     * 判断安全网关是否已经连接
     * 
     * @return
     */
    public boolean isSVNConnect()
    {
        // Reads the network status from NetStatusManager, so it can differ from isSVNTunalOk,
        // which reads the stage kept by SvnWapper.
        return ((NetStatusManager.getInstance() != null) && (NetStatusManager
                .getInstance().getNetStatus() == 1));
    }

    @Override
    public void onNetChanged(int type, int iStatus, int iErrorCode)
    {
        Logger.beginDebug("eSpaceService")
                .p("[anyoffice] onNetChanged come in... ")
                .p(iErrorCode)
                .end();

        // Branches are checked in this order. Status 1 with error 0 sets stage 2 and reports the
        // connection. Error -11 resets the stage and reports -11. Error -5 sends an authentication
        // broadcast and leaves the stage as it is. Any other nonzero error resets the stage, calls
        // onSVNConnect, then reports -12. Example: status 0 with error 0 matches no branch and
        // does nothing.
        if ((1 == iStatus) && (iErrorCode == 0))
        {
            Logger.beginInfo("eSpaceService")
                    .p("SVN login success notify ")
                    .end();
            // 登录成功回调
            setSVNTunalState(2);

            // 安全隧道连接成功通知espaceservice
            EspaceService service = EspaceService.getService();
            if (service != null)
            {
                service.onSVNConnect();
            }

        }
        else if (iErrorCode == -11)
        {
            // 错误码-11：重置隧道状态并通知espaceService
            Logger.beginWarn("eSpaceService")
                    .p("SVN get Other error ")
                    .p(iErrorCode)
                    .end();

            setSVNTunalState(0);
            EspaceService service = EspaceService.getService();
            if (service != null)
            {
                service.onMessagCommonError(-11);
            }
        }
        else if (SVNUtil.SVN_RESULT_ACCOUNT_OR_PWD_ERROR == iErrorCode)
        {
            // 帐号密码错误
            SVNUtil.onAuthenticateError(-1);
        }
        else if (iErrorCode != 0)
        {
            // 网络其他异常
            setSVNTunalState(0);
            Logger.beginWarn("eSpaceService")
                    .p("SVN get Other error ")
                    .p(iErrorCode)
                    .end();

            EspaceService service = EspaceService.getService();
            if (service != null)
            {
                // 通知espaceService重连
                service.onSVNConnect();

                // onSVNConnect is called before the -12 error is reported, and both calls are
                // skipped when the service is null.
                service.onMessagCommonError(-12);
            }
        }

    }

    /**
     * 安全网关校验返回结果
     * 
     * @param code
     */
    public static void onAuthenticateError(int code)
    {

        // The code is stored as the number of lock attempts left; onNetChanged always passes -1
        // here.
        SvnAuthenticationResp resp = new SvnAuthenticationResp();
        resp.setLeftLockTimes(code);
        // 发送认证错误广播
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.SvnAuthenticationError");
        intent.putExtra("result", 1);
        intent.putExtra("data", resp);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * 根据svnServerAddr进行域名解析
     * 
     * @param hostaddress
     * @return
     */
    public String[] parseAddressBySVN(String hostaddress)
    {
        Logger.debug("eSpaceService", "address:" + hostaddress);
        // An IPv4 literal is returned as a one-element array, with no lookup.
        if (InetUtil.isIPV4Address(hostaddress))
        {
            return new String[] { hostaddress };
        }
        String[] svnaddr = SvnApiService.parseURL(hostaddress);
        ArrayList<String> list = new ArrayList<String>();
        for (String ip : svnaddr)
        {
            if (InetUtil.isIPV4Address(ip) && !list.contains(ip)
                    && !(IP_ZERO.equals(ip)))
            {
                list.add(ip);
            }
        }
        return ArraysUtil.randomSort(list.toArray(new String[list.size()]));
    }

    /**
     * 寻找可用的svn
     * 
     * @return
     */
    private String findAvailableHost()
    {
        String enableAddress = null;
        Logger.beginInfo("eSpaceService")
                .p("find available host")
                .end();
        // The socket only tests reachability; the login later uses the chosen address string, and
        // the socket is closed before returning.
        Socket socket = new Socket();

        // The loop walks over an array copy, so removing failed addresses from availableSvnIps
        // does not disturb the iteration.
        String[] servers = availableSvnIps.toArray(new String[availableSvnIps
                .size()]);
        int port = CommonVariables.getIns().getSvnServerPort();
        for (String svnIp : servers)
        {
            Logger.beginInfo("eSpaceService")
                    .p("try to connect " + svnIp)
                    .end();

            try
            {
                InetSocketAddress addr = new InetSocketAddress(svnIp, port);
                // Each attempt waits up to 15,000 ms, so three unreachable addresses can hold the
                // caller for about 45 seconds.
                socket.connect(addr, 15000);
            }
            catch (IllegalArgumentException exception)
            {
                Logger.beginInfo("eSpaceService")
                        .p("try to connect " + svnIp + " failed")
                        .end();
                // A removed address is not tried again until initSvnIpList refills the list.
                availableSvnIps.remove(svnIp);
                continue;
            }
            catch (java.io.IOException exception2)
            {
                Logger.beginInfo("eSpaceService")
                        .p("try to connect " + svnIp + " failed")
                        .end();
                availableSvnIps.remove(svnIp);
                // 连接失败后socket不可再用，换新的socket尝试下一个地址
                FileUtil.closeCloseable(socket);
                socket = new Socket();
                continue;
            }
            // The first address that connects is chosen and the loop stops, so the shuffled order
            // decides which reachable gateway is used.
            if (socket.isConnected())
            {
                Logger.beginInfo("eSpaceService")
                        .p("try to connect " + svnIp + " success")
                        .end();
                enableAddress = svnIp;
                break;
            }
        }
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        // Returns null when no candidate connected, which initializeSVN turns into
        // SVN_RESULT_CONNECT_ERROR.
        return enableAddress;
    }

    /**
     * 清空剪贴板内容
     * 
     * @param c
     */
    public static void clearClipboard(Context c)
    {
        /**
         * 配置项不允许粘贴复制，不是第一次登录，才做此措施。
         */
        if (CommonVariables.getIns().isFirstLogin()
                || ContactLogic.getIns().getAbility().isAllowCopy())
        {
            Logger.beginDebug("eSpaceService")
                    .p("clear clipboard return ")
                    .end();
            return;
        }

        // svn加载成功，并且SDK版本支持才能调
        if (SelfDataHandler.getIns().getSelfData().isSvnLoad()
                && SelfDataHandler.getIns().getSelfData().isSvnSupport())
        {
            // The SDK clipboard is used only after initializeSVN has recorded both load and
            // support. Before that, the clipboard is left untouched and the state is logged as an
            // error.
            SDKClipboard.getInstance().onPause(c);
        }
        else
        {
            Logger.beginError("eSpaceService")
                    .p("Clipboard not cleared, svnLoad:"
                            + SelfDataHandler.getIns().getSelfData()
                                    .isSvnLoad()
                            + "; svnSupport: "
                            + SelfDataHandler.getIns().getSelfData()
                                    .isSvnSupport())
                    .end();
        }
    }

    /**
     * 设置剪贴板内容
     * 
     * @param c
     */
    public static void restoreClipboard(Context c)
    {
        /**
         * 配置项不允许粘贴复制，不是第一次登录，才做此措施。
         */
        if (CommonVariables.getIns().isFirstLogin()
                || ContactLogic.getIns().getAbility().isAllowCopy())
        {
            Logger.beginDebug("eSpaceService")
                    .p("restore clipboard  return ")
                    .end();
            return;
        }

        // svn加载成功，并且SDK版本支持才能调
        if (SelfDataHandler.getIns().getSelfData().isSvnLoad()
                && SelfDataHandler.getIns().getSelfData().isSvnSupport())
        {
            // Mirrors clearClipboard's checks, but when the SDK flags are not both set it skips
            // the restore without logging.
            SDKClipboard.getInstance().onResume(c);
        }
    }

    /**
     * 安全检测
     * 
     * @return
     */
    public static boolean mdmRootCheck()
    {
        // A true result means the su probe below treated the device as rooted.
        return canSuRun();
    }

    // Try executing the command su to see if it exists and what it returns
    private static boolean canSuRun()
    {
        boolean rooted = false;
        DataOutputStream os = null;
        try
        {
            Logger.info(SVNUtil.TAG, "Root: exec su");
            // If su cannot be started, exec throws IOException and the result stays false.
            Process p = Runtime.getRuntime().exec("su");

            Logger.info(SVNUtil.TAG, "root: exec writeBytes");
            os = new DataOutputStream(p.getOutputStream());
            os.writeBytes("echo \"Do I have root?\" &gt;/system/sd/temporary.txt\n");
            os.writeBytes("exit\n");
            os.flush();
            // Closing the shell's input after writing the exit command lets the process end, so
            // waitFor below can return.
            os.close();

            int ret = p.waitFor();
            Logger.info(SVNUtil.TAG, "root: waitFor()#" + ret);

            // An exit value of 255 counts as not rooted; any other exit value counts as rooted.
            rooted = p.exitValue() == 255 ? false : true;
            Logger.info(SVNUtil.TAG, "root: exitValue()" + p.exitValue());
        }
        catch (InterruptedException e)
        {
            // An interrupted wait is treated as not rooted and logged.
            rooted = false;
            Logger.beginError().p(e).end();
            Logger.info(SVNUtil.TAG, "root: InterruptedException");
        }
        catch (IOException e)
        {
            rooted = false;
        }
        finally
        {
            FileUtil.closeCloseable(os);
        }
        Logger.beginInfo(TAG)
                .p("root = ")
                .p(rooted)
                .end();
        return rooted;
    }

    /**
     * 获取IP地址<br>
     * 
     * @return
     */
    public static String getIpAddress()
    {
        // Takes the address from the gateway SDK when SVN is enabled in the settings, and from
        // DeviceManager otherwise.
        String ipAddr = "";
        if (CommonVariables.getIns().isEnableSVN())
        {
            ipAddr = SvnApiService.getIpAddress();
        }
        else
        {
            ipAddr = DeviceManager.getIpAddress();
        }
        return ipAddr;
    }
}
