/*
 * The first get on a thread allocates 1024 chars; later gets on it reuse that array.
 */
package com.sybelix.core.text.io.buffer;

// Gives each thread its own reusable char buffer.
final class CharBufferHolder extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new char[1024];
	}
}
