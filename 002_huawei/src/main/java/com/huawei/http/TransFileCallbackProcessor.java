/*
 * Turns the XML-like result strings of file transfers into three events that subclasses implement:
 * success, failure and progress. Both public callbacks pass into one private parser, and a flag
 * picks cloud or common handling. A nonzero errcode is checked first and ends the call as a
 * failure. Next, progress messages are throttled to about one per second, except the final one.
 * Other messages are routed by status code. The last-notify time is an instance field, so progress
 * from every handle that shares one processor is throttled together.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.log.TagInfo;
import com.huawei.utils.StringUtil;

public abstract class TransFileCallbackProcessor implements HttpCallbackProcessor {
	public final static int STATUS_200 = 200;
	
	private final static int  PREUPLOAD  = 0;
	private final static int  UPLOAD     = 1;
	private final static int  DOWNLOAD   = 2;
	
	private final static int  STATUS_201      = 201;
	private final static int  STATUS_TIMEOUT  = 32;	    //调用接口超时
	/**
	 * Minimum gap in milliseconds between two delivered progress notifications.
	 */
	private final static long NOTIFY_WAIT_TIME = 1000; // 1s
	
	public final static int STATUS_401 = 401;            //	登录失败	调用接口失败
	public final static int STATUS_400 = 400;			 //文件不存在	调用接口失败	
	public final static int STATUS_403 = 403;             //没有权限	调用接口失败
	public final static int STATUS_409 = 409;             //冲突	调用接口失败
	public final static int STATUS_404 = 404;            //未找到服务	调用接口失败
	private final static int INIT_CODE = 134242560;             //初始状态码
	
	public final static int LOGINED     = 134242593;
	public final static int URL_EMPTY   = -2;
	public final static int ERROR_CODE_30      = 134242590;  //	未登录(30)
	public final static int STATUS_507 = 134242781;    //空间不足  工作云错误码
	
	/**
	 * Time of the last delivered progress notification. Starting at 0 makes the first valid
	 * progress message always pass the one-second check.
	 */
	private long statusTime = 0;
	
	@Override
	public void onCallback(int handle, String result, byte[] returnValue) {
		onCallback(handle, result, returnValue, false);
	}
	@Override
	public void onClouldCallBack(int handle, String result, byte[] returnValue) {
		onCallback(handle, result, returnValue, true);
	}
	
	private void onCallback(int handle, String result, byte[] returnValue, boolean isCloud) {
		Logger.debug(TagInfo.TAG, "CloudDrive onCallback:" + result + " ,handle:" + handle);
		
		int errorCode = StringUtil.findIntElement(result, "<errcode>", "</errcode>", 0);
		
		if (0 != errorCode) {
			// Only the STATUS_507 errcode is passed through as is. Any other nonzero errcode,
			// ERROR_CODE_30 for example, reaches onTransFailed as -1.
			int statusCode = -1;
			if (STATUS_507 == errorCode) {
				statusCode = STATUS_507;
			}
			onTransFailed(statusCode, handle);
			Logger.error(TagInfo.TAG, "TransFile fail errcode : " + errorCode);
			return;
		}
		
		int process = StringUtil.findIntElement(result, "<isfileprogress>", "</isfileprogress>", 0);
		// Progress messages never fire success or failure, so a transfer ends only on a later
		// message without the progress flag.
		if (process == 1) {
			int cur = StringUtil.findIntElement(result, "<filecurrentsize>", "</filecurrentsize>", 0);
			int tol = StringUtil.findIntElement(result, "<filetotalsize>", "</filetotalsize>", 0);
			// 只处理有效的进度值
			if (cur > 0 && tol >= cur) {
				// Example: statusTime 1000 and curTime 1500 drops cur 40 of tol 100. cur 100 of
				// 100 at the same moment is still delivered because cur >= tol. Math.abs also lets
				// a backward clock jump of a second or more through.
				long curTime = System.currentTimeMillis();
				// 100%返回时 直接返回
				if (Math.abs(curTime - statusTime) >= NOTIFY_WAIT_TIME || cur >= tol) {
					onTransProcess(handle, cur, tol);
					// The window is measured from the last delivered update, not from the last one
					// received.
					statusTime = curTime;
				}
			}
		} else {
			int statusCode = StringUtil.findIntElement(result, "<statuscode>", "</statuscode>", 0);
			if (isCloud) {
				int callbackType = StringUtil.findIntElement(result, "<filerspcallbacktype>", "</filerspcallbacktype>", -1);
				String url = StringUtil.findStringElement(result, "<filerspdownloadurl>", "</filerspdownloadurl>");
				String accessCode = StringUtil.findStringElement(result, "<filerspplainaccesscode>", "</filerspplainaccesscode>");
				onCloudCallBack(callbackType, handle, statusCode, url, accessCode);
			} else {
				onCommonCallBack(handle, statusCode);
			}
		}
	}
	
	/**
	 * Only 200 counts as success here; 201 or any other code fails with the raw status. The url
	 * and access code are always null on this path.
	 */
	private void onCommonCallBack(int handle, int statusCode) {
	    // 传输成功
	    if (STATUS_200 == statusCode) {
	        onTransSucceed(handle, null, null);
	    } else {
	        onTransFailed(statusCode, handle);
	        Logger.error(TagInfo.TAG, "TransFile fail statusCode : " + statusCode);
	    }
	}
	
	/**
	 * Protected so subclasses can override the routing. A 200 succeeds, except for an UPLOAD with
	 * an empty url, which fails with URL_EMPTY (-2). A 400 on DOWNLOAD is reported as success, so
	 * type 2 with 400 succeeds while type 1 with 400 fails with 400.
	 */
	protected void onCloudCallBack(int callBackType, int handle, int statusCode, String url, String accessCode) {
	    // 传输成功
	    if (STATUS_200 == statusCode) {
	        if (UPLOAD == callBackType && TextUtils.isEmpty(url)) {
	            Logger.error(TagInfo.TAG, "url is empty.");
	            onTransFailed(URL_EMPTY, handle);
	        } else {
	            onTransSucceed(handle, url, accessCode);
	        }
	    } else {
	        if ((statusCode == STATUS_400 && DOWNLOAD == callBackType)) {
	            Logger.warn(TagInfo.TAG, "TransFile success statusCode : " + statusCode);
	            onTransSucceed(handle, url, accessCode);
	            return;
	        }
	        Logger.error(TagInfo.TAG, "TransFile fail statusCode : " + statusCode);
	        onTransFailed(statusCode, handle);
	    }
	}
	
	public abstract void onTransSucceed(int handle, String url, String accessCode);
	
	/**
	 * statusCode is a raw status, -1, STATUS_507 or URL_EMPTY, depending on which branch failed.
	 */
	public abstract void onTransFailed(int statusCode, int handle);
	
	/**
	 * Called only with 0 < cur <= tol.
	 */
	public abstract void onTransProcess(int handle, int cur, int tol);
}
