/*
 * A plain mutable bean: each field has a getter and setter with no checks, so any value, null or
 * negative included, is stored as given. A new instance holds null strings and zero numbers.
 */
package com.huawei.data.entity;

import java.io.Serializable;

/**
 * A stored department notification, as the list shows it.
 */
public class DepartmentNotice implements Serializable
{
    private static final long serialVersionUID = -2751160482392154403L;

    private int recordId;
    private String title;
    private String content;
    private String nickname;
    /**
     * isRead is an int, not a boolean; a fresh notice reads 0.
     */
    private int isRead;
    /**
     * endTime is a raw long, 0 until set; nothing here converts or validates it.
     */
    private long endTime;
    private String espaceNumber;
    /**
     * messageId is a String kept beside the int recordId; the two are set independently.
     */
    private String messageId;

    public int getRecordId() { return recordId; }
    public void setRecordId(int recordId) { this.recordId = recordId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public String getEspaceNumber() { return espaceNumber; }
    public void setEspaceNumber(String espaceNumber) { this.espaceNumber = espaceNumber; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
}
