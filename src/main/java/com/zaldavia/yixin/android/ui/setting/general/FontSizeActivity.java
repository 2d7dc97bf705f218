/*
 * Lets the user pick one of three message font sizes and stores the choice as an int under
 * "msg.font.size" in AppContext.helper. onCreate inflates the layout and attaches the group
 * listener. onResume reads the stored size and checks the matching button. Checking a button
 * writes 19, 17 or 15 back. Because the listener is attached before onResume runs, checking a
 * button there can also fire onCheckedChanged, which only rewrites the value just read.
 */
package com.zaldavia.yixin.android.ui.setting.general;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class FontSizeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener  {
		
	private RadioGroup radioGroup = null;
	
	private RadioButton rbFontSizeBig = null;
	private RadioButton rbFontSizeMid = null;
	private RadioButton rbFontSizeSmall = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_fontsize);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A missing key reads as 17, the middle size. A stored value other than 19, 17 or 15
		// matches no branch, so no button is checked by this code.
		int itextsize = AppContext.helper.getInt("msg.font.size", 17);
		if (itextsize == 19) {
			rbFontSizeBig.setChecked(true);
		} else if (itextsize == 17) {
			rbFontSizeMid.setChecked(true);
		} else if (itextsize == 15) {
			rbFontSizeSmall.setChecked(true);
		}
	}
	
	private void initView() {
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
		rbFontSizeBig = (RadioButton)findViewById(R.id.rbFontSizeBig);
		rbFontSizeMid = (RadioButton)findViewById(R.id.rbFontSizeMid);
		rbFontSizeSmall = (RadioButton)findViewById(R.id.rbFontSizeSmall);
		//设置TITLE
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout)findViewById(R.id.fontSizeCommentTitleLayout);
		TextView textView = commentTitleLayout.getCenterText();
		textView.setText(R.string.setting_general_fontsize);		
	}
	
	private void setListener() {
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// This id-to-size mapping must stay in step with onResume here and with the label lookup
		// in GeneralActivity (big 19, mid 17, small 15). Any other id writes nothing.
		switch (checkedId) {
		case R.id.rbFontSizeBig:
			AppContext.helper.putInt("msg.font.size", 19);
			break;
		case R.id.rbFontSizeMid:
			AppContext.helper.putInt("msg.font.size", 17);
			break;
		case R.id.rbFontSizeSmall:	
			AppContext.helper.putInt("msg.font.size", 15);
			break;
		default:
			break;
		}

	}

}
