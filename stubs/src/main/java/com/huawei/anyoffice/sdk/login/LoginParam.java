// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): what LoginAgent.loginSync logs in with.
package com.huawei.anyoffice.sdk.login;

import java.net.InetSocketAddress;

public class LoginParam
{
    public enum AutoLoginType
    {
        /** with no UserInfo, log in with the account the last login stored in the key space */
        auto_login_enable,
        auto_login_disable
    }

    public class UserInfo
    {
        public String userName;
        public String password;
    }

    private String serviceType, loginTitle;
    private AutoLoginType autoLoginType = AutoLoginType.auto_login_disable;
    private boolean loginBackground, useSecureTransfer;
    private InetSocketAddress internetAddress;
    private UserInfo userInfo;

    public void setServiceType(String v) { serviceType = v; }
    public void setLoginTitle(String v) { loginTitle = v; }
    public AutoLoginType getAutoLoginType() { return autoLoginType; }
    public void setAutoLoginType(AutoLoginType v) { autoLoginType = v; }
    public void setLoginBackground(boolean v) { loginBackground = v; }
    public void setUseSecureTransfer(boolean v) { useSecureTransfer = v; }
    /** the gateway */
    public InetSocketAddress getInternetAddress() { return internetAddress; }
    public void setInternetAddress(InetSocketAddress v) { internetAddress = v; }
    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo v) { userInfo = v; }
}
