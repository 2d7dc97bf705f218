/*
 * Shows a circular menu under the time-and-health title and passes menu selections to
 * TimeAndHealthItemListener, built with this activity.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CircleMenuView;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class TimeAndHealthActivity extends Activity {
	private CircleMenuView mCircleMenu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_time_main);
		initView();
	}

	private void initView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_time_main_title);
		layout.getCenterText().setText(R.string.health_and_time);
		// The menu view has to be in the health_preserve_time_main layout, and setContentView must
		// run before initView so findViewById can find it.
		mCircleMenu = (CircleMenuView) findViewById(2131101062);
		mCircleMenu.setMenuListener(new TimeAndHealthItemListener(this));
	}
}
