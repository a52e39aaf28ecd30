/*
 * Iteration walks the map's current keys, so a thread no longer reachable elsewhere can drop out
 * between iterations.
 */
package com.brametra.haoke.util.cropimage;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The decode threads that belong to one activity, held weakly so a finished thread drops out.
 */
class WeakKeySet implements Iterable<Thread> {
	private final WeakHashMap<Thread, Object> threads = new WeakHashMap<Thread, Object>();

	public Iterator<Thread> iterator() {
		return this.threads.keySet().iterator();
	}
}
