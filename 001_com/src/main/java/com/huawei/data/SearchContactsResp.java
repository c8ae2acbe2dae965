/*
 * Response data for a contact search. count holds the server's total, while contacts holds only
 * the page returned, so the two can differ.
 */
package com.huawei.data;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import java.util.ArrayList;

/**
 * Result of a corporate address-book search: the total the server found and the contacts of this page.
 */
public class SearchContactsResp extends BaseResponseData
{
    private static final long serialVersionUID = 7154540565036176087L;

    private int count;
    private ArrayList<PersonalContact> contacts;

    public SearchContactsResp(BaseMsg msg)
    {
        super(msg);
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Set separately from the list; nothing keeps count equal to contacts.size().
     */
    public void setCount(int count)
    {
        this.count = count;
    }

    public ArrayList<PersonalContact> getContacts()
    {
        return contacts;
    }

    /**
     * Keeps the passed list itself, which may be null.
     */
    public void setContacts(ArrayList<PersonalContact> contacts)
    {
        this.contacts = contacts;
    }
}
