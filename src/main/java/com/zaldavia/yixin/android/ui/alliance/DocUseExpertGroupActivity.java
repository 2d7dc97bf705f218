/*
 * Lists expert groups the doctor can join, page by page, with pull-to-refresh and keyword search.
 * initData builds listData and its adapter, then requests page 1. The refresh listener calls
 * expertData, and the search button listener calls searchExpertGroupData. Replies come back
 * through processResult. Message 306014 appends a page and sets the pull direction, and 306031
 * replaces the list with search hits parsed from JSON. listData is package-visible so the item
 * click listener can read the same objects the adapter shows.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertGroupProfile;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.ExpertGroupAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DocUseExpertGroupActivity extends BaseActivity {

    // 查询专家联盟
    private static final int SEARCH_EG = 100;
    // 获取所有专家联盟
    private static final int GET_ALL_EG = 101;

    /**
     * Request tags SEARCH_EG and GET_ALL_EG are passed first to the engine so the two kinds of
     * request can be told apart.
     */
    private CommentTitleLayout titleLL = null;
    private AllianceResponseHandler expertManager = null;
    /**
     * The page last requested, starting at 1. expertData resets or advances it, and processResult
     * moves it back one after a failed load beyond page 1.
     */
    private int page = 1;
    private ExpertGroupAdapter useExpertGroupAdapter = null;
    /**
     * The same list instance is handed to the adapter, so it is always changed in place and
     * followed by notifyDataSetChanged rather than being reassigned.
     */
    List listData = null;
    private PullToRefreshLvEx listContent = null;
    private Button filterBtn = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_expert_group_activity);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.comment_title);
        listContent = (PullToRefreshLvEx) findViewById(R.id.abs_list_processing_list_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        expertManager.setUiHandler(mUiHandler);
    }

    /**
     * Sets expertManager before onResume uses it, then requests page 1 with an empty group-id
     * filter.
     */
    private void initData() {
        titleLL.getCenterText().setVisibility(View.VISIBLE);
        titleLL.getCenterText().setText("加入医生联盟");
        filterBtn = titleLL.getActionButton();
        filterBtn.setVisibility(View.VISIBLE);
        filterBtn.setBackgroundResource(2130837935);

        expertManager = AllianceResponseHandler.getInstance();
        listData = new ArrayList();
        useExpertGroupAdapter = new ExpertGroupAdapter(DocUseExpertGroupActivity.this, listData);
        listContent.setAdapter(useExpertGroupAdapter);

        getExpertGroupData(page + "", "");
    }

    private void setListener() {
        filterBtn.setOnClickListener(new UseExpertGroupSearchClickListener(this));
        listContent.setOnItemClickListener(new UseExpertGroupItemClickListener(this));
        listContent.setOnRefreshListener(new UseExpertGroupRefreshListener(this));
    }

    /**
     * A refresh clears the rows, redraws and starts over at page 1; otherwise the page number is
     * advanced first. For example, page 2 becomes 3, and 3 is sent. With no network the page stays
     * the same, and the toast and spinner reset happen only when isOpenWin is true.
     */
    protected void expertData(boolean isRefurbish, boolean isOpenWin) {
        if (CommonUtils.checkNetworkAvailable()) {
            if (isRefurbish) {
                listData.clear();
                useExpertGroupAdapter.notifyDataSetChanged();
                page = 1;
            } else {
                page++;
            }
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            getExpertGroupData(page + "", "");
        } else {
            if (isOpenWin) {
                CommonUtils.showGlobalToast(getString(R.string.str_network_off));
                listContent.onRefreshComplete();
            }
        }
    }

    /**
     * 根据关键字查询专家联盟
     */
    final void searchExpertGroupData(String kwords, String page) {
        // Keywords go in the slot that getExpertGroupData uses for group ids, under the SEARCH_EG
        // tag. Offline, the method does nothing.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            AppContext.engine.getExpertGroupData(SEARCH_EG, page, kwords);
        }
    }

    /**
     * 获取目前可以使用的专家联盟
     */
    private void getExpertGroupData(String page, String gids) {
        // Every call shown here passes an empty gids string. Offline, no request or dialog is
        // made.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            AppContext.engine.getExpertGroupData(GET_ALL_EG, page, gids);
        }
    }

    /**
     * Every message first closes the progress dialog. A failed reply leaves listData unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        closeProgressDialog();
        switch (msg.what) {
            case 306014:
                if (msg.arg1 == 0) {
                    // The refresh spinner is stopped on both success and failure so the list does
                    // not stay in its loading state.
                    if (listContent.isRefreshing()) {
                        listContent.onRefreshComplete();
                    }
                    ArrayList<ExpertGroupProfile> _list = (ArrayList<ExpertGroupProfile>) msg.obj;
                    if (msg.arg1 != 0 || _list == null) {
                        CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
                    } else {
                        if (_list != null && _list.size() > 0) {
                            for (int i = 0; i < _list.size(); i++) {
                                ExpertGroupProfile _userProfile2 = _list.get(i);
                                listData.add(_userProfile2);
                            }
                        }
                        // A full page of 10 or more rows suggests more may follow, so pull-up
                        // loading is turned on. A shorter page means the end was reached, and the
                        // "load over" toast appears only beyond page 1.
                        if (_list != null && _list.size() >= 10) {
                            listContent.setMode(PullMode.PULL_FROM_END);
                        } else {
                            listContent.setMode(PullMode.PULL_FROM_START);
                            if (page > 1) {
                                CommonUtils.showGlobalToast(getString(R.string.string_load_over));
                            }
                        }
                    }
                    int listSize = listData.size();
                    useExpertGroupAdapter.notifyDataSetChanged();
                    // Even after a full page, fewer than 10 rows in total keeps the list in
                    // pull-from-start mode. For example, if page 1 returns 7, only pull-down
                    // refresh is offered and no toast appears.
                    if (listSize < 10) {
                        listContent.setMode(PullMode.PULL_FROM_START);
                    }
                } else {
                    if (listContent.isRefreshing()) {
                        listContent.onRefreshComplete();
                    }
                    // Moves the page number back so the next pull-up asks for the same page again.
                    // For example, a failed page 3 resets to 2, and the next load requests 3.
                    if (page > 1) {
                        page--;
                    }
                }
                break;
            case 306031:
                if (msg.arg1 == 0) {
                    String data = msg.obj.toString();
                    // Search hits replace the whole list instead of being appended, so the list is
                    // cleared before any parsing.
                    ArrayList<HashMap> list = JsonParser.toList(data);
                    listData.clear();
                    if (list != null && list.size() > 0) {
                        // 这里要保证有数据
                        for (HashMap obj : list) {
                            ExpertGroupProfile _group = new ExpertGroupProfile();
                            // Copies only the known keys into the profile and skips any other key.
                            // gid is parsed as a long, and every other value is stored as its
                            // string form.
                            Iterator iter = obj.keySet().iterator();
                            while (iter.hasNext()) {
                                String next = (String) iter.next();
                                if (TextUtils.equals("create_date", next)) {
                                    _group.setCreateDate(obj.get(next).toString());
                                }
                                if (TextUtils.equals("eg_desc", next)) {
                                    _group.setEgDesc(obj.get(next).toString());
                                }
                                if (TextUtils.equals("eg_name", next)) {
                                    _group.setEgName(obj.get(next).toString());
                                }
                                if (TextUtils.equals("eg_num", next)) {
                                    _group.setEgNum(obj.get(next).toString());
                                }
                                if (TextUtils.equals("gid", next)) {
                                    _group.setGid(Long.parseLong(obj.get(next).toString()));
                                }
                                if (TextUtils.equals("praise_count", next)) {
                                    _group.setPraiseCount(obj.get(next).toString());
                                }
                                if (TextUtils.equals("serve_count", next)) {
                                    _group.setServeCount(obj.get(next).toString());
                                }
                                if (TextUtils.equals("service_num", next)) {
                                    _group.setServiceNum(obj.get(next).toString());
                                }
                            }
                            listData.add(_group);
                        }
                        useExpertGroupAdapter.notifyDataSetChanged();
                    } else {
                        // No hits leaves the list empty. The adapter is still notified so the old
                        // rows disappear from the screen.
                        CommonUtils.showGlobalToast("没有检索到你需要的医生联盟");
                        useExpertGroupAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}
