/*
 * Receives the result of a Volley image request and sets it as an ImageView's background. The
 * bitmap is first scaled to the size of the bg_default drawable, so the new background takes the
 * same dimensions as the default one. Errors are only printed.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.BitmapUtil;

final class BackgroundImageListener implements ImageListener {
    final TalkMainUIActivity activity;
    private final ImageView imageView;
    
    BackgroundImageListener(TalkMainUIActivity toplbar, ImageView imageView) {
        super();
        this.activity = toplbar;
        this.imageView = imageView;
    }
    
    public final void onErrorResponse(VolleyError error) {
        System.out.println("Image onErrorResponse" + error.toString());
    }

    @SuppressLint("NewApi")
    public final void onResponse(ImageContainer response, boolean isImmediate) {
        System.out.println("Image onResponse");
        // Volley can call onResponse with a null bitmap, for example as an immediate reply while
        // the image is still loading, so those calls are ignored.
        if (response == null || response.getBitmap() == null) {
             return;
        }
        // scale the loaded image to the size of the default background
        Bitmap outBitmap = BitmapUtil.drawableToBitmap(activity.getResources().getDrawable(
                    R.drawable.bg_default));
        Drawable bitmapDrawable = new BitmapDrawable(BitmapUtil.scaleBitmap(
                response.getBitmap(), outBitmap.getWidth(), outBitmap.getHeight()));
        // setBackground exists only from API 16 on, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            imageView.setBackgroundDrawable(bitmapDrawable);
        } else {
            imageView.setBackground(bitmapDrawable);
        }
    }

}
