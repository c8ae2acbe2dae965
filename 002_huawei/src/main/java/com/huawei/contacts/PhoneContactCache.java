/*
 * Keeps one process-wide copy of the device phone book, built by querying the provider's phone
 * rows and grouping them by contact id. Every public lookup goes through contacts(), which loads
 * on first use under the instance lock and then keeps the map for later calls. getContact looks a
 * contact up by id, getPhoneContactByNumber finds the owner of a number, and searchContact filters
 * by text. A failed read is not kept, so the next lookup tries the provider again.
 */
package com.huawei.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.data.entity.PhoneNumber;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's phone book, read once from the contacts provider on first use.
 */
public final class PhoneContactCache
{
    private static final PhoneContactCache INS = new PhoneContactCache();

    /**
     * Null until a load succeeds; keyed by provider contact id, in the order the provider returned
     * the rows.
     */
    private Map<Integer, PhoneContact> contacts;

    private PhoneContactCache()
    {
    }

    public static PhoneContactCache getIns()
    {
        return INS;
    }

    private synchronized Map<Integer, PhoneContact> contacts()
    {
        if (null == contacts)
        {
            // When load fails, this returns a fresh empty map without storing it, so callers see
            // no contacts this time and the next call queries again.
            Map<Integer, PhoneContact> loaded = load();
            if (null == loaded)
            {
                return new LinkedHashMap<Integer, PhoneContact>();
            }
            contacts = loaded;
        }
        return contacts;
    }

    private static Map<Integer, PhoneContact> load()
    {
        Map<Integer, PhoneContact> map = new LinkedHashMap<Integer, PhoneContact>();
        ContentResolver resolver = LocContext.getContext().getContentResolver();
        // The provider gives one row per phone number, so a contact with two numbers appears
        // twice; the loop below merges those rows by id.
        String[] columns = {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER};
        try (Cursor c = resolver.query(Phone.CONTENT_URI, columns, null, null, null))
        {
            // A null cursor ends the loop at once, and the resulting empty map is kept like any
            // other result.
            while (null != c && c.moveToNext())
            {
                int id = c.getInt(0);
                PhoneContact pc = map.get(id);
                // The name comes from the first row seen for the id; later rows only add numbers.
                if (null == pc)
                {
                    pc = new PhoneContact(id, c.getString(1));
                    map.put(id, pc);
                }
                String number = c.getString(2);
                if (!TextUtils.isEmpty(number))
                {
                    // Spaces and hyphens are stripped, so "138 0013-8000" is stored as
                    // "13800138000"; a row with an empty number still creates the contact above.
                    pc.getPhoneNumbers().add(new PhoneNumber(number.replaceAll("[\\s-]", "")));
                }
            }
        }
        catch (RuntimeException e)
        {
            // Any runtime failure of the query or of a cursor read discards the partly built map.
            Logger.error("eSpaceService", "read phone book failed: " + e);
            return null;
        }
        return map;
    }

    public PhoneContact getContact(int contactId)
    {
        return contacts().get(contactId);
    }

    /** The first phone-book contact with a number matching this one (a leading + ignored). */
    public PhoneContact getPhoneContactByNumber(String number)
    {
        // Contacts are scanned in load order and the first match is returned, so when two contacts
        // share a number the earlier one wins; null means nothing matched.
        for (PhoneContact pc : contacts().values())
        {
            for (PhoneNumber pn : pc.getPhoneNumbers())
            {
                if (StringUtil.matches(number, pn.getNumber(), false))
                {
                    return pc;
                }
            }
        }
        return null;
    }

    /** Contacts whose name, its pinyin or one of whose numbers contains the text (any case). */
    public List<PhoneContact> searchContact(String condition)
    {
        List<PhoneContact> result = new ArrayList<PhoneContact>();
        if (TextUtils.isEmpty(condition))
        {
            return result;
        }
        // Only surrounding blanks are removed, so "  ab " searches for "ab".
        String key = condition.trim();
        for (PhoneContact pc : contacts().values())
        {
            // getPinyinName works out each contact's pinyin on the first search that reaches it;
            // the number test runs only when neither form of the name matched.
            if (StringUtil.contains(pc.getName(), key) || StringUtil.contains(pc.getPinyinName(), key) || hasNumber(pc, key))
            {
                result.add(pc);
            }
        }
        return result;
    }

    private static boolean hasNumber(PhoneContact pc, String key)
    {
        for (PhoneNumber pn : pc.getPhoneNumbers())
        {
            if (StringUtil.contains(pn.getNumber(), key))
            {
                return true;
            }
        }
        return false;
    }
}
