/*
 * Shows orders under four tabs, indices 0 to 3, each backed by one of data1 to data4 and by one
 * page of a ComViewPager fed by OrderPagerAdapter. The tab to open comes from the "updatePage"
 * extra, and setSelect highlights one tab text and records its index in updatePage. getMyOrders is
 * called with a tab index and page 1, processResult maps each reply's msg.what to a tab, and
 * parseBean appends the items only when that tab is the current one. Clicking an order opens a
 * detail screen for its tab, and onActivityResult clears and reloads the affected lists when that
 * screen returns.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MemberBase;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.alliance.adapter.OrderClickListener;
import com.zaldavia.yixin.android.ui.alliance.adapter.OrderPagerAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户订单成交记录界面
 * 
 */
public class DocExpertGroupDealDescActivity extends BaseActivity implements OrderClickListener {
    // 处理结果 标志
    private static final int BEING_ORDER = 101;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: BEING_ORDER
     * is used from tab 0, NO_ALLOT_PRDER from tab 1 and END_ORDER from tab 2.
     */
    private static final int NO_ALLOT_PRDER = 102;
    private static final int END_ORDER = 103;
    // 分类选择
    private TextView wait_tv, being_tv, noTake_tv, end_tv;
    /**
     * Lists for tabs 0 to 3, in that order; onclick reads the order id from them by position.
     */
    ArrayList data1 = new ArrayList(), data2 = new ArrayList(), data3 = new ArrayList(), data4 = new ArrayList();
    // 切换页面
    ComViewPager mPager;
    // 适配器
    OrderPagerAdapter adapter;
    // 页码
    int page = 1;
    // 记录 更新 点击 position
    int updatePage;
    // 记录是否结束
    boolean isfinish;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_group_order_list);
        // Must run before InitViewPager, which opens the pager at updatePage and requests that
        // tab.
        getData4Intent();
        initView();
        InitViewPager();

        addListener();
        
    }
    
    private void getData4Intent(){
        try {
            updatePage = getIntent().getIntExtra("updatePage", 0);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindHandler();
        // The stored counter is reset to 0 each time the screen shows; the notification is hidden
        // only when the stored order type is 1.
        AppContext.helper.putInt("key.new.order.creation.expert.num", 0);
        if (AppContext.helper.getInt("key.new.order.type", 0) == 1) {
            DoctorDataManager.getInstance();
            DoctorDataManager.hideOrderNotification();
        }
    }
    
    /**
     * 绑定 UI 处理器
     */
    private void bindHandler() {
        AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
    }

    private void initView() {
        wait_tv = (TextView) findViewById(R.id.dealDesc_wait_tv);
        being_tv = (TextView) findViewById(R.id.dealDesc_being_tv);
        noTake_tv = (TextView) findViewById(R.id.dealDesc_noTake_tv);
        end_tv = (TextView) findViewById(R.id.dealDesc_end_tv);
        // pager
        mPager = (ComViewPager) findViewById(R.id.dealDesc_viewPager);

        CommentTitleLayout ctl = (CommentTitleLayout) findViewById(R.id.title_layout);
        ctl.getCenterText().setText("\u6211\u7684\u8ba2\u5355");
        ctl.getCenterText().setVisibility(View.VISIBLE);

    }

    private void addListener() {
        wait_tv.setOnClickListener(new TabClickListener(this, 0));
        being_tv.setOnClickListener(new TabClickListener(this, 1));
        noTake_tv.setOnClickListener(new TabClickListener(this, 2));
        end_tv.setOnClickListener(new TabClickListener(this, 3));
    }

    private void InitViewPager() {
        ArrayList list = new ArrayList();
        LayoutInflater inflater = getLayoutInflater();
        // Four identical pages, one per tab, matching the four lists and tab texts.
        for (int i = 0; i < 4; i++) {
            list.add(inflater.inflate(R.layout.doc_expert_group_order_info, null));
        }
        adapter = new OrderPagerAdapter(this, list);
        adapter.setOrderClickListener(this);
        adapter.setOnRefreshListener(new DealDescRefreshListener(this));
        mPager.setAdapter(adapter);
        // The opening page, the highlight and the first request all come from updatePage, so only
        // that tab's first page is loaded here.
        mPager.setCurrentItem(updatePage);
        setSelect(updatePage);
        mPager.setOnPageChangeListener(new DealDescPageChangeListener(this));
        showProgressDialog("", "");
        AppContext.engine.getMyOrders(updatePage, 1);
    }

    /**
     * 页面标记
     * 
     * @param type
     */
    final void setSelect(int type) {
        wait_tv.setSelected(false);
        being_tv.setSelected(false);
        noTake_tv.setSelected(false);
        end_tv.setSelected(false);
        // Only 0 to 3 select a tab; any other value leaves all four unselected and updatePage
        // unchanged.
        if (type == 0) {
            updatePage = 0;
            wait_tv.setSelected(true);
        }

        if (type == 1) {
            updatePage = 1;
            being_tv.setSelected(true);
        }

        if (type == 2) {
            updatePage = 2;
            noTake_tv.setSelected(true);
        }

        if (type == 3) {
            updatePage = 3;
            end_tv.setSelected(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        // Closed for every message, whichever case handles it.
        closeProgressDialog();
        switch (msg.what) {
        /**
         * 待接受
         */
        case 306015:
            // Each of the four codes carries one tab's list; a failed reply (arg1 not 0) changes
            // nothing.
            if (msg.arg1 == 0) {
                List list = (List) msg.obj;
                parseBean(list, 0);
            }

            break;
        case 306075:
            // 服務中
            if (msg.arg1 == 0) {
                List list = (List) msg.obj;
                parseBean(list, 1);
            }
            break;
        case 306076:
            if (msg.arg1 == 0) {
                List list = (List) msg.obj;
                parseBean(list, 2);
            }
            break;
        case 306077:
            if (msg.arg1 == 0) {
                List list = (List) msg.obj;
                parseBean(list, 3);
            }
            break;
        }

    }

    /**
     * A batch under 10 marks the last page: page goes down by one and isfinish is set. An empty
     * batch also shows the no-more-data toast.
     */
    private synchronized void parseBean(List list, int flag) {

        if (list.size() < 10) {
            page--;
            isfinish = true;
        }
        if (list.size() == 0) {
            CommonUtils.showGlobalToast(getResources().getString(R.string.no_more_data));
        }
        // Items are added only when the reply's tab is still the current one. Example: request tab
        // 2, switch to tab 3 before the reply, and the reply is dropped. The batch is appended
        // whole unless every item in it is already present.
        if (flag == 0 && updatePage == flag) {
            if (!data1.containsAll(list)) {
                data1.addAll(list);
            }
            adapter.setWaitData(data1);
        }
        if (1 == flag && updatePage == flag) {
            if (!data2.containsAll(list)) {
                data2.addAll(list);
            }
            adapter.setBeingData(data2);
        }
        if (2 == flag && updatePage == flag) {
            if (!data3.containsAll(list)) {
                data3.addAll(list);
            }
            adapter.setNoTakeData(data3);
        }
        if (3 == flag && updatePage == flag) {
            if (!data4.containsAll(list)) {
                data4.addAll(list);
            }
            adapter.setEndData(data4);
        }
    }

    @Override
    public void onclick(int type, int position) {
        // When offline, a tap does nothing.
        if (CommonUtils.checkNetworkAvailable()) {
            switch (type) {
            case 0:
                try {
                    // Positions outside data1 are ignored, so such a tap starts nothing.
                    if (position < data1.size() && position >= 0) {
                        // Each tab opens a different screen with the same extras: the tab index,
                        // the order id taken from MemberBase.id, and a title.
                        startActivityForResult(new Intent(this, DocEgOrderActivity.class)
                                .putExtra("type", type).putExtra("orderID", ((MemberBase) data1.get(position)).id)
                                .putExtra("title", "\u63a5\u53d7\u8ba2\u5355"), BEING_ORDER);
                    }
                } catch (Exception e) {
                }
                break;

            case 1:
                if (position < data2.size() && position >= 0) {
                    startActivityForResult(new Intent(this, DocEgOrderProcessActivtity.class)
                            .putExtra("type", type).putExtra("orderID", ((MemberBase) data2.get(position)).id)
                            .putExtra("title", "\u5b8c\u6210\u670d\u52a1"), NO_ALLOT_PRDER);
                }
                break;
            case 2:
                if (position < data3.size() && position >= 0) {
                    startActivityForResult(new Intent(this, DocEgOrderAllotActivity.class).putExtra("type", type)
                            .putExtra("orderID", ((MemberBase) data3.get(position)).id)
                            .putExtra("title", "\u6536\u76ca\u5206\u914d"), END_ORDER);
                }
                break;
            case 3:
                if (position < data4.size() && position >= 0) {
                    // The last tab is started without a request code, so returning from it matches
                    // no case in onActivityResult.
                    startActivity(new Intent(this, DocEgOrderAllotShowActivity.class).putExtra("type", type)
                            .putExtra("orderID", ((MemberBase) data4.get(position)).id)
                            .putExtra("title", "\u8ba2\u5355\u8be6\u60c5"));
                }
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an accepted order (BEING_ORDER), the screen moves to tab 1 and reloads it from
        // page 1 on a cleared list. NO_ALLOT_PRDER clears and reloads tab 1 from page 1.
        // END_ORDER clears and reloads tabs 2 and 3,
        // but parseBean keeps only the one matching updatePage.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case BEING_ORDER:
                mPager.setCurrentItem(1);
                // The tab is selected before the reply arrives, so parseBean accepts the tab 1
                // reply.
                setSelect(1);
                data2.clear();
                showProgressDialog("", "");
                AppContext.engine.getMyOrders(1, 1);
                break;
            case NO_ALLOT_PRDER:
                data2.clear();
                showProgressDialog("", "");
                AppContext.engine.getMyOrders(1, 1);
                break;
            case END_ORDER:
                data3.clear();
                data4.clear();
                showProgressDialog("", "");
                // One dialog covers both requests and is closed by whichever reply arrives first.
                AppContext.engine.getMyOrders(2, 1);
                AppContext.engine.getMyOrders(3, 1);
                break;
            }
        }

        // A cancelled detail screen while on tab 0 clears and refetches tab 0 page 1 without a
        // progress dialog.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (updatePage == 0) {
                data1.clear();
                AppContext.engine.getMyOrders(0, 1);
            }
        }
    }

}
