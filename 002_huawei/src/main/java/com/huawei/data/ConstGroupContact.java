/*
 * Extends PersonalContact with a group member's row id and join status. Members come from two
 * paths: getConstGroupContact reads a stored row by column position and decrypts the contact
 * fields, and parseContact builds a member from a membership push. The phone, shortphone and
 * officephone accessors are aliases that read and write inherited fields, so each pair of names
 * always shows the same value.
 */
package com.huawei.data;

import android.database.Cursor;

import com.huawei.contacts.PersonalContact;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.ecs.mip.msg.GroupMemberChangedNotify;

/**
 * A member of a fixed group: a contact plus its row id and its join status in the group.
 * phone, shortphone and officephone are the contact's otherPhone2, sp1 and otherPhone, as the
 * group-member table stores them.
 */
public class ConstGroupContact extends PersonalContact
{
    private static final long serialVersionUID = 4409874013528236419L;

    private String id;

    private int joinStatus;

    public ConstGroupContact()
    {
        super();
    }

    /**
     * Reads one row in the column order of ConstGroupDaoImpl.queryMembersByGroupId: name,
     * espacenumber, bindno, domain, id, joinstatus, nativename, phone ... bindnohideflag, headid.
     */
    public static ConstGroupContact getConstGroupContact(Cursor c)
    {
        // Columns are chosen by position, not by name, so the query must select exactly these 37
        // columns in this order; a reordered select fills the wrong fields.
        ConstGroupContact m = new ConstGroupContact();
        // Contact fields pass through un, which decrypts the stored text.
        m.setName(un(c, 0));
        m.setEspaceNumber(un(c, 1));
        m.setBinderNumber(un(c, 2));
        m.setDomain(un(c, 3));
        // The id, join status, bind-number flag and head id are read as stored, without
        // decryption.
        m.setId(c.getString(4));
        m.setJoinStatus(c.getInt(5));
        m.setNativeName(un(c, 6));
        m.setOtherPhone2(un(c, 7));
        m.setVoipNumber(un(c, 8));
        m.setVoipNumber2(un(c, 9));
        m.setMobile(un(c, 10));
        m.setSp1(un(c, 11));
        m.setOtherPhone(un(c, 12));
        m.setOriginMobile(un(c, 13));
        m.setOriginOffice(un(c, 14));
        m.setMobile2(un(c, 15));
        m.setVoipDomain(un(c, 16));
        m.setVoip2Domain(un(c, 17));
        m.setSp2(un(c, 18));
        m.setSp2Domain(un(c, 19));
        m.setSpDomain(un(c, 20));
        m.setSoftClientExtPhone(un(c, 21));
        m.setSoftClientExtPhoneDomain(un(c, 22));
        m.setSp3(un(c, 23));
        m.setSp3Domain(un(c, 24));
        m.setSp4(un(c, 25));
        m.setSp4Domain(un(c, 26));
        m.setSp5(un(c, 27));
        m.setSp5Domain(un(c, 28));
        m.setSp6(un(c, 29));
        m.setSp6Domain(un(c, 30));
        m.setVoipNumber3(un(c, 31));
        m.setVoipNumber4(un(c, 32));
        m.setVoipNumber5(un(c, 33));
        m.setVoipNumber6(un(c, 34));
        // Column 35 is bindnohideflag, read as an int; column 36 is the head id.
        m.setShowBindNum(c.getInt(35));
        m.setHead(c.getString(36));
        return m;
    }

    private static String un(Cursor c, int i)
    {
        return DbEncryptionHelper.unEncrypt(c.getString(i));
    }

    /**
     * A member built from a group-member push, with jid as its eSpace number.
     */
    public static ConstGroupContact parseContact(GroupMemberChangedNotify.Item item, String jid, int joinStatus)
    {
        ConstGroupContact m = new ConstGroupContact();
        // The static parseContact(contact, item, jid) fills the contact from the push item and
        // jid; this method adds only the join status.
        parseContact(m, item, jid);
        m.setJoinStatus(joinStatus);
        return m;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getJoinStatus()
    {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus)
    {
        this.joinStatus = joinStatus;
    }

    /**
     * Phone is otherPhone2 under another name: setPhone("123") makes getOtherPhone2() return
     * "123".
     */
    public String getPhone()
    {
        return getOtherPhone2();
    }

    public void setPhone(String phone)
    {
        setOtherPhone2(phone);
    }

    public String getShortphone()
    {
        return getSp1();
    }

    public void setShortphone(String shortphone)
    {
        setSp1(shortphone);
    }

    public String getOfficephone()
    {
        return getOtherPhone();
    }

    public void setOfficephone(String officephone)
    {
        setOtherPhone(officephone);
    }
}
