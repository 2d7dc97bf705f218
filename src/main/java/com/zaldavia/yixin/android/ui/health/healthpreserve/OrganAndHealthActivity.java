/*
 * Shows a circular menu under the organ-and-health title and hands menu selections to
 * OrganAndHealthItemClickListener, which receives this activity.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CircleMenuView;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class OrganAndHealthActivity extends Activity {
	private CircleMenuView mCircleMenu = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_organ_main);
		initView();
	}
	
	private void initView(){
	    CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_organ_main_title);
	    layout.getCenterText().setText(R.string.health_and_organ);
	    // The menu has to be in the health_preserve_organ_main layout; otherwise findViewById
	    // returns null and setMenuListener throws.
	    mCircleMenu = (CircleMenuView) findViewById(2131101052);
	    mCircleMenu.setMenuListener(new OrganAndHealthItemClickListener(this));
	}
}
