/*
 * Lists the service records of one group, identified by the "gid" intent extra, under two tabs:
 * type 1 fills dataUseing and type 2 fills dataUnuse, each shown through its own OrderListAdapter
 * in the same pull list. The starting tab comes from the "startServce" extra. Each resume and each
 * tab click calls requestData, which sends the request and queues that tab in pendingTypes.
 * processResult takes the oldest queued tab for each reply, so a reply lands in the list it was
 * requested for, and showData appends only records not already present.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.RecordInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.doc.adapter.OrderListAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DocExpertGroupCustomServerShowActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DocExpertGroupCustomServerShowActivity";

    private CommentTitleLayout titleLayout;
    private Button using_btn, unstart_btn;
    private PullToRefreshLvEx serverShow_lv;
    // 记录当前 类型 进行中 /未开始
    int type = 1;
    // 保存 类型为进行中的数据
    List dataUseing = new ArrayList();
    // 保存类型 为 未开始的 数据
    List dataUnuse = new ArrayList();
    // 记录是否已加载完
    boolean isFinish = false;
    // 记录 网络接口 的page参数
    int page = 1;
    // 记录 当前是否是开始服务 标志
    boolean isOpen = true;

    /**
     * Raw "startServce" extra; -1 when the extra is absent, and any value other than 1 opens the
     * second tab.
     */
    private int stateServer;
    //adapter
    OrderListAdapter adapterUseing;
    OrderListAdapter adapterUnuse;
    /**
     * Group id sent as "eg_id" in every request; null when the extra is missing.
     */
    String gid;
    // Tab of each request still waiting for its result, in request order
    private final LinkedList<Integer> pendingTypes = new LinkedList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_group_custome_server_show);
        // Must run before setData, which picks the starting adapter and button state from type.
        getIntentData();
        initView();
        addListener();
        setData();
    }
    
    private void getIntentData(){
        try {
            Intent intent = getIntent();
            gid = intent.getStringExtra("gid");
            stateServer = intent.getIntExtra("startServce", -1);
            if (stateServer != 1) {
                type = 2;
            }
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        bindHandler();
        // Cleared before the new request so that entries left by requests whose replies never came
        // cannot be matched to later replies.
        pendingTypes.clear();
        getDataForNet();
    }

    private void bindHandler() {
        AllianceResponseHandler.getInstance().setUiHandler(mUiHandler);
    }

    // 从网络获取数据
    private void getDataForNet() {
        requestData(type, page);
    }

    private void initView() {
        titleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);
        using_btn = (Button) findViewById(R.id.customer_server_using_btn);
        unstart_btn = (Button) findViewById(R.id.customer_server_unstart_btn);
        serverShow_lv = (PullToRefreshLvEx) findViewById(R.id.customer_server_show_lv);
    }

    private void addListener() {
        using_btn.setOnClickListener(this);
        unstart_btn.setOnClickListener(this);
        serverShow_lv.setOnItemClickListener(itemClick);
        titleLayout.getActionButton().setOnClickListener(new CustomServerClickListener(this));
        serverShow_lv.setOnRefreshListener(new CustomServerRefreshListener(this));
    }

    private void setData() {
        titleLayout.getCenterText().setText("\u533b\u751f\u8054\u76df\u670d\u52a1");
        titleLayout.getCenterText().setVisibility(View.VISIBLE);
        titleLayout.getActionButton().setVisibility(View.VISIBLE);
        adapterUseing = new OrderListAdapter(this, dataUseing);
        adapterUnuse = new OrderListAdapter(this, dataUnuse);
        if (type == 1) {
            serverShow_lv.setAdapter(adapterUseing);
            using_btn.setSelected(true);
            using_btn.setClickable(false);
            unstart_btn.setSelected(false);
            unstart_btn.setClickable(true);
        } else {
            serverShow_lv.setAdapter(adapterUnuse);
            using_btn.setSelected(false);
            using_btn.setClickable(true);
            unstart_btn.setSelected(true);
            unstart_btn.setClickable(false);
        }
    }

    /**
     * 发消息后的UI处理回调
     * 
     * @param msg
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        serverShow_lv.onRefreshComplete();
        switch (msg.what) {
            // 获取自定义服务显示界面数据
            case 306010:
                // Each reply consumes one entry even when it failed, which keeps the queue in step
                // with the requests; with an empty queue the current tab is used. Example: request
                // tab 1, then switch and request tab 2, giving a queue of [1, 2]; the first reply
                // goes to dataUseing and the second to dataUnuse.
                Integer requestedType = pendingTypes.poll();
                int resultType = requestedType != null ? requestedType : type;
                if (msg.arg1 == 0) {
                    List datas = (List) msg.obj;
                    // The result goes to the tab that was selected when it was requested, not
                    // whichever tab is selected when it arrives.
                    if (resultType == 1) {
                        showData(dataUseing, datas);
                        adapterUseing.notifyDataSetChanged();
                        
                    } else if (resultType == 2) {
                        showData(dataUnuse, datas);
                        adapterUnuse.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Duplicates are judged by contains, which compares with RecordInfo's equals, so an item sent
     * again is not shown twice. isFinish is set when the total is not a multiple of 10, e.g. 23
     * items set it and 20 do not.
     */
    private void showData(List showData, List datas) {
        for (RecordInfo object : (List<RecordInfo>) datas) {
            if (!showData.contains(object)) {
                showData.add(object);
            }
        }
        // 记录显示的标志
        if (showData.size() % 10 != 0)
            isFinish = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 进行中
            case R.id.customer_server_using_btn:

                // Switching to the first tab resets the paging and swaps the adapter before the
                // request; items loaded earlier stay in dataUseing, so they show at once while the
                // reply is merged in.
                type = 1;
                page = 1;
                isFinish = false;
                isOpen = true;
                serverShow_lv.setAdapter(adapterUseing);
                requestData(type, page);
                using_btn.setSelected(true);
                // The selected tab's button is made unclickable, so tapping it again sends no
                // repeat request.
                using_btn.setClickable(false);
                unstart_btn.setSelected(false);
                unstart_btn.setClickable(true);

                break;
            // 未开始
            case R.id.customer_server_unstart_btn:

                // Mirror of the first tab for type 2, dataUnuse and adapterUnuse.
                type = 2;
                page = 1;
                isFinish = false;
                isOpen = false;
                serverShow_lv.setAdapter(adapterUnuse);
                requestData(type, page);
                using_btn.setSelected(false);
                using_btn.setClickable(true);
                unstart_btn.setSelected(true);
                unstart_btn.setClickable(false);
                break;
        }
    }

    // 列表的itemListener
    AdapterView.OnItemClickListener itemClick = new CustomServerItemClickListener(this);
    
    
    /**
     * 从网络获取数据, type 1 进行中 2 未开始
     * 
     * @param type
     * @param page
     */
    final void requestData(int type, int page) {
        if (CommonUtils.checkNetworkAvailable()) {
            // 只有当前类型的数据为空时显示进度框
            if (!(dataUnuse.size() > 0 && type == 2) && !(dataUseing.size() > 0 && type == 1)) {
                showProgressDialog("", "");
            }
            HashMap maps = new HashMap();
            // The map carries a fixed "type" of "1", the group id, and the tab as "subtype".
            maps.put("type", "1");
            maps.put("eg_id", gid);
            maps.put("subtype", "" + type);
            AppContext.engine.getExpertGroupServerContent(1, maps);
            // Queued after the call and only when online, so pendingTypes gets one entry per
            // request this method sends.
            pendingTypes.add(type);
        }
    }

}
