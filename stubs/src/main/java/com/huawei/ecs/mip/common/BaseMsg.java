// Stand-in for the maker's message library (ecs.mip): root of every message. Header fields plus one
// reflective XML codec (XmlCodec) shared by all message classes; Proxy frames it on the wire.
package com.huawei.ecs.mip.common;

public abstract class BaseMsg
{
    /** sequence number; an ack carries its request's sno */
    protected int sno;
    protected int sessionid;
    protected int version;
    /** error id an ack may carry (0 = none) */
    protected int errid;

    /** next message of a chained batch (not on the wire) */
    private transient BaseMsg next;

    public abstract CmdCode getCmdCode();

    /** id of the exchange: the sequence number shared by a request and its ack */
    public int id()
    {
        return sno;
    }

    public int getSno()
    {
        return sno;
    }

    public void setSno(int sno)
    {
        this.sno = sno;
    }

    public int getSessionid()
    {
        return sessionid;
    }

    public void setSessionid(int sessionid)
    {
        this.sessionid = sessionid;
    }

    public short getVersion()
    {
        return (short) version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public int errid()
    {
        return errid;
    }

    public void setErrid(int errid)
    {
        this.errid = errid;
    }

    public BaseMsg getNext()
    {
        return next;
    }

    public void setNext(BaseMsg next)
    {
        this.next = next;
    }

    /** one-line description for logs */
    public String info()
    {
        return getClass().getSimpleName() + "{cmd=" + getCmdCode() + ", sno=" + sno + ", sessionid=" + sessionid
            + ", errid=" + errid + "}";
    }

    @Override
    public String toString()
    {
        return info();
    }

    /** This message as XML: root element = simple class name, one child element per field. */
    public String toXml()
    {
        return XmlCodec.encode(this);
    }

    /** Fills this message from what toXml() wrote for its class; false if the text does not parse. */
    public boolean fromXml(String xml)
    {
        return xml != null && XmlCodec.decodeInto(this, xml);
    }

    /**
     * Decodes what toXml() wrote into a new message; the root name selects the class com.huawei.ecs.mip.msg.X
     * (else ...mip.common.X, ...ems.publicservice.X, ...ems.publicservice.data.X). Throws
     * IllegalArgumentException for text it cannot decode.
     */
    public static BaseMsg parse(String xml)
    {
        return XmlCodec.decode(xml);
    }
}
