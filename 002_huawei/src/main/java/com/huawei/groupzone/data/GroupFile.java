/*
 * A serializable record of one shared group file, used both as a table row (id, isDeleted,
 * isDownloaded) and as the object carried in broadcasts. Identity depends on fileUID: files that
 * have a uid are equal and hash alike when their uids match, and files without one equal only
 * themselves. The same uid decides canUpload versus canDownload. instantMessageId is transient, so
 * it is lost when the object is serialized.
 */
package com.huawei.groupzone.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A file in a group's shared zone. Local uploads have no fileUID until the server took them; status
 * follows the transfer (101 uploading, 102 uploaded, 103 upload failed, 201 downloading, 202
 * downloaded). Two files are the same when their fileUIDs are.
 */
public class GroupFile implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The table's row id; it stays 0 until GroupFileColumns sets it from a row.
     */
    private int id;

    private String groupId;

    private String fileUID;

    private String fileName;

    private int fileSize;

    /**
     * One of the FileType constants, taken from the name's extension.
     */
    private int fileType;

    private String storePath;

    private String ownerAccount;

    private String ownerName;

    private long uploadTime;

    private long downloadTime;

    private int status;

    private String accessCode;

    private String fileUrl;

    /**
     * Stored as 0 or 1; isDeleted() treats only 1 as deleted.
     */
    private int isDeleted;

    private int isDownloaded;

    /**
     * Not serialized, so it is 0 after deserialization.
     */
    private transient int instantMessageId;

    public GroupFile()
    {
    }

    public GroupFile(String groupId)
    {
        this.groupId = groupId;
    }

    /**
     * A file can be downloaded exactly when it has a server uid, and uploaded exactly when it has
     * none; an empty string counts as none.
     */
    public boolean canDownload() { return !TextUtils.isEmpty(fileUID); }
    public boolean canUpload() { return TextUtils.isEmpty(fileUID); }
    public boolean isDeleted() { return isDeleted == 1; }

    /**
     * Sets both flags to 1 together, after which isDeleted returns true.
     */
    public void setDeletedAndDownloaded()
    {
        isDeleted = 1;
        isDownloaded = 1;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getFileUID() { return fileUID; }
    public void setFileUID(String fileUID) { this.fileUID = fileUID; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public String getStorePath() { return storePath; }
    public void setStorePath(String storePath) { this.storePath = storePath; }
    public String getOwnerAccount() { return ownerAccount; }
    public void setOwnerAccount(String ownerAccount) { this.ownerAccount = ownerAccount; }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public long getUploadTime() { return uploadTime; }
    public void setUploadTime(long uploadTime) { this.uploadTime = uploadTime; }
    public long getDownloadTime() { return downloadTime; }
    public void setDownloadTime(long downloadTime) { this.downloadTime = downloadTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getAccessCode() { return accessCode; }
    public void setAccessCode(String accessCode) { this.accessCode = accessCode; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public int getIsDeleted() { return isDeleted; }
    public void setIsDeleted(int isDeleted) { this.isDeleted = isDeleted; }
    public int getIsDownloaded() { return isDownloaded; }
    public void setIsDownloaded(int isDownloaded) { this.isDownloaded = isDownloaded; }
    public int getInstantMessageId() { return instantMessageId; }
    /**
     * The long is narrowed to int, keeping only its low 32 bits; for example 4294967297 is stored
     * as 1.
     */
    public void setInstantMessageId(long instantMessageId) { this.instantMessageId = (int) instantMessageId; }

    @Override
    public boolean equals(Object o)
    {
        // Only GroupFile instances can be equal; null fails the instanceof test.
        if (!(o instanceof GroupFile))
        {
            return false;
        }
        GroupFile f = (GroupFile) o;
        // Two files with uid abc are equal even if other fields differ; a file with a null uid
        // equals only itself, even against another file with a null uid.
        return fileUID != null ? fileUID.equals(f.fileUID) : this == o;
    }

    @Override
    public int hashCode()
    {
        // Matches equals: the uid's hash when a uid is set, the identity hash otherwise, so a
        // file's hash changes once it gets a uid, which matters if it is already in a hash set.
        return fileUID == null ? System.identityHashCode(this) : fileUID.hashCode();
    }
}
