/*
 * Screen listing the user's bound devices, with buttons to add a device, fetch the latest reading
 * from a chosen one, or go back. onCreate asks the engine for the bound devices, and processResult
 * handles the list, reading and delete replies by the message's what value. healthDeviceInfos is
 * the shared state and starts as an empty list, not null. The list reply replaces it,
 * clearListStatus resets its enabled flags, the acquire button reads them, and a delete reply
 * removes entries from it.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;
import com.zaldavia.yixin.android.entity.OrganizationInfo;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 健康设备管理界面
 * 
 */
public class DeviceAddedListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Lists the user's bound devices. Views are wired once the device list query has finished or
	 * could not be sent.
	 */
	private ListView deviceListView;
	private DeviceAddedListAdapter deviceListAdapter;
	private Button addDeviceBtn;
	// 主界面返回按钮
	private RelativeLayout deviceListReturnBtn;
	// 获取数据按钮
	private Button acquireDataBtn;
	// 待删除设备的id
	String deviceDeletedId;
	private DeviceDataManager healthDeviceManager;
	// 存放已添加的健康设备
	ArrayList healthDeviceInfos = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list_layout);

		healthDeviceManager = DeviceDataManager.getInstance();
		healthDeviceManager.setHandler(mUiHandler);

		getAddedDeviceListFromServer();
	}

	/**
	 * 加载所添加设备的列表
	 */
	private void getAddedDeviceListFromServer() {
		// Without network init runs at once, so the list is empty but the buttons still respond.
		boolean result = CommonUtils.checkNetworkAvailable();
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.downloading_data));
			AppContext.engine.getAssoDeviceInfo("血压计");
		} else {
			init();
		}
	}

	/**
	 * 界面一些初始化工作
	 */
	private void init() {
		// Called on an 80008 result or when no network is available. The buttons have no listeners before that.
		deviceListView = (ListView) findViewById(R.id.deviceList);
		deviceListAdapter = new DeviceAddedListAdapter(
				DeviceAddedListActivity.this, this);
		deviceListView.setAdapter(deviceListAdapter);

		deviceListReturnBtn = (RelativeLayout) findViewById(R.id.deviceListReturn);
		addDeviceBtn = (Button) findViewById(R.id.buttonAddDevice);
		acquireDataBtn = (Button) findViewById(R.id.buttonAcquireData);

		// 给按钮绑定监听事件
		deviceListReturnBtn.setOnClickListener(this);
		addDeviceBtn.setOnClickListener(this);
		acquireDataBtn.setOnClickListener(this);
	}

	/**
	 * 获取设备的最新数据信息
	 */
	private void getDeviceDataFromServer(String deviceId) {
		// Without network no request and no reply follow; the acquire button then shows no message
		// either, since it has already found a device.
		boolean result = CommonUtils.checkNetworkAvailable();
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.downloading_data));
			AppContext.engine.getDeviceData(deviceId);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.deviceListReturn:
			startActivity(new Intent(this, MeasureBloodPressureActivity.class));
			finish();
			break;
		case R.id.buttonAddDevice:
			// 添加设备按钮事件响应
			intent = new Intent(DeviceAddedListActivity.this,
					DeviceSupportedListActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.buttonAcquireData:
			boolean hasEmail = false;
			// Only the first entry with enabled set is used, and its email field is sent as the
			// device id; if two are enabled, the later one is ignored.
			for (Object healthDeviceInfo : healthDeviceInfos) {
				OrganizationInfo temp = (OrganizationInfo) healthDeviceInfo;
				if (temp.enabled) {
					hasEmail = true;
					getDeviceDataFromServer(temp.email);
					break;
				}
			}
			if (!hasEmail) {
				CommonUtils.showGlobalToast("请您选择要获取数据的设备");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 清除列表中已选中的设备
	 */
	final void clearListStatus() {
		// Resets enabled on every device, so none counts as chosen for the acquire button.
		Iterator it = healthDeviceInfos.iterator();
		while(it.hasNext()){
			OrganizationInfo organizationInfo = (OrganizationInfo) it.next();
			organizationInfo.enabled = false;
		}
	}

	/**
	 * 向服务器请求删除用户绑定的设备
	 */
	final void userDevicesDeleteToServer(int db_type, String sn_number,
			String name) {
		// Without network nothing is sent and the list stays unchanged.
		boolean result = CommonUtils.checkNetworkAvailable();
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.querying_data));
			AppContext.engine.userDevicesDelete(sn_number, name);
		}
	}

	/**
	 * 处理其他相关事件
	 */
	@Override
	public void processResult(Message message) {
		switch (message.what) {
		// 设备数据查询
		case 80002:
			closeProgressDialog();
			if (message.arg1 == 0) {
				ImageRecord healthDataInfo = (ImageRecord) message.obj;

				Bundle bundle = new Bundle();
				// The reading goes to the measurement screen as a Serializable extra, and this
				// screen finishes, so Back does not return to the list.
				bundle.putSerializable("healthDataInfo", healthDataInfo);
				Intent intent = new Intent(DeviceAddedListActivity.this,
						MeasureBloodPressureActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} 
			break;
		// 获取到已添加的设备列表(由服务器返回)
		case 80008:
			closeProgressDialog();
			if (message.arg1 == 0) {
				ArrayList deviceInfos = (ArrayList) message.obj;
				// An empty or null reply keeps the current list, which is the initial empty one.
				if (deviceInfos != null && deviceInfos.size() > 0) {
					healthDeviceInfos = deviceInfos;
				}
				init();
			} else {
				init();
			}
			break;
		// 删除设备
		case 80007:
			closeProgressDialog();
			if (message.arg1 == 0) {
				// deviceDeletedId is package-visible and compared with each entry's name.
				// Iterator.remove avoids ConcurrentModificationException and drops every match, so
				// duplicate names all go; a null deviceDeletedId matches none.
				for (Iterator it = healthDeviceInfos.iterator(); it.hasNext();) {
					OrganizationInfo organizationInfo = (OrganizationInfo) it.next();
					if (organizationInfo.name.equals(deviceDeletedId)) {
						it.remove();
					}
				}
				// deviceListAdapter exists only after init, which the list reply has already
				// triggered.
				deviceListAdapter.notifyDataSetChanged();
			} 
			break;
		default:
		}
	}
}
