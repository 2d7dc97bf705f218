/*
 * Lists customer-service questions in two tabs, backed by dataList1 and dataList2, and lets the
 * user submit a new question from a popup. One EsqAdapter is shared: each tab switch points it at
 * that tab's list and fetches from the server the first time, with type 1 for the first tab and
 * type 0 for the second. processResult takes server replies by what code and refills the lists in
 * place. A successful submit puts the new question at the top of the second list and switches to
 * that tab.
 */
package com.zaldavia.yixin.android.ui.setting.customservice;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HistoryItem;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.AnimationHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EsqListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView mListview;
	private View mHeadView;
	private Button tag1;
	private Button tag2;
	EditText mEtTitle;
	EditText mEtContent;
	private Button mBtnQueSub;
	private ScrollView mPopScrollView;
	private ImageView mPopBg;
	PopupWindow popWindow;
	/**
	 * Owned here and shared with EsqAdapter. Results are copied into these lists in place, so the
	 * adapter's reference stays valid.
	 */
	ArrayList dataList1 = null;
	ArrayList dataList2 = null;
	/**
	 * Resource id of the selected tab, R.id.tag_1 or R.id.tag_2. It is set to tag_1 at the end of
	 * initUi and read by ItemClickListener to pick the list.
	 */
	int mCurrSelBtn = 0;
	private EsqAdapter mAdapter;
	private FavoriteResponseHandler mSettingmManager = null;

	/**
	 * Set once a fetch for that tab has been sent, so switching back does not fetch again. It
	 * stays false if the network check failed, so the next switch to that tab tries again.
	 */
	private boolean mIsLst1HasGetData = false;
	private boolean mIsLst2HasGetData = false;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private View.OnClickListener mSubQueListener = new SubmitQuestionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSettingmManager = FavoriteResponseHandler.getInstance();
		dataList1 = new ArrayList();
		dataList2 = new ArrayList();
		setContentView(R.layout.esq_main);
		initUi();
		initData();
		// The first tab is shown at start, so its list is fetched now; the second list waits until
		// its tab is first chosen.
		searchDataFromServer(1);
	}

	private void initUi() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.widget_title_indicator);
		titleLayout.getCenterText().setText(R.string.setting_customer_service);
		mHeadView = getLayoutInflater().inflate(R.layout.esq_list_head, null,
				false);
		Drawable head_bg = getResources()
				.getDrawable(R.drawable.esq_img_head_bg);
		int head_bg_w = head_bg.getIntrinsicWidth();
		int head_bg_h = head_bg.getIntrinsicHeight();

		// Scales the header to the screen width while keeping the image's aspect ratio. For
		// example, a 720 px screen and a 360 by 180 image give a 360 px tall header.
		int head_h = AppContext.screenWidth * head_bg_h / head_bg_w;
		LinearLayout head_bg_layout = (LinearLayout) mHeadView
				.findViewById(R.id.tl_head_bg);
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) head_bg_layout
				.getLayoutParams();
		llp.height = head_h;
		head_bg_layout.setBackgroundResource(R.drawable.esq_img_head_bg);

		Button btn = (Button) mHeadView.findViewById(R.id.bt_submit_question);
		btn.setOnClickListener(this);

		tag1 = (Button) mHeadView.findViewById(R.id.tag_1);
		tag2 = (Button) mHeadView.findViewById(R.id.tag_2);
		tag1.setTextColor(getResources().getColor(R.color.bg_common_green));
		tag2.setTextColor(getResources().getColorStateList(
				R.drawable.s_forgetpwd_resend_identify_color));

		tag1.setBackgroundResource(R.drawable.esq_btm_bg_l_select);
		tag2.setBackgroundResource(R.drawable.esq_btm_bg_r_unselect);
		// Padding is reset to zero after each background change, since setting a background
		// resource can apply the drawable's own padding.
		setTagBtnPadding();

		tag1.setOnClickListener(this);
		tag2.setOnClickListener(this);

		mListview = (ListView) findViewById(R.id.lv_wizard_search_result);
		mListview.setDivider(getResources().getDrawable(R.drawable.line_color));
		// The header is added before setAdapter, so every row position in the ListView is one more
		// than its index in the data list.
		mListview.addHeaderView(mHeadView);
		mAdapter = new EsqAdapter(this, this);
		mAdapter.setData(dataList1);
		mListview.setAdapter(mAdapter);
		mListview.setOnItemClickListener(itemClickListener);
		mCurrSelBtn = R.id.tag_1;
	}

	private void initData() {
		// Builds the popup once; its EditTexts and submit listener are reused for every question.
		popWindow = createWindow();
	}

	private void setTagBtnPadding() {

		tag1.setPadding(0, 0, 0, 0);
		tag2.setPadding(0, 0, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSettingmManager.setHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_question:
			if (null != popWindow) {
				// The popup fills the screen from the bottom, and both its background image and
				// the form fade in from fully transparent.
				popWindow.showAtLocation((View) findViewById(R.id.wizard_main_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				AnimationHelper.fadeAlpha(mPopBg, 0f, 1.0f);
				AnimationHelper.fadeAlpha(mPopScrollView, 0f, 1.0f);
			}
			break;
		case R.id.tag_1:
			if (R.id.tag_1 != mCurrSelBtn) {
				mCurrSelBtn = R.id.tag_1;
				tag1.setTextColor(getResources()
						.getColor(R.color.bg_common_green));
				tag2.setTextColor(getResources().getColorStateList(
						R.drawable.s_forgetpwd_resend_identify_color));
				tag1.setBackgroundResource(R.drawable.esq_btm_bg_l_select);
				tag2.setBackgroundResource(R.drawable.esq_btm_bg_r_unselect);
				setTagBtnPadding();

				// 切换数据源
				mAdapter.setData(dataList1);
				mAdapter.notifyDataSetChanged();

				// 获取数据
				if (!mIsLst1HasGetData) {
					searchDataFromServer(1);
				}
			}
			break;
		case R.id.tag_2:
			switchTag2();
			break;
		default:
			break;
		}
	}

	private void switchTag2() {
		if (R.id.tag_2 != mCurrSelBtn) {
			mCurrSelBtn = R.id.tag_2;
			tag1.setTextColor(getResources().getColorStateList(
					R.drawable.s_forgetpwd_resend_identify_color));
			tag2.setTextColor(getResources()
					.getColor(R.color.bg_common_green));
			tag1.setBackgroundResource(R.drawable.esq_btm_bg_l_unselect);
			tag2.setBackgroundResource(R.drawable.esq_btm_bg_r_select);
			setTagBtnPadding();

			// 切换数据源
			mAdapter.setData(dataList2);
			mAdapter.notifyDataSetChanged();

			// 获取数据
			if (!mIsLst2HasGetData) {
				searchDataFromServer(0);
			}
		}
	}

	/**
	 * The progress dialog, the request and the fetched flag all happen only when the network check
	 * passes. Type 0 sets the second tab's flag, and any other type sets the first tab's.
	 */
	private void searchDataFromServer(int type) {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.pop_remind),
					getString(R.string.setting_check_out));
			AppContext.engine.getQuestionList(type);
			if (type == 0) {
				mIsLst2HasGetData = true;
			} else {
				mIsLst1HasGetData = true;
			}
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70042:
			// An arg1 of 0 means success, and the second tab's list is replaced with the received
			// items. Any other value shows a server error toast and leaves the list as it was.
			if (0 == msg.arg1) {
				dataList2.clear();
				dataList2.addAll((ArrayList) msg.obj);
				mAdapter.notifyDataSetChanged();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.net_server_error));
			}
			break;
		case 70043:
			if (0 == msg.arg1) {
				dataList1.clear();
				dataList1.addAll((ArrayList) msg.obj);
				mAdapter.notifyDataSetChanged();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.net_server_error));
			}
			break;
		case 70044: {
			if (0 == msg.arg1) {
				try {
					HashMap<String, String> data = (HashMap<String, String>) msg.obj;
					String value = data.get("id");
					// This is the server's id for the new question. A missing or non-numeric value
					// throws and is caught below, so the form is not cleared and nothing is added.
					int code = Integer.parseInt(value);
					// The typed text is read from the form here, after the popup has closed, so
					// the fields must keep their text until this reply arrives.
					String mTile = mEtTitle.getText().toString().trim();
					String mName = mEtContent.getText().toString().trim();

					mEtTitle.setText("");
					mEtContent.setText("");

					HistoryItem hItem = new HistoryItem();
					hItem.code = code;
					hItem.name = mTile;
					hItem.kind = mName;
					// A new question starts with count 0, so EsqItemActivity shows it as
					// unanswered.
					hItem.count = 0;
					hItem.remark = "";
					hItem.status = "";
					// Inserted at index 0 so the newest question is first in the second tab.
					dataList2.add(0, hItem);
					mAdapter.notifyDataSetChanged();

					// 切换tag2
					switchTag2();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.esq_add_fail));
			}
			break;
		}
		}
	}

	// 创建popupWindow
	@SuppressWarnings("deprecation")
	private PopupWindow createWindow() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View popView = mInflater.inflate(R.layout.esq_add_must, null);
		PopupWindow window = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		mPopBg = (ImageView) popView.findViewById(R.id.img_bg);
		mPopBg.setOnClickListener(new DismissClickListener(this, window));
		mPopScrollView = (ScrollView) popView
				.findViewById(R.id.pop_scroll_layout);

		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		// Setting a background drawable lets the window respond to outside touches and the back
		// key on older platform versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches dismiss the popup through TouchDismissListener, which returns false so
		// normal touch handling still proceeds.
		window.setTouchInterceptor(new TouchDismissListener(this, window));

		mEtTitle = (EditText) popView.findViewById(R.id.tag_que_title);
		mEtContent = (EditText) popView.findViewById(R.id.tag_que_content);
		mBtnQueSub = (Button) popView.findViewById(R.id.tag_que_submit);
		mBtnQueSub.setOnClickListener(mSubQueListener);
		return window;
	}

}
