/*
 * Holds the single debug switch, set to false, which the overlay classes copy into their own DEBUG
 * fields to turn their logging on or off.
 */
package com.brametra.haoke.config;

public final class DebugFlags {
    public static final Boolean DEBUG = false;
}
