/*
 * Keeps one eagerly built instance holding two Contacts stores. A contact is added to strangers
 * only when it is not already a friend. Every lookup asks friends first and strangers second, so a
 * friend's entry shadows a stranger's with the same key. searchFromService needs
 * setLoadStrangerFinish(true) first; called before that, it returns without searching.
 */
package com.huawei.contacts;

import android.text.TextUtils;

import com.huawei.data.AppInfo;
import com.huawei.data.entity.People;

import java.util.List;

/**
 * The contacts held in memory: friends (the contact list) and strangers (other people met in
 * chats, groups, searches and conferences, the own account and the apps). Lookups try friends
 * first.
 */
public final class ContactCache
{
    private static final ContactCache INS = new ContactCache();

    private final Contacts friends = new Contacts();

    private final Contacts strangers = new Contacts();

    /**
     * Volatile, so a value set on one thread is seen by searchFromService running on another.
     */
    private volatile boolean loadStrangerFinish;

    private ContactCache()
    {
    }

    public static ContactCache getIns()
    {
        return INS;
    }

    public Contacts getFriends()
    {
        return friends;
    }

    public Contacts getStrangers()
    {
        return strangers;
    }

    /** Adds or replaces a stranger; a friend with the same account stays a friend. */
    public void addStranger(PersonalContact contact)
    {
        if (null != contact && !friends.contains(contact))
        {
            strangers.add(contact, true);
        }
    }

    /** The apps the server offers, as contacts with the app id as account. */
    public void addAllAppInfo(List<AppInfo> apps)
    {
        if (null == apps)
        {
            return;
        }
        for (AppInfo app : apps)
        {
            // Apps with an empty id are skipped, and an id already among strangers is not added
            // again, so a repeated list adds each app once; friends are not checked here.
            if (!TextUtils.isEmpty(app.getAppID()) && !strangers.contains(app.getAppID()))
            {
                strangers.add(new PersonalContact(app.getAppID(), app.getAppName()), false);
            }
        }
    }

    public void setLoadStrangerFinish(boolean finish)
    {
        loadStrangerFinish = finish;
    }

    /**
     * Once the stored strangers are loaded, asks the server for those known only by account
     * (no name yet); the replies come as search results.
     */
    public void searchFromService()
    {
        if (!loadStrangerFinish)
        {
            return;
        }
        for (PersonalContact contact : strangers.getAllContacts())
        {
            String account = contact.getEspaceNumber();
            // Only contacts with an account but no name yet are searched, with one search call per
            // such contact.
            if (TextUtils.isEmpty(contact.getName()) && !TextUtils.isEmpty(account))
            {
                StrangerManager.getIns().searchStrangerWithEspaceNumber(account);
            }
        }
    }

    public PersonalContact getContactByAccount(String account)
    {
        PersonalContact pc = friends.getContactByAccount(account);
        return null != pc ? pc : strangers.getContactByAccount(account);
    }

    public PersonalContact getContactById(String contactId)
    {
        PersonalContact pc = friends.getContactById(contactId);
        return null != pc ? pc : strangers.getContactById(contactId);
    }

    /**
     * The only contact with this phone number (friends first, then strangers), else the contact
     * with this account; null if none.
     */
    public PersonalContact getContactByNumber(String number)
    {
        PersonalContact pc = friends.findContactByPhoneNumber(number);
        if (null == pc)
        {
            pc = strangers.findContactByPhoneNumber(number);
        }
        // Falls back to the number as an account: 8001 that matches no phone number finds the
        // contact whose account is 8001, friends first.
        return null != pc ? pc : getContactByAccount(number);
    }

    /** By the kind of index: an eSpace account or a contact id; phone-book people are not here. */
    public PersonalContact getContactByPeople(People people)
    {
        // Null people, and people of any type other than eSpace or contact, give null.
        if (null == people)
        {
            return null;
        }
        if (people.sameType(People.TYPE_ESPACE))
        {
            return getContactByAccount(people.getKey());
        }
        if (people.sameType(People.TYPE_CONTACT))
        {
            return getContactById(people.getKey());
        }
        return null;
    }
}
