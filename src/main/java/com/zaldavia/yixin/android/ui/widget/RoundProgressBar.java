/*
 * A circular progress indicator. The constructor reads colours, two text sizes, the stroke width,
 * max, a show-text flag and a style from styleable attributes. setProgress stores a value clamped
 * to max and posts a redraw, and onDraw picks a look from that value. For positive progress it
 * draws either an outlined arc (style 0) or a filled sector (style 1), starting from the top.
 * onMeasure asks for a square of referenceSize, shrunk to fit the parent's limits.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zaldavia.yixin.android.R;

public class RoundProgressBar extends View {
	
	private static final String TAG=RoundProgressBar.class.getSimpleName();
	private Paint paint;
	RectF arcBounds=new RectF();
	private int backgroundColor;
	private int progressColor;
	private int textColor;
	
	private float textSize;
	private float smallTextSize;
	
	private float strokeWidth;
	private int max;
	private int progress;
	private boolean showText;
	private int style;
	private int referenceSize=-1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		backgroundColor = mTypedArray.getColor(0, 0xFFFF0000);
		progressColor = mTypedArray.getColor(1, 0xFF00FF00);
		textColor = mTypedArray.getColor(3,
				0xFF00FF00);
		smallTextSize = mTypedArray.getDimension(4, 20);
		textSize = mTypedArray.getDimension(5, 30);
		strokeWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(6, 100);
		showText = mTypedArray.getBoolean(7,
				true);
		style = mTypedArray.getInt(8, 0);

		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;
		// The ring is pulled in by half the stroke so the stroke stays inside the view's width.
		// For example, width 200 and stroke 10 give radius 95.
		int radius = (int) (centre - strokeWidth / 2);
		
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(centre, centre, radius, paint);
		// A value of -1 shows the text 0% over the plain ring, which differs from 0, where a
		// filled disc with a fixed label is drawn.
		if (progress == -1) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			float textWidth = paint.measureText("0" + "%");
			if (showText && style == 0) {
				canvas.drawText("0" + "%", centre - textWidth / 2, centre
						+ textSize / 2, paint);
			}
		}else if (progress == 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(Color.parseColor("#EEEEEE"));
			canvas.drawCircle(centre, centre, radius, paint);

			paint.setColor(Color.parseColor("#30C5DF"));
			// The second disc is a quarter stroke smaller, so a thin rim of the first disc shows
			// around it.
			canvas.drawCircle(centre, centre, radius-strokeWidth/4, paint);
			
			paint.setStrokeWidth(0);
			paint.setColor(Color.parseColor("#FFFFFF"));
			paint.setTextSize(smallTextSize);
			float textWidth = paint.measureText("立即申请");
			if (showText && style == 0) {
				// The baseline sits a quarter of the small text size below centre, so the label
				// sits roughly at the vertical middle.
				canvas.drawText("立即申请", centre - textWidth / 2, centre
						+ smallTextSize/4, paint);
			}
		}
		else if (progress > 0 && progress < 100) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			int percent = (int) ((float)progress / max * 100);
			float textWidth = paint.measureText(percent + "%");
			
			if (showText && style == 0) {
				canvas.drawText(percent + "%", centre - textWidth / 2, centre
						, paint);
				
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(textSize/2);
				textWidth = paint.measureText("点击继续");
				// A second label, bold and half size, is drawn 12 px further below the percentage.
				canvas.drawText("点击继续", centre - textWidth / 2, centre+textSize/2+12
						, paint);
			}
		} else{
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			int percent = (int) ((float)progress / max * 100);
			float textWidth = paint.measureText(percent + "%");
			
			if (showText && style == 0) {
				canvas.drawText(percent + "%", centre - textWidth / 2, centre
						+ textSize / 2, paint);
			}
		}
		
		if(progress>0){
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(progressColor);
			arcBounds.left = centre-radius;
			arcBounds.top = centre-radius;
			arcBounds.right = centre+radius;
			arcBounds.bottom = centre+radius;
			switch (style) {
			case 0:
				paint.setStyle(Paint.Style.STROKE);
				// The sweep is computed in integer maths and runs clockwise from -90 degrees, the
				// top. For example, 30 of 200 gives 54 degrees.
				canvas.drawArc(arcBounds, -90, 360 * progress / max, false, paint);
				break;
			case 1:
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				if(progress!=0)
					canvas.drawArc(arcBounds, -90, 360 * progress / max, true, paint);
				break;
			default:
				break;
			}
		}	
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mMeasuredWidthSize = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        float mScaleWidth = 1, mScaleHeight = 1;
        int mMeasuredHeightSize = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The requested size is referenceSize in both directions, shrunk by the tighter of the
        // width and height ratios so it stays square. For example, referenceSize 200 with limits
        // of 100 wide and 300 high gives a scale of 0.5 and a 100 x 100 request, which resolveSize
        // then fits to the specs.
        int mWantedWidthSize = referenceSize;
        int mWantedHeightSize = referenceSize;
        if (mMeasuredWidthSize != MeasureSpec.UNSPECIFIED) {
            if (width < mWantedWidthSize) mScaleWidth = (float) width / mWantedWidthSize;
        }
        if (mMeasuredHeightSize != MeasureSpec.UNSPECIFIED) {
            if (height < mWantedHeightSize) mScaleHeight = (float) height / mWantedHeightSize;
        }
        float mScale  = Math.min(mScaleWidth, mScaleHeight);
        
		int measuredWidth=resolveSize((int)(mScale * mWantedWidthSize), widthMeasureSpec);
		int measuredHeight=resolveSize((int)(mScale * mWantedHeightSize), heightMeasureSpec);
		setMeasuredDimension(measuredWidth,measuredHeight);
	}

	public final synchronized void setReferenceSize(int referenceSize) {
		this.referenceSize = referenceSize;
	}
	/**
	 * This method is synchronized and uses postInvalidate, so it can be called from any thread.
	 * Values above max become max; lower values, negatives included, are stored as given.
	 */
	public final synchronized void setProgress(int progress) {
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}
}
