/*
 * Shows a doctor's appointment slots on a month calendar grid and lets the user move between
 * months. onCreate reads the doctor uid and today's device date and builds the seven-column grid
 * with a CalendarAdapter. onResume then schedules a tag request. processResult parses the reply
 * into StatusCounter objects, groups them through the adapter, and has classfiy split the groups
 * into current-month, next-month and following-month lists. The month buttons change jumpMonth and
 * rebuild the adapter with whichever list matches the new month. year_c, month_c and day_c hold
 * the reference date that every step compares against.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.StatusCounter;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 日历
 * 
 */
public class NormalCalendarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the doctor uid; onCreate falls back to 0 when it is absent.
     */
    public static final String INTENT_DOCTOR_UID = "intent.doctor.uid";
    private long                 doctorUid;
    /**
     * Type code for enterAppointmentTableUI; its other case, TAG_NO_SET_APPOINTMENT, starts the
     * same screen with the same extras.
     */
    private static final int     INTENT_CALENDAR_TABLE            = 0;

    private LunarCalendar        lcCalendar                       = null; // 农历公历转换工具类

    CalendarAdapter              calAdapter                       = null; // 日历主体
    MyGridView             gridView                         = null;
    private TextView             topText                          = null;

    // 跳转哪一月们
    private int                  jumpMonth                        = 0;
    private int                  jumpYear                         = 0;

    // 当前年、月、日
    int                          year_c                           = 0;
    int                          month_c                          = 0;
    private int                  day_c                            = 0;
    /**
     * Device date in yyyy-M-d form, set once in onCreate; onRestart parses it again, so a restart
     * resets to the device date even after processResult switched to the server date.
     */
    private String               currentDate                      = "";

    private DataRequestManager   mAppointmentManager;
    private PersonalInfo         mDoctorInfo;
    private DoctorInfoLayout     mDoctorInfoLayout;

    /** 获取（查询）日历上标识出有预约时间表的信息 **/
    private static final int     MSG_GET_CALENDARTAG_INFO         = 1;
    // 所有预约时间表List
    private List allAdtList;
    // 当前月包含预约时间表List、 剩余（下）一月们包含预约时间表List，其他剩余（下？上？）月们包含预约时间表List
    private List currMonthAdtList, remainAdtList1, remainAdtList2;
    
    /** 没预约的时间表 TAG小标签 **/
    private static final int TAG_NO_SET_APPOINTMENT = 1;
    private Button             ivBtnPreviousYear;                             // 上一月
    private Button             ivBtnNextYear;                                 // 下一月
    /**
     * Bound to this activity; onResume posts MSG_GET_CALENDARTAG_INFO to it with a 100 ms delay.
     */
    private Handler            mHandler                         = new NormalCalendarHandler(
                                                                        this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_layout);
        // 0 when the launching intent carries no uid.
        doctorUid = getIntent().getLongExtra(INTENT_DOCTOR_UID, 0);
        // 获取医生信息
        mDoctorInfo = PersonalInfoManager.getInstance().getUserDetail(doctorUid);
        mAppointmentManager = DataRequestManager.getInstance();
        // 获取当前日期，格式 yyyy-M-d
        Date date = new Date();
        // Month and day are not zero-padded, so each part after split("-") is a plain integer for
        // parseInt.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        currentDate = format.format(date);

        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        
        // Order matters: initOtherView calls addTextToTopTextView, which reads year and month from
        // calAdapter, so the grid and adapter must exist first.
        initGridView();
        initOtherView();
    }
    

    /** 为当前所在月们 预约了 测试时间表们（数组） 所在的月、日子添加标识 */
    final void getCalendarTagInfoFromServer() {

        // With no network, no dialog is shown and no request is made; the calendar keeps whatever
        // lists it already had.
        if (CommonUtils.checkNetworkAvailable()) {

            showProgressDialog(getString(R.string.loading),
                    getString(R.string.wait_for_appoint_table_info_loading));

            // Uses the same code that onResume posts; the reply is parsed in processResult.
            AppContext.engine
                    .getSubscribeCalendarInfo(MSG_GET_CALENDARTAG_INFO, doctorUid);
        }

    }


    @Override
    protected void onResume() {

        super.onResume();

        // SendAppointmentActivity and StopAppointmentActivity put their own handler on this same
        // singleton, so it is set back to mUiHandler on every resume.
        mAppointmentManager.setHandler(mUiHandler);
        // Runs on every resume, so the tags are fetched again after returning from another screen.
        mHandler.sendEmptyMessageDelayed(MSG_GET_CALENDARTAG_INFO, 100);

    }
    /**
     * Sets the title to the nickname plus 医生, or just 医生 when the doctor info was not found.
     */
    private void initOtherView() {
        ((CommentTitleLayout) findViewById(R.id.normal_calendar_tiper_layout))
                .getCenterText().setText(
                        new StringBuilder().append(mDoctorInfo != null ? mDoctorInfo.nickName : "")
                                .append("医生").toString());

        // 医生的信息布局
        mDoctorInfoLayout = (DoctorInfoLayout) findViewById(R.id.normal_calendar_doctor_info_layout);
        // Binding needs the loaded info; the listeners are set again with doctorUid at the end,
        // which also covers a null mDoctorInfo.
        if (mDoctorInfo != null) {
            mDoctorInfoLayout.bindDoctor(mDoctorInfo);
            mDoctorInfoLayout.setClickListeners(mDoctorInfo.uid);
        }


        // 当前月份/年 列表
        topText = (TextView) findViewById(R.id.calendar_month);
        // Despite the names, these buttons move one month at a time through showPreviousMonth and
        // showNextMonth.
        ivBtnPreviousYear = (Button) findViewById(R.id.btn_previous_year);
        ivBtnNextYear = (Button) findViewById(R.id.btn_next_year);

        ivBtnPreviousYear.setOnClickListener(this);
        ivBtnNextYear.setOnClickListener(this);

        topText.setOnClickListener(this);
        addTextToTopTextView(topText);

        mDoctorInfoLayout.setClickListeners(doctorUid);
    }

    /**
     * Runs in onCreate before any reply has arrived, so currMonthAdtList is still null and the
     * first adapter gets no appointment list.
     */
    private void initGridView() {

        gridView = (MyGridView) findViewById(R.id.gridview);

        calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, currMonthAdtList);

        // Converts 1 dp to pixels and truncates: density 2.0 gives 2 px, and 1.5 gives 1 px.
        int gridSpacing = (int) (1 * getResources().getDisplayMetrics().density);

        // One column per weekday.
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);// 设置每列拉伸宽度
        gridView.setVerticalSpacing(gridSpacing);
        gridView.setHorizontalSpacing(gridSpacing);

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new NormalCalendarLayoutListener(this,gridSpacing));
        gridView.setAdapter(calAdapter);

        gridView.setBackgroundColor(Color.rgb(210, 210, 210));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The item-click listener receives this activity.
        gridView.setOnItemClickListener(new NormalCalendarItemClickListener(this));
    }

    /** 进入预约时间表 界面 */
    final void enterAppointmentTableUI(final int TYPE, final String date_info,
            final String str_date) {

        // Both known types start NormalAppointTableActivity with identical extras; any other TYPE
        // starts nothing.
        switch (TYPE) {
            case NormalCalendarActivity.INTENT_CALENDAR_TABLE: {
                Intent intent = new Intent(NormalCalendarActivity.this,
                        NormalAppointTableActivity.class);
                intent.putExtra("date_info", date_info);
                // Same key as INTENT_DOCTOR_UID, which the doctor-uid lookups in this package use.
                intent.putExtra("intent.doctor.uid", doctorUid);
                intent.putExtra("str_date", str_date);
                startActivity(intent);
            }
                break;

            case TAG_NO_SET_APPOINTMENT: {

                Intent intent = new Intent(NormalCalendarActivity.this,
                        NormalAppointTableActivity.class);

                intent.putExtra("date_info", date_info);
                intent.putExtra("intent.doctor.uid", doctorUid);
                intent.putExtra("str_date", str_date);
                startActivity(intent);

            }
                break;
            default:
                break;
        }

    }

    // 显示顶部年月
    public void addTextToTopTextView(TextView view) {
        // Builds the header from the adapter's selected year and month strings, joined by 年 and 月
        // and ending in a tab.
        StringBuffer textDate = new StringBuffer();

        textDate.append(calAdapter.getSelectedYear()).append("年").append(
                calAdapter.getSelectedMonth()).append("月").append("\t");

        view.setText(textDate);
        view.setTextColor(Color.BLACK);
        view.setTextSize(20);
    }

    // **************************重新进入界面时，回到“今天”**************************
    @Override
    protected void onRestart() {
        // Android calls onRestart before onStart and onResume. The view is reset to today's month
        // here, and onResume then fetches fresh tags.
        jumpMonth = 0;
        jumpYear = 0;

        // 获取当前日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);

        calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, currMonthAdtList);
        gridView.setAdapter(calAdapter);

        addTextToTopTextView(topText);
        super.onRestart();
    }

    // ********************************获取阳历对应的农历********************************
    public String getLunarDay(int year, int month, int day) {
        // A new LunarCalendar is built on every call.
        lcCalendar = new LunarCalendar();
        String lunarDay = lcCalendar.getLunarDay(year, month, day, true);
        // Whenever the second character is 月, the method returns 初一 instead of the converter's
        // text.
        if (lunarDay.substring(1,2).equals("月"))
            return "初一";
        return lunarDay;
    }

    // ********************************点击事件********************************
    @Override
    public void onClick(View v) {
        // Only the two month buttons are handled; the topText listener falls through to default.
        switch (v.getId()) {

            case R.id.btn_previous_year: {
                showPreviousMonth();
            }
                break;

            case R.id.btn_next_year: {
                showNextMonth();
            }
                break;

            default:
                break;
        }
    }
    
    /**
     * Offset limit: normally leapYear stays 1, so the cap is 1. From jumpMonth 0, tempJumpMonth 1
     * passes. From 1, tempJumpMonth 2 exceeds the cap, so the toast shows and jumpMonth is
     * unchanged. The cap rises to 2 only when the adapter's leapYear flag is set and today is
     * January 31.
     */
    private void showNextMonth() {

        int tempJumpMonth = jumpMonth;
        tempJumpMonth++; // 切换后的月份偏移
        int leapYear = 1;
        if (calAdapter.leapYear && month_c == 1 && day_c == 31) { // 1月31日时可多查看一个月
            leapYear = 0;
        }

        if (tempJumpMonth > (2 - leapYear)) { // 超出可查看的月份范围
            CommonUtils.showGlobalToast(getString(R.string.only_alow_to_see_three_months_after));
            return;
        }

        jumpMonth++; // 切换到下一个月

        // Read from the old adapter, so this is the month shown before the move. With month_c 5:
        // showing 4 leads to current-month data, showing 5 leads to remainAdtList1 for month 6,
        // showing 6 leads to remainAdtList2, and anything else gets an empty list.
        int selectCurrMonth = Integer.parseInt(calAdapter
                .getSelectedMonth());
        if (selectCurrMonth == (month_c - 1)) { // 切换到当前月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, currMonthAdtList);

        } else if (selectCurrMonth == month_c) { // 切换到下个月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, remainAdtList1);

        } else if (selectCurrMonth == (month_c + 1)) { // 切换到下下个月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, remainAdtList2);

        } else { // 所有都没预约

            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, new ArrayList());

        }

        gridView.setAdapter(calAdapter);

        addTextToTopTextView(topText);
    }

    /**
     * There is no lower limit here, so jumpMonth can keep falling below 0.
     */
    private void showPreviousMonth() {
        jumpMonth--; // 切换到上一个月

        // The month and year shown before the move choose the list for the month being entered.
        int selectCurrMonth = Integer.parseInt(calAdapter
                .getSelectedMonth());
        int selectCurrYear = Integer.parseInt(calAdapter
                .getSelectedYear());

        // Leaving the current month for an earlier one, which always gets an empty list.
        if (selectCurrMonth == month_c) { // 切换到上个月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, new ArrayList());

        } else if (selectCurrMonth == (month_c + 1)) { // 回到当前月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, currMonthAdtList);

        } else if (selectCurrMonth == (month_c + 2)
                && calAdapter.leapYear && month_c == 1 && day_c == 31) { // 回到下个月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, remainAdtList1);

        } else if ((year_c < selectCurrYear)) { // 跨年回到当前月
            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, currMonthAdtList);
            
        } else { // 所有都没预约

            calAdapter = new CalendarAdapter(this, jumpMonth,
                    year_c, month_c, day_c, new ArrayList());
        }
        gridView.setAdapter(calAdapter);

        addTextToTopTextView(topText);
    }

    @Override
    public void processResult(
            android.os.Message msg) {
        switch (msg.what) {
        
            // arg1 0 means success. The map supplies the server date under "curr_date" and the tag
            // list under "appointTagInfo_list".
            case 90105: {
                boolean isSuccess = msg.arg1 == 0 ? true : false;
                if (isSuccess) {
                    HashMap map = (HashMap) msg.obj; 
                    String currSystemDate = (String) map.get("curr_date");
                    // Replaces year_c, month_c and day_c with the server date before classfiy,
                    // which compares group keys against month_c.
                    initDate(currSystemDate); 
                    String[] currentDateStr = currSystemDate.split("-");
                    ArrayList infoList = (ArrayList) map.get("appointTagInfo_list");
                    allAdtList = new ArrayList(); // 这次预约的所有时间表（测试）
                    Map statusCounterList = new HashMap(); // 其中预约的状态计数（测试）
                    if (infoList!=null && infoList.size()>0) {
                        
                        for (int i = 0; i < infoList.size(); i++) {
                            // Each label must hold three dash-separated integers, e.g. "1-5-12"
                            // gives status 1, total 5 and offset 12. Fewer parts or non-numbers
                            // throw. The received item also gets its index stored in kind.
                            StatusCounter _sc = (StatusCounter)infoList.get(i);
                            String label2 = _sc.label;
                            StatusCounter _sc2 = new StatusCounter();
                            _sc.kind = i;
                            String[] label2Str = label2.split("-");
                            _sc2.setStatus(Integer.parseInt(label2Str[0]));
                            _sc2.setTotal(Integer.parseInt(label2Str[1]));
                            _sc2.setOffset(Integer.parseInt(label2Str[2]));
                            allAdtList.add(_sc2);
                        }
                    } 
                    // An empty list is still grouped. A null result skips classfiy, leaving the
                    // previous lists in place.
                    statusCounterList = calAdapter.groupByKey(allAdtList);//分类
                    if (statusCounterList!=null) {
                        classfiy(statusCounterList);
                    }
                    // 获取当前月份、已安排月/年列表、已增加多少年、月们
                    jumpMonth = 0;
                    jumpYear = 0;
                    // Rebuilt at offset 0 with the new current-month list, then given the server
                    // year and month so the header matches.
                    calAdapter = new CalendarAdapter(this, jumpMonth, year_c, month_c, day_c, currMonthAdtList);
                    gridView.setAdapter(calAdapter);
                    calAdapter.setSelectedYear(currentDateStr[0]);
                    calAdapter.setSelectedMonth(DateFormatUtils.getMonthOfDate(currSystemDate));
                    addTextToTopTextView(topText);
                    calAdapter.notifyDataSetChanged();
                    
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.get_add_current_calendar_tag_info_fail));
                }
            }
                break;
                
            default:
                break;
        }
    }
    /* 初始化当前日期变量 */
    private void initDate(String currSystemDate) {
        // Expects at least three dash-separated integer parts, like the yyyy-M-d value onCreate
        // uses.
        year_c = Integer.parseInt(currSystemDate.split("-")[0]);
        month_c = Integer.parseInt(currSystemDate.split("-")[1]);
        day_c = Integer.parseInt(currSystemDate.split("-")[2]);
    }
    
    /** 分类 */
    private void classfiy(Map statusCounterList){
        
        // Each call starts three new lists. A key equal to month_c goes to currMonthAdtList,
        // month_c+1 to remainAdtList1, month_c+2 to remainAdtList2, and any other key also to
        // remainAdtList1.
        if(currMonthAdtList != null){
            currMonthAdtList.clear(); 
        }
        currMonthAdtList = new ArrayList(); //当前月包含预约时间表
        
        if(remainAdtList1 != null){
            remainAdtList1.clear(); 
        }
        remainAdtList1 = new ArrayList(); //剩余（下那个）一月们包含预约时间表
        
        if(remainAdtList2 != null){
            remainAdtList2.clear(); 
        }
        remainAdtList2 = new ArrayList(); //其他剩余（下下...）月们
        
        Set set = statusCounterList.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry mapentry = (Map.Entry) iterator.next();
            String monthPOI = (String)mapentry.getKey();
            ArrayList jsonArray = (ArrayList)mapentry.getValue(); //某月包含哪些预约（集合）
            
            // Keys are compared as strings. With month_c 12, "13" and "14" can never match, so
            // January and February groups both land in remainAdtList1 through the else branch; a
            // key such as "05" would not match "5" either.
            if (monthPOI.equals(String.valueOf(month_c))) {
                currMonthAdtList.addAll(jsonArray);
            } else if (monthPOI.equals(String.valueOf((month_c + 1)))){
                remainAdtList1.addAll(jsonArray);
            } else if (monthPOI.equals(String.valueOf((month_c + 2)))){
                remainAdtList2.addAll(jsonArray);
            } else {
                remainAdtList1.addAll(jsonArray);
            }
        }
        
    }

}
