/*
 * Shows one service order's details on the user side. onCreate reads type, orderID and
 * isEvaluation from the launching Intent, sets which bottom controls are visible for that type,
 * and then asks AppContext.engine for the order detail. Replies reach processResult through
 * mUiHandler, which onResume registers with AllianceResponseHandler. A successful detail reply
 * stores the OrderInfo in bean, and setData fills the header and builds the timeline from bean's
 * time fields. A successful cancel or evaluation reply ends in myfinish, which hands the type and
 * order ID back to the caller.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrderInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.CustomDialog;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextViewTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineAdapter;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineComparator;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineItem;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;
import com.zaldavia.yixin.android.utility.SpannableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务订单详情
 * 
 */
public class UserExpertGroupOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values the caller may pass as the "type" extra; initView and addTimeLineData compare type
     * against literal numbers rather than these constants.
     */
    public static final int INTENT_TYPE_ORDER_UNCONFIRM = 0;
    public static final int INTENT_TYPE_ORDER_SERVICING = 1;
    public static final int INTENT_TYPE_ORDER_FINISHED = 3;
    public static final int INTENT_TYPE_ORDER_REFUSED = 4;
    /**
     * Read from the "type" extra, -1 when absent; it picks the visible controls, limits the
     * timeline to the payment row when 0, and is sent with the detail request and returned by
     * myfinish.
     */
    private int type;// 0:待确认;1:服务中;3:已完成;4:已拒绝
    String orderID;
    /**
     * Read from the "isEvaluation" extra, -1 when absent; only 0 makes initView show the
     * evaluation input and rating toggle.
     */
    private int isEvaluation;// 0:未评价;1:已评价
    /**
     * The singleton is fetched in onCreate; onResume gives it mUiHandler so its replies reach
     * processResult.
     */
    private AllianceResponseHandler mCreationExpertManager;
    /**
     * Stays null until a successful detail reply; setData and addTimeLineData dereference it, so
     * they must run only after processResult has stored a non-null value.
     */
    private OrderInfo bean;
    private ImageView ivCheck;
    // 服务基本信息
    private TextView tvServerName, tvServerPrice, tvServerTeam;
    // 服务内容(带折叠)
    private CollapsibleTextViewTest tvServerContent;
    private LinearLayout llLayout;
    private TimelineAdapter adapter;
    /**
     * Raw list of TimelineItem that the adapter is built over; addTimeLineData appends to it and
     * then calls adapter.refresh().
     */
    private List list;
    private TextView tvRejectReason;

    // 好评率部分
    private RelativeLayout rlEvaluate;
    /**
     * Rating toggle, true at start; onClick flips it, and btn_complete sends 1 when it is true and
     * 0 when it is false.
     */
    private boolean isCheck = true;
    private RelativeLayout rlGoodEvaluate;
    private EditText etEvaluate;
    // 底部操作按钮组
    private TextView tvCancleOrder;
    private Button btnComplain;
    private Button btnComplete;
    private Button btnSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_expert_group_order_details_layout);
        mCreationExpertManager = AllianceResponseHandler.getInstance();
        // Must run before initView, which branches on type and isEvaluation, and before
        // getNorOrderDetailInfo, which sends orderID and type.
        getIntentData();
        initView();
        getNorOrderDetailInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the handler on every resume points the shared singleton's replies back at this
        // activity whenever it returns to the front.
        mCreationExpertManager.setUiHandler(mUiHandler);
    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data == null) {
            finish();
        }
        try {
            // A missing extra gives -1, which matches no branch in initView, so no bottom controls
            // are revealed; addTimeLineData then treats it like any non-zero type.
            type = data.getIntExtra("type", -1);
            orderID = data.getStringExtra("orderID");
            isEvaluation = data.getIntExtra("isEvaluation", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ((CommentTitleLayout) findViewById(R.id.title_layout)).getCenterText().setText("订单服务详情");
        tvServerName = (TextView) findViewById(R.id.tv_server_name);
        tvServerPrice = (TextView) findViewById(R.id.tv_price);
        tvServerTeam = (TextView) findViewById(R.id.tv_server_team);
        tvServerContent = (CollapsibleTextViewTest) findViewById(R.id.tv_server_name_content);
        llLayout = (LinearLayout) findViewById(R.id.line_container);
        list = new ArrayList<TimelineItem>();
        TimelineComparator comparator = new TimelineComparator();
        Collections.sort(list, comparator);
        adapter = new TimelineAdapter(this, list, llLayout);
        tvRejectReason = (TextView) findViewById(R.id.tv_reject_reason);
        rlEvaluate = (RelativeLayout) findViewById(R.id.rl_bottom);
        rlGoodEvaluate = (RelativeLayout) findViewById(R.id.rl_check);
        etEvaluate = (EditText) findViewById(R.id.et_evaluate);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        ivCheck.setOnClickListener(this);
        tvCancleOrder = (TextView) findViewById(R.id.tv_cancle_order);
        btnComplain = (Button) findViewById(R.id.btn_complain);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        btnSpace = (Button) findViewById(R.id.btn_space);
        tvCancleOrder.setOnClickListener(this);
        btnComplain.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        llLayout.setVisibility(View.VISIBLE);

        // Type 1 shows only the refund text; type 2 shows the reject reason, evaluation area and
        // complete button, disables the complaint button and hides the spacer; type 3 shows the
        // reject reason and evaluation area; any other value leaves the layout defaults.
        if (type == 1) {
            // 服务中
            tvCancleOrder.setVisibility(View.VISIBLE);
            tvCancleOrder.setText("我要退单");
        } else if (type == 2) {
            // 未评价时显示评价输入
            tvRejectReason.setVisibility(View.VISIBLE);
            rlEvaluate.setVisibility(View.VISIBLE);
            if (isEvaluation == 0) {
                etEvaluate.setVisibility(View.VISIBLE);
                rlGoodEvaluate.setVisibility(View.VISIBLE);
            }
            btnComplain.setText("我要投诉");
            btnComplain.setBackgroundResource(R.drawable.gray_border_corners_btn_selector);
            // onClick has no case for btn_complain, so a tap on it falls through to default.
            btnComplain.setEnabled(false);
            btnComplete.setVisibility(View.VISIBLE);
            btnComplete.setText("完成服务");
            btnComplete.setBackgroundResource(R.drawable.blue_btn_selector);
            btnSpace.setVisibility(View.GONE);
        } else if (type == 3) {
            // 已完成
            tvRejectReason.setVisibility(View.VISIBLE);
            rlEvaluate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds up to six rows, one for each non-empty timestamp on bean: pay, accept, doctor
     * confirm, buyer confirm, reject and cancel. Text parts whose source field is empty stay null.
     * For example, with type 1 and only payTime and docAcceptTime set, the list gains two rows:
     * payment, then acceptance.
     */
    private void addTimeLineData() {
        TimelineItem payItem = null;
        TimelineItem serviceItem = null;
        TimelineItem descriptionItem = null;
        TimelineItem evaluateItem = null;
        TimelineItem rejectedItem = null;
        TimelineItem CancelledItem = null;
        // The current account's uid, read from AppContext.helper, selects the cached user details
        // whose nickName labels the pay, buyer-confirm and cancel rows.
        long uid = AppContext.helper.getLong("key.account.uid");
        String patientName = PersonalInfoManager.getInstance().getUserDetail(uid).nickName;
        int blueColor = this.getResources().getColor(R.color.comment_tv_value_color);
        int grayColor = this.getResources().getColor(R.color.comment_tv_label_color);
        // 待支付
        if (!TextUtils.isEmpty(bean.payTime)) {
            SpannableString createDate = null;
            SpannableString payPrice = null;
            SpannableString remarks = null;
            SpannableString paySuccessful = null;
            if (!TextUtils.isEmpty(bean.payTime)) {
                createDate = new SpannableString(bean.payTime);
            }
            if (!TextUtils.isEmpty(patientName)) {
                paySuccessful = new SpannableString(patientName + "付款成功");
            }
            // The ¥ and 元 around the amount keep this string non-empty, so the check below always
            // passes and every payment row carries an amount.
            String price = "¥" + CommonUtils.formatTenThousand(bean.payAmount) + "元";
            if (!TextUtils.isEmpty(price)) {
                payPrice = new SpannableBuilder().setText(price).setColor(price, blueColor).build();
            }

            if (!TextUtils.isEmpty((bean.buyerIntent))) {
                // Only the "用户留言：" prefix is passed to setColor with grayColor.
                remarks = new SpannableBuilder().setText("用户留言：" + bean.buyerIntent).setColor("用户留言：", grayColor).build();
            }
            // Arguments go in the order date, status text, amount and remark; the confirm rows
            // pass null for the amount, and the accept, reject and cancel rows use the
            // two-argument form.
            payItem = new TimelineItem(createDate, paySuccessful, payPrice, remarks);
        }
        // 服务中
        if (!TextUtils.isEmpty(bean.docAcceptTime)) {
            SpannableString serviceDate = null;
            SpannableString accpetPriceService = null;
            if (!TextUtils.isEmpty(bean.docAcceptTime)) {
                serviceDate = new SpannableString(bean.docAcceptTime);
            }
            if (!TextUtils.isEmpty(bean.acceptName)) {
                accpetPriceService = new SpannableString(bean.acceptName + "接受订单");
            }
            serviceItem = new TimelineItem(serviceDate, accpetPriceService);
        }
        // 完成
        if (!TextUtils.isEmpty(bean.docConfirmTime)) {
            SpannableString descriptionDate = null;
            SpannableString descriptionService = null;
            SpannableString receiverName = null;
            if (!TextUtils.isEmpty(bean.docConfirmTime)) {
                descriptionDate = new SpannableString(bean.docConfirmTime);
            }
            if (!TextUtils.isEmpty(bean.acceptName)) {
                descriptionService = new SpannableString(bean.acceptName + "确认服务完成");
            }
            if (!TextUtils.isEmpty(bean.sellerEvaluation)) {
                receiverName = new SpannableBuilder().setText("服务总结：" + bean.sellerEvaluation).setColor("服务总结：", grayColor)
                        .build();
            }
            descriptionItem = new TimelineItem(descriptionDate, descriptionService, null, receiverName);
        }
        // 已评价
        if (!TextUtils.isEmpty(bean.buyerConfirmTime)) {
            SpannableString rejectedDate = null;
            SpannableString paySuccced = null;
            SpannableString rejectedServer = null;
            if (!TextUtils.isEmpty(bean.buyerConfirmTime)) {
                rejectedDate = new SpannableString(bean.buyerConfirmTime);
            }
            if (!TextUtils.isEmpty(patientName)) {
                paySuccced = new SpannableString(patientName + "确认服务完成");
            }
            if (!TextUtils.isEmpty(bean.buyerEvaluation)) {
                rejectedServer = new SpannableBuilder().setText("用户评价：" + bean.buyerEvaluation)
                        .setColor("用户评价：", grayColor).build();
            }
            evaluateItem = new TimelineItem(rejectedDate, paySuccced, null, rejectedServer);
        }
        // 已拒绝
        if (!TextUtils.isEmpty(bean.docRejectTime)) {
            SpannableString evaluateDate = null;
            SpannableString evaluate = null;
            if (!TextUtils.isEmpty(bean.docRejectTime)) {
                evaluateDate = new SpannableString(bean.docRejectTime);
            }
            if (!TextUtils.isEmpty(bean.rejectName)) {
                evaluate = new SpannableString("订单已被" + bean.rejectName + "拒绝");
            }
            rejectedItem = new TimelineItem(evaluateDate, evaluate);
        }
        // 取消
        if (!TextUtils.isEmpty(bean.userCancelTime)) {
            SpannableString rejectedDate = null;
            SpannableString rejectedServer = null;
            if (!TextUtils.isEmpty(bean.userCancelTime)) {
                rejectedDate = new SpannableString(bean.userCancelTime);
            }
            if (!TextUtils.isEmpty(patientName)) {
                rejectedServer = new SpannableString("订单已被" + patientName + "取消");
            }
            CancelledItem = new TimelineItem(rejectedDate, rejectedServer);
        }

        // Rows are appended in the fixed order written below, not by comparing their times. The
        // list is not cleared first, so each call adds to whatever it already holds.
        if (type == 0) {
            // 待确认订单只显示付款记录
            if (payItem != null) {
                list.add(payItem);
            }
        } else {
            // 其他全部情况
            if (payItem != null) {
                list.add(payItem);
            }
            if (serviceItem != null) {
                list.add(serviceItem);
            }
            if (descriptionItem != null) {
                list.add(descriptionItem);
            }
            if (evaluateItem != null) {
                list.add(evaluateItem);
            }
            if (rejectedItem != null) {
                list.add(rejectedItem);
            }
            if (CancelledItem != null) {
                list.add(CancelledItem);
            }
        }
        adapter.refresh();
    }

    // 获取订单详情
    private void getNorOrderDetailInfo() {
        // With no network, no request is sent and bean stays null, so the screen keeps only what
        // initView set.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.wait), getString(R.string.network_waitting));
            AppContext.engine.getUserOrderDetail(orderID, type);
        }
    };

    @Override
    public void processResult(Message msg) {
        // msg.what selects the reply kind and arg1 carries its result code, where 0 is the success
        // path in each case; any other what value is ignored.
        switch (msg.what) {
        case 306065:
            // 订单详情
            if (msg.arg1 == 0) {
                // A successful reply without an OrderInfo closes the screen without calling
                // setResult. A non-zero arg1 leaves the screen unchanged.
                bean = (OrderInfo) msg.obj;
                if (bean == null) {
                    finish();
                    return;
                }
                setData();
            }
            break;
        case 306066:
            // 取消订单
            if (msg.arg1 == 0) {
                CommonUtils.showGlobalToast("订单已取消！");
                myfinish();
            } else if (msg.arg1 == 7017) {
                // 该订单已被拒绝
                CommonUtils.showGlobalToast("该订单已被拒绝");
            } else if (msg.arg1 == 7018) {
                // 该订单已被接受
                CommonUtils.showGlobalToast("该订单已被接受");
            }
            break;
        case 306039:
            // 订单评价/总结
            if (msg.arg1 == 0) {
                // 评价完成
                CommonUtils.showGlobalToast("评价完成");
                myfinish();
            } else if (msg.arg1 == 7016) {
                // 医生未总结
                CommonUtils.showGlobalToast("医生未总结");
            }
            break;
        }
    };

    /**
     * 要执行的返回操作
     */
    private void myfinish() {
        // Reached only after a successful cancel or evaluation, so RESULT_OK with these extras
        // tells the caller which order the action applied to.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("order_type", type);
        resultIntent.putExtra("order_id", orderID);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @SuppressLint("ResourceAsColor")
    private void setData() {
        tvServerName.setText(bean.getServiceName());
        int blueColor = this.getResources().getColor(R.color.comment_tv_value_color);
        // The text is built as ¥ + price + 元, so a price of 200 gives ¥200元; bean.price and
        // blueColor are passed to colorize for highlighting.
        SpannableString sPlaybackCount = SpannableUtils.colorize("¥" + bean.price + "元", bean.price,
                blueColor);
        tvServerPrice.setText(sPlaybackCount);
        tvServerTeam.setText(bean.groupName);
        tvServerContent.setContent(bean.serviceDesc, TextView.BufferType.NORMAL);
        addTimeLineData();
        // Any non-empty price makes the evaluation area visible whatever the type, on top of the
        // choice made in initView.
        if (!TextUtils.isEmpty(bean.getPrice())) {
            rlEvaluate.setVisibility(View.VISIBLE);
        }
        // 拒绝理由
        if (!TextUtils.isEmpty(bean.rejectReason)) {
            tvRejectReason.setVisibility(View.VISIBLE);
            SpannableString logoString = SpannableUtils.colorize("拒绝理由 ：" + bean.rejectReason, "拒绝理由 ：",
                    getResources().getColor(R.color.reject_reason_label_color));
            tvRejectReason.setText(logoString);
        } else {
            tvRejectReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The _sel1 icon goes with isCheck true, which btn_complete sends as rating 1.
        case R.id.iv_check:
            if (isCheck) {
                ivCheck.setBackgroundResource(R.drawable.icon_order_method1);
                isCheck = false;
            } else {
                ivCheck.setBackgroundResource(R.drawable.icon_order_method_sel1);
                isCheck = true;
            }
            break;
        case R.id.tv_cancle_order:
            final DialogBuilder dialog = new DialogBuilder(this);
            dialog.setTitle("退单确认");
            dialog.setMessage(getString(R.string.dialog_reject_sure));

            // The confirming action is attached to the negative button and keeping the order to
            // the positive one; OrderCancelDialogListener receives this activity.
            dialog.setNegativeButton("确定退单", new OrderCancelDialogListener(this));

            dialog.setPositiveButton("不退单", null);
            final CustomDialog mDialog = dialog.create();
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            break;
        case R.id.btn_complete:
            // 评价完成
            if (CommonUtils.checkNetworkAvailable()) {
                String evaluateContent = etEvaluate.getText().toString();
                if (!TextUtils.isEmpty(evaluateContent)) {
                    int starts = 0;
                    if (isCheck) {
                        starts = 1;
                    }
                    AppContext.engine.confirmOrder(evaluateContent, starts, orderID);
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.haven_input_evaluate_content));
                }
            }
            break;
        default:
            break;
        }
    }

}
