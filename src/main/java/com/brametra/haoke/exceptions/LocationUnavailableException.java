/*
 * Checked exception signalling that no location is available, always carrying one fixed message.
 */
package com.brametra.haoke.exceptions;

public final class LocationUnavailableException extends Exception {
  public LocationUnavailableException() {
    super("暂时无法获得您的位置");
  }
}
