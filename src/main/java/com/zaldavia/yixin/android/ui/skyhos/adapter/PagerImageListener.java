/*
 * Receives the Volley result for one pager page. On success it scales the bitmap to the
 * placeholder drawable's size and sets it as the ImageView's background.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.BitmapUtil;

final class PagerImageListener implements ImageListener {
	final MyPagerAdapter owner;

	PagerImageListener(MyPagerAdapter owner, ImageView imageView) {
		this.owner = owner;
		this.target = imageView;
	}

	private final ImageView target;

	@Override
	@SuppressLint("NewApi")
	public final void onResponse(ImageContainer response,
			boolean immediateResponse) {
		System.out.println("Image onResponse");
		// Volley's ImageLoader can report a null bitmap while the request is still pending, so
		// that case is skipped.
		if (null != response && null != response.getBitmap()) {
			// The placeholder drawable is turned into a bitmap only to read its width and height
			// as the scale target.
			Bitmap mask = BitmapUtil.drawableToBitmap(this.owner.context.getResources()
					.getDrawable(R.drawable.bg_zhuxcu_showlocal_02));
			BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtil
					.scaleBitmap(response.getBitmap(), mask.getWidth(), mask.getHeight()));
			target.setBackground(bitmapDrawable);
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// Errors are only printed, so the placeholder background stays.
		System.out.println("Image onErrorResponse" + error.toString());
	}
}
