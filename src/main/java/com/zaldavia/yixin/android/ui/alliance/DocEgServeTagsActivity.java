/*
 * Lets the user pick service tags from a list fetched over the network and returns the picks as
 * one comma-separated string in the "tags" extra. tagList and the isSelected map are
 * index-aligned: map entry i is the Boolean selection state of tag i. onResume binds this screen's
 * handler to the shared response handler so the tag result reaches processResult.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择标签
 * 
 */
public class DocEgServeTagsActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView tags_lv;
	private Button confirm_btn, cancel_btn;
	private ServeTagsAdapter adapter;
	List<String> tagList = new ArrayList<String>();
	/**
	 * Static, package-visible map from Integer index to Boolean. setData replaces it with a fresh
	 * map on each onCreate, dropping earlier selections.
	 */
	static HashMap isSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eg_serve_tags);
		initView();
		addListener();
		// setData must run before getTags so the map and adapter exist before the tag result fills
		// them.
		setData();
		getTags();
	}

	private void setData() {
		isSelected = new HashMap();
		adapter = new ServeTagsAdapter(this);
		tags_lv.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindHandler();
	}

	private void bindHandler() {
		AllianceResponseHandler.getInstance().setUiHandler(this.mUiHandler);
	}

	private void initView() {
		tags_lv = (ListView) findViewById(R.id.lv_tags);
		confirm_btn = (Button) findViewById(R.id.tv_right);
		cancel_btn = (Button) findViewById(R.id.tv_left);
	}

	private void addListener() {
		confirm_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
	}

	private void getTags() {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog("", "");
			AppContext.engine.getExpertGroupServiceLabel();
		}
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306060:
			if (msg.arg1 == 0) {
				String[] tags = (String[]) msg.obj;
				// Tags are appended, so a second result would add them after the existing ones.
				// Every index is then reset to unselected.
				for (String tag : tags) {
					tagList.add(tag);
				}
				for (int i = 0; i < tagList.size(); i++) {
					isSelected.put(i, false);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			StringBuffer buff = new StringBuffer();
			// Example: tags A, B and C with B and C selected give "B,C,", trailing comma included.
			// With no tags loaded, the string is empty.
			for (int i = 0; i < tagList.size(); i++) {
				// Unboxing needs an entry for every index, which the tag result puts in for each
				// tag.
				if ((Boolean) isSelected.get(i)) {
					buff.append(tagList.get(i) + ",");
				}
			}
			DebugLog.debug("TEST", "buff>>>>" + buff.toString());
			Intent intent = new Intent();
			intent.putExtra("tags", buff.toString());
			setResult(RESULT_OK, intent);
		// Confirm has no break and falls through here, so both buttons finish. Cancel sets no
		// result, so the caller sees RESULT_CANCELED.
		case R.id.tv_left:
			finish();
			break;
		}
	}
}
