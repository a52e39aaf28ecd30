package com.brametra.haoke.api;

/**
 * The app's API client, kept as its session (MainApplication.getSession). Declares no members
 * of its own; it only inherits from ApiV1Client.
 */
public final class Session extends ApiV1Client{
}
