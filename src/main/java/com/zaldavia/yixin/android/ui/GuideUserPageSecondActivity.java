/*
 * Shows the second guide screen. getInfo reads the user's age and a value from LifeClockManager,
 * then resolves a province and city from the stored user detail. setData builds a highlighted
 * sentence from those fields and picks, from an XML asset, the age-stage entry whose range holds
 * the user's age. onCreate runs getInfo and initView before setData, because setData reads both
 * the fields and the views. Both buttons start the next screen and finish this one.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.xml.AgeXmlParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 引导页（第二页）
 */
@Deprecated
public class GuideUserPageSecondActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Empty defaults stay in place when there is no user detail or no place is resolved, so
	 * setData always has strings to format.
	 */
	private String mProvince = "", mCity = "";
	/**
	 * Filled from LifeClockManager.getBmiValue() and shown, highlighted, as the number in the
	 * first sentence.
	 */
	private int meanAge;
	/**
	 * The user's age; an XML entry is shown only when its range contains this value.
	 */
	private int mage;
	private TextView meanAge_tv, stage_tv, content_tv;
	private Button submit_btn, pass_btn;
	private static final String fileName = "static_data/ageandhealth.xml";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_user_second);
		// getInfo must come first: setData reads mage, meanAge, mProvince and mCity, and initView
		// must set the views it writes to.
		getInfo();
		initView();
		addListener();
		setData();
	}

	
	@Override
	public void processResult(Message message) {}
	
	/**
	 * Uses the registered area first. A birthPlace that passes isSixDigitCode is looked up in
	 * RegionDatabase; any other value falls back to the live province and place. A null detail
	 * leaves the empty defaults.
	 */
	private void getInfo() {
		mage = LifeClockManager.getUserAge();
		meanAge = LifeClockManager.getBmiValue();
		PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(
				AppContext.helper.getLong("key.account.uid"));
		if (info != null) {
			// 当地编码
			String birthplace = info.birthPlace.trim();
			RegionDatabase database = new RegionDatabase(this);
			if (CommonUtils.isSixDigitCode(birthplace)) {
				// 市辖区 县 直辖市 无市辖区
				PatientInfoBean patientInfo = database
						.getPlaceByAreaId(birthplace);
				database.close();
				if (patientInfo != null) {
					// For a code that isMunicipality accepts, only the getGenderText value is kept
					// and the city is cleared; otherwise getAgeText supplies the city.
					if (CommonUtils.isMunicipality(patientInfo.getGender())) {
						mProvince = patientInfo.getGenderText();
						mCity = "";
					} else {
						mProvince = patientInfo.getGenderText();
						mCity = patientInfo.getAgeText();
					}
				}
			} else {
				// If getProvinceName throws, the error is printed and both fields keep their empty
				// defaults.
				try {
					mProvince = DepartmentNames.getProvinceName(info.liveProvince);
					mCity = info.livePlace;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}
	private void initView() {
		meanAge_tv = (TextView) findViewById(R.id.meanage_tv);
		stage_tv = (TextView) findViewById(R.id.stage_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		pass_btn = (Button) findViewById(R.id.pass_btn);
	}

	private void addListener() {
		submit_btn.setOnClickListener(this);
		pass_btn.setOnClickListener(this);
	}

	private void setData() {
		// An unset live province or place comes back null; both are used as patterns below.
		if (mProvince == null) mProvince = "";
		if (mCity == null) mCity = "";
		// The template takes province, city and meanAge in that order.
		String text = String.format(getResources().getString(R.string.guide_page_tv_1), mProvince, mCity, meanAge);

		SpannableString ss = new SpannableString(text);
		// meanAge becomes a regex, and only its first match in the text gets the blue,
		// double-size, bold spans.
		String regex = meanAge + "";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);

		if (matcher.find()) {
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(2.0f), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		
		// The province and city strings are compiled as patterns, and only the first match of each
		// is coloured green.
		Matcher provinceMatcher = Pattern.compile(mProvince).matcher(ss);
		if (provinceMatcher.find()) {
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), provinceMatcher.start(), provinceMatcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		Matcher cityMatcher = Pattern.compile(mCity).matcher(ss);
		if (cityMatcher.find()) {
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)),cityMatcher.start(), cityMatcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		meanAge_tv.setText(ss);
		
		// Each item's content begins with an inclusive "start-end" range before the "岁" character.
		// For example, "30-39岁" gives 30 and 39, and a mage of 35 selects that item. The loop does
		// not stop at a match, so a later matching item overwrites the text views.
		ArrayList<PreserveItem> list = AgeXmlParser.parseAges(AgeXmlParser.openAsset(fileName));
		for(PreserveItem item : list) {
			String content = item.getContent();
			String preservContent = content.substring(0, content.indexOf("岁"));
			int start = Integer.parseInt(preservContent.split("-")[0]);
			int end = Integer.parseInt(preservContent.split("-")[1]);
			if(mage < start || mage > end) {
				
			} else {
				
				String stage = "";
				// The stage name is the image text up to the first full-width comma, or up to the
				// first full-width period when there is no comma.
				if(item.getImage().contains("，")) {
					stage = item.getImage().substring(0,item.getImage().indexOf("，"));
				} else {
					stage = item.getImage().substring(0,item.getImage().indexOf("。"));
				}
				
				// The stage name is put into the second template and its first match is coloured
				// green.
				String stageString = getResources().getString(R.string.guide_page_tv_2);
				 text = String.format(stageString, stage);
				 SpannableString span = new SpannableString(text);
				 Matcher spanMatcher = Pattern.compile(stage).matcher(span);
					if (spanMatcher.find()) {
						span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), spanMatcher.start(), spanMatcher.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				stage_tv.setText(span);
				content_tv.setText(item.getDate());
			}		
		}
	}


	@Override
	public void onClick(View v) {
		// Both buttons finish this screen after starting the next one, so back does not return
		// here.
		switch (v.getId()) {
		case R.id.submit_btn:
			startActivity(new Intent(GuideUserPageSecondActivity.this, GuideUserPageThirdActivity.class));
			finish();
			break;
		case R.id.pass_btn:
			startActivity(new Intent(GuideUserPageSecondActivity.this, MainNuiActivity.class));
			finish();
			break;
		default:
			break;
		}

	}
}
