/*
 * Shows the cached contacts as a checkable list so the user can choose which ones to recommend.
 * Contacts already in the account's stored order list start checked. onCreate builds the views,
 * then initData loads the stored uids into a lookup map and turns each cached contact that has a
 * detail record into a PhotoItem row. onResume registers mUiHandler with both managers so their
 * replies reach processResult. There, one reply refreshes a row's avatar, and a save reply returns
 * retString to the caller and closes the screen.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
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
import java.util.HashMap;

/**
 * 保存医生推荐列表
 *
 */
public class DocRecommendSetListActivity extends BaseActivity {
    private static final String TAG = DocRecommendSetListActivity.class
            .getSimpleName();
    private PersonalInfoManager mPersonalManager;
    DoctorDataManager mSkyHosManager;

    private TextView tvNoData;
    private ListView lvDoctors;
    ContactAdapter adapter;
    /**
     * Returned to the caller under the extra doc_recommend_uids when the save reply succeeds; this
     * class only reads it.
     */
    String retString = null;
    /**
     * Raw map used as a set of uids that are already recommended, with each key mapped to itself;
     * initData builds it and checks it once for each contact.
     */
    HashMap initRecMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_doctor_list_activity);
        mPersonalManager = PersonalInfoManager.getInstance();
        mSkyHosManager = DoctorDataManager.getInstance();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here rather than in onCreate attaches mUiHandler again each time the screen
        // comes back to the foreground.
        mPersonalManager.setHandler(mUiHandler);
        mSkyHosManager.setMainHandler(mUiHandler);
        mCurrWinOpen = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen, and it does so with no transition
        // animation; repeated key events and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // 标题栏
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.id_title);
        titleLayout.getCenterText().setText(R.string.search_doc_rec_param1);
        titleLayout.getBackText().setOnClickListener(new DocRecommendSetListCloseListener(
                this));
        titleLayout.getActionButton().setVisibility(View.VISIBLE);
        titleLayout.getActionButton().setText(R.string.save);
        titleLayout.getActionButton().setOnClickListener(new DocRecommendSetListSaveListener(
                this));

        /* 无数据提示 */
        tvNoData = (TextView) findViewById(R.id.tv_nodata);
        tvNoData.setText(R.string.no_apply_data);

        lvDoctors = (ListView) findViewById(R.id.lv_doctor);
        lvDoctors.setOnItemClickListener(new DocRecommendSetListItemClickListener(
                this));
    }

    private void initData() {
        /** init 推荐列表 **/
        initRecMap = new HashMap();
        // List kind 2 is loaded for the logged-in account uid read from AppContext.helper. A null
        // or empty result leaves the map empty, so no contact starts checked.
        ArrayList<Long> recUids = (ArrayList<Long>) mSkyHosManager.loadOrderList(
                2, AppContext.helper.getLong("key.account.uid"));
        if (recUids != null && recUids.size() > 0) {
            for (Long uid : recUids) {
                if (!initRecMap.containsKey(uid)) {
                    initRecMap.put(uid, uid);
                }
            }
        }

        ArrayList<PhotoItem> items = new ArrayList<PhotoItem>();
        // Each cached contact is resolved to its full detail, and contacts whose detail is null
        // are left out of the list.
        ArrayList<PersonalBaseInfo> infos = (ArrayList<PersonalBaseInfo>) mPersonalManager.getAllCached();
        for (PersonalBaseInfo info : infos) {
            PersonalInfo user = mPersonalManager.getUserDetail(info.uid);
            if (user != null) {
                PhotoItem item = new PhotoItem();
                item.uid = user.uid;
                item.name = user.getDisplayName();
                item.title = user.title;
                item.hospital = user.hospital;
                item.department = user.office;
                item.specialty = user.speciality;

                // Example: if the stored list holds uids 5 and 9 and the cached contacts are 5, 7
                // and 9, rows 5 and 9 start checked and row 7 starts unchecked.
                if (initRecMap.containsKey(user.uid)) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }

                items.add(item);
            }
        }

        // With no rows the adapter is never created, so later avatar replies in processResult find
        // adapter null and take the branch that closes the dialog.
        if (items.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            adapter = new ContactAdapter(this, items);
            adapter.enableCheckMode();
            lvDoctors.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // Avatar reply: obj holds the uid as text. Every row with that uid gets its avatar
            // decoded again from the cached bytes, or cleared when no bytes are cached, and the
            // list then redraws once.
            case 70062:
                if (msg.arg1 == 0
                        && adapter != null) {
                    long uid = Long.valueOf(msg.obj.toString());
                    ArrayList<PhotoItem> items = adapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        PhotoItem info = items
                                .get(i);
                        if (info.uid == uid) {
                            byte[] photo = mPersonalManager.getAvatarBytes(info.uid);
                            if (photo == null) {
                                items
                                        .get(i).avatar = null;
                            } else {
                                items
                                        .get(i).avatar = BitmapFactory
                                        .decodeByteArray(photo, 0, photo.length);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero arg1, or a missing adapter, only closes the progress dialog.
                    closeProgressDialog();
                }
                break;
            // Save reply: when arg1 is 0, a success toast shows and retString is returned with
            // result -1, which equals RESULT_OK. Otherwise the dialog closes, a failure toast
            // shows, and the screen stays open.
            case 80002:
                if (msg.arg1 == 0) {
                    CommonUtils.showToast(
                            this,
                            getResources().getString(
                                    R.string.save_doc_rec_success));

                    Intent intent = new Intent();
                    intent.putExtra("doc_recommend_uids", retString);
                    setResult(-1, intent);
                    finish();
                    this.overridePendingTransition(0, 0);
                } else {
                    closeProgressDialog();
                    CommonUtils
                            .showToast(this, getResources().getString(
                                    R.string.no_save_doc_rec));
                }
                break;
        }
    }
}
