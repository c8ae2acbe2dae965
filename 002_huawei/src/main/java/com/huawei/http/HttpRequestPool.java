/*
 * Thin wrapper over a ConcurrentHashMap from SDK handle to request params, so put, get and remove
 * may run from different threads.
 */
package com.huawei.http;

import com.huawei.http.data.HttpRequestParam;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestPool {
	private ConcurrentHashMap<Integer, HttpRequestParam> map = new ConcurrentHashMap<Integer,HttpRequestParam>();
	
	public void put(int handle,HttpRequestParam params){
		map.put(handle, params);
	}
	
	/**
	 * Returns the live map, not a copy; removals through it or its key set change the pool.
	 */
	public ConcurrentHashMap<Integer, HttpRequestParam> getMap(){
		return map;
	}
	
	public HttpRequestParam get(int handle){
		return map.get(handle);
	}
	
	public HttpRequestParam remove(int handle){
		return map.remove(handle);
	}

	@Override
	public String toString() {
		return "HttpRequestPool [map=" + map + "]";
	}

	public Set<Integer> getKeySet() {
		return map.keySet();
	}
}
