/*
 * Converts conference member-state notifications into CtcMemberEntity objects and broadcasts them
 * as one list. onResponse collects the incoming CtcStateNotify and at most one message chained
 * after it. It maps each to an entity with the conference id, number, raw member status, a UI
 * conference state from ConferenceStateHelper, and user details. A null message produces no
 * broadcast.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;

import com.huawei.common.IpMessageHandler;
import com.huawei.data.CtcMemberEntity;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CtcStateNotify;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.ConferenceStateHelper;

import java.util.ArrayList;
import java.util.List;

public class CTCStateHandler extends IpMessageHandler
{
    private static final int cmdId = CmdCode.CC_CTCState.value();
    
    @Override
    public int cmdID()
    {
        return cmdId;
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.module.ctc.upate_memberstatus";
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        Logger.beginDebug("eSpaceService").p("msg:" + msg).end();
        if (msg != null)
        {
            // the notify and the one chained after it
            List<BaseMsg> list = new ArrayList<BaseMsg>();
            list.add(msg);
            // Only one link is followed. For a chain A→B→C the list holds A and B, and C is not
            // read.
            if (msg.getNext() != null)
            {
                msg = (BaseMsg)msg.getNext();
                list.add(msg);
            }
            ArrayList<CtcMemberEntity> newMemberSet = new ArrayList<CtcMemberEntity>();
            for (BaseMsg mg : list)
            {
                // Every element is cast, the chained one included, so a chained message of another
                // type throws ClassCastException.
                CtcStateNotify notify = (CtcStateNotify)mg;
                
                CtcMemberEntity entity = new CtcMemberEntity();
                entity.setConfId(notify.getConfID());
                entity.setNumber(notify.getCee());
                entity.setMemberStatus(notify.getState());
                // The raw state is kept as the member status, while the MAA mapping of the same
                // value becomes the UI conference state.
                entity.setConfState(ConferenceStateHelper.getConfStateForUI(
                        ConferenceStateHelper.ConfStateType.MAA,
                        notify.getState()));
                entity.setUserType(notify.getUcType());
                entity.setUserMediaType(notify.getMediaType());
                entity.setDispalyName(notify.getDisplayName());
                entity.setEspaceNumber(notify.getEspaceAccount());
                entity.setRole(notify.getRole());
                entity.setDomain(notify.getDomain());
                newMemberSet.add(entity);
            }
            // Only a data extra is set here; unlike the other handlers, no result flag is added.
            Intent intent = new Intent("com.huawei.espace.module.ctc.upate_memberstatus");
            intent.putExtra("data", newMemberSet);
            EspaceService.postBroadcast(intent);
        }
        
    }
}
