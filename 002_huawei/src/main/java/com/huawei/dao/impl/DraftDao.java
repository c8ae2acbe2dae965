package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.dao.DbVindicate;
import com.huawei.draft.data.Draft;
import com.huawei.draft.data.DraftColumns;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.sql.SQLTools;

import java.util.List;

public class DraftDao extends DraftColumns
{
    /**
     * 消息草稿类型<br>
     * type of message draft
     */
    public enum Type
    {
        /**
         * The numeric value becomes the suffix of the key built by genKey.
         */
        GROUP(0), P2P(1);
        final int _value;
        
        Type(int value)
        {
            this._value = value;
        }
        
        public int value()
        {
            return _value;
        }
    }
    
    /**
     * {@link #tools} 数据库操作对象 <br>
     * {@link #tools} database operation object
     */
    static SQLTools<Draft> tools = new SQLTools<Draft>("draft");
    
    /**
     * Looks up by the composite key from genKey. Returns the first matching draft's content, or
     * null when nothing matches.
     */
    public String getContent(Type type, String account)
    {
        if (ObjectUtil.isObjsNullOrEmpty(type, account))
            return null;
        
        String key = genKey(type, account);
        List<Draft> draft = queryEntity(null, "key = ? ", new String[] { key }, null, null, null, null);
        
        if (!ObjectUtil.isObjNullOrEmpty(draft))
            return draft.get(0).getContent();
        
        return null;
    }
    
    /**
     * 根据id查询草稿<br>
     * lookup draft by id
     * 
     * @param account
     *            the contact id
     * @return the draft have found
     */
    public static Draft find(String account)
    {
        if (TextUtils.isEmpty(account))
            return null;
        
        // This looks up key = account exactly. A draft stored under a genKey key is found here
        // only when the caller passes that full key.
        String sql = "select * from draft where key = ?";
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        
        Cursor cursor = db.rawQuery(sql, new String[] { account });
        try
        {
            if (cursor != null && cursor.moveToFirst())
                return parse(cursor);
        }
        finally
        {
            // The cursor is closed even when parse throws.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
    
    /**
     * 根据id删除草稿<br>
     * delete draft by id
     * 
     * @param account
     *            the contact id
     * @return the rows of matched
     */
    public static int delete(String account)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.delete(db, "key = ?", new String[] { account });
    }
    
    /**
     * 保存草稿<br>
     * save draft
     * 
     * @param account
     *            the contact id
     * @param content
     *            the text have inputed
     * @return the row id of the last row that inserted
     */
    public static long save(String account, String content)
    {
        // The account is stored unchanged as the key.
        Draft draft = new Draft(account);
        draft.setContent(content);
        
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.insert(db, trans(draft));
    }
    
    /**
     * convert the draft to content values
     * 
     * @param draft
     * @return the content values
     */
    static ContentValues trans(Draft draft)
    {
        ContentValues values = new ContentValues();
        
        values.put("key", draft.getAccount());
        // Content is encrypted on write and decrypted in parse. trans and parse must use the same
        // column names: key, content and time.
        values.put("content", encrypt(draft.getContent()));
        values.put("time", draft.getTime());
        
        return values;
    }
    
    /**
     * parse entity from the cursor<br>
     * Note:Do not initialize multiple time
     * 
     * @param cursor
     *            the cursor
     * @return the entity of target
     */
    static Draft parse(Cursor cursor)
    {
        Draft draft = new Draft(cursor.getString(cursor.getColumnIndex("key")));
        draft.setContent(unEncrypt(cursor.getString(cursor.getColumnIndex("content"))));
        draft.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        return draft;
    }
    
    private String genKey(Type type, String account)
    {
        // For account "123" and type P2P, the key is "123+1".
        return account + "+" + type.value();
    }
}
