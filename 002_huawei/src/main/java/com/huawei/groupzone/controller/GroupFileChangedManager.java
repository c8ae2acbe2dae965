/*
 * Keeps a synchronized set of group ids marked as changed; add ignores null and duplicates, while
 * remove and contains accept any id and find nothing for null.
 */
package com.huawei.groupzone.controller;

import java.util.HashSet;
import java.util.Set;

/**
 * The groups whose shared zone changed since the user last looked.
 */
public class GroupFileChangedManager
{
    /**
     * Guarded by this object's lock in every method.
     */
    private final Set<String> changedGroups = new HashSet<String>();

    public synchronized void addChangedGroup(String groupId)
    {
        if (groupId != null)
        {
            changedGroups.add(groupId);
        }
    }

    public synchronized void removeChangedGroup(String groupId)
    {
        changedGroups.remove(groupId);
    }

    public synchronized boolean containChangedGroup(String groupId)
    {
        return changedGroups.contains(groupId);
    }
}
