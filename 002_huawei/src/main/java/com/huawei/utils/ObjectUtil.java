/*
 * Emptiness checks for guards, where null and the common container types count as empty.
 */
package com.huawei.utils;

import java.util.Collection;
import java.util.Map;

public final class ObjectUtil
{
    private ObjectUtil()
    {
    }

    /** True for null, an empty string, collection, map or array. */
    public static boolean isObjNullOrEmpty(Object obj)
    {
        if (null == obj)
        {
            return true;
        }
        if (obj instanceof CharSequence)
        {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection)
        {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map)
        {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Only object arrays are checked: a primitive array such as int[] is not an Object[], so
        // even an empty one returns false.
        if (obj instanceof Object[])
        {
            return ((Object[]) obj).length == 0;
        }
        return false;
    }

    /** True when any of the objects is null or empty. */
    public static boolean isObjsNullOrEmpty(Object... objs)
    {
        // A null varargs array counts as empty. A call with no arguments gets a zero-length array
        // and returns false.
        if (null == objs)
        {
            return true;
        }
        for (Object obj : objs)
        {
            if (isObjNullOrEmpty(obj))
            {
                return true;
            }
        }
        return false;
    }
}
