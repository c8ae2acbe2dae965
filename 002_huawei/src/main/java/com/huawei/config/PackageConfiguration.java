package com.huawei.config;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.device.DeviceManager;

/**
 * <b>PackageConfiguration</b>
 */
public class PackageConfiguration
{
    /**
     * enable
     */
    private static final String ENABLE = "1";
    
    /**
     * appstore address
     */
    private static final String HUAWEI_APPSTORE = getString(R.string.hw_appstore_address);
    
    /**
     * google appstore address
     */
    private static final String GOOGLE_APPSTORE = getString(R.string.gp_appstore_address);
    
    /**
     * getString
     * @param id
     * @return string
     */
    private static String getString(int id)
    {
        // The store address constants call this during static initialization, so LocContext must
        // already resolve strings when this class is first loaded.
        return LocContext.getString(id);
    }
    
    /**
     * check the configuration file is valid or not
     * @return Configuration是否生效
     */
    public static boolean enableConfiguration()
    {
        // True only for the exact string "1"; "true", " 1" or null all give false. The other flag
        // methods follow the same rule.
        return ENABLE.equals(getString(R.string.use_build));
    }
    
    /**
     * 服务器版本
     * @return 服务器版本
     */
    public static String getServerVersion()
    {
        return getString(R.string.server_version);
    }
    
    /**
     * 强制打开日志
     * @return 是否打开日志
     */
    public static boolean isOpenLog()
    {
        return ENABLE.equals(getString(R.string.force_open_log));
    }
    
    /**
     * 是否显示隐私声明
     * @return 是否显示隐私声明
     */
    public static boolean showPrivacyStatement()
    {
        return ENABLE.equals(getString(R.string.show_privacy_statement));
    }
    
    /**
     * 是否使用邮件交换
     * @return 是否使用邮件交换
     */
    public static boolean isOpenEmailExchange()
    {
        return ENABLE.equals(getString(R.string.open_email_exchange));
    }
    
    /**
     * 是否使用轻应用接口
     * @return 是否使用轻应用接口
     */
    public static boolean isOpenLightappInterface()
    {
        return ENABLE.equals(getString(R.string.open_lightapp_interface));
    }
    
    /**
     * svn白名单地址
     * @return svn白名单地址
     */
    public static String getSvnWhiteAddress()
    {
        return getString(R.string.svn_white_address);
    }
    
    /**
     * svn黑名单地址
     * @return svn黑名单地址
     */
    public static String getSvnBlackAddress()
    {
        return getString(R.string.svn_black_address);
    }
    
    /**
     * W3 SSO登录地址
     * @return url
     */
    public static String getSsoLoginUrl()
    {
        return getString(R.string.url_w3_sso);
    }
    
    /**
     * w3 url
     * @return string
     */
    public static String getW3Url()
    {
        return getString(R.string.url_w3);
    }
    
    /**
     * get 3ms url
     * @return string
     */
    public static String get3msUrl()
    {
        return getString(R.string.url_3ms);
    }
    
    /**
     * get download onsite url
     * @return String
     */
    public static String getDownloadUrl()
    {
        String url = getString(R.string.download_url);
        
        // A null or empty download_url falls back to a store address.
        if (TextUtils.isEmpty(url))
        {
            // The comparison with "ZH" is case-sensitive; any other value, including null, selects
            // the Google store address.
            if ("ZH".equals(DeviceManager.getLocalLanguage()))
            {
                // The store addresses were resolved once at class load, while download_url is read
                // again on every call.
                return HUAWEI_APPSTORE;
            }
            else
            {
                return GOOGLE_APPSTORE;
            }
            
        }
        return url;
    }
    
    /**
     * is w3m
     * @return bool
     */
    public static boolean isW3m()
    {
        return ENABLE.equals(getString(R.string.market_w3m));
    }
    
}
