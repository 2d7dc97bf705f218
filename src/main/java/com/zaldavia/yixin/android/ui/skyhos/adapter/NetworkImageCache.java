/*
 * An in-memory LRU cache of bitmaps keyed by URL for Volley's ImageLoader, with size counted in
 * kilobytes.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class NetworkImageCache extends LruCache<String, Bitmap> implements ImageCache 
{
	public NetworkImageCache() {
		// The budget is one eighth of the heap limit in KB: a 64 MB limit gives 65536 / 8 = 8192
		// KB.
		this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
	}

	private NetworkImageCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// A bitmap costs its pixel bytes in KB; for example, 256 rows of 1024 bytes cost 256.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public final Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public final void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
