/*
 * Shows a health-index screen that adds seven section scores into one total, stores it, and opens
 * a detail screen when a section row is tapped. onResume reads the survival-skills and
 * emergency-knowledge flags into toggles and scores, then posts MSG_UPDATE_TOTAL_SCORE to handler.
 * initUIData recomputes every section score from the managers and stored preferences, then calls
 * getTotalScore and initTitleBackGround. Health-record lists come from HealthCacheManager once
 * their flag is 1. Otherwise a network request is made, and its reply arrives in processResult,
 * which fills the list, sets the flag and posts the update message again.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleInfoActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthPhySignActivity;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthTestMainActivity;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.EmergencyKnowledgeActivity;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.SurvivalSkillsMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.LifeClockMainActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthTestActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Title bar whose background initTitleBackGround switches by score band.
	 */
	private RelativeLayout rlTitle;
	private LinearLayout rlReturn;// 返回
	private TextView tvTotalScore;// 总共积分
	private RelativeLayout rlHealthTest;// 健康测试
	private RelativeLayout rlVitalSigns;// 生命体征
	private RelativeLayout rlSurvivalSkills;// 生存技能
	private RelativeLayout rlEmergencyKnowledge;// 急救知识
	private RelativeLayout rlLifeClock;// 生命时钟
	private RelativeLayout rlHealthRecord;// 健康状况
	private RelativeLayout rlHealthCircle;// 粉丝团

	/**
	 * Checked state and padding are set from stored flags in onResume; change listeners are
	 * attached in initUIData.
	 */
	ToggleButton ssSwitchButton;
	ToggleButton ekSwitchButton;

	private TextView tvHealthState;

	private TextView tvVitalSigns;// 看血糖血压血脂
	private TextView tvExpectAge;// 预期寿命
	private TextView tvHealthRecord;// 历史记录
	private TextView tvHealthCircleNum;// 人数，可点
	private LifeClockManager mLifeClockManager = null;
	private PersonalInfoManager mPersonalManager = null;
	private HealthCacheManager mHealthManager;// 健康状况管理类Manager
	private static final int MSG_UPDATE_TOTAL_SCORE = 1;
	/**
	 * Holds -1 until getTotalScore first runs; -1 falls in the lowest background band.
	 */
	private int totalScore = -1;
	private int healthTestScore = 0;// 问卷测试得分
	private int vitalSignsScore = 0;// 生命体征得分
	/**
	 * Set in onResume from the stored flag: 5 when the flag is 1, 0 when it is 0.
	 */
	int survivalSkillsScore = 0;// 生存技能得分
	int emergencyKnowledgeScore = 0;// 急救知识得分
	private int lifeClockScore = 0;// 生命时钟
	private int healthRecordScore = 0;// 健康状况得分
	private int healthCircleScore = 0;// 健康粉丝团得分
	private int expectAge = 0;// 预期寿命
	private long currUid;

	/**
	 * Receives the delayed update from onResume and the repeat updates posted by processResult.
	 */
	private Handler handler = new HealthTestHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_status_main);
		mLifeClockManager = LifeClockManager.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		mHealthManager = HealthCacheManager.getInstance();
		// Views must be bound here, before onResume touches the toggles.
		initViewAndSetListener();
		boolean flag = AppContext.helper.getBoolean("key.has.get.user.score.form.server",
				false);
		if (!flag && CommonUtils.checkNetworkAvailable()) {
			mLifeClockManager.stopDownloadService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hands mUiHandler to both managers each time the screen becomes active, before any
		// request in getHealthRecordData is made.
		mHealthManager.setHandler(mUiHandler);
		mLifeClockManager.setUiHandler(mUiHandler);
		// 获取起始生存技能和急救知识
		int ssFlag = AppContext.helper.getInt("key.has.get.survival.skills", 0);
		int ekFlag = AppContext.helper.getInt("key.has.get.emergency.knowledge", 0);
		// Flag 0 gives unchecked, left padding and 0 points; flag 1 gives checked, right padding
		// and 5 points. Any other value leaves the toggle and score as they were.
		if (ssFlag == 0) {
			ssSwitchButton.setChecked(false);
			ssSwitchButton.setPadding(30, 0, 0, 0);
			survivalSkillsScore = 0;
		} else if (1 == ssFlag) {
			ssSwitchButton.setChecked(true);
			ssSwitchButton.setPadding(0, 0, 30, 0);
			survivalSkillsScore = 5;
		}

		if (ekFlag == 0) {
			ekSwitchButton.setChecked(false);
			ekSwitchButton.setPadding(30, 0, 0, 0);
			emergencyKnowledgeScore = 0;
		} else if (1 == ekFlag) {
			ekSwitchButton.setChecked(true);
			ekSwitchButton.setPadding(0, 0, 30, 0);
			emergencyKnowledgeScore = 5;
		}
		// The score refresh is posted with a 10 ms delay instead of running inline.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_TOTAL_SCORE, 10);
	}

	private void initViewAndSetListener() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlReturn = (LinearLayout) findViewById(R.id.rl_return);
		tvTotalScore = (TextView) findViewById(R.id.tv_total_score);
		rlHealthTest = (RelativeLayout) findViewById(R.id.rl_health_test);
		rlVitalSigns = (RelativeLayout) findViewById(R.id.rl_vital_signs);
		rlSurvivalSkills = (RelativeLayout) findViewById(R.id.rl_survival_skills);
		rlEmergencyKnowledge = (RelativeLayout) findViewById(R.id.rl_emergency_knowledge);
		rlLifeClock = (RelativeLayout) findViewById(R.id.rl_life_clock);
		rlHealthRecord = (RelativeLayout) findViewById(R.id.rl_health_record);
		rlHealthCircle = (RelativeLayout) findViewById(R.id.rl_health_circle);
		tvHealthState = (TextView) findViewById(R.id.tv_health_state);
		tvVitalSigns = (TextView) findViewById(R.id.tv_vital_signs);
		ssSwitchButton = (ToggleButton) findViewById(R.id.survival_skills_switch_button);
		ekSwitchButton = (ToggleButton) findViewById(R.id.emergency_knowledge_switch_button);

		tvExpectAge = (TextView) findViewById(R.id.tv_expect_age);
		tvHealthRecord = (TextView) findViewById(R.id.tv_health_record);
		tvHealthCircleNum = (TextView) findViewById(R.id.tv_health_circle_num);

		rlReturn.setOnClickListener(this);
		rlHealthTest.setOnClickListener(this);
		rlVitalSigns.setOnClickListener(this);
		rlSurvivalSkills.setOnClickListener(this);
		rlEmergencyKnowledge.setOnClickListener(this);
		rlLifeClock.setOnClickListener(this);
		rlHealthRecord.setOnClickListener(this);
		rlHealthCircle.setOnClickListener(this);
	}

	/**
	 * Recomputes every section score and label. getTotalScore must run before initTitleBackGround,
	 * because the latter reads totalScore.
	 */
	final void initUIData() {
		// 1、健康测试
		int lifeClockState = mLifeClockManager.getHealthStatusValue();
		// Zero or negative values are displayed as 0.
		if (lifeClockState > 0) {
			tvHealthState.setText(new StringBuilder().append(lifeClockState)
					.append(getString(R.string.modui_text)).toString());
		} else {
			tvHealthState.setText(new StringBuilder().append(0)
					.append(getString(R.string.modui_text)).toString());
		}
		// Maps the count to points: 0 gives 0, 1 or 2 gives 5, and 3 gives 10. Any other count
		// keeps the previous healthTestScore.
		int httpStatus = mLifeClockManager.getScoreStore().queryScoresCount(1);
		if (httpStatus == 0) {
			healthTestScore = 0;
		} else if (httpStatus > 0 && httpStatus < 3) {
			healthTestScore = 5;
		} else if (httpStatus == 3) {
			healthTestScore = 10;
		}
		// 2、生命体征
		int sphygmusOK = 0;// 脉搏
		int bloodPressureOK = 0;// 血压
		int weightRatioOK = 0;// 身高体重
		int bloodSugarOK = 0;// 血糖
		int bloodFatOK = 0;// 血脂
		String sphygmus = AppContext.helper.getString("key.sign.sphygmus",
				"");
		if (!TextUtils.isEmpty(sphygmus)) {
			if (sphygmus.equals(getString(R.string.modui_sign_ok_normal))) {
				sphygmusOK = 1;
			}
		}
		String bloodPressure = AppContext.helper.getString("key.sign.blood.pressure",
				"");
		if (!TextUtils.isEmpty(bloodPressure)) {
			if (bloodPressure.equals(getString(R.string.modui_sign_ok_normal))) {
				bloodPressureOK = 1;
			}
		}
		String weightRatio = AppContext.helper.getString("key.sign.weight.ratio",
				"");
		if (!TextUtils.isEmpty(weightRatio)) {
			if (weightRatio.equals(getString(R.string.modui_sign_ok_normal))) {
				weightRatioOK = 1;
			}
		}
		String bloodSugar = AppContext.helper.getString("key.sign.blood.sugar",
				"");
		if (!TextUtils.isEmpty(bloodSugar)) {
			if (bloodSugar.equals(getString(R.string.modui_sign_ok_normal))) {
				bloodSugarOK = 1;
			}
		}
		String bloodFatTC = AppContext.helper.getString("key.sign.blood.fat.tc",
				"");
		String bloodFatTG = AppContext.helper.getString("key.sign.blood.fat.tg",
				"");
		// Blood fat counts only when both the TC and TG strings are present and each matches its
		// own resource string.
		if (!TextUtils.isEmpty(bloodFatTC) && !TextUtils.isEmpty(bloodFatTG)) {
			if (bloodFatTC.equals(getString(R.string.modui_sign_bloodfat_tc))
					&& bloodFatTG
							.equals(getString(R.string.modui_sign_bloodfat_tg))) {
				bloodFatOK = 1;
			}
		}
		vitalSignsScore = sphygmusOK + bloodPressureOK + weightRatioOK
				+ bloodSugarOK + bloodFatOK;
		if (vitalSignsScore > 0) {
			tvVitalSigns.setText(String.valueOf(vitalSignsScore)
					+ getString(R.string.modui_text));
		} else {
			tvVitalSigns.setText(String.valueOf(0)
					+ getString(R.string.modui_text));
		}

		// 3、生存技能
		ssSwitchButton.setOnCheckedChangeListener(new HealthTestSurvivalSwitchListener(this));
		// 4、急救知识
		ekSwitchButton.setOnCheckedChangeListener(new HealthTestEmergencySwitchListener(this));

		// 5、生命时钟
		expectAge = mLifeClockManager.getUserAge();
		if (expectAge > 0) {
			tvExpectAge.setText(new StringBuilder().append(expectAge)
					.append(getString(R.string.modui_age)).toString());
		} else {
			tvExpectAge.setText(getString(R.string.modui_input));
		}
		// A count of 0 gives 5 and 1–7 give 10. A count of 8 gives 15 only when expectAge is in
		// 1..120; otherwise lifeClockScore keeps its earlier value. For example, count 8 with age
		// 0 changes nothing.
		int timeClockStatus = mLifeClockManager.getScoreStore().queryScoresCount(2);
		if (timeClockStatus == 0) {
			lifeClockScore = 5;
		} else if (timeClockStatus > 0 && timeClockStatus < 8) {
			lifeClockScore = 10;
		}
		if (timeClockStatus == 8 && expectAge > 0 && expectAge <= 120) {
			lifeClockScore = 15;
		}
		// 6、健康状况
		float progress = 0;
		// currUid must be read here, before getHealthRecordData passes it to each recordEvent
		// call.
		currUid = AppContext.helper.getLong("key.account.uid");
		PersonalUrgencyInfo info_urgency = mPersonalManager
				.getMedicalInfo(currUid);
		PersonalInfo info = mPersonalManager.getUserDetail(currUid);
		// This local shadows the field and is copied to it just before getTotalScore, so the sum
		// uses this run's value.
		int healthRecordScore = 5;//初始分为5分
		// Adds 5 points and one progress step when every urgency text field is non-empty, birthday
		// is set, gender is 1 or 2, and blood is non-negative.
		if (info_urgency != null && info != null
				&& info_urgency.realName != null && !info_urgency.realName.equals("")
				&& info_urgency.idNumber != null && !info_urgency.idNumber.equals("")
				&& info_urgency.phone != null && !info_urgency.phone.equals("")
				&& info_urgency.address != null && !info_urgency.address.equals("")
				&& info_urgency.urgencyContact != null && !info_urgency.urgencyContact.equals("")
				&& info_urgency.urgencyPhone != null && !info_urgency.urgencyPhone.equals("")
				&& info_urgency.allergicDrug != null && !info_urgency.allergicDrug.equals("")
				&& info.birthday != null && !info.birthday.equals("")
				&& (1 == info.gender || 2 == info.gender) && info.blood >= 0) {
			healthRecordScore = healthRecordScore + 5;
			progress = progress + 1;
		}
		// Fills mlist1..mlist5 from the cache for sections already fetched. Sections still being
		// requested stay null or keep their last contents until processResult posts another
		// update.
		getHealthRecordData();
		// Each non-empty list adds 2 points and one progress step, so healthRecordScore ranges
		// from 5 to 20 and progress from 0 to 6.
		if (mlist1 != null && mlist1.size() > 0) {
			healthRecordScore = healthRecordScore + 2;
			progress = progress + 1;
		}
		if (mlist2 != null && mlist2.size() > 0) {
			healthRecordScore = healthRecordScore + 2;
			progress = progress + 1;
		}
		if (mlist3 != null && mlist3.size() > 0) {
			healthRecordScore = healthRecordScore + 2;
			progress = progress + 1;
		}
		if (mlist4 != null && mlist4.size() > 0) {
			healthRecordScore = healthRecordScore + 2;
			progress = progress + 1;
		}
		if (mlist5 != null && mlist5.size() > 0) {
			healthRecordScore = healthRecordScore + 2;
			progress = progress + 1;
		}
		// Progress is shown as a truncated percentage of six parts. For example, 1 part gives
		// (int) 16.67 = 16%, and 3 parts give 50%.
		if (progress > 0) {
			tvHealthRecord
					.setText(((int) (progress / 6f * 100)) + "%");
		} else {
			tvHealthRecord.setText(((int) progress) + "%");
		}
		// 7、健康粉丝团
		Map<Integer, Integer> map = mPersonalManager.getAllProfiles();
		// -1 marks a missing profile map and leaves the label and healthCircleScore unchanged.
		int healthCircleNum = -1;
		if (map != null && !map.equals("")) {
			// Adds the counts stored under keys 6, 7, 2, 8 and 9; a missing key counts as 0.
			int nums6 = map.containsKey(6) ? map.get(6) : 0;
			int nums7 = map.containsKey(7) ? map.get(7) : 0;
			int nums2 = map.containsKey(2) ? map.get(2) : 0;
			int nums8 = map.containsKey(8) ? map.get(8) : 0;
			int nums9 = map.containsKey(9) ? map.get(9) : 0;

			healthCircleNum = nums6 + nums7 + nums2 + nums8 + nums9;
		}
		if (healthCircleNum != -1) {
			tvHealthCircleNum.setText(healthCircleNum + "人");
			// Up to 20 people score one point each, 21–25 give 20, 26–50 give 30, and more than 50
			// give 39. For example, 23 people give 20 points.
			if (healthCircleNum <= 20) {
				healthCircleScore = healthCircleNum;
			} else if (healthCircleNum > 20 && healthCircleNum <= 25) {
				healthCircleScore = 20;
			} else if (healthCircleNum > 25 && healthCircleNum <= 50) {
				healthCircleScore = 30;
			} else if (healthCircleNum > 50) {
				healthCircleScore = 39;
			}
		}
		this.healthRecordScore = healthRecordScore;
		getTotalScore();
		initTitleBackGround();
	}

	/**
	 * Picks one of four title backgrounds by totalScore band (≤30, 31–50, 51–80, 81–100), then
	 * prints the total. A total above 100 leaves the background as it was.
	 */
	final void initTitleBackGround() {
		// 积分值在0－30分
		// 积分值在31－50分
		// 积分值在51－80分
		// 积分值在81－100分
		if (totalScore <= 30) {
			rlTitle.setBackgroundResource(2130837650);
		} else if (totalScore > 30 && totalScore <= 50) {
			rlTitle.setBackgroundResource(2130837649);
		} else if (totalScore > 50 && totalScore <= 80) {
			rlTitle.setBackgroundResource(2130837651);
		} else if (totalScore > 80 && totalScore <= 100) {
			rlTitle.setBackgroundResource(2130837648);
		}
		tvTotalScore.setText(String.valueOf(totalScore));
	}

	/**
	 * Adds the seven section scores and stores the sum under "key.health.index.total.score" for
	 * other readers of the preferences.
	 */
	final void getTotalScore() {
		totalScore = healthTestScore + vitalSignsScore + survivalSkillsScore
				+ emergencyKnowledgeScore + lifeClockScore + healthRecordScore
				+ healthCircleScore;
		DebugLog.info("----totalScore:", totalScore);
		AppContext.helper.putInt("key.health.index.total.score", totalScore);
	}

	/**
	 * Raw lists, each filled either from HealthCacheManager in getHealthRecordData or from a
	 * network reply in processResult.
	 */
	private List mlist1;// 疾病名称
	private List mlist2;// 用药情况
	private List mlist3;// 手术史
	private List mlist4;// 家族病史
	private List mlist5;// 体检史

	/**
	 * For each of the five history sections: if its stored flag is 1, reads the cached list;
	 * otherwise, when the network is available, calls recordEvent with the section number 1–5,
	 * currUid and 1. Only section 5 opens a progress dialog, which processResult closes on reply
	 * 60004.
	 */
	private void getHealthRecordData() {
		// 疾病
		if (AppContext.helper.getInt("key.has.get.history.disease", 0) == 1) {
			mlist1 = mHealthManager.getPersons();
		} else if (CommonUtils.checkNetworkAvailable()) {
			mHealthManager.recordEvent(1, currUid,
					1);
		}
		// 用药情况
		if (AppContext.helper.getInt("key.has.get.history.drug.used", 0) == 1) {
			mlist2 = mHealthManager.getKnowledges();
		} else if (CommonUtils.checkNetworkAvailable()) {
			mHealthManager
					.recordEvent(2, currUid, 1);
		}
		// 手术史
		if (AppContext.helper.getInt("key.has.get.history.surgery", 0) == 1) {
			mlist3 = mHealthManager.getSpecialDiseases();
		} else if (CommonUtils.checkNetworkAvailable()) {
			mHealthManager.recordEvent(3,
					currUid, 1);
		}
		// 家族病史
		if (AppContext.helper.getInt("key.has.get.history.familial.disease", 0) == 1) {
			mlist4 = mHealthManager.getEmergencyBoxes();
		} else if (CommonUtils.checkNetworkAvailable()) {
			mHealthManager.recordEvent(4,
					currUid, 1);
		}
		// 体检史
		if (AppContext.helper.getInt(
				"key.has.get.history.physical.examination", 0) == 1) {
			mlist5 = mHealthManager.getMedicalCases();
		} else if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(
					getString(R.string.common_pop_alert_title_tip),
					getString(R.string.health_circle_activity_get_myhistory));// 加载及时反馈
			mHealthManager.recordEvent(5,
					currUid, 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the screen for the tapped section; the return row finishes this activity instead.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_return:
			finish();
			break;
		case R.id.rl_health_test:
			intent = new Intent(HealthTestActivity.this,
					HealthTestMainActivity.class);
			startActivity(intent);
			overridePendingTransition(2130968585,
					2130968581);
			break;
		case R.id.rl_vital_signs:
			intent = new Intent(HealthTestActivity.this,
					HealthPhySignActivity.class);
			startActivity(intent);
			overridePendingTransition(2130968585,
					2130968581);
			break;
		case R.id.rl_survival_skills:
			intent = new Intent(HealthTestActivity.this,
					SurvivalSkillsMainActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_emergency_knowledge:
			startActivity(new Intent(this, EmergencyKnowledgeActivity.class));
			break;
		case R.id.rl_life_clock:
			intent = new Intent(HealthTestActivity.this, LifeClockMainActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_health_record:
			startActivity(new Intent(this, PersonalArchivesMainActivity.class));
			break;
		case R.id.rl_health_circle:
			intent = new Intent(HealthTestActivity.this,
					HealthCircleInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 50001: {
			// A 50001 reply with arg1 0 triggers another total-score update; any other arg1 is
			// ignored.
			if (msg.arg1 == 0) {
				handler.sendEmptyMessage(MSG_UPDATE_TOTAL_SCORE);
			}
			break;
		}
		case 60004: {
			// The dialog is closed before arg1 is checked, so it is dismissed on failure too.
			closeProgressDialog();
			if (msg.arg1 == 0) {
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				if (map != null) {
					// "type" selects the list to refill from key "list" + type and the flag to set
					// to 1, so later getHealthRecordData calls take the cached branch for that
					// section instead of requesting it again.
					int type = (Integer) map.get("type");
					switch (type) {
					case 1:
						if (mlist1 == null) {
							mlist1 = new ArrayList();
						}
						// Clearing before addAll replaces the contents rather than appending when
						// the same section arrives twice.
						mlist1.clear();
						mlist1.addAll((ArrayList) map.get("list1"));
						AppContext.helper.putInt("key.has.get.history.disease", 1);
						break;
					case 2:
						if (mlist2 == null) {
							mlist2 = new ArrayList();
						}
						mlist2.clear();
						mlist2.addAll((ArrayList) map.get("list2"));
						AppContext.helper.putInt("key.has.get.history.drug.used", 1);
						break;
					case 3:
						if (mlist3 == null) {
							mlist3 = new ArrayList();
						}
						mlist3.clear();
						mlist3.addAll((ArrayList) map.get("list3"));
						AppContext.helper.putInt("key.has.get.history.surgery", 1);
						break;
					case 4:
						if (mlist4 == null) {
							mlist4 = new ArrayList();
						}
						mlist4.clear();
						mlist4.addAll((ArrayList) map
								.get("list4"));
						AppContext.helper.putInt("key.has.get.history.familial.disease", 1);
						break;
					case 5:
						if (mlist5 == null) {
							mlist5 = new ArrayList();
						}
						mlist5.clear();
						mlist5.addAll((ArrayList) map.get("list5"));
						AppContext.helper.putInt("key.has.get.history.physical.examination", 1);
						break;
					default:
						break;
					}
					// Posted once per successful reply of any type, so the total is recomputed
					// with the new list.
					handler.sendEmptyMessage(MSG_UPDATE_TOTAL_SCORE);
				}
			}
			break;
		}

		default:
			break;
		}
	}
}
