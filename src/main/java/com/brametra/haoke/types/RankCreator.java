/*
 * Parcelable.Creator for Rank: createFromParcel delegates to Rank's Parcel constructor, and
 * newArray returns a Rank array of that size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class RankCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new Rank(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Rank[size];
	}
}
