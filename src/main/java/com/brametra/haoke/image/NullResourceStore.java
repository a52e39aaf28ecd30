/*
 * A store that keeps nothing: put ignores the stream without closing it, and open always throws
 * FileNotFoundException, so every lookup is a miss.
 */
package com.brametra.haoke.image;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class NullResourceStore implements ResourceStore {

    @Override
    public final void put(String key, InputStream value) {
    }

    @Override
    public final InputStream open(String key) throws FileNotFoundException {
        throw new FileNotFoundException();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void flush() {
    }
}
