/*
 * Turns bytes into a String in a named charset, passing null through and rethrowing an unknown
 * charset as IllegalStateException.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public final class ByteDecoder {
	public static String decode(byte[] buffer, String charset) {
		try {
			return null == buffer ? null : new String(buffer, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(new StringBuffer().append(charset)
					.append(": ").append(e).toString());
		}
	}
}
