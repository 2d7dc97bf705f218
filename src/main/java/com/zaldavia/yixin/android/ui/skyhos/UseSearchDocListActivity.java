/*
 * Lists the doctors found for a search type and condition passed in by the launching intent.
 * onCreate builds the list with a loading footer and calls loadData, which shows a progress dialog
 * and calls the health cache manager's logMessage with the type and condition, but only when the
 * network is available. processResult merges each returned page into the adapter's list and skips
 * any doctor whose uid is already there. A page under 100 entries, or a total under 100, ends
 * paging and removes the footer. Avatar messages refresh the bitmap on the matching card from the
 * personal info manager.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactCard;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Title: 查询医生结果列表
 * </p>
 * <p>
 * Description: 通过规定的查询条件，获取医生列表
 * </p>
 * 
 */
public class UseSearchDocListActivity extends BaseActivity {
    static final String TAG = UseSearchDocListActivity.class.getSimpleName();

    // 控件定义
    // 显示数据的ListView
    private ListView lvDoctors;
    // listView 适配器
    private UseSearchDocListAdapter adapter;
    // 显示没有查询到数据
    private TextView tvNoData;
    // 加载更多的底部View
    private View mFooterView;
    /**
     * The loading row inside the footer; hiding it leaves the footer in place, whereas
     * removeFooterView takes the whole footer out.
     */
    private RelativeLayout mRLLoadingMore;
    // 管理器声明
    private HealthCacheManager mHealthManager;
    private PersonalInfoManager mPersonalManager;

    // 用于数据的缓存和在listView中展示
    // 已经存在的查询数据
    private HashMap doctorSearchMap;
    // Adapter中展示的数据
    ArrayList doctorSearchList;
    // 判断当前界面是否显示
    public boolean mCurrWinOpen = false;// 当前界面是否显示
    // 是否已经处于ListView到底部
    boolean mIsInListBottom = false;
    // 正在加载更多，用来避免重复加载
    boolean mIsLoadingMore = false;
    // 当数据不足100条时，已经加入的footView要删除,并不再加载下一页数据
    boolean mNoMoreData = false;
    // 查询条件
    private String searchCondition;
    // 查询类型
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sky_doc_list);
        // 获得查询类型和查询条件
        searchType = getIntent().getIntExtra("searchType", 1);
        // A missing condition extra leaves searchCondition null, and the search type defaults to
        // 1.
        searchCondition = getIntent().getStringExtra("searchCondition");

        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();

        initView();
        loadData();
        // This runs after loadData has made the loading row visible, so during the first load only
        // the progress dialog shows that work is in progress.
        mRLLoadingMore.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both singleton managers get this activity's UI handler again on every resume.
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
        mCurrWinOpen = true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key closes the page, and
        // overridePendingTransition(0, 0) removes the exit animation; repeated events go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            this.overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        CommentTitleLayout topLl = (CommentTitleLayout) findViewById(R.id.doc_page_title);
        topLl.getCenterText().setText(R.string.doc_search_result_title);
        topLl.getBackText().setOnClickListener(new UseSearchDocListCloseListener(this));

        tvNoData = (TextView) findViewById(R.id.tv_error);
        tvNoData.setText(R.string.doc_no_result);

        // ListView初始化配置
        lvDoctors = (ListView) findViewById(R.id.lv_sky_doc);
        lvDoctors.setOnItemClickListener(new UseSearchDocListItemClickListener(this));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent because the ListView attaches footers itself;
        // its text view is hidden so that only the loading row can show.
        mFooterView = inflater.inflate(R.layout.loding_more_layout, null, false);
        TextView tvErro = (TextView) mFooterView.findViewById(R.id.tv_footer_more);
        tvErro.setVisibility(View.GONE);
        mRLLoadingMore = (RelativeLayout) mFooterView.findViewById(R.id.rl_footer_more);

        // 显示正在加载等消息
        mRLLoadingMore.setVisibility(View.VISIBLE);

        doctorSearchMap = new HashMap<>();

        doctorSearchList = new ArrayList<ContactCard>();
        adapter = new UseSearchDocListAdapter(this, this, doctorSearchList);
        // The footer is added before setAdapter, which older ListView versions require.
        lvDoctors.addFooterView(mFooterView);
        lvDoctors.setAdapter(adapter);

        // scrollListener is a field initialised when the activity is constructed, so it already
        // exists when onCreate calls initView.
        lvDoctors.setOnScrollListener(scrollListener);
    }

    /**
     * 设置是否显示加载提示信息
     * 
     * @param visbile
     *            :true显示，false隐藏
     */
    private void setLoadingVisbile(boolean visbile) {
        if (visbile) {
            mRLLoadingMore.setVisibility(View.VISIBLE);
        } else {
            mRLLoadingMore.setVisibility(View.GONE);
        }
    }

    /**
     * 根据查询类型和查询条件查询医生数据
     */
    final void loadData() {
        // With no network the method does nothing at all: no dialog appears and mIsLoadingMore
        // stays false.
        if (CommonUtils.checkNetworkAvailable()) {
            String searchMsg = getString(R.string.doc_searching);
            this.showProgressDialog(getString(R.string.connecting_network), searchMsg);

            mHealthManager.logMessage(searchType, searchCondition);
            setLoadingVisbile(true);
            // This flag is cleared only at the end of the 60014 branch of processResult.
            mIsLoadingMore = true;
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {

            case 60014:// 医生服务查询完成时回调
                // 隐藏加载提示信息
                setLoadingVisbile(false);

                if (msg.arg1 == 0) {// 数据加载成功
                    ArrayList doctorList = (ArrayList) msg.obj;
                    if (doctorList != null && doctorList.size() > 0) {
                        // addCount counts only new uids; for example, a page of three cards where
                        // one uid is already in doctorSearchMap adds two rows.
                        int addCount = 0;
                        for (int i = 0; i < doctorList.size(); i++) {
                            ContactCard doctorCard = (ContactCard) doctorList.get(i);
                            // The map stores each uid against itself and serves only as a
                            // seen-set, so duplicates across pages are dropped and the first card
                            // for a uid is kept.
                            if (!doctorSearchMap.containsKey(doctorCard.uid)) {
                                doctorSearchMap.put(doctorCard.uid, doctorCard.uid);
                                doctorSearchList.add(doctorCard);
                                addCount++;
                            }
                        }
                        if (addCount > 0) {
                            // If new rows arrived, the loading row is shown again; it was hidden
                            // at the start of this branch.
                            setLoadingVisbile(true);
                        }
                    }
                    // 本次返回不足100条时，没有更多数据
                    if (doctorList == null || doctorList.size() < 100) {
                        mNoMoreData = true;
                    }
                    // 根据是否有数据切换无数据提示
                    if (doctorSearchList.size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In this branch only the failure path closes the progress dialog.
                    this.closeProgressDialog();
                    CommonUtils.showToast(UseSearchDocListActivity.this, getString(R.string.doc_msg_loadlist_fail));
                }

                // The running total also ends paging, regardless of this page's size: a first page
                // of 100 cards containing 5 duplicate uids leaves 95 rows and stops further loads
                // even though the page was full.
                if (doctorSearchList.size() < 100) {
                    mNoMoreData = true;
                }
                // The footer is removed at most once, because after removal the footer count check
                // fails.
                if (mNoMoreData && lvDoctors.getFooterViewsCount() > 0) {
                    lvDoctors.removeFooterView(mFooterView);
                }
                mIsLoadingMore = false;
                break;

            case 70062:
                if (msg.arg1 == 0 && adapter != null) {// 头像下载成功
                    // msg.obj carries the contact id as text; Long.valueOf throws if that text is
                    // not numeric.
                    long contactId = Long.valueOf(msg.obj.toString());
                    // Every card with the matching uid is updated, and a null result from the
                    // manager clears the card's bitmap.
                    for (int i = 0; i < doctorSearchList.size(); i++) {
                        ContactCard docCard = (ContactCard) doctorSearchList.get(i);
                        if (docCard.uid == contactId) {
                            byte[] avatarData = mPersonalManager.getAvatarBytes(docCard.uid);
                            if (avatarData == null) {
                                ((ContactCard) doctorSearchList.get(i)).avatar = null;
                            } else {
                                Bitmap avatarBitmap = BitmapFactory.decodeByteArray(avatarData, 0, avatarData.length);
                                ((ContactCard) doctorSearchList.get(i)).avatar = avatarBitmap;
                            }
                        }
                    }
                    // The list is refreshed even when no card matched the id.
                    adapter.notifyDataSetChanged();
                } else {
                    // 关闭进度框
                    this.closeProgressDialog();
                }
                break;

            default:
                break;
        }
    }

    // ListView滚动监听
    private AbsListView.OnScrollListener scrollListener = new UseSearchDocListScrollListener(this);

}
