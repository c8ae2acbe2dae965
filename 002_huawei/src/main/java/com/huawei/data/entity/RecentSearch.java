/*
 * Holds one recent search entry that is filled by a single generateSearch call and then only read.
 * There are no per-field setters, so changing any one field means calling generateSearch again
 * with all five values.
 */
package com.huawei.data.entity;

import java.io.Serializable;

/**
 * One recent search result the user opened: whom (jid and SearchEntity type), name and
 * description.
 */
public class RecentSearch implements Serializable
{
    private static final long serialVersionUID = 2285036140372264117L;

    private int id;
    private String jid;
    private int type;
    private String name;
    private String desc;

    public void generateSearch(int id, String jid, int type, String name, String desc)
    {
        this.id = id;
        this.jid = jid;
        this.type = type;
        this.name = name;
        this.desc = desc;
    }

    public int getId() { return id; }
    public String getJid() { return jid; }
    public int getType() { return type; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
}
