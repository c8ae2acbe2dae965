/*
 * Holds one chat message between the message table and the UI: plain setters and getters carry the
 * stored columns, while a few helpers derive values. getOppositeAccount compares the sender with
 * the logged-in account from CommonVariables to find the other party. getMediaType prefers the
 * attached MediaResource over the stored content type, and getAtListJson turns the at-list into a
 * JSON string. setMediaRes also rewrites msgContentType, so the order of setMediaRes and
 * setMsgContentType decides what getPureMediaType returns.
 */
package com.huawei.data.entity;

import com.huawei.common.CommonVariables;
import com.huawei.data.unifiedmessage.MediaResource;

import org.json.JSONArray;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * One chat message as the message table stores it (see dao.impl.InstantMessageDaoHelper).
 * status is the table's four-digit state, e.g. "0101" send failed, "0102" sent, "0105" sending,
 * "0201" read, "0202" unread. msgType tells the kind of chat (e.g. 2 for a fixed group).
 */
public class InstantMessage implements Serializable, Cloneable
{
    private static final long serialVersionUID = -3152391802938847519L;

    /** An account named in a group message's at-list. */
    public static class User implements Serializable
    {
        private static final long serialVersionUID = 2384817726001847129L;

        private String account;

        public String getAccount()
        {
            return account;
        }

        public void setAccount(String account)
        {
            this.account = account;
        }
    }

    private long id;
    private String nickname;
    private String toId;
    private String fromId;
    /**
     * May be null; getTime then reports 0 instead of throwing.
     */
    private Timestamp timestamp;
    private String content;
    private int type;
    private String status;
    private String messageId;
    private int msgType;
    /**
     * Overwritten by setMediaRes whenever a non-null resource is set.
     */
    private int msgContentType;
    private MediaResource mediaRes;
    /**
     * Null until set; getMediaResList hides that by returning a new empty list.
     */
    private List<MediaResource> mediaResList;
    private int subMsgTotal;
    private int subMsgIndex;
    private String msgEx;
    private int senderType;
    private String appID;
    private String appName;
    /**
     * Set when a transfer starts; getDuration measures from it.
     */
    private long startLoadTime;
    private boolean containSensitive;
    private boolean needToastResult;
    private boolean imageWithTxt;
    /**
     * Null or empty means no at-list, which getAtListJson reports as null.
     */
    private List<User> atList;

    @Override
    public InstantMessage clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly: the copy shares timestamp, mediaRes, mediaResList
        // and atList with the original, so changing one of those objects through the clone changes
        // it in the original too.
        return (InstantMessage) super.clone();
    }

    /** The other side of the chat: the receiver of what this user sent, else the sender. */
    public String getOppositeAccount()
    {
        // Example: logged in as "a", a message from "a" to "b" gives "b", and a message from "b"
        // to "a" also gives "b". With no logged-in account the sender is returned.
        String self = CommonVariables.getIns().getUserAccount();
        return self != null && self.equals(fromId) ? toId : fromId;
    }

    public boolean isSameAccount(String account)
    {
        // A null account is never the same, even when the opposite account is null.
        return account != null && account.equals(getOppositeAccount());
    }

    /** Time in ms, 0 without a timestamp. */
    public long getTime()
    {
        return timestamp == null ? 0 : timestamp.getTime();
    }

    /** ms since the last transfer started. */
    public long getDuration()
    {
        // If startLoadTime was never set, it is 0 and the result equals the current time in ms;
        // for example, start 1000 and now 4000 give 3000.
        return System.currentTimeMillis() - startLoadTime;
    }

    public void setContactInfo(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * Sets name, at-list and chat kind together for a group message; the list is stored by
     * reference.
     */
    public void setGroupInfo(String nickname, List<User> atList, int msgType)
    {
        this.nickname = nickname;
        this.atList = atList;
        this.msgType = msgType;
    }

    /** The at-list as a JSON array of accounts, or null without one. */
    public String getAtListJson()
    {
        // Returns null rather than "[]", so an empty at-list and a missing one look the same.
        if (atList == null || atList.isEmpty())
        {
            return null;
        }
        JSONArray arr = new JSONArray();
        for (User u : atList)
        {
            // Each account becomes one string element, in list order; for example, accounts x and
            // y give ["x","y"].
            arr.put(u.getAccount());
        }
        return arr.toString();
    }

    /** The media type of the attached resource, else the stored content type. */
    public int getMediaType()
    {
        // Example: msgContentType 1, then a resource of media type 3, gives 3. After
        // setMediaRes(null) the resource is dropped but msgContentType keeps 3, so 3 is still
        // returned.
        return mediaRes != null ? mediaRes.getMediaType() : msgContentType;
    }

    /**
     * Returns the stored content type without consulting mediaRes.
     */
    public int getPureMediaType()
    {
        return msgContentType;
    }

    /**
     * Same value as getContent; both return the raw field.
     */
    public String getPureContent()
    {
        return content;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getToId()
    {
        return toId;
    }

    public void setToId(String toId)
    {
        this.toId = toId;
    }

    public String getFromId()
    {
        return fromId;
    }

    public void setFromId(String fromId)
    {
        this.fromId = fromId;
    }

    public Timestamp getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getMessageId()
    {
        return messageId;
    }

    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public void setMsgContentType(int msgContentType)
    {
        this.msgContentType = msgContentType;
    }

    public MediaResource getMediaRes()
    {
        return mediaRes;
    }

    public void setMediaRes(MediaResource mediaRes)
    {
        this.mediaRes = mediaRes;
        // A null resource leaves msgContentType as it was, so clearing the resource does not reset
        // the type.
        if (mediaRes != null)
        {
            msgContentType = mediaRes.getMediaType();
        }
    }

    public List<MediaResource> getMediaResList()
    {
        // The empty list returned for null is not stored, so adding to it never reaches the
        // message; call setMediaResList to keep a list.
        return mediaResList == null ? new ArrayList<MediaResource>() : mediaResList;
    }

    public void setMediaResList(List<MediaResource> mediaResList)
    {
        this.mediaResList = mediaResList;
    }

    public int getSubMsgTotal()
    {
        return subMsgTotal;
    }

    public void setSubMsgTotal(int subMsgTotal)
    {
        this.subMsgTotal = subMsgTotal;
    }

    public int getSubMsgIndex()
    {
        return subMsgIndex;
    }

    public void setSubMsgIndex(int subMsgIndex)
    {
        this.subMsgIndex = subMsgIndex;
    }

    public String getMsgEx()
    {
        return msgEx;
    }

    public void setMsgEx(String msgEx)
    {
        this.msgEx = msgEx;
    }

    public int getSenderType()
    {
        return senderType;
    }

    public void setSenderType(int senderType)
    {
        this.senderType = senderType;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public long getStartLoadTime()
    {
        return startLoadTime;
    }

    public void setStartLoadTime(long startLoadTime)
    {
        this.startLoadTime = startLoadTime;
    }

    public boolean isContainSensitive()
    {
        return containSensitive;
    }

    public void setContainSensitive(boolean containSensitive)
    {
        this.containSensitive = containSensitive;
    }

    public boolean isNeedToastResult()
    {
        return needToastResult;
    }

    public void setNeedToastResult(boolean needToastResult)
    {
        this.needToastResult = needToastResult;
    }

    public boolean isImageWithTxt()
    {
        return imageWithTxt;
    }

    public void setImageWithTxt(boolean imageWithTxt)
    {
        this.imageWithTxt = imageWithTxt;
    }
}
