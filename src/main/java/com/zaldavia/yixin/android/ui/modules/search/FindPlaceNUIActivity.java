/*
 * Screen for choosing a province, a city and, when needed, a district from the local
 * RegionDatabase across three ViewPager pages, each holding a GridView. req_Level from the intent
 * sets how many levels are required and how many tab buttons show. Grid click listeners write the
 * choices into selProvinceId, selCityId and selAreaId and fill the next page's list, while
 * onPageSelected keeps the highlighted tab in step with the page. PlaceSubmitClickListener checks
 * the choices and returns them. A province ID from the caller preselects that province and opens
 * its cities.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.adapter.PlaceAdapter;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FindPlaceNUIActivity extends BaseActivity implements
		android.support.v4.view.ViewPager.OnPageChangeListener,
		View.OnClickListener {
	// 所获取级别1
	public static final int REQ_LEVEL_1 = 1;
	// 所获取级别2
	public static final int REQ_LEVEL_2 = 2;
	// 所获取级别3
	public static final int REQ_LEVEL_3 = 3;
	// OUT RESULT
	public static final String SELECTED_DISTRICT_ID = "selected_district_id";
	public static final String INTENT_PROVINCE_ID = "province_id";
	public static final String INTENT_REQ_LEVEL = "get_pid_cityid_areaid";

	/**
	 * Defaults to REQ_LEVEL_3, the same fallback onCreate uses when the extra is absent;
	 * initTagButton and onPageSelected do nothing for any other value.
	 */
	int req_Level = REQ_LEVEL_3;
	private String provinceId;
	private String districtId;

	// 标题
	private CommentTitleLayout mSampleTitleLayout;
	private Button mBtnSubmit;
	// 地址显示框
	STextView mTextView;
	// 滑动选择省市区
	ComViewPager mComViewPager;
	// GridView 加入ViewPager
	private List pagerViews;
	// viewpager适配器
	PlacePagerAdapter mPageAdapter;
	// 显示省
	private GridView gridView1;
	// 显示市
	GridView gridView2;
	// 显示区
	GridView gridView3;
	// 省级_GRIDVIEW_ADAPTER
	PlaceAdapter placeGrideAdapter1;
	// 地市_GRIDVIEW_ADAPTER
	PlaceAdapter placeGrideAdapter2;
	// 区
	PlaceAdapter placeGrideAdapter3;
	// 地市页面数据
	List cityList;
	// 区数据
	List areaList;
	// 标签
	private Button tag1;
	private Button tag2;
	private Button tag3;
	// 数据库_DAO_对象
	RegionDatabase mPlaceDao = null;

	// 用户选中的省市区--临时存放
	String selProvinceId;
	String selCityId;
	String selAreaId;
	// 传入的省市区ID
	private String currSelPId;
	private String currSelCId;
	private String currSelAId;

	/**
	 * 监听器
	 */
	// 提交监听器
	View.OnClickListener submitClickListener = new PlaceSubmitClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取activity传入的值
		Intent intent = getIntent();
		if(null == intent){
			finish();
		}
		// req_Level must be read before initView, because initView calls initTagButton, which
		// styles the tabs from it.
		req_Level = intent.getIntExtra(INTENT_REQ_LEVEL, REQ_LEVEL_3);
		provinceId = intent.getStringExtra(INTENT_PROVINCE_ID);
		// 区的ID
		districtId = intent.getStringExtra(SELECTED_DISTRICT_ID);
		setContentView(R.layout.find_nuiplace);
		mPlaceDao = new RegionDatabase(this);
		// initView must run before initData, which uses the title, text view, pager, city grid and
		// page adapter that initView creates.
		initView();
		initData();

	}

	/**
	 * 设置，判断是否传入数据，进行赋值和设置
	 */
	private void initData() {
		// A non-empty province ID from the caller preselects that province: the title is replaced
		// with another string, the text view shows the province name, the pager moves to the city
		// page and the city grid is rebound to that province's children.
		if (!(provinceId == null || provinceId.equals(""))) {
			// 传入省级ID
			selProvinceId = provinceId;
			// 获取省名
			String proviceName = mPlaceDao.getPlaceName(selProvinceId);
			mSampleTitleLayout.getCenterText().setText(
					getResources().getString(R.string.select_hospital_palce));
			mTextView.setText(proviceName);
			mComViewPager.setCurrentItem(1);
			cityList.clear();
			List subCityItem = mPlaceDao.getChildPlaces(provinceId);
			// The field now points at the list returned by getChildPlaces instead of the original
			// ArrayList, so later clears and additions by the grid listeners act on this list.
			cityList = subCityItem;
			placeGrideAdapter2 = new PlaceAdapter(
					FindPlaceNUIActivity.this, cityList);
			gridView2.setAdapter(placeGrideAdapter2);
			placeGrideAdapter2.notifyDataSetChanged();
			mPageAdapter.notifyDataSetChanged();

		}
		// 处理父类传入的区级ID
		if (!TextUtils.isEmpty(districtId)) {
			PatientInfoBean placeItem = mPlaceDao.getPlaceByAreaId(districtId);
			if (placeItem != null) {
				try {
					currSelPId = String.valueOf((placeItem.getGender()));
					currSelCId = String.valueOf((placeItem.getAge()));
					currSelAId = String.valueOf((placeItem.getHeight()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 初始化界面，设置标题，提交按钮,首次图标，ViewPager,显示View(grideView)适配器
	 */
	private void initView() {
		mSampleTitleLayout = (CommentTitleLayout) findViewById(R.id.sample_title);
		mSampleTitleLayout.getCenterText().setText(
				getResources().getString(R.string.select_palce));
		mBtnSubmit = mSampleTitleLayout.getActionButton();
		mBtnSubmit.setText("确定");
		// The listener field was built at construction, before onCreate ran, so it is ready to
		// attach here.
		mBtnSubmit.setOnClickListener(submitClickListener);
		mSampleTitleLayout.getActionButton().setVisibility(View.VISIBLE);
		mSampleTitleLayout.getRightText().setText("确定");
		mTextView = (STextView) findViewById(R.id.place_select_title);

		mComViewPager = (ComViewPager) findViewById(R.id.place_pager);
		// 设置tag
		tag1 = (Button) findViewById(R.id.tag1);
		tag2 = (Button) findViewById(R.id.tag2);
		tag3 = (Button) findViewById(R.id.tag3);

		initTagButton();
		// 监听
		tag1.setOnClickListener(this);
		tag2.setOnClickListener(this);
		tag3.setOnClickListener(this);

		// Pages are added in the order province, city, district, so pager indexes 0, 1 and 2 are
		// the three levels that onClick and onPageSelected refer to.
		pagerViews = new ArrayList();
		LayoutInflater mLi = LayoutInflater.from(this);
		View view1 = mLi.inflate(R.layout.find_nuiplace_pageritem, null);
		View view2 = mLi.inflate(R.layout.find_nuiplace_pageritem, null);
		View view3 = mLi.inflate(R.layout.find_nuiplace_pageritem, null);
		// 省
		gridView1 = (GridView) view1.findViewById(R.id.place_gridView);
		// 市
		gridView2 = (GridView) view2.findViewById(R.id.place_gridView);
		// 区
		gridView3 = (GridView) view3.findViewById(R.id.place_gridView);

		List list = mPlaceDao.getProvinceList();
		cityList = new ArrayList();
		// GridView数据
		areaList = new ArrayList();

		final List originProvinceList = list;
		// 设置省份GridViewAdapter
		final String[] provinceName = new String[1];
		placeGrideAdapter1 = new PlaceAdapter(this, originProvinceList);
		gridView1.setAdapter(placeGrideAdapter1);

		// Single-element arrays act as mutable slots: a listener writes the chosen name into index
		// 0 of an array created here, as provinceName does for the province grid.
		final String[] cityItem = new String[1];

		gridView1.setOnItemClickListener(new PlaceItemClickListener(
				FindPlaceNUIActivity.this, originProvinceList, provinceName));

		// 地市
		gridView2.setOnItemClickListener(new PlaceCityClickListener(
				FindPlaceNUIActivity.this, cityItem));

		// 区级
		gridView3.setOnItemClickListener(new PlaceAreaClickListener(
				FindPlaceNUIActivity.this));
		pagerViews.add(view1);
		pagerViews.add(view2);
		pagerViews.add(view3);
		// This activity is the page listener, so each page change restyles the tabs in
		// onPageSelected.
		mComViewPager.setOnPageChangeListener(this);

		mPageAdapter = new PlacePagerAdapter(FindPlaceNUIActivity.this,
				FindPlaceNUIActivity.this, pagerViews);

		mComViewPager.setAdapter(mPageAdapter);

	}

	/**
	 * 得到打开Activity传入的值 当打开才显示一个，当显示2个（没选市）或3个标签（需要选区级）
	 */
	private void initTagButton() {
		// Level 1 shows only the province tab with a single-tab background, level 2 hides the
		// district tab, and level 3 shows all three with the province tab highlighted; any other
		// value leaves the tabs as laid out.
		switch (req_Level) {
		case REQ_LEVEL_1:
			tag1.setTextColor(getResources().getColor(R.color.white));
			tag1.setBackgroundResource(R.drawable.tag_single_province_bg);
			tag2.setVisibility(View.GONE);
			tag3.setVisibility(View.GONE);
			break;
		case REQ_LEVEL_2:
			tag1.setTextColor(getResources().getColor(R.color.white));
			tag2.setTextColor(getResources().getColor(R.color.text_content));
			tag1.setBackgroundResource(R.drawable.tag_province_bg);
			tag2.setBackgroundResource(R.drawable.tag_city_bg);
			tag3.setVisibility(View.GONE);
			break;
		case REQ_LEVEL_3:
			tag1.setTextColor(getResources().getColor(R.color.white));
			tag2.setTextColor(getResources().getColor(R.color.text_content));
			tag3.setTextColor(getResources().getColor(R.color.text_content));
			tag1.setBackgroundResource(R.drawable.tag_province_bg);
			tag2.setBackgroundResource(R.drawable.tag_mid_bg);
			tag3.setBackgroundResource(R.drawable.tag_city_bg);
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {

	}

	@Override
	public void onClick(View v) {
		// Tabs move the pager directly, but the city tab needs a chosen province and the district
		// tab a chosen city; otherwise a toast shows and the page stays.
		switch (v.getId()) {
		case R.id.tag1:
			mComViewPager.setCurrentItem(0);
			break;
		case R.id.tag2:
			if (TextUtils.isEmpty(selProvinceId)) {
				CommonUtils.showGlobalToast("请选择省份");
				break;
			}
			mComViewPager.setCurrentItem(1);
			break;
		case R.id.tag3:
			if (TextUtils.isEmpty(selCityId)) {
				CommonUtils.showGlobalToast("请选择市");
				break;
			}
			mComViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/*
	 * 当页面换行时，即是当页面进行切换时替换标签上的值
	 */
	@Override
	public void onPageSelected(int index) {
		// Gives the tab for the shown page white text and the other tabs the content color, with
		// backgrounds chosen by both req_Level and index. Under REQ_LEVEL_1 only page 0 is
		// handled, and indexes beyond the visible tabs change nothing.
		switch (req_Level) {
		case REQ_LEVEL_1:
			switch (index) {
			case 0:
				tag1.setTextColor(getResources().getColor(R.color.white));
				tag1.setBackgroundResource(R.drawable.tag_province_bg);
				break;
			default:
				break;
			}
			break;
		case REQ_LEVEL_2:
			switch (index) {
			case 0:
				tag1.setTextColor(getResources().getColor(R.color.white));
				tag2.setTextColor(getResources().getColor(R.color.text_content));
				tag1.setBackgroundResource(R.drawable.tag_province_bg);
				tag2.setBackgroundResource(R.drawable.tag_city_bg);
				break;
			case 1:
				tag1.setTextColor(getResources().getColor(R.color.text_content));
				tag2.setTextColor(getResources().getColor(R.color.white));
				tag1.setBackgroundResource(R.drawable.tag_multiple_province_bg);
				tag2.setBackgroundResource(R.drawable.tag_multiple_city_bg);
				break;
			default:
				break;
			}
			break;
		case REQ_LEVEL_3:
			switch (index) {
			case 0:
				tag1.setTextColor(getResources().getColor(R.color.white));
				tag2.setTextColor(getResources().getColor(R.color.text_content));
				tag3.setTextColor(getResources().getColor(R.color.text_content));
				tag1.setBackgroundResource(R.drawable.tag_province_bg);
				tag2.setBackgroundResource(R.drawable.tag_mid_bg);
				tag3.setBackgroundResource(R.drawable.tag_city_bg);
				break;
			case 1:
				tag1.setTextColor(getResources().getColor(R.color.text_content));
				tag2.setTextColor(getResources().getColor(R.color.white));
				tag3.setTextColor(getResources().getColor(R.color.text_content));
				tag1.setBackgroundResource(R.drawable.tag_multiple_province_bg);
				tag2.setBackgroundResource(2130839075);
				tag3.setBackgroundResource(R.drawable.tag_city_bg);
				break;
			case 2:
				tag1.setTextColor(getResources().getColor(R.color.text_content));
				tag2.setTextColor(getResources().getColor(R.color.text_content));
				tag3.setTextColor(getResources().getColor(R.color.white));
				tag1.setBackgroundResource(R.drawable.tag_multiple_province_bg);
				tag2.setBackgroundResource(R.drawable.tag_mid_bg);
				tag3.setBackgroundResource(R.drawable.tag_multiple_city_bg);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

}
