package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;

import java.util.ArrayList;

/**
 * 专家处理订单的四个标签页（待接受、服务中、待分配、已结束）的 ViewPager 适配器。
 * 每页是一个下拉列表，行由 ServiceOrderAdapter 显示。
 */
public final class OrderPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList pageViews;
    private PullToRefreshLvEx[] listViews = new PullToRefreshLvEx[4];
    private ServiceOrderAdapter[] listAdapters = new ServiceOrderAdapter[4];
    private OrderClickListener orderClickListener;

    public OrderPagerAdapter(Context context, ArrayList pageViews) {
        this.context = context;
        this.pageViews = pageViews;
        for (int i = 0; i < pageViews.size() && i < 4; i++) {
            final int tab = i;
            listAdapters[i] = new ServiceOrderAdapter(context, new ArrayList());
            listViews[i] = (PullToRefreshLvEx) ((View) pageViews.get(i)).findViewById(R.id.order_pull_refresh_list);
            listViews[i].setAdapter(listAdapters[i]);
            listViews[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 of the pull list is its header, so row n is order n - 1.
                    if (orderClickListener != null) {
                        orderClickListener.onclick(tab, position - 1);
                    }
                }
            });
        }
    }

    public final void setOrderClickListener(OrderClickListener listener) {
        this.orderClickListener = listener;
    }

    /**
     * The same listener serves the lists of all four pages.
     */
    public final void setOnRefreshListener(PullRefreshCallback listener) {
        for (int i = 0; i < 4; i++) {
            if (listViews[i] != null) {
                listViews[i].setOnRefreshListener(listener);
            }
        }
    }

    private void setPageData(int tab, ArrayList data) {
        if (listViews[tab] == null) {
            return;
        }
        listAdapters[tab] = new ServiceOrderAdapter(context, data);
        listViews[tab].setAdapter(listAdapters[tab]);
    }

    public final void setWaitData(ArrayList data) {
        setPageData(0, data);
    }

    public final void setBeingData(ArrayList data) {
        setPageData(1, data);
    }

    public final void setNoTakeData(ArrayList data) {
        setPageData(2, data);
    }

    public final void setEndData(ArrayList data) {
        setPageData(3, data);
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < 4; i++) {
            if (listAdapters[i] != null) {
                listAdapters[i].notifyDataSetChanged();
            }
        }
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = (View) pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
