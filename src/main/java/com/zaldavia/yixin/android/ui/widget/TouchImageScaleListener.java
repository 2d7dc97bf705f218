/*
 * Applies pinch zoom to a TouchImageView's matrix, keeping the total scale in saveScale between
 * minScale and maxScale.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.ScaleGestureDetector;

final class TouchImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final TouchImageView view;
    
    private TouchImageScaleListener(final TouchImageView view) {
        this.view = view;
    }
    
    TouchImageScaleListener(final TouchImageView view, final byte unused) {
        this(view);
    }
    
    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        // Mode 2 stops the touch listener's drag branch, which only runs in mode 1.
        this.view.mode = 2;
        return true;
    }
    
    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        final float saveScale = this.view.saveScale;
        this.view.saveScale *= scaleFactor;
        // Only the part of the factor that reaches the limit is applied: at saveScale 2.5,
        // maxScale 3 and factor 1.5, the product 3.75 is cut to 3 and the factor becomes 1.2.
        if (this.view.saveScale > this.view.maxScale) {
            this.view.saveScale = this.view.maxScale;
            scaleFactor = this.view.maxScale / saveScale;
        }
        else if (this.view.saveScale < this.view.minScale) {
            this.view.saveScale = this.view.minScale;
            scaleFactor = this.view.minScale / saveScale;
        }
        // While the scaled image fits the view in either direction, it zooms about the view
        // centre; otherwise it zooms about the fingers.
        if (this.view.origWidth * this.view.saveScale <= this.view.viewWidth || this.view.origHeight * this.view.saveScale <= this.view.viewHeight) {
            this.view.matrix.postScale(scaleFactor, scaleFactor, this.view.viewWidth / 2, this.view.viewHeight / 2);
        }
        else {
            this.view.matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        }
        this.view.fixTranslation();
        return true;
    }
}
