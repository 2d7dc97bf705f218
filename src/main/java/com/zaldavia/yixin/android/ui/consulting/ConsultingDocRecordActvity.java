/*
 * Shows two tabbed, pull-to-refresh lists of consultation records. Each tab has its own list,
 * adapter, dedupe map and page counter, and ConsultTextItem.TYPE_NORMAL selects tab 0 while any
 * other type selects tab 1. onCreate builds the tabs and requests page 1 of the normal list;
 * startSearchRecordFromServer resets or advances the page and calls
 * ConsultingManager.reportTypeTwo. Replies arrive in processResult as message 90005 and
 * processRecordResult merges them, also deciding whether pulling from the end is allowed. Messages
 * 90006 and 90007 report closing a consultation, and a successful close moves the item from tab 0
 * to tab 1.
 */
package com.zaldavia.yixin.android.ui.consulting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊记录列表
 */

@Deprecated
public class ConsultingDocRecordActvity extends BaseActivity {

    static final String TAG = ConsultingDocRecordActvity.class.getSimpleName();

    private CommentTitleLayout mTitleLayout;
    private ComRecordLayoutEX mLayout;
    private TalkExManager mTalkeExManager;
    private PersonalInfoManager mPersonalManager;
    private ConsultingManager consultingManager;

    /**
     * recordList1 and firstRecordMap belong to tab 0, and recordList2 and secondRecordMap belong
     * to tab 1. Each map holds the valueText of every item in its list, so a record already shown
     * is not added again.
     */
    List recordList1;
    List recordList2;
    ItemListAdapter adapter_1;
    ItemListAdapter adapter_2;
    private HashMap firstRecordMap;
    private HashMap secondRecordMap;
    /**
     * Last page requested for each tab, counted from 1. A reload resets it to 1, and it is
     * incremented before each follow-up request.
     */
    private int firstPage = 1;
    private int secondPage = 1;

    /**
     * Index of the tab being shown; processResult uses it to choose which adapter to redraw on
     * message 70062.
     */
    int showingPageIndex = 0;
    HashMap pageFirstComeMap = new HashMap();

    private ExpandListener pageChangedListener = new DocRecordPageListener(this);

    private AdapterView.OnItemClickListener firstItemClickListener = new DocRecordList1ClickListener(this);

    private AdapterView.OnItemClickListener secondItemClickListener = new DocRecordList2ClickListener(this);

    private AdapterView.OnItemLongClickListener longClickListener = new DocRecordLongClickListener(this);

    /**
     * Separate handler that TalkExManager receives as its owner handler; onResume posts message
     * 35160 to it.
     */
    Handler mMyNewMsgUiHandler = new DocRecordRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consulting_record);

        mPersonalManager = PersonalInfoManager.getInstance();
        consultingManager = ConsultingManager.getInstance();
        mTalkeExManager = TalkExManager.getInstance();
        recordList1 = new ArrayList();
        recordList2 = new ArrayList();
        firstRecordMap = new HashMap();
        secondRecordMap = new HashMap();
        init();
        initData();
        // Initial load of tab 0 only, done as a reload (onlyLocal true) that starts at page 1; tab
        // 1 is not requested here.
        startSearchRecordFromServer(true, false, ConsultTextItem.TYPE_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPersonalManager.setHandler(mUiHandler);
        consultingManager.setHandler(mUiHandler);
        mTalkeExManager.setOwnerHandler(mMyNewMsgUiHandler);

        // Posted 10 ms after each resume; onPause removes it if it is still pending, so it does
        // not run while paused.
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(35160, 10L);

    }

    @Override
    protected void onPause() {
        if (mMyNewMsgUiHandler.hasMessages(35160))
            mMyNewMsgUiHandler.removeMessages(35160);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears each adapter's cache and drops the reference before the superclass teardown.
        if (adapter_1 != null) {
            adapter_1.clearCache();
            adapter_1 = null;
        }

        if (adapter_2 != null) {
            adapter_2.clearCache();
            adapter_2 = null;
        }

        super.onDestroy();
    }

    private void init() {
        mLayout = (ComRecordLayoutEX) findViewById(R.id.doc_record_activity_layout);
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.consulting_record_activity_layout_title);
    }

    private void initData() {
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.consulting_user_record_tittle_text));
        Button rightButton = mTitleLayout.getConfirmButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.consulting_doc_manager_tittle_text);
        rightButton.setOnClickListener(new DocManagerEntryListener(this));

        /* 设置左右tab */
        mLayout.removeTab(2);
        // After tab 2 is removed, only tabs 0 and 1 are labelled and used, and the footer is
        // hidden.
        mLayout.getTabButton(0).setText(this.getResources().getString(R.string.consulting_doc_tittle_text_first));
        mLayout.getTabButton(1).setText(this.getResources().getString(R.string.consulting_doc_tittle_text_second));
        mLayout.getFooterLayout().setVisibility(View.GONE);

        adapter_1 = new ItemListAdapter(this);
        adapter_2 = new ItemListAdapter(this);
        adapter_1.setLine2Visibility(View.VISIBLE);
        adapter_1.setLine3Visibility(View.VISIBLE);
        adapter_1.setLine4Visibility(View.GONE);
        adapter_1.setLine5Visibility(View.GONE);
        adapter_1.setPhotoVisibility(View.VISIBLE);
        adapter_1.showLine6();

        adapter_1.showCount();

        adapter_2.setLine2Visibility(View.VISIBLE);
        adapter_2.setLine3Visibility(View.VISIBLE);
        adapter_2.setLine4Visibility(View.GONE);
        adapter_2.setLine5Visibility(View.GONE);
        adapter_2.setPhotoVisibility(View.VISIBLE);
        adapter_2.showLine6();

        adapter_2.showCount();

        adapter_1.hideActionButton();
        adapter_2.hideActionButton();

        adapter_1.setItems(recordList1);
        adapter_2.setItems(recordList2);

        mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);

        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(firstItemClickListener);
        // Long press is wired only on tab 0; rows in tab 1 respond to plain clicks only.
        mLayout.getListView(0).getRefreshableView().setOnItemLongClickListener(longClickListener);

        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(secondItemClickListener);

        /* 设置显示页面的下拉刷新 */
        for (int i = 0; i < 2; i++) {
            // Each list is tagged with its index, 0 or 1, and gets its own
            // RecordPullRefreshListener.
            mLayout.getListView(i).setTag(i);
            mLayout.getListView(i).setOnRefreshListener(new RecordPullRefreshListener(this));
        }

        mLayout.setPageListener(this.pageChangedListener);

    }

    /**
     * 从服务端搜索新的结果
     */
    final void startSearchRecordFromServer(boolean onlyLocal, boolean isRefresh, int type) {
        // Without a network no request is made, and a pull already in progress is completed so its
        // indicator stops. Only TYPE_NORMAL and TYPE_WARNING are matched here, while the code
        // below sends every non-normal type to tab 1.
        if (!CommonUtils.checkNetworkAvailable()) {
            if (isRefresh) {
                if (type == ConsultTextItem.TYPE_NORMAL)
                    mLayout.getListView(0).onRefreshComplete();
                else if (type == ConsultTextItem.TYPE_WARNING)
                    mLayout.getListView(1).onRefreshComplete();
            }
            return;
        }
        ItemListAdapter adapter;
        List recordList;
        Map recordMap;
        if (type == ConsultTextItem.TYPE_NORMAL) {
            adapter = adapter_1;
            recordList = recordList1;
            recordMap = firstRecordMap;
        }
        else {
            adapter = adapter_2;
            recordList = recordList2;
            recordMap = secondRecordMap;
        }
        /* 重新加载 */
        int page;
        // When onlyLocal is true this is a full reload: the tab's list and dedupe map are emptied
        // and its page goes back to 1. Otherwise the next page is requested and existing rows are
        // kept; for example, firstPage 1 becomes 2 and page 2 is asked for.
        if (onlyLocal) {

            recordList.clear();
            recordMap.clear();
            adapter.notifyDataSetChanged();

            if (type == ConsultTextItem.TYPE_NORMAL) {
                firstPage = 1;
                page = firstPage;
            }
            else {
                secondPage = 1;
                page = secondPage;
            }

        }
        else {
            if (type == ConsultTextItem.TYPE_NORMAL) {
                firstPage++;
                page = firstPage;
            }
            else {
                secondPage++;
                page = secondPage;
            }
        }

        showProgressDialog(getString(R.string.dialog_message_loading_title), getString(R.string.dialog_message_loading_content_search));
        // reportTypeTwo is static and takes only the page and type; the state field in the 90005
        // reply identifies the tab again.
        ConsultingManager.reportTypeTwo(page, type);
    }

    /**
     * 显示关闭问诊会话的对话框
     */
    private void showCloseConsultTalkexDialog(final ConsultTextItem talkItem) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.str_tip);
        builder.setMessage(R.string.dialog_close_consult_talk_title);
        builder.setPositiveButton(R.string.dialog_comfirm_btn, new CloseTalkConfirmListener(this, talkItem));
        builder.setNegativeButton(R.string.dialog_cancel_btn, new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * 关闭问诊会话
     */
    final void closeConsultTalk(ConsultTextItem talkItem) {
        // Does nothing when offline. A true result from checkAndSave shows the progress dialog,
        // and false shows a please-wait toast instead. The valueText passed here is also the key
        // that message 90006 compares with its serverId.
        if (CommonUtils.checkNetworkAvailable()) {

            if (ConsultingManager.checkAndSave(talkItem.text, talkItem.valueText, talkItem.id)) {

                showProgressDialog(getString(R.string.dialog_message_loading_title), getString(R.string.dialog_message_loading_content));
            }
            else {
                CommonUtils.showGlobalToast(getString(R.string.talk_close_processing_please_wait));
            }
        }
    }

    @Override
    public void processResult(Message msg) {
        ItemListAdapter adapter;
        List recordList;
        switch (msg.what) {
            case 70062:
                // On success this redraws only the adapter of the visible tab, as chosen by
                // showingPageIndex.
                if (msg.arg1 == 0) {
                    int index = showingPageIndex;
                    if (index == 0) {
                        adapter = adapter_1;
                        recordList = recordList1;
                    }
                    else {
                        adapter = adapter_2;
                        recordList = recordList2;
                    }
                    /* 更新记录 */
                    adapter.notifyDataSetChanged();
                }
                break;
            case 90005:
                // msg.obj must be a HashMap holding an Integer under "state" and a List under
                // "list"; a missing state would fail when it is unboxed to int.
                HashMap data = (HashMap) msg.obj;
                int state = (Integer) data.get("state");
                List list = (List) data.get("list");
                processRecordResult(msg.arg1, state, list);
                break;
            case 90006:
                // A non-zero arg1 means the close failed. On success msg.obj is the session id,
                // which is matched against valueText in tab 0 only. The first match is removed and
                // appended to tab 1 unless secondRecordMap already holds that id, in which case it
                // only leaves tab 0.
                if (msg.arg1 != 0) {
                    CommonUtils.showGlobalToast(getString(R.string.talk_close_failed));
                }
                else {
                    if (msg.obj != null) {

                        String serverId = (String) msg.obj;
                        /* 遍历第一页的数据列表，删除指定的问诊会话 */
                        int dropIndex = -1;
                        for (int i = 0; i < recordList1.size(); i++) {
                            ConsultTextItem record = (ConsultTextItem) recordList1.get(i);
                            if (record != null) {
                                if (serverId.equals(record.valueText)) {
                                    dropIndex = i;
                                    break;
                                }
                            }
                        }

                        if (dropIndex != -1) {

                            /* 将指定位置的ConsultTextItem删除，并添加到已解决列表中 */
                            ConsultTextItem record = (ConsultTextItem) recordList1.remove(dropIndex);

                            adapter_1.notifyDataSetChanged();

                            if (!secondRecordMap.containsKey(record.valueText)) {
                                secondRecordMap.put(record.valueText, record.valueText);
                                recordList2.add(record);

                                adapter_2.notifyDataSetChanged();
                            }
                        }

                    }

                }
                break;
            case 90007:

                if (msg.obj != null) {
                    String serverId = (String) msg.obj;
                    // The id is only logged; the toast below is shown whether or not msg.obj was
                    // present.
                    DebugLog.error(TAG, "close talkex error with serverId = " + serverId);
                }

                CommonUtils.showGlobalToast(getString(R.string.talk_close_428));
                break;
        }
    }

    /**
     * state chooses the tab the same way type does in startSearchRecordFromServer. Any running
     * pull is completed first. A failed result or a null list then shows a no-more toast and
     * leaves the rows unchanged.
     */
    private void processRecordResult(int result, int state, List list) {

        PullToRefreshLvEx pullListView;
        ItemListAdapter adapter;
        List recordList;
        Map recordMap;
        if (state == ConsultTextItem.TYPE_NORMAL) {
            pullListView = mLayout.getListView(0);
            adapter = adapter_1;
            recordList = recordList1;
            recordMap = firstRecordMap;
        }
        else {
            pullListView = mLayout.getListView(1);
            adapter = adapter_2;
            recordList = recordList2;
            recordMap = secondRecordMap;
        }

        if (pullListView.isRefreshing()) {
            pullListView.onRefreshComplete();
        }

        if (result != 0 || list == null) {
            CommonUtils.showGlobalToast(getString(R.string.personal_center_doc_no_more_search));
        }
        else {
            // Items are appended in the order received, and any whose valueText is already in the
            // tab's map is skipped, so overlapping pages add no duplicate rows.
            ArrayList li = (ArrayList) list;
            if (li != null && li.size() > 0) {
                for (int i = 0; i < li.size(); i++) {
                    ConsultTextItem ni = (ConsultTextItem) li.get(i);
                    if (!recordMap.containsKey(ni.valueText)) {
                        recordMap.put(ni.valueText, ni.valueText);
                        recordList.add(ni);
                    }
                }
            }

            // A batch of 10 or more items enables pulling from the end for the next page, and a
            // shorter batch allows only pull-from-start. For example, a page of 10 gives BOTH, and
            // a following page of 4 sets PULL_FROM_START again.
            if (li != null && li.size() >= 10) {
                pullListView.setMode(PullMode.BOTH);
            }
            else {
                pullListView.setMode(PullMode.PULL_FROM_START);
            }

            // This check uses the total row count rather than this batch, so a page made only of
            // duplicates still redraws when earlier rows exist.
            if (recordList.size() > 0) {
                /* 更新选项列表 */
                adapter.notifyDataSetChanged();
            }
            else {
                CommonUtils.showGlobalToast(getString(R.string.personal_center_doc_listempty));
            }
        }

        // Runs on every path, including failures: with fewer than 10 rows in total, loading from
        // the end stays off even if the batch check turned it on.
        if (recordList.size() < 10) {
            pullListView.setMode(PullMode.PULL_FROM_START);
        }

    }
}
