/*
 * Holds a text part of a unified message, and both text getters return it unchanged whatever url
 * is passed.
 */
package com.huawei.data.unifiedmessage;

/**
 * A plain-text stretch of a unified message; it stands for itself.
 */
public class TxtUniMessage extends MediaResource
{
    private static final long serialVersionUID = -4301580470245151186L;

    private final String text;

    public TxtUniMessage(String text)
    {
        super(null, RES_ONLINE, TYPE_TEXT);
        // A null text becomes empty, so the getters never return null; the same value is also
        // stored as the original content.
        this.text = text == null ? "" : text;
        setOriginalContent(this.text);
    }

    @Override
    public String toString(String url)
    {
        return text;
    }

    @Override
    public String getReplacedData()
    {
        return text;
    }
}
