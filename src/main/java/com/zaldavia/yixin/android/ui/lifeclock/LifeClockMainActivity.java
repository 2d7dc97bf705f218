/*
 * Runs the life-clock home screen. It shows dial arrows for BMI, user age, forecast age and health
 * age, and a start-clock prompt until the clock is started. It also drives a pop-up panel with
 * weather, the latest health news and reminders, and a once-a-day dialog listing unfinished tests.
 * Lifecycle callbacks queue message codes on the single `handler`, with delays; onPause and
 * onDestroy remove the pending ones again. mCurrWinOpen is set in onResume and cleared in onStop,
 * and it gates pop-up refreshes. Persistent flags, counters and stamps are read and written
 * through AppContext.helper under string keys.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.entity.WeatherData;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.LifeArrowsView;
import com.zaldavia.yixin.android.ui.widget.LifeMenuDialog;
import com.zaldavia.yixin.android.ui.widget.LifeRingsPanView;
import com.zaldavia.yixin.android.ui.widget.PanelListener;
import com.zaldavia.yixin.android.ui.widget.RingListener;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.Calendar;

// 生命时钟首页
public class LifeClockMainActivity extends BaseActivity {
    /**
     * Tag passed to DebugLog when the prompt dialog is skipped.
     */
    static final String TAG = LifeClockMainActivity.class.getSimpleName();
    
    // UI消息
    private static final int MSG_DO_GET_TEST_PROBLEM = 1;
    private static final int MSG_DO_GET_WEATHER = 2;
    private static final int MSG_DO_GET_TREATMENT = 3;
    /**
     * Update codes are sent to `handler`. Through sendMsgUpdatePop any queued copy of the same
     * code is removed first, so repeated requests collapse into one pending message.
     */
    private static final int MSG_UPDATE_WEATHER = 10;
    private static final int MSG_UPDATE_TREATMENT = 11;
    private static final int MSG_UPDATE_REMIND_UI = 12;
    private static final int MSG_UPDATE_TV_DATEINFO = 13;
    private static final int MSG_UPDATE_BTN_FOOT_STATUS = 14;
    private static final int MSG_UPDATE_PAN_ARROWS = 15;
    /**
     * Queued 3000 ms after onResume and with no delay after a successful result. onPause removes
     * it, so a prompt queued while in front never fires after the window leaves.
     */
    private static final int MSG_SHOW_PROMPT_STATUS_DLG = 16;
    
    /**
     * Dismissed in onStop if showing, so it does not stay up once the window is no longer visible.
     */
    private ProgressDialog mProgressDialog;
    
    private LifeArrowsView mPanArrows = null;
    LifeRingsPanView mPanRings = null;
    /**
     * Cleared of children and set GONE once the clock is started; otherwise drawStartClockable is
     * posted to fill it.
     */
    RelativeLayout mStartClockView = null;    // 开启生命时钟, 只在没开启时显示
    private Button mBtnGotoForecast = null;
    
    
    // 弹出窗口UI控件
    private RelativeLayout mPopAnimLay = null;
    private View mPopGrayView = null;
    LinearLayout mPopContentLay = null;
    private Button mPopupBtn = null;
    /**
     * Holds the frame animation taken from the pop-up button's background. It is stopped and set
     * to null before another starts, so at most one is referenced.
     */
    private AnimationDrawable mAnimDraw = null;
    
    // 弹出窗口按钮
    private RelativeLayout mPopBtnWeather = null;
    private RelativeLayout mPopBtnNews = null;
    private RelativeLayout mPopBtnRemind = null;
    
    // 天气
    private LinearLayout mPopWDLay = null;
    private TextView mPopWDLayNull = null;
    private TextView mPopWDCity = null;
    private TextView mPopWDWeather = null;
    private ImageView mPopWDImgs = null;
    private TextView  mPopWDTemp = null;
    private TextView  mPopWDHumidity = null;
    private TextView mPopWDAqi = null;
    // 健康资讯
    private TextView mPopNewsContent = null;
    private TextView mPopNewsContentInfo = null;
    private TextView mPopNewsContentNull = null;
    // 提醒.
    private LinearLayout  mPopRemindLay = null;
    private TextView mPopRemindContentNull = null;
    
    /**
     * Labels loaded in initViewAndListeners and passed to Reminder.getRepeatTypeText to turn a
     * reminder's repeatType into display text.
     */
    private String[] mRemindTypeContent;
    
    // 弹出窗口数据 cache
    private WeatherData mPopWeatherData = null;
    /**
     * Title of the latest news item, or "" when that title is null.
     */
    private String mPopTreatmentStr = null;
    
    /**
     * Handed to LifeClockManager on every onResume through setUiHandler.
     */
    private LifeClockMainHandler mUiHandler = null;
    
    LifeClockManager mLifeClockManager = null;
    
    // 界面是否在前台显示
    boolean mCurrWinOpen = false;
    
    /**
     * Every message code and runnable in this class goes through this one Handler, which lets
     * onPause and onDestroy cancel pending work by code.
     */
    Handler handler = new LifeClockHandler(this);
    
    /**
     * Built once with this activity and attached to the arrows view and the rings view in
     * initViewAndListeners.
     */
    private PanelListener arrowsListener = new LifeClockArrowListener(this);
    private RingListener ringsPanListener = new LifeClockMenuListener(this);
    
    float mScaleFactor = 1.0f;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeclockmainview);
        
        mUiHandler = new LifeClockMainHandler(this, this);
        mLifeClockManager = LifeClockManager.getInstance();
        initViewAndListeners();
        
        // Zero delay still defers the work until after onCreate returns, to a later pass of the
        // main looper.
        handler.sendEmptyMessageDelayed(MSG_DO_GET_TEST_PROBLEM, 0);
    }
    
    /**
     * Posted by updateBtnDrawableByStartClock only while the clock is not started.
     */
    Runnable drawStartClockable = new StartClockIconRunnable(this);
    
    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        // The manager is given this activity's handler again on each resume.
        mLifeClockManager.setUiHandler(mUiHandler);
        
        // 显示提示弹窗, 每天最多一次
        long lastDlgStamp = AppContext.helper.getLong(
                "key.showed.life.warn.stamp");
        if(hasStartClock() && ! isToday(lastDlgStamp))
            handler.sendEmptyMessageDelayed(MSG_SHOW_PROMPT_STATUS_DLG, 3 * 1000);
        
        // Arrows and footer refresh after 100 ms; if the window pauses first, onPause removes both
        // messages.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PAN_ARROWS, 100);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_BTN_FOOT_STATUS, 100);
        
        // Picks an animated or static pop-up button background from the stored news counter.
        updatePopupBtn();
    }
    
    @Override
    protected void onPause() {
        // Only the four codes that refresh visible widgets are cancelled on pause. The fetch and
        // pop-up codes stay queued until onDestroy.
        if (handler != null) {
            if (handler.hasMessages(MSG_UPDATE_TV_DATEINFO))
                handler.removeMessages(MSG_UPDATE_TV_DATEINFO);
            
            if (handler.hasMessages(MSG_UPDATE_PAN_ARROWS))
                handler.removeMessages(MSG_UPDATE_PAN_ARROWS);
            
            if (handler.hasMessages(MSG_UPDATE_BTN_FOOT_STATUS))
                handler.removeMessages(MSG_UPDATE_BTN_FOOT_STATUS);
            
            if (handler.hasMessages(MSG_SHOW_PROMPT_STATUS_DLG))
                handler.removeMessages(MSG_SHOW_PROMPT_STATUS_DLG);
        }
        
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        // Cleared on stop rather than on pause, so between onPause and onStop sendMsgUpdatePop
        // still sends and the weather text is still filled.
        mCurrWinOpen = false;
        
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // Drops queued fetch and pop-up refresh codes so none is handled after destruction.
        if (handler != null) {
            if (handler.hasMessages(MSG_DO_GET_TEST_PROBLEM))
                handler.removeMessages(MSG_DO_GET_TEST_PROBLEM);
            
            if (handler.hasMessages(MSG_UPDATE_WEATHER))
                handler.removeMessages(MSG_UPDATE_WEATHER);
            
            if (handler.hasMessages(MSG_UPDATE_TREATMENT))
                handler.removeMessages(MSG_UPDATE_TREATMENT);
            
            if (handler.hasMessages(MSG_UPDATE_REMIND_UI))
                handler.removeMessages(MSG_UPDATE_REMIND_UI);
        }
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only RESULT_OK with request code 999 refreshes the start-clock view and queues the
        // prompt with no delay. Every result still reaches super.
        switch (resultCode) {
        case RESULT_OK:
            if(999 == requestCode) {
                updateBtnDrawableByStartClock();
                handler.sendEmptyMessageDelayed(MSG_SHOW_PROMPT_STATUS_DLG, 0);
            }
            break;
        default:
            break;
        }
        
        super.onActivityResult(requestCode, resultCode, result);
    }
    
    @Override
    public void processResult(Message msg) {}
    
    /**
     * 初始化界面控件和监听
     */
    private void initViewAndListeners() {
        mRemindTypeContent = getResources().getStringArray(R.array.remind_type_priority_content);
        
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.commentTitleLayoutId);
        // Fixed title text; it is not taken from resources.
        titleLayout.getCenterText().setText("我的生命时钟");
        
        mPanArrows = (LifeArrowsView)findViewById(R.id.lifeArrowsViewId);
        mPanArrows.setArrowsListener(arrowsListener);
        
        mPanRings = (LifeRingsPanView)findViewById(R.id.lifeRingsPanViewId);
        mPanRings.setListener(ringsPanListener);
        
        mStartClockView = (RelativeLayout)findViewById(R.id.lifeClockStartImgLid);
        mBtnGotoForecast = (Button)findViewById(R.id.buttonForecastId);
        // The forecast button's clicks are handled by limitBtnLintener.
        mBtnGotoForecast.setOnClickListener(limitBtnLintener);
        
        // 根据是否开启生命时钟更新界面
        updateBtnDrawableByStartClock();
        
        // 弹出窗口
        mPopAnimLay = (RelativeLayout)findViewById(R.id.animRelativeLayoutId);
        
        mPopGrayView = (View)findViewById(R.id.popGrayViewId);
        // The gray backdrop and the pop-up button share the same showDismissListener instance.
        mPopGrayView.setOnClickListener(showDismissListener);
        
        mPopContentLay = (LinearLayout)findViewById(R.id.popContentLayoutId);
        
        mPopupBtn = (Button)findViewById(R.id.acitonShowingButtonId);
        mPopupBtn.setOnClickListener(showDismissListener);
        
        mPopBtnWeather = (RelativeLayout)findViewById(R.id.popBtnWeatherForecastId);
        mPopBtnNews = (RelativeLayout)findViewById(R.id.popBtnLifeNewsHealthTreatmentId);
        mPopBtnRemind = (RelativeLayout)findViewById(R.id.popBtnLifeRemindCalendarId);
        
        // All three shortcut panels share one popBtnListener instance.
        mPopBtnWeather.setOnClickListener(popBtnListener);
        mPopBtnNews.setOnClickListener(popBtnListener);
        mPopBtnRemind.setOnClickListener(popBtnListener);
        
        // mPopWDLay shows real weather; mPopWDLayNull is the placeholder that parseWeatherUpdateUi
        // shows in its place when there is no data.
        mPopWDLay = (LinearLayout)findViewById(R.id.layoutWeatherForecastId);
        mPopWDLayNull = (TextView)findViewById(R.id.layoutNullTxtForecastContentId);
        mPopWDCity = (TextView)findViewById(R.id.popTvCityId);
        mPopWDWeather = (TextView)findViewById(R.id.popTvWeatherForecastContentId);
        mPopWDImgs = (ImageView)findViewById(R.id.popImgWeatherForecastId);
        mPopWDTemp = (TextView)findViewById(R.id.popTvWeatherDegreeId);
        mPopWDHumidity = (TextView)findViewById(R.id.popTvHumidityId);
        mPopWDAqi = (TextView)findViewById(R.id.popTvAqiId);
        
        mPopNewsContent = (TextView)findViewById(R.id.popLifeNewsTitleTextViewId);
        mPopNewsContentInfo = (TextView)findViewById(R.id.popLifeNewsContentTextViewId);
        mPopNewsContentNull = (TextView)findViewById(R.id.popLifeNewsContentNullTopicId);
        
        mPopRemindLay = (LinearLayout)findViewById(R.id.layoutRemindListContentId);
        mPopRemindContentNull = (TextView)findViewById(R.id.notRemindContentNullTextViewId);
    }

    /**
     * 已开启生命时钟时, 移除并隐藏开启生命时钟的提示; 未开启时显示它.
     */
    private void updateBtnDrawableByStartClock() {
        // Reads the persisted started flag each time, so a change made elsewhere shows up on the
        // next call.
        boolean startLifeClock = hasStartClock();
        if(startLifeClock) {
            // Views added by drawStartClockable are removed before hiding, so the container is
            // left empty.
            if(mStartClockView.getChildCount() > 0) {
                mStartClockView.removeAllViews();
            }
            mStartClockView.setVisibility(View.GONE);
        } else {
            // Posting defers drawing to a later handler pass instead of running it inside the
            // current call.
            handler.post(drawStartClockable);
        }
        
        updateFootFourBtnDrawable();
    }
    
    /**
     * 底部4个按钮
     */
    final void updateFootFourBtnDrawable() {
        hasStartClock();
    }
    
    /**
     * 更新表盘箭头, 值不在有效范围内时隐藏对应箭头.
     */
    final void updatePanArrowPosition() {
        // Arrow slot indices are 3 for BMI, 4 for user age, 2 for forecast age and 1 for health
        // age. Each slot is shown only for a value in 1..120. For example, BMI 22 sets slot 3 to
        // 22 and shows it, BMI 0 hides slot 3, and a health age of 130 hides slot 1.
        if (mPanArrows != null) {
            int bmi = LifeClockManager.getBmiValue();
            int test = LifeClockManager.getUserAge();
            LifeClockManager.getInstance();
            int elder = LifeClockManager.getForecastAgeValue();
            LifeClockManager.getInstance();
            int health = LifeClockManager.getHealthAgeValue();
            
            if (bmi > 0 && bmi <= 120) {
                mPanArrows.setArrowValue(3, bmi);
                mPanArrows.setArrowVisible(3, true);
            } else
                mPanArrows.setArrowVisible(3, false);
            
            if (test > 0 && test <= 120) {
                mPanArrows.setArrowValue(4, test);
                mPanArrows.setArrowVisible(4, true);
            } else
                mPanArrows.setArrowVisible(4, false);
            
            // Same test as hasFinishForecastLifeTest: exactly eight stored scores of type 2.
            boolean healthFlag = false;
            
            // 已完成生命预测测试
            if (8 == mLifeClockManager.getScoreStore().queryScoresCount(2))
                healthFlag = true;
            
            // 完成测试后才显示这两个箭头
            if (healthFlag && elder > 0 && elder <= 120) {
                mPanArrows.setArrowValue(2, elder);
                mPanArrows.setArrowVisible(2, true);
            } else
                mPanArrows.setArrowVisible(2, false);
            
            if (healthFlag && health > 0 && health <= 120) {
                mPanArrows.setArrowValue(1, health);
                mPanArrows.setArrowVisible(1, true);
            } else
                mPanArrows.setArrowVisible(1, false);
        }
    }
    
    final void updateTvDateInfo() {
    }

    /**
     * Picks the show or dismiss animation from the panel's current visibility. The cast requires
     * those drawables to be animation lists; any other drawable type would throw
     * ClassCastException.
     */
    private void startPopupBtnAnim() {
        if (mPopContentLay != null) {
            if (mAnimDraw != null && mAnimDraw.isRunning()) {
                mAnimDraw.stop();
                mAnimDraw = null;
            }
            
            if (mPopContentLay.getVisibility() == View.GONE)
                mPopupBtn.setBackgroundResource(R.drawable.lifemain_popbtn_show);
            else
                mPopupBtn.setBackgroundResource(R.drawable.lifemain_popbtn_dismiss);
            mAnimDraw = (AnimationDrawable)mPopupBtn.getBackground();
            mAnimDraw.start();
        }
    }

    /**
     * Replaces the animation with the static show or dismiss drawable that matches the panel's
     * visibility.
     */
    private void stopPopupBtnAnim() {
        if (mAnimDraw != null) {
            mAnimDraw.stop();
            mAnimDraw = null;
        }
        
        if (mPopContentLay != null) {
            if (mPopContentLay.getVisibility() == View.GONE)
                mPopupBtn.setBackgroundResource(R.drawable.lifemain_item_recall_show);
            else
                mPopupBtn.setBackgroundResource(R.drawable.lifemain_item_recall_dismiss);
        }
    }
    
    private void updatePopupBtn() {
        // A counter above zero animates the button; zero or a negative value shows the static
        // image.
        int gets = AppContext.helper.getInt("key.get.treatment.msg.count", 0);
        if(gets <= 0)
            stopPopupBtnAnim();
        else
            startPopupBtnAnim();
    }
    
    /**
     * Show or Dismiss PopWindow View .
     * <p>
     * 显示时刷新天气、资讯和提醒内容.
     */
    final void showOrDimissPopWindow() {
        // When opening, a weather download is requested if online, the weather and news are
        // redrawn from stored data right away, and a reminder thread is started. That thread is
        // created only while the field is null, and nothing in this class resets the field.
        if(mPopContentLay.getVisibility() == View.GONE) {
            doDownloadWeatherFile();
            sendMsgUpdatePop(MSG_UPDATE_WEATHER);
            sendMsgUpdatePop(MSG_UPDATE_TREATMENT);
            
            if (mThreadGetRemind == null) {
                mThreadGetRemind = new RemindFetchThread(this);
                mThreadGetRemind.start();
            }
            
            mPopContentLay.setVisibility(View.VISIBLE);
            mPopGrayView.setVisibility(View.VISIBLE);
        } else {
            // The closing path hides the panel and the backdrop and then re-evaluates the button
            // background.
            if (mPopContentLay != null)
                mPopContentLay.setVisibility(View.GONE);
            if (mPopGrayView != null)
                mPopGrayView.setVisibility(View.GONE);
        }
        
        updatePopupBtn();
    }
    
    /**
     * 解析天气并刷新显示界面
     */
    final void parseWeatherUpdateUi() {
        // The cached weather is reloaded on every call. A null result, or one with an empty
        // weather text, leads to the placeholder.
        mPopWeatherData = LifeClockManager.loadWeather();
        if ((mPopWeatherData != null && TextUtils.isEmpty(mPopWeatherData.weather)) 
                || mPopWeatherData == null) {
            // 4 is View.INVISIBLE, so the weather block keeps its layout space while hidden.
            if (4 != mPopWDLay.getVisibility())
                mPopWDLay.setVisibility(View.INVISIBLE);
            if (mPopWDLayNull.getVisibility() != View.VISIBLE)
                mPopWDLayNull.setVisibility(View.VISIBLE);
        } else {
            if (mPopWDLay.getVisibility() != View.VISIBLE)
                mPopWDLay.setVisibility(View.VISIBLE);
            if (View.GONE != mPopWDLayNull.getVisibility())
                mPopWDLayNull.setVisibility(View.GONE);
            
            // 刷新界面
            if (mPopWeatherData != null && mCurrWinOpen) {
                if (mPopWDCity != null)
                    mPopWDCity.setText(mPopWeatherData.city);
                
                if (mPopWDWeather != null)
                    mPopWDWeather.setText(mPopWeatherData.weather);
                
                if (mPopWDImgs != null) {
                    // -1 means no icon for this code, and the previous image is kept.
                    int imgid = DepartmentNames.getWeatherIcon(mPopWeatherData.weatherCode);
                    if (imgid != -1)
                        mPopWDImgs.setImageResource(imgid);
                }
                
                if (mPopWDTemp != null) {
                    String temp = mPopWeatherData.temperature;
                    if (temp != null) {
                        // Strips the last character on each side of "~". For example, "3℃~12℃"
                        // gives e=2, tempa "3" and tempb "12", so "3~12". Without "~", e is -1,
                        // substring throws, and temp keeps its raw value because it is only
                        // reassigned at the end.
                        try {
                            // 去掉"~"两侧温度的单位
                            int e = temp.indexOf("~");
                            String tempa = temp.substring(0, e);
                            tempa = tempa.substring(0, tempa.length() - 1);
                            
                            String tempb = temp.substring(e + 1, temp.length());
                            tempb = tempb.substring(0, tempb.length() - 1);
                            
                            temp = tempa + "~" + tempb;
                        } catch (Exception e) {
                        }
                    }
                    
                    // Text of nine or more characters is not set, so the previous temperature
                    // stays. "-10~-2" (6 characters) is shown.
                    if (temp != null && temp.length() < 9)
                        mPopWDTemp.setText(temp);
                }
            }
        }
    }
    
    /**
     * 解析生命资讯并刷新显示界面
     */
    final void queryTreatmentUpdateUi() {
        // An empty latest publish date means no news is stored, so only the placeholder is shown.
        if (TextUtils.isEmpty(mLifeClockManager.getMediaStore().queryMaxPublishDate())) {
            mPopNewsContent.setVisibility(View.GONE);
            mPopNewsContentInfo.setVisibility(View.GONE);
            mPopNewsContentNull.setVisibility(View.VISIBLE);
        } else {
            DimTreatmentMessage treat = mLifeClockManager.getMediaStore().queryLatestMsg();
            if (treat != null) {
                mPopTreatmentStr = treat.title == null ? "" : treat.title;
                mPopNewsContent.setText(mPopTreatmentStr);
                
                String info = treat.excol0 == null ? "" : treat.excol0;
                // Body text is capped at 20 characters plus "...". A 25-character text becomes 23
                // characters; exactly 20 also gets "..." because the test is >=; 19 characters
                // stay as they are.
                int count = 20;
                if (info.length() >= count) {
                    info = info.substring(0, count);
                    info = info + "...";
                }
                mPopNewsContentInfo.setText(info);
                
                if (mPopNewsContent.getVisibility() != View.VISIBLE)
                    mPopNewsContent.setVisibility(View.VISIBLE);
                if (mPopNewsContentInfo.getVisibility() != View.VISIBLE)
                    mPopNewsContentInfo.setVisibility(View.VISIBLE);
                if (View.GONE != mPopNewsContentNull.getVisibility())
                    mPopNewsContentNull.setVisibility(View.GONE);
            } else {
                // A null latest item keeps whatever title is already on screen; the placeholder
                // appears only if the title view is empty.
                if (TextUtils.isEmpty(mPopNewsContent.getText())) {
                    mPopNewsContent.setVisibility(View.GONE);
                    mPopNewsContentInfo.setVisibility(View.GONE);
                    mPopNewsContentNull.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * 显示提醒内容
     * @param content
     */
    final void updateRemindUI(Object content) {
        // Rows are cleared first, so each call rebuilds the list from the given content.
        mPopRemindLay.removeAllViews();
        
        // Null and an empty list both end in the placeholder; only a non-empty list shows rows.
        if (content == null) {
            mPopRemindLay.setVisibility(View.GONE);
            mPopRemindContentNull.setVisibility(View.VISIBLE);
        } else {
            // Unchecked cast: content must be an ArrayList of Reminder, or this throws
            // ClassCastException.
            ArrayList<Reminder> items = (ArrayList<Reminder>)content;
            if (items != null && items.size() > 0) {
                LayoutInflater ft = LayoutInflater.from(this);
                for (int i = 0; i < items.size(); i++) {
                    Reminder rmd = items.get(i);
                    String pty = Reminder.getRepeatTypeText(
                            rmd.repeatType, mRemindTypeContent);
                    String time = DateFormatUtils.formatDate(rmd.time);
                    String title = rmd.content;
                    
                    // Inflated without a parent; the row's layout params are supplied at addView
                    // instead.
                    View view = ft.inflate(R.layout.lifemain_item_aim, null);
                    TextView tx1 = (TextView)view.findViewById(R.id.itemRemindTextView01Id);
                    TextView tx2 = (TextView)view.findViewById(R.id.itemRemindTextView02Id);
                    TextView tx3 = (TextView)view.findViewById(R.id.itemRemindTextView03Id);
                    
                    tx1.setText(" " + pty);
                    tx2.setText(time);
                    tx3.setText(title);
                    
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    
                    // Only the first row gets a bottom margin, 5 pixels, since LayoutParams
                    // margins are raw pixels.
                    if (i == 0)
                        param.bottomMargin = 5;
                    mPopRemindLay.addView(view, param);
                }
                
                if (mPopRemindLay.getVisibility() != View.VISIBLE)
                    mPopRemindLay.setVisibility(View.VISIBLE);
                if (View.GONE != mPopRemindContentNull.getVisibility())
                    mPopRemindContentNull.setVisibility(View.GONE);
            } else {
                if (View.GONE != mPopRemindLay.getVisibility())
                    mPopRemindLay.setVisibility(View.GONE);
                if (mPopRemindContentNull.getVisibility() != View.VISIBLE)
                    mPopRemindContentNull.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 发送UI处理消息
     * @param msgid
     */
    private void sendMsgUpdatePop(int msgid) {
        // Dropped without notice while the window is not open. Otherwise any queued copy is
        // removed and one fresh message is sent.
        if (handler != null && mCurrWinOpen) {
            handler.removeMessages(msgid);
            handler.sendEmptyMessage(msgid);
        }
    }

    /**
     * 是否开启了生命时钟：只有一个key-value标记是否开启
     */
    final boolean hasStartClock() {
        // A single persisted boolean; false when the key was never written.
        return AppContext.helper.getBoolean("key.account.start.lifeclock", false);
    }
    
    /**
     * 提醒你开启"生命时钟"
     */
    final void warnToStartClock() {
        // Cancels the visible toast, then shows the warning 200 ms later through
        // ShowToastRunnable.
        dismissToast();
        handler.postDelayed(new ShowToastRunnable(this), 200);
    }
    
    /**
     * 是否完成生命预测测试
     * @return
     */
    private boolean hasFinishForecastLifeTest() {
        // Counts as finished only when exactly eight type-2 scores are stored.
        return (8 == mLifeClockManager.getScoreStore().queryScoresCount(2));
    }
    
    /**
     * 是否完成健康评估
     * @return
     */
    private boolean hasFinishForecastHealthTest() {
        // Counts as finished only when exactly three type-1 scores are stored.
        return (3 == mLifeClockManager.getScoreStore().queryScoresCount(1));
    }
    
    private boolean hasCompleteEmer() {
        return HealthCacheManager.getInstance().isHealthDataReady();
    }
    
    private boolean hasHealthCircleOK() {
        return HealthCacheManager.getInstance().hasRequiredScores();
    }
    
    /**
     * 至少有一项测试没有完成时弹出提示窗口, 并记录显示时间.
     */
    final void tryToShowPromptPopWindow() {
        // Each flag is true when its test is unfinished; the dialog shows items only for those
        // tests.
        boolean forecastStatus = false;
        boolean healthyStatus = false;
        
        if(! hasFinishForecastLifeTest()) {
            forecastStatus = true;
        }
        
        if(! hasFinishForecastHealthTest()) {
            healthyStatus = true;
        }
        
        // With both tests finished, nothing is shown and the stamp is not written, so the check
        // runs again on the next resume.
        if(! forecastStatus && ! healthyStatus) {
            DebugLog.error(TAG, "Not show LifeMainPrompDialog!");
            return;
        }
        
        LifeMenuDialog dlg = new LifeMenuDialog(this);
        dlg.setVisibleItems(forecastStatus, healthyStatus);
        dlg.show();
        
        // Written only after showing, which makes onResume skip the prompt for the rest of this
        // calendar day.
        AppContext.helper.putLong("key.showed.life.warn.stamp", 
                System.currentTimeMillis());
    }
    
    /**
     * 是否在同一天
     * 在今天的时间段内, 不重复显示 "生命时钟" 的弹出窗口
     * 
     * @param whenMillis
     * @return
     */
    public static boolean isToday(long whenMillis) {
        // Compares year, month and day in the default time zone. For example, 23:59 and 00:01 of
        // the next day give false.
        Calendar calNowStamp = Calendar.getInstance();
        calNowStamp.setTimeInMillis(System.currentTimeMillis());
        
        Calendar calWhenStamp = Calendar.getInstance();
        calWhenStamp.setTimeInMillis(whenMillis);
        
        return calNowStamp.get(Calendar.YEAR) == calWhenStamp.get(Calendar.YEAR)
                && calNowStamp.get(Calendar.MONTH) == calWhenStamp.get(Calendar.MONTH)
                && calNowStamp.get(Calendar.DAY_OF_MONTH) == calWhenStamp.get(Calendar.DAY_OF_MONTH);
    }

    final void showDlgForArrows(String title, String content) {
        DialogBuilder dlgBuilder = new DialogBuilder(this);
        dlgBuilder.setTitle(title);
        dlgBuilder.setMessage(content);
        // The dialog's only button is the yes string, wired to DismissDialogListener.
        dlgBuilder.setPositiveButton(R.string.life_main_comment_title_yes, 
                new DismissDialogListener(this));
        dlgBuilder.create().show();
    }
    
    /*****************************************************************************
     *     Click Listener                                                        
     *****************************************************************************/
    private View.OnClickListener limitBtnLintener = new ForecastClickListener(LifeClockMainActivity.this);
    
    private View.OnClickListener popBtnListener = new ShortcutClickListener(LifeClockMainActivity.this);
    
    private View.OnClickListener showDismissListener = new PopWindowClickListener(LifeClockMainActivity.this);
    
    /****************************************************************/
    /*                   Business Method                            */
    /****************************************************************/
    RemindFetchThread mThreadGetRemind = null;
    
    /**
     * One toast is reused: it is created once with empty text and centered 100 px lower, then only
     * its text changes, so quick messages replace each other instead of stacking.
     */
    private Toast myToast = null;
    
    final void showToast(String msg) {
        if (myToast == null) {
            myToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            myToast.setGravity(Gravity.CENTER, 0, 100);
        }
        
        myToast.setText(msg);
        myToast.show();
    }
    
    private void dismissToast() {
        if(myToast != null) {
            myToast.cancel();
        }
    }
    
    /**
     * 网络可用时请求测试题
     */
    final void doGetTestProblem() {
        // Calls stopDownloadService only when the network is up; offline it does nothing.
        if (CommonUtils.checkNetworkAvailable()) {
            LifeClockManager.stopDownloadService();
        }
    }
    
    /**
     * 上次获取时间在某个时间段内, 且当前时间在下一个时间段内时记录日志<br>
     * 01. 06:20 ~ 09:00 -> 09:20 ~ 12:00
     * 02. 09:20 ~ 12:00 -> 12:20 ~ 15:00
     * 03. 15:20 ~ 18:00 -> 18:20 ~ 21:00
     */
    @Deprecated
    private void tryGetTreatmentMsg() {
        // Checks three windows on today's date: last fetch in 06:20–09:00 with now in 09:20–12:00
        // gives 1; 09:20–12:00 then 12:20–15:00 gives 2; 15:20–18:00 then 18:20–21:00 gives 3. For
        // example, last at 07:00 and now at 10:00 gives 1. A last stamp from yesterday never
        // matches. The only effect is a debug log.
        if (! CommonUtils.checkNetworkAvailable())
            return;
        
        boolean gets = false;
        int doin = 0;
        long lastStamp = AppContext.helper.getLong("key.get.treatment.msg.time");
        
        long currStamp = System.currentTimeMillis();
        Calendar calend = Calendar.getInstance();
        calend.setTimeInMillis(currStamp);
        calend.set(Calendar.SECOND, 0);
        calend.set(Calendar.MILLISECOND, 0);
        
        // 早上
        calend.set(Calendar.HOUR_OF_DAY, 6);
        calend.set(Calendar.MINUTE, 20);
        long timeMor0 = calend.getTimeInMillis();
        calend.set(Calendar.HOUR_OF_DAY, 9);
        calend.set(Calendar.MINUTE, 0);
        long timeMor1 = calend.getTimeInMillis();
        if(lastStamp >= timeMor0 && lastStamp < timeMor1) {
            // The hour is still 9 here, so setting minute 20 yields 09:20, the start of the next
            // window.
            calend.set(Calendar.MINUTE, 20);
            long time0 = calend.getTimeInMillis();
            calend.set(Calendar.HOUR_OF_DAY, 12);
            calend.set(Calendar.MINUTE, 0);
            long time1 = calend.getTimeInMillis();
            if(currStamp >= time0 && currStamp < time1) {
                gets = true;
                doin = 1;
            }
        }
        
        // 中午
        if(!gets) {
            // The same Calendar is reused, so the hour and minute are set again from scratch for
            // each window.
            calend.set(Calendar.HOUR_OF_DAY, 9);
            calend.set(Calendar.MINUTE, 20);
            timeMor0 = calend.getTimeInMillis();
            calend.set(Calendar.HOUR_OF_DAY, 12);
            calend.set(Calendar.MINUTE, 0);
            timeMor1 = calend.getTimeInMillis();
            if(lastStamp >= timeMor0 && lastStamp < timeMor1) {
                calend.set(Calendar.MINUTE, 20);
                long time0 = calend.getTimeInMillis();
                calend.set(Calendar.HOUR_OF_DAY, 15);
                calend.set(Calendar.MINUTE, 0);
                long time1 = calend.getTimeInMillis();
                if(currStamp >= time0 && currStamp < time1) {
                    gets = true;
                    doin = 2;
                }
            }
        }
        
        // 下午
        if(!gets) {
            calend.set(Calendar.HOUR_OF_DAY, 15);
            calend.set(Calendar.MINUTE, 20);
            timeMor0 = calend.getTimeInMillis();
            calend.set(Calendar.HOUR_OF_DAY, 18);
            calend.set(Calendar.MINUTE, 0);
            timeMor1 = calend.getTimeInMillis();
            if(lastStamp >= timeMor0 && lastStamp < timeMor1) {
                calend.set(Calendar.MINUTE, 20);
                long time0 = calend.getTimeInMillis();
                calend.set(Calendar.HOUR_OF_DAY, 21);
                calend.set(Calendar.MINUTE, 0);
                long time1 = calend.getTimeInMillis();
                if(currStamp >= time0 && currStamp < time1) {
                    gets = true;
                    doin = 3;
                }
            }
        }
        
        if (gets)
            DebugLog.debug("LifeNewsBroadcast", "tryGetTreatmentMsg ok-->" + doin + "," + lastStamp);
    }
    
    /**
     * 网络可用时下载天气信息
     */
    private void doDownloadWeatherFile() {
        // Offline, no request is made; the caller still redraws from stored weather.
        if (! CommonUtils.checkNetworkAvailable())
            return;
        mLifeClockManager.requestWeatherUpdate();
    }
    
    /***************************************************/
    /*              Public Method                      */
    /***************************************************/
    /**
     * 当前Activity是否有在前台显示
     */
    boolean getCurrWinOpen() {
        // Read access to mCurrWinOpen for code outside this class.
        return mCurrWinOpen;
    }
    
    final void processGetTestProblemResult(int what) {
        // A result of 0 refreshes the arrows and footer. These sends bypass sendMsgUpdatePop, so
        // they are not gated by mCurrWinOpen.
        if(what == 0) {
            handler.sendEmptyMessage(MSG_UPDATE_PAN_ARROWS);
            handler.sendEmptyMessage(MSG_UPDATE_BTN_FOOT_STATUS);
        }
    }
    
    final void processGetTreatmentEnd(int what) {
        if(what == 0) {
            // A result of 0 redraws the news text and re-evaluates the button animation from the
            // updated counter.
            sendMsgUpdatePop(MSG_UPDATE_TREATMENT);
            updatePopupBtn();
        }
    }
    
    final void processDownloadWeatherEnd(int what) {
        if(what == 0) {
            // update weather;
            mPopWeatherData = null;
            sendMsgUpdatePop(MSG_UPDATE_WEATHER);
        }
    }
}
