/*
 * Reads a field by reflection, searching from the object's runtime class up through its
 * superclasses.
 */
package com.huawei.utils;

import com.huawei.ecs.mtk.log.Logger;

import java.lang.reflect.Field;

/**
 * Reflection helpers for fields the platform does not expose.
 */
public final class InvokeUtil
{
    private InvokeUtil()
    {
    }

    /** The value of the named field, declared in the object's class or a superclass; null if none. */
    public static Object getField(Object obj, String name)
    {
        // A null obj ends the loop at once and returns null, the same result as a missing field or
        // a field holding null, so callers cannot tell these cases apart.
        for (Class<?> c = null == obj ? null : obj.getClass(); null != c; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            }
            catch (NoSuchFieldException e)
            {
                continue;
            }
            catch (ReflectiveOperationException | RuntimeException e)
            {
                Logger.error("eSpaceService", "getField " + name + ": " + e);
                return null;
            }
        }
        return null;
    }
}
