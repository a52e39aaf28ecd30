package com.brametra.haoke.types;

/**
 * Marker interface with no members; every model type in this package implements it.
 */
public interface Entity {
}
