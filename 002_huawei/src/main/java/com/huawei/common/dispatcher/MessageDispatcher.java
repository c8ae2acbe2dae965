/*
 * Routes failures of server messages to per-command handlers through one singleton, created
 * eagerly, that maps each CmdCode to an IpMessageHandler. registerAllMessages builds one instance
 * of each handler class and files it under the command its cmdID reports. errorHandler later looks
 * up a failed message's command and passes the message to that handler's onError. The map is the
 * only shared state, so registerAllMessages must run before any error can be routed, and
 * unRegisterHandler empties the map again until the next registration pass.
 */
package com.huawei.common.dispatcher;

import com.huawei.common.IpMessageHandler;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.msghandler.GetCountryHandler;
import com.huawei.msghandler.GetNewsDetailHandler;
import com.huawei.msghandler.GetNewsListHandler;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.HeadPhotoViewHandler;
import com.huawei.msghandler.MatchMobileHandler;
import com.huawei.msghandler.SetCountryHandler;
import com.huawei.msghandler.TempGroupAdminMsgHandler;
import com.huawei.msghandler.TempGroupMsgHandler;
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
import com.huawei.msghandler.callas.VoipReachableQueryHander;
import com.huawei.msghandler.im.AcceptJoinInGroupHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHandler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.HbHandler;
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
import com.huawei.msghandler.im.SubcribeStatusHandler;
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
import com.huawei.msghandler.pushmsg.GroupChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMemberChangedNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMessageNotifyHandler;
import com.huawei.msghandler.pushmsg.GroupMsgResultNotifyHandler;
import com.huawei.msghandler.pushmsg.IMMessageHandler;
import com.huawei.msghandler.pushmsg.IMMessageResultHandler;
import com.huawei.msghandler.pushmsg.KickOffNotifyHandler;
import com.huawei.msghandler.pushmsg.MultiTerminalNotifyHandler;
import com.huawei.msghandler.pushmsg.PublicMsgNotifyHandler;
import com.huawei.msghandler.pushmsg.RequestJoinInGroupNotifyHandler;
import com.huawei.msghandler.pushmsg.SpeakerNotifyHandler;
import com.huawei.msghandler.maabusiness.PartialSyncContactHandler;
import com.huawei.msghandler.pushmsg.TempGroupAdminNotifyHandler;
import com.huawei.msghandler.pushmsg.TempGroupNotifyHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息的调度
 */
public final class MessageDispatcher
{
	
	/**
	 * 消息调度表
	 */
	public Map<CmdCode, IpMessageHandler> dispatcherMap = new HashMap<CmdCode, IpMessageHandler>();
	
	/**
	 * Created when the class is initialized, so the static register methods can write through it
	 * without a null check and getIns never returns null.
	 */
	private static MessageDispatcher instance = new MessageDispatcher();
	
	/**
	 * Private, so getIns is the only route to the dispatcher and all callers share one map.
	 */
	private MessageDispatcher()
	{
		
	}
	
	/**
	 * 获取单例
	 *
	 * @return 消息调度单例
	 */
	public static MessageDispatcher getIns()
	{
		return instance;
	}
	
	/**
	 * Files the handler under the CmdCode that matches its numeric cmdID. HashMap.put replaces any
	 * earlier entry, so when two handlers report the same command, the one registered later is the
	 * one errorHandler calls.
	 */
	private static void registerHandler(IpMessageHandler handler)
	{
		// A null handler is skipped without any error, so passing null registers nothing.
		if (handler != null)
		{
			int cmdID = handler.cmdID();
			// Converts the handler's int id into the key type that errorHandler uses. A failed
			// message reaches this handler only if its getCmdCode yields an equal key.
			CmdCode command = CmdCode.get(cmdID);
			// Writes through the static instance rather than this, which is why this static method
			// relies on the singleton already existing.
			instance.dispatcherMap.put(command, handler);
		}
	}
	
	/**
	 * Removes every registration. Afterwards errorHandler returns false for every message until
	 * registerAllMessages runs again and fills the map with new handler instances.
	 */
	public static void unRegisterHandler()
	{
		// dispatcherMap is public and not final, so outside code can reassign it; this check stops
		// clear from throwing if it was set to null.
		if (instance.dispatcherMap != null)
		{
			instance.dispatcherMap.clear();
		}
	}
	
	/**
	 * Returns true once a handler is registered for the message's command and has received the
	 * error, and false when none is, so the caller can treat the error itself. msg must be
	 * non-null because its command is read unconditionally, and status reaches onError unchanged.
	 */
	public boolean errorHandler(BaseMsg msg, int status)
	{
		boolean bIsHandle = false;
		
		CmdCode cmdCode = msg.getCmdCode();
		final IpMessageHandler handler = dispatcherMap.get(cmdCode);
		if (handler != null)
		{
			bIsHandle = true;
			// onError runs on the calling thread before this method returns, so an exception it
			// throws propagates to the caller and true is not returned.
			handler.onError(msg, status);
		}
		return bIsHandle;
	}

	/**
	 * Instantiates and registers every handler in one pass. Order matters only where two handlers
	 * report the same command, because the later put wins. Calling it again replaces each entry
	 * with a new instance rather than adding more entries, because the map is keyed by command.
	 */
	public static void registerAllMessages()
	{
		registerHandler(new SubcribeStatusHandler());
		
		registerHandler(new SetCountryHandler());
		registerHandler(new GetCountryHandler());
		registerHandler(new MatchMobileHandler());
		
		registerHandler(new CTCFieldNotifyHandler());
		registerHandler(new ConfInfoNotifyHandler());
		registerHandler(new CTCStateHandler());
		registerHandler(new CreateConferenceCTCHandler());
		registerHandler(new ReportTypeHandler());
		registerHandler(new UpgradeConferenceHandler());
		registerHandler(new StopConferenceHandler());
		registerHandler(new QueryConfInfoHandler());
		registerHandler(new JoinConferenceHandler());
		registerHandler(new RemoveConfMemberHandler());
		registerHandler(new ModifyMemberRightHandler());
		registerHandler(new GetConferenceListHandler());
		registerHandler(new ConfNotifyHandler());
		registerHandler(new DeleteFriendHandler());
		registerHandler(new VoipReachableQueryHander());
		registerHandler(new FullSyncContactHandler());
		registerHandler(new PartialSyncContactHandler());
		registerHandler(new AddFriendHandler()); // 添加联系人
		registerHandler(new ChatHandler()); // IM消息
		// A second DeleteFriendHandler instance reports the same command as the one registered
		// earlier, so it takes that entry's place and the map still holds one entry for that
		// command.
		registerHandler(new DeleteFriendHandler()); // 删除联系人
		registerHandler(new QueryCallForwardPolicyhandler());		
		registerHandler(new SetSignatureHandler()); 
		registerHandler(new SetStatusHandler());
		registerHandler(new CTDStateNotifyHandler());
		
		// 添加联系人结果推送
		registerHandler(new FriendAddingHandler());
		registerHandler(new FriendAddResultHandler());
		registerHandler(new FriendRelationChangedHandler());
		
		registerHandler(new FriendRemovedHandler());
		registerHandler(new IMMessageHandler());
		registerHandler(new IMMessageResultHandler());
		registerHandler(new KickOffNotifyHandler());
		registerHandler(new HeartBeatHandler());
		registerHandler(new HbHandler());
		registerHandler(new ConfControlHandler());
		registerHandler(new CTDHandler());
		registerHandler(new GetNewsDetailHandler());
		registerHandler(new GetNewsListHandler());
		registerHandler(new HeadPhotoUploadHandler());
		
		registerHandler(new SetForwardNumberHandler());
		registerHandler(new RejectFriendHandler());
		registerHandler(new AddFriendReplyHandler());		
		registerHandler(new SetLocationHandler());   //  设置地理位置
		registerHandler(new GetLocationHandler());   //  获取地理位置
		
		// MAA业务
		registerHandler(new GetVoiceMailListHandler());
		registerHandler(new DelVoiceMailhandler());	
		registerHandler(new ForwardVoiceMailHandler()); 
		registerHandler(new GetCallLogHandler());
		registerHandler(new DeletCallLogHandler());
		registerHandler(new ConfigChangeNotifyHandler());
		registerHandler(new BulletinPushHandler());
		registerHandler(new DelMsgLogHandler());	
		registerHandler(new GetMsgLogHandler());
		registerHandler(new MarkReadHandler());
		registerHandler(new GetConfigHandler());
		// 无纸化会议
		registerHandler(new SelectSiteHandler());
		registerHandler(new SpeakerNotifyHandler());
		registerHandler(new MultiTerminalNotifyHandler());
		
		// 群组消息
		registerHandler(new QueryGroupMembersHandler());
		registerHandler(new AcceptJoinInGroupHandler());
		registerHandler(new RejectJoinInGroupHandler());
		registerHandler(new SendGroupMsgHandler());
		registerHandler(new GroupChangedNotifyHandler());
		registerHandler(new RequestJoinInGroupNotifyHandler());
		registerHandler(new GroupMemberChangedNotifyHandler());
		registerHandler(new GroupMessageNotifyHandler());
		registerHandler(new PublicMsgNotifyHandler()); // 公众号消息推送
		registerHandler(new GroupMsgResultNotifyHandler());

		// Handlers only the 001 HandlerAll had: login, head photos, CTC members, call forwarding,
		// sensitive words, search, temporary groups.
		registerHandler(new CheckVersionHandler());
		registerHandler(new KeyExchangeHandler());
		registerHandler(new LoginHandler());
		registerHandler(new LogOutHandler());
		registerHandler(new HeadPhotoViewHandler());
		registerHandler(new AddConfMemberHandler());
		registerHandler(new GetMemberInfoHandler());
		registerHandler(new QueryTransPhoneHandler());
		registerHandler(new SetTransPhoneHandler());
		registerHandler(new GetSensitiveHandler());
		registerHandler(new SearchContactHandler());
		registerHandler(new TempGroupMsgHandler());
		registerHandler(new TempGroupAdminMsgHandler());
		registerHandler(new TempGroupNotifyHandler());
		// The last registration. Once this returns, errors for every command reported by the
		// handlers above can be routed.
		registerHandler(new TempGroupAdminNotifyHandler());
	}
}
