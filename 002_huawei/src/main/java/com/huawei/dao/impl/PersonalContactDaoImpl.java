/*
 * Maps PersonalContact objects to rows of the personalcontact table and back. Writes build their
 * values in getValuesExceptKeys, which encrypts almost every text field with DbEncryptionHelper.
 * getContactValues then adds the id and the encrypted eSpace number. Lookups by eSpace number
 * therefore encrypt their argument before matching. Statements run through the shared LSQLTools
 * helper against whatever database DbVindicate returns at call time, and reads turn rows into
 * PersonalContact objects through PersonalContact.getPersonalContact. addRecordsAndRelation also
 * inserts personalrelation rows inside one transaction, and callers reach the class through the
 * getIns singleton.
 */
package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.DbVindicate;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.ObjectUtil;
import com.huawei.utils.sql.SQLTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Process interactions between the TE and the personal contact information stored in the database
 * 
 */
public final class PersonalContactDaoImpl
{
    /**
     * Table name used by every statement in this class and by the shared LSQLTools instance.
     */
    public static final String TB_NAME = "personalcontact";
    
    private PersonalContactDaoImpl(){}
    
    /**
     * Builds the full row, including both key columns, for inserts and for updates by id. The
     * eSpace number is encrypted like the other text columns, so matches on that column compare
     * encrypted values.
     */
    private ContentValues getContactValues(PersonalContact person){
        ContentValues contactValues = getValuesExceptKeys(person);
        
        contactValues.put("id", person.getContactId());
        contactValues.put("eSpaceNumber", encrypt(person.getEspaceNumber()));
        
        return contactValues;
    }
    /**
     * Builds every column except id and eSpaceNumber, so modifyRecordByEspaceNum can rewrite a row
     * without touching its keys. Text fields are encrypted, while sex, isFriend, bindnohideflag
     * and lastUpdateTime are stored as given.
     */
    private ContentValues getValuesExceptKeys(PersonalContact person){
        ContentValues contactValues = new ContentValues();
        contactValues.put("name", encrypt(person.getNameWithAccount()));
        contactValues.put("sex", person.getSex());
        contactValues.put("phone", encrypt(person.getOtherPhone2()));
        contactValues.put("mobile", encrypt(person.getMobile()));
         
        contactValues.put("fax", encrypt(person.getFax()));
        contactValues.put("email", encrypt(person.getEmail()));
        contactValues.put("head", encrypt(person.getHead()));
        
        contactValues.put("shortphone", encrypt(person.getSp1()));
        contactValues.put("officephone", encrypt(person.getOtherPhone()));
        contactValues.put("bindnumber", encrypt(person.getBinderNumber()));
        
        contactValues.put("isFriend", person.getFriend());
      
        contactValues.put("nickname", encrypt(person.getNickname()));
        contactValues.put("signature", encrypt(person.getSignature()));
        contactValues.put("address", encrypt(person.getAddress()));
        
        contactValues.put("departmentname", encrypt(person.getDepartmentName()));
        contactValues.put("namepinyin", encrypt(person.getNamePinyin()));
        contactValues.put("originmobile", encrypt(person.getOriginMobile()));
        contactValues.put("originoffice", encrypt(person.getOriginOffice()));
        contactValues.put("nativeName", encrypt(person.getNativeNameWithAccount()));
        contactValues.put("foreignname", encrypt(person.getForeignNameWithAccount()));
        contactValues.put("domain", encrypt(person.getDomain()));
        // The flag is stored inverted: isAllInfo true becomes 0 and false becomes 1, so code that
        // reads this column has to map 0 back to true.
        contactValues.put("isallinfo", person.isAllInfo()? 0: 1);
        contactValues.put("voipnumber", encrypt(person.getVoipNumber()));
        contactValues.put("position", encrypt(person.getPosition()));
        contactValues.put("postalcode", encrypt(person.getPostalcode()));
        contactValues.put("homePage", encrypt(person.getHomepage()));
        contactValues.put("voip2", encrypt(person.getVoipNumber2()));
        contactValues.put("deptdesc", encrypt(person.getDeptDesc()));
        contactValues.put("staffno", encrypt(person.getStaffNo()));
        contactValues.put("notesmail", encrypt(person.getNotesMail()));
        contactValues.put("otherinfo", encrypt(person.getOtherInfo()));
        contactValues.put("contact", encrypt(person.getContact()));
        contactValues.put("displayname", encrypt(person.getDisplayName()));
        contactValues.put("room", encrypt(person.getRoom()));
        contactValues.put("deptdescenglish", encrypt(person.getDeptDescEnglish()));
        contactValues.put("timezonedisplayname", encrypt(person.getTimeZoneDisplayName()));
        contactValues.put("simplifiedpinyin", encrypt(person.getSimplifiedPinyin()));
        contactValues.put("timezonevalue", encrypt(person.getTimezoneValue()));
        contactValues.put("homephone", encrypt(person.getHomePhone()));
        contactValues.put("mobile2", encrypt(person.getMobile2()));
        
        contactValues.put("sp2", encrypt(person.getSp2()));
        contactValues.put("spdomain", encrypt(person.getSpDomain()));
        contactValues.put("spdomain2", encrypt(person.getSp2Domain()));

        contactValues.put("voipdomain", encrypt(person.getVoipDomain()));
        contactValues.put("voipdomain2", encrypt(person.getVoip2Domain()));
        
        contactValues.put("softClientExtPhone", encrypt(person.getSoftClientExtPhone()));
        contactValues.put("softClientExtPhoneDomain", encrypt(person.getSoftClientExtPhoneDomain()));
        
        contactValues.put("sp3", encrypt(person.getSp3()));
        contactValues.put("sp3domain", encrypt(person.getSp3Domain()));
        contactValues.put("sp4", encrypt(person.getSp4()));
        contactValues.put("sp4domain", encrypt(person.getSp4Domain()));
        contactValues.put("sp5", encrypt(person.getSp5()));
        contactValues.put("sp5domain", encrypt(person.getSp5Domain()));
        contactValues.put("sp6", encrypt(person.getSp6()));
        contactValues.put("sp6domain", encrypt(person.getSp6Domain()));
        
        contactValues.put("voip3", encrypt(person.getVoipNumber3()));
        contactValues.put("voip4", encrypt(person.getVoipNumber4()));
        contactValues.put("voip5", encrypt(person.getVoipNumber5()));
        contactValues.put("voip6", encrypt(person.getVoipNumber6()));

        contactValues.put("bindnohideflag",person.getShowBindNum());

        // Both circle flags use the same inverted mapping, storing enabled as 0 and disabled as 1.
        contactValues.put("watched",person.isSendCircleMsgEnable()?0:1);
        contactValues.put("watch",person.isReceiveCircleMsgEnable()?0:1);
        contactValues.put("lastUpdateTime", person.getLastUpdateTime());
        return contactValues;
    }
    /**
     * Add a personal contact
     * @param person person contact
     * @return true success, false fail
     */
    public boolean addRecord(PersonalContact person)
    {
        // A null person returns false without touching the database.
        if (null == person)
        {
            return false;
        }
        
        ContentValues contactValues = getContactValues(person);
        try
        {
            // The insert asks SQLite to ignore a unique-key conflict instead of replacing the
            // stored row. The result is true for any returned row id above -1.
            return -1L < insertWithOnConflict(contactValues, 
                SQLiteDatabase.CONFLICT_IGNORE);
        }
        finally
        {
            // Runs whether the insert returns or throws, and empties the values map after use.
            contactValues.clear();
        }
    }
    
    
    /**
     * add personal contacts and relations
     * @param contactList contacts
     * @return if success, return true
     */
    public boolean addRecordsAndRelation(List<PersonalContact> contactList)
    {
        // A null list or an unavailable database returns false before any transaction begins.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == contactList || null == db)
        {
            return false;
        }

        try 
        {
            db.beginTransaction();
            String sql;
            // For each contact the relation row is inserted first, and the contact row is added
            // only if that insert reports success. A failed relation insert leaves that contact
            // out but does not stop the loop.
            for (PersonalContact contact : contactList)
            {
                sql = "insert into personalrelation (contactid, teamid) values (?,?)";
                if (tools.execSQL(db, sql, new Object[]{contact.getContactId(), contact.getTeamId()}))
                {
                    addRecord(contact);
                }
            }
            
            // This line is reached only when no statement threw. It marks the transaction
            // successful before finally ends it. An exception skips this mark and makes the whole
            // batch return false.
            db.setTransactionSuccessful();
            return true;
        }
        catch(Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            return false;
        }
        finally
        {
            // Ends the transaction on every path, including the return of true and the exception
            // path.
            DbVindicate.endTransaction(db);
        }
    }
    
    /**
     * A null or empty number is ignored. Otherwise the single number is wrapped in an array for
     * the batch delete.
     */
    public void delRecordByEspaceNumber(String espaceNumber){
        if (TextUtils.isEmpty(espaceNumber)){
            return;
        }
        String[] numbers = {espaceNumber};
        delRecordByEspaceNumbers(numbers);
    }
    private void delRecordByEspaceNumbers(String[] espaceNumbers){
        if (ObjectUtil.isObjNullOrEmpty(espaceNumbers)){
            return;
        }
        // Overwrites the array elements with their encrypted forms, because the stored column
        // holds encrypted numbers.
        espaceNumbers = encryptEspaceNums(espaceNumbers);
        // For three numbers, a two-element array of NUL characters becomes "?,?,". The trailing
        // "?" then completes the clause as "eSpaceNumber in (?,?,?)". An empty array returns
        // earlier, so the length minus one is never negative.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        // one "?" placeholder per number
        String where = new String(new char[espaceNumbers.length - 1]).replace("\0", "?,")+ "?";
        where = "eSpaceNumber in (" + where + ")";
        // The encrypted numbers are bound, in order, to the placeholders of the IN clause.
        tools.delete(db, where, espaceNumbers);
    }
    /**
     * Encrypts each element in place and returns the same array object, not a copy.
     */
    private String[] encryptEspaceNums(String[] espaceNumbers){
        for (int i = 0; i <espaceNumbers.length; i++){
            espaceNumbers[i] = encrypt(espaceNumbers[i]);
        }
        return espaceNumbers;
    }
    /**
     * Delete a personal contact
     * @param contactID contactID (person ID)
     * @return true success, false fail
     */
    public boolean delRecord(String contactID)
    {
        // A null id or an unavailable database gives false. Otherwise the result of tools.execSQL
        // for the bound-id delete is passed through.
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if ((null == contactID) || (null == db))
        {
            return false;
        }
        
        String sql = "delete from " + TB_NAME 
                + " where id = ?";
        return tools.execSQL(db, sql, new String[]{contactID});
    }
    
    /**
     * Modify personal contacts
     * @param person person contact
     * @return true success, false fail
     */
    public boolean modifyRecord(PersonalContact person)
    {

        // Both the person and its contact id are required, because the id is the update key.
        if ((null == person) || (null == person.getContactId()))
        {
            return false;
        }
        
        ContentValues contactValues = getContactValues(person);
        
        try
        {
            String[] whereArgs = {person.getContactId()};
            // Returns true only when at least one row with that id changed. An unknown id inserts
            // nothing and returns false.
            return 0 
                    < update(contactValues, "id = ?", whereArgs);
        }
        finally
        {
            contactValues.clear();
        }
    }
    /**
     * Updates every column except id and eSpaceNumber on rows whose stored eSpace number matches.
     * It returns false for a null person or a null contact id.
     */
    public boolean modifyRecordByEspaceNum(PersonalContact person){
        if ((null == person) || (null == person.getContactId()))
        {
            return false;
        }
        
        ContentValues contactValues = getValuesExceptKeys(person);
        
        try
        {
            // The lookup value is encrypted because the eSpaceNumber column holds encrypted
            // numbers.
            String[] whereArgs = {encrypt(person.getEspaceNumber())};
            // Returns true when one or more rows changed. Several rows sharing the number would
            // all be updated.
            return 0 
                    < update(contactValues, "eSpaceNumber = ?", whereArgs);
        }
        finally
        {
            contactValues.clear();
        }
    }
    /**
     * Strangers are rows whose isFriend column equals -1, which is bound as the string "-1".
     */
    public List<PersonalContact> loadStranger(){
        List<PersonalContact> strangers = new ArrayList<PersonalContact>();
        queryRecord("isFriend = ?", "-1",strangers);
        return strangers;
    }
    /**
     * Query the personal contact
     * @param sqlContact personal contact query
     * @return true success, false fail
     */
    public boolean queryRecord(String sqlContact, String args ,List<PersonalContact> contacts)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        if (null == db)
        {
            Logger.info("HW_DEBUG", "db is null");
            return false;
        }
        
        // sqlContact is appended raw after WHERE, and args is bound as the only parameter. The
        // clause therefore needs exactly one "?", for example "id=?" with a contact id.
        StringBuilder sbSql = new StringBuilder(120);
        sbSql.append("select ").append('*');
        sbSql.append(" from ").append(TB_NAME);
        sbSql.append(" where ").append(sqlContact);
        
        String sql = sbSql.toString();
        
        String[] clmList = {args};
        // Parsed rows are appended to the caller's list, which is not cleared first. A true result
        // only means the database was available, not that any row matched.
        contacts.addAll(tools.rawQuery(db, sql, clmList));
        return true;
    }

    /**
     * Selects the named column, with an optional one-parameter where clause. It collects the ids
     * read from each row by PersonalContact.getContactId and skips nulls. It returns null if the
     * cursor is null or the query throws before the list is created.
     */
    public List<String> queryColumn(String column ,String sqlContact,String sqlargs, SQLiteDatabase db)
    {
        List<String> result = null;
        Cursor cursor = null;
        try{
        StringBuilder sbSql = new StringBuilder(120);
        sbSql.append("select ").append(column);
        sbSql.append(" from ").append(TB_NAME);
        
        if (!TextUtils.isEmpty(sqlContact))
        {
            sbSql.append(" where ").append(sqlContact);
        }
        
        String sql = sbSql.toString();
        
        // With no where clause, no arguments are bound, so the count of arguments matches the
        // count of placeholders.
        String[] clmList = TextUtils.isEmpty(sqlContact) ? null : new String[]{sqlargs};
        cursor = db.rawQuery(sql, clmList);
        if (cursor != null)
        {
            cursor.moveToFirst();
            result= new ArrayList<String>();
            do
            {
                String contactid = PersonalContact.getContactId(cursor);
                if(null != contactid){
                    result.add(contactid);
                }
                
            }
            while (cursor.moveToNext());

        }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
            return result;
        }
        finally
        {
            // The cursor is closed on every path, including after an exception.
            if (null != cursor)
            {
                cursor.close();
            }
        }
         return result;
    }

    /**
     * Returns the first contact whose id matches, or null when none matches or the query throws.
     */
    public PersonalContact getContactById(String contactID){
        PersonalContact conctact = null;
        try
        {
            List<PersonalContact> personals = new ArrayList<PersonalContact>();
            queryRecord("id=?", contactID,personals);
            for (PersonalContact contactinfo : personals)
            {
                conctact = contactinfo;
                break;
            }
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        }
        return conctact;
    }
    
    /**
     * Returns true when at least one row has this id. A null id, or a query that throws, yields
     * false.
     */
    public boolean isContactExist(String contactid){
        if (null == contactid){
            return false;
        }
        boolean result = false;
        List<PersonalContact> personals = new ArrayList<PersonalContact>(1);
        try
        {
            queryRecord("id=?", contactid,personals);
        }
        catch (Exception e)
        {
            Logger.beginError("eSpaceService").p(e).end();
        } 
        if (!personals.isEmpty()){
            result = true;
        }
        personals.clear();
        return result ;
    }
    /**
     * Get Single
     * @return PersonalContactsDAO
     */
    public static PersonalContactDaoImpl getIns()
    {
        return ins;
    }
    
    /**
     * Eagerly created single instance returned by getIns; the private constructor prevents others.
     */
    private static PersonalContactDaoImpl ins = new PersonalContactDaoImpl();

    /**
     * Local SQLTools
     */
    static class LSQLTools extends SQLTools<PersonalContact>
    {
        public LSQLTools(String tb)
        {
            super(tb);
        }

        /**
         * Gives the generic SQLTools base its row mapping, turning a cursor row into a
         * PersonalContact.
         */
        @Override
        public final PersonalContact parse(Cursor cursor)
        {
            return PersonalContact.getPersonalContact(cursor);
        }
    }
    
    /**
     * One helper bound to the personalcontact table and shared by all reads and writes in this
     * class.
     */
    static final LSQLTools tools = new LSQLTools(TB_NAME);
    
    /**
     * Every value written to, or matched against, an encrypted column passes through here.
     */
    static String encrypt(String src){
        return DbEncryptionHelper.encrypt(src);
    }
    
    /**
     * Looks up the current database on each call rather than keeping a reference.
     */
    static long insertWithOnConflict(ContentValues values, int conflictAlgorithm)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.insertWithOnConflict(db, values, conflictAlgorithm);
    }
    
    /**
     * Returns the changed-row count from LSQLTools.update, which callers compare against zero.
     */
    static int update(ContentValues values, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db = DbVindicate.getIns().getDb();
        return tools.update(db, values, whereClause, whereArgs);
    }
    
}
