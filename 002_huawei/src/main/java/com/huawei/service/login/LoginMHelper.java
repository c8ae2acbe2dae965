/*
 * Copies the login settings between a LoginM and CommonVariables in both directions. saveConfig
 * writes the account, password, address, port and SVN flag, and decode builds a fresh LoginM from
 * the same values.
 */
package com.huawei.service.login;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.device.DeviceManager;
import com.huawei.espace.sharedprefer.AccountShare;
import com.huawei.utils.net.ConnectInfo;

/**
 * Keeps the login settings in CommonVariables' preferences, so the service can log in again by
 * itself after a restart.
 */
public final class LoginMHelper {
	private LoginMHelper() {
	}

	public static void saveConfig(LoginM loginM) {
		CommonVariables cv = CommonVariables.getIns();
		cv.setUserAccount(loginM.getAccount());
		// The account also goes to AccountShare, which decode never reads back.
		AccountShare.getIns().setLoginUser(loginM.getAccount());
		cv.setPassword(loginM.getValue());
		// saveConfig does not store the language, so decode falls back to the device language
		// unless something else has set one in CommonVariables.
		ConnectInfo info = loginM.getConnectInfo();
		cv.setAddress(info.getServerAddress());
		cv.setPort(info.getServerProt());
		cv.enableSVN(info.isSVNEnable());
	}

	/** the saved settings; the language is the device's when none is saved */
	public static LoginM decode() {
		CommonVariables cv = CommonVariables.getIns();
		LoginM loginM = new LoginM();
		loginM.setAccount(cv.getUserAccount());
		loginM.setValue(cv.getPassword());
		String language = cv.getLanguage();
		loginM.setLanguage(TextUtils.isEmpty(language) ? DeviceManager.getCurLanaguageForServer() : language);
		ConnectInfo info = loginM.getConnectInfo();
		info.setServerAddress(cv.getAddress());
		info.setServerProt(cv.getPort());
		info.setSVNEnable(cv.isEnableSVN());
		return loginM;
	}
}
