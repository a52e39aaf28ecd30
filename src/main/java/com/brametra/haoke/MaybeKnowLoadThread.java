package com.brametra.haoke;

final class MaybeKnowLoadThread extends Thread {
	MaybeKnowLoadThread(BaseUserMaybeKnowListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Loads contacts off the UI thread. Any exception is reported through showLoadError.
		try {
			activity.loadContacts();
		} catch (Exception e) {
			BaseUserMaybeKnowListActivity.showLoadError(activity);
			e.printStackTrace();
		}
	}
	
	private BaseUserMaybeKnowListActivity activity;
}
