/*
 * Models one circle invitation: its record id, the sender's account id, creation time, a hide
 * flag, a display name and a state from the nested four-value enum. saveInviteState turns a stored
 * integer back into that enum, and getContact resolves the sender through ContactCache on each
 * call. Two invites count as equal when both the sender id and the invite time match, and hashCode
 * is built from those same two fields.
 */
package com.huawei.data.circle;

import android.text.TextUtils;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;

/**
 * Description: 该类描述的是圈子的邀请
 * 
 */
public class CircleInvite
{
    
    /**
     * 邀请状态
     * <li>REJECT 未接受</li>
     * <li>ACCEPT 接受</li>
     * <li>INVITING 正在取得邀请</li>
     * <li>INVITED 已经取得邀请</li>
     * 
     */
    public enum InviteState
    {
        /**
         * 未接受 0
         */
        REJECT(0),
        
        /**
         * 接受 1
         */
        ACCEPT(1),
        
        /**
         * 正在取得邀请 2
         */
        INVITING(2),

        /**
         * 已经取得邀请 3
         */
        INVITED(3);


        /**
         * Numeric code returned by value(); saveInviteState maps the same 0 to 3 codes back to
         * constants.
         */
        private int state = 0;

        private InviteState(int state)
        {
            this.state = state;
        }

        public int value()
        {
            return this.state;
        }

    }
    
    /**
     * 邀请记录id
     */
    private int id = -1;
    
    /**
     * 邀请发起者ID
     */
    private String fromID = null;
    
    /**
     * 邀请创建时间
     */
    private long inviteTime = 0;
    
    /**
     * 邀请状态<ul><li>0-未接受</li> <li>1-接受</li> <li>2-正在取得邀请</li><li>3-已经取得邀请</li></ul>
     */
    private InviteState inviteState = InviteState.REJECT;
    
    /**
     * 是否隐藏
     */
    private boolean isHide = false;
    
    /**
     * 邀请发起者显示名
     */
    private String displayName = "";


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getFromId()
    {
        return fromID;
    }

    public void setFromId(String fromId)
    {
        this.fromID = fromId;
    }

    public long getInviteTime()
    {
        return inviteTime;
    }

    public void setInviteTime(long inviteTime)
    {
        this.inviteTime = inviteTime;
    }

    public boolean isHide()
    {
        return isHide;
    }

    public void setHide(boolean isHide)
    {
        this.isHide = isHide;
    }

    /**
     * A null display name is read as "", so callers can concatenate or measure it without a null
     * check.
     */
    public String getDisplayName()
    {
        if (null == displayName)
        {
            return "";
        }
        else
        {
            return displayName;
        }
        
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * Looked up on every call rather than stored, so the result follows the cache's current entry
     * for the sender id.
     */
    public PersonalContact getContact()
    {
        return ContactCache.getIns().getContactByAccount(this.getFromId());
    }

    public InviteState getInviteState()
    {
        return inviteState;
    }

    public void setInviteState(InviteState inviteState)
    {
        this.inviteState = inviteState;
    }

    /**
     * 保存邀请状态
     * 
     * @param state 邀请状态值
     */
    public void saveInviteState(int state)
    {
        // Any value outside 0 to 3, for example -1 or 7, falls back to REJECT, the same result as
        // 0.
        switch (state)
        {
            case 0:
                setInviteState(InviteState.REJECT);
                break;
            case 1:
                setInviteState(InviteState.ACCEPT);
                break;
            case 2:
                setInviteState(InviteState.INVITING);
                break;
            case 3:
                setInviteState(InviteState.INVITED);
                break;
            default:
                setInviteState(InviteState.REJECT);
                break;
        }
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof CircleInvite))
        {
            return false;
        }
        
        // Returns false whenever this invite's sender id is null or empty, whatever the other
        // object holds.
        if (TextUtils.isEmpty(this.fromID))
        {
            return false;
        }
        
        CircleInvite invite = (CircleInvite) obj;
        
        // Only time and sender id are compared; id, state, hide flag and display name do not
        // affect equality.
        boolean result = this.inviteTime == invite.getInviteTime();
        result &= this.fromID.equals(invite.getFromId());
        
        return result;
    }
    
    @Override
    public int hashCode()
    {
        // Folds the 64-bit time into an int the usual way: inviteTime 0x100000002 gives
        // (0x100000002 ^ 0x1) cast to int, which is 3, then the sender id's hash is added, with a
        // null id counting as 0.
        return (int) (this.inviteTime ^ (this.inviteTime >>> 32)) + (null == this.fromID ? 0 : this.fromID.hashCode());
    }

    @Override
    public String toString()
    {
        return "CircleInvite [id=" + id + ", fromID=" + fromID + ", inviteTime=" + inviteTime + ", inviteState="
                + inviteState + "]";
    }
    
}
