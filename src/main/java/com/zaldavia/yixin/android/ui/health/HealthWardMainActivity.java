/*
 * A page with a single bottom button that opens the crowdfunding screen with coming_type set to 3;
 * processResult ignores every message.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.UserCrowdfundingActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 类描述：健康指标监护
 */
public class HealthWardMainActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btnBottom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_health_ward_main);
		
		initView();
	}
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.act_hward_main_title);
		// The page title is written into the title bar's close button rather than into a center
		// text view.
		titleLayout.getCloseButton().setText("健康指标监护");
		
		btnBottom = (Button)findViewById(R.id.btn_bottom);
		btnBottom.setOnClickListener(this);
	}
	
	@Override
	public void processResult(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bottom:{
			Intent inth = new Intent(HealthWardMainActivity.this, UserCrowdfundingActivity.class);
			// The key coming_type and the value 3 are the only data passed to the crowdfunding
			// screen.
			inth.putExtra("coming_type", 3);
			startActivity(inth);
			break;
		}
		}
	}
}
