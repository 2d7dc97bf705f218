/*
 * Main screen for a doctor acting as an expert in the alliance. onCreate finds the views, fills
 * the title bar and asks the engine for the user's alliance profile, showing a progress dialog
 * while it waits. Each onResume registers mUiHandler with AllianceResponseHandler and
 * DoctorDataManager. Replies then arrive in processResult. Message 306068 fills the header and the
 * three totals, and 80071 re-checks the new-order tag. The four rows open their screens through
 * onClick. The title button, back area, description icon and the three total views each use their
 * own listener class.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MediaRecord;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 专家联盟主入口 专家身份
 */
public class DocSpecialistMainActivity extends BaseActivity implements View.OnClickListener {
    private CommentTitleLayout titleLL = null;
    private RelativeLayout myExpertGroup = null;// 我的专家组
    private RelativeLayout myServce = null;// 我的自定义服务
    private RelativeLayout myOrder = null;// 处理订单
    private RelativeLayout serveEarnings = null;// 服务收益
    /**
     * Shared singleton taken in initData; onResume depends on it being set there, since it calls
     * setUiHandler on it.
     */
    private AllianceResponseHandler expertManager = null;
    private HeaderPhotoImageView userPhoto = null;// 头像
    private TextView userName = null;// 用户名
    private TextView userWork = null;// 科室
    private TextView hostpalitName = null;// 医院名称
    /**
     * perNum, srviceNum and orderNum show a total over a caption and are also clickable, each
     * opening its own screen.
     */
    private TextView perNum = null;
    private TextView srviceNum = null;
    private TextView orderNum = null;
    private ImageView exDesc = null;
    /**
     * Hidden in initData; updataUITag shows it only while the stored new-order counter is above
     * zero.
     */
    private TextView tagTextView = null;// 提示标签

    /**
     * initView must run before initData and setListener, because both use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialist_main_activity);
        initView();
        initData();
        setListener();
    }

    /**
     * Only looks up views; nothing here sets text or listeners.
     */
    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.comment_title);
        myExpertGroup = (RelativeLayout) findViewById(R.id.doc_speciallist_my_expert_group);
        myServce = (RelativeLayout) findViewById(R.id.doc_speciallist_my_serve);
        myOrder = (RelativeLayout) findViewById(R.id.doc_speciallist_his_order);
        serveEarnings = (RelativeLayout) findViewById(R.id.doc_speciallist_serve_earnings);

        userPhoto = (HeaderPhotoImageView) findViewById(R.id.doc_my_speciallist_pers_photo_img);
        userName = (TextView) findViewById(R.id.profile_user_name);
        userWork = (TextView) findViewById(R.id.doc_my_speciallist_pers_work_tv);
        hostpalitName = (TextView) findViewById(R.id.doc_my_speciallist_pers_hostpalit_name);
        perNum = (TextView) findViewById(R.id.doc_my_speciallist_pers_num);
        srviceNum = (TextView) findViewById(R.id.doc_my_speciallist_serve_num);
        orderNum = (TextView) findViewById(R.id.doc_my_speciallist_order_num);
        exDesc = (ImageView) findViewById(R.id.doc_my_speciallist_pers_desc_iv);
        tagTextView = (TextView) findViewById(R.id.tag_text);
    }

    /**
     * Registers the handler again each time the screen comes back to the front, so replies from
     * both managers go to this activity's processResult. The tag is also re-checked in case the
     * counter changed while another screen was open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        expertManager.setUiHandler(mUiHandler);
        DoctorDataManager.getInstance().setMainHandler(mUiHandler);
        updataUITag();
    }

    /**
     * Sets expertManager before onResume runs, and sends the first profile request from onCreate.
     */
    private void initData() {
        tagTextView.setVisibility(View.GONE);
        expertManager = AllianceResponseHandler.getInstance();
        titleLL.getCenterText().setVisibility(View.VISIBLE);
        titleLL.getCenterText().setText("医生联盟");
        titleLL.getActionButton().setVisibility(View.VISIBLE);
        titleLL.getActionButton().setBackgroundResource(2130838223);
        // 户专家联盟个人资料和申请的自定义服务总数信息
        getMyProfileAboutEGroup();
    }

    /**
     * Only the four rows use this activity as their listener, so onClick needs to handle only
     * their ids.
     */
    private void setListener() {
        myExpertGroup.setOnClickListener(this);// 我的专家组
        myServce.setOnClickListener(this);// 我的服务
        serveEarnings.setOnClickListener(this);// 服务收益
        myOrder.setOnClickListener(this);

        titleLL.getActionButton().setOnClickListener(new SpecialistGreenChannelClickListener(this));
        titleLL.getLeftLayout().setOnClickListener(new SpecialistCloseClickListener(this));
        exDesc.setOnClickListener(new SpecialistExpertStateClickListener(this));
        orderNum.setOnClickListener(new SpecialistExpertGroupDealClickListener(this));
        srviceNum.setOnClickListener(new SpecialistCreateServerClickListener(this));
        perNum.setOnClickListener(new SpecialistExpertGroupClickListener(this));
    }

    /**
     * Reads the counter with a default of 0, so a counter that was never stored leaves the tag
     * hidden; for example, a value of 2 shows it and 0 hides it.
     */
    private void updataUITag() {
        if (AppContext.helper.getInt("key.new.order.creation.expert.num", 0) > 0) {
            tagTextView.setVisibility(View.VISIBLE);
        } else {
            tagTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取我的专家联盟个人资料
     */
    public void getMyProfileAboutEGroup() {
        // With no network the method returns without showing a dialog or sending a request, and
        // the header keeps its layout defaults.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            // 户专家联盟个人资料和申请的自定义服务总数信息
            AppContext.engine.getMyProfileAboutEgroupData();
        }
    }

    /**
     * A fresh explicit intent is built for each tap; any other view id falls through to default
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.doc_speciallist_my_expert_group:// 跳转到我的专家组页面
                intent.setClass(DocSpecialistMainActivity.this, DocExpertGroupActivity.class);
                startActivity(intent);
                break;
            case R.id.doc_speciallist_my_serve:// 跳转到设置服务页面
                // Replaces the empty intent with one that names the class directly; the result is
                // the same as calling setClass.
                intent = new Intent(this, DocMyCreateServerActivity.class);
                startActivity(intent);
                break;
            case R.id.doc_speciallist_his_order:// 跳转到处理订单页面
                intent.setClass(DocSpecialistMainActivity.this, DocExpertGroupDealDescActivity.class);
                startActivity(intent);
                break;
            case R.id.doc_speciallist_serve_earnings:// 服务收益
                intent.setClass(DocSpecialistMainActivity.this, DocMyServeEarningsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is closed before the switch, so it closes for every message, including
     * 80071 and ids that are not handled.
     */
    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        switch (msg.what) {
            case 306068:// 获取我的专家联盟个人资料
                // arg1 of 0 marks success; any other value leaves the header unchanged.
                if (msg.arg1 == 0) {
                    MediaRecord mediaRecord = (MediaRecord) msg.obj;
                    // The MediaRecord fields carry the profile as AllianceResponseHandler.onUserProfile
                    // fills them: uid, avatar, sexId, name, recollectionId (department), dutyId
                    // (title), hospital and the three totals.
                    PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(mediaRecord.uid);
                    // With no avatar bytes, only the badge is drawn and a download is started.
                    // With bytes, the image is decoded here, but it is applied only when the base
                    // info lookup found a record.
                    if (null == mediaRecord.avatar) {
                        // 显示默认用户头像
                        if (null != baseInfo) {
                            userPhoto.setBadge(baseInfo.role, mediaRecord.sexId, baseInfo.subRole);
                        }
                        // 首次加载头像
                        PersonalInfoManager.getInstance().loadAvatarFile(mediaRecord.uid);
                    } else {
                        if (null != baseInfo) {
                            userPhoto.setBadge(baseInfo.role, mediaRecord.sexId, baseInfo.subRole);
                        }
                        // Decodes the full byte array, from offset 0 to its length, into a
                        // drawable for the rounded header image.
                        BitmapDrawable d = new BitmapDrawable(BitmapFactory.decodeByteArray(mediaRecord.avatar, 0,
                                mediaRecord.avatar.length));
                        if (null != baseInfo) {
                            userPhoto.setRoundedDrawable(d, baseInfo.role, mediaRecord.sexId, true);
                        }
                    }
                    userName.setText(mediaRecord.name);
                    // Joins department and title with two tabs when both names exist, shows
                    // whichever one exists otherwise, and hides the line when neither exists.
                    if (!TextUtils.isEmpty(DepartmentNames.getDepartmentName(mediaRecord.recollectionId)) && !TextUtils.isEmpty(DepartmentNames.getTitleName(mediaRecord.dutyId))) {
                        userWork.setText(DepartmentNames.getDepartmentName(mediaRecord.recollectionId) + "\t\t" + DepartmentNames.getTitleName(mediaRecord.dutyId));
                    } else {
                        if (!TextUtils.isEmpty(DepartmentNames.getDepartmentName(mediaRecord.recollectionId))) {
                            userWork.setText(DepartmentNames.getDepartmentName(mediaRecord.recollectionId));
                        } else if (!TextUtils.isEmpty(DepartmentNames.getTitleName(mediaRecord.dutyId))) {
                            userWork.setText(DepartmentNames.getTitleName(mediaRecord.dutyId));
                        } else {
                            userWork.setVisibility(View.GONE);
                        }
                    }
                    hostpalitName.setText(CommonUtils.getHospitalName(mediaRecord.hospital));
                    // Each total goes above its caption on a second line; for example,
                    // totalGroupCount 3 shows "3" with the group caption below it.
                    perNum.setText(mediaRecord.totalGroupCount + "\n拥有的联盟");
                    srviceNum.setText(mediaRecord.totalServiceCount + "\n设置的服务");
                    orderNum.setText(mediaRecord.totalOrderCount + "\n成交的订单");
                }
                break;
            // Updates only the new-order tag; the profile header is not touched.
            case 80071:
                updataUITag();
                break;
        }
    }
}
