/*
 * Shows a home screen of expert services. The root layout stays hidden until the home data is
 * present. It then fills an auto-scrolling pager of recommended items with dot indicators, two
 * two-slot service sections, a two-slot group section and an eight-slot tag grid, all from
 * resultUserExpert. Each filled slot carries its data item as a view tag, and the one click
 * handler reads that tag back to build the intent for a detail, list or tag screen. Avatars are
 * read from the PersonalInfoManager byte cache, and missing ones are requested from it.
 * processResult later rebinds the bitmaps by uid and redraws the sections. The order of calls is
 * onCreate, then initView, then init, which attaches the pager listeners, starts the delayed
 * auto-scroll and sends the request last.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeResult;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeTagsItem;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.FixedSpeedScroller;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One OnClickListener serves the title-bar buttons, the section titles and the filled slots.
 * onClick tells them apart by view id and reads the data items back from the view tags.
 */
public class UserExpertHomeActivity extends BaseActivity implements OnClickListener {

	private CommentTitleLayout commentTitleLayout;
	private Button buyRecordBtn;
	private Button searchBtn;

	/** 特色服务 */

	private TextView tsfw1, tsfw2, tsfw3, tsfw4, tsfw5, tsfw6, tsfw7, tsfw8;

	/**
	 * Pager for the recommended items. It gets an adapter only once topViewPageManager finds a
	 * non-empty recommend list.
	 */
	ViewPager viewPager = null;
	private LinearLayout pointLayout = null;
	/**
	 * Pages inflated by topViewPageManager, one per recommended item and in the same order, so
	 * index i here matches getRecommendList().get(i). processResult relies on that alignment when
	 * it redraws a single page.
	 */
	List viewPageLists = null;
	/**
	 * Dot views, index-aligned with viewPageLists. topViewPageManager enables the first one, and
	 * setCurDot moves the enabled state from one dot to another.
	 */
	private List viewPointLists = null;
	/**
	 * Index of the enabled dot. It starts at 0 to match the first dot, which topViewPageManager
	 * enables.
	 */
	int currentIndex = 0;
	
	private LinearLayout jingPinTuijianOneLayout  = null;
	private LinearLayout jingPinTuijiantwoLayout = null;
	
	private LinearLayout  meiRiTuijianOneLayout = null;
	private LinearLayout meiRiTuijianTwoLayout = null;
	
	private LinearLayout tuanDuiZhiXingOneLayout = null;
	private LinearLayout tuanDuiZhiXingTwoLayout = null;
	
	private STextView tsfwTitleView = null;
	private STextView jptjTitleView = null;
	private STextView tdtjTitleView = null;
	private STextView mrtjTitleView = null;
	
	/**
	 * Home data read by every section renderer. While it is null, startInitDataViewByData and the
	 * redraw in processResult do nothing.
	 */
	ExpertHomeResult resultUserExpert = null;
	private AllianceResponseHandler creationExpertManager;
	private PersonalInfoManager mPersonalManager = null;
	
	/**
	 * Hidden in initView and made visible by startInitDataViewByData once data is present.
	 */
	private LinearLayout rootLayout = null;
	/**
	 * Hidden in initView and shown only when topViewPageManager finds at least one recommended
	 * item.
	 */
	private FrameLayout viewpagerLayout = null;
	private PagerAdapter pageAdapter = null;
	
	/**
	 * Both the handler and the runnable are built with a reference to this activity.
	 * handleMananger posts the runnable to this handler, and removeCallBack withdraws any pending
	 * post of it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new AutoScrollHandler(this);
	boolean isMove = false;
	Runnable runable = new AutoScrollRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, whose findViewById calls would otherwise
		// find nothing.
		setContentView(R.layout.activity_user_service_home);
		mPersonalManager = PersonalInfoManager.getInstance();
		// initView must run before init, because init attaches the touch listener and the scroller
		// to the viewPager that initView looks up.
		initView();
		init();
	}

	private void initView() {
		rootLayout = (LinearLayout) findViewById(R.id.user_expert_home_layout_id);
		// Kept invisible until startInitDataViewByData has data, so the unfilled layout is not
		// shown while the request runs.
		rootLayout.setVisibility(View.INVISIBLE);
		commentTitleLayout = (CommentTitleLayout) findViewById(R.id.comment_title);
		commentTitleLayout.getCenterText().setText(
				getString(R.string.tv_mine_service_home_title));
		// The title bar's action button opens the purchase record. The second action button, set
		// up below, opens search. onClick matches both by their ids.
		buyRecordBtn = commentTitleLayout.getActionButton();
		buyRecordBtn.setVisibility(View.VISIBLE);
		buyRecordBtn.setBackgroundResource(R.drawable.ic_buy_record);
		buyRecordBtn.setOnClickListener(this);
		searchBtn = commentTitleLayout.getSecondActionButton();
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setBackgroundResource(R.drawable.ic_service_search);
		searchBtn.setOnClickListener(this);
		
		
		tsfw1 = (TextView) findViewById(R.id.tsfw1_id);
		tsfw2 = (TextView) findViewById(R.id.tsfw2_id);
		tsfw3 = (TextView) findViewById(R.id.tsfw3_id);
		tsfw4 = (TextView) findViewById(R.id.tsfw4_id);
		tsfw5 = (TextView) findViewById(R.id.tsfw5_id);
		tsfw6 = (TextView) findViewById(R.id.tsfw6_id);
		tsfw7 = (TextView) findViewById(R.id.tsfw7_id);
		tsfw8 = (TextView) findViewById(R.id.tsfw8_id);
		
		// All eight tag slots share this listener. A slot reacts to a tap only once tsfwViewInit
		// has given it a tag.
		tsfw1.setOnClickListener(this);
		tsfw2.setOnClickListener(this);
		tsfw3.setOnClickListener(this);
		tsfw4.setOnClickListener(this);
		tsfw5.setOnClickListener(this);
		tsfw6.setOnClickListener(this);
		tsfw7.setOnClickListener(this);
		tsfw8.setOnClickListener(this);
		
		tsfwTitleView = (STextView) findViewById(R.id.tsfw_title_view_id);
		tsfwTitleView.setOnClickListener(this);
		
		jptjTitleView = (STextView) findViewById(R.id.jingpintuijian_title_view_id);
		jptjTitleView.setOnClickListener(this);
		
		tdtjTitleView = (STextView) findViewById(R.id.tuandui_title_view_id);
		tdtjTitleView.setOnClickListener(this);
		
		mrtjTitleView = (STextView) findViewById(R.id.meiritujian_title_view_id);
		mrtjTitleView.setOnClickListener(this);
		
		jingPinTuijianOneLayout = (LinearLayout) findViewById(R.id.jingpintuijian_1_id);
		jingPinTuijiantwoLayout = (LinearLayout) findViewById(R.id.jingpintuijian_two);
		jingPinTuijianOneLayout.setOnClickListener(this);
		jingPinTuijiantwoLayout.setOnClickListener(this);
		
		meiRiTuijianOneLayout = (LinearLayout) findViewById(R.id.meiritujian_one_id);
		meiRiTuijianTwoLayout = (LinearLayout) findViewById(R.id.meiritujian_two_id);
		meiRiTuijianOneLayout.setOnClickListener(this);
		meiRiTuijianTwoLayout.setOnClickListener(this);
		
		tuanDuiZhiXingOneLayout = (LinearLayout) findViewById(R.id.tuanduizhixing_one_id);
		tuanDuiZhiXingTwoLayout = (LinearLayout) findViewById(R.id.tuanduizhixing_two_id);
		tuanDuiZhiXingOneLayout.setOnClickListener(this);
		tuanDuiZhiXingTwoLayout.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.user_service_view_pager);
		pointLayout = (LinearLayout) findViewById(R.id.user_service_point_layout);
		
		// Singleton. onResume registers the UI handler on it, and getUserExpertHomeInfo sends the
		// request through it.
		creationExpertManager = AllianceResponseHandler.getInstance();
		
		viewpagerLayout  = (FrameLayout) findViewById(R.id.user_service_layout_viewpager_id);
		
		viewpagerLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both managers are obtained through getInstance. Setting their handler on each resume,
		// not just once in onCreate, points their replies back at this activity whenever it
		// returns to the foreground.
		creationExpertManager.setUiHandler(mUiHandler);
		mPersonalManager.setHandler(mUiHandler);
	}

	private void init() {
		// The lists must exist before any data arrives, because topViewPageManager appends to them
		// and setCurDot reads them.
		viewPageLists  = new ArrayList();
		viewPointLists = new ArrayList();
		// The touch listener and the auto-scroll are set up before the data request, so the
		// request is the last step.
		onTouchEventListener();
		handleMananger();
		requestServerManager();
	}
	
	/** 获取服务 */
	private void requestServerManager() {
		getUserExpertHomeInfo();
	}
	
	@Override
	public void onClick(View v) {
		// Two independent switches. The first handles the title-bar buttons, the second the page
		// content. A given id matches at most one case across both.
		switch(v.getId()){
		case R.id.secondActionButton:
			startActivity(new Intent(UserExpertHomeActivity.this, UserSearchServiceActivity.class));
			break;
		case R.id.actionButton:
			startActivity(new Intent(UserExpertHomeActivity.this, UserPurchaseRecordActivity.class));
			break;
		}
		switch (v.getId()) {
		case R.id.tsfw_title_view_id:
			// A title tap passes no tag, so the tag screen gets no "data_tag" extra, only the tag
			// list.
			startTagActivity(null);
			break;
		case R.id.tsfw1_id:
			// The tag is the ExpertHomeTagsItem set by tsfwViewInit. A slot that was never filled
			// has no tag, and tapping it does nothing.
			ExpertHomeTagsItem tag1 = (ExpertHomeTagsItem) v.getTag();
			if(tag1 != null){
				startTagActivity(tag1);
			}
			break;
		case R.id.tsfw2_id:
			ExpertHomeTagsItem tag2 = (ExpertHomeTagsItem) v.getTag();
			if(tag2 != null){
				startTagActivity(tag2);
			}
			break;
		case R.id.tsfw3_id:
			ExpertHomeTagsItem tag3 = (ExpertHomeTagsItem) v.getTag();
			if(tag3 != null){
				startTagActivity(tag3);
			}
			break;
		case R.id.tsfw4_id:
			ExpertHomeTagsItem tag4 = (ExpertHomeTagsItem) v.getTag();
			if(tag4 != null){
				startTagActivity(tag4);
			}
			break;
		case R.id.tsfw5_id:
			ExpertHomeTagsItem tag5 = (ExpertHomeTagsItem) v.getTag();
			if(tag5 != null){
				startTagActivity(tag5);
			}
			break;
		case R.id.tsfw6_id:
			ExpertHomeTagsItem tag6 = (ExpertHomeTagsItem) v.getTag();
			if(tag6 != null){
				startTagActivity(tag6);
			}
			break;
		case R.id.tsfw7_id:
			ExpertHomeTagsItem tag7 = (ExpertHomeTagsItem) v.getTag();
			if(tag7 != null){
				startTagActivity(tag7);
			}
			break;
		case R.id.tsfw8_id:
			ExpertHomeTagsItem tag8 = (ExpertHomeTagsItem) v.getTag();
			if(tag8 != null){
				startTagActivity(tag8);
			}
			break;
			
		case R.id.jingpintuijian_title_view_id:
			Intent  serverListIntent =  new  Intent(UserExpertHomeActivity.this, UserExpertServerListActivity.class);
			// The list screen learns which list to show from the "Type" extra. This title sends
			// "2", and the other list title further down sends "3".
			serverListIntent.putExtra("Type", "2");
			startActivity(serverListIntent);
			break;
		case R.id.jingpintuijian_1_id:
			// Tag set by jpfwViewInit. The detail screen receives the item's service id under
			// "intent_service_id".
			ExpertHomeServerItem tag9 = (ExpertHomeServerItem) v.getTag();
			if(tag9 != null){
				Intent intentDetailsService = new Intent(UserExpertHomeActivity.this, UserServiceDetailActivity.class);
				intentDetailsService.putExtra("intent_service_id",tag9.getServiceId());
				startActivity(intentDetailsService);
			}
			break;
		case R.id.jingpintuijian_two:
			ExpertHomeServerItem tag10 = (ExpertHomeServerItem) v.getTag();
			if(tag10 != null){
				Intent intentDetailsService = new Intent(UserExpertHomeActivity.this, UserServiceDetailActivity.class);
				intentDetailsService.putExtra("intent_service_id",tag10.getServiceId());
				startActivity(intentDetailsService);
			}
			break;
			
		case R.id.tuandui_title_view_id:
			startActivity(new Intent(UserExpertHomeActivity.this, UserExpertJptjGroupListActivity.class));
			break;
		case R.id.tuanduizhixing_one_id:
			// Tag set by tdzxViewInit. The group screen receives the item's egId under
			// "group_server_id".
			ExpertHomeStarItem tag11 = (ExpertHomeStarItem) v.getTag();
			if(tag11 != null){
				Intent intentGroupService = new Intent(UserExpertHomeActivity.this,UserExpertUnionActivity.class);
				intentGroupService.putExtra("group_server_id",tag11.getEgId());
				startActivity(intentGroupService);
			}
			break;
		case R.id.tuanduizhixing_two_id:
			ExpertHomeStarItem tag12 = (ExpertHomeStarItem) v.getTag();
			if(tag12 != null){
				Intent intentGroupService = new Intent(UserExpertHomeActivity.this,UserExpertUnionActivity.class);
				intentGroupService.putExtra("group_server_id",tag12.getEgId());
				startActivity(intentGroupService);
			}
			break;
			
		case R.id.meiritujian_title_view_id:
			Intent  intent =  new  Intent(UserExpertHomeActivity.this, UserExpertServerListActivity.class);
			intent.putExtra("Type", "3");
			startActivity(intent);
			break;
		case R.id.meiritujian_one_id:
			// Tag set by mrtjViewInit. It opens the same detail screen with the same extra as the
			// other service slots.
			ExpertHomeServerItem tag13 = (ExpertHomeServerItem) v.getTag();
			if(tag13 != null){
				Intent intentDetailsService = new Intent(UserExpertHomeActivity.this, UserServiceDetailActivity.class);
				intentDetailsService.putExtra("intent_service_id",tag13.getServiceId());
				startActivity(intentDetailsService);
			}
			break;
		case R.id.meiritujian_two_id:
			ExpertHomeServerItem tag14 = (ExpertHomeServerItem) v.getTag();
			if(tag14 != null){
				Intent intentDetailsService = new Intent(UserExpertHomeActivity.this, UserServiceDetailActivity.class);
				intentDetailsService.putExtra("intent_service_id",tag14.getServiceId());
				startActivity(intentDetailsService);
			}
			break;
		}
	}
	
	/**
	 * Builds the extras for the tag screen: the chosen tag, if any, under "data_tag". When the
	 * home data has tags, it also adds a string list under "data_taglist". That list starts with
	 * the literal "全部", followed by each non-null, non-empty tag in server order. For tags A, ""
	 * and B the list is "全部", A, B. With no data, or an empty tag list, the list extra is left
	 * out.
	 */
	private void startTagActivity(ExpertHomeTagsItem tagItem){
		Intent intent = new Intent(UserExpertHomeActivity.this, ExpertAllianceServiceActivity.class);
		if(tagItem != null){
			intent.putExtra("data_tag", tagItem.getTag());
		}
		if(resultUserExpert != null && resultUserExpert.getTagsList() != null && resultUserExpert.getTagsList().size() > 0){
			List tagLists = resultUserExpert.getTagsList();
			ArrayList<String> taglist = new ArrayList<String>();
			taglist.add("全部");
			for (Iterator itemTag = tagLists.iterator(); itemTag.hasNext();) {
				ExpertHomeTagsItem item = (ExpertHomeTagsItem)itemTag.next();
				if (item != null && !TextUtils.isEmpty(item.getTag())) {
					taglist.add(item.getTag());
				}
			}
			intent.putStringArrayListExtra("data_taglist",taglist);
		}
		startActivity(intent);
	}
	
	@Override
	public void processResult(Message msg) {
		// Only message 70062 is handled here; other what values fall through untouched.
		switch (msg.what) {
		case 70062:
			// With arg1 equal to 0, msg.obj carries a numeric user id. Any other arg1 only closes
			// the progress dialog.
			if (msg.arg1 == 0) {
				// Parsed as a long for getAvatarBytes, while the item match below compares the
				// string form with getUid(). An obj that is not numeric throws
				// NumberFormatException here.
				long useId = Long.valueOf(msg.obj.toString());
				if (resultUserExpert != null) {
					if (resultUserExpert.getBestList() != null) {
						int size = resultUserExpert.getBestList().size();
						for (int i = 0; i < size; i++) {
							ExpertHomeServerItem item = (ExpertHomeServerItem) resultUserExpert
									.getBestList().get(i);
							// The loop stops at the first item in this list whose uid matches, so
							// later items with the same uid keep their previous avatar field.
							if (item.getUid()
									.equals(String.valueOf(msg.obj.toString()))) {
								byte[] bs = mPersonalManager
										.getAvatarBytes(useId);
								if (bs == null) {
									// When the cache returns null, the item's bitmap is cleared
									// rather than left at its earlier value.
									item.avatar = null;
								} else {
									Bitmap bitmap = BitmapFactory
											.decodeByteArray(bs, 0, bs.length);
									item.avatar = bitmap;
								}
								break;
							} 
						}
					}
					if (resultUserExpert.getNewList() != null) {
						int size = resultUserExpert.getNewList().size();
						for (int i = 0; i < size; i++) {
							ExpertHomeServerItem item = (ExpertHomeServerItem) resultUserExpert
									.getNewList().get(i);
							if (item.getUid()
									.equals(String.valueOf(msg.obj.toString()))) {
								byte[] bs = mPersonalManager
										.getAvatarBytes(useId);
								if (bs == null) {
									item.avatar = null;
								} else {
									Bitmap bitmap = BitmapFactory
											.decodeByteArray(bs, 0, bs.length);
									item.avatar = bitmap;
								}
								break;
							}
						}
					}
					if (resultUserExpert.getRecommendList() != null) {
						int size = resultUserExpert.getRecommendList().size();
						for (int i = 0; i < size; i++) {
							ExpertHomeServerItem item = (ExpertHomeServerItem) resultUserExpert
									.getRecommendList().get(i);
							// Only recommended items have a pager page. For this list, the page at
							// the same index i is also redrawn, which relies on the alignment set
							// up in topViewPageManager.
							if (item.getUid()
									.equals(String.valueOf(msg.obj.toString()))) {
								byte[] bs = mPersonalManager
										.getAvatarBytes(useId);
								if (bs == null) {
									item.avatar = null;
								} else {
									Bitmap bitmap = BitmapFactory
											.decodeByteArray(bs, 0, bs.length);
									item.avatar = bitmap;
								}
								topViewPageViewInit((View)viewPageLists.get(i), item, i);
								break;
							}
						}
					}
					if (resultUserExpert.getStarList() != null) {
						int size = resultUserExpert.getStarList().size();
						for (int i = 0; i < size; i++) {
							ExpertHomeStarItem item = (ExpertHomeStarItem) resultUserExpert
									.getStarList().get(i);
							if (item.getUid()
									.equals(String.valueOf(msg.obj.toString()))) {
								byte[] bs = mPersonalManager
										.getAvatarBytes(useId);
								if (bs == null) {
									item.avatar = null;
								} else {
									Bitmap bitmap = BitmapFactory
											.decodeByteArray(bs, 0, bs.length);
									item.avatar = bitmap;
								}
								break;
							}
						}
					}
					// The four sections are redrawn from scratch, but the pager is not rebuilt;
					// only the single page above changes. The section renderers read avatar bytes
					// from PersonalInfoManager themselves rather than from item.avatar, so they
					// pick up the new image either way.
					if(resultUserExpert != null){
						jpfwViewMananger();
						mrtjViewManager();
						tdzxViewManager();
						tsfwViewManager();
					}
				}
			} else {
				// Failure path: no section is redrawn.
				closeProgressDialog();
			}
		}
	}
	
	private void viewPagerMananger(List viewPageLists){
		// The adapter and the page-change listener both receive this activity. The listener is
		// attached only after the pages exist.
		pageAdapter = new ExpertHomePagerAdapter(this, viewPageLists);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(new ExpertHomePageChangeListener(this));
	}
	
	/**
     * 
     * 当前页面的改变<br/>
     * 获得当前页面在滚动视图之前的位置<br/>
     * 实现圆点的可用与不可用
     */
	final void setCurDot(int positon) {
		// Ignores positions outside the page list and the dot that is already enabled. Otherwise
		// it enables the new dot, disables the old one and records the index. For example, with
		// currentIndex 0 and positon 2, dot 2 is enabled, dot 0 is disabled and currentIndex
		// becomes 2. This requires viewPointLists to be at least as long as viewPageLists.
		if (positon < 0 || positon > viewPageLists.size() - 1
				|| currentIndex == positon) {
			return;
		}
		((View) viewPointLists.get(positon)).setEnabled(true);
		((View) viewPointLists.get(currentIndex)).setEnabled(false);
		currentIndex = positon;
	}
	
	/**
	 * 自动滚动
	 */
	final void handleMananger() {
		// The scroller is attached and the first auto-scroll is posted during init, before any
		// adapter exists, since the data request is still pending at that point.
		new FixedSpeedScroller(this).attachToPager(viewPager);
		// 3秒后开始自动滚动
		handler.postDelayed(runable, 3000L);
	}

	final void removeCallBack() {
		// Removes only pending posts of this runnable from this handler, and nothing else queued
		// on it.
		handler.removeCallbacks(runable);
	}

	/** 监听滑动事件 */
	private void onTouchEventListener() {
		// Installed in init, before the data request, and given this activity.
		viewPager.setOnTouchListener(new ExpertHomeTouchListener(this));
	}
	
	/** 项目首页信息 */
	private void getUserExpertHomeInfo() {
		// Without a network connection nothing is requested and no dialog is shown, so the root
		// layout stays invisible.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.tv_dialog_title),
					getString(R.string.tv_alliance_data_info));
			// The callback object receives this activity. The dialog opened above remains open
			// until something calls closeProgressDialog.
			creationExpertManager
					.requestUserIndex(new ExpertHomeDataCallback(this));
		}
	}
	
	final void startInitDataViewByData() {
		// Does nothing while there is no data.
		if(resultUserExpert != null){
			if(rootLayout.getVisibility() == View.INVISIBLE){
				rootLayout.setVisibility(View.VISIBLE);
			}
			// The pager is built before the sections. Each section renderer handles its own null
			// or short list independently.
			topViewPageManager();
			jpfwViewMananger();
			mrtjViewManager();
			tdzxViewManager();
			tsfwViewManager();
		}
	}
	
	private void  topViewPageManager(){
		
		// A null or empty recommend list leaves the pager area hidden and the page and dot lists
		// empty.
		List topviewlists =  resultUserExpert.getRecommendList();
		
		if(topviewlists != null && topviewlists.size() > 0){
			
			viewpagerLayout.setVisibility(View.VISIBLE);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so each dot gets 5 px on every side regardless of screen
			// density.
			params.setMargins(5, 5, 5, 5);
			
			int size = topviewlists.size();
			
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pointLayout.getLayoutParams();
			// 30 dp is converted to pixels with the display density. For example, density 3.0
			// gives 90 px, and the cast truncates any fraction.
			layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
			pointLayout.setLayoutParams(layoutParams);
			
			for(int i=0; i < size; i++){
				// Inflated without a parent because the page is handed to the pager adapter, not
				// attached here.
				View rootView = getLayoutInflater().inflate(R.layout.item_expert_alliance, null);
				ExpertHomeServerItem item = (ExpertHomeServerItem) topviewlists.get(i);
				
				topViewPageViewInit(rootView, item,  i);
				// Taps on a page go to ExpertHomeServiceClickListener with that page's item, not
				// to onClick.
				rootView.setOnClickListener(new ExpertHomeServiceClickListener(UserExpertHomeActivity.this, item));
				
				viewPageLists.add(rootView);
				ImageView pointImageView = new ImageView(UserExpertHomeActivity.this);
				pointImageView.setLayoutParams(params);
				pointImageView.setBackgroundResource(R.drawable.round_point);
				
				// The first dot starts enabled to match currentIndex 0. setCurDot depends on
				// exactly one enabled dot at that index.
				if(i == 0){
					pointImageView.setEnabled(true);
				}else{
					pointImageView.setEnabled(false);
				}
				
				viewPointLists.add(pointImageView);
				pointLayout.addView(pointImageView);
			}
			// The adapter is created after the loop, so it receives the complete page list at
			// once.
			viewPagerMananger(viewPageLists);
		}
	}
	
	/**
	 * Styles and fills one pager page. The index i picks the colour and background, and the item
	 * supplies the text and avatar. processResult calls it again for a page that is already
	 * inflated when its avatar changes.
	 */
	private void topViewPageViewInit(View rootView, ExpertHomeServerItem item, int i){
		int color = getResources().getColor(R.color.expert_name_color1);
		int bgResId = R.drawable.ic_expert_model_bg1;
		// Indexes 0 to 4 select colour and background pairs 1 to 5. Index 5 and above fall back to
		// pair 1, so index 6 uses expert_name_color1 and ic_expert_model_bg1.
		switch(i){
		case 0:
			color = getResources().getColor(R.color.expert_name_color1);
			bgResId = R.drawable.ic_expert_model_bg1;
			break;
		case 1:
			color = getResources().getColor(R.color.expert_name_color2);
			bgResId = R.drawable.ic_expert_model_bg2;
			break;
		case 2:
			color = getResources().getColor(R.color.expert_name_color3);
			bgResId = R.drawable.ic_expert_model_bg3;
			break;
		case 3:
			color = getResources().getColor(R.color.expert_name_color4);
			bgResId = R.drawable.ic_expert_model_bg4;
			break;
		case 4:
			color = getResources().getColor(R.color.expert_name_color5);
			bgResId = R.drawable.ic_expert_model_bg5;
			break;
		default:
			color = getResources().getColor(R.color.expert_name_color1);
			bgResId = R.drawable.ic_expert_model_bg1;
			break;	
		}
		rootView.setBackgroundResource(bgResId);
		STextView serviceTitleTextView =(STextView) rootView.findViewById(R.id.expert_items_serverName);
		STextView nameTextView =(STextView) rootView.findViewById(R.id.expert_items_name);
		STextView hospitalTextView =(STextView) rootView.findViewById(R.id.expert_items_hospital);
		STextView dutyTextView =(STextView) rootView.findViewById(R.id.expert_items_duty);
		STextView egNameTextView =(STextView) rootView.findViewById(R.id.expert_items_egName);
		STextView serviceCountTextView =(STextView) rootView.findViewById(R.id.expert_items_serviceCount);
		STextView praiseCountTextView =(STextView) rootView.findViewById(R.id.expert_items_praiseCount);
		HeaderPhotoImageView headerPhotoImageView = (HeaderPhotoImageView)rootView.findViewById(R.id.expert_itemsicon);
		
		serviceTitleTextView.setText(item.getServiceName());
		serviceTitleTextView.setTextColor(color);
		
		try {
			// If the duty id cannot be parsed, for example "abc" or null, the catch below shows
			// the name alone with the same styling.
			String titleDeptString = DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId()));
			// A null duty name becomes "", so the text is then the name followed by " \t ".
			if(titleDeptString == null){
				titleDeptString = "";
			}
			String dutyName = item.getName() + " \t "+ titleDeptString;
			// Only the name part gets the colour and the 1.2x relative size. The duty name keeps
			// the view's defaults.
			SpannableString msp = new SpannableBuilder().setText(dutyName)
					  .setColor(item.getName(), color).setRelativeSize(item.getName(), 1.2f)
					  .build();
			nameTextView.setText(msp);
		} catch (Exception e) {
			String nameTile =  item.getName();
			SpannableString msp = new SpannableBuilder().setText(nameTile)
					  .setColor(nameTile, color).setRelativeSize(nameTile, 1.2f)
					  .build();
			nameTextView.setText(msp);
		}
		try {
			// The title comes from the recollection id. A failed parse leaves the view's current
			// text unchanged.
			dutyTextView.setText(DepartmentNames.getTitleName(Integer.parseInt(item.getRecollectionId())));
		} catch (Exception e) {
		}
		hospitalTextView.setText(CommonUtils.getHospitalName(item.getHospital()));
		egNameTextView.setText(item.getEgName());
		serviceCountTextView.setText(CommonUtils.formatTenThousandCount(item.getServiceCount()));
		praiseCountTextView.setText(CommonUtils.formatTenThousandCount(item.getPraiseCount()));
		
		// The uid must be numeric text. Unlike the auth parses below, no catch surrounds this
		// call.
		byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
		if (avatar == null) {
			try {
				// The badge uses the parsed auth value, or 1 when auth does not parse.
				headerPhotoImageView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
			} catch (Exception e) {
				headerPhotoImageView.setBadge(2, 1, 0);
			}
			// The avatar is requested after a badge-only header is shown. processResult later
			// re-reads getAvatarBytes for this uid when message 70062 arrives.
			PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
		} else {
			// The cached bytes are decoded into a bitmap each time the view is bound.
			Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
			BitmapDrawable d = new BitmapDrawable(bitmap);
			try {
				headerPhotoImageView.setRoundedDrawable(d, 2, Integer.parseInt(item.getAuth()), true);
			} catch (Exception e) {
				headerPhotoImageView.setRoundedDrawable(d, 2, 1, true);
			}
		}
	}
	
	/** 特色服务 */
	private void tsfwViewManager(){
		
		List tsfwLists = resultUserExpert.getTagsList();

		if (tsfwLists != null) {
			// With eight or more tags, the first eight fill the slots and the rest are ignored.
			// This branch sets no icons, so the slots keep whatever compound drawables they
			// already have.
			if (tsfwLists.size() >= 8) {
				ExpertHomeTagsItem item1 = (ExpertHomeTagsItem) tsfwLists.get(0);
				tsfwViewInit(tsfw1, item1);
				
				ExpertHomeTagsItem item2 = (ExpertHomeTagsItem) tsfwLists.get(1);
				tsfwViewInit(tsfw2, item2);
				
				ExpertHomeTagsItem item3 = (ExpertHomeTagsItem) tsfwLists.get(2);
				tsfwViewInit(tsfw3, item3);
				
				ExpertHomeTagsItem item4 = (ExpertHomeTagsItem) tsfwLists.get(3);
				tsfwViewInit(tsfw4, item4);
				
				ExpertHomeTagsItem item5 = (ExpertHomeTagsItem) tsfwLists.get(4);
				tsfwViewInit(tsfw5, item5);
				
				ExpertHomeTagsItem item6 = (ExpertHomeTagsItem) tsfwLists.get(5);
				tsfwViewInit(tsfw6, item6);
				
				ExpertHomeTagsItem item7 = (ExpertHomeTagsItem) tsfwLists.get(6);
				tsfwViewInit(tsfw7, item7);
				
				ExpertHomeTagsItem item8 = (ExpertHomeTagsItem) tsfwLists.get(7);
				tsfwViewInit(tsfw8, item8);
			} else {
				// With fewer than eight tags, all eight slots are blanked first, so slots beyond
				// the list size show neither text nor icon.
				int size = tsfwLists.size();

				tsfw1.setText("");
				tsfw1.setCompoundDrawables(null, null, null, null);
				
				tsfw2.setText("");
				tsfw2.setCompoundDrawables(null, null, null, null);

				tsfw3.setText("");
				tsfw3.setCompoundDrawables(null, null, null, null);

				tsfw4.setText("");
				tsfw4.setCompoundDrawables(null, null, null, null);

				tsfw5.setText("");
				tsfw5.setCompoundDrawables(null, null, null, null);

				tsfw6.setText("");
				tsfw6.setCompoundDrawables(null, null, null, null);

				tsfw7.setText("");
				tsfw7.setCompoundDrawables(null, null, null, null);

				tsfw8.setText("");
				tsfw8.setCompoundDrawables(null, null, null, null);
				// 从最后一项开始依次填充到第二项，第一项在 switch 之后填充
				switch(size){
				// With a single tag, nothing is filled in the switch; only slot 1 is filled below.
				case 1:
					break;
				case 7:
					ExpertHomeTagsItem item7= (ExpertHomeTagsItem) tsfwLists.get(6);
					tsfwViewInit(tsfw7, item7);
					Drawable drawableTsfw6 = getResources().getDrawable(R.drawable.ic_server_item_6);
					drawableTsfw6.setBounds(0, 0,drawableTsfw6.getMinimumWidth(), drawableTsfw6.getMinimumHeight()); 
					tsfw7.setCompoundDrawables(null, drawableTsfw6,
							null, null);
				case 6:
					ExpertHomeTagsItem item6= (ExpertHomeTagsItem) tsfwLists.get(5);
					tsfwViewInit(tsfw6, item6);
					Drawable drawableTsfw5 = getResources().getDrawable(R.drawable.ic_server_item_5);
					drawableTsfw5.setBounds(0, 0,drawableTsfw5.getMinimumWidth(), drawableTsfw5.getMinimumHeight()); 
					tsfw6.setCompoundDrawables(null, drawableTsfw5,
							null, null);
				case 5:
					ExpertHomeTagsItem item5= (ExpertHomeTagsItem) tsfwLists.get(4);
					tsfwViewInit(tsfw5, item5);
					Drawable drawableTsfw4 = getResources().getDrawable(R.drawable.ic_server_item_4);
					drawableTsfw4.setBounds(0, 0,drawableTsfw4.getMinimumWidth(), drawableTsfw4.getMinimumHeight()); 
					tsfw5.setCompoundDrawables(null, drawableTsfw4,
							null, null);
				case 4:
					ExpertHomeTagsItem item4= (ExpertHomeTagsItem) tsfwLists.get(3);
					tsfwViewInit(tsfw4, item4);
					Drawable drawableTsfw3 = getResources().getDrawable(R.drawable.ic_server_item_3);
					drawableTsfw3.setBounds(0, 0,drawableTsfw3.getMinimumWidth(), drawableTsfw3.getMinimumHeight()); 
					tsfw4.setCompoundDrawables(null, drawableTsfw3,
							null, null);
				case 3:
					ExpertHomeTagsItem item3= (ExpertHomeTagsItem) tsfwLists.get(2);
					tsfwViewInit(tsfw3, item3);
					Drawable drawableTsfw2 = getResources().getDrawable(R.drawable.ic_server_item_2);
					drawableTsfw2.setBounds(0, 0,drawableTsfw2.getMinimumWidth(), drawableTsfw2.getMinimumHeight()); 
					tsfw3.setCompoundDrawables(null, drawableTsfw2,
							null, null);
				case 2:
					ExpertHomeTagsItem item2 = (ExpertHomeTagsItem) tsfwLists.get(1);
					tsfwViewInit(tsfw2, item2);
					Drawable drawableTsfw = getResources().getDrawable(R.drawable.ic_server_item_1);
					drawableTsfw.setBounds(0, 0,drawableTsfw.getMinimumWidth(), drawableTsfw.getMinimumHeight()); 
					tsfw2.setCompoundDrawables(null, drawableTsfw,
							null, null);
					break;
				default:
					// An empty list returns here and leaves all eight slots blank.
					return;
				}
				ExpertHomeTagsItem item1 = (ExpertHomeTagsItem) tsfwLists.get(0);
				tsfwViewInit(tsfw1, item1);
				
				// Slot 1 uses ic_server_item_7, while slots n from 2 to 7 use
				// ic_server_item_(n-1).
				Drawable drawableTsfwA = getResources().getDrawable(R.drawable.ic_server_item_7);
				// setCompoundDrawables uses the bounds already set on the drawable, so they are
				// set to its minimum size before it is attached.
				drawableTsfwA.setBounds(new Rect(0, 0,drawableTsfwA.getMinimumWidth(), drawableTsfwA.getMinimumHeight())); 
				tsfw1.setCompoundDrawables(null, drawableTsfwA,
						null, null);
			}
		}
	}
	private void tsfwViewInit(TextView textView, ExpertHomeTagsItem item){
		textView.setText(item.getTag());
		// The item stored as the tag is what onClick passes to startTagActivity.
		textView.setTag(item);
	}
	
	private void jpfwViewMananger(){
		List jingPinTuijian = resultUserExpert.getBestList();

		// A null list leaves the section exactly as it was.
		if (jingPinTuijian != null) {
			int size = jingPinTuijian.size();
			// With two or more items, the first two fill the slots and the rest are ignored.
			if (size >= 2) {
				jptjTitleView.setVisibility(View.VISIBLE);
				ExpertHomeServerItem item1 = (ExpertHomeServerItem) jingPinTuijian.get(0);
				jpfwViewInit(jingPinTuijianOneLayout, item1);
				ExpertHomeServerItem item2 = (ExpertHomeServerItem) jingPinTuijian.get(1);
				jpfwViewInit(jingPinTuijiantwoLayout, item2);
			} else {
				// An empty list hides the title and both slots.
				if(size <= 0){
					jptjTitleView.setVisibility(View.GONE);
					jingPinTuijianOneLayout.setVisibility(View.GONE);
					jingPinTuijiantwoLayout.setVisibility(View.GONE);
				}else{
					// With one item, the first slot is filled and the second is hidden.
					if(size == 1){
						jptjTitleView.setVisibility(View.VISIBLE);
						ExpertHomeServerItem item1 = (ExpertHomeServerItem) jingPinTuijian.get(0);
						jpfwViewInit(jingPinTuijianOneLayout, item1);
						jingPinTuijiantwoLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	private void jpfwViewInit(View rootView, ExpertHomeServerItem item){
		// The item stored as the tag is what onClick reads to get the service id.
		rootView.setTag(item);
		STextView serviceTitleTextView =(STextView) rootView.findViewById(R.id.jpfw_title_id);
		STextView countyTextView =(STextView) rootView.findViewById(R.id.jpfw_city_id);
		STextView nameTextView =(STextView) rootView.findViewById(R.id.jpfw_name_id);
		STextView dutyTextView =(STextView) rootView.findViewById(R.id.jpfw_level_id);
		STextView hospitalTextView =(STextView) rootView.findViewById(R.id.jpfw_hospital_id);
		STextView serviceCountTextView =(STextView) rootView.findViewById(R.id.jpfw_serviceCount_id);
		STextView serviceMoneyTextView =(STextView) rootView.findViewById(R.id.jpfw_serviceMoney_id);
		HeaderPhotoImageView headerPhotoImageView = (HeaderPhotoImageView)rootView.findViewById(R.id.jpfw_header_image_id);
		
		serviceTitleTextView.setText(item.getServiceName());
		// The item's name goes into the jpfw_city_id view, and the duty name goes into
		// jpfw_name_id below. A failed parse leaves that view's text unchanged.
		countyTextView.setText(item.getName());
		try {
			nameTextView.setText(DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId())));
		} catch (Exception e) {
		}
		try {
			dutyTextView.setText(DepartmentNames.getTitleName(Integer.parseInt(item.getRecollectionId())));
		} catch (Exception e) {
		}
		hospitalTextView.setText(CommonUtils.getHospitalName(item.getHospital()));
		// The formatted count is followed by the fixed suffix "人次".
		String serviceCount = CommonUtils.formatTenThousandCount(item.getServiceCount())+"人次";
		serviceCountTextView.setText(serviceCount);
		String moneySign = "¥";
		// The price is prefixed with "¥", and the whole string is given the money colour.
		String moneyCount = moneySign + CommonUtils.formatTenThousandSuffix(item.getPrice());
		SpannableString ss1 = new SpannableBuilder().setText(moneyCount)
				  .setColor(moneyCount, getResources().getColor(R.color.expert_server_item_money)).build();
		serviceMoneyTextView.setText(ss1);
		
		// Same avatar handling as topViewPageViewInit: the uid must be numeric, and a missing
		// avatar triggers loadAvatarFile.
		byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
		if (avatar == null) {
			try {
				headerPhotoImageView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
			} catch (Exception e) {
				headerPhotoImageView.setBadge(2, 1, 0);
			}
			PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
			BitmapDrawable d = new BitmapDrawable(bitmap);
			try {
				headerPhotoImageView.setRoundedDrawable(d, 2, Integer.parseInt(item.getAuth()), true);
			} catch (Exception e) {
				headerPhotoImageView.setRoundedDrawable(d, 2, 1, true);
			}
		}
	}
	
	private void tdzxViewManager(){
		// Same rules as the other two-slot sections, applied to the star list and its group slots.
		List tuanDuiZhiXing = resultUserExpert.getStarList();

		if (tuanDuiZhiXing != null) {
			int size = tuanDuiZhiXing.size();
			if (size >= 2) {
				tdtjTitleView.setVisibility(View.VISIBLE);
				ExpertHomeStarItem item1 = (ExpertHomeStarItem) tuanDuiZhiXing.get(0);
				tdzxViewInit(tuanDuiZhiXingOneLayout, item1);
				ExpertHomeStarItem item2 = (ExpertHomeStarItem) tuanDuiZhiXing.get(1);
				tdzxViewInit(tuanDuiZhiXingTwoLayout, item2);
			} else {
				if(size <= 0){
					tdtjTitleView.setVisibility(View.GONE);
					tuanDuiZhiXingOneLayout.setVisibility(View.GONE);
					tuanDuiZhiXingTwoLayout.setVisibility(View.GONE);
				}else{
					if(size == 1){
						tdtjTitleView.setVisibility(View.VISIBLE);
						ExpertHomeStarItem item1 = (ExpertHomeStarItem) tuanDuiZhiXing.get(0);
						tdzxViewInit(tuanDuiZhiXingOneLayout, item1);
						tuanDuiZhiXingTwoLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	private void tdzxViewInit(View rootView, ExpertHomeStarItem item){
		// The item stored as the tag is what onClick reads to get the egId.
		rootView.setTag(item);
		STextView serviceTitleTextView =(STextView) rootView.findViewById(R.id.expert_items_serverName);
		STextView nameTextView =(STextView) rootView.findViewById(R.id.expert_items_name);
		STextView hospitalTextView =(STextView) rootView.findViewById(R.id.expert_items_hospital);
		STextView dutyTextView =(STextView) rootView.findViewById(R.id.expert_items_duty);
		STextView memberCountTextView =(STextView) rootView.findViewById(R.id.expert_items_serviceCount);
		STextView serviceNumTextView =(STextView) rootView.findViewById(R.id.expert_items_praiseCount);
		STextView serveCountTextView =(STextView) rootView.findViewById(2131102565);
		STextView praiseCountTextView =(STextView) rootView.findViewById(2131102566);
		HeaderPhotoImageView headerPhotoImageView = (HeaderPhotoImageView)rootView.findViewById(R.id.expert_itemsicon);
		
		// The slot title shows the group name, and the name view shows the item's name.
		serviceTitleTextView.setText(item.getEgName());
		nameTextView.setText(item.getName());
		try {
			// The title and the duty name are parsed in one try and joined with a tab. If either
			// parse fails, the duty view keeps its current text.
			dutyTextView.setText(DepartmentNames.getTitleName(Integer.parseInt(item.getRecollectionId())) + "\t"+DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId())));
		} catch (Exception e) {
		}
		hospitalTextView.setText(CommonUtils.getHospitalName(item.getHospital()));
		
		// Each of the four statistic lines is fixed text around a formatted number. Only that
		// number string is passed to setColor as the part to colour.
		String group = "医生联盟成员"+CommonUtils.formatTenThousandCount(item.getNum())+"人";
		
		SpannableString ss1 = new SpannableBuilder().setText(group)
				  .setColor(CommonUtils.formatTenThousandCount(item.getNum()), getResources().getColor(R.color.expert_server_item_money)).build();
		memberCountTextView.setText(ss1);
		
		String serverCount = "提供服务"+CommonUtils.formatTenThousandCount(item.getServiceNum())+"项";
		
		SpannableString ss2 = new SpannableBuilder().setText(serverCount)
				  .setColor(CommonUtils.formatTenThousandCount(item.getServiceNum()), getResources().getColor(R.color.expert_server_item_money)).build();
		serviceNumTextView.setText(ss2);
		
		String server = "已服务"+CommonUtils.formatTenThousandCount(item.getServe())+"人次";
		SpannableString ss3 = new SpannableBuilder().setText(server)
				  .setColor(CommonUtils.formatTenThousandCount(item.getServe()), getResources().getColor(R.color.expert_server_item_money)).build();
		serveCountTextView.setText(ss3);
		
		String praiseNum = "获得好评"+CommonUtils.formatTenThousandCount(item.getPraise())+"个";
		
		SpannableString ss4 = new SpannableBuilder().setText(praiseNum)
				  .setColor(CommonUtils.formatTenThousandCount(item.getPraise()), getResources().getColor(R.color.expert_server_item_money)).build();
		praiseCountTextView.setText(ss4);
		
		// Same avatar handling as the other slots: the uid must parse as a long, and a missing
		// avatar is requested from the manager.
		byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
		if (avatar == null) {
			try {
				headerPhotoImageView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
			} catch (Exception e) {
				headerPhotoImageView.setBadge(2, 1, 0);
			}
			PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
			BitmapDrawable d = new BitmapDrawable(bitmap);
			try {
				headerPhotoImageView.setRoundedDrawable(d, 2, Integer.parseInt(item.getAuth()), true);
			} catch (Exception e) {
				headerPhotoImageView.setRoundedDrawable(d, 2, 1, true);
			}
		}
	}
	
	private void mrtjViewManager(){
		// Same rules as the other two-slot sections, applied to the new-items list.
		List meiRiTuijian = resultUserExpert.getNewList();

		if (meiRiTuijian != null) {
			int size = meiRiTuijian.size();
			if (size >= 2) {
				mrtjTitleView.setVisibility(View.VISIBLE);
				ExpertHomeServerItem item1 = (ExpertHomeServerItem) meiRiTuijian.get(0);
				mrtjViewInit(meiRiTuijianOneLayout, item1);
				ExpertHomeServerItem item2 = (ExpertHomeServerItem) meiRiTuijian.get(1);
				mrtjViewInit(meiRiTuijianTwoLayout, item2);
			} else {
				if(size <= 0){
					mrtjTitleView.setVisibility(View.GONE);
					meiRiTuijianOneLayout.setVisibility(View.GONE);
					meiRiTuijianTwoLayout.setVisibility(View.GONE);
				}else{
					if(size == 1){
						mrtjTitleView.setVisibility(View.VISIBLE);
						ExpertHomeServerItem item1 = (ExpertHomeServerItem) meiRiTuijian.get(0);
						mrtjViewInit(meiRiTuijianOneLayout, item1);
						meiRiTuijianTwoLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	private void mrtjViewInit(View rootView, ExpertHomeServerItem item){
		// Fills a slot with the same view ids and the same formatting as jpfwViewInit. The item
		// stored as the tag is read by onClick.
		rootView.setTag(item);
		STextView serviceTitleTextView =(STextView) rootView.findViewById(R.id.jpfw_title_id);
		STextView countyTextView =(STextView) rootView.findViewById(R.id.jpfw_city_id);
		STextView nameTextView =(STextView) rootView.findViewById(R.id.jpfw_name_id);
		STextView dutyTextView =(STextView) rootView.findViewById(R.id.jpfw_level_id);
		STextView hospitalTextView =(STextView) rootView.findViewById(R.id.jpfw_hospital_id);
		STextView serviceCountTextView =(STextView) rootView.findViewById(R.id.jpfw_serviceCount_id);
		STextView serviceMoneyTextView =(STextView) rootView.findViewById(R.id.jpfw_serviceMoney_id);
		HeaderPhotoImageView headerPhotoImageView = (HeaderPhotoImageView)rootView.findViewById(R.id.jpfw_header_image_id);
		
		serviceTitleTextView.setText(item.getServiceName());
		countyTextView.setText(item.getName());
		try {
			nameTextView.setText(DepartmentNames.getDutyName(Integer.parseInt(item.getDutyId())));
		} catch (Exception e) {
		}
		try {
			dutyTextView.setText(DepartmentNames.getTitleName(Integer.parseInt(item.getRecollectionId())));
		} catch (Exception e) {
		}
		hospitalTextView.setText(CommonUtils.getHospitalName(item.getHospital()));
		String serviceCount = CommonUtils.formatTenThousandCount(item.getServiceCount())+"人次";
		serviceCountTextView.setText(serviceCount);
		String moneySign = "¥";
		String moneyCount = moneySign + CommonUtils.formatTenThousandSuffix(item.getPrice());
		SpannableString ss1 = new SpannableBuilder().setText(moneyCount)
				  .setColor(moneyCount, getResources().getColor(R.color.expert_server_item_money)).build();
		serviceMoneyTextView.setText(ss1);
		
		// Same avatar handling as the other slots: the uid must be numeric, and auth falls back to
		// 1 when it does not parse.
		byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(item.getUid()));
		if (avatar == null) {
			try {
				headerPhotoImageView.setBadge(2, Integer.parseInt(item.getAuth()), 0);
			} catch (Exception e) {
				headerPhotoImageView.setBadge(2, 1, 0);
			}
			PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(item.getUid()));
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
			BitmapDrawable d = new BitmapDrawable(bitmap);
			try {
				headerPhotoImageView.setRoundedDrawable(d, 2, Integer.parseInt(item.getAuth()), true);
			} catch (Exception e) {
				headerPhotoImageView.setRoundedDrawable(d, 2, 1, true);
			}
		}
	}
}
