/*
 * Searches expert group services by keyword and a chosen label, and shows the results in a list
 * that loads more when pulled up. onCreate builds the views and the adapter over listData, then
 * requests the first page with an empty keyword and label. The title search button, the popup and
 * the label picker result all lead into loadDataFromServer, which sends the request through
 * AppContext.engine. The answer comes back as message 306062 in processResult, which appends new
 * services without duplicates, sets the pull mode and shows or hides the empty text. currPage is
 * shared by the request and result paths so that a failed page can be stepped back.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertService;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSearchServiceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private CommentTitleLayout titleLL = null;
	private PullToRefreshLvEx mListView = null;
	private TextView noData = null;
	private List listData = null;
	private AllianceResponseHandler expertManager = null;
	private ServiceListAdapter mAdapter = null;
	/**
	 * Page number sent with each search: it restarts at 1 for a fresh search, grows by one on each
	 * pull-up and is stepped back when a later page fails.
	 */
	private int currPage = 1;
	/**
	 * Holds the serviceIds already in listData and is used as a set, so items repeated across
	 * pages are added only once.
	 */
	private HashMap itemMap = new HashMap();
	EditText etSearch;
	private TextView tvKeyWords, tvType;
	private RelativeLayout rlType, rlkeyWords, rlSerach;
	private Button btnSearch;
	/**
	 * Label picked in SelectTagActivity; it stays null until a non-empty tag comes back and is
	 * then sent with keyword searches.
	 */
	String selectLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alliance_search_service_layout);
		// initView must run before initData, which reads titleLL and mListView. Both must run
		// before loadDataFromServer, which clears listData and notifies the mAdapter that initData
		// creates.
		initView();
		initData();
		loadDataFromServer(true, "", "");
	}

	private void initView() {

		titleLL = (CommentTitleLayout) findViewById(R.id.service_detail_title);
		etSearch = (EditText) findViewById(R.id.search_et_input);
		tvKeyWords = (TextView) findViewById(R.id.search_tv_key);
		rlType = (RelativeLayout) findViewById(R.id.search_rl_type);
		rlkeyWords = (RelativeLayout) findViewById(R.id.search_rl_key);
		tvType = (TextView) findViewById(R.id.search_tv_type);
		mListView = (PullToRefreshLvEx) findViewById(R.id.plv_service_search_list);
		noData = (TextView) findViewById(R.id.no_data_textview);
		rlSerach = (RelativeLayout) findViewById(R.id.search_rl_head);
		btnSearch = (Button) findViewById(R.id.titlebar_btn_search);

		rlType.setOnClickListener(this);
		rlkeyWords.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		ListView actualListView = mListView.getRefreshableView();
		actualListView.setOnItemClickListener(this);
		// Only the pull from the bottom is enabled, so the refresh listener acts as load-more;
		// processResult turns it off when a page comes back short.
		mListView.setMode(PullMode.PULL_FROM_END);
		mListView.setOnRefreshListener(new SearchRefreshListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// expertManager is assigned in onCreate, which runs before onResume, so the UI handler is
		// registered again each time the screen comes to the front.
		expertManager.setUiHandler(mUiHandler);
	}

	final void loadDataFromServer(boolean first, String queryKeywords,
			String label) {
		// Offline, nothing happens: the list and currPage stay as they are and no dialog is shown.
		// A first search empties the list, the duplicate map and the shown rows and restarts at
		// page 1. Otherwise the page is advanced before the request, so page 2 becomes 3.
		if (CommonUtils.checkNetworkAvailable()) {
			if (first) {
				listData.clear();
				itemMap.clear();
				mAdapter.notifyDataSetChanged();
				currPage = 1;
			} else {
				currPage += 1;
			}
			showProgressDialog(getString(R.string.progress_request_message),
					getString(R.string.progress_request_wait_message));
			AppContext.engine.searchExpertGroupServiceByKey(queryKeywords, label,
					currPage);
		}
	}

	private void initData() {

		titleLL.getCenterText().setText("查找服务");
		Button btnBook = titleLL.getActionButton();
		btnBook.setBackgroundResource(R.drawable.btn_green_channel_bg_selector);
		btnBook.setVisibility(View.VISIBLE);
		btnBook.setOnClickListener(new GreenChannelClickListener(this));

		expertManager = AllianceResponseHandler.getInstance();
		listData = new ArrayList();
		mAdapter = new ServiceListAdapter(this, listData);
		ListView actualListView = mListView.getRefreshableView();
		actualListView.setAdapter(mAdapter);
	}

	/**
	 * Shows a full-screen focusable popup under the title bar. Its own search field and button are
	 * handled by SearchConfirmClickListener, and the cancel icon and touch interceptor are given
	 * the popup so they can close it.
	 */
	private void showSearchPopWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.pop_search_layout, null);
		final PopupWindow pw = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		ImageView ivFinish = (ImageView) view
				.findViewById(R.id.iv_search_cancel);
		ivFinish.setOnClickListener(new DismissPopupClickListener(this, pw));
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setTouchable(true);
		// A background drawable is set so that PopupWindow honours touches outside it.
		pw.setBackgroundDrawable(new BitmapDrawable());
		final EditText etSearch = (EditText) view
				.findViewById(R.id.search_et_input);
		Button btnSearch = (Button) view.findViewById(R.id.titlebar_btn_search);
		btnSearch
				.setOnClickListener(new SearchConfirmClickListener(this, etSearch, pw));
		pw.setTouchInterceptor(new PopupTouchListener(this, pw));
		pw.showAsDropDown(titleLL, 0, 0);// 在标题栏下方显示
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_btn_search: {
			// Empty or whitespace-only input is refused with a toast and starts no search. A valid
			// keyword starts a fresh search with the current label and hides the search header.
			String strQueryText = etSearch.getText().toString().trim();
			if (TextUtils.isEmpty(strQueryText)) {
				CommonUtils.showGlobalToast("请输入关键字");
				return;
			}
			loadDataFromServer(true, strQueryText, selectLabel);
			rlSerach.setVisibility(View.GONE);
		}
			break;
		case R.id.search_rl_type: {
			startSelTagsActivity();
		}
			break;
		case R.id.search_rl_key: {
			showSearchPopWindow();
		}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position is reduced by one because the list view's first row is not a data row, so row 1
		// maps to listData index 0.
		ExpertService mService = (ExpertService) listData.get(position - 1);
		if (mService != null) {
			Intent mIntent = new Intent(this,
					UserServiceDetailActivity.class);
			mIntent.putExtra(
					UserServiceDetailActivity.INTENT_SERVICE_ID,
					mService.serviceId);
			startActivity(mIntent);
		}
	}

	public static final int INTTENT_FILTER_BY_DEPARTMENT = 0x00;
	public static final int INTTENT_FILTER_BY_DISTRICT = 0x01;
	/**
	 * Request code for the label picker; onActivityResult checks for this same value.
	 */
	public static final int INTENT_SEL_LABEL = 0x02;

	private void startSelTagsActivity() {
		Intent intent = new Intent(this, SelectTagActivity.class);
		// Asks the picker to allow only a single selection.
		intent.putExtra("intent_is_single_sel", true);
		startActivityForResult(intent,INTENT_SEL_LABEL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case INTENT_SEL_LABEL:
			// Only a confirmed result that carries data starts a new search from page 1 with an
			// empty keyword. An empty tag keeps the earlier selectLabel and still searches with
			// it.
			if(data!=null&&resultCode==RESULT_OK){
				Bundle bd = data.getExtras();
				String strTag = bd.getString("selTag");
				if(!TextUtils.isEmpty(strTag)){
					selectLabel = strTag;
					tvType.setText(selectLabel);
				}
				loadDataFromServer(true, "", selectLabel);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 306062: { // 服务搜索结果
			// The refresh spinner and the progress dialog are closed first, for both success and
			// failure.
			if (mListView.isRefreshing()) {
				mListView.onRefreshComplete();
			}
			closeProgressDialog();
			// arg1 of 0 means success, and msg.obj is then the page of ExpertService items; a null
			// page changes nothing on screen.
			if (msg.arg1 == 0) {
				ArrayList serverData = (ArrayList) msg.obj;
				if (serverData != null) {
					for (int i = 0; i < serverData.size(); i++) {
						ExpertService mExpertService = (ExpertService) serverData
								.get(i);
						// Items whose serviceId is already in itemMap are skipped, so a page that
						// overlaps the one before adds only its new services.
						if (!itemMap.containsKey(mExpertService.serviceId)) {
							itemMap.put(mExpertService.serviceId, mExpertService.serviceId);
							listData.add(mExpertService);
						}
					}
					// A page with fewer than ten items is taken as the last, so pulling up is
					// turned off; a page of ten or more keeps load-more on.
					if (serverData.size() < 10) {
						mListView.setMode(PullMode.DISABLED);
					} else {
						mListView.setMode(PullMode.PULL_FROM_END);
					}
					// The empty text and toast depend on the whole list built up so far, not on
					// this page, so an empty later page after earlier results shows no toast.
					if (listData.size() > 0) {
						noData.setVisibility(View.GONE);
					} else {
						noData.setVisibility(View.VISIBLE);
						CommonUtils.showGlobalToast(getString(R.string.str_server_no_data));
					}
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// The page advanced in loadDataFromServer is stepped back: a failed page 3 leaves
				// currPage at 2, so the next pull asks for page 3 again. Page 1 is never lowered.
				if (currPage > 1) {
					currPage -= 1;
				}
				CommonUtils.showGlobalToast(getString(R.string.str_server_error));
			}
			break;
		}
		default:
			break;
		}
	}
}
