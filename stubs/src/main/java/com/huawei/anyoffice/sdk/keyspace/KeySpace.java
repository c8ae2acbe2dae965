// Stand-in for the AnyOffice SDK (com.huawei.anyoffice.sdk): the key space that apps of one vendor
// share (single sign-on data). Here it lives in this process's memory.
package com.huawei.anyoffice.sdk.keyspace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KeySpace
{
    private static final Map<String, String> ITEMS = new ConcurrentHashMap<>();

    private KeySpace() {}

    /** a null value removes the item */
    public static void setGroupItem(String group, String key, String value)
    {
        if (value == null) {
            ITEMS.remove(group + '/' + key);
        } else {
            ITEMS.put(group + '/' + key, value);
        }
    }

    /** null when the item is not set */
    public static String getGroupItem(String group, String key)
    {
        return ITEMS.get(group + '/' + key);
    }
}
