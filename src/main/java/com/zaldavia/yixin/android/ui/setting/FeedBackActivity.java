/*
 * Collects free-text feedback, submits it through the shared FavoriteResponseHandler instance and
 * reports the outcome. Only submit_problem_btn goes through onClick to doFeedBack, which trims the
 * text, checks the network, shows a progress dialog and passes the text to deleteItem. The
 * title-bar button gets a separate FeedBackClickListener. The manager is given this activity's UI
 * handler on every resume. The reply comes back to processResult as message 70078, which closes
 * the progress dialog and shows a success dialog or a failure toast.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Button btnSubmitProblem = null;
	private Button btnSubmit = null;
	private EditText etFeedBack = null;
	private FavoriteResponseHandler mSettingManager = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back_act);
		mSettingManager = FavoriteResponseHandler.getInstance();
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		// Set on each resume, before super.onResume, so the manager holds this activity's current
		// UI handler by the time a submission is made.
		mSettingManager.setHandler(mUiHandler);
		super.onResume();
	}
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);
		titleLayout.getBackText().setText(R.string.setting_feedback);
		btnSubmit = titleLayout.getActionButton();
		btnSubmit.setVisibility(View.VISIBLE);
		btnSubmit.setText("提交");
		btnSubmit.setOnClickListener(new FeedBackClickListener(this));
		etFeedBack = (EditText)findViewById(R.id.feedback_et);
		btnSubmitProblem = (Button) findViewById(R.id.submit_problem_btn);
	}
	
	private void setListener() {
		btnSubmitProblem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_problem_btn:
			doFeedBack();
			break;

		default:
			break;
		}
	}

	final void doFeedBack() {
		
		// Trimming makes whitespace-only input count as empty: "   " becomes "" and only the
		// too-short toast is shown.
		String feedBkString = etFeedBack.getText().toString().trim();
		if (TextUtils.isEmpty(feedBkString)) {
			CommonUtils.showGlobalToast(getString(R.string.feedback_too_short));
		} else if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.setting_waiting),
					getString(R.string.loading_wait));
			mSettingManager.deleteItem(feedBkString);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {		
		case 70078:
			closeProgressDialog();
			// An arg1 of 0 is the only outcome treated as success; any other value shows the
			// failure toast, and messages with other what codes are ignored.
			if (msg.arg1 == 0) {
				DialogBuilder dlgBld = new DialogBuilder(this);
				dlgBld.setTitle(R.string.setting_feedback);
				dlgBld.setMessage(getResources().getString(
						R.string.feedback_suc));
				dlgBld.setNegativeButton(R.string.submit, new FeedBackExitListener(this));
				dlgBld.create().show();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.feedback_not_suc));
			}
			break;
		}
	}
}
