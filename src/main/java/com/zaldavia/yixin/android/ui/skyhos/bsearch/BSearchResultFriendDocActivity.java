/*
 * Shows a paged list of doctor search results for a friend whose uid arrives in the intent, and
 * lets the user open a result or, when mCurBn is 1, confirm a consult request with a verified
 * doctor through a dialog. onCreate checks the uid and keyword, builds the list and footer in
 * initUI, and posts a delayed message to a FriendDocHandler. onResume points four manager
 * singletons at mUiHandler. processResult consumes replies by message code: it appends
 * de-duplicated result pages, refreshes avatars, and opens a message list once a consult id
 * arrives. The paging state it updates (page, mNoMoreData, mIsLoadingMore) is package-private,
 * next to the footer spinner toggled by setLoadingVisbile.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BSearchResultFriendDocActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	static final String TAG = BSearchResultFriendDocActivity.class.getSimpleName();
	
	/**
	 * Key of the long extra holding the friend uid; when the extra is absent the value read is 0
	 * and the activity finishes.
	 */
	public static final String KEY_INTENT_FRI_UID = "key_intent_fri_uid";
	/**
	 * Sent to the handler from onCreate after a 10 ms delay.
	 */
	private static final int MSG_GET_FRIENDS_DOCS = 1;
	
	private CommentTitleLayout mTitleLayout;
	private ListView mListView;
	private View mFooterView;
	private RelativeLayout mRLLoadingMore;
	private TextView noData;
	private ArrayList mBSDocList;
	private DocListAdapter mAdapter;
	/**
	 * Keyed by docId and used only as a set, so a doctor returned on two pages is listed once.
	 */
	private HashMap doctorSearchMap;
	private long mFriUid = 0;
	long mBaseUid = 0;
	boolean mIsInListBottom = false;
	boolean mIsLoadingMore = false;
	boolean mNoMoreData = false;
	/**
	 * Starts at 1 and advances by one in processResult for each non-empty page received.
	 */
	int page = 1;
	/**
	 * Passed with the consult id when processResult opens the message list.
	 */
	long mSendedDocUid = 0;
	
	
	private PersonalInfoManager mPersonalManager;
	private ConsultingManager mConsultingManager;
	TalkExManager mTalkExManager;
	DoctorDataManager mskyHosManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		mFriUid = intent.getLongExtra(KEY_INTENT_FRI_UID, 0);
		if(mFriUid == 0){
			mBaseUid = 0;
		}else{
			mBaseUid = mFriUid;
		}
		
		// A zero uid ends the activity.
		if(mBaseUid == 0){
			this.finish();
		}
		
		// In mode 1 a keyword is required, because the consult dialog shows it and the text
		// message saved after a successful request carries it.
		if(1 == BSearchResultMainActivity.mCurBn && TextUtils.isEmpty(ConsultingManager.getInstance().getKeyword())){
			finish();
		}
		
		mPersonalManager = PersonalInfoManager.getInstance();
		mConsultingManager = ConsultingManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();
		mskyHosManager = DoctorDataManager.getInstance();
		
		setContentView(R.layout.bsearch_doc_list_layout);
		initUI();
		// The first load is posted through the handler rather than run inline, so it runs after
		// onCreate has returned.
		handler.sendEmptyMessageDelayed(MSG_GET_FRIENDS_DOCS, 10);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Each resume re-points the shared managers at this activity's UI handler so their replies
	    // reach processResult.
	    mPersonalManager.setHandler(mUiHandler);
	    mConsultingManager.setHandler(mUiHandler);
	    mTalkExManager.setUiHandler(mUiHandler);
	    mskyHosManager.setMainHandler(mUiHandler); 
	}
	
	private void initUI() {
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.bsearch_doc_list_title);
		PersonalBaseInfo per = PersonalInfoManager.getInstance().getBaseInfo(mFriUid);
		// The title is set only when base info with a user name is cached; otherwise the layout's
		// own title stays.
		if( per != null && per.userName != null){
			mTitleLayout.getCenterText().setText(new StringBuilder(String.valueOf(per.getDisplayName())).append(getResources().getString(R.string.bs_doc_consult_doc)).toString());
		}
		
		noData = (TextView)findViewById(R.id.bs_doc_list_loading);
		noData.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.bsearch_doc_list_listview);
		mListView.setDivider(getResources().getDrawable(R.drawable.comment_divider_layer_selector));
		mListView.setCacheColorHint(0);
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated without a parent; its text stays hidden and its spinner starts
		// hidden until setLoadingVisbile shows it.
		mFooterView = inflater.inflate(R.layout.pdoc_thanks_listview_footer, null);
		TextView tv = (TextView)mFooterView.findViewById(R.id.pull_to_refresh_text);
		tv.setVisibility(View.GONE);
		mRLLoadingMore = (RelativeLayout)mFooterView.findViewById(R.id.pull_to_refresh_loading);
		mRLLoadingMore.setVisibility(View.GONE);
		
		
		doctorSearchMap  = new HashMap();
		mBSDocList = new ArrayList();
		mAdapter = new DocListAdapter(this);
		mAdapter.resetDeptVisibility();
		mAdapter.setTitleVisibility(0);
		mAdapter.setTagVisibility(View.GONE);
		// The price column is shown only in modes 2 and 5.
		if(2 == BSearchResultMainActivity.mCurBn || 5 == BSearchResultMainActivity.mCurBn){
			mAdapter.setPriceVisibility(View.VISIBLE);
		}else {
			mAdapter.setPriceVisibility(View.GONE);
		}
		// processResult appends to this same mBSDocList and then calls notifyDataSetChanged.
		mAdapter.setItems(mBSDocList);
		
		// The footer is added before setAdapter, which ListView required before API 19.
		mListView.addFooterView(mFooterView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(scrollListener);
	}
	
	
	private AbsListView.OnScrollListener scrollListener = new FriendDocScrollListener(this);
	
	Handler handler = new FriendDocHandler(this);
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The id is used as the list index; the bounds check drops the footer, whose id ListView
		// reports as -1.
		if(mBSDocList != null && mBSDocList.size() > id && id >= 0L)
		{
			SearchResultItem pDocInfo = (SearchResultItem) mBSDocList.get((int) id);
			// In mode 1 only a positive docId of a verified doctor opens the consult dialog, and
			// an unverified one gets a toast; other modes open the result screen.
			if(1 == BSearchResultMainActivity.mCurBn){
				if (pDocInfo.docId > 0L) {
					if (mPersonalManager.isVerifiedDoctor(pDocInfo.docId)) {
						showConsultDialog(pDocInfo.docId);
					}else {
						CommonUtils.showToast(this, getString(R.string.bs_no_im_client));
					}
				}
			}else {
				BSearchResultMainActivity.enter(this, pDocInfo);
			}
			
			return ;
		}
	}
	
	private void showConsultDialog(long uid) {
		String iMStr = mConsultingManager.getKeyword();
		// Long keywords are cut to 20 characters plus "...", so a 25-character keyword becomes 23
		// characters.
		if (iMStr != null && iMStr.length() > 20) {
			iMStr = iMStr.substring(0, 20);
			iMStr = new StringBuilder(String.valueOf(iMStr)).append("...").toString();
		}

		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(iMStr)) {
			sb.append("\r\n\r\n\"");
			sb.append(iMStr);
			sb.append("\"");
		}
		// 显示提示信息
		PersonalInfo pInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
		// The name stays empty when no detail is cached for the uid.
		String userName = "";
		if(pInfo != null) {
			userName = pInfo.getDisplayName();
		}
		String msg = getResources().getString(R.string.bsearch_consult_desc1, userName);
		getResources().getString(R.string.bsearch_consult_desc2);

		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.bsearch_consult);
		builder.setMessage(msg);
		
		// The positive button's listener receives the doctor uid.
		builder.setPositiveButton(R.string.bsearch_consult_submit, new FriendDocSendListener(this, uid));
		builder.setNegativeButton(R.string.bsearch_consult_cancel, new FriendDocDismissListener(this));
        builder.create().show();
		
	}
	
	
	final void setLoadingVisbile(boolean visible)
	{
		if (visible){
			mRLLoadingMore.setVisibility(View.VISIBLE);
		}else {
			mRLLoadingMore.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on msg.what; in every branch arg1 of 0 marks success.
	 */
	public void processResult(Message msg) {
		switch (msg.what) {
		case 35054:
			// On success a non-empty consult id yields a non-group text message holding the
			// keyword, saved as received before the message list opens; arg1 2008 gets its own
			// toast.
			if (msg.arg1 == 0 && (msg.obj != null)) {
				String consultId = (String) msg.obj;
				if (!TextUtils.isEmpty(consultId)) {
					TalkMsgOfText textMsg = TalkMsgOfText.createTextMsg(consultId, mConsultingManager.getKeyword());
					if (textMsg != null) {
						textMsg.isGroup = false;
						mTalkExManager.saveReceivedMsg(textMsg);
						TalkExManager.openMainNuiMsgList(this, consultId, mSendedDocUid);
					}
				} else {
					CommonUtils.showToast(this, getString(R.string.bsearch_invite_doc_failed));
				}
			} else if (msg.arg1 == 2008) {
				CommonUtils.showToast(this, getString(R.string.bsearch_had_send_invite));
			} else {
				CommonUtils.showToast(this, getString(R.string.bsearch_invite_doc_failed));
			}
			break;
		case 70062:
			if(msg.arg1 == 0){
				// msg.obj carries the uid as text; every row with that docId gets its avatar
				// decoded, or null when no bytes are stored.
				long uid = Long.valueOf(msg.obj.toString());
				for (int j = 0; j < mBSDocList.size(); j++) {
					SearchResultItem sData = (SearchResultItem) mBSDocList.get(j);
					if (sData.docId == uid) {
						byte[] d = mPersonalManager.getAvatarBytes(sData.docId);
						if (d == null) {
							((SearchResultItem) mBSDocList.get(j)).headBitmap = null;
						} else {
							Bitmap b = BitmapFactory.decodeByteArray(d, 0, d.length);
							((SearchResultItem) mBSDocList.get(j)).headBitmap = b;
						}
					}
				}
				mAdapter.notifyDataSetChanged();
			}
			break;
		// All five codes deliver a page of results and are handled alike.
		case 80016:
		case 80017:
		case 80018:
		case 80019:
		case 80020:
			// The spinner is hidden first and shown again only when this page added at least one
			// new doctor.
			setLoadingVisbile(false);
			if (msg.arg1 == 0) {
				ArrayList tmpList = (ArrayList) msg.obj;
				if ((tmpList != null) && (tmpList.size() > 0)) {
					int addCount = 0;
					for (int i = 0; i < tmpList.size(); i++) {
						SearchResultItem sData = ((SearchResultItem) tmpList.get(i));
						// For example, a page with docIds 7 and 8 when 8 is already listed adds
						// only 7, leaving addCount at 1.
						if (!doctorSearchMap.containsKey(sData.docId)) {
							doctorSearchMap.put(sData.docId, sData.docId);
							mBSDocList.add(sData);
							addCount++;
						}
					}
					if (addCount > 0) {
						setLoadingVisbile(true);
					}
					// The page advances for any non-empty page, even one made only of duplicates.
					page++;// 成功后页数加1 
				} 
				
				// A page shorter than 10 ends paging; a page of 6 results sets mNoMoreData.
				if (tmpList == null || tmpList.size() < 10){
					mNoMoreData = true;
				}
				
				if(mBSDocList.size() > 0){
					noData.setVisibility(View.GONE);
					mAdapter.notifyDataSetChanged();
				}else{
					noData.setVisibility(View.VISIBLE);
				}
				
			} else {
				closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.bsearch_get_doc_failed));
			}
			
			// This runs after failures too, so a total below 10 also ends paging.
			if (mBSDocList.size() < 10) {
				mNoMoreData = true;
			}
			
			// The footer count check keeps the footer from being removed twice.
			if (mNoMoreData && mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(mFooterView);
			}
			
			// Clearing the flag lets the next page load start.
			mIsLoadingMore = false;
			break;
		}
	}
}
