package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the alliance detail screen. The row listeners of UnionServerAdapter set checkFlog when
 * a service row is touched and clear clickEnabled when it opens the service.
 */
public class MyListViewView extends ListView {

	public boolean checkFlog = false;

	public boolean clickEnabled = true;

	public MyListViewView(Context context) {
		super(context);
	}

	public MyListViewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
