/*
 * Stores and loads PersonalContact records in the personalcontact SQLite table. Most text fields
 * pass through DbEncryption.encrypt on the way in and DbEncryption.unEncrypt on the way out. One
 * eagerly created instance is shared through getIns. Writes use either a ContentValues map (single
 * insert and update) or a positional bind array (a bulk insert that also adds personalrelation
 * rows in one transaction). Reads run select * and pick fields by the CLM_ column indices. The
 * where-based methods take raw SQL condition text from callers, while the lookup helpers fetch the
 * database from DbVindicate themselves and go through queryRecord or PersonalRelationDaoImpl.
 */
package com.huawei.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.PersonalRelation;
import com.huawei.ecs.mtk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-call state beyond the shared instance, so every method works only on the database
 * handle and lists it is given or fetches.
 */
public class PersonalContactDaoImpl
{
    /**
     * Zero-based cursor positions for a select * on personalcontact. They assume the table's
     * columns appear in exactly this order, which is also the order of the column list in the bulk
     * insert in addRecordsAndRelation. Adding or moving a column therefore means changing these
     * constants, that insert, getContactValues and queryRecord together.
     */
    private static final byte CLM_ID = 0;

    private static final byte CLM_NAME = 1;

    private static final byte CLM_E_ACCOUNT = 2;

    private static final byte CLM_SEX = 3;

    private static final byte CLM_PHONE = 4;

    private static final byte CLM_MOBILE = 5;

    private static final byte CLM_FAX = 6;

    private static final byte CLM_EMAIL = 7;

    private static final byte CLM_HEAD = 8;

    private static final byte CLM_SHORT = 9;

    private static final byte CLM_OFFICE = 10;

    private static final byte CLM_BIND = 11;

    /**
     * Read back with getInt rather than getString, and never passed through DbEncryption, matching
     * how getContactValues stores it.
     */
    private static final byte CLM_IS_FRIEND = 12;

    private static final byte CLM_NICK_NAME = 13;

    private static final byte CLM_SIGNATURE = 14;

    private static final byte CLM_ADDRESS = 15;

    private static final byte CLM_DEPTNAME = 16;

    private static final byte CLM_PINYIN = 17;

    private static final byte CLM_ORIGIN_MOBILE = 18;

    private static final byte CLM_ORIGIN_OFFICE = 19;

    private static final byte CLM_NATIVE_NAME = 20;

    private static final byte CLM_DOMAIN = 21;

    /**
     * Read with getInt and turned back into a boolean: a stored 0 becomes true and any other value
     * becomes false.
     */
    private static final byte CLM_IS_ALLINFO = 22;

    private static final byte CLM_VOIP = 23;

    private static final byte CLM_POSITION = 24;

    private static final byte CLM_POSTALCODE = 25;

    private static final byte CLM_HOMEPAGE = 26;

    private static final byte CLM_VOIP2 = 27;

    private static final byte CLM_DEPTDESC = 28;

    private static final byte CLM_STAFFNO = 29;

    private static final byte CLM_NOTESMAIL = 30;

    private static final byte CLM_FAXLIST = 31;

    private static final byte CLM_OTHERINFO = 32;

    private static final byte CLM_CONTACT = 33;

    private static final byte CLM_ASSISTANTLIST = 34;

    private static final byte CLM_DISPLAYNAME = 35;

    private static final byte CLM_FOREIGNNAME = 36;

    private static final byte CLM_VOIPLIST = 37;

    private static final byte CLM_FULLNUMBER = 38;

    private static final byte CLM_FULLNUMBERDOMAIN = 39;

    private static final byte CLM_ROOM = 40;

    private static final byte CLM_INTERPHONELIST = 41;

    private static final byte CLM_DEPTDESCENGLISH = 42;

    private static final byte CLM_TIMEZONEDISPLAYNAME = 43;

    private static final byte CLM_SIMPLIFIEDPINYIN = 44;

    private static final byte CLM_MOBILELIST = 45;

    private static final byte CLM_PHONELIST = 46;

    private static final byte CLM_TIMEZONEVALUE = 47;

    private static final byte CLM_HOMEPHONE = 48;

    private static final byte CLM_MOBILE2 = 49;

    private static final byte CLM_SP2 = 50;

    private static final byte CLM_SPDOMAIN = 51;

    private static final byte CLM_SP2DOMAIN = 52;

    private static final byte CLM_VOIPDOMAIN = 53;

    private static final byte CLM_VOIP2DOMAIN = 54;

    private static final byte CLM_SOFTCLIENTEXTPHONE = 55;

    /**
     * The highest index is 56, so a row is read as 57 columns, the same count as the 57
     * placeholders in the bulk insert.
     */
    private static final byte CLM_SOFTCLIENTEXTPHONEDOMAIN = 56;

    /**
     * Created when the class loads, so getIns never returns null and every caller shares this one
     * instance.
     */
    private static PersonalContactDaoImpl ins = new PersonalContactDaoImpl();

    /**
     * Private, so instances come only from getIns.
     */
    private PersonalContactDaoImpl()
    {
    }

    /**
     * Maps every field of one contact to its column name for insert or update. id, sex, head and
     * isFriend are stored as they are. isallinfo is stored as an int. Every other field is
     * encrypted first. A plain id is what lets getContact match rows with an id = '...' condition.
     * The bulk insert repeats this mapping in positional form, so a column added here must be
     * added there too.
     */
    private ContentValues getContactValues(PersonalContact record)
    {
        ContentValues values = new ContentValues();

        values.put("id", record.getContactId());
        values.put("name",
                DbEncryption.encrypt(record.getName()));
        values.put("eSpaceNumber",
                DbEncryption.encrypt(record.getEspaceNumber()));
        values.put("sex", record.getSex());
        values.put("phone",
                DbEncryption.encrypt(record.getPhone()));
        values.put("mobile",
                DbEncryption.encrypt(record.getMobile()));
        values.put("fax", DbEncryption.encrypt(record.getFax()));
        values.put("email",
                DbEncryption.encrypt(record.getEmail()));
        values.put("head", record.getHead());
        values.put("shortphone",
                DbEncryption.encrypt(record.getShortphone()));
        values.put("officephone",
                DbEncryption.encrypt(record.getOfficephone()));
        values.put("bindnumber",
                DbEncryption.encrypt(record.getBinderNumber()));
        values.put("isFriend", record.getIsFriend());
        values.put("nickname",
                DbEncryption.encrypt(record.getNickname()));
        values.put("signature",
                DbEncryption.encrypt(record.getSignature()));
        values.put("address",
                DbEncryption.encrypt(record.getAddress()));
        values.put("departmentname",
                DbEncryption.encrypt(record.getDepartmentName()));
        values.put("namepinyin",
                DbEncryption.encrypt(record.getNamePinyin()));
        values.put("originmobile",
                DbEncryption.encrypt(record.getOriginMobile()));
        values.put("originoffice",
                DbEncryption.encrypt(record.getOriginOffice()));
        values.put("nativeName",
                DbEncryption.encrypt(record.getNativeName()));
        values.put("domain",
                DbEncryption.encrypt(record.getDomain()));
        // 0 marks a contact with complete info, 1 one without
        values.put("isallinfo", Integer.valueOf(
                record.isAllInfo() ? 0 : 1));
        values.put("voipnumber",
                DbEncryption.encrypt(record.getVoipNumber()));
        values.put("position",
                DbEncryption.encrypt(record.getPosition()));
        values.put("postalcode",
                DbEncryption.encrypt(record.getPostalcode()));
        values.put("homePage",
                DbEncryption.encrypt(record.getHomepage()));
        values.put("voip2",
                DbEncryption.encrypt(record.getVoipNumber2()));
        values.put("deptdesc",
                DbEncryption.encrypt(record.getDeptDesc()));
        values.put("staffno",
                DbEncryption.encrypt(record.getStaffNo()));
        values.put("notesmail",
                DbEncryption.encrypt(record.getNotesMail()));
        values.put("faxlist",
                DbEncryption.encrypt(record.getFaxList()));
        values.put("otherinfo",
                DbEncryption.encrypt(record.getOtherInfo()));
        values.put("contact",
                DbEncryption.encrypt(record.getContact()));
        values.put("assistantlist",
                DbEncryption.encrypt(record.getAssistantList()));
        values.put("displayname",
                DbEncryption.encrypt(record.getDisplayName()));
        values.put("foreignname",
                DbEncryption.encrypt(record.getForeignName()));
        values.put("voiplist",
                DbEncryption.encrypt(record.getVoipList()));
        values.put("fullnumber",
                DbEncryption.encrypt(record.getFullnumber()));
        values.put("fullnumberdomain",
                DbEncryption.encrypt(record.getFullnumberDomain()));
        values.put("room", DbEncryption.encrypt(record.getRoom()));
        values.put("interphonelist",
                DbEncryption.encrypt(record.getInterPhoneList()));
        values.put("deptdescenglish",
                DbEncryption.encrypt(record.getDeptDescEnglish()));
        values.put("timezonedisplayname",
                DbEncryption.encrypt(record.getTimeZoneDisplayName()));
        values.put("simplifiedpinyin",
                DbEncryption.encrypt(record.getSimplifiedPinyin()));
        values.put("mobilelist",
                DbEncryption.encrypt(record.getMobileList()));
        values.put("phonelist",
                DbEncryption.encrypt(record.getPhoneList()));
        values.put("timezonevalue",
                DbEncryption.encrypt(record.getTimezoneValue()));
        values.put("homephone",
                DbEncryption.encrypt(record.getHomePhone()));
        values.put("mobile2",
                DbEncryption.encrypt(record.getMobile2()));
        values.put("sp2", DbEncryption.encrypt(record.getSp2()));
        values.put("spdomain",
                DbEncryption.encrypt(record.getSpDomain()));
        // The key for getSp2Domain is spdomain2, not sp2domain, and getVoip2Domain maps to
        // voipdomain2. Each key must equal a real column name of personalcontact, or the insert or
        // update using this map fails.
        values.put("spdomain2",
                DbEncryption.encrypt(record.getSp2Domain()));
        values.put("voipdomain",
                DbEncryption.encrypt(record.getVoipDomain()));
        values.put("voipdomain2",
                DbEncryption.encrypt(record.getVoip2Domain()));
        values.put("softClientExtPhone",
                DbEncryption.encrypt(record.getSoftClientExtPhone()));
        values.put("softClientExtPhoneDomain",
                DbEncryption.encrypt(record.getSoftClientExtPhoneDomain()));
        // The caller owns the returned map. addRecord and modifyRecord clear it once their
        // database call has returned.
        return values;
    }

    /**
     * 插入个人联系人表
     */
    public boolean addRecord(PersonalContact out, SQLiteDatabase dbDatabase)
    {
        /* 参数不为空，则插入联系人 */
        boolean bRet = false;
        // A null contact or database skips all work and leaves the result false, without logging.
        if (null != out && null != dbDatabase)
        {
            ContentValues values = this.getContactValues(out);
            try
            {
                // SQLiteDatabase.insert reports a failed insert by returning -1 rather than
                // throwing, so -1 maps to false. A thrown exception is logged and also leaves
                // false.
                bRet = dbDatabase.insert("personalcontact", null, values) != -1;
            }
            catch (Exception e)
            {
                Logger.beginError("eSpaceService").p(e).end();
            }
            // Runs whether or not the insert succeeded, since the catch block does not return
            // early.
            values.clear();
            values = null;
        }
        return bRet;
    }

    /**
     * 业务组联系人插入个人联系人表
     */
    public boolean addRecordsAndRelation(List<PersonalContact> ret,
            SQLiteDatabase dbDatabase)
    {
        // Returns false before a transaction is opened, so a null argument leaves the database
        // untouched.
        if (null == ret || null == dbDatabase)
        {
            return false;
        }
        // One transaction covers the whole list, so every insert that succeeds is committed
        // together when endTransaction runs after setTransactionSuccessful. With an empty list, an
        // empty transaction is opened and committed.
        dbDatabase.beginTransaction();
        try
        {
            for (PersonalContact contact : ret)
            {
                // Each contact has its own try. A failing statement is logged and the loop moves
                // on to the next contact instead of aborting the transaction. If the relation
                // insert succeeds and the contact insert then throws, the relation row for that
                // contact stays and is committed.
                try
                {
                    // Links the contact to its team in personalrelation before the contact row
                    // itself is written. The teamId comes from the same PersonalContact object.
                    dbDatabase.execSQL(
                            "insert into personalrelation (contactid, teamid) values (?,?)",
                            new Object[] { contact.getContactId(), contact.getTeamId() });
                    // The 57 columns (three placeholder groups of 19) must pair one-to-one with
                    // the 57 array entries below, in the same order as the CLM_ indices. isallinfo
                    // is written as 0 for a complete contact and 1 otherwise, exactly as in
                    // getContactValues.
                    dbDatabase.execSQL(
                            "insert into personalcontact (id, name, eSpaceNumber, sex, phone, mobile, fax, email, "
                                    + "head, shortphone, officephone, bindnumber, isFriend, nickname, signature, "
                                    + "address, departmentname, namepinyin,originmobile,originoffice,nativeName,"
                                    + "domain,isallinfo,voipnumber,position,postalcode,homePage,voip2,deptdesc,"
                                    + "staffno,notesmail,faxlist,otherinfo,contact,assistantlist,displayname,"
                                    + "foreignname,voiplist,fullnumber,fullnumberdomain,room,interphonelist,"
                                    + "deptdescenglish,timezonedisplayname,simplifiedpinyin,mobilelist,phonelist,"
                                    + "timezonevalue,homephone,mobile2,sp2,spdomain,spdomain2,voipdomain,"
                                    + "voipdomain2,softClientExtPhone,softClientExtPhoneDomain) values "
                                    + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[] {
                                    contact.getContactId(),
                                    DbEncryption.encrypt(contact.getName()),
                                    DbEncryption.encrypt(contact.getEspaceNumber()),
                                    contact.getSex(),
                                    DbEncryption.encrypt(contact.getPhone()),
                                    DbEncryption.encrypt(contact.getMobile()),
                                    DbEncryption.encrypt(contact.getFax()),
                                    DbEncryption.encrypt(contact.getEmail()),
                                    contact.getHead(),
                                    DbEncryption.encrypt(contact.getShortphone()),
                                    DbEncryption.encrypt(contact.getOfficephone()),
                                    DbEncryption.encrypt(contact.getBinderNumber()),
                                    contact.getIsFriend(),
                                    DbEncryption.encrypt(contact.getNickname()),
                                    DbEncryption.encrypt(contact.getSignature()),
                                    DbEncryption.encrypt(contact.getAddress()),
                                    DbEncryption.encrypt(contact.getDepartmentName()),
                                    DbEncryption.encrypt(contact.getNamePinyin()),
                                    DbEncryption.encrypt(contact.getOriginMobile()),
                                    DbEncryption.encrypt(contact.getOriginOffice()),
                                    DbEncryption.encrypt(contact.getNativeName()),
                                    DbEncryption.encrypt(contact.getDomain()),
                                    Integer.valueOf(contact.isAllInfo() ? 0 : 1),
                                    DbEncryption.encrypt(contact.getVoipNumber()),
                                    DbEncryption.encrypt(contact.getPosition()),
                                    DbEncryption.encrypt(contact.getPostalcode()),
                                    DbEncryption.encrypt(contact.getHomepage()),
                                    DbEncryption.encrypt(contact.getVoipNumber2()),
                                    DbEncryption.encrypt(contact.getDeptDesc()),
                                    DbEncryption.encrypt(contact.getStaffNo()),
                                    DbEncryption.encrypt(contact.getNotesMail()),
                                    DbEncryption.encrypt(contact.getFaxList()),
                                    DbEncryption.encrypt(contact.getOtherInfo()),
                                    DbEncryption.encrypt(contact.getContact()),
                                    DbEncryption.encrypt(contact.getAssistantList()),
                                    DbEncryption.encrypt(contact.getDisplayName()),
                                    DbEncryption.encrypt(contact.getForeignName()),
                                    DbEncryption.encrypt(contact.getVoipList()),
                                    DbEncryption.encrypt(contact.getFullnumber()),
                                    DbEncryption.encrypt(contact.getFullnumberDomain()),
                                    DbEncryption.encrypt(contact.getRoom()),
                                    DbEncryption.encrypt(contact.getInterPhoneList()),
                                    DbEncryption.encrypt(contact.getDeptDescEnglish()),
                                    DbEncryption.encrypt(contact.getTimeZoneDisplayName()),
                                    DbEncryption.encrypt(contact.getSimplifiedPinyin()),
                                    DbEncryption.encrypt(contact.getMobileList()),
                                    DbEncryption.encrypt(contact.getPhoneList()),
                                    DbEncryption.encrypt(contact.getTimezoneValue()),
                                    DbEncryption.encrypt(contact.getHomePhone()),
                                    DbEncryption.encrypt(contact.getMobile2()),
                                    DbEncryption.encrypt(contact.getSp2()),
                                    DbEncryption.encrypt(contact.getSpDomain()),
                                    DbEncryption.encrypt(contact.getSp2Domain()),
                                    DbEncryption.encrypt(contact.getVoipDomain()),
                                    DbEncryption.encrypt(contact.getVoip2Domain()),
                                    DbEncryption.encrypt(contact.getSoftClientExtPhone()),
                                    DbEncryption.encrypt(contact
                                            .getSoftClientExtPhoneDomain()) });
                }
                catch (Exception e)
                {

                    // Only logged, so the caller cannot tell which contacts failed.
                    Logger.beginError("eSpaceService").p(e).end();
                }
            }
            // Reached after the loop even if some contacts failed, because per-contact exceptions
            // never leave the loop.
            dbDatabase.setTransactionSuccessful();
        }
        finally
        {
            // In finally, so the transaction is always closed. It commits if
            // setTransactionSuccessful was reached and rolls back if something outside the
            // per-contact try threw first.
            dbDatabase.endTransaction();
        }
        // Always true once both arguments are non-null, whatever the individual inserts did.
        return true;
    }

    /**
     * 删除个人联系人表
     */
    public boolean delRecord(String condition, SQLiteDatabase dbDatabase)
    {
        /* 条件不为空，则删除联系人 */
        boolean bRet = false;
        // condition must be a complete SQL boolean expression, such as id = 'abc'. It is appended
        // after where without bind arguments, so any quoting is up to the caller.
        if (null != condition && null != dbDatabase)
        {
            // Logs the full delete statement at debug level before it runs.
            Logger.beginDebug("eSpaceService")
                    .p("delete from personalcontact where "
                            + condition)
                    .end();
            try
            {
                dbDatabase.execSQL("delete from personalcontact"
                        + " where " + condition);
                // Set whenever execSQL does not throw, so a condition that matches no rows still
                // gives true.
                bRet = true;
            }
            catch (Exception e)
            {
                Logger.beginError("eSpaceService").p(e).end();
            }
        }
        return bRet;
    }

    /**
     * 修改个人联系人表
     */
    public boolean modifyRecord(PersonalContact in, String condition,
            SQLiteDatabase dbDatabase)
    {
        /* 参数不为空，则更新联系人 */
        boolean bRet = false;
        // All three arguments must be non-null, or nothing is written and false is returned.
        if (null != in && null != condition && null != dbDatabase)
        {

            ContentValues values = this.getContactValues(in);
            try
            {
                // The update overwrites every column of each matching row with this contact's
                // values, including id. condition is used as the where clause with no bind
                // arguments.
                dbDatabase.update("personalcontact", values, condition,
                        null);
                // The affected-row count returned by update is ignored, so true means only that no
                // exception was thrown, even if no row matched.
                bRet = true;
            }
            catch (Exception e)
            {
                Logger.beginError("eSpaceService").p(e).end();
            }

            // Clears the map after the update so its values are not held past this call.
            values.clear();
            values = null;
        }
        return bRet;
    }

    /**
     * 查询个人联系人表
     */
    public boolean queryRecord(String condition, SQLiteDatabase dbDatabase,
            List<PersonalContact> contactRefs) throws Exception
    {
        // A null condition or null result list returns false before any query. Otherwise the
        // method returns true, and callers must check contactRefs to see whether anything matched.
        if (null == condition || null == contactRefs)
        {
            return false;
        }

        Cursor cursor = null;
        try
        {
            // condition is appended after where as raw SQL text, the same way as in delRecord.
            cursor = dbDatabase.rawQuery("select * from personalcontact"
                    + " where " + condition, null);
            if (cursor != null )
            {
                // An empty result makes moveToFirst return false, so the loop is skipped and
                // contactRefs is unchanged.
                if (cursor.moveToFirst())
                {
                    try
                    {
                        // Builds one new PersonalContact per row and fills each field from its
                        // fixed column index. Every field except id, sex, head, isFriend and
                        // isallinfo is decrypted, mirroring how the write paths stored them.
                        do
                        {
                            PersonalContact contactRef = new PersonalContact();
                            contactRef.setContactId(cursor.getString(CLM_ID));
                            contactRef.setName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_NAME)));
                            contactRef.setEspaceNumber(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_E_ACCOUNT)));
                            contactRef.setSex(cursor.getString(CLM_SEX));
                            contactRef.setPhone(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_PHONE)));
                            contactRef.setOriginMobile(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_ORIGIN_MOBILE)));
                            contactRef.setOriginOffice(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_ORIGIN_OFFICE)));
                            contactRef.setMobile(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_MOBILE)));
                            contactRef.setFax(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_FAX)));
                            contactRef.setEmail(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_EMAIL)));
                            contactRef.setHead(cursor.getString(CLM_HEAD));
                            contactRef.setShortphone(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SHORT)));
                            contactRef.setOfficephone(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_OFFICE)));
                            contactRef.setBinderNumber(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_BIND)));
                            contactRef.setIsFriend(cursor.getInt(CLM_IS_FRIEND));
                            contactRef.setNickname(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_NICK_NAME)));
                            contactRef.setSignature(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SIGNATURE)));
                            contactRef.setAddress(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_ADDRESS)));
                            contactRef.setDepartmentName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_DEPTNAME)));
                            contactRef.setNamePinyin(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_PINYIN)));
                            contactRef.setNativeName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_NATIVE_NAME)));
                            contactRef.setDomain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_DOMAIN)));
                            // Reverses the write mapping: a contact stored with complete info was
                            // written as 0, so 0 gives true. For example, a stored 1 gives false.
                            contactRef.setAllInfo(cursor.getInt(CLM_IS_ALLINFO) == 0);
                            contactRef.setVoipNumber(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_VOIP)));
                            contactRef.setPosition(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_POSITION)));
                            contactRef.setPostalcode(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_POSTALCODE)));
                            contactRef.setHomepage(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_HOMEPAGE)));
                            contactRef.setVoipNumber2(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_VOIP2)));
                            contactRef.setDeptDesc(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_DEPTDESC)));
                            contactRef.setStaffNo(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_STAFFNO)));
                            contactRef.setNotesMail(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_NOTESMAIL)));
                            contactRef.setFaxList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_FAXLIST)));
                            contactRef.setOtherInfo(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_OTHERINFO)));
                            contactRef.setContact(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_CONTACT)));
                            contactRef.setAssistantList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_ASSISTANTLIST)));
                            contactRef.setDisplayName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_DISPLAYNAME)));
                            contactRef.setForeignName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_FOREIGNNAME)));
                            contactRef.setVoipList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_VOIPLIST)));
                            contactRef.setFullnumber(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_FULLNUMBER)));
                            contactRef.setFullnumberDomain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_FULLNUMBERDOMAIN)));
                            contactRef.setRoom(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_ROOM)));
                            contactRef.setInterPhoneList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_INTERPHONELIST)));
                            contactRef.setDeptDescEnglish(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_DEPTDESCENGLISH)));
                            contactRef.setTimeZoneDisplayName(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_TIMEZONEDISPLAYNAME)));
                            contactRef.setSimplifiedPinyin(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SIMPLIFIEDPINYIN)));
                            contactRef.setMobileList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_MOBILELIST)));
                            contactRef.setPhoneList(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_PHONELIST)));
                            contactRef.setTimezoneValue(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_TIMEZONEVALUE)));
                            contactRef.setHomePhone(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_HOMEPHONE)));
                            contactRef.setMobile2(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_MOBILE2)));
                            contactRef.setSp2(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SP2)));
                            contactRef.setSpDomain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SPDOMAIN)));
                            contactRef.setSp2Domain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SP2DOMAIN)));
                            contactRef.setVoipDomain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_VOIPDOMAIN)));
                            contactRef.setVoip2Domain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_VOIP2DOMAIN)));
                            contactRef.setSoftClientExtPhone(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SOFTCLIENTEXTPHONE)));
                            contactRef.setSoftClientExtPhoneDomain(DbEncryption.unEncrypt(cursor
                                    .getString(CLM_SOFTCLIENTEXTPHONEDOMAIN)));
                            // Rows are appended, not replacing what the list already holds, so
                            // results from an earlier call stay in a reused list.
                            contactRefs.add(contactRef);
                        }
                        while (cursor.moveToNext());
                    }
                    catch (Exception e)
                    {

                        // An error on any row ends the loop there. Contacts already added stay in
                        // contactRefs, and the method still returns true.
                        Logger.beginError("eSpaceService").p(e).end();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        finally
        {
            // Runs on every path, so the cursor is closed even when reading threw.
            if (null != cursor)
            {
                cursor.close();
                cursor = null;
            }
        }
        // Reached on every path that passes the null check, including when the query itself threw
        // and was logged.
        return true;
    }

    /**
     * 在个人联系人表中查询指定列
     */
    public List<String> queryColumn(String column, String condition,
            SQLiteDatabase dbDatabase)
    {
        // A null condition returns null rather than an empty list, so callers must handle both.
        if (null == condition)
        {
            return null;
        }

        List<String> reg = null;
        Cursor cursor = null;
        try
        {
            // column and condition are both pasted into the SQL as given. Only the first column of
            // the result is read below, so column should name a single column.
            cursor = dbDatabase.rawQuery(
                    "select  " + column + "  from  personalcontact"
                            + " where " + condition, null);
            if (cursor != null)
            {
                cursor.moveToFirst();
                // The list is created only once the cursor exists. If rawQuery throws, the method
                // returns null instead of an empty list.
                reg = new ArrayList<String>();
                do
                {
                    // Rows whose value is SQL NULL are skipped, so the list can be shorter than
                    // the number of matching rows. Values are returned as stored, without
                    // DbEncryption.unEncrypt.
                    if (null != cursor.getString(0))
                    {
                        reg.add(cursor.getString(0));
                    }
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
            if (null != cursor)
            {
                cursor.close();
                cursor = null;
            }
        }
        // Returns null on a null condition or a failed query, and otherwise the collected values.
        return reg;
    }

    /**
     * Looks up one contact by id in the database that DbVindicate provides. For example, id a'b
     * becomes the condition id = 'a''b'. A null id is concatenated as the text null, giving id =
     * 'null'.
     */
    public PersonalContact getContact(String contactID)
    {
        List<PersonalContact> contacts = new ArrayList<PersonalContact>();
        PersonalContact pc = null;
        // Double single quotes so the id cannot break out of the SQL literal
        String safeId = null == contactID ? null : contactID.replace("'", "''");
        try
        {
            // Any exception from queryRecord or from fetching the database is caught below, so
            // this method never throws and returns null instead.
            PersonalContactDaoImpl.getIns().queryRecord(
                    "id = '" + safeId + "'",
                    DbVindicate.getIns().getDb(), contacts);
            // Keeps only the first matching contact and ignores any later ones.
            for (PersonalContact item : contacts)
            {
                pc = item;
                break;
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        // Null when no row matched or the lookup failed.
        return pc;
    }

    /**
     * where is passed unchanged to queryRecord as raw SQL, so the caller writes the whole
     * condition. The result is true when at least one row matches.
     */
    public boolean isContactExist(String where)
    {
        boolean flag = false;
        // The capacity of 1 is only an initial size. queryRecord still adds every matching row,
        // and decrypts each one, to decide existence.
        List<PersonalContact> list = new ArrayList<PersonalContact>(1);
        try
        {
            // If the query fails partway, contacts added before the failure remain in the list and
            // still count toward the result.
            PersonalContactDaoImpl.getIns().queryRecord(where, DbVindicate.getIns().getDb(), list);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        // A failed query with nothing read leaves the list empty, so errors read as not existing.
        if (!list.isEmpty())
        {
            flag = true;
        }
        list.clear();
        list = null;
        return flag;
    }

    /**
     * Finds the team a contact belongs to through the personalrelation data, using the database
     * DbVindicate provides.
     */
    public String getTeamIdByContactId(String contactId)
    {
        String res = null;
        List<PersonalRelation> list = new ArrayList<PersonalRelation>(1);
        try
        {
            // contactId is passed unchanged to PersonalRelationDaoImpl.queryRecord, which fills
            // list with matching relations. Failures are only logged.
            PersonalRelationDaoImpl.getIns().queryRecord(contactId, DbVindicate.getIns().getDb(),
                    list);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }

        if (!list.isEmpty())
        {
            // Uses only the first relation's team id. When the relation query finds nothing or
            // fails, the result stays null.
            res = list.get(0).getTeamId();
        }
        list.clear();
        list = null;
        return res;
    }

    /**
     * Returns the shared instance created when the class loaded. No locking is needed because the
     * field is set only once, during class initialisation.
     */
    public static PersonalContactDaoImpl getIns()
    {
        return ins;
    }

}
