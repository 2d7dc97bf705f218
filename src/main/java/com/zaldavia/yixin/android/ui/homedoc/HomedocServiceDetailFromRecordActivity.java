/*
 * Shows one home-doctor service order picked from an order list, with a layout that differs for
 * the doctor side and the patient side. onCreate reads the ConsultDurationItem record and the role
 * from the intent. initView then fills the doctor or user panel and the buttons. getRecordDetail
 * and getExpertGroupMember start requests whose results are handled in processResult by message
 * code. The buttons enter the chat, toggle the record's layout value or start an evaluation, and
 * each writes its outcome back into the same record object, which myfinish returns as the activity
 * result when the back key is pressed after a change.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ExpertListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务说明
 */
public class HomedocServiceDetailFromRecordActivity extends BaseActivity implements View.OnClickListener {

    /** 从订单列表点某一项传递的咨询对象 */
    public static final String INTENT_HOMEDOC_RECORD_OBJ = "itent.homedoc_record_obj";
    /** 医生端或者患者端 */
    public static final String INTENT_HOMEDOC_RECORD_ROLE = "itent.homedoc_record_role";

    private CommentTitleLayout titleLL;
    private DoctorInfoLayout docInfoLL;
    private TextView serName, serCreatTime, serType, serPrice, serContent;
    private Button serBtnOpt, btnEvaluate;
    private Button optBtn;

    private LinearLayout optLL;
    private GridView mGriddView;
    private ExpertListAdapter mExpertGroupAdapter;

    TextView serIvMsg;// 进入聊天
    /**
     * Record passed in the intent. It is null only when the extra was missing, and its
     * serviceType, layout and remainDays are changed in place while the screen is open.
     */
    ConsultDurationItem mRecordOfHomedoc; // 订单记录
    /**
     * Copy of the record's state, taken once in onCreate and never reassigned. It picks the button
     * texts and which chat screen opens.
     */
    private int sState = 0;// 状态

    /** 是否是医生端 */
    private boolean mIsDoc = false;

    private HomeDocManager mHomeDocManager;
    private DoctorDataManager mSkyHosManager;
    private TalkExManager mTalkExManager;

    List expertList;// 专家列表

    /** 病例是否被授权 缺省是没有授权 */
    private int FirstAuthIEstate = 0;
    /**
     * 返回订单列表时需要刷新数据(针对状态、咨询病例标识) {@link #myfinish()}
     */
    private boolean dataHasChanged = false;
    
    /**
     * Handler given to TalkExManager.setOwnerHandler in onResume. Message 35162 is posted to it 10
     * ms after each resume and removed again in onPause.
     */
    Handler mMyNewMsgUiHandler = new UnreadMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Serializable obj = getIntent().getSerializableExtra(INTENT_HOMEDOC_RECORD_OBJ);
        if (null == obj) {
            // finish() does not end onCreate, so the rest of the setup still runs with
            // mRecordOfHomedoc null. initView and getRecordDetail check for that.
            finish();
        } else {
            mRecordOfHomedoc = (ConsultDurationItem) obj;
            sState = mRecordOfHomedoc.state;
            // The layout value at opening is kept so myfinish can tell whether the authorization
            // toggle changed it.
            FirstAuthIEstate = mRecordOfHomedoc.layout;
        }
        // A missing role extra means the patient side.
        mIsDoc = getIntent().getBooleanExtra(INTENT_HOMEDOC_RECORD_ROLE, false);
        mHomeDocManager = HomeDocManager.getInstance();
        mSkyHosManager = DoctorDataManager.getInstance();
        mTalkExManager = TalkExManager.getInstance();
        setContentView(R.layout.activity_homedoc_record_detail_two);
        initView();
        getRecordDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not once, so the singleton managers report back to this screen
        // again after another screen, such as the purchase screen, set its own handler.
        mHomeDocManager.setHandler(mUiHandler);
        mSkyHosManager.setMainHandler(mUiHandler);
        mTalkExManager.setUiHandler(mUiHandler);
        //关注消息状态的变化
        mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(35162, 10);
    }
    
    @Override
    protected void onPause() {
        // The pending 35162 message is dropped while paused, and onResume posts it again.
        if (mMyNewMsgUiHandler.hasMessages(35162)) {
            mMyNewMsgUiHandler.removeMessages(35162);
        }
        super.onPause();
    }

    /**
     * 初始化
     */
    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.uicomment_title);
        titleLL.getCenterText().setText(R.string.str_app_name_health_doctor);
        titleLL.getBackText().setOnClickListener(new FinishClickListener(this));
        // 第一栏 医生信息
        docInfoLL = (DoctorInfoLayout) findViewById(R.id.uiDoctorInfo);
        if (null != mRecordOfHomedoc) {
            // Doctor details come from the local cache, keyed by the record's id. When they are
            // absent the photo badge is left as it is, but the name and the other text lines below
            // are still set.
            PersonalInfo docInfo = PersonalInfoManager.getInstance().getUserDetail(mRecordOfHomedoc.id);
            if (docInfo != null) {// 头像 名称 职称级别 冰点
                Bitmap bmpAtv = null;
                byte[] atBuf = PersonalInfoManager.getInstance().getAvatarBytes(docInfo.uid);
                if (atBuf != null) {
                    bmpAtv = BitmapFactory.decodeByteArray(atBuf, 0, atBuf.length);
                    docInfoLL.getPhotoView().setBitmapBadge(bmpAtv, docInfo.role, docInfo.authDoctor,
                            docInfo.docScore);
                } else {
                    docInfoLL.getPhotoView().setBadge(docInfo.role, docInfo.authDoctor,
                            docInfo.docScore);
                }
            }
            // The record's content field is what is shown as the name.
            docInfoLL.getNameView().setText(mRecordOfHomedoc.content);
            docInfoLL.getNameView().setVisibility(View.VISIBLE);

            String defaultnull = getString(R.string.str_not_for_fill);
            if (!mIsDoc) {// 患者端 个人详细
                docInfoLL.getIntroView().setVisibility(View.GONE);
                // 在线或刚刚登录过系统
                docInfoLL.setClickListeners(mRecordOfHomedoc.id);
                docInfoLL.getHospitalView().setText(
                        getResources().getString(R.string.str_hospit_name)
                                + (mRecordOfHomedoc.hospitalName != null ? mRecordOfHomedoc.hospitalName : ""));
                docInfoLL.getTitleView().setText(
                        getResources().getString(R.string.str_docscore)
                                + (mRecordOfHomedoc.scoreCount >= 0 ? mRecordOfHomedoc.scoreCount : 0)
                                + getResources().getString(R.string.str_peoples));

                StringBuilder addr = new StringBuilder();
                // The region name is built from quantity, converted to a string, and dateText. An
                // empty or null result falls back to str_not_for_fill.
                String provinceStr = CommonUtils.getRegionName(String.valueOf(mRecordOfHomedoc.quantity), mRecordOfHomedoc.dateText);
                if(!TextUtils.isEmpty(provinceStr)){
                    addr.append(provinceStr);
                }else{
                    addr.append(defaultnull);
                }
                docInfoLL.getDepartmentView().setText(
                        getResources().getString(R.string.str_addr)
                            +(addr.toString()));
            } else {// 医生端 个人精简
                docInfoLL.getIntroView().setVisibility(View.VISIBLE);
                // 在线或刚刚登录过系统
                docInfoLL.setClickListeners(mRecordOfHomedoc.id);
                String defaultstrtxt = getResources().getString(R.string.str_not_for_fill);
                docInfoLL.getHospitalView().setText(
                        getResources().getString(R.string.str_user_hospit_name)
                                + (mRecordOfHomedoc.mainLabel != null ? mRecordOfHomedoc.mainLabel : defaultstrtxt));
                docInfoLL.getTitleView().setText(
                        getResources().getString(R.string.str_dept_name)
                                + (mRecordOfHomedoc.primaryText != null ? mRecordOfHomedoc.primaryText : defaultstrtxt));

                StringBuilder addr = new StringBuilder();
                // Unlike the patient side, an empty userAddress leaves only the str_place_res
                // label, with no fallback text.
                if (!TextUtils.isEmpty(mRecordOfHomedoc.userAddress)) {
                    addr.append(mRecordOfHomedoc.userAddress);
                }
                docInfoLL.getDepartmentView().setText(
                        getResources().getString(R.string.str_place_res)+(addr.toString()));
            }

            // Only the patient side gets the health-archives action button.
            if (!mIsDoc) {
                docInfoLL.getActionButton().setText(getResources().getString(R.string.health_archives));
                docInfoLL.getActionButton().setVisibility(View.VISIBLE);
                docInfoLL.getActionButton().setOnClickListener(new HealthArchivesClickListener(this));
            }
        }
        // 第二栏 分为左边简介 右边价格
        serName = (TextView) findViewById(R.id.serv_service_txt_name);
        serCreatTime = (TextView) findViewById(R.id.serv_service_txt_time);
        serType = (TextView) findViewById(R.id.serv_consult_time_type);
        serPrice = (TextView) findViewById(R.id.serv_consult_time_price);
        serContent = (TextView) findViewById(R.id.serv_service_txt_describe);

        // 第三栏 按钮提交
        serIvMsg = (TextView) findViewById(R.id.imageViewMsg);/* 进入聊天 */
        serBtnOpt = (Button) findViewById(R.id.serv_service_butt_opt);
        serBtnOpt.setOnClickListener(this);
        // 评价
        btnEvaluate = (Button) findViewById(R.id.evaluate_button);

        // On the patient side serBtnOpt keeps its layout text while the state is TYPE_ONE and
        // shows str_evaluate for any other state.
        if (!mIsDoc) {
            if (sState != ConsultDurationItem.TYPE_ONE) {
                serBtnOpt.setText(R.string.str_evaluate);
            }
        } else {// 医生端
            // On the doctor side a TYPE_ONE record gets the str_decrease text. Every other state
            // shows the evaluate row.
            if (sState == ConsultDurationItem.TYPE_ONE) {
                // 进入聊天 — 咨询中
                serBtnOpt.setText(R.string.str_decrease);
            } else {// 已经结束
                serBtnOpt.setText(R.string.str_evaluate);
                findViewById(R.id.evaluate_layout).setVisibility(View.VISIBLE);

                btnEvaluate.setVisibility(View.VISIBLE);
                btnEvaluate.setOnClickListener(this);
                btnEvaluate.setText(R.string.str_evalute);
                // Any remainDays above 0 counts as already evaluated, and the button is
                // disabled so it cannot be sent twice.
                if (this.mRecordOfHomedoc.remainDays > 0) {
                    // 已经评价
                    btnEvaluate.setText(getString(R.string.str_evaluated));
                    btnEvaluate.setEnabled(false);
                }
            }
        }

        // 第四栏 显示链接的专家列表
        optLL = (LinearLayout) findViewById(R.id.layout_link_expert);
        RelativeLayout floatLayout = (RelativeLayout) findViewById(R.id.re_float);
        optBtn = (Button) findViewById(R.id.btn);
        // Both sides start with the expert row hidden. Only the doctor side shows the floating
        // authorization button and builds the grid, which processResult fills on code 90212.
        if (!mIsDoc) {// 患者端
            optLL.setVisibility(View.GONE);
            floatLayout.setVisibility(View.GONE);
        } else {// 医生端 编辑链接的专家
            optLL.setVisibility(View.GONE);
            floatLayout.setVisibility(View.VISIBLE);
            optBtn.setOnClickListener(this);
            if (mRecordOfHomedoc != null) {
                // Only layout 1 and 0 change the button text. Any other value keeps the
                // layout's text.
                if (mRecordOfHomedoc.layout == 1) {
                    optBtn.setText(R.string.str_cancle_auth);
                } else if (mRecordOfHomedoc.layout == 0) {
                    optBtn.setText(R.string.str_auth);
                }
            }
            mGriddView = (GridView) findViewById(R.id.expert_list_recomment);
            // The adapter holds this same list object, so processResult refreshes it with clear
            // and addAll rather than replacing it, then notifies the adapter.
            expertList = new ArrayList<Object>();
            mExpertGroupAdapter = new ExpertListAdapter(this, expertList);
            mGriddView.setAdapter(mExpertGroupAdapter);
            mGriddView.setOnItemClickListener(new RecordExpertItemClickListener(this));
        }

        // The expert-group request runs only on the doctor side. Without a network it returns from
        // initView early, which also skips setting the creation date below.
        if (mIsDoc && null != mRecordOfHomedoc) {
            if (!CommonUtils.checkNetworkAvailable()) {
                return;
            }
            showProgressDialog(getString(R.string.tips_title), getString(R.string.tips_progress_message));
            AppContext.engine.getExpertGroupMember(mRecordOfHomedoc.id);
        }

        // startTime is shown only when a record exists, so a screen opened without the extra keeps
        // the layout's date text.
        if (null != mRecordOfHomedoc) {
            // startTime is formatted for display, and a null result is shown as an empty string.
            String createDateTime = com.zaldavia.yixin.android.utility.DateFormatUtils.formatDateTime(mRecordOfHomedoc.startTime);
            serCreatTime.setText(createDateTime == null ? "" : createDateTime);
        }
    }

    private void getRecordDetail() {
        // The progress dialog is shown after the network check. The detail request itself is sent
        // only when the record has a non-empty packageId.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        showProgressDialog(getString(R.string.tips_title_wait),
                getString(R.string.tips_progress_message));
        // 请求订单详情
        if (mRecordOfHomedoc != null && !TextUtils.isEmpty(mRecordOfHomedoc.packageId)) {
            AppContext.engine.getHomedocServiceRecordDetail(mRecordOfHomedoc.packageId);
        }
    }

    @Override
    public void processResult(Message msg) {
        // Messages arrive here keyed by msg.what. In each branch below, arg1 0 means success and
        // any other value takes the error path.
        switch (msg.what) {
        case 90215:
            // 取医生的特色服务
            if (msg.arg1 == 0) {
                ConsultHeaderItem sksermoney = (ConsultHeaderItem) msg.obj;
                if (null != sksermoney) {
                    serName.setText(sksermoney.headerText);
                    // The price is waitCount followed by str_moneyunit. For example, waitCount 30
                    // gives "30" followed by that unit.
                    serType.setText(ConsultDurationItem.getDurationName(sksermoney.dayCount));
                    serPrice.setText(new StringBuilder()
                            .append(String.valueOf(sksermoney.waitCount))
                            .append(getResources().getString(R.string.str_moneyunit))
                            .toString());
                    serContent.setText(sksermoney.groupName);
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.service_error_request_information));
            }
            break;
        case 90212:
            // 专家列表
            if (msg.arg1 == 0) {
                ArrayList pairList = (ArrayList) msg.obj;
                // A failed request keeps the previous list. A successful empty one hides the
                // expert row.
                expertList.clear();
                expertList.addAll(pairList);
                if (expertList.size() > 0) {
                    optLL.setVisibility(View.VISIBLE);
                    mExpertGroupAdapter.notifyDataSetChanged();
                } else {
                    optLL.setVisibility(View.GONE);
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.service_error_request_ser_pairSpecialExpert));
            }
            break;
        case 80022:
            if (msg.arg1 == 0) {
                int sta = (Integer) msg.obj;
                // Any value other than 0 is stored as layout 1, so after a change myfinish
                // compares only 0 or 1 against the opening layout.
                if (sta == 0) {
                    optBtn.setText(R.string.str_auth);
                    mRecordOfHomedoc.layout = 0;
                } else {
                    optBtn.setText(R.string.str_cancle_auth);
                    mRecordOfHomedoc.layout = 1;
                }
                CommonUtils.showGlobalToast(getString(R.string.str_set_expert_of_mycloud_success));
            } else if (msg.arg1 == 5012) {
                CommonUtils.showGlobalToast(getString(R.string.str_set_expert_of_mycloud_failed));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.str_set_expert_of_mycloud_failed));
            }
            break;
        case 35054:
            // The chat id is cached in serviceType, so a later tap on serv_service_butt_opt opens
            // the chat directly instead of requesting an id again. TYPE_ONE opens the normal list
            // and TYPE_TWO the list with the name hidden; other states only store the id.
            if (msg.arg1 == 0) {// 获取到聊天到chatID
                String chatID = (String) msg.obj;
                if (!TextUtils.isEmpty(chatID)) {
                    try {
                        if (null != mRecordOfHomedoc) {
                            mRecordOfHomedoc.serviceType = chatID;
                            if (sState == ConsultDurationItem.TYPE_ONE) {
                                if (!TextUtils.isEmpty(chatID)
                                        && (mRecordOfHomedoc.id > 0)) {
                                    TalkExManager.openMsgListActivity(this, chatID, mRecordOfHomedoc.id);
                                }
                            } else if (sState == ConsultDurationItem.TYPE_TWO) {
                                if (!TextUtils.isEmpty(chatID)
                                        && (mRecordOfHomedoc.id > 0)) {
                                    TalkExManager.openMsgListHidingName(this, chatID, mRecordOfHomedoc.id, true);
                                }
                            }
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.str_get_text_msg_id_err));
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.str_get_text_msg_id_err));
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 医生端有评价操作
        switch (requestCode) {
        // Request code 11 marks a finished evaluation. remainDays 1 makes the record count as
        // evaluated, the same rule initView uses for any value above 0, and dataHasChanged makes
        // myfinish return the record.
        case 11:
            btnEvaluate.setText(R.string.str_evaluated);
            btnEvaluate.setEnabled(false);
            if (mRecordOfHomedoc != null) {
                mRecordOfHomedoc.remainDays = 1;
                dataHasChanged = true;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.serv_service_butt_opt:// 进入聊天
            tryEntryMsgList();
            break;
        case R.id.btn:// 下一步操作 ： 权限下放云诊
            // Layout 1 calls setReminderText with 0, and layout 0 calls it with 1. Any other
            // layout value does nothing. The layout field and the button text change only when
            // processResult receives code 80022.
            if (mRecordOfHomedoc.layout == 1) {// 已经下放
                // 取消授权之前下放的
                mSkyHosManager.setReminderText(mRecordOfHomedoc.valueText, 0);
            } else if (mRecordOfHomedoc.layout == 0) {// 没有下放
                mSkyHosManager.setReminderText(mRecordOfHomedoc.valueText, 1);
            }
            break;
        case R.id.evaluate_button:
            // Evaluation is started only on the doctor side for a finished consultation, and only
            // with a non-empty valueText and a positive id.
            if (mIsDoc && sState == ConsultDurationItem.TYPE_TWO) {
                if (!TextUtils.isEmpty(mRecordOfHomedoc.valueText) && mRecordOfHomedoc.id > 0) {
                    EvaluationDataManager.startEvaluate(this, mRecordOfHomedoc.id, 3,
                            mRecordOfHomedoc.valueText);
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes through myfinish, so the result is set before
        // closing. Repeated events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myfinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The record is returned with RESULT_OK under "return_recordofhomedoc" only if it was
     * evaluated here or its layout differs from the opening value. For example, opening with 0,
     * switching to 1 and back to 0 returns nothing unless an evaluation was also made.
     */
    final void myfinish() {
        if (mRecordOfHomedoc == null) {
            finish();
        } else {
            if (!dataHasChanged) {
                if (FirstAuthIEstate != mRecordOfHomedoc.layout) {
                    dataHasChanged = true;
                }
            }
            if (!dataHasChanged) {
                finish();
            } else {
                Intent it = new Intent();
                it.putExtra("return_recordofhomedoc", mRecordOfHomedoc);
                setResult(RESULT_OK, it);
                finish();
            }
        }
    }

    /**
     * 点击按钮后进入聊天
     */
    private void tryEntryMsgList() {
        if (null == mRecordOfHomedoc) {
            return;
        }

        // Without a cached chat id, an id is requested through notifyTalkOp3, but only when
        // online. The 35054 branch of processResult stores it and opens the chat. With an id
        // already cached, the chat opens at once.
        if (TextUtils.isEmpty(mRecordOfHomedoc.serviceType)) {
            if (CommonUtils.checkNetworkAvailable()) {
                // 获取聊天ID
                showProgressDialog(getString(R.string.tips_title),
                        getString(R.string.tips_progress_talk_interface));
                mTalkExManager.notifyTalkOp3(mRecordOfHomedoc.id, mRecordOfHomedoc.valueText);
            }
        } else {
            // 进入聊天页
            if (sState == ConsultDurationItem.TYPE_ONE) {// 咨询中的
                if (!TextUtils.isEmpty(mRecordOfHomedoc.serviceType) && (mRecordOfHomedoc.id > 0)) {
                    mTalkExManager.openMsgListActivity(this, mRecordOfHomedoc.serviceType, mRecordOfHomedoc.id);
                }
            } else if (sState == ConsultDurationItem.TYPE_TWO) {// 咨询结束的
                // Finished consultations open the list through openMsgListHidingName with true.
                // States other than TYPE_ONE and TYPE_TWO open nothing.
                if (!TextUtils.isEmpty(mRecordOfHomedoc.serviceType) && (mRecordOfHomedoc.id > 0)) {
                    mTalkExManager.openMsgListHidingName(this, mRecordOfHomedoc.serviceType, mRecordOfHomedoc.id, true);
                }
            }
        }
    }
}
