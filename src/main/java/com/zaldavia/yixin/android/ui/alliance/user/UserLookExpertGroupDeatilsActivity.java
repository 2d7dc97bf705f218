/*
 * Shows a doctor alliance chosen by the "uid" extra as a header with the chief doctor's photo,
 * name, title and hospital above a paged list of members. initView builds the header, initData
 * wires the adapter and requests the first page, and setListener attaches the item-click and
 * scroll listeners, which receive this activity. Pages are requested through AppContext.engine,
 * and each result arrives in processResult as a map that may hold header info and a page of items.
 * page and isData are the paging state that processResult updates after each response.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.EventDetail;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.alliance.user.adapter.ExpertGroupAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户查看医生联盟详情
 */
public class UserLookExpertGroupDeatilsActivity extends BaseActivity {
    private HeaderPhotoImageView userPhoto = null;
    private CommentTitleLayout title = null;
    private ListView myListView = null;
    /**
     * Alliance uid from the intent; it defaults to 0 when the extra is absent.
     */
    long uid = 0;
    /**
     * Next page number to request; it starts at 1 and is advanced only after a non-empty page
     * arrives.
     */
    int page = 1;
    /**
     * Passed unchanged to every page request.
     */
    int type = 2;
    /**
     * Set to false once a response brings an empty or missing page.
     */
    boolean isData = true;
    private View myView = null;
    private TextView userName = null;
    private TextView userZhiCheng = null;
    private TextView address = null;
    /**
     * Backing list shared with the adapter; pages are appended to it in place.
     */
    List docList = null;
    private ExpertGroupAdapter lookExpertGroupDeatilsAdapter = null;
    private AllianceResponseHandler expertManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_lookexpert_group_deatils);
        // initData needs the views from initView and creates expertManager before onResume uses
        // it, so this order must be kept.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        title = (CommentTitleLayout) this.findViewById(R.id.title_layout);
        myListView = (ListView) findViewById(R.id.lookexpergroup_list);
        myView = LayoutInflater.from(this).inflate(R.layout.alliance_listview_head, null);
        userPhoto = (HeaderPhotoImageView) myView.findViewById(R.id.userphoto);
        userName = (TextView) myView.findViewById(R.id.txt_username);
        userZhiCheng = (TextView) myView.findViewById(R.id.txt_zhicheng);
        address = (TextView) myView.findViewById(R.id.txt_address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        expertManager.setUiHandler(mUiHandler);
    }

    private void initData() {
        expertManager = AllianceResponseHandler.getInstance();
        uid = getIntent().getLongExtra("uid", 0);
        title.getCenterText().setText("医生联盟详情");
        docList = new ArrayList();
        lookExpertGroupDeatilsAdapter = new ExpertGroupAdapter(this, docList);
        // The header is added before the adapter is set, and the first page is requested at once.
        myListView.addHeaderView(myView);
        myListView.setAdapter(lookExpertGroupDeatilsAdapter);
        getExpertGroupData(type, uid, page);
    }

    private void setListener() {

        myListView.setOnItemClickListener(new GroupItemClickListener(this));
        myListView.setOnScrollListener(new GroupScrollListener(this));
    }

    final void getExpertGroupData(int type, long uid, int page) {
        // With no network, no request is sent and the list stays empty.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_title), getString(R.string.doctor_data_loadfirst));
            AppContext.engine.getDocEgGroupDocs(type, uid, page);
        }
    }

    @Override
    public void processResult(Message msg) {
        // The progress dialog is closed for every incoming message, whatever its code.
        closeProgressDialog();
        switch (msg.what) {
        case 306071:
            HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
            // The header comes from an ImageTransfer whose fields are reused: title for the name,
            // total for the department id, status for the duty id, url for the hospital, sendTime
            // for the doctor uid and width for the badge value.
            if (hashMap.get("obj_Info") != null) {
                ImageTransfer p2pTransfer = (ImageTransfer) hashMap.get("obj_Info");
                userName.setText(p2pTransfer.getTitle());
                String dpName = DepartmentNames.getDepartmentName(p2pTransfer.getTotal());
                String ttile = DepartmentNames.getJobTitle(p2pTransfer.getStatus());
                StringBuilder option = new StringBuilder();
                // The department and title are joined by two spaces, and either one is left out
                // when empty.
                if (!TextUtils.isEmpty(dpName)) {
                    option.append(dpName).append("  ");
                }
                if (!TextUtils.isEmpty(ttile)) {
                    option.append(ttile);
                }
                if (!TextUtils.isEmpty(option.toString())) {
                    userZhiCheng.setText(option.toString());
                } else {
                    userZhiCheng.setText("");
                }
                address.setText(CommonUtils.getHospitalName(p2pTransfer.getUrl()));
                PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(p2pTransfer.getSendTime());
                // Without a bitmap, the badge is set, when base info exists, and the avatar file
                // load is requested; with a bitmap, the rounded drawable is applied, but only when
                // base info is known.
                if (p2pTransfer.getBitmap() == null) {
                    if (baseInfo != null) {
                        userPhoto.setBadge(baseInfo.role, p2pTransfer.getWidth(), baseInfo.subRole);
                    }
                    PersonalInfoManager.getInstance().loadAvatarFile(p2pTransfer.getSendTime());
                } else {
                    if (baseInfo != null) {
                        userPhoto.setBadge(baseInfo.role, p2pTransfer.getWidth(), baseInfo.subRole);
                    }
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(p2pTransfer.getBitmap());
                    if (baseInfo != null) {
                        userPhoto.setRoundedDrawable(bitmapDrawable, baseInfo.role, p2pTransfer.getWidth(), true);
                    }
                }
            }
            if (hashMap.get("list_data") != null) {
                ArrayList<EventDetail> list = (ArrayList<EventDetail>) hashMap.get("list_data");
                // A non-empty page is appended and page is advanced; an empty page shows the
                // no-data toast even if earlier pages were already loaded.
                if (list != null && list.size() > 0) {
                    page++;
                    for (int i = 0; i < list.size(); i++) {
                        EventDetail eventDetail = list.get(i);
                        docList.add(eventDetail);
                    }
                } else {
                    CommonUtils.showGlobalToast("暂无数据");
                    isData = false;
                }
                lookExpertGroupDeatilsAdapter.notifyDataSetChanged();
            } else {
                isData = false;
                if (docList.size() > 0) {
                    CommonUtils.showGlobalToast("数据已加载完");
                } else {
                    CommonUtils.showGlobalToast("暂无数据");
                }
            }
            break;
        }
    }
}
