/*
 * Screen for adding (intent type 0) or editing (type 2) a doctor's service entry, made up of a
 * name, a duration picked from a list, a price and a description. onCreate reads an optional
 * ConsultHeaderItem extra and the type, builds the views, and in edit mode prefills them from the
 * HomeDocManager service cache. Confirm validates the fields, looks for an identical cached
 * service of the logged-in account, then sends the request through AppContext.engine. Replies
 * arrive as messages in processResult, keyed by code, which update the local ServiceGroupDao and
 * close the screen with a result Intent. onResume hands mUiHandler to HomeDocManager.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ServiceGroupDao;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HomeDocManagerEditTextPos;
import com.zaldavia.yixin.android.ui.widget.TextViewPos;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务详情界面
 */
public class HomedocServiceDetailDocActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String SERVER_ID = "server_id";
	public static final String INTENT_TYPE = "intent_type";

	/**
	 * These three pieces are read once, when the class loads, from AppContext.context, so that
	 * context must already be set. showStopServiceDialog joins them with mRohs.readCount in
	 * between.
	 */
	private static String zhengzaiwei = AppContext.context.getResources()
			.getString(R.string.tip_homedocservice_zhengzaiwei);
	private static String renfuwu = AppContext.context.getResources()
			.getString(R.string.tip_homedocservice_renfuwu);
	private static String stoptip = AppContext.context.getResources()
			.getString(R.string.tip_homedocservice_stoptip);

	private CommentTitleLayout titleLL;

	private LinearLayout layout;

	private HomeDocManagerEditTextPos etName;

	TextViewPos tvType;

	private HomeDocManagerEditTextPos etParice;

	private HomeDocManagerEditTextPos etContent;

	private Button btnConfirm;
	private Button btnStopService;

	private HomeDocManager mHomeDocManager;
	private ServiceGroupDao mHomeDocDao;

	/**
	 * Item passed in under "RecordOfHomeDocServer". It stays null when no extra is given. The sign
	 * of its groupId drives the stop/start button: 0 or more shows stop, negative shows start. It
	 * is handed back to the caller by myfinish.
	 */
	ConsultHeaderItem mRohs;

	/**
	 * Static duration labels, loaded in onCreate. getServerNum and the list dialog both rely on
	 * their order, mapping indexes 0 to 4 onto 7, 30, 90, 180 and 360 days.
	 */
	public static String[] timename;
	/**
	 * Copied from mRohs.sortOrder, so it stays 0 when no item was passed. It is sent as the
	 * service id in edit requests and used as the cache key.
	 */
	int serviceId;

	private long currDocUid;
	// 0: 添加服务, 2: 修改服务
	private int type;
	/**
	 * Day count chosen at confirm time. processResult reuses it when building the saved item, so
	 * it must be set before a reply arrives.
	 */
	private int serviceNum;

	private Button btnDelService;
	private Button btnSpace1;
	private Button btnSpace2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.docservicerecorddetail);

		Serializable tmp = getIntent().getSerializableExtra(
				"RecordOfHomeDocServer");

		if (tmp != null) {
			mRohs = (ConsultHeaderItem) tmp;
			serviceId = mRohs.sortOrder;
		}

		currDocUid = AppContext.helper.getLong("key.account.uid");
		mHomeDocManager = HomeDocManager.getInstance();
		mHomeDocDao = mHomeDocManager.getServiceCache();
		// Defaults to -1 when the extra is missing. In that case initView changes neither button's
		// visibility and confirm sends no request.
		type = getIntent().getIntExtra(INTENT_TYPE, -1);

		initView();
		if (type == 2) {
			// Runs after initView because it writes into the views that initView looks up.
			initData();
		}

		timename = getResources().getStringArray(
				R.array.homedocrecord_dialog_timeslist);

	}

	private void initData() {
		// Reads the cached copy rather than mRohs. If the id is not cached, the fields stay empty.
		ConsultHeaderItem chi = mHomeDocManager.getServiceCache().getServiceById(serviceId);
		if (chi != null) {
			etName.setText(chi.headerText);
			tvType.setText(ConsultDurationItem.getDurationName(chi.dayCount));
			// Field mapping used throughout: headerText is the name, dayCount the duration,
			// waitCount the price and groupName the description.
			etParice.setText(String.valueOf(chi.waitCount));
			etContent.setText(chi.groupName);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocManager.setHandler(mUiHandler);
	}

	/**
	 * 初始化UI控件
	 */
	private void initView() {
		// 标题
		titleLL = (CommentTitleLayout) findViewById(R.id.doc_servicerecorddetail_Title);
		titleLL.getTitleText().setText(R.string.homedocservicedetail);
		titleLL.getBackText().setOnClickListener(new DocServiceFinishClickListener(this));

		layout = (LinearLayout) findViewById(R.id.doctor_home_ll_recorddetail);

		etName = (HomeDocManagerEditTextPos) findViewById(R.id.doctor_home_et_edit_name);
		tvType = (TextViewPos) findViewById(R.id.doctor_home_et_edit_write);

		etParice = (HomeDocManagerEditTextPos) findViewById(R.id.doctor_home_et_edit_price);
		etContent = (HomeDocManagerEditTextPos) findViewById(R.id.doctor_home_et_edit_commemt);

		btnConfirm = (Button) findViewById(R.id.doctor_home_ok);
		btnStopService = (Button) findViewById(R.id.doc_detail_ac);

		btnDelService = (Button) findViewById(R.id.doc_del_service_btn);
		btnSpace1 = (Button) findViewById(R.id.doc_space_btn1);
		btnSpace2 = (Button) findViewById(R.id.doc_space_btn2);

		tvType.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnStopService.setOnClickListener(this);
		btnDelService.setOnClickListener(this);

		if (type == 2) {

			titleLL.getTitleText().setText(R.string.homedoc_title_manager_homedocservice_detail_update);
			// Edit mode hides this layout and shows the stop/start and confirm buttons.
			layout.setVisibility(View.GONE);
			btnStopService.setVisibility(View.VISIBLE);
			
			btnConfirm.setVisibility(View.VISIBLE);
			btnSpace1.setVisibility(View.VISIBLE);
			
			
		} else if (type == 0) {

			btnConfirm.setVisibility(View.VISIBLE);
			btnConfirm.setText(R.string.ok_dialog);
		}

		if (mRohs != null) {
			// A groupId of 0 or more means the service is running, so the button offers stop. A
			// negative value offers start.
			if (mRohs.groupId >= 0) {

				btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_stop);
			} else {
				btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_start);
			}
		}

	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_home_et_edit_write: {
			ListDialogBuilder builder = new ListDialogBuilder(this);
			// 设置item
			builder.setItems(timename, new TimeSelectListener(this));
			Dialog dialog = builder.create();
			dialog.show();
		}
			break;
		case R.id.doctor_home_ok:

			String name = etName.getText().toString();
			String time = tvType.getText().toString();
			String price = etParice.getText().toString();
			String comment = etContent.getText().toString();

			// All four fields are required, and the duration label counts as one of them.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(time)
					|| TextUtils.isEmpty(price) || TextUtils.isEmpty(comment)) {
				CommonUtils.showToast(this,
						getString(R.string.homedoc_tip_manager_homedocservice_detail_enable));
				return;
			}

			// Starts at -1 so that unparsable text fails the check below. For example, "abc" gives
			// -1 and "0" gives 0, and both show the price tip.
			float pr = -1;
			try {
				pr = Float.parseFloat(price);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (pr <= 0) {
				CommonUtils.showToast(this,
						getString(R.string.homedoc_tip_manager_homedocservice_detail_price));
				return;
			}

			// Turns the chosen label into days. Text that matches no label yields 0.
			serviceNum = getServerNum(time);
			boolean bContain = false;

			// Duplicate scan over the cached services of the logged-in account. A match needs the
			// name, day count, price and description to all be equal.
			ArrayList<ConsultHeaderItem> at = mHomeDocManager.getServiceCache()
					.getServicesByDocUid(
							AppContext.helper
									.getLong("key.account.uid"));
			if (at != null && at.size() > 0) {
				for (int i = 0; i < at.size(); i++) {
					ConsultHeaderItem chi = at.get(i);
					if (chi != null && name.equals(chi.headerText)
							&& serviceNum == chi.dayCount && pr == chi.waitCount
							&& comment.equals(chi.groupName)) {
						bContain = true;
						break;
					}
				}
			}

			if (type == 0
					&& bContain) {
				CommonUtils.showToast(this,
						getString(R.string.homedoc_tip_manager_homedocservice_detail_hassame));
				return;
			}

			if (type == 2) {
				// Edits are only sent while groupId is exactly 0. mRohs is dereferenced here, so
				// edit mode expects the item extra.
				if (mRohs.groupId != 0) {
					CommonUtils.showToast(
							this,
							getString(R.string.homedoc_tip_manager_homedocservice_detail_rongkestop));
					return;
				}

				// An edit identical to a cached entry sends no request. It finishes at once and
				// returns the original mRohs.
				if (bContain) {

					CommonUtils.showToast(this,
							getString(R.string.homedoc_tip_manager_homedocservice_detail_hassame));

					Intent intent = new Intent();
					intent.putExtra(
							"return_recordOfHomeDocServer", mRohs);
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			}

			if (!CommonUtils.checkNetworkAvailable()) {
				return;
			}
			showProgressDialog(
					getString(R.string.doc_servicerecord_modify_hint),
					getString(R.string.doc_homedocservice_toolast));
			if (type == 0) {


				// The first argument selects the operation, 1 to add and 2 to modify. Add sends id
				// 0, and the server assigns the real id, which comes back in message 90203.
				AppContext.engine.setHomedocServiceInfo(1, 0, name, serviceNum,
						pr, comment);
				
			} else if (type == 2) {


				AppContext.engine.setHomedocServiceInfo(2,
						serviceId, name, serviceNum, pr, comment);
			}

			break;
		case R.id.doc_detail_ac: {
			// 终止服务
			showStopServiceDialog();
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Compares time against timename in order and returns the matching day count. For example,
	 * timename[2] gives 90. A blank or unknown label gives 0.
	 */
	private int getServerNum(String time) {
		int res = 0;

		if (!TextUtils.isEmpty(time)) {
			if (time.equals(timename[0])) {
				res = 7;
			} else if (time.equals(timename[1])) {
				res = 30;
			} else if (time.equals(timename[2])) {
				res = 90;
			} else if (time.equals(timename[3])) {
				res = 180;
			} else if (time.equals(timename[4])) {
				res = 360;
			}
		}

		return res;
	}

	/**
	 * 显示停止服务对话框
	 */
	private void showStopServiceDialog() {
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.caption_dialog);

		// Needs mRohs to be non-null. A running service gets the composed warning, while a stopped
		// one gets the reopen warning.
		if (mRohs.groupId >= 0) {
			String h = zhengzaiwei + mRohs.readCount + renfuwu + stoptip;
			builder.setMessage(h);
		} else {
			builder.setMessage(R.string.doc_stopservice_reopen_dialog_warning1);
		}

		builder.setPositiveButton(R.string.ok_dialog, new ServiceOrderConfirmListener(this));
		builder.setNegativeButton(R.string.cancel_dialog, new DismissDialogListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	// 按下返回键时做的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, so key repeats go to the default handling. The press
		// routes through myfinish so that the caller receives the possibly changed mRohs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			myfinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * When an item was passed, it is returned under "return_recordOfHomeDocServer", carrying any
	 * groupId change made by stop or start on this screen.
	 */
	final void myfinish() {
		if (mRohs == null) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("return_recordOfHomeDocServer",
					mRohs);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void processResult(Message msg) {
		// Reply codes: 90204 is modify, 90215 is detail, 90203 is add, 90206 is stop, 90220 is
		// start and 90205 is delete. arg1 of 0 means the request succeeded.
		switch (msg.what) {
		case 90204: {
			// 修改
			// 关闭dialog

			closeProgressDialog();
			if (msg.arg1 == 0) {
				// On a successful modify, msg.obj carries an Integer. 0 means the change was
				// applied, and any other value shows the tip for a service that cannot be changed.
				int wh = ((Integer) msg.obj).intValue();
				if (wh == 0) {
					ConsultHeaderItem chi = new ConsultHeaderItem();
					chi.sortOrder = serviceId;
					chi.headerText = etName.getText().toString();
					chi.dayCount = serviceNum;
					String price = etParice.getText().toString();
					int pr = -1;
					try {
						// The price is parsed again and truncated to an int, so "12.8" is stored
						// as 12. A failed parse leaves -1 and aborts with a toast.
						pr = (int) Double.parseDouble(price);
					} catch (Exception e) {
					}

					if (pr >= 0) {
						chi.waitCount = pr;
					} else {
						CommonUtils.showToast(
								this,
								getString(R.string.doc_homedoc_add_homedocservice_notfinish2));
						return;
					}

					chi.waitCount = pr;

					chi.groupName = etContent.getText().toString();

					// Replaces the cached entry for serviceId under the current account, then
					// returns the rebuilt item so the caller can refresh.
					mHomeDocDao.updateService(chi, serviceId,
							currDocUid);
					CommonUtils.showToast(this,
							getString(R.string.doc_homedoc_modify_homedocservice_finish));
					Intent intent = new Intent();
					intent.putExtra(
							"return_recordOfHomeDocServer",
							chi);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					CommonUtils.showToast(
							this,
							getString(R.string.homedoc_tip_manager_homedocservice_detail_rongkestop));
				}
			} else {
				CommonUtils.showToast(
						this,
						getString(R.string.doc_homedoc_modify_homedocservice_notfinish2));
			}
		}
			break;

		// 服务详情
		case 90215: {
			if (msg.arg1 == 0) {
				// Same field filling as initData, but taken from the server reply.
				ConsultHeaderItem chi = (ConsultHeaderItem) msg.obj;

				if (chi != null) {
					etName.setText(chi.headerText);
					tvType.setText(ConsultDurationItem
							.getDurationName(chi.dayCount));
					etParice.setText(String.valueOf(chi.waitCount));
					etContent.setText(chi.groupName);
				}
			} else {

				CommonUtils.showToast(
						this,
						getString(R.string.doc_homedoc_modify_homedocservice_notfinish2));

			}
		}
			break;

		// 添加
		case 90203: {

			if (msg.arg1 == 0) {
				// On a successful add, msg.obj holds the new id. It becomes the cached item's
				// sortOrder and is returned to the caller under "service_id".
				int serviceID = ((Integer) msg.obj).intValue();
				ConsultHeaderItem chi = new ConsultHeaderItem();
				chi.sortOrder = serviceID;
				chi.headerText = etName.getText().toString();
				chi.dayCount = serviceNum;
				String price = etParice.getText().toString();
				int pr = -1;
				try {
					pr = (int) Double.parseDouble(price);
				} catch (Exception e) {
				}

				if (pr >= 0) {
					chi.waitCount = pr;
				} else {
					CommonUtils.showToast(
							this,
							getString(R.string.doc_homedoc_add_homedocservice_notfinish2));
					return;
				}

				chi.groupName = etContent.getText().toString();

				mHomeDocDao.saveService(chi, currDocUid);
				CommonUtils.showToast(this,
						getString(R.string.doc_homedoc_add_homedocservice_finish));
				Intent intent = new Intent();
				intent.putExtra("service_id", serviceID);
				setResult(RESULT_OK, intent);
				finish();
			} else if (msg.arg1 == 5500) {

				CommonUtils.showToast(this, getString(R.string.homedoc_tip_manager_homedocservice_detail_enable));
			} else

			{
				CommonUtils.showToast(
						this,
						getString(R.string.doc_homedoc_add_homedocservice_notfinish2));
			}
		}
			break;
		// 停止服务
		case 90206: {

			closeProgressDialog();
			if (msg.arg1 == 0) {

				int wh = ((Integer) msg.obj).intValue();
				// The button text and mRohs.groupId follow the sign of the returned value: 0 or
				// more shows stop, negative shows start.
				if (wh >= 0) {
					btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_stop);

					mRohs.groupId = 0;
				} else {
					btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_start);
					mRohs.groupId = -1;
				}

				// The cache status is set to -1 after a successful stop, whatever the sign of wh.
				mHomeDocManager.getServiceCache().updateStatus(serviceId, -1);
			} else {
				CommonUtils.showToast(this, getString(R.string.doc_servicerecord_stopServiceFailed));
			}
		}
			break;
		// 开启服务
		case 90220: {

			closeProgressDialog();
			if (msg.arg1 == 0) {

				int wh = ((Integer) msg.obj).intValue();
				// Follows the same sign rule as the stop reply, then marks the cached status 0.
				if (wh < 0) {

					btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_start);
					mRohs.groupId = -1;
				} else {
					btnStopService.setText(R.string.homedoc_btn_manager_homedocservice_stop);
					mRohs.groupId = 0;
				}

				mHomeDocManager.getServiceCache().updateStatus(serviceId, 0);
			} else {
				CommonUtils.showToast(this, getString(R.string.doc_servicerecord_stopServiceFailed));
			}

		}
			break;

		// 删除服务
		case 90205: {

			closeProgressDialog();
			// Only a failed delete is reported here. Success just closes the progress dialog.
			if (msg.arg1 != 0) {
				CommonUtils.showToast(this, getString(R.string.homedoc_delete_service_hint));
			}
		}
			break;

		default:
			break;
		}

	}

}
