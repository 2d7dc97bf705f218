/*
 * Shows a user's service records in three pull-to-refresh tabs: tab 0 for
 * ConsultServiceItem.STATE_PENDING, tab 1 for STATE_ACTIVE and tab 2 for any other state. Each tab
 * has its own list, dedup map, page counter and ItemListAdapter. onCreate builds the title bar. It
 * then fetches at once, or, when a stored time is older than five minutes, waits for message 20100
 * before calling initData and the first request. processResult dispatches the messages sent to
 * this activity: 90209 pages go to processRecordResult, which merges them, sets pull modes and
 * shows a web introduction when the pending tab is empty. Row taps open a chat, fetching a talk id
 * first when the item has none, or a detail screen for role-2 users.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.network.ServerConfig;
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
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class KserRecordOfUseActivity extends BaseActivity {
	private static final int RESULT_REQ_SERVER_DETAIL_ONE = 1;
	private static final int RESULT_REQ_SERVER_DETAIL_TWO = 2;
	private static final int RESULT_REQ_SERVER_DETAIL_THREE = 3;
	
    private static final String TAG = KserRecordOfUseActivity.class
            .getSimpleName();
    private static final String TAGHead = "ServiceRecord";

    private PersonalInfoManager mPersonalManager;
    private HomeDocManager mHomeDocManager;
    private TalkExManager mTalkexManager;

    private CommentTitleLayout mTitleLayout;
    private ComRecordLayoutEX mLayout;

    /**
     * Per-tab state: recordListN holds the shown items in arrival order. recordMapN maps each
     * item's valueText to the item, so a record already present is not added twice. currPageN is
     * the last page requested for that tab, starting at 1.
     */
    private List recordList1;
    List recordList2;
    private List recordList3;
    private HashMap recordMap1;
    private HashMap recordMap2;
    private HashMap recordMap3;

    private int currPage1 = 1; // 初始化当前页面为第一页
    private int currPage2 = 1; // 初始化当前页面为第一页
    private int currPage3 = 1; // 初始化当前页面为第一页

    ItemListAdapter adapter_1;
    ItemListAdapter adapter_2;
    ItemListAdapter adapter_3;

    /**
     * Selects which adapter the 70062 message redraws: 0 and 1 pick the first two adapters, and
     * any other value picks the third.
     */
    int showingPageIndex = 0;

    HashMap pageFirstComeMap = new HashMap();

    private ExpandListener pageChangedlsn = new KserUsePageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comrecord_layout_ex);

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
        getNewData();
        DebugLog.info(TAGHead, "onCreate---->" + TAG);
    }

    /**
     * Either starts the pending-tab load now, or drops a FavoriteResponseHandler entry and leaves
     * the tabs hidden, depending on the age of a stored timestamp.
     */
    private void getNewData() {
    	// 超过5分钟则重新请求版本信息
    	if (System.currentTimeMillis() - AppContext.helper.getLong("key.kservice.info.ver.time") > 300 * 1000) {
    		showProgressDialog(getString(R.string.str_hint) , getString(R.string.s_common_loading));
			FavoriteResponseHandler favHandler = FavoriteResponseHandler.getInstance();
			// Only the entry for the stored version string is removed, with "0" as the default. In
			// this branch the tabs stay hidden until processResult gets 20100 with arg1 0 or 6010,
			// which runs the same initData and first fetch as the else branch.
			favHandler.removeEntry(AppContext.helper.getString("key.kservice.info.version", "0"));
    	} else {
    		initData();
    		startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_PENDING);
    	}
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
        // Handlers are attached again on every resume; onPause does not detach them, it only
        // cancels the pending 35164 message.
        mPersonalManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
        FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
        
        	mTalkexManager.setUiHandler(mUiHandler);
        	mTalkexManager.setOwnerHandler(mMyNewMsgUiHandler);
        	// Message 35164 goes to mMyNewMsgUiHandler 10 ms after resume; onPause removes it if
        	// it has not run yet, so it is not delivered after the pause.
        	mMyNewMsgUiHandler.sendEmptyMessageDelayed(35164, 10L);
    }

    @Override
    protected void onPause() {
        DebugLog.info(TAGHead, "onPause---->" + TAG);
        
        if(mMyNewMsgUiHandler.hasMessages(35164)) {
        	mMyNewMsgUiHandler.removeMessages(35164); 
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
        // Adapters exist only after initData, and in the stale-version path they may never have
        // been created, hence the null checks before clearCache.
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

    private void init() {
        mLayout = (ComRecordLayoutEX) findViewById(R.id.kser_rec_com_id);
        mLayout.setVisibility(View.GONE);
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.c_title);
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleLayout.getCenterText().setText("K\u670d\u52a1");
        mTitleLayout.getActionButton().setBackgroundResource(R.drawable.ic_title_home_doc_ku_services_selector);
        mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
        mTitleLayout.getActionButton().setOnClickListener(new KserUseHomeDocSearchClickListener(this));
    }

    // 初始化数据
    private void initData() {
        // Tab index 3 is removed; tabs 0 to 2 are labelled and used for the pending, active and
        // other-state records throughout this class.
        mLayout.removeTab(3);
        mLayout.getTabButton(0).setText(getResources().getString(R.string.record_head_username_process));
        mLayout.getTabButton(1).setText(getResources().getString(R.string.record_head_username_done));
        mLayout.getTabButton(2).setText(getResources().getString(R.string.record_head_username_cancel));
        mLayout.setVisibility(View.VISIBLE);
        mLayout.getFooterLayout().setVisibility(View.GONE);
        // 初始化3个LIST项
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

        // Only the second tab's rows keep an action button, wired to itemButtonListener2; the
        // other two adapters hide it.
        adapter_1.hideActionButton();
        adapter_2.setActionText(this.getResources().getString(R.string.kser_rec_item_btn_text_evaluate));
        adapter_3.hideActionButton();
        // The adapters hold the same list objects that startSearchRecordFromServer clears and
        // processRecordResult fills, so notifyDataSetChanged is enough to redraw them.
        adapter_1.setItems(recordList1);
        adapter_2.setItems(recordList2);
        adapter_3.setItems(recordList3);

        adapter_2.setActionListener(itemButtonListener2);

        mLayout.getListView(0).getRefreshableView().setAdapter(adapter_1);
        mLayout.getListView(1).getRefreshableView().setAdapter(adapter_2);
        mLayout.getListView(2).getRefreshableView().setAdapter(adapter_3);

        mLayout.getListView(0).getRefreshableView().setOnItemClickListener(itemClickListener1);
        mLayout.getListView(1).getRefreshableView().setOnItemClickListener(itemClickListener2);
        mLayout.getListView(2).getRefreshableView().setOnItemClickListener(itemClickListener3);
        // 设置上下拉更新的事件
        for (int i = 0; i < 3; i++) {
            // Each list view is tagged with its tab index 0 to 2 and gets its own
            // KserUsePullRefreshListener instance.
            mLayout.getListView(i).setTag(i);
            mLayout.getListView(i).setOnRefreshListener(new KserUsePullRefreshListener(this));
        }

        mLayout.setPageListener(pageChangedlsn);
    }

    private ActionListener itemButtonListener1 = new KserUseEmptyPageListener(this);

    private ActionListener itemButtonListener2 = new KserUseSecondPageListener(this);

    private ActionListener itemButtonListener3 = new KserUseBlankPageListener(this);

    private AdapterView.OnItemClickListener itemClickListener1 = new KserUseFirstItemClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener2 = new KserUseSecondItemClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener3 = new KserUseThirdItemClickListener(this);

    Handler mMyNewMsgUiHandler = new KserUseNewMsgHandler(this);

    // 开始搜索
    final void startSearchRecordFromServer(boolean initorclear, boolean isNext, int state) {
        // Offline return happens before any page counter changes, so a later retry asks for the
        // same page.
        if (!CommonUtils.checkNetworkAvailable()) {
            if (isNext) {
                if (state == ConsultServiceItem.STATE_PENDING)
                    mLayout.getListView(0).onRefreshComplete();
                else if (state == ConsultServiceItem.STATE_ACTIVE)
                    mLayout.getListView(1).onRefreshComplete();
                else if (state == ConsultServiceItem.STATE_CLOSED)
                    mLayout.getListView(2).onRefreshComplete();
            }
            return;
        }
        ItemListAdapter mAdapter = null;
        List mRecordData = null;
        HashMap mRecordMap = null;
        int currPage = 1;

        if (state == ConsultServiceItem.STATE_PENDING) {
            mAdapter = adapter_1;
            mRecordData = recordList1;
            mRecordMap = recordMap1;
        } else if (state == ConsultServiceItem.STATE_ACTIVE) {
            mAdapter = adapter_2;
            mRecordData = recordList2;
            mRecordMap = recordMap2;
        } else {
            mAdapter = adapter_3;
            mRecordData = recordList3;
            mRecordMap = recordMap3;
        }

        if (initorclear) {
            // The adapter is notified right away so the emptied list is shown while the request is
            // outstanding.
            mRecordData.clear();
            mRecordMap.clear();
            mAdapter.notifyDataSetChanged();
            if (state == ConsultServiceItem.STATE_PENDING)
                currPage1 = 1;
            else if (state == ConsultServiceItem.STATE_ACTIVE)
                currPage2 = 1;
            else
                currPage3 = 1;

        } else {
            if (state == ConsultServiceItem.STATE_PENDING)
                ++currPage1;
            else if (state == ConsultServiceItem.STATE_ACTIVE)
                ++currPage2;
            else
                ++currPage3;
        }

        // currPage is read back after the reset or increment, so the request carries 1 for a fresh
        // load or the incremented page otherwise.
        if (state == ConsultServiceItem.STATE_PENDING)
            currPage = currPage1;
        else if (state == ConsultServiceItem.STATE_ACTIVE)
            currPage = currPage2;
        else
            currPage = currPage3;

        // 显示对话框
        showProgressDialog(getString(R.string.str_hint), getString(R.string.s_common_loading));

        // 开始请求搜索服务记录
        mHomeDocManager.logServiceStart(currPage, state);
    }

    /**
     * Position passed to tryEntryMsgList, kept until the 35054 message arrives with the talk id.
     */
    private int mTmpCurrUidPost = 0;
    // 进入会话列表
    final void tryEntryMsgList(List mRecordData, int pos) {
        // Null lists and positions outside 0..size-1 are ignored.
        if (null == mRecordData || mRecordData.size() <= pos || pos < 0) {
            return;
        }
        ConsultServiceItem entity = (ConsultServiceItem) mRecordData.get(pos);
        if (entity == null) {
            return;
        }

        // An empty doctorName means no talk id is known yet: notifyTalkOp5 is called with the
        // item's id and valueText and the position is saved. When offline nothing is shown or
        // started.
        if (TextUtils.isEmpty(entity.doctorName)) {
            // 没有会话ID时先向服务器请求
            if (CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.str_hint), getString(R.string.forgetpwd_wait_content));
                mTalkexManager.notifyTalkOp5(entity.id, entity.valueText);
                mTmpCurrUidPost = pos;
            }
        } else {
            // With a known talk id the chat list opens directly, without a network check.
            TalkExManager.openMsgListActivity(KserRecordOfUseActivity.this, entity.doctorName, entity.id);
        }

    }
    
    final void entryServiceDetail(ConsultServiceItem entity, int reqServer) {
        if (entity == null) {
            return;
        }

        // The detail screen opens only when getUserDetail returns a PersonalInfo for entity.id
        // whose role is 2; otherwise the tap has no effect.
        PersonalInfo tmpUserDetail = PersonalInfoManager.getInstance().getUserDetail(entity.id);

        if (tmpUserDetail != null && tmpUserDetail.role == 2) {
            Intent intent = new Intent(KserRecordOfUseActivity.this, KserRecItemDetailActivity.class);
            // The record is passed whole under "itent.kservice.record.obj" with show flag 2, and
            // reqServer becomes the request code.
            intent.putExtra("itent.kservice.record.obj", entity);
            intent.putExtra("itent.kservice.record.show", 2);
            startActivityForResult(intent, reqServer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    @Override
    public void processResult(Message message) {
        switch (message.what) {
            // 90209: arg1 is the result code and obj a map holding "state" as a boxed Integer and
            // "list"; a missing "state" fails on unboxing.
            case 90209:
                HashMap params = (HashMap) message.obj;
                int state = (Integer) params.get("state");
                List mtmpList = (List) params.get("list");
                processRecordResult(message.arg1, state, mtmpList);
                break;

            // 35054: arg1 0 plus a non-empty string gives the talk id for the item saved in
            // mTmpCurrUidPost. It is stored into that item's doctorName, so later taps open the
            // chat directly. Any other case shows a request-error toast.
            case 35054:
                if (message.arg1 == 0 && message.obj != null) {
                    String tmpServerTalkId = (String) message.obj;
                    if (!TextUtils.isEmpty(tmpServerTalkId)) {
                        try {
                            // The saved position is looked up in recordList2; an exception from
                            // the lookup, cast or launch is caught and nothing is shown.
                            ConsultServiceItem cEntity = (ConsultServiceItem) recordList2.get(mTmpCurrUidPost);
                            cEntity.doctorName = tmpServerTalkId;
                            TalkExManager.openMsgListActivity(KserRecordOfUseActivity.this, tmpServerTalkId, cEntity.id);
                        } catch (Exception e) {
                            // Do nothing
                        }

                    } else {
                        // 提示失败
                        CommonUtils.showToast(KserRecordOfUseActivity.this, getString(R.string.s_server_request_error));
                    }
                } else {
                    // 提示失败
                    CommonUtils.showToast(KserRecordOfUseActivity.this, getString(R.string.s_server_request_error));
                }
                break;
            case 70062:
                // 70062 with arg1 0 redraws only the adapter of the showing tab; the other tabs
                // show changes on their next notify.
                if (message.arg1 == 0) {
                    // 只刷新当前显示的页
                    if (showingPageIndex == 0) {
                        adapter_1.notifyDataSetChanged();
                    } else if (showingPageIndex == 1) {
                        adapter_2.notifyDataSetChanged();
                    } else {
                        adapter_3.notifyDataSetChanged();
                    }
                }
                break;
            case 20100:
            	// 20100 is where the stale branch of getNewData continues: arg1 0 or 6010 builds
            	// the tabs and loads page 1 of the pending tab, and any other code only shows a
            	// toast.
            	if (message.arg1 == 0 || message.arg1 == 6010) {
            		initData();
            		startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_PENDING);
            	} else {
            		CommonUtils.showToast(KserRecordOfUseActivity.this, getString(R.string.see_doctor_get_dep_err));
            	}
            	break;
        }

    }

    /**
     * Merges one page for the given state into its tab and ends the pull animation. It then sets
     * the pull mode and rolls the page counter back on failure. For the pending tab it also
     * toggles the introduction page.
     */
    private void processRecordResult(int result, int state, List list) {
        ItemListAdapter mAdapter = null;
        PullToRefreshLvEx mRefreshLv = null;
        List mRecordData = null;
        HashMap mRecordMap = null;

        if (state == ConsultServiceItem.STATE_PENDING) {
            mRefreshLv = mLayout.getListView(0);
            mAdapter = adapter_1;
            mRecordData = recordList1;
            mRecordMap = recordMap1;
        } else if (state == ConsultServiceItem.STATE_ACTIVE) {
            mRefreshLv = mLayout.getListView(1);
            mAdapter = adapter_2;
            mRecordData = recordList2;
            mRecordMap = recordMap2;
        } else {
            mRefreshLv = mLayout.getListView(2);
            mAdapter = adapter_3;
            mRecordData = recordList3;
            mRecordMap = recordMap3;
        }

        // The refresh is ended before the result check, so a failed or empty page also stops the
        // spinner.
        if (mRefreshLv.isRefreshing()) {
            mRefreshLv.onRefreshComplete();
        }
        if (result == 0 && list != null) {
            ArrayList<ConsultServiceItem> entitys = (ArrayList<ConsultServiceItem>)list;
            if (entitys != null && entitys.size() > 0) {
                for (int i = 0; i < entitys.size(); i++) {
                    ConsultServiceItem entity = entitys.get(i);
                    // Items are keyed by valueText, so an item already shown from an earlier page
                    // is skipped; a page repeated whole does not grow the list.
                    if (!mRecordMap.containsKey(entity.valueText)) {
                        mRecordMap.put(entity.valueText, entity);
                        mRecordData.add(entity);
                    }
                }

            }

            // A page with fewer than 10 items is treated as the last one, so only pull-down stays:
            // a 7-item page disables loading more, while a 10-item page enables both directions.
            if (entitys == null || entitys.size() < 10) {
                mRefreshLv.setMode(PullMode.PULL_FROM_START);
            } else {
                mRefreshLv.setMode(PullMode.BOTH);
            }

            if (mRecordData.size() > 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                // The pending tab shows no toast when empty because the introduction page below
                // takes the place of the empty list.
                if(state != ConsultServiceItem.STATE_PENDING)
                    CommonUtils.showToast(KserRecordOfUseActivity.this, getString(R.string.record_have_no_records));
            }
        } else {
            CommonUtils.showToast(KserRecordOfUseActivity.this, getString(R.string.record_get_data_failure));
            // 请求失败时回退页数，下次上拉重新请求该页
            if (state == ConsultServiceItem.STATE_PENDING) {
                if (currPage1 > 1) currPage1--;
            } else if (state == ConsultServiceItem.STATE_ACTIVE) {
                if (currPage2 > 1) currPage2--;
            } else {
                if (currPage3 > 1) currPage3--;
            }
        }
        
        // 进行上下刷新判断
        if (mRecordData.size() < 10) {
            mRefreshLv.setMode(PullMode.PULL_FROM_START);
        }
        // 第一页拉取数据为空，展示介绍页
        if (mRecordData == recordList1) {
            if (recordList1.size() <= 0) {
                LinearLayout introductionLL = mLayout.getPageContainer();
                if (introductionLL != null) {
                    if (introductionLL.getVisibility() != View.VISIBLE) {
                        introductionLL.setVisibility(View.VISIBLE);
                    }
                    loadKIntroductionWeb(introductionLL);
                }
            } else {
                LinearLayout introductionLL = mLayout.getPageContainer();
                if (introductionLL != null && introductionLL.getVisibility() != View.GONE) {
                    introductionLL.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadKIntroductionWeb(LinearLayout introductionLL) {
        // Existing children are removed first, so repeated empty results replace the introduction
        // view instead of stacking copies.
        introductionLL.removeAllViews();
        View rootView = LayoutInflater.from(KserRecordOfUseActivity.this).inflate(R.layout.ac_kser_introdution, null);
        rootView.findViewById(R.id.kser_intr_normal).setVisibility(View.GONE);
        LinearLayout searchll = (LinearLayout) rootView.findViewById(R.id.kser_intr_search);
        searchll.setVisibility(View.VISIBLE);
        Button searchBt = (Button) rootView.findViewById(R.id.kser_intr_search_bt);
        searchBt.setText(R.string.search_bt_append_tip_ku);
        searchBt.setOnClickListener(new KserUseBSearchClickListener(KserRecordOfUseActivity.this));
        WebView introductionWV = (WebView) rootView.findViewById(R.id.kser_intr_web);
        WebSettings msgWSt = introductionWV.getSettings();
        // JavaScript is enabled for the introduction page and built-in zoom controls are off; the
        // page's client is a KserUseWebViewClient bound to this activity.
        msgWSt.setJavaScriptEnabled(true);
        msgWSt.setBuiltInZoomControls(false);
        introductionWV.setWebViewClient(new KserUseWebViewClient(KserRecordOfUseActivity.this));
        introductionLL.addView(rootView);

        // 加载展示的链接
        new ServerConfig();
        introductionWV.loadUrl(ServerConfig.getKIntroductionUrl(false));
    }
    
}
