/*
 * Lets the user edit one expert-alliance service. The RecordInfo passed in the Intent fills the
 * form. The upload button checks the entries and sends them as an update request. A reply with
 * code 306009 and arg1 0 closes the screen with RESULT_OK. onCreate reads the extra before
 * building and filling the views, and onResume registers this screen's mUiHandler with the shared
 * AllianceResponseHandler instance.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.RecordInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：专家联盟更改服务页面
 */
public class DocExpertGroupUploadServerActivity extends BaseActivity implements View.OnClickListener {
	private RecordInfo bean;// 传入的服务数据

	private TextView name_tv, price_tv, kbDiscount_tv, content_tv;// 服务名称，服务价格，K币折现，服务内容
	private Button upload_btn;// 修改按钮
	private CommentTitleLayout titleLayout;// 标题布局

	private String name, price, kb, content;// 服务名称，服务价格，K币折现，服务内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docexpertgroup_uploadserver);

		getData4Intent();
		initView();
		addListener();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindHandler();
	}

	private void bindHandler() {
		AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
	}

	/*
	 * 获取前一页传过来的数据
	 */
	private void getData4Intent() {
		try {
			// If the extra is missing or is not a RecordInfo, bean stays null, because any cast
			// exception is swallowed. setData then leaves the fields empty, and onClick never
			// sends a request.
			bean = (RecordInfo) getIntent().getSerializableExtra("server");
		} catch (Exception e) {
		}
	}

	private void initView() {
		titleLayout = (CommentTitleLayout) findViewById(R.id.title_rl);
		name_tv = (TextView) findViewById(R.id.name_tv);
		price_tv = (TextView) findViewById(R.id.price_tv);
		kbDiscount_tv = (TextView) findViewById(R.id.k_coin_tv);
		content_tv = (TextView) findViewById(R.id.server_content_tv);
		upload_btn = (Button) findViewById(R.id.upload_btn);
	}

	private void addListener() {
		upload_btn.setOnClickListener(this);
	}

	private void setData() {

		if (bean != null) {
			name_tv.setText(bean.getTitle());
			String price = String.valueOf(bean.getScore());
			// Keeps only the text before the first dot, so a score of 199.5 is shown as "199".
			price_tv.setText(price.substring(0, price.indexOf(".")));
			kbDiscount_tv.setText(String.valueOf(bean.getCount()));
			// The content field is filled from getImageUrl(). onClick later reads it back and
			// sends it as es_content.
			content_tv.setText(String.valueOf(bean.getImageUrl()));
		}
		titleLayout.getCenterText().setText("服务修改");
		titleLayout.getCenterText().setVisibility(View.VISIBLE);
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306009:// 修改服务
			if (msg.arg1 == 0) {
				// Only a zero arg1 closes the page. Any other result just dismisses the progress
				// dialog and leaves the form open for another try.
				this.setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_btn:
			// Values are read back from the on-screen fields, so the edited text is what gets
			// sent, not the original bean values.
			name = name_tv.getText().toString().trim();
			price = price_tv.getText().toString().trim();
			content = content_tv.getText().toString().trim();
			kb = kbDiscount_tv.getText().toString().trim();

			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price) || TextUtils.isEmpty(content)) {
				CommonUtils.showGlobalToast("完善信息");
				return;
			}
			// Together with the next check this keeps 1 <= price < 1000000. For example, 1000000
			// is rejected here and 0.5 is rejected by the next check.
			if (Double.valueOf(price) >= 1000000) {
				CommonUtils.showGlobalToast("服务价格要小于100万");//小于1百万
				return;
			}
			//服务价格不能为0元
			if (Double.valueOf(price) < 1) {
				CommonUtils.showGlobalToast("服务价格不能为0");
				return;
			}
			// The K-coin value may be at most 5% of the price. With price 200, kb 10 gives 0.05
			// and passes, while kb 11 gives 0.055 and is rejected. An empty kb skips this check.
			if (!TextUtils.isEmpty(kb) && Double.parseDouble(kb) / Double.parseDouble(price) > 0.05) {
				// k币值不能大于价格的5.00%
				CommonUtils.showGlobalToast("K币抵用值不能超过服务价格的5%");
				return;
			}
			// If bean is null or there is no network, nothing is sent.
			if (bean != null && CommonUtils.checkNetworkAvailable()) {
				this.showProgressDialog("", "");
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("type", "3");
				// es_id comes from the passed bean, so the update targets the service that opened
				// this screen. The other values are the trimmed strings checked above.
				param.put("es_id", bean.getId() + "");
				param.put("es_name", "" + name);
				param.put("es_content", "" + content);
				param.put("pr", "" + price);
				param.put("kb", "" + kb);

				showProgressDialog("", "");
				AppContext.engine.getExpertGroupServerContent(0, param);
			}
			break;
		}
	}
}
