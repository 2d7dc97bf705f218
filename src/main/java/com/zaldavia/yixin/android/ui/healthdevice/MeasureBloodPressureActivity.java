/*
 * Hosts the blood-pressure measuring screen with two tabs: device collection (index 0) and manual
 * input (index 1). On the device tab, DeviceCollectView is shown when no reading came with the
 * intent; otherwise GetDeviceDataView is shown with that reading. Fragments are created the first
 * time their tab is chosen and are afterwards only hidden and shown within one transaction per
 * switch. The activity gives its mUiHandler to the DeviceDataManager singleton. processResult
 * handles message 80003 by closing the progress dialog that the fragments opened, showing a toast,
 * and going back to the chart screen.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.ui.base.BaseFragmentActivity;

/**
 * 
 * 描述：测量血压主界面，包含手动输入界面和数据采集界面
 * 
 */
public class MeasureBloodPressureActivity extends BaseFragmentActivity implements OnClickListener
{
	
	// 手动录入
	private LinearLayout       manualInputTextView;

	// 设备采集
	private LinearLayout       dataCollectTextView;

	// 顶部返回按钮
	private RelativeLayout     measureBloodReturnBtn;

	// 手动录入文字标签
	private TextView           manualInputTitle;

	// 手动录入下标
	private TextView           manualInputBottomLine;

	// 设备采集文字标签
	private TextView           deviceCollectTitle;

	// 设备采集下标
	private TextView           deviceCollectBottomLine;

	/**
	 * 用于对Fragment进行管理
	 */
	private FragmentManager   fragmentManager;

	/**
	 * Created on first selection and kept, so later tab switches only hide and show it and its
	 * entered text survives.
	 */
	private ManualInputView   manualInputView;

	private DeviceCollectView dataCollectView;
	
	private GetDeviceDataView getDeviceDataView;
	
	/**
	 * A singleton manager; onCreate gives it this activity's mUiHandler.
	 */
	private DeviceDataManager healthDeviceManager;
	
	/**
	 * The reading from the starting intent, or null when the screen opens for a new measurement.
	 * It decides which fragment the device tab shows.
	 */
	private ImageRecord healthDataInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_measure_blood_pressure_activity);

		// Order matters here. The views must be found before setTabSelection recolors them, and
		// fragmentManager and healthDataInfo must be set before the first tab is chosen.
		initView();

		fragmentManager = getSupportFragmentManager();
		
		healthDeviceManager = DeviceDataManager.getInstance();
		healthDeviceManager.setHandler(mUiHandler);
		healthDataInfo = (ImageRecord) getIntent().getSerializableExtra("healthDataInfo");		
		// 第一次启动时选中第0个tab
		setTabSelection(0);
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initView() {
		manualInputTextView = (LinearLayout) findViewById(R.id.manual_input);
		dataCollectTextView = (LinearLayout) findViewById(R.id.data_collect);

		measureBloodReturnBtn = (RelativeLayout) findViewById(R.id.measure_blood_return_btn);

		manualInputTitle = (TextView) findViewById(R.id.manual_input_text);
		manualInputBottomLine = (TextView) findViewById(R.id.manual_input_bottom);
		deviceCollectTitle = (TextView) findViewById(R.id.data_collect_text);
		deviceCollectBottomLine = (TextView) findViewById(R.id.data_collect_bottom);

		manualInputTextView.setOnClickListener(this);
		dataCollectTextView.setOnClickListener(this);
		measureBloodReturnBtn.setOnClickListener(this);

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示设备采集标签，1表示手动录入标签。
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		resetSelectedStatus();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Each case recolors after resetSelectedStatus, so the chosen tab's colors always win. An
		// index other than 0 or 1 leaves both tabs light gray and every fragment hidden.
		switch (index) {
			case 0 :
				// 当点击了数据采集tab时，改变控件的颜色
				manualInputTitle.setTextColor(getResources().getColor(R.color.f2_teal_blue));
				deviceCollectTitle.setTextColor(getResources().getColor(R.color.f2_brown));
				manualInputBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_teal_blue));
				deviceCollectBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_brown));
				
				/**
				 * 当测量数据不存在时显示数据采集View，当存在时显示获得数据的View
				 */
				if (healthDataInfo == null) {
					// healthDataInfo is fixed for the activity's life, so this tab only ever
					// creates one of DeviceCollectView and GetDeviceDataView.
					if (dataCollectView == null) {
						dataCollectView = new DeviceCollectView();
						transaction.add(R.id.measure_content, dataCollectView);

					} else {
						transaction.show(dataCollectView);
					}
				} else {
					if (getDeviceDataView == null) {
						getDeviceDataView = new GetDeviceDataView(healthDataInfo);					
						transaction.add(R.id.measure_content, getDeviceDataView);

					} else {
						transaction.show(getDeviceDataView);
					}			
				}
				break;
			case 1 :
				// 当点击了手动录入tab时，改变控件的颜色
				manualInputTitle.setTextColor(getResources().getColor(R.color.f2_brown));
				deviceCollectTitle.setTextColor(getResources().getColor(R.color.f2_teal_blue));
				manualInputBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_brown));
				deviceCollectBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_teal_blue));
				
				if (manualInputView == null) {
					manualInputView = new ManualInputView();
					transaction.add(R.id.measure_content, manualInputView);
				} else {
					transaction.show(manualInputView);
				}
				
				break;
			default :
				break;
		}
		// Commits all the hide, add and show steps together, so there is never a moment where two
		// fragments show at once.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks skip fragments that have not been created yet, since there is nothing to
		// hide.
		if (manualInputView != null) {
			transaction.hide(manualInputView);
		}

		if (dataCollectView != null) {
			transaction.hide(dataCollectView);
		}
		
		if (getDeviceDataView != null) {
			transaction.hide(getDeviceDataView);
		}
	}

	/**
	 * 清除掉所有的选中状态
	 * 
	 */
	private void resetSelectedStatus() {

		manualInputTitle.setTextColor(getResources().getColor(R.color.f2_light_gray));
		deviceCollectTitle.setTextColor(getResources().getColor(R.color.f2_light_gray));
		manualInputBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_light_gray));
		deviceCollectBottomLine.setBackgroundColor(getResources().getColor(R.color.f2_light_gray));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manual_input :
				setTabSelection(1);
				break;
			case R.id.data_collect :
				setTabSelection(0);
				break;
			// Returns to the chart screen and finishes this activity. Clicks on any other id are
			// ignored.
			case R.id.measure_blood_return_btn :
				Intent i = new Intent(MeasureBloodPressureActivity.this,ChartInfoViewActivity.class);
				startActivity(i);
				finish();

				break;

		}
	}

	@Override
	public void processResult(Message msg) {
		// For 80003: arg1 0 shows a success toast, 9998 shows a server-error toast, and any other
		// value shows nothing. In every case the chart screen is started and this activity is
		// finished. Other message codes are ignored.
		switch (msg.what) {
			case 80003 :
				closeProgressDialog();

				if (msg.arg1 == 0) {
					Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
				} else if (msg.arg1 == 9998) {
					Toast.makeText(this, "服务器端系统错误！", Toast.LENGTH_LONG).show();
				}

				Intent i = new Intent(MeasureBloodPressureActivity.this,ChartInfoViewActivity.class);
				startActivity(i);
				finish();

				break;
			default :
				break;
		}
	}

}
