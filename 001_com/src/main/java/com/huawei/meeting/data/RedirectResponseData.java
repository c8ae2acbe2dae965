/*
 * Serializable redirect answer made of a flag and a port, both set through setters. They default
 * to false and 0 until set.
 */
package com.huawei.meeting.data;

import com.huawei.http.data.BaseHttpResponseData;

/**
 * The meeting server's redirect answer: whether to use https, and on which port.
 */
public class RedirectResponseData extends BaseHttpResponseData
{
    private static final long serialVersionUID = 2871361794301664455L;

    private boolean https;

    private int port;

    public boolean isHttps()
    {
        return https;
    }

    public void setHttps(boolean https)
    {
        this.https = https;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        // Stored as given, with no range check on the port number.
        this.port = port;
    }
}
