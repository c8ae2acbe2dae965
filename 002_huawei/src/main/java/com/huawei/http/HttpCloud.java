/*
 * Wraps the HttpOfflineFile SDK for cloud login, upload and download. CloudDriveParams builds each
 * parameter string and parses each reply. initHttpSdk registers this object as the SDK callback
 * and must run before any other call, because httpSdk is assigned only there. login initializes
 * the store on first use and httpUninit undoes that. SDK callbacks are forwarded to the registered
 * HttpCallbackProcessor.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;

import dorranex.HttpOfflineFile;
import dorranex.HttpOfflineFileCallBack;

/**
 * connect to cloud db
 */
public class HttpCloud implements HttpOfflineFileCallBack {

    private static final int HANDLE_NUMBER = 100;

    /**
     * cloud db handle
     */
    private HttpOfflineFile httpSdk;

    protected HttpCallbackProcessor processor;

    /**
     * True after a successful cloudStoreInit and until an uninit that returns 0.
     */
    private boolean init;

    private String logPath;

    public void initHttpSdk(String logPath) {
        this.logPath = logPath;
        // Registration happens once; later calls only replace logPath, which the next store init
        // uses.
        if (null == httpSdk) {
            Logger.debug("eSpaceService", "HttpCloudStore init:logPath:" + logPath);
            httpSdk = HttpOfflineFile.registerCallback(this);
        }
    }

    @Override
    public int notifyCallback(int handle, String param, byte[] body) {
        // Without a processor the callback is dropped; 0 is returned in both cases.
        if (processor != null)
            processor.onClouldCallBack(handle, param, body);
        return 0;
    }

    protected int httpReleaseHandle(int handle) {
        return httpSdk.tupofflinefilerelease(handle);
    }

    public int httpUninit() {
        // Stays -1 when the store was never initialized or there is no SDK.
        int iRet = -1;
        if (init) {
            if (httpSdk != null) {
                iRet = httpSdk.tupofflinefileuninit();
                Logger.info("eSpaceService", "HttpManager:httpUninit:" + iRet);
            }

            // init is cleared only when the SDK returns 0, so a failed uninit leaves the store
            // marked as initialized.
            init = (iRet == 0 ? false : init);
        }
        return iRet;
    }

    public void registerCallbackProcessor(HttpCallbackProcessor processor) {
        this.processor = processor;
    }

    protected CloudDriveResponse login(String http, String https, String user, String password, int transMode) {
        // Store init is retried on each login until it succeeds; the login request is sent even if
        // init failed.
        if (!init) {
            int iRet = CloudDriveParams.cloudStoreInit(logPath, httpSdk);
            init = (iRet == 0);
        }
        // The user's um mode from ContactLogic becomes part of the login parameters.
        String umMode = ContactLogic.getIns().getMyOtherInfo().getUmmode();
        String loginParam = CloudDriveParams.getLoginParam(umMode, http, https, user, password, transMode);
        String ret = httpSdk.tupofflinefileLogin(loginParam);
        return CloudDriveParams.getLoginResponse(ret);
    }

    protected void logOut() {
        httpUninit();
    }

    public CloudDriveResponse upload(MediaResource media, FileUploader.NormalParam normalParam, ResumeUploadParam param) {
        // The resume parameter is not used, and the two extra arguments go in as null.
        String uploadParam = CloudDriveParams.getUploadParam(media, normalParam, null, null);
        String ret = httpSdk.tupofflinefileuploadfile(uploadParam);
        return CloudDriveParams.getUploadResponse(ret);
    }

    protected void parseResumeUrl(int handle, ResumeUploadParam param) {

    }

    public static class ResumeUploadParam {

    }

    private CloudDriveResponse download(String path, String url, String accessCode, boolean needProgress) {
        // needProgress is true for plain downloads and false for both sized routes.
        String downloadParam = CloudDriveParams.getDownloadParam(path, url, accessCode, needProgress);
        String ret = httpSdk.tupofflinefiledownloadfile(downloadParam);
        return CloudDriveParams.getDownloadResponse(ret);
    }

    public CloudDriveResponse download(String path, String url, String accessCode) {
       return download(path, url, accessCode, true);
    }

    public CloudDriveResponse download(String path, String url, int width, int height, String accessCode) {
        // without a valid width/height, download the original file
        if ((width <= 0 || height <= 0)) {
            return download(path, url, accessCode);
        }

        // thumbnail size passed to the sdk with the access code
        if (!TextUtils.isEmpty(accessCode)) {
            String downloadParam = CloudDriveParams.getDownloadParam(path, url, accessCode, width, height, false);
            String ret = httpSdk.tupofflinefiledownloadfile(downloadParam);
            return CloudDriveParams.getDownloadResponse(ret);
        }
        // thumbnail size passed in the url
        else {
            // For example, URL "u" with width 160 and height 120 becomes
            // "u/thumbnail?minHeight=120&minWidth=160".
            StringBuffer mUrl = new StringBuffer(url);
            mUrl.append("/thumbnail?minHeight=").append(height).append("&minWidth=").append(width);
         
            return download(path, mUrl.toString(), accessCode, false);
        }
    }

}
