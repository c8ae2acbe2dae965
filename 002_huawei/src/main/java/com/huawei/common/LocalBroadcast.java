/*
 * Single shared instance that holds the table of local broadcast actions (the broadcasts table
 * inherited from BaseBroadcast) and routes received intents onward. The constructor registers each
 * known action string with an empty LinkedList. For each incoming intent, onBroadcastReceive
 * builds a ReceiveData and lets the one registered LocalBroadcastProc fill it and decide whether
 * to continue. It then hands the action and the data to the inherited sendBroadcast. ReceiveData
 * carries the action, a result code and the response data, and offers the checks that tell a
 * successful reply from a failed one.
 */
package com.huawei.common;

import android.content.Intent;

import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;

import java.util.LinkedList;
import java.util.Set;

public final class LocalBroadcast extends BaseBroadcast
{
    /**
     * Created eagerly when the class initializes, so the action table exists before any caller
     * reaches getIns.
     */
    private final static LocalBroadcast INS = new LocalBroadcast();

    /**
     * Null until registerBroadcastProc is called.
     */
    private LocalBroadcastProc proc;

    /**
     * Private, so INS is the only instance.
     */
    private LocalBroadcast()
    {
        initBroadcasts();
    }

    private void initBroadcasts()
    {
        // Each action gets a new LinkedList of its own, so listeners for one action never show up
        // under another. Keys are compared as exact strings, so a sender must use the spelling
        // shown here.
        broadcasts.put("com.huawei.espace.service.configPush", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.back_to_login_view", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.login_out_success", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.checkversion", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.update_contact_view", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.update_enterprise_status", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.connecttoserver", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.friendlist", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.addfriend", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.deletfriend", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.getGroupPicSuccess", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.search", new LinkedList<>());
        // send message
        broadcasts.put("com.huawei.espace.service.sendmessage", new LinkedList<>());

        // set status
        broadcasts.put("com.huawei.espace.service.setstatus", new LinkedList<>());
        // set signature
        broadcasts.put("com.huawei.espace.service.setsignature", new LinkedList<>());
        // querytransphone
        broadcasts.put("com.huawei.espace.service.querytransphone", new LinkedList<>());
        // settransphone
        broadcasts.put("com.huawei.espace.service.settransphone", new LinkedList<>());
        // querycallforwardpolicy
        broadcasts.put("com.huawei.espace.service.querycallforwardpolicy", new LinkedList<>());
        // setcallforwardpolicy
        broadcasts.put("com.huawei.espace.service.setcallforwardpolicy", new LinkedList<>());
        // ctdcall
        broadcasts.put("com.huawei.espace.service.ctdcall", new LinkedList<>());
        // voip_reachable_query
        broadcasts.put("com.huawei.espace.service.voip_reachable_query", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.getgroupmember", new LinkedList<>());

        // acceptFriendResp
        broadcasts.put("com.huawei.espace.service.acceptFriendResp", new LinkedList<>());
        // regjectFriendResp
        broadcasts.put("com.huawei.espace.service.regjectFriendResp", new LinkedList<>());

        // setcountry
        broadcasts.put("com.huawei.espace.service.setcountry", new LinkedList<>());

        // getcountry
        broadcasts.put("com.huawei.espace.service.getcountry", new LinkedList<>());

        // matchMobileSucBro
        broadcasts.put("com.huawei.espace.service.matchmobile", new LinkedList<>());
        // matchMobileFailBro
        broadcasts.put("com.huawei.espace.service.matchmobile_fail", new LinkedList<>());
        // get news list
        broadcasts.put("com.huawei.espace.service.getnewslist", new LinkedList<>());
        // get news detail contents
        broadcasts.put("com.huawei.espace.service.getnewsdetail", new LinkedList<>());
        // Conference-control actions under the module.ctc prefix. The conf_notify entry inside
        // this block uses a shorter prefix and is a separate key from any module.ctc one.
        broadcasts.put("com.huawei.espace.module.ctc.create_conference", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.stop_conference", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.add_member", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.del_member", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.modify_talkmode", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.get_conflist", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.upate_conf_status", new LinkedList<>());
        broadcasts.put("com.huawei.espace.conf_notify", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.upate_memberstatus", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.get_member", new LinkedList<>());
        broadcasts.put("com.huawei.espace.module.ctc.get_conf_info", new LinkedList<>());

        broadcasts.put("com.huawei.espace.module.ctc.conference_join", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.view_headphoto", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.set_headphoto", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.reporttype", new LinkedList<>());
        // Upgrade
        broadcasts.put("com.huawei.espace.service.upgrade", new LinkedList<>());
        // confinfo
        broadcasts.put("com.huawei.espace.service.confinfo", new LinkedList<>());
        // conf_url
        broadcasts.put("com.huawei.espace.service.conf_url", new LinkedList<>());
        // These action-prefix keys carry friend and transfer events. They are distinct keys from
        // the similar service.addfriend and service.deletfriend entries above.
        broadcasts.put("com.huawei.espace.action.friendinvite", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.removefriend", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.addfriendok", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.addfriendfail", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.friendstate", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.ntf_transfer_success", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.ntf_transfer_failure", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.recvmessage", new LinkedList<>());

        broadcasts.put("com.huawei.espace.SvnAuthenticationError", new LinkedList<>());

        broadcasts.put("com.huawei.espace.action.querymember", new LinkedList<>());

        broadcasts.put("com.huawei.espace.action.groupremove", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.groupdelete", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.requestjoingroup", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.memberadd", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.acceptjoiningroup", new LinkedList<>());

        // Several keys from here on use a prefix spelled differently from the rest of the table.
        // Each is stored exactly as written, so a sender must use this same spelling.
        broadcasts.put("com.huawie.espace.service.speakerNotify", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.getCallLog", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.DelCallLog", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.setlocation", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.getlocation", new LinkedList<>());
        broadcasts.put("com.huawie.espace.service.configChangeNotify", new LinkedList<>());

        broadcasts.put("com.huawei.espace.service.getVoiceMialList", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.forwardVoiceMail", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.deletVoiceMail", new LinkedList<>());
        broadcasts.put("com.huawie.espace.service.getmsglog", new LinkedList<>());
        broadcasts.put("com.huawie.espace.service.getaddressbookconfig", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.groupchat", new LinkedList<>());
        broadcasts.put("com.huawie.espace.service.markmsgread", new LinkedList<>());

        // 公告推送
        broadcasts.put("com.huawie.espace.service.bulletinPushNotify", new LinkedList<>());
        // Group-management keys such as create_group and leave_group are separate from the
        // action.group entries above, so listeners must pick the one they mean.
        broadcasts.put("com.huawei.espace.module.kicked_by_svn_gateway", new LinkedList<>());
        broadcasts.put("com.huawei.espace.ctc.selectSite", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.create_group", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.modify_group", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.transform_group", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.inviteto_join_group", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.leave_group", new LinkedList<>());
        broadcasts.put("com.huawei.espace.action.groupupdate", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.getGroupPic", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.feedback", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.receiveMsg", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.fixGroup", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.groupchange", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.getposter", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.otherApp", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.loginACKError", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.queryversionhistory", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.querytopicdetail", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.querytopiccommentlist", new LinkedList<>());

        // Circle, topic and roaming-message notifications, each under its own key.
        broadcasts.put("com.huawei.espace.service.circleinvitationnotify", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.newtopicnotify", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.newcommentnotify", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.bidirectionfriends", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.queryroamingmessage", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.deleteroamingmessage", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.unreadmessagenotify", new LinkedList<>());

        broadcasts.put("com.huawei.espace.tlscert.falied", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.queryrecentsessions", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.deleterecentsession", new LinkedList<>());
        broadcasts.put("com.huawei.espace.service.markmessagereadnotify", new LinkedList<>());
        
        // 多终端登录
        broadcasts.put("com.huawei.espace.module.multi_teminal_login", new LinkedList<>());
    }

    /**
     * Always returns the same instance, created with the class.
     */
    public static LocalBroadcast getIns()
    {
        return INS;
    }

    /**
     * Returns the key set of the inherited table, which holds every action put in initBroadcasts.
     * This method makes no copy of it.
     */
    public Set<String> getAllBroadcast()
    {
        return this.broadcasts.keySet();
    }

    /**
     * Stores the single hook used by onBroadcastReceive. A later call replaces it, and passing
     * null removes it.
     */
    public void registerBroadcastProc(LocalBroadcastProc proc)
    {
        this.proc = proc;
    }

    /**
     * Hook run for every received intent before it is passed on. It may fill the supplied
     * ReceiveData. Returning false stops the intent here, and returning true sends it on to
     * sendBroadcast.
     */
    public interface LocalBroadcastProc
    {
        public boolean onProc(Intent intent, ReceiveData out);
    }

    /**
     * Result holder handed to the hook and then to sendBroadcast. Its public fields start as a
     * null action, result 0 and null data, so an unfilled instance fails every check below.
     */
    public static class ReceiveData extends BaseData
    {
        private static final long serialVersionUID = 2788426890331886405L;

        public String action;

        /**
         * 1 marks a reply that carries data, as IpMessageHandler.sendBroadcast sets it; 0 marks
         * one without data.
         */
        public int result;

        public BaseResponseData data;

        /**
         * The argument must not be null, but a null stored action simply gives false.
         */
        public boolean isSameAction(String action)
        {
            return action.equals(this.action);
        }

        /**
         * True only when the result code is 1 and the data reports success. For example, result 1
         * with data whose isResponseSuccess is false gives false.
         */
        public boolean check()
        {
            return isOk() && isSuccess();
        }

        public boolean isOk()
        {
            return 1 == result;
        }

        public boolean isSuccess()
        {
            // Null data counts as failure instead of throwing.
            return null != data && data.isResponseSuccess();
        }

        public boolean isDataInstanceof(Class clazz)
        {
            // Class.isInstance returns false for null, so this is false when no data was set.
            return clazz.isInstance(data);
        }

    }

    /**
     * Entry point for received intents. A fresh ReceiveData is made for each intent, so nothing
     * the hook set for one action carries over to the next.
     */
    public void onBroadcastReceive(Intent intent)
    {
        String action = intent.getAction();
        Logger.debug("Hw_Local", "action#" + action);

        ReceiveData data = new ReceiveData();
        boolean next = true;
        // Without a hook, next stays true and the intent goes on with an empty ReceiveData.
        if (null != proc)
        {
            next = proc.onProc(intent, data);
        }

        if (next)
        {
            // Uses the action read from the intent, not any action the hook wrote into the data.
            sendBroadcast(action, data);
        }
        else
        {
            // The hook consumed the intent, so only this log entry records that it stopped here.
            Logger.debug("Hw_Local", "finish action#" + action);
        }
    }

}
