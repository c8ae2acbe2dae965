package com.huawei.http;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.um.UmConstant;
import com.huawei.service.EspaceService;
import com.huawei.utils.io.FileUtil;
import com.huawei.widget.EspaceToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * This class <b>HttpCloudHandler</b> is used as a handler for
 * the cloud file operations.
 *
 * @see HttpCloud
 */
@SuppressWarnings("PMD.TooManyMethods")
public class HttpCloudHandler extends HttpCloud {
    /**
     * Created eagerly when the class loads, so the log directory, SDK setup and callback
     * registration all happen once, before the first call to ins().
     */
    private static HttpCloudHandler httpCloudHandler = new HttpCloudHandler();

    private boolean isLogin = false;

    /**
     * Map<handleId, callback>
     */
    private Map<Integer, HttpCallback> callbacks = new HashMap<Integer, HttpCallback>();

    /**
     * Download URL to local path, filled by releaseDownload and read once by
     * getAndRemoveDownloadUrl.
     */
    private HashMap<String, String> urlMap = new HashMap<String, String>();

    /**
     * Upload resume state keyed by image URI; getResumeUrl consumes an entry so each saved state
     * is used at most once.
     */
    private HashMap<String, ResumeUploadParam> uploadMap =
            new HashMap<String, ResumeUploadParam>();

    /**
     * One worker thread, so logins and the transfers started from their listeners run one after
     * another and never overlap.
     */
    private final ExecutorService singlePool;

    /**
     * Set after a login attempt that did not succeed; the next queued attempt waits on it before
     * retrying.
     */
    private boolean preLoginFailed = false;

    private final Object lock = new Object();

    /**
     * Get an instance of the HttpCloudHandler class.
     *
     * @return the HttpCloudHandler object
     */
    public static HttpCloudHandler ins() {
        return httpCloudHandler;
    }

    /**
     * Constructs a new <tt>HttpCloudHandler</tt> instance.
     */
    private HttpCloudHandler() {
        super();
        final String path = UmConstant.LOG_PATH + "/voipLog/";
        FileUtil.createPath(path);
        initHttpSdk(path);
        initProcessor();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * add the callback processor
     *
     */
    private void addCallback(int handields, HttpCallback processor) {
        synchronized (callbacks) {
            callbacks.put(handields, processor);
        }
    }

    /**
     * remove the callback processor
     *
     */
    private HttpCallback removeCallback(int handie) {
        HttpCallback processor;
        synchronized (callbacks) {
            processor = callbacks.remove(handie);
        }
        return processor;
    }

    /**
     * get the callback processor
     *
     */
    private HttpCallback getCallback(int handie) {
        HttpCallback processor;
        synchronized (callbacks) {
            processor = callbacks.get(handie);
        }
        return processor;
    }

    /**
     * release resource
     *
     */
    public void releaseAll() {
        Set<Integer> handles;
        synchronized (callbacks) {
            // Copy the keys under the lock, then release outside it, because releaseHandle removes
            // entries and calls back into listeners while this loop runs.
            handles = new HashSet<Integer>(callbacks.keySet());
        }

        for (Integer handldId : handles) {
            releaseHandle(handldId);
        }
        // Drops any callbacks registered while the handles were being released.
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    private void initProcessor() {
        processor = new TransFileCallbackProcessor() {
            @Override
            public void onTransProcess(int handie, int curSize, int tolSize) {
                notifyProcess(handie, curSize, tolSize);
            }

            @Override
            public void onTransFailed(int reason, int handie) {
                notifyFailed(reason, handie);
            }

            @Override
            public void onTransSucceed(int handie, String url, String name) {
                notifySucceed(handie, url, name);
            }
        };

        registerCallbackProcessor(processor);
    }

    private void notifySucceed(int handie, String url, String name) {
        // Removed rather than read, so a handle reports success or failure at most once.
        HttpCallback mProcessor = removeCallback(handie);
        if (mProcessor != null) {
            mProcessor.onSuccess(url, name);
        }
    }

    private void notifyFailed(int reason, int handie) {
        // relogin required
        if (reason == 134242590) {
            doRelogin();
        }
        // file over size
        if (reason == 134242781) {
            showToast(R.string.upload_507_tip);
        }

        HttpCallback mProcessor = removeCallback(handie);
        if (mProcessor != null) {
            mProcessor.onFail(reason);
        }
    }

    private void notifyProcess(int handie, int curSize, int tolSize) {
        // Read without removing, so the callback stays registered for later progress and the final
        // result.
        HttpCallback mProcessor = getCallback(handie);
        if (mProcessor != null) {
            Logger.debug("eSpaceService", "process curSize = " + curSize);
            // The argument order is total then current, matching HttpCallback.onProgress(size,
            // process).
            mProcessor.onProgress(tolSize, curSize);
        }
    }

    private void showToast(int resocurceId) {
        EventHandler.getIns().post(new HintRunnable(resocurceId));
    }

    /**
     * The interface Http callback.
     */
    public interface HttpCallback {
        /**
         * Called when the file init.
         *
         * @param handle the handle
         */
        void onInitTransfer(int handle);

        /**
         * Called when the transfer progress changes.
         *
         * @param size    the size
         * @param process the process
         */
        void onProgress(int size, int process);

        /**
         * Called when failed to transfer the whole file
         *
         * @param reason the reason
         */
        void onFail(int reason);

        /**
         * Called when succeed to transfer the whole file
         *
         * @param uploadUrl the upload url
         * @param name      the name
         */
        void onSuccess(String uploadUrl, String name);
    }

    private synchronized void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    private void doRelogin() {
        setLogin(false);
        prepareLogin(null);
    }

    private boolean isUmAbility() {
        MyAbility ability = ContactLogic.getIns().getAbility();
        return ability.isAllUmAbility();
    }

    private boolean preLoginCheckFail() {
        EspaceService service = EspaceService.getService();
        return service == null
                || !service.isLoginSuccess() || !isUmAbility();
    }

    /**
     * Operate login before file handle operation. The login operation will be skipped if
     * the user has already login.
     *
     * @param listener The listener on the login operation.
     */
    private void prepareLogin(OnLoginListener listener) {
        // Checked on the caller's thread, so a failed check reports to the listener before this
        // method returns.
        if (preLoginCheckFail()) {
            Logger.warn("eSpaceService", "MAA not prepareLogin.");
            setLogin(false);
            if (listener != null) {
                listener.onLogin(false);
            }
            return;
        }

        loginInThread(listener);
    }

    private void loginInThread(final OnLoginListener listener) {
        Runnable runnable = new Runnable() {
            public void run() {
                // Requests queued behind a successful login see isLogin set and skip straight to
                // their listener.
                if (isLogin) {
                    if (listener != null) {
                        listener.onLogin(true);
                    }
                    return;
                }
                wait3Seconds();
                login();
                // Written under lock because wait3Seconds reads and clears it under the same lock.
                synchronized (lock) {
                    preLoginFailed = !isLogin;
                }
                // notify the result of login
                if (listener != null) {
                    listener.onLogin(isLogin);
                }
            }

        };
        try {
            singlePool.execute(runnable);
        } catch (RejectedExecutionException e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    private void wait3Seconds() {
        try {
            synchronized (lock) {
                // After a failed attempt this waits once for up to 3000 ms, then clears the flag
                // so the loop ends. An interrupt is logged and the login still runs.
                while (preLoginFailed) {
                    lock.wait(3000);
                    preLoginFailed = false;
                }
            }
        } catch (InterruptedException e) {
            Logger.error("eSpaceService", e);
        }
    }

    @Override
    protected void logOut() {
        // Cleared before the base logout, so a login queued after this will try again.
        isLogin = false;
        super.logOut();
    }

    public void clear() {
        Logger.info("eSpaceService", "clear");
        // Handles are released while the session still exists; logout comes last.
        releaseAll();
        urlMap.clear();
        uploadMap.clear();
        logOut();
    }

    private int releaseHandle(int handie) {
        // Handles of 0 or less never reach the SDK and return -1.
        if (handie <= 0) {
            return -1;
        }

        int ret;
        HttpCallback mProcessor = removeCallback(handie);
        // Any listener still waiting for this handle gets onFail(-1) before the handle is
        // released.
        if (mProcessor != null) {
            mProcessor.onFail(-1);
        }
        ret = httpReleaseHandle(handie);
        Logger.debug("eSpaceService", "Handle:" + handie + "/" + "ret = " + ret);
        return ret;
    }

    public int releaseUpload(int handie, String imageUri) {
        // Resume state is saved under imageUri, but doUpload looks it up by the resource's local
        // path, so a resume happens only when the two strings are equal.
        if (handie > 0 && !TextUtils.isEmpty(imageUri)) {
            ResumeUploadParam upload = new ResumeUploadParam();
            parseResumeUrl(handie, upload);
            Logger.debug("eSpaceService", upload);
            uploadMap.put(imageUri, upload);
        }
        return releaseHandle(handie);
    }

    public int releaseDownload(int handie, String url, String path) {
        if (handie > 0 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            urlMap.put(url, path);
        }
        return releaseHandle(handie);
    }

    private void login() {
        Logger.debug("eSpaceService", "login start.");
        // first check whether or not is always use https trans mode
        boolean isAlwaysHttps = ContactLogic.getIns().getAbility().isUmHttpsTransMode();
        // The SDK takes this flag as an int: 1 for always HTTPS, 0 otherwise.
        final int isHttps = isAlwaysHttps ? 1: 0;
        String httpList = ContactLogic.getIns().getMyOtherInfo().getUmHttpList();
        String httpsList = ContactLogic.getIns().getMyOtherInfo().getUmHttpsList();
        String userName = CommonVariables.getIns().getUserAccount();
        String password = CommonVariables.getIns().getPassword();
        // With no server list, isLogin is left unchanged and the listener is told the current
        // value.
        if (TextUtils.isEmpty(httpList) && TextUtils.isEmpty(httpsList)) {
            return;
        }
        CloudDriveResponse resp = super.login(httpList, httpsList, userName, password, isHttps);
        isLogin = resp.isLoginSuccess();
        Logger.debug("eSpaceService", "login end, isLogin = " + isLogin);
    }

    /**
     * Download file from cloud drive.
     * @param downloadParam the download info
     * @param processor the callback used to handle success or failure of the download operation.
     */
    public void downloadFile(DownloadParam downloadParam, HttpCallback processor) {
        if (downloadParam == null || processor == null) {
            Logger.error("eSpaceService", "null params.");
            return;
        }
        // operate login before file download operation
        prepareLogin(new DownLoadListener(downloadParam, processor));
    }

    /**
     * The download operation method called by download listener.
     * @param downloadParam the download info
     * @param processor the callback used to handle success or failure of the download operation.
     */
    private void doDownload(DownloadParam downloadParam, HttpCallback processor) {

        CloudDriveResponse resp = download(downloadParam.path, downloadParam.url,
                downloadParam.width, downloadParam.height, downloadParam.accessCode);
        int handle = resp.getHandle();
        // Only a zero error code with a handle of 0 or more registers the callback. The transfer
        // result then arrives through the processor registered in initProcessor.
        if (resp.isSameErrorCode(0) && handle > -1) {
            addCallback(handle, processor);
            processor.onInitTransfer(handle);
        } else if (resp.isSameErrorCode(134242590)) {
            // Runs on the login thread. Calling downloadFile queues a fresh login instead of
            // retrying the download here.
            setLogin(false);
            downloadFile(downloadParam, processor);
        } else {
            processor.onFail(-1);
        }
    }

    /**
     * Upload file to cloud drive.
     *
     * @param mediaResource the resource info
     * @param params Additional parameters.
     * @param processor the callback used to handle success or failure of the upload operation.
     */
    public void uploadFile(MediaResource mediaResource,
                           FileUploader.NormalParam params, HttpCallback processor) {
        if (mediaResource == null || processor == null) {
            Logger.error("eSpaceService", "null params.");
            return;
        }
        // operate login before file upload operation
        prepareLogin(new UpLoadListener(mediaResource, params, processor));
    }

    private void doUpload(MediaResource mediaResource,
                          FileUploader.NormalParam params, HttpCallback processor) {

        ResumeUploadParam upload = getResumeUrl(mediaResource.getLocalPath());
        CloudDriveResponse resp = upload(mediaResource, params, upload);
        int handle = resp.getHandle();
        if (resp.isSameErrorCode(0) && handle > -1) {
            addCallback(handle, processor);
            processor.onInitTransfer(handle);
        } else if (resp.isSameErrorCode(134242590)) {
            // Same relogin path as doDownload: the upload is queued again behind a new login.
            setLogin(false);
            uploadFile(mediaResource, params, processor);
        } else {
            processor.onFail(-1);
        }
    }

    private ResumeUploadParam getResumeUrl(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            return new ResumeUploadParam();
        }

        ResumeUploadParam param = uploadMap.remove(imgPath);
        if (param == null) {
            param = new ResumeUploadParam();
        }

        return param;
    }

    /**
     * The download operation needed info.
     */
    public static class DownloadParam {
        String url;

        String path;

        String accessCode;

        /**
         * -1 means no size was set. assignMent takes height before width.
         */
        int width = -1, height = -1;

        public void assignMent(int height, int width) {
            this.height = height;
            this.width = width;
        }

        /**
         * Instantiates a new Download param.
         *
         * @param url        the url
         * @param path       the path
         * @param accessCode the accessCode
         */
        public DownloadParam(String url, String path, String accessCode) {
            this.url = url;
            this.path = path;
            this.accessCode = accessCode;
        }
    }

    /**
     * Get the download url.
     *
     * @param url the url
     * @return the download url
     */
    public String getAndRemoveDownloadUrl(String url) {
        return urlMap.remove(url);
    }

    /**
     * Interface definition for a callback to be invoked when preparing login.
     */
    private interface OnLoginListener {
        /**
         * Called when login operation has finished.
         *
         * @param result the result of the login operation
         */
        void onLogin(boolean result);
    }

    /**
     * The download operation listener
     */
    private class DownLoadListener implements OnLoginListener {
        DownloadParam param;

        HttpCallback callback;

        public DownLoadListener(DownloadParam downloadParam, HttpCallback processor) {
            param = downloadParam;
            callback = processor;
        }

        @Override
        public void onLogin(boolean result) {
            // Called on the login thread, so doDownload and the callbacks it triggers run there
            // too.
            if (result) {
                doDownload(param, callback);
            } else {
                callback.onFail(-1);
            }
        }
    }

    /**
     * The upload operation listener
     */
    private class UpLoadListener implements OnLoginListener {
        MediaResource param;

        FileUploader.NormalParam normalParam;

        HttpCallback callback;

        public UpLoadListener(MediaResource mediaResource, FileUploader.NormalParam params, HttpCallback processor) {
            param = mediaResource;
            callback = processor;
            normalParam = params;
        }

        @Override
        public void onLogin(boolean result) {
            // Called on the login thread, so doUpload and its callbacks run there too.
            if (result) {
                doUpload(param, normalParam, callback);
            } else {
                callback.onFail(-1);
            }
        }
    }

    /**
     * the private runnable to display toast
     */
    static class HintRunnable implements Runnable {
        private final int res;

        public HintRunnable(int hintRes) {
            this.res = hintRes;
        }

        @Override
        public void run() {
            // Run through EventHandler, which is where notifyFailed posts this toast.
            EspaceToast.showToast(LocContext.getContext(), res);
        }
    }
}
