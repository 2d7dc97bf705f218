/*
 * Lists stored alliance notifications from a local DAO and lets the user clear them or act on join
 * requests. onResume reloads the whole list from storage, registers this screen's handler on the
 * shared response singleton and updates the empty-state label. Accepting a request sends it
 * through the engine and stores the group, user, type and row position in fields. processResult
 * uses those fields to delete the stored record and the row when the server reports success.
 * Declining deletes both locally at once. The adapter and the screen share one ArrayList, so each
 * change is followed by notifyDataSetChanged.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ExpertFriendDao;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.ExpertFriendAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DocExpertGroupTalkActivity extends BaseActivity {

    private CommentTitleLayout titleLL = null;
    private TextView mNoDataTV;
    /**
     * Set in initData, which runs in onCreate before onResume first uses it.
     */
    private AllianceResponseHandler expertManager = null;
    List<ExpertFriendInfo> listData = null;
    ExpertFriendAdapter expertGroupTalkAdapter = null;

    private ListView contenList = null;
    ExpertFriendDao expertDao;

    /**
     * Together with uid, typeStr and position, this describes the request awaiting a reply: set
     * when it is sent and read in processResult. A second request before the reply replaces these
     * values.
     */
    private String gid = null;
    private String uid = null;
    private String typeStr = null;
    private int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_expert_group_talk_layout);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        titleLL = (CommentTitleLayout)findViewById(R.id.cmt_title);
        contenList = (ListView) findViewById(R.id.expertAdd_contentPullListView);
        mNoDataTV=(TextView) findViewById(R.id.my_expertgroup_no_data_tv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        expertManager.setUiHandler(mUiHandler);
        expertManager.clearNotifications();
        // Clearing first keeps repeated resumes from duplicating rows, since getAllExpertData only
        // appends.
        listData.clear();
        expertGroupTalkAdapter.notifyDataSetChanged();
        getAllExpertData();
        // Must follow the reload so the label matches the new list size.
        refreashNoDataTv();
    }

    final void refreashNoDataTv() {
        // A null or empty list shows the no-data label; any row hides it.
        if(listData!=null&&listData.size()>0){
            mNoDataTV.setVisibility(View.GONE);
        }else{
            mNoDataTV.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        expertManager = AllianceResponseHandler.getInstance();

        titleLL.getCenterText().setVisibility(View.VISIBLE);
        titleLL.getCenterText().setText("医生联盟消息");

        titleLL.getActionButton().setVisibility(View.VISIBLE);
        titleLL.getActionButton().setBackgroundResource(R.drawable.doc_selector_data_clear);
        expertDao = new ExpertFriendDao();
        listData = new ArrayList<ExpertFriendInfo>();

        expertGroupTalkAdapter = new ExpertFriendAdapter(this, listData);
        contenList.setAdapter(expertGroupTalkAdapter);
        // Hidden at first; refreashNoDataTv decides visibility after the first load in onResume.
        mNoDataTV.setVisibility(View.GONE);
    }

    private void setListener() {
        titleLL.getActionButton().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteMemberDialog();
            }
        });

        contenList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void getAllExpertData() {
        expertDao.updateGroupStats("1");
        List<ExpertFriendInfo> couldBeLists = expertDao.getAllInfos();
        // A null or empty result adds nothing and leaves the list empty.
        if (couldBeLists != null && couldBeLists.size() > 0)
        {
            for (ExpertFriendInfo info : couldBeLists) {
                listData.add(info);
            }
        }
    }

    final void deleteMemberDialog(){
        DialogBuilder dialog = new DialogBuilder(
                this);
        dialog.setTitle(R.string.cmf_dialog_title_prompt);
        dialog.setMessage("确定清空消息记录？");
        dialog.setPositiveButton(
                R.string.cmf_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Storage and the in-memory list are cleared together so the rows match
                        // the stored records.
                        expertDao.clearAll();
                        listData.clear();
                        expertGroupTalkAdapter.notifyDataSetChanged();
                        refreashNoDataTv();
                    }
                }
        );
        dialog.setNegativeButton(
                R.string.cmf_btn_cancel,
                null);
        dialog.create().show();

    }

    public void ApplyForJoinExpertGroupMember(
            ExpertFriendInfo info, int position, String type) {
        // Without a network nothing is sent and the pending fields stay unchanged.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.cmf_message_request), getString(R.string.cmd_message_uploading));
            AppContext.engine.confirmJoinExpertGroup(type, info.group, String.valueOf(info.uid));
            gid = info.group;
            uid = String.valueOf(info.uid);
            // position is the row index at send time; processResult removes that index when
            // success arrives.
            this.position = position;
            this.typeStr = type;

        }
    }

    public void declineJoinExpertGroupMember(
            ExpertFriendInfo info, int position, String type) {
        // Declining needs no server call; the stored record and the row are removed right away.
        expertDao.deleteByGroupTypeAndUid(info.group, String.valueOf(info.uid), type);
        if (listData.size() >= 0) {
            listData.remove(position);
            expertGroupTalkAdapter.notifyDataSetChanged();
            refreashNoDataTv();
        }

    }

    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        switch (msg.what) {
            case 306012:
                if (msg.arg1 == 0) {
                    // Uses the saved fields rather than the message to decide which record and row
                    // this reply belongs to.
                    expertDao.deleteByGroupTypeAndUid(gid, uid, typeStr);
                    if (listData.size() >= 0) {
                        listData.remove(position);
                        expertGroupTalkAdapter.notifyDataSetChanged();
                        refreashNoDataTv();
                        CommonUtils.showGlobalToast("加入医生联盟成功！");
                    }
                }else if(msg.arg1 == 7006){
                    CommonUtils.showGlobalToast("不能重复加入医生联盟！");
                }else if(msg.arg1 == 7010){
                    CommonUtils.showGlobalToast("未认证医生 ,不能加入医生联盟！");
                }
                break;
        }
    }
}
