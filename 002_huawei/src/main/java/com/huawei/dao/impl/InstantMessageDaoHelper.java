/*
 * Converts instant messages between cursor rows, ContentValues and InstantMessage objects.
 * getImById and queryInstantMessage read the same columns from the cursor's current row. They pass
 * nickname, the ids, content and msgex through DbEncryptionHelper.unEncrypt, then build media
 * resources from the decoded content. transToValues takes the reverse path and encrypts the same
 * text fields before they are written. getInstantMessage and draftMsg build messages without a
 * cursor.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.contacts.ContactLogic;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.JsonMultiUniMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.module.um.ResourcesParser;

import java.sql.Timestamp;

public class InstantMessageDaoHelper
{
    /**
     * Reads the row the cursor is already positioned on, so the caller moves the cursor first.
     * Content is decrypted before the media parsing below because both parsers work on
     * im.getContent().
     */
    public static InstantMessage getImById(Cursor cur)
    {
        InstantMessage im = new InstantMessage();
        im.setNickname(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("nickname"))));
        im.setId(cur.getInt(cur.getColumnIndex("id")));
        im.setToId(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("toid"))));
        im.setFromId(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("fromid"))));
        im.setTimestamp(new Timestamp(cur.getLong(cur.getColumnIndex("utctime"))));
        im.setContent(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("content"))));
        im.setType(cur.getInt(cur.getColumnIndex("type")));
        im.setStatus(cur.getString(cur.getColumnIndex("status")));
        im.setMessageId(cur.getString(cur.getColumnIndex("messageid")));
        int imtype = cur.getInt(cur.getColumnIndex("mediatype"));
        im.setMsgContentType(imtype);
        // Media types 5, 7 and 9 carry JSON content
        if (5 == imtype)
        {
            im.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(im.getContent(), 5));
        }
        else if (7 == imtype)
        {
            im.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(im.getContent(), 7));
        }
        else if (9 == imtype)
        {
            im.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(im.getContent(), 9));
        }
        else
        {
            // Any other media type, including 0, parses the content into a resource list instead
            // of setting a single media resource.
            im.setMediaResList(new ResourcesParser(im.getContent()).getResources());
        }
        im.setSubMsgTotal(cur.getInt(cur.getColumnIndex("submsgtotal")));
        im.setMsgEx(DbEncryptionHelper.unEncrypt(cur.getString(cur.getColumnIndex("msgex"))));
        im.setSenderType(cur.getInt(cur.getColumnIndex("sendertype")));
        im.setAppID(cur.getString(cur.getColumnIndex("appid")));
        im.setAppName(cur.getString(cur.getColumnIndex("appname")));
        
        // A positive sub-message index is copied onto the single media resource, so index 3 gives
        // setMediaId(3); 0 or a negative index leaves the resource's id as parsed.
        int subMsgIndex = cur.getInt(cur.getColumnIndex("submsgindex"));
        im.setSubMsgIndex(subMsgIndex);
        if (subMsgIndex > 0 && null != im.getMediaRes())
        {
            im.getMediaRes().setMediaId(subMsgIndex);
        }
        
        return im;
    }
    
    public static String getMessageId(InstantMessage msg)
    {
        return msg.getMessageId();
    }
    
    /**
     * Derives one sub-message from a message that holds several resources. The clone keeps sender,
     * receiver, time and status, while content, media resource, index and content type are taken
     * from mr. For example, a resource whose getMediaId() is 2 yields a copy with sub-message
     * index 2. CloneNotSupportedException from clone is passed on to the caller.
     */
    public static InstantMessage getInstantMessage(InstantMessage oldMsg, MediaResource mr)
        throws CloneNotSupportedException
    {
        InstantMessage newMsg = oldMsg.clone();
        newMsg.setContent(mr.getOriginalContent());
        newMsg.setMediaRes(mr);
        newMsg.setSubMsgIndex(mr.getMediaId());
        newMsg.setMsgContentType(mr.getMediaType());
        return newMsg;
    }
    
    /**
     * query
     * @param msgType int
     * @return InstantMessage
     */
    static InstantMessage queryInstantMessage(int msgType, Cursor cur)
    {
        InstantMessage msg = new InstantMessage();
        msg.setNickname(DbEncryptionHelper.unEncrypt(cur.getString(cur
            .getColumnIndex("nickname"))));
        msg.setId(cur.getInt(cur.getColumnIndex("id")));
        msg.setToId(DbEncryptionHelper.unEncrypt(cur.getString(cur
            .getColumnIndex("toid"))));
        msg.setFromId(DbEncryptionHelper.unEncrypt(cur.getString(cur
            .getColumnIndex("fromid"))));
        long chatTime = cur.getLong(cur
            .getColumnIndex("utctime"));
        msg.setTimestamp(new Timestamp(chatTime));
        msg.setContent(DbEncryptionHelper.unEncrypt(cur.getString(cur
            .getColumnIndex("content"))));
        msg.setType(cur.getInt(cur.getColumnIndex("type")));
        msg.setStatus(cur.getString(cur.getColumnIndex("status")));
        msg.setMessageId(cur.getString(cur
            .getColumnIndex("messageid")));
        int imtype = cur.getInt(cur.getColumnIndex("mediatype"));
        msg.setMsgContentType(imtype);
        if (imtype == 5)
        {
            msg.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(msg.getContent(), 5));
        }
        else if (imtype == 7)
        {
            msg.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(msg.getContent(), 7));
        }
        else if (imtype == 9)
        {
            msg.setMediaRes(JsonMultiUniMessage.newJsonMultiUniMessage(msg.getContent(), 9));
        }
        else 
        {
            msg.setMediaResList(new ResourcesParser(msg.getContent()).getResources());
        }
        msg.setSubMsgTotal(cur.getInt(cur
            .getColumnIndex("submsgtotal")));
        
        msg.setMsgEx(DbEncryptionHelper.unEncrypt(cur.getString(cur
            .getColumnIndex("msgex"))));
        
        msg.setSenderType(cur
            .getInt(cur.getColumnIndex("sendertype")));
        msg.setAppID(cur.getString(cur.getColumnIndex("appid")));
        msg.setAppName(cur.getString(cur
            .getColumnIndex("appname")));
        int submsgindex = cur.getInt(cur
            .getColumnIndex("submsgindex"));
        msg.setSubMsgIndex(submsgindex);
        if (submsgindex > 0 && null != msg.getMediaRes())
        {
            msg.getMediaRes().setMediaId(submsgindex);
        }
        msg.setMsgType(msgType);
        return msg;
    }
    
    /**
     * Builds a message carrying only the id, receiver, content, type, time and msgType; nickname,
     * sender, status, message id and media fields stay at the InstantMessage defaults.
     */
    public static InstantMessage draftMsg(int msgType, long id, String content,
            String toId, int imType, long time)
    {
        InstantMessage msg = new InstantMessage();
        msg.setId(id);
        msg.setToId(toId);
        msg.setContent(content);
        msg.setType(imType);
        msg.setTimestamp(new Timestamp(time));
        msg.setMsgType(msgType);
        return msg;
    }
    
    /**
     * The long id is narrowed with a cast, so an id above Integer.MAX_VALUE wraps; for example
     * 2147483648 becomes -2147483648.
     */
    public static int generateId(InstantMessage im)
    {
        return (int)im.getId();
    }
    
    /**
     * Array order is status, message id, history flag, id; the flag and id are turned into strings
     * with String.valueOf, so 1 becomes "1".
     */
    public static Object[] getObjects(InstantMessage item, int historyMessageFlag){
        return new Object[] {
            item.getStatus(), item.getMessageId(), String.valueOf(historyMessageFlag), String.valueOf(item.getId())
        };
    }

    /**
     * Returns null for a null item, so callers must check before writing; a missing timestamp is
     * stored as utctime 0 rather than left out.
     */
    public static ContentValues transToValues(InstantMessage item, boolean isSendMessage)
    {
        if (null == item)
        {
            return null;
        }
        
        long timestamp = 0;
        if (null != item.getTimestamp())
        {
            timestamp = item.getTimestamp().getTime();
        }
        
        ContentValues value = new ContentValues();
        value.put("nickname", DbEncryptionHelper.encrypt(item.getNickname()));
        value.put("toid", DbEncryptionHelper.encrypt(item.getToId()));
        value.put("fromid", DbEncryptionHelper.encrypt(item.getFromId()));
        value.put("utctime", timestamp);
        // Content and media type come from getPureContent and getPureMediaType rather than
        // getContent and getMsgContentType, and these are the values the read methods later
        // decrypt and dispatch on.
        value.put("content", DbEncryptionHelper.encrypt(item.getPureContent()));
        value.put("type", item.getType());
        value.put("status", item.getStatus());
        
        value.put("msgtype", item.getMsgType());
        value.put("messageid", item.getMessageId());
        value.put("mediatype", item.getPureMediaType());
        
        // submsgindex is only put when a media resource is set; otherwise the key is absent, so an
        // insert takes the column default and an update keeps the existing value.
        if (null != item.getMediaRes())
        {
            value.put("submsgindex", item.getMediaRes().getMediaId());
        }
        value.put("submsgtotal", item.getSubMsgTotal());
        value.put("msgex", DbEncryptionHelper.encrypt(item.getMsgEx()));
        value.put("sendertype", item.getSenderType());
        value.put("appid", item.getAppID());
        value.put("appname", item.getAppName());
        
        // historyflag is set to 1 only for received messages while the history merge ability is
        // on; in every other case the key is omitted.
        if (ContactLogic.getIns().getAbility().isHistoryMsgMerger() && !isSendMessage)
        {
            value.put("historyflag", 1);
        }
        return value;
    }
}
