package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.LabelCount;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the talk sessions of one business type passed in the intent as "type". The server supplies
 * talk ids with a state, and the rows are then built from local data on a background query thread.
 */
public class BusinessTalkUIActivity extends BaseActivity {

	private static final int QUERY_TYPE_GET_ALLTALKS = 0x0001;
	private static final int QUERY_TYPE_SEARCH_TALKS = 0x0002;

	private String type = null;
	private String typeStr = null;
	private CommentTitleLayout titleLL = null;
	private ListView talkContentList = null;
	private TalkListAdapter myBusinessTalkAdapter = null;
	private ArrayList<LabelCount> talkIdList = null;
	private TextView mNoDataTV;
	private TalkExManager mTalkExManager;
	private PersonalInfoManager myPersonManager;
	private BusinessTalkDataThread mQueryThread;

	KeyedItemList mTalksData;
	private KeyedItemList copyTalksData;
	private boolean isFirstComming = true;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publicstaff_list);
		// 初始化UI
		initView();
		// 初始化参数
		initData();
		// 设置监听事件
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both managers report to one handler, so it is set again on every resume to send their
		// results to this screen.
		mTalkExManager.setUiHandler(mUiHandler);
		myPersonManager.setHandler(mUiHandler);

		// The first resume skips the query because onCreate has already asked the server. Later
		// resumes rebuild the rows from the ids already held.
		if (isFirstComming) {
			isFirstComming = false;
		} else {
			startQuery(QUERY_TYPE_GET_ALLTALKS);

		}
	}

	/**
	 * 初始化UI
	 * 
	 */
	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.ll_publicstaff_title);
		talkContentList = (ListView) findViewById(R.id.lv_business_talks);
		mNoDataTV = (TextView) findViewById(R.id.no_search_data_tv);
	}

	/**
	 * 初始化参数
	 * 
	 */
	private void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		typeStr = intent.getStringExtra("type_Str");
		titleLL.getCenterText().setText(typeStr);
		mTalkExManager = TalkExManager.getInstance();
		myPersonManager = PersonalInfoManager.getInstance();

		talkIdList = new ArrayList<LabelCount>();
		mTalksData = new KeyedItemList();
		copyTalksData = new KeyedItemList();
		myBusinessTalkAdapter = new TalkListAdapter(this, mUiHandler, mTalksData);
		talkContentList.setAdapter(myBusinessTalkAdapter);
		mNoDataTV.setVisibility(View.GONE);
		getTalkData();

	}

	/**
	 * 设置监听事件
	 * 
	 */
	private void setListener() {
		titleLL.getBackText().setOnClickListener(new BusinessTalkCloseListener(this));
		talkContentList.setOnItemClickListener(new BusinessTalkItemClickListener(this));

	}

	/**
	 * 请求服务器数据
	 */
	private void getTalkData() {
		// Offline, no request is sent and no progress dialog is shown, so the list stays empty and
		// the no-data text stays hidden.
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}
		showProgressDialog(getString(R.string.process_loading), getString(R.string.login_client_cntor_servering));
		AppContext.engine.getBusinessTalkService(type);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os.Message)
	 */
	@Override
	public void processResult(Message msg) {
		// Every message closes the progress dialog, including ones unrelated to the request, such
		// as 102.
		closeProgressDialog();
		String talkId;
		switch (msg.what) {
		case 30050:
			KeyedItemList tmp = (KeyedItemList) msg.obj;
			// The adapter was built with mTalksData, so it is refilled in place rather than
			// replaced.
			mTalksData.clear();
			if (tmp != null && tmp.size() > 0) {
				mTalksData.addAll(tmp);
				mNoDataTV.setVisibility(View.GONE);
			} else {
				mNoDataTV.setVisibility(View.VISIBLE);
			}
			myBusinessTalkAdapter.notifyDataSetChanged();
			break;
		case 35089:
		case 35093:
			startQuery(QUERY_TYPE_GET_ALLTALKS);
			break;
		case 70061:
			talkId = (String) msg.obj;
			if (TextUtils.isEmpty(talkId)) {
				return;
			}
			startQuery(QUERY_TYPE_GET_ALLTALKS);
			break;
		// 联系人信息
		case 70062:
			long senderUid = (Long) msg.obj;
			if (senderUid > 0) {
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			}
			break;
		case 35166: {
			// The result is a JSON array of {"id","state"} objects. For example,
			// {"id":"a","state":"2"} becomes label "a" with count 2. Non-object entries are
			// skipped, and entries are appended to any ids already held.
			if (msg.arg1 == 0 && msg.obj != null) {
				HashMap<String, String> map = (HashMap<String, String>) msg.obj;
				String result = map.get("result");
				try {
					JSONArray jsonArray;
					jsonArray = new JSONArray(result);
					int resultLen = jsonArray.length();
					JSONObject jsonObject;
					for (int i = 0; i < resultLen; i++) {
						jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject == null) {
							continue;
						}
						String id = jsonObject.optString("id");
						String state = jsonObject.optString("state");
						LabelCount lableCount = new LabelCount();
						lableCount.setLabel(id);
						lableCount.setCount(Integer.valueOf(state));
						talkIdList.add(lableCount);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startQuery(QUERY_TYPE_GET_ALLTALKS);
			}
		}
			break;
		case 102:
			BitmapResult result = (BitmapResult) msg.obj;
			myBusinessTalkAdapter.updateHeaderBitmap(result.requester, result.bitmap);
			break;
		}// end switch
	}// end method processResult

	/*
	 * 基于条件查询消息的线程
	 */
	private void startQuery(int queryType) {
		// One query thread is created on first use and kept, so posted queries run one after
		// another.
		if (mQueryThread == null) {
			mQueryThread = new BusinessTalkDataThread(this, "QueryTalkMainThread");
			mQueryThread.start();
		}// end if
		mQueryThread.postMessage(queryType);
	}// end method startQuery

	/**
	 * Builds a session per held talk id and sorts them with BusinessTalkTimeComparator. The same
	 * copyTalksData object is cleared and returned on every call. Any exception is printed, and
	 * whatever was built so far is returned.
	 */
	final KeyedItemList getAllData() {
		try {
			// 收集数据
			List<Long> unreferencedUids = new ArrayList<Long>();
			String talkId;
			String uidSTR;
			int talkIdCtr = talkIdList.size();
			HashMap<String, Integer> unReadCntMap = null;
			// The unread map is fetched only when there is at least one id.
			if (talkIdCtr > 0) {
				unReadCntMap = (HashMap<String, Integer>) mTalkExManager.getUnreadMap();
			}
			TalkSession th;
			LabelCount m;
			BaseTalkMsg lastTm;
			Integer unReadMsgCount;
			copyTalksData.clear();

			for (int i = 0; i < talkIdCtr; i++) {
				m = talkIdList.get(i);
				talkId = m.getLabel();
				if (TextUtils.isEmpty(talkId)) {
					continue;
				}// end if
				uidSTR = FileUtil.extractUid(talkId);
				th = new TalkSession();
				th.talkId = talkId;
				th.state = m.getCount();
				// 取得联系人
				th.personalInfo = myPersonManager.getBaseInfo(Long.valueOf(uidSTR));
				// 取得对话的最新消息
				lastTm = mTalkExManager.getMessageById(talkId);
				th.lastMsgObj = lastTm;
				if (lastTm != null) {
					th.lastMsgTime = lastTm.msgTime;
				}// end if

				// 取得对话的未读消息数量
				unReadMsgCount = unReadCntMap.get(talkId);
				// A missing or non-positive unread count is stored as 0.
				if (unReadMsgCount != null && unReadMsgCount > 0) {
					th.unReadMsgCnt = unReadMsgCount;
				} else {
					th.unReadMsgCnt = 0;
				}// end if

				// 添加到临时集合中
				copyTalksData.addItem(th);

				// 如若取不到个人信息
				// 一个批处理
				if (th.personalInfo == null) {
					try {
						// 转换
						long tmpUid = Long.parseLong(uidSTR);
						if (!unreferencedUids.contains(tmpUid)) {
							unreferencedUids.add(tmpUid);
						}// end if
					} catch (Exception ex) {
						ex.printStackTrace();
					}// try
				}// end if
			}// end for

			// 排序
			Collections.sort(copyTalksData, new BusinessTalkTimeComparator(this));
			if (unreferencedUids.size() > 0) {
				myPersonManager.refreshProfiles(unreferencedUids);
			}// end if

		} catch (Exception e) {
			e.printStackTrace();
		}// try

		return copyTalksData;
	}// end method getAllData

}
