/*
 * Screen that shows spread info and a paged grid of people. onCreate requests page 1, builds the
 * views and attaches SpreadLoadMoreListener, which raises currPage and fetches later pages.
 * onResume points both managers at this activity's handler. In processResult, a 70088 reply fills
 * the header and appends that page's people to dataList, and a 70062 reply requests avatar loads
 * and redraws the grid.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExamItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.ui.widget.PullToRefreshView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 推广名称
 */
public class SpreadDocActivity extends BaseActivity {
	private TextView tvDescription;
	private TextView tvSpreadCode;
	private TextView totalProfit;
	private MyGridView mGridView;
	private TextView tvNoData;

	/**
	 * Held by mAdapter by reference, so pages added here show after notifyDataSetChanged; it only
	 * grows.
	 */
	private ArrayList dataList = new ArrayList();

	private SpreadDocAdapter mAdapter;
	private FavoriteResponseHandler mSettingManager;
	private PersonalInfoManager mPersonalManager;
	ExamItem mSpreadInfo;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Page of the latest request: load-more raises it before fetching, and a failed 70088 reply
	 * lowers it again.
	 */
	int currPage = 1;
	ActionListener footRefresh = new SpreadLoadMoreListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spread_main_layout);
		// 获取manager
		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		getDataFromServer();
		initView();
		mGridView.setFocusable(false);
		findViewById(R.id.content_id).setFocusable(true);
		addListener();
	}

	private void addListener() {
		mPullToRefreshView.setActionListener(footRefresh);
	}

	/**
	 * With no network nothing is sent and no dialog appears; currPage is used as it stands, so
	 * callers set it first.
	 */
	final void getDataFromServer() {
		if (CommonUtils.checkNetworkAvailable()) {
			this.showProgressDialog("", "");
			AppContext.engine.getMySpreadInfo(currPage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置handler
		mSettingManager.setHandler(this.mUiHandler);
		mPersonalManager.setHandler(this.mUiHandler);
	}

	/**
	 * 初始化控件及赋值
	 */
	private void initView() {
		CommentTitleLayout layoutTitle = (CommentTitleLayout) this
				.findViewById(R.id.title_panel_id);
		layoutTitle.getCenterText().setText(R.string.title_activity_spread);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.index_sv_content);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		tvSpreadCode = (TextView) findViewById(R.id.tv_spread_code);
		totalProfit = (TextView) findViewById(R.id.tv_total_profit);
		mGridView = (MyGridView) findViewById(R.id.mgridview_people);
		tvNoData = (TextView) findViewById(R.id.tv_nodata);
		mAdapter = new SpreadDocAdapter(SpreadDocActivity.this, dataList);
		mGridView.setAdapter(mAdapter);
	}

	private void initUI(ExamItem spreadInfo) {
		if (spreadInfo != null) {
			tvDescription.setText(String.format(getString(R.string.social_spread_master),spreadInfo.date));
			// The count covers only this page: a page of 5 people shows "5人" even if dataList
			// already holds 15.
			if (spreadInfo.items != null)
				totalProfit.setText(spreadInfo.items.size() + "人");
			tvSpreadCode.setText(spreadInfo.title);

			if (spreadInfo.items != null && spreadInfo.items.size() > 0) {
				tvNoData.setVisibility(View.GONE);
				dataList.addAll(spreadInfo.items);
				mAdapter.notifyDataSetChanged();
			} else {
				tvNoData.setVisibility(View.VISIBLE);
			}
			// The final visibility comes from the whole list, so an empty later page still shows
			// the grid if earlier pages had people.
			if (dataList.size() > 0) {
				tvNoData.setVisibility(View.GONE);
			} else {
				tvNoData.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void processResult(Message msg) {
		int errorCode = msg.arg1;
		// 判断是否是当前Activity需要处理的Action
		switch (msg.what) {
		// Avatar reply: on success, a file load is requested for each listed person with no cached
		// bytes, then the grid redraws to show any cached avatars.
		case 70062:
			// 解析头像
			if (errorCode == 0) {
				for (int i = 0; i < dataList.size(); i++) {
					PersonalInfo p = (PersonalInfo) dataList.get(i);
					byte[] bytes = mPersonalManager.getAvatarBytes(p.uid);
					if (bytes == null) {
						mPersonalManager.loadAvatarFile(p.uid);
					}
				}
				mAdapter.notifyDataSetChanged();
			} else {
				closeProgressDialog();
			}

			break;
		// On failure, a page above 1 is stepped back, e.g. currPage 3 becomes 2, so the next
		// load-more asks for page 3 again.
		case 70088:
			if (errorCode == 0) {
				mSpreadInfo = (ExamItem) msg.obj;
				initUI(mSpreadInfo);
			} else if (currPage > 1) {
				currPage--;
			}
			break;
		default:
			break;
		}
	}
}
