/*
 * Two-pane browser of expert services: tags on the left, and on the right the services of the
 * selected tag with pull-to-refresh paging. Tags come from the data_taglist extra or, when that is
 * missing, from getExpertGroupServiceLabel, whose reply puts TAG_ALL first. Each tag keeps its own
 * page number in mRightPageId, its item list in mRightData and its pull mode in mRightStates, all
 * keyed by mSelTag. startSearchDataFromServer sets the page and list for the current tag, then
 * calls getServiceByTag. processResult appends the returned page, decides whether more can be
 * loaded, and steps the page back on failure.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.LeftTagAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ExpertAllianceServiceActivity extends BaseActivity {

	/**
	 * Label of the catch-all tag, and also the selection used when no data_tag extra is given.
	 */
	public static final String TAG_ALL = "全部";

	private AllianceResponseHandler creationExpertManager;

	private ListView mLeftLv;
	PullToRefreshLvEx mRightPullLv;
	private String firstTag;

	List mTagList = new ArrayList();// 左侧标签的数据
	LeftTagAdapter mLeftAdapter;// 左侧标签适配置
	ExpertServiceAdapter mRightAdapter;// 右侧展示界面适配器
	HashMap mRightPageId;// 映射右侧数据的页号，映射规则：<标签，页号>
	LruCache mRightData;// 右侧数据源，映射规则：<标签，数据源（List）>
	HashMap mRightStates;// 右侧状态，映射规则：<标签，回馈状态>
	/**
	 * Currently selected tag; it is the key into every per-tag map.
	 */
	String mSelTag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelTag = getIntent().getStringExtra("data_tag");
		if (TextUtils.isEmpty(mSelTag)) {
			mSelTag = TAG_ALL;
		}
		setContentView(R.layout.activity_expert_service);
		creationExpertManager = AllianceResponseHandler.getInstance();
		initView();
		// A list passed by the caller is used as given, with no TAG_ALL added, and loading starts
		// at page 1 without asking the server for labels.
		ArrayList<String> datas = getIntent().getStringArrayListExtra(
				"data_taglist");
		if (datas != null && datas.size() > 0) {
			mTagList.clear();
			mTagList.addAll(datas);
			mLeftAdapter.setSelectedTag(mSelTag);
			startSearchDataFromServer(true, false);
			mRightPullLv.setMode(PullMode.PULL_FROM_START);
		} else {
			getChannelCategoryData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		creationExpertManager.setUiHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout titleLL = (CommentTitleLayout) findViewById(R.id.expert_service_topCTL);
		titleLL.getCenterText().setText(getString(R.string.activity_title_expert_service));
		mLeftLv = (ListView) findViewById(R.id.expert_service_labelLv);
		Button mSearchBtn = titleLL.getActionButton();
		mSearchBtn.setVisibility(View.VISIBLE);
		mSearchBtn.setBackgroundResource(R.drawable.comment_title_search_selector);
		mSearchBtn.setOnClickListener(new ExpertServiceSearchClickListener(this));
		mLeftAdapter = new LeftTagAdapter(this, mTagList);
		mLeftAdapter.setSelectedTag(mSelTag);
		mLeftLv.setAdapter(mLeftAdapter);
		mLeftLv.setOnItemClickListener(new ExpertTagItemClickListener(this));

		mRightPageId = new HashMap();
		mRightStates = new HashMap();
		mRightPullLv = (PullToRefreshLvEx) findViewById(R.id.showPullListViewID);
		// Being an LruCache, it may evict a tag's list; processResult creates a fresh list when
		// the lookup returns null.
		mRightData = new RightDataCache(this);
		mRightAdapter = new ExpertServiceAdapter(this, this);
		mRightPullLv.setMode(PullMode.PULL_FROM_START);
		mRightPullLv.getRefreshableView().setAdapter(mRightAdapter);
		mRightPullLv.setOnRefreshListener(new ExpertServiceRefreshListener(this));
		mRightPullLv.getRefreshableView()
				.setOnItemClickListener(new ExpertServiceItemClickListener(this));
	}

	/**
	 * 获取专家服务分类
	 */
	private void getChannelCategoryData() {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog("", "");
			AppContext.engine.getExpertGroupServiceLabel();
		}
	}

	/**
	 * 从服务器获取数据
	 * 
	 * @param isTop
	 *            ,是否为置顶，置顶会重新设置页号为1
	 * @param isBottom
	 *            ，是否为置底(查看更多中)，置底会页号增加1
	 */
	final void startSearchDataFromServer(boolean isTop, boolean isBottom) {
		// With no network or no selected tag nothing is requested; for a bottom pull the refresh
		// indicator is closed so it does not keep spinning.
		if (!CommonUtils.checkNetworkAvailable()) {
			if (isBottom)
				mRightPullLv.onRefreshComplete();
			return;
		}
		if (TextUtils.isEmpty(mSelTag)) {
			if (isBottom) {
				mRightPullLv.onRefreshComplete();
			}
			return;
		}
		// isBottom only matters for the early returns; the page choice depends on isTop alone.
		int tempPage = 0;
		// isTop restarts the tag at page 1 and empties its cached list in place, so the same list
		// object stays in use.
		if (isTop) {
			tempPage = 1;
			mRightPageId.put(mSelTag, tempPage);
			if (mRightData.get(mSelTag) != null) {
				((ArrayList) mRightData.get(mSelTag)).clear();
			} else {
				mRightData.put(mSelTag, new ArrayList());
			}
		} else {
			// Otherwise the next page follows the stored one, e.g. a stored 2 gives 3; a tag with
			// no stored page starts at 1.
			tempPage = mRightPageId.get(mSelTag) != null ? (Integer) mRightPageId
					.get(mSelTag) + 1 : 1;
			mRightPageId.put(mSelTag, tempPage);
		}
		mRightAdapter.setData((List) mRightData.get(mSelTag));

		showProgressDialog(getString(R.string.dialog_message_wait), getString(R.string.dialog_message_wait_loading));
		AppContext.engine.getServiceByTag(mSelTag, (Integer) mRightPageId
				.get(mSelTag));
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 306060:// 专家创建的服务类型
			// The tag array from the server gets TAG_ALL in front, e.g. A, B becomes TAG_ALL, A,
			// B; then page 1 of the selected tag is loaded.
			if (msg.arg1 == 0 && msg.obj != null) {
				String[] array = (String[]) msg.obj;
				mTagList.clear();
				mTagList.add(TAG_ALL);
				mTagList.addAll(Arrays.asList(array));
				mLeftAdapter.setSelectedTag(mSelTag);
				startSearchDataFromServer(true, false);
				mRightPullLv.setMode(PullMode.PULL_FROM_START);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.receive_data_error));
			}
			break;
		case 306067:// 根据服务类型展示服务内容
			PullToRefreshLvEx pullToRefreshLv = mRightPullLv;
			ExpertServiceAdapter adapter = mRightAdapter;
			// The pull indicator is closed before the result check, on success and on failure
			// alike.
			if (pullToRefreshLv.isRefreshing()) {
				pullToRefreshLv.onRefreshComplete();
			}
			ArrayList arrayList = (ArrayList) mRightData
					.get(mSelTag);
			if (arrayList == null) {
				arrayList = new ArrayList();
				mRightData
						.put(mSelTag, arrayList);
			}
			if (msg.arg1 == 0 && msg.obj != null) {
				ArrayList array = (ArrayList) msg.obj;
				arrayList.addAll(array);
				// A page of fewer than 10 items is taken as the last one, so only pull-from-start
				// is allowed; a full page of 10 or more lets the user pull from both ends to load
				// more.
				if (array == null || array.size() < 10) {
					pullToRefreshLv.setMode(PullMode.PULL_FROM_START);
					mRightStates.put(mSelTag,
							PullMode.PULL_FROM_START);
				} else {
					pullToRefreshLv.setMode(PullMode.BOTH);
					mRightStates.put(mSelTag, PullMode.BOTH);
				}

				if (arrayList.size() <= 0) {
					CommonUtils.showGlobalToast(getString(R.string.data_is_null));
				}
			} else {
				// On failure the page counter is stepped back so the next load-more asks for the
				// same page again, e.g. a failed page 3 resets to 2; page 1 stays 1.
				Integer failedPage = (Integer) mRightPageId.get(mSelTag);
				if (failedPage != null && failedPage > 1) {
					mRightPageId.put(mSelTag, failedPage - 1);
				}
				CommonUtils.showGlobalToast(getString(R.string.receive_data_error));
			}

			// This runs whatever the reply was: a cached list of under 10 items, for instance
			// after a failed first page, never allows loading more.
			if (arrayList.size() < 10) {
				pullToRefreshLv.setMode(PullMode.PULL_FROM_START);
				mRightStates.put(mSelTag, PullMode.PULL_FROM_START);
			}
			adapter.setData(arrayList);
			break;
		}
	}
}
