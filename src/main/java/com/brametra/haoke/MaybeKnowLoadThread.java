package com.brametra.haoke;

final class MaybeKnowLoadThread extends Thread {
	MaybeKnowLoadThread(BaseUserMaybeKnowListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Loads contacts off the UI thread. Any exception is reported through notifyError.
		try {
			activity.loadContacts();
		} catch (Exception e) {
			activity.notifyError();
			e.printStackTrace();
		}
	}
	
	private BaseUserMaybeKnowListActivity activity;
}
