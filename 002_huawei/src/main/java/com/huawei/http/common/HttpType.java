/*
 * Non-instantiable holder of HttpRequestType, whose constants label each meeting-service HTTP
 * request so its reply can be dispatched.
 */
package com.huawei.http.common;

/**
 * Kinds of HTTP requests the meeting service sends; the callback processor routes each reply by it.
 */
public final class HttpType
{
    private HttpType()
    {
    }

    public enum HttpRequestType
    {
        QUERYCONFLIST,
        QUERYCONFINFO,
        QUERYCONFMEMBER,
        SENDMAIL_INVITE_ATTENDEE,
        REDIRECT
    }
}
