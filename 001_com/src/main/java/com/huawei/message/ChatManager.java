/*
 * Keeps one chat session per key (a sender or recipient string) in a concurrent map.
 * createChatSession returns the stored session when there is one. Otherwise it builds and caches a
 * new one, but only when the server type is not UC2.0. Lookup, removal and counting all use the
 * same map, and an empty key is never stored.
 */
package com.huawei.message;

import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChatManager {
	
	/**
	 * Thread-safe map shared by every method, so concurrent callers see one session per key.
	 */
	private ConcurrentHashMap<String, ChatSession> sessionMap = new ConcurrentHashMap<String, ChatSession>();

	/**
	 * 创建<strong>群聊(1-N)</strong>通道
	 */
	public ChatSession createChatSession(String from) {
		if (Log.isLoggable("eSpaceService", Log.DEBUG)){
			Logger.beginDebug("eSpaceService")
				.p("Tempgroup:createChatSession()" + from).end();
		}
		
		ChatSession session = getChatSession(from);
		
		// On a UC2.0 server no session is built, so session stays null, cacheChatSession skips it,
		// and null is returned.
		if (session == null) {
			
			// 非UC2.0服务器使用HWUC群聊会话
			if (!"UC2.0".equals(CommonVariables.getIns().getServerType())){
				session = new HWUCGroupChatSession();
			}
			
			cacheChatSession(from, session);
		}
		
		return session;
	}

	private void cacheChatSession(String from, ChatSession session) {
		if (StringUtil.isStringEmpty(from) || null == session)
			return;
		
		// A repeated key overwrites the earlier session.
		sessionMap.put(from, session);
	}
		
	public void closeChatSession(String to) {
		if (StringUtil.isStringEmpty(to))
			return;
		
		if (sessionMap.containsKey(to)) {
			sessionMap.remove(to);
		}
	}
	
	public void closeAllChatSessions() {
		sessionMap.clear();
	}
	
	public ChatSession getChatSession(String to) {
		if (StringUtil.isStringEmpty(to))
			return null;
		
		// containsKey and get are two separate map calls, not one atomic lookup.
		if (sessionMap.containsKey(to)) {
			return sessionMap.get(to);
		}
		return null;
	}
	
	public List<ChatSession> getActiveChatSessions() {
		return null;
	}
	
	public int getChatSessionCount() {
		return sessionMap.size();
	}

}
