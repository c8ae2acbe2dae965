/*
 * Adds to the common Param the addressing jid, a flag and the XML body of an administration
 * message; all three stay null until set.
 */
package com.huawei.message.param;

/**
 * A group administration message: the XML body, its flag and the jid it is addressed to.
 */
public class AdminMsgParam extends Param
{
    private String jid;

    private String flag;

    private String body;

    public String getJid()
    {
        return jid;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }
}
