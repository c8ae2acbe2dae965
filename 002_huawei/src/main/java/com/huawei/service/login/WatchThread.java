/*
 * One daemon thread waits on its own monitor until the deadline in next, moves the deadline one
 * interval on, then calls doWatch outside the lock, so a long doWatch never blocks wakeUp or
 * shutdown. An exception from doWatch is logged and the loop goes on.
 */
package com.huawei.service.login;

import com.huawei.ecs.mtk.log.Logger;

/**
 * Watchdog: calls doWatch() on its object every interval ms, at once after wakeUp(), and soon
 * after delayWakeUp(), until shutdown().
 */
public class WatchThread extends Thread {
	public interface IWatched {
		void doWatch();
	}

	private static final int DELAY = 3000;

	private final int interval;

	private final IWatched watched;

	private volatile boolean running = true;

	/** when the next doWatch is due */
	private long next;

	public WatchThread(int interval, IWatched watched) {
		this.interval = interval;
		this.watched = watched;
		this.next = System.currentTimeMillis() + interval;
		setName(WatchThread.class.getSimpleName());
		setDaemon(true);
	}

	@Override
	public void run() {
		while (running) {
			synchronized (this) {
				long wait = next - System.currentTimeMillis();
				if (wait > 0) {
					try {
						wait(wait);
					} catch (InterruptedException e) {
						running = false;
					}
					// continue re-reads the deadline after every wait, because a notify or a
					// spurious wakeup can end the wait early.
					continue;
				}
				next = System.currentTimeMillis() + interval;
			}
			try {
				watched.doWatch();
			} catch (RuntimeException e) {
				Logger.beginError("eSpaceService").p(e).end();
			}
		}
	}

	public synchronized void wakeUp() {
		next = System.currentTimeMillis();
		notifyAll();
	}

	public synchronized void delayWakeUp() {
		// min means a delay never postpones an earlier deadline: one due in 1 s stays, and one due
		// in 10 s moves to 3 s from now.
		next = Math.min(next, System.currentTimeMillis() + DELAY);
		notifyAll();
	}

	public synchronized void shutdown() {
		running = false;
		notifyAll();
	}

	public boolean running() {
		return running && isAlive();
	}
}
