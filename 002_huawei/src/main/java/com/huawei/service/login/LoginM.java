/*
 * Mutable holder shared by the login steps; apart from isLoginEnable it does no work. The user's
 * settings are filled in before connecting. The other fields are set as the steps learn their
 * values and read by later steps, such as the local IP and NetAddressData that LoginRequester
 * reads.
 */
package com.huawei.service.login;

import android.text.TextUtils;

import com.huawei.contacts.MyOtherInfo.OtherLoginType;
import com.huawei.network.NetAddressData;
import com.huawei.utils.StringUtil;
import com.huawei.utils.net.ConnectInfo;

/**
 * The login model: what the user logs in with (account, password, server, SSO tokens) and what
 * the login steps learn on the way (addresses, forward address, RSA key, flags that hold the
 * watchdog back).
 */
public class LoginM {
	private String account;
	/** the password */
	private String value;
	private String language;
	/**
	 * Starts as a fresh ConnectInfo so isLoginEnable and LoginMHelper can read it at once;
	 * setConnectInfo replaces the whole object.
	 */
	private ConnectInfo connectInfo = new ConnectInfo();
	/**
	 * Empty rather than null when no SSO token or ticket is given.
	 */
	private String urlSsoToken = "";
	private String strAnyofficeSsoTicket = "";

	private String[] maaAddressList;
	private String localIp;
	/**
	 * Starts non-null, but LoginRequester still checks for null because setNetData can replace it.
	 */
	private NetAddressData netData = new NetAddressData();
	private String forwardAddress;

	private int encrypt2;
	private byte[] rsaKey;
	/** the client's part of the AES key; the server's RSA key encrypts session id + this */
	private final String randomKeyPart = StringUtil.getRandomString(15);
	private String random;

	private short updateFlag;
	/**
	 * Starts as NULL, the same default LoginErrorResp uses.
	 */
	private OtherLoginType otherLoginType = OtherLoginType.NULL;

	/**
	 * The three flags are volatile, so a write from one thread is seen by others without a lock;
	 * each is set and read on its own, and nothing ties two of them together atomically.
	 */
	private volatile boolean beKickedOut;
	private volatile boolean waitAckError;
	private volatile boolean waitToContinue;

	/** true when there is enough to log in with: account, password and server address */
	public boolean isLoginEnable() {
		// TextUtils.isEmpty treats null and "" alike, so an unset field fails the same as a blank
		// one. The port is not checked, so 0 passes.
		return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(value)
				&& !TextUtils.isEmpty(connectInfo.getServerAddress());
	}

	/** this client logs in as a mobile terminal */
	public OtherLoginType getMyLoginType() {
		// Constant and independent of any field, unlike getOtherLoginType, which returns whatever
		// was last set.
		return OtherLoginType.MOBILE;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	public void setConnectInfo(ConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
	}

	public String getUrlSsoToken() {
		return urlSsoToken;
	}

	public void setUrlSsoToken(String urlSsoToken) {
		this.urlSsoToken = urlSsoToken;
	}

	public String getStrAnyofficeSsoTicket() {
		return strAnyofficeSsoTicket;
	}

	public void setStrAnyofficeSsoTicket(String strAnyofficeSsoTicket) {
		this.strAnyofficeSsoTicket = strAnyofficeSsoTicket;
	}

	/**
	 * Returns the stored array itself, so a caller's change to an element shows here too.
	 */
	public String[] getMaaAddressList() {
		return maaAddressList;
	}

	public void setMaaAddressList(String[] maaAddressList) {
		this.maaAddressList = maaAddressList;
	}

	public String getLocalIp() {
		return localIp;
	}

	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}

	public NetAddressData getNetData() {
		return netData;
	}

	public void setNetData(NetAddressData netData) {
		this.netData = netData;
	}

	public String getForwardAddress() {
		return forwardAddress;
	}

	public void setForwardAddress(String forwardAddress) {
		this.forwardAddress = forwardAddress;
	}

	public int getEncrypt2() {
		return encrypt2;
	}

	public void setEncrypt2(int encrypt2) {
		this.encrypt2 = encrypt2;
	}

	/**
	 * The stored array itself, not a copy; changes a caller makes reach every later reader.
	 */
	public byte[] getRsaKey() {
		return rsaKey;
	}

	public void setRsaKey(byte[] rsaKey) {
		this.rsaKey = rsaKey;
	}

	/**
	 * Fixed for the life of this LoginM: 15 random characters chosen at construction, so each new
	 * LoginM, such as one built by LoginMHelper.decode, gets a new part.
	 */
	public String getRandomKeyPart() {
		return randomKeyPart;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public short getUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(short updateFlag) {
		this.updateFlag = updateFlag;
	}

	public OtherLoginType getOtherLoginType() {
		return otherLoginType;
	}

	public void setOtherLoginType(OtherLoginType otherLoginType) {
		this.otherLoginType = otherLoginType;
	}

	public boolean isBeKickedOut() {
		return beKickedOut;
	}

	public void setBeKickedOut(boolean beKickedOut) {
		this.beKickedOut = beKickedOut;
	}

	public boolean isWaitAckError() {
		return waitAckError;
	}

	public void setWaitAckError(boolean waitAckError) {
		this.waitAckError = waitAckError;
	}

	public boolean isWaitToContinue() {
		return waitToContinue;
	}

	public void setWaitToContinue(boolean waitToContinue) {
		this.waitToContinue = waitToContinue;
	}
}
