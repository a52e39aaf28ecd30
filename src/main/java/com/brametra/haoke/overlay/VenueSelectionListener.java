/*
 * Swaps venue marker icons when the selection changes. It first restores the default pin on the
 * previously selected marker, then records the new selection in the owning VenueOverlay, then
 * gives that marker the selected pin. A null selection clears the highlight and leaves nothing
 * selected.
 */
package com.brametra.haoke.overlay;

import android.graphics.drawable.Drawable;

import com.brametra.haoke.R;
import com.brametra.haoke.image.UiUtils;
import com.mapabc.mapapi.aj;
import com.mapabc.mapapi.ak;

final class VenueSelectionListener implements ak {
	private VenueOverlay owner;

	VenueSelectionListener(VenueOverlay owner) {
		this.owner = owner;
	}

	@Override
	public final void a(aj selection) {
		/* Revert icon on currently selected icon, if any */
		if (owner.selectedItem != null) {
			// A fresh default drawable is built for each reset, so markers never share one icon
			// instance.
			Drawable markerDrawable = UiUtils.createIconDrawable(
					owner.context, R.drawable.map_marker_venue_def);
			owner.selectedItem.a(markerDrawable);
		}

		// The stored value changes between the two icon updates, so the revert above applies to
		// the old marker and the highlight below applies to the new one.
		owner.selectedItem = selection;

		/* Display new selected icon, if any */
		if (owner.selectedItem != null) {
			// Only a non-null selection gets the selected pin; after a null selection no marker is
			// highlighted.
			Drawable markerDrawable = UiUtils.createIconDrawable(
					owner.context, R.drawable.map_marker_venue_on);
			owner.selectedItem.a(markerDrawable);
		}
	}
}
