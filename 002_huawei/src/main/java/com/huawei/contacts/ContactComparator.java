/*
 * A comparator for contact lists: compare reduces each contact to one sort string and hands both
 * strings to a single shared collator for the Chinese locale.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by name: the pinyin of the name when known, else the name, with Chinese
 * collation.
 */
public class ContactComparator<T extends PersonalContact> implements Comparator<T>, Serializable
{
    private static final long serialVersionUID = -2694738283311585373L;

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(T lhs, T rhs)
    {
        return COLLATOR.compare(sortName(lhs), sortName(rhs));
    }

    private static String sortName(PersonalContact contact)
    {
        // An empty or null pinyin falls back to the name, and a null name becomes "", so the
        // collator never receives null; e.g. pinyin "zhangsan" against a contact with only the
        // name "Li" compares "zhangsan" with "Li".
        String name = contact.getNamePinyin();
        if (TextUtils.isEmpty(name))
        {
            name = contact.getName();
        }
        return null == name ? "" : name;
    }
}
