/*
 * Shows one doctor alliance, identified by the group_server_id extra, as two lists that share the
 * screen: its members and its services. Each list carries its own copy of the same header layout,
 * so the header shows the group details and chief doctor on both lists, and its tab texts flip
 * isMemeber and swap which list is visible. onCreate parses the id and then issues three network
 * requests, for details, members and services, each with a callback that receives this activity.
 * Avatar-loaded messages come back through processResult, which patches the matching member item
 * and, when it matches, the chief doctor's header.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.model.ChiefDoctor;
import com.zaldavia.yixin.android.ui.alliance.model.EgGroupDetail;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDoctors;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生联盟详情：成员列表与服务列表切换显示
 */
public class UserExpertUnionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title bar; only its center text is set here, to the alliance-details string.
     */
    private CommentTitleLayout commentTitleLayout;
    private AllianceResponseHandler creationExpertManager;
    public static final String GROUPSERVER_ID = "group_server_id";
    public long groupID = 0;
    /**
     * Selects which list is visible in listviewShowHide; starting as true means the member list is
     * shown first.
     */
    boolean isMemeber = true;
    MyListViewView memberListView = null;
    MyListViewView serverListView = null;
    /**
     * The two raw lists below are the adapters' backing data, created once in initView and handed
     * to the adapters, so they must be filled in place rather than replaced.
     */
    List listServerData = null;
    List ListDocData = null;
    /**
     * Two inflations of the same header layout, one per list, because a single view cannot be the
     * header of both lists.
     */
    View memberHeadView = null;
    View serverHeadView = null;
    ExpertDoctors docExpert = null;
    EgGroupDetail egGroupDetail = null;
    private PersonalInfoManager mPersonalManager;
    MemberListAdapter memberAdapter = null;
    UnionServerAdapter serverAdatper = null;
    View lineView = null;
    View lineView1 = null;
    boolean isViewFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An id that is missing, empty or not a number closes the screen before any view or
        // request is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_expert_union);
        String groupServerIDstr = getIntent().getStringExtra(GROUPSERVER_ID);
        if (TextUtils.isEmpty(groupServerIDstr)) {
            finish();
        } else {
            try {
                // For example "12345" becomes 12345L, while "abc" throws and leads to finish()
                // plus return, so initView and the requests never run.
                groupID = Long.parseLong(groupServerIDstr);
            } catch (Exception e) {
                finish();
                return;
            }
            initView();
            requestServerManager();
        }
    }

    private void initView() {
        commentTitleLayout = (CommentTitleLayout) this.findViewById(R.id.comment_title_layout);
        commentTitleLayout.getCenterText().setText(getString(R.string.alliance_details));
        creationExpertManager = AllianceResponseHandler.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        // The list views must be looked up before listviewShowHide, which reads them.
        memberListView = (MyListViewView) findViewById(R.id.defineLinearLayout);
        serverListView = (MyListViewView) findViewById(R.id.defineLinearLayout1);
        listviewShowHide();
        memberHeadView = getLayoutInflater().inflate(R.layout.alliance_groupdeatils_listview_formbottom, null);
        serverHeadView = getLayoutInflater().inflate(R.layout.alliance_groupdeatils_listview_formbottom, null);
        // Listeners are attached before the headers are added to the lists; both headers are wired
        // so the tabs and the detail tag respond whichever list is showing.
        setHeadViewContent(memberHeadView, serverHeadView);
        memberListView.addHeaderView(memberHeadView);
        serverListView.addHeaderView(serverHeadView);
        // Adapters hold these same list instances, so later additions show up after
        // notifyDataSetChanged.
        listServerData = new ArrayList();
        ListDocData = new ArrayList();
        memberAdapter = new MemberListAdapter(UserExpertUnionActivity.this, ListDocData);
        memberListView.setAdapter(memberAdapter);
        serverAdatper = new UnionServerAdapter(UserExpertUnionActivity.this, listServerData);
        serverListView.setAdapter(serverAdatper);
    }

    private void setHeadViewContent(View memberHeadView, View serverHeadView) {
        // A global-layout listener on the member header is given both headers.
        memberHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new UnionLineLayoutListener(this, memberHeadView, serverHeadView));
        // Each header's member and server tab texts and its description tag get their own listener
        // object, built with this activity and one of the headers.
        memberHeadView.findViewById(R.id.member_txt).setOnClickListener(new MemberTabOnClickListener(this, memberHeadView));
        memberHeadView.findViewById(R.id.server_txt).setOnClickListener(new ServerTabOnClickListener(this, serverHeadView));
        serverHeadView.findViewById(R.id.member_txt).setOnClickListener(new MemberTabSwitchListener(this, memberHeadView));
        serverHeadView.findViewById(R.id.server_txt).setOnClickListener(new ServerTabSwitchListener(this, serverHeadView));
        memberHeadView.findViewById(R.id.unionpart_displayTag).setOnClickListener(new GroupDetailClickListener(this, memberHeadView));
        serverHeadView.findViewById(R.id.unionpart_displayTag).setOnClickListener(new GroupDetailTagClickListener(this, memberHeadView));
    }

    /**
     * Builds a titled dialog whose body is a plain TextView inside a ScrollView, so a long
     * description scrolls instead of stretching the dialog; touching outside dismisses it.
     */
    final void showGroupDetailDialog(String desStr) {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setHorizontalScrollBarEnabled(false);
        TextView contentTxt = new TextView(this);
        scroll.addView(contentTxt);
        contentTxt.setText(desStr);
        dialogBuilder.setTitle("联盟详情");
        dialogBuilder.setBottomView(scroll);
        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Fills one header from the group detail and must be called once per header to keep both lists
     * consistent.
     */
    final void setHeadViewData(View view, EgGroupDetail groupObj) {
        // The description is stored as the header view's tag, so it travels with that view rather
        // than in a field.
        view.setTag(groupObj.getEgDesc());
        STextView txtName = (STextView) view.findViewById(R.id.unionpart_txt_name);
        STextView txtMember = (STextView) view.findViewById(R.id.unionpart_txt_member);
        STextView txtService = (STextView) view.findViewById(R.id.unionpart_txt_service);
        STextView txtServiceCount = (STextView) view.findViewById(R.id.unionpart_txt_serverount);
        STextView txtPraiseCount = (STextView) view.findViewById(R.id.unionpart_txt_praiseount);
        txtName.setText(groupObj.getEgName());
        // Each line embeds a formatted count in a fixed sentence; the same formatted string is
        // passed to setColor so only the number part is drawn in the accent color.
        String memberStr = "医生联盟成员" + CommonUtils.formatTenThousandCount(groupObj.getEgNum()) + "人";
        txtMember.setText(new SpannableBuilder().setText(memberStr)
                .setColor(CommonUtils.formatTenThousandCount(groupObj.getEgNum()) + "", Color.parseColor("#fe6b44")).build());
        String serviceStr = "提供服务" + CommonUtils.formatTenThousandCount(groupObj.getServiceNum()) + "项";
        txtService.setText(new SpannableBuilder().setText(serviceStr)
                .setColor(CommonUtils.formatTenThousandCount(groupObj.getServiceNum()) + "", Color.parseColor("#fe6b44")).build());
        String  serverCountStr = "已服务" + CommonUtils.formatTenThousandCount(groupObj.getServeCount()) + "人次";
        txtServiceCount.setText(new SpannableBuilder().setText(serverCountStr)
                .setColor(CommonUtils.formatTenThousandCount(groupObj.getServeCount()) + "", Color.parseColor("#fe6b44")).build());
        String praiseStr = "获得好评" + CommonUtils.formatTenThousandCount(groupObj.getPraiseCount()) + "个";
        txtPraiseCount.setText(new SpannableBuilder().setText(praiseStr)
                .setColor(CommonUtils.formatTenThousandCount(groupObj.getPraiseCount()) + "", Color.parseColor("#fe6b44")).build());
    }

    /**
     * A null chief doctor leaves the header's doctor section untouched.
     */
    final void setHeadViewChief(View view, ChiefDoctor chiefDoctor) {
        if (chiefDoctor != null) {
            HeaderPhotoImageView img = (HeaderPhotoImageView) view.findViewById(R.id.www_image_userphoto);
            STextView userName = (STextView) view.findViewById(R.id.www_textview_username);
            STextView userZhiCheng = (STextView) view.findViewById(R.id.www_textview_userzhicheng);
            STextView address = (STextView) view.findViewById(R.id.www_textview_address);
            // Long.parseLong on the uid throws for a non-numeric uid, and nothing here catches it.
            byte[] byAvatar = PersonalInfoManager.getInstance().getAvatarBytes(Long.parseLong(chiefDoctor.getUid()));
            // No cached avatar: show the badge-only placeholder and ask the manager to load the
            // file, whose completion comes back as the avatar message handled in processResult.
            if (byAvatar == null) {
                try {
                    // An auth value that does not parse as an int falls back to 1, here and in the
                    // rounded-drawable branch.
                    img.setBadge(2, Integer.parseInt(chiefDoctor.getAuth()), 0);
                } catch (Exception e) {
                    img.setBadge(2, 1, 0);
                }
                PersonalInfoManager.getInstance().loadAvatarFile(Long.parseLong(chiefDoctor.getUid()));
            } else {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeByteArray(byAvatar, 0, byAvatar.length));
                try {
                    img.setRoundedDrawable(bitmapDrawable, 2, Integer.parseInt(chiefDoctor.getAuth()), true);
                } catch (Exception e) {
                    img.setRoundedDrawable(bitmapDrawable, 2, 1, true);
                }
            }
            userName.setText(new StringBuffer().append(chiefDoctor.getName()));
            StringBuffer sb = new StringBuffer();
            try {
                // The department lookup runs up to three times; a null result or the literal text
                // "null" leaves the department out, and a tab separates it from the job title.
                if (DepartmentNames.getDepartmentName(Integer.parseInt(chiefDoctor.getRecollectionId())) != null
                        && !DepartmentNames.getDepartmentName(Integer.parseInt(chiefDoctor.getRecollectionId())).equals("null")) {
                    sb.append(DepartmentNames.getDepartmentName(Integer.parseInt(chiefDoctor.getRecollectionId())));
                    sb.append("\t");
                }
            } catch (Exception e) {

            }

            try {

                // The same guard applies to the job title: a null, "null" or unparsable id omits
                // it, so the line can end up empty.
                if (DepartmentNames.getJobTitle(Integer.parseInt(chiefDoctor.getDutyId())) != null
                        && !DepartmentNames.getJobTitle(Integer.parseInt(chiefDoctor.getDutyId())).equals("null")) {
                    sb.append(DepartmentNames.getJobTitle(Integer.parseInt(chiefDoctor.getDutyId())));
                }
            } catch (Exception e) {

            }
            userZhiCheng.setText(sb.toString());

            // Gives "hospital name (district)" when a hospital is set, and otherwise clears the
            // field so no stale text remains.
            if (!TextUtils.isEmpty(chiefDoctor.getHospital())) {
                address.setText(new StringBuffer().append(CommonUtils.getHospitalName(chiefDoctor.getHospital())).append("(")
                        .append(CommonUtils.formatDistrict(chiefDoctor.getHospital())).append(")").toString());
            } else {
                address.setText("");
            }
        }

    }

    /**
     * Exactly one of the two lists is visible at a time, chosen by isMemeber.
     */
    final void listviewShowHide() {
        if (isMemeber) {
            memberListView.setVisibility(View.VISIBLE);
            serverListView.setVisibility(View.GONE);
        } else {
            memberListView.setVisibility(View.GONE);
            serverListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers are singletons, and registering the UI handler on every resume points
        // their messages back at this screen again after another screen has taken them.
        creationExpertManager.setUiHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    private void init() {
        requestServerManager();
    }

    /**
     * Each of the three requests checks the network separately; when it is down, none is sent and
     * no progress dialog appears.
     */
    private void requestServerManager() {
        getUserExpertUnionInfo(groupID);
        getUserExpertUnionMembers(groupID);
        getUserExpertUnionServers(groupID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void processResult(Message msg) {

        switch (msg.what) {
            // 头像加载完成：刷新成员列表及盟主头像
            case 70062:
                // arg1 == 0 is handled as a loaded avatar, with msg.obj holding the uid; any other
                // arg1 only closes the progress dialog.
                if (msg.arg1 == 0) {
                    // A non-numeric msg.obj would throw here.
                    long uid2 = Long.valueOf(msg.obj.toString());
                    for (int i = 0; i < ListDocData.size(); i++) {
                        // Only the first member whose uid matches is updated, and if no avatar
                        // bytes exist its avatar is reset to null.
                        if (((ExpertDocItem) ListDocData.get(i)).getUid().equals(msg.obj.toString())) {
                            byte[] byAvatar = mPersonalManager.getAvatarBytes(uid2);
                            if (byAvatar == null) {
                                ((ExpertDocItem) ListDocData.get(i)).avatar = null;
                            } else {
                                ((ExpertDocItem) ListDocData.get(i)).avatar = BitmapFactory.decodeByteArray(byAvatar, 0, byAvatar.length);
                            }
                            // The chief doctor's headers are refreshed only inside a member match,
                            // so a chief who is absent from the loaded member list keeps the
                            // placeholder badge.
                            if (egGroupDetail != null && egGroupDetail.getChiefDoctor() != null
                                    && egGroupDetail.getChiefDoctor().getUid().equals(msg.obj.toString())) {
                                setHeadViewChief(memberHeadView, egGroupDetail.getChiefDoctor());
                                setHeadViewChief(serverHeadView, egGroupDetail.getChiefDoctor());
                            }
                            break;
                        }
                    }
                    // The member list is redrawn even when no item matched.
                    memberAdapter.notifyDataSetChanged();
                } else {
                    closeProgressDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the group details for the header; the result goes to GroupDetailLoadCallback, which
     * is given this activity.
     */
    private void getUserExpertUnionInfo(long serviceId) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_title), getString(R.string.doctor_data_loadfirst));
            creationExpertManager.requestGroupDetail(serviceId, new GroupDetailLoadCallback(this));
        }
    }

    /**
     * Requests the member list through MemberListLoadCallback.
     */
    private void getUserExpertUnionMembers(long serviceId) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_title), getString(R.string.doctor_data_loadfirst));
            creationExpertManager.requestManageDoctors(serviceId, new MemberListLoadCallback(this));
        }
    }

    /**
     * Requests the service list through UnionServerLoadCallback.
     */
    private void getUserExpertUnionServers(long serviceId) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_title), getString(R.string.doctor_data_loadfirst));
            creationExpertManager.requestManageServices(serviceId, new UnionServerLoadCallback(this));
        }
    }
}
