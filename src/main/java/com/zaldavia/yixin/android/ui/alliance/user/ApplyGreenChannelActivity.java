/*
 * Screen where a user writes a service description, picks category tags in SelectTagActivity, and
 * submits both to the engine as a green channel application. onResume registers mUiHandler with
 * the shared AllianceResponseHandler so that replies reach processResult. Tapping the type field
 * opens the tag picker for a result, and the returned selTag string is kept in selectLabel.
 * Submitting needs network, a non-empty trimmed description and a label before it shows progress
 * and sends. A reply with arg1 of 0 opens a dialog whose back button is handled by
 * FinishDialogClickListener.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

/**
 * 申请绿色通道
 */
public class ApplyGreenChannelActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvTop, tvSelType;
	private EditText etContent;
	private Button btnSummit;
	/**
	 * Request code for the tag picker; onActivityResult matches on it to take the chosen labels.
	 */
	public static final int INTENT_SEL_LABEL = 0;
	private CommentTitleLayout titleLL;
	/**
	 * Tag text returned by SelectTagActivity; it stays null until a non-empty selection arrives,
	 * and submit is refused while it is empty.
	 */
	private String selectLabel;

	private AllianceResponseHandler expertManager = null;// 业务处理类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_green_channel_layout);
		expertManager = AllianceResponseHandler.getInstance();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置页面数据处理回调
		expertManager.setUiHandler(mUiHandler);
	}

	private void initView() {

		titleLL = (CommentTitleLayout) findViewById(2131100326);
		titleLL.getCenterText().setText("申请绿色通道");
		tvTop = (TextView) findViewById(R.id.tv_top);
		etContent = (EditText) findViewById(R.id.et_content);
		tvSelType = (TextView) findViewById(R.id.tv_select_type);
		btnSummit = (Button) findViewById(R.id.btn_summit);

		int applyColor = getResources().getColor(R.color.private_95_62_0);
		String normalTxt = getString(R.string.share_private_apply);
		String applyTxt = getString(R.string.apply_txt);
		// Header text built by SpannableBuilder from the share_private_apply string, with
		// apply_txt and applyColor passed to setColor.
		SpannableString TempSpan = new SpannableBuilder().setText(normalTxt)
				.setColor(applyTxt, applyColor).build();
		tvTop.setText(TempSpan);

		tvSelType.setOnClickListener(this);
		btnSummit.setOnClickListener(this);
	}

	/**
	 * 启动标签选择页面，多选
	 */
	private void startSelTagsActivity() {
		Intent intent = new Intent(ApplyGreenChannelActivity.this,
				SelectTagActivity.class);
		// false asks the picker for multiple selection; SelectTagActivity reads this extra into
		// isSingle before building its adapter.
		intent.putExtra(SelectTagActivity.INTENT_IS_SINGLE_SEL, false);
		startActivityForResult(intent, INTENT_SEL_LABEL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case INTENT_SEL_LABEL:// 选择标签
			// A cancelled result or a missing Intent leaves the previous label untouched, and an
			// empty selTag is ignored too, so an earlier choice is not wiped.
			if (data != null && (resultCode == RESULT_OK)) {
				Bundle bundle = data.getExtras();
				String msg = bundle.getString("selTag");
				if (!TextUtils.isEmpty(msg)) {
					selectLabel = msg;
					tvSelType.setText(selectLabel);
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_type:// 選擇類型
			startSelTagsActivity();
			break;
		case R.id.btn_summit:// 提交請求
			// 提交服务
			if (CommonUtils.checkNetworkAvailable()) {
				// 提交服务信息
				String tempStr = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(tempStr)) {
					CommonUtils.showGlobalToast("请填写服务描述");
					return;
				}
				if (TextUtils.isEmpty(selectLabel)) {
					CommonUtils.showGlobalToast("请选择类别");
					return;
				}
				// The reply arrives later in processResult through the handler registered in
				// onResume.
				showProgressDialog("", "");
				AppContext.engine.applyExpectedExpertGroupService(tempStr, selectLabel);
			}
			break;

		}
	}

	/**
	 * 显示申请通道成功对话框
	 */
	private void showSubSuccessDlg() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.dialog_prompt_title);
		builder.setMessage("您的申请已提交 ！");
		builder.setNegativeButton(R.string.instant_back_id,
				new FinishDialogClickListener(this));
		builder.create().show();
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 306061:// 提交绿色通道请求
			// An arg1 of 0 means the application went through; any other value shows the
			// commit_error toast and leaves the form filled for another try.
			if (msg.arg1 == 0) {
				showSubSuccessDlg();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.commit_error));
			}
			break;
		}
	}
}
