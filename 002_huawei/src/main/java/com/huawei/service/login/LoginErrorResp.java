/*
 * Response data for a failed login step. BaseResponseData receives the failing message, and the
 * caller fills in the other-device type and the update URL afterwards.
 */
package com.huawei.service.login;

import com.huawei.contacts.MyOtherInfo.OtherLoginType;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * Data of the loginACKError broadcast: the status and text of a failed step, the type of the
 * other device logged in with this account, and the download URL of a forced update.
 */
public class LoginErrorResp extends BaseResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as NULL rather than null, so readers need no null check when no other device was set.
	 */
	private OtherLoginType otherLoginType = OtherLoginType.NULL;

	private String updateURL;

	public LoginErrorResp(BaseMsg msg) {
		super(msg);
	}

	public OtherLoginType getOtherLoginType() {
		return otherLoginType;
	}

	public void setOtherLoginType(OtherLoginType otherLoginType) {
		this.otherLoginType = otherLoginType;
	}

	public String getUpdateURL() {
		return updateURL;
	}

	public void setUpdateURL(String updateURL) {
		this.updateURL = updateURL;
	}
}
