/*
 * Carries a conference-list reply: a total count and a list of CtcEntity records, built on the
 * BaseMsg handed to the BaseResponseData parent. Callers fill it through the setters and read it
 * back, and nothing ties total to the size of the list.
 */
package com.huawei.conference.entity;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.util.ArrayList;

public class GetConfListMsgAck extends BaseResponseData
{

	private static final long serialVersionUID = -1859408695008118812L;

	private int total;

	private ArrayList<CtcEntity> confList;

	public GetConfListMsgAck(BaseMsg key)
    {
        super(key);
    }
	
	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total)
	{
		this.total = total;
	}

	/**
	 * @return the total
	 */
	public int getTotal()
	{
		return total;
	}

	/**
	 * @param confList
	 *            the confList to set
	 */
	public void setConfList(ArrayList<CtcEntity> confList)
	{
		this.confList = confList;
	}

	/**
	 * @return the confList
	 */
	public ArrayList<CtcEntity> getConfList()
	{
		return confList;
	}

	@Override
    public String toString()
    {
        StringBuffer tempStr = new StringBuffer("GetConfListMsgAck [total=");
        tempStr.append(total);
        tempStr.append(", confList=");
        // Each CtcEntity prints through its own toString, which masks the pass code and both
        // passwords; a null list appends as "null".
        tempStr.append(confList);
        tempStr.append("]");
        return tempStr.toString();
    }
}
