/*
 * Turns a check-version ack into a CheckVersionResp. As a side effect it stores the ack's session
 * id and protocol version globally for the requests that follow.
 */
package com.huawei.service.login;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.MyOtherInfo;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.proxy.Proxy;

public final class LoginUtil {
	private LoginUtil() {
	}

	/**
	 * Reads a check-version ack. The session id it carries becomes the Proxy's, so the key
	 * exchange and login that follow use it. Returns null for a null ack.
	 */
	public static CheckVersionResp parserMessage(CheckVersionAck ack) {
		if (ack == null) {
			return null;
		}
		// These are stored before anything is parsed, so the session id and version are in place
		// even if reading the device type below throws.
		Proxy.setSessionid(ack.getSessionid());
		CommonVariables.getIns().setIntTransId(ack.getSessionid());
		CommonVariables.getIns().setProtocolVersion(ack.getVersion());

		CheckVersionResp resp = new CheckVersionResp(ack);
		resp.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, ack.getRetval()));
		resp.setDesc(ack.getDesc());
		resp.setUflag((short) ack.getUflag());
		resp.setUrl(ack.getUrl());
		resp.setVr(ack.getVr());
		String device = ack.getDeviceType();
		// A null or empty device type means NULL. Otherwise the number is trimmed first, so " 3 "
		// reads as 3, and is mapped by changeLoginType.
		resp.setOtherLoginType(TextUtils.isEmpty(device) ? MyOtherInfo.OtherLoginType.NULL
				: MyOtherInfo.changeLoginType(Integer.parseInt(device.trim())));
		return resp;
	}
}
