/*
 * Holds the five unread counts from a poll reply as the raw strings that PollJsonParser copies out
 * of the JSON; nothing here parses them as numbers.
 */
package com.brametra.haoke.types;

/**
 * 轮询得到的未读数。
 * 
 */
public final class UnreadCounts implements Entity {
	/**
	 * Plain holder: every field stays null until set, and no getter supplies a default.
	 */
	private String message;
	private String feed;
	private String forward;
	private String comment;
	private String follower;

	/**
	 * Returns null when the poll reply lacked the comment key, because PollJsonParser sets only
	 * the keys that are present; the other getters behave the same way.
	 */
	public final String getComment() {
		return this.comment;
	}

	public final void setComment(final String comment) {
		this.comment = comment;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

	public final String getFollower() {
		return this.follower;
	}

	public final void setFollower(final String follower) {
		this.follower = follower;
	}

	public final String getFeed() {
		return this.feed;
	}

	public final void setFeed(final String feed) {
		this.feed = feed;
	}

	public final void setForward(final String forward) {
		this.forward = forward;
	}
}
