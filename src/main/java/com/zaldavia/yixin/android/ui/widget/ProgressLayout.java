/*
 * Builds a segmented progress bar from three images over a background and an optional custom
 * layout: a fixed first piece, a middle piece stretched to the filled width, and a fixed last
 * piece. Constructors read sizes and resources from custom XML attributes, inflate the container
 * and call measureSegments. measureSegments sizes the pieces from decoded bitmaps and the screen
 * width, then updateProgress shows one, two or three pieces for the current value. setDrawables
 * repeats the measuring, and sendProgressMessage forwards its type to a ProgressHandler built on
 * this view.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

// 分段显示的进度条
public class ProgressLayout extends FrameLayout {
    private DisplayMetrics metrics;
    private float          screenWidth;
    /**
     * Read from the attributes; updateProgress does not write its argument back here.
     */
    int                    progress;
    private int            segmentHeight, firstWidth, middleWidth, lastWidth;
    /**
     * Fraction of the screen width the bar spans: 0.5 by default when attributes are present, but
     * 0 without them, which gives a zero-width bar.
     */
    private float          widthScale;

    /**
     * Resource IDs and maxProgress stay 0 without attributes; segment sizes stay 0 until
     * firstDrawable and lastDrawable name decodable bitmaps.
     */
    private int            layoutRes, backgroundRes, firstDrawable, middleDrawable, lastDrawable, maxProgress;

    private TextView       firstSegment, middleSegment, lastSegment;
    private View           customView, backgroundView;
    private ViewGroup      container;
    private int            layoutWidth;
    private Context        context;
    private double         ratio                     = 1;
    private int            filledWidth               = 0;
    private boolean        measured                  = false;
    private boolean        finished                  = false;

    public ProgressLayout(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        metrics = context.getResources().getDisplayMetrics();

        if (attrs != null) {
            // Every custom attribute comes from one shared namespace, and any missing one reads as
            // 0, except width_scale.
            this.firstDrawable = attrs.getAttributeResourceValue("http://www.yixin301.com", "first_drawable", 0);
            this.middleDrawable = attrs.getAttributeResourceValue("http://www.yixin301.com", "middle_drawable", 0);
            this.lastDrawable = attrs.getAttributeResourceValue("http://www.yixin301.com", "last_drawable", 0);
            this.maxProgress = attrs.getAttributeIntValue("http://www.yixin301.com", "max_progress", 0);
            this.progress = attrs.getAttributeIntValue("http://www.yixin301.com", "progress", 0);
            this.widthScale = attrs.getAttributeFloatValue("http://www.yixin301.com", "width_scale", .5f);
            this.layoutRes = attrs.getAttributeResourceValue("http://www.yixin301.com", "layout", 0);
            this.backgroundRes = attrs.getAttributeResourceValue("http://www.yixin301.com", "background", 0);
        }

        // Drops an earlier container, so a repeated call never stacks two bars.
        if (container != null) {
            this.removeView(container);
            container.removeAllViews();
            container = null;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.progress_drawable_layout, null);

        // A custom layout, if one is named, is added to the container at full size.
        if (layoutRes > 0) {
            customView = inflater.inflate(layoutRes, null);
            container.addView(customView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        this.addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureSegments();
    }

    private void measureSegments() {
        this.screenWidth = (float) metrics.widthPixels;
        Bitmap firstBitmap = BitmapFactory.decodeResource(context.getResources(), firstDrawable);
        Bitmap lastBitmap = BitmapFactory.decodeResource(context.getResources(), lastDrawable);
        // Only the first and last images are decoded, and only for their sizes; a missing resource
        // leaves those sizes at 0.
        segmentHeight = firstBitmap != null ? firstBitmap.getHeight() : 0;
        firstWidth = firstBitmap != null ? firstBitmap.getWidth() : 0;
        lastWidth = lastBitmap != null ? lastBitmap.getWidth() : 0;
        // A 1080 px screen at scale 0.5 gives layoutWidth 540; with 20 px end pieces, the middle
        // may grow to 500.
        layoutWidth = (int) FloatMath.ceil(this.screenWidth * this.widthScale);
        middleWidth = this.layoutWidth - firstWidth - lastWidth;

        firstSegment = (TextView) container.findViewById(R.id.first_segment);
        middleSegment = (TextView) container.findViewById(R.id.middle_segment);
        lastSegment = (TextView) container.findViewById(R.id.last_segment);
        backgroundView = container.findViewById(R.id.background);

        firstSegment.setBackgroundResource(firstDrawable);
        middleSegment.setBackgroundResource(middleDrawable);
        lastSegment.setBackgroundResource(lastDrawable);
        backgroundView.setBackgroundResource(backgroundRes);

        updateProgress(progress);
    }

    Handler handler = new ProgressHandler(this);
    
    final void updateProgress(int progress) {
        // Pixels per progress unit: with layoutWidth 540 and maxProgress 100 the ratio is 5.4, so
        // progress 50 fills 270 px. With maxProgress 0 the ratio is infinite, so any positive
        // progress fills every piece, while progress 0 gives NaN, which casts to 0.
        ratio = (this.layoutWidth * 1.0) / (this.maxProgress * 1.0);
        this.filledWidth = (int) Math.ceil(ratio * progress);
        this.middleWidth = this.layoutWidth - this.firstWidth - this.lastWidth;

        // Starts with every piece hidden and reveals only what the filled width reaches.
        lastSegment.setVisibility(View.GONE);
        middleSegment.setVisibility(View.GONE);
        firstSegment.setVisibility(View.GONE);

        // Every piece, the background, the custom view and this layout get the image height and
        // the full bar width as minimums.
        float focusedSegSize = this.segmentHeight;
        firstSegment.setMinHeight((int) focusedSegSize);
        middleSegment.setMinHeight((int) focusedSegSize);
        lastSegment.setMinHeight((int) focusedSegSize);

        backgroundView.setMinimumHeight((int) focusedSegSize);
        backgroundView.setMinimumWidth(this.layoutWidth);

        if (customView != null) {
            customView.setMinimumHeight((int) focusedSegSize);
            customView.setMinimumWidth(this.layoutWidth);
        }

        this.setMinimumHeight((int) focusedSegSize);
        this.setMinimumWidth(this.layoutWidth);

        // Up to the first piece's width, only that piece shows. With 20 px end pieces, 270 px
        // falls in the next case and gives a 250 px middle. Past first plus middle, all three
        // pieces show and the middle is capped at its full width.
        if (filledWidth != 0 && filledWidth <= firstWidth) {
            firstSegment.setVisibility(View.VISIBLE);
        } else if (filledWidth > firstWidth && filledWidth <= firstWidth + middleWidth) {
            firstSegment.setVisibility(View.VISIBLE);// 表示第一段view识显示的

            middleSegment.setVisibility(View.VISIBLE);

            middleSegment.setMinWidth(filledWidth - firstWidth);
            middleSegment.setMaxWidth(filledWidth - firstWidth);
        } else if (filledWidth > firstWidth + middleWidth) {
            firstSegment.setVisibility(View.VISIBLE);
            middleSegment.setVisibility(View.VISIBLE);
            lastSegment.setVisibility(View.VISIBLE);

            middleSegment.setMinWidth(middleWidth);
            middleSegment.setMaxWidth(middleWidth);

            invalidate();
            // Reaching maxProgress exactly posts a ProgressHideTask on the handler after 300 ms.
            if (progress == this.maxProgress) {
                handler.postDelayed(new ProgressHideTask(this), 300);
            }
        }

        invalidate();

        // Progress 0 hides every piece, whichever width branch ran above.
        if (progress == 0) {
            firstSegment.setVisibility(View.GONE);
            middleSegment.setVisibility(View.GONE);
            lastSegment.setVisibility(View.GONE);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reapplies the minimum sizes to the children before each measure, so the container spans
        // the whole bar.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setMinimumHeight(segmentHeight);
            view.setMinimumWidth(layoutWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect at the next updateProgress; nothing is redrawn here.
     */
    public final void setMaxProgress(int progress) {
        this.maxProgress = progress;
    }

    public final void sendProgressMessage(int type) {
        handler.sendEmptyMessage(type);
    }

    /**
     * Re-decodes the sizes and redraws the current progress with the new images.
     */
    public final void setDrawables(int firstDrawable, int middleDrawable, int lastDrawable, int background) {
        this.firstDrawable = firstDrawable;
        this.middleDrawable = middleDrawable;
        this.lastDrawable = lastDrawable;
        this.backgroundRes = background;
        this.measureSegments();
    }
}
