/*
 * Shows doctor search results on three pages of a BSearchResultLayout, titled by the
 * mode-specific, myfollow and myfriend strings. Each page has its own list, a map keyed by docId
 * that filters duplicates, an adapter and a page counter. The static mCurBn, set before launch,
 * picks the business mode. The mode decides the title, price visibility, the record button and
 * which badge or count call runs, and enter and BSearchDocClickListener also read it. onResume
 * points the singleton managers at mUiHandler, and processResult merges result messages into the
 * matching page by their what code.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.entity.MyFriendDoctor;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.NormalCalendarActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BSearchResultMainActivity extends BaseActivity {
    private static final String TAG = BSearchResultMainActivity.class.getSimpleName();
    /**
     * Business modes, valid range 1..5; onCreate closes the activity for any other mCurBn.
     */
    public static final int BN_CONSULT = 1;
    public static final int BN_APPOINT = 2;
    public static final int BN_HOMEDOC = 3;
    public static final int BN_SEARCH = 4;
    public static final int BN_KSERVICE = 5;
	/**
	 * Sub-modes that only matter when mCurBn is BN_KSERVICE; enterKserviceInfo forwards the chosen
	 * one.
	 */
	public static final int SBN_KSERVICE_ORDER = 1;
	public static final int SBN_KSERVICE_REPLACE_ORDER = 2;
	
	/**
	 * Static and mutable, so the value set before starting this activity stays for later instances
	 * and for BSearchDocClickListener until it is changed again.
	 */
	public static int mCurBn = BN_CONSULT;
	/**
	 * enterKserviceInfo opens nothing when this holds a value other than the two SBN constants.
	 */
	public static int mCurSBn = SBN_KSERVICE_ORDER;
	CommentTitleLayout mTitleLayout;
	private TextView mTitleTv;
	private BSearchResultLayout mbsLayout;
	private Button mNormalBtn;
	EditText mNormalEditText;
	/**
	 * Lists 1, 2 and 3 back pages 0, 1 and 2. They are created once in onCreate and only changed
	 * in place, so the adapters bound to them see each change after notifyDataSetChanged.
	 */
	List searchList1,searchList2,searchList3;
	private HealthCacheManager mHealthManager;
	PersonalInfoManager mPersonalManager;
	private com.zaldavia.yixin.android.manager.DoctorDataManager mskyHosManager;
	private ConsultingManager mConsultingManager;
	TalkExManager mTalkExManager;
	private DocListAdapter adapter1,adapter2,adapter3;
	/**
	 * Used as sets of docId (key and value are the same id) to skip items already in the matching
	 * list. Each map is cleared together with its list on refresh.
	 */
	private HashMap searchMap1,searchMap2,searchMap3;
	/**
	 * One-based page counters: a refresh resets the counter to 1, and any other load adds one
	 * first.
	 */
	private int currPage1=1, currPage2=1, currPage3=1;
	/**
	 * Index of the page in view; refreashTitle and the avatar-update case of processResult read
	 * it.
	 */
	int showingPageIndex=0;
	HashMap pageFirstComeMap=new HashMap();
	
	private PageChangeListener pageChangedlsn = new MainPageChangeListener(this);
	private AdapterView.OnItemClickListener oic1 = new MainList1ItemClickListener(this);
	private AdapterView.OnItemClickListener oic2 = new MainList2ItemClickListener(this);
	private AdapterView.OnItemClickListener oic3 = new MainList3ItemClickListener(this);
	private View.OnClickListener searchButtonListener = new MainActionClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Modes outside BN_CONSULT..BN_KSERVICE close the activity; for example 0 and 6 both fail
		// this check.
		if(mCurBn<=0 || mCurBn>BN_KSERVICE){
			finish();
		}
		// Consult mode needs the keyword held by ConsultingManager, because showConsultDialog and
		// the sent message both use it.
		if(mCurBn==BN_CONSULT && TextUtils.isEmpty(ConsultingManager.getInstance().getKeyword())) finish();
		
		mHealthManager=HealthCacheManager.getInstance();
		mPersonalManager=PersonalInfoManager.getInstance();
		mskyHosManager=DoctorDataManager.getInstance();
		mConsultingManager = ConsultingManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();
		
		// The layout must be set before init, which looks up its views.
		setContentView(R.layout.search_result_main);
		// The lists must exist before initData, because initData binds them to the adapters.
		searchList1=new ArrayList();
		searchList2=new ArrayList();
		searchList3=new ArrayList();
		searchMap1=new HashMap();
		searchMap2=new HashMap();
		searchMap3=new HashMap();
		
		// init must run first, since initData reads mTitleLayout and mbsLayout, which init finds.
		init();
		initData();
		
		// Loads page 0 from its first page. isClickTitle is false, so without a network there is
		// no refresh indicator to stop.
		searchNearDocsFromServer(true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The managers are singletons, so they are pointed back at this activity's handler each
		// time it resumes, in case another screen took them over while it was hidden.
		mHealthManager.setHandler(mUiHandler);
		mPersonalManager.setHandler(mUiHandler);
		mskyHosManager.setMainHandler(mUiHandler);
		mConsultingManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);
		
		// Only the appointment and home-doctor modes register the new-message handler. They also
		// schedule a refresh 10 ms later.
		if(BN_APPOINT==mCurBn){
			mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
			mMyNewMsgUiHandler.sendEmptyMessageDelayed(BSearchResultMainActivity.MSG_WHAT_REFREASH_APPOINT, 10);
		}else if(BN_HOMEDOC==mCurBn){
			mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
			mMyNewMsgUiHandler.sendEmptyMessageDelayed(BSearchResultMainActivity.MSG_WHAT_REFREASH_HOMEDOC, 10);
		}
	}
	
	@Override
	protected void onPause() {
		// Pending refresh messages are dropped so they do not fire while the screen is paused;
		// onResume schedules them again.
		if(mMyNewMsgUiHandler.hasMessages(BSearchResultMainActivity.MSG_WHAT_REFREASH_APPOINT))
			mMyNewMsgUiHandler.removeMessages(BSearchResultMainActivity.MSG_WHAT_REFREASH_APPOINT);
		if(mMyNewMsgUiHandler.hasMessages(BSearchResultMainActivity.MSG_WHAT_REFREASH_HOMEDOC))
			mMyNewMsgUiHandler.removeMessages(BSearchResultMainActivity.MSG_WHAT_REFREASH_HOMEDOC);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init(){
		mbsLayout = (BSearchResultLayout) findViewById(R.id.bsearch_result_layout);
		mTitleLayout=(CommentTitleLayout) findViewById(R.id.top_title_layout);
		// In search mode the second title button is left as the layout defines it; every other
		// mode turns it into a visible search button.
		if(BN_SEARCH != mCurBn){
			Button searchBtn=mTitleLayout.getSecondActionButton();
			searchBtn.setBackgroundResource(R.drawable.title_btn_search_selector);
			searchBtn.setVisibility(View.VISIBLE);
			searchBtn.setOnClickListener(searchButtonListener);
		}
		
		LinearLayout myLayout=(LinearLayout) findViewById(R.id.bsearch_result_childSearch);
		myLayout.setVisibility(View.VISIBLE);
		mNormalEditText=(EditText) findViewById(R.id.bsearch_result_normal_edit);
		mNormalBtn=(Button) findViewById(R.id.bsearch_result_normal_btn);
		mNormalBtn.setOnClickListener(new MainSearchClickListener(this));
	}
	
	private void initData(){
		mTitleTv=mTitleLayout.getCenterText();
		refreashTitle();
		
		if (BN_APPOINT == mCurBn) {
			Button recordBtn = mTitleLayout.getActionButton();
			recordBtn.setBackgroundResource(R.drawable.title_btn_record_selector);
			recordBtn.setVisibility(View.VISIBLE);
			recordBtn.setOnClickListener(new MainAppointRecordClickListener(this));
		} else if (BN_HOMEDOC == mCurBn) {
			Button recordBtn = mTitleLayout.getActionButton();
			recordBtn.setBackgroundResource(R.drawable.title_btn_record_selector);
			recordBtn.setVisibility(View.VISIBLE);
			recordBtn.setOnClickListener(new MainHomeDocRecordClickListener(this));
		}
		
		
		adapter1=new DocListAdapter(this);
		adapter2=new DocListAdapter(this);
		adapter3=new DocListAdapter(this);
		
		adapter1.resetDeptVisibility();
		// 0 is View.VISIBLE. Page 0 shows title and tag, page 1 shows the title only, and page 2
		// shows neither.
		adapter1.setTitleVisibility(0);
		adapter1.setTagVisibility(0);
		
		adapter2.resetDeptVisibility();
		adapter2.setTitleVisibility(0);
		adapter2.setTagVisibility(View.GONE);
		
		adapter3.resetDeptVisibility();
		adapter3.setTitleVisibility(View.GONE);
		adapter3.setTagVisibility(View.GONE);
		
		// Prices appear only in appointment and service modes, and only on pages 0 and 1.
		if(BN_APPOINT==mCurBn || BN_KSERVICE==mCurBn){
			adapter1.setPriceVisibility(View.VISIBLE);
			adapter2.setPriceVisibility(View.VISIBLE);
			adapter3.setPriceVisibility(View.GONE);
		}else{
			adapter1.setPriceVisibility(View.GONE);
			adapter2.setPriceVisibility(View.GONE);
			adapter3.setPriceVisibility(View.GONE);
		}
		
		adapter1.setItems(searchList1);
		adapter2.setItems(searchList2);
		adapter3.setItems(searchList3);
		
		// Only page 0 gets the slide-in animation wrapper. The wrapper is given the same list view
		// it is set on.
		com.haarman.listviewanimations.animation.slidein.SlideInAnimationAdapter adp=new com.haarman.listviewanimations.animation.slidein.SlideInAnimationAdapter(adapter1);
		
		adp.setListView((AbsListView) mbsLayout.getPageList(0).getRefreshableView());
		mbsLayout.getPageList(0).getRefreshableView().setAdapter(adp);
		mbsLayout.getPageList(1).getRefreshableView().setAdapter(adapter2);
		mbsLayout.getPageList(2).getRefreshableView().setAdapter(adapter3);
		
		mbsLayout.getPageList(0).getRefreshableView().setOnItemClickListener(oic1);
		mbsLayout.getPageList(1).getRefreshableView().setOnItemClickListener(oic2);
		mbsLayout.getPageList(2).getRefreshableView().setOnItemClickListener(oic3);
		
		// Pull-to-refresh is turned off on all three pages.
		mbsLayout.getPageList(0).setMode(PullMode.DISABLED);
		mbsLayout.getPageList(1).setMode(PullMode.DISABLED);
		mbsLayout.getPageList(2).setMode(PullMode.DISABLED);
		
		mbsLayout.setPageSelectListener(pageChangedlsn);
	}
	
	/**
	 * Page 0's title depends on mCurBn; pages 1 and 2 have fixed titles. An unknown mode or page
	 * index leaves the current text unchanged.
	 */
	final void refreashTitle(){
		switch(showingPageIndex){
			case 0:{
				switch (mCurBn) {
				case BN_SEARCH:
					mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_dosearch));
					break;
				case BN_CONSULT:
					mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_doconsult));
					break;
				case BN_APPOINT:
					mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_doappoint));
					break;
				case BN_HOMEDOC:
					mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_dohomedoc));
					break;
				case BN_KSERVICE:
					mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_dokservice));
					break;
				}
				break;
			}
			case 1:{
				mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_myfollow));
				break;
			}
			case 2:{
				mTitleTv.setText(getResources().getString(R.string.bsearch_result_title_myfriend));
				break;
			}
			default:break;
		}
	}
	
	/**
	 * 从服务器查找医生，refresh 为 true 时清空列表从第一页加载
	 */
	private void searchNearDocsFromServer(boolean refresh, boolean isClickTitle){
		// With no network, the lists and counters stay as they are. The refresh indicator is
		// stopped only when the call came from a title click.
		if(!CommonUtils.checkNetworkAvailable()){
			if(isClickTitle) mbsLayout.getPageList(0).onRefreshComplete();
		}else{
			// On refresh, the list, the duplicate map and the adapter are reset before the counter
			// returns to 1. Otherwise the counter moves to the next page, e.g. from 2 to 3.
			if(refresh){
				searchList1.clear();
				searchMap1.clear();
				adapter1.notifyDataSetChanged();
				currPage1 = 1;
			}else currPage1++;
			showProgressDialog(getString(R.string.common_waiting), getString(R.string.bsearch_result_get_nearby_doctor));
			
			// Each mode clears its own badge in DoctorDataManager. A mode outside the five cases
			// clears none.
			switch (mCurBn) {
			case BN_SEARCH:
				mskyHosManager.resetCallBadge();
				break;
			case BN_CONSULT:
				mskyHosManager.resetConsultBadge();
				break;
			case BN_APPOINT:
				mskyHosManager.resetOrderBadge();
				break;
			case BN_HOMEDOC:
				mskyHosManager.resetInquiryBadge();
				break;
			case BN_KSERVICE:
				mskyHosManager.resetVoiceBadge();
			
			}
		}
	}
	
	final void searchMyDocsFromServer(boolean refresh, boolean isClickTitle){
		if(!CommonUtils.checkNetworkAvailable()){
			if(isClickTitle) mbsLayout.getPageList(1).onRefreshComplete();
		}else{
			if(refresh){
				searchList2.clear();
				searchMap2.clear();
				adapter2.notifyDataSetChanged();
				currPage2 = 1;
			}else currPage2++;
			showProgressDialog(getString(R.string.common_waiting), getString(R.string.bsearch_result_get_nearby_doctor));
			// The account uid is read from AppContext.helper and passed with the new currPage2 to
			// the mode's save*Count call.
			Long myUid=AppContext.helper.getLong("key.account.uid");
			switch (mCurBn) {
			case BN_SEARCH:
				mskyHosManager.saveCallCount(myUid, currPage2);
				break;
			case BN_CONSULT:
				mskyHosManager.saveConsultCount(myUid, currPage2);
				break;
			case BN_APPOINT:
				mskyHosManager.saveAppointmentCount(myUid, currPage2);
				break;
			case BN_HOMEDOC:
				mskyHosManager.saveInquiryCount(myUid, currPage2);
				break;
			case BN_KSERVICE:
				mskyHosManager.saveVoiceCount(myUid, currPage2);
			}
		}
	}
	
	final void searchMyFriendFromServer(boolean refresh, boolean isClickTitle){
		if(!CommonUtils.checkNetworkAvailable()){
			if(isClickTitle) mbsLayout.getPageList(2).onRefreshComplete();
		}else{
			if(refresh){
				searchList3.clear();
				searchMap3.clear();
				adapter3.notifyDataSetChanged();
				currPage3 = 1;
			}else currPage3++;
			
			//优先显示缓存，5分钟内再次进入不重新从服务器load
			if(System.currentTimeMillis()-AppContext.helper.getLong("key.has.get.my.friend.doctor.last")<=5*60*1000){
				List docList=mHealthManager.getContacts();
				// An empty cache shows the no-doctor toast and still returns, so no network load
				// follows within the 5 minutes.
				if(docList.size()!=0){
					for(int i=0;i<docList.size();i++){
						MyFriendDoctor cnt=(MyFriendDoctor)docList.get(i);
						if(cnt!=null){
							SearchResultItem doc=MyFriendDoctor2BusinessSearchDoctor(cnt);
							if(doc!=null && !searchMap3.containsKey(doc.docId)){
								searchMap3.put(doc.docId, doc.docId);
								searchList3.add(doc);
							}
						}
					}
					if(searchList3.size() > 0) adapter3.notifyDataSetChanged();
				}else CommonUtils.showGlobalToast(getString(R.string.has_no_doc));
				return;
			}
			
			// Outside the cache window, the progress dialog is shown and resetData is called. The
			// 60012 case of processResult is where page 2 is filled from a contact list.
			if(CommonUtils.checkNetworkAvailable()){
				showProgressDialog(getString(R.string.common_waiting), getString(R.string.bsearch_result_get_nearby_doctor));
				mHealthManager.resetData();
			}
		}
	}
	
	/**
	 * Returns null only for a null contact. The contact's msgId becomes docId. The title comes
	 * from the cached base info if there is one, the photo is decoded from the cached avatar bytes
	 * or left null, and rank takes the contact's type.
	 */
	private SearchResultItem MyFriendDoctor2BusinessSearchDoctor(MyFriendDoctor contact){
		SearchResultItem retDoc=null;
		if(contact!=null){
			retDoc=new SearchResultItem();
			
			retDoc.docId=contact.msgId;
			PersonalBaseInfo bi=mPersonalManager.getBaseInfo(retDoc.docId);
			if(bi!=null) retDoc.title=bi.getDisplayName();
			
			byte[] avatarBytes=mPersonalManager.getAvatarBytes(retDoc.docId);
			if(avatarBytes==null){
				retDoc.photo=null;
			}else{
				retDoc.photo = BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length);
			}
			retDoc.rank=contact.type;
			
			retDoc.setLabelProvider(new MainCountFormatter(this));
		}
		return retDoc;
	}
	
	/**
	 * Ignores a null item or a docId of zero or less. BN_CONSULT has no case here, so nothing
	 * opens. Consult taps go through showConsultDialog instead.
	 */
	public static void enter(Context context, SearchResultItem doctors){
		if(doctors==null || doctors.docId<=0) return;
		
		switch (mCurBn) {
		case BN_APPOINT:
			enterNormalCalendarActivity(context, doctors.docId);
			break;
		case BN_HOMEDOC:
			enterHomeDocServerInfo(context, doctors.docId);
			break;
		case BN_SEARCH:
			enterSkyDocDetail(context, doctors.docId);
			break;
		case BN_KSERVICE:
			enterKserviceInfo(context, doctors.docId, doctors.level);
			break;
		}
	}
	
	/**
	 * This and the next two helpers return quietly unless docUid is positive and the context is an
	 * Activity. The doctor uid travels under the extra key "intent.doctor.uid".
	 */
	final private static void enterNormalCalendarActivity(Context context, long docUid){
		if(docUid<=0 || !(context instanceof Activity)) return;
		Intent i=new Intent(context, NormalCalendarActivity.class);
		i.putExtra("intent.doctor.uid", docUid);
		context.startActivity(i);
	}
	
	final private static void enterHomeDocServerInfo(Context context, long docUid){
		if(docUid<=0 || !(context instanceof Activity)) return;
		Intent intent = new Intent(context,HomeDocUserDocInfoActivity.class);
		intent.putExtra("intent.doctor.uid", docUid);
		context.startActivity(intent);
	}
	
	final  private static void enterSkyDocDetail(Context context, long docUid){
		if(docUid<=0 || !(context instanceof Activity)) return;
		PersonalInfoManager.getInstance().openDocOffice(context, docUid);
	}
	
	/**
	 * Unlike the other helpers, this one checks neither docUid nor the context. It forwards the
	 * level and the current sub-mode.
	 */
	private static void enterKserviceInfo(Context context, long docUid, int level) {
		if (mCurSBn == SBN_KSERVICE_ORDER) {
			KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(context, docUid, level, SBN_KSERVICE_ORDER, true);
		} else if (mCurSBn == SBN_KSERVICE_REPLACE_ORDER) {
			KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(context, docUid, level, SBN_KSERVICE_REPLACE_ORDER, true);
		}
	}
	
	/**
	 * A keyword longer than 20 characters is cut to its first 20 plus "...", so a 25-character
	 * keyword becomes 23 characters. The title names the doctor from the cached user detail, or
	 * uses an empty name if there is none.
	 */
	final void showConsultDialog(long docId) {
		String question = mConsultingManager.getKeyword();
		if(question != null && question.length() > 20) {
			question = question.substring(0, 20);
			question += "...";
		}
		
		StringBuilder builder = new StringBuilder();
		if(!TextUtils.isEmpty(question)) builder.append("\r\n\r\n" + "\"" + question + "\"");
		
		PersonalInfo baseInfo = PersonalInfoManager.getInstance().getUserDetail(docId);
		String doctorName = "";
		if (baseInfo != null) {
			doctorName = baseInfo.getDisplayName();
		}
		String title = getResources().getString(R.string.send_text_to_doc_title1, doctorName);
		String msg = getResources().getString(R.string.send_text_to_doc_msg);
		
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.common_info);
		dialog.setMessage(title);
		// The common_yes label goes on the negative button with MainSendDocListener for this
		// docId, and common_no on the positive button with MainDismissListener.
		dialog.setNegativeButton(R.string.common_yes, new MainSendDocListener(this, docId));
		dialog.setPositiveButton(R.string.common_no, new MainDismissListener(this));
		dialog.create().show();
	}
	
	/**
	 * The doctor whose message list opens when the 35054 send result succeeds.
	 */
	long mSendedDocUid=0;
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Friend-doctor result: arg1 0 means success and obj holds MyFriendDoctor items. They are
		// merged into page 2 without duplicates, and the timestamp that enables the 5-minute cache
		// is stored. On failure the timestamp is not updated, so the next load goes to the network
		// again.
		case 60012:{
			if(msg.arg1==0){
				ArrayList docList=(ArrayList)msg.obj;
				if(docList.size()!=0){
					for(int i=0;i<docList.size();i++){
						MyFriendDoctor cnt=(MyFriendDoctor)docList.get(i);
						if(cnt!=null){
							SearchResultItem doc=MyFriendDoctor2BusinessSearchDoctor(cnt);
							if(doc!=null && !searchMap3.containsKey(doc.docId)){
								searchMap3.put(doc.docId, doc.docId);
								searchList3.add(doc);
							}
						}
					}
					if(searchList3.size() > 0) adapter3.notifyDataSetChanged();
				}else CommonUtils.showGlobalToast(getString(R.string.has_no_doc));
				
				AppContext.helper.putLong("key.has.get.my.friend.doctor.last", System.currentTimeMillis());
			}else CommonUtils.showGlobalToast(getString(R.string.network_error_try_again));
			
			break;
		}
			
		// Send result: with arg1 0 and a non-empty string, a text message carrying the keyword is
		// saved as outgoing and the message list for mSendedDocUid opens. An empty string breaks
		// out of the switch after the failure toast. arg1 2008 gets the end-of-service toast, and
		// any other error gets the failure toast.
		case 35054: {
			if (msg.arg1 == 0 && msg.obj != null) {
				String cStr = (String)msg.obj;
				if(TextUtils.isEmpty(cStr)){
					CommonUtils.showGlobalToast(getString(R.string.send_msg_to_doc_failed));
					break;
				}
				TalkMsgOfText myMsg = TalkMsgOfText.createTextMsg(cStr, mConsultingManager.getKeyword());
				
				if(myMsg != null){
					myMsg.isIncoming = false;
					mTalkExManager.saveReceivedMsg(myMsg);
					mTalkExManager.openMainNuiMsgList(this, cStr, mSendedDocUid);
				}
			}else{
				if (msg.arg1 == 2008) {
					CommonUtils.showGlobalToast(getString(R.string.friend_doctor_endservice));
				} else {
					CommonUtils.showGlobalToast(getString(R.string.send_msg_to_doc_failed));
				}
			}
			break;
		}
		
		// Avatar update: obj holds the uid as text. Only the list of the page in view is searched
		// (index 0, 1, or any other value for page 2). The first matching entry gets its photo
		// decoded again, and the loop stops there.
		case 70062: {
			if (msg.arg1 == 0) {
				long uid =  Long.valueOf(msg.obj.toString());
				       
				DocListAdapter adp;
				List tempSearchList;
				if(showingPageIndex==0){
					adp=adapter1;
					tempSearchList=searchList1;
				}else if(showingPageIndex==1){
					adp=adapter2;
					tempSearchList=searchList2;
				}else{
					adp=adapter3;
					tempSearchList=searchList3;
				}
				
				for(int i=0;i<tempSearchList.size();i++){
					SearchResultItem doc=(SearchResultItem)tempSearchList.get(i);
					if(doc.docId == uid){
						byte[] photo = PersonalInfoManager.getInstance().getAvatarBytes(doc.docId);
						if (photo == null) {
							((SearchResultItem)tempSearchList.get(i)).photo = null;
						} else {
							((SearchResultItem)tempSearchList.get(i)).photo = BitmapFactory.decodeByteArray(photo, 0, photo.length);
						}
						adp.notifyDataSetChanged();
						break;
					}
				}
			}
		}
		break;
			
		case 80011:
		case 80012:
		case 80013: 
		case 80014: 
		case 80015:
		case 80016:
		case 80017:
		case 80018: 
		case 80019:
		case 80020:{
			PullToRefreshLvEx pll;
			DocListAdapter adp;
			List currentSearchList;
			Map currentSearchMap;
			
			// 80011-80015 对应第一页（附近医生），80016-80020 对应第二页（我的医生）
			if(msg.what<=80015){
				pll=mbsLayout.getPageList(0);
				adp=adapter1;
				currentSearchList=searchList1;
				currentSearchMap=searchMap1;
			}else{
				pll=mbsLayout.getPageList(1);
				adp=adapter2;
				currentSearchList=searchList2;
				currentSearchMap=searchMap2;
			}
			
			List tNoList=(List)msg.obj;
			// The refresh indicator stops whatever the outcome.
			if(pll.isRefreshing())pll.onRefreshComplete();
			if(msg.arg1==0 && tNoList!=null){
				ArrayList tNo=(ArrayList)tNoList;
				if(tNo!=null && tNo.size()>0){
					for(int i=0;i<tNo.size();i++){
						SearchResultItem doc=(SearchResultItem)tNo.get(i);
						// Items whose docId is already in the map are skipped, so a page loaded
						// twice adds nothing new.
						if(!currentSearchMap.containsKey(doc.docId)){
							currentSearchMap.put(doc.docId, doc.docId);
							currentSearchList.add(doc);
						}
					}
				}
				// The no-doctor toast checks the whole accumulated list, not this batch. An empty
				// later page with 10 items already listed only redraws the list.
				if(currentSearchList.size()>0){
					adp.notifyDataSetChanged();
				}else{
					CommonUtils.showGlobalToast(getString(R.string.has_no_doc));
				}
			}else{
				CommonUtils.showGlobalToast(getString(R.string.network_error_try_again));
			}
			break;
		}
		}
	}
	
	/**
	 * Delayed refresh codes for mMyNewMsgUiHandler. onResume schedules them only in appointment or
	 * home-doctor mode, and onPause removes them.
	 */
	private static final int MSG_WHAT_REFREASH_APPOINT = 35161;
	private static final int MSG_WHAT_REFREASH_HOMEDOC = 35162;
	Handler mMyNewMsgUiHandler = new MainNewMsgHandler(this);
		
}
