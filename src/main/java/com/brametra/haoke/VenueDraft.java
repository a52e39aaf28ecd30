package com.brametra.haoke;

import com.brametra.haoke.types.Item;
import com.brametra.haoke.types.TextPair;
import com.brametra.haoke.types.Venue;

final class VenueDraft {
	private String title;
	private String subtitle;
	private TextPair textPair;

	private Item item;
	private Venue venue;

	private String name;
	private String summary;
	private String note;
	
	public VenueDraft() {
		super();
		// textPair is created once and never replaced, so getTextPair never returns null and every
		// caller shares this instance.
		textPair = new TextPair();
	}

	public String getName() { return name; }
	public void setItem(Item item) { this.item = item; }
	public void setVenue(Venue venue) { this.venue = venue; }
	public void setName(String name) { this.name = name; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public Venue getVenue() { return venue; }
	
	public void setTitle(String title) { this.title = title; }
	public String getTitle() { return title; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public String getSubtitle() { return subtitle; }
	/**
	 * Copies title and subtitle as they are now. Later setTitle or setSubtitle calls reach
	 * textPair only after this runs again.
	 */
	public void fillTextPair() {
		textPair.setTitle(title);
		textPair.setSubtitle(subtitle);
	}
	public TextPair getTextPair() { return textPair; }
	public Item getItem() { return item; }
}
