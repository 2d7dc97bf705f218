/*
 * Edits the title and description of an existing doctor alliance. The fields are prefilled from
 * the "groupTitle" and "groupDesc" extras, and the screen finishes at once when "gid" is empty.
 * The button sends compileSingleExpertData with type "1". On a successful 306006 reply it opens
 * DocExpertGroupActivity, finishes, and broadcasts
 * COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY, the same action the creation screen sends.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医生-编辑联盟信息
 * 
 */
public class DocCompileExpertGroupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * This is an action string shared with DocCreationExpertGroupActivity, which sends the same
	 * broadcast after a successful create.
	 */
	public static String COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY = "this.compile.expert.group.CompileExpertGroupActivity";

	// 标题布局
	private CommentTitleLayout titleLL = null;
	private EditText expertGroupName = null;
	private EditText expertGroupDes = null;
	private Button creationExpertNextButton = null;
	// 申请列表请求对象
	private AllianceResponseHandler expertManager = null;
	private String groupTitle = null, groupDesc = null, gid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compile_expert_group_activity);
		initView();
		initData();
		setListener();
	}

	/** 初始化界面 */
	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.titlelayout);
		expertGroupName = (EditText) findViewById(R.id.expertgroup_name);
		expertGroupDes = (EditText) findViewById(R.id.expertgroup_des);
		creationExpertNextButton = (Button) findViewById(R.id.creation_expertgroup_button);
	}

	@Override
	protected void onResume() {
		super.onResume();
		expertManager.setUiHandler(mUiHandler);
	}

	/** 初始化数据 */
	private void initData() {
		Intent intent = getIntent();
		groupTitle = intent.getStringExtra("groupTitle");
		groupDesc = intent.getStringExtra("groupDesc");
		gid = intent.getStringExtra("gid");
		// TextUtils.isEmpty is true for both null and "". In that case the screen finishes, and
		// the title, the fields and expertManager are left unset.
		if (TextUtils.isEmpty(gid)) {
			finish();
		} else {
			titleLL.getCenterText().setVisibility(View.VISIBLE);
			titleLL.getCenterText().setText("编辑医生联盟信息");
			expertManager = AllianceResponseHandler.getInstance();
			expertGroupName.setText(groupTitle);
			expertGroupDes.setText(groupDesc);
		}
	}

	private void setListener() {
		creationExpertNextButton.setOnClickListener(this);
		titleLL.getBackText().setOnClickListener(new CompileExpertGroupCloseClickListener(this));
	}

	/**
	 * 修改医生联盟信息网络请求
	 * 
	 */
	private void requireExpertMember(String type, String gid, String title, String desc) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
			// 修改医生联盟信息
			AppContext.engine.compileSingleExpertData(type, gid, title, desc);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.creation_expertgroup_button:// 下一步
			// Both values are trimmed, for example "  Heart  " becomes "Heart". No emptiness check
			// happens here, so blank text is sent as it is.
			final String title = expertGroupName.getText().toString().trim();
			final String desc = expertGroupDes.getText().toString().trim();
			requireExpertMember("1", gid, title, desc);

			break;

		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306006:
			// Success requires arg1 0 and a non-null obj; if arg1 is 0 but obj is null, nothing
			// happens after the dialog closes.
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					Intent intentApply = new Intent();
					intentApply.putExtra("expertgroup", "0");
					intentApply.setClass(DocCompileExpertGroupActivity.this, DocExpertGroupActivity.class);
					startActivity(intentApply);
					// finish() does not stop this method, so the broadcast below is still sent.
					finish();
					// 发送广播
					sendBroadcast(new Intent(COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY));
				}
			} else {
				// Code 7000 shows the duplicate-name toast; every other nonzero code shows the
				// generic failure toast.
				if (msg.arg1 == 7000) {
					CommonUtils.showGlobalToast("修改医生联盟失败，医生联盟名不能重复！");
				} else {
					CommonUtils.showGlobalToast("修改医生联盟失败！");
				}
			}
			break;

		default:
			break;
		}
	}
}
