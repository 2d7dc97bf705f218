/*
 * Lets a group leader split one order's income among the doctors who took part, or shows an
 * earlier split read-only. onCreate reads egID, serverName, price, orderID and an optional "beans"
 * list from the Intent. Without beans it asks the network for the group's members and runs in edit
 * mode; with beans it shows those entries in view mode. The adapter calls onChangePrice with the
 * allocated total, which refreshes the remaining amount in price_tv. Replies come through the
 * shared AllianceResponseHandler, bound on each resume: 306023 appends members to data, and 306024
 * reports the allocation result, finishing with RESULT_OK on success.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.OnPriceChangeListener;
import com.zaldavia.yixin.android.ui.alliance.adapter.PriceEditAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 组长分配收益页面
 * 
 */
public class DocExpertGroupMemberActivity extends BaseActivity implements OnPriceChangeListener {

    /**
     * ListView
     */
    private ListView member_lv;
    /**
     * 服务名称
     */
    private TextView serverName_tv;

    /**
     * 金额
     */
    private TextView price_tv;
    /**
     * 标题
     */
    private CommentTitleLayout titleLayout;
    /**
     * 分配listView的数据
     */
    ArrayList data;
    /**
     * 专家组ID
     */
    private int egID;
    /**
     * 服务名称
     */
    private String serverName;
    /**
     * 金额
     */
    private String price;
    private PriceEditAdapter adapter;
    private ArrayList orderBeans;
    /**
     * 订单ID
     */
    String orderID;
    /**
     * 总收入
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_group_member_layout);
        // getData4Intent runs first because initView, addListener and setData branch on orderBeans
        // and use the Intent values; a member request it starts is handled in processResult, which
        // appends to the list setData creates.
        getData4Intent();
        initView();
        addListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding on each resume routes replies from the shared singleton to this Activity's
        // handler.
        bindHandler();
    }

    /**
     * 获取Intent的数据
     */
    private void getData4Intent() {
        try {
            // A missing egID reads as 0; an exception anywhere in this block is swallowed, leaving
            // the remaining fields at their defaults.
            egID = getIntent().getIntExtra("egID", 0);
            serverName = getIntent().getStringExtra("serverName");
            price = getIntent().getStringExtra("price");
            orderID = getIntent().getStringExtra("orderID");
            orderBeans = (ArrayList)getIntent().getSerializableExtra("beans");
            // No beans means edit mode, so the members are fetched for the leader to allocate
            // amounts.
            if (orderBeans == null) {
                getData4Net();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 绑定handler
     */
    private void bindHandler() {
        AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
    }

    /**
     * 初始化View
     */
    private void initView() {
        member_lv = (ListView)findViewById(R.id.member_lv);
        serverName_tv = (TextView)findViewById(R.id.serverName_tv);
        price_tv = (TextView)findViewById(R.id.price_tv);
        titleLayout = (CommentTitleLayout)findViewById(R.id.titleLayout);
        titleLayout.getCenterText().setText("分配成员");
        titleLayout.getCenterText().setVisibility(View.VISIBLE);

    }

    /**
     * 添加listener
     */
    private void addListener() {
        // The action button is hidden only when beans holds at least one entry; a null or empty
        // list leaves the allot button visible and wired to SubmitAllotClickListener.
        titleLayout.getActionButton().setVisibility(View.VISIBLE);
        if (orderBeans != null && orderBeans.size() != 0) {
            titleLayout.getCenterText().setText("分配详情");
            titleLayout.getActionButton().setVisibility(View.GONE);
        }
        titleLayout.getActionButton().setText("确定分配");
        titleLayout.getActionButton().setOnClickListener(new SubmitAllotClickListener(this));
    }

    /**
     * 控件填充数据
     */
    private void setData() {
        serverName_tv.setText(serverName);
        // An empty price leaves money at 0.0; e.g. "100" gives 100.0, shown as ¥100.0 in the price
        // colour at 1.2 times size.
        if (!TextUtils.isEmpty(price)) {
            money = Double.parseDouble(price);
        }
        String priceStr;
        // Edit mode shows the amount with the pay_price_tips text, view mode with no_avail_money.
        if (orderBeans == null) {
            new SpannableBuilder();
            priceStr = String.format(getResources().getString(R.string.pay_price_tips),
                    money + "");
        } else {
            new SpannableBuilder();
            priceStr = String.format(getResources().getString(R.string.no_avail_money), money + "");
        }
        SpannableString ss = new SpannableBuilder().setText(priceStr)
                .setColor("¥" + money, getResources().getColor(R.color.price_txt_clr))
                .setRelativeSize("¥" + money, 1.2f).build();
        price_tv.setText(ss);
        data = new ArrayList();
        // View mode copies the beans into data, removes item clicks and uses adapter mode 2; edit
        // mode adds an instruction header and uses mode 1.
        if (orderBeans != null) {
            data.addAll(orderBeans);
            member_lv.setOnItemClickListener(null);
            adapter = new PriceEditAdapter(this, data, 2);
        }
        else {
            TextView header = new TextView(this);
            header.setText("请为参与了本次服务的医生分配收益");
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            header.setPadding(0, 10, 0, 10);
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            header.setTextColor(getResources().getColor(R.color.share_bg));
            member_lv.addHeaderView(header);
            adapter = new PriceEditAdapter(this, data, 1);
        }
        // The adapter reports allocation changes back through onChangePrice on this Activity.
        adapter.setPriceChangeListener(this);
        member_lv.setAdapter(adapter);
    }

    /**
     * 从网络获取数据
     */
    private void getData4Net() {
        // The dialog has an empty title and message and is closed in processResult when any
        // message arrives.
        showProgressDialog("", "");
        AppContext.engine.getExpertGroupMembers("3", egID + "");
    }

    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        switch (msg.what) {
                // 获取的成员列表
            case 306023:
                if (msg.arg1 == 0) {
                    // Members are appended to the list the adapter already holds, so
                    // notifyDataSetChanged is enough to show them.
                    ArrayList arrayList = (ArrayList)msg.obj;
                    data.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                }
                break;
                // 分配成功结果处理
            case 306024:
                if (msg.arg1 == 0) {
                    CommonUtils.showGlobalToast("分配成功");
                    // setResult(-1) is RESULT_OK, telling the caller the allocation succeeded
                    // before this screen closes.
                    setResult(-1);
                    finish();
                } else if (msg.arg1 == 1) {
                    CommonUtils.showGlobalToast("网络不给力");
                } else if (msg.arg1 == 9998) {
                    CommonUtils.showGlobalToast("服务器异常，稍后重试");
                } else if (msg.arg1 == 7009) {
                    CommonUtils.showGlobalToast("你分配的用户没有健康宝");
                } else if (msg.arg1 == 7005) {
                    CommonUtils.showGlobalToast("金额分配不合理");
                }
                break;
        }
    }

    /**
     * 将成员与分配金额转为JSON
     * 
     * @param name
     * @param money
     */
    final String toJson(ArrayList<String> name, ArrayList<String> money) {
        // Pairs keys and amounts by index, so a repeated key keeps its last amount; each amount
        // must parse as a double and money needs at least as many entries as name. E.g. keys a and
        // b with amounts 30 and 70.5 give {"a":30.0,"b":70.5}, in no fixed key order.
        HashMap<String, Double> map = new HashMap<String, Double>();
        for (int i = 0; i < name.size(); i++) {
            map.put(name.get(i), Double.parseDouble(money.get(i)));
        }
        if (map.size() > 0) {
            JSONObject param = new JSONObject(map);
            return param.toString();
        }
        // Empty input yields null rather than an empty JSON object.
        return null;
    }

    @Override
    public boolean onChangePrice(double price) {
        boolean isOut = false;
        // 总的钱
        DecimalFormat df = new DecimalFormat("0.00");

        // Both the total and the allocated amount are rounded to two decimals by formatting and
        // parsing again, and money keeps the rounded value for later calls.
        money = Double.parseDouble(df.format(money));

        // 已分配的钱
        price = Double.parseDouble(df.format(price));
        DebugLog.debug("DocExpertGroupMemberActivity", "price>>>>>" + "money==" + money
                + "  moneys==" + price + "   " + (money - price));
        // 如果剩余的钱<0,提示金额超过限度
        if ((money - price) < 0) {
            CommonUtils.showGlobalToast("分配的金额已超出定额");
            String priceStr;
            new SpannableBuilder();
            priceStr = String.format(getResources().getString(R.string.pay_price_tips), "0");
            SpannableString ss = new SpannableBuilder().setText(priceStr)
                    .setColor("¥" + 0, getResources().getColor(R.color.price_txt_clr))
                    .setRelativeSize("¥" + 0, 1.2f).build();
            price_tv.setText(ss);

            isOut = true;
        } else {

            String priceStr;
            new SpannableBuilder();
            priceStr = String.format(getResources().getString(R.string.pay_price_tips),
                    df.format(money - price));
            SpannableString ss = new SpannableBuilder().setText(priceStr)
                    .setColor("¥" + df.format(money - price),
                            getResources().getColor(R.color.price_txt_clr))
                    .setRelativeSize("¥" + df.format(money - price), 1.2f).build();
            price_tv.setText(ss);
        }

        return isOut;
    }
}
