/*
 * Keeps a lower-cased snapshot of the name, pinyin and account of each friend in ContactCache;
 * init rebuilds the whole snapshot at once.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search texts of the contact list (name, its pinyin, account), built when the contacts are
 * loaded so searches need not work them out again.
 */
public final class SearchCache
{
    private static final SearchCache INS = new SearchCache();

    /**
     * The field is volatile and replaced whole: init fills a new list first and only then swaps
     * the reference, so a reader sees either the old list or the complete new one.
     */
    private volatile List<String[]> entries = new ArrayList<String[]>();

    private SearchCache()
    {
    }

    public static SearchCache getIns()
    {
        return INS;
    }

    /** Rebuilds the search texts from the friends in ContactCache. */
    public void init()
    {
        List<String[]> list = new ArrayList<String[]>();
        for (PersonalContact pc : ContactCache.getIns().getFriends().getAllContacts())
        {
            list.add(new String[] {lower(pc.getName()), lower(pc.getNamePinyin()), lower(pc.getEspaceNumber())});
        }
        entries = list;
    }

    private static String lower(String s)
    {
        // Null and empty become "", and Locale.ENGLISH keeps case folding the same whatever the
        // device locale.
        return TextUtils.isEmpty(s) ? "" : s.toLowerCase(Locale.ENGLISH);
    }
}
