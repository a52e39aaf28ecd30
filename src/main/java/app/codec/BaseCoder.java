/*
 * Buffers the output of a subclass's encode and returns it as one array. encodeAll resets all
 * shared state, calls encode once with the data and then once with a negative length to flush the
 * end, and copies the bytes between readPos and pos into a new array. ensureCapacity allocates an
 * 8192-byte buffer on first use and doubles it when pos plus the request no longer fits.
 */
package app.codec;

public abstract class BaseCoder {
	protected byte[] buffer;

	protected int pos;

	private int readPos;

	protected int currentLinePos;

	private final int chunkLength;

	protected final int lineLength;

	private final int unencodedBlockSize = 3;

	private final int encodedBlockSize = 4;

	protected int modulus;

	protected boolean eof;

	private byte pad = (byte) '=';

	protected BaseCoder(int chunkLength) {
		this.chunkLength = chunkLength;
		this.lineLength = 0;
	}

	protected final void ensureCapacity(int minCapacity) {
		if ((this.buffer == null) || (this.buffer.length < this.pos + minCapacity)) {
			if (this.buffer == null) {
				this.buffer = new byte[8192];
				this.pos = 0;
				this.readPos = 0;
			} else {
				// Contents are copied to the same offsets, so pos and readPos stay valid after
				// growing.
				byte[] b = new byte[this.buffer.length * 2];
				System.arraycopy(this.buffer, 0, b, 0, this.buffer.length);
				this.buffer = b;
			}
		}
	}

	abstract void encode(byte[] buffer,int  offset,int  length);

	public final byte[] encodeAll(byte[] data) {
		this.buffer = null;
		this.pos = 0;
		this.readPos = 0;

		this.currentLinePos = 0;

		this.modulus = 0;
		this.eof = false;

		// Null or empty input is returned as the same reference, and encode is never called.
		if ((data == null) || (data.length == 0)) {
			return data;
		}

		encode(data, 0, data.length);

		// a negative length signals end of input
		encode(data, 0, -1);

		int len = this.pos - this.readPos;
		int newlen = len;
		byte[] tmp = new byte[newlen];

		if (this.buffer != null) {
			int bufBalance = 0;
			if (this.buffer != null) {
				bufBalance = this.pos - this.readPos;
			}
			int newlines = Math.min(bufBalance, newlen);
			System.arraycopy(this.buffer, this.readPos, tmp, 0, newlines);
			this.readPos += newlines;
			// Once every byte has been copied out, the buffer is dropped so the next call starts
			// from a fresh allocation.
			if (this.readPos >= this.pos) {
				this.buffer = null;
			}
		}
		return tmp;
	}

	protected abstract boolean isInAlphabet(byte b);

	/**
	 * Stops at the first byte that is the '=' pad or in the subclass's alphabet; null and empty
	 * arrays both give false.
	 */
	protected final boolean containsAlphabetOrPad(byte[] arrayOctet) {
		if (arrayOctet == null) {
			return false;
		}
		for (int i = 0; i < arrayOctet.length; i++) {
			if ((pad == arrayOctet[i]) || (isInAlphabet(arrayOctet[i]))) {
				return true;
			}
		}

		return false;
	}
}
