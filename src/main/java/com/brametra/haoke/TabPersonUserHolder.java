/*
 * Holds the user for the person tab screen; the user is null until setUser is called.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.User;

final class TabPersonUserHolder {

	public TabPersonUserHolder(TabPersonActivity activity) {
		this.activity = activity;
	}

	public final User getUser() {
		return user;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	private TabPersonActivity activity;

	private User user;

}
