/*
 * Apache HttpClient subclass that adds only a constructor. Routing, pooling and settings all come
 * from the connection manager and parameters passed in.
 */
package com.huawei.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * HTTP client for the iDesk single-sign-on exchange. Its connections come from the given manager,
 * whose scheme registry routes them through the SVN gateway when that is in use.
 */
@SuppressWarnings("deprecation")
public class SvnHttpClient extends DefaultHttpClient
{
    public SvnHttpClient(ClientConnectionManager manager, HttpParams params)
    {
        super(manager, params);
    }
}
