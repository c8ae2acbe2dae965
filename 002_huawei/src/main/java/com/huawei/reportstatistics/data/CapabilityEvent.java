/*
 * A constant holder of event name strings; the private constructor keeps it from being
 * instantiated.
 */
package com.huawei.reportstatistics.data;

/**
 * Names of the timed capability events: login stages, message, file and topic sends.
 */
public final class CapabilityEvent {
	/**
	 * Code uses the string values, not the constants' names, so renaming a constant changes
	 * nothing at run time.
	 */
	public static final String LOGIN_DNS_T = "login_dns_t";
	public static final String LOGIN_TCP_T = "login_tcp_t";
	public static final String LOGIN_CHECK_VERSION_T = "login_checkversion_t";
	public static final String LOGIN_KEY_EXCHANGE_T = "login_keyexchange_t";
	public static final String LOGIN_lOGIN_ACK_VERSION_T = "login_loginack_t";
	public static final String LOGIN_CHECKVERSION_LOGINACK_T = "login_checkversion_loginack_t";
	public static final String FAILED_SEND_MSG_T = "failed_send_msg_t";
	public static final String UM_UPLOAD_T = "um_upload_t";
	public static final String UM_DOWNLOAD_T = "um_download_t";
	public static final String WORKCOMMUNITY_TOPIC_SEND_T = "workcommunity_topic_send_t";

	private CapabilityEvent() {
	}
}
