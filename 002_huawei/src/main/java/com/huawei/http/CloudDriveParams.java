/*
 * Static helpers that build the tag-delimited parameter strings handed to native SDK calls, and
 * parse integer fields out of their replies. Login, upload, download and store init strings are
 * wrapped in httpsdk/cloudstore tags. Cloud record init, call-info upload and config requests use
 * tupImCloudRecord tags instead, and the last two read URL, user id and token from ContactLogic's
 * own-user info. The response parsers fill a CloudDriveResponse using StringUtil.findIntElement,
 * with -1 for any field that is missing. Each builder returns a new string and keeps no state
 * between calls.
 */
package com.huawei.http;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.data.AnyContactUploadInfo;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.utils.DateUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.io.EncryptUtil;

import dorranex.HttpOfflineFile;

import java.util.Date;

public final class CloudDriveParams
{
    /**
     * Because this is false, <parttrans> is always written as "0", even though part sizes are also
     * sent.
     */
    private static final boolean OPEN_PART_TRANS = false;
    
    /**
     * Handle count sent in both the cloud store init string and the cloud record init string.
     */
    private static final int HANDLE_NUMBER = 100;
    
    /**
     * addUrl strips one trailing occurrence of this from a URL string.
     */
    public static final String URL_DIVIDER = "/";
    
    private static final String HTTPSDK_START = "<httpsdk>";
    
    private static final String HTTPSDK_END = "</httpsdk>";
    
    private static final String CLOUDSTORE_START = "<cloudstore>";
    
    private static final String CLOUDSTORE_END = "</cloudstore>";
    
    /**
     * Separates several URLs supplied in one string to addUrl.
     */
    private static final String EXPRESSION_SPLIT = ";";
    
    private CloudDriveParams()
    {
        // none to do
    }
    
    /**
     * 登陆参数
     * 
     * @param serverMode String
     * @param http String 
     * @param https String
     * @param user String 
     * @param password String 
     * @param transMode int
     * @return String 
     */
    public static String getLoginParam(String serverMode, String http, String https, String user, String password, int transMode)
    {
        StringBuffer loginParam = new StringBuffer();
        loginParam.append(HTTPSDK_START).append(CLOUDSTORE_START).append("<servermode>").append(serverMode).append("</servermode>");
        addUrl(loginParam, http, true);
        addUrl(loginParam, https, false);
        // Server mode "0" forces the encryption flag to 1; any other mode sends transMode as
        // given.
        loginParam.append("<needencrytrans>")
            .append("0".equals(serverMode) ? 1 : transMode)
            .append("</needencrytrans>")
            .append("<localip>")
            .append(SVNUtil.getIpAddress())
            .append("</localip>");
        // TLS mode is always sent as 1 for login.
        loginParam.append("<tlsmode>").append("1").append("</tlsmode>");
        loginParam.append("<loginappname>").append("espace").append("</loginappname>");
        loginParam.append("<loginname>").append(user).append("</loginname>");
        loginParam.append("<password>").append(password).append("</password>");
        // 6 * 1024 * 1024 = 6291456 bytes minimum part size; the next line gives 5242880 bytes per
        // part.
        loginParam.append("<minpartsize>").append(6 * 1024 * 1024).append("</minpartsize>");
        loginParam.append("<parttranssize>").append(5 * 1024 * 1024).append("</parttranssize>");
        loginParam.append("<parttrans>").append(OPEN_PART_TRANS ? "1" : "0").append("</parttrans>");
        
        // 设备参数
        loginParam.append("<devicetype>").append("android").append("</devicetype>");
        // Device model and OS release come from android.os.Build and are trimmed before they are
        // sent.
        loginParam.append("<devicename>").append(Build.MODEL.trim()).append("</devicename>");
        loginParam.append("<deviceos>").append("Android " + Build.VERSION.RELEASE.trim()).append("</deviceos>");
        loginParam.append("<devicesn>").append(DeviceManager.getDeviceSno()).append("</devicesn>");
        loginParam.append("<deviceversion>").append(DeviceManager.getVersionName()).append("</deviceversion>");
                
        loginParam.append(CLOUDSTORE_END).append(HTTPSDK_END);
        return loginParam.toString();
    }
    
    /**
     * An empty or null url adds nothing. Example: "a;b/" with isHttp true becomes
     * "<httpurl>a</httpurl><httpurl1>b</httpurl1>". Only the trailing "/" of the whole string is
     * removed, not one on each part.
     */
    private static void addUrl(StringBuffer loginParam, String url, boolean isHttp)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        
        if (url.endsWith(URL_DIVIDER))
        {
            url = url.substring(0, url.length() - 1);
        }
        
        String node = isHttp ? "httpurl" : "httpsurl";
        String[] urls = url.split(EXPRESSION_SPLIT);
        String endTag;
        for (int i = 0; i < urls.length; i++)
        {
            endTag = getEndStr(i);
            loginParam.append("<").append(node).append(endTag).append(">");
            loginParam.append(urls[i]);
            loginParam.append("</").append(node).append(endTag).append(">");
        }
    }
    
    /**
     * Gives the tag suffix: position 0 gets none, later positions get their index, so the tags run
     * url, url1, url2 and so on.
     */
    private static String getEndStr(int pos)
    {
        if (pos == 0)
        {
            return "";
        }
        
        return String.valueOf(pos);
    }
    
    /**
     * 登陆返回
     * 
     * @param retStr String 
     * @return CloudDriveResponse
     */
    public static synchronized CloudDriveResponse getLoginResponse(String retStr)
    {
        // Both fields default to -1 when the reply lacks the tag; isLoginSuccess reads them.
        Logger.debug("eSpaceService", "CloudDrive Login return:\n" + retStr);
        CloudDriveResponse resp = new CloudDriveResponse();
        resp.errorCode = StringUtil.findIntElement(retStr, "<errcode>", "</errcode>", -1);
        resp.statusCode = StringUtil.findIntElement(retStr, "<statuscode>", "</statuscode>", -1);
        return resp;
    }
    
    /**
     * 上传参数
     * 
     * @param media MediaResource
     * @param normalParam NormalParam
     * @param resumeUrl String
     * @param fileID String 
     * @return String 
     */
    public static String getUploadParam(MediaResource media, FileUploader.NormalParam normalParam, String resumeUrl, String fileID)
    {
        // One timestamp is used for both the created and modified fields, so they are always
        // equal.
        String dateStr = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        String localPath = media.getLocalPath();
        StringBuilder uploadParam = new StringBuilder();
        uploadParam.append(HTTPSDK_START).append(CLOUDSTORE_START)
            .append("<uploadfilename>")
            .append(media.getName())
            .append("</uploadfilename>")
            .append("<filepath>")
            .append(localPath)
            .append("</filepath>")
            .append("<uploadparentid>")
            .append(0)
            .append("</uploadparentid>")
            .append("<uploadfilesize>")
            .append(media.getSize())
            .append("</uploadfilesize>")
            .append("<uploadcontentcreatedat>")
            .append(dateStr)
            .append("</uploadcontentcreatedat>")
            .append("<uploadcontentmodifiedat>")
            .append(dateStr)
            .append("</uploadcontentmodifiedat>")
            .append("<uploadencryptkey>")
            .append("0")
            .append("</uploadencryptkey>")
            .append("<needprogress>")
            .append("1")
            .append("</needprogress>");
        
        // The SVN flag follows whether the local file at localPath is encrypted.
        String enable = EncryptUtil.isEncrypt(localPath) ? "1" : "0";
        uploadParam.append("<uploadsvnfile>").append(enable).append("</uploadsvnfile>");
        
        // Resume URL and file id are added only when non-empty, so a fresh upload sends neither.
        if (!TextUtils.isEmpty(resumeUrl))
        {
            uploadParam.append("<resumeupurl>").append(resumeUrl).append("</resumeupurl>");
        }
        
        if (!TextUtils.isEmpty(fileID))
        {
            uploadParam.append("<resumefileid>").append(fileID).append("</resumefileid>");
            
        }
        
        if (normalParam != null)
        {
            // NormalParam's own toString output is placed inside the cloudstore block, so it has
            // to be tag text as well.
            uploadParam.append(normalParam.toString());
        }
        
        uploadParam.append(CLOUDSTORE_END).append(HTTPSDK_END);
        Logger.debug("eSpaceService", "CloudDrive Upload params:\n" + uploadParam.toString());
        return uploadParam.toString();
    }
    
    /**
     * 上传返回
     * @param retStr String
     * @return CloudDriveResponse
     */
    public static CloudDriveResponse getUploadResponse(String retStr)
    {
        Logger.debug("eSpaceService", "CloudDrive Upload return:\n" + retStr);
        CloudDriveResponse resp = new CloudDriveResponse();
        resp.errorCode = StringUtil.findIntElement(retStr, "<errcode>", "</errcode>", -1);
        // The file handle identifies this transfer; -1 means the reply had none.
        resp.handle = StringUtil.findIntElement(retStr, "<filehandle>", "</filehandle>", -1);
        return resp;
    }
    
    /**
     * 下载参数
     * 
     * @return String
     * @param path String
     * @param url String
     * @param accessCode String
     * @param needProgress boolean
     */
    public static String getDownloadParam(String path, String url, String accessCode, boolean needProgress)
    {
        // Width and height of 0 make this a full download with no thumbnail tags.
        return getDownloadParam(path, url, accessCode, 0, 0, needProgress);
    }
    
    public static CloudDriveResponse getDownloadResponse(String retStr)
    {
        Logger.debug("eSpaceService", "CloudDrive download return:\n" + retStr);
        CloudDriveResponse resp = new CloudDriveResponse();
        resp.errorCode = StringUtil.findIntElement(retStr, "<errcode>", "</errcode>", -1);
        resp.handle = StringUtil.findIntElement(retStr, "<filehandle>", "</filehandle>", -1);
        return resp;
    }
    
    public static String getDownloadParam(String path, String url, String accessCode, int width, int height, boolean needProgress)
    {
        StringBuffer downloadParam = new StringBuffer();
        downloadParam.append(HTTPSDK_START).append(CLOUDSTORE_START);
        downloadParam.append("<filedownurl>").append(url).append("</filedownurl>");
        downloadParam.append("<filepath>").append(path).append("</filepath>");
        downloadParam.append("<needprogress>").append(needProgress ? "1" : "0").append("</needprogress>");
        
        if (!TextUtils.isEmpty(accessCode))
        {
            downloadParam.append("<downloadplainaccesscode>").append(accessCode).append("</downloadplainaccesscode>");
        }
        
        // Thumbnail tags are added only when both sizes are positive; one zero size falls back to
        // a full download.
        if (width > 0 && height > 0)
        {
            downloadParam.append("<downloadtype>").append("thumbnail").append("</downloadtype>");
            downloadParam.append("<downloadheight>").append(height).append("</downloadheight>");
            downloadParam.append("<downloadwidth>").append(width).append("</downloadwidth>");
        }
        
        // 下载目录为svn加密目录时
        String enable = EncryptUtil.isEncrypt(path) ? "1" : "0";
        downloadParam.append("<downloadsvnfile>").append(enable).append("</downloadsvnfile>");
        downloadParam.append(CLOUDSTORE_END).append(HTTPSDK_END);
        // access code 不写入日志
        Logger.debug("eSpaceService", "CloudDrive download params: url=" + url + ", path=" + path
            + ", needprogress=" + needProgress);
        return downloadParam.toString();
    }
    
    public static int cloudStoreInit(String logPath, HttpOfflineFile httpSdk)
    {
        // With no SDK object, -1 is returned and no init is tried; otherwise the SDK's own init
        // result is returned.
        if (null == httpSdk)
        {
            return -1;
        }
        
        StringBuffer strParam = new StringBuffer();
        
        strParam.append(HTTPSDK_START);
        
        // 级别
        strParam.append("<level>").append(4).append("</level>");
        
        // 日志大小(M)
        strParam.append("<size>").append(10).append("</size>");
        
        // 日志路径
        strParam.append("<logpath>").append(logPath).append("</logpath>");
        
        // 句柄数量
        strParam.append("<handlenum>").append(HANDLE_NUMBER).append("</handlenum>");
        
        // 是否使用svnsdk（0:不使用；1:使用）
        strParam.append("<usesvn>").append("0").append("</usesvn>");
        
        // 是否使用svn文件加密(0:不使用；1:使用)
        strParam.append("<usesvnfile>").append("1").append("</usesvnfile>");
        
        strParam.append(HTTPSDK_END);
        
        // The level 4, 10 MB log size and SVN settings above are fixed; only the log path and
        // handle count vary.
        int iRet = httpSdk.tupofflinefileinit(strParam.toString());
        
        Logger.debug("eSpaceService", "cloudStoreInit init:ret" + iRet + ")");
        return iRet;
    }
    
    public static String getAnyContactsInitParam(String logPath)
    {
        StringBuffer strParam = new StringBuffer();
        // Uses different tag names from cloudStoreInit (filesize, loglevel) for the same kinds of
        // setting.
        strParam.append("<tupImCloudRecord>").append("<init>");
        
        // 日志大小(M)
        strParam.append("<filesize>").append(10).append("</filesize>");
        
        // 句柄数量
        strParam.append("<handlenum>").append(HANDLE_NUMBER).append("</handlenum>");
        
        // 级别
        strParam.append("<loglevel>").append(4).append("</loglevel>");
        
        // 日志路径
        strParam.append("<logpath>").append(logPath).append("</logpath>");
        
        strParam.append("</init>").append("</tupImCloudRecord>");
        
        Logger.debug("eSpaceService", "AnyContacts init params:\n" + strParam.toString());
        return strParam.toString();
    }
    
    public static String getAnyContactUploadParam(AnyContactUploadInfo info)
    {
        StringBuffer anyContactsUploadParam = new StringBuffer();
        
        anyContactsUploadParam.append("<tupImCloudRecord>").append("<sencallinfo>");
        
        // The tag value is whatever StringUtil.isHttps returns for the upload URL, so the TLS
        // setting follows the scheme of that URL.
        anyContactsUploadParam.append("<tlsmode>")
            .append(StringUtil.isHttps(ContactLogic.getIns().getMyOtherInfo().getCloudUploadUrl()))
            .append("</tlsmode>");
        
        // 请求超时时间(单位：s)
        anyContactsUploadParam.append("<timeout>").append(30).append("</timeout>");
        
        // 请求出错时重试次数
        anyContactsUploadParam.append("<retrynum>").append(1).append("</retrynum>");
        
        // 用户数据
        anyContactsUploadParam.append("<userdata>").append("0").append("</userdata>");
        
        // 请求地址
        anyContactsUploadParam.append("<url>").append(ContactLogic.getIns().getMyOtherInfo().getCloudUploadUrl()).append("</url>");
        
        // 用户ID
        anyContactsUploadParam.append("<useid>").append(ContactLogic.getIns().getMyOtherInfo().getCloudUerId()).append("</useid>");
        
        // 配置信息中的token值
        anyContactsUploadParam.append("<token>").append(ContactLogic.getIns().getMyOtherInfo().getCloudToken()).append("</token>");
        
        // From/to IDs and numbers come from the AnyContactUploadInfo built by
        // AnyContactsHandler.generateInfo.
        anyContactsUploadParam.append("<fromid>").append(info.getFromId()).append("</fromid>");
        anyContactsUploadParam.append("<fromnumber>").append(info.getFromNumber()).append("</fromnumber>");
        anyContactsUploadParam.append("<toid>").append(info.getToId()).append("</toid>");
        anyContactsUploadParam.append("<tonumber>").append(info.getToNumber()).append("</tonumber>");
        anyContactsUploadParam.append("<status>").append(info.getStatus()).append("</status>");
        anyContactsUploadParam.append("<longtalktime>").append(info.getLongTalkTime()).append("</longtalktime>");
        // Estimated server time in seconds, from generateInfo.
        anyContactsUploadParam.append("<intime>").append(info.getInTime()).append("</intime>");
        
        anyContactsUploadParam.append("</sencallinfo>").append("</tupImCloudRecord>");
        // token 不写入日志
        Logger.debug("eSpaceService", "AnyContacts upload params: fromid=" + info.getFromId() + ", toid=" + info.getToId()
            + ", intime=" + info.getInTime());
        return anyContactsUploadParam.toString();
    }
    
    public static String getCFGInfoParam()
    {
        StringBuffer cfgParam = new StringBuffer();
        cfgParam.append("<tupImCloudRecord>").append("<getcfginfo>");
        
        // The config request uses the cloud server URL, while call-info uploads use the separate
        // upload URL.
        cfgParam.append("<tlsmode>")
            .append(StringUtil.isHttps(ContactLogic.getIns().getMyOtherInfo().getCloudServerUrl()))
            .append("</tlsmode>");
        // 请求超时时间(单位：s)
        cfgParam.append("<timeout>").append(30).append("</timeout>");
        
        // 请求出错时重试次数
        cfgParam.append("<retrynum>").append(1).append("</retrynum>");
        
        // 用户数据默认为0
        cfgParam.append("<userdata>").append("0").append("</userdata>");
        
        // ANY CONTACTS 服务器url
        cfgParam.append("<url>").append(ContactLogic.getIns().getMyOtherInfo().getCloudServerUrl()).append("</url>");
        
        // 用户ID
        cfgParam.append("<useid>").append(ContactLogic.getIns().getMyOtherInfo().getCloudUerId()).append("</useid>");
        
        // 配置信息中的token值
        cfgParam.append("<token>").append(ContactLogic.getIns().getMyOtherInfo().getCloudToken()).append("</token>");

        cfgParam.append("</getcfginfo>").append("</tupImCloudRecord>");
        // token 不写入日志
        Logger.debug("eSpaceService", "getConfigInfo params: url="
            + ContactLogic.getIns().getMyOtherInfo().getCloudServerUrl());
        return cfgParam.toString();
    }
    
}
