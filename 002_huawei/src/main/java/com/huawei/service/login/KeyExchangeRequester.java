/*
 * Wraps the key-exchange request and maps its outcome to one ILoginResult call: the ack on
 * success, otherwise an error code of -2 for no reply, the reply's errid, or the network status.
 */
package com.huawei.service.login;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.maabusiness.KeyExchangeHandler;

/**
 * Sends the AES key encrypted with the server's RSA key. The ack goes to the login result.
 */
public class KeyExchangeRequester extends EcsRequester {
	private final ILoginResult result;

	public KeyExchangeRequester(ILoginResult result) {
		super("KeyExchangeRequester");
		this.result = result;
	}

	/**
	 * Only delegates; this class adds nothing to the account or key.
	 */
	public static BaseMsg getRequestData(String account, byte[] key) {
		return KeyExchangeHandler.getRequestData(account, key);
	}

	@Override
	public void onResponse(BaseMsg msg) {
		if (msg instanceof KeyExchangeAck) {
			result.onKeyExchangeOk((KeyExchangeAck) msg);
		} else {
			result.onKeyExchangeError(msg, msg == null ? -2 : msg.errid());
		}
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int status) {
		// The base class's network-error handling runs before the login result is told.
		super.onNetWorkError(msg, status);
		result.onKeyExchangeError(msg, status);
	}

	@Override
	public String getAction() {
		return null;
	}
}
