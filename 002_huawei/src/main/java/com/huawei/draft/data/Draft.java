/*
 * Keeps unsent chat text under its chat key with a timestamp; the time is set at construction, and
 * DraftColumns overwrites it with the stored value when it reads a row.
 */
package com.huawei.draft.data;

/**
 * Text typed and not yet sent in a chat, under the chat's key.
 */
public class Draft
{
    private final String account;

    private String content;

    private long time;

    public Draft(String account)
    {
        this.account = account;
        this.time = System.currentTimeMillis();
    }

    public String getAccount() { return account; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
