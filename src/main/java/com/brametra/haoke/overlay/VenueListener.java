package com.brametra.haoke.overlay;

import com.brametra.haoke.types.Venue;

/**
 * This class is used as a callback by VenueOverlay to handle user taps.
 */
public interface VenueListener
{
	/**
	 * VenueOverlay calls this on every tap it receives, before passing the tap on.
	 */
	void onOverlayTap();
	
	/** The user selected the indicated Venue */
    void onVenueTap(Venue venue);
}
