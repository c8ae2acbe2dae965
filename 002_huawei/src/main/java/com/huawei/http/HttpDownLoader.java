/*
 * Downloads one remote URL into a local file on the caller's thread and reports the outcome to an
 * optional Android Handler. download opens a plain or HTTPS connection, attaches cookies for the
 * host and records a readable megabyte size, then writeToDir streams the body to disk. While
 * streaming it posts percentage messages, and at the end it posts a success or failure code. When
 * checkNet is set, copying fails once the network has stayed down for too long.
 */
package com.huawei.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.io.FileUtil;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.util.ConcurrentModificationException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpDownLoader {
    private static final int HUNDRED_PERCENT = 100;

    private static final int BUF_SIZE = 1024;

    /**
     * Each wait for the network blocks on lock for at most this many milliseconds, and WAIT_TIME
     * caps how many such waits are allowed.
     */
    private static final long WAIT_MILLIS = 1000;

    private static final int WAIT_TIME = 3;

    private static final String MB_UNIT = "M";

    private static final String COOKIE = "Cookie";

    private Object lock = new Object();

    // the url
    private String remoteUrl;

    // the path
    private String savePath;

    // the handler
    private Handler handler;

    // the progress
    private int progressStep;

    /**
     * The what codes for failure and success sit outside 0..100, so a Handler can tell them apart
     * from the progress percentages that sendProgress posts as what.
     */
    private int DOWNLOAD_FAIL = -10000;

    private int DOWNLOAD_SUCCESS = 10000;

    /**
     * Stays null when the server gives no positive content length, so progress messages then carry
     * a null obj.
     */
    private String packSizeForNotify = null;

    /**
     * When true, writeToDir checks the network state before writing each chunk it reads.
     */
    private boolean checkNet;

    /**
     * Constructor
     *
     * @param remote remote url
     * @param save   save path
     */
    public HttpDownLoader(String remote, String save) {
        this(null, remote, save);
    }

    /**
     * Constructor
     *
     * @param handler update ui in main thread
     * @param remote  remote url
     * @param save    save path
     */
    public HttpDownLoader(Handler handler, String remote, String save) {
        this(handler, remote, save, false);
    }

    /**
     * Constructor
     *
     * @param handler  update ui in main thread
     * @param remote   remote url
     * @param save     save path
     * @param checkNet check network connection
     */
    public HttpDownLoader(Handler handler, String remote, String save, boolean checkNet) {
        super();
        this.handler = handler;
        this.remoteUrl = remote;
        this.savePath = save;
        this.checkNet = checkNet;
    }

    /**
     * Download file
     *
     * @param useUnTrustedHttps whether to open the connection as an HTTPS connection
     */
    public void download(boolean useUnTrustedHttps) {
        // Neither sendFail nor any other message is posted on this early return, so a Handler gets
        // no reply for null input.
        if (remoteUrl == null || savePath == null) {
            Logger.warn("eSpaceService", "error url or path is null.");
            return;
        }
        Logger.debug("eSpaceService", "download start url =" + remoteUrl + "\n" + "save path = "
                + savePath);

        try {
            URL url = new URL(remoteUrl);
            HttpURLConnection conn = getHttpURLConnection(url, useUnTrustedHttps);
            conn.setDoInput(true);
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(5 * 1000);
            // The cookie is looked up by host name only, not by the full URL.
            conn.setRequestProperty(COOKIE, getCookie(url.getHost()));
            conn.connect();
            // getContentLength returns -1 when the length is unknown, which skips both the size
            // label here and the progress updates in writeToDir.
            double size = conn.getContentLength();

            if (size > 0) {
                // 1048576 is 1024 * 1024, so bytes become megabytes; for example 1572864 bytes
                // formats as "1.5M" and 3145728 bytes as "3M".
                double packSize = size / 1048576;
                DecimalFormat df = new DecimalFormat("#.##");
                packSizeForNotify = df.format(packSize) + MB_UNIT;
            }

            InputStream is = conn.getInputStream();

            // All failures in connecting, opening or streaming end in one failure message, whether
            // they happen here or inside writeToDir.
            writeToDir(is, size);
        } catch (ConcurrentModificationException e) {
            Logger.error("eSpaceService", e.toString());
            sendFail();
        } catch (MalformedURLException e) {
            Logger.error("eSpaceService", e.toString());
            sendFail();
        } catch (IOException e) {
            Logger.error("eSpaceService", e.toString());
            sendFail();
        } catch (Exception e) {
            Logger.error("eSpaceService", e.toString());
            sendFail();
        }
    }

    private HttpURLConnection getHttpURLConnection(
                URL url, boolean useUnTrustedHttps) throws IOException {
        HttpURLConnection conn;

        // The cast to HttpsURLConnection only succeeds for https URLs; for an http URL it throws
        // ClassCastException, which download's generic catch turns into sendFail.
        if (useUnTrustedHttps) {
            conn = (HttpsURLConnection) url.openConnection();

            setAttribute((HttpsURLConnection) conn);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        return conn;
    }

    /**
     * Sets a TLS socket factory built on TrustedX509TrustManager and a host name check that passes
     * to the platform default. If the SSLContext cannot be set up, the error is logged and the
     * connection keeps its existing factory.
     */
    private void setAttribute(HttpsURLConnection conn) {
        TrustManager[] tm = { new TrustedX509TrustManager() };

        conn.setHostnameVerifier(new NullHostNameVerifier());

        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, tm, new SecureRandom());

            SSLSocketFactory ssf = sslContext.getSocketFactory();

            conn.setSSLSocketFactory(ssf);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logger.error("eSpaceService", e.toString());
        }
    }

    /**
     * Passes every check to the first X509TrustManager found in the platform default factory. If
     * none is found, it accepts no issuers and rejects every chain.
     */
    static class TrustedX509TrustManager implements X509TrustManager {
        private final X509TrustManager defaultManager;

        TrustedX509TrustManager() {
            super();
            defaultManager = findDefaultTrustManager();
        }

        private static X509TrustManager findDefaultTrustManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system default trust store.
                tmf.init((KeyStore) null);
                for (TrustManager manager : tmf.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                Logger.error("eSpaceService", e.toString());
            }
            return null;
        }

        public X509Certificate[] getAcceptedIssuers() {
            if (defaultManager == null) {
                return new X509Certificate[0];
            }
            return defaultManager.getAcceptedIssuers();
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultManager == null) {
                throw new CertificateException("no default trust manager");
            }
            defaultManager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultManager == null) {
                throw new CertificateException("no default trust manager");
            }
            defaultManager.checkServerTrusted(chain, authType);
        }
    }

    /**
     * Answers each host name check with the result of HttpsURLConnection's default verifier.
     */
    static class NullHostNameVerifier implements HostnameVerifier {
        public boolean verify(String remoteUrl, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(remoteUrl, session);
        }
    }

    /**
     * Prefers the WebView CookieManager's cookies for the host. If they are empty, or
     * CookieManager throws (for example when its native library or WebView is unavailable), it
     * falls back to IDeskSSOUtils.getW3Cookies.
     */
    private String getCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String cookies = CookieManager.getInstance().getCookie(url);
            Logger.debug("eSpaceService", "url" + url + "/cookies empty:" + TextUtils.isEmpty(cookies));
            if (!TextUtils.isEmpty(cookies)) {
                return cookies;
            }
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", e);
        } catch (java.lang.UnsatisfiedLinkError e) {
            Logger.error("eSpaceService", e);
        } catch (Exception e) {
            Logger.error("eSpaceService", e);
        }
        String cookie = IDeskSSOUtils.getW3Cookies(url);
        Logger.debug("eSpaceService", "cookie empty = " + TextUtils.isEmpty(cookie));
        return cookie;
    }

    /**
     * Copies the stream to savePath in 1024-byte chunks. It always closes both streams and posts
     * exactly one success or failure message, except that a RuntimeException escapes to download's
     * catch.
     */
    public void writeToDir(InputStream is, double size) {
        FileOutputStream fos = null;
        long total = 0;
        int schedule = 0;
        byte[] buff = new byte[BUF_SIZE];
        int n;
        int time = 0;
        try {
            fos = FileUtil.newFileOutputStream(savePath);
            while ((n = is.read(buff)) != -1) {
                // time is never reset, so it counts down-network waits over the whole download
                // rather than in a row.
                if (checkNet) {
                    synchronized (lock) {
                        if (!DeviceManager.isNetActive()) {
                            lock.wait(WAIT_MILLIS);
                            time++;
                        }
                    }
                    // The network is checked again after the wait. With WAIT_TIME 3, the download
                    // fails on the fourth wait in which the network is still down, roughly four
                    // seconds in total.
                    if (!DeviceManager.isNetActive() && time > WAIT_TIME) {
                        sendFail();
                        return;
                    }
                }

                fos.write(buff, 0, n);

                total += n;

                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. total is a long, so the
                // multiply cannot overflow int for large files.
                if (size > 0) {
                    schedule = (int) (total * HUNDRED_PERCENT / size);

                    sendProgress(schedule);
                }
            }
            // Success is posted even when fewer bytes arrived than the content length promised.
            fos.flush();
            Logger.debug("eSpaceService", "length = " + size + "/" + "schedule = " + schedule);
            sendSuccess();
        } catch (FileNotFoundException e) {
            sendFail();
        } catch (IOException e) {
            sendFail();
        } catch (InterruptedException e) {
            sendFail();
        } finally {
            closeStream(fos);
            closeStream(is);
        }
    }

    /**
     * send fail message to UI
     */
    protected void sendFail() {
        if (handler != null) {
            handler.sendEmptyMessage(DOWNLOAD_FAIL);
        }
    }

    /**
     * send the message to the UI
     *
     * @param schedule the schedule
     */
    protected void sendProgress(int schedule) {
        // Clamps to 100 in case the server sends more bytes than the declared content length.
        if (schedule >= HUNDRED_PERCENT) {
            schedule = HUNDRED_PERCENT;
        }

        // Posts only when the percentage changes, which avoids flooding the Handler with one
        // message per chunk. Because progressStep starts at 0, a 0% update is never posted.
        if (progressStep != schedule) {
            progressStep = schedule;
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = packSizeForNotify;
                message.what = progressStep;

                handler.sendMessage(message);
            }
        }
    }

    /**
     * send success to UI
     */
    protected void sendSuccess() {
        if (handler != null) {
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }
    }

    /**
     * Close errors are logged and swallowed, so closing the output stream never keeps the input
     * stream from being closed in writeToDir's finally block.
     */
    private void closeStream(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Logger.error("eSpaceService", "close error.");
        }

    }
}
