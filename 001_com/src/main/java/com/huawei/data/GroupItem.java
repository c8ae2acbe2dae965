/*
 * Serializable bean that pairs a group id with its name. Both start null and are set through
 * setters with no checks.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * One group held by GroupManager.
 */
public class GroupItem implements Serializable
{
    private static final long serialVersionUID = 1597385044105618443L;

    private String id;

    private String name;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
