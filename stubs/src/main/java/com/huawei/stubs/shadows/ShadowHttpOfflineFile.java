// Stand-in for the native cloud-drive engine (tupofflinefile) behind dorranex.HttpOfflineFile: login
// checks the server list over HTTP and keeps the chosen address; uploads PUT the file under that address
// and report the Location and ETag of the answer as download URL and access code; downloads GET the URL
// into the file. Replies come through HttpOfflineFile.executeCallback. Natives not listed here answer 0.
package com.huawei.stubs.shadows;

import static com.huawei.stubs.shadows.NativeHttp.empty;
import static com.huawei.stubs.shadows.NativeHttp.tag;

import dorranex.HttpOfflineFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

@Implements(value = HttpOfflineFile.class, isInAndroidSdk = false)
public class ShadowHttpOfflineFile
{
    /** The engine's "not logged in" code; the caller logs in again on it. */
    private static final int NOT_LOGGED_IN = 134242590;

    /** The server address of the current login, null while logged out. */
    private static volatile String base;

    @RealObject
    private HttpOfflineFile real;

    @Implementation
    protected int tupofflinefileuninit()
    {
        base = null;
        return 0;
    }

    @Implementation
    protected String tupofflinefileLogin(String req)
    {
        String http = tag(req, "httpurl");
        String https = tag(req, "httpsurl");
        boolean useHttps = !empty(https) && ("1".equals(tag(req, "needencrytrans")) || empty(http));
        String url = useHttps ? https : http;
        if (empty(url))
        {
            return NativeHttp.done(0, NOT_LOGGED_IN, -1, null);
        }
        try
        {
            int status = NativeHttp.exchange(0, "GET", url + "/", null, null, null, null, 20, null).status;
            base = status == 200 ? url : null;
            return NativeHttp.done(0, 0, status, null);
        }
        catch (IOException e)
        {
            return NativeHttp.done(0, NativeHttp.ERR_TRANSPORT, -1, null);
        }
    }

    @Implementation
    protected String tupofflinefileuploadfile(String req)
    {
        String server = base;
        String path = tag(req, "filepath");
        if (server == null || empty(path))
        {
            return "<errcode>" + (server == null ? NOT_LOGGED_IN : -1) + "</errcode>";
        }
        File file = new File(path);
        String name = empty(tag(req, "uploadfilename")) ? file.getName() : tag(req, "uploadfilename");
        String type = tag(req, "filetype");
        String group = tag(req, "groupid");
        String url = server + "/" + enc(empty(type) ? "normal" : type) + (empty(group) ? "" : "/" + enc(group)) + "/"
            + UUID.randomUUID().toString().substring(0, 8) + "/" + enc(name);
        return start(req, "PUT", url, file, null, 1);
    }

    @Implementation
    protected String tupofflinefiledownloadfile(String req)
    {
        String server = base;
        String url = tag(req, "filedownurl");
        String path = tag(req, "filepath");
        if (server == null || empty(url) || empty(path))
        {
            return "<errcode>" + (server == null ? NOT_LOGGED_IN : -1) + "</errcode>";
        }
        return start(req, "GET", NativeHttp.resolve(server, url), null, new File(path), 2);
    }

    @Implementation
    protected int tupofflinefilerelease(int handle)
    {
        NativeHttp.release(handle);
        return 0;
    }

    private static String enc(String s)
    {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** type: 1 upload, 2 download, as in the replies' filerspcallbacktype. */
    private String start(String req, String method, String url, File upload, File saveTo, int type)
    {
        int handle = NativeHttp.newHandle();
        boolean progress = "1".equals(tag(req, "needprogress"));
        NativeHttp.later(() -> {
            NativeHttp.Reply reply = (param, body) -> {
                if (!NativeHttp.released(handle))
                {
                    real.executeCallback(handle, param, body);
                }
            };
            String kind = "<filerspcallbacktype>" + type + "</filerspcallbacktype>";
            if (upload != null && !upload.isFile())
            {
                reply.send(NativeHttp.done(handle, 0, 400, kind), new byte[0]);
                return;
            }
            try
            {
                NativeHttp.Result r = NativeHttp.exchange(handle, method, url, null, null, upload, saveTo, 20, progress ? reply : null);
                String extra = kind;
                if (upload != null && r.status / 100 == 2)
                {
                    String location = r.conn.getHeaderField("Location");
                    String etag = r.conn.getHeaderField("ETag");
                    extra += "<filerspdownloadurl>" + (location == null ? url : location) + "</filerspdownloadurl>"
                        + (etag == null ? "" : "<filerspplainaccesscode>" + etag.replace("\"", "") + "</filerspplainaccesscode>");
                }
                reply.send(NativeHttp.done(handle, 0, r.status, extra), r.body);
            }
            catch (IOException e)
            {
                reply.send(NativeHttp.done(handle, NativeHttp.ERR_TRANSPORT, -1, kind), new byte[0]);
            }
        });
        return "<errcode>0</errcode><filehandle>" + handle + "</filehandle>";
    }
}
