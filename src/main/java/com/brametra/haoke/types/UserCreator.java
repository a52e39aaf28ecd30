/*
 * Parcelable.Creator for User: createFromParcel delegates to User's Parcel constructor, and
 * newArray returns a User array of that size.
 */
package com.brametra.haoke.types;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(final Parcel parcel) {
		return new User(parcel);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new User[size];
	}
}
