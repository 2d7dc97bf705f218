/*
 * Displays the static body emergency box layout and sets its title text. listeners and
 * processResult are empty and nothing registers listeners, so the page reacts to no input and
 * ignores every manager message.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.os.Bundle;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class BodyEmergencyBoxActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.body_emergency_box);
		this.findViews();
	}

	private void findViews() {
		CommentTitleLayout bTitle = (CommentTitleLayout) this
				.findViewById(R.id.bodyEmergencyBox_title);
		bTitle.getCenterText().setText(R.string.emergency_box);
	}

	private void listeners() {

	}

	@Override
	public void processResult(Message msg) {

	}

}
