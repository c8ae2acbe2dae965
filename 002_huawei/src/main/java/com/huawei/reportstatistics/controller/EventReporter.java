/*
 * A shared holder for the timing values of the login steps and other operations, plus report,
 * which writes one line per event to the log under ReportStatistics. The setters only store
 * values; nothing here computes durations or reports anything on its own.
 */
package com.huawei.reportstatistics.controller;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Collects the start times of the login steps and other timed operations, and reports each
 * measured event (name, duration or time in ms, extra info) to the statistics log.
 */
public final class EventReporter {
	private static final EventReporter INS = new EventReporter();

	/**
	 * These are volatile, so a value set on one thread is seen by a reader on another without
	 * locking.
	 */
	private volatile long dnsDuration;
	private volatile long tcpDuration;
	private volatile long sendCheckVersion;
	private volatile long sendKeyExchange;
	private volatile long sendLoginRequest;
	private volatile long searchBusTime;
	private volatile long sendRoamingTime;

	private EventReporter() {
	}

	public static EventReporter getIns() {
		return INS;
	}

	public void report(String event, long value, String info) {
		// For report("login_dns_t", 120, "ok"), the line reads login_dns_t = 120 ok.
		Logger.beginInfo("ReportStatistics").p(event).p(" = ").p(value).p(" ").p(info).end();
	}

	public long getDnsDuration() {
		return dnsDuration;
	}

	public void setDnsDuration(long dnsDuration) {
		this.dnsDuration = dnsDuration;
	}

	public long getTcpDuration() {
		return tcpDuration;
	}

	public void setTcpDuration(long tcpDuration) {
		this.tcpDuration = tcpDuration;
	}

	public long getSendCheckVersion() {
		return sendCheckVersion;
	}

	public void setSendCheckVersion(long time) {
		this.sendCheckVersion = time;
	}

	public long getSendKeyExchange() {
		return sendKeyExchange;
	}

	public void setSendKeyExchange(long time) {
		this.sendKeyExchange = time;
	}

	public long getSendLoginRequest() {
		return sendLoginRequest;
	}

	public void setSendLoginRequest(long time) {
		this.sendLoginRequest = time;
	}

	public void setSearchBusTime(long time) {
		this.searchBusTime = time;
	}

	public void setSendRoamingTime(long time) {
		this.sendRoamingTime = time;
	}
}
