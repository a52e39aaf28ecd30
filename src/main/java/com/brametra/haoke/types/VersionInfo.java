/*
 * Carries four strings about an app version (version, file, update and changelog) as an Entity,
 * filled one by one through setters; version and file have getters.
 */
package com.brametra.haoke.types;

/**
 * Plain holder: every field stays null until its setter runs, and none gets a default.
 */
public final class VersionInfo implements Entity {

	private String version;
	private String file;
	private String update;
	private String changelog;

	public final String getVersion() {
		return version;
	}

	public final void setVersion(final String version) {
		this.version = version;
	}

	public final String getFile() {
		return file;
	}

	public final void setFile(final String file) {
		this.file = file;
	}

	public final void setUpdate(final String update) {
		this.update = update;
	}

	public final void setChangelog(final String changelog) {
		this.changelog = changelog;
	}
}
