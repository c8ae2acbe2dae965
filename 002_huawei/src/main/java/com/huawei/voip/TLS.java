/*
 * Keeps three PEM files (CA certificate, server certificate and server key) in the app's files
 * directory in step with a server, and reports the outcome through a TLSResult. init must run
 * first: it sets the download directory, creates the set of pending handles and registers this
 * object with HttpManager so that download callbacks arrive here. getTLScert sends HEAD requests
 * and compares each local file's modification time with the server's Last-Modified header. If all
 * three are current it reports ready at once; otherwise it starts three downloads, and
 * onTransSucceed and onTransFailed settle the result as they finish.
 */
package com.huawei.voip;

import android.text.TextUtils;

import com.huawei.common.constant.Constant;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.HttpManager;
import com.huawei.http.TransFileCallbackProcessor;
import com.huawei.http.data.HttpRequestParam;

import java.io.File;
import java.security.KeyStore;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TLS extends TransFileCallbackProcessor
{
    public static final String PASSW     = "password";
    
    // CA证书文件，服务器证书文件，服务器密钥文件
    public static final String CACERT = "cacert.pem";
    
    public static final String SERVERCERT = "servercert.pem";
    
    public static final String SERVERKEY = "serverkey.pem";
    
    /**
     * Receives onCertReady or onCertFailed. It is set only in init, so getTLScert or a transfer
     * callback before init would dereference null.
     */
    private TLSResult resultCallback;
    
    private String downLoadPath;
    
    /**
     * Handles of the downloads started by getTLScert that have not yet reported success;
     * onTransSucceed reports ready once this set is empty.
     */
    private Set<Integer> requestHandler;
    
    /**
     * Returns this so that construction and init can be chained. It must precede getTLScert,
     * because downLoadPath and requestHandler stay null until this runs.
     */
    public TLS init(TLSResult inresult)
    {
        this.downLoadPath = LocContext.getContext().getFilesDir().getPath();
        Logger.beginDebug("eSpaceService").p("downLoadPath: ").p(this.downLoadPath).end();
        this.requestHandler = new HashSet<Integer>();
        HttpManager.getInstance().initHttpSdk(Constant.ESPACE_EXT_STORAGE_PATH + "/eSpaceAppLog/");
        HttpManager.getInstance().registerCallbackProcessor(this);
        this.resultCallback = inresult;
        return this;
    }
    
    /**
     * 检查pem文件是否过期
     * @param url 新文件url
     * @param localFileDate 旧文件日期
     * @return 本地文件不早于服务器文件时为true
     */
    public boolean checkTLScert(String url, long localFileDate)
    {
    	try
        {
            // An empty keystore of the default type is loaded and passed to TLSSSLSocketFactory
            // for https on port 443, while plain http uses port 80.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            
            SSLSocketFactory socketFactory = new TLSSSLSocketFactory(trustStore);
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("https", socketFactory, 443));
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            HttpParams params = new BasicHttpParams();
            // Only the connect timeout is set, to 20000 ms.
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            ClientConnectionManager cm = new SingleClientConnManager(params, schemeRegistry);
            
            HttpHead httpHead = new HttpHead(url);

            DefaultHttpClient httpClient = new DefaultHttpClient(cm,params);
            BasicCredentialsProvider provider = new BasicCredentialsProvider();
            // The HEAD request authenticates with the same EMS account and password that the
            // downloads use, offered for any host and realm.
            Credentials creds = new UsernamePasswordCredentials(ContactLogic.getIns().getMyOtherInfo().getEmsAccount(), ContactLogic.getIns().getMyOtherInfo().getEmsPassword());
            provider.setCredentials(AuthScope.ANY, creds);
            httpClient.setCredentialsProvider(provider);
            
            HttpResponse httpResponse = httpClient.execute(httpHead);
            
            Logger.beginDebug("eSpaceService").p("httpResponse.getStatusLine().getStatusCode()::::   ").p(httpResponse.getStatusLine().getStatusCode()).end();
            // A status other than 200, or a missing Last-Modified header below, counts as not
            // current, which makes getTLScert download again.
            if (HttpStatus.SC_OK != httpResponse.getStatusLine().getStatusCode())
            {
                return false;
            }
            
            Header he = httpResponse.getFirstHeader("Last-Modified");
            if (he == null)
            {
                return false;
            }
            Logger.beginDebug("eSpaceService").p("header::::   ").p(he.getValue()).end();
            // Parses an RFC 1123 style date with English day and month names. An unparseable value
            // throws ParseException, which the Exception branch turns into false.
            DateFormat gmtDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            Date fData = gmtDateFormat.parse(he.getValue());
            
            Logger.beginDebug("eSpaceService").p("fData::::   ").p(fData.getTime()).p(";;;;local = ").p(localFileDate).end();
            // The file is current only when the local time is at or after the server time: local
            // 5000 against server 8000 gives -3000, so the result is false. A missing local file
            // has lastModified 0, so it is stale for any server date after the epoch.
            if (localFileDate - fData.getTime() >= 0)
            {
                return true;
            }
            
        }
        catch (RuntimeException ex)
        {
            Logger.error("eSpaceService", "RuntimeException#" + ex.getMessage());
            return false;
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", "Http Exception#" + e.getMessage());
            return false;
        }
        
        return false;
    }
    
    public void getTLScert()
    {
        // The base URL comes from the user's profile. An empty value fails at once through
        // onTransFailed, which reports onCertFailed.
        String address = ContactLogic.getIns().getMyOtherInfo().getTLSAddress();
        if (TextUtils.isEmpty(address))
        {
            Logger.debug("eSpaceService", "tlsAddress is empty!");
            this.onTransFailed(-1, -1);
            return;
        }
        
        // Adds a trailing slash so that file names can be appended: a base ending in certs becomes
        // certs/cacert.pem.
        if (address.charAt(address.length() - 1) != '/')
        {
            address = address + "/";
        }
        
        Logger.debug("eSpaceService", "address#" + address);
        Logger.debug("eSpaceService", "downLoadPath#" + this.downLoadPath);
        String url = address + CACERT;
        String filePath = this.downLoadPath + "/" + CACERT;
        
        // 检查ca文件、服务器证书和密钥是否已经过期
        File file = new File(filePath);
        // The && short-circuits, so the first stale file skips the remaining HEAD requests. Any
        // stale file causes all three files to be downloaded again, not only that one.
        boolean caNotExpired = checkTLScert(url, file.lastModified())
            && checkTLScert(address + SERVERCERT, new File(this.downLoadPath + "/" + SERVERCERT).lastModified())
            && checkTLScert(address + SERVERKEY, new File(this.downLoadPath + "/" + SERVERKEY).lastModified());
        if (caNotExpired)
        {
            // Nothing is downloaded on this path, and requestHandler is left unchanged.
            this.resultCallback.onCertReady();
            return;
        }
        
        // 下载ca文件
        int reg = HttpManager.getInstance().downLoadFile(getRequestParam(url, filePath));
        // Each handle is recorded before the next download starts, so onTransSucceed can tell when
        // all three have finished.
        this.requestHandler.add(reg);
        // HttpManager returns -1 when a download could not be started. That stops the remaining
        // downloads and reports failure; downloads already started are not cancelled here.
        if (checkRequestFailed(reg))
        {
            this.onTransFailed(-1, -1);
            return;
        }
        
        // 下载服务器证书
        url = address + SERVERCERT;
        filePath = this.downLoadPath + "/" + SERVERCERT;
        reg = HttpManager.getInstance().downLoadFile(getRequestParam(url, filePath));
        this.requestHandler.add(reg);
        if (checkRequestFailed(reg))
        {
            this.onTransFailed(-1, -1);
            return;
        }
        
        // 下载服务器密钥
        url = address + SERVERKEY;
        filePath = this.downLoadPath + "/" + SERVERKEY;
        reg = HttpManager.getInstance().downLoadFile(getRequestParam(url, filePath));
        this.requestHandler.add(reg);
        if (checkRequestFailed(reg))
        {
            this.onTransFailed(-1, -1);
            return;
        }
        
        return;
    }
    
    private boolean checkRequestFailed(int reg)
    {
        return reg == -1;
    }
    
    public static HttpRequestParam getRequestParam(String url, String filePath)
    {
        
        HttpRequestParam req = new HttpRequestParam();

        req.setAccount(ContactLogic.getIns().getMyOtherInfo().getEmsAccount());
        req.setPassword(ContactLogic.getIns().getMyOtherInfo().getEmsPassword());
        req.setMethod("GET");
        
        if (url != null && url.toLowerCase(Locale.ENGLISH).startsWith("http://"))
        {
            req.setTlsMode(0);// 非TLS模式
        }
        else
        {
            req.setTlsMode(1);// TLS模式
        }
        req.setAuthMode(2);// 认证类型
        
        req.setUrl(url);
        req.setFilePath(filePath);
        return req;
    }
    
    /**
     * Progress is only logged; the sizes are ignored.
     */
    @Override
    public void onTransProcess(int interactHandle, int curSize, int tolSize)
    {
        Logger.beginDebug("eSpaceService").p("trans process handle: ").p(interactHandle).end();
    }
    
    @Override
    public void onTransFailed(int errorCode, int interactHandle)
    {
        Logger.beginDebug("eSpaceService").p(interactHandle).end();
        this.resultCallback.onCertFailed();
    }
    
    @Override
    public void onTransSucceed(int interactHandle, String filePath, String param)
    {
        Logger.beginDebug("eSpaceService").p(interactHandle).end();
        // Removes the finished handle. onCertReady fires when no recorded download is still
        // pending, in whatever order the downloads complete.
        this.requestHandler.remove(interactHandle); 
        if (this.requestHandler.isEmpty())
        {
            Logger.beginDebug("eSpaceService").p("all tls certs downloaded ").p(this.requestHandler.size()).end();
            this.resultCallback.onCertReady();
        }
    }
    
    /**
     * The call is only logged; strParam and the body are not used.
     */
    @Override
    public void onClouldCallBack(int interactHandle, String strParam, byte[] body)
    {
        Logger.beginDebug("eSpaceService").p("clould call back ").p(interactHandle).end();
    }
    
    /**
     * getTLScert and the transfer callbacks report their outcome through these two methods.
     */
    public interface TLSResult
    {
        void onCertReady();
        void onCertFailed();
    }
    
}
