/*
 * Screen listing the device models that can be bound, with a serial number field and a confirm
 * button. onCreate requests the list, and a successful 80005 reply stores it and runs init, which
 * wires up the grid and buttons. Confirming sends the selected model and the typed serial number.
 * A successful 80006 reply then moves to the bound device list.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrganizationInfo;
import com.zaldavia.yixin.android.manager.DeviceDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 可以添加的设备界面
 * 
 */
public class DeviceSupportedListActivity extends BaseActivity implements View.OnClickListener {

	private GridView mGridView;
	SupportedDeviceListAdapter supportedDevicesAdapter;

	private Button confirmAddDeviceBtn;
	// 主界面返回按钮
	private RelativeLayout deviceListReturnBtn;

	private EditText deviceSNEditText;
	/**
	 * Package-visible, and null until a non-empty list reply arrives.
	 */
	ArrayList supportedDeviceInfos;
	private DeviceDataManager healthDeviceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list_add_layout);

		healthDeviceManager = DeviceDataManager.getInstance();
		healthDeviceManager.setHandler(mUiHandler);

		getSupportedDeviceListFromServer();
	}

	/**
	 * 向服务器请求支持设的设备列表表
	 */
	private void getSupportedDeviceListFromServer() {
		// Without network no request is sent and init never runs, so the grid stays empty and
		// neither button has a listener.
		boolean result = CommonUtils.checkNetworkAvailable();
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.downloading_data));
			AppContext.engine.getSupportDeviceList();
		}
	}

	/**
	 * 添加界面初始化
	 */
	private void init() {
		deviceListReturnBtn = (RelativeLayout) findViewById(R.id.deviceListReturn);
		confirmAddDeviceBtn = (Button) findViewById(R.id.buttonConfirmAddDevice);

		deviceSNEditText = (EditText) findViewById(R.id.deviceSNNum);
		mGridView = (GridView) findViewById(R.id.gridview);

		// The adapter receives this activity, and grid taps go to
		// SupportedDeviceItemClickListener.
		supportedDevicesAdapter = new SupportedDeviceListAdapter(
				DeviceSupportedListActivity.this, this);
		mGridView.setAdapter(supportedDevicesAdapter);

		mGridView.setOnItemClickListener(new SupportedDeviceItemClickListener(this));
		deviceListReturnBtn.setOnClickListener(this);
		confirmAddDeviceBtn.setOnClickListener(this);
	}

	/**
	 * 向服务器请求为用户添加设备
	 */
	private void userDevicesAddToServer(int db_type, String sn_number,
			String name) {
		// Without network nothing is sent and the screen stays as it is.
		boolean result = CommonUtils.checkNetworkAvailable();
		if (result) {
			showProgressDialog(getString(R.string.please_wait),
					getString(R.string.adding_data));
			AppContext.engine.userDevicesAdd(db_type, sn_number, name);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回到设备列表
		case R.id.deviceListReturn:
			intent = new Intent(DeviceSupportedListActivity.this,
					DeviceAddedListActivity.class);
			// Back opens the bound device list rather than just closing this screen.
			startActivity(intent);
			finish();
			break;
// 确认添加设备
			case R.id.buttonConfirmAddDevice:
				// 到服务器添加设备
				// 要取设备类型,还有设备SN号的添加
				OrganizationInfo temp = (OrganizationInfo) supportedDevicesAdapter
						.getItem(supportedDevicesAdapter.getSelectedPosition());
				
				// The device type is always 1, the model name comes from the adapter's item at
				// getSelectedPosition, and the serial number is whatever was typed, even if empty.
				userDevicesAddToServer(1, deviceSNEditText.getText().toString(),
						temp.name);
				break;
		default:
			break;
		}
	}

	/**
	 * 处理其他相关事件
	 * 
	 * 
	 */
	@Override
	public void processResult(Message message) {
		switch (message.what) {
		// 获取支持的设备列表(由服务器返回)
		case 80005:
			closeProgressDialog();
			// On any other arg1 init is not called, so the screen stays without an adapter or
			// listeners.
			if (message.arg1 == 0) {
				ArrayList deviceInfos = (ArrayList) message.obj;
				// An empty or null list leaves supportedDeviceInfos unchanged before init runs.
				if (deviceInfos != null && deviceInfos.size() > 0) {
					supportedDeviceInfos = deviceInfos;
				}
				init();
			} 
			break;
		// 添加设备(由服务器返回)
		case 80006:
			closeProgressDialog();
			if (message.arg1 == 0) {

				// 将用户带到所绑定的设备列表界面
				Intent intent = new Intent(DeviceSupportedListActivity.this,
						DeviceAddedListActivity.class);
				// On success the bound device list opens, and its onCreate fetches that list
				// again; this screen then finishes.
				startActivity(intent);
				finish();
			}
			break;
		default:
		}
	}
}
