/*
 * Runs a client login as a step machine on a LoginThread. begin() sets BeginConnect and starts or
 * wakes that thread, which runs doLoginByStep for the current step and then waits on lock until
 * setStep, begin or cancelLogin wakes it. The steps go from network and SSO checks, through an
 * optional SVN connect and a TCP connect on its own thread, to check-version, key-exchange and
 * login requests. The ILoginResult callbacks set the next step or pass failures to resultNotify,
 * which cancels the thread and then either schedules a retry through the WatchThread or posts
 * local broadcasts, depending on the first-login flag. step is guarded by this object's monitor
 * and wake-ups by lock, and run holds the static ORDERLY monitor, so only one step loop runs at a
 * time across all instances.
 */
package com.huawei.service.login;

import android.content.Intent;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.browser.VPNWork;
import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyOtherInfo.OtherLoginType;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.DbVindicate;
import com.huawei.data.CheckVersionResp;
import com.huawei.data.LoginResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.device.DeviceManager;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.encrypt.RSAEncrypt;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.espace.sharedprefer.LoginShare;
import com.huawei.http.HttpCloudHandler;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.module.anyoffice.SvnWapper;
import com.huawei.network.NetAddressData;
import com.huawei.network.TcpCirChannel;
import com.huawei.push.HWPushReceiver;
import com.huawei.push.ipc.IPushConfig;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.CapabilityEvent;
import com.huawei.service.NetWorkData;
import com.huawei.service.imps.ImpsConnection;
import com.huawei.utils.ArraysUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.net.ConnectInfo;
import com.huawei.utils.security.DataEncryption;

public class LoginC implements ILoginResult, ImpsConnection, WatchThread.IWatched{
/**
 * Runs the step loop until discard becomes true, either through cancel or from the start.
 */
private class LoginThread extends Thread{
	private boolean discard = false ;
	public void cancel (){
		discard = true ;
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" thread cancel ").p(getId()).end() ;
	}
	public boolean isCancel(){
		return discard ;
	}
	/**
	 * The argument becomes the initial discard flag, so a thread built with true skips the while
	 * loop and runs no step.
	 */
	private LoginThread(boolean loop){
		setPriority(Thread.MAX_PRIORITY) ;
		this.discard = loop ; 
		setName(LoginThread.class.getSimpleName()) ;
	}
	public void run(){
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" Thread is run  ").p(" "+getId()).end() ;
		// ORDERLY is static, so a newly started LoginThread, from this or another LoginC, blocks
		// here until the previous one has left its loop.
		synchronized(ORDERLY){
			doinLoop() ;
		}
		
	}
	
	private void doinLoop(){
		boolean stepOver = false ;
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" Thread is begin  ").p(" "+getId()).end() ;
		while(discard == false){
			// Snapshot of wakes taken before the step runs, compared below to tell whether a new
			// step arrived while this one ran.
			int seen = wakes ;
			stepOver = doLoginByStep();
			
			try {
				if(!stepOver){
					LoginStep step = getStep();
					synchronized(lock){
						// && binds tighter than ||, so this breaks when the step is DEFAULT after
						// a user cancel, or when the thread itself was cancelled, whatever the
						// step.
						if(step == LoginStep.DEFAULT && iscancel || discard == true){
							Logger.beginDebug(TAG).p("Login_By_Step->").p("step break ").p(step).end() ;
							break ;
						}
						Logger.beginDebug(TAG).p("Login_By_Step->").p("wait step = ").p(step).end() ;
						// The wait has no timeout. Only notifyAll on lock from setStep,
						// cancelLogin or begin wakes it. An interrupt is only logged, and the loop
						// runs the current step again. A step set while this one ran (wakes moved)
						// runs at once instead of being waited for.
						if(wakes == seen){
							lock.wait() ;
						}
					}	
				}else{
					// After a finished step, only a user cancel at DEFAULT ends the loop here;
					// LoginSuccess ends it because doLoginByStep cancels the thread and the while
					// test then fails.
					if(getStep() == LoginStep.DEFAULT && iscancel){
						Logger.beginDebug(TAG).p("Login_By_Step->").p("step break ").p(getStep()).end() ;
						break ;
					}
					Logger.beginDebug(TAG).p("Login_By_Step->").p("step next ").p(getStep()).end() ;
				}
			} catch (InterruptedException e) {
				Logger.beginError().p(e).end() ;
			}
			
		}
		
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" Thread is over  ").p(discard).p(" "+getId()).end() ;
		
		
	}
	
}

/**
 * Set true in doLoginSucceed and false at the start of every resultNotify.
 */
private boolean loginSuccess = false ;
	public boolean isLoginSuccessed() {
		return loginSuccess;
	}

/**
 * Static monitor held for the whole run of a LoginThread, shared by every LoginC.
 */
private static final Object ORDERLY = new Object() ;	
private LoginThread thread ;
private WatchThread watch ;
/**
 * Shared error payload: callbacks fill status and desc before calling resultNotify(ACK_ERROR),
 * because processAckError reads this field rather than a parameter.
 */
private LoginErrorResp errorData = new LoginErrorResp(null) ;
private Callback callback ;
/**
 * Current step; read and written under this object's monitor.
 */
private LoginStep step= LoginStep.DEFAULT;
/**
 * Monitor the login thread waits on between steps; setStep, begin and cancelLogin notify it.
 */
private final Object lock = new Object() ;
/** counts the steps set from outside (setStep, begin), under lock */
private volatile int wakes ;
private LoginM loginM ;
private TcpCirChannel tcpChannel;
/**
 * User-cancel flag, set by cancel and cleared by reset; while set, restarts at DEFAULT, connect
 * and ack retries, and watch reconnects are all refused.
 */
private boolean iscancel = false ;

/**
 * The WatchThread starts here, so doWatch can run before begin is ever called.
 */
public LoginC(LoginM newLoginM, Callback callback) {
	this.loginM = newLoginM;
	this.callback = callback ;
	watch = new WatchThread(15000, this) ;
	watch.start() ;
}

private synchronized LoginStep getStep() {
	return step;
}

/**
 * 设置登录的步骤
 * @param step
 */
private synchronized void setStep(LoginStep step) {
	// With no live thread, a user cancel at DEFAULT is refused; any other step is stored and a new
	// thread started. With a live thread, the step is stored and the waiting loop is woken.
	if(null == thread || thread.isCancel()){
		if(iscancel && getStep() == LoginStep.DEFAULT){
			Logger.beginInfo(TAG).p("Login_By_Step->").p( "user cancel login, return ").p(step).end() ;
			return ;
		}else{
			this.step = step;
			startThread(step == LoginStep.DEFAULT) ;
		}
		
	}else{
		this.step = step;
		// Cancelling the thread before the wake-up below makes the loop see discard and break
		// instead of running DEFAULT.
		if(this.step == LoginStep.DEFAULT && iscancel){
			thread.cancel() ;
		}
	
		synchronized(lock){
			// Bumping wakes lets a thread that is still inside a step notice the new step after it
			// finishes, even though it was not waiting when notifyAll ran.
			wakes++ ;
			lock.notifyAll() ;
		}
	}
	
}

private void cancelLogin(){
	// Works on a local copy, because thread can be replaced by setStep or begin from another
	// thread at any time.
	LoginThread mThread = thread ;
	if(mThread != null){
		mThread.cancel() ;
		synchronized(this){
			long id = -1 ;
			if(thread != null){
				id = thread.getId() ;
			}
			// The step is reset to DEFAULT only when the field still holds the cancelled thread,
			// so a thread started in the meantime keeps its step.
			if(mThread.getId() == id){
					this.step = LoginStep.DEFAULT;
			}
		}
		
		// wakes is not bumped: the cancelled thread checks discard under lock before waiting, so
		// it stops whether or not it was already waiting.
		synchronized(lock){
			lock.notifyAll() ;
		}
	}
	
}



/**
 * Returns true when nothing further is awaited (kicked out, DEFAULT, LoginSuccess) and false when
 * the step sent a request or depends on an outside event, which makes the loop wait.
 */
private boolean doLoginByStep() {
	Logger.beginInfo(TAG).p("Login_By_Step->").p(" at ").p(getStep()).end() ;
	
	boolean stepOver = false ;
	if(loginM.isBeKickedOut()){
		//kickoff的情况
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" kickoff ,return").end() ;
		// A kicked-out session stops the chain before any step runs, whatever the step is.
		cancelLogin() ;
		return true ;
	}
	switch (getStep()){
	case DEFAULT:
		destoryEcs() ;
		stepOver = true ;
		break ;
	case BeginConnect:
		beginLogin();
		break;
	case SVNConnect:
		connectToServer();
		break;
	case reconnect:
		// reconnect reruns BeginConnect inline on this thread instead of waking the loop.
		goToStepInStep(LoginStep.BeginConnect);
		break;
	case Connected:
		// The send timestamps stored here and below are turned into stage durations in
		// doLoginSucceed.
		EventReporter.getIns().setSendCheckVersion(System.currentTimeMillis());
		checkVersion();
		break;
	case CheckVersionOK:
		EventReporter.getIns().setSendKeyExchange(System.currentTimeMillis());
		keyExchange();
		break;
	case KeyExchangeOK:
		EventReporter.getIns().setSendLoginRequest(System.currentTimeMillis());
		login();
		break;
	case FORWARD :
		// The forward address comes from the check-version ack in onCheckVersionOK; the whole
		// chain then restarts against it.
		loginM.getConnectInfo().setServerAddress(loginM.getForwardAddress()) ;
		beginLogin() ;
		break ;
		
	case LoginSuccess :
		// Dropping the reference makes the next setStep start a fresh thread instead of waking
		// this finished one.
		if(thread != null){
			thread.cancel() ;
		}
		stepOver = true ;
		thread = null ;
		break ;
	default:
		break ;
	}

	
	return stepOver ;
}

/**
 * 设置登录的步骤
 * @param step
 */
private void goToStepInStep(LoginStep step) {
	// Moves to the next step synchronously on the caller's thread; the check and the write share
	// one lock, so a concurrent cancel cannot be overwritten with a new step.
	synchronized(this){
		if(this.step == LoginStep.DEFAULT || iscancel){
			Logger.beginInfo(TAG).p(" goToStepInStep  return ").end() ;
			return ;
		}
		Logger.beginInfo(TAG).p("Login_By_Step->").p(step).end() ;
		this.step = step;
	}
	
	// The return value is ignored, so the inline step leaves the loop's own stepOver result
	// unchanged.
	doLoginByStep() ;

}

/**
 * 那么第一步请求是否需要svn连接成功呢,这个也要根据是否开启了svn连接来分析
 * 如果已经成功连接上了svn了，那么便可以进行下一步了
 */
private void beginLogin() {
	Logger.beginInfo(TAG).p("Login_By_Step->").p("--> beginLogin").end() ;
	// With no active network the attempt ends at once as CONNECT_ERROR, which may schedule a
	// retry.
	if(false == DeviceManager.isNetActive()){
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" NET disable ").end() ;
		resultNotify(LoginError.CONNECT_ERROR);
		return;
	}
	
	// A token already held in loginM is kept; otherwise a stored token is moved into loginM, and
	// the AnyOffice SSO check below only runs on this path.
	if(false == TextUtils.isEmpty(loginM.getUrlSsoToken()))
	{
		Logger.beginInfo(TAG).p("Login_By_Step->").p("[SSO] token present").end();
	}
	else{
		String strUrlSsoToken = AccountShare.getIns().getUrlSsoToken();
		
		if(false == TextUtils.isEmpty(strUrlSsoToken))
		{		
			Logger.debug("eSpaceApp", "[SSO] strSsoUrlToken present");
			loginM.setUrlSsoToken(strUrlSsoToken);
			
			//获取后即可清空(一次有效)
			AccountShare.getIns().setUrlSsoToken("");
		}
		else
		{
			Logger.debug("eSpaceApp", "[SSO] strSsoUrlToken = \"\"");
			loginM.setUrlSsoToken("");
		}
			
		//anyoffice SSO单点
        if(SelfDataHandler.getIns().getSelfData().isUseAnyofficeSso())
        {
        	//判断SSO是否获取成功
        	boolean bSsoInfoReady = SvnWapper.getInstance().getSSOInfoOk();
        	// If SSO info is not ready, an error is reported and the login stops here.
        	if(false == bSsoInfoReady)
        	{
        		Logger.beginInfo("eSpaceService").p("Login_By_Step->").p("[SS0]--> ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR").end() ;
    			resultNotify(LoginError.ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR);
    			return;
        	}
        	else
        	{
        		// Ticket, password and account for the AnyOffice path are copied into loginM
        		// before any connection is made.
        		loginM.setStrAnyofficeSsoTicket(AccountShare.getIns().getAnyofficeSsoTicket());
        		loginM.setValue(CommonVariables.getIns().getPassword());
        		loginM.setAccount(AccountShare.getIns().getLoginUser());
        	}
        	
        }		
	}	
	
	
	// With SVN, address resolution waits until the tunnel is up; without it, the server address is
	// parsed into a randomly ordered list and the parse time is reported as the DNS duration.
	if(loginM.getConnectInfo().isSVNEnable()){
		connectSVN() ;
	}else{
		long stime = System.currentTimeMillis(); 
		loginM.setMaaAddressList(ArraysUtil.randomSort(StringUtil.parserIPAddress(loginM.getConnectInfo().getServerAddress()))) ;
		EventReporter.getIns().setDnsDuration(System.currentTimeMillis() - stime);
		goToStepInStep(LoginStep.SVNConnect) ;
	}
}

private void connectSVN(){
	Logger.beginInfo(TAG).p("Connect SVN first").end() ;
	if(SVNUtil.getInstance().isSVNConnect() == false){
		Logger.beginWarn(TAG).p("SVN enable , but svn didn`t login").end() ;
		
		//启动svn
		SVNUtil.getInstance().initSvnIpList() ;
		// A nonzero result is reported only when self data says SVN is supported: -5 maps to
		// SVN_CONNECT_ACCOUNT_PWD_ERROR, -16 to SVN_CONNECT_LOKCED_ERROR and any other value to
		// SVN_CONNECT_ERROR.
		int iRet = SVNUtil.getInstance().initializeSVN() ;
		if(SVNUtil.getInstance().isSVNConnect()){
			goToStepInStep(LoginStep.SVNConnect) ;
			return ;
		}
		
		if(0 != iRet)
		{
			Logger.beginError(TAG).p("SVN init error"+iRet).end() ;
			if(SelfDataHandler.getIns().getSelfData().isSvnSupport())
			{
				if(-5 == iRet)
				{
					resultNotify(LoginError.SVN_CONNECT_ACCOUNT_PWD_ERROR);
				}
				else if(-16 == iRet)
				{
					resultNotify(LoginError.SVN_CONNECT_LOKCED_ERROR);
				}
				else
				{
					resultNotify(LoginError.SVN_CONNECT_ERROR) ;
				}
			}
		}else{
			// With a zero result but no connection yet, the chain goes on only if the step is
			// already SVNConnect; otherwise the loop waits for a later setStep, such as from
			// onSvnConnectSuccess.
			if(getStep() == LoginStep.SVNConnect){
				goToStepInStep(LoginStep.SVNConnect) ;
			}
		}
		
		
	}else{
		if(SVNUtil.getInstance().isSVNConnect()){
			goToStepInStep(LoginStep.SVNConnect) ;
		}else{
			Logger.beginInfo("PushService").p(" SVN  reconnect ").end() ;
		}
	}
	
}

private void connectToServer(){
	 // The connect runs on its own thread so the login thread can return false and wait; the
	 // outcome comes back through connectedNotify or connectUnreachable.
	 new ConnectServerThread().start() ;
}

private void connectToServerThread(){
	
	try{
		Logger.beginInfo().p("Connect to MAA , ip = ").p(loginM.getConnectInfo().getServerAddress()).end();
		// The channel is reused across attempts but shut down before each new connect.
		if(null == tcpChannel){
			tcpChannel = new TcpCirChannel(this);
		}
		if(false == tcpChannel.isShutdown()){
			tcpChannel.shutdown();
		}
		
		// When the SVN tunnel is up, the address list is replaced with addresses resolved through
		// SVN.
		if(CommonVariables.getIns().isEnableSVN() && SVNUtil.getInstance().isSVNTunalOk()){
			loginM.setMaaAddressList(SVNUtil.getInstance().parseAddressBySVN(loginM.getConnectInfo().getServerAddress()))	;
		}
		loginM.setLocalIp(SVNUtil.getIpAddress()) ;
		Logger.info(TAG, "getLocalIp = " + loginM.getLocalIp()) ;
		
		ConnectInfo connectInfo = loginM.getConnectInfo() ;
		String[] tempMaaAddress = loginM.getMaaAddressList();
		// With a null address list no connect is made and no error is reported, so the step stays
		// until the watch or another event moves it.
		if(tempMaaAddress != null){
			tcpChannel.connect(connectInfo.getServerProt(), tempMaaAddress, connectInfo.isSVNEnable());
		}
			
	}catch(Exception e){
			// Any exception from the connect setup is reported as CONNECT_ERROR.
			resultNotify(LoginError.CONNECT_ERROR);
			Logger.beginError().p(e).end();
	}
	
	
}

/**
 * Shuts the channel, closes the proxy and stops the looper thread, then drops the channel so the
 * next connect builds a new one.
 */
private void destoryEcs(){
	if(tcpChannel != null){
		if(tcpChannel.isShutdown() == false){
			tcpChannel.shutdown() ;
		}
		Logger.beginInfo(TAG).p("Login_By_Step->").p("ecs close begin").end() ;
		Proxy.close();
		Logger.beginInfo(TAG).p("Login_By_Step->").p("ecs close end").end() ;
		tcpChannel.shutDownLooperThread() ;
		tcpChannel = null;
	}
}


	private class ConnectServerThread extends Thread{
		@Override
		public void run() {
			connectToServerThread();
		}
		
	}
	/**
	 * Every failure path starts by clearing loginSuccess and cancelling the login thread, then
	 * acts on the error kind.
	 */
	private void resultNotify(LoginError error,String errorInfo){
		Logger.beginInfo(TAG).p("Login_By_Step->").p(error).end();
		loginSuccess = false ;
		cancelLogin() ;
		switch (error){
			case SVN_CONNECT_ACCOUNT_PWD_ERROR:
				SVNUtil.onAuthenticateError(-1);
				break ;
			case SVN_CONNECT_LOKCED_ERROR:
				SVNUtil.onAuthenticateError(0);
				break ;
			case SVN_CONNECT_ERROR :
			case CONNECT_ERROR:
				processConnectError(error);
				break;
			case ACK_ERROR:
				// Reads the shared errorData, so the caller must have filled status and desc
				// first.
				processAckError(errorData);
				break ;
			case ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR:
				errorData.setStatus(ResponseCode.ANYOFFICE_ACCOUNT_PWD_TOKEN_ERROR);
				backToLoginActivity(errorData);
				break ;
			// Session-level errors close the channel, tell the callback, broadcast a CONNECT_ERROR
			// failure and wake the watch so a reconnect is tried soon.
			case HEARTBEATERROR:
			case SESSION_OVERDUE:
			case SESSION_TIMEOUT:
				if((tcpChannel != null) && (tcpChannel.isShutdown() == false)){
					tcpChannel.shutdown() ;
				}
				onNetDisconnect() ;
				sendConnectFailed(LoginError.CONNECT_ERROR);
				if(watch != null){
					watch.wakeUp() ;
				}
				
				break ;
			case SVN_SUPPORT_ERROR:
				//SVN支持报错
				if((tcpChannel != null) && (tcpChannel.isShutdown() == false)){
					tcpChannel.shutdown();
				}
				onNetDisconnect();
				sendSvnSupportError();
				break;
			case BE_KICKOFF:
				// kickOut sets the kicked-out flag, which makes doLoginByStep and doReconnect stop
				// until reset clears it.
				kickOut() ;
				sendKickoff( errorInfo);
				break;
			case SVN_KICKOFF:
				if((tcpChannel != null) && (tcpChannel.isShutdown() == false)){
					tcpChannel.shutdown();
				}
				onNetDisconnect() ;
				break;
			// Errors without a case here, such as RSAKEYERROR, only get the thread cancel done
			// above.
			default:
				break;
		}
	}
	private void resultNotify(LoginError error){
		resultNotify(error,"") ;
	}
	
	private void onNetDisconnect() {
		if(callback != null){
			callback.onNetDisconnect() ;
		}
		
	}
	private void onLoginSuccess(LoginResp data) {
		if(callback != null){
			callback.onLoginSuccess(data) ;
		}
		
	}
	private String getAesKeyRandomPart() {
		// Returns null once cancel has cleared the callback.
		return callback == null ? null : callback.getAesKeyRandomPart() ;
	}
	private void stopPush() {
		if(callback != null){
			callback.stopPush() ;
		}
	}
	/**
	 * 被迫下线
	 */
	private void kickOut() {
		loginM.setBeKickedOut(true) ;
		if(tcpChannel != null  && false == tcpChannel.isShutdown()){
			tcpChannel.shutdown() ;
		}
		onNetDisconnect() ;
		// Releases all HTTP cloud work as part of a forced logout.
		HttpCloudHandler.ins().releaseAll();
	}
	
	/**
	 * 登录成功的通知
	 */
	private void notifyLoginSuccess(){
		// The broadcast goes out first; the LoginSuccess step then makes the thread cancel itself
		// and clear the thread field.
		sendConnectSuccess();
		setStep(LoginStep.LoginSuccess);
	}
	

	/**
	 * 连接出错，需要进行重连操作然后进行登陆步骤
	 * 
	 */
	private void processConnectError(LoginError error){
		   // After the first login succeeded, a failure broadcasts, marks the SVN network
		   // unavailable and schedules a delayed watch wake-up for a retry. Before that, it
		   // broadcasts and calls cancel(), which stops the watch and clears the callback until
		   // reset.
		   if(false == CommonVariables.getIns().isFirstLogin()){ 
				//非首次登录，出错后等待重试
				if(iscancel){
					Logger.beginInfo(TAG).p("Login_By_Step->").p( "user cancel login, return ").end() ;
					return ;
				}
				sendConnectFailed(error);
				if(CommonVariables.getIns().isEnableSVN()){
					SVNUtil.getInstance().setNetworkAvailable(false);
				}
				if(watch != null){
					watch.delayWakeUp() ;
				}
								
		   }else{
			   sendConnectFailed(error);
			   cancel() ;
		   }
		
	}

	private void backToLoginActivity( BaseResponseData data){
		// Copies status and desc into errorData; when data is errorData itself, the copy is a
		// no-op.
		errorData.setStatus(data.getStatus());
		errorData.setDesc(data.getDesc()) ;
		sendLoginAckError(errorData);
	}
	/**
	 * 对于第一次登陆的ack的报错，都不进行链接上的重建，如果不是第一次登陆，那么就只进行连接重建
	 * @param data 错误对象
	 */
	private void processAckError(BaseResponseData data){
		// After the first login succeeded, the chain restarts at BeginConnect; setStep starts a
		// new thread because resultNotify already cancelled the old one. Before that, waitAckError
		// blocks watch reconnects until reset.
		if(false == CommonVariables.getIns().isFirstLogin()){
			//非首次登录，出错后重新连接
			if(iscancel){
				Logger.beginInfo(TAG).p("Login_By_Step->").p( "user cancel login, return ").end() ;
				return ;
			}
			setStep(LoginStep.BeginConnect);
		}else{
			//第一次登陆出错，应该退出到内部登陆界面，并且这个时候，要对界面进行数据的注入。
			loginM.setWaitAckError(true) ;
			errorData.setStatus(data.getStatus());
			errorData.setDesc(data.getDesc()) ;
			sendLoginAckError(errorData);
		}
	}
	
	//处理发送消息
	private void sendConnectFailed(LoginError error){
		Intent intent = new Intent("com.huawei.espace.service.connecttoserver") ;
		intent.putExtra("data", false) ;
		// The error is sent as its enum ordinal, so reordering LoginError changes the number
		// receivers get.
		intent.putExtra("svn_error_code", error.ordinal()) ;
		Dispatcher.postLocBroadcast(intent);
	}
	private void sendConnectSuccess(){
		Intent intent = new Intent("com.huawei.espace.service.connecttoserver") ;
		intent.putExtra("data", true);
		Dispatcher.postLocBroadcast(intent);
	}
	
	private void sendLoginAckError(LoginErrorResp loginErrorData){
		sendLoginError( loginErrorData,1);
	}
	private void sendLoginError(LoginErrorResp loginErrorData, int retval){
		Intent intent = new Intent("com.huawei.espace.service.loginACKError") ;
		intent.putExtra("data", loginErrorData) ;
		// result is 1 for ack errors and the requester's errorCode for request failures.
		intent.putExtra("result", retval);
		Dispatcher.postLocBroadcast(intent);
	}
	private void sendKickoff(String errorInfo){
		Intent intent = new Intent("com.huawei.espace.module.back_to_login_view");
		intent.putExtra("data", ResponseCode.BE_KICKED_OUT) ;
		intent.putExtra("result",errorInfo);
		Dispatcher.postLocBroadcast(intent);
	}
	private void sendSvnSupportError(){
		Intent intent = new Intent("com.huawei.espace.module.back_to_login_view");
		intent.putExtra("data", ResponseCode.SVNSUPPORTERROR) ;
		Dispatcher.postLocBroadcast(intent);
	}

	
	
	// 发送其他设备登陆的通知
	private void sendOtherLogin( OtherLoginType type) {
		// A local payload, so an other-login notice leaves the shared errorData unchanged.
		LoginErrorResp errorData = new LoginErrorResp(null) ;
		errorData.setStatus(ResponseCode.OTHERLOGIN);
		errorData.setOtherLoginType(type) ;
		Intent intent = new Intent("com.huawei.espace.service.loginACKError");
		intent.putExtra("data", errorData) ;
		intent.putExtra("result", 1);
		Dispatcher.postLocBroadcast(intent);
	}
	
	// 以下时登录的异步tcp请求和响应的处理
	//------------------------------------------

	public void notifyTimeStampChanged(String newTimeStamp) {
		// An empty or null timestamp leaves the stored one as it is.
		if (TextUtils.isEmpty(newTimeStamp))
		{
			return;
		}
		CommonVariables.getIns().setTimestamp(newTimeStamp);
	}
	
	/**
	 * 登录成功之后要执行的方法
	 * @param data 登录返回对象
	 */
	private void doLoginSucceed(LoginResp data){
		// Runs before notifyLoginSuccess, so account data and sync flags are in place when the
		// success broadcast and callback go out.
		loginSuccess = true;
		//第一登录成功之后进行保存
		ContactLogic.getIns().setLoginAccountData(data);
		
		//登录各阶段时延
		EventReporter.getIns().report(CapabilityEvent.LOGIN_DNS_T, EventReporter.getIns().getDnsDuration(), "");
		EventReporter.getIns().report(CapabilityEvent.LOGIN_TCP_T, EventReporter.getIns().getTcpDuration(), "");
		// Durations come from the send timestamps: with check-version sent at 1000, key exchange
		// at 1300 and login at 1500, check-version is 300 and key exchange 500, both measured from
		// the check-version send.
		EventReporter.getIns().report(CapabilityEvent.LOGIN_CHECK_VERSION_T, EventReporter.getIns().getSendKeyExchange() - EventReporter.getIns().getSendCheckVersion(), "");
		EventReporter.getIns().report(CapabilityEvent.LOGIN_KEY_EXCHANGE_T, EventReporter.getIns().getSendLoginRequest() - EventReporter.getIns().getSendCheckVersion(), "");
		EventReporter.getIns().report(CapabilityEvent.LOGIN_lOGIN_ACK_VERSION_T, System.currentTimeMillis() - EventReporter.getIns().getSendLoginRequest(), "");
		EventReporter.getIns().report(CapabilityEvent.LOGIN_CHECKVERSION_LOGINACK_T, System.currentTimeMillis() - EventReporter.getIns().getSendCheckVersion(), "");
		
		// First login only: the account from the ack replaces the stored one if present, its
		// database is opened and the first-login flag is cleared, so later failures take the retry
		// paths.
		if(CommonVariables.getIns().isFirstLogin()){
			//VPN登录处理
			VPNWork.getInstance().doWhenVpnConnect(null);
			
			String ackAccount = data.getMyAccount().getEspaceNumber() ;
			if(!TextUtils.isEmpty(ackAccount)){
				Logger.beginInfo(TAG).p("Login Ack , set account to ").p(ackAccount).end() ;
				CommonVariables.getIns().setUserAccount(ackAccount) ;
			}

			DbVindicate.getIns().openDatabase(CommonVariables.getIns().getUserAccount());
			CommonVariables.getIns().setFirstLogin( false);
		}


		SvnWapper.getInstance().setW3AccountAndPwd("", data.getMyAccount().getEspaceNumber());
		Proxy.setDSCP(data.getOtherInfo().getMaaDSCP()) ;
		
		String curLan = DeviceManager.getCurLanaguageForServer() ;
		SelfDataHandler.getIns().getSelfData().setLastLanguage(curLan);
		
		// The sync flag is chosen in order: default timestamp, database upgrade, language change
		// each force 2; otherwise the server's isupdate value is used.
		if("00000000000000".equals(CommonVariables.getIns().getTimestamp())){
			//如果是默认-即全零的时候，应该进行全量同步
			Logger.beginInfo(TAG).p("fullSyn , timeStamp is default ").end() ;
			CommonVariables.getIns().setUpdateFlag(2);
		}else if(DbVindicate.getIns().isUpdate()){
			CommonVariables.getIns().setUpdateFlag(2);
			Logger.beginInfo(TAG).p("fullSyn , database had upgrade ").end() ;
			DbVindicate.getIns().setUpdate(false) ;
		}else if(curLan.equals(CommonVariables.getIns().getLanguage()) == false){
			//更换的语言的话，需要进行全量同步
			Logger.beginInfo(TAG).p("fullSyn , Language had changed ").end() ;
			// A language change also resets the timestamp, so the next comparison takes the first
			// branch.
			CommonVariables.getIns().setTimestamp("00000000000000") ;
			CommonVariables.getIns().setUpdateFlag(2);
			CommonVariables.getIns().setLanguage(curLan) ;
		}else{
			CommonVariables.getIns().setUpdateFlag(data.getOtherInfo().getIsupdate()) ;
		}
	}
	
//checkversion	
	private void checkVersion() {
		new CheckVersionRequester(this).sendRequestAlways(CheckVersionRequester.getRequestData(loginM)) ;
	}



	//keyexchange
	private void keyExchange() {
		// When encrypt2 is not 2, no request is sent: encryption is set locally with the
		// callback's random part and the chain moves inline to KeyExchangeOK.
		if (2 != loginM.getEncrypt2())
		{
			String aesKeyRandomPart = getAesKeyRandomPart();
			int encryptMode = CommonVariables.getIns().getEncryptType();
			DataEncryption.setEncryptType(encryptMode, Proxy.sessionidString(), aesKeyRandomPart);
			goToStepInStep(LoginStep.KeyExchangeOK);
		}
		else
		{
		    // RSA公钥加密使用，网元+随机数
			byte[] RsaEncryptData = null;  
			
			try
			{											
				//网元+随机数的部分头
				String strRsaKeyPlainPart  = Proxy.sessionidString() + loginM.getRandomKeyPart();					
				// The plaintext is the session id followed by loginM's random key part, encrypted
				// with the RSA key saved from the check-version ack.
				RsaEncryptData = RSAEncrypt.genEncryptedAESKey(LocContext.getContext(), loginM.getRsaKey(),strRsaKeyPlainPart);
				new KeyExchangeRequester(this).sendRequestAlways(KeyExchangeRequester.getRequestData(loginM.getAccount(), RsaEncryptData));
				
				if ((null == RsaEncryptData) || (0 == RsaEncryptData.length))
				{												
					resultNotify(LoginError.RSAKEYERROR);
				}					
			}catch(RuntimeException rte){
				// Runtime exceptions propagate to the calling thread; only checked exceptions
				// become RSAKEYERROR.
				throw rte;
			}
			catch (Exception e)
			{					  				
				resultNotify(LoginError.RSAKEYERROR);
			}						
		}	
	}
	
	//login
	private void login() {
		// Needs the channel built by the connect step; the channel's address data goes into the
		// login request.
		loginM.setNetData(tcpChannel.getNetAddressData()) ;
		new LoginRequester(this).sendRequestAlways(LoginRequester.getRequestData(loginM)) ;
	}

	
	@Override
	public void onCheckVersionOK(CheckVersionAck result) {
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk start").end();
		
		CheckVersionResp response = LoginUtil.parserMessage(result);
		// An unparsable ack leaves the step unchanged, so the login thread keeps waiting.
		if (null == response)
		{
			Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk end : null == response").end();
			return;
		}
		// 对于服务器那边返回的转向错误，要处理
		if (ResponseCodeHandler.ResponseCode.SERVER_FORWARD == response.getStatus()) {
			// The forward address is stored for the FORWARD step, which reconnects to it.
			loginM.setForwardAddress(result.getForwardAddress()) ;
			setStep(LoginStep.FORWARD) ;	
			Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk end : SERVER_FORWARD").end();
			return;
		}

	
		if (response.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS) 
		{
			
			// uflag 1 is a forced update: the first-login flag is set so resultNotify takes the
			// path that sends the error to the login screen instead of retrying.
			if(response.getUflag() == 1)
			{
				//需要更新的情况,进行强制更新
				errorData.setStatus(ResponseCode.FORCEUPDATE);
				errorData.setDesc(response.getDesc()) ;
				errorData.setUpdateURL(response.getUrl());
				//将第一次登陆这个给定为true
				CommonVariables.getIns().setFirstLogin(true);
				resultNotify(LoginError.ACK_ERROR ) ;
				Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk end : Uflag() == 1").end();
				return;
			}
			
			
			loginM.setUpdateFlag(response.getUflag()) ;//没有更新的试试下，继续下面的操作
			
			// 解析判断其它设备登陆类型
			loginM.setOtherLoginType(response.getOtherLoginType());
			// encrypt2 and the RSA key saved here decide which keyExchange path runs next.
			loginM.setEncrypt2( result.getAbility().getEncrypt2());				
			loginM.setRsaKey(result.getAbility().getKey());	
			
			CommonVariables.getIns().saveOnCheckVersion(result);
			
			/**
			 * 获取权限模式
			 */
			int powerMode = SelfDataHandler.getIns().getSelfData().getPowerMode(AccountShare.getIns().getLowerLoginUser());
			CommonVariables.getIns().setPowerMode(powerMode);
			SelfDataHandler.getIns().getSelfData().setRealPowerModer(powerMode);
			

			// A differing other-login type pauses the chain: waitToContinue blocks watch
			// reconnects and no step is set until continueWhenOtherLogin.
			if (response.getOtherLoginType() != OtherLoginType.NULL
					&& loginM.getMyLoginType() != response.getOtherLoginType()) {
				// 发送其他设备登陆的通知
				Logger.beginInfo(TAG).p("Login_By_Step->").p(" other login").end() ;
				loginM.setWaitToContinue(true) ;
				sendOtherLogin(response.getOtherLoginType());
				Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk end : OtherLogin").end();
				return;
			} else {
				setStep(LoginStep.CheckVersionOK);
			}
			// The push token is requested only when the device manufacturer matches and isHWUC is
			// set.
			if(Build.MANUFACTURER.equalsIgnoreCase("huawei") && CommonVariables.getIns().isHWUC()){
				//请求Push Token
				HWPushReceiver.requestToken(LocContext.getContext());
			}
		} else{
			errorData.setStatus(response.getStatus());
			errorData.setDesc(response.getDesc()) ;
			resultNotify(LoginError.ACK_ERROR) ;
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionOk end : normal").end();
		
	}
	@Override
	public void onCheckVersionError(BaseMsg msg,int errorCode) {
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionError start").end();		
		
		// After the first login succeeded, an error goes through resultNotify and a reconnect;
		// before that, only a failure broadcast is sent and the thread keeps waiting.
		if(false == CommonVariables.getIns().isFirstLogin()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p("error to restart ").p(errorCode).end() ;
			resultNotify(LoginError.ACK_ERROR);
		}else{
			sendConnectFailed(LoginError.CONNECT_ERROR) ;
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onCheckVersionError end").end();	
	}


	@Override
	public void onKeyExchangeOk(KeyExchangeAck result) {
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onKeyExchangeOk start").end();
		
		if (result.getRetval() == 0) {			
			// On success, encryption type 2 uses loginM's random key part; a non-empty random
			// value from the ack replaces loginM's.
			DataEncryption.setEncryptType(2, Proxy.sessionidString(), loginM.getRandomKeyPart());			
			if(null != result.getRandom() && !result.getRandom().isEmpty())
			{
				loginM.setRandom(result.getRandom());
			}
			setStep(LoginStep.KeyExchangeOK);
		} else {
			// The numeric retval is mapped to a ResponseCode before the ack-error path reads it.
			errorData.setStatus(ResponseCodeHandler.getResponseCode(result.getRetval()));
			errorData.setDesc(result.getDesc()) ;
			resultNotify(LoginError.ACK_ERROR) ;
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onKeyExchangeOk end").end();
	}
	@Override
	public void onKeyExchangeError(BaseMsg msg,int errorCode) {
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onKeyExchangeError start").end();	
		
		if(false == CommonVariables.getIns().isFirstLogin()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" step error , restart").end() ;
			resultNotify(LoginError.ACK_ERROR);
		}else{
			sendLoginError(new LoginErrorResp(msg),errorCode) ;
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onKeyExchangeError end").end();	
	}


	@Override
	public void onLoginOk(LoginAck result) {
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onLoginOk start").end();	
		
		ResponseCode retval = ResponseCodeHandler.getResponseCode(result.getRetval());
		LoginResp data = null ;
		// WINK_DISCONNECT rebuilds the response from the LoginAck saved by an earlier successful
		// login.
		if (retval == ResponseCode.WINK_DISCONNECT) {
			Logger.beginInfo(TAG).p("Login_By_Step->").p("LoginOK 4").end();
			LoginAck oldAck = LoginShare.getIns().getLoginAck() ;
			data = new LoginResp(oldAck) ;
		} else {
			if (retval != ResponseCode.REQUEST_SUCCESS) {
				// These two codes also set the first-login flag and stop push, so the error goes
				// to the login screen instead of starting a retry.
				if(retval == ResponseCode.DISABLED_ACCOUNT || retval == ResponseCode.NO_MOBILE_PERMISSIONS){
					//错误走内部登陆界面，下次重新判断
					CommonVariables.getIns().setFirstLogin(true);
					
					stopPush() ;
				}
				errorData.setStatus(retval);
				errorData.setDesc(result.getDesc()) ;
				resultNotify(LoginError.ACK_ERROR) ;
				
				Logger.beginDebug(TAG).p("Login_By_Step->").p("onLoginOk end : DISABLED_ACCOUNT or NO_MOBILE_PERMISSIONS").end();	
				return;
			}

			Logger.beginInfo(TAG).p("Login_By_Step->").p("LoginOK 0").end();
			data = new LoginResp(result);
			//处理越狱
			if("2".equals(data.getOtherInfo().getJailbreakingDetect()) && DeviceManager.isRoot()){
				errorData.setStatus(ResponseCode.DEVICEROOTED);
				CommonVariables.getIns().setFirstLogin(true);
				resultNotify(LoginError.ACK_ERROR) ;
				Logger.beginDebug(TAG).p("Login_By_Step->").p("onLoginOk end : root").end();	
				return;
			}
			// 保存ack信息
			LoginShare.getIns().saveLoginAck(result);

		}
		// Internal state first, then the broadcast and LoginSuccess step, then the external
		// callback.
		doLoginSucceed(data);
		notifyLoginSuccess();
		onLoginSuccess(data);
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onLoginOk end").end();	
	}
	@Override
	public void onLoginError(BaseMsg msg,int errorCode) {
		
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" step error , restart").end() ;
		// After the first login succeeded, the chain restarts at BeginConnect without going
		// through resultNotify; before that, the error is only broadcast.
		if(false == CommonVariables.getIns().isFirstLogin()){
			setStep(LoginStep.BeginConnect) ;
		}else{
			sendLoginError( new LoginErrorResp(msg),errorCode) ;
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onLoginError end").end();	
	}


	@Override
	public int getTCPVersion() {
		return CommonVariables.getIns().getProtocolVersion();
	}


	/**
	 * Synchronized on the same monitor as setStep; a false status is reported as CONNECT_ERROR,
	 * then the callback is told of the disconnect.
	 */
	@Override
	public synchronized void connectedNotify(boolean status) {
		if(status){
			EventReporter.getIns().setTcpDuration(tcpChannel.tcpDuration);
			setStep(LoginStep.Connected);			
		}else{
			resultNotify(LoginError.CONNECT_ERROR) ;	
			onNetDisconnect() ;
		}
	}
	/**
	 * Counts watch ticks in a row where the step was not LoginSuccess.
	 */
	private int connectCount = 0;
	@Override
	public void doWatch() {
		// Does nothing without network or before the first successful login; otherwise checks the
		// channel and forces a disconnect after 5 stalled ticks in a row.
		if(DeviceManager.isNetConnected() || DeviceManager.isNetActive()){
			if(CommonVariables.getIns().isFirstLogin()) {
				Logger.beginDebug(TAG).p("Login_By_Step->").p(" not login success ").end() ;
				return ;
			}
			
			Logger.beginDebug(TAG).p("Login_By_Step->").p(" watch to start ").end() ;
			
			if(doReconnect()){
					LoginStep now = getStep() ;
					// Because both checks on Connected cannot hold together, the count resets only
					// when the step is LoginSuccess with a value above Connected; for example,
					// five ticks spent at CheckVersionOK reach 5 and force doDiconnect.
					if(now.value() > LoginStep.Connected.value() && (now == LoginStep.LoginSuccess || now.value() <= LoginStep.Connected.value())){
							connectCount = 0 ;
					}else{
						connectCount++ ;
					}
					
					Logger.beginInfo(TAG).p("Login_By_Step->").p(" watch count =  ").p(connectCount).end() ;
					
					if(connectCount >= 5){
						connectCount = 0;
						Logger.beginInfo(TAG).p("Login_By_Step->").p(" watch network error to Start").end() ;
						doDiconnect();
					}
			}
		}
	}
	/***
	 * 是否需要每隔一段事情就去网络进行连接的建立
	 * @return
	 */
	private boolean doReconnect(){
		if(iscancel){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" is cancel ,return").end() ;
			return false ;
		}
		if(loginM.isBeKickedOut()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" Be kickOut ,return").end() ;
			return false ;
		}
		if(loginM.isWaitToContinue()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" Wait to Continue ,return").end() ;
			return false ;
		}
		if(loginM.isWaitAckError()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" Ack Error ,return").end() ;
			return false ;
		}
		
		if(null != tcpChannel
				&& false == tcpChannel.isConnectDefault())
		{
			if (getStep() != LoginStep.LoginSuccess)
			{
				Logger.beginInfo(TAG).p("Login_By_Step->").p("NETCONNECT return").end();
			}
			
			return true;
		}
		
		Logger.beginInfo(TAG).p("Login_By_Step->").p("--> setStep(LoginStep.BeginConnect);").end();
		setStep(LoginStep.BeginConnect);
		
		return false;
	} 
	
	private void doDiconnect(){
		
		// Only a live channel is shut down; connectedNotify(false) then sends it through the
		// CONNECT_ERROR retry path.
		if(null != tcpChannel
				&& false == tcpChannel.isShutdown())
		{
			Logger.beginInfo(TAG).p("Login_By_Step->").p("DISCONNECTED").end() ;
			if(CommonVariables.getIns().isEnableSVN()){
				SVNUtil.getInstance().setNetworkAvailable(false);
			}
			tcpChannel.shutdown() ;
			connectedNotify(false) ;
		}
		else
		{
			Logger.beginDebug(TAG).p("Login_By_Step->").p("DISCONNECTED return").end() ;
		}
	}


	@Override
	public void connectUnreachable() {
		resultNotify(LoginError.CONNECT_ERROR) ;
	}

	public void networkStateChanged(Message msg) {
		// Network changes are ignored until the first login has succeeded; a new connection wakes
		// the watch, and a suspended or lost one disconnects.
		if(CommonVariables.getIns().isFirstLogin()){
			Logger.beginDebug(TAG).p("networkStateChanged: ").p("return").end() ;
			return  ;
		}
		NetWorkData  data = (NetWorkData)msg.obj;
		if(data == null)
			return  ;
		State state = data.getState() ;
		Logger.beginDebug(TAG).p("networkStateChanged: ").p("state = ").p(state).end() ;
		switch (state){
			case CONNECTED:
				if(watch != null){
					watch.wakeUp() ;
				}
				
				break;
			case SUSPENDED :
				doDiconnect() ;
				
				break;
			case DISCONNECTED :
				doDiconnect() ;
				
				break;
			default:
				break;
		
		}
	}


	/**
	 * Sets BeginConnect under the monitor, then wakes a live thread or starts a new one; returns
	 * this so calls can be chained.
	 */
	public LoginC begin() {
		synchronized(this){
			this.step= LoginStep.BeginConnect;
			Logger.beginInfo(TAG).p("Login_By_Step->").p(step).end() ;
		}
		
		if(thread != null && thread.isCancel() == false){
			synchronized(lock){
				wakes++ ;
				lock.notifyAll() ;
			}
		}else{
			startThread(false) ;
		}
		
		return this ;
	}


	/**
	 * Replaces the thread field without cancelling any earlier thread; the ORDERLY monitor keeps
	 * two loops from running at once.
	 */
	private void startThread( boolean forDestory) {
		thread = new LoginThread(forDestory);
		thread.start() ;
	}


	/**
	 * iscancel is set before setStep(DEFAULT) so that a running thread is cancelled; the watch is
	 * stopped and callbacks dropped until reset.
	 */
	public void cancel() {
		Logger.beginInfo(TAG).p("Login_By_Step->").p("cancel by user").end() ;
		iscancel  = true ;
		watch.shutdown() ;
		setStep(LoginStep.DEFAULT) ;
		thread = null ;
		callback = null ;
	}


	/**
	 * Clears the kick-out, ack-error, wait and cancel flags; a new WatchThread is started only
	 * when one exists and has stopped.
	 */
	public void reset(LoginM newLoginM) {
		if(null != newLoginM){
			 loginM = newLoginM ;
		}
		loginM.setWaitAckError(false) ;
		loginM.setWaitToContinue(false) ;
		loginM.setBeKickedOut(false) ;
		iscancel  = false ;
		if(watch != null && watch.running() == false){
			watch =  new WatchThread(15000, this) ;
			watch.start() ;
		}
		
	}


	public void setError(LoginError error,String errorInfo) {
		resultNotify(error, errorInfo);
		
	}
	/**
	 * SVN连接到服务器的操作
	 */
	public void onSvnConnectSuccess() {
		
		// On the login thread itself, the step runs inline; from another thread, setStep wakes the
		// loop.
		if(thread != null && Thread.currentThread().getId() == thread.getId()){
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" SVN connect the same thread").end() ;
			goToStepInStep(LoginStep.SVNConnect);
		}else{
			Logger.beginInfo(TAG).p("Login_By_Step->").p(" SVN connect in different threads").end() ;
			setStep(LoginStep.SVNConnect);
		}
		Logger.beginDebug(TAG).p("Login_By_Step->").p("onSvnConnectSuccess end").end();	
	}

	public void continueWhenOtherLogin() {
		// Clears the wait flag and resumes at CheckVersionOK, skipping a second check-version
		// request.
		loginM.setWaitToContinue(false) ;
		Logger.beginInfo(TAG).p("Login_By_Step->").p(" continue login").end() ;
		setStep(LoginStep.CheckVersionOK);
	
	}

	/**
	 * Copies the login connection data into a push config; push ability is 1 when contacts report
	 * push enabled and 0 otherwise.
	 */
	public IPushConfig buildPushConfig(){
		IPushConfig ipushConfig = new IPushConfig() ;
		ipushConfig.setServerPort(loginM.getConnectInfo().getServerProt()) ;
		ipushConfig.setServerAddress(loginM.getConnectInfo().getServerAddress()) ;
		ipushConfig.setLanguage(loginM.getLanguage()) ;
		ipushConfig.setAccount(loginM.getAccount()) ;
		ipushConfig.setValue(loginM.getValue()) ;
		ipushConfig.setPushAbility( ContactLogic.getIns().getAbility().isPushEnable() ? 1 : 0) ;
		ipushConfig.setCheckServiceName("com.huawei.service.EspaceService") ;
		return ipushConfig ;
	}
	
	
	/**
	 * Events passed to the owner; each method is skipped once cancel has cleared the callback.
	 */
	public interface Callback {
		void onNetDisconnect() ;
		void onLoginSuccess(LoginResp data) ;
		String getAesKeyRandomPart() ;
		void stopPush() ;
	}



	private static final String TAG = "eSpaceService";
	


	public NetAddressData getNetAddressData() {
		return loginM.getNetData();
	}

}
