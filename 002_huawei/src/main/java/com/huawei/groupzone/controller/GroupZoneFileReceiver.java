/*
 * Runs one group file download. The constructor builds an online FileUniMessage from the GroupFile
 * and wraps it in a FileDownloader, whose callbacks drive the rest. download picks the target path
 * and starts the transfer. Progress callbacks broadcast the sizes, and success or failure goes
 * through finish, which removes this receiver from the LoaderManager, updates the record on
 * success and broadcasts the outcome. Removal is keyed by the file uid, so the uid must be set
 * before downloading.
 */
package com.huawei.groupzone.controller;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.unifiedmessage.FileUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.http.FileDownloader;
import com.huawei.module.um.UmUtil;

import java.io.File;

/**
 * Downloads a group file from its URL into the group zone folder (ROOT_PATH/groupzone/groupId);
 * on success the record is stored as downloaded. Progress, success and failure are broadcast by
 * GroupZoneFunc; either end removes the receiver from the LoaderManager.
 */
public class GroupZoneFileReceiver
{
    private final LoaderManager manager;

    private final GroupFile groupFile;

    private final boolean isCollect;

    private final FileDownloader<GroupFile> downloader;

    public GroupZoneFileReceiver(LoaderManager manager, GroupFile groupFile, boolean isCollect)
    {
        this.manager = manager;
        this.groupFile = groupFile;
        this.isCollect = isCollect;
        // Name, size and access code are copied from the record onto the resource handed to the
        // downloader.
        MediaResource res = new FileUniMessage(groupFile.getFileUrl(), MediaResource.RES_ONLINE);
        res.setName(groupFile.getFileName());
        res.setSize(groupFile.getFileSize());
        res.setAccessCode(groupFile.getAccessCode());
        downloader = new FileDownloader<GroupFile>(groupFile, res)
        {
            @Override
            public void onSuccess(String url, String accessCode)
            {
                // super runs first, so FileDownloader completes its own handling before this
                // receiver is removed and the broadcast goes out.
                super.onSuccess(url, accessCode);
                // getPath comes from FileDownloader; finish stores it as the record's storePath.
                finish(true, getPath());
            }

            @Override
            public void onFail(int statusCode)
            {
                super.onFail(statusCode);
                finish(false, null);
            }

            @Override
            public void onProgress(int totalSize, int curSize)
            {
                super.onProgress(totalSize, curSize);
                // Every progress tick sends a new broadcast with a success code and the current
                // sizes; listeners tell files apart by the GroupFile attached.
                UploadFileReceiverData data = new UploadFileReceiverData(0, 1,
                        ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
                data.setGroupFile(GroupZoneFileReceiver.this.groupFile);
                data.setTotalSize(totalSize);
                data.setCurSize(curSize);
                GroupZoneFunc.ins().sendBroadcast(GroupZoneFunc.FILE_DOWNLOAD_PROGRESS, data);
            }
        };
    }

    /**
     * Both outcomes remove the receiver before broadcasting, so a listener reacting to the
     * broadcast finds no active download for this uid.
     */
    private void finish(boolean success, String path)
    {
        manager.removeDownloader(groupFile.getFileUID());
        UploadFileReceiverData data;
        if (success)
        {
            long now = System.currentTimeMillis();
            groupFile.setStorePath(path);
            groupFile.setDownloadTime(now);
            // 202 marks the file as downloaded; the in-memory record is changed as well as the
            // stored row, so the broadcast carries the new state.
            groupFile.setStatus(202);
            new GroupZoneFileDao().updateWhenDownloadSuccess(groupFile.getFileUID(), path, now, groupFile);
            data = new UploadFileReceiverData(0, 1, ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS, "");
        }
        else
        {
            // Failure carries -1 for both numbers and no response code or description.
            data = new UploadFileReceiverData(-1, -1, null, null);
        }
        data.setGroupFile(groupFile);
        GroupZoneFunc.ins().sendBroadcast(success ? GroupZoneFunc.FILE_DOWNLOAD_SUCCESS
                : GroupZoneFunc.FILE_DOWNLOAD_FAIL, data);
    }

    public void download()
    {
        // Files are saved under ROOT_PATH/groupzone/<groupId>; mkdirs creates any missing folders.
        String dir = UmUtil.ROOT_PATH + "groupzone" + File.separator + groupFile.getGroupId();
        new File(dir).mkdirs();
        // Only the last path segment of the name is kept, after backslashes are turned into
        // slashes; for example ..\x.doc becomes ../x.doc and then x.doc inside the group folder. A
        // null name becomes the text null.
        String name = new File(String.valueOf(groupFile.getFileName()).replace('\\', '/')).getName();
        // When the start is refused, the receiver is removed here with no broadcast, and finish is
        // not called.
        if (!downloader.download(dir + File.separator + name, false))
        {
            manager.removeDownloader(groupFile.getFileUID());
        }
    }

    public boolean isCollect()
    {
        return isCollect;
    }

    public void cancelDownload()
    {
        downloader.cancelTransfer();
    }

    public int getProgress()
    {
        return downloader.getProgressInt();
    }
}
