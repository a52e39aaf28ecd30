/*
 * Parcelable.Creator for Venue: createFromParcel delegates to Venue's Parcel constructor, and
 * newArray returns an array of the requested size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class VenueCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new Venue(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Venue[size];
	}
}
