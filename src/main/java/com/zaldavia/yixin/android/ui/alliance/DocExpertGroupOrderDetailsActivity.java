/*
 * Shows the details of one expert-group service order. The intent supplies the order id, type,
 * title and group type. onCreate binds the views, builds an empty timeline adapter and then asks
 * the shared engine for the order. The reply comes back through processResult on the UI handler
 * registered in onResume. On success the header views are filled, and one timeline entry is built
 * for each recorded event time. The adapter must exist before setData runs, because
 * addTimeLineData appends to list and refreshes adapter. The order bean is kept in a public field
 * that the click handlers read later.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AllotInfo;
import com.zaldavia.yixin.android.entity.CustomerOrder;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CollapsibleTextViewTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.timeline.OnLinkClickListener;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineAdapter;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineComparator;
import com.zaldavia.yixin.android.ui.widget.timeline.TimelineItem;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocExpertGroupOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lltimeline;
    private TextView serverName_tv;
    private TextView egName_tv;
    private TextView price_tv;
    /**
     * Receives the service description through setContent with a buffer type rather than through
     * setText.
     */
    private CollapsibleTextViewTest serverDesc_tv;

    private View orderLayout;

    // 时间序列图
    private List list;
    /**
     * Draws list into lltimeline. addTimeLineData appends to list and calls refresh, so both must
     * be created in showData before any server reply is processed.
     */
    private TimelineAdapter adapter;
    public CustomerOrder bean;
    /**
     * Set to true only when the order has an expert finish time; nothing in this class sets it
     * back to false.
     */
    public boolean isDocContent;

    private String titleStr = null;
    /**
     * Raw list of AllotInfo taken from the order in setData. Only the egType 1 branch of
     * addTimeLineData reads it, and only its first element.
     */
    ArrayList allots;

    protected String orderID;
    /**
     * Holds -1 when the extra is missing; getData4Net sends it to the server as type + 1.
     */
    private int type;
    /**
     * Holds -1 when missing. It picks how the allotment entry is drawn: -1 gives a link to the
     * group, 2 gives plain text, and 1 gives the current user's income.
     */
    private int egType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_expert_group_order_details);
        // Extras must be read before initView, which uses titleStr for the header text.
        getIntentData();
        initView();
        addListener();
        showData();
        // Runs after showData, so the adapter already exists when the reply reaches
        // addTimeLineData.
        getData4Net();
    }

    private void showData() {
        list = new ArrayList();
        // 将集合通过Collections 的 sort() 方法进行排序
        TimelineComparator com = new TimelineComparator();
        Collections.sort(list, com);

        adapter = new TimelineAdapter(this, list, lltimeline);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's handler on the shared singleton each time it comes to the
        // foreground, so replies go to whichever screen resumed last.
        bindHandler();
    }

    private void getIntentData() {
        try {
            type = this.getIntent().getIntExtra("type", -1);
            orderID = this.getIntent().getStringExtra("orderID");
            titleStr = getIntent().getStringExtra("title");
            egType = getIntent().getIntExtra("egp", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHandler() {
        AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);

    }

    protected void initView() {
        CommentTitleLayout cmt_title = (CommentTitleLayout) findViewById(R.id.cmt_title);
        cmt_title.getCenterText().setVisibility(
                View.VISIBLE);
        // Falls back to a fixed heading when the caller passes no title or an empty one.
        if (!TextUtils.isEmpty(titleStr)) {
            cmt_title.getCenterText().setText(titleStr);
        } else {
            cmt_title.getCenterText().setText("服务详情");
        }

        serverName_tv = (TextView) findViewById(R.id.serverName_tv);
        egName_tv = (TextView) findViewById(R.id.egName_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        serverDesc_tv = (CollapsibleTextViewTest) findViewById(R.id.serverDesc_tv);

        lltimeline = (LinearLayout) findViewById(R.id.lltimeline);
        orderLayout = findViewById(R.id.orderLayout);
    }

    protected void addListener() {
    }

    protected void getData4Net() {
        showProgressDialog("", "");
        // The order type is shifted up by one before sending, so a missing extra (-1) goes out as
        // 0.
        AppContext.engine.getWaitOrder(orderID, type + 1);
    }

    @Override
    public void processResult(Message msg) {
        // The progress dialog is closed for every message, including codes this screen does not
        // handle.
        closeProgressDialog();
        switch (msg.what) {
            case 306016:
                // Only arg1 0 fills the page; any other result leaves the order layout as it was
                // and shows no message.
                if (msg.arg1 == 0) {
                    bean = (CustomerOrder) msg.obj;
                    setData();
                }
                break;
        }
    }

    private void addTimeLineData() {
        // 付款 时间序列图
        TimelineItem paymentItem = null;
        // Each event is added only when its time string is non-empty, so an order shows just the
        // stages it has reached.
        if (!TextUtils.isEmpty(bean.getPayTime())) {
            paymentItem = new TimelineItem(new SpannableString(bean.getPayTime()),
                    new SpannableString("用户" + bean.getName() + "付款成功"),
                    new SpannableBuilder().setText(
                            "¥" + bean.getPrice()).setColor("¥" + bean.getPrice(), getResources().getColor(R.color.cmf_accent_color)).build(),
                    TextUtils.isEmpty(bean.getUserMessage()) ? null : new SpannableString("用户留言:" + bean.getUserMessage()));
        }

        // 拒绝订单 时间序列图
        TimelineItem acceptOrderItem = null;
        if (!TextUtils.isEmpty(bean.getDocRejectTime())) {
            acceptOrderItem = new TimelineItem(new SpannableString(bean.getDocRejectTime()),
                    new SpannableString(bean.getRejectName() + "拒绝订单"),
                    null,
                    new SpannableString("拒绝理由：" + bean.getRejectReason()));
        }

        // 接收订单 时间序列图
        if (!TextUtils.isEmpty(bean.getDocAcceptTime())) {
            // Reject, accept and cancel share one variable, and a later non-empty time replaces
            // the earlier item. When several are set, the cancel entry is shown; otherwise accept,
            // otherwise reject.
            acceptOrderItem = new TimelineItem(new SpannableString(bean.getDocAcceptTime()),
                    new SpannableString(bean.getDoctorName() + "接受订单"));
        }

        // 取消订单 时间序列图
        if (!TextUtils.isEmpty(bean.getUserCancelTime())) {
            acceptOrderItem = new TimelineItem(new SpannableString(bean.getUserCancelTime()),
                    new SpannableString(bean.getCancelName() + "取消订单"));
        }

        // 专家确认服务完成 时间序列图
        TimelineItem docContentItem = null;
        if (!TextUtils.isEmpty(bean.getDocFinishTime())) {
            docContentItem = new TimelineItem(new SpannableString(bean.getDocFinishTime()),
                    new SpannableString(bean.getDoctorName() + "确认服务完成"),
                    null,
                    new SpannableString("服务总结：" + bean.getServiceDesc()));
            isDocContent = true;
        }
        // 用户评价 时间序列图
        TimelineItem userRateItem = null;
        if (!TextUtils.isEmpty(bean.getUserFinishTime())) {
            userRateItem = new TimelineItem(new SpannableString(bean.getUserFinishTime()),
                    new SpannableString(bean.getName() + "确认服务完成"),
                    null,
                    new SpannableString("用户评价：" + bean.getUserComment()));
        }
        // 群收益分配
        TimelineItem fenPeiItem = null;
        if (!TextUtils.isEmpty(bean.getAssignTime())) {
            // Only egType -1 gets a clickable entry. Its listener opens the group details for the
            // order's group id, whatever position is clicked.
            if (egType == -1) {
                fenPeiItem = new TimelineItem(new SpannableString(bean.getAssignTime()),
                        new SpannableString(bean.getDoctorName() + "完成分配"),
                        new SpannableBuilder().setText(
                                "查看分配详情>").setColor("查看分配详情>", getResources().getColor(R.color.doc_default_link_color)).setUnderline("查看分配详情>").build());
                adapter.setOnLinkClickListener(new OnLinkClickListener() {
                    @Override
                    public void onLinkClick(int position) {
                        startActivity((new Intent(DocExpertGroupOrderDetailsActivity.this, DocExpertGroupDetailsActivity.class)).putExtra("gid", bean.getGroupId() + ""));
                    }
                });

            } else if (egType == 2) {
                fenPeiItem = new TimelineItem(new SpannableString(bean.getAssignTime()),
                        new SpannableString(bean.getDoctorName() + "完成分配"));
            } else if (egType == 1) {
                // Uses the first allotment's income. When allots is null or empty, no allotment
                // entry is shown. Any other egType value shows none either.
                if (allots != null && !allots.isEmpty()) {
                    SpannableString firstStr = new SpannableBuilder().setText(
                            "我的收益：" + ((AllotInfo) allots.get(0)).getIncome()).setColor(((AllotInfo) allots.get(0)).getIncome(), getResources().getColor(R.color.cmf_accent_color)).build();
                    fenPeiItem = new TimelineItem(new SpannableString(bean.getAssignTime()), firstStr);
                }
            }
        }
        // Items are appended in a fixed order: payment, then reject/accept/cancel, expert finish,
        // user confirmation and finally allotment.
        if (paymentItem != null) {
            list.add(paymentItem);
        }
        if (acceptOrderItem != null) {
            list.add(acceptOrderItem);
        }
        if (docContentItem != null) {
            list.add(docContentItem);
        }
        if (userRateItem != null) {
            list.add(userRateItem);
        }
        if (fenPeiItem != null) {
            list.add(fenPeiItem);
        }
        // Redraws the timeline once, after all entries have been added.
        adapter.refresh();
    }

    private void setData() {
        serverName_tv.setText(bean.getServiceName());
        price_tv.setText("¥" + bean.getPrice());
        serverDesc_tv.setContent(bean.getServiceDesc(), TextView.BufferType.NORMAL);
        orderLayout.setVisibility(View.VISIBLE);
        egName_tv.setText("服务团队: " + bean.getGroupName());
        // Must be stored before addTimeLineData runs, because the egType 1 entry reads allots.
        allots = bean.getAssignFunds();

        addTimeLineData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.egName_tv:
                // Depends on bean having been set by a successful reply. The group id is passed as
                // a string extra.
                startActivity(new Intent(this, DocExpertGroupDetailsActivity.class).putExtra("gid", bean.getGroupId() + ""));
                break;
            default:
                break;
        }
    }
}
