/*
 * Turns single-finger touches on a TouchImageView into panning, taps and long presses, keeping
 * gesture state in the view's fields. Down records the start and schedules the long press. Move
 * pans in mode 1, sets edge flags and drops the long press once the finger strays. Up clicks for a
 * near-still tap. Every event passes through gestureDetector first, and the matrix is applied
 * after each one.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class TouchImageTouchListener implements View.OnTouchListener
{
    final TouchImageView touchImage;
    
    TouchImageTouchListener(final TouchImageView touchImage) {
        this.touchImage = touchImage;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.touchImage.gestureDetector.onTouchEvent(motionEvent);
        final PointF pointF = new PointF(motionEvent.getX(), motionEvent.getY());
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            // ACTION_DOWN: lastPoint tracks the previous finger position for panning, while
            // startPoint stays fixed for tap detection.
            case 0: {
                this.touchImage.lastPoint.set(pointF);
                this.touchImage.startPoint.set(this.touchImage.lastPoint);
                this.touchImage.mode = 1;
                this.touchImage.atLeftEdge = (this.touchImage.atRightEdge = false);
                this.touchImage.downX = pointF.x;
                this.touchImage.downY = pointF.y;
                this.touchImage.moved = false;
                this.touchImage.longPressed = false;
                this.touchImage.postDelayed(this.touchImage.longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            }
            case 2: {
                if (this.touchImage.mode == 1) {
                    final float n = pointF.x - this.touchImage.lastPoint.x;
                    final float n2 = pointF.y - this.touchImage.lastPoint.y;
                    // clampTranslate gets the step, the view size and the scaled image size for
                    // each axis, so panning is limited against the image as currently zoomed.
                    final float translateX = TouchImageView.clampTranslate(n, this.touchImage.viewWidth, this.touchImage.origWidth * this.touchImage.saveScale);
                    final float translateY = TouchImageView.clampTranslate(n2, this.touchImage.viewHeight, this.touchImage.origHeight * this.touchImage.saveScale);
                    this.touchImage.matrix.postTranslate(translateX, translateY);
                    if (this.touchImage.saveScale > 1.0f) {
                        this.touchImage.matrix.getValues(this.touchImage.matrixValues);
                        // Index 2 of the matrix values is the x translation.
                        final float currentTransX = this.touchImage.matrixValues[2];
                        // The left flag means the image's left side has moved inside the view. The
                        // right flag means its right side has. Example: viewWidth 1080, origWidth
                        // 1080 and saveScale 2 give 2160, so atRightEdge holds once the x
                        // translation is below -1080.
                        if (currentTransX > 0.0f) {
                            this.touchImage.atLeftEdge = true;
                        }
                        else {
                            this.touchImage.atLeftEdge = false;
                        }
                        if (currentTransX < this.touchImage.viewWidth - this.touchImage.origWidth * this.touchImage.saveScale) {
                            this.touchImage.atRightEdge = true;
                        }
                        else {
                            this.touchImage.atRightEdge = false;
                        }
                    }
                    else {
                        // At scale 1 or below, no edge is reported.
                        this.touchImage.atLeftEdge = (this.touchImage.atRightEdge = false);
                    }
                    this.touchImage.fixTranslation();
                    this.touchImage.lastPoint.set(pointF.x, pointF.y);
                }
                // 20 px from the down point on either axis counts as movement; the long press is
                // dropped then, once per touch, since moved stays set.
                if (!this.touchImage.moved && (Math.abs(this.touchImage.downX - pointF.x) > 20.0f || Math.abs(this.touchImage.downY - pointF.y) > 20.0f)) {
                    this.touchImage.moved = true;
                    this.touchImage.longPressed = false;
                    this.touchImage.removeCallbacks(this.touchImage.longPressRunnable);
                    break;
                }
                break;
            }
            // ACTION_POINTER_UP ends panning until the next down.
            case 6: {
                this.touchImage.mode = 0;
                break;
            }
            case 1: {
                this.touchImage.mode = 0;
                final int n3 = (int)Math.abs(pointF.x - this.touchImage.startPoint.x);
                final int n4 = (int)Math.abs(pointF.y - this.touchImage.startPoint.y);
                // ACTION_UP: a tap needs under 3 px of travel from the start point on both axes
                // and no long press, so a long press never also clicks.
                if (n3 < 3 && n4 < 3 && !this.touchImage.longPressed) {
                    this.touchImage.performClick();
                }
                this.touchImage.longPressed = false;
                this.touchImage.removeCallbacks(this.touchImage.longPressRunnable);
                break;
            }
            // ACTION_CANCEL drops the pending long press without a click.
            case 3: {
                this.touchImage.longPressed = false;
                this.touchImage.removeCallbacks(this.touchImage.longPressRunnable);
                break;
            }
        }
        this.touchImage.setImageMatrix(this.touchImage.matrix);
        this.touchImage.invalidate();
        return true;
    }
}
