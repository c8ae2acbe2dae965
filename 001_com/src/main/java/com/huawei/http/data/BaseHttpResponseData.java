/*
 * Serializable base that holds only the request id. Subclasses add the result fields, and the id
 * stays null until setId is called.
 */
package com.huawei.http.data;

import java.io.Serializable;

/**
 * Base of the results of meeting HTTP requests that are broadcast to the UI. The id is the id of
 * the HttpRequestParam that asked, so the UI can match result and request.
 */
public class BaseHttpResponseData implements Serializable
{
    private static final long serialVersionUID = 4520771869617421263L;

    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
