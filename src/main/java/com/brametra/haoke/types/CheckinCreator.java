/*
 * Parcelable.Creator for Checkin: createFromParcel delegates to Checkin's Parcel constructor, and
 * newArray returns an array of the requested size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckinCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new Checkin(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Checkin[size];
	}
}
