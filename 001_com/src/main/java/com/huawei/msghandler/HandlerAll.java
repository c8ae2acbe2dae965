/*
 * Builds the set of message handlers the dispatcher works with. registerMessages creates one
 * instance of each handler class and passes it to MessageDispatcher.registerHandler, and
 * unregisterMessages hands teardown to MessageDispatcher.unRegisterHandler. The handlers come from
 * the callas, im, maabusiness and pushmsg subpackages, plus classes used without an import, which
 * Java resolves from this same package. Each handler shown in this document supplies a command id
 * through cmdID(), a broadcast action through getAction(), and an onResponse(BaseMsg) that turns a
 * server reply into an Intent. The temporary-group handlers are added only when the TEMPGROUP
 * ability is reported as supported, so the feature configuration must be in place before
 * registration runs.
 */
package com.huawei.msghandler;

import com.huawei.common.MessageDispatcher;
import com.huawei.module.SDKConfigParam;
import com.huawei.msghandler.callas.AddConfMemberHandler;
import com.huawei.msghandler.callas.CTDHandler;
import com.huawei.msghandler.callas.ConfControlHandler;
import com.huawei.msghandler.callas.CreateConferenceCTCHandler;
import com.huawei.msghandler.callas.GetConferenceListHandler;
import com.huawei.msghandler.callas.GetMemberInfoHandler;
import com.huawei.msghandler.callas.JoinConferenceHandler;
import com.huawei.msghandler.callas.ModifyMemberRightHandler;
import com.huawei.msghandler.callas.QueryConfInfoHandler;
import com.huawei.msghandler.callas.RemoveConfMemberHandler;
import com.huawei.msghandler.callas.ReportTypeHandler;
import com.huawei.msghandler.callas.SelectSiteHandler;
import com.huawei.msghandler.callas.StopConferenceHandler;
import com.huawei.msghandler.callas.UpgradeConferenceHandler;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHanldler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.HeartBeatHandler;
import com.huawei.msghandler.im.LogOutHandler;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryGroupMembersHandler;
import com.huawei.msghandler.im.QueryTransPhoneHandler;
import com.huawei.msghandler.im.RejectFriendHandler;
import com.huawei.msghandler.im.RejectJoinInGroupHandler;
import com.huawei.msghandler.im.SendGroupMsgHandler;
import com.huawei.msghandler.im.SetSignatureHandler;
import com.huawei.msghandler.im.SetStatusHandler;
import com.huawei.msghandler.im.SetTransPhoneHandler;
import com.huawei.msghandler.maabusiness.DelMsgLogHandler;
import com.huawei.msghandler.maabusiness.DelVoiceMailhandler;
import com.huawei.msghandler.maabusiness.DeletCallLogHandler;
import com.huawei.msghandler.maabusiness.ForwardVoiceMailHandler;
import com.huawei.msghandler.maabusiness.FullSyncContactHandler;
import com.huawei.msghandler.maabusiness.GetCallLogHandler;
import com.huawei.msghandler.maabusiness.GetConfigHandler;
import com.huawei.msghandler.maabusiness.GetLocationHandler;
import com.huawei.msghandler.maabusiness.GetMsgLogHandler;
import com.huawei.msghandler.maabusiness.GetSensitiveHandler;
import com.huawei.msghandler.maabusiness.GetVoiceMailListHandler;
import com.huawei.msghandler.maabusiness.KeyExchangeHandler;
import com.huawei.msghandler.maabusiness.MarkReadHandler;
import com.huawei.msghandler.maabusiness.PartialSyncContactHandler;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.msghandler.maabusiness.SetForwardNumberHandler;
import com.huawei.msghandler.maabusiness.SetLocationHandler;
import com.huawei.msghandler.pushmsg.BulletinPushHandler;
import com.huawei.msghandler.pushmsg.CTCFieldNotifyHandler;
import com.huawei.msghandler.pushmsg.CTCStateHandler;
import com.huawei.msghandler.pushmsg.CTDStateNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfInfoNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfNotifyHandler;
import com.huawei.msghandler.pushmsg.ConfigChangeNotifyHandler;
import com.huawei.msghandler.pushmsg.FriendAddResultHandler;
import com.huawei.msghandler.pushmsg.FriendAddingHandler;
import com.huawei.msghandler.pushmsg.FriendRelationChangedHandler;
import com.huawei.msghandler.pushmsg.FriendRemovedHandler;
import com.huawei.msghandler.pushmsg.FriendStatusChangedHandler;
import com.huawei.msghandler.pushmsg.GroupChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMemberChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMessageNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMsgResultNotifyHandler;
import com.huawei.msghandler.pushmsg.IMMessageHandler;
import com.huawei.msghandler.pushmsg.IMMessageResultHandler;
import com.huawei.msghandler.pushmsg.KickOffNotifyHandler;
import com.huawei.msghandler.pushmsg.RequestJoinInGroupNotifyHandler;
import com.huawei.msghandler.pushmsg.SpeakerNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupAdminNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupNotifyHandler;
import com.huawei.utils.ServiceFeature;

/**
 * 消息注册
 */
public class HandlerAll {
    
    /**
     * Registers handlers in a fixed sequence, each as a fresh instance, so every call creates new
     * objects rather than reusing earlier ones. Nothing here clears earlier registrations first;
     * that is left to unregisterMessages.
     */
    public static void registerMessages(){
        MessageDispatcher.registerHandler(new FriendStatusChangedHandler());
        // SetCountryHandler, GetCountryHandler, CheckVersionHandler and MatchMobileHandler have no
        // import, so they resolve to classes in com.huawei.msghandler. MatchMobileHandler is the
        // one shown here, and it answers the QueryMobile command.
        MessageDispatcher.registerHandler(new SetCountryHandler());
        MessageDispatcher.registerHandler(new GetCountryHandler());
        MessageDispatcher.registerHandler(new CheckVersionHandler());
        MessageDispatcher.registerHandler(new MatchMobileHandler());
        MessageDispatcher.registerHandler(new CTCFieldNotifyHandler());
        MessageDispatcher.registerHandler(new ConfInfoNotifyHandler());
        MessageDispatcher.registerHandler(new CTCStateHandler());
        MessageDispatcher.registerHandler(new CreateConferenceCTCHandler());
        MessageDispatcher.registerHandler(new ReportTypeHandler());
        MessageDispatcher.registerHandler(new UpgradeConferenceHandler());
        MessageDispatcher.registerHandler(new StopConferenceHandler());
        MessageDispatcher.registerHandler(new QueryConfInfoHandler());
        MessageDispatcher.registerHandler(new AddConfMemberHandler());
        MessageDispatcher.registerHandler(new JoinConferenceHandler());
        MessageDispatcher.registerHandler(new RemoveConfMemberHandler());
        MessageDispatcher.registerHandler(new ModifyMemberRightHandler());
        MessageDispatcher.registerHandler(new GetMemberInfoHandler());
        MessageDispatcher.registerHandler(new GetConferenceListHandler());
        MessageDispatcher.registerHandler(new ConfNotifyHandler());
        MessageDispatcher.registerHandler(new DeleteFriendHandler());
        // ServiceFeature is queried once, at the moment of registration. If TEMPGROUP is off now
        // and enabled later, these four handlers stay unregistered until registerMessages runs
        // again.
        if(ServiceFeature.isSupport(SDKConfigParam.Ability.TEMPGROUP)){
            // TempGroupAdminMsgHandler and TempGroupMsgHandler resolve from this package, while
            // the two notify handlers below are imported from pushmsg.
            MessageDispatcher.registerHandler(new TempGroupAdminMsgHandler());
            MessageDispatcher.registerHandler(new TempGroupMsgHandler());
            MessageDispatcher.registerHandler(new TempGroupNotifyHandler());
            MessageDispatcher.registerHandler(new TempGroupAdminNotifyHandler());
        }
        // Contact sync, friend, chat, status and call-forward handlers follow, and they are
        // registered whether or not TEMPGROUP is supported.
        MessageDispatcher.registerHandler(new FullSyncContactHandler());
        MessageDispatcher.registerHandler(new PartialSyncContactHandler());
        MessageDispatcher.registerHandler(new AddFriendHandler());
        MessageDispatcher.registerHandler(new ChatHanldler());
        MessageDispatcher.registerHandler(new DeleteFriendHandler());
        MessageDispatcher.registerHandler(new QueryCallForwardPolicyhandler());
        MessageDispatcher.registerHandler(new QueryTransPhoneHandler());
        MessageDispatcher.registerHandler(new SearchContactHandler());
        MessageDispatcher.registerHandler(new SetSignatureHandler());
        MessageDispatcher.registerHandler(new SetStatusHandler());
        MessageDispatcher.registerHandler(new SetTransPhoneHandler());
        // Push handlers from pushmsg are interleaved here with im request handlers; the sequence
        // is only the order of the registerHandler calls.
        MessageDispatcher.registerHandler(new CTDStateNotifyHandler());
        MessageDispatcher.registerHandler(new FriendAddingHandler());
        MessageDispatcher.registerHandler(new FriendAddResultHandler());
        MessageDispatcher.registerHandler(new FriendRelationChangedHandler());
        MessageDispatcher.registerHandler(new FriendRemovedHandler());
        MessageDispatcher.registerHandler(new IMMessageHandler());
        MessageDispatcher.registerHandler(new IMMessageResultHandler());
        MessageDispatcher.registerHandler(new KickOffNotifyHandler());
        MessageDispatcher.registerHandler(new HeartBeatHandler());
        MessageDispatcher.registerHandler(new ConfControlHandler());
        MessageDispatcher.registerHandler(new GetSensitiveHandler());
        MessageDispatcher.registerHandler(new LoginHandler());
        MessageDispatcher.registerHandler(new LogOutHandler());
        // HeadPhotoViewHandler and, a few lines down, HeadPhotoUploadHandler are defined in this
        // package. They answer CC_ViewFriendHeadImage and CC_SetSelfHeadImage and broadcast the
        // view_headphoto and set_headphoto actions.
        MessageDispatcher.registerHandler(new HeadPhotoViewHandler());
        MessageDispatcher.registerHandler(new CTDHandler());
        // GetNewsDetailHandler and GetNewsListHandler, like the country and version handlers,
        // resolve from this package rather than from a subpackage.
        MessageDispatcher.registerHandler(new GetNewsDetailHandler());
        MessageDispatcher.registerHandler(new GetNewsListHandler());
        MessageDispatcher.registerHandler(new HeadPhotoUploadHandler());
        MessageDispatcher.registerHandler(new SetForwardNumberHandler());
        MessageDispatcher.registerHandler(new RejectFriendHandler());
        MessageDispatcher.registerHandler(new AddFriendReplyHandler());
        MessageDispatcher.registerHandler(new SetLocationHandler());
        MessageDispatcher.registerHandler(new GetLocationHandler());
        MessageDispatcher.registerHandler(new GetVoiceMailListHandler());
        MessageDispatcher.registerHandler(new DelVoiceMailhandler());
        MessageDispatcher.registerHandler(new ForwardVoiceMailHandler());
        MessageDispatcher.registerHandler(new KeyExchangeHandler());
        MessageDispatcher.registerHandler(new GetCallLogHandler());
        MessageDispatcher.registerHandler(new DeletCallLogHandler());
        MessageDispatcher.registerHandler(new ConfigChangeNotifyHandler());
        MessageDispatcher.registerHandler(new BulletinPushHandler());
        MessageDispatcher.registerHandler(new DelMsgLogHandler());
        MessageDispatcher.registerHandler(new GetMsgLogHandler());
        MessageDispatcher.registerHandler(new MarkReadHandler());
        MessageDispatcher.registerHandler(new GetConfigHandler());
        MessageDispatcher.registerHandler(new SelectSiteHandler());
        MessageDispatcher.registerHandler(new SpeakerNotifyHandler());
        // The group handlers close the list. The request side (query members, accept or reject a
        // join, send a message) comes from im, and the push side (group change, join request,
        // member change, message, message result) comes from pushmsg.
        MessageDispatcher.registerHandler(new QueryGroupMembersHandler());
        MessageDispatcher.registerHandler(new AcceptJoinInGroupHandler());
        MessageDispatcher.registerHandler(new RejectJoinInGroupHandler());
        MessageDispatcher.registerHandler(new SendGroupMsgHandler());
        MessageDispatcher.registerHandler(new GroupChangedNotifyHandler());
        MessageDispatcher.registerHandler(new RequestJoinInGroupNotifyHandler());
        MessageDispatcher.registerHandler(new GroupMemberChangedNotifyHandler());
        MessageDispatcher.registerHandler(new GroupMessageNotifyHandler());
        MessageDispatcher.registerHandler(new GroupMsgResultNotifyHandler());
    }

    public static void registerFixGroupMessage(){
    }

    /**
     * Teardown is delegated entirely to MessageDispatcher.unRegisterHandler, which takes no
     * argument, so no per-handler list is passed back; what gets cleared is decided inside
     * MessageDispatcher.
     */
    public static void unregisterMessages() {
        MessageDispatcher.unRegisterHandler();
    }
}
