/*
 * Callbacks a TCP channel uses to ask which protocol version to use and to report connecting,
 * losing the connection or finding the server unreachable.
 */
package com.huawei.service.imps;

/**
 * What a TcpCirChannel reports to its owner (the login controller or the push client): the TCP
 * protocol version to connect with, and the connection state.
 */
public interface ImpsConnection {
	int getTCPVersion();

	void connectedNotify(boolean bConnected);

	void connectUnreachable();
}
