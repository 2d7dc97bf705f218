/*
 * Shows a user's health service orders in three swipeable tabs numbered 0 (nomoney), 1 (service)
 * and 2 (finsh), each with its own pull-to-refresh list, adapter, order-ID dedup map and page
 * counter. The same tab number selects the ViewPager page, the highlighted button and the data
 * set, and index records which tab item taps read from. loadDataFromServer either clears a tab or
 * moves it to its next page, then asks AppContext.engine for that page. processResult routes list
 * replies (code 90320) to processRecordResult, which appends only unseen orders and sets the pull
 * mode. Tapping an order opens a web page for tab 0 or a detail screen otherwise, and
 * onActivityResult then reloads tab 0 or copies the returned status onto matching orders.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.DocServiceInfo;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.DocServiceAdapter;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.HSUserComPageAdapter;
import com.zaldavia.yixin.android.ui.skyhos.SkyWebViewActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener: onClick serves the three tab buttons and the health plan button,
 * and onItemClick serves all three lists, using index to tell which list was tapped.
 */
public class UserHaveHealthServiceMainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener{
    
    /**
     * Request code for the detail screen; a RESULT_OK reply carries an updated order whose status
     * is copied into the open tab.
     */
    private static final int INTENT_MEMBER_USER = 10;
    
    /**
     * Request code for the web page opened from tab 0; any RESULT_OK reply reloads tab 0 from page
     * 1.
     */
    private static final int INTENT_REFREASH_NOMONEY_TAB = 11;
    
    private LayoutInflater inflater;
    
    private CommentTitleLayout mTitleLayout;
    
    private HomeDocManager mHomeDocManager; // Controller
    
    private ViewPager m_ViewPager;
    
    /**
     * Holds the three inflated tab layouts in order 0, 1, 2, so list position equals ViewPager
     * position and tab number.
     */
    private List mViewPageList;
    
    private HSUserComPageAdapter pageadapter;
    
    private RelativeLayout mLayout0;
    
    private RelativeLayout mLayout1;
    
    private RelativeLayout mLayout2;
    
    Button mNoMoneyBtn;
    
    Button mServiceBtn; // 服务中
    
    Button mFlishBtn; // 已完成
    
    /**
     * Tab numbers 0, 1 and 2 are used at once as ViewPager positions, as the adapter display type
     * and as the "state" key in server replies.
     */
    int nomoney = 0;
    
    int service = 1;
    
    int finsh = 2;
    
    /**
     * Each adapter is built on the same list object it displays, so clearing or adding here
     * followed by notifyDataSetChanged is how the view changes.
     */
    private List mServiceDateList0;
    
    List mServiceDateList1;
    
    private List mServiceDateList2;
    
    private PullToRefreshLvEx mListView0;
    
    private PullToRefreshLvEx mListView1;
    
    private PullToRefreshLvEx mListView2;
    
    private DocServiceAdapter Listadapter1;
    
    private DocServiceAdapter Listadapter2;
    
    private DocServiceAdapter Listadapter3;
    
    /**
     * Last page requested per tab, starting at 1; loadDataFromServer raises it before a load-more
     * request and processRecordResult lowers it again when that request fails.
     */
    private int page1 = 1;
    
    private int page2 = 1;
    
    private int page3 = 1;
    
    /**
     * Tab chosen at creation; onActivityResult and message 70062 use it, not index, to pick which
     * list to update.
     */
    int serviceType = 1;
    
    private Button planBtn;
    
    LinearLayout healthBtnLL; // 健康计划按钮
    
    /**
     * Order IDs already added to the matching tab's list, so a record that appears again on a
     * later page is not shown twice.
     */
    private HashMap itemMap1 = new HashMap();
    
    private HashMap itemMap2 = new HashMap();
    
    private HashMap itemMap3 = new HashMap();
    
    
    /**
     * Records tabs whose first load has been started; init consults it before loading tab 0.
     */
    HashMap pageFirstComeMap;
    
    /**
     * Tab that item taps resolve against; starts as the requested tab and changes on each tab
     * button click.
     */
    int index = 1;
    
    /**
     * Tab requested by the caller through the "serviceType" extra, defaulting to 1 (service).
     */
    private int seclectServiceType = 1;
    
    Dialog dialog;
    
    /**
     * Only TYPE_ZCH_ONE is passed to the server request in this class.
     */
    int TYPE_ZCH_ONE = 1;
    
    int TYPE_ZCH_TWO = 2;
    
    int TYPE_ZCH_THREE = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_service_main);
        mHomeDocManager=HomeDocManager.getInstance();        
        mServiceDateList0 = new ArrayList();
        mServiceDateList1 = new ArrayList();
        mServiceDateList2 = new ArrayList();
        mViewPageList = new ArrayList();
        pageFirstComeMap=new HashMap();
        inflater=LayoutInflater.from(this);
        seclectServiceType=getIntent().getIntExtra("serviceType", 1);  
        // Values outside 0..2 fall back to tab 1; for example an extra of 5 or -1 opens the
        // service tab.
        if(seclectServiceType > 2||seclectServiceType < 0){
            seclectServiceType = 1;
        }
        index = seclectServiceType;
        init();
    }
    
    private void init() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.public_title_layout);
        m_ViewPager = (ViewPager) findViewById(R.id.service_view_pager);
        mServiceBtn=(Button)findViewById(R.id.have_my_service_btn);
        mNoMoneyBtn=(Button)findViewById(R.id.have_nomoney_nomoney_btn);
        mFlishBtn=(Button)findViewById(R.id.have_finish_service_btn);
        mServiceBtn.setOnClickListener(this);
        mNoMoneyBtn.setOnClickListener(this);
        mFlishBtn.setOnClickListener(this);
        mTitleLayout.getCenterText().setText(R.string.service_title);
        mTitleLayout.getRightText().setVisibility(View.VISIBLE);
        mTitleLayout.getRightText().setBackgroundResource(R.drawable.service_reserve_bg);
        mTitleLayout.getRightText().setOnClickListener(new ServiceMainClickListener(this));
        // Tabs 0 and 2 share one list layout, while tab 1 uses a layout that also holds the health
        // plan button row.
        mLayout0=(RelativeLayout)inflater.inflate(R.layout.doc_service_list, null);
        mLayout1=(RelativeLayout)inflater.inflate(R.layout.doc_service_list_item_one, null);
        mLayout2=(RelativeLayout)inflater.inflate(R.layout.doc_service_list, null);
        healthBtnLL=(LinearLayout)mLayout1.findViewById(R.id.service_btn_ll);
        planBtn=(Button)mLayout1.findViewById(R.id.service_btn);
        planBtn.setOnClickListener(this);
        mListView0=(PullToRefreshLvEx)mLayout0.findViewById(R.id.service_listview);
        mListView1=(PullToRefreshLvEx)mLayout1.findViewById(R.id.service_listview);
        mListView2=(PullToRefreshLvEx)mLayout2.findViewById(R.id.service_listview);
        // Each adapter gets its tab's list and tab number, so rows can be drawn differently per
        // tab.
        Listadapter1 = new DocServiceAdapter(this, mServiceDateList0, nomoney);
        Listadapter2 = new DocServiceAdapter(this, mServiceDateList1, service);
        Listadapter3 = new DocServiceAdapter(this, mServiceDateList2, finsh);
        mListView0.setAdapter(Listadapter1);
        mListView1.setAdapter(Listadapter2);
        mListView2.setAdapter(Listadapter3);
        
        mListView0.setOnItemClickListener(this);
        mListView1.setOnItemClickListener(this);
        mListView2.setOnItemClickListener(this);
        mViewPageList.add(mLayout0);
        mViewPageList.add(mLayout1);
        mViewPageList.add(mLayout2);
        // All lists start allowing pull-down and load-more; processRecordResult narrows a list to
        // pull-down only once a short page shows there is nothing more.
        mListView0.setMode(PullMode.BOTH);
        mListView1.setMode(PullMode.BOTH);
        mListView2.setMode(PullMode.BOTH);
        mListView0.setOnRefreshListener(new PullRefreshListener(this,nomoney));
        mListView1.setOnRefreshListener(new PullRefreshListener(this,service));
        mListView2.setOnRefreshListener(new PullRefreshListener(this,finsh));
        pageadapter=new HSUserComPageAdapter(mViewPageList);
        m_ViewPager.setOnPageChangeListener(new ServicePageChangeListener(this));
        m_ViewPager.setAdapter(pageadapter); 
        // Tab 0 is the ViewPager's default position, so only the other tabs need setCurrentItem;
        // only tab 0 starts a load here, and the map keeps that load from being started twice.
        if(seclectServiceType == nomoney){
            if(!pageFirstComeMap.containsKey(nomoney)){
            	pageFirstComeMap.put(nomoney, nomoney);
                loadDataFromServer(true, nomoney);
            }
            // The current tab's button is made unclickable so tapping it again does nothing, while
            // the other two stay clickable.
            mServiceBtn.setSelected(false);
            mNoMoneyBtn.setSelected(true);
            mFlishBtn.setSelected(false);  
            mServiceBtn.setClickable(true);
            mNoMoneyBtn.setClickable(false);
            mFlishBtn.setClickable(true);
            serviceType = nomoney;
        }else if(seclectServiceType ==  service){
            m_ViewPager.setCurrentItem(service);            
            mServiceBtn.setSelected(true);
            mNoMoneyBtn.setSelected(false);
            mFlishBtn.setSelected(false);
            mServiceBtn.setClickable(false);
            mNoMoneyBtn.setClickable(true);
            mFlishBtn.setClickable(true);
            serviceType =  service;
        }else if(seclectServiceType ==  finsh){
            m_ViewPager.setCurrentItem(finsh);            
            mServiceBtn.setSelected(false);
            mNoMoneyBtn.setSelected(false);
            mFlishBtn.setSelected(true);
            mServiceBtn.setClickable(true);
            mNoMoneyBtn.setClickable(true);
            mFlishBtn.setClickable(false);
            serviceType =  finsh;
        }
        // The lists were created just before init and nothing has been added yet, so the plan row
        // starts INVISIBLE (keeping its space); processResult shows it once a non-empty list
        // arrives.
        if(mServiceDateList1.size() > 0){
            healthBtnLL.setVisibility(View.VISIBLE);
        }else{
            healthBtnLL.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, because other screens such as
        // UserHealthConsumeActivity also call setHandler on the manager returned by getInstance.
        mHomeDocManager.setHandler(mUiHandler);
        PersonalInfoManager.getInstance().setHandler(mUiHandler);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        DocServiceInfo info = null;
        // Positions are shifted down by one before indexing, so the first data row arrives as
        // position 1; tapping position 3 opens element 2.
        if(index == nomoney){
            info = (DocServiceInfo)mServiceDateList0.get(position-1);  
            final StringBuilder builder = new StringBuilder();
            new ServerConfig();              
            StringBuilder sb = new StringBuilder();
            if("203.0.113.1".equals("203.0.113.2")){                
                sb.append(ServerConfig.getBaseUrl() + "/portal/index.php/Entity/Index/detail/uid/");
            }else{
                sb.append("http://news.portal.example/index.php/Entity/Index/detail/uid/");
            }
            // The page address is built as base path, order uid, "/ss/", session key,
            // "/show/1/oid/", then order ID.
            builder.append(sb.toString()).append(info.uid).append("/ss/");
            String sessionKey = AppContext.helper.getString("key.account.session",null);       
            // Without a stored session key the tap is ignored and no page opens.
            if(!TextUtils.isEmpty(sessionKey)){
                builder.append(sessionKey);
                builder.append("/show/1/oid/");
                builder.append(info.orderId);        
                final Intent intent = new Intent(this,
                        SkyWebViewActivity.class);
                intent.putExtra(SkyWebViewActivity.SEC_LEVEL_DOMAIN, builder.toString());
                startActivityForResult(intent, INTENT_REFREASH_NOMONEY_TAB);  
            }
        }else{
            // Tab 1 sends Type 1 and tab 2 sends Type 2 to the detail screen along with the tapped
            // order.
            DocServiceInfo docServiceInfo = null;
            int Type = 1;
            if(index == service){
                docServiceInfo = (DocServiceInfo)mServiceDateList1.get(position-1);
                Type = 1;
            }else if(index == finsh){
                docServiceInfo = (DocServiceInfo)mServiceDateList2.get(position-1);
                Type = 2;
            }
            Intent i = new Intent(this,UserHealthDocDetailsActivity.class);
            i.putExtra("UserPrivateDocDetails", docServiceInfo);
            i.putExtra("ServiceType", Type);
            startActivityForResult(i, INTENT_MEMBER_USER);   
        }        
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.service_btn:
              startActivity(new Intent(this, UserHealthPlanActivity.class));
              break;
            // Tab buttons only move the pager and update selection and index; they do not fetch
            // data themselves.
            case R.id.have_nomoney_nomoney_btn:
                mServiceBtn.setSelected(false);
                mNoMoneyBtn.setSelected(true);
                mFlishBtn.setSelected(false);  
                mServiceBtn.setClickable(true);
                mNoMoneyBtn.setClickable(false);
                mFlishBtn.setClickable(true);
                index = nomoney;
                m_ViewPager.setCurrentItem(nomoney);
                break;
            case R.id.have_my_service_btn:      
                mServiceBtn.setSelected(true);
                mNoMoneyBtn.setSelected(false);
                mFlishBtn.setSelected(false);
                mServiceBtn.setClickable(false);
                mNoMoneyBtn.setClickable(true);
                mFlishBtn.setClickable(true);
                index = service;
                m_ViewPager.setCurrentItem(service); 
                break; 
            case R.id.have_finish_service_btn:
                mServiceBtn.setSelected(false);
                mNoMoneyBtn.setSelected(false);
                mFlishBtn.setSelected(true);
                mServiceBtn.setClickable(true);
                mNoMoneyBtn.setClickable(true);
                mFlishBtn.setClickable(false);
                index = finsh;
                m_ViewPager.setCurrentItem(finsh);
                break;                
        }
    }
    /**
     * With no network the tab's refresh spinner is stopped and the method returns before any list
     * or page counter changes.
     */
    final void loadDataFromServer(boolean isRresh, int docServiceType) {
        if (!CommonUtils.checkNetworkAvailable()) {
            PullToRefreshLvEx lv = docServiceType == nomoney ? mListView0
                    : (docServiceType == service ? mListView1 : mListView2);
            if (lv != null && lv.isRefreshing()) {
                lv.onRefreshComplete();
            }
            return;
        }
        List mServiceDateList = null;
        DocServiceAdapter adapter = null;
        HashMap itemMap = null;    
        int type = 0;
        int page = 1;
        // Picks the list, adapter, dedup map and saved page belonging to the requested tab.
        if (docServiceType == service) {
            mServiceDateList = mServiceDateList1;
            adapter = Listadapter2;
            itemMap = itemMap2;
            type = service;
            page = page2;
        } else if (docServiceType == nomoney) {
            mServiceDateList = mServiceDateList0;
            adapter = Listadapter1;
            itemMap = itemMap1;
            type = nomoney;
            page = page1;
        } else if (docServiceType == finsh) {
            mServiceDateList = mServiceDateList2;
            adapter = Listadapter3;
            itemMap = itemMap3;
            type = finsh;
            page = page3;
        }
        // A refresh empties the list and dedup map, redraws the now-empty list at once, resets
        // every tab's page counter to 1 and asks for page 1.
        if (isRresh) {
            mServiceDateList.clear();
            itemMap.clear();  
            adapter.notifyDataSetChanged();
            page1 = 1;
            page2 = 1;
            page3 = 1;
            page = 1;
        } else {
            // Load-more asks for the next page and saves it back; with page2 at 3 the request is
            // for page 4 and page2 becomes 4.
            page++;
            if (docServiceType == service) {
                page2 = page;
            } else if (docServiceType == nomoney) {
                page1 = page;
            } else if (docServiceType == finsh) {
                page3 = page;
            }
            
        }
        if (CommonUtils.checkNetworkAvailable()) { 
            // processResult's 90320 case reads the tab from the reply's "state" entry to know
            // which list the data belongs to.
            showProgressDialog(this.getString(R.string.string_progress_text), getString(R.string.progress_doing)); 
            AppContext.engine.getTzPrivateService(TYPE_ZCH_ONE, type, page); 
        }
    }
    
    /**
     * Builds a white custom dialog whose three action views each get their own
     * ServiceButtonClickListener, closes on outside touch, and stores it in dialog, replacing any
     * earlier one.
     */
    private void mShowDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        View contentView = getLayoutInflater().inflate(R.layout.service_dialog,
                null);
        TextView tvAction1 = (TextView) contentView
                .findViewById(R.id.dialog_action_1);
        TextView tvAction2 = (TextView) contentView
                .findViewById(R.id.dialog_action_2);
        TextView tvAction3 = (TextView) contentView
                .findViewById(R.id.dialog_action_3);
        tvAction1.setOnClickListener(new ServiceButtonClickListener(this));
        tvAction2.setOnClickListener(new ServiceButtonClickListener(this));       
        tvAction3.setOnClickListener(new ServiceButtonClickListener(this));       
        dialogBuilder.setCustomView(contentView, Color.rgb(255, 255, 255));
        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

   
    @Override
    protected void onDestroy() {
        if(Listadapter1 != null){
            Listadapter1.releaseCache();
            Listadapter1 = null;
        }else if(Listadapter2 != null){
            Listadapter2.releaseCache();
            Listadapter2 = null;
        }else if(Listadapter3 != null){
            Listadapter3.releaseCache();
            Listadapter3 = null;
        }
        super.onDestroy();
    }   

    /**
     * 功能描述：处理预约列表返回结果
     * @param resultCode  返回结果代码
     * @param state 状态
     */
    private void processRecordResult(int resultCode, int state, List list ) {
        // Picks the list view, adapter, dedup map and data list of the tab named by state.
        PullToRefreshLvEx pullToRefreshLv = null;
        List _docServiceList = null;
        DocServiceAdapter _adapter = null;
        HashMap pullMap = null;
        if(state == nomoney){
            pullToRefreshLv = mListView0;
            _adapter = Listadapter1;
            pullMap = itemMap1;
            _docServiceList = mServiceDateList0;
        }else if(state == service){
            pullToRefreshLv = mListView1;
            _adapter = Listadapter2;
            pullMap = itemMap2;
            _docServiceList = mServiceDateList1;
        }else if(state == finsh){
            pullToRefreshLv = mListView2;
            _adapter = Listadapter3;
            pullMap = itemMap3;
            _docServiceList = mServiceDateList2;
        }
        // The pull animation is stopped whether the request succeeded or not.
        if (pullToRefreshLv.isRefreshing()) {
            pullToRefreshLv.onRefreshComplete();
        }
        // Success means resultCode 0 and a non-null list; anything else takes the failure branch.
        if (resultCode == 0 && null != list) {
            final ArrayList<DocServiceInfo> serviceList = (ArrayList) list;
            if (serviceList != null && serviceList.size() > 0) {
                for (int i = 0; i < serviceList.size(); i++) {
                    DocServiceInfo docServiceInfo = serviceList
                            .get(i);
                    if (!pullMap.containsKey(docServiceInfo.orderId)) { // 判断之前有没有添加过这条数据，避免重复添加
                        pullMap.put(docServiceInfo.orderId,
                                docServiceInfo.orderId);
                        _docServiceList.add(docServiceInfo);
                    }
                }
            }
            // A page of 10 or more keeps load-more enabled, while a shorter page marks the end; a
            // page of 7 sets pull-down only.
            if (null != serviceList && serviceList.size() >= 10) {
                pullToRefreshLv.setMode(PullMode.BOTH);
            } else {
                pullToRefreshLv.setMode(PullMode.PULL_FROM_START);
            }
            // An empty successful page shows a no-more-data toast instead of redrawing.
            if(serviceList.size()>0){
                _adapter.notifyDataSetChanged();
            }else{
                CommonUtils.showGlobalToast(getString(R.string.no_more_data));
            }      
        } else {
            CommonUtils.showGlobalToast(getString(R.string.network_fails));
            // 请求失败时回退页数
            if (state == nomoney && page1 > 1) {
                page1--;
            } else if (state == service && page2 > 1) {
                page2--;
            } else if (state == finsh && page3 > 1) {
                page3--;
            }
        }
        // Also covers the failure path: a tab holding 1 to 9 entries never offers load-more, while
        // an empty tab keeps its current mode.
        if (_docServiceList.size() > 0 && _docServiceList.size() < 10) {
            pullToRefreshLv.setMode(PullMode.PULL_FROM_START);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK replies are acted on; cancelled screens change nothing.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch(requestCode){
            case INTENT_MEMBER_USER:
                if(intent == null){
                    return;
                }
                // The returned order is matched by orderId, and its status is copied onto every
                // matching entry of the tab given by serviceType; tab 0 is not updated this way.
                DocServiceInfo info = (DocServiceInfo)intent.getExtras().getSerializable("UserNewPrivateService");
                if(info == null || TextUtils.isEmpty(info.orderId)){
                    return;
                }
                if(serviceType==service){
                    for(int i=0;i<mServiceDateList1.size();i++){
                        DocServiceInfo docServiceInfo = (DocServiceInfo)mServiceDateList1.get(i);
                        if(docServiceInfo.orderId.equals(info.orderId)){
                            docServiceInfo.status = info.status;     
                        }
                    }
                    Listadapter2.notifyDataSetChanged();
                 }else if(serviceType==finsh){
                    for(int i=0;i<mServiceDateList2.size();i++){
                        DocServiceInfo docServiceInfo = (DocServiceInfo)mServiceDateList2.get(i);
                        if(docServiceInfo.orderId.equals(info.orderId)){
                            docServiceInfo.status = info.status;
                        }
                    }
                    Listadapter3.notifyDataSetChanged();
                }
                break;
            case INTENT_REFREASH_NOMONEY_TAB:
                // Tab 0 is reloaded from page 1 rather than patched, since the web page returns no
                // order data.
                loadDataFromServer(true, nomoney);
                break;
        }       
    }
    
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            // With arg1 0 the adapter of the tab chosen at creation is redrawn from its current
            // list.
            case 70062:{ // 刷新当前列表
                if (msg.arg1 == 0) {
                    DocServiceAdapter adapter = null;
                    if(serviceType == service){
                        adapter = Listadapter2;
                    }else if(serviceType == nomoney){
                        adapter = Listadapter1;
                    }else if(serviceType == finsh){
                        adapter = Listadapter3;
                    }
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
                break;
            case 90320: { // 服务列表返回
                HashMap map = (HashMap) msg.obj;
                // The reply map must contain an Integer under "state"; a negative value skips the
                // list handling entirely.
                int docServiceType = (Integer) map.get("state");
                if (docServiceType >= 0) {
                    List list = (List) map.get("list");
                    // Any non-empty list, whichever tab it is for, makes the health plan row on
                    // tab 1 visible.
                    if(list != null && list.size() > 0){
                        healthBtnLL.setVisibility(View.VISIBLE);
                    }
                    processRecordResult(msg.arg1, docServiceType, list);
                }
            }
                break;
        }
    }

}
