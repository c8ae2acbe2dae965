// Stand-in for the transfer core of the native HTTP engines (httpsdk, tupofflinefile, tupimcloudrecord)
// behind the shadows of dorranex.HttpSdk, HttpOfflineFile and CloudRecord: jobs run on a worker thread
// with java.net.HttpURLConnection and report in the engines' XML reply form.
package com.huawei.stubs.shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NativeHttp
{
    /** The engines' code for a transfer that got no HTTP answer (connect or I/O failure). */
    static final int ERR_TRANSPORT = 134242561;

    private static final AtomicInteger HANDLES = new AtomicInteger();

    private static final Set<Integer> RELEASED = ConcurrentHashMap.newKeySet();

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "native-http");
        t.setDaemon(true);
        return t;
    });

    interface Reply
    {
        void send(String param, byte[] body);
    }

    /** One HTTP exchange: its status (-1 without answer), answer headers and body. */
    static final class Result
    {
        int status = -1;

        HttpURLConnection conn;

        byte[] body = new byte[0];
    }

    private NativeHttp()
    {
    }

    static int newHandle()
    {
        return HANDLES.incrementAndGet();
    }

    static void release(int handle)
    {
        RELEASED.add(handle);
    }

    static boolean released(int handle)
    {
        return RELEASED.contains(handle);
    }

    /** Runs a job the way the engines do: after the request call has returned its handle. */
    static void later(Runnable job)
    {
        WORKER.execute(() -> {
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            job.run();
        });
    }

    static String tag(String xml, String name)
    {
        if (xml == null)
        {
            return null;
        }
        int s = xml.indexOf("<" + name + ">");
        int e = xml.indexOf("</" + name + ">");
        return s < 0 || e < s ? null : xml.substring(s + name.length() + 2, e).trim();
    }

    static int intTag(String xml, String name, int def)
    {
        try
        {
            String v = tag(xml, name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    static boolean empty(String s)
    {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** The child elements of one element, e.g. the request headers in &lt;heads&gt;. */
    static Map<String, String> children(String xml, String name)
    {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String inner = tag(xml, name);
        if (inner != null)
        {
            Matcher m = Pattern.compile("<([\\w-]+)>(.*?)</\\1>", Pattern.DOTALL).matcher(inner);
            while (m.find())
            {
                map.put(m.group(1), m.group(2));
            }
        }
        return map;
    }

    /** An absolute URL, or a path taken relative to base (scheme://host:port). */
    static String resolve(String base, String url)
    {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || base == null)
        {
            return url;
        }
        return base + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * One exchange. The request body comes from upload (a file) or body; the answer body is
     * written to saveTo when given and the answer is 2xx, else kept in the result. Progress goes to
     * progress as &lt;isfileprogress&gt; replies; a released handle stops the transfer silently.
     */
    static Result exchange(int handle, String method, String url, Map<String, String> heads, byte[] body, File upload,
        File saveTo, int timeoutSec, Reply progress) throws IOException
    {
        Result r = new Result();
        HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
        r.conn = c;
        c.setConnectTimeout(timeoutSec * 1000);
        c.setReadTimeout(timeoutSec * 1000);
        c.setRequestMethod(method == null || method.isEmpty() ? "GET" : method.toUpperCase());
        if (heads != null)
        {
            for (Map.Entry<String, String> h : heads.entrySet())
            {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        if (upload != null || body != null)
        {
            long total = upload != null ? upload.length() : body.length;
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(total);
            try (InputStream in = upload != null ? new FileInputStream(upload) : new java.io.ByteArrayInputStream(body);
                OutputStream out = c.getOutputStream())
            {
                copy(handle, in, out, total, progress);
            }
        }
        r.status = c.getResponseCode();
        InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null)
        {
            return r;
        }
        try (InputStream src = in)
        {
            if (saveTo != null && r.status / 100 == 2)
            {
                File dir = saveTo.getAbsoluteFile().getParentFile();
                if (dir != null)
                {
                    dir.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(saveTo))
                {
                    copy(handle, src, out, c.getContentLengthLong(), progress);
                }
            }
            else
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(handle, src, out, -1, null);
                r.body = out.toByteArray();
            }
        }
        return r;
    }

    private static void copy(int handle, InputStream in, OutputStream out, long total, Reply progress) throws IOException
    {
        byte[] buf = new byte[64 * 1024];
        long done = 0;
        int n;
        while ((n = in.read(buf)) > 0)
        {
            if (released(handle))
            {
                throw new IOException("handle " + handle + " released");
            }
            out.write(buf, 0, n);
            done += n;
            if (progress != null && total > 0)
            {
                progress.send("<httpsdk><handle>" + handle + "</handle><isfileprogress>1</isfileprogress><filecurrentsize>"
                    + done + "</filecurrentsize><filetotalsize>" + total + "</filetotalsize></httpsdk>", new byte[0]);
            }
        }
    }

    /** The final reply of a transfer: the engine error code, the HTTP status and extra elements. */
    static String done(int handle, int errcode, int status, String extra)
    {
        return "<httpsdk><handle>" + handle + "</handle><errcode>" + errcode + "</errcode><statuscode>" + status
            + "</statuscode>" + (extra == null ? "" : extra) + "</httpsdk>";
    }
}
