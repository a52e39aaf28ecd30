/*
 * Single, lazily created instance, guarded by the class lock in getInstance. removeMonitor holds
 * the instance lock while it interrupts each thread in the set and removes it through the set's
 * iterator.
 */
package com.brametra.haoke.util.cropimage;

import java.util.Iterator;

/**
 * Registry of decode threads: an activity hands in its WeakKeySet to cancel its own threads.
 */
final class MonitorHub {
	private static MonitorHub instance;

	private MonitorHub() {
	}

	static synchronized MonitorHub getInstance() {
		if (instance == null) {
			instance = new MonitorHub();
		}
		return instance;
	}

	/**
	 * Cancels every thread in the set (by interrupting it) and empties the set.
	 */
	synchronized void removeMonitor(final WeakKeySet threads) {
		for (Iterator<Thread> it = threads.iterator(); it.hasNext();) {
			// An interrupt only sets the thread's flag or wakes a blocking call; it does not stop
			// the thread by itself.
			it.next().interrupt();
			it.remove();
		}
	}
}
