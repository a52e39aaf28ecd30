/*
 * Checked exception for API failures; the no-argument form supplies a fixed default message.
 */
package com.brametra.haoke.exceptions;

public final class ApiException extends Exception {

  public ApiException() {
    super("发生错误");
  }

  public ApiException(String paramString) {
    super(paramString);
  }
}
