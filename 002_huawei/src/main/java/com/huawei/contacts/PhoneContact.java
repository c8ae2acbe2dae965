/*
 * Holds one phone-book contact as PhoneContactCache builds it: its numbers are appended after
 * construction, and its pinyin is worked out lazily on the first request.
 */
package com.huawei.contacts;

import com.huawei.data.entity.PhoneNumber;
import com.huawei.utils.HanYuPinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the device's phone book: its id there, name and numbers.
 */
public class PhoneContact
{
    private final int contactId;

    private final String name;

    private String pinyinName;

    /**
     * getPhoneNumbers returns this live list, and the cache's load adds each of the contact's
     * numbers to it, one provider row at a time.
     */
    private final List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();

    public PhoneContact(int contactId, String name)
    {
        this.contactId = contactId;
        this.name = name;
    }

    public int getContactId()
    {
        return contactId;
    }

    public String getName()
    {
        return name;
    }

    /** The name in pinyin, worked out on first use. */
    public synchronized String getPinyinName()
    {
        // The method is synchronized, so concurrent searches convert the name only once; a null
        // name is cached as "" and never reaches the converter.
        if (null == pinyinName)
        {
            pinyinName = null == name ? "" : HanYuPinYin.getPinyin(name);
        }
        return pinyinName;
    }

    public List<PhoneNumber> getPhoneNumbers()
    {
        return phoneNumbers;
    }
}
