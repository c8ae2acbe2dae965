/*
 * Builds and sends the client's server requests. Most methods read the current account and
 * settings from the shared CommonVariables singleton through LocHelper, have a message-specific
 * handler build an ArgMsg or BaseMsg, and send it. Most sends go through the sendRequest overloads
 * into LocLogic.sendRequest. That method checks LocService, attaches a completion callback and,
 * for a nonzero wait, a timeout callback, then hands the message to Proxy.sendMsg. Chat messages
 * instead go through LocLogic.sendRequestAuto, which registers a retrying AutoSendProcess for
 * later cancellation, while group, roaming, poster, feedback and similar calls send through their
 * own requester or handler objects. Contact loading runs on a background executor, and login and
 * logout work through the running EspaceService instance.
 */
package com.huawei.service;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.dispatcher.MessageDispatcher;
import com.huawei.common.library.async.AsynProcess;
import com.huawei.common.library.async.SimpleESpaceProcess;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.contacts.StatusManager;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.CallForwardingInfo;
import com.huawei.data.ConstGroup;
import com.huawei.data.CtdData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.data.unifiedmessage.CallReportData;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.ConfigPush;
import com.huawei.ecs.mip.msg.Hb;
import com.huawei.ecs.mip.msg.Heartbeat;
import com.huawei.ecs.mip.msg.QueryVersionHistory;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.message.ChatManager;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.msghandler.GetCountryHandler;
import com.huawei.msghandler.GetNewsDetailHandler;
import com.huawei.msghandler.GetNewsListHandler;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.HeadPhotoViewHandler;
import com.huawei.msghandler.MatchMobileHandler;
import com.huawei.msghandler.SetCountryHandler;
import com.huawei.msghandler.auto.AutoSendProcess;
import com.huawei.msghandler.auto.AutoSendTopic;
import com.huawei.msghandler.auto.cancel.AutoCancelStack;
import com.huawei.msghandler.callas.CTDHandler;
import com.huawei.msghandler.callas.CallReportRequester;
import com.huawei.msghandler.callas.VoipReachableQueryHander;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.LogOutHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryTransPhoneHandler;
import com.huawei.msghandler.im.SetSignatureHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.im.SetTransPhoneHandler;
import com.huawei.msghandler.json.LinkDataJsonBody;
import com.huawei.msghandler.maabusiness.ConfigPushRequester;
import com.huawei.msghandler.maabusiness.DelMsgLogHandler;
import com.huawei.msghandler.maabusiness.DelVoiceMailhandler;
import com.huawei.msghandler.maabusiness.DeletCallLogHandler;
import com.huawei.msghandler.maabusiness.DeleteRoamingChatRecordHandler;
import com.huawei.msghandler.maabusiness.DeleteRoamingMessageHandler;
import com.huawei.msghandler.maabusiness.FeedbackRequester;
import com.huawei.msghandler.maabusiness.ForwardVoiceMailHandler;
import com.huawei.msghandler.maabusiness.KeyExchangeHandler;
import com.huawei.msghandler.maabusiness.FullSyncContactHandler;
import com.huawei.msghandler.maabusiness.GetCallLogHandler;
import com.huawei.msghandler.maabusiness.GetConfigHandler;
import com.huawei.msghandler.maabusiness.GetLocationHandler;
import com.huawei.msghandler.maabusiness.GetMsgLogHandler;
import com.huawei.msghandler.maabusiness.GetPosterHandler;
import com.huawei.msghandler.maabusiness.GetRoamingChatRecordHandler;
import com.huawei.msghandler.maabusiness.GetRoamingMessageHandler;
import com.huawei.msghandler.maabusiness.GetVoiceMailListHandler;
import com.huawei.msghandler.maabusiness.InviteToGroupRequester;
import com.huawei.msghandler.maabusiness.LeaveGroupRequester;
import com.huawei.msghandler.maabusiness.ManageGroupRequester;
import com.huawei.msghandler.maabusiness.MarkGroupRequester;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.msghandler.maabusiness.QueryVersionHistoryRequester;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.msghandler.maabusiness.SetForwardNumberHandler;
import com.huawei.msghandler.maabusiness.SetLocationHandler;
import com.huawei.msghandler.maabusiness.PartialSyncContactHandler;
import com.huawei.network.MsgCallbackEx;
import com.huawei.network.MsgTimeoutCallbackEx;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.service.login.LoginM;
import com.huawei.service.login.LoginMHelper;
import com.huawei.utils.Shared;

import java.util.List;

/**
 * Implements IProxy. Holds one LocLogic and one RoamingLogic per instance; neither declares
 * fields, so they only group the shared sending code and the roaming requests.
 */
public class ServiceProxy implements IProxy {

    final LocLogic locLogic = new LocLogic();

    final RoamingLogic roamingLogic = new RoamingLogic();

    /**
     * Delegates with isFirstLoad true, so modes 0 and 1 also reload the cached friends before any
     * server sync.
     */
    @Override
    public boolean loadContacts(final int syncMode) {
        return loadContacts(syncMode, true);
    }
    
    /**
     * Runs mode 1 with isFirstLoad false, so only the partial server sync is queued and the local
     * friends list is not reloaded.
     */
    public boolean loadContactsForParticalSync() {
        return loadContacts(1, false);
    }

    /**
     * <load all contacts from LocalDB and server or the contacts LocalDB.> 加载数据（本地联系人数据+服务器加载联系人数据）
     */
    public boolean loadContacts(final int syncMode, final boolean isFirstLoad) {

        // The return value only says the task was handed to the SDK executor; anything that
        // happens inside doLoadContacts is not reflected in it.
        Logger.debug("eSpaceService", "loadContacts:syncMode = " + syncMode);

        // Loading runs off the caller's thread, so callers must not assume contacts are loaded
        // when this method returns true.
        AsynProcess.getSdkprocess().execute(new SimpleESpaceProcess() {
            @Override
            public boolean doInBackground() {
                doLoadContacts(syncMode, isFirstLoad);
                return false;
            }
        });
        return true;
    }

    /**
     * Dispatches on syncMode: 0 uses only the local cache, 1 adds a partial timestamp-based server
     * sync, 2 marks the load state and requests a full sync, and any other value does nothing.
     * Example: syncMode 1 with isFirstLoad false skips loadFriends and only calls
     * partiSyncRequest.
     */
    private void doLoadContacts(final int syncMode, final boolean isFirstLoad) {
        switch (syncMode) {
            case 0:
                // 只加载本地缓存数据，不调服务器接口
                if (isFirstLoad) {
                    ContactLogic.getIns().loadFriends();
                }
                break;

            case 1:
                // 本地数据
                if (isFirstLoad) {
                    ContactLogic.getIns().loadFriends();
                }
                partiSyncRequest();

                break;

            case 2:
                // The load state is set and listeners are notified before the full sync request is
                // sent, so they hear of the load before any server reply arrives.
                locLogic.loadContactFullPre();
                fullSyncRequest();
                break;

            default:
                break;
        }
    }

    /**
     * Requests the whole contact list for the current account with an empty final argument and a
     * 180000 ms timeout, six times the 30000 ms default.
     */
    public void fullSyncRequest() {
        ArgMsg msg = FullSyncContactHandler.getRequestData(LocHelper.getUserAccount(),
                "");

        sendRequest(msg, 180000);
    }

    public void partiSyncRequest() {

        String timeStamp = LocHelper.getTimestamp();

        // A stored timestamp equal to the fourteen-zero string stops the partial sync before any
        // request is built. Any other value, including null, goes on to the handler, because
        // equals is called on the literal.
        if ("00000000000000".equals(timeStamp)) {
            Logger.debug("eSpaceService", "Load Contact return , timeStamp = 00000000");

            return;
        }

        ArgMsg msg = PartialSyncContactHandler.getRequestData(LocHelper.getUserAccount(),
                timeStamp, "");

        // The partial sync uses the same long 180000 ms timeout as the full sync.
        sendRequest(msg, 180000);
    }

    @Override
    public ExecuteResult addFriend(String friendID, String nickName, String groupID, boolean isNewGroup,
            boolean sendAddSMS) {

        // -1 is passed when no new group is wanted. For a new group the index is one past the
        // highest existing team index; for example, a maximum of 4 gives 5.
        int groupIndex = -1;
        if (isNewGroup) {
            groupIndex = ContactLogic.getIns().getMaxTeamIndex() + 1;
        }

        ArgMsg msg = AddFriendHandler.getRequestData(LocHelper.getUserAccount(), friendID, nickName,
                groupID, groupIndex, sendAddSMS);

        return sendRequest(msg);
    }

    @Override
    public ExecuteResult deleteFriend(String friendID, String friendNickName, String teamID) {

        // friendNickName is not used here; the handler receives the account, friend id, team id
        // and null.
        ArgMsg msg = DeleteFriendHandler.getRequestData(LocHelper.getUserAccount(), friendID,
                teamID, null);

        return sendRequest(msg);
    }

    @Override
    public ExecuteResult searchContact(String keywords, boolean useHeadSearch, int pageIndex, int pageSize) {
        return searchContact(keywords, useHeadSearch, pageIndex, pageSize, true);
    }

    /**
     * needClear lets a caller keep the existing status entries even on a first-page head search;
     * LocLogic.searchContact applies the clearing rule.
     */
    public ExecuteResult searchContact(String keywords, boolean useHeadSearch, int pageIndex, int pageSize,
            boolean needClear) {
        return locLogic.searchContact(keywords, useHeadSearch, pageIndex, pageSize, needClear);
    }

    /**
     * This overload's phoneNumberType arrives in LocLogic as its fromSDKType parameter, which also
     * selects the handler's constructor there.
     */
    public ExecuteResult searchContact(String condition, boolean showStatus, String fields,
            boolean asBackground, String strQuery, int beginNum, int pageNum, int phoneNumberType) {
        return locLogic.searchContact(condition, showStatus, fields, asBackground, strQuery,
                beginNum, pageNum, phoneNumberType);
    }

    /**
     * 发送Topic
     */
    public static void sendTopic(String phoneNum, List<String> array, boolean isFromContact, boolean isFromPreViewPage,
            LinkDataJsonBody newlinkData) {
        // Static, so it uses no instance state. A non-null newlinkData selects the link-data
        // constructor, and then phoneNum, array and both flags are ignored. sendForFirst starts
        // the send, and its outcome is not returned to the caller.
        AutoSendTopic autoSend = null;
        String userPhoneNum = LocHelper.getUserAccount();

        if (null != newlinkData) {
            // 新的数据业务方法
            autoSend = new AutoSendTopic(userPhoneNum, newlinkData);

        } else {
            autoSend = new AutoSendTopic(userPhoneNum, phoneNum, array, isFromContact, isFromPreViewPage);
        }
        autoSend.sendForFirst();
    }

    @Override
    public ExecuteResult sendMessage(String context, String toUserID, String strType, int strSubmitTime,
            String toUserMail, int linkData, String strRedwreck, String strMsgPro) {
        // TextUtils.isEmpty treats null and an empty string alike, so both fall back to the chat
        // type.
        if (TextUtils.isEmpty(strType)) {
            strType = "chat";
        }

        ArgMsg msgArgs = ChatHandler.getRequestData(LocHelper.getUserAccount(),LocHelper.getName(), context, toUserID, strType, strSubmitTime,
                toUserMail, linkData, strRedwreck, strMsgPro);

        // Chat uses the auto-send path with a 30000 ms timeout for each attempt. toUserMail
        // becomes the key under which the send process is registered for cancellation.
        return sendRequestAuto(msgArgs, 30000, toUserMail);
    }

    @Override
    public ExecuteResult sendMessage(String context, String toUserID, String strType, int strSubmitTime,
            String toUserMail) {
        // This shorter overload passes linkData 0 and empty strings for the last two fields.
        return sendMessage(context, toUserID, strType, strSubmitTime, toUserMail, 0, "", "");
    }

    @Override
    public ExecuteResult setStatus(int status) {

        ArgMsg msgArgs = SetStatusHandler.getRequestData(LocHelper.getUserAccount(), status);

        return sendRequest(msgArgs);
    }

    @Override
    public ExecuteResult setSignature(String signature) {

        ArgMsg msgArgs = SetSignatureHandler.getRequestData(LocHelper.getUserAccount(), signature);
        // 签名不用写到本地数据库
        return sendRequest(msgArgs);
    }

    public ExecuteResult queryTransPhone() {
        ArgMsg msg = QueryTransPhoneHandler.getRequestData(LocHelper.getUserAccount());
        return sendRequest(msg);
    }

    public ExecuteResult setTransPhone(CallForwardingInfo callForwardingInfo) {
        ArgMsg msg = SetTransPhoneHandler.getRequestData(LocHelper.getUserAccount(), callForwardingInfo);
        return sendRequest(msg);
    }

    public ExecuteResult queryCallforwardPolicy() {
        short type;
        // Type 1 is sent only when the server type is exactly the string UC2.0 (a case-sensitive
        // match); every other value, including null, gives 0.
        if ("UC2.0".equals(LocHelper.getServerType())) {
            type = 1;
        } else {
            type = 0;
        }

        ArgMsg msgArgs = QueryCallForwardPolicyhandler.getRequestData(LocHelper
                .getUserAccount(), type);
        return sendRequest(msgArgs);
    }

    public ExecuteResult setCallforwardPolicy(CallForwardInfo setPolicyInfo) {
        short type;
        if ("UC2.0".equals(LocHelper.getServerType())) {
            type = 1;
        } else {
            type = 0;
        }
        // The type is written into the caller's own object, so the caller sees the change. A null
        // info skips that step and is still passed to the handler.
        if (null != setPolicyInfo) {
            setPolicyInfo.setType(type);
        }

        ArgMsg msgArgs = SetForwardNumberHandler.getRequestData(LocHelper.getUserAccount(),
                setPolicyInfo);
        return sendRequest(msgArgs);
    }

    @Override
    public ExecuteResult ctdCall(CtdData ctdData) {

        // LocHelper.make reads ctdData's fields, so a null argument throws NullPointerException
        // before anything is sent. The request carries ctdData's own user, not the logged-in
        // account.
        return sendRequest(LocHelper.make(ctdData));
    }

    @Override
    public ExecuteResult addFriendReply(String strInvite, String strName, String groupID, boolean isAdd) {
        // The handler takes isAdd before groupID, which is the reverse of this method's parameter
        // order.
        ArgMsg msg = AddFriendReplyHandler.getRequestData(LocHelper.getUserAccount(), strInvite, strName, isAdd, groupID);
        return sendRequest(msg);
    }

    public ExecuteResult setCountry(String countryCode) {

        ArgMsg msg = SetCountryHandler.getRequestData(LocHelper.getUserAccount(), countryCode);

        return sendRequest(msg);
    }

    public ExecuteResult voipReachable(final String accessCode, final String callNum) {

        ArgMsg msg = VoipReachableQueryHander.getRequestData(LocHelper.getUserAccount(), callNum,
                accessCode);

        // Reachability checks use a short 5000 ms timeout. The handler receives callNum before
        // accessCode, the reverse of this method's parameters.
        return sendRequest(msg, 5000);
    }

    public ExecuteResult getCountry() {

        ArgMsg msg = GetCountryHandler.getRequestData(LocHelper.getUserAccount());

        return sendRequest(msg);
    }

    public ExecuteResult getLocation(String size) {

        ArgMsg msg = GetLocationHandler.getRequestData(LocHelper.getUserAccount(), size);

        return sendRequest(msg);
    }

    public ExecuteResult setLocation(String location) {

        ArgMsg msg = SetLocationHandler.getRequestData(LocHelper.getUserAccount(), location);

        return sendRequest(msg);
    }

    public ExecuteResult matchMobile(List<String> numList) {

        ArgMsg msg = MatchMobileHandler.getRequestData(LocHelper.getUserAccount(), numList);

        return sendRequest(msg);
    }

    // 获取公告列表
    public ExecuteResult getNewsList(final int pageSize, long timestamp) {

        ArgMsg msg = GetNewsListHandler.getRequestData(LocHelper.getUserAccount(), pageSize,
                timestamp);

        return sendRequest(msg);
    }

    // 获取公告内容
    public ExecuteResult getNewsContent(String newsID) {

        ArgMsg msg = GetNewsDetailHandler.getRequestData(LocHelper.getUserAccount(), newsID);

        return sendRequest(msg);
    }

    /**
     * Passes no caller callback and sets replay mode off, so LocLogic installs its default
     * callback.
     */
    public ExecuteResult sendRequest(BaseMsg arg, int waiteTime) {
        return sendRequest(arg, null, waiteTime, false);
    }

    public ExecuteResult sendRequest(BaseMsg arg, MsgCallback cb) {
        // Keeps the caller's callback and uses the default 30000 ms timeout.
        return sendRequest(arg, cb, 30000, false);
    }

    /**
     * In replay mode no default callback is created and no error is dispatched on failure, so
     * replayMode true with a null cb sends with no completion callback.
     */
    public ExecuteResult sendRequest(BaseMsg arg, MsgCallback cb, int waiteTime, boolean replayMode) {
        return locLogic.sendRequest(arg, cb, waiteTime, replayMode);
    }

    public ExecuteResult sendRequestAuto(BaseMsg arg, int waiteTime, String msgNo) {
        return locLogic.sendRequestAuto(arg, waiteTime, msgNo);
    }

    /**
     * Most request methods end here: no callback, a 30000 ms timeout, and replay mode off.
     */
    public ExecuteResult sendRequest(BaseMsg arg) {
        return sendRequest(arg, 30000);
    }

    /** Sends the AES key, encrypted with the server's RSA key, after a version check that asks for it. */
    public ExecuteResult keyExchange(byte[] key) {
        // Reads the account directly from CommonVariables; this is the same value
        // LocHelper.getUserAccount returns.
        return sendRequest(KeyExchangeHandler.getRequestData(CommonVariables.getIns().getUserAccount(), key));
    }

    public ExecuteResult sendUploadHeadPhotoRequest(UploadHeadPhotoParam param) {
        ArgMsg msg = HeadPhotoUploadHandler.getRequestData(param);

        // Head-photo upload gets the longer 180000 ms timeout; viewing photos below uses the
        // default.
        return sendRequest(msg, 180000);
    }

    public ExecuteResult sendViewHeadPhotosRequest(List<ViewHeadPhotoParam> params) {
        ArgMsg msg = HeadPhotoViewHandler.getRequestData(params);

        return sendRequest(msg);
    }

    public ExecuteResult getVoiceMailList(String phoneNumber, String accessCode, String feedVoiceUrlLabel,
            int labelDirection, short amount) {
        ArgMsg msg = GetVoiceMailListHandler.getRequestData(LocHelper.getUserAccount(),
                phoneNumber, accessCode, feedVoiceUrlLabel, labelDirection, amount);

        return sendRequest(msg);
    }

    public ExecuteResult forwardVoiceMail(String receiver, String voiceMsgID, String phoneNumber, String account) {

        ArgMsg msg = ForwardVoiceMailHandler.getRequestData(LocHelper.getUserAccount(), receiver,
                voiceMsgID, phoneNumber, account);

        return sendRequest(msg);
    }

    public ExecuteResult deletVoiceMail(String phoneNumber, String accessCode, List<String> voiceMsgIDLIst,
            boolean isClearAll) {

        ArgMsg msg = DelVoiceMailhandler.getRequestData(LocHelper.getUserAccount(), phoneNumber,
                accessCode, voiceMsgIDLIst, isClearAll);

        return sendRequest(msg);
    }

    /**
     * <几种心跳>
     * @param type
     *            type为0时不携带心跳类型
     */
    protected ExecuteResult sendHeartbeat(short type, boolean isFirst) {

        // The first heartbeat waits 60000 ms for a reply and later ones wait 15000 ms.
        int time = getHeartbeatTimeOut(isFirst);

        // 全局变量为1-启用新心跳
        if (CommonVariables.getIns().getNewHb() == 1) {

            return sendSimpleHB(type, time);
        }

        // Otherwise the older Heartbeat message is used. It carries the account and an empty
        // query, and it always sets first to type, including 0.
        return sendHeartBeat(type, time);

    }

    private ExecuteResult sendSimpleHB(short type, int time) {

        Hb arg = new Hb();

        // A nonzero type is sent as its decimal string; for example, 3 becomes "3".
        if (0 != type) {
            arg.setF(String.valueOf(type));
        }

        return sendRequest(arg, time);
    }

    private ExecuteResult sendHeartBeat(short type, int time) {

        Heartbeat arg = new Heartbeat();
        arg.setFrom(LocHelper.getUserAccount());
        arg.setQuery(new Heartbeat.Query());
        arg.setFirst(type);

        return sendRequest(arg, time);
    }

    private int getHeartbeatTimeOut(boolean isFirst) {
        if (isFirst) {
            return 60000;
        }

        return 15000;
    }

    /**
     * 解绑
     */
    public ExecuteResult unsubscribeStatus() {

        // Unsubscribe is sent as heartbeat type 2 with the 15000 ms non-first timeout; subscribe
        // below uses type 3.
        return sendHeartbeat((short) 2, false);
    }

    public ExecuteResult subscribeStatus() {

        return sendHeartbeat((short) 3, false);
    }

    /**
     * @see 本接口获取通话记录
     * @param startTime
     * @param endTime
     * @param type
     * @param pageSize
     * @param logId
     */
    public ExecuteResult getCallLog(long startTime, long endTime, int type, int pageSize, int logId) {
        // The int type is narrowed to short, so only values within the short range reach the
        // server unchanged.
        ArgMsg msg = GetCallLogHandler.getRequestData(LocHelper.getUserAccount(), startTime,
                endTime, (short) type, pageSize, logId);

        return sendRequest(msg);
    }

    /**
     * 删除服务器通话记录
     * 
     * @param deletLogtype
     * @param logId
     */
    public ExecuteResult deletCallLog(int deletLogtype, String logId, String optAcc) {

        // deletLogtype is narrowed to short in the same way, and optAcc is passed to the handler
        // as given.
        ArgMsg msg = DeletCallLogHandler.getRequestData(LocHelper.getUserAccount(),
                (short) deletLogtype, logId, optAcc);

        return sendRequest(msg);
    }

    /**
     * 获取漫游消息
     */
    @Override
    @Shared
    public ExecuteResult getRoamingMessage(int source, String offMsgNo, String lableDriection, int size) {
        // RoamingLogic records the request time for statistics before it builds the message.
        return roamingLogic.getRoamingMessage(source, offMsgNo, lableDriection, size);
    }

    /**
     * 删除服务器漫游
     * 
     * @param type
     * @param ids
     */
    @Shared
    public ExecuteResult deleteRoamingMessage(int type, String del, short viewType, List<String> ids) {
        // The type argument arrives in RoamingLogic as its source parameter.
        return roamingLogic.deleteRoamingMessage(type, del, viewType, ids);
    }

    /**
     * 获取漫游聊天记录
     */
    public ExecuteResult getRoamingChatRecord(long sendTime) {
        // The number of records fetched depends on the power mode; see
        // RoamingLogic.getRoamingChatRecord.
        return roamingLogic.getRoamingChatRecord(sendTime);
    }

    /**
     * 删除聊天记录表中的，聊天记录
     */
    public ExecuteResult deleteRoamingChatRecord(String fromUserID, int start, int end) {
        return roamingLogic.deleteRoamingChatRecord(fromUserID, start, end);
    }

    /**
     * 群消息发送
     * @param message
     * @return
     */
    public ExecuteResult sendGroupMsgRequest(ArgMsg message) {
        // The caller builds the group message itself; it goes out with the default 30000 ms
        // timeout.
        return sendRequest(message);
    }

    public ExecuteResult getPoster(String posterid) {
        // Uses its own handler instance with a 60000 ms wait instead of going through
        // LocLogic.sendRequest.
        GetPosterHandler handler = new GetPosterHandler();
        // 发送获取海报请求，设置超时时间为60s
        handler.setWaitTime(60000);
        return handler.sendRequest(GetPosterHandler.getRequestData(LocHelper.getUserAccount(),
                posterid));
    }

    /**
     * 删除留言
     * @param optType 操作类型
     * @param msgType 消息类型
     * @param from 消息发送者 
     * @param msgId 消息id
     * @return
     */
    public ExecuteResult delMsgLog(int optType, short msgType, String from, String msgId) {
        ArgMsg m = DelMsgLogHandler.getRequestData(LocHelper.getUserAccount(), optType, msgType,
                from, msgId);
        return sendRequest(m);
    }

    /**
     * 获取服务器留言
     * 
     * @param optType 操作类型
     * @param minTime 起始时间
     * @param maxTime 结束时间
     * @param offest 偏移量
     * @param maxCount 一次刷新成功的消息数量
     * @param type 消息类型
     * @param msgSrc 消息来源
     * @return
     */
    public ExecuteResult getMsgLog(int optType, int minTime, int maxTime, int offest,
            int maxCount, String type, int msgSrc) {
        // Here the account is the handler's second argument, after optType, unlike most requests
        // in this class.
        ArgMsg m = GetMsgLogHandler.getRequestData(optType, LocHelper.getUserAccount(), minTime,
                maxTime, offest, maxCount, type, msgSrc);
        return sendRequest(m);
    }

    /**
     * 更新已读消息状态
     * 
     * @param optType 操作类型
     * @param dst 消息接收者 当本端是发送者，接收者是用户自己，本端是接收者，接收者是发送者
     * @param msgId 消息号
     * @param msgSrc 消息来源
     * @return
     */
    public ExecuteResult markRead(int optType, String dst, String msgId, int msgSrc) {
        // markRead also places the account after optType.
        ArgMsg m = MarkReadHandler.getRequestData(optType, LocHelper.getUserAccount(), dst, msgId,
                msgSrc);
        return sendRequest(m);
    }

    /**
     * 获取地址簿同步星级配置
     * 
     * @return ExecuteResult 发送结果及是否网络异常
     */
    public ExecuteResult getAddressBookConfig() {
        ArgMsg m = GetConfigHandler.getRequestData(LocHelper.getUserAccount());
        return sendRequest(m);
    }

    @Override
    public ExecuteResult createDiscussGroup(List<PersonalContact> accounts) {
        // Each group operation creates a fresh requester, so no state carries over from one call
        // to the next.
        return new ManageGroupRequester().createGroup(accounts);
    }

    /**
     * 创建讨论组，并指定主题
     * @param accounts
     * @param subject
     * @return
     */
    public ExecuteResult createDiscussGroup(List<PersonalContact> accounts, String subject) {
        return new ManageGroupRequester().createGroup(accounts, subject);
    }

    @Override
    public ExecuteResult manageGroup(ConstGroup group) {
        return new ManageGroupRequester().modifyGroup(group);
    }

    @Override
    public ExecuteResult deletGroup(String groupId, int confType) {
        return new ManageGroupRequester().deleteGroup(groupId, confType);
    }

    /**
     * 
     * 转换组类型
     * @param groupId 群号
     * @param confType 群类型，由讨论组转普通群，或由普通群转讨论组
     * @return
     */
    public ExecuteResult transformGroup(String groupId, int confType) {
        return new ManageGroupRequester().transformGroup(groupId, confType);
    }

    @Override
    public ExecuteResult inviteToGroup(ConstGroup group, List<PersonalContact> accounts) {
        return new InviteToGroupRequester(group, accounts).sendRequest();
    }

    @Override
    public ExecuteResult leaveGroup(String groupId, int confType) {
        // Leave and kick share one request builder: a null contact with 0 leaves the group, while
        // the contact with 1 removes that member.
        return new LeaveGroupRequester().sendRequest(LeaveGroupRequester.buildRequestArg(groupId, confType,
                null, 0));
    }

    @Override
    public ExecuteResult kickFromGroup(String groupId, int confType, PersonalContact accounts) {
        return new LeaveGroupRequester().sendRequest(LeaveGroupRequester.buildRequestArg(groupId, confType,
                accounts, 1));
    }

    @Override
    public ExecuteResult fixGroup(String groupId, boolean isFixed) {
        // Marks the group with type 1, field (short) 2 and a flag of 1 when isFixed is true or 0
        // when it is false.
        return new MarkGroupRequester(groupId,
                                      1,
                                      (short) 2,
                                      isFixed ? 1 : 0).markGroup();
    }

    @Override
    public ExecuteResult recevieGroupMsg(String groupId, int confType, boolean isReceivable) {
        // The receive flag is inverted: isReceivable true sends 0 and false sends 1. confType is
        // narrowed to short.
        return new MarkGroupRequester(groupId,
                                      (short) confType,
                                      (short) 1,
                                      isReceivable ? 0 : 1).markGroup();
    }

    /**
     * 意见反馈
     * @param feedbackMessage
     * @return
     */
    public ExecuteResult feedback(String feedbackMessage) {
        String account = LocHelper.getUserAccount();
        // Feedback, call reports, push configuration and version history each send through their
        // own requester rather than LocLogic.sendRequest.
        BaseMsg arg = FeedbackRequester.buildRequest(account, feedbackMessage);
        return new FeedbackRequester().sendRequest(arg);
    }

    /**
     * 上报电话质量
     * @param callReport
     * @return
     */
    @SuppressWarnings("deprecation")
    public ExecuteResult callReport(CallReportData callReport) {
        
        BaseMsg arg = CallReportRequester.buildRequest(callReport);

        return new CallReportRequester().sendRequest(arg);
    }
    
    /**
     * 上报推送配置
     * @param configPush
     * @return
     */
    public ExecuteResult configPush(ConfigPush configPush) {
        // configPush is read for its four fields, so a null argument throws before sending. The
        // same object also goes to the requester's constructor.
        return new ConfigPushRequester(configPush).sendRequest(ConfigPushRequester.buildRequest(
                                                                           configPush.isEnable(),
                                                                           configPush.getNoPushStart(),
                                                                           configPush.getNoPushEnd(),
                configPush.isTimeEnable()));
    }
    
    /**
     * 查询版本变更历史
     * @param query
     * @return
     */
    public ExecuteResult queryVersionHistory(QueryVersionHistory query)
    {
        // The query object is given to the requester, which builds and sends the request itself.
        return new QueryVersionHistoryRequester(query).sendRequest();
    }

    public ChatManager getChatSessionManager() {
        EspaceService service = EspaceService.getService();
        // Returns null when no service instance exists, so callers must check before use.
        return service == null ? null : service.getChatSessionManager();
    }
    
    @Override
    public void login(LoginM loginM) {

        // The first-login flag is set before caches are cleared and the configuration is saved, so
        // anything reading it during beginLogin sees true.
        CommonVariables.getIns().setFirstLogin(true);
        // A login starts from its account's own settings and public accounts, not the last login's.
        SelfDataHandler.getIns().clear();
        PublicAccountCache.getIns().clear();
        
        // The configuration is saved even when no service is running; the login itself starts only
        // when EspaceService exists.
        LoginMHelper.saveConfig(loginM);

        if (EspaceService.getService() != null) {
            EspaceService.getService().beginLogin(loginM);
        }
    }

    @Override
    public ExecuteResult logout(boolean unregisterAdditionService) {

        EspaceService service = EspaceService.getService();

        // Returns null rather than a failed result when there is no service or when login had not
        // succeeded, so callers must null-check.
        if (service == null) {
            return null;
        }

        // 当收到登出命令。不管网络是否连接畅通，都停止所有推送服务
        if (unregisterAdditionService) {
            // Push is stopped before the login check, so it stops even when no logout message is
            // sent.
            service.stopPush();
        }

        // 没有登录成功不发登出消息
        if (!service.isLoginSuccess()) {
            return null;
        }

        // Calls are unregistered first, then the logout request is sent while the connection is
        // still enabled, and only after that is the connection disabled.
        service.callManager.unRegister();

        ExecuteResult result = logout();

        service.setConnectDisable();

        return result;
    }

    private ExecuteResult logout() {

        String username = LocHelper.getUserAccount();
        // The session id is read from Proxy at the moment of logout and sent with the current
        // account.
        String sessionId = Proxy.sessionidString();

        ArgMsg argMsg = LogOutHandler.getRequestData(username, sessionId);

        return new LogOutHandler(false).sendRequest(argMsg);
    }

    /**
     * <LOC抽取>
     * 
     * @see 功能相似，但需要特别处理的，用于Loc抽取的方法
     */
    static final class LocLogic {

        /**
         * Sets the contact load state to 1, then reports success with the group-ability flag and
         * null data. doLoadContacts calls it just before the full sync request.
         */
        void loadContactFullPre() {
            ContactLogic loader = ContactLogic.getIns();

            MyAbility ability = loader.getAbility();

            int loadState = 1;

            loader.setLoadContactState(loadState);

            loader.notifyLoadContactSuccess(ability.isConstGroupAbility(), null);
        }

        ExecuteResult searchContact(String condition, boolean showStatus, String fields, boolean asBackground,
                String strQuery, int beginNum, int pageNum, int fromSDKType) {

            // Records the search start time for statistics before the request is built and sent.
            EventReporter.getIns().setSearchBusTime(System.currentTimeMillis());

            BaseMsg msg = SearchContactHandler.getRequestData(LocHelper.getUserAccount(), condition,
                    showStatus, fields, asBackground, strQuery, beginNum, pageNum, fromSDKType);

            // This overload builds its handler with true and the SDK type, while the keyword
            // overload uses SearchContactHandler(0). The status-clearing rule applies only in the
            // keyword overload.
            return new SearchContactHandler(true, fromSDKType).sendRequest(msg);
        }

        ExecuteResult searchContact(String keywords, boolean useHeadSearch, int pageIndex, int pageSize,
                boolean needClear) {
            // The keywords are written to the debug log.
            Logger.debug("eSpaceService", "condition#" + keywords + ",showStatus#" + useHeadSearch);

            ArgMsg msg = SearchContactHandler.getRequestData(LocHelper.getUserAccount(), keywords, useHeadSearch, "",
                    false, "", pageIndex, pageSize, 0);

            // 只有刷新状态操作才需要清状态字段，翻页查询不去清状态
            if (useHeadSearch && pageIndex == 1 && needClear) {

                // Example: a head search with pageIndex 1 and needClear true clears the status
                // entries, while pageIndex 2 or needClear false keeps them.
                StatusManager.getInstance().clear();
            }

            // The discard flag is reset on every keyword search, paging included, before the
            // request goes out.
            StatusManager.getInstance().setSearchDiscard(false);

            EventReporter.getIns().setSearchBusTime(System.currentTimeMillis());

            return new SearchContactHandler(0).sendRequest(msg);
        }

        /**
         * The result's success flag stays false unless Proxy.sendMsg accepts the message. A null
         * arg returns that result with no callback attached.
         */
        public ExecuteResult sendRequest(BaseMsg arg, MsgCallback cb, int waiteTime, boolean replayMode) {

            ExecuteResult result = new ExecuteResult(false);

            if (arg == null) {
                return result;
            }

            // When LocService reports that requests cannot be made, nothing is sent. A NetError
            // callback tagged with the message id is attached so callers can still match the
            // reply, and outside replay mode the dispatcher is told with code -2.
            if (!LocService.isRequestAble()) {
                if (!replayMode) {
                    MessageDispatcher.getIns().errorHandler(arg, -2);
                }

                MsgCallback msgCallback = new MsgCallback("NetError");

                msgCallback.id(arg.id());
                result.setCb(msgCallback);
                return result;
            }

            // 设置同步接口回调函数
            if (!replayMode && cb == null) {
                cb = new MsgCallbackEx("sendRequestCallBack");
            }

			// 设置超时回调
            MsgTimeoutCallbackEx tcb = null;

            // A waiteTime of 0 sends without a timeout callback, so such a request never times out
            // through this path.
            if (0 != waiteTime) {

                tcb = new MsgTimeoutCallbackEx("sendRequestTimeoutCallBack",
                        null, waiteTime, arg);
            }

            boolean isSuc = Proxy.sendMsg(arg, cb, tcb);

            result.setResult(isSuc);
            result.setCb(cb);

            // On send failure outside replay mode, the callback is tagged with the message id and
            // the -2 error is dispatched. cb cannot be null here, because non-replay mode always
            // assigned one above.
            if (!replayMode && !isSuc) {
                cb.id(arg.id());
                MessageDispatcher.getIns().errorHandler(arg,
                        -2);
            }

            return result;
        }

        /**
         * Unlike sendRequest, this checks LocService.isNull rather than isRequestAble, always
         * dispatches the error, and has no replay mode.
         */
        public ExecuteResult sendRequestAuto(BaseMsg arg, int waiteTime, String msgNo) {
            ExecuteResult result = new ExecuteResult(false);

            if (arg == null) {
                return result;
            }

            if (LocService.isNull()) {

                MessageDispatcher.getIns().errorHandler(arg, -2);

                MsgCallback msgCallback = new MsgCallback("NetError");

                msgCallback.id(arg.id());
                result.setCb(msgCallback);
                return result;
            }

            MsgCallback cb = new MsgCallbackEx("Send Callback");
            // A timeout callback is always installed here, even when waiteTime is 0.
            MsgTimeoutCallbackEx tcb = new MsgTimeoutCallbackEx(
                    "Timeout Callback", null, waiteTime, arg);
            AutoSendProcess autoSendProcess = new AutoSendProcess(arg, cb, tcb);
            // waiteTime is the timeout for each attempt, and the whole auto-send process is given
            // a maximum wait of 300000 ms.
            autoSendProcess.setMaxWaitTime(300000L);
            boolean isS = autoSendProcess.sendForFirst();

            if (!isS) {
                // A failed first attempt is reported as a capability event stamped with the
                // current time.
                EventReporter.getIns().report(CapabilityEvent.FAILED_SEND_MSG_T,
                        System.currentTimeMillis(), "");
            }

            result.setResult(isS);
            result.setCb(cb);

            // The process is registered under msgNo whether or not the first send succeeded, so a
            // later cancellation can still find it.
            AutoCancelStack.getIns().addAutoCancel(msgNo, autoSendProcess);

            return result;
        }
    }

    static final class RoamingLogic {

        ExecuteResult getRoamingMessage(int source, String offMsgNo, String lableDriection, int size) {
            // 记录漫游消息请求时间
            EventReporter.getIns().setSendRoamingTime(System.currentTimeMillis());
            // The request time is set just before building the request, so the statistics measure
            // from the moment of sending.
            BaseMsg arg = GetRoamingMessageHandler.buildRequest(source, offMsgNo, lableDriection, size);

            return new GetRoamingMessageHandler().sendRequest(arg);
        }

        ExecuteResult deleteRoamingMessage(int source, String del, short viewType, List<String> ids) {
            BaseMsg arg =
                    DeleteRoamingMessageHandler.buildRequest(source, del, viewType, ids);
            return new DeleteRoamingMessageHandler().sendRequest(arg);
        }

        ExecuteResult getRoamingChatRecord(long sendTime) {
            // 200 records by default, and any power mode other than 0 reduces the count to 20; for
            // example, power mode 1 gives 20.
            int size = 200;
            int settingsPowerMode = SelfDataHandler.getIns().getSelfData().getPowerMode();
            // 判断是否是活力模式,不是活力模式只拉去20条聊天记录
            if (settingsPowerMode != 0) {
                size = 20;
            }
            BaseMsg arg = GetRoamingChatRecordHandler.buildRequest(sendTime, size);

            return new GetRoamingChatRecordHandler().sendRequest(arg);
        }

        /**
         * Builds the delete request from the account and the two int values and sends it through
         * its own handler.
         */
        ExecuteResult deleteRoamingChatRecord(String account, int isEnterprise, int customerServiceValue) {
            BaseMsg arg =
                    DeleteRoamingChatRecordHandler.buildRequest(account, isEnterprise, customerServiceValue);
            return new DeleteRoamingChatRecordHandler().sendRequest(arg);
        }
    }

    /**
     * Each getter reads the CommonVariables singleton on every call rather than caching it, so
     * values reflect the current login state.
     */
    static final class LocHelper {

        static String getTimestamp() {
            return CommonVariables.getIns().getTimestamp();
        }

        static String getUserAccount() {
            return CommonVariables.getIns().getUserAccount();
        }

        static String getServerType() {
            return CommonVariables.getIns().getServerType();
        }

        static String getName() {
            return CommonVariables.getIns().getName();
        }

        /**
         * Passes ctdData's own user, call number and opposite number to CTDHandler; nothing is
         * taken from CommonVariables.
         */
        static ArgMsg make(CtdData ctdData) {
            String cNumber = ctdData.getCallNumber();
            String oNumber = ctdData.getOppoNumber();
            return CTDHandler.getRequestData(ctdData.getUser(), cNumber, oNumber);
        }

    }
}
