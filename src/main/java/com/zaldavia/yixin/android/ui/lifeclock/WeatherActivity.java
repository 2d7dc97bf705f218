/*
 * Shows today's weather, lunar date, wind, UV index and a list of prevention items. onCreate binds
 * the views, attaches the list adapter and starts a background thread running WeatherLoadRunnable.
 * The thread, mHandler and the two message codes bring the parsed data back. updateUIAfterParse
 * then copies mWeather into the views, so mWeather must be set first. mCurrWinOpen, true from
 * onResume until onStop, gates the list refresh, and onStop drops any queued messages with either
 * result code.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthIndexType;
import com.zaldavia.yixin.android.entity.WeatherData;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.DisplayUtils;

public class WeatherActivity extends Activity {
    private static final String TAG = WeatherActivity.class.getSimpleName();
    private static final int MSG_PASER_INFO_OVER = 1;
    /**
     * The two result codes are 1 and 2, and onStop removes both from mHandler.
     */
    private static final int MSG_PASER_INFO_OVER_AND_NULL = MSG_PASER_INFO_OVER + 1;
    TextView mLayWDNull = null;
    LinearLayout mLayWD = null;
    // 天气图标
    private ImageView  mIcWeather = null;
    // 天气值
    private TextView mTvWeatherValue = null;
    // 气温
    private TextView mTvTemp = null;
    // 阳历
    private TextView mTvSolarDate = null;
    // 阴历
    private TextView mTvLunarDate = null;
    // 风级
    private TextView mTvWind = null;
    // 紫外线
    private TextView mTvUltr_Ray = null;
    // 空气质量
    private TextView mTvAirQuality = null;
    // 天气对象
    WeatherData mWeather = null;
    // 预防控制列表
    private ListView mCatorListView = null;
    // 预防控制列表适配器
    WeatherCatorAdapter mCatorAdapter = null;
    /**
     * Set in onResume and cleared in onStop; updateUIAfterParse refreshes the list only while it
     * is true.
     */
    boolean mCurrWinOpen = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeclock_weather_layout);
        
        // 初始化视图
        initViewAndListeners();
        
        // Parsing runs off the main thread. parseRunnale is a field initializer, so it already
        // exists when this line runs.
        new Thread(parseRunnale).start();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
    }
    
    @Override
    protected void onStop() {
        // Clearing the flag before removing messages means a later list refresh skips the adapter
        // even if a result is still delivered.
        mCurrWinOpen = false;
        if(mHandler.hasMessages(MSG_PASER_INFO_OVER)) {
            mHandler.removeMessages(MSG_PASER_INFO_OVER);
        }
        if(mHandler.hasMessages(MSG_PASER_INFO_OVER_AND_NULL)) {
            mHandler.removeMessages(MSG_PASER_INFO_OVER_AND_NULL);
        }
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void initViewAndListeners() {
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.ll_weather_titlelayout);
        TextView titleText = titleLayout.getCenterText();
        titleText.setText(R.string.lifeclock_weather_title_text);
        
        mLayWDNull = (TextView)findViewById(R.id.txt_weather_null);
        mLayWD = (LinearLayout)findViewById(R.id.lin_weather_content_layout); // 所有文本

        // 防控预警列表
        mCatorListView = (ListView)findViewById(R.id.all_department_listview);
        // The list's adapter and item-click listener are attached before any data arrives, and
        // updateUIAfterParse fills the adapter later.
        mCatorAdapter = new WeatherCatorAdapter(this, this);
        mCatorListView.setAdapter(mCatorAdapter);
        mCatorListView.setOnItemClickListener(new WeatherCatorItemClickListener(this));
        
        mIcWeather = (ImageView)findViewById(R.id.iv_weather_banner_icon); // 天气图标
        mTvWeatherValue = (TextView)findViewById(R.id.tv_weather_banner_value); // 天气值
        mTvTemp = (TextView)findViewById(R.id.tv_weather_banner_temp); // 气温
        mTvSolarDate = (TextView)findViewById(R.id.tv_weather_banner_solar_date); // 阳历
        mTvLunarDate = (TextView)findViewById(R.id.tv_weather_banner_Lunar_date); // 阴历
        mTvWind = (TextView)findViewById(R.id.tv_weather_banner_wind); // 风级
        mTvUltr_Ray = (TextView)findViewById(R.id.tv_weather_banner_ultr_ray); // 紫外线
        mTvAirQuality = (TextView)findViewById(R.id.tv_weather_banner_air_quality); // 空气质量
    }
    
    /**
     * Field initializers run at construction, before onCreate, so mHandler exists before the
     * parsing thread starts.
     */
    Handler mHandler = new WeatherHandler(this);

    /** 解析天气内容 */
    private Runnable parseRunnale = new WeatherLoadRunnable(this);
    
    /**
     * 更新UI
     */
    final void updateUIAfterParse() {
        // Reads mWeather immediately, so a null mWeather fails on this first line.
        String weatherLoc = mWeather.city;

        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.ll_weather_titlelayout);
        TextView loacationText = titleLayout.getRightText();
        loacationText.setText(mWeather.city);
        // Turns the title bar's right text into a plain, unclickable label that shows the city.
        loacationText.setClickable(false);
        loacationText.setBackgroundDrawable(null);
        loacationText.setVisibility(View.VISIBLE);
        // 天气状况图标
        int iconId = DepartmentNames.getWeatherIconRes(mWeather.weatherCode);
        // -1 means there is no icon for weatherCode, and the layout's image is kept.
        if (iconId != -1) {
            mIcWeather.setImageResource(iconId);
        }
        mTvWeatherValue.setText(mWeather.weatherText); // 天气状态
        mTvTemp.setText(mWeather.temperature); // 气温
        mTvSolarDate.setText(mWeather.solarDate); // 阳历
        // The lunar date comes from DisplayUtils, not from mWeather.
        String lunatCalendar = DisplayUtils.getLunarDate();
        mTvLunarDate.setText(lunatCalendar); // 阴历
         // 风级
        String windTitle = getResources().getString(R.string.weather_wind_direc);
        String windD = mWeather.windDirection;
        String windV = mWeather.windPower;
        // Null parts become empty strings: a null direction with power P shows the label followed
        // by P.
        windD = (windD == null) ? "" : windD;
        windV = (windV == null) ? "" : windV;
        windTitle += windD + windV;
        mTvWind.setText(windTitle);
         // 紫外线
        String uv_titl = getResources().getString(R.string.weather_uv_ray);
        // The UV index string is appended directly after its label.
        String uv_indx = mWeather.getIndex(HealthIndexType.INDEX_UV);
        uv_titl += uv_indx;
        mTvUltr_Ray.setText(uv_titl);

        // 防控预警列表
        if(mCatorAdapter != null && mCurrWinOpen) {
            mCatorAdapter.setItems(mWeather.catorItems);
            mCatorAdapter.notifyDataSetChanged();
        }
    }
    
}
