/*
 * Shows a doctor's appointment slot so the doctor can pick a job place for it, submit or cancel
 * the slot, or just view the details once a patient has booked it. Intent extras set the mode
 * (type), the slot text and ids in onCreate, and initView lays out the screen for that mode. For
 * other modes, initListData fills the list with the doctor's own hospital followed by cached job
 * places. A tap on a row sets jobplaceId, which the set button sends through AppContext.engine.
 * The engine's replies come back as messages to processResult, which updates the screen or returns
 * a result and finishes.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.adapter.SelectableListAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 医生应诊 接受预约界面
 */
public class JobPlaceListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Values for the TYPE extra: a new slot has no wtid and only a set button, a slot not yet
	 * booked can be changed or cancelled, and a booked slot is read-only and shows the booking
	 * panel instead of the list.
	 */
	public static final int TYPE_NEW_APPOINTMENT_SETTING = 0;
	public static final int TYPE_APPOINTMENT_NOT_BEEN_BOOK = 1;
	public static final int TYPE_APPOINTMENT_HAS_BEEN_BOOK = 2;
	public static final String TYPE = "type";
	public static final String DATE_INFO = "date_str";
	public static final String APPOINTMENT_DURATION_ID = "appointment_duration_id";
	public static final String APPOINTMENT_SETTING_ID = "appointment_setting_id";
	public static final String APPOINTMENT_TIME = "appointment_time";
	
	private LinearLayout mLinearLayout;
	private TextView tvUserName;
	private TextView tvDetailTime;
	private TextView tvCreateTime;
	private TextView tvSetAddressHos;
	private TextView tvSetAddressDel;
	private TextView tvAppointReason;
	
	private Button btnSet;
	private Button btnCancel;
	private ListView lvJobPlaceList;
	private TextView tvTime;
	private TextView tvlineTop;
	private TextView tvlineBottom;

	private DataRequestManager mAppointmentManager;

	/**
	 * Highlighted adapter row; -1 means no row is highlighted.
	 */
	private int mSelectedPos = -1;

	/**
	 * Raw job places from the manager's cache for this doctor, before place names are resolved;
	 * may be null.
	 */
	private ArrayList jobPlaceList;
	private SelectableListAdapter mAdapter;
	/**
	 * Rows the adapter shows: row 0 is always the doctor's own hospital, then each cached job
	 * place whose name lookup did not throw, so indexes here need not match jobPlaceList.
	 */
	private List newList;

	private int type;
	private String dateInfo;
	private String appointmentTime;
	private int durationId;
	/**
	 * Slot id kept as a string; it is parsed with Integer.parseInt before each engine call and for
	 * the result intent, so it must be numeric when present.
	 */
	private String wtid;
	/**
	 * Job place id sent with the set request; -1 means the user has not picked one and blocks
	 * submission.
	 */
	private int jobplaceId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppointmentManager = DataRequestManager.getInstance();
		Intent intent = getIntent();
		type = intent.getIntExtra(TYPE, -1);
		dateInfo = intent.getStringExtra(DATE_INFO);
		durationId = intent.getIntExtra(APPOINTMENT_DURATION_ID, -1);
		wtid = intent.getStringExtra(APPOINTMENT_SETTING_ID);
		appointmentTime = intent.getStringExtra(APPOINTMENT_TIME);
		setContentView(R.layout.activity_list_jobplace);
		initView();
		getSettingDetailInfo();
	}

	/**
	 * Asks the engine for the slot's details only when a wtid exists, which excludes new slots,
	 * and the network is up; the reply arrives later in processResult.
	 */
	private void getSettingDetailInfo() {
		if(wtid != null && !wtid.equals("")) {
			if(CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.comm_waiting), getString(R.string.doc_appointment_get_appointment_detail_info));
				// A booked slot needs the booking details (name, reason, address), and the other
				// modes need the slot's saved job place.
				if(type == TYPE_APPOINTMENT_HAS_BEEN_BOOK) {
					AppContext.engine.getSubscribeHasBeenBookDetail(Integer.parseInt(wtid));
				} else {
					AppContext.engine.getSubscribeDetailInfo(Integer.parseInt(wtid));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the handler with the shared manager on each resume, so responses are routed to
		// this activity while it is in front.
		mAppointmentManager.setHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.titleLayout);
		TextView titleText = title.getCenterText();
		titleText.setText(R.string.doc_appointment_setting);
		
		String titleStart = getString(R.string.doc_appointment_set_appointment_start);
		String titleEnd = getString(R.string.doc_appointment_set_appointment_end);
		
		tvTime = (TextView) findViewById(R.id.tv_job_place_time);
		// The slot time is coloured red inside the start/end phrase; with no time the text view
		// keeps its layout text.
		if(!TextUtils.isEmpty(appointmentTime)) {  //时间非空
			
			String resultString = titleStart + appointmentTime + titleEnd;
			SpannableString spanned = SpannableUtils.colorize(resultString, appointmentTime, Color.RED);
			tvTime.setText(spanned);
		}
		tvlineTop = (TextView) findViewById(R.id.tv_job_place_line_top);
		tvlineBottom = (TextView) findViewById(R.id.tv_job_place_line_bottom);
		btnSet = (Button) findViewById(R.id.btn_jobplace_set);
		btnCancel = (Button) findViewById(R.id.btn_jobplace_set_cancel);
		lvJobPlaceList = (ListView) findViewById(R.id.lv_jobplace_list);
		
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_appointment_has_been_book);
		tvUserName = (TextView) findViewById(R.id.tv_appointment_user_name);
		tvDetailTime = (TextView) findViewById(R.id.tv_appointment_detail_time);
		tvCreateTime = (TextView) findViewById(R.id.tv_appointment_create_time);
		tvSetAddressHos = (TextView) findViewById(R.id.tv_appointment_address_hos);
		tvSetAddressDel = (TextView) findViewById(R.id.tv_appointment_address_del);
		tvAppointReason = (TextView) findViewById(R.id.tv_appointment_reason);
		
		// A booked slot shows no list, so the adapter is built only for the other modes, and
		// mAdapter stays null in the booked mode.
		if(type != TYPE_APPOINTMENT_HAS_BEEN_BOOK) {
			initListData();
		}
		if(type == TYPE_NEW_APPOINTMENT_SETTING) {
			btnCancel.setVisibility(View.GONE);
			btnSet.setText(R.string.doc_appointment_submit_setting);
			tvlineTop.setVisibility(View.VISIBLE);
		} else if(type == TYPE_APPOINTMENT_NOT_BEEN_BOOK) {
		    tvlineTop.setVisibility(View.VISIBLE);
        } else if(type == TYPE_APPOINTMENT_HAS_BEEN_BOOK) {
			btnSet.setVisibility(View.GONE);
			btnCancel.setVisibility(View.GONE);
			lvJobPlaceList.setVisibility(View.GONE);
			tvTime.setVisibility(View.GONE);
			tvlineBottom.setVisibility(View.GONE);
			tvlineTop.setVisibility(View.GONE);
		}
		btnSet.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		lvJobPlaceList.setOnItemClickListener(this);
	}

	/**
	 * Builds newList and binds it to the list view; the first row comes from stored preferences
	 * and the doctor's profile rather than from the cache.
	 */
	private void initListData() {
		long docId = AppContext.helper.getLong("key.account.uid");
		jobPlaceList = mAppointmentManager.getCachedList(docId);
		mAdapter = new SelectableListAdapter(this);
		newList = new ArrayList();
		mAdapter.fitListViewHeight(lvJobPlaceList);
		// the doctor's first job place always heads the list
		ResultInfo resultInfo = new ResultInfo();
		// startIndex carries the job place id and endIndex the stored price in this row, matching
		// how onItemClick reads startIndex for other rows.
		resultInfo.startIndex = AppContext.helper.getInt("key.doc.first.jobplace.id", -1);
		resultInfo.endIndex = AppContext.helper.getInt("key.doc.appointment.price", -1);
		PersonalInfo personalInfo = PersonalInfoManager.getInstance().getUserDetail(docId);
		resultInfo.title = CommonUtils.formatDistrict(personalInfo.hospital);
		resultInfo.content = CommonUtils.getHospitalName(personalInfo.hospital);
		// An empty detail part makes getPosJobPlace compare this row by district text alone.
		resultInfo.startDate = "";
		newList.add(resultInfo);
		if (jobPlaceList != null && jobPlaceList.size() > 0) {
			RegionDatabase dao = new RegionDatabase(this);
			for (int i = 0; i < jobPlaceList.size(); i++) {
				ResultInfo result = (ResultInfo) jobPlaceList.get(i);
				try {
					// For cached entries, code, count and flag hold the province, city and area
					// codes that the region database turns into names.
					String provinceCode = String.valueOf(result.code);
					String cityCode = String.valueOf(result.count);
					String area = String.valueOf(result.flag);
					if (CommonUtils.isMunicipality(result.code)) {
						dao.getPlaceName(provinceCode);
					}
					// For special cities the city name is skipped, giving province plus area;
					// otherwise the title is province, city and area joined with no separator.
					String hosName = CommonUtils.isSpecialCity(result.code) ? dao.getPlaceName(provinceCode) + dao.getPlaceName(area) : dao.getPlaceName(provinceCode) + dao.getPlaceName(cityCode)
							+ dao.getPlaceName(area);
					result.setTitle(hosName);
					newList.add(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dao.close();
		}
		mAdapter.setItems(newList);
		lvJobPlaceList.setAdapter(mAdapter);
        // Sized again after the items are set, so the list's height fits the rows it now holds.
        mAdapter.fitListViewHeight(lvJobPlaceList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 设置预约
		case R.id.btn_jobplace_set:
			if(CommonUtils.checkNetworkAvailable()) {
			    // Only the text before the first tab is parsed. The pattern yields alternating
			    // runs of digits and CJK characters, so for text shaped like <year>年<month>月<day>日
			    // the tokens are year, 年, month, 月, day, 日; the extra find calls skip the unit
			    // characters, and duration becomes year-month-day.
			    String strDate = dateInfo.split("\t")[0];
				Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+|\\d+");
				Matcher m = p.matcher(strDate);
				m.find();
				String year = m.group();
				m.find();
				m.find();
				String month = m.group();
				m.find();
				m.find();
				String date = m.group();
				m.find();
				String duration = year + "-" + month + "-" + date;

				// Both modes refuse to submit until a row is picked. The first argument of
				// setNewAppointment tells the request apart: 0 with an empty id creates a slot, 1
				// with wtid updates it, and 2 cancels it.
				if (type == TYPE_NEW_APPOINTMENT_SETTING) {
					if (jobplaceId == -1) {
						CommonUtils.showGlobalToast(getString(R.string.doc_appointment_need_choose_jobplace));
						break;
					}
					showProgressDialog(getString(R.string.comm_waiting), getString(R.string.doc_appointment_submiting_setting));
					AppContext.engine.setNewAppointment(0, "", duration, durationId, jobplaceId);
				} else if(type == TYPE_APPOINTMENT_NOT_BEEN_BOOK){
					if (jobplaceId == -1) {
						CommonUtils.showGlobalToast(getString(R.string.doc_appointment_need_select_appoint_jobplace));
						break;
					}
					showProgressDialog(getString(R.string.comm_waiting), getString(R.string.doc_appointment_submiting_setting));
					AppContext.engine.setNewAppointment(1, wtid, duration, durationId, jobplaceId);
				}
			}
			break;
		case R.id.btn_jobplace_set_cancel:
			if(CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.comm_waiting), getString(R.string.doc_appointment_submiting_setting));
				// Cancelling needs only the slot id, so date, duration and job place are sent
				// empty or 0.
				AppContext.engine.setNewAppointment(2, wtid, "", 0, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mSelectedPos = position;
		mAdapter.setSelectedPosition(mSelectedPos);
		// Row 0 reads the id from the same preference that initListData used for that row; other
		// rows take the id from their startIndex.
		if(position == 0) {
		    jobplaceId = AppContext.helper.getInt("key.doc.first.jobplace.id", -1);
		} else {
			ResultInfo resultInfo = (ResultInfo) newList.get(position);
			if(resultInfo != null) {
				jobplaceId = resultInfo.startIndex;
			}
		}
	}
	
	/**
	 * Returns the last row whose hospital name and full address both match, or -1 when none does.
	 * Row 0 has an empty detail place, so only its district text has to match.
	 */
	private int getPosJobPlace(String hosName, String hosAddress) {
		int pos = -1;
		for(int i = 0; i < newList.size(); i++) {
			ResultInfo r = (ResultInfo) newList.get(i);
			String address = r.content;
			String hosAdd = r.title + r.startDate;
			if(hosName.equals(address) && hosAddress.equals(hosAdd)) {
				pos = i;
			}
		}
		return pos;
	}
	
	/**
	 * Fills the booking panel for a booked slot; a null record leaves the panel as it is.
	 */
	private void setHasBeenBookAppointmentData(MessageInfo r) {
		if(r != null) {
			mLinearLayout.setVisibility(View.VISIBLE);
			String beforeAddress = CommonUtils.formatDistrict(r.jobPlaceInfo);
			String hos = CommonUtils.getHospitalName(r.jobPlaceInfo);
			String address = beforeAddress + r.addressDetail;
			tvUserName.setText(getString(R.string.doc_appointment_appointed_user_name) + r.userName);
			String createTime = DateFormatUtils.formatDate(r.createTime);
			tvCreateTime.setText(getString(R.string.doc_appointment_appointed_create_time) + createTime);
			tvDetailTime.setText(getString(R.string.doc_appointment_appointmed_detail_time) + dateInfo);
			tvSetAddressHos.setText(getString(R.string.doc_appointment_appointmed_address_hos) + hos);
			// Without an address detail the line falls back to the district text alone, so the
			// text "null" is not appended.
			if(!TextUtils.isEmpty(r.addressDetail)) {
			    tvSetAddressDel.setText(address);
			} else {
			    tvSetAddressDel.setText(beforeAddress);
			}
			tvAppointReason.setText(getString(R.string.doc_appointment_appoint_reason) + r.reason);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 90107: 
			closeProgressDialog();
			// arg1 0 means success here and in the cases below. The slot's saved job place is
			// turned into the same hospital and address strings the rows use, so its row can be
			// highlighted; if nothing matches, -1 clears the highlight.
			if(msg.arg1 == 0) {
				MessageInfo info = (MessageInfo) ((HashMap) msg.obj).get("AppointDataInfo");
				if(info != null) {
					String beforeAddress = CommonUtils.formatDistrict(info.jobPlaceInfo);
					String hos = CommonUtils.getHospitalName(info.jobPlaceInfo);
					String address = beforeAddress + info.addressDetail;
					mSelectedPos = getPosJobPlace(hos, address);
					mAdapter.setSelectedPosition(mSelectedPos);
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.avatar_server_error));
			}
			break;
		case 90108: // 设置预约
			closeProgressDialog();
			if (msg.arg1 == 0) {
				// On success obj is the new slot's id as an Integer, which is passed back with the
				// duration id to the calling screen.
				int appointmentId = (Integer)msg.obj;
				Intent intent = new Intent();
				intent.putExtra(TYPE, 0);
				intent.putExtra("durationId", durationId);
				intent.putExtra("wtid", appointmentId);
				setResult(RESULT_OK,intent);
				finish();
				CommonUtils
						.showGlobalToast(getString(R.string.doc_appointment_complete_submit_setting));
			} else if(msg.arg1 == 5011) {
				CommonUtils
				.showGlobalToast(getString(R.string.doc_appointment_append_appointment_failed));
			} else {
				CommonUtils
						.showGlobalToast(getString(R.string.doc_appointment_submit_setting_failed));
			}
			break;
		case 90110: // 提交预约
			closeProgressDialog();
			if (msg.arg1 == 0) {
				mAdapter.setSelectedPosition(-1);
				Intent intent = new Intent();
				intent.putExtra(TYPE, 1);
				intent.putExtra("durationId", durationId);
				// The slot already has an id, so the existing wtid is parsed and returned instead
				// of one from the reply.
				intent.putExtra("wtid", Integer.parseInt(wtid));
				setResult(RESULT_OK,intent);
				finish();
				CommonUtils
						.showGlobalToast(getString(R.string.doc_appointment_complete_submit_result));
			} else {
				CommonUtils
						.showGlobalToast(getString(R.string.doc_appointment_submit_result_failed));
			}
			break;
		case 90109: // 取消设置
			closeProgressDialog();
			if (msg.arg1 == 0) {
				CommonUtils
						.showGlobalToast(getString(R.string.doc_appointment_cancel_setting_succeeded));
				// A cancelled slot finishes without calling setResult.
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.doc_appointment_cancel_setting_failed));
			}
			break;
		case 90118: //预约详细信息
			closeProgressDialog();
			if (msg.arg1 == 0) {
				// On success obj is the booking record itself, not a map as in the first case.
				MessageInfo r = (MessageInfo) msg.obj;
				setHasBeenBookAppointmentData(r);
			} else if(msg.arg1 == 5015) {
			    CommonUtils
			    .showGlobalToast(getString(R.string.doc_appointment_no_latest_appointment));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.avatar_server_error));
			}
			break;
		default:
			break;
		}
	}
}
