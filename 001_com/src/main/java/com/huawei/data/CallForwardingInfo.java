/*
 * Describes one call-forwarding setting: a route type and up to four target numbers, each with a
 * state flag. compareTo orders these settings. The constructor resets the defaults so that
 * routeType becomes -1, and each of the four slots gets an empty number and flag 1.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

import java.io.Serializable;
import java.util.Arrays;

public class CallForwardingInfo extends BaseResponseData implements Comparable<CallForwardingInfo>, Serializable
{
	private static final long serialVersionUID = -6552392474132198911L;

	/**
	 * 0 表示条件转移，1 表示无条件转移
	 */
	private int routeType = 1;
	
	/**
	 * targetNo 的数量
	 */
	private int count = 0;
	
	/**
	 * 具体的目标号码
	 */
	private String[] targetNos = new String[4];
	
	/**
	 * indicate state of target number ,0 for not setting ,1 for taking effect,2for not 
	 * taking effect
	 */
	private int[] flags = new int[4];
	/**
	 * 构造方法
	 * 
	 * 
	 * @param msg BaseMsg
	 */
	public CallForwardingInfo(BaseMsg msg)
	{
		super(msg);
		// This overrides the field initializer of 1, so a newly built object has routeType -1
		// until setRouteType is called.
		routeType = -1;
		count = 0;
		for (int i=0; i<this.targetNos.length; i++)
		{
			this.targetNos[i] = "";
			flags[i] = 1;
		}
	}

	@Override
	public int compareTo(CallForwardingInfo another)
	{
		
		int strCompare;
		// Comparison order is route type first, then count, then the first count target numbers in
		// String order. For example, equal types with counts 2 and 3 give -1. With both counts at
		// 2, ["100","200"] against ["100","300"] gives the negative result of
		// "200".compareTo("300").
		if(routeType != another.routeType){
			return routeType - another.routeType;
		}
		
		if(count != another.count){
			return count - another.count;
		}
		
		// count indexes both targetNos arrays, so it must not exceed either array's length. The
		// assert is checked only when assertions are enabled.
		assert(count <= 4);
		
		for(int i=0; i<count; i++){
			strCompare = targetNos[i].compareTo(another.targetNos[i]);
			if (0 != strCompare){
				return strCompare;
			}
		}
		
		return 0;
	}
	
	
	/**
	 * Setter method for the routeType .
	 * 
	 * 
	 * @param routeType
	 *            the routeType to set
	 */
	public void setRouteType(int routeType)
	{
		this.routeType = routeType;
	}


	/**
	 * Getter method for routeType value.
	 * 
	 * <pre>
	 * 0  条件转移，根据当前转移类型，下面的targetNos应不为空；
	 * 1  无条件转移，targetNos置为空值，且先不设置目标号：“”。
	 * </pre>
	 * 
	 * @return the routeType
	 */
	public int getRouteType()
	{
		return routeType;
	}


	/**
	 * Setter method for the count .
	 * 
	 * 
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count)
	{
		this.count = count;
	}


	/**
	 * Getter method for count value.
	 * 
	 * @return the count
	 */
	public int getCount()
	{
		return count;
	}


	/**
	 * Setter method for the targetNos .
	 * 
	 * 
	 * @param inStringArray
	 *            the targetNos to set
	 */
	public void setTargetNos(String[] inStringArray)
	{
		// The array is stored as given, without a copy, and its length need not match flags.
		this.targetNos = inStringArray;
	}


	/**
	 * Getter method for targetNos value.
	 * 
	 * @return the targetNos
	 */
	public String[] getTargetNos()
	{
		return targetNos;
	}

	public void setFlags(int[] flags)
	{
		this.flags = flags;
	}

	public int[] getFlags()
	{
		return this.flags;
	}
	/**
	 * toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString()
	{
		return "CallForwardingInfo [count=" + this.count + 
				", flags=" + Arrays.toString(this.flags) + 
				", routeType=" + this.routeType + 
				", targetNos=" + Arrays.toString(this.targetNos)
				+ "]";
	}
}
