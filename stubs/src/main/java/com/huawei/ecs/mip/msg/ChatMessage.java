// Stand-in for the message library's message class ChatMessage.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class ChatMessage extends ArgMsg
{
    private String type;
    private String from;
    private String name;
    private String body;
    private String to;
    private int contentType;
    private String body_id;
    private int senderType;
    private String appID;
    private String appName;
    private String title;
    private boolean autoReply;
    private String msgEX;
    private long milltime;
    private String body_time;
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getFrom() { return from; }
    public void setFrom(String v) { from = v; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }
    public String getTo() { return to; }
    public void setTo(String v) { to = v; }
    public int getContentType() { return contentType; }
    public void setContentType(int v) { contentType = v; }
    public String getBody_id() { return body_id; }
    public void setBody_id(String v) { body_id = v; }
    public int getSenderType() { return senderType; }
    public void setSenderType(int v) { senderType = v; }
    public String getAppID() { return appID; }
    public void setAppID(String v) { appID = v; }
    public String getAppName() { return appName; }
    public void setAppName(String v) { appName = v; }
    public String getTitle() { return title; }
    public boolean isAutoReply() { return autoReply; }
    public String getMsgEX() { return msgEX; }
    public long getMilltime() { return milltime; }
    public String getBody_time() { return body_time; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_Chat; }
}
