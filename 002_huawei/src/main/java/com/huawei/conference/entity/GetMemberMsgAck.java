/*
 * Carries a conference-member reply: a member count, the list of CtcMemberEntity users, and the
 * conference's ID, status, sum and number, all kept as strings except the count. It is built on
 * the BaseMsg given to the BaseResponseData parent, then filled through setters. The fields are
 * set independently, so num is never checked against the users list.
 */
package com.huawei.conference.entity;

import com.huawei.data.CtcMemberEntity;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetMemberMsgAck extends BaseResponseData
{

	private static final long serialVersionUID = -1784489971392043573L;

	private int num;

	private ArrayList<CtcMemberEntity> users;
	
	private String confID;
    
    private String confStatus;
    
    private String confSum;
    
    private String confNum;

	public GetMemberMsgAck(BaseMsg key)
    {
        super(key);
    }
	
	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public ArrayList<CtcMemberEntity> getUsers()
	{
		return users;
	}

	public void setUsers(ArrayList<CtcMemberEntity> users)
	{
		this.users = users;
	}

	/**
	 * Reads the confID field; the accessor name differs from the field only in letter case, and
	 * setConfId writes the same field.
	 */
	public String getConfId()
    {
        return confID;
    }

    public void setConfId(String confID)
    {
        this.confID = confID;
    }

    public String getConfStatus()
    {
        return confStatus;
    }

    public void setConfStatus(String confStatus)
    {
        this.confStatus = confStatus;
    }

    public String getConfSum()
    {
        return confSum;
    }

    public void setConfSum(String confSum)
    {
        this.confSum = confSum;
    }

    public String getConfNum()
    {
        return confNum;
    }

    public void setConfNum(String confNum)
    {
        this.confNum = confNum;
    }
    
    @Override
    public String toString()
    {
        // Lists every field in declaration order; a null field, including a null users list,
        // appends as "null", and each user prints through its own toString.
        StringBuffer tempStr = new StringBuffer("GetMemberMsgAck [num=");
        tempStr.append(num);
        tempStr.append(", users=");
        tempStr.append(users);
        tempStr.append(", confID=");
        tempStr.append(confID);
        tempStr.append(", confStatus=");
        tempStr.append(confStatus);
        tempStr.append(", confSum=");
        tempStr.append(confSum);
        tempStr.append(", confNum=");
        tempStr.append(confNum);
        tempStr.append("]");
        return tempStr.toString();
    }
	
}
