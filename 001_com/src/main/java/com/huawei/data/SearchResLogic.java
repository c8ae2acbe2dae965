/*
 * Shares one set of search results across the process: a contact list and a list of string maps.
 * Both lists are created on first access and dropped together by clear.
 */
package com.huawei.data;

import com.huawei.contacts.PersonalContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResLogic implements Serializable
{

    /**
     * serialVersionUID
     */
    private static final long   serialVersionUID = 1L;
    
    /**
     * Created at class load; getIns hands out this instance and builds a new one only if the field
     * is null.
     */
    private static SearchResLogic  ins = new SearchResLogic();
    
    private ArrayList<PersonalContact> contacts;
    
    private SearchResLogic()
    {
    }
    
    public ArrayList<PersonalContact> getContacts()
    {
        if (this.contacts == null)
        {
            this.contacts = new ArrayList<PersonalContact>();
        }
        
        return contacts;
    }
    
    private List<Map<String, String>>    values = null;

    public List<Map<String, String>> getValues()
    {
        if (values == null)
        {
            // Sized to the contact count at the moment of creation, so 12 contacts give an initial
            // capacity of 12; nothing is added here.
            values = new ArrayList<Map<String, String>>(getContacts().size());
        }
        
        return values;
    }
    
    public static SearchResLogic getIns()
    {
        if (ins == null)
        {
            ins = new SearchResLogic();
        }
        
        return ins;
    }

    /**
     * Clears and nulls both lists, so the next getters return new, empty ones; any list a caller
     * still holds is emptied too.
     */
    public void clear()
    {
        if (contacts != null)
        {
            contacts.clear();
            contacts = null;
        }
        
        if (values != null)
        {
            values.clear();
            values = null;
        }
    }
    
}
