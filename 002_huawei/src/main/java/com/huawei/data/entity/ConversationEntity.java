/*
 * Keeps a conversation's sort timestamp and its pinned flag. The timestamp only ever moves
 * forward, and it is handed out as a clone so callers cannot change the stored value.
 */
package com.huawei.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 会话的实体类
 */

public class ConversationEntity implements Serializable
{
    
    private static final long serialVersionUID = -341375397886829951L;
    
    private Timestamp timeBySort = null;
    
    private boolean top = false; // 会话置顶
    
    public ConversationEntity()
    {
        
    }
    
    /**
     * getEndTime Get date of the conversation last message.
     * @return Timestamp
     */
    public Timestamp getEndTime()
    {
        return timeBySort == null ? null : (Timestamp)timeBySort.clone();
    }
    
    /**
     * 设置待排序会话的时间戳，只能增加，不能减少
     * @param time 时间戳
     */
    public void setEndTime(long time)
    {
        // The first call stores the time; later calls update it only when the new time is larger.
        // For example, setting 100 and then 50 leaves 100.
        if (timeBySort == null)
        {
            timeBySort = new Timestamp(time);
        }
        else if (timeBySort.getTime() < time)
        {
            timeBySort.setTime(time);
        }
        
    }
    
    public void setEndTime(Timestamp time)
    {
        // A null timestamp is ignored and leaves the stored time unchanged.
        if (time != null)
        {
            setEndTime(time.getTime());
        }
    }
    
    /**
     * 获得置顶状态
     * @return boolean
     */
    public boolean isTop()
    {
        return top;
    }
    
    /**
     * 设置置顶状态
     * @param istop 置顶状态
     */
    public void setTop(boolean istop)
    {
        this.top = istop;
    }
    
}
