/*
 * Lets a doctor manage their own list of services. The list is shown in a ListView through
 * ServiceListAdapter. It is read from the local service cache when a stored flag says the list was
 * fetched before; otherwise the engine is asked for it, and the reply arrives in processResult as
 * message 90202. Tapping the add layout runs authorization checks and opens
 * HomedocServiceDetailDocActivity for a result. onActivityResult then appends the new service or
 * swaps in the edited one. The title's action button opens expert-group settings. The managers are
 * fetched in onCreate and re-attached to mUiHandler in onResume so their replies reach this
 * screen.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ServiceListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 有医设置界面
 */
public class HomeDocManageActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes passed both to startActivityForResult and as the "intent_type" extra;
	 * onActivityResult acts only on the add and check codes.
	 */
	public static final int INTENT_ADD_HOMEDOC_SERVICE = 0;
	public static final int INTENT_MODFIY_HOMEDOC_SERVICE = 1;
	public static final int INTENT_CHECK_HOMEDOC_SERVICE = 2;

	private CommentTitleLayout mTitleLayout;

	/** 添加服务项的布局 */
	private LinearLayout mAddLayout;

	/** 服务项列表 */
	private ListView mListView;

	/** 服务项列表的数据适配器 */
	ServiceListAdapter mAdapter;

	private HomeDocManager mHomeDocManager = null;
	private FavoriteResponseHandler mSettingManager = null;

	private PersonalInfoManager mPersonalManager = null;

	/** 服务列表项点击监听器 */
	private AdapterView.OnItemClickListener itemClickListener = new HomeDocManageItemClickListener(
			this);

	private TextView tvNoData;

	int serviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homedoc_manage_layout);

		mHomeDocManager = HomeDocManager.getInstance();
		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		// Order matters: initData uses the adapter built by preInit and the views found by init,
		// and bindingListener needs mAddLayout from init.
		preInit();
		init();
		initData();
		bindingListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attached on every resume so that manager callbacks come back to this screen,
		// including after another screen has set its own handler.
		mHomeDocManager.setHandler(mUiHandler);
		mSettingManager.setHandler(mUiHandler);
	}

	/**
	 * 初始化列表数据
	 */
	private void preInit() {
		mAdapter = new ServiceListAdapter(this);
		List<ConsultHeaderItem> list = new ArrayList<ConsultHeaderItem>();
		// Starts with an empty list so that later calls to getItems have a list to work on.
		mAdapter.setItems(list);
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		// 设置头部标题和右侧按钮
		mTitleLayout = (CommentTitleLayout) findViewById(R.id.layout_title);
		mTitleLayout.getCenterText().setText(
				getResources().getString(R.string.homedoc_manage_title));
		Button btn = mTitleLayout.getActionButton();
		btn.setVisibility(View.VISIBLE);
		btn.setText("专家组设置");
		btn.setOnClickListener(new HomeDocExpertGroupClickListener(this));

		mAddLayout = (LinearLayout) findViewById(R.id.add_layout);
		mListView = (ListView) findViewById(R.id.list);
		tvNoData = (TextView) findViewById(R.id.tv_label_nodata);
	}

	/**
	 * 设置数据 初始化数据
	 */
	private void initData() {
		long uid = AppContext.helper.getLong("key.account.uid");
		// 判断是否已获取过服务列表
		boolean hasDoctors = AppContext.helper.getBoolean(
				"key.has.get.homedoc.service.list", false);
		// With no cached list and no network, the method returns before the adapter is attached,
		// so the list shows nothing and no hint appears.
		if (!hasDoctors) {// 如果没有继续请求网络数据
			if (!CommonUtils.checkNetworkAvailable()) {
				return;
			}
			showProgressDialog(
					getString(R.string.loading),
					getString(R.string.server_communicating_progress_msg));
			// Asks for the list with type 2 and the account's own uid; processResult handles the
			// list reply as message 90202.
			AppContext.engine.getHomedocServiceInfo(2, uid);
		} else {// 本地数据库已有数据时直接读取数据库。
			List<ConsultHeaderItem> list = mHomeDocManager.getServiceCache()
					.getServicesByDocUid(uid);

			/** 数据为空时显示提示 */
			if (null != list && list.size() == 0) {
				tvNoData.setVisibility(View.VISIBLE);
			}

			mAdapter.setItems(list);
		}
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定各种事件(触摸、点击等)监听器
	 */
	private void bindingListener() {
		// 绑定添加服务点击监听器
		mAddLayout.setOnClickListener(this);

		// 绑定列表项点击监听器
		mListView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * 处理子界面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case INTENT_ADD_HOMEDOC_SERVICE:
				// 添加服务
				try {
					// The id is looked up in the service cache, so the service is appended only if
					// it is already there; any exception, for example from a null intent, is
					// caught and printed.
					int serviceId = data.getIntExtra("service_id", -1);
					ConsultHeaderItem service = mHomeDocManager.getServiceCache()
							.getServiceById(serviceId);
					if (service != null) {
						mAdapter.getItems().add(service);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 从编辑界面返回
			case INTENT_CHECK_HOMEDOC_SERVICE:
				try {
					Serializable record = data
							.getSerializableExtra("return_recordOfHomeDocServer");
					ConsultHeaderItem recordOfHomeDocServer = null;
					if (record != null) {
						recordOfHomeDocServer = (ConsultHeaderItem) record;
					}

					// Items are matched by sortOrder rather than by id, and only the first match
					// is replaced, in place. For sortOrders 1, 2, 3 and a returned record with
					// sortOrder 2, index 1 is swapped and the order is kept.
					ArrayList<ConsultHeaderItem> l = (ArrayList<ConsultHeaderItem>) mAdapter.getItems();
					if (l != null && l.size() > 0) {
						for (int i = 0; i < l.size(); i++) {
							if (l.get(i).sortOrder == recordOfHomeDocServer.sortOrder) {
								mAdapter.getItems().remove(i);
								mAdapter.getItems().add(i, recordOfHomeDocServer);
								mAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	}

	/**
	 * 控件点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 添加服务
		case R.id.add_layout:
			// auth values 0 and 3 show one message, 2 shows another, and any other value goes on
			// to the department checks.
			if (mPersonalManager.getAccountAuth() == 0
					|| mPersonalManager.getAccountAuth() == 3) {
				CommonUtils.showToast(this, getString(R.string.not_have_auth));
				return;
			} else if (mPersonalManager.getAccountAuth() == 2) {
				CommonUtils.showToast(this,
						getString(R.string.not_have_auth_failed));
				return;
			}
			if (!isAuthorityToSetHomeDocService()) {
				return;
			}
			Intent intent = new Intent(this,
					HomedocServiceDetailDocActivity.class);
			intent.putExtra("intent_type",
					INTENT_ADD_HOMEDOC_SERVICE);
			startActivityForResult(intent, INTENT_ADD_HOMEDOC_SERVICE);
			break;
		default:
			break;
		}
	}

	/**
	 * 消息通过队列到达主界面时回调显示界面
	 */
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// 服务列表
		case 90202:
			closeProgressDialog();
			// For 90202, arg1 0 means the list arrived; any other value shows a server error
			// toast.
			if (msg.arg1 == 0) {
				ArrayList<ConsultHeaderItem> list = (ArrayList<ConsultHeaderItem>) msg.obj;
				if (null != list && list.size() > 0) {
					// 设置给界面适配器
					mAdapter.setItems(list);
					// 刷新界面
					mAdapter.notifyDataSetChanged();
				} else {
					/** 数据为空时显示提示 */
					tvNoData.setVisibility(View.VISIBLE);
				}
			} else {
				CommonUtils.showToast(this,
						getString(R.string.server_service_exp));
			}
			break;
		// Unlike 90202, here arg1 0 shows the failure toast and any other value shows success.
		case 70031:
			closeProgressDialog();
			if (msg.arg1 == 0) {
				CommonUtils
						.showToast(this, getString(R.string.addservice_fail));
			} else {
				CommonUtils
						.showToast(this, getString(R.string.addservice_ok));
			}
			break;
		case 90211:
			// For 90211 the progress dialog is closed only on the success branch, when arg1 is
			// non-zero.
			if (msg.arg1 == 0) {
				CommonUtils.showToast(this,
						getResources().getString(R.string.setting_fail));
			} else {
				closeProgressDialog();
				CommonUtils.showToast(this,
						getResources().getString(R.string.upd_success));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示删除框
	 * 
	 * @param position
	 */
	private void showDeleteServiceDialog(int position) {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.system_prompt);
		builder.setMessage(R.string.homedoc_manage_service_del_msg);

		// 绑定删除和取消处理器
		builder.setNegativeButton(R.string.cancel, new ManageServiceClickListener(this, position));
		// The button labelled cancel carries the position-bound ManageServiceClickListener, while
		// the ok button gets the dismiss listener.
		builder.setPositiveButton(R.string.ok, new DialogDismissListener(this));
		builder.create().show();
	}
	
	
	/**
	 * 检查是否有权限设置有医服务。
	 */
	private boolean isAuthorityToSetHomeDocService() {
		// Allows the action when no detail is cached for the account. It refuses when
		// DepartmentNames has no name for the office, or when the office is 1; an office of 1 that
		// has a name passes the first check and is stopped by the second.
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo doc=mPersonalManager.getUserDetail(uid);
		if(doc==null){
			return true;
		}
		if(DepartmentNames.getDepartmentName(doc.office)==null){
			CommonUtils.showToast(this, this.getString(R.string.not_expert_no_authority));
			return false;
		}
		if(doc.office==1){
			CommonUtils.showToast(this, this.getString(R.string.expert_team_leader_no_authority));
			return false;
		}
		return true;
	}
	
}
