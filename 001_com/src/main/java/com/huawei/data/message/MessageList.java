/*
 * Gathers MessageItem objects in the order they are added; getTopItem returns the latest one and
 * clean empties the list.
 */
package com.huawei.data.message;

import java.util.ArrayList;

/**
 * merged common messages
 * 
 * 
 */
public class MessageList
{
    ArrayList<MessageItem> items = new ArrayList<MessageItem>();

    public void addItem(MessageItem it)
    {
        items.add(it);
    }

    /**
     * Needs at least one item, because on an empty list get(-1) throws IndexOutOfBoundsException.
     */
    public MessageItem getTopItem()
    {
        return items.get(items.size() - 1);
    }

    public void clean()
    {
        items.clear();
    }
}
