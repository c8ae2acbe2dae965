/*
 * Converts a conference user-info notification into a CtcEntity with its participants and
 * broadcasts it. onResponse delegates to parserMessage. That method copies the conference fields,
 * scales the start and end times, and builds one CtcMemberEntity per non-null user. The broadcast
 * goes out with result 1 only when an entity was built.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.conference.entity.CtcEntity;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfUserInfoNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConfInfoNotifyHandler extends IpMessageHandler
{
    private static int cmdID = CmdCode.CC_ConfUserInfoNotify.value();
    
    @Override
    public int cmdID()
    {
        return cmdID;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        CtcEntity response = parserMessage(msg);
        Intent intent = new Intent();
        intent.setAction("com.huawei.espace.service.confinfo");
        // When msg is null nothing is broadcast at all, rather than sending result 0 as some other
        // handlers do.
        if (response != null)
        {
            intent.putExtra("result", 1);
            intent.putExtra("data", response);
            EspaceService.postBroadcast(intent);
        }
    }
    
    /**
     * Converts the conference user info notify into a conference entity.
     * 
     * @return the entity, or null if msg is null
     */
    private static CtcEntity parserMessage(BaseMsg msg)
    {
        CtcEntity response = null;
        if (msg != null)
        {
            response = new CtcEntity(msg);
            ConfUserInfoNotify ack = (ConfUserInfoNotify)msg;
            response.setConfId(ack.getConfid());
            response.setCreator(ack.getCreator());
            // The host number comes from the emcee field, while the entity's emcee is set from the
            // creator, so creator and emcee hold the same value.
            response.setHostNumber(ack.getEmcee());
            response.setEmcee(ack.getCreator());
            // Both times are multiplied by 1000L, making the product long; a value of 1500 becomes
            // 1500000.
            response.setEndTime(ack.getEndTime() * 1000L);
            response.setMute(ack.isMute());
            response.setLock(ack.isLock());
            response.setRecord(ack.isRecord());
            response.setBeginTime(ack.getStartTime() * 1000L);
            response.setSubject(ack.getSbj());
            Collection<ConfUserInfoNotify.UserInfo> userInfo = ack.getUsers();
            // A null user collection leaves setParticates uncalled. An empty one gives an empty
            // list.
            if (userInfo != null)
            {
                List<CtcMemberEntity> users = new ArrayList<CtcMemberEntity>();
                for (ConfUserInfoNotify.UserInfo user : userInfo)
                {
                    // Null entries are skipped, so the member list can be shorter than the
                    // collection; three entries with one null give two members.
                    if (user != null)
                    {
                        CtcMemberEntity member = new CtcMemberEntity();
                        // Each member takes the conference id from the notification itself, not
                        // from its user entry.
                        member.setConfId(ack.getConfid());
                        member.setNumber(user.getCee());
                        member.setMemberStatus(user.getState());
                        member.setDispalyName(user.getDisplayName());
                        member.setEspaceNumber(user.getEspaceAccount());
                        member.setUserMediaType(user.getMediaType());
                        member.setDomain(user.getDomain());
                        users.add(member);
                    }
                }
                response.setParticates(users);
            }
        }
        return response;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.confinfo";
    }
}
