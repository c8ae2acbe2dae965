/*
 * Holds constants for log tags and log-file flags; the private constructor blocks instances.
 */
package com.huawei.utils;

public class ImpsLog {

	public static final boolean WRITE_LOG_FILE = false;
	public static boolean appendToLog = false;
	public static final String CALL_TAG = "[SIP_CALL_MSG][SDK]";
	public static final String CONF_TAG = "[CONFERENCE_MSG][SDK]";

	private ImpsLog() {
	}
}
