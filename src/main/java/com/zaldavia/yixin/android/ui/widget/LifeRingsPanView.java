/*
 * Draws a clock-faced dial of concentric rings whose hour and minute hands follow the device time,
 * and turns touches on the rings into listener calls. The constructor builds the idle dial image
 * from stacked ring bitmaps. onAttachedToWindow registers for time broadcasts, and updateTime
 * converts the current time into hand angles that onDraw turns into rotations. onTouchEvent maps a
 * touch point to a ring by its squared distance from the view centre, and selectDrawable swaps the
 * dial or overlay image for that ring. The needsLayout flag tells onDraw to reapply drawable
 * bounds after any such change.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.DisplayUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 
 * 人生五环组件
 */
@RemoteViews.RemoteView
public class LifeRingsPanView extends View {
    // 钟表的时针
    private Drawable hourHand;
    // 钟表的分针
    private Drawable minuteHand;

    /**
     * Reused by updateTime through setToNow; onAttachedToWindow replaces it with a fresh instance
     * before each update there.
     */
    Time time;
    // 第一环到第四环的外层半径比例(画的时候两个比例根据R直接乘得结果)
    private final PointF outerRingRatio = new PointF(0.904f, 0.741f);
    /**
     * Each PointF holds a ring's outer edge (x) and inner edge (y) as fractions of the view
     * radius, and onTouchEvent squares both into a hit box. A y of 0 makes the zone a full disc,
     * so the fourth ring and the inner zone overlap: 0.271 lies inside 0.389. onTouchEvent settles
     * this by testing the inner zone first.
     */
    private final PointF secondRingRatio = new PointF(0.741f, 0.560f);
    private final PointF thirdRingRatio = new PointF(0.560f, 0.389f);
    private final PointF fourthRingRatio = new PointF(0.389f, 0.0f);
    private final PointF innerRingRatio = new PointF(0.271f, 0.0f);
    /**
     * Half the smaller side of the view, set on the first touch; stays -1 until then.
     */
    private int radius = -1;// 圆的半径
    /**
     * Each hit box holds the squared outer radius in x and the squared inner radius in y, in
     * pixels. They are built once on the first touch and only while null, so later size changes
     * don't move them.
     */
    private android.graphics.Point outerHitBox = null;// 第一环的范围平方
    private android.graphics.Point secondHitBox = null;// 第二环的范围平方
    private android.graphics.Point thirdHitBox = null;// 第三环的范围平方
    private android.graphics.Point fourthHitBox = null;// 第四环的范围平方
    private android.graphics.Point innerHitBox = null;// 第五环的范围平方

    /**
     * Chooses which third-ring resource getRingResource returns; the constructor sets it from
     * DisplayUtils.getScreenType.
     */
    private int ringStyle = 1;// 环的资源样式

    /**
     * Index 0 is the idle dial, and the constructor fills only that index. selectDrawable reads
     * indexes 1 to 4 as pressed-ring images and keeps the current dial when an entry is null.
     */
    Drawable[] ringDrawables = new Drawable[5];// 环的图片
    private Drawable currentDrawable = null;// 当前使用的图片
    /**
     * Index 0 is the overlay for rings 1 to 4 and index 1 the overlay for the inner zone. When
     * index 0 is set, selectDrawable keeps the idle dial and shows the overlay instead of swapping
     * dials.
     */
    private Drawable[] overlayDrawables = new Drawable[2];// 覆盖在环上的图片
    private Drawable overlayDrawable = null;// 覆盖在环中间的图片
    /**
     * Largest intrinsic side of the first ring layer, in pixels; onMeasure asks for a square of
     * this size.
     */
    private int ringSize = -1;
    /**
     * Set whenever an image, the size or an angle changes; onDraw clears it and reapplies drawable
     * bounds only on that frame.
     */
    private boolean needsLayout;

    /**
     * Hours with a fraction, 0 to under 24; onDraw rotates by hourAngle / 12 * 360 degrees.
     */
    private float hourAngle;
    /**
     * Minutes with a fraction, 0 to under 60; onDraw rotates by minuteAngle / 60 * 360 degrees.
     */
    private float minuteAngle;

    /**
     * Bound to the looper of the thread that creates the view; the time receiver is delivered
     * through it.
     */
    private final Handler handler = new Handler();// 主进程的handler
    private boolean receiverRegistered = false;
    Context context;

    public LifeRingsPanView(Context context) {
        this(context, null);
    }

    public LifeRingsPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the hands, sizes the view from the first ring layer and merges four layers into the
     * idle dial. onDraw reads currentDrawable without a null check, so if the merge fails the
     * first layer alone serves as the idle dial.
     */
    public LifeRingsPanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Resources r = context.getResources();
        // 初始化图片
        hourHand = r.getDrawable(R.drawable.life_home_clock_hour_hand);
        minuteHand = r.getDrawable(R.drawable.life_home_clock_minute_hand);
        // 初始化时间
        time = new Time();
        final Drawable ring = r.getDrawable(R.drawable.life_ring_normal1);
        ringSize = Math.max(ring.getIntrinsicWidth(), ring.getIntrinsicHeight());

        ringStyle = DisplayUtils.getScreenType();
        // 组合图片
        ringDrawables[0] = mergeDrawables(context, R.drawable.life_ring_normal1, R.drawable.life_ring_normal2,
                getRingResource(false), R.drawable.life_ring_normal4);
        if (ringDrawables[0] == null) {
            ringDrawables[0] = ring;
        }
        currentDrawable = ringDrawables[0];
        // Starts the ticker on a new background thread at construction, before the view is
        // attached.
        new Thread(ticker).start();
        overlayDrawables[0] = null;
        overlayDrawables[1] = null;
        overlayDrawable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // Passing handler makes onReceive run through that handler's looper.
            getContext().registerReceiver(timeReceiver, filter, null, handler);
        }
        // 更新时间
        time = new Time();
        // Refreshes the angles at once instead of waiting for the next minute tick.
        updateTime();
        needsLayout = true;
        // Runs after updateTime, so this label replaces the formatted time that updateTime just
        // set.
        setContentDescription("LifeRingsPanView" + System.currentTimeMillis());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
    }

    private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        float hScale = 1.0f;
        float vScale = 1.0f;

        // A bounded spec smaller than ringSize scales the view down. For ringSize 400, an AT_MOST
        // width of 300 and an unspecified height, hScale is 0.75 and vScale 1, so both sides ask
        // for 300 before resolveSize applies each spec.
        if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < ringSize) {
            hScale = (float) widthSize / ringSize;
        }

        if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < ringSize) {
            vScale = (float) heightSize / ringSize;
        }

        float scale = Math.min(hScale, vScale);

        setMeasuredDimension(resolveSize((int) (ringSize * scale), widthMeasureSpec),
                resolveSize((int) (ringSize * scale), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the centre, so the bounds must be reapplied.
        needsLayout = true;
    }

    /**
     * 0 means no ring; 1 to 5 are the indexes onTouchEvent assigns.
     */
    private int pressedIndex = 0;// 第几环表示选中

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag is captured and cleared first, so bounds are set on this frame only.
        boolean worthwhile = needsLayout;
        if (worthwhile) {
            needsLayout = false;
        }
        int availableWidth = getWidth();
        int availableHeight = getHeight();

        final int x = availableWidth / 2;
        final int y = availableHeight / 2;

        final Drawable dial = currentDrawable;
        int w = dial.getIntrinsicWidth();
        int h = dial.getIntrinsicHeight();

        // Fits the dial's intrinsic size into the view: a 400x400 dial in a 300x360 view gets
        // scale 0.75. The listener receives this factor on every draw.
        float scale = Math.min((float) availableWidth / (float) w, (float) availableHeight / (float) h);
        if (listener != null) {
            listener.onRingRotate(scale);
        }
        canvas.save();
        // Scaling about the centre lets every bound stay in intrinsic pixels centred on (x, y).
        canvas.scale(scale, scale, x, y);

        if (worthwhile) {
            dial.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
        }
        dial.draw(canvas);

        canvas.save();
        // Each hand gets its own save and restore so its rotation doesn't leak into the next
        // layer; for example, 3.5 hours rotates 105 degrees.
        canvas.rotate(hourAngle / 12.0f * 360.0f, x, y);
        final Drawable hourHand = this.hourHand;
        if (worthwhile) {
            w = hourHand.getIntrinsicWidth();
            h = hourHand.getIntrinsicHeight();
            hourHand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
        }
        hourHand.draw(canvas);
        canvas.restore();

        canvas.save();
        // For example, 30.5 minutes rotates 183 degrees.
        canvas.rotate(minuteAngle / 60.0f * 360.0f, x, y);

        final Drawable minuteHand = this.minuteHand;
        if (worthwhile) {
            w = minuteHand.getIntrinsicWidth();
            h = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
        }
        minuteHand.draw(canvas);
        canvas.restore();

        // The overlay is drawn last, unrotated, on top of the hands.
        if (overlayDrawable != null) {
            final Drawable overlay = overlayDrawable;
            if (worthwhile) {
                w = overlay.getIntrinsicWidth();
                h = overlay.getIntrinsicHeight();
                overlay.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
            }
            overlay.draw(canvas);
        }

        // Pops the scale pushed before the dial.
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Built once from the size at the first touch. A 200x200 view gives radius 100, and the
        // outer ring box becomes (8172, 5490), from 90.4 and 74.1 squared and truncated.
        if (outerHitBox == null) {
            if (this.radius <= 0) {
                radius = Math.min(getWidth(), getHeight()) / 2;
            }
            final int radius = this.radius;
            if (outerHitBox == null) {
                final float f = outerRingRatio.x * radius;
                final float s = outerRingRatio.y * radius;
                final int d = (int) (f * f);
                final int dh = (int) (s * s);
                outerHitBox = new android.graphics.Point(d, dh);
            }
            if (secondHitBox == null) {
                final float f = secondRingRatio.x * radius;
                final float s = secondRingRatio.y * radius;
                final int d = (int) (f * f);
                final int dh = (int) (s * s);
                secondHitBox = new android.graphics.Point(d, dh);
            }
            if (fourthHitBox == null) {
                final float f = fourthRingRatio.x * radius;
                final float s = fourthRingRatio.y * radius;
                final int d = (int) (f * f);
                final int dh = (int) (s * s);
                fourthHitBox = new android.graphics.Point(d, dh);
            }
            if (thirdHitBox == null) {
                final float f = thirdRingRatio.x * radius;
                final float s = thirdRingRatio.y * radius;
                final int d = (int) (f * f);
                final int dh = (int) (s * s);
                thirdHitBox = new android.graphics.Point(d, dh);
            }
            if (innerHitBox == null) {
                final float f = innerRingRatio.x * radius;
                final float s = innerRingRatio.y * radius;
                final int d = (int) (f * f);
                final int dh = (int) (s * s);
                innerHitBox = new android.graphics.Point(d, dh);
            }
        }

        boolean hitInner = false;
        boolean hitFour = false;
        boolean hitThird = false;
        boolean hitSecond = false;
        boolean hitOuter = false;
        int index;
        // The inner zone is tested only while an overlay is shown; otherwise a touch there falls
        // through to the fourth ring, whose disc covers it.
        if (overlayDrawable != null) {// 已经选中
            if (innerHitBox != null && hitTest(x, y, innerHitBox)) {// 点到第五环上面
                hitInner = true;
            }
        }
        // Zones are tested from the innermost outward, and the first match wins. The index numbers
        // don't follow ring order: the fourth ring yields 3 and the third ring yields 4, matching
        // selectDrawable's cases and the listener mapping below. A touch outside every ring, or
        // exactly on the centre, yields 0.
        if (hitInner) {
            index = 5;
        } else {
            if (hitTest(x, y, fourthHitBox)) {// 点到第四环上面
                hitFour = true;
            }
            if (hitFour) {
                index = 3;
            } else {
                if (hitTest(x, y, thirdHitBox)) {// 点到第三环上面
                    hitThird = true;
                }
                if (hitThird) {
                    index = 4;
                } else {
                    if (hitTest(x, y, secondHitBox)) {// 点到第二环上面
                        hitSecond = true;
                    }
                    if (hitSecond) {
                        index = 2;
                    } else {
                        if (hitTest(x, y, outerHitBox)) {// 点到第一环上面
                            hitOuter = true;
                        }
                        if (hitOuter) {
                            index = 1;
                        } else {
                            index = 0;
                        }
                    }
                }
            }
        }

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the pressed ring and shows its pressed image at once.
                pressedIndex = index;
                selectDrawable(pressedIndex);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Staying on the same ring, or a press that began outside every ring, keeps the
                // current state. Moving onto another ring breaks out and resets the press below.
                if (pressedIndex == index || pressedIndex == 0)
                    return true;
                break;
            case MotionEvent.ACTION_UP:
                // Fires only when the finger lifts on the same nonzero ring it went down on.
                if (pressedIndex == index && pressedIndex != 0) {
                    if (listener != null) {
                        switch (index) {
                            case 1:
                                listener.onRingCancel();
                                break;
                            case 2:
                                listener.onRingUp();
                                break;
                            case 3:
                                listener.onRingDown();
                                break;
                            case 4:
                                listener.onRingStart();
                                break;
                            case 5:
                                listener.onRingStop();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                // Other actions, ACTION_CANCEL included, return without resetting the press.
                return true;
        }
        // Reached after UP or after moving off the pressed ring; restores the idle dial.
        pressedIndex = 0;
        selectDrawable(pressedIndex);
        invalidate();
        return true;
    }

    private void selectDrawable(int index) {
        // Always asks onDraw to reapply bounds, since the new dial or overlay may differ in size.
        // A null entry leaves the current dial and overlay as they were.
        needsLayout = true;
        switch (index) {
            case 1:// 选中第一环
                if (overlayDrawables[0] != null) {
                    if (ringDrawables[0] != null)
                        currentDrawable = ringDrawables[0];
                    overlayDrawable = overlayDrawables[0];
                } else {// 选中第一环
                    if (ringDrawables[1] != null)
                        currentDrawable = ringDrawables[1];
                }
                break;
            case 2:// 选中第二环
                if (overlayDrawables[0] != null) {
                    if (ringDrawables[0] != null)
                        currentDrawable = ringDrawables[0];
                    overlayDrawable = overlayDrawables[0];
                } else {// 选中第二环
                    if (ringDrawables[2] != null)
                        currentDrawable = ringDrawables[2];
                }
                break;
            case 3:// 选中第四环
                if (overlayDrawables[0] != null) {
                    if (ringDrawables[0] != null)
                        currentDrawable = ringDrawables[0];
                    overlayDrawable = overlayDrawables[0];
                } else {// 选中第四环
                    if (ringDrawables[3] != null)
                        currentDrawable = ringDrawables[3];
                }
                break;
            case 4:// 选中第三环
                if (overlayDrawables[0] != null) {
                    if (ringDrawables[0] != null)
                        currentDrawable = ringDrawables[0];
                    overlayDrawable = overlayDrawables[0];
                } else {// 选中第三环
                    if (ringDrawables[4] != null)
                        currentDrawable = ringDrawables[4];
                }
                break;
            case 5:// 选中第五环
                if (ringDrawables[0] != null)
                    currentDrawable = ringDrawables[0];
                if (overlayDrawables[1] != null)
                    overlayDrawable = overlayDrawables[1];
                break;
            default:
                if (ringDrawables[0] != null)
                    currentDrawable = ringDrawables[0];
                if (overlayDrawables[0] != null)
                    overlayDrawable = overlayDrawables[0];
                break;
        }
    }

    // 判点是否在环上
    private boolean hitTest(float xPart, float yPart, android.graphics.Point hitBox) {
        boolean result = false;
        // x is the squared outer limit and y the squared inner limit, and both comparisons are
        // strict, so a point exactly on an edge misses. At radius 100, a touch 80 px from the
        // centre gives ds 6400, which lies inside (5490, 8172), so the outer ring hits.
        if (hitBox != null && hitBox.x >= 0 && hitBox.y >= 0) {
            // The centre is recomputed from the current size on each call.
            final int centerX = getWidth() / 2;
            final int centerY = getHeight() / 2;
            float ds = (xPart - centerX) * (xPart - centerX) + (yPart - centerY) * (yPart - centerY);
            if (ds < hitBox.x && ds > hitBox.y) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Created with this view and started on its own thread by the constructor.
     */
    private Runnable ticker = new DrawableUpdater(this);

    // 更新时间
    final void updateTime() {
        // Turns the clock into fractional units for onDraw. At 14:30:30 the seconds add 0.5, so
        // minuteAngle is 30.5 and hourAngle 14.508. onDraw rotates that to about 435 degrees,
        // which is the same as 75.
        this.time.setToNow();
        int currentHour = this.time.hour;
        float second = this.time.second / 60.0f;
        float minute = this.time.minute;
        minuteAngle = minute + second;
        hourAngle = currentHour + (minuteAngle) / 60.0f;

        needsLayout = true;
        final Time tm = this.time;
        // Publishes the time as a 24-hour string through the content description.
        setContentDescription(DateUtils.formatDateTime(getContext(), tm.toMillis(false), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_24HOUR));
    }

    // 返回环的图片
    int getRingResource(boolean on) {
        // Defaults to the third normal or light layer. A ringStyle of 2, 3 or 4 selects a
        // screen-specific pair, and any other value keeps the default.
        int resId = R.drawable.life_ring_normal3;
        if (on) {
            resId = R.drawable.life_ring_light3;
        }
        switch (ringStyle) {
            case 2:
                resId = on ? R.drawable.life_ring_big_light : R.drawable.life_ring_big_normal;
                break;
            case 3:
                resId = on ? R.drawable.life_ring_pad_light : R.drawable.life_ring_pad_normal;
                break;
            case 4:
                resId = on ? R.drawable.life_ring_tblet_light : R.drawable.life_ring_tblet_normal;
        }
        return resId;
    }

    /**
     * Stacks four bitmap resources into one image the size of the base. The base is drawn at the
     * origin and each later layer is centred on it, so a 300x300 layer on a 400x400 base lands at
     * (50, 50). Returns null when the base or any layer fails to decode.
     */
    public static Drawable mergeDrawables(Context context, int baseId, int secondId, int thirdId, int fourthId) {
        Drawable result = null;
        Bitmap bitmap = null;
        try {
            Bitmap base = decodeBitmap(context, baseId);
            if (base == null) {
                return null;
            }
            int width = base.getWidth();
            int height = base.getHeight();
            // Uses the base's config so the merged image keeps its pixel format.
            bitmap = Bitmap.createBitmap(width, height, base.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(base, 0.0F, 0.0F, null);
            for (int i = 1; i < 4; i++) {
                Bitmap overlay = null;
                if (i == 1) {
                    overlay = decodeBitmap(context, secondId);
                } else if (i == 2) {
                    overlay = decodeBitmap(context, thirdId);
                } else if (i == 3) {
                    overlay = decodeBitmap(context, fourthId);
                }
                // One missing layer abandons the whole merge and frees the output bitmap, so the
                // caller falls back to a single layer.
                if (overlay == null) {
                    bitmap.recycle();
                    bitmap = null;
                    DebugLog.debug("LifeRingsPanView", "mergerDrawableResource--decode error-->" + i);
                    return null;
                }
                try {
                    int overlayWidth = overlay.getWidth();
                    int overlayHeight = overlay.getHeight();
                    canvas.save();
                    // Integer division floors the offset when the size difference is odd; a layer
                    // larger than the base gets a negative offset and is clipped.
                    canvas.drawBitmap(overlay, (width - overlayWidth) / 2, (height - overlayHeight) / 2, null);
                    canvas.restore();
                    // Each layer is freed right after it's drawn.
                    overlay.recycle();
                } catch (Exception e) {
                    // A failed draw is printed, and the loop moves on to the next layer.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other exception is printed; if the output bitmap exists, it is still wrapped and
            // returned, possibly with fewer layers.
            e.printStackTrace();
        }
        if (bitmap != null) {
            result = new BitmapDrawable(context.getResources(), bitmap);
        }
        return result;
    }

    /**
     * Returns null instead of throwing when decoding fails or runs out of memory, so callers only
     * check for null.
     */
    private static Bitmap decodeBitmap(Context context, int resId) {
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }

    private RingListener listener = null;

    /**
     * The listener receives ring taps and the dial scale from every onDraw; null turns callbacks
     * off.
     */
    public final void setListener(RingListener listener) {
        this.listener = listener;
    }

}
