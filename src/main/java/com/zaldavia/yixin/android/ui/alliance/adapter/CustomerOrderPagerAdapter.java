package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;

import java.util.ArrayList;

/**
 * 已购服务三个标签页的 ViewPager 适配器。每页是一个下拉列表，行由 ServiceOrderAdapter 显示。
 */
public final class CustomerOrderPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The three page views, each holding an order_pull_refresh_list.
     */
    private ArrayList tabViews;
    private PullToRefreshLvEx[] listViews = new PullToRefreshLvEx[3];
    private ArrayList[] tabData = new ArrayList[3];
    private ServiceOrderAdapter[] listAdapters = new ServiceOrderAdapter[3];

    PullRefreshListener itemClickListener;
    OnRefreshCallback refreshCallback;
    OnLoadMoreCallback loadMoreCallback;

    public CustomerOrderPagerAdapter(Context context, ArrayList tabViews) {
        this.context = context;
        this.tabViews = tabViews;
        PullRefreshDispatcher dispatcher = new PullRefreshDispatcher(this);
        for (int i = 0; i < tabViews.size() && i < 3; i++) {
            tabData[i] = new ArrayList();
            listAdapters[i] = new ServiceOrderAdapter(context, tabData[i]);
            listViews[i] = (PullToRefreshLvEx) ((View) tabViews.get(i)).findViewById(R.id.order_pull_refresh_list);
            listViews[i].setAdapter(listAdapters[i]);
            listViews[i].setOnItemClickListener(new PagerItemClickListener(this, i));
            listViews[i].setOnRefreshListener(dispatcher);
        }
    }

    public final void setOnOrderClickListener(PullRefreshListener listener) {
        this.itemClickListener = listener;
    }

    public final void setOnRefreshListener(OnLoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

    public final void setOnLoadMoreListener(OnRefreshCallback callback) {
        this.refreshCallback = callback;
    }

    private void setTabData(int tab, ArrayList data) {
        tabData[tab] = data;
        listAdapters[tab] = new ServiceOrderAdapter(context, data);
        listViews[tab].setAdapter(listAdapters[tab]);
    }

    public final void setTab1Data(ArrayList data) {
        setTabData(0, data);
    }

    public final void setTab2Data(ArrayList data) {
        setTabData(1, data);
    }

    public final void setTab3Data(ArrayList data) {
        setTabData(2, data);
    }

    public final ArrayList getTab1Data() {
        return tabData[0];
    }

    public final ArrayList getTab2Data() {
        return tabData[1];
    }

    public final ArrayList getTab3Data() {
        return tabData[2];
    }

    /**
     * The list of tab 0 to 2, or null for any other index.
     */
    public final PullToRefreshLvEx getTabListView(int tab) {
        if (tab < 0 || tab >= 3) {
            return null;
        }
        return listViews[tab];
    }

    public final void setTabPullMode(int tab, PullMode mode) {
        if (tab >= 0 && tab < 3) {
            listViews[tab].setMode(mode);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < 3; i++) {
            if (listAdapters[i] != null) {
                listAdapters[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getCount() {
        return tabViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = (View) tabViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
