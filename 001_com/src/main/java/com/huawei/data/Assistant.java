/*
 * Immutable, serializable holder of one assistant name, which is fixed in the constructor and
 * never checked.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * One entry of a contact's assistant list.
 */
public class Assistant implements Serializable
{
    private static final long serialVersionUID = -5019927260358166418L;

    private final String name;

    public Assistant(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
