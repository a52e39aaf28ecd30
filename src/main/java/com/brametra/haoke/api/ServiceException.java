package com.brametra.haoke.api;

/**
 * Declares no members of its own; it only inherits from ApiV1Client, not from any exception type.
 */
public final class ServiceException extends ApiV1Client{
}
