/*
 * Immutable pair of a network state and a ConnectivityManager network type; the listener below
 * uses type -1 when no network is active.
 */
package com.huawei.service;

import android.net.NetworkInfo;

/**
 * A network change as NetworkConnectivityListener reports it: the new state and network type.
 */
public class NetWorkData {
	private final NetworkInfo.State state;

	private final int type;

	public NetWorkData(NetworkInfo.State state, int type) {
		this.state = state;
		this.type = type;
	}

	public NetworkInfo.State getState() {
		return state;
	}

	public int getType() {
		return type;
	}
}
