/*
 * Shows a screen with two tabs of pull-to-refresh service records. Each tab has its own adapter,
 * list, dedup map and page counter, and a type value chooses the set: TYPE_ONE uses tab 0 and any
 * other value uses tab 1. startSearchRecordFromServer resets or advances the page and asks the
 * home-doc manager for it. processResult takes list results under code 90207 and hands them to
 * processRecordResult, which merges them without duplicates and decides whether more pages can be
 * pulled. Taps, lookups and child screens that return results update the same cached item objects.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务记录--家庭医生页面
 */
public class HomeDocUserRecordActivity extends BaseActivity {
    private static final String TAG = HomeDocUserRecordActivity.class.getSimpleName();
    /**
     * Log prefix written before the class name in every lifecycle log line.
     */
    private static final String TAGHead = "ServiceRecord";

    // 第一列表适配器
    ItemListAdapter adapter1;
    // 第二列表适配器
    ItemListAdapter adapter2;

    // 列表
    List recordList1; // 第一页记录列表
    /**
     * initData gives these same list objects to the adapters, so changes made here show on screen
     * after notifyDataSetChanged.
     */
    List recordList2; // 第二页记录列表

    /**
     * Request codes the item listeners pass to entryServiceDetail; onActivityResult uses them to
     * choose which dedup map to update.
     */
    private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
    private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;

    // 容器
    private CommentTitleLayout mTitleLayout;
    /**
     * Tabbed container that holds the list views at index 0 and 1, the footer and the no-data
     * page.
     */
    private ComRecordLayoutEX mLayout;

    private HomeDocManager mHomeDocManager;
    private PersonalInfoManager mPersonalManager;
    private TalkExManager mTalkexManager;

    /**
     * Raised before each "more" request, set back to 1 on refresh, and lowered again when a fetch
     * fails, but never below 1.
     */
    private int currPage1 = 1; // 当前页,默认从1开始（第一页）
    private int currPage2 = 1; // 当前页,默认从1开始（第二页）

    /**
     * When message 70062 succeeds, 0 redraws adapter1 and any other value redraws adapter2.
     */
    int showingPageIndex = 0;

    HashMap pageFirstComeMap = new HashMap();

    // 页面切换监听
    private ExpandListener pageChangedlsn = new UserRecordPageChangeListener(this);

    /**
     * Keyed by item valueText and holding the same objects as the matching list, so a change to a
     * map value also changes the row shown.
     */
    private HashMap recordMap1; // 用于去重（第一页）
    private HashMap recordMap2; // 用于去重（第二页）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists and maps are created before initData so the adapters get real lists, and init
        // runs before initData because initData uses mLayout and mTitleLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homedoc_record_layout);

        mPersonalManager = PersonalInfoManager.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();
        mTalkexManager = TalkExManager.getInstance();

        recordList1 = new ArrayList();
        recordList2 = new ArrayList();

        recordMap1 = new HashMap();
        recordMap2 = new HashMap();

        init();// 初始化相关参数

        initData();

        // Loads the first page of tab one in refresh mode; needCheck is false because no pull
        // gesture is running at startup.
        startSearchRecordFromServer(true, false, ConsultDurationItem.TYPE_ONE);

        DebugLog.info(TAGHead, "onCreate---->" + TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.info(TAGHead, "onStart---->" + TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.info(TAGHead, "onResume---->" + TAG);

        // The handlers are installed again on every resume, not once in onCreate, so they are set
        // each time the screen comes back to the front.
        mPersonalManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        mTalkexManager.setUiHandler(mUiHandler);
        mTalkexManager.setOwnerHandler(mMyNewMsgUiHandler);
        // Posts message 35162 to this activity's own handler after 10 ms; onPause removes any copy
        // still waiting so it does not run while paused.
        mMyNewMsgUiHandler.sendEmptyMessageDelayed(35162, 10);
    }

    @Override
    protected void onPause() {
        DebugLog.info(TAGHead, "onPause---->" + TAG);

        if (mMyNewMsgUiHandler.hasMessages(35162)) {
            mMyNewMsgUiHandler.removeMessages(35162);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        DebugLog.info(TAGHead, "onStop---->" + TAG);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.info(TAGHead, "onDestroy---->" + TAG);

        // Clears each adapter's cache and drops the reference, so both adapters are null after
        // destroy.
        if (adapter1 != null) {
            adapter1.clearCache();
            adapter1 = null;
        }

        if (adapter2 != null) {
            adapter2.clearCache();
            adapter2 = null;
        }

        super.onDestroy();
    }

    /**
     * 功能: 初始化相关参数
     */
    private void init() {
        mLayout = (ComRecordLayoutEX) this.findViewById(R.id.home_doc_record_layout);
        mTitleLayout = ((CommentTitleLayout) this.findViewById(R.id.doctor_list_title));
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 功能: 初始化界面相关参数
     */
    private void initData() {
        // 标题部分
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.msg_type_title));

        // Removing the third tab leaves exactly tabs 0 and 1, one for each adapter and list.
        mLayout.removeTab(2);
        mLayout.getTabButton(0).setText(getResources().getString(R.string.user_record_lbl_left_title));
        mLayout.getTabButton(1).setText(getResources().getString(R.string.user_record_lbl_right_title));

        mLayout.getFooterLayout().setVisibility(View.GONE);

        // init adapter
        adapter1 = new ItemListAdapter(this);
        adapter2 = new ItemListAdapter(this);

        adapter1.setLine2Visibility(View.VISIBLE);
        adapter1.setLine3Visibility(View.VISIBLE);
        adapter1.setLine4Visibility(View.VISIBLE);
        adapter1.setLine5Visibility(View.GONE);
        adapter1.setPhotoVisibility(View.VISIBLE);
        adapter1.showCount();

        adapter2.setLine2Visibility(View.VISIBLE);
        adapter2.setLine3Visibility(View.VISIBLE);
        adapter2.setLine4Visibility(View.VISIBLE);
        adapter2.setLine5Visibility(View.GONE);
        adapter2.setPhotoVisibility(View.VISIBLE);
        adapter2.showCount();

        // The two tabs share one row layout and differ only in the action text and the action
        // listener set below.
        adapter1.setActionText(getResources().getString(R.string.user_record_list_item_action_title));
        adapter2.setActionText(getResources().getString(R.string.user_record_list_item_action_title2));

        adapter1.setItems(recordList1);
        adapter2.setItems(recordList2);

        adapter1.setActionListener(adapterCallback1);
        adapter2.setActionListener(adapterCallback2);

        mLayout.getListView(0).getRefreshableView().setAdapter(adapter1);
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter2);

        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(itemClickListener1);
        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(itemClickListener2);

        // Each list view is tagged with its tab index, 0 or 1, and gets its own refresh listener.
        for (int i = 0; i < 2; i++) {
            mLayout.getListView(i).setTag(i);
            mLayout.getListView(i).setOnRefreshListener(new RecordRefreshListener(this));// 设置刷新监听器
        }

        mLayout.setPageListener(pageChangedlsn);
    }

    /**
     * 功能: 开始从服务器查询有关服务信息 mode: true--刷新模式，false--更多模式 needCheck: 无网络时是否结束下拉刷新
     */
    final void startSearchRecordFromServer(boolean mode, boolean needCheck, int type) {
        // With no network the method returns before changing the page counters or lists. needCheck
        // only decides whether the matching list's refresh indicator is stopped, so a pull gesture
        // does not keep spinning.
        if (!CommonUtils.checkNetworkAvailable()) {
            if (needCheck) {
                if (type == ConsultDurationItem.TYPE_ONE) {
                    mLayout.getListView(0).onRefreshComplete();
                } else if (type == ConsultDurationItem.TYPE_TWO) {
                    mLayout.getListView(1).onRefreshComplete();
                }
            }
            return;
        }

        ItemListAdapter adapter;
        List list;
        Map map;
        if (type == ConsultDurationItem.TYPE_ONE) {
            adapter = adapter1;
            list = recordList1;
            map = recordMap1;
        } else {
            adapter = adapter2;
            list = recordList2;
            map = recordMap2;
        }

        int page;
        // Refresh mode empties the list and map and redraws at once, so old rows are gone before
        // the reply arrives. "More" mode raises the counter first: currPage1 2 becomes 3 and page
        // 3 is asked for, and a failed reply sets it back to 2.
        if (mode) {
            // 重置参数
            list.clear();
            map.clear();

            adapter.notifyDataSetChanged();
            if (type == ConsultDurationItem.TYPE_ONE) {
                currPage1 = 1;
                page = currPage1;
            } else {
                currPage2 = 1;
                page = currPage2;
            }
        } else if (type == ConsultDurationItem.TYPE_ONE) {
            currPage1++;
            page = currPage1;
        } else {
            currPage2++;
            page = currPage2;
        }

        // 开始从服务器拉取消息数据
        showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.app_msg_checking));
        // The same type value comes back as the "state" entry of message 90207, which
        // processResult uses to choose the tab to fill.
        mHomeDocManager.logConsultStart(page, type);
    }

    final void entryServiceDetail(ConsultDurationItem conInfo, int startForResultCode) {
        // A null item is ignored. The caller's request code decides which onActivityResult branch
        // handles the result.
        if (conInfo != null) {
            // 进入详情页面
            Intent intent = new Intent(this, HomedocServiceDetailFromRecordActivity.class);
            intent.putExtra("itent.homedoc_record_obj", conInfo);
            intent.putExtra("itent.homedoc_record_role", true);
            startActivityForResult(intent, startForResultCode);
        }

    }

    private ActionListener adapterCallback1 = new RecordEntryListener(this);
    private ActionListener adapterCallback2 = new RecordServiceClickListener(this);
    /**
     * Saved when a lookup starts; the 35054 branch of processResult always uses it to index
     * recordList1.
     */
    private int mTmpCurrUidPost = 0;// 等待查询结果的列表位置

    /**
     * 功能: 尝试进入消息列表
     */
    final void tryEntryMsgList(List list, int position) {
        // Only positions from 0 to size-1 pass, so with 5 items a position of 5 or -1 does
        // nothing.
        if (list != null && list.size() > position && position >= 0) {
            ConsultDurationItem altItem = (ConsultDurationItem) list.get(position);
            if (altItem != null) {
                // An empty serviceType means the target is not known yet, so it is asked for and
                // the position is kept. Otherwise the message list opens at once.
                if (TextUtils.isEmpty(altItem.serviceType)) {
                    // 网络检测
                    if (!CommonUtils.checkNetworkAvailable()) {
                        // Without a network the tap is dropped silently, with no dialog and no
                        // saved position.
                        return;
                    }
                    showProgressDialog(getString(R.string.forgetpwd_wait_title),
                            getString(R.string.home_doc_get_doctor_info_tips));
                    mTalkexManager.notifyTalkOp3(altItem.id, altItem.valueText);
                    mTmpCurrUidPost = position; // 记录位置，结果返回后使用
                } else {
                    TalkExManager.openMsgListActivity(this, altItem.serviceType, altItem.id); // 直接进入消息列表
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled child screen leaves every cached item as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_REQ_SERVER_DETAIL_ONE: {
                    Serializable serializable = data.getSerializableExtra("return_recordofhomedoc");
                    if (serializable != null) {
                        ConsultDurationItem rcdInfo = (ConsultDurationItem) serializable;
                        // The returned object is a separate copy, so its layout is copied by
                        // valueText onto the instance that list one actually shows.
                        ConsultDurationItem mRcdInfo = (ConsultDurationItem) recordMap1.get(rcdInfo.valueText);
                        if (mRcdInfo != null) {
                            mRcdInfo.layout = rcdInfo.layout;
                        }
                    }
                }
                    break;
                case RESULT_REQ_SERVER_DETAIL_TWO: {
                    Serializable serializable = data.getSerializableExtra("return_recordofhomedoc");
                    if (serializable != null) {
                        // 同步详情页返回的状态
                        ConsultDurationItem rcdInfo = (ConsultDurationItem) serializable;
                        // Tab two copies both layout and remainDays onto the cached item and then
                        // redraws its adapter.
                        ConsultDurationItem mRcdInfo = (ConsultDurationItem) recordMap2.get(rcdInfo.valueText);
                        if (mRcdInfo != null) {
                            mRcdInfo.layout = rcdInfo.layout;
                            mRcdInfo.remainDays = rcdInfo.remainDays;

                            adapter2.notifyDataSetChanged();
                        }
                    }
                }
                    break;
                // The evaluate_id extra is looked up among recordMap2's valueText keys; a match
                // gets remainDays 1 and tab two redraws. An empty id or no match changes nothing.
                case 11: {
                    // 评论成功
                    String evaluateId = data.getStringExtra("evaluate_id");
                    if (!TextUtils.isEmpty(evaluateId)) {
                        ConsultDurationItem cItem = (ConsultDurationItem) recordMap2.get(evaluateId);
                        if (cItem != null) {
                            cItem.remainDays = 1;

                            adapter2.notifyDataSetChanged();
                        }
                    }
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 功能: 将对点击项的处理结果用消息的形式传递过来
     */
    @Override
    public void processResult(Message message)
    {
        switch (message.what)
        {
            case 90207:
            {
                // arg1 is the result code, with 0 meaning success; the map holds the type under
                // "state" and the fetched items under "list".
                HashMap params = (HashMap) message.obj;
                int type = (Integer) params.get("state");
                List list = (List) params.get("list");
                processRecordResult(message.arg1, type, list);
                break;
            }
            case 70062:
            {
                if (message.arg1 == 0)
                {
                    if (showingPageIndex == 0)
                    {
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    {
                        adapter2.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 35054:
            {
                // A nonzero arg1, a null obj and an empty string all lead to the same toast, and
                // nothing is opened.
                if (message.arg1 == 0)
                {
                    if (message.obj != null)
                    {
                        String dispIds = (String) message.obj;
                        if (!TextUtils.isEmpty(dispIds))
                        {
                            // If recordList1 no longer has an item at the saved position, for
                            // example after a refresh cleared it, the exception is caught and
                            // nothing opens.
                            try
                            {
                                ConsultDurationItem altItem = (ConsultDurationItem) recordList1.get(mTmpCurrUidPost);
                                // Stores the looked-up value on the item, so the next tap on it
                                // takes tryEntryMsgList's direct branch and needs no new lookup.
                                altItem.serviceType = dispIds;
                                TalkExManager.openMsgListActivity(this, dispIds, altItem.id); // 直接进入消息列表
                            }
                            catch (Exception e)
                            {
                                // 忽略
                            }
                        }
                        else
                        {
                            CommonUtils.showToast(this, getString(R.string.home_doc_query_doctor_info_tips));
                        }
                    }
                    else
                    {
                        CommonUtils.showToast(this, getString(R.string.home_doc_query_doctor_info_tips));
                    }
                }
                else
                {
                    CommonUtils.showToast(this, getString(R.string.home_doc_query_doctor_info_tips));
                }
                break;
            }
        }
    }

    private void processRecordResult(int resultCode, int type, List list) {
        PullToRefreshLvEx pullRef = null;
        ItemListAdapter adapter = null;
        List pList = null;
        Map map = null;
        if (type == ConsultDurationItem.TYPE_ONE) {
            pullRef = mLayout.getListView(0);
            adapter = adapter1;
            pList = recordList1;
            map = recordMap1;
        } else {
            pullRef = mLayout.getListView(1);
            adapter = adapter2;
            pList = recordList2;
            map = recordMap2;
        }

        // The refresh indicator stops whether the fetch worked or not.
        if (pullRef.isRefreshing()) {
            pullRef.onRefreshComplete();
        }

        if (resultCode == 0 && list != null) {

            ArrayList rList = (ArrayList) list;
            if (rList != null && rList.size() > 0) {

                // add to data list
                int min = 0;
                int max = rList.size();
                // Only keys not seen before are added, in server order: with A and B already
                // loaded, a page of A, C, D adds only C and D.
                for (int i = min; i < max; i++) {
                    ConsultDurationItem cmnt = (ConsultDurationItem) rList.get(i);
                    if (!map.containsKey(cmnt.valueText)) {
                        map.put(cmnt.valueText, cmnt);
                        pList.add(cmnt);
                    }
                }
            }
            // A page of fewer than 10 items is taken as the last one, so only pull-from-start
            // stays on; a full page of 10 also turns on pulling from the end to load more.
            if (rList == null || rList.size() < 10) {
                pullRef.setMode(PullMode.PULL_FROM_START);
            } else {
                pullRef.setMode(PullMode.BOTH);
            }

            // The no-result toast shows only when the whole list is still empty, not when a page
            // adds nothing new.
            if (pList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                CommonUtils.showToast(this, getString(R.string.app_msg_no_result));
            }
        } else {
            // When the fetch fails, the page just asked for is taken back: currPage2 3 becomes 2,
            // so the next "more" asks for page 3 again, and page 1 stays at 1.
            CommonUtils.showToast(this, getString(R.string.app_msg_get_info_failed));
            // 请求的页未取到，页码退回
            if (type == ConsultDurationItem.TYPE_ONE) {
                if (currPage1 > 1) {
                    currPage1--;
                }
            } else if (currPage2 > 1) {
                currPage2--;
            }
        }

        // This also covers a full page that left few unique rows after dedup, such as 7 in total,
        // and the failure path: in both cases loading more is turned off.
        if (pList.size() < 10) {
            pullRef.setMode(PullMode.PULL_FROM_START);
        }
        // 第一页无数据时显示缺省页面
        if (pList == recordList1) {
            if (recordList1.size() <= 0) {
				LinearLayout nodataLayout = mLayout.getPageContainer();
                if (nodataLayout != null) {
                    if (nodataLayout.getVisibility() != View.VISIBLE) {
						nodataLayout.setVisibility(View.VISIBLE);
					}
					TextView tvNodata = mLayout.getPageTitle();
                    if (tvNodata != null) {
                        tvNodata.setText(R.string.nodata_album_tips); // 默认标签内容
					}
					Button btnNodata = mLayout.getPageButton();
                    if (btnNodata != null) {
                        btnNodata.setText(R.string.nodata_msg_tips_to_set_btn_at_record_cons);
                        btnNodata.setOnClickListener(nodataListener);
					}
				}
			} else {
				LinearLayout nodataLayout = mLayout.getPageContainer();
                if (nodataLayout != null) {
                    if (nodataLayout.getVisibility() != View.GONE) {
						nodataLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

    /**
     * 第一列表点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener1 = new FirstListItemClickListener(this);

    /**
     * 第二列表点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener2 = new SecondListItemClickListener(this);

    /**
     * 功能: 无数据时按钮的点击监听
     */
    private View.OnClickListener nodataListener = new BSearchClickListener(this);

    // 自定义消息句柄
    Handler mMyNewMsgUiHandler = new RecordMessageHandler(this);
}
