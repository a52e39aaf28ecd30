/*
 * Activity base that keeps a duplicate-free list of LifeCycleListener and calls each one's
 * onActivityDestroyed after the platform onDestroy has run.
 */
package com.brametra.haoke.util.cropimage;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity that tells registered listeners when it is destroyed, so work it started (such as a
 * progress dialog) can end with it.
 */
public class MonitoredActivity extends Activity {
	private final ArrayList<LifeCycleListener> listeners = new ArrayList<LifeCycleListener>();

	interface LifeCycleListener {
		void onActivityDestroyed(MonitoredActivity activity);
	}

	void addLifeCycleListener(final LifeCycleListener listener) {
		// contains uses equals, so adding the same listener twice keeps one entry and it is told
		// only once.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	void removeLifeCycleListener(final LifeCycleListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	protected void onDestroy() {
		// super runs first, so listeners are told after the activity's own destroy handling.
		super.onDestroy();
		// A copy, because a listener may remove itself while being told.
		for (LifeCycleListener listener : new ArrayList<LifeCycleListener>(this.listeners)) {
			listener.onActivityDestroyed(this);
		}
	}
}
