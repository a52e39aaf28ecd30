/*
 * Holds a latitude offset and a longitude offset as public static, non-final fields, so any code
 * can read or reassign them.
 */
package com.brametra.haoke.config;

public final class MapOffsets {
	public static double latOffset = -0.00215, lngOffset = 0.00425;
}
