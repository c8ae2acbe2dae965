/*
 * Abstract serializable base that keeps the three fields every public-number kind has: a numeric
 * row id, the account string and a logo id. Subclasses add their own fields and inherit these
 * accessors unchanged.
 */
package com.huawei.data.publicno;

import java.io.Serializable;

/**
 * What every public number (public account, light app) has: its row id, account and logo id.
 */
public abstract class AbsPublicNo implements Serializable
{
    private static final long serialVersionUID = -1210457913850214178L;

    private int id;

    private String account;

    private String logoId;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getLogoId()
    {
        return logoId;
    }

    public void setLogoId(String logoId)
    {
        this.logoId = logoId;
    }
}
