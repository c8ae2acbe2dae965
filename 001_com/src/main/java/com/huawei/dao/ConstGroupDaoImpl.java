/*
 * Stores fixed groups and their members in a local SQLite database across three tables: constgroup
 * has one row per group, constgroupmember has one row per member keyed by espacenumber, and
 * constgrouprelation links a groupid to an espacenumber with a join status. Text fields pass
 * through DbEncryption.encrypt when written and DbEncryption.unEncrypt when read, so a lookup on
 * an encrypted column encrypts its key first. Member rows are shared across groups: a row is added
 * only when missing and deleted once no relation row references it. Failures are logged and turned
 * into return values rather than thrown.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.HanYuPinYin;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, only constants, so one instance can serve any caller; each method
 * opens and closes its own cursor and works on the database it is given.
 */
public class ConstGroupDaoImpl
{
    
    /**
     * Builds the insert from the record's non-null fields only, so an absent field takes the
     * column default. Name, announce, intro and owner are encrypted, while groupid stays plain so
     * that getGroupByGroupId can bind it directly.
     */
    public boolean addGroup(ConstGroup record, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (record == null || db == null)
        {
            return bRet;
        }
        ContentValues values = new ContentValues();
        if (record.getGroupid() != null)
        {
            values.put("groupid", record.getGroupid());
        }
        if (record.getName() != null)
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        if (record.getRecvmsg() != null)
        {
            values.put("recvmsg", record.getRecvmsg());
        }
        if (record.getAnnounce() != null)
        {
            values.put("announce", DbEncryption.encrypt(record.getAnnounce()));
        }
        if (record.getIntro() != null)
        {
            values.put("intro", DbEncryption.encrypt(record.getIntro()));
        }
        if (record.getOwner() != null)
        {
            values.put("owner", DbEncryption.encrypt(record.getOwner()));
        }
        if (record.getJoinFlag() != null)
        {
            values.put("joinflag", record.getJoinFlag());
        }
        
        // Returns true whenever insert does not throw; the row id that insert returns is not
        // checked.
        try
        {
            db.insert("constgroup", null, values);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Stores a batch of members for one group inside a single transaction. It skips members whose
     * join status is not 0. For each kept member it writes a constgroupmember row only when none
     * exists yet for that espacenumber, and it always writes a relation row. Returns false without
     * touching the database when members or db is null or groupid is empty.
     */
    public boolean addConstGroupRelation(List<ConstGroupContact> members, String groupid,
            SQLiteDatabase db)
    {
        boolean bRet = false;
        if (members == null || db == null || StringUtil.isStringEmpty(groupid))
        {
            return bRet;
        }
        
        // Everything up to endTransaction forms one unit, and it is committed only if
        // setTransactionSuccessful is reached.
        db.beginTransaction();
        
        ConstGroupContact tmpMember = null;
        try
        {
            // A null element throws here, outside the per-member catch, so the exception leaves
            // the method and endTransaction rolls back every row written so far.
            for (ConstGroupContact member : members)
            {
                // only members with join status 0 are stored
                if (member.getJoinStatus() != 0)
                {
                    continue;
                }
                // An error for a single member is logged and swallowed. That member is left out,
                // the rest of the batch still commits, and the method returns true.
                try
                {
                    // The lookup runs on the same connection inside the open transaction, so it
                    // sees rows inserted earlier in this loop. A list naming the same espacenumber
                    // twice therefore yields one member row and two relation rows.
                    tmpMember = queryGroupMemberByEsapceNumber(member.getEspaceNumber(), db);
                    if (tmpMember == null)
                    {
                        // Every column, espacenumber included, is stored encrypted, which matches
                        // how queryGroupMemberByEsapceNumber and the delete methods search for it.
                        db.execSQL(
                                "insert into constgroupmember (name,espacenumber, bindno, domain, nativename, phone, voip, voip2, mobile, shortphone, otherphone, originmobile, originoffice,  mobile2, voipdomain, voipdomain2, sp2, spdomain2, spdomain, softClientExtPhone, softClientExtPhoneDomain) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[] {DbEncryption.encrypt(member.getName()),
                                        DbEncryption.encrypt(member.getEspaceNumber()),
                                        DbEncryption.encrypt(member.getBinderNumber()),
                                        DbEncryption.encrypt(member.getDomain()),
                                        DbEncryption.encrypt(member.getNativeName()),
                                        DbEncryption.encrypt(member.getPhone()),
                                        DbEncryption.encrypt(member.getVoipNumber()),
                                        DbEncryption.encrypt(member.getVoipNumber2()),
                                        DbEncryption.encrypt(member.getMobile()),
                                        DbEncryption.encrypt(member.getShortphone()),
                                        DbEncryption.encrypt(member.getOfficephone()),
                                        DbEncryption.encrypt(member.getOriginMobile()),
                                        DbEncryption.encrypt(member.getOriginOffice()),
                                        DbEncryption.encrypt(member.getMobile2()),
                                        DbEncryption.encrypt(member.getVoipDomain()),
                                        DbEncryption.encrypt(member.getVoip2Domain()),
                                        DbEncryption.encrypt(member.getSp2()),
                                        DbEncryption.encrypt(member.getSp2Domain()),
                                        DbEncryption.encrypt(member.getSpDomain()),
                                        DbEncryption.encrypt(member.getSoftClientExtPhone()),
                                        DbEncryption.encrypt(member.getSoftClientExtPhoneDomain()) });
                        
                    }
                    
                    // 插入ConstGroupRelation联系人表
                    db.execSQL("insert into constgrouprelation (groupid, espacenumber, joinstatus) values (?,?,?)",
                            new Object[] {
                            groupid,
                            DbEncryption.encrypt(member.getEspaceNumber()),
                            String.valueOf(member.getJoinStatus()) });
                }
                catch (Exception e)
                {
                    Logger.beginError("eSpaceService").p(e).end();
                }
                
            }
            
            // Reached only when the loop completes; it marks the transaction so that
            // endTransaction commits it.
            db.setTransactionSuccessful();
            
            bRet = true;
        }
        finally
        {
            // Runs on every path: it commits when the transaction was marked successful and rolls
            // back otherwise.
            db.endTransaction();
        }
        return bRet;
    }
    
    /**
     * The condition is raw SQL appended after "where" with no bound arguments, so the caller
     * supplies the whole clause, including quoting. Any value compared with an encrypted column
     * must already be encrypted. Only group rows are removed; relation and member rows stay,
     * unlike in deleteGroup.
     */
    public boolean delGroup(String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (condition == null || db == null)
        {
            return bRet;
        }
        
        String sql = new StringBuilder().append("delete from constgroup where ")
                .append(condition).toString();
        try
        {
            db.execSQL(sql);
            // The debug text is built only when the service tag is loggable at DEBUG, which avoids
            // the string work otherwise.
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:DELETE" + condition).end();
            }
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Updates every constgroup row matching the condition, a raw where clause with no arguments,
     * using only the group's non-null fields, so this method cannot set a column to null. Fields
     * are encrypted as in addGroup.
     */
    public boolean modifyGroup(ConstGroup group, String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (group == null || condition == null || db == null)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        if (group.getGroupid() != null)
        {
            values.put("groupid", group.getGroupid());
        }
        if (group.getName() != null)
        {
            values.put("name", DbEncryption.encrypt(group.getName()));
        }
        if (group.getRecvmsg() != null)
        {
            values.put("recvmsg", group.getRecvmsg());
        }
        if (group.getAnnounce() != null)
        {
            values.put("announce", DbEncryption.encrypt(group.getAnnounce()));
        }
        if (group.getIntro() != null)
        {
            values.put("intro", DbEncryption.encrypt(group.getIntro()));
        }
        if (group.getOwner() != null)
        {
            values.put("owner", DbEncryption.encrypt(group.getOwner()));
        }
        if (group.getJoinFlag() != null)
        {
            values.put("joinflag", group.getJoinFlag());
        }
        
        try
        {
            // The count of updated rows is ignored, so a condition matching nothing still returns
            // true.
            db.update("constgroup", values, condition, null);
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Appends every matching group to groups without clearing the list first. Returns false only
     * when condition or groups is null. A query that throws is logged and still returns true, so
     * callers judge the outcome by the list contents. db is not checked, so a null db fails inside
     * the try and is only logged.
     */
    public boolean queryGroup(String condition, SQLiteDatabase db, List<ConstGroup> groups)
    {
        if (condition == null || groups == null)
        {
            return false;
        }
        
        String sql = new StringBuilder().append("select * from constgroup where ")
                .append(condition).toString();
        
        Cursor cursor = null;
        try
        {
            // "select *" returns columns in table order, and the CLM_ group constants index them
            // by that position.
            cursor = db.rawQuery(sql, null);
            // An empty result makes moveToFirst return false, which leaves groups unchanged.
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    ConstGroup group = new ConstGroup();
                    group.setGroupid(cursor.getString(CLM_GROUPID));
                    group.setName(DbEncryption.unEncrypt(cursor.getString(CLM_NAME)));
                    group.setRecvmsg(cursor.getString(CLM_RECVMSG));
                    group.setAnnounce(DbEncryption.unEncrypt(cursor.getString(CLM_ANNOUNCE)));
                    group.setIntro(DbEncryption.unEncrypt(cursor.getString(CLM_INTRO)));
                    group.setOwner(DbEncryption.unEncrypt(cursor.getString(CLM_OWNER)));
                    group.setJoinFlag(cursor.getString(CLM_JOINFLAG));
                    
                    groups.add(group);
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            // Closing in finally releases the cursor even when decoding a row throws.
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        
        return true;
    }
    
    /**
     * Looks up one group by its plain groupid, passed as a bound argument, and builds it from the
     * first row only. Returns null for an empty id, when no row matches, or when the query throws
     * before a row is read.
     */
    public ConstGroup getGroupByGroupId(String groupid, SQLiteDatabase db)
    {
        if (StringUtil.isStringEmpty(groupid))
        {
            return null;
        }
        Cursor cursor = null;
        String sql = "select * from constgroup where groupid = ?";
        ConstGroup group = null;
        try
        {
            cursor = db.rawQuery(sql, new String[] {groupid});
            if (cursor != null && cursor.moveToFirst())
            {
                group = new ConstGroup();
                group.setGroupid(cursor.getString(CLM_GROUPID));
                group.setName(DbEncryption.unEncrypt(cursor.getString(CLM_NAME)));
                group.setRecvmsg(cursor.getString(CLM_RECVMSG));
                group.setAnnounce(DbEncryption.unEncrypt(cursor.getString(CLM_ANNOUNCE)));
                group.setIntro(DbEncryption.unEncrypt(cursor.getString(CLM_INTRO)));
                group.setOwner(DbEncryption.unEncrypt(cursor.getString(CLM_OWNER)));
                group.setJoinFlag(cursor.getString(CLM_JOINFLAG));
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return group;
    }
    
    /**
     * Checks existence against the database from DbVindicate.getIns().getDb() by loading full
     * group rows through queryGroup. Every matching row is read and decrypted even though only
     * emptiness is tested, unlike the two-argument isGroupExist, which selects a constant. A null
     * condition leaves the list empty and yields false.
     */
    public boolean isGroupExist(String condition)
    {
        List<ConstGroup> list = new ArrayList<ConstGroup>(1);
        try
        {
            queryGroup(condition, DbVindicate.getIns().getDb(), list);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return !list.isEmpty();
    }
    
    /**
     * Inserts one member row from the record's non-null fields, all of them encrypted. Several
     * getters map to differently named columns: getOfficephone to otherphone, getBinderNumber to
     * bindno and getSp2Domain to spdomain2. Unlike addConstGroupRelation, it does not first look
     * for an existing row with that espacenumber, and it writes no relation row.
     */
    public boolean addGroupMember(ConstGroupContact record, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (record == null || db == null)
        {
            return bRet;
        }
        ContentValues values = new ContentValues();
        if (record.getName() != null)
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        if (record.getEspaceNumber() != null)
        {
            values.put("espacenumber",
                    DbEncryption.encrypt(record.getEspaceNumber()));
        }
        
        if (record.getBinderNumber() != null)
        {
            values.put("bindno", DbEncryption.encrypt(record.getBinderNumber()));
        }
        if (record.getDomain() != null)
        {
            values.put("domain", DbEncryption.encrypt(record.getDomain()));
        }
        if (record.getNativeName() != null)
        {
            values.put("nativename", DbEncryption.encrypt(record.getNativeName()));
        }
        if (record.getPhone() != null)
        {
            values.put("phone", DbEncryption.encrypt(record.getPhone()));
        }
        if (record.getMobile() != null)
        {
            values.put("mobile", DbEncryption.encrypt(record.getMobile()));
        }
        if (record.getShortphone() != null)
        {
            values.put("shortphone", DbEncryption.encrypt(record.getShortphone()));
        }
        if (record.getOfficephone() != null)
        {
            values.put("otherphone",
                    DbEncryption.encrypt(record.getOfficephone()));
        }
        if (record.getOriginMobile() != null)
        {
            values.put("originmobile",
                    DbEncryption.encrypt(record.getOriginMobile()));
        }
        if (record.getOriginOffice() != null)
        {
            values.put("originoffice",
                    DbEncryption.encrypt(record.getOriginOffice()));
        }
        if (record.getVoipNumber() != null)
        {
            values.put("voip", DbEncryption.encrypt(record.getVoipNumber()));
        }
        if (record.getVoipNumber2() != null)
        {
            values.put("voip2", DbEncryption.encrypt(record.getVoipNumber2()));
        }
        if (record.getMobile2() != null)
        {
            values.put("mobile2", DbEncryption.encrypt(record.getMobile2()));
        }
        if (record.getVoipDomain() != null)
        {
            values.put("voipdomain", DbEncryption.encrypt(record.getVoipDomain()));
        }
        if (record.getVoip2Domain() != null)
        {
            values.put("voipdomain2",
                    DbEncryption.encrypt(record.getVoip2Domain()));
        }
        if (record.getSp2() != null)
        {
            values.put("sp2", DbEncryption.encrypt(record.getSp2()));
        }
        if (record.getSp2Domain() != null)
        {
            values.put("spdomain2", DbEncryption.encrypt(record.getSp2Domain()));
        }
        if (record.getSpDomain() != null)
        {
            values.put("spdomain", DbEncryption.encrypt(record.getSpDomain()));
        }
        if (record.getSoftClientExtPhone() != null)
        {
            values.put("softClientExtPhone", DbEncryption.encrypt(record.getSoftClientExtPhone()));
        }
        if (record.getSoftClientExtPhoneDomain() != null)
        {
            values.put("softClientExtPhoneDomain", DbEncryption.encrypt(record.getSoftClientExtPhoneDomain()));
        }
        
        try
        {
            db.insert("constgroupmember", null, values);
            // The debug line prints the ContentValues as stored, which means in encrypted form.
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                StringBuilder msg = new StringBuilder();
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:group:INSERT" + msg.append(values).toString()).end();
            }
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Deletes member rows by a raw where clause and leaves in place any constgrouprelation rows
     * that name those espacenumbers. deleteGroupMember, by contrast, handles both tables.
     */
    public boolean delGroupMember(String condition, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (condition == null || db == null)
        {
            return bRet;
        }
        
        String sql = new StringBuilder().append("delete from constgroupmember where ")
                .append(condition).toString();
        try
        {
            db.execSQL(sql);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService").p("ConstGroup:group:DELETE" + condition).end();
            }
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Updates member rows matched by a raw where clause using the record's non-null fields. Unlike
     * addGroupMember, it also writes the id column when the record carries one; the other fields
     * are encrypted the same way.
     */
    public boolean modifyGroupMember(String condition, ConstGroupContact record, SQLiteDatabase db)
    {
        boolean bRet = false;
        if (condition == null || record == null || db == null)
        {
            return bRet;
        }
        
        ContentValues values = new ContentValues();
        if (record.getId() != null)
        {
            values.put("id", record.getId());
        }
        if (record.getName() != null)
        {
            values.put("name", DbEncryption.encrypt(record.getName()));
        }
        if (record.getEspaceNumber() != null)
        {
            values.put("espacenumber",
                    DbEncryption.encrypt(record.getEspaceNumber()));
        }
        if (record.getBinderNumber() != null)
        {
            values.put("bindno", DbEncryption.encrypt(record.getBinderNumber()));
        }
        if (record.getDomain() != null)
        {
            values.put("domain", DbEncryption.encrypt(record.getDomain()));
        }
        if (record.getNativeName() != null)
        {
            values.put("nativename", DbEncryption.encrypt(record.getNativeName()));
        }
        if (record.getPhone() != null)
        {
            values.put("phone", DbEncryption.encrypt(record.getPhone()));
        }
        if (record.getMobile() != null)
        {
            values.put("mobile", DbEncryption.encrypt(record.getMobile()));
        }
        if (record.getShortphone() != null)
        {
            values.put("shortphone", DbEncryption.encrypt(record.getShortphone()));
        }
        if (record.getOfficephone() != null)
        {
            values.put("otherphone",
                    DbEncryption.encrypt(record.getOfficephone()));
        }
        if (record.getOriginMobile() != null)
        {
            values.put("originmobile",
                    DbEncryption.encrypt(record.getOriginMobile()));
        }
        if (record.getOriginOffice() != null)
        {
            values.put("originoffice",
                    DbEncryption.encrypt(record.getOriginOffice()));
        }
        if (record.getVoipNumber() != null)
        {
            values.put("voip", DbEncryption.encrypt(record.getVoipNumber()));
        }
        if (record.getVoipNumber2() != null)
        {
            values.put("voip2", DbEncryption.encrypt(record.getVoipNumber2()));
        }
        if (record.getMobile2() != null)
        {
            values.put("mobile2", DbEncryption.encrypt(record.getMobile2()));
        }
        if (record.getVoipDomain() != null)
        {
            values.put("voipdomain", DbEncryption.encrypt(record.getVoipDomain()));
        }
        if (record.getVoip2Domain() != null)
        {
            values.put("voipdomain2",
                    DbEncryption.encrypt(record.getVoip2Domain()));
        }
        if (record.getSp2() != null)
        {
            values.put("sp2", DbEncryption.encrypt(record.getSp2()));
        }
        if (record.getSp2Domain() != null)
        {
            values.put("spdomain2", DbEncryption.encrypt(record.getSp2Domain()));
        }
        if (record.getSpDomain() != null)
        {
            values.put("spdomain", DbEncryption.encrypt(record.getSpDomain()));
        }
        if (record.getSoftClientExtPhone() != null)
        {
            values.put("softClientExtPhone", DbEncryption.encrypt(record.getSoftClientExtPhone()));
        }
        if (record.getSoftClientExtPhoneDomain() != null)
        {
            values.put("softClientExtPhoneDomain", DbEncryption.encrypt(record.getSoftClientExtPhoneDomain()));
        }
        
        try
        {
            db.update("constgroupmember", values, condition, null);
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                StringBuilder msg = new StringBuilder();
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:group:MODIFY" + msg.append(condition).toString()).end();
            }
            bRet = true;
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return bRet;
        
    }
    
    /**
     * Finds the shared member row for an espacenumber. The key is encrypted before it is bound, so
     * a match requires encrypt to produce the same text for the same input every time. Returns
     * null for an empty key, a null db, no matching row, or any error while reading.
     */
    public ConstGroupContact queryGroupMemberByEsapceNumber(String eSpaceNumber, SQLiteDatabase db)
    {
        if (StringUtil.isStringEmpty(eSpaceNumber) || db == null)
        {
            return null;
        }
        
        Cursor cursor = null;
        ConstGroupContact member = null;
        String sql = "select * from constgroupmember where espacenumber=?";
        
        try
        {
            cursor = db.rawQuery(sql, new String[] {DbEncryption.encrypt(eSpaceNumber)});
            if (cursor != null && cursor.moveToFirst())
            {
                member = new ConstGroupContact();
                // Columns are read by the CLM_ member positions, which must follow the
                // constgroupmember column order because the query is "select *".
                member.setId(cursor.getString(CLM_ID));
                member.setName(DbEncryption.unEncrypt(cursor.getString(CLM_MEMBERNAME)));
                member.setEspaceNumber(DbEncryption.unEncrypt(cursor.getString(CLM_ESPACENUMBER)));
                member.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(CLM_BINDNO)));
                member.setDomain(DbEncryption.unEncrypt(cursor.getString(CLM_DOMAIN)));
                member.setNativeName(DbEncryption.unEncrypt(cursor.getString(CLM_NATIVENAME)));
                member.setPhone(DbEncryption.unEncrypt(cursor.getString(CLM_PHONE)));
                member.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP)));
                member.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP2)));
                member.setMobile(DbEncryption.unEncrypt(cursor.getString(CLM_MOBILE)));
                member.setShortphone(DbEncryption.unEncrypt(cursor.getString(CLM_SHORTPHONE)));
                member.setOfficephone(DbEncryption.unEncrypt(cursor.getString(CLM_OTHERPHONE)));
                member.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(CLM_ORIGINMOBILE)));
                member.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(CLM_ORIGINOFFICE)));
                member.setMobile2(DbEncryption.unEncrypt(cursor.getString(CLM_MOBILE2)));
                member.setSp2(DbEncryption.unEncrypt(cursor.getString(CLM_SP2)));
                member.setSpDomain(DbEncryption.unEncrypt(cursor.getString(CLM_SPDOMAIN)));
                member.setSp2Domain(DbEncryption.unEncrypt(cursor.getString(CLM_SP2DOMAIN)));
                member.setVoipDomain(DbEncryption.unEncrypt(cursor.getString(CLM_VOIPDOMAIN)));
                member.setVoip2Domain(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP2DOMAIN)));
                member.setSoftClientExtPhone(DbEncryption.unEncrypt(cursor.getString(CLM_SOFTCLIENTEXTPHONE)));
                member.setSoftClientExtPhoneDomain(DbEncryption.unEncrypt(cursor.getString(CLM_SOFTCLIENTEXTPHONEDOMAIN)));
            }
        }
        catch (Exception e)
        {
            // Discards any partly filled member, so a failed read is reported as not found.
            member = null;
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        // Logs the plain espacenumber and the member's string form under TAG, guarded by the
        // service tag's DEBUG level.
        if (Log.isLoggable("eSpaceService", Log.DEBUG))
        {
            Logger.verbose(
                    TAG,
                    "ConstGroup:QUERYMEMBER:eSpaceNumber---->" + eSpaceNumber + ",member:"
                            + member);
        }
        
        return member;
        
    }
    
    /**
     * Appends members matching a raw where clause to the caller's list. When members is null, a
     * list is created and filled locally but never handed back, so a caller must pass its own list
     * to see any rows. Returns false only when condition or db is null; read errors are logged and
     * return true.
     */
    public boolean queryMembers(String condition, SQLiteDatabase db,
            List<ConstGroupContact> members)
    {
        if (condition == null || db == null)
        {
            return false;
        }
        String sql = new StringBuilder().append("select * from constgroupmember where ")
                .append(condition).toString();
        
        Cursor cursor = null;
        ConstGroupContact mem = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst())
            {
                
                if (members == null)
                {
                    // Sized to the row count because every row of the cursor goes into this list.
                    members = new ArrayList<ConstGroupContact>(cursor.getCount());
                }
                
                do
                {
                    mem = new ConstGroupContact();
                    mem.setId(cursor.getString(CLM_ID));
                    mem.setName(DbEncryption.unEncrypt(cursor.getString(CLM_MEMBERNAME)));
                    mem.setEspaceNumber(DbEncryption.unEncrypt(cursor.getString(CLM_ESPACENUMBER)));
                    mem.setBinderNumber(DbEncryption.unEncrypt(cursor.getString(CLM_BINDNO)));
                    mem.setDomain(DbEncryption.unEncrypt(cursor.getString(CLM_DOMAIN)));
                    mem.setNativeName(DbEncryption.unEncrypt(cursor.getString(CLM_NATIVENAME)));
                    mem.setPhone(DbEncryption.unEncrypt(cursor.getString(CLM_PHONE)));
                    mem.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP)));
                    mem.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP2)));
                    mem.setMobile(DbEncryption.unEncrypt(cursor.getString(CLM_MOBILE)));
                    mem.setShortphone(DbEncryption.unEncrypt(cursor.getString(CLM_SHORTPHONE)));
                    mem.setOfficephone(DbEncryption.unEncrypt(cursor.getString(CLM_OTHERPHONE)));
                    mem.setOriginMobile(DbEncryption.unEncrypt(cursor
                            .getString(CLM_ORIGINMOBILE)));
                    mem.setOriginOffice(DbEncryption.unEncrypt(cursor
                            .getString(CLM_ORIGINOFFICE)));
                    mem.setMobile2(DbEncryption.unEncrypt(cursor.getString(CLM_MOBILE2)));
                    mem.setSp2(DbEncryption.unEncrypt(cursor.getString(CLM_SP2)));
                    mem.setSpDomain(DbEncryption.unEncrypt(cursor.getString(CLM_SPDOMAIN)));
                    mem.setSp2Domain(DbEncryption.unEncrypt(cursor.getString(CLM_SP2DOMAIN)));
                    mem.setVoipDomain(DbEncryption.unEncrypt(cursor.getString(CLM_VOIPDOMAIN)));
                    mem.setVoip2Domain(DbEncryption.unEncrypt(cursor.getString(CLM_VOIP2DOMAIN)));
                    mem.setSoftClientExtPhone(DbEncryption.unEncrypt(cursor.getString(CLM_SOFTCLIENTEXTPHONE)));
                    mem.setSoftClientExtPhoneDomain(DbEncryption.unEncrypt(cursor.getString(CLM_SOFTCLIENTEXTPHONEDOMAIN)));
                    members.add(mem);
                }
                while (cursor.moveToNext());
                
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return true;
    }
    
    /**
     * Loads one group's members through the relation table, ordered by the stored (encrypted) name
     * column, and fills in the join status and a pinyin form of each name. A maxNum of 0 means no
     * limit; any other value is appended as a LIMIT, so 20 gives "   limit 20". Returns false only
     * for a null groupid, db or list. A read error is logged, the rows added so far stay in the
     * list, and true is returned.
     */
    public boolean queryMembersByGroupId(String groupid, SQLiteDatabase db,
            List<ConstGroupContact> members, int maxNum)
    {
        if (groupid == null || db == null || members == null)
        {
            return false;
        }
        Cursor cursor = null;
        String sql;
        String liminitStr;
        try
        {
            liminitStr = "";
            if (maxNum != 0)
            {
                liminitStr = new StringBuilder().append("   limit ").append(maxNum).toString();
            }
            
            // joined with the group table, so only members of an existing group are returned
            sql = new StringBuilder()
                    .append(" select m.name,m.espacenumber,m.bindno,m.domain,m.id, r.joinstatus,m.nativename, m.phone, m.voip, m.voip2, m.mobile, m.shortphone, m.otherphone, m.originmobile, m.originoffice,  m.mobile2, m.sp2, m.spdomain, m.spdomain2, m.voipdomain, m.voipdomain2, m.softClientExtPhone, m.softClientExtPhoneDomain ")
                    .append(" from constgroup g,constgroupmember m,constgrouprelation r where")
                    .append(" g.groupid = r.groupid and m.espacenumber = r.espacenumber and g.groupid = ?")
                    .append(" order by m.name")
                    .append(liminitStr).toString();
            // Columns are read by their place in this select list, not by the CLM_ constants: 0 is
            // name, 1 espacenumber, 2 bindno, 3 domain, 4 id, 5 joinstatus, then nativename at 6
            // through softClientExtPhoneDomain at 22.
            cursor = db.rawQuery(sql, new String[] {groupid});
            
            if (cursor != null && cursor.moveToFirst())
            {
                
                do
                {
                    String eSpaceNumber = DbEncryption.unEncrypt(cursor.getString(1));
                    ConstGroupContact groupMember = new ConstGroupContact();
                    groupMember.setName(DbEncryption.unEncrypt(cursor.getString(0)));
                    // The pinyin is derived from the decrypted name, so the name must be set
                    // before this call.
                    groupMember.setNamePinyin(HanYuPinYin.toHanYuPinyin(groupMember.getName()));
                    
                    groupMember.setEspaceNumber(eSpaceNumber);
                    groupMember
                            .setBinderNumber(DbEncryption.unEncrypt(cursor.getString(2)));
                    groupMember.setDomain(DbEncryption.unEncrypt(cursor.getString(3)));
                    groupMember.setId(cursor.getString(4));
                    // joinstatus was written as String.valueOf of an int. A value that does not
                    // parse throws NumberFormatException, which leaves the loop through the catch
                    // below.
                    groupMember
                            .setJoinStatus(Integer.valueOf(cursor.getString(5)));
                    groupMember.setNativeName(DbEncryption.unEncrypt(cursor.getString(6)));
                    groupMember.setPhone(DbEncryption.unEncrypt(cursor.getString(7)));
                    groupMember.setVoipNumber(DbEncryption.unEncrypt(cursor.getString(8)));
                    groupMember.setVoipNumber2(DbEncryption.unEncrypt(cursor.getString(9)));
                    groupMember.setMobile(DbEncryption.unEncrypt(cursor.getString(10)));
                    groupMember.setShortphone(DbEncryption.unEncrypt(cursor.getString(11)));
                    groupMember.setOfficephone(DbEncryption.unEncrypt(cursor.getString(12)));
                    groupMember.setOriginMobile(DbEncryption.unEncrypt(cursor.getString(13)));
                    groupMember.setOriginOffice(DbEncryption.unEncrypt(cursor.getString(14)));
                    groupMember.setMobile2(DbEncryption.unEncrypt(cursor.getString(15)));
                    groupMember.setSp2(DbEncryption.unEncrypt(cursor.getString(16)));
                    groupMember.setSpDomain(DbEncryption.unEncrypt(cursor.getString(17)));
                    groupMember.setSp2Domain(DbEncryption.unEncrypt(cursor.getString(18)));
                    groupMember.setVoipDomain(DbEncryption.unEncrypt(cursor.getString(19)));
                    groupMember.setVoip2Domain(DbEncryption.unEncrypt(cursor.getString(20)));
                    groupMember.setSoftClientExtPhone(DbEncryption.unEncrypt(cursor.getString(21)));
                    groupMember.setSoftClientExtPhoneDomain(DbEncryption.unEncrypt(cursor.getString(22)));
                    members.add(groupMember);
                    
                    if (Log.isLoggable("eSpaceService", Log.DEBUG))
                    {
                        Logger.verbose(TAG,
                                "ConstGroup:GroupMember:" + groupMember);
                    }
                }
                while (cursor.moveToNext());
                
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            // An error still reports true, and callers see only the members read before it.
            return true;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return true;
    }
    
    /**
     * Removes all relation rows of a group, then deletes every member row, from any group, that no
     * relation row references any longer. The constgroup row itself stays. The order matters: if
     * the orphan sweep ran first, this group's members would still look referenced and survive.
     */
    public boolean deleteGroupMembersRelation(String groupid, SQLiteDatabase db)
    {
        boolean isDelete = false;
        // This string is used only in the debug message; the SQL itself binds groupid as an
        // argument.
        StringBuilder condition = new StringBuilder(new StringBuilder()
                .append("groupid = '").append(groupid).append("'")
                .toString());
        try
        {
            db.execSQL("delete from constgrouprelation where groupid = ?", new Object[] {groupid});
            db.execSQL("delete from constgroupmember where not exists"
                    + "( select '' from constgrouprelation r"
                    + " where r.espacenumber = constgroupmember.espacenumber)");
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:DELETE:deleteGroupMembersRelation--->" + condition).end();
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return isDelete;
    }
    
    /**
     * Removes the group row, then its relation rows, then any member row left unreferenced. The
     * statements run without a transaction, so if a later one throws, the earlier deletions remain
     * and false is returned.
     */
    public boolean deleteGroup(String groupid, SQLiteDatabase db)
    {
        boolean isDelete = false;
        StringBuilder condition = new StringBuilder(new StringBuilder()
                .append("groupid = '").append(groupid).append("'")
                .toString());
        try
        {
            db.execSQL("delete from constgroup where groupid = ?", new Object[] {groupid});
            db.execSQL("delete from constgrouprelation where groupid = ?", new Object[] {groupid});
            
            db.execSQL("delete from constgroupmember where not exists"
                    + "( select '' from constgrouprelation r"
                    + " where r.espacenumber = constgroupmember.espacenumber)");
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:DELETE:deleteGroup---->" + condition).end();
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return isDelete;
    }
    
    /**
     * Unlinks one member from one group. The espacenumber is encrypted once and reused for both
     * tables, since both hold the encrypted form. For example, a member in groups A and B who is
     * removed from A keeps its row, because B's relation row still names it.
     */
    public boolean deleteGroupMember(String groupid, String eSpaceNumber, SQLiteDatabase db)
    {
        boolean isDelete = false;
        eSpaceNumber = DbEncryption.encrypt(eSpaceNumber);
        StringBuilder condition = new StringBuilder(new StringBuilder()
                .append("groupid = '").append(groupid)
                .append("' and espacenumber = '")
                .append(eSpaceNumber).append("'").toString());
        try
        {
            db.execSQL("delete from constgrouprelation where groupid = ? and espacenumber = ?",
                    new Object[] {groupid, eSpaceNumber});
            
            // drop the member only if no other group still references it
            db.execSQL("delete from constgroupmember where espacenumber = ?"
                    + " and not exists (select '' from constgrouprelation where espacenumber=?)",
                    new Object[] {eSpaceNumber, eSpaceNumber});
            
            isDelete = true;
            if (Log.isLoggable("eSpaceService", Log.DEBUG))
            {
                Logger.beginDebug("eSpaceService")
                        .p("ConstGroup:DELETE:deleteGroupMember---->" + condition).end();
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return isDelete;
    }
    
    /**
     * Tests for any constgroup row matching a raw where clause by selecting a constant and
     * checking the cursor's row count, so no column is read or decrypted. Returns false for a null
     * argument or on any error.
     */
    public boolean isGroupExist(String condition, SQLiteDatabase db)
    {
        boolean isExists = false;
        if (condition == null || db == null)
        {
            return isExists;
        }
        
        String sql = new StringBuilder().append("select 1 from constgroup where ")
                .append(condition).toString();
        
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, null);
            // getCount is greater than 0 exactly when at least one row matched the clause.
            if (cursor != null && cursor.getCount() > 0)
            {
                
                isExists = true;
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return isExists;
    }
    
    /**
     * Checks the relation table rather than the member table, so a member row shared with other
     * groups counts only if this groupid links to it. groupid is bound as given and eSpaceNumber
     * encrypted, which matches how addConstGroupRelation writes them.
     */
    public boolean isMemberExist(String groupid, String eSpaceNumber, SQLiteDatabase db)
    {
        boolean isExists = false;
        if (db == null)
        {
            return isExists;
        }
        String sql = "select 1 from constgrouprelation where groupid = ? and espacenumber = ?";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sql, new String[] {groupid, DbEncryption.encrypt(eSpaceNumber)});
            if (cursor != null && cursor.getCount() > 0)
            {
                isExists = true;
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }
        }
        return isExists;
    }
    
    /**
     * Tag for the verbose logs; the DEBUG guards around those logs check the service tag instead.
     */
    private static final String TAG = "ConstGroupDaoImpl";
    
    /**
     * Positions of the columns in a "select *" row of constgroup, used by queryGroup and
     * getGroupByGroupId; they must follow the table's column order.
     */
    private static final byte CLM_GROUPID = 0;
    
    private static final byte CLM_NAME = 1;
    
    private static final byte CLM_RECVMSG = 2;
    
    private static final byte CLM_ANNOUNCE = 3;
    
    private static final byte CLM_INTRO = 4;
    
    private static final byte CLM_OWNER = 5;
    
    private static final byte CLM_JOINFLAG = 6;
    
    /**
     * Positions in a "select *" row of constgroupmember, used by queryGroupMemberByEsapceNumber
     * and queryMembers. CLM_ID shares the value 0 with CLM_GROUPID because the two index different
     * tables.
     */
    private static final byte CLM_ID = 0;
    
    private static final byte CLM_MEMBERNAME = 1;
    
    private static final byte CLM_ESPACENUMBER = 2;
    
    private static final byte CLM_BINDNO = 3;
    
    private static final byte CLM_DOMAIN = 4;
    
    private static final byte CLM_NATIVENAME = 5;
    
    private static final byte CLM_PHONE = 6;
    
    private static final byte CLM_VOIP = 7;
    
    private static final byte CLM_VOIP2 = 8;
    
    private static final byte CLM_MOBILE = 9;
    
    private static final byte CLM_SHORTPHONE = 10;
    
    private static final byte CLM_OTHERPHONE = 11;
    
    private static final byte CLM_ORIGINMOBILE = 12;
    
    private static final byte CLM_ORIGINOFFICE = 13;
    
    private static final byte CLM_MOBILE2 = 14;
    
    /**
     * Positions 15 to 19 read sp2, spdomain, spdomain2, voipdomain and voipdomain2 in that order.
     * The insert in addConstGroupRelation lists these columns in a different order, which is fine
     * there because it names each column.
     */
    private static final byte CLM_SP2 = 15;
    
    private static final byte CLM_SPDOMAIN = 16;
    
    private static final byte CLM_SP2DOMAIN = 17;
    
    private static final byte CLM_VOIPDOMAIN = 18;
    
    private static final byte CLM_VOIP2DOMAIN = 19;
    
    /**
     * The last two positions, 20 and 21, hold the soft client extension columns;
     * queryMembersByGroupId reads the same fields at 21 and 22 of its own select list.
     */
    private static final byte CLM_SOFTCLIENTEXTPHONE = 20;
    
    private static final byte CLM_SOFTCLIENTEXTPHONEDOMAIN = 21;
    
}
