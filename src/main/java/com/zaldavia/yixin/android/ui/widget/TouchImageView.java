package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that pans (one finger) and zooms (pinch) its image through the image matrix. The
 * image is first fitted and centred in the view; saveScale is the zoom relative to that fit.
 * atLeftEdge and atRightEdge tell a pager around it whether the zoomed image has reached a side.
 */
public class TouchImageView extends ImageView {

	// 0 none, 1 pan, 2 pinch
	int mode = 0;

	Matrix matrix = new Matrix();

	PointF lastPoint = new PointF();

	PointF startPoint = new PointF();

	float minScale = 1.0f;

	float maxScale = 3.0f;

	float[] matrixValues = new float[9];

	float saveScale = 1.0f;

	float viewWidth;

	float viewHeight;

	float origWidth;

	float origHeight;

	boolean atLeftEdge;

	boolean atRightEdge;

	float downX;

	float downY;

	boolean moved;

	boolean longPressed;

	Runnable longPressRunnable = new TouchImageLongPressRunnable(this);

	ScaleGestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		gestureDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this, (byte) 0));
		matrix.setTranslate(1.0f, 1.0f);
		setImageMatrix(matrix);
		setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(new TouchImageTouchListener(this));
	}

	/**
	 * Limits a move so that content larger than the view never shows a gap, and content smaller
	 * than the view does not move on that axis.
	 */
	static float clampTranslate(float delta, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return 0.0f;
		}
		return delta;
	}

	/**
	 * Pulls the image back so that no empty band shows beside an image larger than the view.
	 */
	void fixTranslation() {
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];
		float fixX = fixTrans(transX, viewWidth, origWidth * saveScale);
		float fixY = fixTrans(transY, viewHeight, origHeight * saveScale);
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private static float fixTrans(float trans, float viewSize, float contentSize) {
		float minTrans;
		float maxTrans;
		if (contentSize <= viewSize) {
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} else {
			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}
		if (trans < minTrans) {
			return -trans + minTrans;
		}
		if (trans > maxTrans) {
			return -trans + maxTrans;
		}
		return 0;
	}

	/**
	 * @return true while the image is zoomed beyond its fitted size
	 */
	public boolean isZoomed() {
		return saveScale > 1.0f;
	}

	public boolean isAtLeftEdge() {
		return atLeftEdge;
	}

	public boolean isAtRightEdge() {
		return atRightEdge;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		fitImage();
	}

	/**
	 * Scales the image to fit the view, centres it, and resets the zoom.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0) {
			return;
		}
		int bmWidth = drawable.getIntrinsicWidth();
		int bmHeight = drawable.getIntrinsicHeight();
		if (bmWidth <= 0 || bmHeight <= 0) {
			return;
		}
		float scale = Math.min(viewWidth / bmWidth, viewHeight / bmHeight);
		matrix.setScale(scale, scale);
		saveScale = 1.0f;
		origWidth = scale * bmWidth;
		origHeight = scale * bmHeight;
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		atLeftEdge = atRightEdge = false;
		setImageMatrix(matrix);
	}
}
