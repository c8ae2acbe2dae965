package com.huawei.contacts;

import com.huawei.contacts.PersonalContact;

/**
 * Contacts calls this when its cache changes. A clear fires a single onClear, not onRemoved for
 * each contact.
 */
public interface ContactListener
{
    public void onAdded(PersonalContact pc);
    public void onRemoved(PersonalContact pc);
    public void onClear();
    /** Some cached contact's details changed; which one is not told. */
    public void onUpdate();
}
