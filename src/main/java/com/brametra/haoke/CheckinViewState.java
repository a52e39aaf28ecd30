package com.brametra.haoke;

import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

/**
 * Data for the check-in view. Every field except activity stays null until its setter runs, and
 * user is kept apart from venueUser.
 */
final class CheckinViewState {
	private BaseCheckinViewActivity activity;
	private String checkinText;
	private TagList user;
	private TagList venueUser;
	private Checkin checkin;
	public CheckinViewState(BaseCheckinViewActivity activity) {
		super();
		this.activity = activity;
	}

	public TagList getUser() { return user; }
	public void setCheckin(Checkin checkin) { this.checkin = checkin; }
	public void setCheckinText(String text) { this.checkinText = text; }
	public void setUser(TagList user) { this.user = user; }
	public Checkin getCheckin() { return checkin; }
	public void setVenueUser(TagList taglist) { this.venueUser = taglist; }
	public TagList getVenueUser() { return venueUser; }
	public String getCheckinText() { return checkinText; }
}
