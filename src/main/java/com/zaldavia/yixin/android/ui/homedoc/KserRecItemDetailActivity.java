/*
 * Shows the detail of one ordered consultation record, built from an Intent that carries a
 * ConsultServiceItem and a viewer role (user or doctor). onCreate reads the extras and takes the
 * manager singletons. initUI fills the parts that are already known, and initData asks
 * AppContext.engine for the full record and, for doctors, the expert-group count. onResume hands
 * mUiHandler to every manager, and the replies arrive in processResult, which switches on
 * msg.what. The detail reply stores a CardInfo in mKserRecInfo; only then do the doctor's action
 * buttons become clickable and get texts from its state fields, and later replies change those
 * buttons, save local chat messages or open dialogs.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CardInfo;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ExpertListAdapter;
import com.zaldavia.yixin.android.ui.setting.personalinformation.birthday.BirthdayPicker;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订购记录的详情页面
 */
public class KserRecItemDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for DebugLog, used when the record extra is missing and when an expert-list reply
     * arrives with no adapter built.
     */
    static final String TAG = KserRecItemDetailActivity.class.getSimpleName();

    /** 用户查看 **/
    public static final int SHOW_ROLE_USE = 1;
    /** 医生查看 **/
    public static final int SHOW_ROLE_DOC = 2;
    /** 进入详情界面 显示的角色标志 **/
    public static final String INTENT_KSERVICE_RECORD_SHOW = "itent.kservice.record.show";
    /** 带入的KService的订单记录 **/
    public static final String INTENT_KSERVICE_RECORD_OBJ = "itent.kservice.record.obj";

    TextView mTvTime;

    /** 显示的角色标志 **/
    int mShowRole = SHOW_ROLE_USE;

    /** 传进来的已订购服务的数据 **/
    ConsultServiceItem mRecordKser;
    /** kService 记录的详情 **/
    CardInfo mKserRecInfo;
    /**
     * Singletons fetched once in onCreate. Each of these six managers is given mUiHandler in
     * onResume; beyond that, this class calls only mSkyHosManager, mTalkExManager and
     * mPersonalManager directly.
     */
    private AllianceResponseHandler mCreationExpertManager;
    HomeDocManager mHomeDocManager;
    /**
     * Its setReminderFlag(orderId, flag) is what the doctor's permission button sends from
     * onClick.
     */
    private DoctorDataManager mSkyHosManager;
    private TalkExManager mTalkExManager;
    StatReporter mPayManager;
    private PersonalInfoManager mPersonalManager;
    

    /** 咨询分类TV **/
    private TextView mKnTv;
    /** 订单日期TV **/
    private TextView mBuyDate;
    /** 即将为您服务的医生TV 和其他的信息 **/
    private TextView mComingTv;
    /** 拒绝原因布局 区分是否显示 **/
    private LinearLayout mReasonLay;
    /** 拒绝Tv **/
    private TextView mReasonTv;
    /** 服务内容TV **/
    private TextView mServiceContentTv;
    /** (医生查看)健康档案权限修改btn **/
    private Button mPermissionBtn;
    /**
     * The three bottom action buttons. Their text, listener and clickability depend on the role
     * and on mRecordKser.state, and the doctor's buttons stay unclickable until the detail reply
     * arrives.
     */
    private Button mBtnOpt1, mBtnOpt2,mBtnOpt3;
    /**
     * Divider views between the action buttons; they are hidden or shown together with the buttons
     * they separate.
     */
    private View mIntevalLine,mIntevalRLine;
    private LinearLayout mExpertLayout;

    /** 转诊的信息是否可以编辑 **/
    private Button mPrefixBtn;

    
    /** 专家组 **/
    private STextView mExpertGroupNumTv;
    /**
     * The expert-group views are looked up only for doctor viewers and stay null when a user is
     * viewing.
     */
    private STextView mExpertGroupDescTv;
    private GridView mExpertGridView;
    /**
     * Stays null for user viewers, and that null is how processGetKExpertResult and the 70062 case
     * tell that there is no expert grid to update.
     */
    ExpertListAdapter mExpertAdapter;
    /**
     * Raw list whose elements the 70062 case casts to ExpertInfo. It is created once and then
     * cleared and refilled in place, so the instance passed to ExpertListAdapter in initUI stays
     * the one being filled.
     */
    private ArrayList mExpertList = null;
    /**
     * Member count taken from the 306070 reply. It starts at 0, the same value initUI shows before
     * any reply arrives.
     */
    int expertGroupCount = 0;
    /** 查看档案 **/
    private View.OnClickListener checkHealthArchivesListener = new OpenArchivesClickListener(this);

    /** 专家组的查看 **/
    private AdapterView.OnItemClickListener expertItemListener = new ExpertItemClickListener(this);

    /** 查看聊天记录 **/
    private View.OnClickListener opt1LookTalkListener = new RecordDetailClickListener(this);

    /** 退诊 **/
    private View.OnClickListener opt1RetreatListener = new ReasonDialogClickListener(this);

    /** 改约普通门诊 **/
    private View.OnClickListener opt1ChangeKDocReserveListener = new RecordCountClickListener(this);

    /** 退预约 **/
    private View.OnClickListener opt2TuiReserveListener = new RecordRemoveClickListener(this);
    
 // 购买
    private View.OnClickListener opt3BuyueListener = new SubmitOrderClickListener(this);
    
    /** 免诊 **/
    private View.OnClickListener opt2MianZhenListener = new RecordStatusClickListener(this);

    /**
     * Created lazily with the current time on the first selectTime call and then kept, so later
     * calls start from the same value.
     */
    Calendar mCaleBirth = null;
    EditText mEtReasonPingJia = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, finish() is called but onCreate goes on. mRecordKser stays
        // null, so initUI returns before touching any view and initData sends no request.
        Serializable serObj = getIntent().getSerializableExtra(INTENT_KSERVICE_RECORD_OBJ);
        if (serObj == null) {
            DebugLog.error(TAG, "error when get serializable(KserRecItemDetailActivity)");
            finish();
        } else {
            mRecordKser = (ConsultServiceItem) serObj;
        }
        // SHOW_ROLE_USE is used only when the extra is absent. Any other int is kept as it is, and
        // in that case no case of the role switches below matches.
        mShowRole = getIntent().getIntExtra(INTENT_KSERVICE_RECORD_SHOW, SHOW_ROLE_USE);

        mCreationExpertManager = AllianceResponseHandler.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();
        mSkyHosManager = DoctorDataManager.getInstance();
        mTalkExManager = TalkExManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance(); 
        mPayManager = StatReporter.getInstance();

        // The layout must be set before initUI, which finds every view by id. initUI must run
        // before initData, so the view fields that the replies write to are assigned first.
        setContentView(R.layout.recorded_item_details_layout);

        initUI();
        initData();


    }
    

    @Override
    protected void onResume() {
        super.onResume();
        // The handlers are set again on every resume rather than only once in onCreate, so each
        // return to this screen gives all six managers mUiHandler again.
        mCreationExpertManager.setUiHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        mSkyHosManager.setMainHandler(mUiHandler);
        mTalkExManager.setUiHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
        mPayManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化全部UI
     */
    private void initUI() {
        // With no record, the inflated layout is shown unchanged, and mKnTv, the buttons and the
        // other view fields stay null.
        if (mRecordKser == null) {// 传入的数据没有则 UI显示空
            return;
        }
        CommentTitleLayout titleLay = (CommentTitleLayout) findViewById(R.id.ayt_kdt_title_layout);
        titleLay.getCenterText().setText(R.string.student_kservice_service_detail_text);

        DoctorInfoLayout infoLay = (DoctorInfoLayout) findViewById(R.id.kdt_doctor_info_lay);
        // The avatar comes from the cached person for the record's jid. The stored bytes are
        // decoded into a badge bitmap when present, a badge without a bitmap is drawn otherwise,
        // and no known person leaves the photo untouched.
        PersonalInfo person = PersonalInfoManager.getInstance().getUserDetail(this.mRecordKser.jid);
        if (person != null) {
            byte[] avaterByte = PersonalInfoManager.getInstance().getAvatarBytes(person.jid);
            if (avaterByte != null) {
                Bitmap avater = BitmapFactory.decodeByteArray(avaterByte, 0, avaterByte.length);
                infoLay.getPhotoView().setBitmapBadge(avater, person.role, person.gender, 0);
            } else {
                infoLay.getPhotoView().setBadge(person.role, person.gender, 0);
            }
        }
        infoLay.getIntroView().setText(mRecordKser.serviceTitle);
        infoLay.getIntroView().setVisibility(View.VISIBLE);

        String unknown = getString(R.string.text_default_unknown);

        // The three info lines mean different things per role. A user viewer sees area, age and
        // region; a doctor viewer sees department, job title and position. Each part falls back to
        // the unknown text.
        switch (mShowRole) {
            case SHOW_ROLE_USE://用户查看
                infoLay.getDocFlagView().setVisibility(View.GONE);
                infoLay.setClickListeners(mRecordKser.jid);
                infoLay.getHospitalView().setText(getResources().getString(R.string.kdt_info_text_name_area) + (mRecordKser.nameArea == null ? unknown : mRecordKser.nameArea));
                // A negative age is shown as "0". For example, age 35 gives the prefix followed by
                // "35" and the unit, while age -1 gives the prefix followed by "0" and the unit.
                infoLay.getTitleView().setText(getResources().getString(R.string.kdt_info_text_sex_age) + (mRecordKser.age >= 0 ? mRecordKser.age : "0") + getResources().getString(R.string.student_health_archives_age_unit_sui));
                StringBuilder addrBuilder = new StringBuilder();
                // The province number is turned into a string by joining it with "". An empty
                // region name, null included, falls back to the unknown text.
                String addrText = CommonUtils.getRegionName(mRecordKser.province + "", mRecordKser.city);
                if (!TextUtils.isEmpty(addrText)) {
                    addrBuilder.append(addrText);
                } else {
                    addrBuilder.append(unknown);
                }
                infoLay.getDepartmentView().setText(getResources().getString(R.string.kdt_info_text_address) + addrBuilder.toString());
                break;
            case SHOW_ROLE_DOC://医生查看
                infoLay.getDocFlagView().setVisibility(View.VISIBLE);
                infoLay.setClickListeners(mRecordKser.jid);
                infoLay.getHospitalView().setText(getResources().getString(R.string.kdt_doctor_text_hos_dept) + (mRecordKser.hospitalDept == null ? unknown : mRecordKser.hospitalDept));
                infoLay.getTitleView().setText(getResources().getString(R.string.kdt_doctor_text_job) + (mRecordKser.jobTitle == null ? unknown : mRecordKser.jobTitle));
                StringBuilder didAddrBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(mRecordKser.position)) {
                    didAddrBuilder.append(mRecordKser.position);
                } else {
                    didAddrBuilder.append(unknown);
                }
                infoLay.getDepartmentView().setText(getResources().getString(R.string.kdt_doctor_text_position) + didAddrBuilder.toString());
                break;
        }

        // Only a user viewer gets the info action button, which opens the health archives through
        // checkHealthArchivesListener.
        if (SHOW_ROLE_USE == mShowRole) {
            //用户查看时可以查看健康档案
            infoLay.getActionButton().setText(getResources().getString(R.string.lookup_bmr_detail));
            infoLay.getActionButton().setVisibility(View.VISIBLE);
            infoLay.getActionButton().setOnClickListener(checkHealthArchivesListener);
        }


        mKnTv = (TextView) findViewById(R.id.kdt_kserivce_tv);
        mKnTv.setText(R.string.text_kservice_type_name);
        mBuyDate = (TextView) findViewById(R.id.kdt_kservice_buy_date);
        mBuyDate.setText(DateFormatUtils.formatDate(mRecordKser.buyTime));
        mComingTv = (TextView) findViewById(R.id.kdt_kservice_tv_info_coming);
        mReasonLay = (LinearLayout) findViewById(R.id.kdt_kservice_refuse_reason_lay);
        // The reason row is hidden and its text cleared here. processGetKServicDetailEnd shows it
        // only when the reply's acceptState is 1.
        mReasonLay.setVisibility(View.GONE);
        mReasonTv = (TextView) findViewById(R.id.kdt_kservice_service_refuse_reason);
        mReasonTv.setText("");
        mServiceContentTv = (TextView) findViewById(R.id.kdt_kservice_service_content_tv);
        mExpertLayout = (LinearLayout) findViewById(R.id.kdt_kservice_export_lay);
        
        if (SHOW_ROLE_USE == mShowRole) {//用户查看 专家组不显示
            mExpertLayout.setVisibility(View.GONE);
        } else if (SHOW_ROLE_DOC == mShowRole) {//医生查看
            mPermissionBtn = (Button) findViewById(R.id.kdt_exper_check_permission);
            mPermissionBtn.setOnClickListener(this);
            // setOnClickListener makes a View clickable, so setClickable(false) has to come after
            // it. processGetKServicDetailEnd makes the button clickable once the detail arrives.
            mPermissionBtn.setClickable(false);

            // Reusing the list keeps one instance for both the adapter and later replies. The
            // count label starts at 0 until the 306070 reply sets the real number.
            if (mExpertList == null) {
                mExpertList = new ArrayList();
            } else {
                mExpertList.clear();
            }
            mExpertAdapter = new ExpertListAdapter(this, mExpertList);
            mExpertGridView = (GridView)findViewById(R.id.kdt_kservice_service_export_grid);
            mExpertGridView.setAdapter(mExpertAdapter);
            mExpertGridView.setOnItemClickListener(expertItemListener);
            mExpertGroupNumTv = (STextView)findViewById(R.id.kdt_exper_group_num_tv);
            mExpertGroupNumTv.setText(getResources().getString(R.string.kdt_exper_group_num, 0));
            mExpertGroupDescTv = (STextView)findViewById(R.id.kdt_exper_group_desc_tv);
            mExpertGroupDescTv.setOnClickListener(new ExpertGroupClickListener(this));
        }
        //已经预订服务了
        mBtnOpt1 = (Button) findViewById(R.id.kdt_btn_option1);
        mIntevalLine = findViewById(R.id.kser_rec_btn_ingeval_line);
        mBtnOpt2 = (Button) findViewById(R.id.kdt_btn_option2);
        mIntevalRLine = findViewById(R.id.kser_rec_btn_ingeval_rline);
        mBtnOpt3 = (Button) findViewById(R.id.kdt_btn_option3);

        // Chooses which buttons show and what they do from the role and the record state. States
        // other than the three handled here leave the buttons exactly as the layout defines them.
        switch (mShowRole) {
        case SHOW_ROLE_USE://使用者查看
            // For a user, pending and active records show no first or second button; only a closed
            // record gets the button that opens the chat record.
            if (mRecordKser.state == ConsultServiceItem.STATE_PENDING) {//还没有完成
                mBtnOpt1.setVisibility(View.GONE);
                mIntevalLine.setVisibility(View.GONE);
                mBtnOpt2.setVisibility(View.GONE);
            } else if (mRecordKser.state == ConsultServiceItem.STATE_ACTIVE) {//进行中
                mBtnOpt1.setVisibility(View.GONE);
                mIntevalLine.setVisibility(View.GONE);
                mBtnOpt2.setVisibility(View.GONE);
            } else if (mRecordKser.state == ConsultServiceItem.STATE_CLOSED) {//已结束
                mBtnOpt1.setText(R.string.kser_rec_btn_text_look_talk);
                mBtnOpt1.setOnClickListener(opt1LookTalkListener);
                mIntevalLine.setVisibility(View.GONE);
                mBtnOpt2.setVisibility(View.GONE);
            }
            break;
        case SHOW_ROLE_DOC://医生查看
            if (mRecordKser.state == ConsultServiceItem.STATE_PENDING) {//还没有完成
                // A doctor with a pending record gets all three buttons and the right divider, and
                // each one is made unclickable after its listener is set, so nothing can be sent
                // before the detail reply.
                mBtnOpt1.setText(R.string.kservice_ser_opt_text_changeDate);
                mBtnOpt1.setOnClickListener(opt1ChangeKDocReserveListener);
                mBtnOpt1.setClickable(false);
                mBtnOpt2.setText(R.string.kservice_ser_opt_text_tui_reserve);
                mBtnOpt2.setOnClickListener(opt2TuiReserveListener);
                mBtnOpt2.setClickable(false);
                mIntevalRLine.setVisibility(View.VISIBLE);
                mBtnOpt3.setVisibility(View.VISIBLE);
				mBtnOpt3.setText(R.string.kserice_ser_opt_text_buy);
				mBtnOpt3.setOnClickListener(opt3BuyueListener);
                mBtnOpt3.setClickable(false);
               
            } else if (mRecordKser.state == ConsultServiceItem.STATE_ACTIVE) {//进行中
            	// An active record gives the doctor the retreat and exemption actions, also
            	// unclickable until the detail arrives.
            	mBtnOpt1.setText(R.string.kservice_ser_opt_text_retreat);
                mBtnOpt1.setOnClickListener(opt1RetreatListener);
                mBtnOpt1.setClickable(false);
                mBtnOpt2.setText(R.string.kservice_ser_opt_text_mian_zhen);
                mBtnOpt2.setOnClickListener(opt2MianZhenListener);
                mBtnOpt2.setClickable(false);
            } else if (mRecordKser.state == ConsultServiceItem.STATE_CLOSED) {//已结束
                mBtnOpt1.setText(R.string.kser_rec_btn_text_look_talk);
                mBtnOpt1.setOnClickListener(opt1LookTalkListener);
                mIntevalLine.setVisibility(View.GONE);
                mBtnOpt2.setVisibility(View.GONE);

            }
            break;
        }
        mPrefixBtn = (Button) findViewById(R.id.kdt_kservice_comming_info_btn);
        // The prefix button appears only for a doctor on an active record. It starts disabled and
        // is enabled only when prefixEditState is 0 in the detail reply.
        if (mShowRole == SHOW_ROLE_DOC && mRecordKser.state == ConsultServiceItem.STATE_ACTIVE) {//进行中
            mPrefixBtn.setVisibility(View.VISIBLE);
            mPrefixBtn.setEnabled(false);
            mPrefixBtn.setOnClickListener(new PrefixClickListener(this));
        }

    }

    private void initData() {
        // Nothing is requested when offline or without a record, so the screen keeps only the data
        // that initUI filled. The order id is sent as its decimal string.
        if (CommonUtils.checkNetworkAvailable() && mRecordKser != null) {
            showProgressDialog(getString(R.string.tips_wait), getString(R.string.tips_is_loading));
            AppContext.engine.getKRecItemDetail(String.valueOf(mRecordKser.orderId));
            if (SHOW_ROLE_DOC == mShowRole) {//医生角色 获取专家组人数
                // The expert-group count is requested only for doctors; its reply is handled in
                // the 306070 case.
                AppContext.engine.getDocEgGroupDocs(1, mRecordKser.jid, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kdt_exper_check_permission:
                if (mKserRecInfo != null && mRecordKser != null) {
                    // Toggles the flag: a current permission of 1 sends 0, and 0 sends 1. Any
                    // other value sends nothing, and before the detail reply mKserRecInfo is null,
                    // so a tap does nothing.
                    if (mKserRecInfo.permission == 1) {
                        mSkyHosManager.setReminderFlag(mRecordKser.orderId, 0);
                    } else if (mKserRecInfo.permission == 0) {
                        mSkyHosManager.setReminderFlag(mRecordKser.orderId, 1);
                    }
                }
                break;
            default:
                break;
                
        }
    }
    
    /**
     * 手动选择时间
     */
    final void selectTime() {
        // The picker layout is inflated without a parent, because the dialog builder hosts it as a
        // custom view.
        View tempView = LayoutInflater.from(this).inflate(R.layout.edit_general_selection_layout, null);
        if (mCaleBirth == null) {
            mCaleBirth = Calendar.getInstance();
            mCaleBirth.setTimeInMillis(System.currentTimeMillis());
        }
        int bYear = mCaleBirth.get(Calendar.YEAR);
        int bMonth = mCaleBirth.get(Calendar.MONTH);
        int bDay = mCaleBirth.get(Calendar.DATE);
        int bHour = mCaleBirth.get(Calendar.HOUR_OF_DAY);

        StringBuilder selectDate = new StringBuilder();
        // Calendar.MONTH counts from 0, so one is added for display. For example, MONTH 0, DATE 7
        // and hour 9 produce "-1-7 9" after the year, with no zero padding, and this string is
        // what BirthdayPicker.init receives.
        selectDate.append(bYear).append("-")
                .append(bMonth + 1 <= 12 ? bMonth + 1 : bMonth).append("-")
                .append(bDay).append(" ").append(bHour);

        View addrSetLayout = tempView.findViewById(R.id.address_setting_layout);
        final BirthdayPicker birthPicker = new BirthdayPicker(addrSetLayout);
        birthPicker.init(this, selectDate.toString());

        // The positive button gets no listener. The negative button gets a BirthdayPickedListener
        // that holds this picker.
        DialogBuilder builder=new DialogBuilder(this);
        builder.setTitle(R.string.setting_item_details_dialog_title);
        builder.setCustomView(tempView, Color.rgb(255, 255, 255));
        builder.setPositiveButton(R.string.dialog_bt_text_confirm, null);
        builder.setNegativeButton(R.string.dialog_bt_text_cancle, new BirthdayPickedListener(this, birthPicker));
        Dialog dialog = builder.create();
        dialog.show();
    }
    /** 处理得到的服务详情，并根据不同的服务状态对按钮进行处理 **/
    private void processGetKServicDetailEnd(CardInfo cardInfo) {
        // When called from the 90229 case, cardInfo and mKserRecInfo are the same object, so
        // reading either one below gives the same values.
        String serName = KserManagerActivity.getKServerName(cardInfo.serviceType, KserRecItemDetailActivity.this);
        mKnTv.setText(getResources().getString(R.string.kdt_kservice_topinfo_serivce_kn, serName));
        String comingText = null;
        // acceptState 1, 0 and 9 each pick their own heading. Any other value, including a missing
        // one, falls to the default text.
        if (1 == cardInfo.acceptState) {
            comingText = getResources().getString(R.string.kdt_head_text_has_been_recive);
        } else if (0 == cardInfo.acceptState) {
            comingText = getResources().getString(R.string.kdt_head_text_refuse);
        } else if (9 == cardInfo.acceptState) {
            comingText = getResources().getString(R.string.kdt_head_text_combine);
        } else {
            comingText = getResources().getString(R.string.kdt_head_text_get_sure);
        }
        mComingTv.setText(comingText);
        // Only acceptState 1 reveals the reason row. In every other case it stays hidden as set in
        // initUI.
        if (1 == cardInfo.acceptState) {//状态为1时显示原因
            mReasonLay.setVisibility(View.VISIBLE);
            mReasonTv.setText(cardInfo.reason);
        }
        StringBuilder serviceContent = new StringBuilder();
        // A null or empty description leaves the service content blank instead of passing it to
        // the formatter.
        if (!TextUtils.isEmpty(cardInfo.description)) {
            serviceContent.append(KserManagerActivity.getKServerImmutableContentForShow(cardInfo.description));
        }
        mServiceContentTv.setText(serviceContent.toString());

        // The permission button was made unclickable in initUI and becomes usable here. Its text
        // reflects the current value, and a permission other than 0 or 1 keeps the layout's text.
        if (SHOW_ROLE_DOC == mShowRole) {
            mPermissionBtn.setClickable(true);
            if (cardInfo.permission == 1) {
                mPermissionBtn.setText(R.string.kdt_exper_check_permission_not_opn);
            } else if (cardInfo.permission == 0) {
                mPermissionBtn.setText(R.string.kdt_exper_check_permission_opn);
            }
        }


        // Only a doctor viewer changes anything here; the user branches are empty.
        switch (mShowRole) {
        case SHOW_ROLE_USE://顾客查看
            if (mRecordKser.state == ConsultServiceItem.STATE_PENDING) {//还没有完成
            } else if (mRecordKser.state == ConsultServiceItem.STATE_ACTIVE) {//进行中
            } else if (mRecordKser.state == ConsultServiceItem.STATE_CLOSED) {//已结束                
            }
            break;
        case SHOW_ROLE_DOC://医生查看 详情返回后按钮才可点击
            if (mRecordKser.state == ConsultServiceItem.STATE_PENDING) {//还没有完成
                // Making these clickable is the step that unlocks the pending-record actions set
                // up in initUI.
                mBtnOpt1.setClickable(true);//修改预约

                mBtnOpt2.setClickable(true);//退预约
                mBtnOpt3.setClickable(true);//购买
                
            } else if (mRecordKser.state == ConsultServiceItem.STATE_ACTIVE) {//进行中
                mBtnOpt1.setClickable(true);//退诊
                mBtnOpt2.setClickable(true);//免诊

                int depid = cardInfo.deptId;
                // A retreatState of 1 leaves the retreat button usable. A value of 2 disables it
                // and swaps in the text that no days remain, 3 disables it but keeps its text, and
                // any other value leaves it enabled.
                if (1 != mKserRecInfo.retreatState) {
                    if (2 == mKserRecInfo.retreatState) {
                        mBtnOpt1.setEnabled(false);
                        mBtnOpt1.setText(R.string.kservice_ser_opt_text_buttone_text_has_not_day);
                    } else if (3 == mKserRecInfo.retreatState) {
                        mBtnOpt1.setEnabled(false);
                    }
                }

                // A mianZhenState of 0 or 1 shows the exemption text, 2 shows the success text,
                // and any other value keeps the text from initUI. The 90237 and 90238 replies set
                // 2 and 1, matching this mapping.
                if (1 != mKserRecInfo.mianZhenState && 0 !=  mKserRecInfo.mianZhenState) {
                    if (2 == mKserRecInfo.mianZhenState) {
                        mBtnOpt2.setText(R.string.kservice_ser_opt_text_jienchu_success);
                    }
                } else {
                    mBtnOpt2.setText(R.string.kservice_ser_opt_text_mian_zhen);
                }

                // prefixEditState 0 enables the prefix button and 1 disables it. Other values
                // leave it disabled, as initUI set it.
                if (0 ==  mKserRecInfo.prefixEditState) {//能否编辑转诊医生列表
                    mPrefixBtn.setEnabled(true);
                } else if (1 == mKserRecInfo.prefixEditState) {
                    mPrefixBtn.setEnabled(false);
                }

            } else if (mRecordKser.state == ConsultServiceItem.STATE_CLOSED) {//已结束
            }
            break;
        }

    }
    /**
     * 处理专家组列表
     * @param result
     * @param list
     */
    private void processGetKExpertResult(int result, List list) {
        // No adapter means a user viewer, for whom initUI never built the grid, so the reply is
        // only logged.
        if (mExpertAdapter == null) {
            DebugLog.error(TAG, "get K Expert group error!");
            return;
        }
        if(mExpertList == null) {
            mExpertList = new ArrayList();
        } else {
            mExpertList.clear();
        }
        // Success with a list fills the grid. Success with a null list leaves it empty, and any
        // failure code also leaves it empty and shows a toast; the adapter is refreshed in all
        // three cases.
        if (result == 0) {
            if (list != null) {
                mExpertList.addAll(list);
            }
        } else {
            CommonUtils.showToast(KserRecItemDetailActivity.this, getResources().getString(R.string.kdt_getexpert_failed));
        }
        //处理数据显示
        mExpertAdapter.notifyDataSetChanged();

    }

    /** 处理更改用户健康档案权限的结果 **/
    private void processOptHealthPremissionEnd(int result) {
        // A result of 0 records permission 0 and shows the open text. Any non-zero value records
        // 1. The success toast appears in both cases.
        if (result == 0) {
            mPermissionBtn.setText(R.string.kdt_exper_check_permission_opn);
            mKserRecInfo.permission = 0;
        } else {
            mPermissionBtn.setText(R.string.kdt_exper_check_permission_not_opn);
            mKserRecInfo.permission = 1;
        }
        CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kdt_exper_check_permission_success));
    }
    /** JBKpay 后创建订单 **/
    private void processCreateKOrdeByJBKEnd(boolean isAgain) {
    	  EditText yijianEditText = new EditText(this);
          yijianEditText.setBackgroundResource(R.drawable.edit_view_layout_shap);
          yijianEditText.setSingleLine();
          yijianEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          // Entry is limited to 20 characters. The password variation masks the characters as they
          // are typed.
          yijianEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20)});
          yijianEditText.setText("");
          yijianEditText.setHint(R.string.student_kservice_add_jbkOrder_hint);
          yijianEditText.setCursorVisible(true);
          yijianEditText.setSelected(true);
          // The text was just set to empty, so the cursor is placed at position 0.
          yijianEditText.setSelection(yijianEditText.getText().toString().trim().length());
          yijianEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          
        DialogBuilder builder = new DialogBuilder(KserRecItemDetailActivity.this);
        builder.setTitle(getString(R.string.student_kservice_add_jbkOrder));
        StringBuilder sb = new StringBuilder();
        if (isAgain) {
            sb.append(getString(R.string.student_kservice_add_jbkOrder_again)).append("\n");
        }
        if (mKserRecInfo != null) {
            // The amount shown is the service's total minus what has been paid. For example, a
            // total of 300 and paidMoney of 100 give the float 200.0, which the message shows as
            // "200.0".
            float myTotal = KserManagerActivity.getKServermTotalMoney(mKserRecInfo.serviceType, KserRecItemDetailActivity.this) - mKserRecInfo.paidMoney;
            sb.append(getString(R.string.student_kservice_add_jbkOrder_content, myTotal + ""));
        }
        builder.setMessage(sb.toString());
        // The field is handed to the negative button's PaymentInputConfirmListener. The positive
        // button gets no listener.
        builder.setNegativeButton(R.string.dialog_bt_text_cancle, new PaymentInputConfirmListener(this, yijianEditText));
        builder.setPositiveButton(R.string.dialog_bt_text_confirm, null);
        builder.setBottomView(yijianEditText);
        
        Dialog dialog = builder.create();
        dialog.show();
        // The negative button is disabled only after the dialog is shown. A MinLengthTextWatcher
        // holding the builder is then attached to the field.
        builder.setNegativeEnabled(false);
        
        yijianEditText.addTextChangedListener(new MinLengthTextWatcher(this, builder));
    }

    /** JBKpay 支付结果处理 **/
    private void processJBKpayEnd(int result) {
        if (result == 0) {
            // Without a doctor jid, the offline path goes straight to the final dialog with an
            // empty name, which saves no chat message. The online path shows progress and calls
            // notifyTalkOp5; the 35054 case also ends in sendMsgForDocWhenJBKPay.
            if (TextUtils.isEmpty(mRecordKser.doctorJid)) {
                if (!CommonUtils.checkNetworkAvailable()) {
                    //发送会话
                    sendMsgForDocWhenJBKPay("");
                } else {
                    showProgressDialog(getString(R.string.tips_wait), getString(R.string.tips_is_loading));
                    mTalkExManager.notifyTalkOp5(mRecordKser.jid, mRecordKser.orderId);
                }
            } else {
                // The doctor jid itself is passed as the conversation target for the saved
                // message.
                String docNickName = mRecordKser.doctorJid;
                sendMsgForDocWhenJBKPay(docNickName);
            }
        } else if (result == 1022) {
            // Code 1022 reopens the entry dialog with the extra retry line placed before the
            // amount.
            processCreateKOrdeByJBKEnd(true);
        } else if (result == 1102) {
            // Code 1102 shows a message-only dialog. It includes the remaining amount when the
            // detail is loaded and uses a shorter text otherwise.
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(getString(R.string.common_message_text));
            if (mKserRecInfo != null) {
                float myTotal = KserManagerActivity.getKServermTotalMoney(mKserRecInfo.serviceType, KserRecItemDetailActivity.this) - mKserRecInfo.paidMoney;
                builder.setMessage(getResources().getString(R.string.student_kservice_navi_to_jbkmgt, myTotal + ""));
            } else {
                builder.setMessage(getResources().getString(R.string.student_kservice_navi_to_jbkmgt_no_show));
            }
            builder.setNegativeButton(R.string.dialog_bt_text_cancle, null);
            Dialog dialog = builder.create();
            dialog.show();
        } else {
            CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.student_kservice_cancl_text_card_error_cannot_process));
        }
    }

    /** 支付完成后保存给医生的会话并提示 **/
    private void sendMsgForDocWhenJBKPay(String docNick) {
        // A null or empty name skips saving the message, but the closing dialog is still shown.
        if (!TextUtils.isEmpty(docNick)) {
            TalkMsgOfText textMsg = TalkMsgOfText.createTextMsg(docNick, getResources().getString(R.string.student_kservice_talk_navi_dudong_kn));
            if (textMsg != null) {
                // Marked as read before it is saved, so it does not count as a new incoming
                // message.
                textMsg.unread = false;
                mTalkExManager.saveReceivedMsg(textMsg);
            }
        }

        DialogBuilder builder = new DialogBuilder(KserRecItemDetailActivity.this);
        builder.setTitle(getString(R.string.common_message_text));
        builder.setMessage(getResources().getString(R.string.student_kservice_talk_desc_for_kdt));
        // The dialog's only button gets ActivityFinishOkListener, built with this activity.
        builder.setNegativeButton(R.string.dialog_bt_text_cancle, new ActivityFinishOkListener(this));
        Dialog dialog = builder.create();
        dialog.show();

    }
    /** 取消预约的服务 --退预约的操作 **/
    private void processCancleYuDingKService() {
        //增加发送订单变更的会话到当前窗口
        String dateDesc = DateFormatUtils.formatDateTime(System.currentTimeMillis());
        String textShow = getResources().getString(R.string.kdt_talk_order_change, dateDesc);
        // The message is filed under the record's jid. Joining it with "" turns the value into a
        // string.
        TalkMsgOfText talkMsgOfText = TalkMsgOfText.createTextMsg(mRecordKser.jid + "", textShow);
        if (talkMsgOfText != null) {
            talkMsgOfText.unread = false;
            // This path stores through TalkManager.saveMsg, while the retreat and payment paths
            // use mTalkExManager.saveReceivedMsg.
            TalkManager.getInstance().saveMsg(talkMsgOfText);
        }
        DialogBuilder builder = new DialogBuilder(KserRecItemDetailActivity.this);
        builder.setTitle(getString(R.string.student_kservice_refuse_text_card_finish_tips));
        builder.setMessage(getResources().getString(R.string.student_kservice_refuse_text_card_finish_desc));

        // The only button gets ActivityFinishNeutralListener, built with this activity.
        builder.setNegativeButton(R.string.dialog_bt_text_cancle, new ActivityFinishNeutralListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /** 转普通门诊 **/
    private void processCancleYuDingToRebuyKService() {
        String dateDesc = DateFormatUtils.formatDateTime(System.currentTimeMillis());
        String textShow = getResources().getString(R.string.kdt_talk_order_change, dateDesc);
        TalkMsgOfText talkMsgOfText = TalkMsgOfText.createTextMsg(mRecordKser.jid + "", textShow);
        if (talkMsgOfText != null) {
            talkMsgOfText.unread = false;
            TalkManager.getInstance().saveMsg(talkMsgOfText);
        }
        Intent intent = new Intent(this, MainNuiActivity.class);
        // The custom action tells MainNuiActivity which screen to open. FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an existing MainNuiActivity in the task, and this activity
        // is not finished here.
        intent.setAction("action.navi.to.use.k.search");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        
    }
    /** Kservice服务进行中的状态 退诊 **/
    private void processCancleDoingKService(String receviedMsg) {
        // The retreat button is disabled first, matching the retreatState 2 appearance from
        // processGetKServicDetailEnd.
        if (mBtnOpt1 != null) {
            mBtnOpt1.setEnabled(false);
            mBtnOpt1.setText(R.string.kservice_ser_opt_text_buttone_text_has_not_day);
        }
        //先保存会话消息
        if (mRecordKser != null && !TextUtils.isEmpty(mRecordKser.doctorJid)) {
            String dateDesc = DateFormatUtils.formatDateTime(System.currentTimeMillis());
            String textShow = getResources().getString(R.string.kdt_talk_tuizhen_doing, dateDesc, receviedMsg);
            TalkMsgOfText talkMsgOfText = TalkMsgOfText.createTextMsg(mRecordKser.doctorJid, textShow);
            if (talkMsgOfText != null) {
                talkMsgOfText.unread = false;
                mTalkExManager.saveReceivedMsg(talkMsgOfText);
            }
        }
        DialogBuilder builder = new DialogBuilder(KserRecItemDetailActivity.this);
        builder.setTitle(getString(R.string.student_kservice_cancle_text_card_finish_tips));
        builder.setMessage(getResources().getString(R.string.student_kservice_cancle_text_card_finish_desc));

        // The only button gets ActivityFinishCancelListener, built with this activity.
        builder.setNegativeButton(R.string.dialog_bt_text_cancle, new ActivityFinishCancelListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void processResult(Message msg) {
        // Each case handles one reply code. In most of them arg1 is the result, with 0 meaning
        // success, and obj is the payload.
        switch (msg.what) {
        case 90229:
            // Case 90229 needs both success and a payload. The CardInfo is stored before
            // processing, because the button logic and onClick read mKserRecInfo.
            if (msg.arg1 == 0 && msg.obj != null) {
                mKserRecInfo = (CardInfo) msg.obj;
                processGetKServicDetailEnd(mKserRecInfo);
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getResources().getString(R.string.kdt_get_kdt_detail_failed));
            }
            break;
        case 90224:
            {
                // Case 90224 always reaches the handler, which treats a null list or a failure
                // code as an empty grid.
                ArrayList cardList = (ArrayList) msg.obj;
                processGetKExpertResult(msg.arg1, cardList);//无论成功失败都要处理
            }
        	break;
        case 80022:
            {
                // Case 80022 passes the returned Integer to processOptHealthPremissionEnd only on
                // success. Both failure branches show the same toast.
                if (msg.arg1 == 0) {
                    Integer permission = (Integer) msg.obj;
                    processOptHealthPremissionEnd(permission);
                } else if (msg.arg1 == 5012) {
                    CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kdt_exper_check_permission_failed));
                } else {
                    CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kdt_exper_check_permission_failed));
                }
            }
            break;
        case 85005:
            {
                // For case 85005, success opens the payment entry dialog only while online. Code
                // 1023 shows the tip text from ServerConfig.getTipText.
                if (msg.arg1 == 0) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        processCreateKOrdeByJBKEnd(false);
                    }
                } else if (msg.arg1 == 1023) {
                    DialogBuilder builder = new DialogBuilder(KserRecItemDetailActivity.this);
                    builder.setTitle(getString(R.string.common_message_text));
                    new ServerConfig();
                    builder.setMessage(ServerConfig.getTipText());
                    builder.setNegativeButton(R.string.dialog_bt_text_cancle, null);
                    Dialog dialog = builder.create();
                    dialog.show();
                } else {
                    CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.student_kservice_call_big_error));
                }

            }
            break;
        case 85006:
            {
                // Case 85006 passes the whole result code on, so processJBKpayEnd picks among 0,
                // 1022, 1102 and the rest.
                processJBKpayEnd(msg.arg1);
            }
            break;
        case 35054:
            {
                // For case 35054, an empty name still reaches sendMsgForDocWhenJBKPay after the
                // toast, and so does a failure with null. In both cases no chat line is saved, but
                // the dialog appears.
                if (msg.arg1 == 0 && msg.obj != null) {
                    String docNick = (String) msg.obj;
                    if (TextUtils.isEmpty(docNick)) {
                        CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.student_kservice_change_kservice_doc_failed_but_buy_success));
                    }
                    sendMsgForDocWhenJBKPay(docNick);
                } else {
                    CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.student_kservice_change_kservice_doc_failed_but_buy_success));
                    sendMsgForDocWhenJBKPay(null);
                }
            }
            break;
		case 90236:
        	// For case 90236, success with a null payload does nothing at all: no button change
        	// and no dialog.
        	if (msg.arg1 == 0) {
                if (msg.obj != null) {
                    String receivedMsg = (String) msg.obj;
                    processCancleDoingKService(receivedMsg);
                }
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.student_kservice_refuse_text_card_failed_retry));
            }
            break;
        case 90234:
            // Cases 90234 and 90235 share a failure toast. Success either shows the finishing
            // dialog or moves to MainNuiActivity.
            if (msg.arg1 == 0) {
                processCancleYuDingKService();
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kservice_buy_cancle_failed_please_refresh));
            }
            break;
        case 90235:
            if (msg.arg1 == 0) {
                processCancleYuDingToRebuyKService();
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kservice_buy_cancle_failed_please_refresh));
            }
            break;
        case 90237:
            if (msg.arg1 == 0) {
                // Case 90237 sets mianZhenState to 2 so that the state and the button text stay in
                // step with processGetKServicDetailEnd. The codes 6019 and 6020 get their own
                // toasts.
                mKserRecInfo.changedDocInfo = (String) msg.obj;
                mKserRecInfo.mianZhenState = 2;
                mBtnOpt2.setText(R.string.kservice_ser_opt_text_jienchu_success);
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_navi_jiezhen_ardy));
            } else if (msg.arg1 == 6019) {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_navi_jiezhen_page_disable));
            } else if (msg.arg1 == 6020) {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_navi_jiezhen_can_not_go));
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_navi_jiezhen_failed));
            }
            break;
        case 90238:
            if (msg.arg1 == 0) {
                // Case 90238 returns the exemption state to 1, and the text goes back to the
                // exemption label.
                mKserRecInfo.mianZhenState = 1;
                mBtnOpt2.setText(R.string.kservice_ser_opt_text_mian_zhen);
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_mianzhen_ardy_open));
            } else if (msg.arg1 == 6019) {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_mianzhen_page_disable));
            } else if (msg.arg1 == 6020) {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_mianzhen_can_not_go));
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_mianzhen_failed));
            }
            break;
        case 90239:
            if (msg.arg1 == 0) {
                // Case 90239 disables the prefix button after a successful lock, which matches
                // prefixEditState 1 in the detail mapping.
                mPrefixBtn.setEnabled(false);
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_zhuanzhen_kser_doc_list_lock_ardy));
            } else {
                CommonUtils.showToast(KserRecItemDetailActivity.this, getString(R.string.kseice_zhuanzhen_kser_doc_list_lock_failed));
            }
            break;
        case 306070:
        	// Case 90239's neighbour, 306070, updates the count only on success. A null or
        	// non-Integer payload throws inside the try, so the label keeps its previous number.
        	if (msg.arg1 == 0) {
        		try {
        			expertGroupCount = (Integer) msg.obj;
        			mExpertGroupNumTv.setText(
     						getResources().getString(R.string.kdt_exper_group_num,
     						expertGroupCount));
        		} catch (Exception e) {
        			// 返回数据不是人数时不更新显示
        		}
        	}
        	break;
        case 70062:
            // Case 70062 is skipped for user viewers, who have no adapter or list.
            if (mExpertAdapter == null || mExpertList == null) {
                break;
            }
            if (msg.arg1 == 0) {
                int len = mExpertList.size();
                // The payload text is parsed as a jid. Only the first expert with that jid gets
                // its avatar rebuilt from the cached bytes, or cleared when no bytes are stored.
                long jid = Long.valueOf(msg.obj.toString());
                for (int i = 0; i < len; i++) {
                    ExpertInfo expertInfo = (ExpertInfo) mExpertList.get(i);
                    if (expertInfo != null) {
                        if (expertInfo.jid == jid) {
                            byte[] avtarByte = mPersonalManager.getAvatarBytes(expertInfo.jid);
                            if (avtarByte == null) {
                                expertInfo.avatar = null;
                            } else {
                                expertInfo.avatar = BitmapFactory.decodeByteArray(avtarByte, 0, avtarByte.length);
                            }
                            break;
                        }
                    }
                }
                // The grid is refreshed after the loop even when no expert matched.
                mExpertAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }
}
