/*
 * One callback that all three login requesters and the TCP channel report to, so a single object
 * can follow the whole login sequence. Its doWatch has the same signature as WatchThread.IWatched.
 */
package com.huawei.service.login;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.msg.KeyExchangeAck;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.service.imps.ImpsConnection;

/**
 * Results of the login steps: the acks of the three login requests (an error carries the request
 * and a code: -1 timeout, -2 network), the TCP connection state and the watchdog tick.
 */
public interface ILoginResult extends ImpsConnection {
	void onCheckVersionOK(CheckVersionAck result);

	void onCheckVersionError(BaseMsg msg, int errorCode);

	void onKeyExchangeOk(KeyExchangeAck result);

	void onKeyExchangeError(BaseMsg msg, int errorCode);

	void onLoginOk(LoginAck result);

	void onLoginError(BaseMsg msg, int errorCode);

	void doWatch();
}
