/*
 * Shows one expert service, named by the service id string passed under INTENT_SERVICE_ID, with a
 * description tab and an evaluation tab, and lets the user create an order for it. onCreate reads
 * the id and asks AppContext.engine for the detail. processResult then handles three replies: the
 * detail (306049) fills the header through initData, evaluation pages (306051) are appended to
 * evaluateBeans behind DoctorSummaryAdapter, and a created order (306037) opens
 * UserPayServiceActivity. page, visibleLastIndex, isFinish and getEvaluationFromServer are
 * package-visible, next to the scroll listener that is built around this activity.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrderPayInfo;
import com.zaldavia.yixin.android.entity.ExpertService;
import com.zaldavia.yixin.android.entity.ForumPost;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.user.adapter.DoctorSummaryAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserServiceDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private CommentTitleLayout titleLL = null;
    /**
     * Null until the detail reply arrives; initData does nothing while it is null, and the team
     * link reads egId from it.
     */
    private ExpertService mService;
    /**
     * Kept as a string for the detail and order requests, and parsed to an int only for evaluation
     * requests.
     */
    private String serviceId;
    private AllianceResponseHandler expertManager = null;
    int visibleItemCount;
    private TextView tvServiceName, tvServiceTeam, tvDocName, tvDepAndTitle,
            tvHosName, tvServiceNum, tvPraiseCount, tvPrice, tvKbDiscount,
            tvServiceDes;
    private TextView btvServiceDes, btvEvaluation;
    private LinearLayout rlServiceDital;
    private Button btnShare, btnRecommend, btnBuy;
    private HeaderPhotoImageView ivHeader;
    private ListView lvEvaluation;
    // 服务详情，服务评价分页
    private List evaluateBeans = new ArrayList();
    DoctorSummaryAdapter adapter;
    int page = 1; // 当前页
    int visibleLastIndex = 0; // 最后的可视项索引
    /**
     * Set to true once the number of loaded evaluations is no longer a multiple of ten, and reset
     * to false each time the evaluation tab is opened.
     */
    boolean isFinish = false; // 到底没

    // 初始化scroll内部类
    AbsListView.OnScrollListener scroll = new ServiceDetailScrollListener(this);

    public static final String INTENT_SERVICE_ID = "intent_service_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alliance_user_service_detail_layout);
        Intent mIntent = getIntent();
        if (mIntent == null) {
            finish();
        }
        serviceId = mIntent.getStringExtra(INTENT_SERVICE_ID);
        expertManager = AllianceResponseHandler.getInstance();
        initView();
        getServiceDetailInfoFromServer();
    }

    private void getServiceDetailInfoFromServer() {

        // Without network or an id, nothing is requested, and the header that initView hides stays
        // hidden.
        if (CommonUtils.checkNetworkAvailable()) {
            if (!TextUtils.isEmpty(serviceId)) {
                showProgressDialog(
                        getString(R.string.progress_request_message),
                        getString(R.string.progress_request_wait_message));
                AppContext.engine.getServiceDetailInfo(1, serviceId);
            }
        }
    }

    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.service_detail_title);
        titleLL.getCenterText().setText("服务详情");
        rlServiceDital = (LinearLayout) findViewById(R.id.service_detail_rl_head);
        // Hidden until initData has a service to show, so the unfilled labels are not seen.
        rlServiceDital.setVisibility(View.INVISIBLE);
        btnShare = (Button) findViewById(R.id.service_detail_btn_share);
        btnRecommend = (Button) findViewById(R.id.service_detail_btn_recommend);
        btnBuy = (Button) findViewById(R.id.service_detail_btn_buy);
        tvServiceName = (TextView) findViewById(R.id.service_detail_tv_service_name);
        tvServiceTeam = (TextView) findViewById(R.id.service_detail_tv_service_team);
        tvDocName = (TextView) findViewById(R.id.service_detail_tv_doc_name);
        ivHeader = (HeaderPhotoImageView) findViewById(R.id.service_detail_iv_header);
        tvDepAndTitle = (TextView) findViewById(R.id.service_detail_tv_dep_title);
        tvHosName = (TextView) findViewById(R.id.service_detail_tv_hos_name);
        tvServiceNum = (TextView) findViewById(R.id.service_detail_tv_service_num);
        tvPraiseCount = (TextView) findViewById(R.id.service_detail_tv_praise_count);
        tvPrice = (TextView) findViewById(R.id.service_detail_tv_price);
        tvKbDiscount = (TextView) findViewById(R.id.service_detail_tv_discount);
        btnShare.setOnClickListener(this);
        btnRecommend.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btvServiceDes = (TextView) findViewById(R.id.btn_service_description);
        btvEvaluation = (TextView) findViewById(R.id.btn_evaluation);
        // The description tab starts selected and not clickable; onClick keeps one tab selected
        // and only the other clickable.
        btvServiceDes.setSelected(true);
        btvServiceDes.setClickable(false);
        btvEvaluation.setClickable(true);
        tvServiceDes = (TextView) findViewById(R.id.service_detail_tv_description);
        lvEvaluation = (ListView) findViewById(R.id.lv_evalution_list);
        lvEvaluation.setOnScrollListener(scroll);

        btvServiceDes.setOnClickListener(this);
        btvEvaluation.setOnClickListener(this);
        tvServiceTeam.setOnClickListener(this);
        adapter = new DoctorSummaryAdapter(this, evaluateBeans);
        lvEvaluation.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        expertManager.setUiHandler(mUiHandler);
    }

    private void initData() {
        // Fills the header from mService once the detail reply has set it. Each optional text is
        // written only when it is non-empty, otherwise the layout's own text stays.
        if (mService != null) {
            rlServiceDital.setVisibility(View.VISIBLE);
            int blueColor = getResources().getColor(R.color.select_text_color);
            if (!TextUtils.isEmpty(mService.serviceName)) {
                tvServiceName.setText(mService.serviceName);
            }
            if (!TextUtils.isEmpty(mService.egName)) {
                SpannableBuilder sb = new SpannableBuilder();
                // The team line reads 服务团队：, then the name, then >>. The name is underlined, the
                // name with >> is coloured blue, and tvServiceTeam is the click target that opens
                // the team screen.
                SpannableString ss = sb.setText("服务团队：" + mService.egName + ">>")
                        .setUnderline(mService.egName)
                        .setColor(mService.egName + (">>"), blueColor)
                        .build();
                tvServiceTeam.setText(ss);
            }

            if (!TextUtils.isEmpty(mService.name)) {
                tvDocName.setText("责任医生：" + mService.name);
            }
            // Cached avatar bytes are decoded when present. Otherwise a badge with the doctor's
            // name is shown and a file load for the uid is started.
            byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(
                    mService.uid);
            if (b == null) {
                ivHeader.setBadge(2, mService.name, 0);
                PersonalInfoManager.getInstance().loadAvatarFile(mService.uid);
            } else {
                Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
                ivHeader.setRoundedDrawable(bmpDraw, 2, mService.name,
                        true);
            }
            // Department and title are joined by two tabs when both are present; either one alone
            // is shown otherwise, and 未填写 appears when both are empty.
            if (!TextUtils.isEmpty(mService.recollectionName) && !TextUtils.isEmpty(mService.dutyName)) {
                tvDepAndTitle.setText(mService.recollectionName + "\t\t" + mService.dutyName);
            } else if (!TextUtils.isEmpty(mService.recollectionName)
                    && TextUtils.isEmpty(mService.dutyName)) {
                tvDepAndTitle.setText(mService.recollectionName);
            } else if (TextUtils.isEmpty(mService.recollectionName)
                    && !TextUtils.isEmpty(mService.dutyName)) {
                tvDepAndTitle.setText(mService.dutyName);
            } else {
                tvDepAndTitle.setText("未填写");
            }
            String hosHame = CommonUtils.getHospitalName(mService.hospital);
            if (!TextUtils.isEmpty(hosHame)) {
                tvHosName.setText(hosHame);
            }

            int redColor = getResources().getColor(R.color.green_channel);

            SpannableBuilder sbNum = new SpannableBuilder();
            // The count is turned into a string and formatted, and the same formatted text is
            // passed to setColor so that part of the sentence is coloured red.
            SpannableString ssNum = sbNum
                    .setText("已服务"
                            + CommonUtils.formatTenThousandCount(mService.serveCount + "")
                            + "人次")
                    .setColor(CommonUtils.formatTenThousandCount(mService.serveCount + ""), redColor)
                    .build();
            tvServiceNum.setText(ssNum);

            SpannableBuilder sbPraiseCount = new SpannableBuilder();
            SpannableString ssPraiseCount = sbPraiseCount
                    .setText("获得好评"
                            + CommonUtils.formatTenThousandCount(mService.praiseCount + "")
                            + "个")
                    .setColor(CommonUtils.formatTenThousandCount(mService.praiseCount + ""), redColor)
                    .build();
            tvPraiseCount.setText(ssPraiseCount);

            SpannableBuilder sbPrice = new SpannableBuilder();
            SpannableString ssPrice = sbPrice.setText("价格￥" + mService.price)
                    .setColor("￥" + mService.price, redColor)
                    .build();
            tvPrice.setText(ssPrice);

            SpannableBuilder sbKb = new SpannableBuilder();
            SpannableString ssKb = sbKb.setText("可抵扣K币" + mService.kbDiscount)
                    .setColor(mService.kbDiscount + "",
                            redColor).build();
            tvKbDiscount.setText(ssKb);
            tvServiceDes.setText("\t" +
                    mService.serviceContent);

            // State -1 or 0 disables buying and shows a stop label, and state 1 enables it; any
            // other state leaves the button as the layout defines it.
            if (mService.state == -1 || mService.state == 0) {
                btnBuy.setBackgroundResource(R.drawable.btn_cannot_buy);
                btnBuy.setText("停止服务");
                btnBuy.setEnabled(false);
            } else if (mService.state == 1) {
                btnBuy.setBackgroundResource(R.drawable.btn_can_buy);
                btnBuy.setText("立即购买");
                btnBuy.setEnabled(true);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_service_description:
                btvServiceDes.setSelected(true);
                btvServiceDes.setClickable(false);
                btvEvaluation.setClickable(true);
                btvEvaluation.setSelected(false);
                tvServiceDes.setVisibility(View.VISIBLE);
                lvEvaluation.setVisibility(View.GONE);
                break;
            case R.id.btn_evaluation:
                btvServiceDes.setSelected(false);
                btvServiceDes.setClickable(true);
                btvEvaluation.setSelected(true);
                btvEvaluation.setClickable(false);
                // isFinish is cleared on every switch to this tab. The first page is requested
                // only while no evaluations are loaded, so coming back to the tab does not fetch
                // again.
                isFinish = false;
                tvServiceDes.setVisibility(View.GONE);
                lvEvaluation.setVisibility(View.VISIBLE);
                if (evaluateBeans != null && evaluateBeans.size() <= 0)
                    getEvaluationFromServer();
                break;
            case R.id.service_detail_tv_service_team:

                Intent mIntent = new Intent(this,
                        UserExpertUnionActivity.class);
                // The team id comes from mService, which only the detail reply sets, and that same
                // reply is what makes this link visible.
                mIntent.putExtra("group_server_id", mService.egId);
                startActivity(mIntent);
                break;
            case R.id.service_detail_btn_share:
            case R.id.service_detail_btn_recommend:
                CommonUtils.showGlobalToast("敬请期待！");
                break;
            case R.id.service_detail_btn_buy:
                createOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 获取服务评价列表
     */
    final void getEvaluationFromServer() {
        if (CommonUtils.checkNetworkAvailable()) {
            // The string id is parsed to an int. A non-numeric id leaves -1 and, like zero or a
            // negative id, sends no request; a reply arrives as 306051.
            int mServiceId = -1;
            try {
                mServiceId = Integer.parseInt(serviceId);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            if (mServiceId > 0) {
                showProgressDialog("", "");
                AppContext.engine.getServerEvaluate(mServiceId, page);
            }
        }
    }

    private void createOrder() {
        if (CommonUtils.checkNetworkAvailable()) {
            // Orders with the raw string id and without the numeric check used for evaluations;
            // the reply arrives as 306037.
            showProgressDialog("", "");
            AppContext.engine.createOrder(serviceId);
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 306049: { // 服务详情
                // On success msg.obj is the ExpertService; error 7021 closes the screen, and any
                // other error only shows a toast.
                if (msg.arg1 == 0) {
                    mService = (ExpertService) msg.obj;
                    initData();
                } else {
                    if (msg.arg1 == 7021) { // 服务已被删除
                        CommonUtils.showGlobalToast("服务已被删除");
                        finish();
                    } else {
                        CommonUtils.showGlobalToast(getString(R.string.str_server_error));
                    }
                }
                break;
            }
            case 306051: { // 服务评价列表
                if (msg.arg1 == 0) {
                    ForumPost postInfo = (ForumPost) msg.obj;
                    // containsAll relies on the items' equals. When every item is already held the
                    // page is not added; otherwise all items of the page are appended.
                    if (!evaluateBeans.containsAll(postInfo.getEvaluationList())) {
                        evaluateBeans.addAll(postInfo.getEvaluationList());
                    }
                    // Ten is taken as the page size: a total of 20 keeps loading open, while 23
                    // marks the end. A last page of exactly ten items leaves isFinish false.
                    if (evaluateBeans.size() % 10 != 0) {
                        isFinish = true;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 306037: { // 创建订单
                // On success a null order is ignored; otherwise it is passed to the payment screen
                // as a Serializable under customerOrderInfo. Error codes other than 7020 show
                // nothing.
                if (msg.arg1 == 0) {
                    OrderPayInfo customerOrderInfo = (OrderPayInfo) msg.obj;
                    if (customerOrderInfo != null) {
                        Intent mIntent = new Intent(this,
                                UserPayServiceActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("customerOrderInfo", customerOrderInfo);
                        mIntent.putExtras(b);
                        startActivity(mIntent);
                    }

                } else {
                    if (msg.arg1 == 7020) { // 创建订单失败
                        CommonUtils.showGlobalToast("创建订单失败");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
