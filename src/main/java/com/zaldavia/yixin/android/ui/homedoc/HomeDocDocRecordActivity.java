/*
 * Shows consultation records in two tabs, one per record type, each with its own row list, a map
 * used to skip repeats, an adapter and a page counter. Rows are ConsultDurationItem values.
 * onCreate sets up the screen and requests page 1 of type one. startSearchRecordFromServer resets
 * or advances a tab's page and asks HomeDocManager for it. processResult receives handler
 * messages: 90208 goes to processRecordResult, which merges the rows and sets the pull mode; 90213
 * updates the footer counters. Tapping a row can start a service-type lookup in tryEntryMsgList,
 * which the 35054 message completes. Several members are package-visible so the listener objects
 * built with this activity can reach them.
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
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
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

public class HomeDocDocRecordActivity extends BaseActivity {
    private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
    private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;
    private CommentTitleLayout mTitleLayout;
    private ComRecordLayoutEX mLayout;
    /**
     * Holds the ConsultDurationItem rows of tab one. The adapter keeps this same list object, so
     * it is changed in place and never replaced.
     */
    List recordListOne;
    private List recordListTwo;
    /**
     * Key and value are both item.valueText, so each map works as a set of keys already shown. A
     * row from a later page with a known key is skipped, and the map is cleared together with its
     * list.
     */
    private HashMap recordMapOne;
    private HashMap recordMapTwo;
    ItemListAdapter adapterOne;
    ItemListAdapter adapterTwo;
    /**
     * The 1-based page last requested for each tab. It goes up before a load-more and comes back
     * down when that page fails, but never below 1.
     */
    private int currPageOne = 1;
    private int currPageTwo = 1;
    private com.zaldavia.yixin.android.manager.HomeDocManager mHomeDocManager;
    private com.zaldavia.yixin.android.manager.PersonalInfoManager mPersonalManager;
    /**
     * Index of the visible tab, 0 or 1. The 70062 case reads it to pick which adapter to redraw.
     */
    int showingPageIndex = 0;
    private com.zaldavia.yixin.android.manager.TalkExManager mTalkexManager;
    HashMap pageFirstComeMap = new HashMap();

    /**
     * 手动处理Layout的页面切换事件
     */
    private ExpandListener pageChangeListener = new PageChangeListener(this);
    /**
     * Row in recordListOne whose service type is being fetched. The 35054 case reads it back.
     */
    private int selectedIndex = 0;

    /**
     * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_record_main_ex);

        mPersonalManager = com.zaldavia.yixin.android.manager.PersonalInfoManager.getInstance();
        mHomeDocManager = com.zaldavia.yixin.android.manager.HomeDocManager.getInstance();
        mTalkexManager = com.zaldavia.yixin.android.manager.TalkExManager.getInstance();
        recordListOne = new ArrayList();
        recordListTwo = new ArrayList();
        recordMapOne = new HashMap();
        recordMapTwo = new HashMap();

        // init must run first, because initData dereferences mLayout and mTitleLayout.
        init();
        initData();

        // needClear=true resets tab one to page 1. With checkNetwork=false, being offline just
        // returns with no refresh-state change.
        startSearchRecordFromServer(true, false,
                ConsultDurationItem.TYPE_ONE);
    }

    /**
     * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();

        // These managers are shared singletons, so the handlers are set again on every resume to
        // route their results back to this screen.
        mPersonalManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        mTalkexManager.setUiHandler(mUiHandler);
        mTalkexManager.setOwnerHandler(mMyNewMsgUiHandler);
        // Queues 35162 on the new-message handler after 10 ms. onPause removes it if it is still
        // pending.
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(35162, 10l);

        // Resets the stored count of new homedoc orders. The order notification is hidden only
        // when the stored order type is 4.
        AppContext.helper.saveSetting("key.new.order.homedoc.num", 0);
        int orderType = AppContext.helper.getInt("key.new.order.type", 0);
        if (orderType == 4) {
            DoctorDataManager dMgr = DoctorDataManager.getInstance();
            dMgr.hideOrderNotification();
        }

    }

    @Override
    protected void onPause() {
        if (mMyNewMsgUiHandler.hasMessages(35162)) {
            mMyNewMsgUiHandler.removeMessages(35162);
        }
        super.onPause();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Clears each adapter's cache and drops the reference. The null checks cover an activity
        // that never reached initData.
        if(adapterOne!= null){
            adapterOne.clearCache();
            adapterOne = null;
        }
        if(adapterTwo!= null){
            adapterTwo.clearCache();
            adapterTwo = null;
        }

        super.onDestroy();
    }

    /**
     * 初始化组件
     */
    private void init() {
        mLayout = (ComRecordLayoutEX) findViewById(R.id.com_layout);
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_layout_record);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        /** 初始化标题 */
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.homedoc_title));

        Button btn = mTitleLayout.getActionButton();
        btn.setVisibility(View.VISIBLE);
        btn.setText(R.string.homedoc_manager_title);
        btn.setOnClickListener(new HomeDocManageClickListener(this));

        /** 初始化layout */
        mLayout.removeTab(2);

        // The third tab is removed just above, so only indexes 0 and 1 are used from here on: by
        // the adapters, the listeners and the pull lists.
        mLayout.getTabButton(0).setText(getResources().getString(R.string.homedoc_doc_tag1));
        mLayout.getTabButton(1).setText(
                getResources().getString(R.string.homedoc_doc_tag2));

        mLayout.getFooterLayout().setVisibility(View.GONE);

        // Negative counts from the manager are shown as 0. For example, pageNum -1 and pageSize 20
        // give a footer of text1 + "0" + text2 + "20".
        int showOngoing = mHomeDocManager.pageNum < 0 ? 0 : mHomeDocManager.pageNum;
        int showMaxNum = mHomeDocManager.pageSize < 0 ? 0 : mHomeDocManager.pageSize;
        setLayoutTextView(showOngoing, showMaxNum);

        /** 初始化ListAdapter */
        adapterOne = new ItemListAdapter(this);
        adapterTwo = new ItemListAdapter(this);
        adapterOne.setLine2Visibility(View.VISIBLE);
        adapterOne.setLine3Visibility(View.VISIBLE);
        adapterOne.setLine4Visibility(View.VISIBLE);
        adapterOne.setLine5Visibility(View.GONE);
        adapterOne.setPhotoVisibility(View.VISIBLE);
        adapterOne.showCount();

        adapterTwo.setLine2Visibility(View.VISIBLE);
        adapterTwo.setLine3Visibility(View.VISIBLE);
        adapterTwo.setLine4Visibility(View.VISIBLE);
        adapterTwo.setLine5Visibility(View.GONE);
        adapterTwo.showLine6();
        adapterTwo.setPhotoVisibility(View.VISIBLE);
        adapterTwo.showCount();

        /** 设置adapter */
        adapterOne.setActionText(getResources().getString(R.string.homedoc_doc_order));
        adapterTwo.hideActionButton();

        // The adapters are bound to the same list objects that the load and merge methods change,
        // so notifyDataSetChanged is enough to redraw.
        adapterOne.setItems(recordListOne);
        adapterTwo.setItems(recordListTwo);

        adapterOne.setActionListener(adapterItemListener);

        ListView lv = mLayout.getListView(0).getRefreshableView();
        lv.setAdapter(adapterOne);
        lv = mLayout.getListView(1).getRefreshableView();
        lv.setAdapter(adapterTwo);

        /** 设置条目点击监听 */
        lv = mLayout.getListView(0).getRefreshableView();
        lv.setOnItemClickListener(listItemClickListener1);
        lv = mLayout.getListView(1).getRefreshableView();
        lv.setOnItemClickListener(listItemClickListener2);

        /** 设置下拉刷新监听 */
        for (int i = 0; i < 2; ++i) {
            // The tag stores the tab index on each pull list, and each list gets its own refresh
            // listener.
            mLayout.getListView(i).setTag(i);
            mLayout.getListView(i).setOnRefreshListener(new HomeDocPullRefreshListener(this));
        }
        /** 设置页面切换监听 */
        mLayout.setPageListener(pageChangeListener);
    }

    /**
     * Any serverState other than TYPE_ONE selects tab two's list, map and adapter. needClear
     * empties the tab and restarts at page 1; otherwise the tab's page goes up by one. The chosen
     * page and the type are then passed to logConsultEnd, behind a progress dialog.
     */
    final void startSearchRecordFromServer(boolean needClear, boolean checkNetwork, int serverState) {
        // When offline, checkNetwork=false returns silently. checkNetwork=true stops the refresh
        // spinner of the matching tab, but only for TYPE_ONE or TYPE_TWO.
        if (!CommonUtils.checkNetworkAvailable()) {
            if (!checkNetwork) {
                return;
            }

            // 更新状态标示
            if (serverState == ConsultDurationItem.TYPE_ONE) {
                mLayout.getListView(0).onRefreshComplete();
            } else if (serverState == ConsultDurationItem.TYPE_TWO) {
                mLayout.getListView(1).onRefreshComplete();
            }
            return;
        }

        ItemListAdapter theAdapter = null;
        List theSubList = null;
        Map theSubMap = null;
        if (serverState == ConsultDurationItem.TYPE_ONE) {
            theAdapter = adapterOne;
            theSubList = recordListOne;
            theSubMap = recordMapOne;

        } else {
            theAdapter = adapterTwo;
            theSubList = recordListTwo;
            theSubMap = recordMapTwo;
        }

        // Example: currPageTwo is 3 and needClear is false, so page 4 is requested. If page 4
        // fails, processRecordResult moves the counter back to 3.
        int newPage = 1;
        if (needClear) {
            theSubList.clear();
            theSubMap.clear();
            // Notifies at once so the cleared tab shows empty while the new page loads.
            theAdapter.notifyDataSetChanged();

            if (serverState == ConsultDurationItem.TYPE_ONE) {
                currPageOne = 1;
                newPage = currPageOne;
            } else {
                currPageTwo = 1;
                newPage = currPageTwo;
            }
        } else {
            if (serverState == ConsultDurationItem.TYPE_ONE) {
                currPageOne++;
                newPage = currPageOne;
            } else {
                currPageTwo++;
                newPage = currPageTwo;
            }
        }

        showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
        mHomeDocManager.logConsultEnd(newPage, serverState);

    }

    /**
     * 设置文本视图，可能使用的时候只需要更新界面信息，不需要触发刷新
     */
    private void setLayoutTextView(int ongoing, int maxnum) {
        // The footer reads text1, ongoing, three tab characters, text2, maxnum. It can be updated
        // without starting a new load.
        mLayout.getFooterText().setText(
                getResources().getString(R.string.com_record_text1)
                        + ongoing
                        + "\t\t\t"
                        + getResources().getString(
                                R.string.com_record_text2) + maxnum);
    }

    /**
     * 尝试唤醒会话列表
     */
    final void tryEntryMsgList(List theSubList, int clickIndex) {
        // An index outside the list, or a null list or row, is ignored without feedback.
        if (theSubList == null || theSubList.size() <= clickIndex || clickIndex < 0) {
            return;
        }
        ConsultDurationItem item = (ConsultDurationItem) theSubList.get(clickIndex);
        if (item == null) {
            return;
        }

        // With no service type yet and the network up, the row index is stored and notifyTalkOp3
        // is asked for details; 35054 then opens the message list. Offline, the tap does nothing.
        // With a known service type, the message list opens directly.
        if (TextUtils.isEmpty(item.serviceType)) {
            if (CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.forgetpwd_wait_content));
                //查询详细信息
                mTalkexManager.notifyTalkOp3(item.id, item.valueText);
                // The 35054 case reads recordListOne at this index, so the lookup is matched
                // against tab one's rows.
                selectedIndex = clickIndex;
            }
        } else {
            TalkExManager.openMsgListActivity(this, item.serviceType, item.id);
        }
    }

    /**
     * 跳转到详细信息页面
     */
    final void entryServiceDetail(ConsultDurationItem item, int requestCode) {
        if (item == null) {
            return;
        }
        // The item goes in as the extra "itent.homedoc_record_obj". The receiving activity has to
        // read the same key.
        Intent mIntent = new Intent(this, HomedocServiceDetailFromRecordActivity.class);
        mIntent.putExtra("itent.homedoc_record_obj", item);
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * Results from started activities are ignored, so returning from the detail page does not
     * reload either list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(Message)
     */
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 35054: {
                // A non-zero arg1, a null obj or an empty service type string all give the same
                // create-failure toast.
                if (msg.arg1 != 0 || msg.obj == null) {
                    com.zaldavia.yixin.android.utility.CommonUtils.showToast(
                            this,
                            getString(R.string.sky_talkex_create_fail));
                    return;
                }

                String serviceType = (String) msg.obj;
                if (TextUtils.isEmpty(serviceType)) {
                    com.zaldavia.yixin.android.utility.CommonUtils.showToast(
                            this,
                            getString(R.string.sky_talkex_create_fail));
                    return;
                }
                //请求详情成功,直接唤醒即可
                try {
                    // Stores the fetched type on the row, so the next tap opens the list directly.
                    // An exception, such as the index no longer existing after a refresh cleared
                    // the list, is caught and ignored.
                    ConsultDurationItem item = (ConsultDurationItem) recordListOne.get(selectedIndex);
                    //参数都已有，则跳转，唤醒信息
                    item.serviceType = serviceType;
                    TalkExManager.openMsgListActivity(this, serviceType, item.id);
                } catch (Exception e) {
                }

                break;
            }

            case 70062: {

                // On success, only the adapter of the visible tab is redrawn.
                if (msg.arg1 != 0) {
                    break;
                }

                ItemListAdapter theAdapter = null;
                List theSubList = null;

                if (showingPageIndex == 0) {
                    theAdapter = adapterOne;
                    theSubList = recordListOne;
                } else {
                    theAdapter = adapterTwo;
                    theSubList = recordListTwo;
                }
                theAdapter.notifyDataSetChanged();

                break;
            }

            case 90208: {
                // The payload is a HashMap with "state" (the record type, as an Integer) and
                // "list". arg1 is the result code. A missing "state" would fail on unboxing.
                HashMap mresultMap = (HashMap) msg.obj;
                int eventType = (Integer) mresultMap.get("state");
                List eventObj = (List) mresultMap.get("list");

                processRecordResult(msg.arg1, eventType, eventObj);
                break;
            }

            case 90213: {

                if (msg.obj != null) {
                    HashMap resultMap = (HashMap) msg.obj;
                    // Writes the counts back into the shared HomeDocManager and stamps
                    // lastUpdateTime, so other screens that read the manager see the same values.
                    // The footer again clamps negatives to 0.
                    int ongoing = (Integer) resultMap.get("ongoing");
                    int maxnum = (Integer) resultMap.get("maxnum");
                    /** 同时更新家庭医生的管理界面的数据 */
                    mHomeDocManager.pageNum = ongoing;
                    mHomeDocManager.pageSize = maxnum;
                    mHomeDocManager.lastUpdateTime = System.currentTimeMillis();

                    setLayoutTextView(mHomeDocManager.pageNum < 0 ? 0 : mHomeDocManager.pageNum,
                            mHomeDocManager.pageSize < 0 ? 0 : mHomeDocManager.pageSize);
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * 处理记录列表的请求结果
     */
    private void processRecordResult(int retCode, int theState,
            List data) {

        // Picks the tab by theState in the same way as startSearchRecordFromServer. The refresh
        // animation is ended whatever the outcome.
        PullToRefreshLvEx theListView = null;
        ItemListAdapter theAdapter = null;
        List theSubList = null;
        Map theSubMap = null;
        if (theState == ConsultDurationItem.TYPE_ONE) {
            theListView = mLayout.getListView(0);
            theAdapter = adapterOne;
            theSubList = recordListOne;
            theSubMap = recordMapOne;
        } else {
            theListView = mLayout.getListView(1);
            theAdapter = adapterTwo;
            theSubList = recordListTwo;
            theSubMap = recordMapTwo;
        }
        /* 无论结果如何都结束loading状态 */
        if (theListView.isRefreshing()) {
            /* 结束刷新动画 */
            theListView.onRefreshComplete();
        }

        // On failure the requested page is rolled back. For example, currPageOne goes from 2 to 1,
        // while page 1 stays 1.
        if (retCode != 0 || data == null) {
            /* 获取失败 */
            com.zaldavia.yixin.android.utility.CommonUtils.showToast(HomeDocDocRecordActivity.this,
                    getString(R.string.health_get_fail));
            // 请求的页未取到，页码退回
            if (theState == ConsultDurationItem.TYPE_ONE) {
                if (currPageOne > 1) {
                    currPageOne--;
                }
            } else if (currPageTwo > 1) {
                currPageTwo--;
            }

        } else {
            // data must be an ArrayList, or this cast throws.
            ArrayList back = (ArrayList) data;
            if (back != null && back.size() > 0) {

                for (int i = 0; i < back.size(); i++) {
                    ConsultDurationItem item = (ConsultDurationItem) back.get(i);
                    /* 这里一边存在重复取数据的问题 */
                    if (!theSubMap.containsKey(item.valueText)) {
                        // The first row with a given valueText wins. Later rows with the same key,
                        // on this page or a later one, are dropped.
                        theSubMap.put(item.valueText, item.valueText);
                        theSubList.add(item);
                    }

                }
            }

            /* 根据返回的size 确定是否还有更多的数据 */
            if (back != null && back.size() >= 10) {
                // A page of 10 or more rows is taken to mean more may follow, so pull-up loading
                // is enabled. A shorter page means the end, so only pull-down refresh stays.
                theListView.setMode(PullMode.BOTH);
            } else {
                theListView.setMode(PullMode.PULL_FROM_START);
            }

            // A successful empty result shows the no-data toast instead of redrawing.
            if (theSubList.size() > 0) {
                theAdapter.notifyDataSetChanged();
            } else {
                com.zaldavia.yixin.android.utility.CommonUtils.showToast(HomeDocDocRecordActivity.this,
                        getString(R.string.health_nodata));
            }

        }

        // Runs after both the success and failure paths. Example: page 1 returns 10 rows but 3
        // share a valueText, leaving 8. BOTH is then overridden to PULL_FROM_START.
        if (theSubList.size() < 10) {
            theListView.setMode(PullMode.PULL_FROM_START);
        }
    }

    /**
     * Field initializers run when the activity is constructed, so these listeners exist before
     * onCreate's initData uses them, even though they are declared last.
     */
    private ActionListener adapterItemListener = new DocRecordFirstPageListener(this);
    private AdapterView.OnItemClickListener listItemClickListener1 = new HomeDocFirstItemClickListener(this);
    private AdapterView.OnItemClickListener listItemClickListener2 = new HomeDocSecondItemClickListener(this);

    /**
     * Registered as TalkExManager's owner handler in onResume, and the target of the delayed 35162
     * message.
     */
    Handler mMyNewMsgUiHandler = new HomeDocMessageHandler(this);
}
