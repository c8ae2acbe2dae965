/*
 * Base for app-private SharedPreferences stores that are opened once and then reused. A subclass
 * names the file through getKey; init runs the other hook and then opens the file, and later init
 * calls do nothing. getPreferences returns the open store, or throws IllegalStateException if init
 * has not run.
 */
package com.huawei.espace.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbsShare
{
    SharedPreferences preferences;
    
    public final void init(Context context)
    {
        if (null != preferences)
        {
            return;
        }
        
        other(context);
        
        preferences = context.getSharedPreferences(getKey(), Context.MODE_PRIVATE);
    }
    
    abstract String getKey();
    
    public final SharedPreferences getPreferences()
    {
        if (null==preferences)
        {
            throw new IllegalStateException("preferences has not been init!");
        }
        
        return preferences;
    }
    
    void other(Context context){}
}
