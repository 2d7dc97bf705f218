package com.ixredex.android.photo.lib;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first.
 */
final class LastModifiedComparator implements Comparator<File> {

	@Override
	public int compare(File a, File b) {
		long diff = b.lastModified() - a.lastModified();
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}
}
