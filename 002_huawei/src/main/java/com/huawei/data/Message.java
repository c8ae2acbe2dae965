/*
 * Holds one chat message as a response object: sender, recipient, body, time, a numeric type,
 * flags, and extra app and at-mention fields. convertType turns a wire type string or a jid type
 * into the IM_* codes stored in mType. sendReply reads mType, isNotify and the inherited request
 * msg to decide whether to send a ChatMessageAck or a SendGroupMsgAck through EspaceService.
 * json2Users parses an at-mention JSON array into AtUser objects. Dates are copied on the way in
 * and out, so callers never share the stored Date.
 */
package com.huawei.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Message extends BaseResponseData
{
    
    private static final long serialVersionUID = -5037613787257794919L;
    
    /**
     * The IM_* codes are what convertType returns and what sendReply switches on; neither
     * convertType overload ever returns DRAFT or IM_NOTES_MSG.
     */
    public static final int IM_CHAT = 0;
    
    public static final int IM_UNDELIVER = 1;
    
    public static final int IM_OVERSIZE = 2;
    
    public static final int IM_TEMPGROUPCHAT = 3;
    
    public static final int IM_SYSTEM_NOTIFY = 4;
    
    public static final int IM_GROUPCHAT = 5;
    
    public static final int IM_GROUPCHATUNDELIVER = 6;
    
    public static final int IM_GROUPCHATOVERSIZE = 7;
    
    /** 文件转发类型 */
    public static final int IM_FILE_TRANSFER = 9;
    
    /** 便签消息 **/
    public static final int IM_NOTES_MSG = 10;
    
    /** 草稿 **/
    public static final int DRAFT = 99;
    
    /**
     * Sent as the id in acknowledgements; when it is null or empty the ack carries neither the id
     * nor the unread count.
     */
    private String mId;
    
    private String mFrom;
    
    private String mTo;
    
    private String mBody;
    
    private Date mDate;
    
    /**
     * Holds the code that sendReply switches on; setType stores any int as given, and convertType
     * yields -1 for types it does not know.
     */
    private int mType;
    
    private String nickName;
    
    private String title;
    
    /**
     * Kept apart from mId; the acknowledgements built here only ever send mId.
     */
    private String localMessageId;
    
    private String msgEx;
    
    public String getLocalMessageId()
    {
        return localMessageId;
    }
    
    public void setLocalMessageId(String localMessageId)
    {
        this.localMessageId = localMessageId;
    }
    /**
     * Maps the type string of an incoming message to an IM_* code by exact, case-sensitive match:
     * "groupchat" gives IM_GROUPCHAT (5), "CHAT_FILE_TRANSFER_URL" gives IM_FILE_TRANSFER (9),
     * while "Chat" gives -1. Null, empty and unrecognised strings also give -1.
     */
    public static int convertType(String msgType)
    {
        if (TextUtils.isEmpty(msgType))
        {
            return -1;
        }
        if (msgType.equals("chat"))
        {
            return IM_CHAT;
        }
        else if (msgType.equals("CHAT_FILE_TRANSFER_URL"))
        {
            return IM_FILE_TRANSFER;
        }
        else if (msgType.equals("chatundeliver"))
        {
            return IM_UNDELIVER;
        }
        else if (msgType.equals("chatoversize"))
        {
            return IM_OVERSIZE;
        }
        else if (msgType.equals("tempgroupchat"))
        {
            return IM_TEMPGROUPCHAT;
        }
        else if (msgType.equals("system"))
        {
            return IM_SYSTEM_NOTIFY;
        }
        else if (msgType.equals("groupchat"))
        {
            return IM_GROUPCHAT;
        }
        else if (msgType.equals("groupchatundeliver"))
        {
            return IM_GROUPCHATUNDELIVER;
        }
        else if (msgType.equals("groupchatoversize"))
        {
            return IM_GROUPCHATOVERSIZE;
        }
        else if (msgType.equals("notes"))
        {
            return -1;
        }
        return -1;
    }
    
    /**
     * Only jidType 2 selects IM_GROUPCHAT; every other value, including 0 and negatives, selects
     * IM_CHAT.
     */
    public static int convertType(int jidType)
    {
        if (jidType == 2)
        {
            return IM_GROUPCHAT;
        }
        else
        {
            return IM_CHAT;
        }
    }
    
    public void setUndelverReason(String undelverReason)
    {
        this.undelverReason = undelverReason;
    }
    
    private String undelverReason;
    
    public String getUndelverReason()
    {
        return undelverReason;
    }
    
    private String jid;
    
    private String reason;
    
    private int contentType;
    
    private int groupType;
    
    private boolean isAutoReply;
    
    private String owner;
    
    public String getTitle()
    {
        return title;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    /**
     * A null body is replaced by a single space, so getBody is non-null right after construction;
     * every message built here is marked REQUEST_SUCCESS.
     */
    public Message(BaseMsg reqMsg, String body)
    {
        super(reqMsg);
        if (body == null)
        {
            body = " ";
        }
        
        this.mBody = body;
        setStatus(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS);
    }
    
    /**
     * Passes a null request message to the main constructor.
     */
    public Message(String body)
    {
        this(null, body);
    }
    
    public int getType()
    {
        return mType;
    }
    
    public void setType(int type)
    {
        this.mType = type;
    }
    
    public String getMessageId()
    {
        return mId;
    }
    
    public String getBody()
    {
        return mBody;
    }
    
    public String getFrom()
    {
        return mFrom;
    }
    
    public String getTo()
    {
        return mTo;
    }
    
    /**
     * Returns a fresh copy, so changing the returned Date leaves the stored time intact; null
     * until setDateTime receives a non-null date.
     */
    public Date getDateTime()
    {
        if (mDate == null)
        {
            return null;
        }
        
        return new Date(mDate.getTime());
    }
    
    public void setMessageId(String id)
    {
        this.mId = id;
    }
    
    public String getNickname()
    {
        return nickName;
    }
    
    public void setNickname(String nickName)
    {
        this.nickName = nickName;
    }
    
    /**
     * Unlike the constructor, stores null as given.
     */
    public void setBody(String body)
    {
        this.mBody = body;
    }
    
    public void setFrom(String from)
    {
        this.mFrom = from;
    }
    
    public void setTo(String to)
    {
        this.mTo = to;
    }
    
    /**
     * Ignores null, so once a date is set it cannot be cleared through this setter; otherwise
     * stores a copy of the argument.
     */
    public void setDateTime(Date date)
    {
        if (date == null)
        {
            return;
        }
        this.mDate = new Date(date.getTime());
    }
    
    /**
     * 用于标记是否为通知消息
     */
    private boolean isNotify = false;
    
    private boolean isAt = false;
    
    /**
     * Returns null whenever the inherited request msg is null; otherwise starts from
     * ExecuteResult(true) and replaces it only when the request version is at least 3, isNotify is
     * false and mType is IM_CHAT, IM_TEMPGROUPCHAT, IM_SYSTEM_NOTIFY or IM_GROUPCHAT.
     */
    public ExecuteResult sendReply(boolean isSendOrg)
    {
        if (null == msg)
        {
            return null;
        }
        
        ExecuteResult executeResult = new ExecuteResult(true);
        
        // Requests below version 3 get no acknowledgement and still yield ExecuteResult(true).
        if (msg.getVersion() >= 3)
        {
            if (!isNotify)
            {
                switch (mType)
                {
                    // Single chats, temporary group chats and system notices share the
                    // ChatMessageAck path; mType 3 falls through to sendChatMessageAck.
                    case IM_CHAT:
                    case IM_TEMPGROUPCHAT:
                    case IM_SYSTEM_NOTIFY:
                        executeResult = sendChatMessageAck();
                        break;
                    // Only regular group chat (5) uses SendGroupMsgAck.
                    case IM_GROUPCHAT:
                        executeResult = sendGroupChatMessageAck();
                        break;
                    // File transfers, undelivered notices and every other type send nothing and
                    // keep the default successful result.
                    case IM_FILE_TRANSFER:
                        break;
                    case IM_UNDELIVER:
                        break;
                    default:
                        break;
                }
            }
        }
        return executeResult;
    }
    
    public ExecuteResult sendReply()
    {
        return sendReply(false);
    }
    
    public boolean isNotify()
    {
        return isNotify;
    }
    
    public void setNotify(boolean isNotify)
    {
        this.isNotify = isNotify;
    }
    
    public boolean isAt()
    {
        return isAt;
    }
    
    public void setIsAt(boolean isAt)
    {
        this.isAt = isAt;
    }
    
    private short readStatus = -1;
    
    public short getReadStatus()
    {
        return readStatus;
    }
    
    public void setReadStatus(short readStatus)
    {
        this.readStatus = readStatus;
    }
    
    /**
     * 应用ID
     */
    private String appID;
    
    /** 消息发送者类型 */
    private int senderType;
    
    /** 应用消息名称 */
    private String appName;
    
    public void setAppID(String appID)
    {
        this.appID = appID;
    }
    
    public String getAppID()
    {
        return appID;
    }
    
    public void setSenderType(int senderType)
    {
        this.senderType = senderType;
    }
    
    public int getSenderType()
    {
        return senderType;
    }
    
    /**
     * 设置应用消息名称
     * @param appName
     */
    public void setAppName(String appName)
    {
        this.appName = appName;
    }
    
    public String getAppName()
    {
        return appName;
    }
    
    /**
     * 设置消息扩展字段
     * @param badge_number
     */
    public void setMsgEx(String badge_number)
    {
        this.msgEx = badge_number;
    }
    
    public String getMsgEx()
    {
        return msgEx;
    }
    
    /**
     * 发送即时消息回复
     * @return
     */
    private ExecuteResult sendChatMessageAck()
    {
        // Stays null when EspaceService.getService() returns null, so sendReply can return null
        // for a chat type.
        ExecuteResult executeResult = null;
        ChatMessageAck ack = new ChatMessageAck();
        // The ack carries the sno of the request it answers.
        ack.setSno(msg.getSno());
        ack.setType("success");
        // The id and an unread count of 1 are added only when mId is non-empty; otherwise the ack
        // carries just sno and type.
        if (!TextUtils.isEmpty(mId))
        {
            ack.setId(mId);
            ack.setUnread(1);
        }
        EspaceService service = EspaceService.getService();
        if (service != null)
        {
            // Whatever sendRequest returns becomes the value sendReply hands back.
            executeResult = service.getServiceProxy().sendRequest(ack, null, 0, true);
        }
        return executeResult;
    }
    
    /**
     * 发送群聊消息回复
     * @return
     */
    private ExecuteResult sendGroupChatMessageAck()
    {
        // Same steps as sendChatMessageAck but with a SendGroupMsgAck; null when
        // EspaceService.getService() returns null.
        ExecuteResult executeResult = null;
        SendGroupMsgAck ack = new SendGroupMsgAck();
        ack.setSno(msg.getSno());
        ack.setType("success");
        // As in the chat ack, id and unread 1 are set only when mId is non-empty.
        if (!TextUtils.isEmpty(mId))
        {
            ack.setId(mId);
            ack.setUnread(1);
        }
        EspaceService service = EspaceService.getService();
        if (service != null)
        {
            executeResult = service.getServiceProxy().sendRequest(ack, null, 0, true);
        }
        return executeResult;
    }
    
    public String getJid()
    {
        return jid;
    }
    
    public void setJid(String jid)
    {
        this.jid = jid;
    }
    
    public String getReason()
    {
        return reason;
    }
    
    public void setReason(String reason)
    {
        this.reason = reason;
    }
    
    public boolean isAutoReply()
    {
        return isAutoReply;
    }
    
    public void setAutoReply(boolean isAutoReply)
    {
        this.isAutoReply = isAutoReply;
    }
    
    public String getOwner()
    {
        return owner;
    }
    
    public void setOwner(String owner)
    {
        this.owner = owner;
    }
    
    public int getGroupType()
    {
        return groupType;
    }
    
    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }
    
    /**
     * 解析json字符串为@用户列表
     */
    public static List<AtUser> json2Users(String json)
    {
        Gson gson = new Gson();
        // Starts as an empty mutable list, so a JsonSyntaxException leaves this list to be
        // returned.
        List<AtUser> datas = new ArrayList<Message.AtUser>();
        try
        {
            // For example, [{"account":"u1"}] yields one AtUser whose account is u1; Gson returns
            // null for null or empty input, which the check below turns into an empty list.
            datas = gson.fromJson(json, new TypeToken<List<AtUser>>()
            {
            }.getType());
        }
        catch (JsonSyntaxException e)
        {
            // Only the syntax error is caught and logged; the caller gets an empty list instead of
            // an exception.
            Logger.debug("eSpaceService", "json trans to @user error");
        }
        if (null == datas)
        {
            // Collections.emptyList() cannot be modified, unlike the ArrayList returned on the
            // other paths.
            return Collections.emptyList();
        }
        return datas;
        
    }
    
    /**
     * <用来表示@的结构><br>
     * 一位用户@的收集
     */
    public static class AtUser
    {
        /** 可能是ucaccount */
        public String account;
        
        public String getAccount()
        {
            return account;
        }
        
        public void setAccount(String account)
        {
            this.account = account;
        }
        
        @Override
        public String toString()
        {
            // Prints as AtUser{account='u1'}; a null account prints as null.
            final StringBuffer sb = new StringBuffer("AtUser{");
            sb.append("account='").append(account).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
    
    public int getContentType()
    {
        return contentType;
    }
    
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    /**
     * Lists the main fields and flags but leaves out localMessageId, msgEx, readStatus and the app
     * fields; mDate prints through Date.toString.
     */
    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer("Message{");
        sb.append("mId='").append(mId).append('\'');
        sb.append(", mFrom='").append(mFrom).append('\'');
        sb.append(", mTo='").append(mTo).append('\'');
        sb.append(", mBody='").append(mBody).append('\'');
        sb.append(", mDate=").append(mDate);
        sb.append(", mType=").append(mType);
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", undelverReason='").append(undelverReason).append('\'');
        sb.append(", jid='").append(jid).append('\'');
        sb.append(", reason='").append(reason).append('\'');
        sb.append(", contentType=").append(contentType);
        sb.append(", groupType=").append(groupType);
        sb.append(", isAutoReply=").append(isAutoReply);
        sb.append(", owner='").append(owner).append('\'');
        sb.append(", isNotify=").append(isNotify);
        sb.append(", isAt=").append(isAt);
        sb.append('}');
        return sb.toString();
    }
}
