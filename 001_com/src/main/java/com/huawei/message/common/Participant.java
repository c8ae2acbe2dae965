/*
 * Holds one member's identity and call state, with equality and hashing both built from a single
 * key. Because of that key, lists and sets of participants match the same member however that
 * member was found.
 */
package com.huawei.message.common;

import java.io.Serializable;

/**
 * One member of a temporary group or its audio conference. Two participants are the same member
 * when their eSpace numbers match, or, without numbers, their phone numbers.
 */
public class Participant implements Serializable
{
    private static final long serialVersionUID = 5381907617733640124L;

    private String eSpaceNumber;

    private String name;

    private String memberid;

    private String phoneNumber;

    private String speeking;

    private String status;

    public String geteSpaceNumber()
    {
        return eSpaceNumber;
    }

    public void seteSpaceNumber(String eSpaceNumber)
    {
        this.eSpaceNumber = eSpaceNumber;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getMemberid()
    {
        return memberid;
    }

    public void setMemberid(String memberid)
    {
        this.memberid = memberid;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getSpeeking()
    {
        return speeking;
    }

    public void setSpeeking(String speeking)
    {
        this.speeking = speeking;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * An empty or null eSpace number falls back to the phone number with a "tel:" prefix, which
     * keeps the two kinds of key apart: eSpace number "123" gives "123", phone number "123" gives
     * "tel:123", and the two never match.
     */
    private String key()
    {
        return eSpaceNumber != null && !eSpaceNumber.isEmpty() ? eSpaceNumber : "tel:" + phoneNumber;
    }

    /**
     * Fields other than the two numbers play no part, so the same member with a different name,
     * status or speaking state still counts as equal.
     */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof Participant && key().equals(((Participant) o).key());
    }

    /**
     * Hashes the same key that equals compares, so the two agree; changing a number after the
     * participant is put in a hash set or map leaves it filed under the old hash.
     */
    @Override
    public int hashCode()
    {
        return key().hashCode();
    }

    @Override
    public String toString()
    {
        return "Participant [eSpaceNumber=" + eSpaceNumber + ", name=" + name + ", memberid=" + memberid
                + ", phoneNumber=" + phoneNumber + ", speeking=" + speeking + ", status=" + status + "]";
    }
}
