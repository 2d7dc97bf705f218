/*
 * Screen that downloads the user's health readings and shows them as day, week or month charts in
 * three tabs. onCreate wires the views and the data manager, then asks the engine for the data.
 * The reply reaches processResult, which stores the list, opens the day tab and posts a delayed
 * message to mHandler. setTabSelection builds each tab's ChartContentView on first use and
 * afterwards only hides and shows it, so the three fragment fields cache the tabs for the life of
 * the activity. The remaining buttons leave for the history or measurement screens and end this
 * one.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseFragmentActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 健康信息总界面
 * 
 */
public class ChartInfoViewActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * 一开始就应该进入今日tab页 并且同时进行查询与绘制
	 */
	public static final int VIEW_LOAD_FINISH = 1;

	private TextView dayBtn;
	private TextView weekBtn;
	private TextView monthBtn;
	private Button historyRecordBtn;
	private Button measureBloodPressureBtn;
	// 主界面返回按钮
	private RelativeLayout buttonMainReturn;
	// 保持fragment的引用
	ChartContentView dayTagView;
	private ChartContentView weekTagView;
	private ChartContentView monthTagView;

	/**
	 * ChartInfoHandler receives VIEW_LOAD_FINISH 100 ms after a successful data reply.
	 */
	private Handler mHandler = new ChartInfoHandler(this);
	private ArrayList healthDataInfos;
	private DeviceDataManager healthDeviceManager;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initView looks up its views, and fragmentManager must be
		// set before any tab is selected.
		setContentView(R.layout.chart_view_layout);
		initView();
		healthDeviceManager = DeviceDataManager.getInstance();
		fragmentManager = getSupportFragmentManager();
		healthDeviceManager.setHandler(mUiHandler);

		// 异步访问数据
		getHealthDataFromServer();
	}

	/**
	 * 进入页面后根据响应初始化数据
	 */
	private void getHealthDataFromServer() {
		boolean result = CommonUtils.checkNetworkAvailable();
		// Without network no request is sent, no dialog appears, and no tab is selected until the
		// user taps one.
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.downloading_data));
			AppContext.engine.getMyHealthData();
		}
	}

	@Override
	public void processResult(Message message) {
		switch (message.what) {
		case 80001:
			closeProgressDialog();
			// Only arg1 0 is handled further; on any other value the dialog closes and the screen
			// stays as it is.
			if (message.arg1 == 0) {
				// An empty or null list still opens the day tab, whose charts then have no points.
				// commit() only schedules the transaction, so the day fragment's view may not
				// exist yet when the delayed message is queued.
				healthDataInfos = (ArrayList) message.obj;
				// 没有查询到数据时提示用户
				if (healthDataInfos == null || healthDataInfos.size() == 0) {
					CommonUtils.showGlobalToast("您还没有血压数据");
				}

				// 设置内部tab页内容
				setTabSelection(0);
				// 延迟绘制图标
				mHandler.sendEmptyMessageDelayed(VIEW_LOAD_FINISH, 100);
			} 
			break;
		default:
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 初始化界面 并 绑定相关响应事件处理
	 */
	private void initView() {
		dayBtn = (TextView) findViewById(R.id.dayBtn);
		weekBtn = (TextView) findViewById(R.id.weekBtn);
		monthBtn = (TextView) findViewById(R.id.monthBtn);
		historyRecordBtn = (Button) findViewById(R.id.buttonHistoryRecord);
		measureBloodPressureBtn = (Button) findViewById(R.id.buttonMeasureBloodPressure);
		// 主界面返回按钮
		buttonMainReturn = (RelativeLayout) findViewById(R.id.buttonMainReturn);

		dayBtn.setOnClickListener(this);
		weekBtn.setOnClickListener(this);
		monthBtn.setOnClickListener(this);
		historyRecordBtn.setOnClickListener(this);
		measureBloodPressureBtn.setOnClickListener(this);
		buttonMainReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonMainReturn:
			finish();
			break;
		case R.id.dayBtn:
			setTabSelection(0);
			break;
		case R.id.weekBtn:
			setTabSelection(1);
			break;
		case R.id.monthBtn:
			setTabSelection(2);
			break;
		case R.id.buttonHistoryRecord:
			// healthDataInfos stays null until a successful reply, so this check also covers no
			// network and failed requests.
			if (healthDataInfos == null || healthDataInfos.size() == 0) {
				CommonUtils.showGlobalToast("您还没有相关数据的历史记录");
				return;
			}
			Intent historyIntent = new Intent(ChartInfoViewActivity.this,
					HistoryBloodPressureActivity.class);
			Bundle historyBundle = new Bundle();
			// The list travels as a Serializable extra, so every element must be serializable too;
			// the activity then finishes, so Back does not return here.
			historyBundle.putSerializable("healthDataList", healthDataInfos);
			historyIntent.putExtras(historyBundle);
			startActivity(historyIntent);
			finish();
			break;
		case R.id.buttonMeasureBloodPressure:
			Intent intent = new Intent(ChartInfoViewActivity.this,
					MeasureBloodPressureActivity.class);
			// This screen also finishes here, so reopening it runs onCreate again and fetches the
			// data anew.
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void resetSelectedStatus() {
		// Sets all three tabs to the normal colour; setTabSelection then repaints the two
		// unselected ones white.
		dayBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
		weekBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
		monthBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示天，1表示周，2表示月。
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		resetSelectedStatus();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的fragment，防止有多个fragment显示在界面上的情况
		hideFragments(transaction);
		// An index outside 0 to 2 leaves every fragment hidden and all three tabs in the normal
		// colour, since only resetSelectedStatus has run.
		switch (index) {
		case 0:
			// 选中天tab时，改变控件的背景和文字颜色
			dayBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
			dayBtn.setTextColor(getResources().getColor(R.color.white));
			weekBtn.setBackgroundResource(R.color.white);
			weekBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));
			monthBtn.setBackgroundResource(R.color.white);
			monthBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));

			// A tab's fragment is built once with the list as it is at that moment; later taps
			// only show it, so a tab first opened before the data reply keeps its null list.
			if (dayTagView == null) {
				dayTagView = new ChartContentView(0, healthDataInfos);
				transaction.add(R.id.healthDataInfoContent, dayTagView);
			} else {
				transaction.show(dayTagView);
			}
			break;
		case 1:
			weekBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
			weekBtn.setTextColor(getResources().getColor(R.color.white));
			dayBtn.setBackgroundResource(R.color.white);
			dayBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));
			monthBtn.setBackgroundResource(R.color.white);
			monthBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));

			if (weekTagView == null) {
				weekTagView = new ChartContentView(1, healthDataInfos);
				transaction.add(R.id.healthDataInfoContent, weekTagView);
			} else {
				transaction.show(weekTagView);
			}
			break;
		case 2:
			monthBtn.setBackgroundResource(R.color.top_tab_mouse_listener_color_normal);
			monthBtn.setTextColor(getResources().getColor(R.color.white));
			weekBtn.setBackgroundResource(R.color.white);
			weekBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));
			dayBtn.setBackgroundResource(R.color.white);
			dayBtn.setTextColor(getResources().getColor(R.color.top_tab_mouse_listener_color_normal));

			if (monthTagView == null) {
				monthTagView = new ChartContentView(2, healthDataInfos);
				transaction.add(R.id.healthDataInfoContent, monthTagView);
			} else {
				transaction.show(monthTagView);
			}
			break;
		default:
			break;
		}
		// The others are hidden and one is shown in the same transaction, so only the chosen
		// fragment stays visible.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都设置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// The null checks skip tabs whose fragment has not been created yet.
		if (dayTagView != null) {
			transaction.hide(dayTagView);
		}
		if (weekTagView != null) {
			transaction.hide(weekTagView);
		}
		if (monthTagView != null) {
			transaction.hide(monthTagView);
		}
	}
}
