/*
 * One row of a statistics list stored as strings. The getters replace missing values with display
 * defaults, so callers need no null checks: an empty title reads as "", and empty hits, score and
 * total read as "0".
 */
package com.brametra.haoke.types;

import android.text.TextUtils;

/**
 * 统计列表记录。
 * 
 */
public final class StatsRecord implements Entity {

	private String title;
	private String hits;
	private String score;
	private String rank;
	private String total;

	public final String getTitle() {
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getHits() {
		return TextUtils.isEmpty(hits) ? "0" : hits;
	}

	public final void setHits(final String hits) {
		this.hits = hits;
	}

	/**
	 * Unlike the other counters, rank has no default and may come back null or empty.
	 */
	public final String getRank() {
		return rank;
	}

	public final void setRank(final String rank) {
		this.rank = rank;
	}

	public final String getScore() {
		return TextUtils.isEmpty(score) ? "0" : score;
	}

	public final void setScore(final String score) {
		this.score = score;
	}

	public final String getTotal() {
		return TextUtils.isEmpty(total) ? "0" : total;
	}

	public final void setTotal(final String total) {
		this.total = total;
	}

	private String summary;

	/**
	 * Falls back to getTitle, so when both summary and title are empty the result is "".
	 */
	public final String getSummary() {
		return TextUtils.isEmpty(summary) ? getTitle() : summary;
	}

	public final void setSummary(final String summary) {
		this.summary = summary;
	}
}
