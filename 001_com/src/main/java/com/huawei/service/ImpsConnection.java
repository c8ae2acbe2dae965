/*
 * Adds transport details to the connection interface it extends: local and SVN-DNS-resolved
 * addresses, port, TCP version, encryption type and a transaction id that tells packets apart,
 * plus callbacks for received binary messages, connection state changes and an unreachable server.
 */
package com.huawei.service;

import com.huawei.ecs.mip.common.BinMsg;

/**
 * The parent has the same simple name, so it must be fully qualified here.
 */
public interface ImpsConnection extends com.huawei.service.imps.ImpsConnection {
    
    /**
	 * 返回当前用户在传输协议中可用的TCP/UDP本地地址。
	 * 
	 * @return 当前用户在传输协议中可用的TCP/UDP本地地址.
	 */
    String[] getLocalTcpAddress();
    
    /**
     * 返回通过SVN DNS获取的要连接的服务器地址.
     */
    String[] getAddressBySvnDNS();
    
    /**
     * 返回服务器的端口号，它是由传输协议决定的。
     * 
     * @return 当前服务器的端口号.
     */
    int getTcpPort();
    
    /**
     * TCP版本.
     */
    int getTCPVersion();
    
    /**
	 * 协议数据加密类型.
	 * 
	 */
    int getEncryptType();
    
    /**
     * 传输id，用于区别数据包.
     */
    int getTransId();
    
    /**
	 * 从连接中接受到数据包并处理.
	 * 
	 */
    void ReceiveMsg(BinMsg pMsg);
    
    /**
	 * 连接状态变化的上层回调函数。
	 */
    void connectedNotify(boolean bConnected);
    
    /**
	 * 连接不上服务器的上层回调函数。
	 */
    void connectUnreachable();
}
