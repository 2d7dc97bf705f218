/*
 * Lists a doctor's service members across three ViewPager pages: unpaid, in service and finished.
 * Each page is a pull-to-refresh list with its own data list, adapter, page counter and memberId
 * map. onCreate builds the pages, opens the middle one and requests the member count. Tab buttons
 * switch pages and trigger a tab's first load only once, tracked in pageFirstComeMap.
 * getDataFromServer resets or advances a tab's page number and sends the request. The reply comes
 * through the handler set in onResume to processResult, where processRecordResult appends unseen
 * members, rolls the page back on failure and chooses whether pulling up loads more. Tapping a
 * member opens MemberDetailActivity, and its result copies the new receiver onto matching entries.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.SystemNotice;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.util.DisplayNameUtil;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.PatientListAdapter;
import com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter.HSComPageAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康服务会员列表界面
 */
public class HealthServiceMembersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Request code for MemberDetailActivity; only results tagged with it are handled.
     */
    private static final int INTENT_MEMBER_DETAIL = 10;

    // 服务未支付
    static int STATE_SERVICE_NOPAY = 0;

    // 服务进行中
    static int STATE_SERVICE_GOINGON = 1;
    // 服务已完成
    static int STATE_SERVICE_FINSH = 2;

    private TextView tvKLevel;
    private TextView tvMembersNum;

    private ViewPager mViewPager;

    Button mNoMoneyBtn;// 未支付
    Button mServiceBtn;// 服务中
    Button mFlishBtn;// 已完成

    /**
     * Pager order is fixed: index 0 unpaid, 1 in service, 2 finished. These match the
     * STATE_SERVICE values, so a tab index and a request type can be used interchangeably.
     */
    private List mViewPageList;

    private HSComPageAdapter mPageAdapter;

    private LayoutInflater inflater; //layout生成View工具
    private HomeDocManager mHomeDocManager;

    private PullToRefreshLvEx mListView0;
    private PullToRefreshLvEx mListView1;
    private PullToRefreshLvEx mListView2;

    private List mDateList0; // 未支付
    private List mDateList1; // 服务中
    private List mDateList2; // 服务完成

    private PatientListAdapter mListAdapter0; // 未支付
    private PatientListAdapter mListAdapter1; // 服务中
    private PatientListAdapter mListAdapter2; // 服务完成

    /**
     * Page numbers start at 1. A refresh resets them to 1, a load-more increments them before
     * sending, and a failed reply steps them back down.
     */
    private int currPage1 = 1; // 未支付当前页
    private int currPage2 = 1; // 服务中当前页
    private int currPage3 = 1; // 服务完成当前页

    /**
     * Keyed by memberId and used only as a seen set, so a member returned again on a later page is
     * not added twice. Each map is cleared together with its list on refresh.
     */
    private HashMap recordMap1; // 未支付
    private HashMap recordMap2; // 服务中
    private HashMap recordMap3; // 服务完成
    /**
     * Takes the same values as the STATE_SERVICE constants. It decides which list the item clicks,
     * detail results and 70062 redraws act on.
     */
    int selState; // 选中的tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_service_member_list);

        mHomeDocManager = HomeDocManager.getInstance();

        mDateList0 = new ArrayList();
        mDateList1 = new ArrayList();
        mDateList2 = new ArrayList();

        recordMap1 = new HashMap();
        recordMap2 = new HashMap();
        recordMap3 = new HashMap();

        mViewPageList = new ArrayList();
        inflater = LayoutInflater.from(this);//初始化layout对象

        initView();
        initKLevelAndMembersNum();

        // Opens on the in-service page, which initView already marks as the selected button.
        mViewPager.setCurrentItem(1);

    }

    /** 初始化kLevel和人数 */
    private void initKLevelAndMembersNum() {
        // Looks up cached personal info for the stored account uid. When nothing is found, the
        // level text is left as laid out; a qualification of 0 or less shows "--".
        PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
        if (info != null) {
            int k = info.docKServerQualification;
            String levelStr = "--";
            if (k > 0) {
                levelStr = DisplayNameUtil.getDisplayName(k, this);
            }
            tvKLevel.setText(levelStr);
        }

        // 每次进入当前页面就需要去刷新
        if (CommonUtils.checkNetworkAvailable()) {
            // Only requested when online; offline, the member count text keeps its layout value.
            AppContext.engine.getTzPrivateServiceNum();
        }

    }

    // 初始化布局
    private void initView() {
        //标题
        CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.rl_title_area);
        mTitleLayout.getCenterText().setText("我的会员");

        tvKLevel = (TextView) findViewById(R.id.tv_k_level);
        tvMembersNum = (TextView) findViewById(R.id.tv_invitation_members_num);

        mViewPager = (ViewPager) findViewById(R.id.view_pager_lv);

        mServiceBtn = (Button) findViewById(R.id.btn_service);
        mNoMoneyBtn = (Button) findViewById(R.id.btn_notice);
        mFlishBtn = (Button) findViewById(R.id.btn_flish);
        mServiceBtn.setOnClickListener(this);
        mNoMoneyBtn.setOnClickListener(this);
        mFlishBtn.setOnClickListener(this);

        // 此处对pageView做初始化，生成三个listView对象，和对应的listAdapter,并将listView加入到引导集合中
        mListAdapter0 = new PatientListAdapter(this, mDateList0);
        // Each page inflates the layout on its own, with no parent, so the three lists are
        // independent views that the page adapter later hosts.
        mListView0 = (PullToRefreshLvEx) inflater.inflate(R.layout.patient_list_layout, null);
        mListView0.setAdapter(mListAdapter0);

        mListAdapter1 = new PatientListAdapter(this, mDateList1);
        mListView1 = (PullToRefreshLvEx) inflater.inflate(R.layout.patient_list_layout, null);
        mListView1.setAdapter(mListAdapter1);

        mListAdapter2 = new PatientListAdapter(this, mDateList2);
        mListView2 = (PullToRefreshLvEx) inflater.inflate(R.layout.patient_list_layout, null);
        mListView2.setAdapter(mListAdapter2);

        mViewPageList.add(mListView0);
        mViewPageList.add(mListView1);
        mViewPageList.add(mListView2);

        mListView0.setOnItemClickListener(this);
        mListView1.setOnItemClickListener(this);
        mListView2.setOnItemClickListener(this);

        // Each refresh listener receives its page index, 0 to 2, so pulls are tied to the right
        // list.
        mListView0.setOnRefreshListener(new MembersRefreshListener(this, 0));
        mListView1.setOnRefreshListener(new MembersRefreshListener(this, 1));
        mListView2.setOnRefreshListener(new MembersRefreshListener(this, 2));

        //view加入ViewPager  
        mPageAdapter = new HSComPageAdapter(mViewPageList);
        mViewPager.setOnPageChangeListener(new HealthServicePageListener(this));
        mViewPager.setAdapter(mPageAdapter);

        // The selected button is always made non-clickable, both here and in onClick, so tapping
        // the current tab again does nothing.
        mNoMoneyBtn.setSelected(false);
        mServiceBtn.setSelected(true);
        mFlishBtn.setSelected(false);

        mNoMoneyBtn.setClickable(true);
        mServiceBtn.setClickable(false);
        mFlishBtn.setClickable(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeDocManager.setHandler(mUiHandler);
    }

    /**
     * isRefresh true restarts the tab at page 1, emptying its list and seen map. False asks for
     * the next page: an in-service tab on page 2 moves currPage2 to 3 and requests page 3 of type
     * 1. isPull matters only offline, where it closes that list's pull indicator that would
     * otherwise keep spinning.
     */
    final void getDataFromServer(boolean isRefresh, boolean isPull, int type) {
        // 如果网络不可用，则只结束下拉刷新
        if (!CommonUtils.checkNetworkAvailable()) {
            if (isPull) {
                if (type == STATE_SERVICE_NOPAY) {
                    mListView0.onRefreshComplete();
                } else if (type == STATE_SERVICE_GOINGON) {
                    mListView1.onRefreshComplete();
                } else if (type == STATE_SERVICE_FINSH) {
                    mListView2.onRefreshComplete();
                }
            }
            return;
        }

        List reqList = null;
        PatientListAdapter adapter = null;
        HashMap mMap = null;

        if (type == STATE_SERVICE_NOPAY) {
            reqList = mDateList0;
            adapter = mListAdapter0;
            mMap = recordMap1;
        } else if (type == STATE_SERVICE_GOINGON) {
            reqList = mDateList1;
            adapter = mListAdapter1;
            mMap = recordMap2;
        } else if (type == STATE_SERVICE_FINSH) {
            reqList = mDateList2;
            adapter = mListAdapter2;
            mMap = recordMap3;
        }

        int page = 0;
        if (isRefresh) {
            reqList.clear();
            mMap.clear();
            // Notifies right after clearing so the visible list matches the emptied data while the
            // request is pending.
            adapter.notifyDataSetChanged();
            if (type == STATE_SERVICE_NOPAY) {
                currPage1 = 1;
                page = currPage1;
            } else if (type == STATE_SERVICE_GOINGON) {
                currPage2 = 1;
                page = currPage2;
            } else if (type == STATE_SERVICE_FINSH) {
                currPage3 = 1;
                page = currPage3;
            }
        } else {
            if (type == STATE_SERVICE_NOPAY) {
                currPage1++;
                page = currPage1;
            } else if (type == STATE_SERVICE_GOINGON) {
                currPage2++;
                page = currPage2;
            } else if (type == STATE_SERVICE_FINSH) {
                currPage3++;
                page = currPage3;
            }
        }

        // The request goes out only after the counter has moved, so processRecordResult can step
        // it back if the reply fails.
        showProgressDialog(getString(R.string.string_wait_moment), getString(R.string.string_loading));
        AppContext.engine.getTzPrivateService(2, type, page);
    }

    /** pageview 的item点击事件*/
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SystemNotice mObj = null;
        Intent intent;
        // The position is shifted down by one before indexing, so position 1 reads the first entry
        // of the list.
        int pos = position - 1;
        // On the unpaid tab mObj stays null, so tapping there opens nothing.
        if (selState == STATE_SERVICE_NOPAY) {

        } else if (selState == STATE_SERVICE_GOINGON) {
            mObj = (SystemNotice) mDateList1.get(pos);
        } else if (selState == STATE_SERVICE_FINSH) {
            mObj = (SystemNotice) mDateList2.get(pos);
        }
        if (mObj != null) {
            intent = new Intent(this, MemberDetailActivity.class);
            intent.putExtra("DocNewPrivateService", mObj);
            startActivityForResult(intent, INTENT_MEMBER_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case INTENT_MEMBER_DETAIL: // 会员管理详情返回结果
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bData = data.getExtras();
                    SystemNotice obj = (SystemNotice) bData.getSerializable("DocNewPrivateService");
                    if (obj != null && !TextUtils.isEmpty(obj.memberId)) {
                        // Only the selected tab's list is searched. Every entry whose memberId
                        // matches gets the returned receiver, then that adapter redraws.
                        if (selState == SystemNotice.STATE_GOINGON) {
                            for (int i = 0; i < mDateList1.size(); i++) {
                                SystemNotice member = (SystemNotice) mDateList1.get(i);
                                if (member.memberId.equals(obj.memberId)) {
                                    member.receiver = obj.receiver;
                                }
                            }
                            mListAdapter1.notifyDataSetChanged();
                        } else if (selState == SystemNotice.STATE_FINISHED) {
                            for (int i = 0; i < mDateList2.size(); i++) {
                                SystemNotice member = (SystemNotice) mDateList2.get(i);
                                if (member.memberId.equals(obj.memberId)) {
                                    member.receiver = obj.receiver;
                                }
                            }
                            mListAdapter2.notifyDataSetChanged();
                        }

                    }

                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int page = 0;
        switch (view.getId()) {
        case R.id.btn_notice:// 未支付
            selState = STATE_SERVICE_NOPAY;

            mNoMoneyBtn.setSelected(true);
            mServiceBtn.setSelected(false);
            mFlishBtn.setSelected(false);

            mNoMoneyBtn.setClickable(false);
            mServiceBtn.setClickable(true);
            mFlishBtn.setClickable(true);

            mViewPager.setCurrentItem(0);
            page = 0;
            break;

        case R.id.btn_service:// 服务中
            selState = STATE_SERVICE_GOINGON;

            mNoMoneyBtn.setSelected(false);
            mServiceBtn.setSelected(true);
            mFlishBtn.setSelected(false);

            mNoMoneyBtn.setClickable(true);
            mServiceBtn.setClickable(false);
            mFlishBtn.setClickable(true);

            mViewPager.setCurrentItem(1);
            page = 1;
            break;

        case R.id.btn_flish://已完成

            selState = STATE_SERVICE_FINSH;

            mNoMoneyBtn.setSelected(false);
            mServiceBtn.setSelected(false);
            mFlishBtn.setSelected(true);

            mNoMoneyBtn.setClickable(true);
            mServiceBtn.setClickable(true);
            mFlishBtn.setClickable(false);
            page = 2;
            mViewPager.setCurrentItem(2);
            break;
        }
        // 每个tab第一次进入时请求数据
        if (!pageFirstComeMap.containsKey(page)) {
            pageFirstComeMap.put(page, page);
            if (page == 0)
                getDataFromServer(true, false, STATE_SERVICE_NOPAY);
            else if (page == 1)
                getDataFromServer(true, false, STATE_SERVICE_GOINGON);
            else
                getDataFromServer(true, false, STATE_SERVICE_FINSH);
        }

    }

    /**
     * Keys are page indices 0 to 2, and only their presence is read.
     */
    HashMap pageFirstComeMap = new HashMap();

    /**
     * Description: 处理会员列表请求结果
     * @param result 0成功其它错误
     * @param type 0 未付款 1服务中2已完成
     * @param mList SystemNotice
     */
    private void processRecordResult(int result, int type, List mList) {
        PullToRefreshLvEx mLv = null;
        PatientListAdapter adapter = null;
        List dataList = null;
        HashMap infoMap = null;
        if (type == STATE_SERVICE_NOPAY) {
            mLv = mListView0;
            adapter = mListAdapter0;
            dataList = mDateList0;
            infoMap = recordMap1;
        } else if (type == STATE_SERVICE_GOINGON) {
            mLv = mListView1;
            adapter = mListAdapter1;
            dataList = mDateList1;
            infoMap = recordMap2;
        } else if (type == STATE_SERVICE_FINSH) {
            mLv = mListView2;
            adapter = mListAdapter2;
            dataList = mDateList2;
            infoMap = recordMap3;
        }
        // The pull indicator is stopped whether the reply succeeded or failed.
        if (mLv.isRefreshing())
            mLv.onRefreshComplete();

        if (result != 0 || mList == null) {
            CommonUtils.showGlobalToast(getString(R.string.query_data_fail));
            // 请求失败时回退页数
            if (type == STATE_SERVICE_NOPAY && currPage1 > 1) {
                currPage1--;
            } else if (type == STATE_SERVICE_GOINGON && currPage2 > 1) {
                currPage2--;
            } else if (type == STATE_SERVICE_FINSH && currPage3 > 1) {
                currPage3--;
            }
        } else {
            ArrayList reqList = null;
            reqList = (ArrayList) mList;
            if (reqList != null && reqList.size() > 0) {
                for (int i = 0; i < reqList.size(); i++) {
                    SystemNotice info = (SystemNotice) reqList.get(i);
                    // Members already in this tab's map are skipped, so overlapping pages add each
                    // memberId only once.
                    if (!infoMap.containsKey(info.memberId)) {
                        infoMap.put(info.memberId, info.memberId);
                        dataList.add(info);
                    }
                }
            }
            /** 根据list的长度设置是否要分页 */
            if (reqList != null) {
                // A reply of 10 or more entries enables pulling up for another page; a reply of 7
                // allows only pull-down refresh.
                if (reqList.size() >= 10) {
                    mLv.setMode(PullMode.BOTH);

                } else {
                    mLv.setMode(PullMode.PULL_FROM_START);
                }
            }

            if (dataList.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                CommonUtils.showGlobalToast(getString(R.string.no_data));
            }
        }

        //最多十条数据，没满十条，则不分页了，直接将数据一次性加载完
        if (dataList.size() < 10) {
            mLv.setMode(PullMode.PULL_FROM_START);
        }
    }

    @Override
    public void processResult(Message message) {
        Map data;
        List mList;
        switch (message.what) {
        case 70062:
            if (message.arg1 == 0) {
                // Only the selected tab's adapter is redrawn; the message carries nothing else
                // that is read here.
                if (selState == STATE_SERVICE_NOPAY) {
                    mListAdapter0.notifyDataSetChanged();
                } else if (selState == STATE_SERVICE_GOINGON) {
                    mListAdapter1.notifyDataSetChanged();
                } else if (selState == STATE_SERVICE_FINSH) {
                    mListAdapter2.notifyDataSetChanged();
                }
            }
            break;

        case 90320:
            data = (Map) message.obj;
            // The map's "state" picks the tab to update, and "list" carries the entries passed to
            // processRecordResult.
            int state = (Integer) data.get("state");
            mList = (List) data.get("list");
            processRecordResult(message.arg1, state, mList);
            break;

        case 90332:
            if (message.arg1 == 0) {
                int num = (Integer) message.obj;
                // A count of zero or less is shown as "0人".
                if (num > 0) {
                    tvMembersNum.setText(num + "人");
                } else {
                    tvMembersNum.setText("0人");
                }
            }
            break;

        default:
            break;
        }
    }
}
