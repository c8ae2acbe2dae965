/*
 * Ordered login progress. value() equals each step's ordinal as declared, and comparisons of
 * progress use it.
 */
package com.huawei.service.login;

/**
 * Steps of the login state machine run by LoginC. value() orders them: a step past Connected
 * has a TCP connection to the MAA.
 */
public enum LoginStep {
	DEFAULT(0), BeginConnect(1), SVNConnect(2), reconnect(3), Connected(4), FORWARD(5),
	CheckVersionOK(6), KeyExchangeOK(7), LoginSuccess(8);

	private final int value;

	LoginStep(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
