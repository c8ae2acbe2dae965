/*
 * A plain holder for one row of the link table: the chat message id, the groupfile row id it
 * points to, and its own row id.
 */
package com.huawei.groupzone.data;

/**
 * Links a group file to the chat message that carries it.
 */
public class GroupFileRelation
{
    /**
     * Stays 0 until read back from a row; the two-argument constructor does not set it.
     */
    private int id;

    private int instantMessageId;

    private int groupFileId;

    public GroupFileRelation()
    {
    }

    public GroupFileRelation(int instantMessageId, int groupFileId)
    {
        this.instantMessageId = instantMessageId;
        this.groupFileId = groupFileId;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getInstantMessageId() { return instantMessageId; }
    public void setInstantMessageId(int instantMessageId) { this.instantMessageId = instantMessageId; }
    public int getGroupFileId() { return groupFileId; }
    public void setGroupFileId(int groupFileId) { this.groupFileId = groupFileId; }
}
