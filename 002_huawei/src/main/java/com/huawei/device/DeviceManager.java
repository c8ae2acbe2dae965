/*
 * Static helpers that read device, screen, network, locale and package facts from the Android
 * framework, through the application Context that LocContext supplies. Screen metrics are captured
 * once in a static initializer. The click time and the root flag are the only mutable shared
 * state. getIpAddress falls back from VPN interfaces to Wi-Fi to any interface that is up, and
 * getDeviceSno falls back from the telephony id to the build serial to a fixed string. Language
 * helpers map the default Locale to short codes, with separate tables for local use and for the
 * server.
 */
package com.huawei.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.net.InetUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public final class DeviceManager {
    // 不支持使用KeyEvent 的剪贴板
    static final String DEVICE_BRANDS[] = {"LGE"};

    /**
     * Compared case-insensitively with Build.MODEL in useSystemClip, as DEVICE_BRANDS is with
     * Build.BRAND; any match makes useSystemClip return false.
     */
    static final String DEVICE_MODELS[] = {"SM-G5308W"};

    /**
     * Codes returned by getLocalLanguage. getCurLanaguageForServer reuses most of them but returns
     * its own strings for Polish and Spanish. LAN_TR is the code both methods give for Chinese
     * with country TW.
     */
    public static final String LAN_EN = "EN";
    public static final String LAN_ZH = "ZH";
    public static final String LAN_PT = "PT";
    public static final String LAN_TR = "TR";// 繁体
    public static final String LAN_FR = "FR";
    public static final String LAN_PL = "PL";
    public static final String LAN_ES = "ES";
    public static final String LAN_RU = "RU";

    /**
     * Results of getNetworkType. It returns an empty string instead when no active network is
     * connected or the network type is neither Wi-Fi nor mobile.
     */
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_WIFI = "Wifi";

    // 台湾国家码
    public static final String CODE_COUNTRY_TW = "TW";
    public static final String CODE_COUNTRY_CN = "CN";
    // 添加波兰码
    public static final String CODE_COUNTRY_PL = "PL";
    /**
     * getDeviceId treats a telephony id equal to this as absent and returns an empty string;
     * getDeviceSno returns the same digits as its final fallback.
     */
    public static final String DEFAULT_DEVICE_ID="000000000000000";

    /**
     * Time in milliseconds of the last click that isFastClick accepted. It starts at 0, so the
     * first call is never treated as fast.
     */
    private static long lastClickTime = 0;

    // 屏幕密度
    static final float density;
    // 屏幕宽，像素
    static final int screenWidth;
    // 屏幕高，像素
    static final int screenHeight;

    static {
        // Metrics come from the system Resources rather than an app Context, so they can be read
        // while the class loads without LocContext. The fields are final and are never refreshed
        // afterwards.
        Resources resources = Resources.getSystem();
        DisplayMetrics dm = resources.getDisplayMetrics();
        density = dm.density;

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static float getDensity() {
        return density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    // 仅作工具，私有化
    private DeviceManager() {
    }

    /**
     * Returns true when less than 1000 ms have passed since the last accepted click, without
     * moving lastClickTime, so a burst of taps is measured from its first tap. Example: clicks at
     * t=5000, 5600 and 6100 give false, true, false, because 6100-5000 is not under 1000. If the
     * clock moves backwards, curTime is not greater, so the click is accepted and the time is
     * reset.
     */
    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        if (curTime > lastClickTime && curTime - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * 获取IP地址
     */
    public static String getIpAddress() {

        // A VPN address takes priority. tun0 is tried first and ppp0 only when tun0 does not
        // exist. A lookup failure leaves vpnInterface null, which getValidIpAddress turns into
        // null.
        NetworkInterface vpnInterface = null;
        try {
            vpnInterface = NetworkInterface.getByName("tun0");
            if (vpnInterface == null) {
                vpnInterface = NetworkInterface.getByName("ppp0");
            }
        } catch (SocketException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        String validIp = getValidIpAddress(vpnInterface);

        // 有vpn转发，使用VPN IP
        if (!TextUtils.isEmpty(validIp)) {
            Logger.debug("eSpaceService", "VPN_IP : " + validIp);
            return validIp;
            // 没有VPN转发
        } else {
            // Without a VPN address the Wi-Fi address is used. A raw value of 0 is treated as no
            // address and falls through to the interface scan.
            Context context = LocContext.getContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (null != wifiInfo) {
                int ipAddress = wifiInfo.getIpAddress();
                validIp = intToIp(ipAddress);
                if (0 != ipAddress) {
                    Logger.debug("eSpaceService", "WIFI_IP : " + validIp);
                    return validIp;
                }
            }
        }

        // Last resort is the first interface, in enumeration order, that getValidIpAddress
        // accepts. When none qualifies, validIp keeps the result of the last attempt: null once
        // any interface was examined, or the earlier value when the enumeration is empty. A failed
        // enumeration returns an empty string instead.
        Enumeration<NetworkInterface> enumInterface = null;
        try {
            enumInterface = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e1) {
            Logger.beginError("eSpaceService").p(e1).end();
        }

        if (enumInterface == null) {
            Logger.error("eSpaceService", "get LocalIp address Error");
            return "";
        }

        // 获取一个真实的网卡ip地址
        for (Enumeration<NetworkInterface> en = enumInterface; en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            validIp = getValidIpAddress(intf);
            if (!TextUtils.isEmpty(validIp)) {
                return validIp;
            }
        }

        Logger.error("eSpaceService", "get none connect");
        return validIp;
    }

    /**
     * Returns the first non-loopback address of an up interface that passes InetUtil.isIPV4Address
     * and is not the filtered address below. It returns null when intf is null, is down, has no
     * such address, or the state query throws SocketException.
     */
    private static String getValidIpAddress(NetworkInterface intf) {
        if (null == intf) {
            return null;
        }

        String validIp = null;
        try {
            if (!intf.isUp()) {
                return null;
            }

            for (Enumeration<InetAddress> enumIpAddr = intf
                    .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (inetAddress.isLoopbackAddress()) {
                    continue;
                }

                String tempIp = inetAddress.getHostAddress();
                if (InetUtil.isIPV4Address(tempIp)) {
                    // 应模拟器要求，对ip地址为 10.0.2.15 的进行过虑
                    if ("10.0.2.15".equals(tempIp)) {
                        Logger.warn("eSpaceService",
                                "get error ip  " + tempIp);
                        continue;
                    }

                    Logger.debug("eSpaceService",
                            "name : " + inetAddress.toString() + " ip : "
                                    + tempIp);
                    // Stopping at the first accepted address means enumeration order decides
                    // between several candidates.
                    validIp = tempIp;
                    break;
                }
            }
        } catch (SocketException e) {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return validIp;
    }

    public static long parserIPtoLong(String ip) {
        long longIp = 0;
        if (InetUtil.isIPV4Address(ip)) {
            StringTokenizer stk = new StringTokenizer(ip, ".");
            longIp += Long.parseLong(stk.nextToken()) << 24;
            longIp += Long.parseLong(stk.nextToken()) << 16;
            longIp += Long.parseLong(stk.nextToken()) << 8;
            longIp += Long.parseLong(stk.nextToken());
        }
        return longIp;
    }

    /**
     * Finds the address of an interface whose text form contains HW_VIRTUAL_CARD by parsing
     * NetworkInterface.toString(), taking the characters between the last "[/" and the last "]".
     * If several interfaces match, the last one in enumeration order wins. No match gives null, as
     * does a null enumeration.
     */
    public static String getIdeskIP() {
        List<String> netInfoList = new ArrayList<String>();
        String desktopIp = null;
        Enumeration<NetworkInterface> enumInterface = null;
        try {
            enumInterface = NetworkInterface.getNetworkInterfaces();
            if (enumInterface == null) {
                Logger.error("eSpaceService",
                        "get getIdeskIP address Error , return null value ");
                return null;
            }

            NetworkInterface intf = null;
            for (Enumeration<NetworkInterface> en = enumInterface; en
                    .hasMoreElements(); ) {
                intf = en.nextElement();
                netInfoList.add(intf.toString());
            }
        } catch (SocketException e) {
            // A failure part way through keeps the interfaces already collected, so the search
            // below still runs on them.
            Logger.beginError("eSpaceService").p(e).end();
        }

        for (String info : netInfoList) {
            if (info.contains("HW_VIRTUAL_CARD")) {
                // 获取IP地址，形如/172.17.0.83
                desktopIp = info.substring(info.lastIndexOf("[/") + 2,
                        info.lastIndexOf("]"));
            }
        }

        Logger.beginInfo("eSpaceService").p("HW_VIRTUAL_CARD ip  == ")
                .p(desktopIp).end();
        return desktopIp;
    }

    /**
     * 整形转换成ip返回
     */
    public static String intToIp(int i) {
        // The lowest byte becomes the first octet, matching the byte order of
        // WifiInfo.getIpAddress. Example: 0x0A01A8C0 gives 192.168.1.10. Because >> is arithmetic,
        // the last octet needs the & 0xFF mask to stay within 0 to 255.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    /**
     * 网络是否活动状态
     */
    public static boolean isNetActive() {
        Context context = LocContext.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // isAvailable is checked here, whereas isNetConnected checks isConnected. A missing
        // ConnectivityManager or a null active network counts as inactive in both.
        if ((network != null) && network.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 网络是否已连接状态
     */
    public static boolean isNetConnected() {
        Context context = LocContext.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        if ((network != null) && network.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 当前是否已2G网络
     */
    public static boolean is2G() {
        return NETWORK_2G.equals(getNetworkType());
    }

    /**
     * 当前connect的是wifi
     */
    public static boolean isWifiConnect() {
        return NETWORK_WIFI.equals(getNetworkType());
    }

    /**
     * 当前是否正在以2G或3G或4G上网
     */
    public static boolean is2G3GOrHigherConnect() {
        // True for any of the three mobile codes; Wi-Fi, an empty result or any other text gives
        // false.
        return NETWORK_2G.equals(getNetworkType())
                || NETWORK_3G.equals(getNetworkType())
                || NETWORK_4G.equals(getNetworkType());
    }

    /**
     * 获取设备唯一sno码（获取不到设备号时采用getSerialNum（））
     *
     * @return String 设备号
     */
    public static String getDeviceSno() {
        // Fallback order is the telephony id (with DEFAULT_DEVICE_ID already mapped to empty),
        // then Build.SERIAL, then the fixed default digits, so the result is never empty or null.
        String sno = getDeviceId();
        if (!TextUtils.isEmpty(sno)) {
            return sno;
        } else {
            sno = getSerialNum();
        }
        if (TextUtils.isEmpty(sno)) {
            sno = "000000000000000";
        }
        return sno;
    }

    /**
     * 获得设备编号IMEI
     */
    public static String getDeviceNo() {
        Context context = LocContext.getContext();
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null id becomes an empty string, so callers of getDeviceNo never see null.
        String deviceId = tm.getDeviceId();
        if (null == deviceId) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * 获取设备唯一码
     *
     * @return 如果没获取到（非可测设备），则返回空
     */
    public static String getDeviceId() {
        String deviceId = getDeviceNo();
        if (DEFAULT_DEVICE_ID.equals(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    public static String getSerialNum() {
        // Build.SERIAL is read only above API level 8; lower levels give null, which getDeviceSno
        // replaces.
        if (Build.VERSION.SDK_INT > 8) {
            return Build.SERIAL;
        } else {
            return null;
        }
    }

    /**
     * 获得mac地址
     */
    public static String getMacAddress() {
        Context context = LocContext.getContext();
        WifiManager wManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Returns null when there is no WifiManager or no connection info; getConnectionInfo is
        // queried a second time to read the address.
        if (wManager != null && wManager.getConnectionInfo() != null) {
            return wManager.getConnectionInfo().getMacAddress();
        }
        return null;
    }

    /**
     * 杀死当前进程
     */
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 当前的语言环境
     */
    public static String getLocalLanguage() {
        String currentLan = "";
        String lanCode = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
        String countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.getDefault());
        // Only zh-CN and zh-TW map to Chinese codes, and Polish requires country PL. Other
        // combinations, such as zh with country HK or pl elsewhere, fall through to EN.
        // Portuguese, French, Spanish and Russian match on the language alone.
        if (LAN_ZH.equals(lanCode) && CODE_COUNTRY_CN.equals(countryCode)) {
            currentLan = LAN_ZH;
        } else if (LAN_ZH.equals(lanCode) && CODE_COUNTRY_TW.equals(countryCode)) {
            currentLan = LAN_TR;
        } else if (LAN_PL.equals(lanCode) && CODE_COUNTRY_PL.equals(countryCode)) {
            currentLan = LAN_PL;
        } else if (LAN_PT.equals(lanCode)) {
            currentLan = LAN_PT;
        } else if (LAN_FR.equals(lanCode)) {
            currentLan = LAN_FR;
        } else if (LAN_ES.equals(lanCode)) {
            currentLan = LAN_ES;
        } else if (LAN_RU.equals(lanCode)) {
            currentLan = LAN_RU;
        } else {
            currentLan = LAN_EN;
        }

        return currentLan;
    }

    /**
     * 是否为简体中文环境
     *
     * @return Language is ZH return true
     */
    public static boolean isChinese() {
        // True only for zh-CN, since getLocalLanguage gives LAN_ZH for no other locale.
        return LAN_ZH.equals(getLocalLanguage());
    }

    /**
     * 当前语言环境，提供给服务器
     */
    public static String getCurLanaguageForServer() {
        // Unlike getLocalLanguage, any Chinese locale other than TW gives ZH, and Polish and
        // Spanish give POL and SP whatever the country. The language is upper-cased with
        // Locale.ENGLISH, so this comparison does not follow the default locale's case rules.
        String curLanguage = Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH);// "ZH"/"EN"
        if (curLanguage.startsWith(LAN_ZH.toUpperCase())) {
            String countryCode = Locale.getDefault().getCountry().toUpperCase(Locale.getDefault());
            if (CODE_COUNTRY_TW.equals(countryCode)) {
                return LAN_TR;// 台湾繁体中文zh-TW
            } else {
                return LAN_ZH;
            }
        } else if (curLanguage.startsWith(LAN_FR.toUpperCase())) {
            return LAN_FR;
        } else if (curLanguage.startsWith(LAN_PL.toUpperCase())) {
            return "POL";
        } else if (curLanguage.startsWith(LAN_ES.toUpperCase())) {
            return "SP";
        } else if (curLanguage.startsWith(LAN_PT.toUpperCase())) {
            return LAN_PT;
        } else if (curLanguage.startsWith(LAN_RU.toUpperCase())) {
            return LAN_RU;
        } else {
            return LAN_EN;
        }
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getVersionName() {
        // "1.0" is returned when there is no PackageManager or the app's own package is not found;
        // otherwise the package's versionName is returned unchanged.
        String versionName = "1.0";
        try {
            Context context = LocContext.getContext();
            PackageManager pm = context.getPackageManager();
            if (null != pm) {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn("eSpaceService", e.toString());
        }

        return versionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Result is osType, a colon and Build.VERSION.RELEASE, then "(ROOT)" when root is true. The
     * flag is passed in by the caller and is not read from isRoot.
     */
    public static String getUserAgentForCheckVersion(boolean root, String osType) {
        StringBuilder agent = new StringBuilder(osType);
        agent.append(":").append(getSystemVersion());
        if (root) {
            agent.append("(ROOT)");
        }

        return agent.toString();
    }

    /**
     * 判断第三方程序是否存在
     *
     * @param packageId 包名
     */
    public static boolean isAvailable(String packageId) {
        // Collects every installed package name and tests exact membership of packageId; a null
        // package list means false. Runtime exceptions propagate to the caller, while other
        // exceptions are logged and yield false.
        try {
            Context context = LocContext.getContext();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageList = pm.getInstalledPackages(0);
            List<String> packageNameList = new ArrayList<String>();
            String packName = "";
            if (packageList != null) {
                for (int i = 0; i < packageList.size(); i++) {
                    packName = packageList.get(i).packageName;
                    packageNameList.add(packName);
                }
            }
            return packageNameList.contains(packageId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ex) {
            Logger.warn("eSpaceService","find third party app error");
        }
        return false;
    }

    /**
     * 判断系统是否开启了不保留活动
     */
    public static boolean isAlwaysFinishActivity() {
        ContentResolver cv = LocContext.getContext().getContentResolver();
        // Reads the developer setting from Settings.System with a default of 0 when it is absent,
        // so only a stored value of exactly 1 counts as enabled.
        return 1 == Settings.System
                .getInt(cv, Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);

    }

    /**
     * 判断剪贴板是否支持使用KeyEvent
     */
    public static boolean useSystemClip() {
        for (String item : DEVICE_BRANDS) {
            if (item.equalsIgnoreCase(Build.BRAND)) {
                return false;
            }
        }
        for (String item : DEVICE_MODELS) {
            if (item.equalsIgnoreCase(Build.MODEL)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 网络制式，如("2G"、"3G"、"4G")
     */
    public static String getNetworkType() {
        // Returns an empty string when there is no ConnectivityManager, no active network, the
        // network is not connected, or its type is neither Wi-Fi nor mobile. A connected Wi-Fi
        // network gives NETWORK_WIFI.
        String strNetworkType = "";
        Context context = LocContext.getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return "";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String _strSubTypeName = networkInfo.getSubtypeName();

                // 移动网络一律按3G处理
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        || "LTE".equalsIgnoreCase(networkInfo.getTypeName())) {
                    return NETWORK_3G;
                }

                int networkType = networkInfo.getSubtype();

                switch (networkType) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = NETWORK_2G;
                        break;

                    // 3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        strNetworkType = NETWORK_3G;
                        break;

                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = NETWORK_4G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = NETWORK_3G;
                        } else {
                            strNetworkType = _strSubTypeName;
                            Logger.warn("eSpaceService", 
                                    "Network type is not able to identified :"
                                            + _strSubTypeName);
                        }
                        break;
                }
            }
        }
        return strNetworkType;
    }

    /**
     * 是否有ROOT权限
     */
    private static boolean root = false;

    /**
     * Returns only what setRoot last stored. Nothing in this class detects root, so the value
     * stays false until setRoot is called.
     */
    public static boolean isRoot() {
        return root;
    }

    /**
     * 设置是否root
     */
    public static void setRoot(boolean root) {
        DeviceManager.root = root;
    }
}
