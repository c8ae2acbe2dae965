// Stand-in for the native HTTP engine (libhttpsdk) behind dorranex.HttpSdk: handles keep the host of
// HttpCreateHandle; send, download and upload really go over HTTP on a worker thread and answer through
// HttpSdk.executeCallback(handle, reply XML, body). Natives not listed here answer 0.
package com.huawei.stubs.shadows;

import static com.huawei.stubs.shadows.NativeHttp.empty;
import static com.huawei.stubs.shadows.NativeHttp.intTag;
import static com.huawei.stubs.shadows.NativeHttp.tag;

import dorranex.HttpSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = HttpSdk.class, isInAndroidSdk = false)
public class ShadowHttpSdk
{
    /** handle -> scheme://host:port given to HttpCreateHandle. */
    private static final Map<Integer, String> HOSTS = new ConcurrentHashMap<Integer, String>();

    @RealObject
    private HttpSdk real;

    @Implementation
    protected String HttpCreateHandle(String req)
    {
        int handle = NativeHttp.newHandle();
        String host = tag(req, "hostip");
        if (!empty(host))
        {
            int port = intTag(req, "hostport", 0);
            HOSTS.put(handle, (intTag(req, "tlsmode", 0) == 0 ? "http://" : "https://") + host + (port > 0 ? ":" + port : ""));
        }
        return "<httpsdk><ret>0</ret><handle>" + handle + "</handle></httpsdk>";
    }

    @Implementation
    protected int HttpSend(String req)
    {
        int s = req.indexOf("<body>");
        int e = req.lastIndexOf("</body>");
        String body = s < 0 || e < s ? null : req.substring(s + 6, e);
        byte[] bytes = empty(body) ? null : body.getBytes(StandardCharsets.UTF_8);
        return start(req, null, bytes, null, intTag(req, "issynsend", 0) == 1);
    }

    @Implementation
    protected int HttpDownloadFile(String req)
    {
        return empty(tag(req, "filepath")) ? -1 : start(req, null, null, new File(tag(req, "filepath")), false);
    }

    @Implementation
    protected int HttpUploadFile(String req)
    {
        return empty(tag(req, "filepath")) ? -1 : start(req, new File(tag(req, "filepath")), null, null, false);
    }

    @Implementation
    protected int HttpReleaseHandle(int handle)
    {
        NativeHttp.release(handle);
        HOSTS.remove(handle);
        return 0;
    }

    private int start(String req, File upload, byte[] body, File saveTo, boolean sync)
    {
        int handle = intTag(req, "handle", -1);
        String url = NativeHttp.resolve(HOSTS.get(handle), tag(req, "url"));
        if (handle < 0 || empty(url) || NativeHttp.released(handle))
        {
            return -1;
        }
        String method = tag(req, "method");
        String verb = empty(method) ? (upload != null ? "PUT" : body != null ? "POST" : "GET") : method;
        boolean progress = intTag(req, "needprogress", 0) == 1;
        Map<String, String> heads = NativeHttp.children(req, "heads");
        Runnable job = () -> run(handle, verb, url, heads, body, upload, saveTo, progress);
        if (sync)
        {
            job.run();
        }
        else
        {
            NativeHttp.later(job);
        }
        return 0;
    }

    private void run(int handle, String method, String url, Map<String, String> heads, byte[] body, File upload, File saveTo,
        boolean progress)
    {
        NativeHttp.Reply reply = (param, bytes) -> {
            if (!NativeHttp.released(handle))
            {
                real.executeCallback(handle, param, bytes);
            }
        };
        if (upload != null && !upload.isFile())
        {
            // the engine's answer for a file that is not there
            reply.send(NativeHttp.done(handle, 0, 400, null), new byte[0]);
            return;
        }
        try
        {
            NativeHttp.Result r = NativeHttp.exchange(handle, method, url, heads, body, upload, saveTo, 20, progress ? reply : null);
            reply.send(NativeHttp.done(handle, 0, r.status, null), r.body);
        }
        catch (IOException e)
        {
            reply.send(NativeHttp.done(handle, NativeHttp.ERR_TRANSPORT, -1, null), new byte[0]);
        }
    }
}
