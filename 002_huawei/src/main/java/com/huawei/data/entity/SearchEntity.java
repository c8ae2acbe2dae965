/*
 * Carries one global search hit to whatever shows it: the found object, its jid, a numeric type,
 * and a title, department and description. Title and description are CharSequence, so spanned text
 * can be stored without converting it to String.
 */
package com.huawei.data.entity;

/**
 * One hit of the global search: the object found, its jid and type (1 account, 2 contact id,
 * 3 group, 4 discussion group, 5 phone contact), and the texts to show.
 */
public class SearchEntity
{
    /**
     * Untyped, so readers must cast it to whatever kind of object the search put here.
     */
    private Object obj;
    private String jid;
    private int type;
    private CharSequence title;
    private String department;
    private CharSequence description;

    public Object getObj() { return obj; }
    public void setObj(Object obj) { this.obj = obj; }
    public String getJid() { return jid; }
    public void setJid(String jid) { this.jid = jid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public CharSequence getDescription() { return description; }
    public void setDescription(CharSequence description) { this.description = description; }
}
