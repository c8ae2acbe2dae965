/*
 * Wraps native HTTP routines and routes their responses to one registered callback.
 * registerCallback and getHttpSdk share one lazily created instance, so registering replaces that
 * instance's callback. executeCallback forwards a request number, response text and body bytes,
 * and always returns an empty string.
 */
package dorranex;

import com.huawei.http.HttpSdkCallBack;

public class HttpSdk {
	private HttpSdkCallBack callBack = null;

	private HttpSdk(HttpSdkCallBack callBack_) {
		this.callBack = callBack_;
	}

	private HttpSdk() {
	}

	private static HttpSdk instance = null;

	/**
	 * 版本号
	 */
	public static final String HttpSdk_VERSION = "V1.0.0";

	/**
	 * 日志TAG
	 */
	public static final String TAG = "HttpSdk";

	public native int HttpInit(String cfgBuf);

	public native String HttpCreateHandle(String url);

    public native int HttpSend(String reqBuf);

	public native int HttpReleaseHandle(int requestNo);

	public native int HttpUninit();
	
	public native int HttpUploadFile(String fileBuf);
	
	public native int HttpDownloadFile(String cfgBuf);
	
	public static HttpSdk registerCallback(HttpSdkCallBack callBack) {
		if (instance == null) {
			instance = new HttpSdk();
		}
		// Overwrites any earlier callback, so a single callback serves all requests.
		instance.callBack = callBack;
		return instance;
	}

    public String executeCallback(int requestNo, String resBuf, byte[] content) {
        // With no callback registered, the response is dropped.
        if (callBack != null) {
            callBack.notifyCallback(requestNo, resBuf, content);
        }
        return "";
    }

	/**
	 * 获取HttpSdk实例<BR>
	 * 
	 * @return HttpSdk实例
	 */
	public static HttpSdk getHttpSdk() {
		if (null == instance) {
			instance = new HttpSdk();
		}
		return instance;
	}
}
