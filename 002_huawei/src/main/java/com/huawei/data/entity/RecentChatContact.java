/*
 * Holds one entry of the recent-chat list: row id, type, the contact's account and nickname, a
 * pinned flag, a message row id and the last time. Account and nickname go through plain() on the
 * way in, so each caller states whether it is passing the value still in its stored encrypted
 * form.
 */
package com.huawei.data.entity;

import com.huawei.dao.DbEncryptionHelper;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A row of the recent-chat list. Account and nickname may be handed over as stored (encrypted),
 * in which case they are decrypted here.
 */
public class RecentChatContact implements Serializable
{
    private static final long serialVersionUID = -6088237515071413390L;

    private long id;
    private int type;
    private String contactAccount;
    private String nickname;
    private boolean top;
    private int messageDaoId;
    private Timestamp endTime;

    /**
     * Returns the value unchanged unless encrypted is true, in which case it is passed through
     * DbEncryptionHelper.unEncrypt; both string setters share this single path.
     */
    private static String plain(String v, boolean encrypted)
    {
        return encrypted ? DbEncryptionHelper.unEncrypt(v) : v;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContactAccount() { return contactAccount; }
    public void setContactAccount(String account, boolean encrypted) { contactAccount = plain(account, encrypted); }
    public String getNickname() { return nickname; }
    public void setNickname(String name, boolean encrypted) { nickname = plain(name, encrypted); }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public int getMessageDaoId() { return messageDaoId; }
    public void setMessageDaoId(int messageDaoId) { this.messageDaoId = messageDaoId; }
    public Timestamp getEndTime() { return endTime; }
    public void setEndTime(long time) { endTime = new Timestamp(time); }
}
