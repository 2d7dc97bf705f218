/*
 * Shows the member list of one doctor alliance, identified by the gid extra. initData builds a
 * list header holding the owner card, the chief card and a member count. It then attaches the
 * adapter over listData and fires the member request, and processResult fills the header and
 * refills listData from the reply. When egOwn is 1 the adapter gets a delete listener.
 * deleteMemberDialog asks for confirmation, deleteForJoinExpertGroupMember sends the removal for a
 * user id, and the removal result drops the row at removedMemberIndex and updates the count.
 * onResume re-registers mUiHandler with the shared response handler.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.adapter.DocExpertMemberAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：医生联盟成员列表
 * 
 */
public class DocCreationExpertMemberActivity extends BaseActivity {

    private CommentTitleLayout titleLL = null;

    /**
     * Header inflated from a separate layout. Every card and count view below is looked up inside
     * it rather than in the activity content, and it is added to the list as a header.
     */
    private View myView = null;

    private ListView existingExpertContentList = null;

    private DocExpertMemberAdapter creationExpertMemberAdapter = null;

    private AllianceResponseHandler expertManager = null;

    /**
     * Backing list handed to the adapter. processResult clears and refills this same object rather
     * than assigning a new one, then calls notifyDataSetChanged. It stays null when gid is
     * missing.
     */
    List listData = null;

    private LinearLayout allLlay = null;

    private TextView userName = null;// 医生名字

    private TextView keShi = null;// 科室

    private TextView hospitalName = null;// 医院名字

    private HeaderPhotoImageView userPhoto = null;// 用户头像

    private RelativeLayout shouXiRlay = null;// 首席医生整个布局

    private TextView shouXiUserName = null;// 首席医生名字

    private TextView shouXiKeShi = null;// 首席科室

    private TextView shouxiHospitalName = null;// 首席医生医院名字

    private HeaderPhotoImageView shouXiUserPhoto = null;// 首席用户头像

    private TextView textViewStr = null;
    /**
     * 1 marks the viewer as owner: it shows the second title button and enables member deletion.
     * Any other value, including the default 0 when the extra is absent, hides the button and
     * passes no delete listener.
     */
    private int egOwn = 0;
    String gid = null;
    /**
     * Row to drop when a removal succeeds, with -1 meaning none. processResult only uses it when
     * it lies inside listData, so an out-of-range value leaves the list unchanged.
     */
    int removedMemberIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_expert_member_activity);
        // The layout must be set before initView looks up the title and list. initData then needs
        // those views, and setListener needs the title buttons.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered each time the screen comes to the front, because the handler object is
        // shared and other screens, such as the tag picker, set their own handler on it.
        // expertManager is assigned in initData, which runs first.
        expertManager.setUiHandler(this.mUiHandler);
    }

    /**
     * 初始化view
     */
    private void initView() {
        titleLL = (CommentTitleLayout) this.findViewById(R.id.h_title);
        existingExpertContentList = (ListView) this.findViewById(R.id.existingExpertContentList);
        myView = LayoutInflater.from(this).inflate(R.layout.creation_expert_member_layout, null);
        allLlay = (LinearLayout) myView.findViewById(R.id.llay_centerAndLeft);
        // The owner card stays hidden until an accepted member-list result arrives. The chief card
        // below likewise stays hidden until a chief_doctor entry is present.
        allLlay.setVisibility(View.GONE);
        userName = (TextView) myView.findViewById(R.id.textView_user_name);
        keShi = (TextView) myView.findViewById(R.id.textView_keShi);
        hospitalName = (TextView) myView.findViewById(R.id.hospitalName);
        userPhoto = (HeaderPhotoImageView) myView.findViewById(R.id.userPhotoImg);
        shouXiRlay = (RelativeLayout) myView.findViewById(R.id.shouxi_layout);
        shouXiRlay.setVisibility(View.GONE);
        shouXiUserName = (TextView) myView.findViewById(R.id.shouxi_userName);
        shouXiKeShi = (TextView) myView.findViewById(R.id.shouxi_keShi);
        shouxiHospitalName = (TextView) myView.findViewById(R.id.shouxi_hospitalN);
        shouXiUserPhoto = (HeaderPhotoImageView) myView.findViewById(R.id.shouxi_userPhoto);
        textViewStr = (TextView) myView.findViewById(R.id.textView8);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Taken before the gid check so it is set on both paths.
        expertManager = AllianceResponseHandler.getInstance();
        Intent intent = this.getIntent();
        gid = intent.getStringExtra("gid");
        // Without an alliance id there is nothing to load: the activity finishes, and listData and
        // the adapter stay null.
        if (TextUtils.isEmpty(gid)) {
            finish();
        } else {
            gid = intent.getStringExtra("gid");
            egOwn = intent.getIntExtra("egOwn", 0);
            // The second title button appears only for the owner; its background is a drawable
            // given by a literal resource id.
            if (egOwn == 1) {
                titleLL.getSecondActionButton().setVisibility(View.VISIBLE);
                titleLL.getSecondActionButton().setBackgroundResource(2130837929);
            } else {
                titleLL.getSecondActionButton().setVisibility(View.GONE);
            }
            titleLL.getCenterText().setVisibility(View.VISIBLE);
            titleLL.getActionButton().setVisibility(View.VISIBLE);
            titleLL.getActionButton().setBackgroundResource(2130837909);
            titleLL.getCenterText().setText("医生联盟成员列表");
            listData = new ArrayList();
            creationExpertMemberAdapter = new DocExpertMemberAdapter(this, listData);
            // Passing null for non-owners leaves the adapter without a delete callback.
            if (egOwn == 1) {
                creationExpertMemberAdapter.setOnDeleteListener(new MemberDeleteListener(this));
            } else {
                creationExpertMemberAdapter.setOnDeleteListener(null);
            }
            // The header is added before setAdapter. On platform versions before 4.4, adding a
            // header after an adapter is set throws IllegalStateException.
            existingExpertContentList.addHeaderView(myView);
            existingExpertContentList.setAdapter(creationExpertMemberAdapter);
            // Fires the network request for this alliance with count "3" and empty order and
            // keyword; nothing is loaded synchronously.
            requireExpertMember("3", gid, "", "");
        }
    }

    /**
     * Builds the irreversible-removal confirmation. The negative button, labelled "confirm
     * removal", carries MemberDeleteConfirmListener with the row position and user id; the
     * positive button, "give up", has no listener.
     */
    final void deleteMemberDialog(int position, long userId) {

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(R.string.str_tip);
        dialogBuilder
                .setMessage("确认要将该医生从医生联盟中移除吗？\n提示：该操作不可恢复，请谨慎使用！");
        dialogBuilder.setNegativeButton("确认移除", new MemberDeleteConfirmListener(this, position,
                userId));
        dialogBuilder.setPositiveButton("放弃操作", null);
        dialogBuilder.create().show();
    }

    /**
     * Writes the count into the header, so 3 gives "团队成员（3）" (team members). The null check covers
     * a header layout without that view.
     */
    private void refreashMemberNumberTextView(int number) {
        if (textViewStr != null) {
            textViewStr.setText("团队成员（" + number + "）");
        }
    }

    private void setListener() {
        // Positions passed to this item listener count the header view as position 0, so list row
        // n arrives as position n+1.
        existingExpertContentList.setOnItemClickListener(new MemberItemClickListener(this));
        titleLL.getActionButton().setOnClickListener(new InviteExpertClickListener(this));
        titleLL.getSecondActionButton().setOnClickListener(new ApplyTagClickListener(this));
    }

    /**
     * Does nothing, not even a message, when no network is available. Otherwise it shows a wait
     * dialog that processResult closes.
     */
    private void requireExpertMember(String count, String gid, String orderBy, String keyWord) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title),
                    getString(R.string.str_get_the_data));
            AppContext.engine.getSingleExpertData(count, gid, orderBy, keyWord);
        }
    }

    /**
     * Sends removal of user uId from the current gid. Like requireExpertMember, it is skipped
     * silently without network.
     */
    final void deleteForJoinExpertGroupMember(long uId) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title),
                    getString(R.string.str_get_the_data));
            AppContext.engine.deleteExpertGroupMember(gid, String.valueOf(uId));
        }
    }

    @Override
    public void processResult(Message msg) {

        // Closed first for every message, including ones this screen does not handle.
        closeProgressDialog();
        HashMap hashMap;
        switch (msg.what) {
        // Member-list result: a map with own_doctor, chief_doctor and docList entries. It is
        // ignored unless arg1 is 0 and a payload exists, so a failed load keeps the old rows.
        case 306003:
            if (msg.arg1 == 0 && msg.obj != null) {
                // Cleared first so a repeated result replaces the rows instead of appending to
                // them.
                listData.clear();
                hashMap = (HashMap) (msg.obj);
                allLlay.setVisibility(View.VISIBLE);
                if (hashMap.get("own_doctor") != null) {
                    ImageTransfer imgTransfer = (ImageTransfer) (hashMap.get("own_doctor"));
                    if (imgTransfer != null) {
                        // Fields are read as stored: title as the name, total as the department
                        // code, status as the professional-title code, url for the hospital name,
                        // sendTime as the user id and width as a badge argument.
                        userName.setText(imgTransfer.getTitle());
                        String ids = DepartmentNames.getDepartmentName(imgTransfer.getTotal());
                        String pronums = DepartmentNames.getProfessionalTitle(imgTransfer.getStatus());
                        // Example: department "A" and title "B" give "A  B". Only "A" gives "A  "
                        // with the trailing spaces, and neither gives an empty string.
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(ids)) {
                            sb.append(ids).append("  ");
                        }
                        if (!TextUtils.isEmpty(pronums)) {
                            sb.append(pronums);
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            keShi.setText(sb.toString());
                        } else {
                            keShi.setText("");
                        }
                        hospitalName.setText(CommonUtils.getHospitalName(imgTransfer.getUrl()));
                        PersonalBaseInfo userBaseInfo = PersonalInfoManager.getInstance()
                                .getBaseInfo(imgTransfer.getSendTime());
                        // No bitmap yet: the badge is set if profile info is cached, and
                        // PersonalInfoManager is asked to load the avatar file. The card is not
                        // redrawn here.
                        if (imgTransfer.getBitmap() == null) {
                            if (userBaseInfo != null) {
                                userPhoto.setBadge(userBaseInfo.role, imgTransfer.getWidth(),
                                        userBaseInfo.subRole);
                            }
                            PersonalInfoManager.getInstance().loadAvatarFile(
                                    imgTransfer.getSendTime());
                        } else {
                            if (userBaseInfo != null) {
                                userPhoto.setBadge(userBaseInfo.role, imgTransfer.getWidth(),
                                        userBaseInfo.subRole);
                            }
                            // With a bitmap, the rounded image is set only when profile info
                            // exists, because its role is needed.
                            BitmapDrawable bd = new BitmapDrawable(imgTransfer.getBitmap());
                            if (userBaseInfo != null) {
                                userPhoto.setRoundedDrawable(bd, userBaseInfo.role, imgTransfer.getWidth(), true);
                            }
                        }
                    }
                }
                // The chief card is shown only when the entry exists; otherwise it keeps whatever
                // visibility it had.
                if (hashMap.get("chief_doctor") != null) {
                    ImageTransfer imgTransfer = (ImageTransfer) (hashMap.get("chief_doctor"));
                    if (imgTransfer != null) {
                        shouXiRlay.setVisibility(View.VISIBLE);
                        shouXiUserName.setText(imgTransfer.getTitle());
                        String ids = DepartmentNames.getDepartmentName(imgTransfer.getTotal());
                        String pronums = DepartmentNames.getProfessionalTitle(imgTransfer.getStatus());
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(ids)) {
                            sb.append(ids).append("  ");
                        }
                        if (!TextUtils.isEmpty(pronums)) {
                            sb.append(pronums);
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            shouXiKeShi.setText(sb.toString());
                        } else {
                            shouXiKeShi.setText("");
                        }
                        shouxiHospitalName.setText(CommonUtils.getHospitalName(imgTransfer.getUrl()));
                        PersonalBaseInfo userBaseInfo = PersonalInfoManager.getInstance()
                                .getBaseInfo(imgTransfer.getSendTime());
                        if (imgTransfer.getBitmap() == null) {
                            if (userBaseInfo != null) {
                                shouXiUserPhoto.setBadge(userBaseInfo.role, imgTransfer.getWidth(),
                                        userBaseInfo.subRole);
                            }
                            PersonalInfoManager.getInstance().loadAvatarFile(
                                    imgTransfer.getSendTime());
                        } else {
                            if (userBaseInfo != null) {
                                shouXiUserPhoto.setBadge(userBaseInfo.role, imgTransfer.getWidth(),
                                        userBaseInfo.subRole);
                            }
                            BitmapDrawable bd = new BitmapDrawable(imgTransfer.getBitmap());
                            if (userBaseInfo != null) {
                                shouXiUserPhoto
                                        .setRoundedDrawable(bd, userBaseInfo.role, imgTransfer.getWidth(), true);
                            }
                        }
                    }
                }

                if (hashMap.get("docList") != null) {
                    ArrayList transferList = (ArrayList) (hashMap.get("docList"));
                    // A present but empty docList hides the count, while an absent key leaves its
                    // visibility unchanged. The count text itself is only written when rows exist.
                    if (transferList.size() != 0) {
                        refreashMemberNumberTextView(transferList.size());
                        textViewStr.setVisibility(View.VISIBLE);
                        for (int i = 0; i < transferList.size(); i++) {
                            ImageTransfer t = new ImageTransfer();
                            t = (ImageTransfer) (transferList.get(i));
                            listData.add(t);
                        }
                    } else {
                        textViewStr.setVisibility(View.GONE);
                    }
                }
                // Runs whenever the result was accepted, so cleared rows disappear even when
                // docList is missing.
                creationExpertMemberAdapter.notifyDataSetChanged();
            }
            break;
        // Removal result. On success, the row at removedMemberIndex is dropped and the count
        // refreshed. Code 7003 shows that the member still has unfinished services, and any other
        // code shows a generic failure toast.
        case 306030:
            if (msg.arg1 == 0) {
                if (removedMemberIndex >= 0 && removedMemberIndex < listData.size()) {
                    listData.remove(removedMemberIndex);
                    refreashMemberNumberTextView(listData.size());
                }
                // Called even when the index was out of range, in which case the list is
                // unchanged.
                creationExpertMemberAdapter.notifyDataSetChanged();
                CommonUtils.showGlobalToast("移除医生联盟成员成功！");
            } else {
                if (msg.arg1 == 7003) {
                    CommonUtils.showGlobalToast("该成员有未完结的服务，暂时不能移除该成员！");
                } else {
                    CommonUtils.showGlobalToast("移除医生联盟员失败！");
                }
            }
            break;
        default:
            break;
        }
    }
}
