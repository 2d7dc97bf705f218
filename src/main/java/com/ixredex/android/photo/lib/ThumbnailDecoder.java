package com.ixredex.android.photo.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Small previews of the pictures for the folder list and the picture grid.
 */
final class ThumbnailDecoder {

	private ThumbnailDecoder() {
	}

	/**
	 * The picture decoded at the largest power-of-two reduction that keeps it at least size
	 * pixels on its shorter side; null when it can't be decoded.
	 */
	static Bitmap decode(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
