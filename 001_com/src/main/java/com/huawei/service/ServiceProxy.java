/*
 * Wraps the client's server operations behind one object, so callers never touch the message layer
 * directly. A typical request method reads the current account from the CommonVariables singleton,
 * asks a handler class's static getRequestData for an ArgMsg, and passes it to sendRequest.
 * sendRequest in turn calls Proxy.sendMsg with a completion callback and, unless the wait is zero,
 * a timeout callback. CommonVariables is the shared state between calls: connectToServer stores
 * the address before connecting, checkVersion and login store values that later requests read
 * back, and loadContacts relies on the account and timestamp that login saved. Service-level
 * objects such as the call, chat, group and HTTP managers are reached through the eSpaceService
 * singleton.
 */
package com.huawei.service;

import com.huawei.common.CommonVariables;
import com.huawei.common.MessageDispatcher;
import com.huawei.common.PersonalContact;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.StatusManager;
import com.huawei.ctc.CTCFactory;
import com.huawei.ctc.logic.CTCInterface;
import com.huawei.dao.DbVindicate;
import com.huawei.data.CallForwardInfo;
import com.huawei.data.CallForwardingInfo;
import com.huawei.data.CtdData;
import com.huawei.data.ExecuteResult;
import com.huawei.data.UploadHeadPhotoParam;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.group.ConstGroupManager;
import com.huawei.http.HttpManager;
import com.huawei.meeting.data.HttpRequestResult;
import com.huawei.meeting.param.HttpRequestParam;
import com.huawei.message.ChatManager;
import com.huawei.module.ConnectInfo;
import com.huawei.module.InstantMessage;
import com.huawei.module.SDKConfigParam;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.msghandler.GetCountryHandler;
import com.huawei.msghandler.GetNewsDetailHandler;
import com.huawei.msghandler.GetNewsListHandler;
import com.huawei.msghandler.HeadPhotoUploadHandler;
import com.huawei.msghandler.HeadPhotoViewHandler;
import com.huawei.msghandler.MatchMobileHandler;
import com.huawei.msghandler.SetCountryHandler;
import com.huawei.msghandler.callas.CTDHandler;
import com.huawei.msghandler.im.AddFriendHandler;
import com.huawei.msghandler.im.AddFriendReplyHandler;
import com.huawei.msghandler.im.ChatHanldler;
import com.huawei.msghandler.im.DeleteFriendHandler;
import com.huawei.msghandler.im.LogOutHandler;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.msghandler.im.QueryCallForwardPolicyhandler;
import com.huawei.msghandler.im.QueryTransPhoneHandler;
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
import com.huawei.network.MsgCallbackEx;
import com.huawei.network.MsgTimeoutCallbackEx;
import com.huawei.network.NetAddressData;
import com.huawei.utils.SVNUtil;
import com.huawei.utils.StringUtil;
import com.huawei.voip.CallManager;

import java.util.List;

/**
 * 服务代理类
 */
public class ServiceProxy {
    
    public void _invoke_(String str) {
        
    }
    
    /**
     * Delegates to the service's login-success flag, so the answer is whatever isLoginSuccess
     * reports and not a separate socket check.
     */
    public boolean isConnected() {
        return eSpaceService.getService().isLoginSuccess();
    }
    
    /**
     * 连接到服务器, 登录之前需要先连接到服务器
     * @param address
     * @param port
     */
    public boolean connectToServer(String address, int port) {
        // The no-argument connectToServer call below receives no target, so the port and address
        // are written to the shared settings first; swapping the order would connect with the
        // previous values.
        CommonVariables.getIns().setPort(port);
        CommonVariables.getIns().setAddress(address);
        
        // Any exception from the connect attempt is logged and turned into false, so true only
        // means the call returned without throwing.
        try {
            eSpaceService.getService().connectToServer();
        } catch (Exception e) {
            Logger.beginError().p(e).end();
            return false;
        }
        
        return true;
    }
    
    public boolean connectToServer(ConnectInfo info) {
        // A null info returns false without changing any setting; for a non-null info the SVN flag
        // is written on each call, including when it is false.
        if (info != null) {
            CommonVariables.getIns().enableSVN(info.isSVNEnable());
            // The SVN address, port, account and password are stored before initializeSVN runs, so
            // initialization sees the new values; when SVN is disabled the earlier SVN values are
            // left as they were.
            if (info.isSVNEnable()) {
                CommonVariables.getIns().setSVNServerAddr(info.getSvnServerAddress());
                CommonVariables.getIns().setSvnServerPort(info.getSvnServerPort());
                CommonVariables.getIns().setSvnAccount(info.getSvnAccount());
                CommonVariables.getIns().setSvnPassword(info.getSvnPassword());
                
                SVNUtil.getInstance().initializeSVN();
            }
            
            // Hands off to the address and port overload, which stores them and performs the
            // actual connect.
            return connectToServer(info.getServerAddress(), info.getServerProt());
        }
        return false;
    }
    
    /**
     * 外部接口，设置是否仅连接Wifi
     * @param wifiOnly
     */
    public void setConnectTypeIsWifiOnly(boolean wifiOnly) {
        // Only stores the flag in the shared settings; nothing is sent or reconnected here.
        CommonVariables.getIns().setWifiOnly(wifiOnly);
    }
    
    /**
     * 消息请求 CheckVersion
     * @param version
     * @param language
     * @return
     */
    public ExecuteResult checkVersion(String version, String language, String userAccount, String mobileOsType, 
    		String mobileType, boolean encryptType, boolean umAbility, boolean encrypt2, boolean groupTcpv3) {
        // The values are cached so the no-argument checkVersion can rebuild the same request
        // later. Booleans become protocol integers: encryptType, umAbility and groupTcpv3 map to 1
        // or 0, while encrypt2 maps to 2 when true and -1 when false, so encrypt2 = false sends
        // -1.
        CommonVariables.getIns().setVersion(version);
        CommonVariables.getIns().setLanguage(language);
        CommonVariables.getIns().setUserAccount(userAccount);
        CommonVariables.getIns().setMobileType(mobileType);
        CommonVariables.getIns().setMobileOsType(mobileOsType);
        CommonVariables.getIns().setEncryptType(encryptType ? 1 : 0);
        CommonVariables.getIns().setUmAbility(umAbility ? 1 : 0);
        CommonVariables.getIns().setEncrypt2(encrypt2 ? 2 : -1);
        CommonVariables.getIns().setGroupTcpv3(groupTcpv3 ? 1 : 0);
        
        return checkVersion();
    }
    
    /**
     * 消息请求 CheckVersion
     * @return
     */
    protected ExecuteResult checkVersion() {
    	// Builds the request purely from cached settings; called before the public overload, it
    	// sends whatever values CommonVariables already holds.
    	CommonVariables common = CommonVariables.getIns();
    	ArgMsg arg = CheckVersionHandler.getRequestData(common.getVersion(), common.getLanguage(),
    			common.getUserAccount(), common.getMobileOsType(), common.getMobileType(), common.getEncryptType(), 
    			common.getUmAbility(), common.getEncrypt2(), common.getGroupTcpv3());
        
        return sendRequest(arg);
    }
    
    /**
     * 消息请求 登录
     * @param userAccount
     * @param password
     * @param timeStamp
     * @return
     */
    public ExecuteResult login(String userAccount, String password, String timeStamp, String deviceid, String configTimestamp) {
        // The debug line carries the account and timestamp but not the password.
        Logger.beginDebug("eSpaceService").p("login:" + userAccount + ",timeStamp:" + timeStamp).end();
        
        // The credentials are stored before sending because other calls read them back;
        // loadContacts, for example, uses the stored account and timestamp for a partial sync.
        CommonVariables.getIns().setUserAccount(userAccount);
        CommonVariables.getIns().setPassword(password);
        CommonVariables.getIns().setTimestamp(timeStamp);
        CommonVariables.getIns().setDeviceid(deviceid);
        CommonVariables.getIns().setConfigTimestamp(configTimestamp);
        
        // The OS code defaults to 1 and becomes 3 only when the OS type stored by checkVersion
        // equals "AndroidHD" ignoring case, so "androidhd" gives 3 and "Android" gives 1.
        int osTypeCode = 1;
        String OSType = CommonVariables.getIns().getMobileOsType();
        if ("AndroidHD".equalsIgnoreCase(OSType)) {
        	osTypeCode = 3;
        }
        
        // The service's network data supplies the local IP, the MAA IP and the network type sent
        // with the login.
        NetAddressData naddr = eSpaceService.getService().getNetAddressData();
        
        ArgMsg arg = LoginHandler.getRequestData(userAccount, password, timeStamp, deviceid, osTypeCode,
        		configTimestamp, naddr.getLocalIP(), naddr.getMaaIP(), naddr.getNetType());
        
        return sendRequest(arg);
    }
    
    /**
     * Passes isFirstLoadUI as true, so the contact cache is cleared and local contacts are
     * reloaded before any sync.
     */
    public synchronized boolean loadContacts(int syncMode, String params) {
    	return loadContacts(syncMode, params, true);
    }
    
    /**
     * 从本地数据库加载联系人 和 同步联系人
     */
    public synchronized boolean loadContacts(int syncMode, String params, boolean isFirstLoadUI) {
    	
        // The synchronized lock covers only this setup; the loading work runs on a new thread
        // started before the method returns, so threads from two calls can run at the same time.
        Logger.beginDebug("eSpaceService").p("loadContacts:syncMode = " + syncMode).end();
        // The sync field list is stored in the shared settings as well as passed to the sync
        // handlers below.
        CommonVariables.getIns().setSynFields(params);
        
        // Clearing happens on the calling thread, before the worker thread starts, so the cache is
        // already empty when the thread reloads it.
        if (isFirstLoadUI) {
        	ContactLogic.getIns().clear();
        }
        
        // Mode 0 loads from the local database only, mode 1 loads and then requests a partial
        // sync, mode 2 requests a full sync; any other value starts no thread but still returns
        // true.
        switch (syncMode) {
        case 0:
        	
        	Runnable cRun = new Runnable() {
				
				@Override
				public void run() {
					// With isFirstLoadUI false, mode 0 starts a thread that does nothing.
					if (isFirstLoadUI) {
						ContactLogic.getIns().loadContacts();
		        		ContactLogic.getIns().contactUpdateNofity(false);
					}
				}
			};
			Thread td = new Thread(cRun, "LoadContacts");
			td.start();
            break;
        case 1:
        	
        	cRun = new Runnable() {
				
				@Override
				public void run() {
					if (isFirstLoadUI) {
						ContactLogic.getIns().loadContacts();
		        		ContactLogic.getIns().contactUpdateNofity(false);
					}
					// The partial sync uses the account and timestamp saved by login; a null
					// request is skipped, and a built one waits 180000 ms (three minutes) instead
					// of the default 60000.
					ArgMsg arg = PartialSyncContactHandler.getRequestData(CommonVariables.getIns()
							.getUserAccount(), CommonVariables.getIns().getTimestamp(), params);
		            if (arg != null) {
		                sendRequest(arg, 180000);
		            }
				}
			};
			td = new Thread(cRun, "LoadContacts");
			td.start();
            break;
        case 2:
        	
        	cRun = new Runnable() {
				
				@Override
				public void run() {
					if (isFirstLoadUI) {
						// In full mode, when the fix group ability is on, the fix group table is
						// recreated before contacts are loaded from the database.
						if (CommonVariables.getIns().isFixGroupAbility()) {
							DbVindicate.getIns().reCreateFixGroupInfoTable();
						}
						
		            	ContactLogic.getIns().loadContacts();
					}
					
		    		// Unlike modes 0 and 1, full mode sends the update notification even when
		    		// isFirstLoadUI is false.
		    		ContactLogic.getIns().contactUpdateNofity(false);
		    		
					ArgMsg arg = FullSyncContactHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
							params);
		            
		            if (arg != null) {
		                sendRequest(arg, 180000);
		            }
				}
			};
			td = new Thread(cRun, "LoadContacts");
			td.start();
            break;
        default:
            break;
        }
        
        // True reports only that the mode was dispatched, not that loading or syncing succeeded.
        return true;
    }
    
    /**
     * 消息请求 加好友
     * @param account
     * @param nickName
     * @param teamId
     * @param isNew
     * @return
     */
    public ExecuteResult addFriend(String account, String nickName, String teamId, boolean isNew) {

        // -1 means adding to an existing team; a new team gets one past the current highest index,
        // so a maximum of 4 yields 5.
        int maxTeamIndex = -1;
        
        if (isNew) {
            maxTeamIndex = ContactLogic.getIns().getMaxTeamIndex() + 1;
        }
        
        ArgMsg arg = AddFriendHandler.getRequestData(CommonVariables.getIns().getUserAccount(), account, 
        		nickName, teamId, maxTeamIndex);
        
        return sendRequest(arg);
        
    }
    
    /**
     * 消息请求 删除好友
     * @param account
     * @param teamid
     * @param friendid
     * @return
     */
    public ExecuteResult deletFriend(String account, String teamid, String friendid) {

        ArgMsg arg = DeleteFriendHandler.getRequestData(CommonVariables.getIns().getUserAccount(), 
        		account, teamid, friendid);
        
        return sendRequest(arg);
    }
    
    /**
     * IM模块:实例调用CTC逻辑
     * @return
     */
    public CTCInterface getCTCService() {
        // Always asks the factory for instance 0.
        return CTCFactory.getCTCInstance(0);
    }
    
    public CTCInterface getCTCService(int version) {
    	// 0 maps to instance 0 and any other value maps to 1; version 2, for example, returns
    	// instance 1.
    	if (version == 0) {
    		return CTCFactory.getCTCInstance(version);
    	} else {
    		return CTCFactory.getCTCInstance(1);
    	}
    }
    
    /**
     * 查询联系人
     * @param condition
     * @param onlyOnline
     * @return
     */
    public ExecuteResult searchContact(String condition, boolean onlyOnline, int pageNumber, int pageSize) {
    	// Clears the status subscription list by default on an online-only first page.
    	return this.searchContact(condition, onlyOnline, pageNumber, pageSize, true);
    }
    
    public ExecuteResult searchContact(String condition, boolean onlyOnline, int pageNumber, int pageSize, boolean isClearSubscribeList) {
        Logger.beginDebug("eSpaceService").p("searchContact:condition:" + condition + ",showStatus:" + onlyOnline).end();
        
        ArgMsg arg = SearchContactHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		condition, onlyOnline, "", false, "", pageNumber, pageSize);

        // A null request returns a failed result before the status manager is touched.
        if (arg == null) {
            return new ExecuteResult(false);
        }
        
        // The status list is cleared only for the first page of an online-only search with the
        // flag set; later pages leave it in place.
        if (onlyOnline && pageNumber == 1 && isClearSubscribeList) {
            StatusManager.getInstance().clear();
        }
        
        // The discard flag is reset to false before each send from this overload.
        StatusManager.getInstance().setSearchDiscard(false);
        
        ExecuteResult result = sendRequest(arg);
        
        return result;
    }
    
    public ExecuteResult searchContact(String condition, boolean enableShield, String returnFields, boolean queryCustomField,
    		String queryCustomFieldNames, int pageNumber, int pageSize) {
    	// enableShield goes into the argument slot that the other overload fills with onlyOnline,
    	// and this path does not touch the status manager.
    	ArgMsg arg = SearchContactHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		condition, enableShield, returnFields, queryCustomField, queryCustomFieldNames, pageNumber, pageSize);

    	return sendRequest(arg);
    }
    
    /**
     * 发送消息
     * @param msg
     * @param address
     * @param type
     * @return
     */
    public ExecuteResult sendMessage(String msg, String address, String type) {
        // An empty type, as StringUtil reports it, defaults to "chat".
        if (StringUtil.isStringEmpty(type)) {
        	type = "chat";
        }
        
        // Sender account and display name come from the shared settings, not from the caller.
        ArgMsg arg = ChatHanldler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		CommonVariables.getIns().getName(), msg, address, type);
        
        return sendRequest(arg);
    }
    /**
     * 注销
     * @param account
     * @return
     */
    public ExecuteResult Logout(String account) {
        // Unregistering the call manager and setting the active-logout flag happen before the
        // logout request is sent; when no service exists the request is still sent.
        if (eSpaceService.getService() != null) {
            eSpaceService.getService().callManager.unRegister();
            eSpaceService.getService().setActiveLogout(true);
        }
        ArgMsg arg = LogOutHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		Proxy.sessionidString());
        ExecuteResult result = sendRequest(arg);
        
        return result;
    }
    /**
     * 修改状态
     * @param select
     * @return
     */
    public ExecuteResult setStatus(int select) {

        ArgMsg arg = SetStatusHandler.getRequestData(CommonVariables.getIns().getUserAccount(), select);

        return sendRequest(arg);
    }
    /**
     * 设置签名
     * @param signature
     * @return
     */
    public ExecuteResult setSignature(String signature) {
        ArgMsg arg = SetSignatureHandler.getRequestData(CommonVariables.getIns().getUserAccount(), signature);
        return sendRequest(arg);
    }
    /**
     * 查询呼叫转移
     * @return
     */
    public ExecuteResult queryTransPhone() {
        ArgMsg arg = QueryTransPhoneHandler.getRequestData(CommonVariables.getIns().getUserAccount());
        return sendRequest(arg);
    }
    /**
     * 设置呼叫转移
     * @param callForwardingInfo
     * @return
     */
    public ExecuteResult setTransPhone(CallForwardingInfo callForwardingInfo) {

        ArgMsg arg = SetTransPhoneHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		callForwardingInfo);
        
        return sendRequest(arg);
    }
    
    public ExecuteResult queryCallforwardPolicy() {
    	short policyType = 0;
        // The policy type is 1 only when the stored server type equals "UC2.0" exactly, case
        // included; any other value gives 0.
        if ("UC2.0".equals(CommonVariables.getIns().getServerType())) {
        	policyType = 1;
        }
        
        ArgMsg arg = QueryCallForwardPolicyhandler.getRequestData(CommonVariables.getIns().getUserAccount(), policyType);
        
        return sendRequest(arg);
    }
    public ExecuteResult setCallforwardPolicy(CallForwardInfo info) {
    	short policyType = 0;
        if ("UC2.0".equals(CommonVariables.getIns().getServerType())) {
        	policyType = 1;
        }
        
        // The type is written into the caller's own info object; a null info skips this and is
        // still passed to the handler.
        if (info != null) {
        	info.setType(policyType);
        }
        
        ArgMsg arg = SetForwardNumberHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		info);
        
        return sendRequest(arg);
    }
    
    public ExecuteResult CtdCall(CtdData info) {
        // info must be non-null, since its user, call number and opposite number are read
        // directly.
        ArgMsg arg = CTDHandler.getRequestData(info.getUser(), info.getCallNumber(), info.getOppoNumber());

        return sendRequest(arg);
    }

    public InstantMessage getInstanceMessageHandler() {
        return InstantMessage.getInstance();
    }
    /**
     * 添加好友回复
     * @param address
     * @param nickName
     * @param teamIndex
     * @param agree
     * @return
     */
    public ExecuteResult addFriendReply(String address, String nickName, String teamIndex, boolean agree) {
        // Note that agree comes before teamIndex in the handler's argument order, the reverse of
        // this method's.
        ArgMsg arg = AddFriendReplyHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
        		address, nickName, agree, teamIndex);
        
        return sendRequest(arg);
    }

    /**
     * 设置国家
     * @param location
     * @return
     */
    public ExecuteResult setCountry(String location) {
        ArgMsg arg = SetCountryHandler.getRequestData(CommonVariables.getIns().getUserAccount(), location);
        return sendRequest(arg);
    }
    
    /**
     * 获取国家
     * @return
     */
    public ExecuteResult getCountry() {
        ArgMsg arg = GetCountryHandler.getRequestData(CommonVariables.getIns().getUserAccount());
        return sendRequest(arg);
    }
    
    /**
     * 查询归属地
     * 
     * @param number
     * @return
     */
    public ExecuteResult getLocation(String number) {
        
        ArgMsg arg = GetLocationHandler.getRequestData(CommonVariables.getIns().getUserAccount(), number);
        
        return sendRequest(arg);
    }
    
    /**
     * 设置归属地
     * @param location
     * @return
     */
    public ExecuteResult setLocation(String location) {
        ArgMsg arg = SetLocationHandler.getRequestData(CommonVariables.getIns().getUserAccount(), location);
        return sendRequest(arg);
    }
    
    /**
     * 让服务器匹配手机号
     * @param phoneNumber
     */
    public ExecuteResult matchMobile(List<String> phoneNumber) {
        
        ArgMsg arg = MatchMobileHandler.getRequestData(CommonVariables.getIns().getUserAccount(), phoneNumber);
        
        return sendRequest(arg);
        
    }
    
    public ExecuteResult getNewsList(int offset, long newsId) {
        ArgMsg arg = GetNewsListHandler.getRequestData(CommonVariables.getIns().getUserAccount(), offset, newsId);
        
        return sendRequest(arg);
    }
    
    public ExecuteResult getNewsContent(String articleID) {
        ArgMsg arg = GetNewsDetailHandler.getRequestData(CommonVariables.getIns().getUserAccount(), articleID);
        
        if (arg == null) {
            return new ExecuteResult(false);
        }
        
        return sendRequest(arg);
    }

    /**
     * Returns null when the service has not been created.
     */
    public CallManager getCallManager() {
        eSpaceService service = eSpaceService.getService();
        if (service != null) {
            return service.callManager;
        }
        return null;
    }
    /**
     * 消息请求
     * @param arg
     * @param waiteTime 毫秒
     * @return
     */
    public ExecuteResult sendRequest(BaseMsg arg, int waiteTime) {
        // Passes no callback, so sendRequest creates a default one because isRep is false.
        return sendRequest(arg, null, waiteTime, false);
    }
    
    /**
     * 消息请求
     * @param arg
     * @param cb 回调
     * @return
     */
    public ExecuteResult sendRequest(BaseMsg arg, MsgCallback cb) {
        // Caller-supplied callback with the default 60000 ms wait.
        return sendRequest(arg, cb, 60000, false);
    }
    
    /**
     * 消息请求
     * @param arg
     * @param cb 回调
     * @param waiteTime 毫秒
     * @param isRep 是否补发 默认为false
     * @return
     */
    public ExecuteResult sendRequest(BaseMsg arg, MsgCallback cb, int waiteTime, boolean isRep) {
        // The result starts as false, so a null message returns failure without sending and
        // without reporting an error.
        ExecuteResult result = new ExecuteResult(false);
        
        if (arg == null) {
            return result;
        }
        
        // A resend with isRep true keeps a null callback; a first send without one gets a default
        // MsgCallbackEx.
        if (cb == null && !isRep) {
            cb = new MsgCallbackEx("sendRequestCallBack");
        }
        
        MsgTimeoutCallbackEx timeoutCB = null; 
        // A wait of 0 sends with no timeout callback; otherwise the timeout callback receives this
        // proxy, the wait in milliseconds and the message itself.
        if (waiteTime != 0) {
            timeoutCB = new MsgTimeoutCallbackEx("sendRequestTimeoutCallBack", this, waiteTime, arg);
        }
        
        // The boolean from Proxy.sendMsg becomes the result, and the callback is attached so the
        // caller can reach it.
        boolean bRet = Proxy.sendMsg(arg, cb, timeoutCB);
        
        result.setResult(bRet);
        result.setCb(cb);
        
        // A failed first send is reported to the dispatcher with code -2; a failed resend shows
        // only in the returned result.
        if (!bRet && !isRep) {
            MessageDispatcher.getInstnace().errorHandler(arg, -2);
        }
        
        return result;
    }
    
    /**
     * 消息请求
     * @param arg
     * @return
     */
    public ExecuteResult sendRequest(BaseMsg arg) {
        // Default path: 60000 ms wait and an internally created callback.
        return sendRequest(arg, 60000);
    }
    
    /**
     * 停止服务
     */
    public void stopService() {
        // Notifications are dismissed even when the service does not exist.
        InstantMessage.getInstance().dismissNotifications();
        eSpaceService service = eSpaceService.getService();
        if (service != null) {
            service.stopService();
        }
    }
    
    /**
     * 发送头像上传请求
     * @param param 头像上传参数
     * @return 执行结果
     */
    public ExecuteResult sendUploadHeadPhotoRequest(UploadHeadPhotoParam param) {
        ArgMsg arg = HeadPhotoUploadHandler.getRequestData(param);
        // Uploads use a 180000 ms wait, three times the default.
        return sendRequest(arg, 180000);
    }

    public ExecuteResult sendViewHeadPhotosRequest(List<ViewHeadPhotoParam> params) {
        ArgMsg arg = HeadPhotoViewHandler.getRequestData(params);
        
        return sendRequest(arg);
    }
    
    /**
     * 联系人接口  获取号码敏感性
     * @param esn
     * @return
     */
    public ExecuteResult getSensitive(String esn) {
        ArgMsg arg = GetSensitiveHandler.getRequestData(esn);
        
        return sendRequest(arg);
    }
    
    /**
     * 修改个人联系人
     * @param contact
     */
    @Deprecated
    public void updateContact(PersonalContact contact) {
        // Updates the contact locally through ContactLogic; no server request is sent.
        ContactLogic.getIns().updateAllInfoContact(contact);
    }
    
    public ExecuteResult GetVoiceMailList(String number, String strpsw, String beginVoiceId, int iOrderType, short direction) {
    	ArgMsg arg = GetVoiceMailListHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
    			number, strpsw, beginVoiceId, iOrderType, direction);
    	
    	return sendRequest(arg);
    }
    
    public ExecuteResult forwardVoiceMail(String number, String forwardid, String mailNumber, String passwd) {

    	ArgMsg arg =ForwardVoiceMailHandler.getRequestData(CommonVariables.getIns().getUserAccount(), number,
    			forwardid, mailNumber, passwd);
    	
    	return sendRequest(arg);
    	
    }
    
    public ExecuteResult deletVoiceMail(String number, String passwd, List<String> arrVoiceMailId, boolean delAll) {
    	
    	ArgMsg arg = DelVoiceMailhandler.getRequestData(CommonVariables.getIns().getUserAccount(),
    			number, passwd, arrVoiceMailId, delAll);
    	
    	return sendRequest(arg);
    }
    
    public ExecuteResult keyExchange(byte[] key) {
    	ArgMsg arg = KeyExchangeHandler.getRequestData(CommonVariables.getIns().getUserAccount(), key);
    	
    	return sendRequest(arg);
    }
    
    public ExecuteResult getCallLog(long startTime, long endTime, int calltype, int loglistsize, int pageIndex) {

        ArgMsg arg = GetCallLogHandler.getRequestData(CommonVariables.getIns().getUserAccount(), startTime, endTime,
                (short) calltype, loglistsize, pageIndex);
        return sendRequest(arg);
    }
    
    public ExecuteResult DeletCallLog(int delType, String delFirstId, String delLastId) {

        ArgMsg arg = DeletCallLogHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
                (short) delType, delFirstId, delLastId);
        return sendRequest(arg);
    }
    
    /**
     * 发送群消息
     * @param arg
     * @return
     */
    public ExecuteResult sendGroupMsgRequest(ArgMsg arg){
    	// Sends a message the caller has already built, with the default wait.
    	return sendRequest(arg);
    }
    
    /**
     * 获取消息会话管理类
     * @return
     */
    public ChatManager getChatSessionManager()
    {
    	eSpaceService service = eSpaceService.getService();
    	if(service != null)
    	{
    		return service.getChatSessionManager();
    	}
    	return null;
    }
    
    /**
     * 获取群组管理类
     * @return
     */
    public ConstGroupManager getGroupManager()
    {
    	eSpaceService service = eSpaceService.getService();
    	if(service != null)
    	{
    		return service.getGroupManager();
    	}
    	return null;
    }

    public HttpRequestResult sendHttpRequest(HttpRequestParam para) {
        // Requires a created service, since the service is dereferenced directly to reach its
        // HttpManager.
        HttpManager hm = eSpaceService.getService().getHttpManager();
        
        return hm.sendRequest(para);
    }
    
    /**
     * 开关系统消息通知
     * @param isSendSystemNotify
     */
    public void openSystemNotify(boolean isSendSystemNotify) {
    	CommonVariables.getIns().setChatNotification(isSendSystemNotify);
    }
    
    public boolean setLogSwitch(String path, boolean isOpen) {
        eSpaceService service = eSpaceService.getService(); 
        if (service != null) {
        	// The log setting is stored only when the service exists; the result comes from the
        	// call manager applying it.
        	CommonVariables.getIns().setFastLogSwitch(path, isOpen);
            return service.callManager.setLogSwitch();
        }
        return false;
    }
    
    public HttpManager getHttpManager() {
        eSpaceService service = eSpaceService.getService();
        
        // Like sendHttpRequest, this needs a created service.
        return service.getHttpManager();
    }
    
    public ExecuteResult delMsgLog(int msgType, short delType, String id, String otherid) {
    	ArgMsg arg = DelMsgLogHandler.getRequestData(CommonVariables.getIns().getUserAccount(),
    			msgType, delType, id, otherid);
        return sendRequest(arg);
    }
    
    public ExecuteResult getMsgLog(int msgType, int timeStart, int timeEnd, int flag, int count, String more,
            int rowCount) {
    	// msgType comes before the account here, unlike delMsgLog's handler, which takes the
    	// account first.
    	ArgMsg arg = GetMsgLogHandler.getRequestData(msgType, 
    			CommonVariables.getIns().getUserAccount(), timeStart, timeEnd, flag, count, more, rowCount);
        return sendRequest(arg);
    }
    
    public ExecuteResult markRead(int msgType, String to, String desc) {
    	// Same argument order as getMsgLog: message type first, then the account.
    	ArgMsg arg = MarkReadHandler.getRequestData(msgType, CommonVariables.getIns().getUserAccount(), to, desc);
        return sendRequest(arg);
    }
    
    public ExecuteResult getAddressBookConfig() {
		ArgMsg arg = GetConfigHandler.getRequestData(
				CommonVariables.getIns().getUserAccount());
		return sendRequest(arg);
	}
    
    public void continueLogin() {
    	// Needs a created service; it simply forwards to the service's continueLogin.
    	eSpaceService.getService().continueLogin();
    }
    
    public boolean setSDKConfigparam(SDKConfigParam param) {
        // Without a service the configuration is not applied anywhere; an error is logged and
        // false is returned.
        if (eSpaceService.getService() != null) {
        	eSpaceService.getService().initConfig(param);
            return true;
        }
        
        Logger.beginError("eSpaceService").p("service null").end();
        
        return false;
    }
}
