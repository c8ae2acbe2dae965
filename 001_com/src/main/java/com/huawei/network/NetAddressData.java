/*
 * Mutable holder for the current network type and two address strings. TcpCirChannel sets the type
 * when it connects and stores the connected server's address in maaIP.
 */
package com.huawei.network;

public class NetAddressData {
	
	public static final int NET_TYPE_WIFI = 0;
	public static final int NET_TYPE_3G = 1;
	public static final int NET_TYPE_LAN = 2;
	public static final int NET_TYPE_IDESK = 3;
	public static final int NET_TYPE_SVN = 4;
	public static final int NET_TYPE_OTHER = 5;
	
	/**
	 * Stays NET_TYPE_OTHER until a setter changes it; setNetType does not check its argument
	 * against the constants.
	 */
	private int netType = NET_TYPE_OTHER;
	
	private String maaIP;
	private String localIP; 
	
	
	
	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public String getMaaIP() {
		return maaIP;
	}

	public void setMaaIP(String maaIP) {
		this.maaIP = maaIP;
	}

	public String getLocalIP() {
		return localIP;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	
}
