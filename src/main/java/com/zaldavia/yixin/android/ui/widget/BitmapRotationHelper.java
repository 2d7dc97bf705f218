/*
 * Works out how a bitmap is placed when turned by a multiple of 90 degrees: the display getters
 * swap width and height on odd quarter turns, and getRotationMatrix centres the turned bitmap in
 * that box. The display getters need a bitmap set; with rotation 0 the matrix stays identity.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapRotationHelper
{
    private int rotation;
    private Bitmap bitmap;
    
    public BitmapRotationHelper() {
        this.bitmap = null;
        this.rotation = 0;
    }
    
    public final void reset() {
        this.rotation = 0;
    }
    
    public final Bitmap getBitmap() {
        return this.bitmap;
    }
    
    public final void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public final Matrix getRotationMatrix() {
        final Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            // Example for a 200x100 bitmap at 90: shift by (-100,-50) to put its centre at the
            // origin, rotate, then shift by (50,100), the centre of the 100x200 display box.
            matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
            matrix.postRotate(this.rotation);
            matrix.postTranslate(this.getDisplayWidth() / 2, this.getDisplayHeight() / 2);
        }
        return matrix;
    }
    
    private boolean isRotated() {
        return this.rotation / 90 % 2 != 0;
    }
    
    public final int getDisplayHeight() {
        int n;
        if (this.isRotated()) {
            n = this.bitmap.getWidth();
        }
        else {
            n = this.bitmap.getHeight();
        }
        return n;
    }
    
    public final int getDisplayWidth() {
        int n;
        if (this.isRotated()) {
            n = this.bitmap.getHeight();
        }
        else {
            n = this.bitmap.getWidth();
        }
        return n;
    }
}
