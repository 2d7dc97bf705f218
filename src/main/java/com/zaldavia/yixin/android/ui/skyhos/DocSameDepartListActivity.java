/*
 * Lists the doctors linked to a doctor uid passed in the intent. The list comes first from the
 * locally stored order list, and then from a server request when that doctor's detail is missing
 * or older than ten minutes and the network is up. onCreate needs a positive doctor_uid, builds an
 * empty adapter, fills it from local data and then may start the request. Replies arrive in
 * processResult through mUiHandler, which onResume registers with both managers. One reply
 * refreshes a row's avatar, and another replaces the whole list with the server's result.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

import java.util.ArrayList;

/**
 * 同科室
 * 
 */
public class DocSameDepartListActivity extends BaseActivity {
    private static final String TAG = DocSameDepartListActivity.class
            .getSimpleName();
    /**
     * Starts false and becomes true on every onResume.
     */
    public boolean mCurrWinOpen = false;
    PersonalInfoManager mPersonalManager;
    private DoctorDataManager mSkyHManager;
    /**
     * Doctor whose list is shown, taken from the intent extra doctor_uid.
     */
    private long mDocUid;
    private TextView tvNoData;
    private ListView lvDoctors;
    /**
     * Logged-in account uid, compared with mDocUid to decide whether the title action button is
     * set up.
     */
    private long currUid;
    ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_doctor_list_activity);
        mDocUid = getIntent().getLongExtra("doctor_uid", 0);
        // A missing extra defaults to 0, so the screen closes before any manager or view is set
        // up.
        if (mDocUid <= 0) {
            finish();
            return;
        }
        currUid = AppContext.helper.getLong("key.account.uid");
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
        mSkyHManager.setMainHandler(mUiHandler);
        mCurrWinOpen = true;
    }

    private void initView() {
        // 标题栏
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.id_title);
        titleLayout.getCenterText().setText(R.string.search_doc_sd_param1);
        Button addButton = null;
        // The action button is only configured when the list belongs to the logged-in account;
        // otherwise this code leaves it untouched.
        if (mDocUid == currUid) {
            addButton = titleLayout.getActionButton();
            addButton.setText(R.string.create_group);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new DocSameDepartAddFriendListener(
                    this));
        }

        /* 无数据提示 */
        tvNoData = (TextView) findViewById(R.id.tv_nodata);
        tvNoData.setText(R.string.no_apply_data);

        lvDoctors = (ListView) findViewById(R.id.lv_doctor);
        lvDoctors.setOnItemClickListener(new DocSameDepartItemClickListener(
                this));
        // The adapter exists from here on, even with no rows, so initData and processResult can
        // always call setItems on it.
        adapter = new ContactAdapter(this,
                new ArrayList<PhotoItem>());
        lvDoctors.setAdapter(adapter);

    }

    private void initData() {
        ArrayList<PhotoItem> infoList = new ArrayList<PhotoItem>();
        // List kind 1 is read for mDocUid. The no-data hint depends on the count of uids, so uids
        // whose detail is null still hide the hint while adding no row.
        ArrayList<Long> uidList = (ArrayList<Long>) mSkyHManager
                .loadOrderList(1, mDocUid);
        if (uidList != null && uidList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            for (Long uid : uidList) {
                PersonalInfo user = mPersonalManager.getUserDetail(uid.longValue());
                if (user != null) {
                    PhotoItem item = new PhotoItem();
                    item.uid = user.uid;
                    item.name = user.getDisplayName();
                    item.title = user.title;
                    item.hospital = user.hospital;
                    item.department = user.office;
                    item.specialty = user.speciality;

                    infoList.add(item);
                }
            }
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        adapter.setItems(infoList);
        adapter.notifyDataSetChanged();
    }

    private void loadDataFromServer() {
        PersonalInfo info = mPersonalManager.getUserDetail(mDocUid);
        // A missing detail gives Long.MAX_VALUE, so it always counts as stale. Example: a last
        // update 5 minutes ago gives 300000 ms, under the 600000 ms limit, so no request is sent;
        // 12 minutes gives 720000 ms, and a request is sent if the network is available.
        long time_diff = info == null ? Long.MAX_VALUE
                : System.currentTimeMillis() - info.lastUpdateTime;
        if (time_diff > (1000 * 60 * 10)
                && CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.data_loading),
                    getString(R.string.data_loading_msg));
            // The progress dialog opened above is closed in processResult when a reply fails.
            mSkyHManager.markConsultDone(mDocUid);
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 70062:
                if (msg.arg1 == 0
                        && adapter != null) {
                    // The uid in obj is matched against every row, and getItems may return null,
                    // which is checked before the scan.
                    long uid = Long.valueOf(msg.obj.toString());
                    ArrayList<PhotoItem> items = adapter
                            .getItems();
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            PhotoItem info = items
                                    .get(i);
                            if (info.uid == uid) {
                                byte[] photo = mPersonalManager
                                        .getAvatarBytes(info.uid);
                                if (photo == null) {
                                    items
                                            .get(i).avatar = null;
                                } else {
                                    items
                                            .get(i).avatar = BitmapFactory
                                            .decodeByteArray(
                                                    photo, 0, photo.length);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    closeProgressDialog();
                }
                break;
            // Server list reply: a non-empty list replaces the adapter's rows, while an empty one
            // shows the no-data hint but keeps the rows already shown. A failure or a null obj
            // closes the dialog and shows a network toast.
            case 80004:
                if (msg.arg1 == 0
                        && msg.obj != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<PhotoItem> sameDepartArray = (ArrayList<PhotoItem>) msg.obj;
                    if (sameDepartArray.size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        adapter.setItems(sameDepartArray);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.common_net_exception));
                }
                break;
        }
    }
}
