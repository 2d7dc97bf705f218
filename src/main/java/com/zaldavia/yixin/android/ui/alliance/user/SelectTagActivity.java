/*
 * Picker for expert service tags, in single or multiple selection as set by the
 * INTENT_IS_SINGLE_SEL extra, with multiple selection by default. onCreate builds the list while
 * array is still null, then asks the server for labels. processResult stores a non-empty array and
 * calls initView again, which builds a new UserSelectAdapter over the tags.
 * SelectTagConfirmClickListener handles the confirm button.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.user.adapter.UserSelectAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 *适用于选择专家服务时的标签
 */
public class SelectTagActivity extends BaseActivity {
	private Button btnConfirm;
	private ListView listView;
	private String[] array;
	public static final String INTENT_IS_SINGLE_SEL = "intent_is_single_sel";
	/**
	 * Read from the Intent before initView, because the adapter is created with it.
	 */
	boolean isSingle = false;
	UserSelectAdapter adapter;
	String selectLabel;

	private AllianceResponseHandler expertManager = null;// 业务处理类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_tag);
		expertManager = AllianceResponseHandler.getInstance();
		isSingle = getIntent().getBooleanExtra(INTENT_IS_SINGLE_SEL, false);
		initView();
		getTagsFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置页面数据处理回调
		expertManager.setUiHandler(mUiHandler);
	}

	/**
	 * 得到当前的标签
	 */
	private void getTagsFromServer() {
		// Skips the request once tags are held; on the call from onCreate array is still null, so
		// a request goes out whenever the network is available.
		if(array!=null&&array.length>0)return;
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog("", "");
			// 获取专家服务分类
			AppContext.engine.getExpertGroupServiceLabel();
		}
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.select_tag_listviewID);
		btnConfirm = (Button) findViewById(R.id.rightbtn);
		// initView runs again after the tags arrive, so a new adapter and a new confirm listener
		// replace the old ones rather than updating them.
		adapter = new UserSelectAdapter(SelectTagActivity.this, array, isSingle);
		listView.setAdapter(adapter);

		btnConfirm.setOnClickListener(new SelectTagConfirmClickListener(this));
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 306060:// 专家创建的服务类型
			// The progress dialog is closed before the result check, so it also goes away on
			// failure.
			closeProgressDialog();
			if (msg.arg1 == 0) {
				String[] obj = (String[]) msg.obj;
				// A null or empty array keeps the current list and adapter.
				if (obj != null && obj.length > 0) {
					array = obj;
					initView();
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.receive_data_error));
			}
			break;
		}

	}
}
