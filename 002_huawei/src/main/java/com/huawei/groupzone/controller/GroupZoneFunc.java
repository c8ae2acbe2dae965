/*
 * Singleton front for group space files. Upload, download, cancel, status and progress calls go to
 * one LoaderManager, which GroupZoneFileSender also reaches through getLoaderManager. It keeps a
 * locked in-memory list of downloaded files, loaded from the database and searched by name for
 * offline search, and tracks through GroupFileChangedManager which groups have unread file
 * changes. Broadcast names for transfers and server replies are defined here and sent through the
 * sendBroadcast it inherits from BaseBroadcast.
 */
package com.huawei.groupzone.controller;

import android.text.TextUtils;

import com.huawei.common.BaseBroadcast;
import com.huawei.data.ConstGroup;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.dao.GroupZoneFileRelationDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.maahandler.DeleteGroupFileRequester;
import com.huawei.groupzone.maahandler.GetGroupFileRequester;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群文件控制层
 */
public class GroupZoneFunc extends BaseBroadcast
{

    /**
     * 发送广播通知
     */
    public static final String FILE_UPLOAD_SUCCESS = "upload_file_success";
    
    /**
     * Sent by GroupZoneFileSender.notifyFail with the record and any server response code.
     */
    public static final String FILE_UPLOAD_FAIL = "upload_file_fail";
    
    /**
     * Progress broadcasts carry total and current sizes but no group file.
     */
    public static final String FILE_UPLOAD_PROGRESS = "UPLOAD_trans_progress";

    public static final String FILE_DOWNLOAD_SUCCESS = "download_file_success";

    public static final String FILE_DOWNLOAD_FAIL = "download_file_fail";

    public static final String FILE_DOWNLOAD_PROGRESS = "DOWNLOAD_trans_progress";
    
    public static final String FILE_DELETE_FROM_SERVER_ACK = "file_delete_from_server_ack";
    
    public static final String FILE_GET_FROM_SERVER_ACK = "file_get_from_server_ack";
    
    public static final String FILE_SEARCH_FROM_SERVER_ACK = "file_search_from_search_ack";

    //群空间文件列表的broadcast
    public static final String FILE_CHANGED_NOTIFY = "file_changed_notify";

    
    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final GroupZoneFunc func = new GroupZoneFunc();
    
    private final GroupZoneFileDao dao;
    
    private final LoaderManager loaderManager;
    
    
    
    /**
     * Holds the ids of groups whose shared files changed and are not yet read.
     */
    private GroupFileChangedManager groupFileChangedManager = new GroupFileChangedManager();
    
    //用于保存本地所有下载文件的集合，可以用于离线搜索
    private List<GroupFile> localDownloadedFiles = new ArrayList<GroupFile>();
    
    
    public static GroupZoneFunc ins()
    {
        return func;
    }
    
    private GroupZoneFunc()
    {
        dao = new GroupZoneFileDao();
        loaderManager = new LoaderManager();
    }
    
    /**
     * 初始化本地下载文件集合
     * 
     */
    public void initLocalDownloadedFiles()
    {
        // The database is read outside the lock, and the list is cleared even when the query
        // returns null or nothing, so the cache is then empty.
        List<GroupFile> list = dao.queryDownloadedFiles();
        synchronized(localDownloadedFiles)
        {
            localDownloadedFiles.clear();
        }
        if(list == null || list.isEmpty())
        {
            return;
        }
        synchronized(localDownloadedFiles)
        {
            localDownloadedFiles.addAll(list);
        }
    }
    
    /**
     * 获取本地下载文件集合的副本
     * 
     * @return
     */
    public List<GroupFile> getLocalDownloadedFiles()
    {
        // The copy is taken under the lock so callers can iterate it without holding the lock.
        List<GroupFile> result = new ArrayList<GroupFile>();
        synchronized(localDownloadedFiles)
        {
            result.addAll(localDownloadedFiles);
        }
        return result;
    }
    
    /**
     * 从本地集合中删除一个群空间文件记录
     * 
     * @param gf
     * @return
     */
    public boolean deleteLocalDownloadedFile(GroupFile gf)
    {
        if(gf == null)
        {
            return false;
        }
        synchronized(localDownloadedFiles)
        {
            // List.remove matches by equals and returns false when no equal record is cached.
            return localDownloadedFiles.remove(gf);
        }
    }
    
    /**
     * 获取本地文件的搜索结果
     * 
     * @param keyword
     * @return
     */
    public List<GroupFile> getSearchResult(String keyword)
    {
        // Scans under the lock, matching on file name only.
        List<GroupFile> l = new ArrayList<GroupFile>();
        synchronized(localDownloadedFiles)
        {
            for(GroupFile gf : localDownloadedFiles)
            {
                if(isFileNameMatch(gf.getFileName(), keyword))
                {//直接用文件名称去匹配
                    l.add(gf);
                }
            }
        }
        return l;
    }
    
    
    /**
     * 判断一个字符串是否匹配
     * 
     * @return
     */
    private static boolean isFileNameMatch(String fileName, String keyword)
    {
        // A record with an empty or null name never matches any keyword.
        if(TextUtils.isEmpty(fileName))
        {
            return false;
        }
        return StringUtil.contains(fileName, keyword);	//是否包含子字符串
    }
    
    /**
     * 下载群共享文件
     * 
     * @param file
     */
    public void downloadFile(GroupFile file, boolean needNotify)
    {
        loaderManager.downloadFile(file, needNotify);
    }
    
    /**
     * 上传群共享文件
     * 
     * @param groupFile
     */
    public void uploadFile(GroupFile groupFile)
    {
        loaderManager.uploadGroupZoneFile(groupFile);
    }
    
    /**
     * 取消下载文件，用文件UID去比对
     * 
     * @param fileUID
     */
    public void cancelDownload(String fileUID)
    {
        loaderManager.cancelDownload(fileUID);
    }
    
    public void cancelUpload(GroupFile file)
    {
        loaderManager.cancelUpload(file);
    }
    
    /**
     * 获取传输状态
     * @param file
     * @return 上传/下载状态
     */
    public int getStatus(GroupFile file)
    {
        return loaderManager.getStatus(file);
    }
    
    /**
     * 获取传输进度
     * @param file
     * @return 传输进度
     */
    public int getProgress(GroupFile file)
    {
        return loaderManager.getProgress(file);
    }
    
    /**
     * 删除群共享文件。
     * 
     * @param groupFile
     */
    public void delFile(GroupFile groupFile)
    {
        if(groupFile == null)
        {
            return;
        }
        //本地存在该文件记录时先删除。
        int gId = groupFile.getId();
        // Only an id above zero is treated as a local row to delete; the server delete request is
        // sent in either case.
        if(gId > 0)
        {
            dao.deleteGroupFile(gId + "");
        }
        DeleteGroupFileRequester deleteGF = new DeleteGroupFileRequester(groupFile);
        deleteGF.sendRequest();
    }

    /**
     * 群共享标志位设置为已读
     * 
     * @param groupId
     */
    public void markGroupFileRead(String groupId)
    {
        // Removing the group from the changed set marks it read; setGroupFileUnread adds it back.
        groupFileChangedManager.removeChangedGroup(groupId);
    }
    
    /**
     * 群共享标志位设置为未读
     * 
     * @param groupId
     */
    public void setGroupFileUnread(String groupId)
    {
        groupFileChangedManager.addChangedGroup(groupId);
    }

    public boolean isGroupFileChanged(String groupId)
    {
        return groupFileChangedManager.containChangedGroup(groupId);
    }
    
    /**
     * 根据服务器新返回的ConstGroup去修改群共享的读取状态。
     * 
     * @param oldg
     * @param newg
     * @return
     */
    public boolean saveGroupFileReadStatus(ConstGroup oldg, ConstGroup newg)
    {
        if(newg == null)
        {
            return false;
        }
        // A true result marks the group unread; a false one leaves the flag as it was, since
        // nothing is removed here.
        boolean gzUpdate = newg.compareGroupFileTimeStamp(oldg);
        if(gzUpdate)
        {
            groupFileChangedManager.addChangedGroup(newg.getGroupId());//groupzone更新了
        }
        return gzUpdate;
    }
    
    /**
     * 清理资源
     */
    public void clear()
    {
        loaderManager.clear();
    }
    
    /***
     * 判断群文件对象是否正在上传
     * @param file
     * @return
     */
    public boolean isUploading(GroupFile file)
    {
        return loaderManager.isUploading(file);
    }
    
    public boolean isDownloading(GroupFile file)
    {
        return loaderManager.isDownloading(file);
    }
    
    public void updateFileStatus(GroupFile gf)
    {
        // Updated by the file's server UID with the current time, not by the local id.
        dao.updateFileStatus(gf.getFileUID(), System.currentTimeMillis());
    }

    public GroupFile queryByMessageId(int id)
    {
        // The message id is mapped through the relation table to a group file id, and that record
        // is loaded.
        int groupFileId = new GroupZoneFileRelationDao().query(id, false);
        return dao.query(groupFileId);
    }

    public List<GroupFile> getToBeUploadedFileAndSearch(String groupId)
    {
        // Records from queryFailedGroupFiles are returned at once; the server list request is sent
        // but not awaited, so its reply is not part of the returned list.
        List<GroupFile> fileList = dao.queryFailedGroupFiles(groupId);
        
        GetGroupFileRequester getGroupFile = new GetGroupFileRequester();
        getGroupFile.sendRequest(groupId, null);
        
        return fileList;
    }

    public LoaderManager getLoaderManager()
    {
        // Shared with GroupZoneFileSender, which adds and removes itself here by group file id.
        return loaderManager;
    }
}
