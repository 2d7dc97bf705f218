package com.zaldavia.yixin.android.ui.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaldavia.yixin.android.ui.widget.TouchImageView;

/**
 * A zoomable photo shown as one page of a PhotoViewPager.
 */
public class PhotoView extends TouchImageView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
