/*
 * Failure causes, from plain or SVN connecting through the login acks to a running session that is
 * kicked off or times out.
 */
package com.huawei.service.login;

/**
 * Why a login or a logged-in session failed. The ordinal goes out as "svn_error_code" in the
 * connecttoserver broadcast, so new values go at the end.
 */
public enum LoginError {
	CONNECT_ERROR, SVN_CONNECT_ERROR, SVN_CONNECT_ACCOUNT_PWD_ERROR, SVN_CONNECT_LOKCED_ERROR,
	ACK_ERROR, ANYOFFCE_ACCOUNT_PWD_TOKEN_ERROR, RSAKEYERROR, HEARTBEATERROR, SESSION_OVERDUE,
	SESSION_TIMEOUT, SVN_SUPPORT_ERROR, BE_KICKOFF, SVN_KICKOFF
}
