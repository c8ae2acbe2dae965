/*
 * Serializable bean for one meeting member: enterprise id, account, name, phone, email and role.
 * All are set through setters with no validation.
 */
package com.huawei.meeting.data;

import com.huawei.meeting.common.MeetingType;

import java.io.Serializable;

/**
 * One invited member of a meeting, as the meeting server lists it.
 */
public class ConfMember implements Serializable
{
    private static final long serialVersionUID = -2750254110851297420L;

    /**
     * All the string fields start as null and accept any value, including empty text.
     */
    private String enterpriseId;

    private String account;

    private String name;

    private String phone;

    private String email;

    /**
     * Null until setRole is called; its values come from MeetingType.MeetingUserRole.
     */
    private MeetingType.MeetingUserRole role;

    public String getEnterpriseId()
    {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId)
    {
        this.enterpriseId = enterpriseId;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public MeetingType.MeetingUserRole getRole()
    {
        return role;
    }

    public void setRole(MeetingType.MeetingUserRole role)
    {
        this.role = role;
    }
}
