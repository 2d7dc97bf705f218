/*
 * Shows the health hosting setup screen, with an amount field, a confirm button and a no-hosting
 * button, under the drawing_cash title. init captures the field's starting text in userEditString
 * and attaches a HostingEditWatcher to the field. The confirm button reads userEditString and
 * disables the no-hosting button when that text is a whole number of zero or less.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 设置健康托管
 * 
 */
public class UserHealthHostingSettingActivity extends BaseActivity implements
		View.OnClickListener {

	String userEditString; // 用户输入Store值
	private HomeDocManager mHomeDocManager;
	private Button mOkBtn, mNoHostingBtn;
	EditText medEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_health_hosting_setting_layout);
		mHomeDocManager = HomeDocManager.getInstance();

		init();

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

	/**
	 * 初始化
	 * 
	 */
	public void init() {

		medEditText = (EditText) findViewById(R.id.et_health_hosting_setting_fund);
		mOkBtn = (Button) findViewById(R.id.btn_setting_ok);
		mNoHostingBtn = (Button) findViewById(R.id.btn_setting_no_hosting);

		// 标题栏
		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.setting_health_hosting_title);
		mTitleLayout.getTitleText().setText(R.string.drawing_cash);

		medEditText.setOnClickListener(this);
		mOkBtn.setOnClickListener(this);
		mNoHostingBtn.setOnClickListener(this);

		// Captured before the watcher is attached, so this holds the field's initial text.
		userEditString = medEditText.getText().toString();

		medEditText.addTextChangedListener(new HostingEditWatcher(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocManager.setHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting_ok:

			try {
				// A value that parses to zero or less disables the no-hosting button: "0" or "-5"
				// disables it, while "12" or any non-numeric text leaves it as it is.
				if (userEditString != null && Integer.parseInt(userEditString) <= 0) {
					mNoHostingBtn.setEnabled(false);
				}
			} catch (NumberFormatException e) {
				// Not a number; leave the button as it is.
			}
			break;
		}
	}

	/**
	 * 设置健康托管成功提示
	 * 
	 */
	private void mShowDialog() {

		// 创建builder
		final DialogBuilder builder = new DialogBuilder(this);
		// 设置view
		View v = getLayoutInflater().inflate(R.layout.dialog_close, null);
		// The dialog shows the dialog_close layout at width_320, and its close button dismisses it
		// through DialogDismissListener.
		Button mDialogCloseBtn = (Button) v
				.findViewById(R.id.btn_dialog_close);

		// 创建dialog
		final Dialog dialog = builder.create();

		// 设置监听
		mDialogCloseBtn.setOnClickListener(new DialogDismissListener(this,
				dialog));

		// 设置显示大小
		builder.setCustomView(v, R.dimen.width_320);
		dialog.show();

	}
}
