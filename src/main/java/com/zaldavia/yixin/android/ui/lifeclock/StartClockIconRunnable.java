/*
 * Places the start-clock icon in mStartClockView, centred on the visible area of mPanRings. It
 * makes the container visible and scales the drawable's bounds by mScaleFactor. The ImageView is
 * created only on the first run; later runs reuse it and replace its layout.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.DebugLog;

/*package*/ final class StartClockIconRunnable implements Runnable {
	/**
	 * Package-visible so that StartClockIconClickListener can launch from the same activity.
	 */
	final LifeClockMainActivity activity;
	
	StartClockIconRunnable(LifeClockMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mStartClockView.setVisibility(View.VISIBLE);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 安全距离
		int safeMargin = (int)(8 * metrics.density);
		// 标题栏bounds
		Rect titleBounds = new Rect(0, 0, 0, 0);
		// 盘背景的可视bounds
		Rect boardRingBounds = new Rect(0, 0, 0, 0);
		// The visible rect is in mPanRings' own coordinates, so its width and height give the
		// visible ring size used for centring.
		activity.mPanRings.getLocalVisibleRect(boardRingBounds);
		// 原始图标bounds
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// inJustDecodeBounds fills outWidth and outHeight without loading pixels, so only the size
		// is read here.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(activity.getResources(), R.drawable.start_clock, newOpts);
		// The icon size is the decoded size times mScaleFactor, truncated: a 200×100 bitmap at 0.5
		// becomes 100×50.
		Rect startBtnBuondsSrc = new Rect(0, 0, (int)(newOpts.outWidth * activity.mScaleFactor), (int)(newOpts.outHeight * activity.mScaleFactor));

		if(activity.mStartClockView.getChildCount() == 0) {
		    ImageView startClockView = new ImageView(activity);
		    startClockView.setImageResource(R.drawable.start_clock);
		    startClockView.setFocusableInTouchMode(true);
		    startClockView.setFocusable(true);
		    startClockView.setClickable(true);
		    startClockView.setOnClickListener(new StartClockIconClickListener(this));
		    
		    RelativeLayout.LayoutParams para_start_clock = new RelativeLayout.LayoutParams(startBtnBuondsSrc.width(), startBtnBuondsSrc.height());
		    // Margins come from integer division. With a 600×600 ring, a 200×100 icon and density
		    // 2, leftMargin is 200 and topMargin is 16+0+300-50, which is 266. titleBounds stays
		    // empty and adds 0.
		    para_start_clock.leftMargin = (boardRingBounds.width() - startBtnBuondsSrc.width())/2;
		    para_start_clock.topMargin = safeMargin + titleBounds.height() + boardRingBounds.height()/2 - startBtnBuondsSrc.height()/2;
		    activity.mStartClockView.addView(startClockView, para_start_clock);
		    
		    // The new icon requests focus after it is added; it was made focusable in touch mode
		    // above.
		    startClockView.requestFocus();
		} else {
		    // Later runs update the existing first child in place, which keeps its click listener
		    // and sets its size from the current scale.
		    ImageView startClockView = (ImageView)activity.mStartClockView.getChildAt(0);
			if(startClockView == null) {
				DebugLog.error(LifeClockMainActivity.TAG, "mStartClockView.getChildAt(0);---null");
				return;
			}
			RelativeLayout.LayoutParams para_start_clock = new RelativeLayout.LayoutParams(startBtnBuondsSrc.width(), startBtnBuondsSrc.height());
			para_start_clock.leftMargin = (boardRingBounds.width() - startBtnBuondsSrc.width())/2;
			para_start_clock.topMargin = safeMargin + titleBounds.height() + boardRingBounds.height()/2 - startBtnBuondsSrc.height()/2;
			activity.mStartClockView.updateViewLayout(startClockView, para_start_clock);
		}
	}

}
