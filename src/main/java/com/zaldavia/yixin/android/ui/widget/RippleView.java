/*
 * A LinearLayout that draws an expanding circle from the point where a touch is released.
 * onTouchEvent tracks the touch position and, on release, starts a 300 ms animation of radius that
 * redraws on every frame. onDraw paints a circle of that radius at the last touch point. Once a
 * ripple starts, further touches are consumed for two seconds without starting another. Each
 * animation gets a RippleAnimatorListener built with this view, and resetRipple sets the radius to
 * zero and redraws.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

@SuppressLint("ClickableViewAccessibility")
public class RippleView extends LinearLayout {
    private com.nineoldandroids.animation.ObjectAnimator animator;
    /**
     * The lock is static, so a single monitor serializes touch handling across every instance,
     * while lastTouchTime is kept separately for each view.
     */
    private static Object lock = new Object();
    private long lastTouchTime;
    /**
     * This field initializer runs after super has set the context. The density converts the 20 dp
     * starting radius into pixels.
     */
    private float density = getContext().getResources().getDisplayMetrics().density;
    RadialGradient gradient;
    private float maxRadius;
    float touchX;
    float touchY;
    float radius;
    private Path path = new Path();
    Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RippleEndListener listener;
    float opacity;
    int rippleColor;
    public final void setListener(RippleEndListener rippleEndListener){
        listener = rippleEndListener;
    }
    public RippleView(Context context){
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ripplePaint.setAlpha(100);
        rippleColor = 0xff000000;
        opacity = 0.10f;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The diagonal is the farthest apart two points in the view can be. For example, a 300 x
        // 400 view gives 500.
        maxRadius = (float)Math.sqrt(w * w + h * h);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        synchronized(lock){
            long delayTime = System.currentTimeMillis() - lastTouchTime;
            // Touches within 2 seconds of the last ripple are consumed without a new ripple
            if(delayTime >= 2000){
                // Down and move events only record the position; no ripple starts until the finger
                // lifts.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    touchX = event.getX();
                    touchY = event.getY();
                }
                else{
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        touchX = event.getX();
                        touchY = event.getY();
                    }else if (event.getAction() == MotionEvent.ACTION_UP){
                        touchX = event.getX();
                        touchY = event.getY();

                        lastTouchTime = System.currentTimeMillis();
                        // This is the distance from the top-left corner. The ripple grows to at
                        // least the diagonal, so it reaches past the view's far edges wherever the
                        // tap landed.
                        float touchR = (float)Math.sqrt(touchX * touchX + touchY * touchY);
                        final float targetR = Math.max(touchR, maxRadius);
                        // The radius starts at 20 dp rounded to whole pixels, so density 2 gives
                        // 40 px, and grows to targetR.
                        animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "radius", new float[] {(int)(20.0f * density + 0.5f), targetR});
                        animator.setDuration(300L);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                                // The listener writes the field directly and invalidates, so each
                                // frame's value reaches onDraw.
                                radius = (Float) animation.getAnimatedValue();
                                invalidate();
                            }
                        });
                        animator.addListener(new RippleAnimatorListener(this));
                        animator.start();

                    }else{
                        // Other actions, such as a cancel, are reported as unhandled, but only
                        // once the two-second quiet period has passed.
                        handled = false;
                    }
                }
            }
        }
        return handled;
    }

    // Clears the ripple radius and redraws the view
    static void resetRipple(RippleView view) {
        view.radius = 0f;
        if (view.radius > 0f) {
            int color = view.rippleColor;
            int startColor = Color.argb(Math.round(view.opacity * Color.alpha(color)),
                    Color.red(color), Color.green(color), Color.blue(color));
            view.gradient = new RadialGradient(view.touchX, view.touchY, view.radius,
                    startColor, view.rippleColor, Shader.TileMode.MIRROR);
            view.ripplePaint.setShader(view.gradient);
        }
        view.invalidate();
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()){
            return;
        }

        canvas.save(Canvas.CLIP_SAVE_FLAG);
        path.reset();
        path.addCircle(touchX, touchY, radius, Path.Direction.CW);
        canvas.restore();
        // ripplePaint keeps the alpha of 100 set in the constructor. At radius 0 the circle covers
        // nothing.
        canvas.drawCircle(touchX, touchY, radius, ripplePaint);
    }
}
