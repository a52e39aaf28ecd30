/*
 * Parcelable.Creator for Item: createFromParcel delegates to Item's Parcel constructor, and
 * newArray returns an Item array of that size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new Item(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Item[size];
	}
}
