/*
 * Backs RemoteResourceManager's image cache, with keys as file names in rootDir. open reads a
 * finished file, put streams a download into a temporary file and renames it into place, and clear
 * empties the directory. An absent key surfaces as FileNotFoundException, which
 * RemoteResourceManager treats as not cached.
 */
package com.brametra.haoke.image;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A ResourceStore that keeps each value in a file named by its key, in a directory on the
 * external storage (haoke/<name>).
 */
final class DiskResourceStore implements ResourceStore {
	private final File rootDir;

	/**
	 * @throws IllegalStateException when the external storage is not mounted or the directory
	 *         cannot be made
	 */
	DiskResourceStore(String name) {
		// Checked once here; storage removed later makes the file calls fail instead.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new IllegalStateException("External storage not mounted");
		}
		rootDir = new File(Environment.getExternalStorageDirectory(), "haoke/" + name);
		if (!rootDir.isDirectory() && !rootDir.mkdirs()) {
			throw new IllegalStateException("Cannot create " + rootDir);
		}
	}

	File getRootDir() {
		return rootDir;
	}

	@Override
	public InputStream open(String key) throws FileNotFoundException {
		return new FileInputStream(new File(rootDir, key));
	}

	/**
	 * Reads the stream to its end; the caller closes it. The value is written to a temporary file
	 * first, so a broken download leaves no truncated file under the key.
	 */
	@Override
	public void put(String key, InputStream in) {
		File tmp = new File(rootDir, key + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at end of stream, which stops the copy.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			// The rename makes the value appear whole; if it fails, the temporary file is removed
			// and any earlier file under the key stays.
			if (!tmp.renameTo(new File(rootDir, key))) {
				tmp.delete();
			}
		} catch (IOException e) {
			// On a read or write error only the temporary file is removed; the error is not passed
			// on, so put never reports failure.
			tmp.delete();
		}
	}

	@Override
	public void clear() {
		File[] files = rootDir.listFiles();
		// listFiles gives null when the directory is gone or unreadable.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * Nothing is held back: put writes each value to disk whole.
	 */
	@Override
	public void flush() {
	}
}
