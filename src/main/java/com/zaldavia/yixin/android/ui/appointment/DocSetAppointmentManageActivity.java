/*
 * Runs the doctor's appointment settings screen as two ViewPager pages. The first page edits the
 * appointment price, the service day count and the list of extra work places. The second page
 * shows a month calendar that marks days with appointments. Requests go out through the singleton
 * managers and the engine, and their replies come back to processResult by message code once
 * onResume has handed mUiHandler to the managers. classfiy splits server calendar marks into three
 * month lists, and the month navigation and onActivityResult pick or update one of them before
 * building a new CalendarAdapter.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.entity.StatusCounter;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.appointment.adapter.AppointmentListAdapter;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title:DocSetAppointmentManageActivity.java
 * </p>
 * 
 * <p>
 * Description:医生中心-预约出诊管理Activity
 * </p>
 * 
 * 
 */
public class DocSetAppointmentManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * 跳转到日历表的INTENT_REQUEST_CODE
	 */
	private static final int INTENT_CALENDAR_TABLE = 0;
	/**
	 * 启动添加常用工作地址Activity的INTENT_REQUEST_CODE
	 */
	public static final int INTENT_ADD_OTHER_JOB_ADDRESS = 3;
	
	/**获取日历标志位消息*/
	private static final int MSG_GET_CALENDARTAG_INFO = 1;

	/**日历数据表的标志位:已设置约看的标志位*/
	private static final int TAG_HAVE_SET_APPOINTMENT = 1;
	/**日历数据表的标志位:未设置约看的标志位*/
	private static final int TAG_NO_SET_APPOINTMENT = 2;

	private CommentTitleLayout mTitleLayout;

	/** Tab消息Bar容器 */
	private Button tag1, tag2;
	/** 滑动布局 */
	private ComViewPager mPager;
	/**
	 * View Pager数据源
	 */
	private List<View> pagerViews;

	/**
	 * Background switches between round_border_up while the extra work-place list is visible below
	 * it and round_border_full when that list is empty or hidden.
	 */
	private RelativeLayout firstPlaceLayout;
	private LinearLayout llJobplace;// 常用工作地点列表LinearLayout
	private ListView ojaLV;// 常用工作地址listview
	/**
	 * Holds ResultInfo rows whose title is the joined region names; processResult removes rows
	 * from it by the index field, and onActivityResult appends to it.
	 */
	AppointmentListAdapter ojaAdapter;// OftenJobAddressAdapter的简写
	private LinearLayout addLayout;// 添加按钮的LinearLayout
	private EditText etAppointPrice, etServiceTime;
	private TextView tvFirstJobPlace;
	private Button btnConfirm = null;
	List jobPlaceList;
	
	/** 第一个页面数据管理器*/
	private DataRequestManager mAppointmentManager;
	/** 第二个页面数据管理器 */
	private FavoriteResponseHandler mSettingManager;

	/**
	 * Supplies the account auth level and the doctor's detail record. These gate every editing
	 * action and feed the hospital name on page one.
	 */
	private PersonalInfoManager mPersonalManager;
	
	/**
	 * 选中某条常用工作地址的索引值
	 */
	int index = -1;
	/**
	 * 被选中的常用工作地址在数据库中的id = _id
	 */
	int addressId = -1;
	/**
	 * 是否进入下一页面
	 */
	private boolean isGotoNextView = true;

	/**
	 * 日历表 组件
	 */
	// 日历adapter
	CalendarAdapter calAdapter = null;
	// GridView
	MyGridView gridView = null;

	private TextView topText = null;// 当前月份显示的TextView
	private Button ivBtnPreviousMonth; // 上翻一个月TextView
	private Button ivBtnNextMonth; // 下翻一个月

	/**
	 * Only showNextMonth bounds this from above, normally at one month ahead. showPreviousMonth
	 * lowers it without a limit, and a 90105 reply resets it to 0.
	 */
	private int jumpMonth = 0; // 从当前月份开始，要跳转的月数
	private int jumpYear = 0; // 从当前年份开始，要跳转的年数

	/**
	 * Today's year, month and day. They are first taken from the device clock in the constructor,
	 * then replaced by the server date through initDate when a 90105 reply arrives.
	 */
	int year_c = 0;
	int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";

	/**
	 * Each list holds StatusCounter marks that reuse status as the year, total as the month and
	 * offset as the day.
	 */
	private List allAdtList;// 所有的日历数据记录
	/**
	 * Marks for month_c, month_c + 1 and month_c + 2, rebuilt by classfiy. Months outside that
	 * window also land in remainAdtList1.
	 */
	private List currMonthAdtList;// 当月日历数据记录
	private List remainAdtList1;// 剩余的日历数据记录1
	private List remainAdtList2;// 剩余的日历数据记录2
	/**
	 * Keyed by the month number as a string without a leading zero, e.g. "5". Both classfiy and
	 * onActivityResult look lists up with String.valueOf of a month int.
	 */
	private Map dataMap;// 分组数据
	private String strDate;// 当天日期字符串
	/**
	 * The day count returned by the appointment table screen. Above zero adds a mark for that day;
	 * zero removes the day's marks.
	 */
	private int dataSize;// 该天标志
	int currViewYear;// 当前View的年
	int currViewMonth;// 当前View的月

	/**
	 * Receives MSG_GET_CALENDARTAG_INFO, which onResume, the tab-two click and onPageSelected post
	 * to trigger the calendar mark request.
	 */
	private Handler mHandler = new DocSetAppointmentManageHandler(this);

	// 构造函数，初始化年份、月份数据
	public DocSetAppointmentManageActivity() {
		Date date = new Date();
		// The pattern "yyyy-M-d" gives month and day without leading zeros. This keeps them
		// matching the String.valueOf keys used in dataMap.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
		currentDate = df.format(date);// 当前日期
		// Index 0 is the year, 1 the month and 2 the day of the formatted string.
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_appoint_manage);

		
		// 初始化数据管理器
		mPersonalManager = PersonalInfoManager.getInstance();
		mAppointmentManager = DataRequestManager.getInstance();
		mSettingManager = FavoriteResponseHandler.getInstance();

		// UI时间, 一切是从这里开始
		preInit();
		// 初始化ViewPager
		initView();
		// 初始化业务，从这里开始业务的
		bindingListener();
		// Run once at start so paging by swipe is disabled until a price and day count above zero
		// are stored.
		isGoToNextView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The managers are shared singletons, so they are pointed at this screen's handler on
		// every resume. Their replies then reach processResult here rather than a screen that
		// resumed earlier.
		mAppointmentManager.setHandler(mUiHandler);
		mSettingManager.setHandler(mUiHandler);

		// 初始化日历数据
		mHandler.sendEmptyMessageDelayed(MSG_GET_CALENDARTAG_INFO, 100);
		// Runs on every resume so values saved elsewhere, such as after a successful price submit,
		// are shown again.
		initPager1Data();
	
	}

	/**
	 * 预初始化
	 */
	private void preInit() {
		LayoutInflater inflater = getLayoutInflater();
		pagerViews = new ArrayList<View>();
		// Index 0 becomes the work-place and price page and index 1 the calendar page. All later
		// pagerViews.get calls depend on this order.
		pagerViews.add(inflater.inflate(R.layout.comment_jobplace_address_tab, null));
		pagerViews.add(inflater.inflate(R.layout.calendar_layout, null));
	}

	/**
	 * UI初始化
	 */
	private void initView() {
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.mTitleLayout);
		tag1 = (Button) findViewById(R.id.tag1);
		tag2 = (Button) findViewById(R.id.tag2);
		mPager = (ComViewPager) findViewById(R.id.pager);

		// 设置标题
		tag1.setText(getString(R.string.average_appointment_price));
		tag2.setText(getString(R.string.average_appointment_calendar_manage));

		// 地点管理页面
		firstPlaceLayout = (RelativeLayout) pagerViews.get(0).findViewById(R.id.revise_job_place_rl2);
		llJobplace = (LinearLayout) pagerViews.get(0).findViewById(R.id.ll_jobplace);
		ojaLV = (ListView) pagerViews.get(0).findViewById(R.id.my_friend_list_LV);
		ojaAdapter = new AppointmentListAdapter(this, new ArrayList());;
		addLayout = (LinearLayout) pagerViews.get(0).findViewById(R.id.select_add_jobaddress);
		etAppointPrice = (EditText) pagerViews.get(0).findViewById(R.id.average_appiontment_et);
		etServiceTime = (EditText) pagerViews.get(0).findViewById(R.id.appointment_service_time_et);
		tvFirstJobPlace = (TextView) pagerViews.get(0).findViewById(R.id.first_job_place);
		btnConfirm = (Button) pagerViews.get(0).findViewById(R.id.btn_confirm);
		
		//设置 监听器
		addLayout.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		
		// Row delete clicks from the adapter go through this callback, which leads to
		// showDelDialog for the chosen row.
		ojaAdapter.setClickListener(new DocSetAppointmentDeleteCallback(this));

		mTitleLayout.getCenterText().setText(getResources().getString(R.string.doctor_appointment_manage));
		// 初始化ViewPager
		mPager.setAdapter(new ComRecordViewPagerAdapter(pagerViews));

		// 当前的页，以黄色显示
		tag1.setTextColor(getResources().getColor(R.color.yellow));
		tag2.setTextColor(getResources().getColor(R.color.default_theme_bg));
		tag1.setBackgroundResource(R.drawable.left_bg_yellow);
		tag2.setBackgroundResource(R.drawable.right_bg_white);
		// Changing the background drawables can bring in their own padding, so padding is reset to
		// zero after each restyle here and in onPageSelected.
		setTagBtnPadding();

		// initGridView must run before initOtherView, because addTextToTopTextView reads the year
		// and month from calAdapter.
		initGridView();
		initOtherView();

	}

	/**
	 * 提交预约服务时间和预约均价
	 */
	private void submitServiceTimeAndAppointmentPrice() {
		String averagePrice = etAppointPrice.getText().toString();
		String appointmentServiceTime = etServiceTime.getText().toString();
		// Auth levels 0 and 3 are refused, and 2 gets a cancelled-auth message. Any other level
		// still has to pass the department check in isAuthorityToSetAppoint.
		if (mPersonalManager.getAccountAuth() == 0
				|| mPersonalManager.getAccountAuth() == 3) {
			CommonUtils.showGlobalToast(getString(R.string.clinical_client_forbit_function));
		} else if (mPersonalManager.getAccountAuth() == 2) {
			CommonUtils.showGlobalToast(getString(R.string.canceled_auth_setting_pricetime));
		} else {
			if (isAuthorityToSetAppoint()) {
				if (CommonUtils.checkNetworkAvailable()) {
					// Both fields must be non-empty. Price must be at least 1 and the service time
					// from 7 to 30 days inclusive, so 6 or 31 is refused.
					if (!TextUtils.isEmpty(averagePrice) && !TextUtils.isEmpty(appointmentServiceTime)) {

						// Text that is not an int, such as "12a" or a number past the int range,
						// throws NumberFormatException here. It is reported as a bad price.
						try {
						if (Integer.parseInt(averagePrice) <= 0) {
							CommonUtils.showGlobalToast(getString(R.string.average_price_should_more_0));
						} else if (Integer.parseInt(appointmentServiceTime) < 7
								|| (Integer.parseInt(appointmentServiceTime) > 30)) {
							CommonUtils.showGlobalToast(getString(R.string.between_7_and_30));
						} else {

							try {
								int price = Integer.parseInt(averagePrice);
								int day = Integer.parseInt(appointmentServiceTime);

								// If both values equal the stored ones, success is shown without
								// sending anything. For example, resubmitting 100 and 14 when 100
								// and 14 are stored makes no request.
								if (price == AppContext.helper.getInt("key.doc.appointment.price", 0)
										&& day == AppContext.helper.getInt("key.doc.appointment.day.count", 0)) {
									CommonUtils.showGlobalToast(getString(R.string.submit_information_successful));
								} else {
									showProgressDialog(getString(R.string.common_dialog_title),
											getString(R.string.processing_your_request));
									PersonalInfo setting = new PersonalInfo();
									setting.uid = AppContext.helper.getLong("key.account.uid");// uid
									setting.docRank = price;// 均价
									setting.docNumAppointDay = day;// 日
									// The reply arrives in processResult as message 70031, which
									// closes this progress dialog.
									mSettingManager.saveUserInfo(setting);
								}
							} catch (Exception e) {
								CommonUtils.showGlobalToast(getString(R.string.appointment_price_false));
							}
						}
						} catch (NumberFormatException e) {
							CommonUtils.showGlobalToast(getString(R.string.appointment_price_false));
						}
					} else {
						CommonUtils.showGlobalToast(getString(R.string.appointment_average_or_time_can_not_be_empty));
					}
				}
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initPager1Data() {

		int appointmentPrice = AppContext.helper.getInt("key.doc.appointment.price", 0);// 预约价格
		// An unset price or day count reads as 0 and is shown as "0". This same zero keeps
		// isGoToNextView false.
		etAppointPrice.setText(appointmentPrice + "");
		int appointmentServiceTime = AppContext.helper.getInt("key.doc.appointment.day.count", 0);// 预约天数
		etServiceTime.setText(appointmentServiceTime + "");
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo docInfo = mPersonalManager.getUserDetail(uid);
		if (docInfo != null) {
			String place = CommonUtils.getHospitalName(docInfo.hospital);
			if (!TextUtils.isEmpty(place)) {
				tvFirstJobPlace.setText(place);
			} else {
				tvFirstJobPlace.setText(R.string.cureplace);
			}
		}
		
		// The place list is fetched from the server only until the stored flag says it has been
		// fetched. After that, the manager's cached list for this uid is shown and the network is
		// not used.
		if (!AppContext.helper.getBoolean("key.has.get.jobplace.list", false)) {
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.common_dialog_title), getString(R.string.app_loading_message));
				// The reply is handled by processResult, where the 90101 case fills or hides the
				// list.
				AppContext.engine.getSubscribePlace(0L);
			}
		} else {
			List rs = mAppointmentManager.getCachedList(uid);
			if (rs != null && rs.size() > 0) {
				firstPlaceLayout.setBackgroundResource(R.drawable.round_border_up);
				// findPlaceNameById fills in each row's title from the region database before the
				// rows replace the adapter's contents.
				ojaAdapter.replaceItems(findPlaceNameById(rs));
				llJobplace.setVisibility(View.VISIBLE);
				ojaLV.setAdapter(ojaAdapter);
				// Called after setAdapter so the list gets a height fitted to its rows.
				ojaAdapter.fitListViewHeight(ojaLV);
				ojaAdapter.notifyDataSetChanged();
			} else {
				firstPlaceLayout.setBackgroundResource(R.drawable.round_border_full);
			}
		}
	}

	/**
	 * 后加载数据
	 */
	final void getCalendarTagInfoFromServer() {
		// 后加载，日历标示位
		if (CommonUtils.checkNetworkAvailable()) { 
			// 网络有效时处理业务
				if (mPager.getCurrentItem() == 1) {
					// Requests marks only while the calendar page is current, so a delayed message
					// that arrives on page 0 does nothing.
					showProgressDialog(getString(R.string.common_dialog_title),
							getString(R.string.app_loading_message));
					AppContext.engine.getSubscribeCalendarInfo(2,
							AppContext.helper.getLong("key.account.uid"));

				}
		}
	}

	/**
	 * 绑定指游的监听器
	 */
	private void bindingListener() {
		tag1.setOnClickListener(this);
		tag2.setOnClickListener(this);
		mPager.setOnPageChangeListener(this);
	}

	/**
	 * 接收activity返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case INTENT_CALENDAR_TABLE:// 预约管理TAB日历界面
				// The table screen returns the day as "year-month-day", so split index 1 is the
				// month used as the dataMap key.
				strDate = data.getStringExtra("str_date");// 时间字串

				dataSize = data.getIntExtra("data_size", 0);
				int selectedMonth = Integer.parseInt(strDate.split("-")[1]);
				int selectedYear = Integer.parseInt(strDate.split("-")[0]);
				int selectedMonexLong = Integer.parseInt(strDate.split("-")[1]);
				int selectedDay = Integer.parseInt(strDate.split("-")[2]);// 日

				List subList = null;

				if (dataMap != null) {
					// Map不为空时，加入到ArrayList中
					subList = (List) dataMap.get(String.valueOf(selectedMonth));
					if (subList != null && subList.size() > 0) {

						if (dataSize > 0) {
							// A new mark stores the year in status, the month in total and the day
							// in offset, the same layout the 90105 parsing uses.
							StatusCounter tag = new StatusCounter();
							tag.setStatus(selectedYear);
							tag.setTotal(selectedMonexLong);
							tag.setOffset(selectedDay);
							subList.add(tag);

						} else if (dataSize == 0) {
							// The iterator's own remove is used so marks can be dropped during the
							// loop. All marks for that exact year, month and day are removed.
							Iterator it = subList.iterator();
							while (it.hasNext()) {
								StatusCounter tag = (StatusCounter) it.next();
								if (tag.getStatus() == selectedYear && tag.getTotal() == selectedMonexLong && tag.getOffset() == selectedDay) {
									it.remove();
								}
							}
						}
					}
				} else {
					subList = new ArrayList();
					if (dataSize > 0) {
						StatusCounter tag = new StatusCounter();
						tag.setStatus(selectedYear);
						tag.setTotal(selectedMonexLong);
						tag.setOffset(selectedDay);
						subList.add(tag);
					}

				}

				// The edited list replaces currMonthAdtList when the day is in the current month,
				// and remainAdtList1 for any other month. Month navigation later picks it up from
				// there.
				if (selectedMonth == month_c) {
					currMonthAdtList = subList;

					// This constructor takes the selected year and month directly rather than a
					// jump offset, so the grid stays on the month of the edited day.
					calAdapter = new CalendarAdapter(this, selectedYear, selectedMonexLong, day_c, subList);
					gridView.setAdapter(calAdapter);
					calAdapter.notifyDataSetChanged();
				} else {
					remainAdtList1 = subList;

					calAdapter = new CalendarAdapter(this, selectedYear, selectedMonexLong, day_c, subList);
					gridView.setAdapter(calAdapter);
					calAdapter.notifyDataSetChanged();
				}
				break;
			case INTENT_ADD_OTHER_JOB_ADDRESS:
				int targetId = 0;
				RegionDatabase dbHelper = null;
				try {
					targetId = data.getExtras().getInt("addressId");
					// Looks up the saved work place by the practice id that
					// AddOtherJobAddressActivity returned.
					ResultInfo oftenJobAddress = mAppointmentManager.getSiteDao().getSiteByPracticeId(targetId);// 从数据库中得到选中的地址记录
					dbHelper = new RegionDatabase(this);
					if (oftenJobAddress != null) {
						ResultInfo adt = new ResultInfo();
						// The title joins the place names of the code, count and flag fields with
						// no separator. Unlike findPlaceNameById, it does not shorten the title
						// for special codes.
						String title = dbHelper.getPlaceName(String.valueOf(oftenJobAddress.code))
								+ dbHelper.getPlaceName(String.valueOf(oftenJobAddress.count))
								+ dbHelper.getPlaceName(String.valueOf(oftenJobAddress.flag));
						// startIndex carries the practice id on the row; the other fields copy the
						// stored record.
						adt.startIndex = targetId;
						adt.title = title;
						adt.content = oftenJobAddress.content;// 详细地址
						adt.startDate = oftenJobAddress.startDate;// 开始时间
						adt.endIndex = oftenJobAddress.endIndex;// 结束时间
						ojaAdapter.getItems().add(adt);
						llJobplace.setVisibility(View.VISIBLE);
						ojaLV.setAdapter(ojaAdapter);

						ojaAdapter.fitListViewHeight(ojaLV);
						ojaAdapter.notifyDataSetChanged();
						firstPlaceLayout.setBackgroundResource(R.drawable.round_border_up);
					}
				} catch (Exception e) {
					// Any failure, including missing extras or a failed lookup, is only logged.
					// The list is then left unchanged.
					e.printStackTrace();
				} finally {
					// The region database is closed in finally so it is released even when the
					// lookup throws.
					if (dbHelper != null) {
						dbHelper.close();
					}
				}
				break;
			}
		}
	}

	/**
	 * 显示删除确认dialog
	 */
	final void showDelDialog(int position) {
		final int index = position;
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.app_dialog_tips);
		builder.setMessage(R.string.oif_sure_to_delete);
		// The confirm action sits on the negative button and cancel on the positive one. The
		// listener receives the row position to delete.
		builder.setNegativeButton(R.string.btn_ok, new DocSetAppointmentDeleteConfirmListener(this,index));
		builder.setPositiveButton(R.string.const_cancel, new DocSetAppointmentDismissListener(this));
		builder.create().show();
	}

	

	/**
	 * 布局点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tag1:// Tab1按钮
			mPager.setCurrentItem(0);// 第一个Tab
			break;
		case R.id.tag2:// Tab2按钮
			// Tapping tab two while the calendar is already showing does nothing, so no repeat
			// request is made.
			if (mPager.getCurrentItem() != 1) {
				// 第二个Tab
				if (mPersonalManager.getAccountAuth() == 0
						|| mPersonalManager.getAccountAuth() == 3) {
					CommonUtils.showGlobalToast(getString(R.string.clinical_client_forbit_function));
				} else if (mPersonalManager.getAccountAuth() == 2) {
					CommonUtils.showGlobalToast(getString(R.string.canceled_auth_setting_pricetime));
				} else {
					if (isAuthorityToSetAppoint()) {
						// The stored price and day count are re-read here, because they may have
						// changed since onCreate after a successful submit.
						isGoToNextView();// 从登录用户信息中获取预约价格和预约天数
						if (isGotoNextView) { 
							// A zero delay still goes through the message queue, so the page
							// switch below happens first. The request then sees page 1 as current.
							mHandler.sendEmptyMessageDelayed(MSG_GET_CALENDARTAG_INFO, 0);
							mPager.setCurrentItem(1);
						}else{
							CommonUtils.showGlobalToast(getString(R.string.set_price_and_day));
						}
					}
				}
			}
			break;
		case R.id.select_add_jobaddress://跳转到添加常用工作地址的地址选择Activity
			if(mPersonalManager.getAccountAuth() == 0 ||
					mPersonalManager.getAccountAuth() == 3){
				CommonUtils.showGlobalToast(getString(R.string.clinical_client_forbit_function));
			}else if(mPersonalManager.getAccountAuth() == 2){
				CommonUtils.showGlobalToast(getString(R.string.canceled_auth_setting_pricetime));
			}else{
				if (isAuthorityToSetAppoint()) {
					Intent intent = new Intent(DocSetAppointmentManageActivity.this, AddOtherJobAddressActivity.class);
					// The chosen address comes back to onActivityResult under
					// INTENT_ADD_OTHER_JOB_ADDRESS.
					startActivityForResult(intent, INTENT_ADD_OTHER_JOB_ADDRESS);
				}
			}
			break;
		case R.id.btn_confirm:
			submitServiceTimeAndAppointmentPrice();
			break;
		case R.id.ivBtnPreviousMonth: // 显示前一个月数据
			showPreviousMonth();
			break;
		case R.id.ivBtnNextMonth: // 显示下一个月数据
			showNextMonth();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 shows the price and places tab as active and position 1 the calendar tab.
		// Swiping to page 1 also starts a calendar mark request.
		switch (position) {
		case 0:
			tag1.setTextColor(getResources().getColor(R.color.yellow));
			tag2.setTextColor(getResources().getColor(R.color.default_theme_bg));
			tag1.setBackgroundResource(R.drawable.left_bg_yellow);
			tag2.setBackgroundResource(R.drawable.right_bg_white);
			setTagBtnPadding();
			break;

		case 1:
			tag1.setTextColor(getResources().getColor(R.color.default_theme_bg));
			tag2.setTextColor(getResources().getColor(R.color.yellow));
			tag1.setBackgroundResource(R.drawable.left_bg_white);
			tag2.setBackgroundResource(R.drawable.right_bg_yellow);
			setTagBtnPadding();

			// 后加载数据,获取数据有可能导致页面抖动
			mHandler.sendEmptyMessageDelayed(MSG_GET_CALENDARTAG_INFO, 0);
			break;
		}

	}
	/////////////////日历/////////////////////

	private void setTagBtnPadding() {
		tag1.setPadding(0, 0, 0, 0);
		tag2.setPadding(0, 0, 0, 0);
	}

	// 根据日期字符串设置当前年、月、日
	private void initDate(String date) {
		// Expects "year-month-day" with at least three dash-separated numbers. Anything else
		// throws while parsing.
		year_c = Integer.parseInt(date.split("-")[0]);
		month_c = Integer.parseInt(date.split("-")[1]);
		day_c = Integer.parseInt(date.split("-")[2]);
	}

	/**
	 * 初始化日历顶部UI
	 */
	private void initOtherView() {
		topText = (TextView) pagerViews.get(1).findViewById(R.id.tvTopMonth);
		ivBtnPreviousMonth = (Button) pagerViews.get(1).findViewById(R.id.ivBtnPreviousMonth);
		ivBtnNextMonth = (Button) pagerViews.get(1).findViewById(R.id.ivBtnNextMonth);

		ivBtnPreviousMonth.setOnClickListener(this);
		ivBtnNextMonth.setOnClickListener(this);
		// The month title is given this activity as its click listener, but onClick has no case
		// for it, so tapping it has no effect.
		topText.setOnClickListener(this);
		addTextToTopTextView(topText);
	}

	/**
	 * 得到gridview
	 */
	private void initGridView() {
		gridView = (MyGridView) pagerViews.get(1).findViewById(R.id.gvDateArea);
		calAdapter = new CalendarAdapter(DocSetAppointmentManageActivity.this, jumpMonth, year_c, month_c,
				day_c, currMonthAdtList);

		// One density-independent pixel converted to screen pixels; at density 2.0 the cast gives
		// 2 px of spacing.
		int gvSpace = (int) (1 * getResources().getDisplayMetrics().density);

		// Seven columns, one per weekday. The spacing gaps let the grey background set below show
		// as lines between the day cells.
		gridView.setNumColumns(7);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setVerticalSpacing(gvSpace);
		gridView.setHorizontalSpacing(gvSpace);

		// The listener gets the spacing in pixels so it can work with the grid once layout has
		// sized it.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new DocSetAppointmentLayoutListener(this,gvSpace));

		gridView.setAdapter(calAdapter);
		gridView.setBackgroundColor(Color.rgb(210, 210, 210));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 

		gridView.setOnItemClickListener(new DocSetAppointmentItemClickListener(this));

	}
	/**
	 * 供外部类调用，进入预约看诊表界面
	 * @param position：日历标志位
	 */
	final void enterAppointmentTableUI(int position, String dateInfo, String strDate){

		// Values 1 and 2 both open the appointment table for that date under
		// INTENT_CALENDAR_TABLE. Any other value opens nothing.
		switch (position) {
		case 1:
			Intent intent = new Intent(DocSetAppointmentManageActivity.this, DoctorAppointTableActivity.class);
			intent.putExtra("date_info", dateInfo);
			intent.putExtra("str_date", strDate);
			startActivityForResult(intent, INTENT_CALENDAR_TABLE);

			break;
		case 2:
			// 点击日期，用户选择
			Intent intentTable = new Intent(DocSetAppointmentManageActivity.this,  DoctorAppointTableActivity.class);
			intentTable.putExtra("date_info", dateInfo);
			intentTable.putExtra("str_date", strDate);
			startActivityForResult(intentTable, INTENT_CALENDAR_TABLE);
			break;
		}

	}
	/**
	 * 显示当前年月
	 */
	public void addTextToTopTextView(TextView view) {
		StringBuffer textDate = new StringBuffer();
		// Builds text like "<year>年<month>月" followed by a tab, from the adapter's selected year
		// and month strings.
		textDate.append(calAdapter.getSelectedYear()).append("年").append(calAdapter.getSelectedMonth()).append("月")
				.append("\t");
		view.setText(textDate);
		view.setTextColor(Color.BLACK);
		// A plain setTextSize call is in sp, so this is 20 sp.
		view.setTextSize(20);

	}

	/**
	 * 移动到下一个月
	 */
	private void showNextMonth() {
		// 限制可向后翻的月数
		int nextJumpMonth = jumpMonth + 1;
		// Normally the calendar may go at most one month past the current month. When the adapter
		// reports a leap year and today is 31 January, two months are allowed.
		if (calAdapter.leapYear && month_c == 1 && day_c == 31) {
			if (nextJumpMonth > 2)
			{
				CommonUtils.showGlobalToast(getString(R.string.can_not_view_next_month));
				return;
			}
		} else {
			if (nextJumpMonth > 1)
			{
				CommonUtils.showGlobalToast(getString(R.string.can_not_view_next_month));
				return;
			}
		}
		jumpMonth++;

		int currMonth = 0; // 当前月份

		// The month shown before moving decides which stored list the next month uses.
		currMonth = Integer.parseInt(calAdapter.getSelectedMonth());

		// For example, with month_c = 5, showing April moves to May and uses currMonthAdtList.
		// Showing May moves to June with remainAdtList1, and showing June moves to July with
		// remainAdtList2. When month_c is 1, showing December also counts as the previous month.
		if (currMonth == month_c - 1 || (month_c == 1 && currMonth == 12)) {

			calAdapter = new CalendarAdapter(DocSetAppointmentManageActivity.this, jumpMonth, year_c, month_c,
					day_c, currMonthAdtList);
		} else if (currMonth == month_c) {

			calAdapter = new CalendarAdapter(DocSetAppointmentManageActivity.this, jumpMonth, year_c, month_c,
					day_c, remainAdtList1);
		} else if (currMonth == month_c + 1) {

			calAdapter = new CalendarAdapter(DocSetAppointmentManageActivity.this, jumpMonth, year_c, month_c,
					day_c, remainAdtList2);
		} else {
			calAdapter = new CalendarAdapter(DocSetAppointmentManageActivity.this, jumpMonth, year_c, month_c,
					day_c, new ArrayList());
		}

		gridView.setAdapter(calAdapter);
		addTextToTopTextView(topText);

	}

	/**
	 * 移动到上一个月
	 */
	private void showPreviousMonth() {
		// There is no lower bound, so the user may page back any number of months. Earlier months
		// get empty lists.
		jumpMonth--; // 上翻一个月

		int currMonth = 0; // 当前月份
		int selectedYear = -1; // 当前年份选中

		currMonth = Integer.parseInt(calAdapter.getSelectedMonth());
		selectedYear = Integer.parseInt(calAdapter.getSelectedYear());

		// Showing the current month means the previous one lies in the past, so it gets an empty
		// list.
		if (currMonth == month_c) {

			calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, new ArrayList());
		} else if (currMonth == month_c + 1) {
			calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, currMonthAdtList);
		} else if (currMonth == (month_c + 2) && calAdapter.leapYear && month_c == 1 && day_c == 31) {

			calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, remainAdtList1);
		} else if (year_c < selectedYear) {

			calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, currMonthAdtList);
		} else {
			calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, new ArrayList());
		}

		gridView.setAdapter(calAdapter);
		addTextToTopTextView(topText);

	}


	/* -------------------------------- 数据回调 -------------------------------- */
	@SuppressWarnings("unchecked")
	@Override
	public void processResult(Message msg) {

		// 关闭
		closeProgressDialog();

		switch (msg.what) {

		case 70031:// 设置预约看诊均价
			closeProgressDialog();
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.submit_information_successful));

			} else {
				CommonUtils.showGlobalToast(getString(R.string.submit_information_failed));
			}

			break;
		case 90101:// 获得添加的常用工作地址的结果
			closeProgressDialog();
			if (msg.arg1 == 0) {
				ArrayList rs = (ArrayList) msg.obj;
				if (rs != null && rs.size() > 0) {
					firstPlaceLayout.setBackgroundResource(R.drawable.round_border_up);
					ojaAdapter.replaceItems(findPlaceNameById(rs));
					llJobplace.setVisibility(View.VISIBLE);
					ojaLV.setAdapter(ojaAdapter);

					ojaAdapter.fitListViewHeight(ojaLV);
					ojaAdapter.notifyDataSetChanged();
				} else {
					llJobplace.setVisibility(View.GONE);
					firstPlaceLayout.setBackgroundResource(R.drawable.round_border_full);
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.request_failed));

			}

			break;
		case 90103:
			// 删除常用地址时，从网络请求中得到地址的反馈
			closeProgressDialog();
			if (msg.arg1 == 0) {
				// msg.obj is the practice id of the deleted place, used below to delete the
				// matching local record.
				int targetId = (Integer) msg.obj;
				try {
					// Removes the row at the index field, so that field must already name the row
					// confirmed in the delete dialog. A bad index is only logged.
					ojaAdapter.getItems().remove(index);// 删除选择的项
					ojaAdapter.fitListViewHeight(ojaLV);
					ojaAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ojaAdapter.getItems().size() == 0) {
					llJobplace.setVisibility(View.GONE);
					firstPlaceLayout.setBackgroundResource(R.drawable.round_border_full);
				}
				if (mAppointmentManager.getSiteDao().deleteByPracticeId(targetId)) {
					CommonUtils.showGlobalToast(getString(R.string.delete_other_jobaddress_success));
				} else {
					CommonUtils.showGlobalToast(getString(R.string.delete_other_jobaddress_failed));
				}
			} else if (msg.arg1 == 5010) {
				CommonUtils.showGlobalToast(getString(R.string.not_delete_on_using_place));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.delete_other_jobaddress_failed));
			}
			break;
			/*--------------以下是获取日历标志回调-----------------*/
		case 90105:
			closeProgressDialog();
			// 返回当前时间
			if (msg.arg1 == 0) {
				// The reply map carries the server date under "curr_date" and the marked days
				// under "appointTagInfo_list". The server date replaces the device date before
				// months are classified.
				HashMap content = (HashMap) msg.obj;
				String date = (String) content.get("curr_date");
				// 更新
				initDate(date);
				String[] currDate = date.split("-");
				ArrayList subList = (ArrayList) content.get("appointTagInfo_list");// 得到日历数据表中所有的有标记的记录


				allAdtList = new ArrayList();// 重新初始化
				dataMap = new HashMap();
				StatusCounter tagSrc;
				String tmpStr;
				if (subList != null && subList.size() > 0) {
					for (int i = 0; i < subList.size(); i++) {
						// Each label is a "year-month-day" string. For example, "y-6-15" becomes
						// status y, total 6 and offset 15, and its list position becomes the id.
						tmpStr = ((StatusCounter) subList.get(i)).label;

						tagSrc = new StatusCounter();
						tagSrc.id = i;
						String[] splitTmpStr = tmpStr.split("-");
						tagSrc.setStatus(Integer.parseInt(splitTmpStr[0]));
						tagSrc.setTotal(Integer.parseInt(splitTmpStr[1]));
						tagSrc.setOffset(Integer.parseInt(splitTmpStr[2]));

						allAdtList.add(tagSrc);
					}

				}

				// The previous adapter groups the marks into the month-keyed map that classfiy
				// splits.
				dataMap = calAdapter.groupByKey(allAdtList);

				if (dataMap != null) {
					classfiy(dataMap);
				}

				// A fresh reply always returns the calendar to the current month, with the current
				// month's marks.
				jumpMonth = 0;
				jumpYear = 0;// 移动到当前月
				calAdapter = new CalendarAdapter(this, jumpMonth, Integer.parseInt(currDate[0]),
						Integer.parseInt(currDate[1]), Integer.parseInt(currDate[2]), currMonthAdtList);

				// 设置新的adapter
				gridView.setAdapter(calAdapter);
				calAdapter.setSelectedYear(currDate[0]);// 显示当前年
				calAdapter.setSelectedMonth(DateFormatUtils.getMonthOfDate(date));// 显示当前月

				// 显示当前年月
				addTextToTopTextView(topText);
				calAdapter.notifyDataSetChanged();

			} else {
				CommonUtils.showGlobalToast(getString(R.string.request_failed));
			}
			break;
		}


	}

	/**
	 * 进入下一页之前的判断
	 */
	private boolean isGoToNextView() {
		// The return value and the flag end up decided by the stored day count and price. Both
		// must be above zero, and the same test turns swipe paging between the two pages on or
		// off.
		if(mPersonalManager.getAccountAuth() != 1 &&
				mPersonalManager.getAccountAuth() != 11){
			isGotoNextView = false;
		}
		int appointmentDay = AppContext.helper.getInt("key.doc.appointment.day.count", 0);// 预约天数
		int appointmentPrice = AppContext.helper.getInt("key.doc.appointment.price", 0);// 预约价格
		if (appointmentDay > 0 && appointmentPrice > 0) {
			mPager.setScrollEnabled(true);
			isGotoNextView = true;
		} else {
			mPager.setScrollEnabled(false);
			isGotoNextView = false;
		}
		return isGotoNextView;
	}

	/**
	 * 根据月份进行日历数据重新分配
	 */
	private void classfiy(Map dataHashMap) {
		// 第一个月
		if (currMonthAdtList != null) {
			// The old lists are emptied before being replaced, so any adapter still holding them
			// loses their marks as well.
			currMonthAdtList.clear();
		}

		currMonthAdtList = new ArrayList();

		// 第二个月
		if (remainAdtList1 != null) {
			remainAdtList1.clear();
		}

		remainAdtList1 = new ArrayList();

		// 第三个月
		if (remainAdtList2 != null) {
			remainAdtList2.clear();
		}
		remainAdtList2 = new ArrayList();

		ArrayList tmpAdtList;

		Iterator iterator = dataHashMap.entrySet().iterator();
		String key;
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			key = (String) entry.getKey();
			tmpAdtList = (ArrayList) entry.getValue();
			// Keys are compared with plain month arithmetic. For example, with month_c = 12,
			// January's key "1" never equals "13", so it falls to the last branch and goes to
			// remainAdtList1.
			if (key.equals(String.valueOf(month_c))) {
				// 当月
				currMonthAdtList.addAll(tmpAdtList);
			} else if (key.equals(String.valueOf(month_c + 1))) {
				// 第二个月
				remainAdtList1.addAll(tmpAdtList);
			} else if (key.equals(String.valueOf(month_c + 2))) {
				// 第三个月
				remainAdtList2.addAll(tmpAdtList);
			} else {
				remainAdtList1.addAll(tmpAdtList);
			}

		}

	}

	/**
	 * 由地址id得到所有的地址名称并返回到一个list集合中
	 */
	private List findPlaceNameById(List rs) {
		// 转前台显示地址信息
		List ojaList = new ArrayList();
		// Each item's title is set in place, so the returned list holds the same ResultInfo
		// objects as the input. The region database is closed before returning, even when rs is
		// empty.
		RegionDatabase dbHelper = new RegionDatabase(this);
		if (rs != null && rs.size() > 0) {
			Iterator items = rs.iterator();
			ResultInfo adt;
			String title;
			while (items.hasNext()) {
				adt = (ResultInfo) items.next();
				title = dbHelper.getPlaceName(adt.code + "");
				// For a municipality the title is only the name of its code. For a special region
				// the flag's name is added, and otherwise the count's and the flag's names are
				// added in that order.
				if (CommonUtils.isMunicipality(adt.code)) {// 直辖市
					title = title;
				} else if (CommonUtils.isSpecialCity(adt.code)) {// 特别行政区
					title += dbHelper.getPlaceName(adt.flag + "");
				} else {
					title += dbHelper.getPlaceName(adt.count + "");
					title += dbHelper.getPlaceName(adt.flag + "");
				}
				adt.setTitle(title);// 设置title值
				ojaList.add(adt);
			}
		}
		dbHelper.close();
		dbHelper = null;
		return ojaList;
	}
	/**
	 * 增减约看权限判断
	 */
	private boolean isAuthorityToSetAppoint() {
		long userId = AppContext.helper.getLong("key.account.uid");
		// When no user detail is stored, the check passes and returns true.
		PersonalInfo userInfo = mPersonalManager.getUserDetail(userId);
		if(userInfo != null){
			// An unknown department name is checked first, so it takes precedence over the refusal
			// of office values 1 and 2.
			if(DepartmentNames.getDepartmentName(userInfo.office) == null){
				CommonUtils.showGlobalToast(getString(R.string.department_is_null_setappointment_authority));
				return false;
			}else if(userInfo.office == 1 || userInfo.office == 2){
				CommonUtils.showGlobalToast(getString(R.string.forbid_other));
				return false;
			}
		}
		return true;
	}

}
