/*
 * Holds a title, a message text and an accompanying Intent in public fields, all set by the single
 * constructor.
 */
package com.huawei.data.message;

import android.content.Intent;

/**
 * description of the message
 * 
 */
public class MessageItem
{
    public String mTitle;

    public String mMessage;

    public Intent mIntent;

    public MessageItem(String title, String message, Intent it)
    {
        mTitle = title;
        mMessage = message;
        mIntent = it;
    }
}
