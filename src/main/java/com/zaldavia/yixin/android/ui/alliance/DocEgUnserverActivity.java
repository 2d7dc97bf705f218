/*
 * Introduces an alliance service the alliance has not taken part in. It shows a fixed price with
 * the amount coloured and a help action in the title bar. Its button opens
 * DocExpertGroupServerActivity with the alliance id, then closes this screen.
 */
package com.zaldavia.yixin.android.ui.alliance;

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
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

/**
 * 描述：未参与服务
 * 
 */
public class DocEgUnserverActivity extends BaseActivity implements
		View.OnClickListener {

	private String egID;
	private CommentTitleLayout titleLayout;
	private Button create_btn;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_group_unserver_activity);
		// The id is read first. Views are found in initView before addListener and setData use
		// them.
		getData4getIntent();
		initView();
		addListener();
		setData();
	}

	private void setData() {
		titleLayout.getCenterText().setText("医生联盟服务");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);
		titleLayout.getRightText().setText("帮助");
		titleLayout.getRightText().setVisibility(View.VISIBLE);
		// The price text is fixed in code. The colour, from a literal resource id, applies only to
		// the "4500.00" substring.
		SpannableBuilder builder = new SpannableBuilder()
				.setText("价格：4500.00元")
				.setColor("4500.00",
						getResources().getColor(2131165241));
		tv.setText(builder.build());
	}

	private void getData4getIntent() {
		try {
			// Any exception is swallowed, leaving egID null, which is then passed on unchanged.
			egID = getIntent().getStringExtra("gid");
		} catch (Exception e) {
		}
	}

	private void addListener() {
		create_btn.setOnClickListener(this);
		titleLayout.getRightText().setOnClickListener(new ServiceStateClickListener(this));
	}

	private void initView() {
		titleLayout = (CommentTitleLayout) findViewById(R.id.h_title);
		create_btn = (Button) findViewById(R.id.btn_createOrder);
		tv = (TextView) findViewById(R.id.tv_service_price);
		ImageView iv = (ImageView) findViewById(R.id.imageView1);
		// The image height is set to the height BitmapUtil reports for a drawable given by a
		// literal resource id.
		int w = BitmapUtil.getDrawableHeight(this, 2130839105);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv
				.getLayoutParams();
		params.height = w;
		iv.setLayoutParams(params);
	}

	/**
	 * No results are handled here; this screen sends no requests of its own.
	 */
	@Override
	public void processResult(Message msg) {
	}

	@Override
	public void onClick(View v) {
		// Only create_btn uses this listener, so any call means the create button was tapped. The
		// id is passed on under "eg_id", not "gid".
		startActivity(new Intent(this, DocExpertGroupServerActivity.class)
				.putExtra("eg_id", egID));
		finish();
	}

}
