/*
 * Wraps a native HTTP library, building an XML-like parameter string for each call and reading the
 * library's XML-like replies. A caller runs initHttpSdk first; it loads the library, registers
 * this singleton as the callback target and initialises it, and every later call goes through the
 * static httpSdk it sets. sendRequest, downLoadFile and upLoadFile share one path: stamp the
 * parameters with a fresh id, create a connection handle, record the handle and its parameters in
 * the static pool, then issue the request, undoing the pool entry and the handle if the library
 * returns nonzero. Replies arrive through notifyCallback and are forwarded to the registered
 * processor, which can map a handle back to its request with getRequestParam. releaseHandle,
 * httpReleaseAllHandle and httpUninit tear the state down.
 */
package com.huawei.http;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.meeting.common.MeetingType.HttpRequestStatus;
import com.huawei.meeting.data.HttpRequestResult;
import com.huawei.meeting.param.HttpRequestParam;
import com.huawei.utils.StringUtil;

import dorranex.FastComFuncParam;
import dorranex.HttpSdk;

import java.util.UUID;

public class HttpManager implements HttpSdkCallBack
{
    private static final String TAG = "eSpaceService";

    /**
     * Created eagerly when the class loads, and the constructor is private, so every caller of
     * getInstance shares this one object and its processor.
     */
    private static HttpManager instance = new HttpManager();
    
    /**
     * Stays null until registerCallbackProcessor is called; notifyCallback checks for null before
     * forwarding.
     */
    private HttpCallbackProcessor processor;

    /**
     * Static and null until initHttpSdk runs, so it also serves as the "already initialised" flag
     * that initHttpSdk tests.
     */
    private static HttpSdk httpSdk;

    /**
     * 
     * 连接对象池 handle-httpRequestParam
     */
    private static HttpRequestPool pool = new HttpRequestPool();

    public static HttpManager getInstance()
    {
        return instance;
    }

    private HttpManager()
    {
    }

    /**
     * Only the first call that finds httpSdk null does any work; later calls just log, and their
     * logPath is ignored.
     */
    public void initHttpSdk(String logPath) {
        Logger.beginDebug(TAG).p(
                "HttpManager:INIT :" + "httpSdk:" + httpSdk + ","
                        + "this:" + this + "," + "logPath:" + logPath).end();
        if (null == httpSdk) {
            // The native library is loaded before any HttpSdk call is made, so registerCallback
            // and HttpInit run against code that is already present.
            loadSo();            
            httpSdk = HttpSdk.registerCallback(this);
            // Log level 0, log size 3 and a handle limit of 100 (the maximum connection count, per
            // httpInit's parameter notes); the return code is only logged inside httpInit and is
            // not checked here.
            httpInit(0, 3, logPath, 100);
        }
    }

    private void loadSo()
    {
        // System.loadLibrary maps the bare name to the platform file name, e.g. libhttpsdk.so on
        // Linux or Android, and throws UnsatisfiedLinkError if it cannot be found.
        System.loadLibrary("httpsdk");
    }

    /**
     * The returned result holds only the request id and a status. SUCCESS means that handle
     * creation and the send call both returned without error; any response data comes back later
     * through notifyCallback, not in this object.
     */
    public HttpRequestResult sendRequest(HttpRequestParam httpRequestParam)
    {        
        HttpRequestResult httpRequestResult = createHttpRequestResult(httpRequestParam);
        int handle = createHttpHandle(httpRequestParam, httpRequestResult);
        // If handle creation failed, the method returns before the pool is touched, but the id has
        // already been written into httpRequestParam.
        if(httpRequestResult.getStatus() == HttpRequestStatus.FAILED)
        {
            return httpRequestResult;
        }
        //保存handle和httpRequestParam的关系
        pool.put(handle,httpRequestParam);
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "pool:" + pool).end();
        // A null body is replaced by an empty string; StringBuffer.append of a null String would
        // otherwise put the literal text "null" inside the body element.
        int httpRet = httpSend(handle, httpRequestParam.getMethod(), httpRequestParam.getUrl(), httpRequestParam.getBody() == null ? "" : httpRequestParam.getBody(), httpRequestParam.isSyncSend());
        if (0 != httpRet)
        {
            // The pool entry is removed before the native handle is released, so getRequestParam
            // no longer returns the parameters of a request that was never sent.
            pool.remove(handle);
            httpReleaseHandle(handle);
            Logger.beginDebug(TAG).p(
                    "HttpManager:SENDREQUEST ERROR:" + "httpRet：" + httpRet).end();
            httpRequestResult.setStatus(HttpRequestStatus.FAILED);
        }
        
        return httpRequestResult;
    }

    /**
     * Both checks always run, and either one marks the result FAILED; the handle is returned in
     * every case. Example: a reply of "<httpsdk><ret>0</ret><handle>5</handle></httpsdk>" gives
     * iRet 0 and handle 5, so the status stays SUCCESS and 5 is returned.
     */
    private int createHttpHandle(HttpRequestParam httpRequestParam,
            HttpRequestResult httpRequestResult)
    {        
        String strRet = httpCreateHandle(httpRequestParam.getIpAddress(),
                httpRequestParam.getPort(),
                httpRequestParam.getTls_mode(),
                httpRequestParam.getAuthMode(), httpRequestParam.getAccount(),
                httpRequestParam.getPassword(), httpRequestParam.getFullnumber());
        
        int iRet = StringUtil.findIntElement(strRet, "<ret>", "</ret>", 0);
        
        if (0 != iRet)
        {
            Logger.beginDebug(TAG).p(
                    "HttpManager:httpCreateHandle FAIL:" + strRet).end();
            httpRequestResult.setStatus(HttpRequestStatus.FAILED);
        }

        // -1 is passed as the fallback for the handle lookup, and any negative handle is treated
        // as a failure.
        int handle = StringUtil.findIntElement(strRet, "<handle>",
                "</handle>", -1);
        if (handle < 0)
        {
            Logger.beginDebug(TAG).p(
                    "HttpManager:httpCreateHandle is ERROR:" + strRet).end();
            httpRequestResult.setStatus(HttpRequestStatus.FAILED);
        }
        
        return handle;
    }

    private HttpRequestResult createHttpRequestResult(HttpRequestParam httpRequestParam)
    {
        // UUID.toString gives 36 characters with four hyphens, so the id is 32 hexadecimal
        // characters.
        String reqestId = generateUUID();
        HttpRequestResult httpRequestResult = new HttpRequestResult(reqestId, HttpRequestStatus.SUCCESS);
        // The same id goes into both the result and the parameters, so a callback that looks up
        // the parameters by handle through the pool can match them to the result the caller holds.
        httpRequestParam.setId(reqestId);
        return httpRequestResult;
    }

    @Override
    public int notifyCallback(int handle, String strParam, byte[] bBody)
    {        
        // If no processor has been registered yet, the library's notification is dropped; the
        // method returns 0 either way.
        if(processor != null)
        {
            processor.onCallback(handle, strParam, bBody);
        }
        return 0;
    }

    /**
     * 
     * 初始化
     * 
     * @param logLevel
     *            日志等级
     * @param logSize
     *            日志大小
     * @param logPath
     *            日志路径
     * @param handlenum
     *            最大连接数
     * @return int 返回码
     */
    private int httpInit(int logLevel, int logSize, String logPath,
            int handlenum)
    {
        // Example: logLevel 0, logSize 3, logPath "L" and handlenum 100 produce
        // "<httpsdk><level>0</level><size>3</size><logpath>L</logpath><handlenum>100</handlenum><usesvn>0</usesvn></httpsdk>".
        // Values are appended as-is, without escaping.
        StringBuffer strParam = new StringBuffer();
        strParam.append("<httpsdk>");
        strParam.append("<level>").append(logLevel).append("</level>");
        strParam.append("<size>").append(logSize).append("</size>");
        strParam.append("<logpath>").append(logPath).append("</logpath>");
        strParam.append("<handlenum>").append(handlenum).append("</handlenum>");
        strParam.append("<usesvn>").append("0").append("</usesvn>");
        strParam.append("</httpsdk>");

        int iRet = httpSdk.HttpInit(strParam.toString());
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpInit:" + iRet + "," + "logPath:"
                        + logPath).end();
        return iRet;
    }

    /**
     * 
     * 创建链接
     * 
     * @param hostip
     *            服务器地址
     * @param port
     *            端口号
     * @param tlsmode
     *            连接模式
     * @return String xml的string类型数据 <httpsdk><ret>返回值</ret><handle>handle值</handle></httpsdk>
     */
    public String httpCreateHandle(String hostip, int port, int tlsmode)
    {
        // authMode 0 makes the full overload skip the authpara block, so the three null
        // credentials are never appended.
        return httpCreateHandle(hostip,
                port,
                tlsmode,
                0,
                null,
                null,
                null);
    }

    /**
     * 
     * 创建链接
     * 
     * @param hostip
     *            服务器地址
     * @param port
     *            端口号
     * @param tlsmode
     *            连接模式，值不为0和1时附带证书参数
     * @param authMode
     *            http鉴权方式，0-无鉴权
     * @param account
     *            sip鉴权时传的用户号码或者basic鉴权时传的用户名
     * @param password
     *            basic鉴权时传的用户密码
     * @param fullnumber
     *            拨号号码，sip鉴权时传
     * @return String xml的string类型数据 <httpsdk><ret>返回值</ret><handle>handle值</handle></httpsdk>
     */
    public String httpCreateHandle(String hostip, int port, int tlsmode,
            int authMode, String account, String password, String fullnumber)
    {
        // hostip, port and tlsmode are appended unescaped, so a value containing markup characters
        // would change the structure of the string sent to the library.
        StringBuffer strParam = new StringBuffer();

        strParam.append("<httpsdk>");

        // 服务器地址（必选）
        strParam.append("<hostip>").append(hostip).append("</hostip>");
        // 端口号（必选）
        strParam.append("<hostport>").append(port).append("</hostport>");
        // tlsmode（必选）
        strParam.append("<tlsmode>").append(tlsmode).append("</tlsmode>");

        // tlspara
        if (0 != tlsmode && 1 != tlsmode)
        {
            // The block is added only when tlsmode is neither 0 nor 1; for example, tlsmode 2 adds
            // it. Its certificate paths, key types, key password and verifymode are fixed
            // literals, not taken from the method arguments.
            strParam.append("<tlspara>");

            // cacertpath（可选）
            strParam.append("<cacertpath>")
                    .append("/data/data/media.demo/cert/cacert.pem")
                    .append("</cacertpath>");
            // clientcertpath（可选）
            strParam.append("<clientcertpath>")
                    .append("/data/data/media.demo/cert/client_cert.pem")
                    .append("</clientcertpath>");
            // clientcerttype（可选）
            strParam.append("<clientcerttype>").append("PEM")
                    .append("</clientcerttype>");
            // clientkeypath（可选）
            strParam.append("<clientkeypath>")
                    .append("/data/data/media.demo/cert/client_key.pem")
                    .append("</clientkeypath>");
            // clientkeytype（可选）
            strParam.append("<clientkeytype>").append("PEM")
                    .append("</clientkeytype>");
            // clientkeypsw（可选）
            strParam.append("<clientkeypsw>").append("CLIENT_KEY_PASSWORD_PLACEHOLDER")
                    .append("</clientkeypsw>");
            // verifymode（可选）
            strParam.append("<verifymode>").append(1).append("</verifymode>");

            strParam.append("</tlspara>");
        }

        // authmode（必选）
        strParam.append("<authmode>").append(authMode).append("</authmode>");
        // authpara
        if (0 != authMode)
        {
            // This block is added only for a nonzero authMode. Each credential is passed through
            // FastComFuncParam.encodeString before it is inserted, unlike the other values in the
            // string.
            strParam.append("<authpara>");

            // username（sip鉴权时为user account，basic鉴权时为account name）（可选）
            strParam.append("<username>").append(FastComFuncParam.encodeString(account)).append("</username>");
            // password（basic鉴权时的password）（可选）
            strParam.append("<password>").append(FastComFuncParam.encodeString(password))
                    .append("</password>");
            // cnonce（sip鉴权时的fullnumber）（可选）
            strParam.append("<cnonce>").append(FastComFuncParam.encodeString(fullnumber)).append("</cnonce>");

            strParam.append("</authpara>");
        }

        strParam.append("</httpsdk>");

        // The reply is returned unparsed; createHttpHandle extracts the ret and handle elements
        // from it.
        String strRet = httpSdk.HttpCreateHandle(strParam.toString());
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpCreateHandle:"+strRet).end();
        return strRet;
    }

    /**
     * 
     * http发送信息
     * 
     * @param handle
     *            handle值
     * @param method
     *            请求方法（GET,POST）
     * @param url
     *            相对路径
     * @param body
     *            消息体，有需要时设置
     * @param bSynSend
     *            是否同步调用
     * @return int 返回码
     */
    private int httpSend(int handle, String method, String url,
            String body, boolean bSynSend)
    {
        //0为异步调用，1为同步调用
        int iSynSend = 0;
        // Maps the flag onto the library's numeric form: true gives 1 (synchronous), and false
        // leaves 0 (asynchronous).
        if(bSynSend)
        {
            iSynSend = 1;
        }
        
        StringBuffer strParam = new StringBuffer();

        strParam.append("<httpsdk>");
        // 是否同步调用（必选）
        strParam.append("<issynsend>").append(iSynSend).append("</issynsend>");
        // handle值（必选）
        strParam.append("<handle>").append(handle).append("</handle>");
        // 请求方法（必选）
        strParam.append("<method>").append(method).append("</method>");
        // 相对路径（必选）
        strParam.append("<url>").append(url).append("</url>");
        // 头部（非必选）
        strParam.append("<heads>");
        // These headers are fixed for every request sent through sendRequest; the parameter object
        // cannot change or add any of them.
        strParam.append("<Content-Type>").append("text/xml")
                .append("</Content-Type>");
        strParam.append("<Cache-Control>").append("non-cache")
                .append("</Cache-Control>");
        strParam.append("<User-Agent>")
                .append("Mozilla/4.0 (compatible; MSIE 60; Windows.NT)")
                .append("</User-Agent>");
        strParam.append("<Accept-Encoding>").append("gzip, deflate")
                .append("</Accept-Encoding>");
        strParam.append("<Connection>").append("Keep-Alive")
                .append("</Connection>");
        strParam.append("<Accept>").append("*/*").append("</Accept>");
        strParam.append("</heads>");
        // 消息体（非必选）
        strParam.append("<body>").append(body).append("</body>");

        strParam.append("</httpsdk>");
        int iRet = httpSdk.HttpSend(strParam.toString());
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpSend:" + iRet).end();
        return iRet;
    }

    /**
     * 
     * http下载文件
     * 
     * @param httpRequestParam
     *            参数对象
     * @return int handle值，失败时返回-1
     */
    public int downLoadFile(HttpRequestParam httpRequestParam)
    {
        // Unlike sendRequest, this returns the handle itself, or -1 if handle creation or the
        // download call fails. The result object is used only to carry the failure status inside
        // this method.
        HttpRequestResult httpRequestResult = createHttpRequestResult(httpRequestParam);
        int handle = createHttpHandle(httpRequestParam, httpRequestResult);
        
        if(httpRequestResult.getStatus() == HttpRequestStatus.FAILED)
        {
            return -1;
        }
        //保存handle和httpRequestParam的关系
        pool.put(handle,httpRequestParam);
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "pool:" + pool).end();
        
        // The body is passed along but httpDownloadFile never writes it into the parameter string,
        // so a null body does no harm here.
        int httpRet = httpDownloadFile(handle, httpRequestParam.getMethod(), httpRequestParam.getUrl(), httpRequestParam.getBody(),httpRequestParam.getFilePath());
        
        if (0 != httpRet)
        {
            pool.remove(handle);
            httpReleaseHandle(handle);
            Logger.beginDebug(TAG).p(
                    "HttpManager:SENDREQUEST ERROR:" + "httpRet：" + httpRet).end();
            httpRequestResult.setStatus(HttpRequestStatus.FAILED);
        }else
        {
            // On success the handle stays in the pool, so the callback processor can find its
            // parameters until releaseHandle is called.
            return handle;
        }
        
        return -1;     
        
    }

    /**
     * 
     * http下载文件
     * 
     * @param handle
     *            handle值
     * @param method
     *            请求方法
     * @param url
     *            相对路径
     * @param body
     *            消息体，未使用
     * @param filePath
     *            文件存储路径
     * @return int 返回码
     */
    private int httpDownloadFile(int handle, String method,
            String url,String body, String filePath)
    {
        // Unlike httpSend there is no issynsend element, and needprogress is always 1, which asks
        // the library for progress reports.
        StringBuffer strParam = new StringBuffer();

        strParam.append("<httpsdk>");
        // handle值（必选）
        strParam.append("<handle>").append(handle).append("</handle>");
        // 请求方法（必选）
        strParam.append("<method>").append(method).append("</method>");
        // 相对路径（必选）
        strParam.append("<url>").append(url).append("</url>");
        // 头部（非必选）
        strParam.append("<heads>");
        strParam.append("<Connection>").append("Keep-Alive")
                .append("</Connection>");
        strParam.append("</heads>");
        // 文件存储路径
        strParam.append("<filepath>").append(filePath).append("</filepath>");
        // 是否需要进度条
        strParam.append("<needprogress>").append("1").append("</needprogress>");

        strParam.append("</httpsdk>");
        int iRet = httpSdk.HttpDownloadFile(strParam.toString());
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpDownloadFile:" + iRet).end();
        return iRet;
    }    

    /**
     * 
     * http上传文件
     * 
     * @param httpRequestParam
     *            参数对象
     * @return int handle值，失败时返回-1
     */
    public int upLoadFile(HttpRequestParam httpRequestParam)
    {
        // Follows the same steps as downLoadFile: -1 on any failure, otherwise the handle, which
        // is left in the pool for the callbacks.
        HttpRequestResult httpRequestResult = createHttpRequestResult(httpRequestParam);
        int handle = createHttpHandle(httpRequestParam, httpRequestResult);
        
        if(httpRequestResult.getStatus() == HttpRequestStatus.FAILED)
        {
            return -1;
        }
        //保存handle和httpRequestParam的关系
        pool.put(handle,httpRequestParam);
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "pool:" + pool).end();
        
        int httpRet = httpUploadFile(handle, httpRequestParam.getMethod(), httpRequestParam.getUrl(), httpRequestParam.getBody(),httpRequestParam.getFilePath());
        
        if (0 != httpRet)
        {
            pool.remove(handle);
            httpReleaseHandle(handle);
            Logger.beginDebug(TAG).p(
                    "HttpManager:SENDREQUEST ERROR:" + "httpRet：" + httpRet).end();
            httpRequestResult.setStatus(HttpRequestStatus.FAILED);
        }else
        {
            return handle;
        }
        
        return -1;        
    }

    /**
     * 
     * http上传文件
     * 
     * @param handle
     *            handle值
     * @param method
     *            请求方法
     * @param url
     *            相对路径
     * @param body
     *            消息体，未使用
     * @param filePath
     *            文件路径
     * @return int 返回码
     */
    private int httpUploadFile(int handle, String method,
            String url,String body, String filePath)
    {
        // Builds the same elements as httpDownloadFile; only the native entry point it calls
        // differs.
        StringBuffer strParam = new StringBuffer();

        strParam.append("<httpsdk>");
        // handle值（必选）
        strParam.append("<handle>").append(handle).append("</handle>");
        // 请求方法（必选）
        strParam.append("<method>").append(method).append("</method>");
        // 相对路径（必选）
        strParam.append("<url>").append(url).append("</url>");
        // 头部（非必选）
        strParam.append("<heads>");
        strParam.append("<Connection>").append("Keep-Alive")
                .append("</Connection>");
        strParam.append("</heads>");
        // 文件路径
        strParam.append("<filepath>").append(filePath).append("</filepath>");
        // 是否需要进度条
        strParam.append("<needprogress>").append("1").append("</needprogress>");

        strParam.append("</httpsdk>");
        int iRet = httpSdk.HttpUploadFile(strParam.toString());
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpUploadFile:" + iRet).end();
        return iRet;
    }

    /**
     * 
     * 释放单个handle资源
     * 
     * @param handle
     *            handle值
     * @return int 返回码
     */
    private int httpReleaseHandle(int handle)
    {
        // Only the native side is released here; callers that keep pool entries remove them
        // separately.
        int iRet = httpSdk.HttpReleaseHandle(handle);
        return iRet;
    }

    /**
     * 
     * 释放所有handle资源
     */
    public void httpReleaseAllHandle()
    {
        // Walks the handles recorded in the pool and releases each one at the library before
        // dropping its entry.
        for(int handle:pool.getMap().keySet())
        {
            Logger.beginDebug(TAG).p(
                    "HttpManager:httpReleaseAllHandle:handle:" + handle).end();
            httpReleaseHandle(handle);
            pool.remove(handle);
        }
    }

    /**
     * 
     * 释放http库资源 @return int 始终返回0
     */
    public int httpUninit()
    {
        if(null!=httpSdk)
        {
            // The return code is only logged, and the method reports 0 whatever the library
            // returned; it does nothing if initHttpSdk never ran.
            int iRet = httpSdk.HttpUninit();
            Logger.beginDebug(TAG).p(
                    "HttpManager:" + "httpUninit:" + iRet).end();
        }
        return 0;        
    }    

    private String generateUUID()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 
     * 注册回调
     * 
     * @param processor 回调对象
     */
    public void registerCallbackProcessor(HttpCallbackProcessor processor) 
    {
        // A new registration replaces the previous processor, and passing null stops forwarding in
        // notifyCallback.
        this.processor = processor;
    }
    
    /**
     * 
     * 释放单个handle资源
     * 
     * @param handle
     *            handle值
     */
    public void releaseHandle(int handle)
    {
        Logger.beginDebug(TAG).p(
                "HttpManager:" + "httpReleaseHandle:" + handle).end();
        // The pool entry is dropped before the native release, matching the order used on the
        // failure paths of the send methods.
        pool.remove(handle);
        httpReleaseHandle(handle);
    }

    public HttpRequestParam getRequestParam(int handle)
    {
        // Only handles that were created successfully and not yet removed are recorded in the
        // pool.
        return pool.get(handle);
    }
}
