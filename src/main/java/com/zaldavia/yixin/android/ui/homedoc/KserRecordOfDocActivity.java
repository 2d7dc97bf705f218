/*
 * Shows a doctor's consult-service orders in three tabbed pull-to-refresh lists, split by order
 * state: pending, active, and every other state. Each tab has its own adapter, backing list,
 * recordId map and page counter. startSearchRecordFromServer picks the set for a state, resets or
 * advances its page and asks HomeDocManager for that page. The reply comes back to processResult
 * as message 90210, and processRecordResult merges it and sets the pull mode. The managers get
 * this activity's handlers in onResume, and tryEntryMsgList opens a chat, first fetching a missing
 * name through TalkExManager and finishing in message 35054.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K服务 针对医生
 *
 */
public class KserRecordOfDocActivity extends BaseActivity {

    private ComRecordLayoutEX mLayout;
    private CommentTitleLayout mTitleLayout;
    ItemListAdapter adapter_1;
    ItemListAdapter adapter_2;
    ItemListAdapter adapter_3;
    /**
     * The three backing lists are created once in onCreate and handed to the adapters in initData.
     * After that they are only cleared and appended in place, never reassigned.
     */
    private List recordList1;
    List recordList2;
    private List recordList3;
    /**
     * Each map is keyed and valued by recordId and works as a set of ids already in the matching
     * list, so a page that overlaps an earlier one adds no duplicate rows. A refresh clears the
     * map together with its list.
     */
    private HashMap recordMap1;
    private HashMap recordMap2;
    private HashMap recordMap3;
    /**
     * Page counters start at 1. A refresh resets a counter to 1, a pull-up increments it before
     * the request, and a failed reply steps it back by one but never below 1. For example,
     * currPage1 = 2, a pull-up requests 3, and a failure returns the counter to 2.
     */
    private int currPage1 = 1;// 记录当前page数
    private int currPage2 = 1;
    private int currPage3 = 1;
    /**
     * On message 70062, processResult redraws the adapter for this index: 0 picks the first tab, 1
     * the second, and any other value the third.
     */
    int showingPageIndex = 0;// 当前显示页
    HashMap pageFirstComeMap = new HashMap();// 记录各页第一次进入的情况
    private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
    private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;
    private static final int RESULT_REQ_SERVER_DETAIL_THREE = 3;
    /**
     * Singletons whose handlers are set to this activity in onResume, so their replies reach
     * processResult or mMyNewMsgUiHandler.
     */
    private PersonalInfoManager mPersonalManager;
    private HomeDocManager mHomeDocManager;
    private TalkExManager mTalkexManager;

    /*
     * 页切换监听器
     */
    private ExpandListener pageChangedlsn = new RecordPageChangeListener(this);

    /**
     * The lists and maps are built before init and initData because initData passes the lists to
     * the adapters. init must also run first, since initData dereferences mLayout and
     * mTitleLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_record_ex);
        mPersonalManager = PersonalInfoManager.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();
        mTalkexManager = TalkExManager.getInstance();
        recordList1 = new ArrayList();
        recordList2 = new ArrayList();
        recordList3 = new ArrayList();
        recordMap1 = new HashMap();
        recordMap2 = new HashMap();
        recordMap3 = new HashMap();
        init();
        initData();

        // If the extra is absent, verifyStatus is 0, which falls into the first branch: the dialog
        // shows the default message, the layout is hidden and nothing loads. Only values above 3
        // load the pending tab, so the else-if always holds when reached.
        int verifyStatus = getIntent().getIntExtra(
                "k_server_verify_state", 0);
        if (verifyStatus <= 3) {
            showInfoDialog(verifyStatus);
            if (mLayout != null) {
                mLayout.setVisibility(View.GONE);
            }
        } else if (verifyStatus > 3) {
            startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_PENDING);
        }
    }

    /**
     * The message starts as the resource default, which is kept for 0, negative values and
     * anything not matched. Cases 1 and 3 set identical text. The dialog has only a positive
     * button with a null listener.
     */
    private void showInfoDialog(int verifyStatus) {
        String message = getResources().getString(R.string.verify_info_default);
        switch (verifyStatus) {
            case 1:
                message = "\u7533\u8bf7K\u670d\u52a1\u6b63\u5728\u5ba1\u6279\u4e2d";
                break;
            case 2:
                message = "\u7533\u8bf7K\u670d\u52a1\u672a\u901a\u8fc7\uff01";
                break;
            case 3:
                message = "\u7533\u8bf7K\u670d\u52a1\u6b63\u5728\u5ba1\u6279\u4e2d";
                break;
            default:
                break;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.dialog_tip));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_known, null);
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handlers are reattached on every resume so that manager replies are routed to this
        // instance while it is in front.
        mPersonalManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        mTalkexManager.setUiHandler(mUiHandler);
        mTalkexManager.setOwnerHandler(mMyNewMsgUiHandler);
        // Message 35164 is posted to the new-message handler after 10 ms, and onPause removes it
        // if it is still queued, so it cannot fire after the activity is paused.
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(
                35164, 10);
        // 清除新K服务订单数
        AppContext.helper.saveSetting("key.new.order.kserver.num", 0);
        // The order notification is hidden only when the stored type is 2. For any other value,
        // including the default 0, it stays.
        int type = AppContext.helper
                .getInt("key.new.order.type", 0);
        if (type == 2) {
            DoctorDataManager.getInstance().hideOrderNotification();
        }
    }

    @Override
    protected void onPause() {
        if (mMyNewMsgUiHandler.hasMessages(35164)) {
            mMyNewMsgUiHandler.removeMessages(35164);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each adapter's cache is cleared and its reference dropped before super.onDestroy. The
        // null checks skip adapters that initData never created.
        if (adapter_1 != null) {
            adapter_1.clearCache();
            adapter_1 = null;
        }
        if (adapter_2 != null) {
            adapter_2.clearCache();
            adapter_2 = null;
        }
        if (adapter_3 != null) {
            adapter_3.clearCache();
            adapter_3 = null;
        }
        super.onDestroy();
    }

    /**
     * 页面初始化
     */
    private void init() {
        // Both views come from layout_record_ex set in onCreate. If either id is missing from that
        // layout, initData fails on a null reference.
        mLayout = (ComRecordLayoutEX) findViewById(R.id.k_vrecord_layout);
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.layout_home);
    }

    /**
     * 数据适配
     */
    private void initData() {
        // 标题
        mTitleLayout.getCenterText().setText(
                getResources().getString(R.string.kserver_doc_entry));
        final Button mManageButton = mTitleLayout.getActionButton();
        mManageButton.setVisibility(View.VISIBLE);
        mManageButton.setText(R.string.kserver_manage);
        mManageButton.setOnClickListener(new KserDocManageClickListener(this));

        // 页数
        mLayout.removeTab(3);
        // 页标签
        mLayout.getTabButton(0).setText(
                getResources().getString(R.string.kserver_state_wait));
        mLayout.getTabButton(1).setText(
                getResources().getString(R.string.kserver_state_serv));
        mLayout.getTabButton(2).setText(
                getResources().getString(R.string.kserver_state_over));

        // 全选
        mLayout.getFooterLayout().setVisibility(View.GONE);

        // 数据适配
        adapter_1 = new ItemListAdapter(this);
        adapter_2 = new ItemListAdapter(this);
        adapter_3 = new ItemListAdapter(this);

        adapter_1.setLine2Visibility(View.VISIBLE);
        adapter_1.setLine3Visibility(View.VISIBLE);
        adapter_1.setLine4Visibility(View.GONE);
        adapter_1.setLine5Visibility(View.GONE);
        adapter_1.showLine6();
        adapter_1.setPhotoVisibility(View.VISIBLE);
        adapter_1.showCount();

        adapter_2.setLine2Visibility(View.VISIBLE);
        adapter_2.setLine3Visibility(View.VISIBLE);
        adapter_2.setLine4Visibility(View.VISIBLE);
        adapter_2.setLine5Visibility(View.GONE);
        adapter_2.setPhotoVisibility(View.VISIBLE);
        adapter_2.showCount();

        adapter_3.setLine2Visibility(View.VISIBLE);
        adapter_3.setLine3Visibility(View.GONE);
        adapter_3.setLine4Visibility(View.VISIBLE);
        adapter_3.setLine5Visibility(View.GONE);
        adapter_3.showLine6();
        adapter_3.setPhotoVisibility(View.VISIBLE);
        adapter_3.showCount();

        adapter_1.hideActionButton();
        adapter_2.setActionText(getResources().getString(
                R.string.enter_chat));
        adapter_3.hideActionButton();

        /** 加载初始化数据 **/
        adapter_1.setItems(recordList1);
        adapter_2.setItems(recordList2);
        adapter_3.setItems(recordList3);

        // Only the active tab gets an action listener, since the other two adapters hide their
        // action button.
        adapter_2.setActionListener(recordChangeListener2);

        mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);
        mLayout.getListView(2).getRefreshableView().setAdapter(adapter_3);

        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(itemClickListener1);
        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(itemClickListener2);
        mLayout.getListView(2).getRefreshableView().setOnItemClickListener(itemClickListener3);

        // 下拉刷新
        for (int i = 0; i < 3; i++) {
            // Each list is tagged with its tab index 0–2 and gets its own refresh listener
            // instance bound to this activity.
            mLayout.getListView(i).setTag(i);
            mLayout.getListView(i).setOnRefreshListener(new KserDocPullRefreshListener(this));
        }
        mLayout.setPageListener(pageChangedlsn);
    }

    /**
     * 请求k服务信息
     *
     * @param isRefreshAction  是否是下拉刷新
     * @param stopRefreshOnErr 无网络时是否关闭刷新
     * @param recordState      要获取的订购状态（取ConsultServiceItem的订购状态类型）
     */
    final void startSearchRecordFromServer(
            boolean isRefreshAction, boolean stopRefreshOnErr,
            int recordState) {

        // Any state other than pending or active selects the third tab's adapter, list and map.
        // For example, STATE_CLOSED or any unknown value lands there.
        if (CommonUtils.checkNetworkAvailable()) {
            ItemListAdapter listAdapter = null;
            List recordList = null;
            int requestPage = 1;
            Map recordMap = null;

            if (recordState == ConsultServiceItem.STATE_PENDING) {
                listAdapter = adapter_1;
                recordList = recordList1;
                recordMap = recordMap1;
            } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
                listAdapter = adapter_2;
                recordList = recordList2;
                recordMap = recordMap2;
            } else {
                listAdapter = adapter_3;
                recordList = recordList3;
                recordMap = recordMap3;
            }

            // On refresh, the list and map are emptied and the adapter is notified at once, so old
            // rows disappear while the request is pending. The counter for that state then goes
            // back to page 1.
            if (isRefreshAction) {
                // 下拉刷新
                recordList.clear();
                recordMap.clear();
                listAdapter.notifyDataSetChanged();
                if (recordState == ConsultServiceItem.STATE_PENDING) {
                    currPage1 = 1;
                    requestPage = currPage1;
                } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
                    currPage2 = 1;
                    requestPage = currPage2;
                } else {
                    currPage3 = 1;
                    requestPage = currPage3;
                }

            } else {
                // 不是下拉
                if (recordState == ConsultServiceItem.STATE_PENDING) {
                    // A pull-up advances the counter before requesting. For example, with
                    // currPage2 = 1, page 2 is requested, and the counter stays at 2 unless the
                    // reply fails.
                    currPage1++;
                    requestPage = currPage1;
                } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
                    currPage2++;
                    requestPage = currPage2;
                } else {
                    currPage3++;
                    requestPage = currPage3;
                }
            }

            showProgressDialog(getString(R.string.wait),
                    getString(R.string.wait_seraching_msg));
            // The page and state go to HomeDocManager.logServiceEnd. The reply is expected back as
            // message 90210, carrying that state so processRecordResult can find the right tab.
            mHomeDocManager.logServiceEnd(
                    requestPage, recordState);
        } else {
            // When offline, no request is made and the page counters stay unchanged. With
            // stopRefreshOnErr, only the list whose state matches stops its indicator; here a
            // state other than pending, active or closed stops none.
            if (stopRefreshOnErr) {
                // 关闭刷新
                if (recordState == ConsultServiceItem.STATE_PENDING) {
                    mLayout.getListView(0).onRefreshComplete();
                } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
                    mLayout.getListView(1).onRefreshComplete();
                } else if (recordState == ConsultServiceItem.STATE_CLOSED) {
                    mLayout.getListView(2).onRefreshComplete();
                }
            }
        }

    }

    /**
     * 只处理页上的click操作
     */
    private AdapterView.OnItemClickListener itemClickListener1 = new KserDocFirstItemClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener2 = new KserDocSecondItemClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener3 = new KserDocThirdItemClickListener(this);

    /**
     * 对应页回拨事件
     */
    private ActionListener recordChangeListener1 = new KserDocEmptyPageListener(this);

    /**
     * 对应页跳转事件
     */
    private ActionListener recordChangeListener2 = new KserDocSecondPageListener(this);

    private int mTmpCurrUidPost = 0;

    Handler mMyNewMsgUiHandler = new KserDocNewMsgHandler(this);

    /**
     * 记录点击的对象位置 进行操作 (没返回， 第二次进入)
     */
    final void tryEntryMsgList(List list, int position) {
        // position must satisfy 0 <= position < size; otherwise the call does nothing.
        if (list != null && list.size() > position && position >= 0) {
            // 判断序号合法值
            ConsultServiceItem mOne = (ConsultServiceItem) list.get(position);
            if (mOne != null) {
                // An empty doctorName means the chat target is not known yet. When online, the
                // name is requested with the order's id and recordId, and the position is kept in
                // mTmpCurrUidPost for the 35054 reply. When offline, nothing happens and no
                // message is shown.
                if (TextUtils.isEmpty(mOne.doctorName)) {// 没返回 待更新
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(getString(R.string.wait),
                                getString(R.string.wait_chatopen_msg));
                        mTalkexManager.notifyTalkOp5(mOne.id, mOne.recordId);
                        mTmpCurrUidPost = position;
                    }
                } else {// 直接提交打开
                    // When the name is already present, the chat opens directly with no server
                    // round trip.
                    mTalkexManager.openMsgListActivity(this, mOne.doctorName,
                            mOne.id);
                }
            }
        }
    }

    /**
     * 进入服务订单详情
     */
    final void entryServiceDetail(
            ConsultServiceItem mOne, int requestCode) {
        // The detail screen opens only when getUserDetail returns an entry for mOne.id with role
        // 1. Otherwise the call does nothing. The requestCode is passed through to
        // startActivityForResult.
        if (mOne != null) {
            final PersonalInfo beanPersonal = PersonalInfoManager.getInstance().getUserDetail(
                    mOne.id);
            if (beanPersonal != null) {
                if (beanPersonal.role == 1) {
                    Intent intent = new Intent(KserRecordOfDocActivity.this,
                            KserRecItemDetailActivity.class);
                    intent.putExtra("itent.kservice.record.obj", mOne);
                    // 医生进入K服务 记录页
                    intent.putExtra("itent.kservice.record.show", 1);
                    startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * 前一页返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // arg1 carries the result code, and obj is a HashMap with an Integer under "state" and
            // the rows under "list". If "state" is missing, the unboxing throws.
            case 90210:
                HashMap m1 = (HashMap) msg.obj;
                int state = (Integer) m1.get("state");
                List mValue = (List) m1.get("list");
                processRecordResult(msg.arg1, state, mValue);
                break;
            case 70062:
                // Only arg1 0 triggers a redraw, and only for the tab picked by showingPageIndex.
                if (msg.arg1 == 0) {
                    ItemListAdapter vAdapter;
                    if (showingPageIndex == 0) {
                        vAdapter = adapter_1;
                    } else if (showingPageIndex == 1) {
                        vAdapter = adapter_2;
                    } else {
                        vAdapter = adapter_3;
                    }

                    vAdapter.notifyDataSetChanged();
                }
                break;
            case 35054:// 从udp请求获取返回
                // On success, the returned string is written into the active-list item at
                // mTmpCurrUidPost as doctorName, so a later tap on that row opens the chat
                // directly. The chat then opens.
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        String mOpenid = (String) msg.obj;
                        if (!TextUtils.isEmpty(mOpenid)) {
                            // Any exception from the lookup is swallowed. For example, a refresh
                            // may have shrunk recordList2 below the saved position before the
                            // reply arrived.
                            try {
                                ConsultServiceItem mOrderObject = (ConsultServiceItem) recordList2
                                        .get(mTmpCurrUidPost);
                                mOrderObject.doctorName = mOpenid;
                                mTalkexManager.openMsgListActivity(this, mOpenid,
                                        mOrderObject.id);
                            } catch (Exception e) {
                                // 位置无效时忽略
                            }
                        } else {
                            CommonUtils.showToast(this,
                                    getString(R.string.wait_chat_error));
                        }
                    } else {
                        CommonUtils.showToast(this, getString(R.string.wait_chat_error));
                    }
                } else {
                    CommonUtils.showToast(this, getString(R.string.wait_chat_error));
                }
                break;
        }
    }

    /**
     * Picks the list view, adapter, backing list and map for the state with the same rule as
     * startSearchRecordFromServer. Then it merges the reply and sets how the list may be pulled.
     */
    private void processRecordResult(int resultCode, int recordState,
                                     List records) {
        PullToRefreshLvEx recordList;
        ItemListAdapter listAdapter;
        List recordsList;
        Map recordMap;
        if (recordState == ConsultServiceItem.STATE_PENDING) {
            recordList = mLayout.getListView(0);
            listAdapter = adapter_1;
            recordsList = recordList1;
            recordMap = recordMap1;
        } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
            recordList = mLayout.getListView(1);
            listAdapter = adapter_2;
            recordsList = recordList2;
            recordMap = recordMap2;
        } else {
            recordList = mLayout.getListView(2);
            listAdapter = adapter_3;
            recordsList = recordList3;
            recordMap = recordMap3;
        }

        // The refresh indicator stops whether the reply succeeded or failed.
        if (recordList.isRefreshing()) {
            recordList.onRefreshComplete();
        }

        // 查到的记录
        if (resultCode == 0 && records != null) {
            // records is cast to ArrayList, so a reply holding another List type would throw here.
            ArrayList tempList = (ArrayList) records;
            if (tempList != null && tempList.size() > 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    ConsultServiceItem item = (ConsultServiceItem) tempList.get(i);
                    // Rows whose recordId is already in the map are skipped. For example, if page
                    // 2 repeats two rows from page 1, only the new ones are appended.
                    if (!recordMap.containsKey(item.recordId)) {
                        recordMap.put(item.recordId, item.recordId);
                        recordsList.add(item);
                    }
                }

            }
            // A reply of 10 or more rows is treated as a full page and enables pull-up for more.
            // Fewer rows mean there is nothing further, so only pull-down refresh stays.
            if (tempList != null && tempList.size() >= 10) {
                recordList.setMode(PullMode.BOTH);
            } else {
                recordList.setMode(PullMode.PULL_FROM_START);
            }
            // The toast appears only when the tab is still empty after the merge, not merely
            // because this reply was empty.
            if (recordsList.size() > 0) {
                listAdapter.notifyDataSetChanged();
            } else {
                CommonUtils.showToast(this, getString(R.string.no_record_yet));
            }
        } else {
            // 请求失败时回退页数，下次上拉重新请求该页
            if (recordState == ConsultServiceItem.STATE_PENDING) {
                // Stepping back lets the next pull-up request the same page again. The guard keeps
                // the counter at 1 or above.
                if (currPage1 > 1) currPage1--;
            } else if (recordState == ConsultServiceItem.STATE_ACTIVE) {
                if (currPage2 > 1) currPage2--;
            } else {
                if (currPage3 > 1) currPage3--;
            }
            CommonUtils.showToast(this, getString(R.string.msg_processing_timeout));
        }

        // 每页不足10条就只启用下拉
        if (recordsList.size() < 10) {
            // This overrides BOTH set earlier whenever the tab's total rows are still under 10, on
            // the failure path as well. For example, a reply of 12 rows of which 5 were duplicates
            // on a first page leaves 7 rows, so pull-up is turned off.
            recordList.setMode(PullMode.PULL_FROM_START);
        }
    }
}
