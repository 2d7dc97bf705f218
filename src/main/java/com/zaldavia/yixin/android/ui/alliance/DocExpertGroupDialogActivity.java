/*
 * Shows a small screen with create, join and cancel controls, each handed to a listener class that
 * receives this activity. initView must run before setListener, because the listeners attach to
 * the views it finds.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;

public class DocExpertGroupDialogActivity extends BaseActivity {
	private Button creatGroupButton = null;
	private Button joinGroupButton = null;
	private ImageView imageCancel = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_expertgroup_dialog_activity);

		initView();
		setListener();
	}

	private void initView() {
		creatGroupButton = (Button) findViewById(R.id.expert_group_dialog_create);
		joinGroupButton = (Button) findViewById(R.id.expert_group_dialog_join);
		imageCancel = (ImageView) findViewById(R.id.expert_group_dialog_cancel);
	}

	private void initData() {

	}

	private void setListener() {
		creatGroupButton.setOnClickListener(new CreateExpertGroupClickListener(this));
		joinGroupButton.setOnClickListener(new UseExpertGroupClickListener(this));
		imageCancel.setOnClickListener(new CloseDialogClickListener(this));
	}

	/**
	 * No engine request is made from this screen, so there is no result to handle here.
	 */
	@Override
	public void processResult(Message msg) {

	}

}
