/*
 * Turns a public-account message into ContentValues for its table, and inserts the message's items
 * once the parent row id is known. Insert values carry every column except id, with the account
 * encrypted. Update values leave out createTime and publicSource, so updates keep those stored
 * values. After an insert, the new row id is written into the message and into each item before
 * the items are stored.
 */
package com.huawei.dao.impl;

import static com.huawei.dao.impl.PublicAccountMsgDao.ACCOUNT;
import static com.huawei.dao.impl.PublicAccountMsgDao.CHAT_ID;
import static com.huawei.dao.impl.PublicAccountMsgDao.CREATE_TIME;
import static com.huawei.dao.impl.PublicAccountMsgDao.IS_READ;
import static com.huawei.dao.impl.PublicAccountMsgDao.PUBLIC_SOURCE;
import static com.huawei.dao.impl.PublicAccountMsgDao.SENDER;
import static com.huawei.dao.impl.PublicAccountMsgDao.SEND_STATE;
import static com.huawei.dao.impl.PublicAccountMsgDao.SEND_TIME;
import static com.huawei.dao.impl.PublicAccountMsgDao.TYPE;

import android.content.ContentValues;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.data.publicno.message.PublicAccountMsgItem;

import java.util.List;

public class PublicAccountMsgDaoHelper
{
    /**
     * Getters are dereferenced without checks, so type, send time, sender, read state and send
     * state must all be non-null.
     */
    public static ContentValues updatePubAccMsgValues(PublicAccountMsg pubAccMsg)
    {
        ContentValues values = new ContentValues();
        
        String account = pubAccMsg.getAccount();
        values.put(ACCOUNT, DbEncryptionHelper.encrypt(account));
        values.put(TYPE, pubAccMsg.getType().value());
        values.put(SEND_TIME, pubAccMsg.getSendTime().getTime());
        values.put(SENDER, pubAccMsg.getSender().value());
        values.put(IS_READ, pubAccMsg.getIsRead().value());
        values.put(SEND_STATE, pubAccMsg.getSendState().value());
        values.put(CHAT_ID, pubAccMsg.getChatId());
        return values;
    }
    
    /**
     * A null message gives null. PublicAccountMsgDao checks msg for null before calling, so that
     * branch is not reached from there.
     */
    public static ContentValues transToValues(PublicAccountMsg msg)
    {
        if (msg == null)
        {
            return null;
        }
        
        ContentValues values = new ContentValues();
        String value = DbEncryptionHelper.encrypt(msg.getAccount());
        values.put(ACCOUNT, value);
        values.put(TYPE, msg.getType().value());
        values.put(SEND_TIME, msg.getSendTime().getTime());
        values.put(CREATE_TIME, msg.getCreateTime().getTime());
        values.put(SENDER, msg.getSender().value());
        values.put(IS_READ, msg.getIsRead().value());
        values.put(SEND_STATE, msg.getSendState().value());
        values.put(CHAT_ID, msg.getChatId());
        values.put(PUBLIC_SOURCE, msg.getSource().value());
        
        return values;
    }
    
    /**
     * Returns the id the message already holds; nothing is generated. A message that was never
     * inserted or loaded keeps whatever id it was built with.
     */
    public static int generateId(PublicAccountMsg pubAccMsg)
    {
        return pubAccMsg.getId();
    }
    
    /**
     * The id must be set on msg first, because the item loop reads it back through getId.
     */
    public static void addMsgItems(PublicAccountMsg msg, int ret)
    {
        msg.setId(ret);
        addMsgItems(msg.getPubNoMsgItems(), msg.getId());
    }
    
    /**
     * A null list is skipped. Each item gets the parent id before insertion, so queryByMsgID can
     * later find it.
     */
    private static void addMsgItems(List<PublicAccountMsgItem> msgItems, int msgId)
    {
        if (null == msgItems)
        {
            return;
        }
        
        for (PublicAccountMsgItem msgItem : msgItems)
        {
            msgItem.setMsgId(msgId);
            PublicAccountMsgItemDao.addPublicAccountMsgItem(msgItem);
        }
    }
}
