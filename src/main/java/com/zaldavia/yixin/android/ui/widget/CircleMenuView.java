/*
 * Draws one icon scaled to fit the view and treats the area around its center as a ring cut into
 * twelve 30-degree sectors. When a touch is released inside the ring, the point becomes an angle
 * measured clockwise from straight up, and that angle becomes a sector index from 0 to 11 for the
 * OnIndexSelectListener. onSizeChanged marks the icon bounds stale so the next onDraw sets them
 * again. The ring radii are worked out from the view size on the first touch and then kept.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.zaldavia.yixin.android.R;

/**
 * 圆形菜单
 */
@RemoteViews.RemoteView
public class CircleMenuView extends View {
    private static final String TAG = CircleMenuView.class.getSimpleName();

    /**
     * Set by onSizeChanged and cleared by the next onDraw, so the icon bounds are set again only
     * after a size change.
     */
    private boolean needsBoundsUpdate;

    /** 组件宽度或高度的最小值的一半 */
    private int halfSize = -1;

    /** 最大的圆形- 半径比例值 */
    private int outerRadius = -1;
    
    /** 最小的圆形- 半径比例值 */
    private int innerRadius = -1;

    /** 最大的圆形- 半径比例 */
    private float outerScale = 1f;

    /** 最小的圆形- 半径比例 */
    private float innerScale = 0f;

    /** 量度的大小 */
    private int drawableSize = -1;

    private Drawable icon = null;

    private OnIndexSelectListener menuListener = null;

    public CircleMenuView(Context context) {
        this(context, null);
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads attribute 0 as the icon, falling back to a built-in drawable when it is absent.
     * Attributes 4 and 5 are the outer and inner ring scales, defaulting to 1 and 0.5.
     */
    @SuppressWarnings("deprecation")
    public CircleMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LifeArrowss, defStyle, 0);

        icon = attributes.getDrawable(0);
        if (null == icon) {
            icon = context.getResources().getDrawable(2130838303);
        }

        outerScale = attributes.getFloat(4, 1f);
        innerScale = attributes.getFloat(5, 0.5f);

        drawableSize = Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A side smaller than drawableSize shrinks the icon in proportion. With drawableSize 120,
        // an AT_MOST width of 60 and an unspecified height, the scale is 0.5 and both sides
        // request 60, which keeps the view square.
        final float widthScale = (widthMode == MeasureSpec.UNSPECIFIED || widthSize >= drawableSize)
                ? 1f
                : widthSize / (float) drawableSize;
        final float heightScale = (heightMode == MeasureSpec.UNSPECIFIED || heightSize >= drawableSize)
                ? 1f
                : heightSize / (float) drawableSize;

        final float scale = Math.min(widthScale, heightScale);

        setMeasuredDimension(resolveSize((int) (drawableSize * scale), widthMeasureSpec),
                resolveSize((int) (drawableSize * scale), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        needsBoundsUpdate = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The flag is copied to a local and cleared first, so only this draw sets the bounds.
        final boolean needsBoundsUpdate = this.needsBoundsUpdate;
        if (needsBoundsUpdate) {
            this.needsBoundsUpdate = false;
        }

        final int w = getWidth();
        final int h = getHeight();
        final int cX = w / 2;
        final int cY = h / 2;

        final Drawable icon = this.icon;

        final int iconW = icon.getIntrinsicWidth();
        final int iconH = icon.getIntrinsicHeight();

        // Fits the icon's intrinsic size into the view: a 60x60 view with a 120x120 icon gives a
        // scale of 0.5.
        final float scale = Math.min(w / (float) iconW, h / (float) iconH);

        canvas.save();

        // Scaling about the center lets the bounds stay at intrinsic size around (cX, cY). In the
        // example they are (-30,-30,90,90), which the 0.5 scale maps onto (0,0,60,60).
        canvas.scale(scale, scale, cX, cY);
        
        canvas.save();

        if (needsBoundsUpdate) {
            icon.setBounds(cX - iconW / 2, cY - iconH / 2, cX + iconW / 2, cY + iconH / 2);
        }
        icon.draw(canvas);

        canvas.restore();
        canvas.restore();

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean result = false;

        final float x = event.getX();
        final float y = event.getY();

        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        // 距离参数
        final float distance2 = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
        // The radii are computed on the first touch because they need the laid-out size. For a
        // 200x100 view halfSize is 50, so scales 1 and 0.5 give radii 50 and 25.
        if (outerRadius <= 0) {
            outerRadius = (int) (getHalfSize() * outerScale);
        }
        final int outR = outerRadius;

        if (innerRadius <= 0) {
            innerRadius = (int) (getHalfSize() * innerScale);
        }
        final int inR = innerRadius;

        // Comparing squared distances avoids a square root. With radii 50 and 25, a point 30
        // pixels from the center is in the ring, while points at 20 or 50 are not.
        if ((distance2 < outR * outR) && (distance2 > inR * inR)) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (null != menuListener) {
                    // 角度参数
                    final float angle = angleOf(x, y, centerX, centerY);
                    int arrowIndex = 0;
                     // Each sector spans 30 degrees centered on a multiple of 30. Anything above
                     // 345 or at most 15 keeps index 0, so straight up is 0, right is 3, down is 6
                     // and left is 9.
                     if (angle > 15f && angle <= 45f) {
                        arrowIndex = 1;
                    } else if (angle > 45f && angle <= 75f) {
                        arrowIndex = 2;
                    } else if (angle > 75f && angle <= 105f) {
                        arrowIndex = 3;
                    } else if (angle > 105f && angle <= 135f) {
                        arrowIndex = 4;
                    } else if (angle > 135f && angle <= 165f) {
                        arrowIndex = 5;
                    } else if (angle > 165f && angle <= 195f) {
                        arrowIndex = 6;
                    } else if (angle > 195f && angle <= 225f) {
                        arrowIndex = 7;
                    } else if (angle > 225f && angle <= 255f) {
                        arrowIndex = 8;
                    } else if (angle > 255f && angle <= 285f) {
                        arrowIndex = 9;
                    } else if (angle > 285f && angle <= 315f) {
                        arrowIndex = 10;
                    } else if (angle > 315f && angle <= 345f) {
                        arrowIndex = 11;
                    }
                    menuListener.onIndexSelected(arrowIndex);
                }
            }

            // Touches outside the ring return false. Inside the ring the base View result decides,
            // and a false on ACTION_DOWN stops the rest of that gesture from arriving here.
            result = super.onTouchEvent(event);
        }

        return result;
    }

    private int getHalfSize() {
        if (halfSize <= 0) {
            halfSize = Math.min(getWidth(), getHeight()) / 2;
        }
        return halfSize;
    }

    /**
     * 点到圆型中心坐标线和正上方夹角
     * 
     * @param x            点的X坐标
     * @param y            点的Y坐标
     * @param cx        圆型中心的X坐标
     * @param cy        圆型中心的Y坐标
     * @return 夹角（度）
     */
    private static float angleOf(final float x, final float y, final float cx, final float cy) {
        float result = 0;

        if (!(x < 0) && !(y < 0) && !(cx <= 0) && !(cy <= 0)) {

            final float xoffset = (x - cx);
            final float yoffset = (y - cy);

            final double distance2 = (xoffset * xoffset) + (yoffset * yoffset);
            try {
                // asin of the x share of the distance gives -90 to 90 degrees. Screen y grows
                // downward, so yoffset <= 0 means the point is above the center.
                final double degrees = (180 * Math.asin(xoffset / Math.sqrt(distance2))) / Math.PI;

                // The quadrants fold the asin value into 0 to 360 clockwise from up. Left of
                // center (-10, 0) gives 180 - (-90) = 270, and upper left (-10, -10) gives 360 -
                // 45 = 315.
                if (xoffset >= 0) {
                    if (yoffset <= 0) {
                        result = (float) degrees;
                    } else if (yoffset > 0) {
                        result = (float) (180 - degrees);
                    }
                } else {
                    if (yoffset >= 0) {
                        result = (float) (180 - degrees);
                    } else if (yoffset < 0) {
                        result = (float) (360 + degrees);
                    }
                }
            } catch (final Exception e) {
                result = 0;
            }

        }

        return result;
    }

    public final void setMenuListener(final OnIndexSelectListener listener) {
        menuListener = listener;
    }
}
