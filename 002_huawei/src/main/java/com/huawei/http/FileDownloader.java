/*
 * Downloads a media resource into a temp file and then finalizes it through the transfer
 * callbacks. The public download overloads work out a target size: a thumbnail size, a 1200 or
 * 1280 pixel long side for pictures of 10 MB or more, or 0 for the original file. They then
 * resolve the target path and URL. Resources with source type 2 go through HttpDownLoader and all
 * others through HttpCloudHandler. onSuccess moves the temp file onto path and may build a local
 * thumbnail, while onFail removes the temp file. The fields path, tempPath, thumbNail and
 * isHttpDownload are set during download and read later by these callbacks and by cancelTransfer.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.io.EncryptUtil;
import com.huawei.utils.io.FileUtil;
import com.huawei.widget.EspaceToast;

import java.io.File;
import java.io.IOException;

public abstract class FileDownloader<T> extends FileTransfer {

    private static final String TAG = "eSpaceService";

    /**
     * File the transfer writes into; onSuccess renames it onto path and onFail deletes it.
     */
    private String tempPath = null;

    protected String path;

    protected T data;

    /**
     * True when the last cloud request asked for a real thumbnail; it suppresses the not-found
     * toast and local thumbnail creation.
     */
    protected boolean thumbNail = false;

    private boolean isHttpDownload = false;

    /**
     * When true, resources that must be encrypted go to the getMdmPath form of the path, and
     * onSuccess creates no local thumbnail.
     */
    protected boolean appHeadDownload = true;

    public FileDownloader(T data, MediaResource resource) {
        // A null resource is rejected at once because every download step and callback reads it.
        if (resource == null) {
            throw new IllegalArgumentException("media resource null.");
        }

        this.resource = resource;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean download(String path) {
        return download(path, false);
    }

    /**
     * download file
     * 
     * @param mPath
     *            target path
     * @param width
     *            requested width, 0 for the original file
     * @param height
     *            requested height, 0 for the original file
     */
    public boolean download(String mPath, int width, int height) {
        if (TextUtils.isEmpty(mPath)) {
            Logger.error(TAG, "path null, please check.");
            onFail(-1);
            return false;
        }

        boolean isNeedMdm = false;
        // Encryption applies only when UmUtil.mustEncrypt holds and appHeadDownload is set; the
        // temp file is then created with the same flag.
        if (UmUtil.mustEncrypt(resource) && appHeadDownload) {
            isNeedMdm = true;
            mPath = EncryptUtil.getMdmPath(mPath);
        }

        final String url = getUrl(resource);
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "url null, please check.");
            onFail(-1);
            return false;
        }
        
        // path must be assigned before createTempPath, which places the temp file in the parent
        // directory of path.
        path = FileUtil.checkFile(mPath);
        isHttpDownload = (resource.getSourceType() == 2);

        File file = FileUtil.newFile(path);
        // An existing file of exactly the expected positive size counts as done and triggers no
        // transfer; media type 4 on the cloud route never takes this shortcut.
        if (file.exists() && !needCheckFileExist(isHttpDownload) && (resource.getSize() > 0 && file.length() == resource.getSize())) {
            Logger.debug(TAG, "already the whole file.");
            onSuccess("", "");
            return true;
        }

        tempPath = createTempPath(url, isNeedMdm);
        if (tempPath == null) {
            Logger.error(TAG, "temp path null, sd card can not write.");
            onFail(-1);
            return false;
        }

        // Both routes return true once the request is handed off; the outcome is reported through
        // onSuccess or onFail.
        if (isHttpDownload) {
            return downloadByHttp(tempPath, url);
        } else {
            return prepareDownload(tempPath, url, width, height);
        }

    }

    /**
     * Chooses the size and passes it to download(String, int, int). A thumbnail uses the
     * resource's thumb size, and for pictures of 10 MB or more it is rescaled to a 1200 long side:
     * a 3000x4000 thumb becomes 900x1200. The original file uses 0x0, unless it is such a large
     * picture; then the long side becomes 1280, so 4000x3000 gives 1280x960. Equal sides take the
     * height branch.
     */
    public boolean download(String mPath, boolean isThumbNail) {
        int width = 0, height = 0;
        if (isThumbNail) {
            resource.calculateThumbParam();// thumb param
            width = resource.getThumbWidth();
            height = resource.getThumbHeight();

            if (isPictureExceed10M()) {
                int rawHeight = resource.getThumbHeight();
                int rawWidth = resource.getThumbWidth();
                // Non-positive dimensions keep the unscaled thumb size and avoid a division by
                // zero.
                if ((rawHeight > 0) && (rawWidth > 0)) {
                    int longW = Math.max(rawHeight, rawWidth);
                    if (longW == rawHeight) {
                        width = (1200 * rawWidth) / rawHeight;
                        height = 1200;
                    } else {
                        width = 1200;
                        height = (1200 * rawHeight) / rawWidth;
                    }
                }
            }
        } else {
            if (isPictureExceed10M()) {
                int rawHeight = resource.getHeight();
                int rawWidth = resource.getWidth();
                // Without both dimensions the size stays 0x0 and the original file is fetched.
                if ((rawHeight > 0) && (rawWidth > 0)) {
                    int longW = Math.max(rawHeight, rawWidth);
                    if (longW == rawHeight) {
                        width = (1280 * rawWidth) / rawHeight;
                        height = 1280;
                    } else {
                        width = 1280;
                        height = (1280 * rawHeight) / rawWidth;
                    }
                }
                Logger.debug(TAG, "width = " + width + "/height = " + height);
            }
        }

       
        return download(mPath, width, height);
    }

    /**
     * A temp path already registered for this URL in HttpCloudHandler is taken and removed there,
     * so it is reused once. Otherwise a new temp file is created beside the target. Null makes
     * download report onFail(-1).
     */
    private String createTempPath(String url, boolean isNeedMdm) {
        String tempPath = HttpCloudHandler.ins().getAndRemoveDownloadUrl(url);
        if (!TextUtils.isEmpty(tempPath)) {
            return tempPath;
        }

        File mFile = new File(path);
        try {
            File file = FileUtil.createTempFile(mFile.getParentFile(), isNeedMdm);
            return (file == null ? null : file.getAbsolutePath());
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }

        return null;
    }

    /**
     * Keeps the parent folder and swaps in the name that FileUtil.renameFileIfExist returns for
     * that folder.
     */
    private String createValidPath(String path) {
        File file = FileUtil.newFile(path);
        String name = FileUtil.renameFileIfExist(file.getParent(), file.getName());
        return file.getParent() + File.separator + name;
    }

    /**
     * need rename file
     */
    private boolean needCheckFileExist(boolean isHttpDownload) {
        // True only for media type 4 fetched through the cloud route. Such downloads skip the
        // already-complete shortcut and get their final name from createValidPath.
        return !isHttpDownload && (resource.getMediaType() == 4);
    }

    private String getUrl(MediaResource resource) {
        // Prefers the remote path and falls back to the remote URL when it is empty.
        String url = resource.getRemotePath();
        if (TextUtils.isEmpty(url)) {
            url = resource.getRemoteUrl();
        }

        return url;
    }

    private boolean downloadByHttp(String tempPath, String url) {
        // Failure maps to onFail(0) and success to onSuccess(null, null); cancelTransfer does not
        // release anything for this route.
        new HttpDownLoader(url, tempPath) {

            @Override
            protected void sendFail() {
                FileDownloader.this.onFail(0);
            }

            @Override
            protected void sendSuccess() {
                FileDownloader.this.onSuccess(null, null);
            }

        }.download(false);

        return true;
    }

    private boolean prepareDownload(String tempPath, String url, int width, int height) {

        HttpCloudHandler.DownloadParam param = new HttpCloudHandler.DownloadParam(url, tempPath, resource.getAccessCode());
        // Width and height are attached only when both are positive, and assignMent takes height
        // first; the downloader itself is passed as the callback.
        if ((width > 0) && (height > 0)) {
            thumbNail = checkThumbNail(width, height);
            param.assignMent(height, width);
        }

        HttpCloudHandler.ins().downloadFile(param, this);

        return true;

    }

    /**
     * whether the requested size is a thumbnail rather than a scaled large picture
     */
    private boolean checkThumbNail(int width, int height) {
        // False only for a picture of 10 MB or more whose long side is 1280, which is the scaled
        // original; a 1200 long side still counts as a thumbnail.
        return ((!isPictureExceed10M() || (1280 != Math.max(width, height))));
    }

    private boolean isPictureExceed10M() {
        if (resource.getMediaType() != 3) {
            return false;
        }

        // Integer division floors the size: 10,485,759 bytes gives 9 and does not count, while
        // 10,485,760 gives 10.
        int sizeM = resource.getSize() / (1024 * 1024);
        Logger.debug(TAG, "size(M) = " + sizeM);

        return (sizeM >= 10);
    }

    /**
     * need show text while fail
     */
    protected boolean showFailToast() {
        return !thumbNail;
    }

    @Override
    public void onFail(int statusCode) {
        // A 404 shows the not-found toast unless the request was for a thumbnail.
        if (showFailToast() && (404 == statusCode)) {
            showToast(R.string.download_not_exist);
        }
        File file = FileUtil.newFile(path);
        // When the target already holds the full expected size, the temp file is left in place.
        if (resource.getSize() > 0 && file.length() == resource.getSize()) {
            Logger.debug(TAG, "already the whole file.");
            return;
        }

        file = FileUtil.newFile(tempPath);
        if (file.exists()) {
            if (file.delete()) {
                Logger.debug(TAG, "delete file success");
            }
        }

    }

    private void showToast(final int res) {
        EventHandler.getIns().post(new HintRunnable(res));
    }

    static class HintRunnable implements Runnable {
        private final int res;

        public HintRunnable(int res) {
            this.res = res;
        }

        public void run() {
            EspaceToast.showToast(LocContext.getContext(), res);
        }
    }

    /**
     * need rename file
     */
    private boolean needRenameFile() {
        return needCheckFileExist(isHttpDownload);
    }

    @Override
    public void onSuccess(String url, String accessCode) {
        // The rename comes first because the thumbnail step reads the file at path.
        renameFileAfterSuccess(tempPath);

        // create thumbnail
        if (!thumbNail && (resource.getMediaType() == 3 && !appHeadDownload)) {
            String tPath = UmUtil.getThumbnailPath(path);
            File file = FileUtil.newFile(tPath);
            if (!file.exists()) {
                Logger.debug(TAG, "no file and create");
                UmUtil.createThumbnailByLocal(path);
            } else {
            	 if (!CommonVariables.getIns().isHWUC()) {
                     return;
                 }

            	if (file.delete()) {
                    Logger.debug(TAG, "delete file and create");
                    UmUtil.createThumbnailByLocal(path);
                } else {
                    Logger.debug(TAG, "delete file fail");
                }
            }
        }
    }

    private void renameFileAfterSuccess(String tempPath) {
        // A null tempPath means no temp file was created, so there is nothing to move.
        if (tempPath == null) {
            return;
        }

        File file = FileUtil.newFile(tempPath);
        // Media type 4 cloud downloads take their name from createValidPath, and path is updated
        // so that the thumbnail step reads the moved file.
        if (needRenameFile()) {
            path = createValidPath(path);
        }

        boolean rename = file.renameTo(FileUtil.newFile(path));
        Logger.debug(TAG, "rename = " + rename);

    }

    @Override
    public boolean cancelTransfer() {
        // The HTTP route has no cloud handle to release, so cancelling only logs and reports
        // success.
        if (isHttpDownload) {
            Logger.warn(TAG, "http download cancel.");
            return true;
        }

        Logger.info(TAG, "cloud handle = " + handle);
        // Releases by the handle from onInitTransfer. The URL is passed only for media type 4,
        // because needCheckFileExist(false) ignores the route. Cancelling counts as done only when
        // the release returns 0.
        int ret = HttpCloudHandler.ins().releaseDownload(handle, needCheckFileExist(false) ? getUrl(resource) : null, tempPath);

        Logger.info(TAG, "cloud ret = " + ret);
        return ret == 0;
    }

}
