/*
 * Assembles the login request from the model, the CommonVariables timestamps and the device
 * number. The outcome goes to onLoginOk or onLoginError, with the same mapping the other two
 * requesters use.
 */
package com.huawei.service.login;

import com.huawei.common.CommonVariables;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.msghandler.im.LoginHandler;
import com.huawei.network.NetAddressData;

/**
 * The login request: account and password encrypted with the session id, the sync timestamps,
 * device and addresses. The ack goes to the login result.
 */
public class LoginRequester extends EcsRequester {
	/** terminal type: Android phone */
	private static final int CT_ANDROID = 1;

	private final ILoginResult result;

	public LoginRequester(ILoginResult result) {
		super("LoginRequester");
		this.result = result;
	}

	public static BaseMsg getRequestData(LoginM loginM) {
		CommonVariables cv = CommonVariables.getIns();
		NetAddressData net = loginM.getNetData();
		// Without address data the MAA IP is sent as null and the network type as NET_TYPE_OTHER,
		// so the request is still built.
		return LoginHandler.getRequestData(loginM.getAccount(), loginM.getValue(), cv.getTimestamp(),
				DeviceManager.getDeviceNo(), CT_ANDROID, cv.getConfigTimestamp(), loginM.getLocalIp(),
				net == null ? null : net.getMaaIP(), net == null ? NetAddressData.NET_TYPE_OTHER : net.getNetType());
	}

	@Override
	public void onResponse(BaseMsg msg) {
		if (msg instanceof LoginAck) {
			result.onLoginOk((LoginAck) msg);
		} else {
			// -2 when no reply arrives at all; otherwise whatever errid the unexpected reply
			// carries.
			result.onLoginError(msg, msg == null ? -2 : msg.errid());
		}
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int status) {
		super.onNetWorkError(msg, status);
		// The status is passed through as the error code, for example -1 for a timeout as
		// ILoginResult lists.
		result.onLoginError(msg, status);
	}

	@Override
	public String getAction() {
		return null;
	}
}
