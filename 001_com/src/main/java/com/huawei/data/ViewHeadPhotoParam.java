/*
 * Immutable, serializable request for one photo: the contact's jid, the width w and height h
 * wanted, and the photo id.
 */
package com.huawei.data;

import java.io.Serializable;

/**
 * Which head photo of a contact to fetch: its account, the wanted size and the photo id.
 */
public class ViewHeadPhotoParam implements Serializable
{
    private static final long serialVersionUID = 3275345390021773501L;

    private final String jid;

    /**
     * w and h are stored as given, with no check for zero or negative sizes.
     */
    private final int w;

    private final int h;

    private final String headid;

    public ViewHeadPhotoParam(String jid, int w, int h, String headid)
    {
        this.jid = jid;
        this.w = w;
        this.h = h;
        this.headid = headid;
    }

    public String getJid()
    {
        return jid;
    }

    public int getW()
    {
        return w;
    }

    public int getH()
    {
        return h;
    }

    public String getHeadid()
    {
        return headid;
    }
}
