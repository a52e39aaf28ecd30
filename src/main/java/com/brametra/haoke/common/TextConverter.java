/*
 * Delegates to NumberUtils, which turns the seconds into milliseconds and words them against the
 * device clock.
 */
package com.brametra.haoke.common;

import com.brametra.haoke.image.NumberUtils;

/**
 * Turns a server createdAt value (Unix seconds) into the time text shown to the user.
 */
public final class TextConverter {

	/**
	 * Same as NumberUtils.decodeText; a value that is not a number throws NumberFormatException.
	 */
	public static String convert(String createdAt) {
		return NumberUtils.decodeText(createdAt);
	}
}
