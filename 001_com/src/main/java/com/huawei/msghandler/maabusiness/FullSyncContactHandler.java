/*
 * Runs a full contact sync: asks the server for all users and rebuilds the local contacts and
 * teams from the reply. onResponse hands the reply to a new thread that holds
 * EspaceService.SYN_LOCK while processContact runs. A good reply clears local contacts, then
 * stores teams, then contacts, saves the timestamp, sorts teams, gives fixed groups to the group
 * manager when that ability is on, and notifies. A failed or missing reply instead reloads
 * contacts from the database and notifies with -1.
 */
package com.huawei.msghandler.maabusiness;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.FullSync;
import com.huawei.ecs.mip.msg.FullSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 通讯录全同步
 *
 */
public class FullSyncContactHandler extends IpMessageHandler {
    private static final int cmdId = CmdCode.CC_FullSync.value();
    @Override
    public int cmdID() {
        return cmdId;
    }
    @Override
    public String getAction() {
        return "com.huawei.espace.module.update_contact_view";
    }
    /**
     * 
     *功能说明:同步联系人
     * @param  eSpaceNumber
     * @param fields(请求业务依据此字段来决定smsserver返回的用户信息字段)
     * @return  ArgMsg
     */
    public static ArgMsg  getRequestData(String eSpaceNumber,String fields) {
        FullSync requestXML = new  FullSync();
        // The action type "GetAllUser" asks for every user; fields picks which user fields the
        // server returns.
        requestXML.setActionType("GetAllUser");
        requestXML.setUser(eSpaceNumber);
        requestXML.setFields(fields);
        return requestXML;
    }
    @Override
    public void onResponse(final BaseMsg msg) {
        // Each reply gets its own thread. Holding SYN_LOCK keeps the rebuild from overlapping any
        // other code that locks the same object.
        Runnable conRun = new Runnable() {
            @Override
            public void run() {
                synchronized (EspaceService.SYN_LOCK) {
                    processContact(msg);
                }
            }
        };
        Thread thread = new Thread(conRun, "full contacts sync");
        thread.start();
    }
    /**
     * 
     * @Description:处理联系人同步
     * @param msg
     */
    private void processContact(BaseMsg msg){
        // Success needs a non-null reply with errid 0. Anything else takes the
        // reload-from-database branch.
        if (msg != null && msg.errid() == 0) {
            Logger.beginDebug("eSpaceService").p("FullSync Contact").end();
            // 清除所有的联系人信息
            ContactLogic.getIns().deletContacts();
            FullSyncAck ack = (FullSyncAck) msg;
            boolean isAllInfo = !ack.isSimplifyMode();// 是否是所有信息，还是快速模式
            // 首先处理群组的信息
            ArrayList<FullSyncAck.Group> teamList = (ArrayList<FullSyncAck.Group>) ack.getGroups();
            if (teamList != null) {
                for (FullSyncAck.Group rawTeam : teamList) {
                    PersonalTeam team = new PersonalTeam();
                    team.setTeamId(rawTeam.getId());// group id
                    team.setTeamIndex(rawTeam.getIdx());
                    team.setTeamName(rawTeam.getName()); // name

                    // A team goes into memory only when the database insert reports success, which
                    // keeps memory in line with stored teams.
                    if (PersonalTeamDaoImpl.getIns().addRecord(team)) 
                    {
                        ContactLogic.getIns().addTeam(team);
                    }
                }
            }

            // 处理联系人
            ArrayList<FullSyncAck.User> userList = (ArrayList<FullSyncAck.User>) ack.getUsers();
            // Contacts are added to memory one at a time, but collected here and written to the
            // database in one batch after the loop.
            ArrayList<PersonalContact> temp = new ArrayList<PersonalContact>();
            if (userList != null) {
                for (FullSyncAck.User user : userList)
                {                     
                    PersonalContact contact = new PersonalContact(user, isAllInfo);
                    temp.add(contact);
                    ContactLogic.getIns().addContact(contact);
                }
            }
            // An empty list, from a null or empty user collection, skips the database batch.
            if (temp.size() > 0) {
                PersonalContactDaoImpl.getIns().addRecordsAndRelation(temp);
                temp.clear();
            }
            
            // 维护续传全同步时关联的timestamp
            String timestamp = ack.getTimestamp();
            // A null timestamp leaves the previously stored value in place.
            if(timestamp != null)
            {
                CommonVariables.getIns().setTimestamp(timestamp);
            }
            // 对分组排序
            ContactLogic.getIns().sortTeams();
            // Stays false unless fixed groups are supported and grplist is non-empty; that value
            // is passed to contactUpdateNofity.
            boolean isRefreshGroup = false;
    
            // 支持固定群组时处理全同步返回的群组信息
            if (CommonVariables.getIns().isFixGroupAbility()) {
                processTeamInfo(ack);
                Collection<FullSyncAck.Team> groups = ack.getGrplist();
                
                if(groups != null && groups.size() > 0) {
                    isRefreshGroup = true;
                }
            }
            ContactLogic.getIns().contactUpdateNofity(isRefreshGroup);
            
        }
        else {
            Logger.beginError("eSpaceService").p("FullSync Contact failed, load contact from db").end();
            ContactLogic.getIns().loadContacts();
            // Unlike the success path, this notification carries -1 as its second argument.
            ContactLogic.getIns().contactUpdateNofity(false, -1);
        }
        }
    
    /**
     * 将全同步返回的固定群组交给群组管理处理
     * @param ack
     */
    private void processTeamInfo(FullSyncAck ack) {
        Collection<FullSyncAck.Team> groups = ack.getGrplist();

        // A null or empty group list does nothing, so the group manager is called only with at
        // least one group.
        if (groups != null && groups.size() > 0) {
            // Building the log text is skipped unless debug logging is enabled for the
            // "eSpaceService" tag.
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p("ConstGrou:processFullSync:" + groups.size()).end();
            }

            // The whole collection goes to the running service's group manager in one call.
            ConstGroupManager groupManager = EspaceService.getService().getGroupManager();
            groupManager.processFullSyncGroups(groups);
        }
    }
}
