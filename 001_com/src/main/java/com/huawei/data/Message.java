/*
 * Holds one received chat message and sends the server acknowledgement for it. convertType turns
 * the wire type, a string or an int, into an IM_ constant, and in sendReply that constant chooses
 * between a one-to-one ack, a group ack or none. The instance wraps the BaseMsg it was parsed
 * from: sendReply and both ack builders read that message's version and sequence number, so acks
 * need an instance built with a BaseMsg. Everything else is plain state, set through setters and
 * printed by toString.
 */
package com.huawei.data;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ChatMessageAck;
import com.huawei.ecs.mip.msg.SendGroupMsgAck;
import com.huawei.service.eSpaceService;
import com.huawei.utils.StringUtil;

import java.util.Date;

/**
 * eSpace 消息实体类.<br>
 */
public class Message extends BaseResponseData 
{
    private static final long   serialVersionUID = -5037613787257794919L;
    
    /** 单聊消息 */
    public static final int     IM_CHAT = 0;
    /** 离线转发 */
    public static final int     IM_UNDELIVER = 1;
    /** 超限消息转发 */
    public static final int     IM_OVERSIZE = 2;
    /** 临时组聊会话 */
    public static final int     IM_TEMPGROUPCHAT = 3;
    /** 系统消息 */
    public static final int     IM_SYSTEM_NOTIFY = 4;
    /** 群组消息 */
    public static final int     IM_GROUPCHAT = 5;
    /** 群组离线消息 */
    public static final int     IM_GROUPCHATUNDELIVER = 6;
    /** 群组超限消息 */
    public static final int     IM_GROUPCHATOVERSIZE = 7;
    /** 文件转发消息 */
    public static final int     IM_FILE_TRANSFER = 9;
    
    private      String        mId;

    private      String        mFrom;

    private      String        mTo;

    private      String        mBody;

    private      Date          mDate;

    /** 消息类型 */
    private      int           mType;

    private      String         nickName;
    
    private      String         title;

    private      String         undelverReason;
    
    private      String          jid;
    
    /**
     * Maps a type string to an IM_ constant by exact, case-sensitive match. For example,
     * "groupchat" gives IM_GROUPCHAT (5) and "CHAT_FILE_TRANSFER_URL" gives IM_FILE_TRANSFER (9).
     * Any string not listed, such as "Chat" or "headline", falls through to IM_CHAT. An input that
     * StringUtil.isStringEmpty reports as empty returns IM_CHAT before any equals call.
     */
    public static int convertType(String type)
    {
        int result = IM_CHAT;

        if(StringUtil.isStringEmpty(type))
        {
            return result;
        }

        if (type.equals("chat"))
        {
            result = IM_CHAT;
        }
        else if (type.equals("CHAT_FILE_TRANSFER_URL"))
        {
            result = IM_FILE_TRANSFER;
        }
        else if (type.equals("chatundeliver"))
        {
            result = IM_UNDELIVER;
        }
        else if (type.equals("chatoversize"))
        {
            result = IM_OVERSIZE;
        }
        else if (type.equals("tempgroupchat"))
        {
            result = IM_TEMPGROUPCHAT;
        }
        else if (type.equals("system"))
        {
            result = IM_SYSTEM_NOTIFY;
        }else if(type.equals("groupchat"))
        {
            result = IM_GROUPCHAT;
        }else if(type.equals("groupchatundeliver"))
        {
            result = IM_GROUPCHATUNDELIVER;
        }else if(type.equals("groupchatoversize"))
        {
            result = IM_GROUPCHATOVERSIZE;
        }
        return result;
    }
    
    /**
     * Numeric form: only 2 maps to IM_GROUPCHAT (5), and every other value, 0 and 3 included,
     * gives IM_CHAT.
     */
    public static int convertType(int type)
    {
        int result = IM_CHAT;

        if(type == 2)
        {
            result = IM_GROUPCHAT;
        }
        
        return result;
    }
    
    public String getUndelverReason()
    {
        return undelverReason;
    }
    
    public void setUndelverReason(String undelverReason)
    {
        this.undelverReason = undelverReason;
    }
    
    /**
     * 获取消息标题
     * 
     * @return String
     */
    public String getTitle()
    {
        return title;
    }
    
    /**
     * 设置消息标题
     * 
     * @param title String
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param msg BaseMsg
     * @param aMessageBody String
     */
    public Message(BaseMsg msg, String aMessageBody)
    {
        // The BaseMsg goes to the parent, and sendReply and the ack builders later read it there
        // as msg.
        super(msg);

        if (aMessageBody == null)
        {
            // A null body becomes a single space, so a freshly built message never has a null
            // body; setBody has no such guard.
            aMessageBody = " ";
        }
        mBody = aMessageBody;
    }

    /**
     * @param aMessageBody String
     */
    public Message(String aMessageBody)
    {
        // Passes no BaseMsg, so this form suits messages that never call sendReply, which reads
        // the wrapped message's version.
        this(null, aMessageBody);
    }

    /**
     * Type with Message.IM_CHAT ...<br>
     * Message.IM_CHAT = 0<br>
     * Message.IM_UNDELIVER = 1<br>
     * Message.IM_OVERSIZE = 2<br>
     * Message.IM_TEMPGROUPCHAT = 3<br>
     * Message.IM_SYSTEM_NOTIFY = 4
     * 
     * @return int
     */
    public int getType()
    {
        // May hold any value convertType returns, including the group and file-transfer constants
        // 5 to 9, not only the five listed above.
        return mType;
    }

    public void setType(int type)
    {
        mType = type;
    }

    /**
     * @return String
     */
    public String getMessageID()
    {
        return mId;
    }

    /**
     * 获取消息体.<br>
     * @return String
     */
    public String getBody()
    {
        return mBody;
    }

    /**
     * @return String
     */
    public String getFrom()
    {
        return mFrom;
    }

    /**
     * @return String
     */
    public String getTo()
    {
        return mTo;
    }

    /**
     * @return Date
     */
    public Date getDateTime()
    {
        if (mDate == null)
        {
            return null;
        }

        // Returns a copy, so callers cannot change the stored time; a null date stays null.
        return new Date(mDate.getTime());
    }

    /**
     * @param messageID String
     */
    public void setMessageID(String messageID)
    {
        mId = messageID;
    }

    /**
     * @return String
     */
    public String getNickName()
    {
        return nickName;
    }

    /**
     * @param nickName String
     */
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * @param messageBody String
     */
    public void setBody(String messageBody)
    {
        mBody = messageBody;
    }

    /**
     * @param from String
     */
    public void setFrom(String from)
    {
        mFrom = from;
    }

    /**
     * @param to String
     */
    public void setTo(String to)
    {
        mTo = to;
    }

    /**
     * @param dateTime Date
     */
    public void setDateTime(Date dateTime)
    {
        // Stores the caller's Date as given, so later changes to that object show up in
        // getDateTime.
        mDate = dateTime;
    }

    /**
     * 发送回执
     * 
     * @param isRead boolean
     * @return ExecuteResult
     */
    public ExecuteResult sendReply(boolean isRead)
    {
        // Starts as success, so a message that needs no ack, or is skipped by the checks below,
        // reports success without any request.
        ExecuteResult result = new ExecuteResult(true);

        // Acks go out only when the wrapped message's version is 3 or more and the message isn't
        // flagged as a notify; at version 2, for example, the default success is returned.
        if (msg.getVersion() >= 3 && !isNotify)
        {
            // IM_CHAT, IM_TEMPGROUPCHAT and IM_SYSTEM_NOTIFY share the one-to-one ack, and
            // IM_GROUPCHAT uses the group ack.
            switch (mType)
            {
            case IM_CHAT:
            	result = sendChatMessageAck(isRead);
                break;
            case IM_TEMPGROUPCHAT:
            	result = sendChatMessageAck(isRead);
                break;
            case IM_SYSTEM_NOTIFY:
                result = sendChatMessageAck(isRead);
                break;
            case IM_GROUPCHAT:
                result = sendGroupChatMessageAck(isRead);
                break;
            // The undelivered, oversize, group-undelivered, group-oversize and file-transfer types
            // send nothing and keep the default success.
            default:
                break;
            }
        }
        return result;
    }

    public ExecuteResult sendReply()
    {
    	// Defaults to unread, so the ack carries unread = 1 when the message has an ID.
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

    /**
     * Echoes the received message's sequence number with type "success". The id and unread flag
     * (1, or 0 when read) are added only when a message ID is present. Returns null, not a failed
     * result, when eSpaceService.getService() is null.
     */
    private ExecuteResult sendChatMessageAck(boolean isRead)
    {
        ChatMessageAck msg = new ChatMessageAck();
        msg.setSno(this.msg.getSno());
        msg.setType("success");

        if (!StringUtil.isStringEmpty(mId))
        {
            msg.setId(mId);
            msg.setUnread(isRead ? 0 : 1);
        }

        ExecuteResult result = null;
        eSpaceService service = eSpaceService.getService();

        if (service != null)
        {
            result = service.getServiceProxy().sendRequest(msg, null, 0, true);
        }

        return result;
    }

    /**
     * 群组会话消息ACK确认
     * 
     * @return ExecuteResult
     */
    private ExecuteResult sendGroupChatMessageAck(boolean isRead)
    {
        // Takes the same steps as sendChatMessageAck but builds a SendGroupMsgAck: it echoes the
        // received sequence number with type success, and it adds the id and unread flag only when
        // mId is not empty.
        SendGroupMsgAck msg = new SendGroupMsgAck();
        msg.setSno(this.msg.getSno());
        msg.setType("success");

        if (!StringUtil.isStringEmpty(mId))
        {
            msg.setId(mId);
            // isRead true sends 0; false sends 1.
            msg.setUnread(isRead ? 0 : 1);
        }

        ExecuteResult result = null;
        eSpaceService service = eSpaceService.getService();

        if (service != null)
        {
            result = service.getServiceProxy().sendRequest(msg, null, 0,
                    true);
        }

        // Null, not a failed result, when eSpaceService.getService() is null; sendReply returns
        // this null unchanged.
        return result;
    }

    /**
     * False unless setNotify(true) is called; while it is true, sendReply sends no ack.
     */
    private boolean isNotify = false;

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

    /**
     * Printed by toString under the label notifyName.
     */
    private String reason;

    private boolean isAutoReply;

    public boolean isAutoReply()
    {
        return isAutoReply;
    }

    public void setAutoReply(boolean isAutoReply)
    {
        this.isAutoReply = isAutoReply;
    }
    
    private String        owner;
    
    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /**
     * Leaves out owner, isAutoReply and isNotify, and prints reason under the notifyName label.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Message [mId=");
        builder.append(mId);
        builder.append(", mFrom=");
        builder.append(mFrom);
        builder.append(", mTo=");
        builder.append(mTo);
        builder.append(", mBody=");
        builder.append(mBody);
        builder.append(", mDate=");
        builder.append(mDate);
        builder.append(", mType=");
        builder.append(mType);
        builder.append(", nickName=");
        builder.append(nickName);
        builder.append(", title=");
        builder.append(title);
        builder.append(", undelverReason=");
        builder.append(undelverReason);
        builder.append(", jid=");
        builder.append(jid);
        builder.append(",notifyName:");
        builder.append(reason);
        builder.append("]");
        return builder.toString();
    }

}
