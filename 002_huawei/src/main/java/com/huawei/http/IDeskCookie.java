/*
 * Serializable holder for one cookie's name, value and domain, set and read through plain
 * accessors with no checks.
 */
package com.huawei.http;

import java.io.Serializable;

/**
 * A cookie of the iDesk single-sign-on session: its name, value and domain.
 */
public class IDeskCookie implements Serializable
{
    /**
     * Changing this value makes cookies serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 6857716799200432734L;

    private String name;
    private String value;
    private String domain;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }
}
