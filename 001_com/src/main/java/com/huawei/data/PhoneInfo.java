/*
 * Immutable, serializable holder of one phone number string, fixed at construction with no format
 * check.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * One phone number of a contact's number list.
 */
public class PhoneInfo implements Serializable
{
    private static final long serialVersionUID = 3386126904812437215L;

    private final String number;

    public PhoneInfo(String number)
    {
        this.number = number;
    }

    public String getNumber()
    {
        return number;
    }
}
