package com.brametra.haoke;

final class ContactFriendsLoadThread extends Thread {
	private TabPersonContactFriendsListActivity activity;

	ContactFriendsLoadThread(
			TabPersonContactFriendsListActivity paramFriendsListActivity) {
		this.activity = paramFriendsListActivity;
	}

	/**
	 * Loads contacts off the UI thread. Any exception is passed to notifyError and then printed.
	 */
	public final void run() {
		try {
			this.activity.loadContacts();
		} catch (Exception localException) {
			TabPersonContactFriendsListActivity.notifyError(this.activity);
			localException.printStackTrace();
		}
	}
}
