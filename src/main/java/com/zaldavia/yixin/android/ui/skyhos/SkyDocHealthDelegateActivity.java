/*
 * Lists the doctors of one delegate category chosen by the intent's Type string. A Type of "0" or
 * "1" selects a specific title, any other value a third title, and an empty value closes the
 * screen with a toast. When the network is up, onCreate requests the doctor list with the type
 * parsed as an int. The reply and later avatar updates come back through processResult, using the
 * handler that onResume binds to two managers. Rows are DoctorInfo items kept in gridData and
 * drawn by DoctorListAdapter.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DoctorInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能:代办入口，按类型进入代办医生列表
 */
public class SkyDocHealthDelegateActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SkyDocHealthDelegateActivity.class.getSimpleName();

	/**
	 * The default is replaced in onCreate by the intent extra, which can be null.
	 */
	private String type = "0";
	private ListView gridView = null;
	private List gridData = null;
	private DoctorListAdapter adapter = null;
	com.zaldavia.yixin.android.manager.PersonalInfoManager mPersonalManager;
	private com.zaldavia.yixin.android.manager.HomeDocManager mHomeDocMananger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sky_docmedical_layout);
		mHomeDocMananger = com.zaldavia.yixin.android.manager.HomeDocManager.getInstance();
		mPersonalManager=com.zaldavia.yixin.android.manager.PersonalInfoManager.getInstance();
		type = getIntent().getStringExtra("Type");
		// isEmpty covers both null and the empty string.
		if (TextUtils.isEmpty(type)) {
			Toast.makeText(this, "不存在的类型", Toast.LENGTH_LONG).show();
			finish();
		} else {
			initUI();
			// When offline, no request is sent, so the list stays empty and no dialog is shown.
			if (CommonUtils.checkNetworkAvailable()) {
				showProgressDialog(getString(R.string.already_logining), getString(R.string.loading_doctor));
				AppContext.engine.getHealthDoctorList(Integer.parseInt(type), "");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocMananger.setHandler(mUiHandler);
		mPersonalManager.setHandler(mUiHandler);
	};

	private void initUI() {
		CommentTitleLayout commentTitle = (CommentTitleLayout) findViewById(R.id.medical_layout);
		commentTitle.getLeftLayout().setVisibility(View.VISIBLE);

		if ("0".equals(type)) {
			commentTitle.getCenterText().setText(R.string.docoffice_look_hoscos);
		} else if ("1".equals(type)) {
			commentTitle.getCenterText().setText(R.string.competece_87);
		} else {
			commentTitle.getCenterText().setText(R.string.docoffice_healt_delegate);
		}
		commentTitle.getLeftLayout().setEnabled(true);

		gridView = (ListView) findViewById(R.id.sky_doc_medical_gridview);
		gridData = new ArrayList();
		adapter = new DoctorListAdapter(this, gridData, this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 80057:
			DebugLog.error(TAG, "" + msg.obj);
			// The reply object is cast to an ArrayList. An empty list shows the not-found toast,
			// and entries are appended to whatever gridData already holds.
			ArrayList recordList = (ArrayList) msg.obj;
			if (recordList != null && recordList.size() <= 0) {
				CommonUtils.showToast(SkyDocHealthDelegateActivity.this, getString(R.string.docoffice_docinfo_not_exits));
			}
			if (recordList != null) {
				gridData.addAll(recordList);
			}
			adapter.notifyDataSetChanged();
			break;
		case 70062:// 头像信息
			DebugLog.error(TAG, "PersonalUiMessage.SYNC_PERSONAL_THUMB_AVATAR is run");
			// The object carries the uid as text. Every row with that uid gets its avatar decoded
			// from cached bytes, or null when there are none. A failure only closes the progress
			// dialog.
			boolean isSuccess = msg.arg1 == 0;
			if (isSuccess) {
				long uid = Long.valueOf(msg.obj.toString());
				for (int i = 0; i < gridData.size(); i++) {
					DoctorInfo mPersonalInfo=(DoctorInfo) gridData.get(i);
					if(mPersonalInfo.uid==uid){
						byte[] data = mPersonalManager.getAvatarBytes(mPersonalInfo.uid);
						if (data == null) {
							((DoctorInfo)gridData.get(i)).avatar=null ;
						} else {
							((DoctorInfo)gridData.get(i)).avatar=BitmapFactory.decodeByteArray(data, 0, data.length);
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				closeProgressDialog();
			}
			break;
		default:
			break;
		}

	}

}
