/*
 * A plain mutable bean for an incoming department notification: getters and setters store and
 * return each field as given, with no checks and no conversion.
 */
package com.huawei.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A department notification as it arrives, before it is stored.
 */
public class NotificationMessage implements Serializable
{
    private static final long serialVersionUID = 3701729941632011780L;

    private String fromId;
    private String toId;
    private String nickname;
    private String title;
    private String content;
    /**
     * status is a String, not a number, and null until set.
     */
    private String status;
    /**
     * messageId is a free String; nothing here checks that it is unique or non-empty.
     */
    private String messageId;
    /**
     * The setter keeps the caller's Timestamp object rather than a copy, so changing that object
     * later changes this message's time.
     */
    private Timestamp timestamp;

    public String getFromId() { return fromId; }
    public void setFromId(String fromId) { this.fromId = fromId; }
    public String getToId() { return toId; }
    public void setToId(String toId) { this.toId = toId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public Timestamp getTimestamp() { return timestamp; }
    public void setTimestamp(Timestamp timestamp) { this.timestamp = timestamp; }
}
