package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医生服务类型设置/查看页面。
 * 页面类型 1：查看其他医生的服务类型；2：设置自己的服务类型（保存后返回）。
 * 服务类型 "1" 家庭医生，"2" 私人医生，"3" 首席私人医生，"4" 仅限好友。
 */
public class DocServerActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = DocServerActivity.class.getSimpleName();

	/** 查看他人 */
	public static final int PAGE_TYPE_VIEW = 1;
	/** 设置自己 */
	public static final int PAGE_TYPE_SET = 2;

	private int mPageType;
	/** 当前选中的服务类型 */
	String currServerType;
	private String mServerInfo;

	private RadioGroup mServerRG;
	private EditText mInfoET;
	private TextView mInfoTV;

	private FavoriteResponseHandler mSettingManager;
	private DocServerHandler mHandler;

	/**
	 * 服务类型编号转为保存用的类型字符串，如 2 为 "2"
	 */
	public static String DocServerTypeToStr(int type) {
		return String.valueOf(type);
	}

	/**
	 * 服务类型转为显示文字，未知类型返回 null
	 */
	public static String DocServerTypeToString(Resources res, String type) {
		if ("1".equals(type)) {
			return res.getString(R.string.set_doc_server_home);
		} else if ("2".equals(type)) {
			return res.getString(R.string.set_doc_server_private);
		} else if ("3".equals(type)) {
			return res.getString(R.string.set_doc_server_chief_private);
		} else if ("4".equals(type)) {
			return res.getString(R.string.set_doc_server_only_friend);
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personalinformation_doc_server);
		mSettingManager = FavoriteResponseHandler.getInstance();
		mHandler = new DocServerHandler(this);
		mPageType = getIntent().getIntExtra("intent.key.page.type", PAGE_TYPE_VIEW);
		currServerType = getIntent().getStringExtra("intent.key.doc.server.type");
		mServerInfo = getIntent().getStringExtra("intent.key.doc.server.info");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSettingManager.setHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.lay_set_personalinformation_doc_server_title);
		title.getTitleText().setText(R.string.set_doc_server_title);

		mServerRG = (RadioGroup) findViewById(R.id.rg_doc_server_type);
		mInfoET = (EditText) findViewById(R.id.et_doc_server_input_info);
		mInfoTV = (TextView) findViewById(R.id.tv_doc_server_input_info);

		findViewById(R.id.iv_doc_server_type1_detail).setOnClickListener(new DocServerHomeDetailListener(this));
		findViewById(R.id.iv_doc_server_type2_detail).setOnClickListener(new DocServerPrivateDetailListener(this));
		findViewById(R.id.iv_doc_server_type3_detail).setOnClickListener(new DocServerChiefPrivateDetailListener(this));
		findViewById(R.id.iv_doc_server_type4_detail).setOnClickListener(new DocServerOnlyFriendDetailListener(this));

		int checkedId = getRGCheckedByServerType(currServerType);
		if (checkedId != -1) {
			mServerRG.check(checkedId);
		}

		if (mPageType == PAGE_TYPE_SET) {
			mInfoTV.setText(R.string.set_doc_server_input_note);
			mInfoET.setHint(R.string.set_doc_server_input_note_hint);
			mInfoET.setText(mServerInfo);
			mServerRG.setOnCheckedChangeListener(new DocServerRadioListener(this));
			title.getActionButton().setVisibility(View.VISIBLE);
			title.getActionButton().setText(R.string.save);
			title.getActionButton().setOnClickListener(this);
		} else {
			// 查看他人：只读
			mInfoTV.setText(R.string.set_doc_server_input_note_for_other);
			mInfoET.setHint(R.string.set_doc_server_input_note_hint_for_other);
			mInfoET.setText(mServerInfo);
			mInfoET.setEnabled(false);
			for (int i = 0; i < mServerRG.getChildCount(); i++) {
				mServerRG.getChildAt(i).setEnabled(false);
			}
		}
	}

	/**
	 * 选中的单选按钮 id 转为服务类型
	 */
	final String getServerTypeByRGChecked(int checkedId) {
		if (checkedId == R.id.rb_doc_server_type1) {
			return "1";
		} else if (checkedId == R.id.rb_doc_server_type2) {
			return "2";
		} else if (checkedId == R.id.rb_doc_server_type3) {
			return "3";
		} else if (checkedId == R.id.rb_doc_server_type4) {
			return "4";
		}
		return null;
	}

	private int getRGCheckedByServerType(String type) {
		if ("1".equals(type)) {
			return R.id.rb_doc_server_type1;
		} else if ("2".equals(type)) {
			return R.id.rb_doc_server_type2;
		} else if ("3".equals(type)) {
			return R.id.rb_doc_server_type3;
		} else if ("4".equals(type)) {
			return R.id.rb_doc_server_type4;
		}
		return -1;
	}

	/**
	 * 显示服务类型说明
	 */
	final void showDlgForServerDetail(int titleId, int msgId) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(titleId);
		builder.setMessage(msgId);
		builder.setPositiveButton(R.string.ok, null);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		// 保存服务设置
		if (TextUtils.isEmpty(currServerType)) {
			CommonUtils.showGlobalToast(getString(R.string.set_doc_server_title));
			return;
		}
		if (CommonUtils.checkNetworkAvailable()) {
			PersonalInfo pi = new PersonalInfo();
			pi.uid = AppContext.helper.getLong("key.account.uid");
			pi.docServer = currServerType;
			pi.docServerInfo = mInfoET.getText().toString().trim();
			showProgressDialog(getString(R.string.common_submiting_lable),
					getString(R.string.common_please_waiting_hint));
			mSettingManager.saveUserInfo(pi);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.set_personalinformation_update_failed));
			}
			break;
		default:
			break;
		}
	}
}
