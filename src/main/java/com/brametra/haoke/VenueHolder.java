package com.brametra.haoke;

import com.brametra.haoke.types.Venue;

/**
 * Plain holder for a venue and its id. Both stay null until set, and the activity is never
 * read.
 */
final class VenueHolder {

    private BaseVenueInfoActivity activity;

    private Venue venue;

    private String venueId;

    public VenueHolder(BaseVenueInfoActivity activity) {
        this.activity = activity;
    }

    public Venue getVenue() {
        return this.venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVenueId() {
        return this.venueId;
    }
}
