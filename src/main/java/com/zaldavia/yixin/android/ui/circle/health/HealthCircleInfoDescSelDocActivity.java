/*
 * Shows a static doctor-selection description page whose title is set to a fixed string and
 * ellipsized; clicks have no effect.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class HealthCircleInfoDescSelDocActivity extends Activity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_circle_info_desc_sel_doc);
		initView();

	}

	private void initView() {

		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.ya_know_health_circle_info_desc_sel_doc_title);
		TextView tv_k_title = title.getCenterText();
		tv_k_title.setText(R.string.circle_info_desc_select_doctor);
		// With END ellipsize and at most 7 ems of width, a longer title is cut off with a trailing
		// ellipsis instead of wrapping.
		tv_k_title.setEllipsize(TextUtils.TruncateAt.END);
		tv_k_title.setMaxEms(7);
	}

	/**
	 * 处理控件的点击事件
	 * 
	 * @param v
	 *            被点击的控件
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}

}
