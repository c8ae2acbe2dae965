/*
 * Tracks one bulletin's read state: id and time are fixed at construction, and only status
 * changes.
 */
package com.huawei.data.entity;

import java.io.Serializable;

/**
 * Read state of one bulletin: its id, time and status (0 unread, 1 read).
 */
public class BulletinUnits implements Serializable
{
    private static final long serialVersionUID = 1984230567154820313L;

    private final String id;

    private final long time;

    /**
     * Starts at 0, so a new unit reads as unread until setStatus(1).
     */
    private int status;

    public BulletinUnits(String id, long time)
    {
        this.id = id;
        this.time = time;
    }

    public String getId()
    {
        return id;
    }

    public long getTime()
    {
        return time;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
