/*
 * Reads and writes groupfilerelation rows, which link a group file id to an instant message id,
 * through the inherited entity helpers.
 */
package com.huawei.groupzone.dao;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFileRelation;
import com.huawei.groupzone.data.GroupFileRelationColumns;

import java.util.List;

public class GroupZoneFileRelationDao extends GroupFileRelationColumns
{
    /**
     * Looks up the related id: the message id for a group file id, or the group file id for a message id.
     */
    public int query(int id, boolean isGroupFileId)
    {
        String column = "instantmessageid";
        
        if (isGroupFileId)
        {
            column = "groupfileid";
        }
        
        // Only the first matching row is used when several relate to the same id.
        List<GroupFileRelation> groupFiles =
            queryEntity(null,
                column + " = ?",
                new String[] {String.valueOf(id)},
                null,
                null,
                null,
                null);
        
        if (groupFiles == null || groupFiles.size() <= 0)
        {
            // Zero stands for no relation; GroupZoneFileDao stores this value directly as the
            // message id.
            return 0;
        }
        
        GroupFileRelation relation = groupFiles.get(0);
        
        return isGroupFileId ? relation.getInstantMessageId()
            : relation.getGroupFileId();
    }
    
    public void insert(int instantMessageId, int groupFileId)
    {
        insertEntity(new GroupFileRelation(instantMessageId, groupFileId));
    }
    
    public void delete(String daoId)
    {
        // Removes every relation row for the given group file id.
        deleteEntity("groupfileid= ?",
            new String[] {daoId});
        
    }
    
    public void updateByGroupId(int imId, int groupId)
    {
        // Non-positive ids are logged and skipped. The second parameter is matched against the
        // groupfileid column, so the message id is replaced on all relations of that group file.
        if (imId <= 0 || groupId <= 0)
        {
            Logger.error("eSpaceService", "id is 0, not update.");
            return;
        }
        
        String[] objs = new String[] {String.valueOf(imId), String.valueOf(groupId)};
        StringBuffer buffer = new StringBuffer("update ");
        buffer.append("groupfilerelation");
        buffer.append(" set ");
        buffer.append("instantmessageid");
        buffer.append(" = ? ");
        
        buffer.append(" where ");
        buffer.append("groupfileid");
        buffer.append(" = ?");
        
        execSql(buffer.toString(), objs);
    }
}
