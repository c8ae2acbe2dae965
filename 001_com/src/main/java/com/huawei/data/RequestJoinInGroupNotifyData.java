/*
 * Holds the details of a group notice: the group's id, name, announcement and intro, its owner's
 * id and names, a separate id, and a recvmsg value. The constructor only passes the BaseMsg up and
 * marks the response successful. It reads nothing from the message, so every field stays null
 * until the setters are called.
 */
package com.huawei.data;

import com.huawei.data.base.BaseResponseData;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.ecs.mip.common.BaseMsg;

public class RequestJoinInGroupNotifyData extends BaseResponseData
{
    private static final long serialVersionUID = 7029651282864519509L;

    /**
     * Kept apart from groupId and, unlike the other fields, not printed by toString.
     */
    private String id;
    
    /**
     * 群组ID
     */
    private String groupId;
    
    /**
     * 群组名称
     */
    private String name;
    
    /**
     * Read and written only through getRecvmsg and setRecvmsg; no rule on its content is applied
     * here.
     */
    private String recvmsg;
    
    /**
     * 群组公告
     */
    private String announce;
    
    /**
     * 群组介绍
     */
    private String intro;
    
    /**
     * 群组创建人 ID 
     */
    private String owner;
    
    /**
     * Kept apart from owner, so the owner's id and display name are stored separately; toString
     * prints both.
     */
    private String ownerName;
    
    /**
     * 群主本地化名称
     */
    private String nativeName;
    
    
    public RequestJoinInGroupNotifyData(BaseMsg msg)
    {
        super(msg);
        // Status is success for any message passed in, whatever its content.
        this.status  = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS; 
    }
    
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getRecvmsg()
    {
        return recvmsg;
    }

    public void setRecvmsg(String recvmsg)
    {
        this.recvmsg = recvmsg;
    }

    public String getAnnounce()
    {
        return announce;
    }

    public void setAnnounce(String announce)
    {
        this.announce = announce;
    }

    public String getIntro()
    {
        return intro;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getNativeName()
    {
        return nativeName;
    }
    
    public String getOwnerName()
    {
        return ownerName;
    }
    
    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    public void setNativeName(String nativeName)
    {
        this.nativeName = nativeName;
    }

    /**
     * Leaves out id; every other field is printed, with nulls shown as the text null.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("RequestJoinInGroupNotifyData [groupId=");
        builder.append(groupId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", recvmsg=");
        builder.append(recvmsg);
        builder.append(", announce=");
        builder.append(announce);
        builder.append(", intro=");
        builder.append(intro);
        builder.append(", owner=");
        builder.append(owner);
        builder.append(", ownerName=");
        builder.append(ownerName);
        builder.append(", nativeName=");
        builder.append(nativeName);
        builder.append("]");
        return builder.toString();
    }
}
