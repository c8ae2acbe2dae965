/*
 * Reads and writes groupfile rows through the query, insert, delete and execSql helpers inherited
 * from GroupFileColumns. Deletion is soft for downloaded rows: rows with isdownloaded = 0 are
 * removed, others are kept with isdeleted = 1. insertGroupFileList reconciles a server page of
 * files with the stored rows in the same fileuid range inside one transaction, deleting, inserting
 * or undeleting as needed. Download success writes store path, status and time keyed by fileuid,
 * and lookups attach the related message id through GroupZoneFileRelationDao.
 */
package com.huawei.groupzone.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbVindicate;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.GroupFileColumns;
import com.huawei.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupZoneFileDao extends GroupFileColumns
{
    
    /**
     * Returns the first non-deleted row with this local id, or null, after setting its instant
     * message id from the relation table (0 when no relation row exists).
     */
    public GroupFile query(int id)
    {
        List<GroupFile> groupFiles =
            queryEntity(null,
                "id = ? and isdeleted = 0 ",
                new String[] {String.valueOf(id)},
                null,
                null,
                null,
                null);
        
        if (!ObjectUtil.isObjNullOrEmpty(groupFiles))
        {
            GroupFile file = groupFiles.get(0);
            
            GroupZoneFileRelationDao relation =
                new GroupZoneFileRelationDao();
            file.setInstantMessageId(relation.query(id, true));
            return file;
        }
        
        return null;
    }
    
    /**
     * Same as query but matched on fileuid; the relation lookup then uses the row's local id,
     * because relations are stored by group file id.
     */
    public GroupFile queryByFileId(String fileUID)
    {
        List<GroupFile> groupFiles =
            queryEntity(null,
                "fileuid = ? and isdeleted = 0 ",
                new String[] {fileUID},
                null,
                null,
                null,
                null);
        
        if (!ObjectUtil.isObjNullOrEmpty(groupFiles))
        {
            GroupFile file = groupFiles.get(0);
            
            GroupZoneFileRelationDao relation =
                new GroupZoneFileRelationDao();
            file.setInstantMessageId(relation.query(file.getId(), true));
            return file;
        }
        
        return null;
    }
    
    /**
     * Replaces entries of the list with the records already stored in the database.
     */
    public void mergeGroupFiles(List<GroupFile> groupFiles)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupFiles))
        {
            return;
        }
        
        // The IN clause gets one placeholder per non-null fileuid, which is the same count
        // getFileUids supplies as arguments.
        String selection = createQueryRepeatedGroupFiles(groupFiles);
        List<GroupFile> repeatedGroupFiles =
            queryEntity(null,
                selection,
                getFileUids(groupFiles),
                null,
                null,
                null,
                null);
        
        // This query does not filter isdeleted, so soft-deleted stored rows also replace list
        // entries.
        if (null == repeatedGroupFiles)
        {
            return;
        }
        
        for (GroupFile temp : repeatedGroupFiles)
        {
            // Matching relies on GroupFile equality to find the list entry that corresponds to the
            // stored row.
            groupFiles.set(groupFiles.indexOf(temp), temp);
        }
    }
    
    private String createQueryRepeatedGroupFiles(List<GroupFile> groupFiles)
    {
        StringBuilder sb = generateInSql(groupFiles);
        
        return "fileuid in " + sb.toString();
    }
    
    private String[] getFileUids(List<GroupFile> groupFiles)
    {
        // Files without a UID are skipped, so the array can be shorter than the list;
        // generateInSql counts the same way to keep placeholders and arguments equal.
        List<String> fileUids = new ArrayList<String>();
        for (GroupFile groupFile : groupFiles)
        {
            if (null != groupFile.getFileUID())
            {
                fileUids.add(groupFile.getFileUID());
            }
        }
        return fileUids.toArray(new String[fileUids.size()]);
    }
    
    public List<GroupFile> queryGroupFileList(String fileId,
        int count,
        String groupId)
    {
        // An empty group id or a count below 1 yields null rather than an empty list.
        if (ObjectUtil.isObjNullOrEmpty(groupId) || count < 1)
        {
            return null;
        }
        
        // A null fileId requests the first page; otherwise only rows whose fileuid sorts strictly
        // below fileId are returned, for paging backwards. With count 20 the limit text is "0
        // ,20": offset 0, at most 20 rows.
        if (null == fileId)
        {
            return queryEntity(null,
                "groupid = ?  and (fileuid is not null and fileuid <>  '') and isdeleted = 0 ",
                new String[] {groupId},
                null,
                null,
                "fileuid desc ",
                "0 ," + count);
        }
        
        return queryEntity(null,
            "groupid = ? and fileuid < ?  and (fileuid is not null and fileuid <>  '') and isdeleted = 0 ",
            new String[] {groupId, fileId},
            null,
            null,
            "fileuid desc ",
            "0 ," + count);
    }
    
    public List<GroupFile> queryFailedGroupFiles(String groupId)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupId))
        {
            return null;
        }
        
        // Rows that never received a file UID, newest local id first; isdeleted is not filtered
        // here.
        return queryEntity(null,
            "groupid = ? and (fileuid is null or fileuid =  '')",
            new String[] {groupId},
            null,
            null,
            "id desc ",
            null);
    }
    
    /**
     * Removes the record if it was never downloaded, otherwise only marks it as deleted.
     */
    public void deleteGroupFile(String daoId)
    {
        if (ObjectUtil.isObjNullOrEmpty(daoId))
        {
            return;
        }
        
        // Runs first and removes the row only when it was never downloaded; the update below then
        // matches nothing for that id, and for a downloaded row it only sets the flag.
        deleteEntity("id = ? and isdownloaded = ? ",
            new String[] {daoId, "0"});
        
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("isdeleted");
        buffer.append(" = 1 where ");
        buffer.append("id");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), new String[] {daoId});
        
    }
    
    public void insert(GroupFile groupFile)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupFile))
        {
            return;
        }
        // The row id returned by the insert is narrowed to int and written back, so later id-based
        // updates and relation rows can refer to this file.
        long id = insertEntity(groupFile);
        groupFile.setId((int) id);
    }
    
    public boolean insertGroupFileList(List<GroupFile> addGroupFileList,
        String startId, String endId, String groupId)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupId))
        {
            return false;
        }
        
        // An empty server list is replaced with a new list so that every stored row in the range
        // is treated as removed.
        if (ObjectUtil.isObjNullOrEmpty(addGroupFileList))
        {
            addGroupFileList = new ArrayList<GroupFile>();
        }
        
        SQLiteDatabase sqlDb = DbVindicate.getIns().getDb();
        // The read, deletes, inserts and updates run in one transaction; setTransactionSuccessful
        // is reached only without an exception, and endTransaction in finally commits or rolls
        // back.
        sqlDb.beginTransaction();
        try
        {
            List<GroupFile> groupFilesInDb =
                queryGroupFileInDb(startId, endId, groupId);
            
            doModifyGroupFileList(addGroupFileList, groupFilesInDb);
            
            sqlDb.setTransactionSuccessful();
        }
        finally
        {
            sqlDb.endTransaction();
        }
        
        // True is returned whenever the group id is present, whatever the reconciliation changed.
        return true;
    }
    
    private void doModifyGroupFileList(List<GroupFile> addGroupFileList,
        List<GroupFile> groupFilesInDb)
    {
        // Stored rows missing from the new list go to delete, new entries missing from storage go
        // to insert, and entries found but soft-deleted are undeleted; rows present and not
        // deleted are left untouched.
        List<GroupFile> preDelFiles = new ArrayList<GroupFile>();
        List<GroupFile> preInsertFiles = new ArrayList<GroupFile>();
        List<GroupFile> preUpdateFiles = new ArrayList<GroupFile>();
        
        for (GroupFile groupFileInDb : groupFilesInDb)
        {
            addToDelFiles(groupFileInDb, preDelFiles, addGroupFileList);
        }
        
        for (GroupFile groupFilePreAdd : addGroupFileList)
        {
            addUpdateOrInsertFiles(groupFilePreAdd,
                preInsertFiles,
                preUpdateFiles,
                groupFilesInDb);
        }
        
        delFiles(preDelFiles);
        
        insertEntities(preInsertFiles);
        
        updateFiles(preUpdateFiles);
    }
    
    private void updateFiles(List<GroupFile> preUpdateFiles)
    {
        if (!preUpdateFiles.isEmpty())
        {
            // Restores the stored rows by setting isdeleted = 0 for their UIDs; the rows in this
            // list come from the database, not from the server list.
            StringBuilder sb = generateInSql(preUpdateFiles);
            updateDeleteStatus(sb.toString(),
                getFileUids(preUpdateFiles),
                false);
        }
    }
    
    private void delFiles(List<GroupFile> preDelFiles)
    {
        if (!preDelFiles.isEmpty())
        {
            StringBuilder sb = generateInSql(preDelFiles);
            String[] fileUids = getFileUids(preDelFiles);
            
            // Never-downloaded rows are removed outright; the following update then marks any
            // remaining, downloaded rows as deleted using the same placeholders and arguments.
            deleteEntity("isdownloaded = 0 and fileuid in " + sb.toString(),
                fileUids);
            
            updateDeleteStatus(sb.toString(), fileUids, true);
        }
    }
    
    private void addUpdateOrInsertFiles(GroupFile groupFilePreAdd,
        List<GroupFile> preInsertFiles, List<GroupFile> preUpdateFiles,
        List<GroupFile> groupFilesInDb)
    {
        // Uses GroupFile equality, so a server entry matches the stored row that equals it; only
        // the stored copy's isDeleted flag decides the update.
        int index = groupFilesInDb.indexOf(groupFilePreAdd);
        if (index < 0)
        {
            preInsertFiles.add(groupFilePreAdd);
        }
        else
        {
            GroupFile temp = groupFilesInDb.get(index);
            if (temp.isDeleted())
            {
                preUpdateFiles.add(temp);
            }
        }
    }
    
    private void addToDelFiles(GroupFile groupFileInDb,
        List<GroupFile> preDelFiles, List<GroupFile> addGroupFileList)
    {
        if (!addGroupFileList.contains(groupFileInDb))
        {
            preDelFiles.add(groupFileInDb);
        }
    }
    
    private List<GroupFile> queryGroupFileInDb(String startId, String endId,
        String groupId)
    {
        String selection = createSelectionSql(startId, endId, groupId);
        
        // isdeleted is not filtered, so soft-deleted rows are returned and can be undeleted by the
        // reconciliation.
        List<GroupFile> groupFilesInDb =
            queryEntity(null,
                selection,
                createSelectionArgs(startId, endId, groupId),
                null,
                null,
                null,
                null);
        
        if (null == groupFilesInDb)
        {
            groupFilesInDb = new ArrayList<GroupFile>();
        }
        return groupFilesInDb;
    }
    
    private String createSelectionSql(String startId, String endId,
        String groupId)
    {
        StringBuilder selectionArgs = new StringBuilder();
        
        selectionArgs.append("groupid = ?");
        
        // endId gives the lower bound (inclusive) and startId the upper bound (exclusive). With
        // startId "500" and endId "300" the clause is "groupid = ? and fileuid >= ? and fileuid <
        // ?".
        if (!TextUtils.isEmpty(endId))
        {
            selectionArgs.append(" and fileuid >= ?");
        }
        
        if (!TextUtils.isEmpty(startId))
        {
            selectionArgs.append(" and fileuid < ?");
        }
        return selectionArgs.toString();
    }
    
    private String[] createSelectionArgs(String startId, String endId,
        String groupId)
    {
        // Arguments are appended in the same order and under the same emptiness tests as
        // createSelectionSql. For the example above they are groupId, "300", "500".
        List<String> args = new ArrayList<String>();
        
        args.add(groupId);
        
        if (!TextUtils.isEmpty(endId))
        {
            args.add(endId);
        }
        
        if (!TextUtils.isEmpty(startId))
        {
            args.add(startId);
        }
        return args.toArray(new String[args.size()]);
    }
    
    public void update(GroupFile groupFile)
    {
        if (ObjectUtil.isObjNullOrEmpty(groupFile))
        {
            return;
        }
        // A null from transToValues leaves the row unchanged.
        ContentValues values = transToValues(groupFile);
        if (values == null)
        {
            return;
        }
        
        updateEntity(values,
            "id = ?",
            new String[] {String.valueOf(groupFile.getId())});
    }
    
    public void updateField(int id, String fileUid, long uploadTime, int statusSendSuccess)
    {
        // Array order must match the placeholders built below: fileuid, uploadtime, status, then
        // the id in the where clause.
        String[] objs =
            new String[] {fileUid,
                uploadTime + "", String.valueOf(statusSendSuccess),
                String.valueOf(id)};
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("fileuid");
        buffer.append(" = ?,");
        buffer.append("uploadtime");
        buffer.append(" = ?,");
        buffer.append("status");
        buffer.append(" = ?");
        buffer.append(" where ");
        buffer.append("id");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
        
    }
    
    public void updateStatus(int id, int status)
    {
        String[] objs = new String[] {String.valueOf(status), String.valueOf(id)};
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("status");
        buffer.append(" = ?");
        buffer.append(" where ");
        buffer.append("id");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
        
    }
    
    /**
     * Stores the file first as a deleted, downloaded record when it is not yet in the database.
     */
    public void updateWhenDownloadSuccess(String fileUid, String path,
        long time, GroupFile groupFile)
    {
        String cmd = "select count(*) from groupfile where fileuid = ?";
        
        String[] data = new String[] {fileUid};
        
        if (!ObjectUtil.isObjNullOrEmpty(groupFile))
        {
            // The count ignores isdeleted, so any stored row with this UID, even a soft-deleted
            // one, prevents the insert.
            int count = getCounts(cmd, data);
            if (count == 0)
            {
                groupFile.setDeletedAndDownloaded();
                insert(groupFile);
            }
        }
        
        // Runs even when groupFile is null; in that case it updates only rows that already exist
        // for the UID.
        updateWhenDownloadSuccess(fileUid, path, time);
    }
    
    public void updateWhenDownloadSuccess(String fileUid, String path,
        long time)
    {
        // Status is set to 202 together with the store path, for every row with this UID.
        String[] objs = new String[] {path,
            String.valueOf(202),
            String.valueOf(fileUid)};
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("storepath");
        buffer.append(" = ?,");
        buffer.append("status");
        buffer.append(" = ?");
        buffer.append(" where ");
        buffer.append("fileuid");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
        
        // -1 means the download time is not recorded
        if (time == -1)
        {
            return;
        }
        
        // Only when a time is given are downloadtime and isdownloaded = 1 written, so a call with
        // -1 leaves isdownloaded unchanged.
        updateFileStatus(fileUid, time);
        
    }
    
    public void updateFileStatus(String fileUid, long time)
    {
        String[] objs = new String[] {String.valueOf(time), String.valueOf(fileUid)};
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("downloadtime");
        buffer.append(" = ?, ");
        buffer.append("isdownloaded");
        buffer.append(" = 1");
        buffer.append(" where ");
        buffer.append("fileuid");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
    }
    
    public List<GroupFile> queryDownloadedFiles()
    {
        // isdeleted is not filtered, so soft-deleted but downloaded rows are listed too, newest
        // download first.
        return queryEntity(null, "isdownloaded = ? ",
            new String[] {"1"},
            null,
            null,
            "downloadtime desc ",
            null);
    }
    
    public void deleteDownloadedFiles(String fileUID)
    {
        String[] objs = new String[] {fileUID};
        // Keeps the row and resets its download fields (time 0, empty path, status 0, not
        // downloaded).
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfile");
        buffer.append(" set ");
        buffer.append("downloadtime");
        buffer.append(" = 0, ");
        buffer.append("storepath");
        buffer.append(" = '', ");
        buffer.append("status");
        buffer.append(" = 0, ");
        buffer.append("isdownloaded");
        buffer.append(" = 0");
        buffer.append(" where ");
        buffer.append("fileuid");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
    }
    
    private StringBuilder generateInSql(List<GroupFile> groupFiles)
    {
        StringBuilder sb = new StringBuilder();
        if (!groupFiles.isEmpty())
        {
            sb.append("(");
            
            // Placeholders are counted from non-null UIDs, not list size. Three files, one without
            // a UID, give "(?,?)" with two arguments; an empty list gives an empty string.
            int count = getFileUids(groupFiles).length;
            for (int i = 0; i < count; i++)
            {
                if (i > 0)
                {
                    sb.append(",");
                }
                sb.append("?");
            }
            
            sb.append(")");
        }
        return sb;
    }
    
    private void updateDeleteStatus(String groupFileString, boolean delete)
    {
        updateDeleteStatus(groupFileString, null, delete);
    }
    
    private void updateDeleteStatus(String groupFileString, String[] fileUids,
        boolean delete)
    {
        // The flag is written into the SQL as the literal 1 or 0; only the UIDs are bound, for
        // example "update groupfile set isdeleted = 1 where fileuid in (?,?)".
        int deleteValue = delete ? 1 : 0;
        StringBuilder builder = new StringBuilder(120);
        builder.append("update ")
            .append("groupfile")
            .append(" set ");
        builder.append("isdeleted")
            .append(" = ")
            .append(deleteValue);
        builder.append(" where ")
            .append("fileuid");
        builder.append(" in ").append(groupFileString);
        execSql(builder.toString(), fileUids);
    }
}
