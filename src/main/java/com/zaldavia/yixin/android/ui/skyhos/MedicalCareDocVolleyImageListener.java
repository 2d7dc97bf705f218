/*
 * Puts a downloaded image behind an ImageView, scaled to the size of a bundled drawable. Errors
 * are only printed to standard output.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.utility.BitmapUtil;

final class MedicalCareDocVolleyImageListener implements ImageLoader.ImageListener {
    final MedicalCareDocMainNUIActivity activity;
    private final ImageView imageView;

    MedicalCareDocVolleyImageListener(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity, ImageView imageview) {
        super();
        activity = medicalcaredocmainnuiactivity;
        imageView = imageview;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        System.out.println((new StringBuilder()).append("Image onErrorResponse").append(volleyerror.toString()).toString());
    }

    @Override
    @SuppressLint("NewApi")
    public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        System.out.println("Image onResponse");
        // A null container or bitmap leaves the background untouched; Volley can first call back
        // with a null bitmap for an image not yet cached.
        if (imagecontainer != null && imagecontainer.getBitmap() != null) {
            // The bundled drawable is turned into a bitmap only to read its width and height,
            // which become the target size for scaleBitmap.
            Bitmap bitmap = BitmapUtil.drawableToBitmap(activity.getResources().getDrawable(0x7f0205c6));
            BitmapDrawable drawable = new BitmapDrawable(BitmapUtil.scaleBitmap(imagecontainer.getBitmap(), bitmap.getWidth(), bitmap.getHeight()));
            // setBackground exists from API 16 on; older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                imageView.setBackgroundDrawable(drawable);
            } else {
                imageView.setBackground(drawable);
            }
        }
    }
}
