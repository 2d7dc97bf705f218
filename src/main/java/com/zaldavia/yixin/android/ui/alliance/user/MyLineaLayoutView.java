/*
 * LinearLayout that writes each touch event's action code to the error log and then hands the
 * event to the standard handling; interception is passed on unchanged.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLineaLayoutView extends LinearLayout {

	public boolean enabled = false;

	public MyLineaLayoutView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public MyLineaLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLineaLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Logging comes before super, so every event is logged whether or not the layout consumes
		// it.
		Log.e(MyLineaLayoutView.class.getName(), "onTouchEvent is runing " + event.getAction());
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

}
