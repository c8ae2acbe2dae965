/*
 * Declares the group requests that ConstGroupManager implements: sending a group message, querying
 * members, and accepting or rejecting a join. Each takes its addressing values as plain strings.
 */
package com.huawei.group;

import com.huawei.data.ExecuteResult;

public interface GroupInterface {
    public ExecuteResult sendGroupMessage(String to, String from,
            String type,String owner,String message);
    
     public void queryGroupMembers(String to, String from, String type);
       
    public void acceptJoinInGroup(String to,String from,String type,String groupid);
    
    public void rejectJoinInGroup(String owner,String from,String type,String groupid,String reason);
}
