/*
 * Applies an incremental contact sync reply to both the database DAOs and the in-memory
 * ContactLogic. It works on a new thread while holding EspaceService.SYN_LOCK. The groups, users
 * and relations in the reply are applied in that order, each with opt 0 adding, 1 deleting and 2
 * modifying. Afterwards it saves the reply timestamp, sorts teams, processes fixed groups when
 * that ability is on, and notifies listeners. A failed or missing reply instead reloads contacts
 * from the database.
 */
package com.huawei.msghandler.maabusiness;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.StatusManager;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.dao.impl.PersonalRelationDaoImpl;
import com.huawei.dao.impl.PersonalTeamDaoImpl;
import com.huawei.data.PersonalRelation;
import com.huawei.data.PersonalTeam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.PartialSync;
import com.huawei.ecs.mip.msg.PartialSyncAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.service.EspaceService;

import java.util.ArrayList;
import java.util.Collection;

/**
 * partial sync contact message handler
 * 
 * 
 */
public class PartialSyncContactHandler extends IpMessageHandler {

    /**
     * 命令的ID
     */
    private static final int cmdId = CmdCode.CC_PartialSync.value();

    @Override
    public int cmdID() {
        return cmdId;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.module.update_contact_view";
    }

    /**
     * 局部更新通讯录
     * 
     * @param eSpaceNumber
     * @param timeStamp
     * @param fields
     * @return ArgMsg
     */
    public static ArgMsg getRequestData(String eSpaceNumber, String timeStamp,
            String fields) {
        PartialSync requestXML = new PartialSync();
        // The action type is the fixed text "GetPartialUser"; timeStamp and fields are passed
        // through as given.
        requestXML.setActionType("GetPartialUser");
        requestXML.setUser(eSpaceNumber);
        requestXML.setTimestamp(timeStamp);
        requestXML.setFields(fields);
        return requestXML;
    }

    @Override
    public void onResponse(final BaseMsg msg) {
        // The work runs off the calling thread, and SYN_LOCK keeps it from running alongside other
        // code that locks the same object. An exception is only logged, so no update notification
        // is sent for that reply.
        Runnable conRun = new Runnable() {
            @Override
            public void run() {
                synchronized (EspaceService.SYN_LOCK) {
                    try {
                        processContact(msg);
                    } catch (Exception e) {
                        Logger.beginError("eSpaceService").p(e).end();
                    }
                }
            }
        };
        // Each reply starts its own thread, so replies that come close together queue on SYN_LOCK.
        Thread thread = new Thread(conRun, "Partial contacts sync");
        thread.start();
    }

    /**
     * 处理联系人
     * 
     * @param baseMsg
     * @throws Exception
     */
    private void processContact(BaseMsg baseMsg) throws Exception {
        // A null message or a nonzero errid falls back to the contacts already stored, then
        // notifies with false and -1.
        if (baseMsg == null || baseMsg.errid() != 0) {
            // 同步失败，从数据库加载联系人
            Logger.beginError("eSpaceService").p("PartialSync Contact failed, show contact from db").end();
            ContactLogic.getIns().loadContacts();
            ContactLogic.getIns().contactUpdateNofity(false, -1);
            return;
        }

        Logger.beginDebug("eSpaceService").p("Partial sync Contact").end();
        PartialSyncAck baseContactResp = (PartialSyncAck) baseMsg;

        // isAllInfo is passed to each PersonalContact, which decides how much of the user data to
        // take.
        final boolean isAllInfo = !baseContactResp.isSimplifyMode();
        // The raw cast assumes getGroups returns an ArrayList; any other Collection type throws
        // ClassCastException. The same holds for users and relations below.
        ArrayList<PartialSyncAck.Group> lists = (ArrayList) baseContactResp.getGroups();
        if (lists != null) {
            for (PartialSyncAck.Group team : lists) {
                PersonalTeam desTeam = new PersonalTeam();
                desTeam.setTeamId(team.getId());
                desTeam.setTeamIndex(team.getIdx());
                desTeam.setTeamName(team.getName());

                // 同步分组操作
                switch (team.getOpt()) {
                case 0:
                    // The team is added in memory only when the database insert returns true, so
                    // the two stay in step.
                    if (PersonalTeamDaoImpl.getIns().addRecord(desTeam)) {
                        ContactLogic.getIns().addTeam(desTeam);
                    }
                    break;
                case 1:
                    PersonalTeamDaoImpl.getIns().delRecord(desTeam.getTeamId());
                    ContactLogic.getIns().delTeam(desTeam);
                    break;
                case 2:
                    // Existence is checked in memory, and an unknown team is added rather than
                    // modified, which makes opt 2 an upsert.
                    if (ContactLogic.getIns().isTeamExist(desTeam.getTeamId())) {
                        PersonalTeamDaoImpl.getIns().modifyTeam(desTeam);
                        ContactLogic.getIns().modifyTeam(desTeam);
                    } else {
                        if (PersonalTeamDaoImpl.getIns().addRecord(desTeam)) {
                            ContactLogic.getIns().addTeam(desTeam);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }

        ArrayList<PartialSyncAck.User> contacts = (ArrayList) baseContactResp.getUsers();
        if (contacts != null) {
            for (PartialSyncAck.User contactTmp : contacts) {
                PersonalContact contact = new PersonalContact(contactTmp,
                        isAllInfo);
                // 同步账号操作
                switch (contactTmp.getOpt()) {
                case 0:
                    // A new user is only written to the database here; it reaches ContactLogic
                    // later, when a relation with opt 0 places it in a team.
                    PersonalContactDaoImpl.getIns().addRecord(contact);
                    break;
                case 1:
                    // The stored contact is preferred when it exists, so the espace number used to
                    // remove the status below comes from the database.
                    PersonalContact desContact = PersonalContactDaoImpl.getIns()
                            .getContactById(contact.getContactId());
                    if (desContact != null) {
                        contact = desContact;
                    }

                    PersonalContactDaoImpl.getIns().delRecord(contact.getContactId());
                    ContactLogic.getIns().delContactById(contact);
                    StatusManager.getInstance().removeStatusByAccount(
                            contact.getEspaceNumber());
                    break;
                case 2:
                    // Contact existence is checked in the database, unlike teams, which are
                    // checked in memory; a missing contact is inserted but not added to
                    // ContactLogic.
                    if (PersonalContactDaoImpl.getIns().isContactExist(contact.getContactId())) {
                        PersonalContactDaoImpl.getIns().modifyRecord(contact);
                        ContactLogic.getIns().modifyContact(contact);
                    } else {
                        PersonalContactDaoImpl.getIns().addRecord(contact);
                    }
                    break;
                default:
                    break;
                }
            }
        }

        ArrayList<PartialSyncAck.Relation> relations = (ArrayList) baseContactResp.getRelations();
        if (relations != null) {
            for (PartialSyncAck.Relation relation_tmp : relations) {
                PersonalRelation relation = new PersonalRelation(relation_tmp);
                // 同步联系人操作
                switch (relation_tmp.getOpt()) {
                // Relations are handled after users, so a contact inserted earlier in this same
                // reply can be read back here. A contact not found is skipped, leaving only the
                // relation row.
                case 0:
                    // 插入关系表
                    PersonalRelationDaoImpl.getIns().addRecord(relation);
                    // 获取联系人对象
                    PersonalContact contact = PersonalContactDaoImpl.getIns()
                            .getContactById(relation.getContactId());
                    if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                        Logger.beginDebug("eSpaceService").p("handSyncRelatio get contact:" + contact).end();
                    }

                    if (contact == null)
                        break;
                    contact.setTeamId(relation.getTeamId());
                    ContactLogic.getIns().addContact(contact);
                    break;
                case 1:
                    // The contact is read before its relation row is deleted, and may be null when
                    // no such contact is stored.
                    PersonalContact temp = PersonalContactDaoImpl.getIns()
                            .getContactById(relation.getContactId());
                    PersonalRelationDaoImpl.getIns().delRecord(relation.getTeamId(), relation.getContactId());
                    ContactLogic.getIns().delContact(relation.getTeamId(), temp);
                    break;
                case 2:
                    // A modified relation updates only the relation table; team membership in
                    // memory is left as it was.
                    PersonalRelationDaoImpl.getIns().modifyRecord(relation);
                    break;
                default:
                    break;
                }
            }
        }

        String timestamp = baseContactResp.getTimestamp();
        // A null timestamp, or one that is all zeros, leaves the stored value unchanged.
        if (timestamp != null && !"00000000000000".equals(timestamp)) {
            CommonVariables.getIns().setTimestamp(timestamp);
        }
        // Teams are sorted once, after all adds and changes, rather than after each one.
        ContactLogic.getIns().sortTeams();
        boolean isRefreshGroup = false;
        // Fixed groups are processed only when the ability is on, and isRefreshGroup becomes true
        // only if the reply's group list is non-empty.
        if (CommonVariables.getIns().isFixGroupAbility()) {
            processTeamInfo(baseContactResp);
            Collection<PartialSyncAck.Team> groups = baseContactResp.getGrplist();
            if (groups != null && groups.size() > 0) {
                isRefreshGroup = true;
            }
        }
        ContactLogic.getIns().contactUpdateNofity(isRefreshGroup);
    }

    /**
     * Process team information
     * 
     * @param baseTeamResp
     */
    private void processTeamInfo(PartialSyncAck baseTeamResp) {
        // onSyncEnd is called even when the list is null or empty, so the group manager always
        // learns that the sync has ended.
        Collection<PartialSyncAck.Team> groups = baseTeamResp.getGrplist();
        ConstGroupManager grpMgr = EspaceService.getService().getGroupManager();
        if (groups != null && groups.size() > 0) {
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p(
                        "ConstGroup:processPartialSync:" + groups.size()).end();
            }
            grpMgr.processPartialSyncGroups(groups);
        }
        grpMgr.onSyncEnd();
    }
}
