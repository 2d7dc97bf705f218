/*
 * Volley image callback that puts a loaded bitmap into one ImageView; load errors are only logged,
 * and the view keeps whatever it showed before.
 */
package com.zaldavia.yixin.android.ui.health;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class DocDiscoveryImageListener implements ImageListener {

	final DocDiscoveryMainNUiActivity activity;

	private final ImageView imageView;

	DocDiscoveryImageListener(
			DocDiscoveryMainNUiActivity activityArg, ImageView imageViewArg) {
		this.activity = activityArg;
		this.imageView = imageViewArg;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Log.e("Image onErrorResponse", error.toString());
	}

	@SuppressLint("NewApi")
	@Override
	public final void onResponse(ImageContainer response, boolean arg1) {
		if (null == response) {
			return;
		}

		Bitmap bitmap = response.getBitmap();
		// Volley's ImageLoader calls onResponse right away with no bitmap when the image is not
		// cached yet, and again once it loads, so returning here leaves the view unchanged until
		// the real image arrives.
		if (null == bitmap) {
			return;
		}

		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		imageView.setImageDrawable(bitmapDrawable);
	}

}
