/*
 * Key-to-stream storage in which open reports an absent key with FileNotFoundException, as
 * NullResourceStore does.
 */
package com.brametra.haoke.image;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface ResourceStore {
    InputStream open(String key) throws FileNotFoundException;

    void put(String key, InputStream inputStream);

    void clear();

    void flush();
}
