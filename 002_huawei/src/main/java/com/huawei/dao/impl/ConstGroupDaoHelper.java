package com.huawei.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.dao.DbEncryptionHelper;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;

/**
 * Converts groups and group contacts to and from rows. Name, owner, announce and intro are stored
 * encrypted; the other group fields are stored as given.
 */
public class ConstGroupDaoHelper {

    /**
     * Perform an insertion operation operation
     *
     * @return Result set
     */
    public static ContentValues getAddGroupValues(ConstGroup record) {
        // Each nullable field is left out when null, so the insert takes no value from the record
        // for that column.
        ContentValues values = new ContentValues();

        // 群ID
        if (null != record.getGroupId()) {
            values.put("groupid", record.getGroupId());
        }

        // Group Name
        if (null != record.getName()) {
            values.put("name", DbEncryptionHelper.encrypt(record.getName()));
        }

        // Whether to receive message prompts
        String recvmsg = record.getRecvmsgWithoutCheck();
        if (null != recvmsg) {
            values.put("recvmsg", recvmsg);
        }

        // Group Announcement
        if (null != record.getAnnounce()) {
            values.put("announce", DbEncryptionHelper.encrypt(record.getAnnounce()));
        }

        // Group Introduction
        if (null != record.getIntro()) {
            values.put("intro", DbEncryptionHelper.encrypt(record.getIntro()));
        }

        // Group Owner
        if (null != record.getOwner()) {
            values.put("owner", DbEncryptionHelper.encrypt(record.getOwner()));
        }

        // Group Access Control
        if (null != record.getJoinFlag()) {
            values.put("joinflag", record.getJoinFlag());
        }

        // 群Icon
        if (null != record.getHeads()) {
            values.put("heads", record.getHeads());
        }

        // Group Type
        values.put("grouptype", record.getGroupType());

        // Discussion group fixed flag
        values.put("fixed", record.getDiscussionFixed());

        // Group Size
        values.put("capacity", record.getCapacity());

        // Upper limit of intra-group document size
        values.put("filemaxsize", record.getFileMaxSize());

        // Group-time stamp (timestamp)
        values.put("timestamp", record.getTimestamp());
        // appid and appname are stored plain and only when set. grouptype, fixed, capacity,
        // filemaxsize and timestamp above are always written, so zero is stored as zero.
        if (null != record.getAppID()) {
            values.put("appid", record.getAppID());
        }

        if (null != record.getAppName()) {
            values.put("appname", record.getAppName());
        }
        return values;
    }

    /**
     * get Constand Group
     *
     * @param c
     *            Cursor对象
     * @return Constand Group
     */
    public static ConstGroup getConstGroupById(Cursor c) {
        // 获取群对象
        ConstGroup record = new ConstGroup();

        // The cursor must give columns in this order: 0 id, 1 name, 2 recvmsg, 3 announce, 4
        // intro, 5 owner, 6 joinflag, 7 grouptype, 8 fixed, 9 capacity, 10 heads, 11 filemaxsize,
        // 12 timestamp, 13 appid, 14 appname. Changing the query's column list shifts every index.
        record.setGroupId(c.getString(0)); // 群ID
        String name = c.getString(1);
        record.setName(DbEncryptionHelper.unEncrypt(name)); // Group Name
        record.setRecvmsg(c.getString(2)); // Whether to receive message prompts
        // Announce and intro are passed on as stored, with a true flag, not through unEncrypt
        // here, although the writers encrypt them.
        record.setAnnounce(c.getString(3), true); // Group Announcement
        record.setIntro(c.getString(4), true); // Group Introduction
        record.setOwner(DbEncryptionHelper.unEncrypt(c.getString(5))); // Group Owner
        record.setJoinFlag(c.getString(6)); // Group Access Control
        record.setGroupType(c.getInt(7)); // Group Type
        record.setDiscussionFixed(c.getInt(8)); // Discussion group fixed flag
        // Heads is index 10 and capacity is 9, so the read order differs from the index order.
        record.setHeads(c.getString(10)); // 群Icon
        record.setCapacity(c.getInt(9)); // Group Size
        record.setFileMaxSize(c.getLong(11)); // Upper limit of intra-group document size
        record.setTimestamp(c.getLong(12));
        record.setAppID(c.getString(13)); // appId
        record.setAppName(c.getString(14)); // appName
        return record;
    }

    /**
     * Perform update operation operation
     *
     * @return Result set
     */
    public static ContentValues getModifyGroupValues(ConstGroup record) {
        // No groupid is put, so the row key never changes. A null field is left out and keeps its
        // stored value, because update writes only the columns present.
        ContentValues values = new ContentValues();

        // Group Name
        if (null != record.getName()) {
            values.put("name", DbEncryptionHelper.encrypt(record.getName()));
        }

        // Whether to receive message prompts
        String recvmsg = record.getRecvmsgWithoutCheck();
        if (null != recvmsg) {
            values.put("recvmsg", recvmsg);
        }

        // Group Announcement
        if (null != record.getAnnounce()) {
            values.put("announce", DbEncryptionHelper.encrypt(record.getAnnounce()));
        }

        // Group Introduction
        if (null != record.getIntro()) {
            values.put("intro", DbEncryptionHelper.encrypt(record.getIntro()));
        }

        // Group Owner
        if (null != record.getOwner()) {
            values.put("owner", DbEncryptionHelper.encrypt(record.getOwner()));
        }

        // Group Access Control
        if (null != record.getJoinFlag()) {
            values.put("joinflag", record.getJoinFlag());
        }

        // Discussion group fixed flag
        values.put("fixed", record.getDiscussionFixed());

        // Group Size
        values.put("capacity", record.getCapacity());

        // Group Type
        values.put("grouptype", record.getGroupType());

        // Upper limit of intra-group document size
        values.put("filemaxsize", record.getFileMaxSize());

        // Group-time stamp (timestamp)
        values.put("timestamp", record.getTimestamp());

        // 群图标
        if (null != record.getHeads()) {
            values.put("heads", record.getHeads());
        }
        if (null != record.getAppID()) {
            values.put("appid", record.getAppID());
        }
        if (null != record.getAppName()) {
            values.put("appname", record.getAppName());
        }
        return values;
    }

    /**
     * Modify group image
     *
     * @return Result set
     */
    public static ContentValues getModifyGroupHeadValues(ConstGroup record) {
        // Returns empty values when heads is null. SQLiteDatabase.update throws
        // IllegalArgumentException on empty values, so that case must not reach update.
        ContentValues values = new ContentValues();
        // 群图标
        if (null != record.getHeads()) {
            values.put("heads", record.getHeads());
        }
        return values;
    }

    /**
     * Returns the record's own id; no id is created, and null stays null.
     */
    public static String generateGroupId(ConstGroup record) {
        return record.getGroupId();
    }

    /**
     * get Constand Group
     *
     * @param c
     *            Cursor对象
     * @return Constand Group
     */
    public static ConstGroup getQueryConstGroup(Cursor c) {
        // 获取群对象
        ConstGroup record = new ConstGroup();

        // Needs the same column order as getConstGroupById; only the setter order differs.
        record.setGroupId(c.getString(0)); // 群ID
        String name = c.getString(1);
        record.setName(DbEncryptionHelper.unEncrypt(name)); // Group Name
        record.setRecvmsg(c.getString(2)); // Whether to receive message prompts
        record.setAnnounce(c.getString(3), true); // Group Announcement
        record.setIntro(c.getString(4), true); // Group Introduction
        record.setOwner(DbEncryptionHelper.unEncrypt(c.getString(5))); // Group Owner
        record.setJoinFlag(c.getString(6)); // Group Access Control
        record.setGroupType(c.getInt(7)); // Group Type
        record.setDiscussionFixed(c.getInt(8)); // Discussion group fixed flag
        record.setCapacity(c.getInt(9)); // Group Size
        record.setFileMaxSize(c.getLong(11)); // Upper limit of intra-group document size
        record.setTimestamp(c.getLong(12));
        record.setHeads(c.getString(10)); // group icon
        record.setAppID(c.getString(13)); // appId
        record.setAppName(c.getString(14)); // appName
        return record;
    }

    static ContentValues toValues(ConstGroupContact record) {
        // Every column is put unconditionally, so updating with these values overwrites all of
        // them. headid and bindnohideflag are stored plain; the rest are encrypted. phone is
        // filled from getOtherPhone2, otherphone from getOtherPhone and shortphone from getSp1.
        ContentValues values = new ContentValues();

        // Account contact name
        values.put("name", DbEncryptionHelper.encrypt(record.getNameWithAccount()));

        // Account contact local name
        values.put("nativename", DbEncryptionHelper.encrypt(record.getNativeNameWithAccount()));

        // ESPACE number
        values.put("espacenumber", DbEncryptionHelper.encrypt(record.getEspaceNumber()));

        // Contacts binder account
        values.put("bindno", DbEncryptionHelper.encrypt(record.getBinderNumber()));

        // Account contact domain
        values.put("domain", DbEncryptionHelper.encrypt(record.getDomain()));

        // Account contact phone
        values.put("phone", DbEncryptionHelper.encrypt(record.getOtherPhone2()));

        // Account Contacts Mobile Phone
        values.put("mobile", DbEncryptionHelper.encrypt(record.getMobile()));

        // Account contact hotline
        values.put("shortphone", DbEncryptionHelper.encrypt(record.getSp1()));

        // Account Contacts Other Phones
        values.put("otherphone", DbEncryptionHelper.encrypt(record.getOtherPhone()));

        // Account Contacts Origin Mobile
        values.put("originmobile", DbEncryptionHelper.encrypt(record.getOriginMobile()));

        // Account Contacts Original Office
        values.put("originoffice", DbEncryptionHelper.encrypt(record.getOriginOffice()));

        // VOIP account
        values.put("voip", DbEncryptionHelper.encrypt(record.getVoipNumber()));

        // VOIP account 2
        values.put("voip2", DbEncryptionHelper.encrypt(record.getVoipNumber2()));

        // Account Contact Mobile 2
        values.put("mobile2", DbEncryptionHelper.encrypt(record.getMobile2()));

        // Account Contact VOIP Domain name
        values.put("voipdomain", DbEncryptionHelper.encrypt(record.getVoipDomain()));

        // Account Contact VOIP 2 Domain name
        values.put("voipdomain2", DbEncryptionHelper.encrypt(record.getVoip2Domain()));

        // Account Contact Hotline 2
        values.put("sp2", DbEncryptionHelper.encrypt(record.getSp2()));

        // Account Contacts Hotline 2 Domain
        values.put("spdomain2", DbEncryptionHelper.encrypt(record.getSp2Domain()));

        // Account Contact Hotline Domain Name
        values.put("spdomain", DbEncryptionHelper.encrypt(record.getSpDomain()));

        // This key and softClientExtPhone are camel case, unlike the other keys, and must match
        // the column names exactly.
        values.put("softClientExtPhoneDomain",
                DbEncryptionHelper.encrypt(record.getSoftClientExtPhoneDomain()));

        // Contact software client
        values.put("softClientExtPhone", DbEncryptionHelper.encrypt(record.getSoftClientExtPhone()));

        // Alternate Domain Name 3
        values.put("sp3domain", DbEncryptionHelper.encrypt(record.getSp3Domain()));

        // 备选号码3
        values.put("sp3", DbEncryptionHelper.encrypt(record.getSp3()));

        // Alternate Domain Name 4
        values.put("sp4domain", DbEncryptionHelper.encrypt(record.getSp4Domain()));

        // Alternate number 5
        values.put("sp5", DbEncryptionHelper.encrypt(record.getSp5()));

        // Alternate number 4
        values.put("sp4", DbEncryptionHelper.encrypt(record.getSp4()));

        // Candidate Domain Name 5
        values.put("sp5domain", DbEncryptionHelper.encrypt(record.getSp5Domain()));

        // Standby Domain Name 6
        values.put("sp6domain", DbEncryptionHelper.encrypt(record.getSp6Domain()));

        // Alternate number 6
        values.put("sp6", DbEncryptionHelper.encrypt(record.getSp6()));

        // VOIP number 4
        values.put("voip4", DbEncryptionHelper.encrypt(record.getVoipNumber4()));

        // VOIP number 3
        values.put("voip3", DbEncryptionHelper.encrypt(record.getVoipNumber3()));

        // VOIP number 6
        values.put("voip6", DbEncryptionHelper.encrypt(record.getVoipNumber6()));

        // VOIP number 5
        values.put("voip5", DbEncryptionHelper.encrypt(record.getVoipNumber5()));

        // head id
        values.put("headid", record.getHead());

        // 显示绑定号码标识 0：隐藏 1：显示2：仅对同组织
        values.put("bindnohideflag", record.getShowBindNum());

        return values;
    }

}
