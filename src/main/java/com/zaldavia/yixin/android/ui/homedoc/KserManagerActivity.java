/*
 * Drives a two-page screen for one user's K service: page one shows the status of the protocol
 * verification request, and page two edits the service once it is verified. onCreate builds both
 * pages and, when the network is up, asks mHomeDocManager for the current state. Replies are
 * handled in processResult, which branches on message.what into the process* methods. Those
 * methods update the shared fields mKVerifyState, kserNumber and mKNOnOffState and then redraw
 * page one or refresh page two. Page two is built lazily, and only after the state reaches
 * STATE_VERIFY_OK, because it needs kserNumber. Expert pickers and the description editor return
 * through onActivityResult, and the static helpers at the end read per-service data from
 * ServiceInfoCache.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.ServiceInfoCache;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ShareInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ExpertListAdapter;
import com.zaldavia.yixin.android.ui.lifeclock.kser.LifeTest;
import com.zaldavia.yixin.android.ui.lifeclock.kser.TestOption;
import com.zaldavia.yixin.android.ui.lifeclock.kser.TestQuestion;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * K服务管理，包含协议验证与K服务设置两个部分
 */
public class KserManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Log tag used by the DebugLog calls in this activity.
     */
    static final String TAG = KserManagerActivity.class.getSimpleName();
    /*
     * K协议验证状态
     */
    /** 未申请 */
    public static final int STATE_VERIFY_NO = 0;
    /** 审核中 */
    public static final int STATE_VERIFY_ING = 1;
    /** 审核不通过—无需修改 */
    public static final int STATE_VERIFY_FAILED_NO = 2;
    /** 审核不通过—重新上传 */
    public static final int STATE_VERIFY_FAILED_UP = 3;
    /** 协议回收 */
    public static final int STATE_VERIFY_RECYCLE = 4;
    /** 验证通过 */
    public static final int STATE_VERIFY_OK = 10;

    /*
     * 协议验证头像列表相关常量
     */
    private static final int INTENT_RESULT_VERIFY_SELECT_EXPERT = 1;
    /* 协议验证时要求至少选择专家数 */
    private static final int MIN_EXPERT_NUM_ON_VERIFY = 8;
    /** 设置K头像界面返回 */
    private static final int INTENT_RESULT_SET_SELECT_EXPERT = 2;
    /** 修改自设描述界面返回 */
    private static final int INTENT_RESULT_FIX_DOCSERVICE_CONTENT = 3;

    /*
     * 异步解析协议验证问题
     */
    private static final int MSG_PARSE_VERIFY_QUESTION = 1;
    /**
     * MSG_START_LOAT_WEB below reuses the value 1, but it is only posted to the web Handler, so
     * the two sets of codes are told apart by the handler that receives them.
     */
    private static final int MSG_REFREASH_VERIFY_QUESTION_UI = 2;

    /*
     * 异步加载web上的协议验证页
     */
    private static final int MSG_START_LOAT_WEB = 1;

    /**
     * Both labels are loaded in onCreate and reused for the on/off button and dialog titles. The
     * label always names the action opposite to mKNOnOffState, so strStop is shown while the
     * service is on.
     */
    private String strStart, strStop;

    /**
     * Title bar; initUI sets its centre text and hides the right-hand icon group.
     */
    CommentTitleLayout mLayout;

    /**
     * Tab buttons for the two pages; tag1 always switches to page 0, while tag2 is gated on
     * verification in onClick.
     */
    private Button tag1;
    private Button tag2;

    /**
     * Pager over the two inflated layouts; every findViewById on pagerViews.get(0) or get(1)
     * relies on page one being index 0 and page two index 1.
     */
    private ComViewPager mPager;
    private List pagerViews;

    /** viewpager第一页K协议确认相关 */
    View mLay1_1;
    /**
     * WebView that hosts the verification questions; it is made visible only for STATE_VERIFY_NO.
     */
    WebView mWebView1_1;
    /**
     * Result area made visible for every state except STATE_VERIFY_NO.
     */
    View mLay1_2;
    private TextView m1_2VerifyTv;
    private Button m1_2VerifyBtn;
    /**
     * Extra entry button on page one; onClick treats it exactly like tab_2.
     */
    private Button m1_2SetBtnS;

    /** viewpager第二页K服务相关 */
    private TextView mKserTitle;
    private TextView mKserDetail;
    private TextView mSelfSetDetail;
    private Button mSelfSetBtn;
    private TextView mExpertHint;
    /**
     * Its text is refreshed in initPage2UI and processSetKOnOffResult to match mKNOnOffState.
     */
    private Button mKserOnOffBtn;

    /**
     * Singleton managers; their handlers are attached in onResume, not here.
     */
    PersonalInfoManager mPersonalManager = null;
    HomeDocManager mHomeDocManager = null;
    /**
     * Stays -1 until the state reply is parsed, and is reset to -1 for unrecognised codes, so page
     * two cannot be entered before a valid state arrives.
     */
    private int mKVerifyState = -1;
    /** K服务号码，验证通过实值，或者被回收时的值 */
    private int kserNumber = -1;
    /** K服务开启状态，true|开启，false|关闭 */
    boolean mKNOnOffState = true;
    // 第二页是否已经初始化过
    private boolean mIsPage2HasInited = false;

    /** 协议验证问题 */
    LifeTest mKserCategory = null;

    /*
     * 验证协议相关
     */
    ArrayList mVerifyRGList = null;

    /** 协议验证时的专家列表 */
    private ArrayList m1_1VerifyExpertList = null;
    /** K服务设置的专家列表 */
    private ArrayList mSetExpertList = null;
    /*
     * viewpager第一页——协议验证提交相关
     */
    /** 验证阅读同意 */
    CheckBox m1_1Cb;
    /**
     * Assigned only in createPage1VerifyQuestions, so these are null until that method runs.
     */
    private TextView verifyAgreeTv;
    private Button m1_1SubBtn;

    /*
     * 协议验证专家GridView
     */
    ExpertListAdapter m1_1VerifyAdapter;
    /**
     * Grid backed by m1_1VerifyExpertList; both are rebuilt by createPage1VerifyQuestions.
     */
    private GridView m1_1VerifyGridView;
    /*
     * 设置K服务专家GridView
     */
    ExpertListAdapter m2SetAdapter;
    /**
     * Grid backed by mSetExpertList; it exists only after initPage2UI.
     */
    private GridView mSetGridView;

    /** 医生自己设置的描述 */
    private String mDocSelfsetDetailString = "";
    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks every view up in it.
        setContentView(R.layout.homedoc_doc_manager);

        // 初始化管理器
        mPersonalManager = PersonalInfoManager.getInstance();
        // Handlers for both managers are attached later, in onResume.
        mHomeDocManager = HomeDocManager.getInstance();

        // Resource strings are read once here so the toggle helpers need no lookup.
        strStart = getResources().getString(R.string.kser_set_server_start);
        strStop = getResources().getString(R.string.kser_set_server_stop);

        // Views are built before the network request, so the reply finds every field it updates in
        // place.
        initUI();

        // Without a network no request is sent, and page one keeps its initial look: the questions
        // and web areas are hidden and mKVerifyState stays -1.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            // Requests the verification state for the logged-in account; processResult treats code
            // 90220 as that reply.
            mHomeDocManager.logUid(AppContext.helper.getValue("key.account.uid"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置Handler
        mPersonalManager.setHandler(mUiHandler);
        // Attached in onResume so the managers report to this activity again each time it returns
        // to the foreground, including after the picker and editor activities close.
        mHomeDocManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        // No extra work on pause; the handlers set in onResume are left in place.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the background loader created by startEvent, and clears the field so a later
        // startEvent would create a new one.
        if (mEventHandlerThread != null) {
            mEventHandlerThread.quit();
            mEventHandlerThread = null;
        }

        super.onDestroy();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 接收分页返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled; a cancelled picker or editor leaves every list and
        // text unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Verification expert picker: the grid list is rebuilt locally from the returned
                // uids, with no server call.
                case INTENT_RESULT_VERIFY_SELECT_EXPERT: {
                    // 清空
                    m1_1VerifyExpertList.clear();
                    // 获取数据
                    String uidString = data.getStringExtra("experts_uids");
                    // A missing extra is treated as an empty string, so the list ends up holding
                    // only the trailing add entry.
                    if (uidString == null) {
                        uidString = "";
                    }
                    List tempL = new ArrayList();
                    /*
                     * 解析并转换成头像
                     */
                    List uids = FileUtil.splitToLongList(uidString);
                    PersonalBaseInfo bInfo;
                    ExpertInfo expertInfo;
                    for (int i = 0; i < uids.size(); ++i) {
                        // splitToLongList yields boxed Long values, which are unboxed here.
                        long uid2 = (Long) uids.get(i);
                        bInfo = mPersonalManager.getBaseInfo(uid2);
                        // Uids with no cached base info are dropped silently, so the grid can show
                        // fewer experts than were picked.
                        if (bInfo == null) {
                            continue;
                        }
                        expertInfo = new ExpertInfo();
                        expertInfo.uid2 = uid2;
                        expertInfo.name = bInfo.nickName;
                        // Cached avatar bytes are decoded to a bitmap; with no cache the avatar
                        // stays null for the adapter to handle.
                        byte[] avatarCache = mPersonalManager.getAvatarBytes(uid2);
                        if (avatarCache == null) {
                            expertInfo.avatar = null;
                        } else {
                            expertInfo.avatar = BitmapFactory.decodeByteArray(avatarCache, 0, avatarCache.length);
                        }
                        tempL.add(expertInfo);
                    }
                    // 添加一个添加按钮
                    expertInfo = new ExpertInfo();
                    expertInfo.uid2 = -1;
                    expertInfo.name = "";
                    tempL.add(expertInfo);

                    // Entries are collected in tempL and added in one step, so the adapter sees
                    // the finished list when notified.
                    m1_1VerifyExpertList.addAll(tempL);
                    m1_1VerifyAdapter.notifyDataSetChanged();
                }
                    break;
                // Service expert picker: the selection is checked locally, and mSetExpertList
                // changes only when the server confirms (code 90223).
                case INTENT_RESULT_SET_SELECT_EXPERT: {
                    String uidString = data.getStringExtra("experts_uids");
                    if (uidString == null) {
                        break;
                    }
                    // 判断是否至少选择了的专家数量
                    int minExpert = getKServerMinExpertCount(kserNumber, this);
                    if (minExpert < 0) {
                        DebugLog.error(TAG, "K number=" + kserNumber + ", ExpertCount=" + minExpert);
                        break;
                    } else {
                        List uids = FileUtil.splitToLongList(uidString);
                        // For example, with a minimum of 3 and two uids returned, a toast shows
                        // the minimum and no request is sent.
                        if (uids.size() < minExpert) {
                            CommonUtils.showToast(this, getResources().getString(R.string.kser_set_expert_min_expert_hint, minExpert));
                            break;
                        }
                    }
                    // 向服务器发送设置请求
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
                        // The raw uid string is sent; processResult expects it back as message.obj
                        // under code 90223 to rebuild the grid.
                        mHomeDocManager.logSession(uidString);
                    }
                }
                    break;
                // Description editor: an empty result is ignored, so the current description is
                // kept.
                case INTENT_RESULT_FIX_DOCSERVICE_CONTENT: {
                    String string = data.getStringExtra("fixcontent");
                    if (!TextUtils.isEmpty(string)) {
                        setDocSelfContent(string);
                    }
                }
                    break;
            }
            // The superclass is called only inside the RESULT_OK branch.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化UI
     */
    private void initUI() {
        mLayout = (CommentTitleLayout) findViewById(R.id.kserv_manager_layout_title);
        // Screen title text.
        mLayout.getCenterText().setText(getResources().getString(R.string.kser_manager_title));
        LinearLayout imgLayout = (LinearLayout) findViewById(R.id.li_right2);
        // The right-hand icon group of the title bar is not used on this screen.
        imgLayout.setVisibility(View.GONE);

        tag1 = (Button) this.findViewById(R.id.tab_1);
        tag2 = (Button) this.findViewById(R.id.tab_2);
        tag1.setText(R.string.kser_manager_tag1_name);
        tag2.setText(R.string.kser_manager_tag2_name);
        // 文字颜色
        tag1.setTextColor(getResources().getColor(2131165251));
        tag2.setTextColor(getResources().getColorStateList(2130837887));
        // 背景图片
        tag1.setBackgroundResource(2130839073);
        tag2.setBackgroundResource(2130839076);

        // Padding is zeroed after the backgrounds are set, because setBackgroundResource can take
        // padding from the drawable.
        setTagBtnPadding();

        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);

        // 分页
        LayoutInflater inflater = getLayoutInflater();
        pagerViews = new ArrayList();
        // Both pages are inflated up front with no parent; the pager adapter owns them from here.
        pagerViews.add(inflater.inflate(R.layout.kser_manager_page1, null));
        pagerViews.add(inflater.inflate(R.layout.kser_manager_page2, null));

        mPager = (ComViewPager) this.findViewById(R.id.vPager);
        // ComRecordViewPagerAdapter receives the prepared page list, so its order decides which
        // page is index 0.
        mPager.setAdapter(new ComRecordViewPagerAdapter(pagerViews));
        mPager.setOnPageChangeListener(this);

        // 子页面内容
        // 第一页
        mLay1_1 = ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_verify_layout);
        // The questions layout and web view start hidden; initPage1UI decides which one to show
        // once the state is known.
        mLay1_1.setVisibility(View.GONE);
        mWebView1_1 = (WebView) ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_verify_webLayout);
        mWebView1_1.setVisibility(View.GONE);
        mLay1_2 = ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_result_layout);
        m1_2VerifyTv = (TextView) ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_verify_result);
        m1_2VerifyBtn = (Button) ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_verify_btn);
        m1_2SetBtnS = (Button) ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_go_btn);

        // 第二页
        mKserTitle = (TextView) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_title);
        mKserDetail = (TextView) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_detail);
        mExpertHint = (TextView) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_expert_hint);
        mSelfSetDetail = (TextView) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_self_set_detail);
        mSelfSetBtn = (Button) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_self_set_btn);
        mKserOnOffBtn = (Button) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_pager2_open_btn);
    }

    /**
     * Clears any padding the background drawables applied to the tabs.
     */
    private void setTagBtnPadding() {
        tag1.setPadding(0, 0, 0, 0);
        tag2.setPadding(0, 0, 0, 0);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Restyles the tabs when the pager changes page, whether by tab click or by swipe.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0: {
                // 文字颜色
                tag1.setTextColor(getResources().getColor(2131165251));
                tag2.setTextColor(getResources().getColorStateList(2130837887));
                // 背景图片
                tag1.setBackgroundResource(2130839073);
                tag2.setBackgroundResource(2130839076);

                setTagBtnPadding();
            }
                break;

            // Page two selected: the tab colours and backgrounds swap, using different background
            // ids from the page-zero case.
            case 1: {
                // 文字颜色
                tag1.setTextColor(getResources().getColorStateList(2130837887));
                tag2.setTextColor(getResources().getColor(2131165251));
                // 背景图片
                tag1.setBackgroundResource(2130839072);
                tag2.setBackgroundResource(2130839077);

                setTagBtnPadding();
            }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the tabs and from the page-one and page-two buttons, which all
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.tab_1:
                mPager.setCurrentItem(0);
                break;

            case R.id.tab_2:
            // Both controls lead to page two, but only when verified; initPage2UI runs once, on
            // first entry, because it needs kserNumber from the state reply.
            case R.id.kserv_manager_pager1_go_btn: {
                if (mKVerifyState == STATE_VERIFY_OK) {
                    if (!mIsPage2HasInited) {
                        initPage2UI();
                        mIsPage2HasInited = true;
                    }

                    mPager.setCurrentItem(1);
                } else {
                    // 如果未申请认证，则提示申请认证
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_manager_can_not_set_kser));
                }
            }
                break;

            // ----------------------------------------------------------------------
            case R.id.kserv_manager_pager1_verify_btn: {
                // What the button does depends on mKVerifyState; see processVerifyBtnEvent.
                processVerifyBtnEvent();
            }
                break;

            // ----------------------------------------------------------------------
            case R.id.kserv_manager_pager2_self_set_btn: {
                // 跳转到修改自设描述界面
                Intent intentFix = new Intent(KserManagerActivity.this, KserManagerFixDocServiceActivity.class);
                intentFix.putExtra("docservice", mDocSelfsetDetailString);
                startActivityForResult(intentFix, INTENT_RESULT_FIX_DOCSERVICE_CONTENT);
            }
                break;
            case R.id.kserv_manager_pager2_open_btn:
                // Opens a confirmation dialog; the change itself is made by OnOffDialogListener.
                setKServiceOnOff();
                break;

            default:
                break;
        }

    }

    /**
     * 检查是否有申请协议的权限——性别
     * 
     * @return
     */
    final boolean hasAuth() {
        // Returns true only for gender values 2 to 6. Value 1 and any other value each show their
        // own toast and return false, and a null user detail returns false with no toast.
        boolean hasAuth = false;
        PersonalInfo personalInfo;
        personalInfo = mPersonalManager.getUserDetail(AppContext.helper.getValue("key.account.uid"));
        if (personalInfo != null) {
            switch (personalInfo.gender) {
                case 1:
                    CommonUtils.showToast(this, getString(R.string.str_have_noauthority_to_set_homedoc_service));
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    hasAuth = true;
                    break;
                default:
                    CommonUtils.showToast(this, getString(R.string.str_have_noauthority_to_no_set_doc_title));
                    break;
            }
        }

        return hasAuth;
    }

    /**
     * 提示没有申请权限
     * 
     * @param context
     */
    final void showNoAuthDialog(Activity context) {
        // Confirm is wired to the negative button slot and cancel to the positive slot, and cancel
        // has no listener.
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.str_forbiden_title);
        builder.setMessage(R.string.str_have_not_through_auth_goto_auth);
        builder.setNegativeButton(R.string.str_bnt_confirm, new PersonalInfoDialogListener(this, context));
        builder.setPositiveButton(R.string.str_bnt_cancel, null);
        builder.create().show();
    }

    /** 提示需要创建专家群 */
    final void showNeedCreateExpertGroupDialog(Activity context) {
        // Same layout as showNoAuthDialog, except that confirm goes to ExpertGroupDialogListener.
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.str_forbiden_title);
        builder.setMessage(R.string.str_have_not_create_expert_group);
        builder.setNegativeButton(R.string.str_bnt_confirm, new ExpertGroupDialogListener(this, context));
        builder.setPositiveButton(R.string.str_bnt_cancel, null);
        builder.create().show();
    }
    
    /**
     * 处理第一页点击按钮事件——根据不同申请状态
     */
    private void processVerifyBtnEvent() {
        // Only the two failed states and the recycled state send a request; in any other state a
        // click does nothing.
        switch (mKVerifyState) {
            case STATE_VERIFY_FAILED_NO:
            case STATE_VERIFY_FAILED_UP: {
                // 重新提交(重申)
                if (CommonUtils.checkNetworkAvailable()) {
                    showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
                    // Re-apply: processResult handles the reply under code 90222 by moving the
                    // state back to STATE_VERIFY_NO.
                    mHomeDocManager.logReset();
                }
            }
                break;
            // 协议回收——重签
            case STATE_VERIFY_RECYCLE: {
                if (CommonUtils.checkNetworkAvailable()) {
                    showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
                    // Re-sign after a recycled protocol: the reply to this call is handled under
                    // code 90210, which then sends logReset, so re-signing takes two requests in a
                    // row.
                    mHomeDocManager.logServiceEnd(1, ConsultServiceItem.STATE_ACTIVE);
                }
            }
                break;

            default:
                break;
        }
    }

    /**
     * 弹窗提示设置K服务的开关
     */
    private void setKServiceOnOff() {
        // Dialog title and message describe switching to the opposite of the current
        // mKNOnOffState.
        String prefix = null;
        if (mKNOnOffState) {
            prefix = strStop;
        } else {
            prefix = strStart;
        }
        String title = getResources().getString(R.string.kser_set_on_off_dialog_title, prefix);
        String message = null;
        if (mKNOnOffState) {
            message = getResources().getString(R.string.kser_set_off_dialog_msg);
        } else {
            message = getResources().getString(R.string.kser_set_on_dialog_msg);
        }

        DialogBuilder antMamBuilder = new DialogBuilder(this);
        antMamBuilder.setTitle(title);
        antMamBuilder.setMessage(message);
        // The result of the change comes back under code 90228 and is applied by
        // processSetKOnOffResult.
        antMamBuilder.setNegativeButton(R.string.str_bnt_confirm, new OnOffDialogListener(this));
        antMamBuilder.setPositiveButton(R.string.str_bnt_cancel, null);
        antMamBuilder.create().show();

    }

    /**
     * 初始化第一页
     * 
     * @param number
     * @param statusString
     */
    private void initPage1UI(int number, String statusString) {
        // Switches on the field mKVerifyState, not on a parameter, so callers set the field first;
        // number and statusString are read only in the recycled and OK cases.
        switch (mKVerifyState) {
            case STATE_VERIFY_NO: {
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.VISIBLE);
                mLay1_2.setVisibility(View.GONE);
                // 创建申请问题列表
                createPage1VerifyWebQuestions();
            }
                break;

            case STATE_VERIFY_ING: {
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.GONE);
                mLay1_2.setVisibility(View.VISIBLE);
                m1_2VerifyTv.setText(R.string.kser_sq_verifing_desc);
                Drawable loadingImg = getResources().getDrawable(2130838338);
                loadingImg.setBounds(0, 0, loadingImg.getIntrinsicWidth(), loadingImg.getIntrinsicHeight());
                m1_2VerifyTv.setCompoundDrawables(null, loadingImg, null, null);
                // Converts 30 dp to pixels by scaling with the display density; for example,
                // density 2.0 gives 60 px.
                int dp30 = (int) (30 * (getResources().getDisplayMetrics()).density);// 30dp 换算为像素
                m1_2VerifyTv.setCompoundDrawablePadding(dp30);
                m1_2VerifyBtn.setVisibility(View.GONE);
            }
                break;

            // Failed without changes: the button re-applies through processVerifyBtnEvent and
            // logReset.
            case STATE_VERIFY_FAILED_NO:
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.GONE);
                mLay1_2.setVisibility(View.VISIBLE);
                m1_2VerifyTv.setText(R.string.kser_sq_verif_fail2_desc);
                m1_2VerifyBtn.setText(R.string.kser_sq_verif_fail2_again);
                m1_2VerifyBtn.setVisibility(View.VISIBLE);
                m1_2VerifyBtn.setOnClickListener(this);
                break;

            case STATE_VERIFY_FAILED_UP: {
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.GONE);
                mLay1_2.setVisibility(View.VISIBLE);
                m1_2VerifyTv.setText(R.string.kser_sq_verif_fail1_desc);
                // Same top drawable and 30 dp gap as the pending state, with a re-apply button
                // added.
                Drawable loadingImg = getResources().getDrawable(2130838338);
                loadingImg.setBounds(0, 0, loadingImg.getIntrinsicWidth(), loadingImg.getIntrinsicHeight());
                m1_2VerifyTv.setCompoundDrawables(null, loadingImg, null, null);
                int dp30 = (int) (30 * (getResources().getDisplayMetrics()).density);
                m1_2VerifyTv.setCompoundDrawablePadding(dp30);
                m1_2VerifyBtn.setText(R.string.kser_sq_verif_fail1_cancel_sq);
                m1_2VerifyBtn.setVisibility(View.VISIBLE);
                m1_2VerifyBtn.setOnClickListener(this);
                break;
            }
            case STATE_VERIFY_RECYCLE: {
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.GONE);
                mLay1_2.setVisibility(View.VISIBLE);
                // Uses "--" when the service name is not cached, so the text stays readable.
                String prefix = getKServerName(number, this);
                String text = getResources().getString(R.string.kser_sq_verif_recycle, prefix, statusString);
                m1_2VerifyTv.setText(text);
                m1_2VerifyBtn.setText(R.string.kser_sq_verif_recycle_reget);
                m1_2VerifyBtn.setVisibility(View.VISIBLE);
                m1_2VerifyBtn.setOnClickListener(this);
            }
                break;
            case STATE_VERIFY_OK: {
                mLay1_1.setVisibility(View.GONE);
                mWebView1_1.setVisibility(View.GONE);
                mLay1_2.setVisibility(View.VISIBLE);
                String sName = getKServerName(number, this);
                // The format string receives statusString first and the service name second, the
                // reverse order of the recycled case.
                String text = getResources().getString(R.string.kser_sq_verif_ok_info, statusString, sName);
                m1_2VerifyTv.setText(text);
                m1_2VerifyBtn.setVisibility(View.GONE);
                m1_2SetBtnS.setVisibility(View.GONE);
                // The entry button is hidden here, but it keeps a click listener that routes to
                // page two.
                m1_2SetBtnS.setOnClickListener(this);
            }
                break;
                
            default:
                break;
        }

    }

    /**
     * 创建协议验证 --------------------------------------------------------
     */

    /**
     * 创建申请问题列表
     */
    final void createPage1VerifyQuestions() {
        // Rebuilds the native question list from mKserCategory; the views and the group list are
        // cleared first, so repeated calls do not duplicate them.
        LinearLayout ques_List = (LinearLayout) ((View) pagerViews.get(0)).findViewById(R.id.kserv_manager_pager1_verify_questions);
        ques_List.removeAllViews();

        if (mVerifyRGList == null) {
            mVerifyRGList = new ArrayList();
        } else {
            mVerifyRGList.clear();
        }

        // 问题
        float density = getResources().getDisplayMetrics().density;// 当前屏幕逻辑密度
        // mKserCategory must already be set when this runs, since its questions are read with no
        // null check.
        for (int i = 0; i < mKserCategory.questions.size(); ++i) {
            TestQuestion testq = (TestQuestion) mKserCategory.questions.get(i);
            // 选项
            if (testq.options == null || testq.options.size() <= 0) {
                continue;
            }

            // 显示问题
            TextView textQs = new TextView(this);
            textQs.setText(testq.title);
            textQs.setTextColor(getResources().getColor(2131165212));
            // Adds 6 dp of extra line spacing to the question text, scaled by density.
            textQs.setLineSpacing(6 * density, 1.0f);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = (int) (20 * density);
            ques_List.addView(textQs, layoutParams3);

            // 选项列表(radioGroup)
            RadioGroup radioGroup = new RadioGroup(this);
            // The group id is the question index, which lets the check listener tell which
            // question was answered.
            radioGroup.setId(i);
            mVerifyRGList.add(radioGroup);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.leftMargin = (int) (14 * density);
            layoutParams1.rightMargin = (int) (14 * density);
            ques_List.addView(radioGroup, layoutParams1);

            int textColor = getResources().getColor(2131165218);
            for (int j = 0; j < testq.options.size(); ++j) {

                TestOption testOp = (TestOption) testq.options.get(j);
                if (testOp == null) {
                    continue;
                }

                // 内容
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(testOp.content);
                radioButton.setTextColor(textColor);
                radioButton.setButtonDrawable(2130837977);

                DebugLog.debug("aabbdd", "radioButton paddingleft=" + radioButton.getPaddingLeft() + ",top=" + radioButton.getPaddingTop() + "," + radioButton.getPaddingRight() + "," + radioButton.getPaddingBottom());
                int paddingLeft = radioButton.getPaddingLeft();
                // Falls back to 10 px when the button reports no left padding, so the text does
                // not touch the custom button drawable.
                if (paddingLeft <= 0) {
                    paddingLeft = 10;
                }
                radioButton.setPadding(paddingLeft, 10, 0, 10);
                // 设置radiobutton的ID(第几题乘100+第几个选项)
                radioButton.setId((i + 1) * 100 + j);
                // 设置选项
                radioButton.setTag((char) (j + 97));
                radioGroup.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            }

            // Each group gets its own listener, which the group id ties to its question.
            radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        }
        m1_1Cb = (CheckBox) ((View) pagerViews.get(0)).findViewById(R.id.verify_agree_check_box);
        verifyAgreeTv = (TextView) ((View) pagerViews.get(0)).findViewById(R.id.verify_agree_text_view);
        verifyAgreeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The underlined agreement text opens the protocol through VerifyProtocolClickListener.
        verifyAgreeTv.setOnClickListener(new VerifyProtocolClickListener(this));

        m1_1SubBtn = (Button) ((View) pagerViews.get(0)).findViewById(R.id.verify_submit_btn);
        // Submission is handled by VerifySubmitClickListener; the reply is handled under code
        // 90221.
        m1_1SubBtn.setOnClickListener(mVerifySubmitBtnListener);

        // 添加专家列表
        if (m1_1VerifyExpertList == null) {
            m1_1VerifyExpertList = new ArrayList();
        } else {
            m1_1VerifyExpertList.clear();
        }

        // 添加一个添加按钮
        ExpertInfo expertInfo = new ExpertInfo();
        expertInfo.uid2 = -1;
        m1_1VerifyExpertList.add(expertInfo);

        // 添加表格
        m1_1VerifyAdapter = new ExpertListAdapter(this, m1_1VerifyExpertList);
        m1_1VerifyGridView = (GridView) ((View) pagerViews.get(0)).findViewById(R.id.ksm_sq7_gridview);
        m1_1VerifyGridView.setAdapter(m1_1VerifyAdapter);

        m1_1VerifyGridView.setOnItemClickListener(m1_1VerifyListener);
    }

    /**
     * 使用web方式创建申请问题列表
     */
    private void createPage1VerifyWebQuestions() {
        WebSettings settings = mWebView1_1.getSettings();
        // JavaScript must be enabled for the page to call the KserJsInterface object.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        mWebView1_1.setWebViewClient(new ManagerWebViewClient(this, (byte) 0));
        // 添加js辅助类，供前台口调用
        mWebView1_1.addJavascriptInterface(new KserJsInterface(this, this), "Android");

        // The page load is posted to the web Handler after 50 ms rather than done inline.
        handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
    }

    /**
     * Both handlers are created along with the activity, so they exist before onCreate runs.
     */
    private Handler handler = new ManagerWebHandler(this);

    Handler myUiHandler = new ManagerPageHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's history, and only leaves the screen when there
        // is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView1_1 != null && mWebView1_1.canGoBack()) {
            mWebView1_1.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Submit listener for the native question form.
     */
    private View.OnClickListener mVerifySubmitBtnListener = new VerifySubmitClickListener(this);

    /**
     * Item clicks in the verification grid go to VerifyItemClickListener.
     */
    private AdapterView.OnItemClickListener m1_1VerifyListener = new VerifyItemClickListener(this);

    /**
     * K服务设置 --------------------------------------------------------
     */

    /**
     * 初始化K服务设置界面
     */
    private void initPage2UI() {
        // 协议名称
        String title = getKServerName(kserNumber, this);
        // kserNumber was set while the state reply was parsed; with no cached name, the title
        // contains "--".
        title = getResources().getString(R.string.kser_set_kn_title, title);
        mKserTitle.setText(title);

        // Shows the hint until the description reply arrives (code 90226), which also enables the
        // edit button.
        setDocSelfContent("");
        mSelfSetBtn.setClickable(false);
        mSelfSetBtn.setOnClickListener(this);

        int minExpert = getKServerMinExpertCount(kserNumber, this);
        // A missing minimum is shown as 0 in the hint; the picker result applies its own check in
        // onActivityResult.
        if (minExpert < 0) {
            minExpert = 0;
        }
        String hint = getResources().getString(R.string.kser_set_three_ser_msginfo, minExpert);
        mExpertHint.setText(hint);

        // K服务开关按钮
        String prefix = null;
        if (mKNOnOffState) {
            prefix = strStop;
        } else {
            prefix = strStart;
        }
        // The button names the action opposite to the current state.
        mKserOnOffBtn.setText(prefix);
        mKserOnOffBtn.setOnClickListener(this);

        // 专家列表
        if (mSetExpertList == null) {
            // Starts with only the add entry; the server's expert list replaces it under code
            // 90224.
            mSetExpertList = new ArrayList();
        } else {
            mSetExpertList.clear();
        }
        // 添加一个添加按钮
        ExpertInfo expertInfo = new ExpertInfo();
        expertInfo.uid2 = -1;
        mSetExpertList.add(expertInfo);

        m2SetAdapter = new ExpertListAdapter(this, mSetExpertList);
        mSetGridView = (GridView) ((View) pagerViews.get(1)).findViewById(R.id.kserv_manager_page2_experts_gridview);
        mSetGridView.setAdapter(m2SetAdapter);

        mSetGridView.setOnItemClickListener(mSetExpertListener);

        // 设置描述
        setDocSysContent();
    }

    /**
     * 设置K服务自设描述
     * 
     * @param content 如果为空则显示提示字样
     */
    private void setDocSelfContent(String content) {
        // An empty value stores "" and shows the hint; the stored string is what the editor
        // receives as "docservice".
        if (mSelfSetDetail != null) {
            if (TextUtils.isEmpty(content)) {
                mDocSelfsetDetailString = "";
                mSelfSetDetail.setText(getResources().getString(R.string.kser_set_second_ser_hint));
            } else {
                mDocSelfsetDetailString = content;
                mSelfSetDetail.setText(content);
            }
        }
    }

    /**
     * 设置K服务协议描述
     */
    private void setDocSysContent() {
        // 协议内容
        String serverContent = getKServerImmutableContent(kserNumber, this);
        if (mKserDetail != null) {
            mKserDetail.setText(getKServerImmutableContentForShow(serverContent));
        }
    }

    /**
     * Item clicks in the page-two grid go to SetItemClickListener.
     */
    private AdapterView.OnItemClickListener mSetExpertListener = new SetItemClickListener(this);

    // //////////////////////////////////////////////////////////////
    private QuestionLoaderThread mEventHandlerThread;

    // ///////////////////////////////////////////////////////////////////////////////
    private void startEvent(int msgWhat) {
        // One loader thread is created on first use and reused for later events until onDestroy
        // quits it.
        if (mEventHandlerThread == null) {
            mEventHandlerThread = new QuestionLoaderThread(this, "KserManagerThread");
            mEventHandlerThread.start();
        }
        mEventHandlerThread.sendMessage(msgWhat);
    }

    // ///////////////////////////////////////////////////////////////////////////////

    /**
     * 处理从服务器获取的协议验证状态
     */
    private void processGetKVerifyState(HashMap hObj) {
        // Any parse or decode failure is caught and printed; the state and page one then stay as
        // they were.
        try {
            int state = STATE_VERIFY_NO;
            // Code mapping: 0 is not applied, 1 to 4 are the matching states, 5 is verified with
            // the service off, 10 and above is the service number with the service on, and
            // anything else becomes -1.
            int code = Integer.parseInt((String) hObj.get("k"));
            DebugLog.info(TAG, "get K server Verify state : [" + code + "]");
            String ktitle = "";
            switch (code) {
                case 0:
                    break;
                // 审核中
                case 1: {
                    state = STATE_VERIFY_ING;
                }
                    break;
                // 审核失败——重新申请
                case 2: {
                    state = STATE_VERIFY_FAILED_NO;
                }
                    break;
                // 审核失败——修改后再申请
                case 3: {
                    state = STATE_VERIFY_FAILED_UP;
                }
                    break;
                // 协议回收
                case 4: {
                    state = STATE_VERIFY_RECYCLE;
                    // A recycled protocol carries the service number in "s" and a UTF-8
                    // URL-encoded title in "t".
                    kserNumber = Integer.parseInt((String) hObj.get("s"));
                    ktitle = URLDecoder.decode((String) hObj.get("t"), "UTF-8");
                }
                    break;
                // K服务已关闭
                case 5: {
                    // Verified with the service switched off: the number comes from "s" rather
                    // than from the code.
                    kserNumber = Integer.parseInt((String) hObj.get("s"));
                    mKNOnOffState = false;
                    ktitle = URLDecoder.decode((String) hObj.get("t"), "UTF-8");
                    state = STATE_VERIFY_OK;
                }
                    break;
                default: {
                    // 状态码不小于10时即为K服务号码
                    if (code >= 10) {
                        kserNumber = code;
                        mKNOnOffState = true;
                        ktitle = URLDecoder.decode((String) hObj.get("t"), "UTF-8");
                        state = STATE_VERIFY_OK;
                    } else {
                        // Unknown codes set -1, which matches no case in initPage1UI, so the page
                        // is left as it is.
                        state = -1;
                    }
                }
                    break;
            }

            // The field is set before initPage1UI because that method switches on it.
            mKVerifyState = state;
            initPage1UI(kserNumber, ktitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交协议验证申请结果处理
     */
    private void processSubmitKApplyResult() {
        // A successful submission shows the pending layout; -1 and null are passed because that
        // case ignores them.
        mKVerifyState = STATE_VERIFY_ING;

        initPage1UI(-1, null);
    }

    /**
     * 重新申请协议验证结果处理
     */
    private void processCancelKApplyResult() {
        // After a reset the unverified case runs again, reloading the web questions.
        mKVerifyState = STATE_VERIFY_NO;

        initPage1UI(-1, null);
    }

    /**
     * 设置K服务专家结果处理
     * 
     * @param uidString
     */
    private void processSetKExpertResult(String uidString) {
        // 清空
        mSetExpertList.clear();
        // Mirrors the verification picker branch for page two, rebuilding mSetExpertList from the
        // uids the server confirmed; m2SetAdapter must already exist.
        List tempL = new ArrayList();
        /*
         * 解析并转换成头像
         */
        List uids = FileUtil.splitToLongList(uidString);
        PersonalBaseInfo bInfo;
        ExpertInfo expertInfo;
        for (int i = 0; i < uids.size(); ++i) {
            long uid2 = (Long) uids.get(i);
            bInfo = mPersonalManager.getBaseInfo(uid2);
            if (bInfo == null) {
                continue;
            }
            expertInfo = new ExpertInfo();
            expertInfo.uid2 = uid2;
            expertInfo.name = bInfo.nickName;
            byte[] avatarCache = mPersonalManager.getAvatarBytes(uid2);
            if (avatarCache == null) {
                expertInfo.avatar = null;
            } else {
                expertInfo.avatar = BitmapFactory.decodeByteArray(avatarCache, 0, avatarCache.length);
            }
            tempL.add(expertInfo);
        }
        // 添加一个添加按钮
        expertInfo = new ExpertInfo();
        expertInfo.uid2 = -1;
        expertInfo.name = "";
        tempL.add(expertInfo);

        mSetExpertList.addAll(tempL);
        m2SetAdapter.notifyDataSetChanged();
    }

    /**
     * 从服务器获取K服务专家列表结果处理
     * 
     * @param s
     * @param tempL
     */
    private void processGetKExpertResult(int s, List tempL) {
        // 更新
        if (m2SetAdapter == null) {
            // m2SetAdapter exists only after initPage2UI, so an expert list that arrives earlier
            // is dropped.
            DebugLog.error(TAG, "get K Expert group error!");
            return;
        }

        // 添加专家列表
        if (mSetExpertList == null) {
            mSetExpertList = new ArrayList();
        } else {
            mSetExpertList.clear();
        }

        // s 0 means success; any other value shows a toast, and the grid is left holding only the
        // add entry.
        if (s == 0) {
            if (tempL != null) {
                mSetExpertList.addAll(tempL);
            }
        } else {
            CommonUtils.showToast(this, getResources().getString(R.string.kser_get_expert_group_failed));
        }

        // 必须最后添加添加按钮
        // 添加一个添加按钮
        ExpertInfo expertInfo = new ExpertInfo();
        // The add entry is appended after the server list, so it stays last in the grid.
        expertInfo.uid2 = -1;
        expertInfo.name = "";
        mSetExpertList.add(expertInfo);
        m2SetAdapter.notifyDataSetChanged();
    }

    /**
     * 设置K服务开关结果处理
     * 
     * @param s
     */
    private void processSetKOnOffResult(int s) {
        // s 1 means on and 0 means off; any other value keeps the current state, and the toast
        // then gets an empty name.
        String name = "";
        if (1 == s) {
            mKNOnOffState = true;
            name = strStart;
        } else if (s == 0) {
            mKNOnOffState = false;
            name = strStop;
        }

        // Toast
        CommonUtils.showToast(this, getResources().getString(R.string.kser_set_on_off_ok, name));
        // 切换按钮状态
        String prefix = null;
        if (mKNOnOffState) {
            prefix = strStop;
        } else {
            prefix = strStart;
        }
        // The button text is derived from the updated flag, so it names the next action.
        mKserOnOffBtn.setText(prefix);
    }

    @Override
    public void processResult(Message message) {
        // arg1 0 signals success in every branch except 90224 and 90210, where arg1 or obj is
        // passed on as received.
        switch (message.what) {
            case 90220: {
                if (message.arg1 == 0) {
                    // The state reply's obj is a map with keys "k", and where needed "s" and "t",
                    // read in processGetKVerifyState.
                    HashMap hObj = (HashMap) message.obj;
                    processGetKVerifyState(hObj);
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_manager_get_state_failed));
                }
            }
                break;

            case 90221: {
                if (message.arg1 == 0) {
                    processSubmitKApplyResult();
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.set_myfavorite_submit_fail));
                }
            }
                break;

            case 90222: {
                if (message.arg1 == 0) {
                    processCancelKApplyResult();
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_manager_cancel_k_apply_failed));
                }
            }
                break;

            case 90223: {
                // Both a success code and the echoed uid string are required before the grid is
                // rebuilt.
                if (message.arg1 == 0 && message.obj != null) {
                    String uidString = (String) message.obj;
                    processSetKExpertResult(uidString);
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_set_expert_upload_failed));
                }
            }
                break;

            case 90224: {
                // The status code in arg1 and the list go to processGetKExpertResult, and the
                // protocol text is then refreshed as well.
                ArrayList tempL = (ArrayList) message.obj;
                processGetKExpertResult(message.arg1, tempL);
                setDocSysContent();
            }
                break;

            case 90226: {
                // The edit button is enabled whether or not the description arrived, so the user
                // can still write one.
                mSelfSetBtn.setClickable(true);
                if (message.arg1 == 0 && message.obj != null) {
                    String uidString = (String) message.obj;
                    setDocSelfContent(uidString);

                    setDocSysContent();
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_get_docservice_failed));
                }
            }
                break;

            case 90228: {
                if (message.arg1 == 0 && message.obj != null) {
                    // obj carries the new switch value as an Integer.
                    processSetKOnOffResult((Integer) message.obj);
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_set_expert_upload_failed));
                }
            }
                break;

            case 90210: {
                // Reply to the re-sign call: when the map holds a list, a reset request follows; a
                // null list stops the chain with no toast.
                List serviceList = (List) ((HashMap) message.obj).get("list");
                if (serviceList == null) {
                    break;
                }
                if (serviceList.size() >= 0) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
                        mHomeDocManager.logReset();
                    }
                } else {
                    CommonUtils.showToast(KserManagerActivity.this, getResources().getString(R.string.kser_sq_verif_recycle_reget_failed));
                }
            }
                break;
            default:
                break;
        }

    }


    /**
     * 获取K服务协议内容
     * 
     * @param kserviceId
     * @param context
     * @return 协议内容，未获取到时为空串
     */
    public static String getKServerImmutableContent(int kserviceId, Context context) {
        // Each static helper opens its own ServiceInfoCache and closes it before returning.
        String content = "";
        // A null context or a non-positive id returns "" without touching the cache.
        if (context != null && kserviceId > 0) {
            ServiceInfoCache mServiceInfoCache = new ServiceInfoCache(context);
            ShareInfo shareInfo = mServiceInfoCache.getServiceInfo(kserviceId);
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.address)) {
                content = shareInfo.address;
            }
            mServiceInfoCache.close();
        }

        return content;
    }

    /**
     * 获取K服务协议描述,用“;”截取进行换行显示,用“Y”进行缩进 用“Z”进行换行显示 用“:”进行换行显示
     * 
     * @param content
     * @return 用于显示的协议描述
     */
    public static String getKServerImmutableContentForShow(String content) {
        // Inserts line breaks after ";", "】" and ":", turns "Z" into a line break and "Y" into
        // seven spaces; for example, "a;bYc" becomes "a;\r\nb       c". No replacement adds a
        // character that a later one matches, so the order does not change the result.
        content = !TextUtils.isEmpty(content) ? content.replace(";", ";\r\n").replace("】", "】\r\n").replace("Y", "       ").replace("Z", "\r\n").replace(":", ":\r\n") : "";
        return content;

    }

    /**
     * 获取K服务建议的专家数量
     * @param serviceId
     * @param context
     * @return
     */
    public static int getKServerMinExpertCount(int serviceId, Context context) {
        // -1 means not found; the count is read from the radius field, and a negative radius is
        // treated as missing.
        int count = -1;
        if (context != null && serviceId > 0) {
            ServiceInfoCache mServiceInfoCache = new ServiceInfoCache(context);
            ShareInfo shareInfo = mServiceInfoCache.getServiceInfo(serviceId);
            if (shareInfo != null && shareInfo.radius >= 0) {
                count = shareInfo.radius;
            }
            mServiceInfoCache.close();
        }

        return count;
    }
    
    /**
     * 获取K服务的名称
     * 
     * @param serviceId
     * @param context
     * @return 服务的名称，未获取到时为“--”
     */
    public static String getKServerName(int serviceId, Context context) {
        String name = "";
        if (context != null && serviceId > 0) {
            ServiceInfoCache mServiceInfoCache = new ServiceInfoCache(context);
            ShareInfo shareInfo = mServiceInfoCache.getServiceInfo(serviceId);
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.title)) {
                name = shareInfo.title;
            }
            mServiceInfoCache.close();
        }
        // 当获取名称名称失败时返回“--”
        name = TextUtils.isEmpty(name) ? "--" : name;
        return name;
    }

    /**
     * 获取K服务保证金
     * 
     * @param serviceId
     * @param context
     * @return 保证金，<=0表示未获取到
     */
    public static float getKServermDeposit(int serviceId, Context context) {
        // Read from the longitude field; 0 stays when the id is not positive or nothing is cached.
        float deposit = 0;
        if (context != null && serviceId > 0) {
            ServiceInfoCache mServiceInfoCache = new ServiceInfoCache(context);
            ShareInfo shareInfo = mServiceInfoCache.getServiceInfo(serviceId);
            mServiceInfoCache.close();
            if (shareInfo != null) {
                deposit = shareInfo.longitude;
            }
        }

        return deposit;
    }

    /**
     * 获取年服务费总价
     * 
     * @param serviceId
     * @param context
     * @return 收费价格，<=0表示未获取到
     */
    public static float getKServermTotalMoney(int serviceId, Context context) {
        // Read from the latitude field, with the same defaults as getKServermDeposit.
        float totalMoney = 0;
        if (context != null && serviceId > 0) {
            ServiceInfoCache mServiceInfoCache = new ServiceInfoCache(context);
            ShareInfo shareInfo = mServiceInfoCache.getServiceInfo(serviceId);
            mServiceInfoCache.close();
            if (shareInfo != null) {
                totalMoney = shareInfo.latitude;
            }
        }
        return totalMoney;
    }
}
