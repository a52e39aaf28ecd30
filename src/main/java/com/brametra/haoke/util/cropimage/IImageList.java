/*
 * Parcelable with no added members; CropImage's loader field has this type.
 */
package com.brametra.haoke.util.cropimage;

import android.os.Parcelable;

public interface IImageList extends Parcelable {
}
