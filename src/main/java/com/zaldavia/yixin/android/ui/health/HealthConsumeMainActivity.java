/*
 * Shows three fixed service sections plus a bottom button that opens the crowdfunding home screen.
 * Each section is a layout from ID_LL filled with the icon, title and description at the same
 * index of three parallel arrays. The activity handles no result messages.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserCrowdfundingActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 保健消费
 * 
 */
public class HealthConsumeMainActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBottom;

	/**
	 * titleIcon, titleId, titleDesId and ID_LL are read by the same index, so all four must keep
	 * the same length and order; the loop bound is titleIcon.length.
	 */
	private int[] titleIcon = new int[] { R.drawable.everydoc_see_doc,
			R.drawable.everydoc_manager, R.drawable.everydoc_fitness };
	private int[] titleId = new int[] { R.string.doc_tuan,
			R.string.health_server_txt2, R.string.health_server_txt3 };
	/**
	 * The first two sections share one description string.
	 */
	private int[] titleDesId = new int[] { R.string.healthconsume_desc,
			R.string.healthconsume_desc, R.string.healthconsume_desc_manager };

	/**
	 * Filled in initServerTitle with the section layouts, in ID_LL order.
	 */
	private LinearLayout[] mLl = null;
	private final int[] ID_LL = new int[] { R.id.health_consume_doc_ll,
			R.id.health_consume_manager_ll, R.id.health_consume_ll };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_consume_main);
		initView();
	}

	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.home_doc_yode_titlelayout);
		titleLayout.getCenterText().setText("\u4fdd\u5065\u6d88\u8d39");
		btnBottom = (Button) findViewById(R.id.health_consume_network_service_btn);
		btnBottom.setOnClickListener(this);
		initServerTitle();
	}

	private void initServerTitle() {
		mLl = new LinearLayout[ID_LL.length];
		for (int i = 0; i < this.titleIcon.length; i++) {
			LinearLayout layout = (LinearLayout) this.findViewById(ID_LL[i]);
			mLl[i] = layout;
			// Child ids repeat in every section, so each lookup is scoped to that section's layout
			// rather than to the whole activity.
			ImageView v = (ImageView) layout.findViewById(R.id.bbs_entry_icon);
			v.setImageResource(titleIcon[i]);

			TextView textView = (TextView) layout
					.findViewById(R.id.bbs_entry_title);
			textView.setText(this.titleId[i]);

			TextView infoTextView = (TextView) layout
					.findViewById(R.id.bbs_entry_content);
			infoTextView.setText(this.titleDesId[i]);

		}
	}

	@Override
	public void processResult(Message msg) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.health_consume_network_service_btn:
			// 按钮点击 跳转到健康众筹首页
			intent = new Intent(this, UserCrowdfundingActivity.class);
			// The extra coming_type is set to 3 for the crowdfunding screen.
			intent.putExtra("coming_type", 3);
			break;
		default:
			break;
		}
		// Any other id leaves intent null, so nothing is started.
		if (null != intent) {
			startActivity(intent);
		}
	}

}
