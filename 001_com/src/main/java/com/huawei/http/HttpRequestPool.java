/*
 * Maps native connection handles to the HttpRequestParam that started them, using a
 * ConcurrentHashMap so several threads can read and change it. A put for an existing handle
 * replaces the old entry, and a null value throws. getMap and getKeySet return the live map and
 * its key view, not copies.
 */
package com.huawei.http;

import com.huawei.meeting.param.HttpRequestParam;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestPool
{
    private ConcurrentHashMap<Integer, HttpRequestParam> map = new ConcurrentHashMap<>();
    
    public void put(int key, HttpRequestParam value)
    {
        map.put(key, value);
    }

    public ConcurrentHashMap<Integer, HttpRequestParam> getMap()
    {
        return map;
    }

    public HttpRequestParam get(int key)
    {
        return map.get(key);
    }

    public HttpRequestParam remove(int key)
    {
        return map.remove(key);
    }

    @Override
    public String toString()
    {
        return "HttpRequestPool [map=" + map + "]";
    }
    
    /**
     * 
     * 获取所有的key
     * @return Set<Integer>
     */
    public Set<Integer> getKeySet()
    {
        return map.keySet();
    }

}
