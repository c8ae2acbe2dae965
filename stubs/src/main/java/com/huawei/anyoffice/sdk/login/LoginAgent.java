// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): gateway login. No real tunnel: a login
// checks the account is complete and that the gateway accepts a plain TCP connection, then holds the
// session (user, SSO token, the connection's local address) and stores the account in the key space
// for later automatic logins. The session's listener hears of it (NetStatusManager).
package com.huawei.anyoffice.sdk.login;

import android.content.Context;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.network.NetStatusManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

public final class LoginAgent
{
    /** -1 SDK not initialised, 1 gateway unreachable, -5 account or password missing */
    public static final int ERR_NOT_INIT = -1, ERR_CONNECT = 1, ERR_ACCOUNT = -5;

    public static final class SSOInfo
    {
        public final String ssoToken;

        SSOInfo(String ssoToken) { this.ssoToken = ssoToken; }
    }

    private static final LoginAgent INSTANCE = new LoginAgent();
    private static final String GROUP = "AnyOfficeSDK", K_USER = "userName", K_PASSWORD = "password";
    private LoginParam loginParam;
    private LoginParam.UserInfo userInfo;
    private String ssoToken, tunnelIp;

    private LoginAgent() {}

    public static LoginAgent getInstance() { return INSTANCE; }

    /** blocks while it reaches the gateway: 0 on success, else an ERR_ code */
    public int loginSync(Context context, LoginParam param)
    {
        if (!SDKContext.getInstance().isInited()) {
            return ERR_NOT_INIT;
        }
        LoginParam.UserInfo user = param.getUserInfo();
        if (user == null && param.getAutoLoginType() == LoginParam.AutoLoginType.auto_login_enable) {
            user = param.new UserInfo();
            user.userName = KeySpace.getGroupItem(GROUP, K_USER);
            user.password = KeySpace.getGroupItem(GROUP, K_PASSWORD);
        }
        if (user == null || isEmpty(user.userName) || isEmpty(user.password)) {
            NetStatusManager.getInstance().setNetStatus(0, ERR_ACCOUNT, true);
            return ERR_ACCOUNT;
        }
        String ip = null;
        InetSocketAddress gateway = param.getInternetAddress();
        if (gateway != null) {
            try (Socket s = new Socket()) {
                s.connect(gateway, 10000);
                ip = s.getLocalAddress().getHostAddress();
            } catch (IOException e) {
                return ERR_CONNECT;
            }
        }
        synchronized (this) {
            loginParam = param;
            userInfo = user;
            ssoToken = UUID.randomUUID().toString();
            tunnelIp = ip;
        }
        KeySpace.setGroupItem(GROUP, K_USER, user.userName);
        KeySpace.setGroupItem(GROUP, K_PASSWORD, user.password);
        NetStatusManager.getInstance().setNetStatus(1, 0, true);
        return 0;
    }

    private static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    /** ends the session; its listener is not told (the user asked for it) */
    public synchronized void logout()
    {
        loginParam = null;
        userInfo = null;
        ssoToken = null;
        tunnelIp = null;
        NetStatusManager.getInstance().setNetStatus(0, 0, false);
    }

    /** null when not logged in */
    public synchronized LoginParam.UserInfo getUserInfo() { return userInfo; }

    /** null when not logged in */
    public synchronized LoginParam getLoginParam() { return loginParam; }

    public synchronized SSOInfo getSSOInfo() throws AppNotAuthenticatedException
    {
        if (ssoToken == null) {
            throw new AppNotAuthenticatedException("not logged in");
        }
        return new SSOInfo(ssoToken);
    }

    /** local address of the gateway connection, null when not logged in or logged in without one */
    public synchronized String getTunnelIp() { return tunnelIp; }
}
