package com.ixredex.android.photo.lib.model;

/**
 * One picture folder of the album list: its path, its name, how many pictures it holds and the
 * newest of them, shown as the folder's icon.
 */
public final class FilePathItem {

	private final String path;

	private final String name;

	private int count = 0;

	private String coverPath = null;

	public FilePathItem(String path, String name) {
		this.path = path;
		this.name = name;
	}

	public final String getPath() {
		return path;
	}

	public final String getName() {
		return name;
	}

	public final int getCount() {
		return count;
	}

	public final String getCoverPath() {
		return coverPath;
	}

	/**
	 * Counts one more picture; the first one added (the newest) becomes the cover.
	 */
	public final void addImage(String imagePath) {
		if (coverPath == null) {
			coverPath = imagePath;
		}
		count++;
	}
}
