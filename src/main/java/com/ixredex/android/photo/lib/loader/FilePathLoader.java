package com.ixredex.android.photo.lib.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixredex.android.photo.lib.model.FilePathItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the media store and groups them by folder, newest first.
 */
public final class FilePathLoader {

	private final Context context;

	public FilePathLoader(Context context) {
		this.context = context;
	}

	/**
	 * The picture folders in the order of their newest picture; empty when there are none or the
	 * media store can't be read.
	 */
	public final List<FilePathItem> load() {
		LinkedHashMap<String, FilePathItem> folders = new LinkedHashMap<String, FilePathItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String imagePath = cursor.getString(0);
				if (imagePath == null) {
					continue;
				}
				File dir = new File(imagePath).getParentFile();
				if (dir == null) {
					continue;
				}
				String dirPath = dir.getAbsolutePath();
				FilePathItem item = folders.get(dirPath);
				if (item == null) {
					item = new FilePathItem(dirPath, dir.getName());
					folders.put(dirPath, item);
				}
				item.addImage(imagePath);
			}
		} catch (SecurityException e) {
			// no permission to read pictures: no folders
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new ArrayList<FilePathItem>(folders.values());
	}
}
