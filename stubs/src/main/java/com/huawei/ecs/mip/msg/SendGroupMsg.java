// Stand-in for the message library's message class SendGroupMsg.
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;

public class SendGroupMsg extends ArgMsg
{
    private String to;
    private String from;
    private String type;
    private String owner;
    private String body;
    private int groupType;
    private int contentType;
    private String id;
    private String atUserList;
    private int senderType;
    private String appID;
    private String appName;
    private String name;
    private String jid;
    private String msgEx;
    private long milltime;
    private long time;
    public String getTo() { return to; }
    public void setTo(String v) { to = v; }
    public String getFrom() { return from; }
    public void setFrom(String v) { from = v; }
    public String getType() { return type; }
    public void setType(String v) { type = v; }
    public String getOwner() { return owner; }
    public void setOwner(String v) { owner = v; }
    public String getBody() { return body; }
    public void setBody(String v) { body = v; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int v) { groupType = v; }
    public int getContentType() { return contentType; }
    public void setContentType(int v) { contentType = v; }
    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getAtUserList() { return atUserList; }
    public void setAtUserList(String v) { atUserList = v; }
    public int getSenderType() { return senderType; }
    public void setSenderType(int v) { senderType = v; }
    public String getAppID() { return appID; }
    public void setAppID(String v) { appID = v; }
    public String getAppName() { return appName; }
    public void setAppName(String v) { appName = v; }
    public String getName() { return name; }
    public String getJid() { return jid; }
    public String getMsgEx() { return msgEx; }
    public long getMilltime() { return milltime; }
    public long getTime() { return time; }

    @Override
    public CmdCode getCmdCode() { return CmdCode.CC_SendGroupMsg; }
}
