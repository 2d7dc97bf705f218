/*
 * Shows the hosting screen, with a titled back bar and one button that opens
 * HostingSelectGoodsActivity. onCreate inflates the layout, and initView wires that button to this
 * activity's onClick. processResult has an empty body, so handler messages cause no action here.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class DocHealthHostingActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btnSelectGoods;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_health_filing_hosting);
		this.initView();
	}
	
	private void initView() {
		CommentTitleLayout titlelayout = (CommentTitleLayout) findViewById(R.id.title_layout);
		titlelayout.getBackText().setText("选择商品");
		btnSelectGoods = (Button) findViewById(R.id.btn_select_goods);
		btnSelectGoods.setOnClickListener(this);
	}

	@Override
	public void processResult(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; only the select-goods button has this listener, so any other id
		// falls to the default.
		switch (v.getId()) {
		case R.id.btn_select_goods:
			startActivity(new Intent(this,HostingSelectGoodsActivity.class));//托管服务选择商品页面
			break;

		default:
			break;
		}
	}
}
