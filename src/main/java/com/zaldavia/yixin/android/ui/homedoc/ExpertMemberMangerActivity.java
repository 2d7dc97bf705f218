/*
 * Lets the user pick expert group members from the locally cached personal records, with members
 * passed in through the intent pre-checked, and submits the selection. onCreate builds the views
 * and the list, and onResume points the three managers at this screen's handler. processResult
 * handles the replies: a save outcome that finishes the screen with the chosen uids, and avatar
 * updates that refresh matching rows. Submission is blocked by account authority, title checks,
 * network state, or an unchanged member set.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.CheckableExpertAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertMemberMangerActivity extends BaseActivity {

    private PersonalInfoManager mPersonalManager;
    private DoctorDataManager mSkyHosManager;
    private HomeDocManager mHomeDocManager;

    private ListView lvDoctors;
    private TextView tvNoData;
    /**
     * Null when no cached record had details, since initData only creates it for a non-empty list.
     */
    CheckableExpertAdapter adapter;
    /**
     * Uids from the intent extra, each stored as both key and value, used only as a set for
     * pre-checking rows.
     */
    HashMap initRecMap;
    /**
     * Uid string sent by submitExpertGroupMembers and returned as "experts_uids" on success; it
     * starts as null.
     */
    String retString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_group_member_manager);
        mPersonalManager = PersonalInfoManager.getInstance();
        mSkyHosManager = DoctorDataManager.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not just in onCreate, so the three managers are pointed at this
        // screen's mUiHandler each time it returns to the foreground.
        mPersonalManager.setHandler(mUiHandler);
        mSkyHosManager.setMainHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        mCurrWinOpen = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press closes the screen with no transition animation; repeated key events
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0, 0);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        CommentTitleLayout mCommentTitleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);

        mCommentTitleLayout.getCenterText().setText(R.string.screen_title_expert_group_members);
        // The title's back text, the OK button and the list rows each get a listener bound to this
        // activity.
        mCommentTitleLayout.getBackText().setOnClickListener(new ExpertMemberBackClickListener(this));
        mCommentTitleLayout.getActionButton().setVisibility(View.VISIBLE);
        mCommentTitleLayout.getActionButton().setText(R.string.button_ok);
        mCommentTitleLayout.getActionButton().setOnClickListener(new ExpertMemberSaveClickListener(this));
        overridePendingTransition(0, 0);
        tvNoData = (TextView)findViewById(R.id.tv_no_net_template);
        tvNoData.setText(R.string.expert_group_has_no_members);
        lvDoctors = (ListView) findViewById(R.id.doctor_list);
        lvDoctors.setOnItemClickListener(new ExpertMemberItemClickListener(this));
    }

    protected void submitExpertGroupMembers() {
        // 权限判断
        if (mPersonalManager.getAccountAuth() == 0
                || mPersonalManager.getAccountAuth() == 3) {

            CommonUtils.showGlobalToast(getString(R.string.en_authority_list_elec));
            return;
        }
        // 权限判断
        if (mPersonalManager.getAccountAuth() == 2) {
            CommonUtils.showGlobalToast(getString(R.string.en_authority_auditing));
            return;
        }
        // 状态判断
        if (isAuthorityToSetHomeDocService() && CommonUtils.checkNetworkAvailable()) {
            // 是否和老的服务团队相同
            long uid = AppContext.helper.getLong("key.account.uid");
            // Current members come from the cached service data for the signed-in account, and the
            // new list is parsed from retString for comparison.
            ArrayList<Long> expertsUids = (ArrayList<Long>) mHomeDocManager.getServiceCache().getExpertUids(uid);
            List<Long> newsUid = FileUtil.splitToLongList(retString);

            // When CommonUtils.isSameElements reports the two lists as matching, the success
            // message is shown and no request is sent, so the screen stays open.
            if (CommonUtils.isSameElements(newsUid, expertsUids)) {
                CommonUtils.showGlobalToast(this.getString(R.string.edit_and_add_experts_success));
                return;
            }

            // processResult closes this dialog only on a failed reply; a successful reply finishes
            // the screen instead.
            showProgressDialog("", "");
            AppContext.engine.setServiceNumAndExpert(retString);
        }
    }

    /**
     * 描述：判读是否可以设置签约服务.
     * 
     * @return boolean
     */
    private boolean isAuthorityToSetHomeDocService() {
        long uid = AppContext.helper.getLong("key.account.uid");
        // If no details are cached for the account, both checks are skipped and true is returned.
        PersonalInfo mInfo = mPersonalManager.getUserDetail(uid);

        if (mInfo != null) {
            // The title code must map to a DepartmentNames entry, and a title of 1 is also
            // refused; each refusal shows its own message.
            if (DepartmentNames.forCode(mInfo.title) == null) {
                CommonUtils.showGlobalToast(this.getString(R.string.elec_doctor_department));
                return false;
            }

            if (mInfo.title == 1) {
                CommonUtils.showGlobalToast(this.getString(R.string.elec_doctor_not_full_time));
                return false;
            }
        }
        return true;
    }

    /**
     * 描述：初始化数据
     */
    private void initData() {
        // 获取可被修改的团队成员
        String uidsForEdit = getIntent().getStringExtra("expertMemberUids");
        // The extra holds the incoming member uids as one string; duplicates are removed before
        // they go into initRecMap.
        List<Long> expertsUids = FileUtil.splitToLongList(uidsForEdit);
        initRecMap = new HashMap();
        ArrayList<Long> removeDupls = CommonUtils.removeDuplicates(expertsUids);
        if (removeDupls != null && removeDupls.size() > 0) {
            for(Long uid : removeDupls) {
                if (!initRecMap.containsKey(uid)) {
                    initRecMap.put(uid, uid);
                }
            }
        }
        // 转换数据
        ArrayList<ExpertInfo> expertInfos = new ArrayList<ExpertInfo>();
        PersonalBaseInfo tmpEntity;
        PersonalInfo tmpInfo;
        ExpertInfo expertInfo;
        // One row is built per cached record whose details can be loaded; records without details
        // are skipped, so the list can be shorter than the cache.
        List<PersonalBaseInfo> baseList = mPersonalManager.getAllCached();
        for (int i = 0; i < baseList.size(); i++) {
            tmpEntity = baseList.get(i);
            tmpInfo = mPersonalManager.getUserDetail(tmpEntity.uid);
            if (tmpInfo != null) {
                expertInfo = new ExpertInfo();
                expertInfo.uid2 = tmpInfo.uid;
                expertInfo.name = tmpInfo.getDisplayName();
                expertInfo.role2 = tmpInfo.gender;
                expertInfo.authDoctor2 = tmpInfo.title;
                expertInfo.groupType2 = tmpInfo.office;
                expertInfo.department = tmpInfo.hospital;
                // A row starts checked only when its uid came in through the intent extra.
                if (initRecMap.containsKey(tmpInfo.uid)) {
                    expertInfo.selected = true;
                } else {
                    expertInfo.selected = false;
                }
                expertInfos.add(expertInfo);
            }
        }
        // 适配数据
        if (expertInfos.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            adapter = new CheckableExpertAdapter(this, expertInfos);
            adapter.enableSelection();
            lvDoctors.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 描述：当完成加载或者操作时,回调的方法
     * 
     * @param msg void
     */
    @Override
    public void processResult(Message msg) {
        long mUid = 0;
        switch (msg.what) {
        case 90211:
            // For code 90211, an arg1 of 0 returns retString to the caller with RESULT_OK and
            // closes the screen; any other arg1 closes the dialog and shows the failure message.
            if (msg.arg1 == 0) {// 增加成功
                CommonUtils.showGlobalToast(getResources().getString(R.string.edit_and_add_experts_success));
                Intent intent = new Intent();
                intent.putExtra("experts_uids", retString);
                setResult(RESULT_OK, intent);
                this.finish();
                overridePendingTransition(0, 0);
            } else {
                closeProgressDialog();
                CommonUtils.showGlobalToast(getResources().getString(R.string.edit_and_add_experts_fail));
            }
            break;
        case 70062:
            // For code 70062, msg.obj carries the uid as text. Every row with that uid gets its
            // avatar decoded from the cached bytes, or set to null when none are cached.
            if (msg.arg1 == 0 && adapter != null) {
                mUid = Long.valueOf(msg.obj.toString());
                ArrayList<ExpertInfo> sourceList = adapter.getItems();
                // 根据uid找到用户头像对象
                for (int i = 0; i < sourceList.size(); i++) {
                    if (sourceList.get(i).uid2 == mUid) {
                        byte[] bytes = mPersonalManager.getAvatarBytes(sourceList.get(i).uid2);
                        if (bytes == null) {
                            sourceList.get(i).avatar = null;
                        } else {
                            sourceList.get(i).avatar = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                    }
                }
                // 刷新当前页面显示
                adapter.notifyDataSetChanged();
            } else {
                // Also reached when the adapter is still null, not only on a non-zero arg1.
                closeProgressDialog();
            }
            break;
        default:
            break;
        }
    }

}
