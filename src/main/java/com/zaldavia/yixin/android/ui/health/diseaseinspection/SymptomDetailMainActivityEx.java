/*
 * Shows one symptom's details on a four-page pager switched by four tab buttons. onCreate reads
 * symptomId and symptomName from the intent, inflates the pages, wires the tabs, pager and check
 * boxes, then requests the details through AppContext.engine. processResult receives the answer,
 * stores it in mSymptomInfo and fills page one. Pages two to four are filled only when their tab
 * is clicked, from whatever mSymptomInfo holds at that moment. Page one's check boxes show or hide
 * their text views through the package's listener classes, which read this activity's
 * package-visible fields.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactLists;
import com.zaldavia.yixin.android.entity.DoctorDetail;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 症状问诊界面
 *
 */
public class SymptomDetailMainActivityEx extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private String symptomId;
	private String symptomName;
	/**
	 * Set only in processResult and null until a reply arrives; each page filler that reads it
	 * first checks for null and shows a toast instead.
	 */
	private DoctorDetail mSymptomInfo;

	private CommentTitleLayout mTitleLayout;
	private Button tag1, tag2, tag3, tag4;
	private ImageView ivline;
	/**
	 * These four text views are package-visible so the check-box listeners in this package can
	 * change their visibility.
	 */
	TextView tvSymptomName;
	TextView tvPart;
	TextView tvDepart;
	TextView tvSumDescribe;
	private TextView tvPathology;
	private TextView tvDiagnose;
	private TextView tvRemaind;
	private LinearLayout innerLayout;

	private CheckBox cbSymptomName;
	private CheckBox cbPart;
	private CheckBox cbDepart;
	private CheckBox cbDescribe;
	private CheckBox cbRelatedDisease;

	/**
	 * Shared QueryThread instance; onResume hands it this activity's mUiHandler each time the
	 * activity resumes.
	 */
	private QueryThread mHealthOtherManager;

	private ComViewPager mPager;
	/**
	 * The four inflated page views in tab order: 0 summarize, 1 origin, 2 check, 3 diagnose. Every
	 * initPager method looks views up by these indexes.
	 */
	private List pagerViews;

	/**
	 * Page-one container that receives one clickable text row per related disease.
	 */
	LinearLayout DiseaseLayout;
	private LinearLayout checkLayout,distinLayout;
	/**
	 * Guards initPager3Data so the clinic rows are added only once, even though the third tab can
	 * be clicked many times.
	 */
	private boolean mPager3Filled;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.symptom_details_main);
		
		Intent intent = getIntent();
		symptomName = intent.getStringExtra("symptomName");
		symptomId = intent.getStringExtra("symptomId");


		mHealthOtherManager = QueryThread.getInstance();


		// Order matters: preInit must fill pagerViews before init hands them to the adapter and
		// initPager1View searches page 0, and loadData runs last so those views exist before the
		// request starts.
		preInit();
		init();
		bindingListener();
		initPager1View();
		loadData();
	}

	/**
	 * Finds page one's views inside pagerViews.get(0), not in the activity's own layout, then
	 * attaches the toggle listeners to the check boxes.
	 */
	private void initPager1View() {
		cbSymptomName = (CheckBox) ((View) pagerViews.get(0)).findViewById(
				R.id.cbSymptomName);
		cbPart = (CheckBox) ((View) pagerViews.get(0)).findViewById(R.id.cbPart);
		cbDepart = (CheckBox) ((View) pagerViews.get(0)).findViewById(R.id.cbDepart);
		cbDescribe = (CheckBox) ((View) pagerViews.get(0)).findViewById(R.id.cbDescribe);
		cbRelatedDisease = (CheckBox) ((View) pagerViews.get(0)).findViewById(
				R.id.cbRelatedDisease);
		tvSymptomName = (TextView) ((View) pagerViews.get(0)).findViewById(
				R.id.tvSymptomName);
		tvPart = (TextView) ((View) pagerViews.get(0)).findViewById(R.id.tvPart);
		tvDepart = (TextView) ((View) pagerViews.get(0)).findViewById(R.id.tvDepart);
		tvSumDescribe = (TextView) ((View) pagerViews.get(0)).findViewById(
				R.id.tvSumDescribe);
		DiseaseLayout = (LinearLayout) ((View) pagerViews.get(0)).findViewById(
				R.id.illsLayout);

		setPage1Listener();
	}

	/**
	 * Fills the origin page from mSymptomInfo.avatarUrl. An empty value shows the no-data string,
	 * and a null value leaves the text view unchanged.
	 */
	private void initPager2View() {
		if (mSymptomInfo == null) {
			CommonUtils.showToast(this, this.getString(R.string.med));
			return;
		}
		tvPathology = (TextView) ((View) pagerViews.get(1)).findViewById(
				R.id.tvPathology);
		String pathology = mSymptomInfo.avatarUrl;
		if (pathology != null) {
			if (!TextUtils.isEmpty(pathology)) {
				// Every single whitespace character becomes a newline: "a b\tc" shows as three
				// lines a, b, c, and two spaces in a row give an empty line.
				tvPathology.setText(pathology.replaceAll("\\s", "\n"));

			} else {
				tvPathology.setText(""
						+ this.getResources().getString(R.string.no_data_about)
						+ "");
			}
		}
	}

	/**
	 * Only looks up page three's views; onClick runs it before initPager3Data so the layouts are
	 * set when the rows are added.
	 */
	private void initPager3View() {
		tvRemaind = (TextView) ((View) pagerViews.get(2)).findViewById(R.id.tvRemaind);
		innerLayout = (LinearLayout) ((View) pagerViews.get(2)).findViewById(
				R.id.innerLayout);
		checkLayout = (LinearLayout) ((View) pagerViews.get(2)).findViewById(
				R.id.checkLayout);
		distinLayout = (LinearLayout) ((View) pagerViews.get(2)).findViewById(R.id.distinLayout);
	}

	/**
	 * Same steps as initPager2View, but reads mSymptomInfo.introduction into the diagnose page.
	 */
	private void initPager4View() {
		if (mSymptomInfo == null) {
			CommonUtils.showToast(this, this.getString(R.string.med));
			return;
		}
		tvDiagnose = (TextView) ((View) pagerViews.get(3)).findViewById(R.id.tvDiagnose);
		String diagnose = mSymptomInfo.introduction;
		if (diagnose != null) {
			if (!TextUtils.isEmpty(diagnose)) {
				tvDiagnose.setText(diagnose.replaceAll("\\s", "\n"));

			} else {
				tvDiagnose.setText(""
						+ this.getResources().getString(R.string.no_data_about)
						+ "");
			}
		}
	}

	/**
	 * With a network, shows a progress dialog and starts the detail request, whose reply reaches
	 * processResult. Without a network nothing is requested and every page stays unfilled.
	 */
	private void loadData() {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(this.getString(R.string.execute_network_request),this.getString(R.string.alert_progress_dialog_wait_content));
			
			AppContext.engine.getDiseaseDetail(symptomId, 2);
		}
	}

	/**
	 * Writes name, part and department, then the description, then adds one row per related
	 * disease to DiseaseLayout. Each call appends rows, so the layout grows each time this method
	 * runs.
	 */
	private void initPager1Data() {
		if (mSymptomInfo == null) {
			CommonUtils.showToast(this, this.getString(R.string.med));
			return;
		}
		
		tvSymptomName.setText(mSymptomInfo.doctorName);
		tvPart.setText(mSymptomInfo.title);
		tvDepart.setText(mSymptomInfo.departmentName);
		
		String describe = mSymptomInfo.specialty;
		// A null or empty description leaves the text view as the layout defines it.
		if (describe != null && !TextUtils.isEmpty(describe)) {
			tvSumDescribe.setText(describe.replaceAll("\\s", "\n"));
		}
		
		
		// 查找相关疾病
		List tags = mSymptomInfo.tags;
		// Each tag must be a HashMap whose id and name entries are Strings; any other type fails
		// the casts with a ClassCastException.
		if ((tags != null) && (tags.size() > 0)) {
			for (int i = 0; i < tags.size(); i++) {

				String diseaseId = (String)((HashMap)(tags.get(i))).get("id");
				String diseaseName = (String)((HashMap)(tags.get(i))).get("name");
				
				TextView illsName = new TextView(this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				illsName.setLayoutParams(params);
				illsName.setTextColor(getResources().getColor(
						R.color.question_color));
				illsName.setText(diseaseName);
				illsName.setTextSize(15);
				illsName.setPadding(25, 5, 10, 5);
				// Row ids are the tag index 0, 1, 2 and so on. Each row has its own
				// DiseaseClickListener, so the id plays no part in handling the click.
				illsName.setId(i);
				illsName.setOnClickListener(new DiseaseClickListener(this,diseaseId,diseaseName));
				DiseaseLayout.addView(illsName);
			}
		}


	}
	
	/**
	 * Lists clinic data on page three. The name of each friends entry goes into checkLayout, and
	 * the name of each groups entry goes into distinLayout, one text row per entry.
	 */
	private void initPager3Data() {
		if (mSymptomInfo == null) {
			CommonUtils.showToast(this, this.getString(R.string.med));
			return;
		}

		ContactLists clinic = mSymptomInfo.clinic;
		// With no clinic data, the inner layout is hidden and the reminder text shown. This check
		// runs before the fill guard, so it repeats on every click of the tab.
		if (clinic == null) {
			innerLayout.setVisibility(View.GONE);
			tvRemaind.setVisibility(View.VISIBLE);

			return;
		}
		if (mPager3Filled) {
			return;
		}
		mPager3Filled = true;
		List friends = clinic.friends;
		// friends is iterated without a null check, so a non-null clinic must carry a friends
		// list; groups may be null or empty.
		for (int i = 0;i< friends.size();i++) {
			TextView tvListName = new TextView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvListName.setLayoutParams(layoutParams);
			tvListName.setTextColor(getResources().getColor(
					R.color.hint));
			tvListName.setTextSize(15);
			tvListName.setPadding(25, 5, 0, 5);
			tvListName.setText((CharSequence) ((HashMap)friends.get(i)).get("name"));
			// Ids restart at 0 in each loop, so friend and group rows share the same ids; nothing
			// here looks them up.
			tvListName.setId(i);
			checkLayout.addView(tvListName);
		}
		
		List groups = clinic.groups;
		if (groups != null && groups.size()>0) {
			for (int i = 0;i < groups.size();i++) {
				
				TextView tvListName = new TextView(this);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				tvListName.setLayoutParams(layoutParams);
				tvListName.setTextColor(getResources().getColor(
						R.color.hint));
				tvListName.setTextSize(15);
				tvListName.setPadding(25, 5, 0, 5);
				tvListName.setText((CharSequence) ((HashMap)groups.get(i)).get("name"));
				tvListName.setId(i);
				distinLayout.addView(tvListName);
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHealthOtherManager.setHandler(mUiHandler);
		// mCurrWinOpen is inherited from BaseActivity and set on every resume.
		mCurrWinOpen = true;
	}
	
	private void preInit() {

		LayoutInflater mLayoutInflater = getLayoutInflater();

		pagerViews = new ArrayList();
		// The explicit indexes fix the tab order that the adapter and every initPager method rely
		// on. A null parent inflates each page detached, until the pager adds it.
		pagerViews.add(0, mLayoutInflater.inflate(
				R.layout.health_inspection_symptom_detail_tab_summarize, null));
		pagerViews.add(1, mLayoutInflater.inflate(
				R.layout.health_inspection_symptom_detail_tab_origin, null));
		pagerViews.add(2, mLayoutInflater.inflate(
				R.layout.health_inspection_symptom_detail_tab_check, null));
		pagerViews.add(3, mLayoutInflater.inflate(
				R.layout.health_inspection_symptom_detail_tab_diagnose, null));
						
	}

	private void init() {

		mTitleLayout = (CommentTitleLayout) findViewById(R.id.title);
		// The title shows symptomName straight from the intent, before any data has loaded.
		mTitleLayout.getCenterText().setText(symptomName);

		tag1 = (Button) findViewById(R.id.info_disease);
		tag2 = (Button) findViewById(R.id.origin);
		tag3 = (Button) findViewById(R.id.inspection);
		tag4 = (Button) findViewById(R.id.diagnosing);
		ivline = (ImageView) findViewById(R.id.line);

		mPager = (ComViewPager) findViewById(R.id.inspection_viewpager);

		// Starts with tab one highlighted (white text on pop_head_bg) and the others inverted, the
		// same styling onPageSelected(0) applies.
		tag1.setTextColor(getResources().getColor(R.color.white));
		tag1.setBackgroundColor(getResources().getColor(R.color.pop_head_bg));
		tag2.setTextColor(getResources().getColor(R.color.pop_head_bg));
		tag2.setBackgroundColor(getResources().getColor(R.color.white));
		tag3.setTextColor(getResources().getColor(R.color.pop_head_bg));
		tag3.setBackgroundColor(getResources().getColor(R.color.white));
		tag4.setTextColor(getResources().getColor(R.color.pop_head_bg));
		tag4.setBackgroundColor(getResources().getColor(R.color.white));
		ivline.setBackgroundColor(getResources().getColor(R.color.pop_head_bg));
		mPager.setAdapter(new ComRecordViewPagerAdapter(pagerViews));
	}

	private void bindingListener() {
		tag1.setOnClickListener(this);
		tag2.setOnClickListener(this);
		tag3.setOnClickListener(this);
		tag4.setOnClickListener(this);

		// The activity handles both tab clicks and page changes itself, through onClick and
		// onPageSelected.
		mPager.setOnPageChangeListener(this);
	}

	private void setPage1Listener() {
		cbSymptomName
				.setOnCheckedChangeListener(new SymptomNameCheckListener(this));

		cbPart.setOnCheckedChangeListener(new PartCheckListener(this));

		cbDepart.setOnCheckedChangeListener(new DepartCheckListener(this));

		cbDescribe.setOnCheckedChangeListener(new DescribeCheckListener(this));

		cbRelatedDisease
				.setOnCheckedChangeListener(new RelatedDiseaseCheckListener(this));
	}

	@Override
	public void onClick(View arg0) {
		// A tab click switches page and rebuilds that page's content each time. initPager3Data
		// adds its rows only once, on the first click of the third tab after data has loaded.
		switch (arg0.getId()) {
		case R.id.info_disease:
			mPager.setCurrentItem(0);
			break;

		case R.id.origin:
			mPager.setCurrentItem(1);
			initPager2View();
			break;

		case R.id.inspection:
			mPager.setCurrentItem(2);
			initPager3View();
			initPager3Data();
			break;

		case R.id.diagnosing:
			mPager.setCurrentItem(3);
			initPager4View();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Highlights the selected page's tab and resets the other three. A swipe only restyles the
	 * tabs; it does not call the page fillers that a tab click runs.
	 */
	@Override
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			tag1.setTextColor(getResources().getColor(R.color.white));
			tag1.setBackgroundColor(getResources().getColor(
					R.color.pop_head_bg));
			tag2.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag2.setBackgroundColor(getResources().getColor(R.color.white));
			tag3.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag3.setBackgroundColor(getResources().getColor(R.color.white));
			tag4.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag4.setBackgroundColor(getResources().getColor(R.color.white));
			break;

		case 1:
			tag1.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag1.setBackgroundColor(getResources().getColor(R.color.white));
			tag2.setTextColor(getResources().getColor(R.color.white));
			tag2.setBackgroundColor(getResources().getColor(
					R.color.pop_head_bg));
			tag3.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag3.setBackgroundColor(getResources().getColor(R.color.white));
			tag4.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag4.setBackgroundColor(getResources().getColor(R.color.white));
			break;

		case 2:
			tag1.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag1.setBackgroundColor(getResources().getColor(R.color.white));
			tag2.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag2.setBackgroundColor(getResources().getColor(R.color.white));
			tag3.setTextColor(getResources().getColor(R.color.white));
			tag3.setBackgroundColor(getResources().getColor(
					R.color.pop_head_bg));
			tag4.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag4.setBackgroundColor(getResources().getColor(R.color.white));
			break;

		case 3:
			tag1.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag1.setBackgroundColor(getResources().getColor(R.color.white));
			tag2.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag2.setBackgroundColor(getResources().getColor(R.color.white));
			tag3.setTextColor(getResources().getColor(R.color.pop_head_bg));
			tag3.setBackgroundColor(getResources().getColor(R.color.white));
			tag4.setTextColor(getResources().getColor(R.color.white));
			tag4.setBackgroundColor(getResources().getColor(
					R.color.pop_head_bg));
			break;

		default:
			break;
		}

	}

	@Override
	public void processResult(Message aMsg) {
		// A non-zero arg1 is treated as a failure; only the no-data toast is shown and
		// mSymptomInfo keeps its old value.
		if (aMsg.arg1 != 0) {// 错误消息
			CommonUtils.showToast(this,getString(R.string.health_have_no_data));
			return;
		}

		closeProgressDialog();
		DoctorDetail info = null;
		info = (DoctorDetail)aMsg.obj;
		// A null reply finishes the activity. initPager1Data still runs afterwards and, on a first
		// reply, finds mSymptomInfo null and shows its own toast.
		if (info != null) {
			mSymptomInfo = info;
		} else {
			finish();
			CommonUtils.showToast(this, this.getString(R.string.health_have_no_data));
		}
		initPager1Data();
	}

}
