/*
 * Lists the doctors recommended by the doctor whose uid arrives in the "doctor_uid" extra, closing
 * at once if that uid is not positive. The list is first filled from cached data, with
 * loadOrderList of type 2 for the uids and cached profiles for the rows, and may then be refreshed
 * from the server. Reply 80003 replaces the items and reply 70062 refreshes the avatar of the
 * matching row. When "just_show_info" is false, a title button opens a settings screen, and a
 * result for request code 10 rebuilds the list from the returned uid string.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PhotoItem;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.skyhos.adapter.ContactAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DocRecommendListActivity extends BaseActivity {

	private static final String TAG = DocRecommendListActivity.class.getSimpleName();

	private TextView tvNoData;
	private ListView lvDoctors;

	PersonalInfoManager mPersonalManager;
	private DoctorDataManager mSkyHManager;

	public boolean mCurrWinOpen = false;

	ContactAdapter adapter;
	
	//当前查看的用户id
	long mDocUid;
	//判断是第一次进入还是为查询信息进入的
	private boolean justShowInfo = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_history_operation_list);

		justShowInfo = this.getIntent().getBooleanExtra("just_show_info", false);
		
		// 0 is the default when the extra is missing, and it triggers the finish below.
		mDocUid = this.getIntent().getLongExtra("doctor_uid", 0);
		if(mDocUid<=0){
			finish();
			return;
		}
		mPersonalManager = PersonalInfoManager.getInstance();
		mSkyHManager = DoctorDataManager.getInstance();

		initView();

		initData();

		loadDataFromServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);
		// Both managers are shared, so their handlers are re-registered on each resume.
		mSkyHManager.setMainHandler(mUiHandler);
		mCurrWinOpen = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.lay_health_history_operation_list_title);
		title.getCenterText().setText(R.string.sky_doc_expert_friends);
		//如果是第一次进入则添加右侧设置按钮，查询信息不需要设置按钮
		if(!justShowInfo){
			title.getActionButton().setVisibility(View.VISIBLE);
			title.getActionButton().setText(R.string.sky_doc_hos_recommended_doc);
			title.getActionButton().setOnClickListener(new DocRecommendListOpenSetListener(this));
		}

		tvNoData = (TextView) findViewById(R.id.tv_nodata);
		tvNoData.setText(R.string.health_nodata);

		lvDoctors = (ListView) findViewById(R.id.lv_doctors);
		lvDoctors.setOnItemClickListener(new DocRecommendListItemClickListener(this));
		adapter = new ContactAdapter(this, new ArrayList());
		lvDoctors.setAdapter(adapter);
	}

	private void initData() {
		ArrayList lists = new ArrayList();
		ArrayList uids = (ArrayList) mSkyHManager.loadOrderList(2, mDocUid);
		if (uids != null && uids.size() > 0) {
			tvNoData.setVisibility(View.GONE);
			PersonalInfo personal = null;
			// Uids without a cached profile are skipped, so the list can be shorter than uids.
			for (Long id : (ArrayList<Long>) uids) {
				personal = mPersonalManager.getUserDetail(id.longValue());
				if (personal != null) {
					PhotoItem photoItem = new PhotoItem();
					photoItem.uid = personal.uid;
					photoItem.name = personal.getDisplayName();
					// PhotoItem fields are reused here: width holds gender, height the title, size
					// the office and path the hospital. ContactAdapter must read them with the
					// same mapping, and onActivityResult fills them the same way.
					photoItem.width = personal.gender;
					photoItem.height = personal.title;
					photoItem.size = personal.office;
					photoItem.path = personal.hospital;
					lists.add(photoItem);
				}
			}
		} else {
			tvNoData.setVisibility(View.VISIBLE);
		}
		// Even when nothing is found, the adapter gets the empty list, which clears earlier rows.
		adapter.setItems(lists);
		adapter.notifyDataSetChanged();
	}

	private void loadDataFromServer() {
		boolean getRequest = true;
		if(justShowInfo){
			PersonalInfo user = mPersonalManager.getUserDetail(mDocUid);
			// A profile synced within the last 10 minutes (600,000 ms) skips the request; for
			// example, a sync 4 minutes ago needs no fetch.
			if (user != null && System.currentTimeMillis() - user.docLastRecSyncTime <= 10 * 60 * 1000) {
				getRequest = false;
			} 
		}else{
			// On the first-entry path, the request is repeated until the stored flag reads true.
			getRequest = !AppContext.helper.getBoolean("key.doc.has.got.commend.docs", false);
		}
		if (getRequest) {
			// With no network, no request is made and no reply message arrives.
			if(CommonUtils.checkNetworkAvailable()){
				showProgressDialog(getString(R.string.forgetpwd_wait_title),getString(R.string.forgetpwd_wait_content));
				mSkyHManager.markConsultPending(mDocUid);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			if (resultCode == RESULT_OK && adapter != null) {
				String recommendUids = data.getStringExtra("doc_recommend_uids");
				// The returned string is parsed into Long uids and rebuilt like initData, keeping
				// the same field mapping.
				List ids = FileUtil.splitToLongList(recommendUids);
				ArrayList lists = new ArrayList();
				if (ids != null && ids.size() > 0) {
					tvNoData.setVisibility(View.GONE);
					PersonalInfo personal = null;
					for (Long id : (List<Long>) ids) {
						personal = mPersonalManager.getUserDetail(id.longValue());
						if (personal != null) {
							PhotoItem photoItem = new PhotoItem();
							photoItem.uid = personal.uid;
							photoItem.name = personal.getDisplayName();
							photoItem.width = personal.gender;
							photoItem.height = personal.title;
							photoItem.size = personal.office;
							photoItem.path = personal.hospital;
							lists.add(photoItem);
						}
					}
				} else {
					tvNoData.setVisibility(View.VISIBLE);
				}
				adapter.setItems(lists);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70062:
			if (msg.arg1 == 0 && adapter != null) {
				// The string form of msg.obj must be a decimal uid, or Long.valueOf throws.
				long uid = Long.valueOf(msg.obj.toString());
				ArrayList items = adapter.getItems();
				if (items != null) {
					for (int i = 0; i < items.size(); i++) {
						PhotoItem item = (PhotoItem) items.get(i);
						if (item.uid == uid) {
							byte[] avatarB = mPersonalManager.getAvatarBytes(item.uid);
							// A missing avatar in the cache clears the bitmap; otherwise the
							// cached bytes are decoded.
							if (avatarB == null) {
								((PhotoItem) items.get(i)).avatar = null;
							} else {
								((PhotoItem) items.get(i)).avatar = BitmapFactory.decodeByteArray(avatarB, 0, avatarB.length);
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
			} else {
				// Any failed 70062 reply closes the progress dialog.
				closeProgressDialog();
			}
			break;
		case 80003:
			if (msg.arg1 == 0 && null != msg.obj) {
				ArrayList items = (ArrayList) msg.obj;
				// An empty successful reply shows the no-data text but leaves the earlier items in
				// the adapter.
				if (items.size() > 0) {
					tvNoData.setVisibility(View.GONE);
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				} else {
					tvNoData.setVisibility(View.VISIBLE);
				}
			} else {
				closeProgressDialog();
				CommonUtils.showToast(this, getString(R.string.health_get_fail));
			}
			break;
		default:
			break;
		}
	}
}
