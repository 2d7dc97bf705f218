/*
 * Shows a grid of special services through SpecialServiceAdapter under a 特色服务 title, whose right
 * and left title buttons are handled by SpecialSettingClickListener and
 * SpecialSearchClickListener. The AllianceResponseHandler instance is fetched in onCreate and
 * given the UI handler in onResume, so its replies reach processResult.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class UserSpecialServiceActivity extends BaseActivity implements
		View.OnClickListener {

	private AllianceResponseHandler creationExpertManager;
	private CommentTitleLayout commentTitleLayout;
	private GridView specialServiceGv;
	private SpecialServiceAdapter specialServiceAdapter;
	private String serviceTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alliance_user_special_service);
		commentTitleLayout = (CommentTitleLayout) findViewById(R.id.special_service_tlt);
		specialServiceGv = (GridView) findViewById(R.id.special_service_gv);
		creationExpertManager = AllianceResponseHandler.getInstance();
		serviceTag = "会诊";
		getSpecialServiceByTag(serviceTag);
		initData();
	}

	private void getSpecialServiceByTag(String serviceTag) {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// creationExpertManager is assigned in onCreate, which runs before onResume, so it is set
		// by this point.
		creationExpertManager.setUiHandler(mUiHandler);
	}

	private void initData() {
		commentTitleLayout.getCenterText().setText("特色服务");
		Button rightBtn = commentTitleLayout.getActionButton();
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new SpecialSettingClickListener(this));
		
		// The close button slot of the title bar is made visible and used as the search entry.
		Button leftBtn = commentTitleLayout.getCloseButton();
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new SpecialSearchClickListener(this));

		specialServiceAdapter = new SpecialServiceAdapter(this);
		specialServiceGv.setAdapter(specialServiceAdapter);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
	}
}
