// Stand-in for the HTTP file servers of the upload/download/cloud jobs (cloud drive, chat media, group
// zone files, call records, meeting HTTP): a loopback server on the JDK's com.sun.net.httpserver that keeps
// what is uploaded in memory, by path. PUT stores the body, POST appends it; both answer 200 with the
// object's URL (Location and JSON "url"), size and an ETag made from its content (the access code). GET
// serves a stored object (a ".../thumbnail" path serves its object), lists the paths under a path ending
// in "/", and answers 404 otherwise; DELETE removes.
package com.huawei.stubs.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class HttpStandIn
{
    private final HttpServer server;

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    private HttpStandIn(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port). */
    public static HttpStandIn start(int port) throws IOException
    {
        return new HttpStandIn(port);
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the address to give the program as its file server. */
    public String url()
    {
        return "http://127.0.0.1:" + port();
    }

    /** The object stored under a raw path such as "/normal/ab12cd34/a.jpg", or null. */
    public byte[] get(String path)
    {
        return files.get(path);
    }

    public void stop()
    {
        server.stop(0);
    }

    /** java HttpStandIn [PORT] */
    public static void main(String[] args) throws IOException
    {
        HttpStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("HttpStandIn listening on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException
    {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        int status = 200;
        byte[] out = new byte[0];
        if ("PUT".equals(method) || "POST".equals(method))
        {
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] stored = files.merge(path, body, "PUT".equals(method) ? (old, b) -> b : HttpStandIn::concat);
            String host = ex.getRequestHeaders().getFirst("Host");
            String url = "http://" + (host == null ? "127.0.0.1:" + port() : host) + path;
            String etag = etag(stored);
            ex.getResponseHeaders().set("Location", url);
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().set("Content-Type", "application/json");
            out = ("{\"url\":\"" + url + "\",\"size\":" + stored.length + ",\"accessCode\":\"" + etag + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        }
        else if ("GET".equals(method))
        {
            byte[] f = files.get(path);
            if (f == null && path.endsWith("/thumbnail"))
            {
                f = files.get(path.substring(0, path.length() - "/thumbnail".length()));
            }
            if (f != null)
            {
                String type = URLConnection.guessContentTypeFromName(path);
                ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                out = f;
            }
            else if (path.endsWith("/"))
            {
                StringBuilder list = new StringBuilder();
                for (String p : new TreeSet<String>(files.keySet()))
                {
                    list.append(p.startsWith(path) ? p + "\n" : "");
                }
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                out = list.toString().getBytes(StandardCharsets.UTF_8);
            }
            else
            {
                status = 404;
            }
        }
        else if ("DELETE".equals(method))
        {
            status = files.remove(path) != null ? 200 : 404;
        }
        else
        {
            status = 405;
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] concat(byte[] a, byte[] b)
    {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static String etag(byte[] data)
    {
        try
        {
            StringBuilder hex = new StringBuilder();
            for (byte b : Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 8))
            {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
