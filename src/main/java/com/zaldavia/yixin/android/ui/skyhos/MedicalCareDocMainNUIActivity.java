/*
 * Shows a grid of service tiles and, above them, a banner pager of activity images that scrolls by
 * itself. onCreate works out the banner height from the screen width and then builds the tiles, an
 * empty pager and a scroll timer that first fires after 3 seconds. Each onResume hands mUiHandler
 * to both manager singletons and requests the activity list until a successful reply arrives.
 * processResult passes that list to activityRequestImage, which adds one dot per activity and one
 * page per activity, plus copies of the last and first pages at the two ends so the pager can
 * loop. The page list, dot list, currentIndex and dataMap are shared with the listener and handler
 * helper classes, which are given this activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.HttpManager;
import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.alliance.DocSpecialistMainActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocDocRecordActivity;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.FixedSpeedScroller;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.zaldavia.yixin.android.network.ServerConfig;

/**
 * 医联首页
 */
@Deprecated
public class MedicalCareDocMainNUIActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlSelfService;
    private RelativeLayout rlAppointment;
    /** 门诊服务引导 */
    private LinearLayout yjmzsLayout;
    /** 门诊服务引导 */
    private LinearLayout cjdmzsLayout;
    /** 门诊服务新版本引导 */
    private RelativeLayout dmzsNewLayout;
    /** 急救绿色通道 */
    private RelativeLayout rlMedicalChanel;
    /** 健康咨询 */
    private RelativeLayout rlFreeConsult;
    /**
     * Both singletons get this activity's mUiHandler in every onResume, so replies come back
     * through processResult.
     */
    private FavoriteResponseHandler mSettingManager;
    private QueryThread mHealthOtherManager;

    // 存放ViewPager视图
    private PagerAdapter pageAdapter = null;
    ViewPager viewPager = null;
    private LinearLayout pointLayout = null;// 轮播点
    /**
     * titleIcon, titleId and titleDesId are parallel arrays, and entry i of each fills the tile
     * whose id is ID_RL_SERVER[i]. initServerTitle loops over titleIcon.length but indexes all
     * four arrays, so all four must have the same length, five here.
     */
    private int[] titleIcon = {
            R.drawable.skyhos_main_icon_appoinreg, R.drawable.skyhos_main_icon_inforguidance,
            R.drawable.skyhos_main_icon_specialliminfo, R.drawable.skyhos_main_icon_familyalarm,
            R.drawable.medical_care_main_icon_dmzs_new };
    private int[] titleId = {
            R.string.skyhos_main_title_appoinreg, R.string.skyhos_main_title_inforguidance,
            R.string.skyhos_main_title_specialliminfo, R.string.skyhos_main_title_familyalarm,
            R.string.alliance_main_title_dmzs_new
    };
    private int[] titleDesId = {
            R.string.skyhos_main_des_appoinreg, R.string.skyhos_main_des_inforguidance, R.string.skyhos_main_des_specialliminfo,
            R.string.skyhos_main_des_familyalarm,
            R.string.medical_care_main_des_dmzs_new
    };
    private RelativeLayout[] mRlServer = null;
    private final int[] ID_RL_SERVER = {R.id.rl_appointment, R.id.rl_self_service, R.id.rl_medical_chanel, R.id.rl_free_consult,
            R.id.news_dmzs};

    /**
     * Raw list of banner ImageViews, which the pager adapter shares. With more than one activity,
     * index 0 holds a copy of the last activity and the final index holds a copy of the first.
     */
    private List viewPageLists = null;// ViewPager视图加载
    /**
     * One dot view per activity, in activity order. setCurDot enables one dot and disables the
     * others.
     */
    private List viewPointLists = null;// 图片轮播点顺序
    private static final int[] pics = {
            R.drawable.warnbord_fixhei, R.drawable.share_ss_header_logo,
            R.drawable.share_wx_header_logo
    };

    private static final String[] picsUrl = {
            ServerConfig.getBaseUrl() + "/yixin/skyHospital/innerweb/k-flow-3/flow-1.php",// 预约指南
            ServerConfig.getBaseUrl() + "/yixin/skyHospital/innerweb/k-flow-3/flow-2.php",// 就医指南
            ServerConfig.getBaseUrl() + "/yixin/skyHospital/innerweb/k-flow-3/flow-3.php" // 健康咨询
    };
    /**
     * Index into viewPointLists of the dot that is enabled now.
     */
    private int currentIndex = 0;

    private ImageLoader sImageLoader;
    /**
     * Stays true until a 60022 reply with arg1 == 0 arrives, so each onResume asks again after a
     * failure or when there is no network.
     */
    private boolean mIsNeedReloadAD = true;

    /**
     * Keyed by HospitalInfo id. It records which activities already have a banner page, so a
     * second reply adds no duplicate pages.
     */
    HashMap dataMap = null;
    /**
     * Banner height in pixels, set in onCreate from the screen width and the aspect ratio of a
     * reference drawable.
     */
    private int viewPageHeight = 0;
    private int width = 0;

    /**
     * handler and runable are helper objects bound to this activity. handleMananger posts runable
     * with a 3000 ms delay, and removeCallBack cancels it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MedicalCareDocBannerHandler(this);
    boolean isMove = false;
    Runnable runable = new MedicalCareDocBannerRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the first onResume to request the activity list.
        mIsNeedReloadAD = true;
        dataMap = new HashMap();
        setContentView(R.layout.activity_medical_care_docmain);
        mSettingManager = FavoriteResponseHandler.getInstance();
        mHealthOtherManager = QueryThread.getInstance();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The field width keeps the screen width. The local width declared on the next line
        // shadows it, which is why the formula below uses this.width.
        width = metrics.widthPixels;
        int width = getResources().getDrawable(R.drawable.warnbord_fixhei).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.warnbord_fixhei).getIntrinsicHeight();
        // Multiplying before dividing keeps integer precision. For example, a 1080 px screen with
        // a 720x300 drawable gives 300 * 1080 / 720 = 450 px.
        viewPageHeight = height * this.width / width;
        // viewPageHeight must be set before findViews, because findViews reads it to size the
        // pager.
        findViews();
        setlisteners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSettingManager.setHandler(mUiHandler);
        mHealthOtherManager.setHandler(mUiHandler);
        if (mIsNeedReloadAD) {
            activityManager();
        }
    }

    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.MedicalCareDocTitleLayout);
        titleLayout.getRightText().setVisibility(View.GONE);
        titleLayout.getCenterText().setVisibility(View.VISIBLE);
        titleLayout.getCenterText().setText(R.string.menu_alliance_txt);
        leftSlideMenu(titleLayout);

        rlSelfService = (RelativeLayout) findViewById(R.id.rl_self_service);// 预约指南
        rlAppointment = (RelativeLayout) findViewById(R.id.rl_appointment);// 就医指南
        rlFreeConsult = (RelativeLayout) findViewById(R.id.rl_free_consult);// 健康咨询
        rlMedicalChanel = (RelativeLayout) findViewById(R.id.rl_medical_chanel);// 急救绿色通道
        dmzsNewLayout = (RelativeLayout) findViewById(R.id.news_dmzs);// 门诊服务
        yjmzsLayout = (LinearLayout) findViewById(R.id.dmzs_yjmzs);// 在线预约
        LinearLayout yjmzsSubLayout = (LinearLayout) findViewById(R.id.dmzs_yjmzs_sub);// 子菜单
        // Adds 20 px to the top and bottom padding and sets the left and right padding to 0. The
        // same is done for the second submenu below.
        yjmzsSubLayout.setPadding(0, yjmzsSubLayout.getPaddingTop() + 20, 0, yjmzsSubLayout.getPaddingBottom() + 20);
        cjdmzsLayout = (LinearLayout) findViewById(R.id.dmzs_cjdmzs);// 成就东莞
        LinearLayout cjdmzsSubLayout = (LinearLayout) findViewById(R.id.dmzs_cjdmzs_sub);// 子菜单
        cjdmzsSubLayout.setPadding(0, cjdmzsSubLayout.getPaddingTop() + 20, 0, cjdmzsSubLayout.getPaddingBottom() + 20);

        viewPager = (ViewPager) this.findViewById(R.id.docmain_layout_viewpager);
        pointLayout = (LinearLayout) this.findViewById(R.id.pointLayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager can only grow: the layout's own height is kept when it is already at least
        // viewPageHeight.
        if (params.height < viewPageHeight) {
            params.height = viewPageHeight;
            viewPager.setLayoutParams(params);
        }
        initServerTitle();
        initContent();

    }

    private void leftSlideMenu(CommentTitleLayout titleLayout) {
        titleLayout.getRightText().setVisibility(View.GONE);
        titleLayout.getCloseButton().setVisibility(View.VISIBLE);
        titleLayout.getCloseButton().setBackgroundResource(R.drawable.medical_care_doc_menu);
        // The menu button gets a listener bound to this activity, and the title bar's right text
        // stays hidden.
        titleLayout.getCloseButton().setOnClickListener(new MedicalCareDocMenuClickListener(this));
    }

    private void initServerTitle() {
        // The array is sized from ID_RL_SERVER, but the loop bound comes from titleIcon, so the
        // two lengths must match.
        mRlServer = new RelativeLayout[ID_RL_SERVER.length];
        RelativeLayout rlServer = null;
        for (int i = 0; i < titleIcon.length; i++) {
            rlServer = (RelativeLayout) findViewById(ID_RL_SERVER[i]);
            mRlServer[i] = rlServer;
            ((ImageView) rlServer.findViewById(R.id.icon)).setImageResource(titleIcon[i]);
            ((TextView) rlServer.findViewById(R.id.title)).setText(titleId[i]);
            ((TextView) rlServer.findViewById(R.id.title_sub)).setText(titleDesId[i]);
        }
    }

    private void setlisteners() {
        rlSelfService.setOnClickListener(this);
        rlAppointment.setOnClickListener(this);
        rlFreeConsult.setOnClickListener(this);
        rlMedicalChanel.setOnClickListener(this);
        yjmzsLayout.setOnClickListener(this);
        cjdmzsLayout.setOnClickListener(this);
        dmzsNewLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Routes each tile to its screen. dmzs_cjdmzs falls through to news_dmzs, so both open the
        // same clinic web activity.
        switch (view.getId()) {
            // 健康咨询
            case R.id.rl_free_consult:
                NuiNavigator.openDocTab(this);
                break;
            // 绿色通道
            case R.id.rl_medical_chanel:
                startActivity(new Intent(MedicalCareDocMainNUIActivity.this, DocSpecialistMainActivity.class));
                break;
            // 就医指南
            case R.id.rl_appointment:
                startActivity(new Intent(MedicalCareDocMainNUIActivity.this, DoctorAppointRecordActivity.class));
                break;
            // 预约指南
            case R.id.rl_self_service:
                startActivity(new Intent(MedicalCareDocMainNUIActivity.this, HomeDocDocRecordActivity.class));


                break;
            // 在线预约
            case R.id.dmzs_yjmzs: {
                // Opens the shared web-view screen on the base URL path. The flags and empty
                // strings are passed through to requsetCommonWebViewActivity as given.
                CommonWebViewActivtiy.requsetCommonWebViewActivity(
                        MedicalCareDocMainNUIActivity.this,
                        ServerConfig.getBaseUrl() + "/yixin/skyHospital/innerweb/angel/",
                        "",
                        true, false, true,
                        true, false, "", true);
            }
            break;
            // 成就东莞
            case R.id.dmzs_cjdmzs:
            case R.id.news_dmzs: {
                startActivity(new Intent(MedicalCareDocMainNUIActivity.this, MedicalCareDocVerifyClinicWebActivity.class));
            }
            break;
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // 60022 carries the activity list, and arg1 == 0 marks success. The reload flag is
            // cleared even when the list is null or empty, in which case no pages are built.
            case 60022:
                if (msg.arg1 == 0) {
                    mIsNeedReloadAD = false;
                    if (msg.obj != null) {
                        List sysActivityInfoList = (List) msg.obj;
                        DebugLog.error(MedicalCareDocMainNUIActivity.class.getName(), "sysActivityInfoList size="
                                + sysActivityInfoList.size());
                        if (sysActivityInfoList != null && sysActivityInfoList.size() > 0) {
                            activityRequestImage(sysActivityInfoList);
                        }
                    }
                }
                break;
        }
    }

    private void initContent() {
        // The queue must be initialised before getRequestQueue is called on the next line.
        HttpManager.getInstance().init(this);

        sImageLoader = new ImageLoader(HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());

        // Both lists start empty, so the first adapter has no pages. activityRequestImage later
        // fills the same list objects.
        viewPageLists = new ArrayList<ImageView>();
        viewPointLists = new ArrayList();

        viewPagerMananger(viewPageLists);
        onTouchEventListener();

        // 自动轮播
        handleMananger();
    }

    /**
     * 初始化服务数据
     */
    private void initViewData(LinearLayout layout, SkyHosDataHolder dataHolder, View.OnClickListener clickListener) {
        // Fills one service row from a SkyHosDataHolder. A type of -1 means no icon, a null title
        // or url gives empty text, and the url field is shown as subtitle text. A listener is set
        // only when one is given.
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        if (dataHolder.type != -1) {
            icon.setImageResource(dataHolder.type);
        } else {
            icon.setImageBitmap(null);
        }

        STextView title = (STextView) layout.findViewById(R.id.title);
        if (dataHolder.title != null) {
            title.setText(dataHolder.title);
        } else {
            title.setText("");
        }

        STextView subTitle = (STextView) layout.findViewById(R.id.title_sub);
        if (dataHolder.url != null) {
            subTitle.setText(dataHolder.url);
        } else {
            subTitle.setText("");
        }

        if (clickListener != null) {
            layout.setOnClickListener(clickListener);
        }

        // Both branches give the document2 view a left margin of 10 and a 12sp subtitle. Only
        // screens wider than 480 px also set a left margin of 10 on the row itself.
        if (width <= 480) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.findViewById(R.id.document2).getLayoutParams();
            params.setMargins(10, params.topMargin, params.rightMargin, params.bottomMargin);
            layout.findViewById(R.id.document2).setLayoutParams(params);
            subTitle.setTextSize(12);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.findViewById(R.id.document2).getLayoutParams();
            params.setMargins(10, params.topMargin, params.rightMargin, params.bottomMargin);
            layout.findViewById(R.id.document2).setLayoutParams(params);
            subTitle.setTextSize(12);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params1.setMargins(10, params.topMargin, params.rightMargin, params.bottomMargin);
            layout.setLayoutParams(params1);
        }

    }

    /**
     * ViewPager视图管理
     */
    private void viewPagerMananger(List viewPageViewsList) {
        // Each call builds a new adapter over the given list. With more than one page, the pager
        // starts on item 1, the first real activity, because item 0 is the wrapped copy of the
        // last one.
        pageAdapter = new MedicalCareDocBannerPagerAdapter(this, viewPageViewsList);
        viewPager.setAdapter(pageAdapter);
        if (viewPageViewsList.size() > 1) {
            viewPager.setCurrentItem(1, false);// 初始选中的第一页为1
        }
        viewPager.setOnPageChangeListener(new MedicalCareDocBannerPageChangeListener(this, viewPageViewsList));
    }

    /**
     * 设置轮播点
     */
    final void setCurDot(int position) {
        // Turns a pager position into a dot index. Position 1 and the last position (the copy of
        // the first activity) both map to dot 0, and other positions map to position - 1, clamped
        // to the dot range. With 3 activities there are 5 pages, and positions 1, 2, 3 and 4 give
        // dots 0, 1, 2 and 0.
        if (viewPageLists.size() > 1) {
            int len = 0;
            if (1 == position) {
                len = 0;
            } else if (position == viewPageLists.size() - 1) {
                len = 0;
            } else {
                len = position - 1;
            }
            if (len < 0) {
                len = 0;
            }
            if (len >= viewPointLists.size()) {
                len = viewPointLists.size() - 1;
            }
            ((View) viewPointLists.get(len)).setEnabled(true);
            // The old dot is disabled only when it differs from the new one; otherwise the dot
            // just enabled would be switched off again.
            if (currentIndex != len) {
                ((View) viewPointLists.get(currentIndex)).setEnabled(false);
            }
            currentIndex = len;
        } else {
            // With one page or none, there is nothing to rotate, so the timer is cancelled.
            removeCallBack();
        }
    }

    /**
     * 自动轮播
     */
    final void handleMananger() {
        FixedSpeedScroller scroller = new FixedSpeedScroller(this);
        // Attaches a scroller to the pager before the first automatic page change.
        scroller.attachToPager(viewPager);
        handler.postDelayed(runable, 3000L);
    }

    final void removeCallBack() {
        handler.removeCallbacks(runable);
    }

    private void onTouchEventListener() {
        viewPager.setOnTouchListener(new MedicalCareDocBannerTouchListener(this));
    }

    private void activityManager() {
        // The request is sent only when the network is available; otherwise mIsNeedReloadAD stays
        // true for the next onResume.
        if (CommonUtils.checkNetworkAvailable()) {
            AppContext.engine.getSysActivityInfo(0);
        }
    }

    /**
     * 通过网络下载活动新图片
     */
    @SuppressWarnings("deprecation")
    private void activityRequestImage(List sysActivityInfoList) {
        // One LayoutParams object is shared by every page view and another by every dot. Setting
        // height on the page params changes it for all pages at once.
        LinearLayout.LayoutParams imgViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams imagePointLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imagePointLayoutParams.setMargins(5, 0, 5, 0);
        ImageView imv = null;
        int len = 0;
        int n = 0;
        int m = 0;
        Object obj = null;

        len = sysActivityInfoList.size();

        // 添加图片轮播点
        android.widget.FrameLayout.LayoutParams ps = (android.widget.FrameLayout.LayoutParams) pointLayout.getLayoutParams();

        DisplayMetrics carriage = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(carriage);
        // Turns 25dp into pixels for the dot strip height; at density 2.0 this gives 50 px.
        int hei = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 25, carriage);// 转换后的高度
        ps.height = hei;
        // Adds one dot per activity, each starting disabled until setCurDot enables one.
        for (m = 0; m < len; m++) {
            imv = new ImageView(this);
            imv.setLayoutParams(imagePointLayoutParams);
            imv.setBackgroundResource(R.drawable.skyhos_main_dot);

            imv.setEnabled(false);

            viewPointLists.add(imv);

            pointLayout.addView(imv);

            imv = null;
        }

        // Adds two wrap pages when there is more than one activity. For len 3, n is 5: i = 0 takes
        // item 2, i = 1 to 3 take items 0 to 2, and i = 4 takes item 0.
        if (len > 1) {
            n = len + 2;
        } else {
            n = len;
        }

        for (int i = 0; i < n; i++) {
            if (i == 0) {
                obj = sysActivityInfoList.get(sysActivityInfoList.size() - 1);
            } else if (i == n - 1) {
                obj = sysActivityInfoList.get(0);
            } else {
                obj = sysActivityInfoList.get(i - 1);
            }
            // 已经加载过的活动不再添加（首尾循环页除外）
            boolean isWrapCopy = n > len && (i == 0 || i == n - 1);
            // The wrap copies skip the dataMap check, so the first and last activities can appear
            // both as real pages and as end copies.
            if (!isWrapCopy && dataMap.containsKey(((HospitalInfo) obj).id)) {
                continue;
            }
            if (!isWrapCopy) {
                dataMap.put(((HospitalInfo) obj).id, ((HospitalInfo) obj).id);
            }
            imv = new ImageView(this);

            // 调整Image位置
            imgViewLayoutParams.height = viewPageHeight;
            imv.setLayoutParams(imgViewLayoutParams);

            DebugLog.error(MedicalCareDocMainNUIActivity.class.getName(), "img url=" + ((HospitalInfo) obj).phone);
            // The field named phone is passed to the image loader as the image URL. The result
            // goes to a listener bound to this view.
            sImageLoader.get(((HospitalInfo) obj).phone, new MedicalCareDocVolleyImageListener(this, imv));
            // Shows the default banner as the background until the loaded image is set.
            imv.setBackgroundResource(R.drawable.medical_care_main_default_banner);
            // The tag holds the address field, which the click listener reads from the view.
            imv.setTag(((HospitalInfo) obj).address);
            // 设置Image的点击事件
            imv.setOnClickListener(new MedicalCareDocWebLinkClickListener(this));

            viewPageLists.add(imv);
            imv = null;
        }
        DebugLog.error(MedicalCareDocMainNUIActivity.class.getName(), "viewPageLists.size yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy="
                + viewPageLists.size());
        // Rebuilds the adapter over the filled list, which resets the pager to item 1.
        viewPagerMananger(viewPageLists);
        if (len <= 1) {// 小于等于一个不显示轮播点
            pointLayout.setVisibility(View.INVISIBLE);
        } else {
            pointLayout.setVisibility(View.VISIBLE);
        }
    }
}
