/*
 * Wraps one number string, fixed at construction and stored as given, null included, with no
 * format check.
 */
package com.huawei.data.entity;

import java.io.Serializable;

/**
 * One callable number of a contact.
 */
public class PhoneNumber implements Serializable
{
    private static final long serialVersionUID = -7312448201877512664L;

    private final String number;

    public PhoneNumber(String number)
    {
        this.number = number;
    }

    public String getNumber()
    {
        return number;
    }
}
