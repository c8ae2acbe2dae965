/*
 * Tracks the group-zone file transfers that are in progress. Senders are keyed by the local
 * integer id of a GroupFile and receivers by its file UID string, and each map is guarded by its
 * own monitor. downloadFile registers a receiver before starting it, and the cancel methods remove
 * a loader and then cancel it. getProgress, isDownloading and isUploading read the maps, while
 * getStatus asks GroupZoneFunc instead of these maps whether a transfer is running.
 */
package com.huawei.groupzone.controller;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFile;

import java.util.HashMap;
import java.util.Map;

public class LoaderManager
{
    
    /**
     * Upload side, keyed by GroupFile.getId(); every access synchronizes on this map object.
     */
    private Map<Integer, GroupZoneFileSender> uploaders;
    
    /**
     * Download side, keyed by GroupFile.getFileUID(); it is locked on its own monitor, separately
     * from uploaders.
     */
    private Map<String, GroupZoneFileReceiver> downloaders;
    
    public LoaderManager()
    {
        uploaders = new HashMap<Integer, GroupZoneFileSender>();
        downloaders = new HashMap<String, GroupZoneFileReceiver>();
        
    }
    
    public void cancelDownload(String fileUid)
    {
        if (null == fileUid)
        {
            return;
        }
        
        // Removal and cancel happen under one lock, so once this returns, isDownloading reports
        // false and the progress for this UID reads 0.
        synchronized (downloaders)
        {
            GroupZoneFileReceiver receiver = downloaders.remove(fileUid);
            
            if (null != receiver)
            {
                receiver.cancelDownload();
            }
        }
    }
    
    public void cancelUpload(GroupFile groupFile)
    {
        if (null == groupFile)
        {
            return;
        }
        
        synchronized (uploaders)
        {
            // The lookup uses the integer id, not the file UID, to match addUploader; an id with
            // no sender does nothing.
            GroupZoneFileSender send = uploaders.remove(Integer.valueOf(groupFile.getId()));
            
            if (null != send)
            {
                send.cancelUpload();
            }
        }
    }
    
    private int getUploadProgress(int id)
    {
        synchronized (uploaders)
        {
            // The int id is boxed to Integer for the lookup, so it matches the keys added by
            // addUploader.
            GroupZoneFileSender send = uploaders.get(id);
            
            if (null != send)
            {
                return send.getProgress();
            }
        }
        // Zero also covers an upload whose sender has already been removed or cancelled.
        return 0;
    }
    
    private int getDownloadProgress(String fileUID)
    {
        synchronized (downloaders)
        {
            GroupZoneFileReceiver receiver = downloaders.get(fileUID);
            
            if (null != receiver)
            {
                return receiver.getProgress();
            }
        }
        return 0;
    }
    
    public int getStatus(GroupFile groupFile)
    {
        GroupZoneFunc func = GroupZoneFunc.ins();
        
        // Download state is checked first, so a file that reports both canDownload and canUpload
        // is treated as a download here.
        if (groupFile.canDownload())
        {
            if (func.isDownloading(groupFile))
            {
                // downloading
                return 201;
            }
            else
            {
                return groupFile.getStatus();
            }
        }
        else if (groupFile.canUpload())
        {
            if (func.isUploading(groupFile))
            {
                // uploading
                return 101;
            }
            else
            {
                // upload failed
                return 103;
            }
        }
        else
        {
            // For a file that can neither be downloaded nor uploaded, the stored status is
            // returned unchanged.
            return groupFile.getStatus();
        }
    }
    
    public int getProgress(GroupFile groupFile)
    {
        if (groupFile == null)
        {
            return 0;
        }
        // Uses the same branch order as getStatus: a downloadable file reads the receiver by UID,
        // an uploadable one reads the sender by id, and anything else gives 0.
        if (groupFile.canDownload())
        {
            return getDownloadProgress(groupFile.getFileUID());
        }
        else if (groupFile.canUpload())
        {
            return getUploadProgress(groupFile.getId());
        }
        return 0;
    }
    
    public void addUploader(int id, GroupZoneFileSender sender)
    {
        synchronized (uploaders)
        {
            uploaders.put(id, sender);
        }
        
    }
    
    public void removeUploader(Integer id)
    {
        synchronized (uploaders)
        {
            uploaders.remove(id);
        }
    }
    
    private void addDownloader(String fileId, GroupZoneFileReceiver receiver)
    {
        synchronized (downloaders)
        {
            downloaders.put(fileId, receiver);
        }
    }
    
    public void removeDownloader(String fileID)
    {
        synchronized (downloaders)
        {
            downloaders.remove(fileID);
        }
    }
    
    public void clear()
    {
        // The two maps are cleared under separate locks rather than atomically, and the removed
        // loaders are not cancelled by this method.
        synchronized (uploaders)
        {
            uploaders.clear();
        }
        synchronized (downloaders)
        {
            downloaders.clear();
        }
    }
    
    public boolean isUploading(GroupFile groupFile)
    {
        if (null == groupFile)
        {
            return false;
        }
        
        synchronized (uploaders)
        {
            return uploaders.containsKey(groupFile.getId());
        }
    }
    
    public boolean isDownloading(GroupFile groupFile)
    {
        if (null == groupFile)
        {
            return false;
        }
        
        synchronized (downloaders)
        {
            return downloaders.containsKey(groupFile.getFileUID());
        }
    }
    
    public void downloadFile(GroupFile groupFile, boolean isCollect)
    {
        if (null == groupFile)
        {
            Logger.error("eSpaceService", "group file is null.");
            return;
        }
        
        // A second request for the same UID while a receiver is registered is logged and ignored.
        if (isDownloading(groupFile))
        {
            Logger.warn("eSpaceService", "group file is downloading.");
            return;
        }
        GroupZoneFileReceiver receiver =
            new GroupZoneFileReceiver(this, groupFile, isCollect);
        // The receiver is registered before download() starts, so a repeat call made during the
        // download is caught by the check above.
        addDownloader(groupFile.getFileUID(), receiver);
        receiver.download();
    }
    
    public void uploadGroupZoneFile(GroupFile groupFile)
    {
        if (null == groupFile)
        {
            return;
        }
        
        // The duplicate check goes through GroupZoneFunc, and this method does not put the sender
        // into uploaders itself.
        if (GroupZoneFunc.ins().isUploading(groupFile))
        {
            Logger.warn("eSpaceService", "group file is uploading.");
            return;
        }
        GroupZoneFileSender sender =
            new GroupZoneFileSender(groupFile.getGroupId());
        sender.resendZoneFile(groupFile);
    }
    
}
