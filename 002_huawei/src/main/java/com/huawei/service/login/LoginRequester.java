package com.huawei.service.login;

import com.huawei.common.CommonVariables;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.msghandler.ecs.EcsRequester;
import com.huawei.network.NetAddressData;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.TimeZone;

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
		Charset cs = Charset.defaultCharset();
		byte[] key = Proxy.sessionidString().getBytes(cs);
		CommonVariables cv = CommonVariables.getIns();
		Login req = new Login();
		req.setUser(Functions.base64(Functions.encryptPrivate(loginM.getAccount().getBytes(cs), key)));
		req.setPwd(Functions.base64(Functions.encryptPrivate(loginM.getValue().getBytes(cs), key)));
		req.setTimestamp(cv.getTimestamp());
		req.setConfigTimestamp(cv.getConfigTimestamp());
		req.setDeviceid(DeviceManager.getDeviceNo());
		req.setCt(CT_ANDROID);
		NetAddressData net = loginM.getNetData();
		req.setIpAddress(loginM.getLocalIp());
		req.setMaaIpAddress(net == null ? null : net.getMaaIP());
		req.setIpAddressType(net == null ? NetAddressData.NET_TYPE_OTHER : net.getNetType());
		TimeZone tz = TimeZone.getDefault();
		long hours = tz.getRawOffset() / 3600000L;
		String offset = String.format(Locale.ENGLISH, "%s%02d:00", hours >= 0 ? "+" : "-", Math.abs(hours));
		req.setTimezone(offset);
		req.setDstTimeZone(tz.getID() + ";GMT" + offset);
		return req;
	}

	@Override
	public void onResponse(BaseMsg msg) {
		if (msg instanceof LoginAck) {
			result.onLoginOk((LoginAck) msg);
		} else {
			result.onLoginError(msg, msg == null ? -2 : msg.errid());
		}
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int status) {
		super.onNetWorkError(msg, status);
		result.onLoginError(msg, status);
	}

	@Override
	public String getAction() {
		return null;
	}
}
