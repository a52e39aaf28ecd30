/*
 * Public final class with no members, so it defines no constants.
 */
package com.brametra.haoke;

public final class HaokeConstants
{
}
