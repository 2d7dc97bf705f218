package com.zaldavia.yixin.android.ui.consulting;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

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
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者 问诊记录界面
 * 问诊对话列表, 目前列表分为两页
 */

@Deprecated
public class ConsultingUserRecordActvity extends BaseActivity {

    static final String TAG = ConsultingUserRecordActvity.class.getSimpleName();

    // 此页面数据
    List recordList1, recordList2;
    /**
     * Each map holds the valueText of every item already in the matching list, so an item that
     * arrives on two pages is shown once. Clear a list and its map together.
     */
    private HashMap recordMap1, recordMap2;

    // 此页面布局
    // 1. 问诊记录
    private ComRecordLayoutEX mLayout;
    private CommentTitleLayout mTitleLayout;

    // 此页面控件
    //1,数据本身adapter
    ItemListAdapter adapter_1, adapter_2;

    // 已获取消息管理句柄
    private PersonalInfoManager mPersonalManager;
    private ConsultingManager mConsultingManager;
    private TalkExManager mTalkexManager;

    //页面内部数据管理
    private int currPage1 = 1;
    private int currPage2 = 1;
    /**
     * Tab in view, 0 or 1, set by the page listener. Message 70062 refreshes only this tab's
     * adapter.
     */
    int showingPageIndex = 0;
    /**
     * Tab indexes already opened once. Tab 1 loads its first page only when it is missing from
     * this map; removing 1 makes the next switch to tab 1 reload it.
     */
    HashMap pageFirstComeMap = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_record_main_ex);
        // 获取需要使用的单例
        mPersonalManager = PersonalInfoManager.getInstance();
        mConsultingManager = ConsultingManager.getInstance();
        mTalkexManager = TalkExManager.getInstance();

        //初始化Map 旨在为了判断数据重复
        recordList1 = new ArrayList();
        recordList2 = new ArrayList();
        recordMap1 = new HashMap();
        recordMap2 = new HashMap();

        // 初始化页面布局
        init();

        //设置控件样式及关联adapter
        initData();

        //获取最新数据
        startSearchRecordFromServer(true, false, ConsultTextItem.TYPE_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重设一次Activity Handler
        mPersonalManager.setHandler(mUiHandler);
        // The managers are singletons shared with other screens, so the handlers are set again on
        // every resume rather than once in onCreate.
        mConsultingManager.setHandler(mUiHandler);
        mTalkexManager.setOwnerHandler(mMyNewMsgUiHandler);
        // Unread counts refresh 10 ms after each resume. onPause removes the pending message so it
        // never runs while paused.
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(35160, 10l);
    }

    @Override
    protected void onPause() {
        if (mMyNewMsgUiHandler.hasMessages(35160)) {
            mMyNewMsgUiHandler.removeMessages(35160);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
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

    /**
     * 初始化页面布局
     */
    private void init() {
        // 初始化目录
        mLayout = (ComRecordLayoutEX) findViewById(R.id.laydocrecord);
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);
    }

    private ActionListener oibc2 = new UserRecordList2ItemListener(this);

    /**
     * 初始化数据
     */
    private void initData() {

        // 中间部分
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.consulting_title_user));
        // Tab 0 holds TYPE_NORMAL records and tab 1 TYPE_WARNING. The loop below and every
        // getPullList call assume exactly two tabs.
        mLayout.removeTab(2);
        mLayout.getTabButton(0).setText(getResources().getString(R.string.consulting_tag2_user));
        mLayout.getTabButton(1).setText(getResources().getString(R.string.consulting_tag3_user));
        mLayout.getFooterLayout().setVisibility(View.GONE);

        // 初始化各类数据列表
        adapter_1 = new ItemListAdapter(this);
        adapter_2 = new ItemListAdapter(this);
        // 设置行属性
        // 设置第二项是否显示
        adapter_1.setLine2Visibility(0);
        // 设置第三项是否显示
        adapter_1.setLine3Visibility(0);
        // 设置第四项是否显示
        adapter_1.setLine4Visibility(View.GONE);
        // 设置第五项是否显示
        adapter_1.setLine5Visibility(View.GONE);
        // 设置头像显示
        adapter_1.setPhotoVisibility(0);
        //显示第六项
        adapter_1.showLine6();
        //显示末尾剩余数量
        adapter_1.showCount();
        // 设置第二项是否显示
        adapter_2.setLine2Visibility(0);
        // 设置第三项是否显示
        adapter_2.setLine3Visibility(0);
        // 设置第四项是否显示
        adapter_2.setLine4Visibility(View.GONE);
        // 设置第五项是否显示
        adapter_2.setLine5Visibility(View.GONE);
        // 设置头像显示
        adapter_2.setPhotoVisibility(0);
        //显示末尾剩余数量
        adapter_2.showCount();

        adapter_1.setActionText(getResources().getString(R.string.str_process_action));
        adapter_2.setActionText(getResources().getString(R.string.consulting_record_pingjia));

        //患者端，消息列表隐藏评价按钮
        adapter_1.hideActionButton();
        adapter_1.setItems(this.recordList1);


        adapter_2.setItems(this.recordList2);
        // Only tab 1 gets an action listener; its button starts evaluation of the tapped record.
        adapter_2.setActionListener(oibc2);

        // 设置各个层列表数据
        // 设置数据
        mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);

        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(oic1);
        mLayout.getListView(0).getRefreshableView().setOnItemLongClickListener(oilc1);

        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(oic2);

        // 激活刷新接口
        for (int i = 0; i < 2; i++) {
            // The tag carries the tab index so one callback class can serve both lists. It must
            // stay an Integer.
            mLayout.getListView(i).setTag(Integer.valueOf(i));
            mLayout.getListView(i).setOnRefreshListener(new RecordRefreshListener(this));
        }

        // 页面切换监听
        mLayout.setPageListener(pageChangedlsn);
    }

    private ExpandListener pageChangedlsn = new UserRecordPageListener(this);

    /**
     * @param isNeedClean      假如刷新或者切换的时候需要重置，重新从列表上第一项开始刷时，需要清空已有数据
     * @param isFailStopPull   错误发生后是否停止刷新标志
     * @param recordClassPosit 列表分类
     */
    final void startSearchRecordFromServer(boolean isNeedClean, boolean isFailStopPull, int recordClassPosit) {
        // 1 判断网络
        if (!CommonUtils.checkNetworkAvailable()) {
            // Offline, nothing is requested and the page counters stay unchanged. The spinner is
            // stopped only when the call came from a pull gesture.
            if (isFailStopPull) {
                // 2 停止刷新动画
                if (recordClassPosit == ConsultTextItem.TYPE_NORMAL) {
                    // 2.1 停止刷新动画
                    mLayout.getListView(0).onRefreshComplete();
                } else if (recordClassPosit == ConsultTextItem.TYPE_WARNING) {
                    // 2.2 停止刷新动画
                    (mLayout.getListView(1)).onRefreshComplete();
                }
            }
        } else {

            ItemListAdapter adapter;
            List listStore;
            Map mapStore;

            //获取adapter
            if (recordClassPosit == ConsultTextItem.TYPE_NORMAL) {
                adapter = adapter_1;
                listStore = recordList1;
                mapStore = recordMap1;
            } else {
                adapter = adapter_2;
                listStore = recordList2;
                mapStore = recordMap2;
            }

            int requestPage = 0;

            //数据切换时
            if (isNeedClean) {
                //3.1.1 清空所有已获取数据
                listStore.clear();
                // The map is cleared with the list so the duplicate check matches what is shown.
                // Notifying now removes the old rows before the new page arrives.
                mapStore.clear();
                adapter.notifyDataSetChanged();
                //3.1.2 设置第一页
                if (recordClassPosit == ConsultTextItem.TYPE_NORMAL) {
                    currPage1 = 1;
                    requestPage = currPage1;
                } else {
                    currPage2 = 1;
                    requestPage = currPage2;
                }
            } else {
                if (recordClassPosit == ConsultTextItem.TYPE_NORMAL) {
                    currPage1++;
                    requestPage = currPage1;
                } else {
                    currPage2++;
                    requestPage = currPage2;
                }
            }

            // 3.2.1 新建显示进度对话框
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            // 3.2.3 执行发送指令
            ConsultingManager.reportTypeOne(requestPage, recordClassPosit);
        }
    }

    Handler mMyNewMsgUiHandler = new UpdateMessageHandler(this);

    /**
     * 点击我的问诊
     */
    private AdapterView.OnItemClickListener oic1 = new UserRecordList1ClickListener(this);

    /**
     * 长按进行中的数据列表，弹出结束问诊
     */
    private AdapterView.OnItemLongClickListener oilc1 = new RecordItemLongClickListener(this);

    final void showCloseConsultTalkexDialog(ConsultTextItem talkRecord) {
        DialogBuilder builder = new DialogBuilder(ConsultingUserRecordActvity.this);
        builder.setTitle(R.string.str_tip);
        builder.setMessage(R.string.consulting_close_talkex_prompt);
        builder.setNegativeButton(R.string.str_bnt_confirm, new CloseTalkDialogClickListener(this, talkRecord));
        builder.setPositiveButton(R.string.str_bnt_cancel, new DismissDialogClickListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Offline, this returns with no feedback. When closeTalk returns false, no progress dialog
     * opens and only a toast is shown.
     */
    final void closeConsultTalk(ConsultTextItem talkRecord) {
        // 1 判断网络
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        } else {
            if (ConsultingManager.checkAndSave(talkRecord.text, talkRecord.valueText, talkRecord.id)) {
                // 显示进度对话框
                showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.forgetpwd_wait_content));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.consulting_cannt_close_talkex));
            }
        }
    }

    /**
     * 点击已结束的数据列表，传递参数
     */
    private AdapterView.OnItemClickListener oic2 = new RecordItemClickListener(this);

    /**
     *评价页面返回时的操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: {
                    // 评价
                    // 解析返回参数取得
                    try {
                        // A missing intent or extras throws and is caught below, which leaves the
                        // list unchanged.
                        String evaluateId = data.getExtras().getString("evaluate_id");
                        // 查询指定ID
                        ArrayList<ConsultTextItem> templist = (ArrayList<ConsultTextItem>) this.adapter_2.getItems();
                        if (templist != null && templist.size() > 0) {
                            for (ConsultTextItem chatdata : templist) {
                                // Every item with a matching valueText is marked, not only the
                                // first. The adapter is notified once per match.
                                if (chatdata.valueText.equals(evaluateId)) {
                                    chatdata.sequence = 1;
                                    this.adapter_2.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {

            case 90006:
                // A nonzero arg1 only shows a toast. On success obj is the valueText of the closed
                // record, which is removed from tab 0.
                if (message.arg1 != 0) {
                    CommonUtils.showGlobalToast(getString(R.string.consulting_close_talkex_failed));
                } else {
                    if (message.obj != null) {
                        String talkRecordId = (String) message.obj;
                        //整个列表循环查找
                        int posit = -1;
                        // Only the first item with that valueText is removed. Its key stays in
                        // recordMap1, so a later page does not add it back until the tab is
                        // refreshed.
                        for (int i = 0; i < recordList1.size(); i++) {
                            ConsultTextItem info = (ConsultTextItem) recordList1.get(i);
                            if (info != null && talkRecordId.equals(info.valueText)) {
                                posit = i;
                                break;
                            }
                        }
                        if (posit != -1) {
                            ConsultTextItem info = (ConsultTextItem) recordList1.remove(posit);
                            adapter_1.notifyDataSetChanged();
                            // If tab 1 has not stored this record, forgetting that tab 1 was
                            // opened makes the next switch to it reload from page 1.
                            if (!recordMap2.containsKey(info.valueText)) {
                                pageFirstComeMap.remove(1);
                            }
                        }
                    }
                }
                break;

            case 90007:
                if (message.obj != null) {
                    String talkRecordId = (String) message.obj;
                    DebugLog.warn(TAG, "close talkex error with serverId = " + talkRecordId);
                }
                CommonUtils.showGlobalToast(getString(R.string.consulting_close_talkex_wrong_update));
                break;

            case 90004:

                // obj must be a map with an Integer "state", the record type, and a "list". A
                // missing "state" throws when it is unboxed.
                HashMap talkRecordMap = (HashMap) message.obj;
                int recordClassPosit = (Integer) talkRecordMap.get("state");
                List talkRecordList = (List) talkRecordMap.get("list");
                processRecordResult(message.arg1, recordClassPosit, talkRecordList);
                break;

            case 70062:
                // 刷新当前页列表
                if (message.arg1 == 0) {
                    ItemListAdapter adapter;
                    if (showingPageIndex == 0) {
                        adapter = adapter_1;
                    } else {
                        adapter = adapter_2;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            default:

                break;
        }
    }

    /**
     * Merges one page into the tab chosen by recordClassPosit; rec 0 means success. The spinner is
     * stopped whatever the outcome.
     */
    private void processRecordResult(int rec, int recordClassPosit, List listJSON) {

        PullToRefreshLvEx listView;

        ItemListAdapter adapter;
        List listStore;
        Map mapStore;

        if (recordClassPosit == ConsultTextItem.TYPE_NORMAL) {
            listView = mLayout.getListView(0);
            adapter = adapter_1;
            listStore = recordList1;
            mapStore = recordMap1;
        } else {
            listView = mLayout.getListView(1);
            adapter = adapter_2;
            listStore = recordList2;
            mapStore = recordMap2;
        }

        // 关闭刷新等待动画
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }

        if (rec == 0 && listJSON != null) {
            ArrayList templist = (ArrayList) listJSON;
            // 1 合并到消息集合中相应类型中
            if (templist != null && templist.size() > 0) {
                for (int i = 0; i < templist.size(); i++) {
                    ConsultTextItem chatdata = (ConsultTextItem) templist.get(i);
                    // Items whose valueText is already stored are skipped, so overlapping pages
                    // add nothing twice.
                    if (!mapStore.containsKey(chatdata.valueText)) {
                        mapStore.put(chatdata.valueText, chatdata.valueText);
                        listStore.add(chatdata);
                    }
                }
            }
            // A page of 10 or more items enables pull up for more, and a shorter page is taken as
            // the last. For example, pages of 10 and then 4 give BOTH and then PULL_FROM_START.
            if (templist != null && templist.size() >= 10) {
                listView.setMode(PullMode.BOTH);
            } else {
                listView.setMode(PullMode.PULL_FROM_START);
            }
            if (listStore.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // A successful load that leaves the tab empty shows a toast instead of a refresh.
                CommonUtils.showGlobalToast(getString(R.string.health_nodata));
            }
        } else {
            // A failure or a null list keeps the rows already shown.
            CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
        }

        // This runs on every outcome, including failure. Fewer than 10 stored rows turns pull up
        // off even after a full page.
        if (listStore.size() < 10) {
            listView.setMode(PullMode.PULL_FROM_START);
        }
    }
}
