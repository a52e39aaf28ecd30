package com.brametra.haoke;

import com.brametra.haoke.types.Checkin;
import com.brametra.haoke.types.TagList;

/**
 * Data for the check-in view. Every field except activity stays null until its setter runs, and
 * likeUsers is kept apart from reviews.
 */
final class CheckinViewState {
	private BaseCheckinViewActivity activity;
	private String checkinId;
	private TagList likeUsers;
	private TagList reviews;
	private Checkin checkin;
	public CheckinViewState(BaseCheckinViewActivity activity) {
		super();
		this.activity = activity;
	}

	public TagList getLikeUsers() { return likeUsers; }
	public void setCheckin(Checkin checkin) { this.checkin = checkin; }
	public void setCheckinId(String checkinId) { this.checkinId = checkinId; }
	public void setLikeUsers(TagList likeUsers) { this.likeUsers = likeUsers; }
	public Checkin getCheckin() { return checkin; }
	public void setReviews(TagList reviews) { this.reviews = reviews; }
	public TagList getReviews() { return reviews; }
	public String getCheckinId() { return checkinId; }
}
