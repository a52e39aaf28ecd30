package com.brametra.haoke.overlay;

import com.brametra.haoke.types.Item;

/**
 * This class is used as a callback by CheckinOverlay to handle user taps.
 */
public interface CheckinListener
{
	/**
	 * CheckinOverlay calls this on every tap it receives, before passing the tap on.
	 */
	void onOverlayTap();
	
	/** The user selected the indicated Item */
    void onItemTap(Item Item);
}
