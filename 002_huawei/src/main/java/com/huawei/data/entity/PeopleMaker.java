/*
 * Builds a People for each kind of contact: each method fixes the key and type, and the display
 * name is copied in with setName; phoneNumber is never set here.
 */
package com.huawei.data.entity;

import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;

/**
 * Builds the People index of a contact.
 */
public final class PeopleMaker
{
    private PeopleMaker()
    {
    }

    public static People makePeopleFromEspaceNumber(PersonalContact contact)
    {
        People p = new People(contact.getEspaceNumber(), People.TYPE_ESPACE);
        p.setName(ContactTools.getDisplayName(contact));
        return p;
    }

    public static People makePeopleFromSelfNumber(PersonalContact contact)
    {
        People p = new People(contact.getContactId(), People.TYPE_CONTACT);
        p.setName(ContactTools.getDisplayName(contact));
        return p;
    }

    public static People makePeopleFromPhoneNumber(PhoneContact contact)
    {
        // The phone-book id is stored as text; People.keyTransToInteger turns it back into an int.
        People p = new People(String.valueOf(contact.getContactId()), People.TYPE_PHONE);
        p.setName(contact.getName());
        return p;
    }
}
