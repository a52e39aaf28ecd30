/*
 * The int flag and the string must be read back in the order written, field by field, or later
 * fields shift; 0 marks null and 1 a following string.
 */
package com.brametra.haoke.image;

import android.os.Parcel;

/**
 * Reads and writes the String fields of the Parcelable types. A null String is written as a
 * presence flag alone and reads back as null.
 */
public final class ParcelUtil {

	public static void writeString(Parcel parcel, String value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			parcel.writeString(value);
		}
	}

	public static String readString(Parcel parcel) {
		return parcel.readInt() == 0 ? null : parcel.readString();
	}
}
