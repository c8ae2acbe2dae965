/*
 * Thread-safe map from group id to group name. add fills it and getGroupName reads it, and both
 * methods synchronize on the cache.
 */
package com.huawei.group;

import com.huawei.data.ConstGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the fixed groups seen, by group id.
 */
public class ConstGroupCache
{
    private final Map<String, String> names = new HashMap<String, String>();

    public synchronized void add(ConstGroup group)
    {
        // Null groups and groups without an id are skipped, and a repeated id overwrites the
        // earlier name.
        if (group != null && group.getGroupId() != null)
        {
            names.put(group.getGroupId(), group.getName());
        }
    }

    public synchronized String getGroupName(String groupId)
    {
        return names.get(groupId);
    }
}
