/*
 * Wraps HttpSdk as a process-wide singleton that turns HttpRequestParam objects into SDK handles
 * and XML command strings. Callers first register through initHttpSdk or init. After that,
 * sendRequest, downLoadFile and upLoadFile each create a handle, record the params in the static
 * pool under that handle, and issue the SDK call. SDK events come back through notifyCallback to
 * the registered HttpCallbackProcessor, which can look the params up with getRequestParam. Handles
 * leave the pool through releaseHandle, httpReleaseAllHandle or the failure paths of the send
 * methods.
 */
package com.huawei.http;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.data.HttpRequestParam;
import com.huawei.meeting.common.MeetingType;
import com.huawei.meeting.data.HttpRequestResult;
import com.huawei.utils.StringUtil;

import dorranex.HttpSdk;
import com.huawei.http.HttpSdkCallBack;

public final class HttpManager implements HttpSdkCallBack {
	/**
	 * Created eagerly, so getInstance needs no locking; the private constructor keeps this the
	 * only instance.
	 */
	private static HttpManager instance = new HttpManager();
	
	/**
	 * Static, so the handle-to-params map is shared by all callers; an entry lives from a
	 * successful handle creation until it is released.
	 */
	private static HttpRequestPool pool = new HttpRequestPool();
	
	private HttpSdk httpSdk;	
	private HttpCallbackProcessor processor;
	/**
	 * Guards httpInit: it is set after the first HttpInit call whatever that call returns, and
	 * only httpUninit clears it.
	 */
	private boolean init = false;
	
	/**
	 * Kept for the lazy httpInit in createHttpHandle, which has no log path argument of its own.
	 */
	private String logPath;
	
	public static HttpManager getInstance() {
		return instance;
	}
	
	private HttpManager (){
		
	}
	
	/**
	 * The log path is stored on every call, but the callback is registered only once. Later calls
	 * change logPath, which matters only before the first httpInit.
	 */
	public void initHttpSdk(String logpath){
		this.logPath = logpath;
		if (httpSdk == null){
			Logger.debug("eSpaceService", "httpsdk init:logPath:" + logpath);			
	    	httpSdk = HttpSdk.registerCallback(this);
		}
	}

	/**
	 * Registers and then initialises with level 4, size 10 and 50 handles; because httpInit checks
	 * init, later handle creation does not repeat it.
	 */
	public void init(String logpath) {
		initHttpSdk(logpath);
		
		// HTTPSDK init
		httpInit(4, 10, logpath, 50);
	}

	/**
	 * Needs httpSdk to be registered, and runs httpInit itself so a caller that used only
	 * initHttpSdk still gets an initialised SDK. Failure sets the passed result to FAILED instead
	 * of throwing, and the handle is returned even then, so callers must check the status. For a
	 * reply whose ret tag holds 0 and whose handle tag holds 5, the status stays SUCCESS and 5 is
	 * returned.
	 */
	private int createHttpHandle(HttpRequestParam params,HttpRequestResult httpRequestResult) {
		// HTTP INIT
		httpInit(4, 10, logPath, 50);
		
		// HTTP CreateHandle		
		String strRet = httpSdk.HttpCreateHandle(params.getCreateHttpHandleParam());
		
		int httpRet = StringUtil.findIntElement(strRet,"<ret>", "</ret>", 0);
		// A nonzero ret marks failure even when a handle was also returned.
		if (0 != httpRet) {
			Logger.beginDebug("eSpaceService").p("HttpManager:httpCreateHandle FAIL:" + strRet).end();
			httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
		}
		
		int handle = StringUtil.findIntElement(strRet,"<handle>", "</handle>", -1);
		// -1 is the fallback passed for the handle lookup; any negative handle is treated as
		// unusable.
		if (0 > handle) {
			Logger.beginDebug("eSpaceService").p("HttpManager:httpCreateHandle is ERROR:" + strRet).end();
			httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
		}
		
		return handle;
	}
	
	/**
	 * Every request starts as SUCCESS and is downgraded only by the checks in the send methods.
	 */
	private HttpRequestResult createHttpRequestResult(HttpRequestParam params){
		return new HttpRequestResult(params.getId(),MeetingType.HttpRequestStatus.SUCCESS);
	}
	
	//SDK http回调
	@Override
	public int notifyCallback(int handle, String evt, byte[] buffer) {
		// Events that arrive before registerCallbackProcessor has been called are dropped; 0 is
		// returned either way.
		if (processor != null) {
			processor.onCallback(handle, evt, buffer);
		}
		return 0;
	}
	
	private int httpInit(int level, int size, String logPath, int handlenum) // Http初始化
	{
		if (init) return 0;
		
		int iRet = 0;
		String sSvn = "0";
		String sSvnFile = "1";
		// One XML element per setting, with usesvn sent as 0 and usesvnfile as 1; with the values
		// from init the string begins <httpsdk><level>4</level><size>10</size>.
		StringBuffer strParam = new StringBuffer();
		strParam.append("<httpsdk>");
		strParam.append("<level>").append(level).append("</level>");
		strParam.append("<size>").append(size).append("</size>");
		strParam.append("<logpath>").append(logPath).append("</logpath>");
		strParam.append("<handlenum>").append(handlenum).append("</handlenum>");
		strParam.append("<usesvn>").append(sSvn).append("</usesvn>");
		strParam.append("<usesvnfile>").append(sSvnFile).append("</usesvnfile>");
		strParam.append("</httpsdk>");
		iRet = httpSdk.HttpInit(strParam.toString());		
	    Logger.debug("eSpaceService", "httpSdk init:ret" + iRet + ")");
	    // Set regardless of iRet, so a failed HttpInit is not retried until httpUninit.
	    init = true;
		return iRet;
	}
	
	/** A meeting-mode request (001 ServiceProxy.sendHttpRequest); the answer reaches the processor by handle. */
	public HttpRequestResult sendRequest(HttpRequestParam params) {
		HttpRequestResult result = createHttpRequestResult(params);
		int handle = createHttpHandle(params, result);
		// Returns before touching the pool, so a handle whose creation failed is never recorded.
		if (result.getStatus() == MeetingType.HttpRequestStatus.FAILED) {
			return result;
		}
		// Recorded before sending, so the params can be found by handle as soon as the SDK may
		// report on it.
		pool.put(handle, params);
		// The request is one XML string: the sync flag is 1 or 0, the content type is always
		// text/xml, and a null body becomes an empty body element.
		String req = "<httpsdk><issynsend>" + (params.isSyncSend() ? 1 : 0) + "</issynsend><handle>" + handle
				+ "</handle><method>" + params.getMethod() + "</method><url>" + params.getUrl()
				+ "</url><heads><Content-Type>text/xml</Content-Type></heads><body>"
				+ (params.getBody() == null ? "" : params.getBody()) + "</body></httpsdk>";
		// On a nonzero send code both the pool entry and the SDK handle are undone, so no release
		// call is needed afterwards.
		if (0 != httpSdk.HttpSend(req)) {
			pool.remove(handle);
			httpReleaseHandle(handle);
			result.setStatus(MeetingType.HttpRequestStatus.FAILED);
		}
		return result;
	}

	/**
	 * Returns the handle on success or -1 on failure; the result object only carries the status
	 * between steps and is not returned.
	 */
	public int downLoadFile(HttpRequestParam params){
		HttpRequestResult httpRequestResult = createHttpRequestResult(params);
		
		int handle = createHttpHandle(params, httpRequestResult);
		if (httpRequestResult.getStatus() == MeetingType.HttpRequestStatus.FAILED){
			return -1;
		}
		
		pool.put(handle, params);
		Logger.beginDebug("eSpaceService").p("HttpManager:pool:" + pool).end();
		
		// HTTP DownLoadFile
		int httpRet = httpSdk.HttpDownloadFile(params.getTransFileParam(handle));
		if (0 != httpRet) {
			pool.remove(handle);
			httpReleaseHandle(handle);
			Logger.beginDebug("eSpaceService").p("HttpManager:SENDREQUEST ERROR:httpRet：" + httpRet).end();
			httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
			return -1;
		}
		
		return handle;
	}
	
	/**
	 * Same flow as downLoadFile but through HttpUploadFile; the handle is passed into
	 * getTransFileParam, so the transfer parameters are built per handle.
	 */
	public int upLoadFile(HttpRequestParam params){
		HttpRequestResult httpRequestResult = createHttpRequestResult(params);
		
		int handle = createHttpHandle(params, httpRequestResult);
		if (httpRequestResult.getStatus() == MeetingType.HttpRequestStatus.FAILED){
			return -1;
		}
		
		pool.put(handle, params);
		Logger.beginDebug("eSpaceService").p("HttpManager:pool:" + pool).end();
		int httpRet = httpSdk.HttpUploadFile(params.getTransFileParam(handle));
		if (0 != httpRet) {
			pool.remove(handle);
			httpReleaseHandle(handle);
			Logger.beginDebug("eSpaceService").p("HttpManager:SENDREQUEST ERROR:httpRet：" + httpRet).end();
			httpRequestResult.setStatus(MeetingType.HttpRequestStatus.FAILED);
			return -1;
		}
		
		return handle;
	}

	private int httpReleaseHandle(int handle) // httpsdk 释放handle
	{
		return httpSdk.HttpReleaseHandle(handle);
	}
	
	public void httpReleaseAllHandle(){
		// Removing entries while iterating a ConcurrentHashMap key set is allowed; the iterator is
		// weakly consistent, so handles added during the loop may or may not be released.
		for (int handle : pool.getMap().keySet()){
			Logger.debug("eSpaceService", "HttpManager:httpReleaseAllHandle:handle:" + handle);
			httpReleaseHandle(handle);
			pool.remove(handle);
		}
	}

	public int httpUninit() // Http释放
	{
		// Clears init so the next init or handle creation calls HttpInit again; httpSdk stays
		// registered, and 0 is returned whatever HttpUninit reports.
		if (httpSdk != null){
			int iRet = httpSdk.HttpUninit();
			init = false;
	    	Logger.debug("eSpaceService", "HttpManager:httpUninit:" + iRet);
		}
		return 0;
	}
	
	public void registerCallbackProcessor(HttpCallbackProcessor processor){
		this.processor = processor;
	}
	
	/**
	 * A handle that is not in the pool makes the remove a no-op, and the SDK release still runs.
	 */
	public void releaseHandle(int handle){
		Logger.debug("eSpaceService", "HttpManager:httpReleaseHandle:" + handle);
		pool.remove(handle);
		httpReleaseHandle(handle);
	}

	/**
	 * The argument is an SDK handle as stored by the send methods; the result is null once that
	 * handle has been released.
	 */
	public HttpRequestParam getRequestParam(int transFileNo) {
		return pool.get(transFileNo);
	}

}
