/*
 * Shows one doctor's evaluations in four tabs inside a ComRecordLayoutEX, with a footer under the
 * tabs that shows good and total counts. Tabs 0–2 hold RecordOfEvaluate pages for STATE_TWO,
 * STATE_ONE and STATE_FOUR. Each of these tabs has its own list, dedup map and page counter,
 * chosen by state in startSearchRecordFromServer and again in processRecordResult. Tab 3 holds
 * ConsultHeaderItem rows fetched with recordFirstStat and handled as message 90303. Count replies
 * (90304) fill mGoodCnt and mSumCnt, and the footer shows the counts of the tab in
 * currShowingPageIndex. Refresh, item-click and page-change listeners receive this activity and
 * call back into its package-visible methods and fields.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.RecordOfEvaluate;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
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

public class EvaluateDocRecordActivity extends BaseActivity
{

    /**
     * tag
     */
    private static final String TAG = EvaluateDocRecordActivity.class.getSimpleName();
    
    /**
     * intent传入的key 医生的UID
     */
    public static final String INTENT_DOCUID = "intent_docuid";

    /** 个人信息管理 */
    private PersonalInfoManager mPersonalManager;

    /** 评价数据管理 */
    EvaluationDataManager mEvaluateManager;

    /** 医生的id */
    long mDocUid = 0;

    /** 带有tab列表和评价统计的layout */
    private ComRecordLayoutEX mLayout;

    /** 评论标题布局元素 */
    private CommentTitleLayout mTitleLayout;

    /** 第一个评论列表的adapter */
    private ItemListAdapter adapter_1;

    /** 第一个评论列表 */
    private List recordList1;

    /** 第一个评论列表的去重map */
    private HashMap recordMap1;

    /** 第一个评论列表当前的页码 */
    private int currPage1 = 1;

    /** 第二个评论列表的adapter */
    private ItemListAdapter adapter_2;

    /** 第二个评论列表 */
    private List recordList2;

    /** 第二个评论列表的去重map */
    private HashMap recordMap2;

    /** 第二个评论列表当前的页码 */
    private int currPage2 = 1;

    /** 第三个评论列表的adapter */
    private ItemListAdapter adapter_3;

    /** 第三个评论列表 */
    private List recordList3;

    /** 第三个评论列表的去重map */
    private HashMap recordMap3;

    /** 第三个评论列表当前的页码 */
    private int currPage3 = 1;

    /** 第四个评论列表的adapter */
    private ItemListAdapter adapter_4;
    
    /** 第四个评论列表 */
    List recordList4;

    /** 第四个评论列表的去重map */
    private HashMap recordMap4;

    /** 第四个评论列表当前的页码 */
    private int currPage4;

    /** 用来记录好评数量的总数 */
    private int[] mGoodCnt = new int[4];
    /** 用来记录交易评论的总数 */
    private int[] mSumCnt = new int[4];

    /** 好评总数的字符串描述 */
    private String goodStringfix;
    /** 评论总数的字符串描述 */
    private String sumStringfix;
    /** 当前显示的页面的index */
    int currShowingPageIndex = 0;
    /** 数据更新时用来选择刷新哪个列表的页面index */
    int showingPageIndex = 0;
    /** 记录各页面是否首次进入 */
    HashMap pageFirstComeMap = new HashMap();

    /**
     * Only tab 0 (STATE_TWO) is requested here, together with the count request through the static
     * recordThirdStat; no request is sent unless the UID is positive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 获取医生的UID
        mDocUid = getIntent().getLongExtra(INTENT_DOCUID, 0);
        // UID为0时关闭页面
        if (mDocUid == 0)
        {
            finish();
        }
        setContentView(R.layout.evaluate_doc_record);
        // 获取个人信息的Manager
        mPersonalManager = PersonalInfoManager.getInstance();
        // 获取评价的manager
        mEvaluateManager = EvaluationDataManager.getInstance();
        // 四个评论列表初始化 
        recordList1 = new ArrayList();
        recordList2 = new ArrayList();
        recordList3 = new ArrayList();
        recordList4 = new ArrayList();
        // 四个map用于去重
        recordMap1 = new HashMap();
        recordMap2 = new HashMap();
        recordMap3 = new HashMap();
        recordMap4 = new HashMap();
        // 初始化好评和总评两个字符串
        goodStringfix = getResources().getString(R.string.doc_record_goodrate);
        // These two strings are the prefixes that setLayoutTextView puts in front of the good and
        // total counts in the footer.
        sumStringfix = getResources().getString(R.string.doc_record_sumrate);
        
        // view初始化
        init();
        // data初始化
        initData();
        
        // This guard keeps a missing or negative UID from being sent to the server.
        if (mDocUid > 0)
        {
            // 获取第一个列表的评价记录
            startSearchRecordFromServer(true, false, RecordOfEvaluate.STATE_TWO);
            // 数据计数
            EvaluationDataManager.recordThirdStat(mDocUid);
        }
    }

    /**
     * The singleton managers are pointed back at this activity's handler on every resume, so
     * replies reach processResult.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // 设置各个manager的handler
        mPersonalManager.setHandler(mUiHandler);
        mEvaluateManager.setHandler(mUiHandler);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        // 释放资源
        if (adapter_1 != null)
        {
            // Each adapter's cache is released and its reference cleared before the base class
            // finishes destruction.
            adapter_1.clearCache();
            adapter_1 = null;
        }
        if (adapter_2 != null)
        {
            adapter_2.clearCache();
            adapter_2 = null;
        }
        if (adapter_3 != null)
        {
            adapter_3.clearCache();
            adapter_3 = null;
        }
        if (adapter_4 != null)
        {
            adapter_4.clearCache();
            adapter_4 = null;
        }
        super.onDestroy();
    }

    /**
     * view的初始化
     */
    private void init()
    {
        // 初始化自定义layout 包括带tab标签的列表和评价统计
        mLayout = (ComRecordLayoutEX)findViewById(R.id.evaluate_layout);
        // 标题布局初始化
        mTitleLayout = (CommentTitleLayout)findViewById(R.id.comment_layout);
    }
    
    /**
     * data的初始化
     */
    private void initData()
    {
        // 标题初始化 
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.doc_record_title));
        // tab标签4个初始化
        mLayout.removeTab(4);
        // tab标签控件获取并设置 
        mLayout.getTabButton(0).setText(getResources().getString(R.string.doc_record_tab_1));
        // removeTab(4) runs first; after it, tab buttons 0 to 3 are labelled.
        mLayout.getTabButton(1).setText(getResources().getString(R.string.doc_record_tab_2));
        mLayout.getTabButton(2).setText(getResources().getString(R.string.doc_record_tab_3));
        mLayout.getTabButton(3).setText(getResources().getString(R.string.doc_record_tab_4));
        // 设置评价统计可见
        mLayout.getFooterLayout().setVisibility(View.VISIBLE);
        // 设置评价统计
        setLayoutTextView(0);
        // 初始化adapter 会使用这个adapter展示评价
        adapter_1 = new ItemListAdapter(this);
        adapter_2 = new ItemListAdapter(this);
        adapter_3 = new ItemListAdapter(this);
        adapter_4 = new ItemListAdapter(this);
        adapter_1.setLine2Visibility(View.GONE);
        adapter_1.setLine3Visibility(View.GONE);
        adapter_1.setLine5Visibility(View.GONE);
        adapter_1.setRatingVisibility(View.VISIBLE);
        adapter_1.setPhotoVisibility(View.VISIBLE);
        
        adapter_2.setLine2Visibility(View.GONE);
        adapter_2.setLine3Visibility(View.GONE);
        adapter_2.setLine5Visibility(View.GONE);
        adapter_2.setRatingVisibility(View.VISIBLE);
        adapter_2.setPhotoVisibility(View.VISIBLE);
        
        adapter_3.setLine2Visibility(View.GONE);
        adapter_3.setLine3Visibility(View.GONE);
        adapter_3.setLine5Visibility(View.GONE);
        adapter_3.setRatingVisibility(View.VISIBLE);
        adapter_3.setPhotoVisibility(View.VISIBLE);
        
        adapter_4.setLine2Visibility(View.GONE);
        adapter_4.setLine3Visibility(View.GONE);
        adapter_3.setLine5Visibility(View.GONE);
        adapter_4.showLine6();
        adapter_4.setRatingVisibility(View.GONE);
        adapter_4.setPhotoVisibility(View.GONE);
        
        // 隐藏操作按钮
        adapter_1.hideActionButton();
        // Action buttons are hidden on all four adapters.
        adapter_2.hideActionButton();
        adapter_3.hideActionButton();
        adapter_4.hideActionButton();
        // 初始化展示数据的数据源 会即时根据数据源的变化而变化
        adapter_1.setItems(recordList1);
        // Each adapter is given the list that the matching reply handler appends to, so a call to
        // notifyDataSetChanged is enough to show new rows.
        adapter_2.setItems(recordList2);
        adapter_3.setItems(recordList3);
        adapter_4.setItems(recordList4);
        // 设置展示数据的listview的adapter
        mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
        // List view i gets adapter i; processResult and processRecordResult depend on this same
        // order when they pick a view.
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);
        mLayout.getListView(2).getRefreshableView().setAdapter(adapter_3);
        mLayout.getListView(3).getRefreshableView().setAdapter(adapter_4);
        
        // 对四个记录page设置点中的listener
        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(oic1);
        // Each tab gets its own click listener; tab 3 uses a different listener class from the
        // first three.
        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(oic2);
        mLayout.getListView(2).getRefreshableView().setOnItemClickListener(oic3);
        mLayout.getListView(3).getRefreshableView().setOnItemClickListener(oic4);
        
        // 前三个列表设置tag和刷新回调
        for (int i = 0; i < 3; i++)
        {
            // 给前三个展示listview设置page的tag
            mLayout.getListView(i).setTag(i);
            // 设置刷新头的刷新回调
            mLayout.getListView(i).setOnRefreshListener(new DocRecordRefreshListener(this));
        }
        // 给第四个展示的listview设置刷新动作的回调
        mLayout.getListView(3).setOnRefreshListener(new DocRecordHomeDocRefreshListener(this));
        // 页面切换的回调
        mLayout.setPageListener(pageChangedlsn);
        
    }

    /**
     * 用来监听page状态改变的回调
     */
    private ExpandListener pageChangedlsn = new DocRecordPageChangeListener(this);

    /**
     * 以服务的方式从服务器查找留言
     * 
     * @param isRefresh 是否从头开始刷新
     * @param showError 是否显示错误
     * @param state 当前获得数据的类型
     */
    final void startSearchRecordFromServer(boolean isRefresh, boolean showError, int state)
    {
        // 根据状态选择listview的数据源
        if (state == RecordOfEvaluate.STATE_TWO || state == RecordOfEvaluate.STATE_ONE || state == RecordOfEvaluate.STATE_FOUR)
        {
            // 没有网络 不理他
            if (false == CommonUtils.checkNetworkAvailable())
            {
                // Offline, the pull animation is stopped only on the tab that matches the state,
                // and no toast is shown; offline without showError, the method returns with
                // nothing changed.
                if (showError)
                {
                    if (state == RecordOfEvaluate.STATE_TWO)
                    {
                        mLayout.getListView(0).onRefreshComplete();
                    }
                    else if (state == RecordOfEvaluate.STATE_ONE)
                    {
                        mLayout.getListView(1).onRefreshComplete();
                    }
                    else if (state == RecordOfEvaluate.STATE_FOUR)
                    {
                        mLayout.getListView(2).onRefreshComplete();
                    }
                }
                return;
            }
            // 当前需要展示的数据源
            ItemListAdapter adapterTab;
            // 需要展示的数据列表
            List recordTab;
            // 去重map
            Map recordMapTab;
            // The state picks the tab's data: STATE_TWO goes to tab 0, STATE_ONE to tab 1 and
            // STATE_FOUR to tab 2. processRecordResult uses the same mapping when the reply
            // arrives.
            if (state == RecordOfEvaluate.STATE_TWO)
            {
                adapterTab = adapter_1;
                recordTab = recordList1;
                recordMapTab = recordMap1;
            }
            else if (state == RecordOfEvaluate.STATE_ONE)
            {
                adapterTab = adapter_2;
                recordTab = recordList2;
                recordMapTab = recordMap2;
            }
            else if (state == RecordOfEvaluate.STATE_FOUR)
            {
                adapterTab = adapter_3;
                recordTab = recordList3;
                recordMapTab = recordMap3;
            }
            else
            {
                DebugLog.error(TAG, "state should not be RecordOfEvaluate.STATE_HOMEDOC");
                return;
            }
            // 页码
            int page = 1;
            // 如果是从头刷新
            if (isRefresh)
            {
                // 清空数据
                recordTab.clear();
                // The rows and the dedup map are cleared and the view redrawn before page 1 is
                // requested, so old rows do not stay visible while the request runs.
                recordMapTab.clear();
                adapterTab.notifyDataSetChanged();
                // 页码设1
                if (state == RecordOfEvaluate.STATE_TWO)
                {
                    // Each tab keeps its own page counter, and the local page copies it for the
                    // request.
                    currPage1 = 1;
                    page = currPage1;
                }
                else if (state == RecordOfEvaluate.STATE_ONE)
                {
                	currPage2 = 1;
                	page = currPage2;
                }
                else if (state == RecordOfEvaluate.STATE_FOUR)
                {
                	currPage3 = 1;
                	page = currPage3;
                }
            }
            else
            {
                // 页码加1
                if (state == RecordOfEvaluate.STATE_TWO)
                {
                    // Loading more bumps only the current tab's counter, for example currPage2
                    // from 1 to 2, while the other tabs keep their place.
                    currPage1++;
                    page = currPage1;
                }
                else if (state == RecordOfEvaluate.STATE_ONE)
                {
                	currPage2++;
                	page = currPage2;
                }
                else if (state == RecordOfEvaluate.STATE_FOUR)
                {
                	currPage3++;
                	page = currPage3;
                }
            }
            // 进度条
            showProgressDialog(getString(R.string.please_wait), getString(R.string.get_evaluate_info));
            // 获取评价记录
            mEvaluateManager.recordEvaluateStat(mDocUid, state, page, 0);
        }
    }

    /**
     * 以服务的方式从服务器查找评价
     * 
     * @param isRefresh 是否从头开始刷新
     * @param showError 是否显示错误
     */
    final void startSearchHomeDocRecordFromServer(boolean isRefresh, boolean showError)
    {
        // 没有网络 不理他
        if (false == CommonUtils.checkNetworkAvailable())
        {
            // Offline with showError set, a network-error toast is shown and tab 3's pull
            // animation is stopped.
            if (showError)
            {
                CommonUtils.showGlobalToast(getString(R.string.common_text_networkerror));
                mLayout.getListView(3).onRefreshComplete();
            }
            return;
        }

        // A refresh empties tab 3's rows and dedup map before the request; otherwise currPage4 is
        // bumped. The reply arrives as message 90303.
        if (isRefresh)
        {
            // 清空数据
            recordList4.clear();
            recordMap4.clear();
            adapter_4.notifyDataSetChanged();
            // 页码设1
            currPage4 = 1;
        }
        else
        {
            // 页码加1
            currPage4++;
        }
        
        // 进度条
        showProgressDialog(getString(R.string.please_wait), getString(R.string.get_evaluate_info));
        // 获取家庭医生的评价记录
        mEvaluateManager.recordFirstStat(mDocUid);
      
    }

    /**
     * 设置第index个tab下的评价统计
     * 
     * @param index tab的index
     */
    final void setLayoutTextView(int index)
    {
        // Indexes outside 0–3 are ignored, which keeps the reads of mGoodCnt and mSumCnt in range.
        if (index >= 0 && index < 4)
        {
            // For example, counts of 8 and 10 give goodStringfix + "8", three tabs, then
            // sumStringfix + "10".
            mLayout.getFooterText().setText(goodStringfix + mGoodCnt[index] + "\t\t\t" + sumStringfix + mSumCnt[index]);
        }
    }

    /**
     * 第一个展示数据listview的点中处理类
     */
    private AdapterView.OnItemClickListener oic1 = new DocRecordFirstItemClickListener(this);

    // 第二个展示数据listview的点中处理类
    private AdapterView.OnItemClickListener oic2 = new DocRecordSecondItemClickListener(this);

    /**
     *     第三个展示数据listview的点中处理类
     */
    private AdapterView.OnItemClickListener oic3 = new DocRecordThirdItemClickListener(this);
    
    /**
     * 第四个展示数据listview的点中处理类
     */
    private AdapterView.OnItemClickListener oic4 = new DocRecordItemOpenHomeDocListener(this);
    
    /**
     * Four reply types are handled: 90304 (counts), 70062 (redraw), 90302 (records for tabs 0–2)
     * and 90303 (rows for tab 3).
     */
    @Override
    public void processResult(Message msg)
    {
        // 根据message的类型进行处理
        switch (msg.what)
        {
            // 评价数量返回
            case 90304:
            {
                // obj may be null; processEvaluateStat returns early in that case.
                processEvaluateStat(msg.arg1, msg.obj);
                break;
            }
            // 处理更新列表成功的数据
            case 70062:
            {
                // 刷新成功才处理
                if (msg.arg1 == 0)
                {
                    // 通知数据源发生变化
                    if (showingPageIndex == 0)
                    {
                        // showingPageIndex, not currShowingPageIndex, chooses which adapter is
                        // redrawn.
                        adapter_1.notifyDataSetChanged();
                    }
                    else if (showingPageIndex == 1)
                    {
                        adapter_2.notifyDataSetChanged();
                    }
                    else if (showingPageIndex == 2)
                    {
                        adapter_3.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 90302:
            {
                // obj is a map with an Integer "state" and a "list"; a reply without a "state"
                // entry throws NullPointerException when it is unboxed.
                HashMap data = (HashMap)msg.obj;
                int state = (Integer) data.get("state");
                List list = (List) data.get("list");
                // 处理前三个列表的评价记录
                if (state == RecordOfEvaluate.STATE_ONE || state == RecordOfEvaluate.STATE_TWO || state == RecordOfEvaluate.STATE_FOUR)
                {
                    // Replies for other states, such as STATE_HOMEDOC, are dropped here.
                    processRecordResult(msg.arg1, state, list);
                }
              
                break;
            }
            case 90303:
            {
                // 停止刷新动画
                if (mLayout.getListView(3).isRefreshing())
                {
                	// The pull animation is ended before the result is checked, so it stops on
                	// failure too.
                	mLayout.getListView(3).onRefreshComplete();
                }
                List list = (List)msg.obj;
                // 数据正确返回
                if (msg.arg1 == 0 && list != null)
                {
                    // Tab 3's reply is a list of ConsultHeaderItem rather than RecordOfEvaluate,
                    // so it is merged here instead of in processRecordResult.
                    ArrayList<ConsultHeaderItem> concreateList = (ArrayList<ConsultHeaderItem>)list;
                    if (concreateList != null && concreateList.size() > 0)
                    {
                        for (int i = 0; i < concreateList.size(); i++)
                        {
                        	ConsultHeaderItem item = concreateList.get(i);
                            // 去重
                            if (!recordMap4.containsKey((long) item.sortOrder))
                            {
                                // sortOrder is boxed as a long for both put and containsKey, so
                                // the lookup compares Long keys with Long keys and finds earlier
                                // entries.
                                recordMap4.put((long) item.sortOrder, (long) item.sortOrder);
                                // 将数据保存到List
                                recordList4.add(item);
                            }
                        }
                    }
                    // 如果list的数据达到单页数量 说明可能还有更多数据 可以进行上滑刷新
                    if (concreateList != null && concreateList.size() >= 10)
                    {
                    	// Ten or more items in this reply enable pulling from the end, for example
                    	// to load the next page.
                    	mLayout.getListView(3).setMode(PullMode.BOTH);
                    }
                    // 如果list的数据小于单页的数据量 说明页面的数据不够 不能进行上滑刷新
                    else
                    {
                    	mLayout.getListView(3).setMode(PullMode.PULL_FROM_START);
                    }
                    // adapter刷新 
                    if (recordList4.size() > 0)
                    {
                        // The list is redrawn only when tab 3 has rows; with none, a toast says
                        // there is nothing to show.
                        adapter_4.notifyDataSetChanged();
                    }
                    // 没数据温馨提示
                    else
                    {
                        CommonUtils.showGlobalToast(getString(R.string.no_more_evaluate_info));
                    }
                }
                else
                {
                    CommonUtils.showGlobalToast(getString(R.string.load_evaluate_info_failed));
                }
                
                // 如果数量已经没有单页的数量大, 说明没有更多数据 不再进行上滑刷新
                if (recordList4.size() < 10)
                {
                	// Fewer than 10 rows in total turns loading more off, even when this reply
                	// alone held 10 items before duplicates were removed.
                	mLayout.getListView(3).setMode(PullMode.PULL_FROM_START);
                }
                break;
            }
        }
    }
    
    /**
     * 处理评价数据的数量刷新
     * @param opCode 返回码
     * @param value 返回的Hashmap
     */
    protected void processEvaluateStat(int opCode, Object value)
    {
        // 获取返回内容的map结构
        HashMap data = (HashMap)value;
        // 没有数据就不处理了
        if (data == null)
        {
            // A null map means no counts arrived, and the stored counts stay as they were.
            return;
        }
        // All three entries are unboxed directly, so each must be present as an Integer.
        int goodCnt = (Integer) data.get("goodcnt");
        int sumCnt = (Integer) data.get("sumcnt");
        int page = (Integer) data.get("type");
        // 返回的类型对应的tab index
        if (1 == page)
        {
            // The reply "type" does not equal the tab index: type 1 goes to tab 1, type 2 to tab
            // 0, type 3 to tab 3 and type 4 to tab 2. For example, type 4 with counts 8 and 10
            // fills index 2.
            mGoodCnt[1] = goodCnt;
            mSumCnt[1] = sumCnt;
            if (currShowingPageIndex == 1)
            {
                // The counts are always stored, but the footer is redrawn only when the tab they
                // belong to is the one on screen.
                setLayoutTextView(1);
            }
        }
        else if (2 == page)
        {
            mGoodCnt[0] = goodCnt;
            mSumCnt[0] = sumCnt;
            if (currShowingPageIndex == 0)
            {
                // Type 2 fills tab 0, which matches STATE_TWO being loaded into tab 0.
                setLayoutTextView(0);
            }
        }
        else if (3 == page)
        {
            mGoodCnt[3] = goodCnt;
            mSumCnt[3] = sumCnt;
            if (currShowingPageIndex == 3)
            {
                // Type 3 fills tab 3, the ConsultHeaderItem tab.
                setLayoutTextView(3);
            }
        }
        else if (4 == page)
        {
            mGoodCnt[2] = goodCnt;
            mSumCnt[2] = sumCnt;
            if (currShowingPageIndex == 2)
            {
                // Type 4 fills tab 2, which matches STATE_FOUR being shown in tab 2.
                setLayoutTextView(2);
            }
        }
    }
    
    /**
     * 处理留言数据回调
     * @param error 返回状态
     * @param state 返回类型
     * @param list 返回值
     */
    private void processRecordResult(int error, int state, List list)
    {
        // 需要处理的列表对象
        PullToRefreshLvEx pullTab;
        // 需要处理的adapter
        ItemListAdapter adapterTab;
        // list对象的引用
        List recordTab;
        // 用于去重的map的引用
        Map recordMapTab;
        // 根据类型选择列表
        if (state == RecordOfEvaluate.STATE_TWO)
        {
            // The view, adapter, list and map are chosen with the same state-to-tab mapping used
            // when the request was sent.
            pullTab = mLayout.getListView(0);
            adapterTab = adapter_1;
            recordTab = recordList1;
            recordMapTab = recordMap1;
        }
        else if (state == RecordOfEvaluate.STATE_ONE)
        {
            pullTab = mLayout.getListView(1);
            adapterTab = adapter_2;
            recordTab = recordList2;
            recordMapTab = recordMap2;
        }
        else if (state == RecordOfEvaluate.STATE_FOUR)
        {
            pullTab = mLayout.getListView(2);
            adapterTab = adapter_3;
            recordTab = recordList3;
            recordMapTab = recordMap3;
        }
        else
        {
            // Any other state leaves every tab untouched.
            return;
        }
        // 停止刷新动画
        if (pullTab.isRefreshing())
        {
        	// The chosen tab's pull animation is stopped whatever the outcome.
        	pullTab.onRefreshComplete();
        }
      
        // 数据成功返回
        if (error == 0 && list != null)
        {
            ArrayList concreateList = (ArrayList)list;
            if (concreateList != null && concreateList.size() > 0)
            {
                // 单页的数据放入list 且要避免重复
                for (int i = 0; i < concreateList.size(); i++)
                {
                    // Every element is cast to RecordOfEvaluate, so the reply list must contain
                    // only those items.
                    RecordOfEvaluate item = (RecordOfEvaluate)concreateList.get(i);
                    // 去重
                    if (!recordMapTab.containsKey(item.evaluateId))
                    {
                        // An evaluateId already in this tab's map is skipped, so overlapping pages
                        // add no duplicates; each tab keeps its own map.
                        recordMapTab.put(item.evaluateId, item.evaluateId);
                        // 将数据保存到List
                        recordTab.add(item);
                    }
                }
            }
            // 如果list的数据达到单页数量 说明可能还有更多数据 可以进行上滑刷新
            if (concreateList != null && concreateList.size() >= 10)
            {
                // Ten or more items in this reply enable pulling from the end for this tab only.
                pullTab.setMode(PullMode.BOTH);
            }
            // 如果list的数据小于单页的数据量 说明页面的数据不够 不能进行上滑刷新
            else
            {
                pullTab.setMode(PullMode.PULL_FROM_START);
            }
            // adapter刷新 
            if (recordTab.size() > 0)
            {
                adapterTab.notifyDataSetChanged();
            }
            // 没数据温馨提示
            else
            {
                // The toast appears only when the tab has no rows at all.
                CommonUtils.showGlobalToast(getString(R.string.no_more_evaluate_info));
            }
        }
        else
        {
        	// 数据错误温馨提示
            CommonUtils.showGlobalToast(getString(R.string.load_evaluate_info_failed));
        }
        
        // 如果数量已经没有单页的数量大, 说明没有更多数据 不再进行上滑刷新
        if (recordTab.size() < 10)
        {
            // Fewer than 10 rows in total overrides the mode set above and disables loading more.
            pullTab.setMode(PullMode.PULL_FROM_START);
        }
    
    }
}
