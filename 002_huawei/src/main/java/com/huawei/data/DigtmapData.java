/*
 * Turns a digit-map engine reply string into fields: the constructor pulls each tag with tag,
 * longTag or intTag, and the create and destroy reply classes reuse those helpers. A missing or
 * unparsable tag falls back to a default instead of throwing.
 */
package com.huawei.data;

import com.huawei.utils.StringUtil;

/**
 * Result of matching a dialed number against a digit map: the number to dial and how many digits
 * matched. Built empty, or from the engine's reply such as
 * "&lt;comfunc&gt;&lt;result&gt;0&lt;/result&gt;&lt;replacenum&gt;..&lt;/replacenum&gt;&lt;length&gt;..&lt;/length&gt;&lt;/comfunc&gt;".
 */
public class DigtmapData
{
    /**
     * The empty constructor leaves -1 here, and no setter changes it.
     */
    private int result = -1;

    private String replacenum;

    private int length;

    public DigtmapData()
    {
    }

    public DigtmapData(String reply)
    {
        result = intTag(reply, "result", -1);
        replacenum = tag(reply, "replacenum");
        length = intTag(reply, "length", 0);
    }

    /** Text of the first &lt;name&gt; element of an engine reply, or null. */
    static String tag(String xml, String name)
    {
        String v = StringUtil.findStringElement(xml, "<" + name + ">", "</" + name + ">");
        // Trimming lets " 12 " parse as 12 in longTag.
        return v == null ? null : v.trim();
    }

    static long longTag(String xml, String name, long def)
    {
        try
        {
            String v = tag(xml, name);
            // Both a null from a missing tag and, through the catch, text like "abc" return def.
            return v == null ? def : Long.parseLong(v);
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    static int intTag(String xml, String name, int def)
    {
        // Narrows by cast, so a value outside int range comes back wrapped; for example 4294967297
        // gives 1.
        return (int) longTag(xml, name, def);
    }

    public int getResult()
    {
        return result;
    }

    public String getReplacenum()
    {
        return replacenum;
    }

    public void setReplacenum(String replacenum)
    {
        this.replacenum = replacenum;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }
}
