/*
 * Identifies a person by one key plus a type that says how to read it. The three-argument
 * constructor picks the key by priority, and helpers test the type or read the key back as a
 * phone-book id. name and phoneNumber ride along and do not affect the type.
 */
package com.huawei.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Index of a person: a key and what kind of key it is. Type 1 is an eSpace account, 2 a
 * personal-contact id, 3 a phone-book contact id; 0 means no match.
 */
public class People implements Serializable, Cloneable
{
    private static final long serialVersionUID = 5512480311722092183L;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ESPACE = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_PHONE = 3;

    private String key;

    /**
     * Stays TYPE_NONE when the three-argument constructor gets no non-empty value, and the key
     * then stays null.
     */
    private int type = TYPE_NONE;

    private String name;

    private String phoneNumber;

    public People()
    {
    }

    public People(String key, int type)
    {
        this.key = key;
        this.type = type;
    }

    /** Keyed by the first of account, contact id and phone number that is set. */
    public People(String espaceNumber, String contactId, String phoneNumber)
    {
        // Stored whichever key wins, so an account-keyed person still keeps its phone number.
        this.phoneNumber = phoneNumber;
        // Example: (null, "42", "555") gives key "42" with TYPE_CONTACT, while phoneNumber still
        // holds "555".
        if (!TextUtils.isEmpty(espaceNumber))
        {
            key = espaceNumber;
            type = TYPE_ESPACE;
        }
        else if (!TextUtils.isEmpty(contactId))
        {
            key = contactId;
            type = TYPE_CONTACT;
        }
        else if (!TextUtils.isEmpty(phoneNumber))
        {
            key = phoneNumber;
            type = TYPE_PHONE;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String getKey()
    {
        return key;
    }

    public int getType()
    {
        return type;
    }

    public boolean sameType(int t)
    {
        return type == t;
    }

    public boolean isKeyEmpty()
    {
        return TextUtils.isEmpty(key);
    }

    public String getEspaceNumber()
    {
        // Returns null for contact and phone keys, even when the key holds digits.
        return TYPE_ESPACE == type ? key : null;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /** The key as a phone-book contact id; -1 when it is not a number. */
    public int keyTransToInteger()
    {
        try
        {
            // A null key, text like "abc" or a number beyond int range all yield -1.
            return Integer.parseInt(key);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
