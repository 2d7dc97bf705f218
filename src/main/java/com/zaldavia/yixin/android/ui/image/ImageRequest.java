/*
 * Describes one image to load: type picks the source and cache, key locates the image and names
 * its cache entry, and requester is passed back in the result.
 */
package com.zaldavia.yixin.android.ui.image;

public final class ImageRequest {

	public int type;
	public String requester;
	public String key;
	public boolean useCache;

	public ImageRequest() {
		useCache = true;
	}

	@Override
	public final String toString() {
		return String.format("type=%d, requester=%s, key=%s", new Object[] {
				Integer.valueOf(type), requester, key });
	}

	/**
	 * Fills a type-102 request keyed by the person id and returns this for chaining.
	 */
	public final ImageRequest forPersonId(long id) {
		type = 102;
		requester = String.valueOf(id);
		key = String.valueOf(id);
		return this;
	}
}
