/*
 * Lists multi-person talks fetched through TalkManager, with a header title and a footer showing
 * how many are listed. onCreate asks the manager for a sync only when the network is available,
 * showing a progress dialog while it waits. onResume then installs mUiHandler on the manager. A
 * 30064 result refills mMulTalksList in place for the adapter and updates the footer count. A
 * 30055 result opens TalkManager's dialog for the returned string, or shows a toast for two known
 * error codes.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class MulTalkActivity extends BaseActivity {
	private static final String TAG = MulTalkActivity.class.getSimpleName();

	private ListView mListView;
	private MulTalkAdapter mAdapter;
	private TextView mTvTalkNum;
	private TextView mNoDataTv;

	KeyedItemList mMulTalksList;

	TalkManager mTalkManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTalkManager = TalkManager.getInstance();

		setContentView(R.layout.activity_mulstitalks);

		initUI();
		
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.default_progress),
					getString(R.string.query_mulstitalks_progress));
			// The sync request is sent here, before onResume installs mUiHandler on the manager.
			mTalkManager.sendTalkSync();
		} 
	}

	@Override
	protected void onResume() {
		super.onResume();

		mTalkManager.setUiHandler(mUiHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initUI() {
		CommentTitleLayout commentTitle = (CommentTitleLayout) findViewById(R.id.id_title_common);
		commentTitle.getCenterText().setText(R.string.mulstitalks);
		mNoDataTv = (TextView) findViewById(2131100563);
		mNoDataTv.setVisibility(View.GONE);

		mListView = (ListView) findViewById(R.id.list);

		float density = getResources().getDisplayMetrics().density;
		// Spacing scales with screen density: at density 2.0 the side padding is 24 px and the
		// header's top padding is 32 px.
		int fillingSpace = (int) (12 * density);
		// Add content view for 'Header View'.
		RelativeLayout headerLayout = new RelativeLayout(this);
		TextView headerTextView = new TextView(this);
		headerTextView.setText(R.string.mulstitalks);
		headerTextView.setPadding(fillingSpace, (int) (16 * density), 0, 4);
		headerLayout.addView(headerTextView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		ImageView ivDivider = new ImageView(this);
		// A 1 px strip of black at alpha 48, pinned to the header's bottom edge as a divider; the
		// -1 passed to addRule is RelativeLayout.TRUE.
		ivDivider.setBackgroundColor(Color.argb(48, 0, 0, 0));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		headerLayout.addView(ivDivider, lp);
		// Passing false makes the header unselectable, and the footer below is added the same way.
		mListView.addHeaderView(headerLayout, null, false);

		// Add content view for 'Footer View'.
		RelativeLayout footerLayout = new RelativeLayout(this);
		footerLayout.setPadding(0, fillingSpace, 0, fillingSpace);
		mTvTalkNum = new TextView(this);
		mTvTalkNum.setText("");
		mTvTalkNum.setClickable(false);
		mTvTalkNum.setFocusable(false);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		footerLayout.addView(mTvTalkNum, lp);

		mListView.addFooterView(footerLayout, null, false);

		mMulTalksList = new KeyedItemList();
		// The adapter receives mMulTalksList, which 30064 clears and refills instead of replacing.
		mAdapter = new MulTalkAdapter(MulTalkActivity.this, mUiHandler, mMulTalksList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new MulTalkItemClickListener(
				MulTalkActivity.this));
		mListView.setOnScrollListener(new MulTalkScrollListener(
				MulTalkActivity.this));
	}

	private void initData() {

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 30055:
			// Only arg1 0 with a non-empty string opens the dialog; 3004 and 3006 show toasts and
			// any other code is ignored.
			if (msg.arg1 == 0) {
				if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
					mTalkManager.showDialog(MulTalkActivity.this, (String) msg.obj);
				}
			} else if (msg.arg1 == 3004) {
				CommonUtils.showGlobalToast(getString(R.string.not_send_sms));
			} else if (msg.arg1 == 3006) {
				CommonUtils.showGlobalToast(getString(R.string.already_send));
			}
			break;

		case 30064: {
			// A non-zero arg1 or a null obj counts as failure and shows the add-failed toast.
			// Otherwise the empty-state tip follows the new size and the footer formats the count
			// through friend_number, so 3 talks fill that string with 3.
			if (msg.arg1 == 0 && msg.obj != null) {
				mMulTalksList.clear();
				KeyedItemList data = (KeyedItemList) msg.obj;
				if (data.size() > 0) {
					mNoDataTv.setVisibility(View.GONE);
				} else {
					mNoDataTv.setVisibility(View.VISIBLE);
				}
				mMulTalksList.addAll(data);

				mTvTalkNum.setText(getResources().getString(R.string.friend_number, Integer.valueOf(mMulTalksList.size())));
				mAdapter.notifyDataSetChanged();
				
			} else {
				CommonUtils.showGlobalToast(getString(R.string.add_failed));
			}
			break;
		}
		default:
			break;
		}
	}

}
