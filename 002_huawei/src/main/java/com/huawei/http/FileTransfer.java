/*
 * Holds the state shared by cloud uploads and downloads: the transfer handle set in
 * onInitTransfer, the media resource, and a ProgressInfo that onProgress updates. Subclasses
 * supply cancelling.
 */
package com.huawei.http;

import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;

import java.io.Serializable;

public abstract class FileTransfer implements HttpCloudHandler.HttpCallback {

    public static class ProgressInfo implements Serializable {

        private static final long serialVersionUID = -8557818987275046008L;

        int progress = 0;

        int totalSize;

        int curSize;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int curSize, int totalSize) {
            this.curSize = curSize;
            this.totalSize = totalSize;
            // A non-positive total keeps the previous percentage but still stores both sizes.
            if (totalSize <= 0) {
                Logger.warn("eSpaceService", "tol = " + totalSize);
                return;
            }
            // The 100L factor keeps the arithmetic in long: 30,000,000 of 60,000,000 bytes gives
            // 50, where an int product would overflow.
            progress = (int) ((curSize * 100L) / totalSize);
        }

        public int getTotalSize() {
            return totalSize;
        }

        public int getCurSize() {
            return curSize;
        }

    }

    protected ProgressInfo process = new ProgressInfo();

    /**
     * Stays -1 until onInitTransfer supplies the handle.
     */
    protected int handle = -1;

    protected MediaResource resource;

    public ProgressInfo getProgress() {
        return process;
    }

    public int getProgressInt() {
        return process.getProgress();
    }

    @Override
    public void onInitTransfer(int handle) {
        this.handle = handle;
    }

    @Override
    public void onProgress(int totalSize, int curSize) {
        // The callback passes total first, so the arguments are swapped for setProgress.
        process.setProgress(curSize, totalSize);
    }

    public abstract boolean cancelTransfer();
}
