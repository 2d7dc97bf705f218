/*
 * Shows two paged lists of groups on one screen, one backed by listData and one by joinListData,
 * each with its own adapter, page counter and type string. onCreate registers mBroadcastReceiver,
 * finds the views, creates both lists, requests the first page of each and then wires the
 * listeners. onResume points the shared AllianceResponseHandler at this activity's mUiHandler so
 * that results come back through processResult. processResult tells the two lists apart by
 * msg.what, appends the returned EventDetail items, picks the pull mode from the batch size, and
 * swaps each list with its empty-state layout.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.EventDetail;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.DocExpertGroupAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DocExpertGroupActivity extends BaseActivity {
    private CommentTitleLayout titleLL = null;
    
    /**
     * Singleton taken in initData; onResume dereferences it, so initData must run in onCreate
     * before the first onResume.
     */
    private AllianceResponseHandler expertManager = null;

    // 数据
    List listData = null;
    // 适配器
    private DocExpertGroupAdapter expertGroupAdapter = null;
    private PullToRefreshLvEx myExpertGroupList = null;
    /**
     * Page of the first list, sent as a string; reset to 1 on a reload and incremented for each
     * load-more.
     */
    private int myPage = 1;
    /**
     * Type string sent with every request for the first list; joinType plays the same part for the
     * second.
     */
    private String myType = "1";

    Button creatExpertGroup = null;
    Button joinExpertGroup = null;

    LinearLayout myExpertGroupLayout = null;
    LinearLayout joinGroupLayout = null;

    private Button creatButton = null;
    private Button joinButton = null;

    private RelativeLayout creatExpertGroupLayout = null;// 创建专家团布局
    private LinearLayout listLayout = null;// listview布局

    // 加入专家团
    private LinearLayout joinListLayout = null;
    private PullToRefreshLvEx joinExpertGroupList = null;
    private RelativeLayout joinGroupButtonLayout = null;
    private String joinType = "2";
    private int joinPage = 1;
    private DocExpertGroupAdapter joinExpertGroupAdapter = null;
    List joinListData = null;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws for a receiver that is not registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new ExpertGroupCloseReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_group);
        registerBoradcastReceiver();

        // initView must come first: initData sets adapters on the list views it finds, and
        // setListener attaches to the same views.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.title_layout);
        myExpertGroupList = (PullToRefreshLvEx) findViewById(R.id.my_expert_group_list);
        creatExpertGroup = (Button) findViewById(R.id.my_expert_tag);
        joinExpertGroup = (Button) findViewById(R.id.join_expert_tag);
        myExpertGroupLayout = (LinearLayout) findViewById(R.id.tag_my_expert_layout);
        joinGroupLayout = (LinearLayout) findViewById(R.id.tag_join_expert_layout);
        creatButton = (Button) findViewById(R.id.creation_expert_group_btn);
        joinButton = (Button) findViewById(R.id.use_group_btn);
        creatExpertGroupLayout = (RelativeLayout) findViewById(R.id.creat_expert_group_layout);
        listLayout = (LinearLayout) findViewById(R.id.my_expert_group_list_layout);

        joinListLayout = (LinearLayout) findViewById(R.id.join_expert_group_list_layout);
        joinExpertGroupList = (PullToRefreshLvEx) findViewById(R.id.join_expert_group_list);
        joinGroupButtonLayout = (RelativeLayout) findViewById(R.id.create_group_button);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Rebound on each resume because the handler is a shared singleton that other screens also
        // bind; without this, replies would not reach processResult.
        expertManager.setUiHandler(mUiHandler);
    }

    private void initData() {
        titleLL.getCenterText().setVisibility(View.VISIBLE);
        titleLL.getActionButton().setVisibility(View.VISIBLE);
        titleLL.getCenterText().setText("\u6211\u7684\u533b\u751f\u8054\u76df");
        
        expertManager = AllianceResponseHandler.getInstance();
        listData = new ArrayList();
        expertGroupAdapter = new DocExpertGroupAdapter(this, listData);
        myExpertGroupList.setAdapter(expertGroupAdapter);

        joinListData = new ArrayList();
        joinExpertGroupAdapter = new DocExpertGroupAdapter(this, joinListData);
        joinExpertGroupList.setAdapter(joinExpertGroupAdapter);
        
        // Both first pages are requested together; their results arrive separately and
        // processResult routes them by msg.what.
        getExpertGroup(myType, myPage + "");
        getJoinExpertGroup(joinType, joinPage + "");
        setButtonPadiing();
    }

    private void setListener() {
        creatButton.setOnClickListener(new CreationClickListener(this));
        joinButton.setOnClickListener(new UseGroupClickListener(this));
        creatExpertGroup.setOnClickListener(new CreatedTabClickListener(this));
        joinExpertGroup.setOnClickListener(new JoinedTabClickListener(this));
        myExpertGroupList.setOnItemClickListener(new MyGroupItemClickListener(this));
        joinExpertGroupList.setOnItemClickListener(new JoinGroupItemClickListener(this));
        joinExpertGroupList.setOnRefreshListener(new JoinGroupRefreshListener(this));
        myExpertGroupList.setOnRefreshListener(new MyGroupRefreshListener(this));
        titleLL.getActionButton().setOnClickListener(new ExpertGroupDialogClickListener(this));
        titleLL.getBackText().setOnClickListener(new FinishClickListener(this));
    }

    final void setButtonPadiing() {
        joinExpertGroup.setPadding(0, 0, 0, 0);
        creatExpertGroup.setPadding(0, 0, 0, 0);
    }

    /**
     * Reloads the first list when isCleanData is true (clears the items, refreshes the adapter,
     * resets myPage to 1), otherwise asks for the next page, then shows the progress dialog and
     * sends the request. When offline nothing is requested, and the offline toast and the stop of
     * the pull indicator happen only when isTishi is true.
     */
    protected void myExpertData(boolean isCleanData, boolean isTishi) {
        if (!CommonUtils.checkNetworkAvailable()) {
            if (isTishi) {
                CommonUtils.showGlobalToast(getString(R.string.weijiance_wangluo));
                myExpertGroupList.onRefreshComplete();
            }
        } else {
            // Clearing and notifying before the request empties the list on screen at once, so
            // processResult appends into an empty list. Example: while on page 3, a reload resets
            // myPage to 1 and sends "1".
            if (isCleanData) {
                listData.clear();
                expertGroupAdapter.notifyDataSetChanged();
                myPage = 1;
            } else {
                // Incremented before the request so that the value sent is the next page, e.g. 1
                // becomes 2 and "2" is sent.
                myPage++;
            }
            showProgressDialog(getString(R.string.tip), getString(R.string.loading));
            AppContext.engine.getExpertData(myType, myPage + "");
        }
    }

    /**
     * Same steps as myExpertData, applied to joinListData, joinPage and joinExpertGroupList.
     */
    protected void joinExpertData(boolean isCleanData, boolean isTishi) {
        if (!CommonUtils.checkNetworkAvailable()) {
            if (isTishi) {
                CommonUtils.showGlobalToast(getString(R.string.weijiance_wangluo));
                joinExpertGroupList.onRefreshComplete();
            }
        } else {
            if (isCleanData) {
                joinListData.clear();
                joinExpertGroupAdapter.notifyDataSetChanged();
                joinPage = 1;
            } else {
                joinPage++;
            }
            showProgressDialog(getString(R.string.tip), getString(R.string.loading));
            AppContext.engine.getJoinExpertData(joinType, joinPage + "");
        }
    }

    /**
     * Called only from initData for the first load; when offline it shows nothing and sends
     * nothing, so both lists stay empty with their layouts as inflated.
     */
    private void getExpertGroup(String n_type, String n_page) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.tip), getString(R.string.loading));
            AppContext.engine.getExpertData(n_type, n_page);
        }
    }

    private void getJoinExpertGroup(String n_type, String n_page) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.tip), getString(R.string.loading));
            AppContext.engine.getJoinExpertData(n_type, n_page);
        }
    }
    
    @Override
    public void processResult(Message msg) {
        // The dialog is closed for every message, including ones that neither case handles.
        closeProgressDialog();
        switch(msg.what) {
            case 306002:
                // Stops the pull indicator whether the request succeeded or failed.
                if (myExpertGroupList.isRefreshing()) {
                    myExpertGroupList.onRefreshComplete();
                }
                ArrayList myList = (ArrayList) msg.obj;
                // arg1 == 0 marks success; a failed or null result shows the no-data toast and
                // leaves listData unchanged.
                if (msg.arg1 == 0 && myList != null) {
                    if (myList != null && myList.size() > 0) {

                        for (int i = 0; i < myList.size(); i++) {
                            EventDetail bean = (EventDetail) myList.get(i);
                            listData.add(bean);
                        }
                    }
                    // A batch of 10 or more allows pulling from the end to load more; a shorter
                    // batch marks the last page. Example: page 1 returns 10 items, giving BOTH;
                    // page 2 returns 4, giving PULL_FROM_START and, since myPage is 2, the no-more
                    // toast.
                    if (myList != null && myList.size() >= 10) {
                        myExpertGroupList.setMode(PullMode.BOTH);
                    } else {
                        myExpertGroupList.setMode(PullMode.PULL_FROM_START);
                        if (myPage > 1) {
                            CommonUtils.showGlobalToast(getString(R.string.bacela_s_product_list_refresh_no_more));
                        }
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.quanbai_fuwu_nodata));
                }
                // 判断创建专家团
                if (msg.arg1 == 0) {
                    if (listData.size() > 0) {
                        listLayout.setVisibility(View.VISIBLE);
                        creatExpertGroupLayout.setVisibility(View.GONE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                        creatExpertGroupLayout.setVisibility(View.VISIBLE);
                    }
                }

                expertGroupAdapter.notifyDataSetChanged();
                // Runs after every reply: with fewer than 10 items in total the list never offers
                // load-more, whatever the batch-size check above chose.
                if (listData.size() < 10) {
                    myExpertGroupList.setMode(PullMode.PULL_FROM_START);
                }
                break;

            case 306046:
                // Mirrors the first case for the second list, using joinListData, joinPage,
                // joinListLayout and joinGroupButtonLayout.
                if (joinExpertGroupList.isRefreshing()) {
                    joinExpertGroupList.onRefreshComplete();
                }
                ArrayList List = (ArrayList) msg.obj;
                if (msg.arg1 == 0 && List != null) {
                    if (List != null && List.size() > 0) {
                        for (int i = 0; i < List.size(); i++) {
                            EventDetail bean = (EventDetail) List.get(i);
                            joinListData.add(bean);
                        }
                    }
                    if (List != null && List.size() >= 10) {
                        joinExpertGroupList.setMode(PullMode.BOTH);
                    } else {
                        joinExpertGroupList.setMode(PullMode.PULL_FROM_START);
                        if (joinPage > 1) {
                            CommonUtils.showGlobalToast(getString(R.string.bacela_s_product_list_refresh_no_more));
                        }
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.quanbai_fuwu_nodata));
                }
                // 判断加入专家团
                if (msg.arg1 == 0) {
                    if (joinListData.size() > 0) {
                        joinListLayout.setVisibility(View.VISIBLE);
                        joinGroupButtonLayout.setVisibility(View.GONE);
                    } else {
                        joinListLayout.setVisibility(View.GONE);
                        joinGroupButtonLayout.setVisibility(View.VISIBLE);
                    }
                }

                joinExpertGroupAdapter.notifyDataSetChanged();
                if (joinListData.size() < 10) {
                    joinExpertGroupList.setMode(PullMode.PULL_FROM_START);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
    
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter  = new IntentFilter();  
        // This one action is the only one received; the handling lives in
        // ExpertGroupCloseReceiver.
        myIntentFilter.addAction(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY);  
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);  
    } 
}
