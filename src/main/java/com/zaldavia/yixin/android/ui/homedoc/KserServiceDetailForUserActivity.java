package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.pay.PayKserMainActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医生提供的K服务详情（用户查看）：服务名称、K币和服务内容；可订购时填写病情说明后下单，
 * 订单号返回后进入K服务支付。
 */
public class KserServiceDetailForUserActivity extends BaseActivity implements View.OnClickListener {

	private static final String INTENT_DOC_UID = "intent.kser.detail.doc.uid";
	private static final String INTENT_KN = "intent.kser.detail.kn";
	private static final String INTENT_SOURCE = "intent.kser.detail.source";
	private static final String INTENT_CAN_ORDER = "intent.kser.detail.can.order";

	private long mDocUid;
	/** K服务类型（不小于10） */
	private int mKn;
	/** 下单来源：1 医生诊室，或搜索页的订购/改订 */
	private int mSource;
	private boolean mCanOrder;

	private EditText mSelfContentEt;
	private Button mOrderBtn;
	private String mSelfContent;

	/**
	 * Opens the K service kn of the doctor docUid. With canOrder false (a doctor looking) the page
	 * only shows the service.
	 */
	public static void enterDocsKServiceDetailPage(Context context, long docUid, int kn, int source,
			boolean canOrder) {
		Intent intent = new Intent(context, KserServiceDetailForUserActivity.class);
		intent.putExtra(INTENT_DOC_UID, docUid);
		intent.putExtra(INTENT_KN, kn);
		intent.putExtra(INTENT_SOURCE, source);
		intent.putExtra(INTENT_CAN_ORDER, canOrder);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mDocUid = intent.getLongExtra(INTENT_DOC_UID, 0L);
		mKn = intent.getIntExtra(INTENT_KN, 0);
		mSource = intent.getIntExtra(INTENT_SOURCE, 1);
		mCanOrder = intent.getBooleanExtra(INTENT_CAN_ORDER, false);

		// A plain vertical page: service name, K coins, service content, then the order part.
		setTitle(R.string.student_kservice_service_detail_text);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(padding, padding, padding, padding);

		TextView nameTv = new TextView(this);
		nameTv.setText(KserManagerActivity.getKServerName(mKn, this));
		page.addView(nameTv);
		TextView priceTv = new TextView(this);
		priceTv.setText(String.valueOf(KserManagerActivity.getKServermTotalMoney(mKn, this)));
		page.addView(priceTv);
		TextView contentTv = new TextView(this);
		contentTv.setText(KserManagerActivity.getKServerImmutableContentForShow(
				KserManagerActivity.getKServerImmutableContent(mKn, this)));
		page.addView(contentTv);

		mSelfContentEt = new EditText(this);
		mSelfContentEt.setHint(R.string.kser_recitem_detail_info_empty);
		mOrderBtn = new Button(this);
		mOrderBtn.setText(R.string.kserice_ser_opt_text_buy);
		if (mCanOrder) {
			page.addView(mSelfContentEt);
			page.addView(mOrderBtn);
			mOrderBtn.setOnClickListener(this);
		}

		ScrollView scroll = new ScrollView(this);
		scroll.addView(page);
		setContentView(scroll);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The order id comes back through the pay manager as message 85004.
		StatReporter.getInstance().setHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {
		if (v == mOrderBtn) {
			mSelfContent = mSelfContentEt.getText().toString().trim();
			if (TextUtils.isEmpty(mSelfContent)) {
				CommonUtils.showToast(this, getString(R.string.kser_recitem_detail_info_empty));
				return;
			}
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.public_warmprompt), getString(R.string.kser_building_order));
				AppContext.engine.createKOrder(mDocUid, mSelfContent, "", mKn, mSource);
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 85004: {
			closeProgressDialog();
			String orderId = (String) msg.obj;
			if (msg.arg1 == 0 && !TextUtils.isEmpty(orderId)) {
				Intent intent = new Intent(this, PayKserMainActivity.class);
				intent.putExtra(PayKserMainActivity.INTENT_KPAY_BUSINESS_TYPE, PayKserMainActivity.PAY_KSER_BTYPE_ORDER);
				intent.putExtra(PayKserMainActivity.INTENT_KPAY_BUSINESS_DOCID, mDocUid);
				intent.putExtra(PayKserMainActivity.INTENT_KPAY_BUSINESS_KN, mKn);
				intent.putExtra(PayKserMainActivity.INTENT_KPAY_BUSINESS_ORDERID, orderId);
				intent.putExtra(PayKserMainActivity.INTENT_KPAY_BUSINESS_SELF_CONTENT, mSelfContent);
				startActivity(intent);
				finish();
			} else {
				CommonUtils.showToast(this, getString(R.string.student_kservice_call_big_error));
			}
			break;
		}
		default:
			break;
		}
	}
}
