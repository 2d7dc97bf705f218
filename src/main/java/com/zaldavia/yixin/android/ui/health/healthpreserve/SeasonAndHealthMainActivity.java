/*
 * Wires four buttons, each tagged with its zero-based position and given a
 * SeasonAndHealthMainClickListener that holds the string array of titles.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class SeasonAndHealthMainActivity extends Activity {
	public static final int[] SEASON_INDEX = { 1, 2, 3, 4 };
	
	final int[] img = { 2130838076,
			2130838077,
			2130837958,
			2130838078 };
	private final int[] BUTTON_ID = { 2131101056,
			2131101057,
			2131101058,
			2131101059 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_preserve_season_main);
		initView();
		setListener();
	}

	private void initView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_season_main_title);
		layout.getCenterText().setText(R.string.health_and_season);
		
	}
	
	private void setListener() {
		// The title array is loaded once and passed to all four listeners.
		String[] listviewTitle = getResources().getStringArray(
				2131361811);
		for(int i = 0; i < BUTTON_ID.length; i++){
			Button mButton = (Button) findViewById(BUTTON_ID[i]);
			// The tag is an Integer from 0 to 3, matching the order of BUTTON_ID; each button gets
			// its own listener instance over the same titles array.
			mButton.setTag(i);
			mButton.setOnClickListener(new SeasonAndHealthMainClickListener(this, listviewTitle));
		}
	}
}
