package com.zaldavia.yixin.android.ui.widget.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of photos. While the current photo is zoomed in, a swipe pans the photo; the pager
 * turns the page only once the photo's side has been reached in the swipe's direction.
 */
public class PhotoViewPager extends ViewPager {

	private PhotoViewProvider photoViewProvider;

	private float lastX;

	public PhotoViewPager(Context context) {
		super(context);
	}

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPhotoViewProvider(PhotoViewProvider provider) {
		photoViewProvider = provider;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
		}
		PhotoView photoView = photoViewProvider == null ? null : photoViewProvider.getPhotoView();
		if (photoView != null && photoView.isZoomed()) {
			if (event.getAction() != MotionEvent.ACTION_MOVE) {
				super.onInterceptTouchEvent(event);
				return false;
			}
			float dx = event.getX() - lastX;
			boolean towardsPrevious = dx > 0;
			if ((towardsPrevious && !photoView.isAtLeftEdge()) || (!towardsPrevious && !photoView.isAtRightEdge())) {
				return false;
			}
		}
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// pointer index out of range during a pinch
			return false;
		}
	}
}
