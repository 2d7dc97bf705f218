/*
 * Holder for one loaded bitmap, with the request type and requester it answers.
 */
package com.zaldavia.yixin.android.ui.image;

import android.graphics.Bitmap;

public final class BitmapResult {

	public Bitmap bitmap;
	public String requester;
	public int type;

	public BitmapResult() {
	}
}
