/*
 * A process-wide singleton that drives the AnyOffice eSDK: it initializes the SDK once, logs in
 * either by SSO or with an explicit gateway address and credentials, and tears both down again.
 * Two flags, the init flag and the login stage, guard the steps, and every method that touches
 * them is synchronized on the instance. The expected order is initESdk before either login method;
 * unInitializeSVN resets both flags so the sequence can run again. getSSOInfoOk combines these
 * steps with the shared W3 key-space entries and copies the account, password and token it finds
 * into CommonVariables and AccountShare.
 */
package com.huawei.module.anyoffice;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.common.os.ThreadTools;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.svn.sdk.server.SvnApiService;

import java.net.InetSocketAddress;

public class SvnWapper {
    /**
     * True only after SDKContext.init has succeeded; it is cleared when init fails and by
     * unInitializeSVN.
     */
    private boolean bHasInitESdk = false;
    /**
     * 0 means not logged in and 1 means a loginSync call returned 0; while it is nonzero, both
     * login methods return 0 at once without contacting the SDK.
     */
    private int iLoginESdkStage = 0;

    public synchronized int getLoginedESdkStage() {
        return iLoginESdkStage;
    }

    public synchronized void setiLoginESdkStage(int iLoginESdkStage) {
        this.iLoginESdkStage = iLoginESdkStage;
    }

    private String TAG = "eSDK";
    /**
     * Read when the singleton is built, so LocContext must already hold a context by the first
     * getInstance call; it is used as the login service type.
     */
    private String pkg = LocContext.getContext().getPackageName();
    /**
     * Shared by both login paths: the SSO path always builds a new one and drops it on success,
     * while the SVN/VPN path reuses whatever is left.
     */
    private LoginParam loginParam = null;

    private static SvnWapper instance;

    /**
     * Lazy creation synchronized on the class, so concurrent first callers get the same instance.
     */
    public static synchronized SvnWapper getInstance() {
        if (instance == null) {
            instance = new SvnWapper();
        }
        return instance;
    }

    /**
     * Returns 1 when the SDK was already initialized and nothing was done, 0 when init succeeded,
     * and -1 when it failed. On failure the flag is cleared, so a later call retries.
     */
    public synchronized int initESdk() {
        int ret = 1;

        if (!bHasInitESdk) {
            bHasInitESdk = true;
            // Customer configuration logs path and log grade (3-INFO, 4-DEBUG, 5-WARNING, 6-ERROR)
            String filePath = Constant.ESPACE_EXT_STORAGE_PATH + "/eSpaceAppLog/";
            SDKContext.getInstance().setLogParam(filePath, 4);
            // The parent of the files directory, which is the app's private data directory, is
            // passed to the SDK as its working path.
            String strPath = LocContext.getFilesDir().getParent();

            Context context = LocContext.getContext();
            boolean bResult = SDKContext.getInstance().init(context, strPath);

            Logger.info(TAG, "[Aynoffice SSO]-----> eSDK init return " + bResult);

            if (bResult) {
                bHasInitESdk = true;
                Tracker.shouldGetUserInfo(true);
                ret = 0;
            } else {
                ret = -1;
                bHasInitESdk = false;
            }
        }

        return ret;
    }

    /**
     * Same as initESdk() except that userName is passed to SDKContext.init. Both variants share
     * one flag, so whichever runs first wins and any later call returns 1 whatever userName it
     * gets.
     */
    public synchronized int initESdk(String userName) {
        int ret = 1;

        if (!bHasInitESdk) {
            bHasInitESdk = true;
            // Customer configuration logs path and log grade (3-INFO, 4-DEBUG, 5-WARNING, 6-ERROR)
            String filePath = Constant.ESPACE_EXT_STORAGE_PATH + "/eSpaceAppLog/";
            SDKContext.getInstance().setLogParam(filePath, 4);
            String strPath = LocContext.getFilesDir().getParent();

            Context context = LocContext.getContext();
            boolean bResult = SDKContext.getInstance().init(context, userName, strPath);

            Logger.info(TAG, "[Aynoffice SSO]-----> eSDK init return " + bResult);

            if (bResult) {
                bHasInitESdk = true;
                Tracker.shouldGetUserInfo(true);
                ret = 0;
            } else {
                ret = -1;
                bHasInitESdk = false;
            }
        }

        return ret;
    }

    /**
     * SSO login with no credentials of its own. If the stage is already nonzero it returns 0
     * without calling loginSync; otherwise it returns the loginSync result.
     */
    public synchronized int loginESdk_SSO() {
        if (0 != getLoginedESdkStage()) {
            Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice han logined,return ...");
            return 0;
        }

        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice begin login...");

        int iLoginESdkResult = 0;
        // A fresh parameter object is built each time, discarding anything left by
        // loginESdkSVNorVPN.
        loginParam = new LoginParam();
        loginParam.setServiceType(pkg);
        loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        loginParam.setLoginBackground(true);

        Context context = LocContext.getContext();
        iLoginESdkResult = LoginAgent.getInstance().loginSync(context, loginParam);//no need setUserInfo for sso Login

        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice Login return = " + iLoginESdkResult);

        // The stage is set on every attempt, so a failed login also writes 0 here.
        int iLoginESdkStage = 0 == iLoginESdkResult ? 1 : 0;
        setiLoginESdkStage(iLoginESdkStage);

        if (0 == iLoginESdkResult) {
            loginParam = null;
            return iLoginESdkResult;
        }

        return iLoginESdkResult;
    }

    /**
     * Logs in through an explicit gateway with the given credentials and returns the loginSync
     * result. It returns -1 without logging in when the address is rejected: a null host, or a
     * negative short such as (short)-1, makes InetSocketAddress throw IllegalArgumentException.
     */
    public synchronized int loginESdkSVNorVPN(String address, short port, String userName, String value) {
        if (0 != getLoginedESdkStage()) {
            Logger.warn(TAG, "[Aynoffice login] ---> anyoffice has logined ...");
            return 0;
        }

        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice begin login...");
        // A parameter object left by a failed SSO attempt is reused; every field set below
        // overwrites its earlier value.
        if (null == loginParam)
            loginParam = new LoginParam();
        loginParam.setServiceType(pkg);
        loginParam.setLoginTitle("SvnSdkDemo");
        loginParam.setAutoLoginType(LoginParam.AutoLoginType.auto_login_enable);
        loginParam.setLoginBackground(true);
        try {
            InetSocketAddress isa = new InetSocketAddress(address, port);
            loginParam.setInternetAddress(isa);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, e.toString());
            return -1;
        }
        // UserInfo is an inner class of LoginParam, so it has to be created through an existing
        // LoginParam instance.
        LoginParam.UserInfo userInfo = loginParam.new UserInfo();
        userInfo.userName = userName;
        userInfo.password = value;
        loginParam.setUserInfo(userInfo);
        loginParam.setUseSecureTransfer(true);

        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice Login userName = " + userName);
        Context context = LocContext.getContext();
        int iLoginESdkResult = LoginAgent.getInstance().loginSync(context, loginParam);

        Logger.info(TAG, "[Aynoffice SSO] ---> anyoffice Login return = " + iLoginESdkResult);

        // The stage is only ever raised here. A failure leaves it at 0, which the early return
        // above guarantees it already was.
        if (iLoginESdkResult == 0) {
            setiLoginESdkStage(1);
        }
        return iLoginESdkResult;
    }

    /**
     * Obtain Anyoffice login parameters.
     * @return true if the login parameters were obtained or Anyoffice SSO is not used, otherwise false.
     */
    public boolean getSSOInfoOk() {
        // Terminal configuration: read the shared W3 account first, then fall back to the local account.
        if (SelfDataHandler.getIns().getSelfData().isUseAnyofficeSso() && CommonVariables.getIns().isHwucInTermialConfig()) {
            // Branch for SSO together with terminal config. The SDK is initialized but not logged
            // in, and credentials come from the shared key space or from locally stored values. On
            // either success the stored ticket is reset to empty.
            Logger.debug("eSpaceService", "[HWUC SSO] ---> SvnWapper.getInstance().initESdk()...");
            SvnWapper.getInstance().initESdk();

            Logger.debug("eSpaceService", "[HWUC SSO] ---> Get sso begin...");
            if (getW3AccountAndPwd()) {
                Logger.info("eSpaceService", "[HWUC SSO] ---> Get sso Login params succeed");
                AccountShare.getIns().setAnyofficeSsoTicket("");
                return true;
            } else {
                // Falls back to a password and account persisted by an earlier login; both must be
                // non-empty to count as success.
                String strValue = CommonVariables.getIns().getPassword();
                String strAccount = AccountShare.getIns().getLoginUser();
                if (!TextUtils.isEmpty(strValue) && !TextUtils.isEmpty(strAccount)) {
                    Logger.info("eSpaceApp", "[SSO] use local account and pwd");
                    AccountShare.getIns().setAnyofficeSsoTicket("");
                    return true;
                } else {
                    Logger.warn("eSpaceApp", "[SSO] 3 loginESdk_SSO failed ");
                    return false;
                }
            }
        } else if (SelfDataHandler.getIns().getSelfData().isUseAnyofficeSso()) {
            // Branch for SSO only. The credentials and token come from an eSDK SSO login rather
            // than from the key space.
            Logger.debug("eSpaceService", "[Aynoffice SSO] ---> Get sso begin...");

            SvnWapper.getInstance().initESdk();
            // The initESdk result is not checked; only a nonzero login result stops this path.
            int iLoginAnyoffceResult = SvnWapper.getInstance().loginESdk_SSO();
            if (iLoginAnyoffceResult != 0) {
                Logger.warn("eSpaceApp", "loginESdk_SSO failed ");
                return false;
            }

            String password = null;
            String strUser = null;
            String strToken = null;
            // If the SDK has no user info, password, user and token all stay null, so the check
            // below fails and false is returned.
            if (null != LoginAgent.getInstance().getUserInfo()) {
                password = LoginAgent.getInstance().getUserInfo().password;
                strUser = LoginAgent.getInstance().getUserInfo().userName;
                try {
                    // getSSOInfo can throw AppNotAuthenticatedException, which is caught below and
                    // turned into false.
                    if (null != LoginAgent.getInstance().getSSOInfo()) {
                        strToken = LoginAgent.getInstance().getSSOInfo().ssoToken;
                    } else {
                        Logger.warn("eSpaceApp", "getSSOInfoOk is null ");
                    }

                    Logger.info("eSpaceService", "[Aynoffice SSO] ---> Get anyoffice Login ticket is empty: "
                            + TextUtils.isEmpty(strToken));
                } catch (AppNotAuthenticatedException e) {
                    Logger.error("eSpaceService", "Get AnyOffice getSSOInfoOk failed ...");
                    return false;
                }
            }

            // Succeeds only when all three values are non-empty; a missing token alone is enough
            // to return false.
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(strUser) && !TextUtils.isEmpty(strToken)) {

                // Account-change guard. If the stored user is "a" and the SDK reports "b", the
                // stored user is cleared and false is returned. On the next call the stored user
                // is empty, so "b" is accepted.
                String strOldAccount = AccountShare.getIns().getLoginUser();
                if (!TextUtils.isEmpty(strOldAccount)) {
                    if (!strOldAccount.equals(strUser)) {
                        AccountShare.getIns().setLoginUser("");
                        Logger.beginError("eSpaceService")
                                .p("anyoffce get account is not same to old, old accoutn = ")
                                .p(strOldAccount).p(", new accout = ").p(strUser).end();
                        return false;
                    }
                }

                Logger.info("eSpaceService", "Get AnyOffice SSO param succeed ...");
                Logger.info("eSpaceService", "strUser = " + strUser);

                // Persists the SSO result for the rest of the login flow: the password, the user
                // and the token.
                CommonVariables.getIns().setPassword(password);
                AccountShare.getIns().setLoginUser(strUser);
                AccountShare.getIns().setSsoToken(strToken);
            } else {
                Logger.error("eSpaceService", "[Aynoffice SSO] --> Get AnyOffice SSO param failed, return -1");
                return false;//not continue
            }
        } else {
            // SSO is not in use, so the caller may go on without touching the SDK.
            return true;
        }
        return true;
    }

    /**
     * Get the info key value of w3.
     *
     * @return boolean
     */
    private boolean getW3AccountAndPwd() {
        // loadLibrary runs on every call, but its static flag means the native libraries are
        // loaded at most once per process.
        W3SsoMDM w3SsoMDM = new W3SsoMDM();
        w3SsoMDM.loadLibrary();
        Logger.debug(TAG, "[SSO] ---> Get W3AccountAndPwd begin ...");
        String strValue = W3SsoMDM.getMDMPValue();
        String strAccount = W3SsoMDM.getMDMAccount();
        // Fall back to the AD domain password
        if (TextUtils.isEmpty(strValue)) {
            Logger.debug(TAG, "[SSO] ---> Get getMDM Ad Domain Password ...");
            // The AD domain password is consulted only when the main password entry is empty.
            strValue = W3SsoMDM.getMDMAdDomainPValue();
        }
        // Both the account and a password must be non-empty. Only then are they copied into local
        // storage; otherwise the stored values are left untouched and false is returned.
        if (!(TextUtils.isEmpty(strAccount) || TextUtils.isEmpty(strValue))) {
            Logger.debug(TAG, "[SSO] ---> Get W3AccountAndPwd succeed...");
            // Store the password and account locally
            CommonVariables.getIns().setPassword(strValue);
            AccountShare.getIns().setLoginUser(strAccount);
            return true;
        }
        return false;
    }

    /**
     * Set the value of w3 sso info.
     */
    public void setW3AccountAndPwd(final String _strValue, final String _strAccount) {
        // Writes happen only in the terminal-config mode, the same condition that lets
        // getSSOInfoOk read these entries.
        if (!CommonVariables.getIns().isHwucInTermialConfig()) {
            Logger.debug(TAG, "[SSO] ---> is not HwucInTermialConfig ...");
            return;
        }
        // The write runs on a background thread, so this method returns before the key space is
        // updated, and any exception there is only logged.
        ThreadTools.start(new Runnable() {
            @Override
            public void run() {
                W3SsoMDM w3SsoMDM = new W3SsoMDM();
                w3SsoMDM.loadLibrary();
                String strValue = _strValue;
                String strAccount = _strAccount;

                Logger.debug(TAG, "[SSO] ---> Set W3AccountAndPwd ...");

                // An empty argument is replaced by the locally stored value, so a caller can pass
                // "" to re-publish the current account or password.
                if (TextUtils.isEmpty(strAccount)) {
                    strAccount = AccountShare.getIns().getLoginUser();
                }
                if (TextUtils.isEmpty(strValue)) {
                    strValue = CommonVariables.getIns().getPassword();
                }

                try {
                    // The same password is also stored as the AD domain password, so the reader's
                    // fallback in getW3AccountAndPwd finds the same value.
                    W3SsoMDM.setMDMPValue(strValue);
                    W3SsoMDM.setMDMAccount(strAccount);

                    // The AD domain password uses the same value
                    W3SsoMDM.setMDMAdDomainPValue(strValue);

                    // Update the write-in time
                    W3SsoMDM.setHwSsoMdmModifyTimestap();

                    W3SsoMDM.setMDMLastWriteApp("eSpace Android");

                    Logger.debug(TAG, "[SSO] ---> Set W3AccountAndPwd end");
                } catch (Exception e) {
                    Logger.error("eSpaceService", e);
                }
            }
        });
    }

    /**
     * Clean w3 info when logout.
     */
    public void clearW3InfoWhenLogout() {
        // Unlike the setter, the clearing runs on the caller's thread.
        if (!CommonVariables.getIns().isHwucInTermialConfig()) {
            Logger.debug(TAG, "[SSO] ---> is not HwucInTermialConfig ...");
            return;
        }
        Logger.info(TAG, "[SSO] ---> clear sso info");
        // Blanks the four password entries in the shared group.
        W3SsoMDM.setMDMPValue("");
        W3SsoMDM.setMDMRsaMjetPValue("");
        W3SsoMDM.setMDMRsaMcloudPValue("");
        W3SsoMDM.setMDMAdDomainPValue("");
        // These two calls write "0" to the mjet and mcloud sync flags.
        W3SsoMDM.setMDMPValueSYN();
        W3SsoMDM.setMDMMCloudPValueSYN();
        W3SsoMDM.setHwSsoMdmModifyTimestap();
    }

    /**
     * Returns at once when the SDK is not initialized. Otherwise it clears the init flag, the
     * login stage and the svnInit flag before logging out, so a later initESdk and login start
     * from scratch.
     */
    public  synchronized void unInitializeSVN() {
        if (!bHasInitESdk) {
            Logger.beginDebug("eSpaceService").p("SVN has logouted ").end();
            return;
        }
        bHasInitESdk = false;
        setiLoginESdkStage(0);
        SelfDataHandler.getIns().getSelfData().setSvnInit(false);


        Logger.beginDebug("eSpaceService").p("SVN_API_CleanSdkParam invoked.").end();
        // UnsatisfiedLinkError and NoClassDefFoundError are caught, so uninitialization still
        // finishes when the native library or its class is unavailable. The state has already been
        // reset above.
        try {
            SvnApiService.logout();
        } catch (UnsatisfiedLinkError error) {
            Logger.error("eSpaceService", error.toString());
        } catch (NoClassDefFoundError e) {
            Logger.error("eSpaceService", e.toString());
        }
    }
}
