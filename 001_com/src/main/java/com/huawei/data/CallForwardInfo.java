/*
 * Collects call-forward policies for a response. Each QueryCallforwardPolicyAck.Policy passed to
 * addPolicy is copied into a serializable CallForwardInfo.Policy that holds the number, status and
 * an enabled flag. The list is created lazily on the first addPolicy, so getNumberList returns
 * null until a policy is added or a list is set.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.QueryCallforwardPolicyAck;

import java.io.Serializable;
import java.util.ArrayList;

public class CallForwardInfo extends BaseResponseData implements Serializable
{
    private static final long serialVersionUID = -4206959891384726948L;
    private ArrayList<Policy> numberList;
    /**
     * type starts at 1 and changes only through setType; nothing else in this class reads it.
     */
    private short type = 1;
    
    public CallForwardInfo(BaseMsg resp)
    {
        super(resp);
    }

    public ArrayList<Policy> getNumberList()
    {
        return numberList;
    }

    public void setNumberList(ArrayList<Policy> numberList)
    {
        this.numberList = numberList;
    }
    
    public void addPolicy(QueryCallforwardPolicyAck.Policy p)
    {
        if (numberList == null)
        {
            numberList = new ArrayList<CallForwardInfo.Policy>();
        }

        numberList.add(new Policy(p));
    }
    public void addPolicy(Policy policy)
    {
        if (numberList == null)
        {
            numberList = new ArrayList<CallForwardInfo.Policy>();
        }

        // The given Policy object is added as is, so later changes to it also show in this list.
        numberList.add(policy);
    }
    
    public short getType()
    {
        return type;
    }

    public void setType(short type)
    {
        this.type = type;
    }



	public static class Policy implements Serializable
    {
        private static final long serialVersionUID = 1L;
        
        private String number;
        private short status;
        /**
         * enable defaults to true, so a Policy built with the no-argument constructor reports
         * enabled until setEnable(false) is called.
         */
        private boolean enable = true;
        
        public Policy(QueryCallforwardPolicyAck.Policy p)
        {
            number = p.getForwardDn();
            status = p.getStatus();
            // The ack's enable code maps to true only when it equals 1; any other value, such as 0
            // or 2, gives false.
            enable = (p.getEnable() == 1);
        }
        
        public Policy(String number, short status, boolean enable)
        {
            this.number = number;
            this.status = status;
            this.enable = enable;
        }
        
        public Policy()
        {
            
        }
        
        public String getNumber()
        {
            return number;
        }
        
        public void setNumber(String number)
        {
            this.number = number;
        }
        
        public short getStatus()
        {
            return status;
        }
        
        public void setStatus(short status)
        {
            this.status = status;
        }
        
        /**
         * Only the enable accessors are synchronized on the Policy; number and status are read and
         * written without a lock.
         */
        public synchronized boolean isEnable()
        {
            return enable;
        }
        
        public synchronized void setEnable(boolean enable)
        {
            this.enable = enable;
        }
        
    }

}
