/*
 * Schedules heartbeats on one daemon thread: each beat asks the callback to send, then reschedules
 * for the interval it returns, and refreshHeartbeatTime pushes the pending beat back after other
 * traffic. State is guarded by the instance lock, but the callback runs outside it, so a stop or a
 * new start can happen while a beat is sending.
 */
package com.huawei.service;

import com.huawei.common.os.ThreadTools;
import com.huawei.ecs.mtk.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Drives the heartbeat: asks its callback to send one, then waits the interval the callback
 * returns (0 stops). A beat that comes more than one interval late (the device slept) is
 * reported as overdue instead, since the server has dropped the session by then.
 */
public final class HeartbeatService {
	public interface Callback {
		/** sends a heartbeat; returns the ms to the next one, or 0 to stop */
		long sendHeartbeat();

		void onHeartbeatTimeOverdue();
	}

	private static final HeartbeatService INS = new HeartbeatService();

	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(ThreadTools.daemon("HeartbeatService"));

	private Callback callback;

	private ScheduledFuture<?> task;

	private long interval;

	/** when the pending beat is due */
	private long due;

	public static HeartbeatService getIns() {
		return INS;
	}

	public synchronized void startHeartbeat(Callback cb, long firstDelay) {
		callback = cb;
		interval = firstDelay;
		schedule(firstDelay);
	}

	public synchronized void stopHeartbeat() {
		if (task != null) {
			task.cancel(false);
			task = null;
		}
		callback = null;
	}

	/** traffic just went through: the next beat is one interval from now */
	public synchronized void refreshHeartbeatTime() {
		if (callback != null && task != null) {
			// Acts only while a beat is pending; after a stop, or before a start, it does nothing.
			schedule(interval);
		}
	}

	private void schedule(long delay) {
		if (task != null) {
			task.cancel(false);
		}
		due = System.currentTimeMillis() + delay;
		task = timer.schedule(this::beat, delay, TimeUnit.MILLISECONDS);
	}

	private void beat() {
		Callback cb;
		boolean overdue;
		synchronized (this) {
			cb = callback;
			// The 1000 ms floor keeps a tiny interval from flagging ordinary delay. With interval
			// 30000 and due at 100000, a beat running at 140000 is 40000 late and so overdue.
			overdue = System.currentTimeMillis() - due > Math.max(interval, 1000);
		}
		if (cb == null) {
			return;
		}
		if (overdue) {
			Logger.beginInfo("eSpaceService").p("heartbeat overdue").end();
			stopHeartbeat();
			cb.onHeartbeatTimeOverdue();
			return;
		}
		long next = cb.sendHeartbeat();
		synchronized (this) {
			// A stop or a new start during sendHeartbeat replaced the callback, so this stale
			// result is discarded.
			if (callback != cb) {
				return;
			}
			if (next <= 0) {
				stopHeartbeat();
			} else {
				interval = next;
				schedule(next);
			}
		}
	}
}
