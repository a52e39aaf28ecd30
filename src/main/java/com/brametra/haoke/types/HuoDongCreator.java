/*
 * Parcelable.Creator for HuoDong: createFromParcel delegates to HuoDong's Parcel constructor, and
 * newArray returns an array of the requested size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class HuoDongCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new HuoDong(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new HuoDong[size];
	}
}
