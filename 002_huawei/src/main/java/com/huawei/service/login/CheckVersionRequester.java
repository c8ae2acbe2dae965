/*
 * Builds the check-version request from CommonVariables and the login model, and turns its outcome
 * into exactly one ILoginResult call: the OK callback for a CheckVersionAck, the error callback
 * for any other reply or for a network failure.
 */
package com.huawei.service.login;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.msghandler.CheckVersionHandler;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * First login request on a new connection: the client's version and abilities. The ack goes to
 * the login result.
 */
public class CheckVersionRequester extends EcsRequester {
	private final ILoginResult result;

	public CheckVersionRequester(ILoginResult result) {
		super("CheckVersionRequester");
		this.result = result;
	}

	/** asks for RSA key exchange (encrypt2 = 2), UM and TCPv3 group ability */
	public static BaseMsg getRequestData(LoginM loginM) {
		CommonVariables cv = CommonVariables.getIns();
		// An empty OS type falls back to the constant default and an empty phone type to
		// Build.MODEL; the four trailing numbers carry the abilities named above.
		return CheckVersionHandler.getRequestData(cv.getVersion(), loginM.getLanguage(), loginM.getAccount(),
				TextUtils.isEmpty(cv.getMobileOsType()) ? CommonVariables.MOBILE_OS_TYPE_VALUE : cv.getMobileOsType(),
				TextUtils.isEmpty(cv.getMobileType()) ? Build.MODEL : cv.getMobileType(), 1, 1, 2, 1);
	}

	@Override
	public void onResponse(BaseMsg msg) {
		if (msg instanceof CheckVersionAck) {
			result.onCheckVersionOK((CheckVersionAck) msg);
		} else {
			// A null reply is reported as -2, the network code; any other non-ack reply passes on
			// its own errid.
			result.onCheckVersionError(msg, msg == null ? -2 : msg.errid());
		}
	}

	@Override
	public void onNetWorkError(BaseMsg msg, int status) {
		super.onNetWorkError(msg, status);
		// The base class's network-error handling runs first, then the result gets the status
		// unchanged as its error code.
		result.onCheckVersionError(msg, status);
	}

	@Override
	public String getAction() {
		return null;
	}
}
