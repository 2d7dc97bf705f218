/*
 * Shows the evaluations left for one home-service record of one doctor as a pull-to-refresh list
 * that loads page by page. onCreate reads the doctor UID and the service record id from the
 * intent, builds the list and its adapter, and asks for page 1. onResume attaches mUiHandler to
 * the shared managers, so their replies arrive in processResult. Replies of type 90302 with state
 * STATE_HOMEDOC are merged into recordList by processRecordResult. Duplicates are dropped by
 * evaluateId, and the pull mode is switched using a page size of 10. The list, map and currPage
 * are shared by the request side and the reply side.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.RecordOfEvaluate;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.ItemListAdapter;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看医生某次家庭服务的评价
 */
public class EvaluateDocCheckHomeDocActivity extends BaseActivity{
    
    /**
     * intent传入的key 医生的UID
     */
    public static final String INTENT_DOCUID = "intent_docuid";
    
    /**
     * intent传入的key 家庭服务的记录id
     */
    public static final String INTENT_HOMEDOC_SERVER_ID = "intent_homedoc_server_id";

    /** 个人信息管理 */
    private PersonalInfoManager mPersonalManager;
    
    /** 评价数据管理 */
    private EvaluationDataManager mEvaluateManager;
    
    /** 医生的id */
    private long mDocUid = 0;
    /** 家庭服务记录的id */
    private long mSerId = 0;
    /** 标题布局 */
    private CommentTitleLayout mTitleLayout;
    /** 用于装载记录的listview */
    private PullToRefreshLvEx mPtrListView;
    /** listview的adapter */
    private ItemListAdapter recordAdapter;
    /** 用于装载记录的数据管理 */
    private List recordList;
    /** 用于去重的数据 */
    private HashMap recordMap;
    /** 当前的页码 */
    private int currPage = 1;
    
    /**
     * initView must run before the first search, because a refreshing search clears recordList and
     * calls notifyDataSetChanged on recordAdapter, which initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 获取医生的UID
        mDocUid = getIntent().getLongExtra(INTENT_DOCUID, 0);
        // 获取家庭服务记录的id
        mSerId =  getIntent().getIntExtra(INTENT_HOMEDOC_SERVER_ID, 0);
        // UID为0或服务记录id无效时关闭页面
        if (mDocUid == 0 || mSerId <= 0)
        {
        	finish();
        }
        setContentView(R.layout.doc_check_homedoc);
        // 获取个人信息的Manager
        mPersonalManager = PersonalInfoManager.getInstance();
        // 获取评价的manager
        mEvaluateManager = EvaluationDataManager.getInstance();
        // 初始化列表
        recordList = new ArrayList();
        // Holds the evaluateIds already placed in recordList, so an item that shows up again in a
        // later page is not added a second time.
        recordMap = new HashMap();
        // view初始化
        initView();  
        // 获取评价记录
        startSearchHomeDocRecordFromServer(true, false);
    }
    
    /**
     * The managers are singletons, so each resume points their callbacks back at this activity's
     * handler; from there they reach processResult.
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
        if (recordAdapter != null)
        {
            // The adapter cache is cleared and the reference dropped before the base class
            // finishes destruction.
            recordAdapter.clearCache();
            recordAdapter = null;
        }
        super.onDestroy();
    }
    
    /**
     * view的初始化
     */
    private void initView()
    {
        mTitleLayout = (CommentTitleLayout)findViewById(R.id.docrecord_title_layout);
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.comment_layout_title));
        // 初始化listview
        mPtrListView = (PullToRefreshLvEx)findViewById(R.id.evaluate_doc_record_lv);
        // 初始化adapter 会使用这个adapter展示评价
        recordAdapter = new ItemListAdapter(this);
        recordAdapter.setLine2Visibility(View.GONE);
        recordAdapter.setLine3Visibility(View.GONE);
        recordAdapter.setLine5Visibility(View.GONE);
        recordAdapter.setRatingVisibility(View.VISIBLE);
        recordAdapter.setPhotoVisibility(View.VISIBLE);
        recordAdapter.collapseText();
        recordAdapter.hideActionButton();
        recordAdapter.setItems(recordList);
        mPtrListView.getRefreshableView().setAdapter(recordAdapter);
        mPtrListView.setOnRefreshListener(new DocCheckHomeRefreshListener(this));
        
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
            // Offline with showError set, a toast is shown and the pull animation is stopped;
            // offline without it, the method returns silently. In both cases currPage is left as
            // it was.
            if (showError)
            {
                CommonUtils.showGlobalToast(getString(R.string.common_text_networkerror));
                mPtrListView.onRefreshComplete();
            }
            return;
        }

        // A refresh clears the rows and the dedup map and redraws the empty list before asking for
        // page 1. Loading more bumps the page first, for example from 2 to 3, and
        // processRecordResult steps it back if that load fails.
        if (isRefresh)
        {
            // 清空数据
            recordList.clear();
            recordMap.clear();
            recordAdapter.notifyDataSetChanged();
            // 页码设1
            currPage = 1;
        }
        else
        {
            // 页码加1
            currPage++;
        }
        
        // 进度条
        showProgressDialog(getString(R.string.please_wait), getString(R.string.get_evaluate_info));
        // 获取家庭服务的评价
        mEvaluateManager.recordEvaluateStat(mDocUid, RecordOfEvaluate.STATE_HOMEDOC, currPage,mSerId);
    }
    
    /**
     * Message 70062 only redraws, and only when arg1 is 0. For 90302, obj is a map holding an
     * Integer "state" and a "list"; only STATE_HOMEDOC replies are merged, so results for other
     * evaluation states are ignored here.
     */
    @Override
    public void processResult(Message msg)
    {
        // 根据message的类型进行处理
        switch (msg.what)
        {
            // 评价数据更新返回
            case 70062:
            {
                if (msg.arg1 == 0)
                {
                    recordAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 90302:
            {
                HashMap data = (HashMap)msg.obj;
                // The value is unboxed straight from the map, so a reply without a "state" entry
                // throws NullPointerException.
                int state = (Integer) data.get("state");
                List list = (List) data.get("list");
                // 只处理家庭服务的评价
                if (state == RecordOfEvaluate.STATE_HOMEDOC)
                {
                    processRecordResult(msg.arg1, state, list);
                }
                break;
            }
        }
    }
    
    /**
     * 处理服务类数据回调
     * @param error 返回状态
     * @param state 返回类型
     * @param list 返回值
     */
    private void processRecordResult(int error, int state, List list)
    {
    	// 停止刷新动画
        if (mPtrListView.isRefreshing())
        {
        	// The pull animation is ended before the result is checked, so it stops whether the
        	// load succeeded or failed.
        	mPtrListView.onRefreshComplete();
        }
      
        // 数据成功返回
        if (error == 0 && list != null)
        {
            // Every element is cast to RecordOfEvaluate, so the reply list must contain only those
            // items.
            ArrayList concreateList = (ArrayList)list;
            if (concreateList != null && concreateList.size() > 0)
            {
                for (int i = 0; i < concreateList.size(); i++)
                {
                	 RecordOfEvaluate item = (RecordOfEvaluate)concreateList.get(i);
                     // 去重
                     if (!recordMap.containsKey(item.evaluateId))
                     {
                         // The evaluateId is used both as the key and as the value; only the key
                         // matters for the check.
                         recordMap.put(item.evaluateId, item.evaluateId);
                         // 将数据保存到List
                         recordList.add(item);
                     }
                }
            }
            // 如果list的数据达到单页数量 说明可能还有更多数据 可以进行上滑刷新
            if (concreateList != null && concreateList.size() >= 10)
            {
            	// A full page of 10 or more items means more may follow, so pulling from the end
            	// is enabled. A page of, say, 7 items allows only a pull from the start.
            	mPtrListView.setMode(PullMode.BOTH);
            }
            // 如果list的数据小于单页的数据量 说明页面的数据不够 不能进行上滑刷新
            else
            {
            	mPtrListView.setMode(PullMode.PULL_FROM_START);
            }
            // adapter刷新 
            if (recordList.size() > 0)
            {
                recordAdapter.notifyDataSetChanged();
            }
            // 没数据温馨提示
            else
            {
                // The toast appears only when nothing at all has been loaded, not merely when the
                // last page was empty.
                CommonUtils.showGlobalToast(getString(R.string.no_more_evaluate_info));
            }
        }
        else
        {
        	// 数据错误温馨提示
            CommonUtils.showGlobalToast(getString(R.string.load_evaluate_info_failed));
            if (currPage > 1)
            {
                // A failed page is rolled back so the next pull asks for the same page again; for
                // example, a failed page 3 leaves currPage at 2. Page 1 is never lowered.
                currPage--;
            }
        }
        
        // 如果数量已经没有单页的数量大, 说明没有更多数据 不再进行上滑刷新
        if (recordList.size() < 10)
        {
        	// This overrides the mode set above: with fewer than 10 rows in total, for example 10
        	// received of which 4 were duplicates, loading more is turned off.
        	mPtrListView.setMode(PullMode.PULL_FROM_START);
        }
    }
}
